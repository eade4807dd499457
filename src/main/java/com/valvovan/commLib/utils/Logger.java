/*
 * Tagged Android logging with per-class and per-user named instances. getLogger caches one Logger
 * per class name in a Hashtable. The kLog-style accessors lazily create single shared instances
 * labelled with fixed markers. Each output method first checks the static logFlag, then logLevel,
 * and then prefixes the message with the caller description from getFunctionName. While logFlag is
 * false, every output method returns before writing anything.
 */
package com.valvovan.commLib.utils;

import android.util.Log;

import java.util.Hashtable;

/**
 * log
 * <br>
 */
public class Logger {

    /**
     * Each of the five static loggers stays null until its accessor first runs, and is then
     * reused.
     */
    private static Logger llog;

    private static Logger rlog;
    private final static String TIAN = "@user_k@ ";

    private static Logger tlog;

    private final static String LEON = "@user_l@";
    private final static String RELICE = "@user_r@";

    private final static String SHAOFENG = "@user_w@ ";
    private final static String FAN = "@user_x@ ";
    private static Logger wlog;

    private static Logger flog;

    /**
     * Log.ERROR : 6
     * Log.WARN : 5
     * Log.INFO : 4
     * Log.DEBUG : 3
     * Log.VERBOSE : 2
     */
    private final static int logLevel = Log.VERBOSE;

    /**
     * Master switch: while it is false, every logging method returns at once and isDebug reports
     * false.
     */
    private static final boolean logFlag = false;
    public static final String tag = "[xiuapp]";

    /**
     * Keyed by the className passed to getLogger, so a given name always maps back to the same
     * instance.
     */
    private static Hashtable<String, Logger> sLoggerTable = new Hashtable<String, Logger>();
    /**
     * Shared silent instance that uses tag as its name.
     */
    public static Logger EMPTY = new EmptyLogger(tag);

    private String mClassName; // 调用打印信息的类名

    public static boolean isDebug() {
        return logFlag;
    }

    public static Logger getLogger(String className) {
        Logger classLogger = sLoggerTable.get(className);
        if (classLogger == null) {
            classLogger = new Logger(className);
            sLoggerTable.put(className, classLogger);
        }

        return classLogger;
    }

    public static Logger kLog() {

        if (tlog == null) {
            tlog = new Logger(TIAN);
        }

        return tlog;
    }

    public static Logger wLog() {

        if (wlog == null) {
            wlog = new Logger(SHAOFENG);
        }

        return wlog;
    }

    public static Logger xLog() {

        if (flog == null) {
            flog = new Logger(FAN);
        }

        return flog;
    }

    public static Logger lLog() {

        if (llog == null) {
            llog = new Logger(LEON);
        }

        return llog;
    }

    public static Logger rLog() {

        if (rlog == null) {
            rlog = new Logger(RELICE);
        }

        return rlog;
    }

    Logger(String className) {
        mClassName = className;
    }

    /**
     * Finds the caller by walking the current stack, skipping native frames, Thread frames such as
     * getStackTrace, and frames of this logger's own runtime class. The first remaining frame is
     * formatted as name[ thread: File.java:line method() ]. Returns null if every frame is
     * skipped.
     */
    private String getFunctionName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }

        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }

            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            if (st.getClassName().equals(this.getClass().getName())) {
                continue;
            }

            return mClassName + "[ " + Thread.currentThread().getName() + ": " + st.getFileName()
                    + ":" + st.getLineNumber() + " " + st.getMethodName() + "() ]";
        }

        return null;
    }

    public void v(Object str) {
        if (!logFlag) {
            return;
        }

        // logLevel is VERBOSE, the lowest of the listed levels, so this level test and each later
        // one passes.
        if (logLevel <= Log.VERBOSE) {
            String name = getFunctionName();

            if (name != null) {
                Log.v(tag, name + " - " + str);
            } else {
                // Without caller info, str + "" turns a null message into the text "null" instead
                // of failing.
                Log.v(tag, str + "");
            }
        }
    }

    public void d() {
        // Logs an empty message, so only the caller location appears after the dash.
        d("");
    }

    public void d(Object str) {
        if (!logFlag) {
            return;
        }

        if (logLevel <= Log.DEBUG) {
            String name = getFunctionName();

            if (name != null) {
                Log.d(tag, name + " - " + str);
            } else {
                Log.d(tag, str + "");
            }
        }
    }

    public void i() {
        i("");
    }

    public void i(Object str) {
        if (!logFlag) {
            return;
        }

        if (logLevel <= Log.INFO) {
            String name = getFunctionName();

            if (name != null) {
                Log.i(tag, name + " - " + str);
            } else {
                Log.i(tag, str + "");
            }
        }
    }

    public void w(Object str) {
        if (!logFlag) {
            return;
        }

        if (logLevel <= Log.WARN) {
            String name = getFunctionName();

            if (name != null) {
                Log.w(tag, name + " - " + str);
            } else {
                Log.w(tag, str + "");
            }
        }
    }

    public void e(Object str) {
        if (!logFlag) {
            return;
        }

        if (logLevel <= Log.ERROR) {
            String name = getFunctionName();

            if (name != null) {
                Log.e(tag, name + " - " + str);
            } else {
                Log.e(tag, str + "");
            }
        }
    }

    public void e(Exception ex) {
        if (!logFlag) {
            return;
        }

        if (logLevel <= Log.ERROR) {
            // Uses Log's throwable overload, so the stack trace is printed but no caller location
            // is added.
            Log.e(tag, "error", ex);
        }
    }

    public void e(String log, Throwable tr) {
        if (!logFlag) {
            return;
        }

        // Unlike the other methods, no logLevel test is applied here; if line is null it is
        // printed as "null".
        String line = getFunctionName();
        Log.e(tag, "{Thread:" + Thread.currentThread().getName() + "}" + "[" + mClassName + line + ":] " + log + "\n", tr);
    }

}
