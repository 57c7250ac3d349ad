/*
 * Previews the chosen local images, with a delete button for the one on screen. Leaving by back or
 * by tapping an image goes through onBackPressed, which returns the remaining paths as
 * "mSelectedImage" with RESULT_OK.
 */
package com.selmeria.zaltadex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览已选的图片("mSelectedImage" 本地路径，"pos" 先显示的一张)，可删掉当前这张；
 * 返回时把剩下的图片以 "mSelectedImage" 带回(RESULT_OK)。
 */
public class YulanTupianActivity extends PictureBrowseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deleteBtn.setVisibility(View.VISIBLE);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (urlList.isEmpty()) {
                    return;
                }
                // Removes the picture on screen, and refresh then rebuilds the pages and the
                // counter from the shorter list.
                urlList.remove(viewPager.getCurrentItem());
                if (urlList.isEmpty()) {
                    // Deleting the last picture closes the preview and returns an empty list.
                    onBackPressed();
                } else {
                    refresh();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<String> loadUrls() {
        return (List<String>) getIntent().getSerializableExtra("mSelectedImage");
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Copies urlList into an ArrayList, which is Serializable, so the extra is a snapshot of
        // the list.
        intent.putExtra("mSelectedImage", (Serializable) new ArrayList<>(urlList));
        setResult(RESULT_OK, intent);
        finish();
    }
}
