/*
 * Checks that a local-file logger writes errors to fotor_log/log.txt under the external storage
 * path and keeps debug messages out of that file.
 */
package com.caldebex.fotor.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.caldebex.fotorsdk.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoggerFactoryTest {

    @Test
    public void fileLoggerWritesErrorsToTheLogFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoggerFactory.Logger logger = LoggerFactory.create("upload", LoggerFactory.LoggerType.LOCAL_FILE);
        // This debug message must not appear in the file, which the last assert checks.
        logger.debug("only to the console");
        // The message and its extra argument are written joined by commas, as "upload failed, 404,
        // " followed by more text.
        logger.error("upload failed", 404);
        File log = new File(Utils.getSDPath(), "fotor_log/log.txt");
        String text = new String(Files.readAllBytes(log.toPath()));
        assertTrue(text.contains("upload failed, 404, "));
        assertFalse(text.contains("only to the console"));
    }
}
