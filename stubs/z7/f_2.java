/* Stand-in for AdMob's ad request and its builder (AdMob is not served). */
package z7;

public class f_2 {
    public f_2(a builder) {
    }

    public static class a {
    }
}
