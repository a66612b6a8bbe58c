// Stand-in for com.pgyersdk.crash.PgyCrashManager (Pgyer): no crash service; a reported exception is only
// written to the log.
package com.pgyersdk.crash;

import android.content.Context;
import android.util.Log;

public class PgyCrashManager {

    public static void register(Context context) {
    }

    public static void reportCaughtException(Context context, Exception exception) {
        Log.e("PgyCrashManager", "caught exception", exception);
    }
}
