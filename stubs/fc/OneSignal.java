/* Stand-in for the OneSignal push SDK (not served): it records the init and sends nothing. */
package fc;

import android.content.Context;

public class OneSignal {
    public static String a_4 = "";
    public static g_2 G;
    public static String senderId, appId;
    public static boolean initialized;

    public enum n_2 {
        None, InAppAlert, Notification
    }

    /** Init builder: a context, b notification opened handler, c received handler, d unsubscribe when disabled, e display type. */
    public static class g_2 {
        public Context a;
        public Object b, c;
        public boolean d;
        public n_2 e;

        public g_2(Context context, Object openedHandler) {
            a = context;
            b = openedHandler;
        }
    }

    /**
     * The context and both handlers are dropped, and unlike OneSignal nothing registers the device
     * for push.
     */
    public static void q(Context context, String senderId, String appId, Object openedHandler, Object receivedHandler) {
        OneSignal.senderId = senderId;
        OneSignal.appId = appId;
        initialized = true;
    }
}
