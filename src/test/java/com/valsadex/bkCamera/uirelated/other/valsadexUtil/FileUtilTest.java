/*
 * Checks FileUtil.cloudTransSuss on real JPEG bytes written to the app cache. A complete file must
 * return true, vanish from the cache and reappear byte for byte, under the same name, in the
 * AppPathInfo album directory. A cut-short file must return false and stay where it was.
 */
package com.valsadex.bkCamera.uirelated.other.valsadexUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.valsadex.bkCamera.uirelated.other.AppPathInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    private final File tmp = RuntimeEnvironment.getApplication().getCacheDir();

    /**
     * Compresses a blank 16 by 16 bitmap at quality 90, so the bytes form a complete JPEG that
     * ends in its end-of-image marker.
     */
    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void wholeJpegMovesIntoAlbum() throws Exception {
        byte[] data = jpeg();
        File src = new File(tmp, "p.jpg");
        Files.write(src.toPath(), data);
        assertTrue(FileUtil.cloudTransSuss(src.getPath()));
        assertFalse(src.exists());
        assertArrayEquals(data, Files.readAllBytes(new File(AppPathInfo.getSaveCameraDataPath2AndroidO(), "p.jpg").toPath()));
    }

    @Test
    public void truncatedJpegIsRefusedAndStays() throws Exception {
        byte[] data = jpeg();
        File src = new File(tmp, "t.jpg");
        // Dropping the last four bytes removes the closing marker and leaves an incomplete JPEG.
        Files.write(src.toPath(), Arrays.copyOf(data, data.length - 4));
        assertFalse(FileUtil.cloudTransSuss(src.getPath()));
        assertTrue(src.exists());
        assertFalse(new File(AppPathInfo.getSaveCameraDataPath2AndroidO(), "t.jpg").exists());
    }
}
