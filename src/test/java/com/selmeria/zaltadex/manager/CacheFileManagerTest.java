/*
 * Calls CacheFileManager.init and checks that the folders it names exist on Robolectric's file
 * system. Each path ends in the separator so that callers can append a file name directly.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cache and save folders exist after init and their paths end with "/". */
@RunWith(RobolectricTestRunner.class)
public class CacheFileManagerTest {

    @Test
    public void initMakesTheFolders() {
        CacheFileManager.init();
        for (String path : new String[]{CacheFileManager.getCacheImagePath(), CacheFileManager.getCacheVideoPath(),
                CacheFileManager.getSavePath()}) {
            assertTrue(path, path.endsWith(File.separator));
            assertTrue(path, new File(path).isDirectory());
        }
        // The image cache and save folders end in the fixed names image and zaltadex.
        assertTrue(CacheFileManager.getCacheImagePath().endsWith("/image/"));
        assertTrue(CacheFileManager.getSavePath().endsWith("/zaltadex/"));
    }
}
