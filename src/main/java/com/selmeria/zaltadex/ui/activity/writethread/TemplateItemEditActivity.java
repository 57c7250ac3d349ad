/*
 * Edits one paragraph of a template post: a rich-text field plus a drag-sortable list of image,
 * text and video entries, handed back to the caller inside a serializable TableInfo. initDatas
 * reads the TableInfo and the display flags from the launching Intent and fills both tuwenInfoList
 * and the editor. initView then binds an adapter over that same list. Album picks, sub-screen
 * results (dispatched by request code in onActivityResult) and the onEventMainThread handlers all
 * change tuwenInfoList and then call refreshTuwenView, which writes the list back into tableInfo
 * and redraws it. Leaving through back or preview stores the editor content as Gson JSON in
 * tableInfo; the delete menu stores plain text and an edit_type flag.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.TemplateItemEditAdapter;
import com.selmeria.zaltadex.base.AlbumSelectorable;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.model.ImageTextBean;
import com.selmeria.zaltadex.model.ImageUrlBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.TemplatePostBean;
import com.selmeria.zaltadex.model.entity.CloseEvent;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.richedit.AddLinkDialog;
import com.selmeria.zaltadex.richedit.FontPopupWindow;
import com.selmeria.zaltadex.ui.activity.video.DeleteVideoActivity;
import com.selmeria.zaltadex.fragment.LookFragment;
import com.selmeria.zaltadex.ui.popupwindow.BottomListPopupWindow;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.utils.tools.ViewTools;
import com.selmeria.zaltadex.video.VideoCoverActivity;
import com.selmeria.zaltadex.video.VideoInfo;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.AlbumFile;
import com.elririx.richeditor.RichEditText;
import com.elririx.richeditor.callback.LinkSpanClickListener;
import com.elririx.richeditor.callback.TextCursorChangeListener;
import com.elririx.richeditor.model.RichEditorBlock;
import com.elririx.richeditor.model.StyleBtnVm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * Shares tuwenInfoList, tableInfo and the editor view across every callback, so any path that
 * adds, removes or edits an entry must end with refreshTuwenView to keep tableInfo and the list
 * view in step.
 */
public class TemplateItemEditActivity extends BasePostActivity implements View.OnTouchListener {
    /**
     * 编辑视频文字
     */
    public static final int REQUESTCODE_EDIT_VIDEO_TEXT = 12;
    /**
     * Request code that videoClick uses to open DeleteVideoActivity; onActivityResult routes it to
     * activityResultDeleteVideo.
     */
    public static final int REQUEST_DELETE_VIDEO = 10;
    /**
     * Request code that editVideoCover uses to open VideoCoverActivity; onActivityResult routes it
     * to activityResultEditCoverVideo.
     */
    public static final int REQUEST_COVER_VIDEO = 11;
    @BindView(R.id.write_thread_location_name)
    TextView writeThreadLocationName;
    @BindView(R.id.upload_img_text)
    TextView uploadImgText;
    @BindView(R.id.upload_img_layout)
    LinearLayout uploadImgLayout;
    private TemplateItemEditAdapter templateItemEditAdapter;
    @BindView(R.id.img_back)
    ImageView toolbarLeft;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.write_tips)
    TextView writeTips;
    @BindView(R.id.rl_tips)
    View rlTips;
    @BindView(R.id.iv_tips_close)
    ImageView ivTipsClose;
    @BindView(R.id.del_location_btn)
    ImageView delLocationBtn;
    @BindView(R.id.del_location_btn_line)
    View delLocationBtnLine;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.write_thread_content)
    RichEditText writeThreadContent;
    @BindView(R.id.keyboard)
    ImageView keyboardView;
    @BindView(R.id.add_text)
    ImageView addText;
    @BindView(R.id.video_img)
    ImageView videoImg;
    @BindView(R.id.menu_del)
    View menuDel;
    /**
     * 是否显示提示
     */
    private boolean isShowTips;
    /**
     * 话题名称
     */
    public String topicName;
    /**
     * Public fields that the shown code never reads or writes.
     */
    public String typeid;
    public String fid1;
    public String fid2;
    public String fid3;
    public String name1;
    public String name2;
    public String name3;
    @BindView(R.id.write_thread_topic_name)
    TextView writeThreadTopicName;
    @BindView(R.id.choose_look_img)
    ImageView chooseLookImg;
    @BindView(R.id.chat_biaoqing_layout)
    View biaoqingView;
    @BindView(R.id.write_major_preview)
    TextView writeMajorPreview;
    /**
     * Entries of the paragraph. The same list object is passed to the adapter and to
     * tableInfo.setTableInfos, so changes made here show up in both. The code treats type 1 as an
     * image, 2 as a text block and 3 as a video.
     */
    private List<TuwenInfo> tuwenInfoList = new ArrayList<>();
    /**
     * When true, add_img, video_img and imgClick return without doing anything; tapping
     * write_major_preview resets it to false before leaving.
     */
    public boolean isEditModle = false;

    FontPopupWindow fontPopupWindow;
    private Vibrator mVibrator;

    /**
     * Gate for onEventMainThread(SmileyBean); it starts as true and no shown code changes it.
     */
    private boolean emojiEdit = true;

    /**
     * Called by the editor's cursor listener with the style types at the cursor, so the bold
     * button mirrors the text under it. A null or empty style string counts as not bold; any
     * string containing "bold" counts as bold.
     */
    private void changeBottomImage(String styleType) {

        boolean isSelect = !TextUtils.isEmpty(styleType) && styleType.contains("bold");
        fontPopupWindow.upBoldStatus(isSelect);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initDatas, initView and the listeners below, because
        // they all touch the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_item_edit);
        ButterKnife.bind(this);
        setKeyboard(false);

        mVibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager already holds the restored emoji
        // fragment under this tag, so it is added only when the lookup misses. This keeps a second
        // copy out of chat_biaoqing_layout.
        if (fragmentManager.findFragmentByTag("lookFragment") == null) {
            LookFragment fragment = new LookFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.chat_biaoqing_layout, fragment, "lookFragment");
            transaction.commit();
        }

        // initDatas fills tuwenInfoList and sets the editor content. initView then builds the
        // adapter over that list and calls refreshTuwenView to copy the list back into tableInfo.
        initDatas();
        initView();
        initkeyboardListener();
        showInput();
        // 设置哪些style类型按钮需要显示
        writeThreadContent.initStyleButton(new StyleBtnVm.Builder()
                .setType("bold")
                .build());

        writeThreadContent.setTextCursorChangeListener(new TextCursorChangeListener() {
            @Override
            public void changeStatus(String styleType) {
                changeBottomImage(styleType);
            }
        });
        writeThreadContent.setLinkSpanClickListener(new LinkSpanClickListener() {
            @Override
            public void clickLink(int iOffset, String text, String linkUrl) {
                // Tapping an existing link opens the link dialog prefilled with its text and URL.
                // On confirm, the link span at iOffset is rewritten in place rather than a new one
                // being inserted.
                new AddLinkDialog.Builder(TemplateItemEditActivity.this)
                        .setLinkInfo(text, linkUrl)
                        .setOnClickStringListener((linkText, linkTextUrl) -> {

                            // 修改插入的链接节点信息
                            writeThreadContent.getRichUtils()
                                    .changeLinkinfo(iOffset, linkTextUrl, linkText);

                        }).create().show();
            }
        });

        fontPopupWindow = new FontPopupWindow(this);
        fontPopupWindow.setFontTypeLister(new FontPopupWindow.FontTypeLister() {
            @Override
            public void clickBold(boolean isBold) {
                // Each toolbar action logs post_txtFormatType_cilck with a type code: "1" when
                // bold is turned on, "4" when it is turned off, "2" for a link, "3" for at. The
                // typeid comes from getUmType.
                Map<String, String> parmas = new HashMap<>();
                parmas.put("type", isBold ? "1" : "4");
                parmas.put("typeid", String.valueOf(getUmType()));
                FinalUtils.statisticalEvent(TemplateItemEditActivity.this, "post_txtFormatType_cilck",
                        parmas);
                writeThreadContent.getRichUtils()
                        .toggleStyleFromClickBtn("bold");

            }

            @Override
            public void clickLink() {
                Map<String, String> parmas = new HashMap<>();
                parmas.put("type", "2");
                parmas.put("typeid", String.valueOf(getUmType()));
                FinalUtils.statisticalEvent(TemplateItemEditActivity.this, "post_txtFormatType_cilck",
                        parmas);
                new AddLinkDialog.Builder(TemplateItemEditActivity.this)
                        .setOnClickStringListener((linkUrl, linkText) -> {
                            // Builds a one-block rich entry whose single link style covers the
                            // whole text, starting at offset 0. Example: with a blank text field
                            // and a 20-character URL, the URL itself becomes the text, and the
                            // style gets length 20 and offset 0.
                            RichEditorBlock richEditorBlock = new RichEditorBlock();
                            // A null or whitespace-only display text falls back to the URL, so the
                            // inserted link never has zero length.
                            if (linkText == null || TextUtils.isEmpty(linkText.trim())) {
                                linkText = linkUrl;
                            }
                            richEditorBlock.setText(linkText);
                            richEditorBlock.setBlockType("block_normal_text");
                            RichEditorBlock.InlineStyleEntity inlineStyleEntity = new RichEditorBlock.InlineStyleEntity();
                            inlineStyleEntity.setInlineType("block_link_text");
                            inlineStyleEntity.setLength(linkText.length());
                            inlineStyleEntity.setLink(linkUrl);
                            inlineStyleEntity.setOffset(0);

                            ArrayList<RichEditorBlock.InlineStyleEntity> inlineStyleEntityList = new ArrayList<>();
                            inlineStyleEntityList.add(inlineStyleEntity);
                            richEditorBlock.setInlineStyleEntityList(inlineStyleEntityList);

                            writeThreadContent.insertLinkText(richEditorBlock);

                        }).create().show();

            }

            @Override
            public void clickAt() {

                Map<String, String> parmas = new HashMap<>();
                parmas.put("type", "3");
                parmas.put("typeid", String.valueOf(getUmType()));
                FinalUtils.statisticalEvent(TemplateItemEditActivity.this, "post_txtFormatType_cilck",
                        parmas);
            }
        });
        // The at action still reports its statistic through clickAt, but its button is hidden
        // here.
        fontPopupWindow.hideAt();
    }

    @Override
    public void finish() {
        // The font popup is dismissed before super.finish() runs, so it is not left showing over
        // an activity that is finishing.
        closeFontPop();
        super.finish();
    }

    //关闭文本修饰弹框
    private void closeFontPop() {
        if (fontPopupWindow != null && fontPopupWindow.isShowing()) {
            fontPopupWindow.dismiss();
        }
    }

    private void showInput() {
        // Makes the editor focusable in both touch and non-touch modes before requesting focus;
        // without this, requestFocus can be refused.
        writeThreadContent.setFocusable(true);
        writeThreadContent.setFocusableInTouchMode(true);
        writeThreadContent.requestFocus();
    }

    TemplatePostBean.TableInfo tableInfo;
    /**
     * Template type read from the "type" extra, defaulting to 31. getUmType maps it to the typeid
     * value sent with statistics.
     */
    private int templateType = 31;

    private void initDatas() {
        // The paragraph travels under "bundle_item_info" and is sent back under the same key by
        // back() and by the delete confirmation.
        tableInfo = (TemplatePostBean.TableInfo) getIntent().getSerializableExtra("bundle_item_info");
        templateType = getIntent().getIntExtra("type", 31);
        isShowTips = getIntent().getBooleanExtra("whether", false);
        // The "status" extra defaults to true, so a caller that omits it gets the full media
        // editor.
        boolean withMedia = getIntent().getBooleanExtra("status", true);
        //子段落数据
        if (tableInfo != null) {
            if (tableInfo.getTableInfos() != null) {
                //子段落
                tuwenInfoList.addAll(tableInfo.getTableInfos());
            }
            String tipsStr = tableInfo.getTips();
            // The tips line is shown only when the TableInfo carries non-empty tips text. An empty
            // or null value hides it, and setting that value as the text is harmless.
            WidgetUtils.setVisible(writeTips, !TextUtils.isEmpty(tipsStr));
            writeTips.setText(tipsStr);
            titleView.setText(tableInfo.getTitle());
            writeThreadContent.setContentMerge(tableInfo.getContent());
        }
        WidgetUtils.setVisible(menuDel, withMedia);
        WidgetUtils.setVisible(rlTips, isShowTips);
        WidgetUtils.setVisible(addImg, withMedia);
        WidgetUtils.setVisible(videoImg, withMedia);
        WidgetUtils.setVisible(recycler, withMedia);
        // When withMedia is false, the delete, image, video and list controls are hidden and only
        // the text field stays, with a hint that the input is optional.
        if (!withMedia) {
            writeThreadContent.setHint("输入推荐理由会增加精华概率哦~（选填）");
        }
    }

    /**
     * Smileys inserted from the emoji panel. The same list is handed to
     * DataUtils.addDelSmileyListener, so that listener and onEventMainThread(SmileyBean) share it.
     */
    List<SmileyBean> smileyBeanList = new ArrayList<>();

    private void initkeyboardListener() {
        // Keeps the keyboard toggle in step with the real keyboard state. The tag "keyboard_close"
        // with rotation 0 means the keyboard is up, and "keyboard_open" with rotation 180 means it
        // is down. Opening the keyboard also hides the emoji panel so the two never show together.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> {
            if (isOpen) {
                keyboardView.setTag("keyboard_close");
                keyboardView.setRotation(0);
                if (biaoqingView.getVisibility() == View.VISIBLE) {
                    biaoqingView.setVisibility(View.GONE);
                }
                WidgetUtils.setImageResource(chooseLookImg, R.drawable.reply_face);
            } else {
                keyboardView.setTag("keyboard_open");
                keyboardView.setRotation(180);
                // With the keyboard down, the emoji button shows a keyboard icon only while the
                // emoji panel is visible, offering to switch back to typing.
                if (biaoqingView.getVisibility() == View.VISIBLE) {
                    WidgetUtils.setImageResource(chooseLookImg, R.drawable.ic_keyboard);
                } else {
                    WidgetUtils.setImageResource(chooseLookImg, R.drawable.reply_face);
                }
            }
        });
    }

    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        //长按拖动排序
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelperCallback());
        helper.attachToRecyclerView(recycler);

        initsmileyBeanList(smileyBeanList);
        refreshTuwenView();
    }

    public void initsmileyBeanList(List<SmileyBean> smileyBeanList) {
        biaoqingView.setVisibility(View.GONE);

        // The adapter receives tuwenInfoList itself, so later changes to that list need only
        // notifyDataSetChanged. A tap on an entry's text goes to itemClick, and a tap on its image
        // goes to itemImageClick.
        templateItemEditAdapter = new TemplateItemEditAdapter(tuwenInfoList);
        templateItemEditAdapter.setDisplayStatus(false);
        templateItemEditAdapter.setTemplateItemEditCliclListener(new TemplateItemEditAdapter.TemplateItemEditCliclListener() {
            @Override
            public void clickText(View view, int position) {
                itemClick(position);
            }

            @Override
            public void clickImage(View view, int position) {
                itemImageClick(position);
            }
        });
        //绑定表情逻辑
        DataUtils.addDelSmileyListener(writeThreadContent, smileyBeanList);
        bindAdapter(templateItemEditAdapter);
    }

    private void back() {
        Bundle bundle = new Bundle();
        // The editor content is stored as Gson JSON, which matches the form initDatas passes to
        // setContentMerge when the paragraph is reopened.
        String json = new Gson().toJson(writeThreadContent.getContent());
        tableInfo.setContent(json);
        bundle.putSerializable("bundle_item_info", tableInfo);
        jumpActivitySetResult(bundle);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Maps the template type to the typeid sent with statistics: 31→3, 32→4, 33→5, 34→6, 35→7. Any
     * other value keeps the default 3; for example, 40 gives 3.
     */
    final int getUmType() {
        int umType = 3;
        switch (templateType) {
            case 31:
                umType = 3;
                break;
            case 32:
                umType = 4;
                break;
            case 33:
                umType = 5;
                break;
            case 34:
                umType = 6;
                break;
            case 35:
                umType = 7;
                break;
        }
        return umType;
    }

    private void jumpAlbum(boolean selecVideo) {
        if (selecVideo) {
            FinalUtils.statisticalEvent(this, "post_video_upload", "typeid", "" + getUmType());
        } else {
            FinalUtils.statisticalEvent(this, "post_pic_upload", "typeid", "" + getUmType());
        }

        // The album mode is 2 when picking video and 3 when picking images. Only onImageAction
        // acts on the result, adding the picks as image entries.
        int albumModel = selecVideo ? 2 : 3;

        openAlbum(albumModel, new AlbumSelectorable() {
            @Override
            public void onImageAction(List<AlbumFile> mSelectedImage) {
                // An empty or null selection leaves the list untouched, so cancelling the album
                // adds nothing.
                if (mSelectedImage == null || mSelectedImage.size() == 0)
                    return;
                activityResultAddImg(mSelectedImage);
            }

            @Override
            public void onVideoAction(List<TCVideoFileInfo> mSelectedVideo) {


            }

            @Override
            public void onCameraAction(String picAddress) {

            }
        });
    }

    @OnClick({R.id.write_major_preview, R.id.add_img, R.id.keyboard, R.id.add_text,
            R.id.video_img, R.id.choose_look_img, R.id.img_back, R.id.menu_del, R.id.iv_tips_close})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_tips_close:
                // Closing the tips only hides rlTips for this screen; isShowTips keeps its launch
                // value.
                if (rlTips.getVisibility() != View.GONE) {
                    rlTips.setVisibility(View.GONE);
                }
                break;
            case R.id.add_text:
                FinalUtils.statisticalEvent(this, "post_txtFormat_click", "typeid", String.valueOf(getUmType()));
                fontPopupWindow.showUp(view);
                break;
            case R.id.add_img:
                if (isEditModle) {
                    return;
                }
                jumpAlbum(false);
                hintFaceView();
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.choose_look_img:
                FinalUtils.statisticalEvent(this, "post_emoji_click", "typeid", String.valueOf(getUmType()));
                // bindChooseLookImg returns false when it is about to show the emoji panel. Only
                // then is the soft keyboard hidden, so the panel takes the keyboard's place.
                boolean emojiPanelWasShown = bindChooseLookImg();
                if (!emojiPanelWasShown && getCurrentFocus() != null) {
                    hideSoftInput(getCurrentFocus().getWindowToken());
                }
                break;
            case R.id.keyboard:
                // The keyboard button has three cases. If the emoji panel is open, it closes the
                // panel and marks the keyboard as down. If the tag says the keyboard is up, it
                // hides the keyboard. Otherwise it toggles the keyboard on through
                // InputMethodManager.
                if (biaoqingView.getVisibility() == View.VISIBLE) {
                    biaoqingView.setVisibility(View.GONE);
                    keyboardView.setTag("keyboard_open");
                    keyboardView.setRotation(180);
                    WidgetUtils.setImageResource(chooseLookImg, R.drawable.reply_face);
                } else if (TextUtils.equals(String.valueOf(keyboardView.getTag()), "keyboard_close")) {
                    if (getCurrentFocus() != null) {
                        hideSoftInput(getCurrentFocus().getWindowToken());
                    }
                } else {
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
            case R.id.video_img:
                if (isEditModle) {
                    return;
                }
                jumpAlbum(true);
                break;

            case R.id.write_major_preview:
                isEditModle = false;
                onBackPressed();
                break;
            case R.id.menu_del:
                MobclickAgent.onEvent(this, "post_paragraph_delete");
                TemplateItemEditActivity activity = this;
                // After confirmation, returns edit_type=true with tableInfo. Here the content is
                // the editor's plain text, not the Gson JSON that back() stores.
                DialogUtils.textDialog(this, "确认删除该段落下的全部内容？", "", false, "删除", "放弃", () -> {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("edit_type",true);
                    tableInfo.setContent(writeThreadContent.getText().toString());
                    bundle.putSerializable("bundle_item_info",tableInfo);
                    activity.jumpActivitySetResult(bundle);
                }, null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 接收返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled sub-screens change nothing. Any exception
        // while applying a result is reported to MobclickAgent instead of propagating.
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    // Request codes 1 and 3 are received here but not sent by any shown code. Code
                    // 5 matches imgClick's ImageTextListEditActivity.start(this, 5, ...).
                    case 1: //添加图文混排数据
                        activityResultAddImgText(data);
                        break;
                    case 3://编辑文本框
                        activityResultEditText(data);
                        break;
                    case 5:
                        //图文编辑
                        activityResultEditImg(data);
                        break;
                    case 7:
                        proDialogDissmiss();
                        break;
                    case REQUEST_DELETE_VIDEO:
                        activityResultDeleteVideo(data);

                        break;
                    case REQUEST_COVER_VIDEO:
                        //编辑视频封面
                        activityResultEditCoverVideo(data);
                        break;
                    case REQUESTCODE_EDIT_VIDEO_TEXT:
                        //编辑视频文字
                        activityResultVideoEditText(data);

                        break;
                }
            } catch (Exception e) {
                MobclickAgent.reportError(this, "TemplateItemEditActivity onActivityResult ->" + e.getMessage());
            }
        }
    }

    public void bindAdapter(TemplateItemEditAdapter adapter) {
        recycler.setAdapter(adapter);
    }

    public void bindSmiley(SmileyBean item) {
        // An item whose image is "close" acts as a backspace. Any other item inserts its code at
        // the cursor; with a selection, it goes at the selection start without replacing the
        // selected text.
        if (TextUtils.equals(item.getImage(), "close")) {
            ViewTools.editTextDelete(writeThreadContent);
        } else {
            writeThreadContent.getText().insert(writeThreadContent.getSelectionStart(), item.getCode());
        }
    }

    public void hintFaceView() {
        // Only acts while the emoji panel is visible. It hides the panel, restores the face icon
        // and toggles the soft keyboard, so the keyboard normally comes back in the panel's place.
        if (biaoqingView.getVisibility() == View.VISIBLE) {
            chooseLookImg.setImageResource(R.drawable.reply_face);
            biaoqingView.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 表情选择场景逻辑
     * 如果表情框显示则隐藏表情框，弹出软键盘
     * 如果表情框没显示则显示表情框，隐藏软键盘
     *
     * @return 是否需要隐藏键盘
     */
    public boolean bindChooseLookImg() {
        // Returns true when the panel was open and has been closed. Otherwise it returns false at
        // once and shows the panel 200 ms later, after the caller has already asked for the
        // keyboard to hide.
        if (biaoqingView.getVisibility() == View.VISIBLE) {
            hintFaceView();
            return true;
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    biaoqingView.setTag(true);
                    biaoqingView.setVisibility(View.VISIBLE);
                    WidgetUtils.setImageResource(chooseLookImg, R.drawable.ic_keyboard);
                    keyboardView.setTag("keyboard_close");
                    keyboardView.setRotation(0);
                }
            }, 200);
            return false;
        }
    }

    /**
     * 刷新图文混排界面
     */
    @Override
    public void refreshTuwenView() {
        // Writes the current list back into tableInfo before redrawing, so the result returned by
        // back() always carries the latest entries.
        if (tableInfo != null) {
            tableInfo.setTableInfos(tuwenInfoList);
        }
        if (templateItemEditAdapter != null) {
            templateItemEditAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 接收返回来的添加图文混排
     *
     * @param data
     */
    public void activityResultAddImgText(Intent data) {
        String text = data.getStringExtra("IMG_TEXT");
        // The new entry is always stored as type 2. The "TYPE" extra, defaulting to 2, only
        // decides the title flag, which is true when it equals 1.
        int type = data.getIntExtra("TYPE", 2);
        TuwenInfo tuwenInfo = new TuwenInfo();
        tuwenInfo.setType(2);
        tuwenInfo.setText(text);
        tuwenInfo.setTitle(type == 1);
        tuwenInfoList.add(tuwenInfo);
        refreshTuwenView();
    }

    /**
     * 编辑文本框
     *
     * @param data
     */
    public void activityResultEditText(Intent data) {
        // A missing "list_pos" falls back to 0, so the first entry is the one overwritten.
        int pos = data.getIntExtra("list_pos", 0);
        String text = data.getStringExtra("IMG_TEXT");
        tuwenInfoList.get(pos).setText(text);
        refreshTuwenView();
    }

    /**
     * 编辑视频文本框
     *
     * @param data
     */
    public void activityResultVideoEditText(Intent data) {
        int pos = data.getIntExtra("list_pos", 0);
        String text = data.getStringExtra("IMG_TEXT");
        tuwenInfoList.get(pos).setText(text);
        refreshTuwenView();
    }

    /**
     * 图片选择后回调
     */
    public void activityResultAddImg(Intent data) {
        // Turns each returned ImageUrlBean into a type 1 entry appended to the end, in the order
        // received.
        List<ImageUrlBean> mSelectedImage = (List<ImageUrlBean>) data.getSerializableExtra("mSelectedImage");
        for (int i = 0; i < mSelectedImage.size(); i++) {
            TuwenInfo tuwenInfo = new TuwenInfo();
            tuwenInfo.setType(1);
            tuwenInfo.setImgPath(mSelectedImage.get(i).getImageUrl());
            tuwenInfoList.add(tuwenInfo);
        }
        refreshTuwenView();
    }

    /**
     * 图片选择后回调
     */
    public void activityResultAddImg(List<AlbumFile> mSelectedImage) {
        // Same as the Intent variant, but takes album files directly from jumpAlbum and uses each
        // file's path as the image path.
        for (int i = 0; i < mSelectedImage.size(); i++) {
            TuwenInfo tuwenInfo = new TuwenInfo();
            tuwenInfo.setType(1);
            tuwenInfo.setImgPath(mSelectedImage.get(i).getPath());
            tuwenInfoList.add(tuwenInfo);
        }
        refreshTuwenView();
    }

    public void activityResultDeleteVideo(Intent intent) {
        // The position defaults to -1, so a result without "pos" removes nothing.
        int pos = intent.getIntExtra("pos", -1);
        if (pos > -1) {
            tuwenInfoList.remove(pos);
            refreshTuwenView();
        }
    }

    public void activityResultEditCoverVideo(Intent intent) {
        int pos = intent.getIntExtra("list_pos", -1);
        String imageUrl = intent.getStringExtra("image_url");

        if (pos > -1) {

            try {
                // The new cover goes into both the VideoInfo thumbnail and the entry's image path.
                // Then, if the video already has vids, upTxVideoInfo is called with it. An entry
                // without VideoInfo throws a NullPointerException here, which is caught and
                // printed.
                tuwenInfoList.get(pos).getVideoInfo().setThumbnailUrl(imageUrl);
                tuwenInfoList.get(pos).setImgPath(imageUrl);
                refreshTuwenView();
                if (StringTools.isExist(tuwenInfoList.get(pos).getVideoInfo().getVids())) {
                   upTxVideoInfo(tuwenInfoList.get(pos).getVideoInfo());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 图片编辑后回调
     */
    public void activityResultEditImg(Intent data) {
        List<ImageTextBean> imageUrlList = (List<ImageTextBean>) data.getSerializableExtra("data");
        if (imageUrlList != null) {
            for (ImageTextBean imageTextBean : imageUrlList) {
                // Each returned bean carries the list index it was built from in imgClick, so
                // changes land back on the original entries. Indices at or beyond the list size
                // are skipped.
                int index = imageTextBean.getIndex();
                if (tuwenInfoList.size() > index) {
                    // A changed image path resets imgStatus to 0, while an unchanged path keeps
                    // its status.
                    if (!TextUtils.equals(tuwenInfoList.get(index).getImgPath(), imageTextBean.getImageUrl())) {
                        tuwenInfoList.get(index).setImgStatus(0);
                    }
                    tuwenInfoList.get(index).setImgPath(imageTextBean.getImageUrl());
                    tuwenInfoList.get(index).setText(imageTextBean.getText());
                }
            }
            if (tuwenInfoList != null && tuwenInfoList.size() >= 1) {
                // Walks backwards so that removing an entry does not shift the indices still to be
                // checked. Any entry, of whatever type, whose image path is empty is removed.
                for (int i = tuwenInfoList.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(tuwenInfoList.get(i).getImgPath())) {
                        tuwenInfoList.remove(i);
                    }
                }
            }
        }
        refreshTuwenView();
    }

    /**
     * 添加视频信息
     *
     * @param videoInfo
     */
    public void addVideoData(VideoInfo videoInfo) {
        TuwenInfo tuwenInfo = new TuwenInfo();
        // Video entries start with imgStatus 0 and use the thumbnail URL as their image. The
        // TagEvent 80 handler later sets their status to 2.
        tuwenInfo.setType(3);
        tuwenInfo.setImgStatus(0);
        tuwenInfo.setImgPath(videoInfo.getThumbnailUrl());
        tuwenInfo.setVideoPath(videoInfo.getVideoUrl());
        tuwenInfo.setVideoInfo(videoInfo);
        tuwenInfoList.add(tuwenInfo);
        refreshTuwenView();
    }

    @Override
    public void onEventMainThread(TagEvent event) {
        switch (event.getTag()) {
            // Tag 80 carries an updated video entry. Every type 3 entry whose VideoInfo has the
            // same local video path takes its video path, image path and VideoInfo, and gets
            // imgStatus 2. If no entry matches, nothing changes apart from the redraw.
            case 80:
                TuwenInfo tuwenInfo = (TuwenInfo) event.getBundle().getSerializable("data");
                for (TuwenInfo info : tuwenInfoList) {
                    if (info.getType() == 3 && info.getVideoInfo() != null) {
                        if (TextUtils.equals(info.getVideoInfo().getVideoLocalPath(), tuwenInfo.getVideoInfo().getVideoLocalPath())) {
                            info.setImgStatus(2);
                            info.setVideoPath(tuwenInfo.getVideoPath());
                            info.setImgPath(tuwenInfo.getImgPath());
                            info.setVideoInfo(tuwenInfo.getVideoInfo());
                        }
                    }
                }
                refreshTuwenView();
                break;
            default:
                break;
        }

    }

    /**
     * 绑定表情选择事件
     * <p>
     * 否则从表情界面中插入表情
     *
     * @param item
     */
    public void onEventMainThread(SmileyBean item) {
        if (emojiEdit) {
            // Every non-"close" smiley is recorded in smileyBeanList. A close item is not recorded
            // but is still passed on so bindSmiley can delete.
            if (!TextUtils.equals(item.getImage(), "close")) {
                smileyBeanList.add(item);
            }
            bindSmiley(item);
        }
    }

    public void onEventMainThread(VideoInfo videoInfo) {
        addVideoData(videoInfo);
    }

    public void onEventMainThread(CloseEvent event) {
        endActivity();
    }

    private boolean canVerticalScroll(EditText editText) {
        // Returns true when the text is taller than the visible area and is not scrolled to its
        // top edge. Example: layout height 800 and content height 500 give a difference of 300, so
        // scrollY 0 passes as 0 < 299. A layout that exactly fits gives 0 and returns false; one
        // shorter than the box gives a negative difference and returns false when scrollY is 0.
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int contentHeight = editText.getHeight() - editText.getCompoundPaddingTop() -
                editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - contentHeight;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.write_thread_content) {
            if (canVerticalScroll(writeThreadContent)) {
                //表示可以滚动，需要禁止父布局滚动
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //需要放开父布局的滚动
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        hintFaceView();
        return false;
    }

    /***
     * 长按拖动排序
     */
    public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Items can be dragged up and down only; the swipe flags are 0, so swiping never fires
            // and onSwiped stays empty.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
            if (recyclerView == null || templateItemEditAdapter == null) return false;
            // Hands the swap to the adapter using the live adapter positions of the dragged and
            // target holders. Returning true lets ItemTouchHelper treat the move as done.
            templateItemEditAdapter.onItemMove(viewHolder.getAdapterPosition(),
                    viewHolder1.getAdapterPosition());
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return super.isLongPressDragEnabled();
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return super.isItemViewSwipeEnabled();
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        }

        @Override
        public int getBoundingBoxMargin() {
            return super.getBoundingBoxMargin();
        }

        @Override
        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            return super.getMoveThreshold(viewHolder);
        }

        @Override
        public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected, List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
            return super.chooseDropTarget(selected, dropTargets, curX, curY);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // When a drag ends, the grey highlight set in onSelectedChanged is cleared, and the
            // adapter is told through itemClearViewAction.
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            if (templateItemEditAdapter != null) {
                templateItemEditAdapter.itemClearViewAction();
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
            return super.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // When a drag starts, gives a 50 ms vibration and a light grey background. The idle
            // state that ends a drag is left to clearView.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                if (mVibrator != null) {
                    mVibrator.vibrate(50);
                }
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }
    }

    private void itemClick(int position) {
        // A tap on an entry's text opens the image editor for images (type 1) or the video text
        // editor for videos (type 3). Text entries (type 2) do nothing.
        TuwenInfo tuwenInfo = tuwenInfoList.get(position);
        if (tuwenInfo.getType() == 1) {
            imgClick(position);
        } else if (tuwenInfo.getType() == 3) {
            videoTextClick(position, tuwenInfo.getText());
        }

    }

    private void showPop(int type) {
        List<String> values = new ArrayList<>();
        values.add("选择封面");
        values.add("预览视频");

        // The chosen label decides the action and is also sent as the statistic's type, so
        // renaming a label changes both the match and the logged value.
        String[] strings = values.toArray(new String[values.size()]);
        BottomListPopupWindow popupWindow = new BottomListPopupWindow(this);
        popupWindow.setDatas((pos, value) -> {
            FinalUtils.statisticalEvent(this, "post_videoMore_click", "type", value);
            if (TextUtils.equals(value, "选择封面")) {
                editVideoCover(type);
            } else if (TextUtils.equals(value, "预览视频")) {
                videoClick(type);
            }
        }, false, strings);
        popupWindow.showAtLocation(getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void itemImageClick(int position) {
        TuwenInfo info = tuwenInfoList.get(position);
        // A tap on an entry's image opens the image editor for images, or the cover/preview popup
        // for videos.
        if (info.getType() == 1) {
            imgClick(position);
        } else if (info.getType() == 3) {
            showPop(position);
        }
    }

    public void imgClick(int position) {
        if(isEditModle){
            return;
        }
        if (1 == tuwenInfoList.get(position).getType()) {
            List<ImageTextBean> imageUrlList = new ArrayList<>();
            // imgPos counts the image entries before the tapped one, giving its place among images
            // only. Example: for [text, image, video, image] and position 3, the beans hold
            // indices 1 and 3, and imgPos is 1.
            int imgPos = 0;
            if (tuwenInfoList != null) {
                for (int i = 0; i < tuwenInfoList.size(); i++) {
                    TuwenInfo tuwenInfo = tuwenInfoList.get(i);
                    if (1 == tuwenInfo.getType()) {
                        ImageTextBean imageUrlBean = new ImageTextBean(tuwenInfo.getImgPath(), tuwenInfo.getText(), i);
                        imageUrlList.add(imageUrlBean);
                        if (i < position) {
                            imgPos++;
                        }
                    }
                }
            }
            ImageTextListEditActivity.start(this, 5, imageUrlList, imgPos, 3);
        }
    }

    public void editVideoCover(int position) {
        TuwenInfo tuwenInfo = tuwenInfoList.get(position);
        String videoPath = tuwenInfo.getVideoPath();
        String imgPath = tuwenInfo.getImgPath();
        if (tuwenInfo.getVideoInfo() != null) {
            String localImgUrl = tuwenInfo.getVideoInfo().getThumbnailLocalPath();
            // For the cover screen, the local thumbnail is used only when the entry has no image
            // path. A local video file, when present, always replaces the stored video path.
            if (TextUtils.isEmpty(imgPath) && !TextUtils.isEmpty(localImgUrl)) {
                imgPath = localImgUrl;
            }
            String localPath = tuwenInfo.getVideoInfo().getVideoLocalPath();
            if (!TextUtils.isEmpty(localPath)) {
                videoPath = localPath;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt("list_pos", position);
        bundle.putString("video_url", videoPath);
        bundle.putString("video_cover", imgPath);
        jumpActivityForResult(VideoCoverActivity.class, bundle, REQUEST_COVER_VIDEO);
    }

    public void videoClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        TuwenInfo tuwenInfo = tuwenInfoList.get(position);
        String videoPath = tuwenInfo.getVideoPath();
        String imgPath = tuwenInfo.getImgPath();
        if (tuwenInfo.getVideoInfo() != null) {
            String localImgUrl = tuwenInfo.getVideoInfo().getThumbnailLocalPath();
            // Unlike editVideoCover, any local thumbnail wins over the stored image path. The
            // result comes back on REQUEST_DELETE_VIDEO with "pos".
            if (!TextUtils.isEmpty(localImgUrl)) {
                imgPath = localImgUrl;
            }
            String localPath = tuwenInfo.getVideoInfo().getVideoLocalPath();
            if (!TextUtils.isEmpty(localPath)) {
                videoPath = localPath;
            }
        }
        bundle.putString("videourl", videoPath);
        bundle.putString("image_url", imgPath);
        jumpActivityForResult(DeleteVideoActivity.class, bundle, REQUEST_DELETE_VIDEO);
    }

    public void videoTextClick(int position, String text) {
        Bundle bundle = new Bundle();
        bundle.putInt("list_pos", position);
        bundle.putString("IMG_TEXT", text);
        // The result returns on REQUESTCODE_EDIT_VIDEO_TEXT, with "list_pos" and "IMG_TEXT" read
        // back by activityResultVideoEditText.
        jumpActivityForResult(EditMajorThreadImgTextActivity.class, bundle, REQUESTCODE_EDIT_VIDEO_TEXT);
    }

}
