/*
 * Reads an asset through FileUtil.readAssetsFile, then copies and recreates files under a
 * TemporaryFolder. The copy goes into a nested folder that doesn't exist yet, and a missing source
 * makes copyFile return false. createFileByDeleteOldFile leaves an empty file, both when one
 * already existed and when its parent folders had to be made.
 */
package com.selmeria.zaltadex.utils.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Asset text (the comment page shell) and the file copies of the image and video screens. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void assetTextIsReadAndAMissingAssetGivesEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(FileUtil.readAssetsFile(context, "template/comment_once.html").contains("<html"));
        // A missing asset gives the empty string, not null or an exception.
        assertEquals("", FileUtil.readAssetsFile(context, "template/none.html"));
    }

    @Test
    public void copiesIntoANewFolderAndRecreatesFilesEmpty() throws Exception {
        File source = tmp.newFile("a.bin");
        // Non-ASCII bytes make the check compare raw bytes, not text in a default charset.
        byte[] data = "数据".getBytes(StandardCharsets.UTF_8);
        Files.write(source.toPath(), data);
        String dir = new File(tmp.getRoot(), "x/y").getPath();
        assertTrue(FileUtil.copyFile(source, dir, "b.bin"));
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "b.bin").toPath()));
        assertFalse(FileUtil.copyFile(new File(tmp.getRoot(), "none"), dir, "c.bin"));

        // The existing file with data is replaced by an empty one, so its length drops to 0.
        assertTrue(FileUtil.createFileByDeleteOldFile(source.getPath()));
        assertEquals(0, source.length());
        assertTrue(FileUtil.createFileByDeleteOldFile(new File(tmp.getRoot(), "p/q/new.txt").getPath()));
        assertTrue(FileUtil.fileIsExists(new File(tmp.getRoot(), "p/q/new.txt").getPath()));
    }
}
