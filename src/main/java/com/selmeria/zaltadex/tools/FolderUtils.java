/*
 * Measures and deletes file trees recursively: getFolderSize adds up file lengths through sizeOf
 * and converts bytes to megabytes, and deleteFolderFile removes children depth-first before the
 * folder they sit in.
 */
package com.selmeria.zaltadex.tools;

import java.io.File;

/**
 * Sizes and clearing of cache folders (old settings screen).
 */
public class FolderUtils {

    /**
     * Total size of the files under the folder (or of the file), in megabytes.
     */
    public static double getFolderSize(File file) {
        // Divides bytes by 1,048,576; for example 3,145,728 bytes gives 3.0 and 524,288 bytes
        // gives 0.5.
        return sizeOf(file) / (1024.0 * 1024.0);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null when the folder cannot be read, so such a folder counts as 0 bytes.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything under the path; with deleteThisPath the folder itself too. False when
     * something could not be deleted.
     */
    public static boolean deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // &= does not short-circuit, so every child is still tried after one fails;
                    // children go first because a folder can only be deleted once it is empty.
                    ok &= deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            ok &= file.delete();
        }
        return ok;
    }
}
