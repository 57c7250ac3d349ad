/*
 * Builds the About screen: onCreate inflates the layout, sets the toolbar title and back action,
 * shows the version, and gives every row a click listener with one of three outcomes. Link rows
 * pass a URL to SystemWebActivity through openWebView under the extra key "url". The rate row
 * looks for an installed app-store package in an order that depends on the ROM. Account rows copy
 * a handle to the clipboard and show a dialog whose callback launches the matching app through
 * openWechat or openApp. Each view is looked up just before its listener is attached, so each
 * findViewById must come before its setOnClickListener.
 */
package com.selmeria.zaltadex.ui.activity.system;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.IntentTools;
import com.selmeria.zaltadex.utils.tools.RomUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.utils.tools.Tools;

public class AboutUsActivity extends BaseActivity {
    private ToolBar                toolBar;
    /**
     * These rows and labels are assigned and given listeners in onCreate, and nothing else in the
     * class reads them afterwards.
     */
    private LinearLayout           llOfficeWeb, llCommentUs, llWx1, llWx2, llWxVideo, llSinaWeibo, llSinaVideo;
    private LinearLayout           llZH, llXHS, llBJH, llTT, llDY, llKS, llBILI;
    private TextView               tvBA, tvPrivate, tvService, tvVersion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        toolBar = findViewById(R.id.toolbar);
        toolBar.setTitle(getString(R.string.title_name_about_us));
        toolBar.setLeftClickListener(view-> finish());
        llOfficeWeb = findViewById(R.id.ll_office_web);
        llCommentUs = findViewById(R.id.ll_comment_us);
        tvService = findViewById(R.id.tv_server_agreement);
        tvPrivate = findViewById(R.id.tv_private_agreement);
        tvVersion = findViewById(R.id.about_version_text);
        tvBA = findViewById(R.id.tv_ba);
        // The label is "V" followed by Tools.getVersion; a version name of 2.3.1, for example, is
        // shown as V2.3.1.
        tvVersion.setText(String.format("V%s", Tools.getVersion(this)));
        tvBA.setOnClickListener(view -> {
            openWebView("https://beian.miit.gov.cn/");
        });
        llOfficeWeb.setOnClickListener(view -> {
            openWebView("https://www.travelclub.example");
        });
        // The rating request goes to the first store package found installed, checked in a fixed
        // order. The web ticket page is the fallback when none of them is installed. The order
        // depends on what RomUtil reports, so each ROM family has a different store at the head of
        // the list.
        llCommentUs.setOnClickListener(view -> {
            if (RomUtil.isEmui()) {
                if (IntentTools.isAppInstalled(AboutUsActivity.this, "com.huawei.appmarket")) {
                    IntentTools.toTencentDownloaderAPP(AboutUsActivity.this, "com.huawei.appmarket");
                } else if (IntentTools.isAppInstalled(AboutUsActivity.this, "com.tencent.android.qqdownloader")) {
                    IntentTools.toTencentDownloaderAPP(AboutUsActivity.this, "com.tencent.android.qqdownloader");
                } else if (IntentTools.isAppInstalled(AboutUsActivity.this, "com.baidu.appsearch")) {
                    IntentTools.toTencentDownloaderAPP(AboutUsActivity.this, "com.baidu.appsearch");
                } else {
                    // The same fallback URL appears in all three branches, so a change must be
                    // made in each of them.
                    AboutUsActivity.this.jumpWebActivity("https://www.travelclub.example/plugin.php?id=ticket&mod=add&type=8&mobile=2");
                }
            } else if (RomUtil.isMiui()) {
                if (IntentTools.isAppInstalled(AboutUsActivity.this, "com.xiaomi.market")) {
                    IntentTools.toTencentDownloaderAPP(AboutUsActivity.this, "com.xiaomi.market");
                } else if (IntentTools.isAppInstalled(AboutUsActivity.this, "com.tencent.android.qqdownloader")) {
                    IntentTools.toTencentDownloaderAPP(AboutUsActivity.this, "com.tencent.android.qqdownloader");
                } else if (IntentTools.isAppInstalled(AboutUsActivity.this, "com.baidu.appsearch")) {
                    IntentTools.toTencentDownloaderAPP(AboutUsActivity.this, "com.baidu.appsearch");
                } else {
                    AboutUsActivity.this.jumpWebActivity("https://www.travelclub.example/plugin.php?id=ticket&mod=add&type=8&mobile=2");
                }
            } else {
                if (IntentTools.isAppInstalled(AboutUsActivity.this, "com.xiaomi.market")) {
                    IntentTools.toTencentDownloaderAPP(AboutUsActivity.this, "com.xiaomi.market");
                } else if (IntentTools.isAppInstalled(AboutUsActivity.this, "com.huawei.appmarket")) {
                    IntentTools.toTencentDownloaderAPP(AboutUsActivity.this, "com.huawei.appmarket");
                } else if (IntentTools.isAppInstalled(AboutUsActivity.this, "com.tencent.android.qqdownloader")) {
                    IntentTools.toTencentDownloaderAPP(AboutUsActivity.this, "com.tencent.android.qqdownloader");
                } else if (IntentTools.isAppInstalled(AboutUsActivity.this, "com.baidu.appsearch")) {
                    IntentTools.toTencentDownloaderAPP(AboutUsActivity.this, "com.baidu.appsearch");
                } else {
                    AboutUsActivity.this.jumpWebActivity("https://www.travelclub.example/plugin.php?id=ticket&mod=add&type=8&mobile=2");
                }
            }
        });
        // The agreement links use the same "url" extra as openWebView but build the intent inline.
        // Their addresses come from HttpUrlUtils.HtmlUrl constants.
        tvService.setOnClickListener(view -> {
            Intent intent = new Intent(this, SystemWebActivity.class);
            intent.putExtra("url", HttpUrlUtils.HtmlUrl.FLYER_PROTOCOL);
            AboutUsActivity.this.startActivity(intent);
        });
        tvPrivate.setOnClickListener(view -> {
            Intent intent = new Intent(this, SystemWebActivity.class);
            intent.putExtra("url", HttpUrlUtils.HtmlUrl.FLYER_PRIVACY);
            AboutUsActivity.this.startActivity(intent);
        });
        llWx1 = findViewById(R.id.ll_wx_1);
        llWx2 = findViewById(R.id.ll_wx_2);
        llWxVideo = findViewById(R.id.ll_vx_video);
        // Each account row copies its handle through copyTextNoToast and then shows a dialog. The
        // callback passed after the button labels calls openWechat.
        llWx1.setOnClickListener(view -> {
            StringTools.copyTextNoToast("travelclub_official");
            DialogUtils.textDialog(this, "提示", "已复制微信号travelclub_official，请打开微信搜索并关注", false, "打开微信", "知道了", ()->{openWechat();}, null);
        });
        llWx2.setOnClickListener(view -> {
            StringTools.copyTextNoToast("travelclub_trip");
            DialogUtils.textDialog(this, "提示", "已复制微信号travelclub_trip，请打开微信搜索并关注", false, "打开微信", "知道了", ()->{openWechat();}, null);
        });
        // This video-channel row copies the same handle as llWx1 but shows a different message.
        llWxVideo.setOnClickListener(view -> {
            StringTools.copyTextNoToast("travelclub_official");
            DialogUtils.textDialog(this, "提示", "已复制视频号旅行家travelclub_official，请打开微信搜索并关注", false, "打开微信", "知道了", ()->{openWechat();}, null);
        });

        llSinaWeibo = findViewById(R.id.ll_sina_weibo);
        llSinaVideo = findViewById(R.id.ll_sina_video);
        llSinaWeibo.setOnClickListener(view -> {
            openWebView("https://weibo.com/p/1006061000000004/home?from=page_100606&mod=TAB&is_all=1#place");
        });
        llSinaVideo.setOnClickListener(view -> {
            openWebView("https://weibo.com/1000000003/profile?rightmod=1&wvr=6&mod=personinfo");
        });

        llZH = findViewById(R.id.ll_zh);
        llXHS = findViewById(R.id.ll_xhs);
        llBJH = findViewById(R.id.ll_bjh);
        llTT = findViewById(R.id.ll_tt);
        llZH.setOnClickListener(view -> {
            openWebView("https://www.zhihu.com/org/travelclub-org");
        });
        llXHS.setOnClickListener(view -> {
            openWebView("https://www.xiaohongshu.com/user/profile/000000000000000000000001");
        });
        llBJH.setOnClickListener(view -> {
            openWebView("https://author.baidu.com/home/1000000000000006");
        });
        llTT.setOnClickListener(view -> {
            openWebView("https://profile.zjurl.cn/rogue/ugc/profile/?user_id=1000000005");
        });
        llDY = findViewById(R.id.ll_dy);
        llKS = findViewById(R.id.ll_ks);
        llBILI = findViewById(R.id.ll_bili);
        // These rows follow the same copy-then-dialog pattern. Their callbacks launch by package
        // name through openApp instead of a fixed component.
        llDY.setOnClickListener(view -> {
            StringTools.copyTextNoToast("travelclub_official");
            DialogUtils.textDialog(this, "提示", "已复制抖音号travelclub_official，请打开抖音搜索并关注", false, "打开抖音", "知道了", ()->{openApp("com.ss.android.ugc.aweme");}, null);
        });
        llKS.setOnClickListener(view -> {
            StringTools.copyTextNoToast("1000000001");
            DialogUtils.textDialog(this, "提示", "已复制快手号1000000001，请打开快手搜索并关注", false, "打开快手", "知道了", ()->{openApp("com.smile.gifmaker");}, null);
        });
        llBILI.setOnClickListener(view -> {
            StringTools.copyTextNoToast("1000000002");
            DialogUtils.textDialog(this, "提示", "已复制哔哩哔哩id 1000000002，请打开哔哩哔哩搜索并关注", false, "打开哔哩哔哩", "知道了", ()->{openApp("tv.danmaku.bili");}, null);
        });
    }

    /**
     * Installation is checked first with IntentTools.isAppInstalled. The package's launcher entry
     * is then fetched from PackageManager and started with NEW_TASK. A missing package only
     * produces a toast.
     */
    private void openApp(String packageName) {
        if (IntentTools.isAppInstalled(AboutUsActivity.this, packageName)) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchIntent);
        } else {
            ToastUtils.showToast("检查到您手机没有安装抖音，请安装后使用该功能");
        }

    }

    /**
     * Most link rows on this screen go through here, so SystemWebActivity must read the address
     * from the "url" extra.
     */
    private void openWebView(String url) {
        Intent intent = new Intent(this, SystemWebActivity.class);
        intent.putExtra("url", url);
        this.startActivity(intent);
    }

    /**
     * Starts the messaging app by explicit component, using ACTION_MAIN and the launcher category,
     * instead of a package lookup. A missing app therefore shows up as ActivityNotFoundException,
     * which is caught below and turned into a toast.
     */
    private void openWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
}
