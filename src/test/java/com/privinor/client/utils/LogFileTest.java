/*
 * Checks that LogFile.LogWrite puts its first line into CarLink/log.txt on mounted external
 * storage, and that the text is in the file after LogClose.
 */
package com.privinor.client.utils;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogFileTest {

    @Test
    public void firstLineGoesIntoANewLogFolder() throws Exception {
        // External storage must report mounted before writing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File log = new File(Environment.getExternalStorageDirectory(), "CarLink/log.txt");
        LogFile.LogWrite("first line");
        LogFile.LogClose();
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("first line"));
    }
}
