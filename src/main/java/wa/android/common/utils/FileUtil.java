/*
 * Saves byte arrays to files and reads whole files back into memory. writeToAppDataFile builds a
 * path under the app's internal files directory and delegates to writeToFile, turning its boolean
 * into a File or null. readFromFile reports failures by throwing IOException instead.
 */
package wa.android.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * Returns true only when the whole array was written without an exception; write errors are
     * printed and give false, and a failure while closing is printed but keeps an earlier true. A
     * null array throws NullPointerException, which is not caught.
     */
    public static boolean writeToFile(byte[] data, File file) {
        FileOutputStream fos = null;
        boolean result = false;
        try {
            fos = new FileOutputStream(file);
            fos.write(data, 0, data.length);
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static File writeToAppDataFile(Context context, String fileName, byte[] data) {
        File file = new File(context.getFilesDir(), fileName);
        System.out.println(file.getAbsolutePath());
        // On failure the caller gets null rather than a File that may be missing or partly
        // written.
        if (!writeToFile(data, file)) {
            file = null;
        }
        return file;
    }

    public static byte[] readFromFile(Context context, String path) throws IOException {
        File file = new File(path);
        // The stream is opened before the try, so a missing file throws straight to the caller
        // with nothing left to close.
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int len;
        // Reads in 10 KB chunks until read returns -1; an empty file yields an empty array.
        byte[] buff = new byte[10 * 1024];
        try {
            while ((len = fis.read(buff)) != -1) {
                baos.write(buff, 0, len);
            }
        } finally {
            fis.close();
        }
        return baos.toByteArray();
    }
}
