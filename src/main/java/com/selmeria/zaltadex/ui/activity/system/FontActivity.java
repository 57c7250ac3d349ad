/*
 * Previews and sets the global text scale with a seek bar. While the user drags, changeTextSize
 * resizes the preview text continuously. On release, the bar snaps to one of four stops (0, 100,
 * 200 or 300). The matching scale is written to FlyerApplication.THREAD_FONT_SIZE, an analytics
 * event is logged, the stop labels are recoloured, and the application's changeFontSize is called.
 * onCreate maps the current scale back to a stop, so scale values and stop positions must stay in
 * step across onStopTrackingTouch, initialProgress, changeTextSize and changeTextColor.
 */
package com.selmeria.zaltadex.ui.activity.system;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.WidgetUtils;

public class FontActivity extends BaseActivity {
    private AppCompatSeekBar        seekbar;
    private TextView                text, tvLarge, tvBig, tvMid, tvSmall;
    private ToolBar                 toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);
        seekbar = findViewById(R.id.seekbar);
        text = findViewById(R.id.text);
        toolbar = findViewById(R.id.toolbar);
        tvLarge = findViewById(R.id.tv_large);
        tvBig = findViewById(R.id.tv_big);
        tvMid = findViewById(R.id.tv_mid);
        tvSmall = findViewById(R.id.tv_small);
        toolbar.setLeftClickListener(view -> onBackPressed());
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // The thresholds sit halfway between stops. For example, a release at 180 falls in
                // 151–250, so the bar snaps to 200 and the scale becomes 1.25, logged as "L".
                if (progress <= 50) {
                    seekBar.setProgress(0, true);
                    FlyerApplication.THREAD_FONT_SIZE = 0.875f;
                    FinalUtils.statisticalEvent(FontActivity.this, "setting_textSize_change", "type",  "S");
                } else if (progress <= 150) {
                    seekBar.setProgress(100, true);
                    FlyerApplication.THREAD_FONT_SIZE = 1f;
                    FinalUtils.statisticalEvent(FontActivity.this, "setting_textSize_change", "type",  "M");
                } else if (progress <= 250) {
                    seekBar.setProgress(200, true);
                    FlyerApplication.THREAD_FONT_SIZE = 1.25f;
                    FinalUtils.statisticalEvent(FontActivity.this, "setting_textSize_change", "type",  "L");
                } else {
                    seekBar.setProgress(300, true);
                    FlyerApplication.THREAD_FONT_SIZE = 1.5f;
                    FinalUtils.statisticalEvent(FontActivity.this, "setting_textSize_change", "type",  "XL");
                }
                // The snapped progress is read back so the preview matches the committed stop
                // exactly.
                changeTextSize(seekBar.getProgress());
                changeTextColor();
                // This call comes only after THREAD_FONT_SIZE holds the new value.
                FlyerApplication.getInstances().changeFontSize();
            }
        });
        // The exact float comparisons match the literals assigned in onStopTrackingTouch. Any
        // other value, 1f included, maps to stop 100.
        int initialProgress = FlyerApplication.THREAD_FONT_SIZE == 0.875f ? 0
                : FlyerApplication.THREAD_FONT_SIZE == 1.25f ? 200
                : FlyerApplication.THREAD_FONT_SIZE == 1.5f ? 300 : 100;
        // Any exception from setProgress is printed, and onCreate still goes on to colour the
        // labels.
        try {
            seekbar.setProgress(initialProgress, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        changeTextColor();
    }

    /**
     * The scale is piecewise linear between stops: 0–100 spans 0.875–1, 100–200 spans 1–1.25, and
     * above 200 it grows by 0.25 per 100. For example, progress 150 gives 1 + 0.25 × 0.5 = 1.125,
     * so the preview is 16 × 1.125 = 18 dp; progress 300 gives 1.5, or 24 dp. The starting value
     * of 1.25f is overwritten on every path.
     */
    private void changeTextSize(int progress) {
        float size = 1.25f;
        if (progress == 0) {
            size = 0.875f;
        } else if (progress < 100) {
            size = 0.875f + 0.125f * progress * 1.0f / 100;
        } else if (progress == 100) {
            size = 1f;
        } else if (progress < 200) {
            size = 1f + 0.25f * (progress - 100) * 1.0f / 100;
        } else if (progress == 200) {
            size = 1.25f;
        } else {
            size = 1.25f + 0.25f * (progress - 200) * 1.0f / 100;
        }
        WidgetUtils.setTextDPSize(text, 16 * size);
    }

    /**
     * Shows the label for the committed scale in app_bg_title and the others in grey. It reads
     * THREAD_FONT_SIZE rather than the bar, so during a drag the highlight stays on the last
     * committed stop.
     */
    private void changeTextColor() {
        tvLarge.setTextColor(FlyerApplication.THREAD_FONT_SIZE == 1.5f ? getResources().getColor(R.color.app_bg_title, this.getTheme())
                : getResources().getColor(R.color.font_grey, this.getTheme()));
        tvBig.setTextColor(FlyerApplication.THREAD_FONT_SIZE == 1.25f ? getResources().getColor(R.color.app_bg_title, this.getTheme())
                : getResources().getColor(R.color.font_grey, this.getTheme()));
        tvMid.setTextColor(FlyerApplication.THREAD_FONT_SIZE == 1f ? getResources().getColor(R.color.app_bg_title, this.getTheme())
                : getResources().getColor(R.color.font_grey, this.getTheme()));
        tvSmall.setTextColor(FlyerApplication.THREAD_FONT_SIZE == 0.875f ? getResources().getColor(R.color.app_bg_title, this.getTheme())
                : getResources().getColor(R.color.font_grey, this.getTheme()));
    }
}
