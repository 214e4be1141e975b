/*
 * Writes each uncaught exception to a log file, then hands it to whatever handler was installed
 * before. getInstance returns one eagerly created instance. init must run before any crash: it
 * sets the crash directory under the app's files dir and installs this handler, keeping the
 * previous default handler. When a crash arrives, uncaughtException first calls saveCrashInfo and
 * then chains to that kept handler.
 */
package com.lanneno.ecard;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常记录：写入应用 files/crash 目录，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();
    /**
     * Process default handler captured by init; stays null when there was none, and then nothing
     * runs after the log is written.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private File mCrashDir;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        mCrashDir = new File(context.getFilesDir(), "crash");
        // The check stops a second init call from saving this handler as its own predecessor,
        // which would make uncaughtException call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(thread, ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        // Creates the crash directory on demand, since nothing before the first crash creates it.
        mCrashDir.mkdirs();
        // The name has one-second resolution, and FileWriter opens without append, so an existing
        // file of the same name is replaced.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(new Date());
        try {
            PrintWriter writer = new PrintWriter(new FileWriter(new File(mCrashDir, "crash-" + time + ".log")));
            try {
                writer.println("thread: " + thread.getName());
                ex.printStackTrace(writer);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
