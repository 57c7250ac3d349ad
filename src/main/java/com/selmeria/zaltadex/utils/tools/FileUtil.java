/*
 * Reads text assets and creates or copies files, catching and printing every IOException and
 * reporting failure as an empty string or false. Streams are opened inside try and always released
 * through the shared close helper, which accepts null for streams that were never opened. readAll
 * buffers a whole stream in memory and leaves closing to the caller.
 */
package com.selmeria.zaltadex.utils.tools;

import android.content.Context;

import com.selmeria.zaltadex.FlyerApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asset reading and file copies.
 */
public class FileUtil {

    /**
     * The text (UTF-8) of a file under assets; empty when it cannot be read.
     */
    public static String readAssetsFile(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // The whole asset is loaded into memory before decoding, so this suits small text and
            // JSON files.
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on success and failure alike; close ignores the null left when open itself
            // failed.
            close(in);
        }
    }

    /**
     * The text of a JSON file under assets.
     */
    public static String getAssetJson(String fileName) {
        return readAssetsFile(FlyerApplication.getContext(), fileName);
    }

    public static boolean fileIsExists(String path) {
        if (path == null) {
            return false;
        }
        // True for folders as well as files.
        return new File(path).exists();
    }

    /**
     * Deletes any file at the path and creates a new empty one (and its folders).
     */
    public static boolean createFileByDeleteOldFile(String path) {
        File file = new File(path);
        // An old file that cannot be deleted stops the method here, so the caller never gets a
        // file with old content.
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        // Folders are created only when missing, and a failed mkdirs returns false before any file
        // is created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // createNewFile returns false if something created the file after the delete above.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the file into the folder under the given name, creating the folder.
     */
    public static boolean copyFile(File source, String dirPath, String fileName) {
        if (source == null || !source.exists()) {
            return false;
        }
        File dir = new File(dirPath);
        // A path that exists as a plain file also passes this check; opening the target inside it
        // then fails with an IOException, and the method returns false.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            // FileOutputStream truncates an existing target, so an earlier copy with the same name
            // is overwritten.
            out = new FileOutputStream(new File(dir, fileName));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The input is closed before the output, and each close catches its own error, so a
            // failure on one still closes the other.
            close(in);
            close(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
