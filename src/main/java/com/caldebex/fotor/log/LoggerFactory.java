/*
 * Builds tagged loggers behind a small Logger interface. The factory picks a no-op, console
 * (logcat) or console-plus-file implementation from the requested type and a global switch. All
 * three share formatting and tag storage through BaseLogger, and the file logger reuses the
 * console logger's output before appending to a text file.
 */
package com.caldebex.fotor.log;

import android.util.Log;

import com.caldebex.fotorsdk.utils.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

public class LoggerFactory {
    /**
     * Read only when create runs, so changing it later does not affect loggers already handed out.
     */
    public static boolean enabled = true;

    public static Logger create(String tag, LoggerType type) {
        if (!enabled) {
            return new NoOpLogger(tag);
        } else {
            if (type == LoggerType.CONSOLE) {
                return new ConsoleLogger(tag);
            } else if (type == LoggerType.LOCAL_FILE) {
                return new FileLogger(tag);
            }
        }

        // LoggerType.NONE, or any other unmatched type, reaches this fallback.
        return new NoOpLogger(tag);
    }

    public static enum LoggerType {
        NONE, CONSOLE, LOCAL_FILE
    }

    static abstract class BaseLogger implements Logger {
        protected String tag;

        public BaseLogger(String tag) {
            this.tag = tag;
        }

        /**
         * Appends ", " after every value, including the last. For example ("a", 1) gives "a, 1, ",
         * and no values give an empty string.
         */
        protected String format(Object... values) {
            StringBuilder sb = new StringBuilder();
            for (Object value : values) {
                sb.append(value + ", ");
            }
            return sb.toString();
        }

        /**
         * The default start is a no-op and elapsedTime always reports 0, so timing works only in
         * ConsoleLogger and its subclass.
         */
        @Override
        public void start() {

        }

        @Override
        public long elapsedTime() {
            return 0;
        }

    }

    static class NoOpLogger extends BaseLogger {

        public NoOpLogger(String tag) {
            super(tag);
        }

        @Override
        public void verbose(Object... values) {

        }

        @Override
        public void debug(Object... values) {
        }

        @Override
        public void info(Object... values) {
        }

        @Override
        public void warn(Object... values) {
        }

        /**
         * This is the one level the no-op logger does not drop: errors still reach logcat even
         * when logging is disabled.
         */
        @Override
        public void error(Object... values) {
            Log.e(tag, format(values));
        }
    }

    static class ConsoleLogger extends BaseLogger {
        /**
         * Zero until start is called, so elapsedTime before start returns the full current epoch
         * time in milliseconds.
         */
        private long startTime = 0;

        public ConsoleLogger(String tag) {
            super(tag);
        }

        @Override
        public void verbose(Object... values) {
            Log.v(tag, format(values));
        }

        @Override
        public void debug(Object... values) {
            Log.d(tag, format(values));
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

        @Override
        public void start() {
            startTime = System.currentTimeMillis();
        }

        @Override
        public long elapsedTime() {
            return System.currentTimeMillis() - startTime;
        }
    }

    static class FileLogger extends ConsoleLogger {
        /**
         * Resolved once, when the logger is constructed.
         */
        final String logDir = Utils.getSDPath();

        public FileLogger(String tag) {
            super(tag);
        }

        @Override
        public void error(Object... values) {
            // Errors go to logcat first, through ConsoleLogger. The steps below then make sure the
            // log file exists and append to it.
            super.error(values);

            File logFile = new File(logDir, "fotor_log/log.txt");

            // A directory sitting at the log file's path is removed so a file can be created
            // there. File.delete only removes an empty directory.
            if (logFile.exists() && logFile.isDirectory())
                logFile.delete();
            File file = logFile.getParentFile();

            if (!file.exists()) {
                file.mkdirs();
            }

            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (logFile.exists() && logFile.isFile()) {
                FileWriter fw = null;
                try {

                    // The true flag opens the file in append mode, so earlier entries are kept.
                    fw = new FileWriter(logFile, true);
                    // The prefix is a date only, in the default locale's long style, with no time
                    // of day.
                    String now = DateFormat.getDateInstance(DateFormat.LONG).format(new Date());
                    fw.write(now + " - " + format(values));
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fw != null) {
                        try {
                            fw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public static interface Logger {

        void verbose(Object... values);

        void debug(Object... values);

        void info(Object... values);

        void warn(Object... values);

        void error(Object... values);

        void start();

        long elapsedTime();
    }

}
