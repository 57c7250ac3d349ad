/*
 * Full-screen viewer for one image URL passed as the "image_url" extra, with back, save and share
 * buttons. Save and share both go through BaseImageActivity.checkPermission, which stores the URL
 * and carries on once storage permission is granted.
 */
package com.selmeria.zaltadex.ui.activity.image;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.FlyTextView;
import com.selmeria.zaltadex.ui.controls.TouchImageView;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

public class BigImageActivity extends BaseImageActivity {
    @BindView(R.id.tiv_image)
    TouchImageView tivImage;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.report)
    FlyTextView report;
    @BindView(R.id.layoutTop)
    RelativeLayout layoutTop;
    @BindView(R.id.imageName)
    FlyTextView imageName;
    @BindView(R.id.imageDes)
    TextView imageDes;
    @BindView(R.id.saveBtn)
    FlyTextView saveBtn;
    @BindView(R.id.shareBtn)
    FlyTextView shareBtn;
    @BindView(R.id.layoutBottom)
    LinearLayout layoutBottom;
    private String mImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before the content view is created, so the layout starts
        // without the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        // Binding has to follow setContentView, since the generated binder looks the views up in
        // the decor view.
        ButterKnife.bind(this);
        // A missing extra leaves mImageUrl null, and save and share then stop at
        // onPermissionGranted's empty-URL check.
        mImageUrl = getIntent().getStringExtra("image_url");
        GlideAppUtils.displayImageFitCenter(tivImage,mImageUrl, R.drawable.def_logo);
    }

    @OnClick({R.id.back, R.id.saveBtn, R.id.shareBtn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.shareBtn:
                // true selects the share dialog; false below selects the download.
                checkPermission(true, mImageUrl);
                break;
            case R.id.saveBtn:
                checkPermission(false, mImageUrl);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
