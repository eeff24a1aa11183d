// Stand-in for Adyen Checkout's core.log.Logger (Adyen drop-in, not served here).
// Writes error messages to Android's log.
package com.adyen.checkout.core.log;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
