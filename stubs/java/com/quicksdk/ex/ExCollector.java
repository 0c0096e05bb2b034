// Stand-in for the aggregator SDK's (com.quicksdk) crash collector (the vendor's own name is
// kept): it logs uncaught exceptions, then hands them on.
package com.quicksdk.ex;

import android.content.Context;
import android.util.Log;

public class ExCollector {
    public static void a(Context context) {
        final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        if (next instanceof Collector) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new Collector(next));
    }

    private static class Collector implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler next;

        Collector(Thread.UncaughtExceptionHandler next) {
            this.next = next;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Log.e("ExCollector", "uncaught in " + t.getName(), e);
            if (next != null) {
                next.uncaughtException(t, e);
            }
        }
    }
}
