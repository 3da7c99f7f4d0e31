package com.cydevia.app.pho.ui.activity.music;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records an uncaught exception's stack trace in a file under the app's files/crash folder, then
 * hands the exception on to the handler that was there before, so the process still ends as usual.
 */
public class CrashUtils implements Thread.UncaughtExceptionHandler {

    private final File dir;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashUtils(Context context, Thread.UncaughtExceptionHandler previous) {
        this.dir = new File(context.getFilesDir(), "crash");
        this.previous = previous;
    }

    public static void init(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashUtils(context.getApplicationContext(), Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            dir.mkdirs();
            String name = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".txt";
            PrintWriter out = new PrintWriter(new FileWriter(new File(dir, name)));
            e.printStackTrace(out);
            out.close();
        } catch (Exception io) {
            Log.e("CrashUtils", "crash log not written", io);
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
