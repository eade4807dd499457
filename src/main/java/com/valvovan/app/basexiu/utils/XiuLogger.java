/*
 * A registry of loggers keyed by tag, each writing through android.util.Log under its own tag
 * while the debug switch is on. Lookups go through a synchronized factory so each tag maps to one
 * shared logger; the named accessors return either the default logger or one whose tag adds a
 * suffix such as "-http". The instance methods differ only in the log priority they pass.
 */
package com.valvovan.app.basexiu.utils;

import android.util.Log;

/**
 * 日志工具: one logger per tag, printed through android.util.Log.
 */
public class XiuLogger {

    /**
     * Base tag; the named loggers append a suffix to it.
     */
    private static final String TAG = "xiuapp";
    /**
     * Every print goes through this switch; while it is false nothing is written.
     */
    private static final boolean DEBUG = true;
    /**
     * Touched only inside the synchronized withTag, since a plain HashMap is not safe for
     * concurrent use.
     */
    private static final java.util.Map<String, XiuLogger> LOGGERS = new java.util.HashMap<>();

    private final String tag;

    private XiuLogger(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the same logger for the same tag, creating it on first use; entries are never
     * removed.
     */
    public static synchronized XiuLogger withTag(String tag) {
        XiuLogger logger = LOGGERS.get(tag);
        if (logger == null) {
            logger = new XiuLogger(tag);
            LOGGERS.put(tag, logger);
        }
        return logger;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * The aliases below, up to verbose, all return this same default logger.
     */
    public static XiuLogger getInstance() {
        return withTag(TAG);
    }

    public static XiuLogger getLogger() { return getInstance(); }
    public static XiuLogger instance() { return getInstance(); }
    public static XiuLogger get() { return getInstance(); }
    public static XiuLogger getDefault() { return getInstance(); }
    public static XiuLogger defaultLogger() { return getInstance(); }
    public static XiuLogger debug() { return getInstance(); }
    public static XiuLogger debugLogger() { return getInstance(); }
    public static XiuLogger info() { return getInstance(); }
    public static XiuLogger verbose() { return getInstance(); }
    /**
     * Suffixed loggers: errorLogger has the tag "xiuapp-error", and each alias reaches the same
     * cached object as the method it calls.
     */
    public static XiuLogger errorLogger() { return withTag(TAG + "-error"); }
    public static XiuLogger getErrorLogger() { return errorLogger(); }
    public static XiuLogger getAppLogger() { return withTag(TAG + "-app"); }
    public static XiuLogger getLifecycleLogger() { return withTag(TAG + "-lifecycle"); }
    public static XiuLogger getCheckLogger() { return withTag(TAG + "-check"); }
    public static XiuLogger getUpdateLogger() { return withTag(TAG + "-update"); }
    public static XiuLogger getHttpLogger() { return withTag(TAG + "-http"); }
    public static XiuLogger netLogger() { return getHttpLogger(); }
    public static XiuLogger getLoginLogger() { return withTag(TAG + "-login"); }
    public static XiuLogger getAuthLogger() { return withTag(TAG + "-auth"); }
    public static XiuLogger h5Logger() { return withTag(TAG + "-h5"); }
    public static XiuLogger jsCallLogger() { return withTag(TAG + "-js"); }

    /**
     * Every instance method funnels through here, so the debug switch silences them all in one
     * place.
     */
    private void println(int priority, Object msg) {
        if (DEBUG) {
            // String.valueOf turns null into "null" and other objects into their toString, so any
            // message may be passed.
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    /**
     * debug uses DEBUG, trace VERBOSE, e and error ERROR, and the rest INFO.
     */
    public void debug(Object msg) { println(Log.DEBUG, msg); }
    public void trace(Object msg) { println(Log.VERBOSE, msg); }
    public void log(Object msg) { println(Log.INFO, msg); }
    public void print(Object msg) { println(Log.INFO, msg); }
    public void info(Object msg) { println(Log.INFO, msg); }
    public void logText(Object msg) { println(Log.INFO, msg); }
    public void logObject(Object msg) { println(Log.INFO, msg); }
    public void e(Object msg) { println(Log.ERROR, msg); }
    public void error(Object msg) { println(Log.ERROR, msg); }
}
