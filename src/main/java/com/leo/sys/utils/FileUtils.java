/*
 * Copies an InputStream into a file. The missing parent directories are created first, and the
 * streams are closed once the copy succeeds or fails, so callers only check the returned boolean.
 */
package com.leo.sys.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Writes the stream to the file (appending or replacing) and closes the stream.
     *
     * @return true when everything was written
     */
    public static boolean writeFileFromIS(File file, InputStream is, boolean append) {
        if (file == null || is == null) {
            return false;
        }
        File parent = file.getParentFile();
        // A false result here means the parent directories could not be created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream os = null;
        try {
            // When append is false, FileOutputStream truncates an existing file before the copy.
            os = new BufferedOutputStream(new FileOutputStream(file, append));
            byte[] data = new byte[8192];
            int len;
            // The data is copied in 8192-byte chunks until read returns -1.
            while ((len = is.read(data)) != -1) {
                os.write(data, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // This runs on success and on failure; closing the buffered stream also flushes its
            // last chunk into the file.
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
