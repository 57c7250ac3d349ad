/*
 * Checks FolderUtils against real files in a JUnit temporary folder, which is removed after the
 * test. sized() makes files of exact byte lengths, so the expected size in megabytes can be worked
 * out exactly.
 */
package com.selmeria.zaltadex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.RandomAccessFile;

/** The cache size shown in settings (MB, nested folders counted) and clearing the cache. */
public class FolderUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sizeCountsNestedFilesAndClearingKeepsOrRemovesTheFolder() throws Exception {
        File cache = tmp.newFolder("cache");
        sized(new File(cache, "a.bin"), 1024 * 1024);
        File sub = new File(cache, "sub");
        assertTrue(sub.mkdir());
        sized(new File(sub, "b.bin"), 512 * 1024);
        // 1048576 bytes plus 524288 bytes, at 1024 * 1024 bytes per megabyte, is 1.5; the file in
        // sub is counted too.
        assertEquals(1.5, FolderUtils.getFolderSize(cache), 1e-9);
        // A folder that does not exist reports 0 rather than failing.
        assertEquals(0, FolderUtils.getFolderSize(new File(cache, "none")), 0);

        // With false, the folder's contents are removed but the folder itself is kept.
        assertTrue(FolderUtils.deleteFolderFile(cache.getPath(), false));
        assertTrue(cache.exists());
        assertEquals(0, cache.list().length);
        assertTrue(FolderUtils.deleteFolderFile(cache.getPath(), true));
        assertFalse(cache.exists());
        // Deleting a folder that is already gone still returns true; a null path returns false.
        assertTrue(FolderUtils.deleteFolderFile(cache.getPath(), true));
        assertFalse(FolderUtils.deleteFolderFile(null, true));
    }

    private static void sized(File file, long length) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            // setLength grows the file to the given size without writing its bytes.
            f.setLength(length);
        }
    }
}
