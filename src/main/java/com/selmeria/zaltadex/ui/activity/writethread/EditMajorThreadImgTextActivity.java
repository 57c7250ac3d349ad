/*
 * Edits one piece of text for a caller and returns it together with the position it came with.
 * onCreate reads all settings from the intent extras once: it applies the title, hint and length
 * limit before filling the field, and it keeps the position. Confirm packs the current text with
 * that position, while back closes the screen without a result.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.utils.FlyEditInputFilter;
import com.selmeria.zaltadex.utils.WidgetUtils;

/**
 * 编辑一段文字(图片、视频说明，好价的价格描述): "IMG_TEXT" is the text to edit, "list_pos" the item
 * it belongs to; both come back with RESULT_OK on confirm. Optional "length" (characters),
 * "title_text" and "hint_text" set the limit, the title and the hint.
 */
public class EditMajorThreadImgTextActivity extends BaseActivity implements View.OnClickListener {

    private EditText contentEdit;
    /**
     * Sent back unchanged on confirm, so the caller can tell which item the text belongs to; it is
     * 0 when the caller gives none.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_major_thread_img_text);
        contentEdit = findViewById(R.id.content_edit);
        TextView tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        Intent intent = getIntent();
        pos = intent.getIntExtra("list_pos", 0);
        // A length of 0, which is also the default when the extra is absent, or any lower value
        // means no length filter at all.
        int length = intent.getIntExtra("length", 0);
        String title = intent.getStringExtra("title_text");
        // When the title is empty, the layout's own title text stays.
        if (!TextUtils.isEmpty(title)) {
            WidgetUtils.setText(tvTitle, title);
        }
        WidgetUtils.setHint(contentEdit, intent.getStringExtra("hint_text"));
        if (length > 0) {
            // A wide character counts 2 in the filter, as in the other editors.
            contentEdit.setFilters(new FlyEditInputFilter[]{new FlyEditInputFilter(length * 2, "最多只能输入" + length + "个字")});
        }
        String text = intent.getStringExtra("IMG_TEXT");
        if (!TextUtils.isEmpty(text)) {
            // The cursor goes to the end of the prefilled text, so typing continues there; with no
            // text the field stays empty and shows its hint.
            contentEdit.setText(text);
            contentEdit.setSelection(contentEdit.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                Bundle bundle = new Bundle();
                bundle.putInt("list_pos", pos);
                // The text is returned exactly as typed: it is not trimmed and may be empty.
                bundle.putString("IMG_TEXT", contentEdit.getText().toString());
                jumpActivitySetResult(bundle);
                break;
        }
    }
}
