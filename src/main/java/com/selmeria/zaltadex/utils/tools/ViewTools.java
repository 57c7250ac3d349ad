/*
 * Small Android view helpers. One deletes the character just before an EditText's cursor. One sums
 * the measured heights of a ListView's adapter rows. Two overwrite a view's layout-params size and
 * set the params back so the new size takes effect.
 */
package com.selmeria.zaltadex.utils.tools;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ViewTools {
    /**
     * 删除光标前的一个字符
     */
    public static void editTextDelete(EditText view){
        if (view == null){
            return;
        }
        String eText = view.getText().toString();
        int start = view.getSelectionStart();
        // Start 0 means the cursor is at the front, so there is nothing before it to delete. With
        // the cursor after "ab" (start 2), the range 1..2 removes "b".
        if (!TextUtils.isEmpty(eText) && start > 0){
            view.getText().delete(start-1,start);
        }
    }

    /**
     * 计算listview的高度
     */
    public static int getListviewHeight(ListView view){
        int totalHeight = 0;
        ListAdapter adapter = view.getAdapter();
        if (adapter==null){
            return 0;
        }
        // Each row is built fresh with no recycled view and measured with unspecified specs (0,0).
        // Only row heights are summed, so three rows of 50px give 150.
        for (int i = 0;i < adapter.getCount();i++){
            View listItem = adapter.getView(i,null,view);
            listItem.measure(0,0);
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }

    public static void setViewSize(int height,View view){
        // The view must already have layout params, from a parent or from inflation, or this
        // throws.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Sizes the view from a design size (pixels of the 1080x1920 design) times the screen
     * scale.
     */
    public static void setViewSize(int width, int height, float scale, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The cast truncates toward zero, so 100 at scale 1.5 gives 150 and 101 at 0.5 gives 50.
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        view.setLayoutParams(params);
    }
}
