/*
 * Shows the single picture from the "photo" extra by handing its text form to the shared picture
 * browser as a one-item list.
 */
package com.selmeria.zaltadex;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天里的图片：看 "photo"(本地或网络 Uri)这一张大图
 */
public class PhotoActivity extends PictureBrowseActivity {

    @Override
    protected List<String> loadUrls() {
        List<String> urls = new ArrayList<>();
        Parcelable photo = getIntent().getParcelableExtra("photo");
        // Without the extra the list stays empty, so the pager has no pages and the counter is
        // blank.
        if (photo != null) {
            urls.add(photo.toString());
        }
        return urls;
    }
}
