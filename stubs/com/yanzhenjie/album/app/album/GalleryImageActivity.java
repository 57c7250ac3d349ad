// Stand-in for the image preview of the changed copy of Album (com.yanzhenjie:album) that the
// tree's album module was built against: the served GalleryActivity (its static inputs, set
// through this class, are the served ones), plus the copy's allowed-selection count.
package com.yanzhenjie.album.app.album;

public class GalleryImageActivity extends GalleryActivity {
    /** How many images may be checked in all. */
    public static int sAllowSelectCount;
}
