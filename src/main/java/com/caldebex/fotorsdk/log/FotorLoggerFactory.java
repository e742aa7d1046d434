/*
 * Each factory method builds a new FotorLogger for the tag, whatever the LoggerType. Every logger
 * reads the static debugEnabled at each call, so switching it affects loggers already made. Every
 * level formats its values with format and writes them under the logger's tag, and each logger
 * times its own span from startTimer to getElapsedTime.
 */
package com.caldebex.fotorsdk.log;

import android.util.Log;

/**
 * Loggers of the SDK. Verbose, debug, log and print lines reach logcat only while debugEnabled
 * is set; info, warn and error always do.
 */
public class FotorLoggerFactory {
    public static final boolean DEBUG = false;
    /**
     * Starts as DEBUG, which is false, so verbose and debug lines stay silent until it is set to
     * true.
     */
    public static boolean debugEnabled = DEBUG;

    public enum LoggerType {
        CONSOLE
    }

    public static FotorLogger getLogger(String tag, LoggerType type) {
        return new FotorLogger(tag);
    }

    public static FotorLogger createLogger(String tag, LoggerType type) {
        return getLogger(tag, type);
    }

    public static FotorLogger create(String tag, LoggerType type) {
        return getLogger(tag, type);
    }

    public interface Logger {
        void verbose(Object... values);

        void debug(Object... values);

        void info(Object... values);

        void warn(Object... values);

        void error(Object... values);

        void log(Object... values);
    }

    public static class FotorLogger implements Logger {
        private final String tag;
        private long startTime;

        FotorLogger(String tag) {
            this.tag = tag;
        }

        /**
         * Joins the values with ", "; a trailing Throwable adds its stack trace.
         */
        static String format(Object... values) {
            StringBuilder sb = new StringBuilder();
            for (Object value : values) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                // Any Throwable, wherever it stands, becomes its full stack trace, and null
                // becomes the text null.
                sb.append(value instanceof Throwable ? Log.getStackTraceString((Throwable) value) : String.valueOf(value));
            }
            return sb.toString();
        }

        @Override
        public void verbose(Object... values) {
            // The check comes before format, so a switched-off level builds no string.
            if (debugEnabled) Log.v(tag, format(values));
        }

        @Override
        public void debug(Object... values) {
            if (debugEnabled) Log.d(tag, format(values));
        }

        @Override
        public void log(Object... values) {
            // The varargs array is passed on as it is, so the values stay separate and are not
            // wrapped as one element.
            debug(values);
        }

        public void print(Object... values) {
            debug(values);
        }

        @Override
        public void info(Object... values) {
            Log.i(tag, format(values));
        }

        @Override
        public void warn(Object... values) {
            Log.w(tag, format(values));
        }

        @Override
        public void error(Object... values) {
            Log.e(tag, format(values));
        }

        public void startTimer() {
            startTime = System.currentTimeMillis();
        }

        /**
         * Milliseconds since the last startTimer.
         */
        public long getElapsedTime() {
            // Before any startTimer, startTime is 0, so this returns the milliseconds since the
            // epoch.
            return System.currentTimeMillis() - startTime;
        }
    }
}
