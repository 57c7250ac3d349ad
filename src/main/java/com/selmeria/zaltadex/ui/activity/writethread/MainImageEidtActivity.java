/*
 * Shows a list of images in a pager and lets the user crop, rotate, flip or paint mosaic and blur
 * over the page on screen, then hands the edited list back to the caller. The list lives in the
 * static imageData, which start() fills before launching, and the field index tracks the visible
 * page, so every edit step reads and writes that page. changeEidtView switches between browsing
 * and editing: it animates the bars and seeds the crop or mosaic overlay with the bitmap already
 * shown on the page. A successful save goes through changeView, which puts the saved file's path
 * into the list, reloads the page and sets isEdit. The complete button passes the list to
 * jumpActivitySetResult, and the back key first leaves editing, then asks for confirmation if
 * anything was saved.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.manager.CacheFileManager;
import com.selmeria.zaltadex.ui.activity.image.BaseImageActivity;
import com.selmeria.zaltadex.utils.AnimationUtil;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.FlyLogCat;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.MosaicView;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MainImageEidtActivity extends BaseImageActivity {

    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.mosaicImageView)
    MosaicView mosaicImageView;



    /**
     * Set to true only by changeView after a saved edit; once it is true, onBackPressed shows a
     * confirmation dialog instead of leaving at once.
     */
    private boolean isEdit = false;

    /**
     * Shared between start() and the activity instead of going through the Intent. start() stores
     * the caller's own list reference, so changeView's set() calls change that caller-held list in
     * place.
     */
    public static ArrayList<String> imageData ;

    /**
     * 启动该Activity的入口
     *
     * @param activity    启动该Activity的Activity
     * @param imageData   要预览的图片地址列表
     * @param index       要预览的图片地址所在的位置索引
     * @param requestCode requestCode
     */
    public static void start(Activity activity, ArrayList<String> imageData, int index, int requestCode) {
        Intent intent = new Intent(activity, MainImageEidtActivity.class);
        // A null argument leaves whatever list an earlier call stored.
        if (imageData != null) {
            MainImageEidtActivity.imageData = imageData;
        }
        // Read back by initViewPager as the first page to show, with a default of 0.
        intent.putExtra("position", index);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_image_eidt);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind, because it uses viewPager and tvTitle through
        // changeTitleText.
        initViewPager();

        btnCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinalUtils.statisticalEvent(MainImageEidtActivity.this, "picEdit_crop_click");
                // Enters edit mode with the crop panel; the mosaic button below does the same with
                // the mosaic panel.
                changeEidtView(true, false);
            }
        });
        btnMosaic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinalUtils.statisticalEvent(MainImageEidtActivity.this, "picEdit_mosaic_click");
                changeEidtView(true, true);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle data = new Bundle();
                // The list sent back holds file paths in place of any entries that were edited and
                // saved.
                data.putStringArrayList("data",imageData);
                jumpActivitySetResult(data);
            }
        });




    }

    @OnClick({R.id.back1, R.id.back2, R.id.crop1, R.id.crop2})
    public void click(View v) {
        // Both back buttons leave edit mode but pass the current isEditMoasic, so the panel that
        // slid in is the one that slides out again. crop1 saves the crop and crop2 saves the
        // mosaic.
        switch (v.getId()) {
            case R.id.back1:
            case R.id.back2:
                changeEidtView(false, isEditMoasic);
                break;
            case R.id.crop1:
                saveCropImage();
                break;
            case R.id.crop2:
                saveMosaicImage();
                break;
        }
    }


    /**
     * Marks exactly one of the four ratio buttons as selected for type 1 to 4; any other value
     * clears all of them.
     */
    private void setSelector(int type) {
        btn1.dispatchSetSelected(type == 1);
        btn2.dispatchSetSelected(type == 2);
        btn3.dispatchSetSelected(type == 3);
        btn4.dispatchSetSelected(type == 4);
    }

    private void selectTv(int type) {
        btn11.dispatchSetSelected(type == 1);
        btn12.dispatchSetSelected(type == 2);
        btn13.dispatchSetSelected(type == 3);
    }

    @OnClick({R.id.image_rotate, R.id.image_flip, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4})
    public void cropClick(View v) {
        if (cropImageView == null) return;
        // The label stays empty for an id that is not handled and is then sent to the analytics
        // event as is.
        String type = "";
        switch (v.getId()) {
            case R.id.image_rotate:
                type = "旋转";
                // Each press turns the image a further 90 degrees.
                cropImageView.rotateImage(90);
                break;
            case R.id.image_flip:
                type = "翻转";
                cropImageView.flipImageHorizontally();
                break;
            case R.id.btn_1:
                type = "原始";
                // Removes the fixed ratio so the crop window can be resized freely.
                cropImageView.clearAspectRatio();
                setSelector(1);
                break;
            case R.id.btn_2:
                type = "1:1";
                cropImageView.setAspectRatio(1, 1);
                setSelector(2);
                break;
            case R.id.btn_3:
                type = "3:4";
                cropImageView.setAspectRatio(3, 4);
                setSelector(3);
                break;
            case R.id.btn_4:
                type = "4:3";
                cropImageView.setAspectRatio(4, 3);
                setSelector(4);
                break;
        }
        FinalUtils.statisticalEvent(this, "picEdit_cropType_click", "type", type);
    }

    @OnClick({R.id.btn_11, R.id.btn_12, R.id.btn_13})
    public void moasicClick(View v) {
        // Each case below also highlights its own button through selectTv.
        if (mosaicImageView == null) return;
        String type = "";
        switch (v.getId()) {
            case R.id.btn_11:
                type = "撤销";
                mosaicImageView.undo();
                selectTv(1);
                break;
            case R.id.btn_12:
                type = "马赛克";
                // Turning erase off means the next strokes paint the chosen effect.
                mosaicImageView.setErase(false);
                mosaicImageView.setEffect(MosaicView.Effect.GRID);
                selectTv(2);
                break;
            case R.id.btn_13:
                type = "毛玻璃";
                mosaicImageView.setErase(false);
                mosaicImageView.setEffect(MosaicView.Effect.BLUR);
                selectTv(3);
                break;
        }
        FinalUtils.statisticalEvent(this, "picEdit_mosaicType_click", "type", type);
    }

    /**
     * Default options. Unless outputUri is set elsewhere, each crop save goes to a new temp file
     * from getOutputUri.
     */
    CropImageOptions mOptions = new CropImageOptions();

    /**
     * 保存编辑图片
     */
    private void saveCropImage() {
        Uri uri = getOutputUri();
        // Saves in the background. The result comes back through the listener set in
        // initCropImage, which loads the saved image into the page and leaves edit mode.
        cropImageView.saveCroppedImageAsync(uri,
                mOptions.outputCompressFormat,
                mOptions.outputCompressQuality,
                mOptions.outputRequestWidth,
                mOptions.outputRequestHeight,
                mOptions.outputRequestSizeOptions);
    }

    /**
     * Get Android uri to save the cropped image into.<br>
     * Use the given in options or create a temp file.
     */
    protected Uri getOutputUri() {
        Uri outputUri = mOptions.outputUri;
        // Uri.EMPTY counts as no URI. The extension follows the format: JPEG gives ".jpg", PNG
        // gives ".png" and any other format gives ".webp". createTempFile adds a unique part after
        // the "cropped" prefix in the cache directory.
        if (outputUri == null || outputUri.equals(Uri.EMPTY)) {
            try {
                String ext =
                        mOptions.outputCompressFormat == Bitmap.CompressFormat.JPEG
                                ? ".jpg"
                                : mOptions.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
                outputUri = Uri.fromFile(File.createTempFile("cropped", ext, getCacheDir()));
            } catch (IOException e) {
                // Turned into an unchecked exception, so a failure to create the file ends the
                // click handler rather than being reported to the user.
                throw new RuntimeException("Failed to create temp file for output image", e);
            }
        }
        return outputUri;
    }

    /**
     * 保存马赛克图片
     */
    private void saveMosaicImage() {
        // Called from a click handler that already runs on the UI thread, so runOnUiThread runs
        // this at once and the save happens before the click returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Writes to the out path set in initMosaicImage; on failure the screen stays in
                // mosaic mode and only a log line is written.
                boolean isSave = mosaicImageView.save();
                if (isSave) {
                    // If the written file is missing, getImageStreamFromExternal returns null and
                    // changeView ignores it, but edit mode is still left.
                    changeView(getImageStreamFromExternal(mosaicImageView.getOutPath()));
                    changeEidtView(false, true);
                } else {
                    FlyLogCat.e("saveMosaicImage isSave Err");
                }
            }
        });
    }


    /**
     * 根据图片路径获取Uri，文件不存在时返回null
     */
    public static Uri getImageStreamFromExternal(String imageName) {
        File file = new File(imageName);
        if (file.exists()) {
            return Uri.fromFile(file);
        } else {
            return null;
        }
    }

    private void changeTitleText(int position) {
        // A list of 0 or 1 entries gets the fixed title. Otherwise the format resource gets a
        // 1-based position, so page 0 of 3 is passed as 1 and 3.
        if (imageData.size() <= 1) {
            WidgetUtils.setText(tvTitle, "编辑图片");
        } else {
            WidgetUtils.setText(tvTitle, String.format(getResources().getString(R.string.edit_image_list_title_text), position + 1, imageData.size()));
        }
    }

    // viewPager
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Reuses ImageTextListEditActivity's pager adapter, built on the views list below.
     */
    private ImageTextListEditActivity.PhotoListPagerAdapter adapter;
    /**
     * One inflated page per non-empty list entry; getCurrBitmap and changeView look up pages here
     * by index.
     */
    private List<View> views = new ArrayList<View>();
    /**
     * Replaced by the Intent's position in initViewPager and by each page change after that; it
     * keeps the value 1 only when the list is null or empty.
     */
    private int index = 1;

    /**
     * ViewPager
     */
    private void initViewPager() {
        // With no images, no pages or title are set up.
        if (imageData == null || imageData.size() == 0) return;
        index = getIntent().getIntExtra("position", 0);
        changeTitleText(index);
        views.clear();
        for (int i = 0; i < imageData.size(); i++) {
            String url = imageData.get(i);
            // Empty entries get no page.
            if (!TextUtils.isEmpty(url)) {
                View view = LayoutInflater.from(this).inflate(R.layout.picker_item_pager, null);
                if (url.startsWith("http")) {
                    int index = url.lastIndexOf("!");
                    if (index >= 0)
                        url = url.substring(0, index);
                }
                ImageView imageView = view.findViewById(R.id.iv_pager);
                GlideApp.with(imageView).load(url).error(R.drawable.post_def).into(imageView);
                TextView textView = view.findViewById(R.id.picker_item_pager_page);
                // The per-page number label is hidden; the title shows the position instead.
                textView.setVisibility(View.GONE);
                views.add(view);
            }
        }
        adapter = new ImageTextListEditActivity.PhotoListPagerAdapter(views);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps index on the visible page, so later crop, mosaic and save steps act on it.
                index = position;
                changeTitleText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A negative position from the Intent is clamped to the first page.
        if (index < 0) index = 0;
        viewPager.setCurrentItem(index);
    }


    // layout
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.ll_image_crop)
    LinearLayout ll_image_crop;
    @BindView(R.id.ll_image_mosaic)
    LinearLayout ll_image_mosaic;
    @BindView(R.id.btn_cut)
    LinearLayout btnCut;
    @BindView(R.id.btn_mosaic)
    LinearLayout btnMosaic;
    @BindView(R.id.layout_edit_all)
    LinearLayout layoutEditAll;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    @BindView(R.id.btn_1)
    LinearLayout btn1;
    @BindView(R.id.btn_2)
    LinearLayout btn2;
    @BindView(R.id.btn_3)
    LinearLayout btn3;
    @BindView(R.id.btn_4)
    LinearLayout btn4;
    @BindView(R.id.btn_11)
    LinearLayout btn11;
    @BindView(R.id.btn_12)
    LinearLayout btn12;
    @BindView(R.id.btn_13)
    LinearLayout btn13;

    /**
     * Stores both mode flags, then over 300 ms animates the top bar to 0 height while editing or
     * to 50dp when not, and the bottom area to 150dp or 100dp. isEditMoasic chooses the mosaic or
     * crop panel. Entering edit mode slides the main toolbar down, slides the chosen panel up and
     * loads its overlay. Leaving hides both overlays and reverses the slides.
     */
    private void changeEidtView(boolean isEditImage, boolean isEditMoasic) {
        this.isEditImage = isEditImage;
        this.isEditMoasic = isEditMoasic;
        AnimationUtil.with().sizeViewAnim(layoutTop, layoutTop.getWidth(), isEditImage ? 0 : DensityUtil.dip2px(50), 300);
        AnimationUtil.with().sizeViewAnim(bottomLayout, bottomLayout.getWidth(), DensityUtil.dip2px(isEditImage ? 150 : 100), 300);
        LinearLayout layout = null;
        if (isEditMoasic) {
            layout = ll_image_mosaic;
        } else {
            layout = ll_image_crop;
        }
        if (isEditImage) {
            AnimationUtil.with().moveToViewBottom(layoutEditAll, 300);
            AnimationUtil.with().bottomMoveToViewLocation(layout, 300);
            if (isEditMoasic) {
                initMosaicImage();
            } else {
                initCropImage();
            }
        } else {
            WidgetUtils.setVisible(cropImageView, false);
            WidgetUtils.setVisible(mosaicImageView, false);
            AnimationUtil.with().bottomMoveToViewLocation(layoutEditAll, 300);
            AnimationUtil.with().moveToViewBottom(layout, 300);
        }
    }

    /**
     * Read by onBackPressed and the back buttons, so leaving edit mode slides out the panel that
     * was shown.
     */
    private boolean isEditImage = false;
    private boolean isEditMoasic = false;

    /**
     * Takes the bitmap Glide put into the visible page. Any exception, such as a drawable that is
     * not a BitmapDrawable, a null drawable, or an index outside views, gives null.
     */
    private Bitmap getCurrBitmap() {
        try {
            ImageView ivPager = views.get(index).findViewById(R.id.iv_pager);
            BitmapDrawable bitmapDrawable = (BitmapDrawable) ivPager.getDrawable();
            return bitmapDrawable.getBitmap();
        } catch (Exception e) {
           return null;
        }
    }

    private void initCropImage() {
        WidgetUtils.setVisible(cropImageView, true);
        Bitmap currBitmap = getCurrBitmap();
        cropImageView.setImageBitmap(currBitmap);
        // Set again on each entry; a finished crop replaces the current page with the result and
        // leaves edit mode.
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                changeView(result.getUri());
                changeEidtView(false, false);
            }
        });
    }

    private void initMosaicImage() {
        String url = imageData.get(index);
        // For an http URL, getNewImagePath returns a name that starts with "/", so the path is the
        // save directory followed by "/a.jpg".
        String path = CacheFileManager.getSavePath() + getNewImagePath(url);
        // Clears strokes left from an earlier session before the new source bitmap is set.
        mosaicImageView.clear();
        mosaicImageView.setMode(MosaicView.Mode.PATH);
        mosaicImageView.setOutPath(path);
        mosaicImageView.setSrcPath(getCurrBitmap());
        WidgetUtils.setVisible(mosaicImageView, true);
    }

    @Override
    public void onBackPressed() {
        // The first back press while editing only leaves edit mode; after a saved edit the dialog
        // asks first; otherwise the default back runs.
        if (isEditImage) {
            changeEidtView(false, isEditMoasic);
        }else if (isEdit) {
            // The callback given here calls finish() without setting a result bundle, so the
            // edited list is not passed back this way.
            DialogUtils.textDialog(this, "退出将丢失当前页面编辑的全部内容", "", false, "继续编辑", "退出",null,()-> finish());
        } else {
            super.onBackPressed();
        }
    }

    private String getNewImagePath(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http") && url.contains("/")) {
            url = url.substring(url.lastIndexOf("/"));
            // 去掉图片地址末尾的样式后缀
            if (url.endsWith("!k")) {
                url = url.replace("!k", "");
            } else if (url.endsWith("!o")) {
                url = url.replace("!o", "");
            } else if (url.endsWith("!s")) {
                url = url.replace("!s", "");
            } else if (url.endsWith("!t")) {
                url = url.replace("!t", "");
            } else if (url.endsWith("!m")) {
                url = url.replace("!m", "");
            }
            return url;
        } else {
            return "new_mosaic" + System.currentTimeMillis() + ".png";
        }
    }

    private void changeView(Uri uri){
        // A null URI changes nothing and does not set isEdit.
        if (uri == null) return;
        ImageView ivPager = views.get(index).findViewById(R.id.iv_pager);
        try {
            // Goes from the Android Uri to a java.net.URI and then to a File, so the list stores a
            // plain absolute path; a syntax error is only logged, and the page is still marked
            // edited and reloaded.
            File fileUri = new File(new URI(uri.toString()));
            imageData.set(index,fileUri.getAbsolutePath());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        isEdit = true;
        GlideApp.with(ivPager).load(uri).error(R.drawable.post_def).into(ivPager);
    }
}
