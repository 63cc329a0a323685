/*
 * Becomes the process-wide default uncaught exception handler when first obtained through
 * getInstance. On any uncaught exception it prints the stack trace and exits the process with
 * status 0.
 */
package com.meltatec.simsim.app;

import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private final Context context;

    private CrashHandler(Context ctx) {
        Thread.setDefaultUncaughtExceptionHandler(this);
        context = ctx;
    }

    public synchronized static CrashHandler getInstance(Context ctx) {
        if (instance == null) instance = new CrashHandler(ctx);
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        System.exit(0);
    }
}
