/*
 * Sets one static flag, timeLimited. It is true when a settings flag is already set, or when the
 * current time is still before a cut-off moment read from string resources. Any failure in reading
 * or parsing those resources leaves the flag false.
 */
package com.caldebex.fotor.gallery;

import android.content.Context;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.settings.SettingsManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GalleryTimeChecker {

    private static final LoggerFactory.Logger logger = LoggerFactory.create(GalleryTimeChecker.class.getSimpleName(),
            LoggerFactory.LoggerType.CONSOLE);

    private static boolean timeLimited;

    public static void checkSpecifiedTime(Context context) {
        try {

            SettingsManager settingsManager = SettingsManager.getInstance();
            boolean timeOutData = settingsManager.isUserClickCounted();
            // When the settings flag is set, the date resources are never read and the flag is
            // forced true.
            if (timeOutData) {
                timeLimited = true;
                return;
            }

            // The pattern uses the device's default locale and time zone, so the same resource
            // string can parse to different instants on different devices.
            final SimpleDateFormat format = new SimpleDateFormat(
                    context.getResources().getString(R.string.specified_time_format));
            Date date = format.parse(context.getResources().getString(R.string.specified_time));
            long compareTime = date.getTime();
            long nowTime = System.currentTimeMillis();
            // The flag is true only while now is strictly earlier than the parsed moment. At or
            // after that moment it becomes false.
            timeLimited = nowTime < compareTime;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("GalleryManagerFactory", "isLessThanSpecifiedTime exception:" + e);
            // On a parse or resource error the flag falls back to false rather than keeping a
            // stale value.
            timeLimited = false;
        }
    }
}
