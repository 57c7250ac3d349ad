/*
 * Shows a centred dialog congratulating the user on a finished daily task and its reward, then
 * shows one native ad from the com.qq.e SDK inside the same dialog once the reward button is
 * pressed. An ad request starts in onCreate through DspADDataManager with this fragment as
 * listener, and onADLoaded only stores the first ad in adData. onCreateView reads the task id and
 * reward text from the arguments, binds the views and fills them through setData, hiding the ad
 * container. Pressing next calls the NextListener, changes the title, hides the button and passes
 * adData to bindADView, which for video ads waits for caching before showAD binds the ad. The
 * close views dismiss either the whole dialog or only the ad.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.manager.DspADDataManager;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class UserCompleteTaskDialog extends DialogFragment implements NativeADUnifiedListener {
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, so the bound
     * view fields are usable only between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.close)
    ImageView close;

    /**
     * Read from the "id" argument, compared as text with "123", "138" and "137" to pick the title
     * and the statistics type, and passed back unchanged to NextListener.next.
     */
    private String taskId;
    /**
     * Reward amount from the "data" argument, inserted as-is into the orange HTML fragment of
     * desc.
     */
    private String rewardStr;

    /**
     * When null, pressing next only logs the click event: the dialog stays unchanged and no ad is
     * shown.
     */
    private NextListener mNextListener = null;

    /**
     * Set by onADLoaded to the first ad of the batch; stays null if loading fails, returns nothing
     * or has not finished when next is pressed, and bindADView then returns at once.
     */
    NativeUnifiedADData adData;
    private NativeAdContainer mADContainer;
    private View flAdv;
    private ImageView advImg;
    private MediaView gdtMediaView;
    private ImageView advClose;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_CustomDialog);

        // Loading starts before any view exists; the callback only stores the result, and display
        // waits for the next click.
        initADManager();

    }

    /**
     * Display entry point after the reward click; a null ad is ignored, so the container is shown
     * empty when no ad has arrived.
     */
    private void bindADView(NativeUnifiedADData adItem) {
        if (adItem == null) {

            return;
        }
        // 2 = 视频类型广告，先预加载视频
        if (adItem.getAdPatternType() == 2) {
            // For video ads nothing is shown until caching succeeds; if caching fails, or ends
            // after the dialog was closed, the ad is never bound.
            adItem.preloadVideo(new VideoPreloadListener() {
                @Override
                public void onVideoCached() {
                    if (getActivity() == null) {
                        return;
                    }
                    showAD(adItem);
                }

                @Override
                public void onVideoCacheFailed(int i, String s) {

                }
            });
        } else {
            showAD(adItem);
        }
    }

    /**
     * Makes the container visible, registers advImg as the only clickable view, then picks video
     * or picture display by the same pattern type 2 that bindADView checks; the picture is loaded
     * in both cases, even though advImg is hidden for video.
     */
    private void showAD(NativeUnifiedADData adItem) {
        WidgetUtils.setVisible(mADContainer, true);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(advImg);
        adItem.bindAdToView(getContext(), mADContainer, new FrameLayout.LayoutParams(0, 0), clickableViews);
        adItem.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {//广告展示

            }

            @Override
            public void onADClicked() {//广告被点击

            }

            @Override
            public void onADError(AdError adError) {//广告出错

            }

            @Override
            public void onADStatusChanged() {//广告状态变更
            }
        });

        if (adItem.getAdPatternType() == 2) {//视频类型广告
            advImg.setVisibility(View.GONE);
            gdtMediaView.setVisibility(View.VISIBLE);
            // The null second argument passes no video options, and every media callback is empty,
            // so playback state is not tracked here.
            adItem.bindMediaView(gdtMediaView, null, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int i) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onVideoError(AdError adError) {

                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {

                }
            });
        } else {
            gdtMediaView.setVisibility(View.GONE);
            advImg.setVisibility(View.VISIBLE);
        }
        // Glide resizes the image to the ad's reported picture width and height and centre-crops
        // it into advImg.
        GlideApp.with(getActivity()).load(adItem.getImgUrl()).override(adItem.getPictureWidth(), adItem.getPictureHeight()).centerCrop().into(advImg);
    }


    /**
     * Must be set before the user presses next, because it decides whether that click switches the
     * dialog into its ad state.
     */
    public void setNextListener(NextListener listener) {
        this.mNextListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // A fully transparent window background lets the layout's own shape show instead of the
        // theme's frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        int mScreenWidth;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog is 52 dp narrower than the screen, 26 dp on each side when centred; for
        // example, a 1080-pixel screen on which dip2px(52) gives 156 yields a 924-pixel dialog,
        // and its height follows the content.
        lp.width = mScreenWidth - DensityUtil.dip2px(52);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }



    private void initADManager() {
        // Results arrive on this fragment's onADLoaded or onNoAD.
        DspADDataManager.getInstance().loadAdData(getActivity(), "YOUR_GDT_POS_ID", 1, this);
    }


    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        Log.e("DspAD", "YOUR_GDT_POS_ID:on AD Loaded");
        // A null or empty batch leaves adData as it was.
        if (list == null || list.size() == 0) {
            return;
        }
        adData = list.get(0);

    }

    @Override
    public void onNoAD(AdError adError) {
        Log.e("DspAD", "YOUR_GDT_POS_ID:onNoAD:" + adError.getErrorMsg());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_complete_task, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Without arguments, taskId and rewardStr stay null, so no title matches and setData shows
        // an empty title.
        if (getArguments() != null) {
            taskId = getArguments().getString("id");
            rewardStr = getArguments().getString("data");
        }

//        广告部分
        mADContainer = view.findViewById(R.id.adv_container);
        // The ad views are looked up by hand rather than as ButterKnife fields, so unbind does not
        // clear them.
        advImg = view.findViewById(R.id.adv_img);
        flAdv = view.findViewById(R.id.fl_adv);
        gdtMediaView = view.findViewById(R.id.gdt_media_view);
        advClose = view.findViewById(R.id.advClose);
        WidgetUtils.setVisible(advClose, false);
        if (advClose != null) {
            // The ad close button starts hidden; its listener hides the container and destroys
            // adData, but the field still refers to the destroyed ad afterwards.
            advClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WidgetUtils.setVisible(mADContainer, false);

                    if (adData != null) {
                        adData.destroy();
                    }
                }
            });
        }
        // Must run after the bind and the ad-view lookups, because setData writes to title, desc
        // and next and hides mADContainer.
        initView();


        return view;
    }

    @OnClick({R.id.next, R.id.close})
    public void onClike(View view) {

        // Statistics type: task id "123" gives 1, "138" gives 2 and "137" gives 3; any other id,
        // null included, also gives 1.
        int type = 1;
        if (TextUtils.equals(String.valueOf(123), taskId)) {
            type = 1;
        } else if (TextUtils.equals(String.valueOf(138), taskId)) {
            type = 2;
        } else if (TextUtils.equals(String.valueOf(137), taskId)) {
            type = 3;
        }

        // Close dismisses at once; next keeps the dialog open and turns it into the reward-claimed
        // state with the ad, but only when a listener is set.
        if (view.getId() == R.id.close) {
            FinalUtils.statisticalEvent(getActivity(), "notedetail_dailyTaskPop_close", "type", String.valueOf(type));
            dismiss();
        } else {
            FinalUtils.statisticalEvent(getActivity(), "notedetail_dailyTaskPop_click", "type", String.valueOf(type));

            if (mNextListener != null) {
                // The listener is told before the ad state is drawn; hiding next removes the only
                // control that reaches this branch again.
                mNextListener.next(taskId);

                WidgetUtils.setVisible(next, false);
                WidgetUtils.setVisible(mADContainer, true);
                WidgetUtils.setText(title, "领取奖励成功！");
                bindADView(adData);
            }
        }
    }

    private void initView() {
        setData();
    }

    /**
     * Same id mapping as onClike: "123" is answering three help posts, "138" sending three flowers
     * and "137" sharing three articles; other ids leave the title blank.
     */
    private void setData() {
        next.setText("领取奖励");
        String titleText = "";
        if (TextUtils.equals(String.valueOf(123), taskId)) {
            titleText = "恭喜，回答3个求助帖成功！";
        } else if (TextUtils.equals(String.valueOf(138), taskId)) {
            titleText = "恭喜，送出3朵鲜花成功！";
        } else if (TextUtils.equals(String.valueOf(137), taskId)) {
            titleText = "恭喜，分享3篇好文成功！";
        }
        title.setText(titleText);
        String reward = rewardStr;

        WidgetUtils.setVisible(mADContainer, false);
        // The reward appears as an orange "+amount" followed by the prestige label; for example,
        // rewardStr "20" renders +20 in orange.
        WidgetUtils.setTextHtml(desc, "<font color=\"#FF7800\">+" + reward + "</font>威望");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields and click listeners; a second unbind on the same binding
        // throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Callback for the next button; it receives the task id string taken from the arguments.
     */
    public interface NextListener {
        public void next(String id);
    }
}
