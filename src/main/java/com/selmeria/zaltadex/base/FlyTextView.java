/*
 * Converts text to traditional characters when the app-wide isTraditional flag is on, by
 * intercepting every setText call before it reaches the base text view.
 */
package com.selmeria.zaltadex.base;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.utils.LanguageConversionUtil;

/**
 * 文字随应用的繁体设置显示：开启繁体时把纯文字转成繁体
 */
public class FlyTextView extends AppCompatTextView {

    public FlyTextView(Context context) {
        super(context);
    }

    public FlyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only non-empty plain String values are converted, so spans and other CharSequence types
        // keep their formatting; the flag is read on each call.
        if (FlyerApplication.isTraditional && text instanceof String && !TextUtils.isEmpty(text)) {
            text = LanguageConversionUtil.convert((String) text, false);
        }
        super.setText(text, type);
    }
}
