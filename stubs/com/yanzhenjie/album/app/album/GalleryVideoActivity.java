// Stand-in for the video preview of the changed copy of Album (com.yanzhenjie:album) that the
// tree's album module was built against: the served GalleryActivity, which shows video files as
// their cover frame with the duration (its static inputs, set through this class, are the served ones).
package com.yanzhenjie.album.app.album;

public class GalleryVideoActivity extends GalleryActivity {
}
