// Stand-in for cn.jpush.android.api.JPushInterface (JPush): no push service; it keeps whether push is
// initialised and whether it is stopped.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;
    private static boolean initialized;
    private static boolean stopped;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    /**
     * Only sets a flag, unlike JPush, whose init starts the push service.
     */
    public static void init(Context context) {
        initialized = true;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
