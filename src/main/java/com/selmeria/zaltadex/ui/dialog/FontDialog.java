/*
 * Lets the user pick one of four text-size scales (0.875, 1, 1.25, 1.5) on a seek bar whose stops
 * sit at progress 0, 100, 200 and 300. The bar starts at the stop matching
 * FlyerApplication.THREAD_FONT_SIZE. On release it snaps to the nearest stop, writes the scale
 * back to that static, asks the application to apply it, recolours the four labels and calls the
 * optional FontSize callback. Closing through the confirm label calls the callback once more.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

public class FontDialog extends DialogFragment {
    private AppCompatSeekBar seekbar;
    private TextView tvEnsure;
    private TextView tvLarge, tvBig, tvMid, tvSmall;//最大 大  中间  最小

    /**
     * This callback is optional; it is called on every snap and again on dismiss.
     */
    private FontSize fontSize = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Theme_CustomDialog);
    }

    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View v = inflater.inflate(R.layout.dialog_font, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // As the other dialogs: the screen width minus 52dp, wide enough for the four stops and words;
        // wrapped, the sheet took only 确定's width. Set once shown, as the floating window resets it before.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(52), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View v) {
        seekbar = (AppCompatSeekBar) v.findViewById(R.id.seekbar);
        tvEnsure = (TextView) v.findViewById(R.id.tv_ensure);
        tvLarge = (TextView) v.findViewById(R.id.tv_large);
        tvBig = (TextView) v.findViewById(R.id.tv_big);
        tvMid = (TextView) v.findViewById(R.id.tv_mid);
        tvSmall = (TextView) v.findViewById(R.id.tv_small);

        tvEnsure.setOnClickListener(v1 -> FontDialog.this.dismiss());

        int progress;
        // Exact float comparison works for values assigned from these same literals, as the snap
        // handler does; any other value puts the bar at the middle stop while changeTextColor
        // highlights no label.
        if (FlyerApplication.THREAD_FONT_SIZE == 0.875f) {//小 0.875
            progress = 0;
        } else if (FlyerApplication.THREAD_FONT_SIZE == 1.25f) {//大 1.25
            progress = 200;
        } else if (FlyerApplication.THREAD_FONT_SIZE == 1.5f) {//最大 1.5
            progress = 300;
        } else {//中 1
            progress = 100;
        }
        seekbar.setProgress(progress,true);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar snaps to the nearest stop with midpoints 50, 150 and 250, and ties go
                // down; e.g. a release at 170 falls in 151–250, so the bar moves to 200 and the
                // scale becomes 1.25, while a release at exactly 50 goes to 0.
                int progress = seekBar.getProgress();
                if (progress <= 50) {
                    seekBar.setProgress(0,true);//小
                    FlyerApplication.THREAD_FONT_SIZE = 0.875f;
                } else if (progress <= 150) {//中  1
                    seekBar.setProgress(100,true);
                    FlyerApplication.THREAD_FONT_SIZE = 1f;
                } else if (progress <= 250) {//大
                    seekBar.setProgress(200,true);
                    FlyerApplication.THREAD_FONT_SIZE = 1.25f;
                } else {//最大
                    seekBar.setProgress(300,true);
                    FlyerApplication.THREAD_FONT_SIZE = 1.5f;
                }
                // changeTextColor reads the static, so it must run after the assignment above.
                FlyerApplication.getInstances().changeFontSize();
                changeTextColor();
                if (fontSize != null) {
                    fontSize.onSizeChange();
                }
            }
        });
        changeTextColor();
    }

    /**
     * The confirm label closes through this override, so the callback fires on that close even
     * when the size did not change.
     */
    @Override
    public void dismiss() {
        if (fontSize != null) {
            fontSize.onSizeChange();
        }
        super.dismiss();
    }

    /**
     * The label whose scale equals the current static gets app_bg_title, and the other three get
     * font_grey.
     */
    private void changeTextColor() {
        //最大
        tvLarge.setTextColor(FlyerApplication.THREAD_FONT_SIZE == 1.5f ? getResources().getColor(R.color.app_bg_title) : getResources().getColor(R.color.font_grey));
        //大
        tvBig.setTextColor(FlyerApplication.THREAD_FONT_SIZE == 1.25f ? getResources().getColor(R.color.app_bg_title) : getResources().getColor(R.color.font_grey));
        //中
        tvMid.setTextColor(FlyerApplication.THREAD_FONT_SIZE == 1f ? getResources().getColor(R.color.app_bg_title) : getResources().getColor(R.color.font_grey));
        //小
        tvSmall.setTextColor(FlyerApplication.THREAD_FONT_SIZE == 0.875f ? getResources().getColor(R.color.app_bg_title) : getResources().getColor(R.color.font_grey));
    }

    public interface FontSize {
        void onSizeChange();
    }
}
