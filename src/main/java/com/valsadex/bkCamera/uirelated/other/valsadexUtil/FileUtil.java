/*
 * Checks a file received from the device and, if it is whole, moves it into the album folder. A
 * photo passes when its last bytes match its format's end marker and BitmapFactory can decode it.
 * A video passes by extension alone, once the file is non-empty. The move tries a rename first,
 * then falls back to a streamed copy followed by deleting the source.
 */
package com.valsadex.bkCamera.uirelated.other.valsadexUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valsadex.bkCamera.uirelated.other.AppPathInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Locale;

public class FileUtil {
    // A whole JPEG ends with the EOI marker, a whole PNG with its IEND chunk (type and CRC).
    private static final byte[] JPEG_END = {(byte) 0xFF, (byte) 0xD9};
    /**
     * Compared with the file's last eight bytes.
     */
    private static final byte[] PNG_END = {'I', 'E', 'N', 'D', (byte) 0xAE, 0x42, 0x60, (byte) 0x82};

    /**
     * 设备传来的文件是否完好: 完好的照片(能解码且没被截断)或非空的视频移入相册文件夹(保留文件名)并返回 true;
     * 不完好的返回 false, 文件原地不动.
     */
    public static boolean cloudTransSuss(String path) {
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) {
            return false;
        }
        // Locale.US makes the lowercasing independent of the device language, so "PHOTO.JPG"
        // matches ".jpg".
        String name = file.getName().toLowerCase(Locale.US);
        boolean good;
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            // The cheap tail check runs first, so a truncated file is rejected without decoding
            // the image.
            good = endsWith(file, JPEG_END) && decodes(file);
        } else if (name.endsWith(".png")) {
            good = endsWith(file, PNG_END) && decodes(file);
        } else {
            // Any other extension, such as .txt, fails. Videos are never decoded.
            good = name.endsWith(".avi") || name.endsWith(".mp4") || name.endsWith(".mjpeg");
        }
        // The moved file keeps its name. getSaveCameraDataPath2AndroidO creates the album folder
        // before the move.
        return good && moveTo(file, new File(AppPathInfo.getSaveCameraDataPath2AndroidO(), file.getName()));
    }

    private static boolean decodes(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return false;
        }
        // Only whether decoding succeeds matters, so the bitmap's memory is released at once.
        bitmap.recycle();
        return true;
    }

    private static boolean endsWith(File file, byte[] end) {
        // A file shorter than the marker cannot end with it, and the seek offset would be
        // negative.
        if (file.length() < end.length) {
            return false;
        }
        byte[] tail = new byte[end.length];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(file.length() - end.length);
            raf.readFully(tail);
        } catch (IOException e) {
            // A read error counts as a damaged file.
            return false;
        }
        return Arrays.equals(tail, end);
    }

    // The temporary folder and the album may be on different file systems, where rename fails: copy then.
    private static boolean moveTo(File file, File target) {
        if (file.renameTo(target)) {
            return true;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Deletes the partial copy so the album holds no broken file. The source stays where
            // it was.
            target.delete();
            return false;
        }
        // The source is deleted only after a full copy. If this delete fails, the file exists in
        // both places.
        file.delete();
        return true;
    }
}
