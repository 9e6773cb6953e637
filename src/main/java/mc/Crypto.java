/*
 * Every call throws UnsupportedOperationException, whatever the input, so callers must handle it.
 */
package mc;

/** The ad SDK's string decoder. Hidden strings stay hidden here: it decodes nothing and refuses. */
public class Crypto {
    public static String decrypt(String hidden) throws Exception {
        throw new UnsupportedOperationException("hidden string left encoded");
    }
}
