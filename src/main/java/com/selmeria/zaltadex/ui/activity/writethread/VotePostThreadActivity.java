/*
 * An Android screen for writing a poll thread: a title, body text with smileys, a list of poll
 * options, a maximum-choices count, a duration in days and a switch for showing results. onCreate
 * reads the chosen plate and an optional draft from the intent, builds the option list, wires the
 * listeners and fills the views. It then starts a one-minute autosave loop that writes a type-6
 * draft tagged with timeID. The duration and choice count come from a StringPopupWindow, which
 * reports back through `handler` using WHAT_TIME or WHAT_ITEM. Sending packs everything into a
 * PostThreadRequestBean and opens ForumChooseActivity; leaving with any text asks whether to keep
 * or drop the draft.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.VotePostThreadAdapter;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.IntentBundleKey;
import com.selmeria.zaltadex.manager.ThreadDraftDataManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.PostThreadRequestBean;
import com.selmeria.zaltadex.model.entity.ChoosePlateBean;
import com.selmeria.zaltadex.model.entity.CloseEvent;
import com.selmeria.zaltadex.model.entity.MyThreadBean;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.ThreaddetailBean;
import com.selmeria.zaltadex.model.entity.VoteItemBean;
import com.selmeria.zaltadex.model.loca.ThreadListDraftBean;
import com.selmeria.zaltadex.ui.activity.user.MyThreadActivity;
import com.selmeria.zaltadex.ui.controls.SwitchButton;
import com.selmeria.zaltadex.fragment.LookFragment;
import com.selmeria.zaltadex.ui.popupwindow.StringPopupWindow;
import com.selmeria.zaltadex.ui.view.LtctriLayout;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.FlyEditInputFilter;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.DateUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.utils.tools.ViewTools;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * The draft fields (draftFid, draftTid, draftPid, draftTypeid, draftSubtypeId, draftDefaultFid)
 * and the keyboard, navigation and deleteDraftThread helpers are not declared here, so they come
 * from BasePostActivity.
 */
public class VotePostThreadActivity extends BasePostActivity {

    /**
     * Request code passed when sendPost opens ForumChooseActivity.
     */
    private static final int REQUESTCODE_FORUMCHOOSE = 1;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.voteRecyclerView)
    RecyclerView voteRecyclerView;

    /**
     * The same list object is given to the adapter in initVoteList, so getInitData may replace it,
     * but anything later must change it in place rather than reassign it.
     */
    private List<VoteItemBean> voteListData = new ArrayList<>();

    @BindView(R.id.write_thread_title)
    EditText writeThreadTitle;
    @BindView(R.id.write_thread_content)
    EditText writeThreadContent;

    /**
     * Holds each non-"close" smiley inserted into the content field; it is handed to
     * DataUtils.addDelSmileyListener together with that field.
     */
    List<SmileyBean> smileyBeanList = new ArrayList<>();
    @BindView(R.id.keyboard)
    ImageView keyboardView;
    @BindView(R.id.chat_biaoqing_layout)
    View biaoqingView;
    @BindView(R.id.write_major_send)
    TextView writeMajorSend;
    @BindView(R.id.write_major_menu_layout)
    LinearLayout writeMajorMenuLayout;
    @BindView(R.id.choose_look_img)
    ImageView chooseLookImg;
    @BindView(R.id.auto_save_layout)
    LinearLayout autoSaveLayout;

    /**
     * The upper limit is checked against the position given to the adapter listener's add, and the
     * lower limit against the list size in remove.
     */
    private final int MAX_VOTE_ITEM = 30;
    private final int MIN_VOTE_ITEM = 2;
    /**
     * These message codes serve two purposes: showSelectPop uses them to choose which array to
     * show, and handler uses them to decide which setting to update.
     */
    private final int WHAT_TIME = 1;
    private final int WHAT_ITEM = 2;


    @BindView(R.id.vote_item_layout)
    LtctriLayout voteItemLayout;
    @BindView(R.id.vote_time_layout)
    LtctriLayout voteTimeLayout;
    @BindView(R.id.vote_result_layout)
    LinearLayout voteResultLayout;
    @BindView(R.id.vote_result_display)
    SwitchButton voteResultDisplay;
    private VotePostThreadAdapter votePostThreadAdapter;
    /**
     * selectItem is the maximum number of choices (default 1) and selectTime is the duration in
     * days (default 7); a draft that stored 0 is reset to these defaults.
     */
    private int selectItem = 1;
    private int selectTime = 7;
    private boolean selectVoteResultDisplay = false;
    private boolean isDisplayEmoji = false;
    private String contentText;
    private String titleText;
    public String from_type;
    /**
     * A new thread uses its creation time in milliseconds as its draft id; an opened draft
     * overwrites it with the stored id, so every later save and delete refers to the same draft.
     */
    private long timeID = System.currentTimeMillis();//用来标示是草稿
    public String fid1;
    public String fid2;
    public String name1;
    public String name2;
    public String fid3;
    public String name3;
    public String typeid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_post_thread);
        ButterKnife.bind(this);
        setKeyboard(false);

        // getInitData must run first, because initVoteList and initView read the option list,
        // texts and selections that it loads.
        getInitData();
        initVoteList();
        initListener();
        initView();

        //开启自动保存
        handlerSave.postDelayed(runnable, saveTime);
        showInput();
    }

    private void showInput() {
        writeThreadTitle.setFocusable(true);
        writeThreadTitle.setFocusableInTouchMode(true);
        writeThreadTitle.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, the autosave runnable keeps rescheduling itself but skips saving until
        // onResume sets the flag again.
        isSave = false;
    }

    private void getInitData() {
        from_type = getIntent().getStringExtra("from_type");
        getPlateInfo();
        //获取草稿信息
        try {
            // The extra key "drafat" is used as written. If there is no draft the method returns,
            // and the thread keeps the defaults and the plate info.
            ThreadListDraftBean.ThreadDraftBean info = (ThreadListDraftBean.ThreadDraftBean) getIntent().getSerializableExtra("drafat");
            if (info == null) {
                return;
            }
            timeID = info.getId();
            draftFid = info.getFid();
            draftPid = info.getPid();
            draftSubtypeId = info.getSubtypeid();
            draftTypeid = info.getTypeid();
            draftTid = info.getTid();
            draftDefaultFid = info.getDefaultFid();
            // A draft without a default fid falls back to its own fid, unless that fid is "383".
            if (!StringTools.isExist(draftDefaultFid) && !TextUtils.equals("383", info.getFid())) {
                draftDefaultFid = info.getFid();
            }

            selectItem = info.getVoteItem();
            selectTime = info.getVoteTime();
            if (selectItem == 0) {
                selectItem = 1;
            }
            if (selectTime == 0) {
                selectTime = 7;
            }

            selectVoteResultDisplay = info.isVoteResultDisplay();
            titleText = info.getTitle();
            contentText = info.getContent();
            String spareText = info.getSpareText();
            String netData = info.getNetData();


            // A draft of an already published thread (tid set) that has server JSON rebuilds its
            // options from polloptions and keeps each polloptionid. Other drafts read back the
            // JSON list that save() stored in spareText. A null spareText gives null, and
            // initVoteList replaces that with blank options.
            if (!TextUtils.isEmpty(draftTid) && !TextUtils.isEmpty(netData)) {
                try {
                    // This inner catch only drops the option rebuild; the title, content and
                    // settings read above are kept.
                    MyThreadBean draft = new Gson().fromJson(netData, MyThreadBean.class);
                    List<ThreaddetailBean.ThreadpollBean.PolloptionsBean> polloptions = draft.getPolloptions();
                    if (polloptions != null) {
                        voteListData = new ArrayList<>();
                        for (ThreaddetailBean.ThreadpollBean.PolloptionsBean item : polloptions) {
                            voteListData.add(new VoteItemBean(item.getOriginal_message(), item.getPolloptionid()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                voteListData = new Gson().fromJson(spareText, new TypeToken<List<VoteItemBean>>() {
                }.getType());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the plate picked on an earlier screen and makes fid2 the default fid. A draft loaded
     * afterwards in getInitData may replace that value.
     */
    private void getPlateInfo() {
        ChoosePlateBean plateBean = (ChoosePlateBean) getIntent().getSerializableExtra("ChoosePlateKey");
        if (plateBean == null) {
            return;
        }
        fid1 = plateBean.getFid1();
        fid2 = plateBean.getFid2();
        fid3 = plateBean.getFid3();
        name1 = plateBean.getName1();
        name2 = plateBean.getName2();
        name3 = plateBean.getName3();
        typeid = plateBean.getTypeid();

        draftDefaultFid = fid2;
    }

    private void initView() {
        //表情
        FragmentManager fm = getSupportFragmentManager();
        // When the activity is re-created, the fragment manager may already hold the smiley
        // fragment, so it is only added if that tag is missing.
        if (fm.findFragmentByTag("lookFragment") == null) {
            LookFragment lookFragment = new LookFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.chat_biaoqing_layout, lookFragment, "lookFragment");
            ft.commit();
        }
        biaoqingView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(titleText)) {
            writeThreadTitle.setText(titleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            writeThreadContent.setText(contentText);
        }

        // The pickers show the number followed by a unit suffix, for example "3项" and "7天".
        voteItemLayout.setTextByCt(selectItem + "项");
        voteTimeLayout.setTextByCt(selectTime + "天");
        voteResultDisplay.setChecked(selectVoteResultDisplay);
    }

    private void initListener() {
        // When the keyboard opens, the smiley button shows only if the content field was the last
        // one touched. When it closes, the button always shows and that flag is cleared. The
        // keyboard icon and its tag follow the keyboard state.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> {

            if (isOpen) {
                if (isDisplayEmoji) {
                    chooseLookImg.setVisibility(View.VISIBLE);
                } else {
                    chooseLookImg.setVisibility(View.GONE);
                }
                keyboardView.setTag("keyboard_close");
                keyboardView.setImageResource(R.drawable.keyboard_close);
            } else {
                chooseLookImg.setVisibility(View.VISIBLE);
                isDisplayEmoji = false;
                keyboardView.setTag("keyboard_open");
                keyboardView.setImageResource(R.drawable.keyboard_open);
            }
        });
        // Returning false lets the EditText still handle the touch itself, so focus and cursor
        // behave as usual.
        writeThreadTitle.setOnTouchListener((view, motionEvent) -> {
            chooseLookImg.setVisibility(View.GONE);
            hintFaceView();
            return false;
        });
        writeThreadTitle.setFilters(new InputFilter[]{new FlyEditInputFilter(80, "帖子标题最多可输入40个字")});
        writeThreadContent.setOnTouchListener((view, motionEvent) -> {
            isDisplayEmoji = true;
            chooseLookImg.setVisibility(View.VISIBLE);
            hintFaceView();
            return false;
        });
        DataUtils.addDelSmileyListener(writeThreadContent, smileyBeanList);

        // The switch writes straight into the flag that save() and sendPost() read.
        voteResultDisplay.setOnCheckedChangeListener((button, isChecked) -> selectVoteResultDisplay = isChecked);
    }


    @Override
    protected void onResume() {
        super.onResume();
        isSave = true;
    }

    private void initVoteList() {
        // A new thread, or a draft whose options failed to load, starts with three blank options.
        if (voteListData == null || voteListData.size() == 0) {
            voteListData = new ArrayList<>();
            voteListData.add(new VoteItemBean());
            voteListData.add(new VoteItemBean());
            voteListData.add(new VoteItemBean());
        }
        votePostThreadAdapter = new VotePostThreadAdapter(voteListData);
        votePostThreadAdapter.setmVotePostThreadListener(votePostThreadListener);
        voteRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        voteRecyclerView.setAdapter(votePostThreadAdapter);

        voteRecyclerView.setOnClickListener(v -> {
            if (biaoqingView.getVisibility() == View.VISIBLE) {
                biaoqingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Autosave state: isSave is switched by onResume, onPause and onDestroy, and saveTime is the
     * 60-second interval between runs.
     */
    boolean isSave = true;
    int saveTime = 1000 * 60;
    Handler handlerSave = new Handler();

    /**
     * Saves only when the title or the content has text; option text alone never triggers an
     * autosave. After a save the banner shows for 2 seconds. The runnable always reschedules
     * itself, so the loop runs until onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isSave && (!TextUtils.isEmpty(getThreadContent()) || !TextUtils.isEmpty(getThreadTitle()))) {
                save();
                if (autoSaveLayout != null) {
                    autoSaveLayout.setVisibility(View.VISIBLE);
                    autoSaveLayout.postDelayed(() -> autoSaveLayout.setVisibility(View.GONE), 2000);
                }
            }
            handlerSave.postDelayed(this, saveTime);
        }
    };

    /**
     * Builds a type-6 draft from the current fields and settings, reusing timeID so each save
     * carries the same id. The options are stored as JSON in spareText, which is the format
     * getInitData parses back.
     */
    final void save() {
        ThreadListDraftBean.ThreadDraftBean bean = new ThreadListDraftBean.ThreadDraftBean();
        bean.setType(6);
        bean.setUid(UserManager.getUserInfo().getMember_uid());
        bean.setTitle(getThreadTitle());
        bean.setContent(getThreadContent());
        bean.setTime(DateUtil.getDateline());
        bean.setId(timeID);
        bean.setVoteItem(selectItem);
        bean.setVoteTime(selectTime);
        bean.setVoteResultDisplay(selectVoteResultDisplay);

        bean.setTypeid(draftTypeid);
        bean.setSubtypeid(draftSubtypeId);
        bean.setPid(draftPid);
        bean.setFid(draftFid);
        bean.setTid(draftTid);
        bean.setDefaultFid(draftDefaultFid);

        bean.setUpload(true);
        bean.setSpareText(new Gson().toJson(voteListData));
        ThreadDraftDataManager.getInstance().saveThreadDraft(bean);
    }


    /**
     * Callbacks from the option adapter. Selecting a row hides the smiley panel and the smiley
     * button.
     */
    VotePostThreadAdapter.VotePostThreadListener votePostThreadListener = new VotePostThreadAdapter.VotePostThreadListener() {
        @Override
        public void click(int position) {
            if (biaoqingView.getVisibility() == View.VISIBLE) {
                biaoqingView.setVisibility(View.GONE);
            }
            chooseLookImg.setVisibility(View.GONE);
        }

        @Override
        public void add(int position) {
            // New options are always appended at the end, whatever position was tapped.
            if (position >= MAX_VOTE_ITEM) {
                DialogUtils.textNoTitleDialog(VotePostThreadActivity.this, getString(R.string.dialog_vote_max_tips), null);
                return;
            }
            voteListData.add(new VoteItemBean());
            votePostThreadAdapter.notifyDataSetChanged();
        }

        @Override
        public void remove(int position) {
            // The list never goes below two options. After a removal, a choice count larger than
            // the remaining options resets to 1; for example, with three options and a limit of 3,
            // removing one leaves two options and the limit drops to 1.
            if (voteListData.size() <= MIN_VOTE_ITEM) {
                DialogUtils.textNoTitleDialog(VotePostThreadActivity.this, getString(R.string.dialog_vote_min_tips), null);
                return;
            }

            voteListData.remove(position);
            votePostThreadAdapter.notifyDataSetChanged();
            if (selectItem > voteListData.size()) {
                selectItem = 1;
                voteItemLayout.setTextByCt(selectItem + "项");
            }
        }
    };

    /**
     * Receives the string picked in StringPopupWindow. Integer.valueOf throws on text that is not
     * a number, so every entry of R.array.vote_time must be a plain integer string.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_TIME: {
                    String text = (String) msg.obj;
                    selectTime = Integer.valueOf(text);
                    voteTimeLayout.setTextByCt(selectTime + "天");
                    break;
                }
                case WHAT_ITEM: {
                    String text = (String) msg.obj;
                    selectItem = Integer.valueOf(text);
                    voteItemLayout.setTextByCt(selectItem + "项");
                    break;
                }
            }
        }
    };

    /**
     * Removing the runnable stops the autosave loop, which would otherwise keep posting itself.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isSave = false;
        if (handlerSave != null) {
            handlerSave.removeCallbacks(runnable);
        }
    }

    @OnClick({R.id.toolbar_left, R.id.write_major_send, R.id.choose_look_img, R.id.keyboard, R.id.vote_time_layout, R.id.vote_item_layout})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.write_major_send://发送
                sendPost();
                break;
            case R.id.choose_look_img:
                // bindChooseLookImg returns false when it has just opened the smiley panel, and
                // the keyboard is then hidden so the panel takes its place. When it closes the
                // panel, hintFaceView has already toggled the keyboard.
                if (!bindChooseLookImg() && getCurrentFocus() != null) {
                    hideSoftInput(getCurrentFocus().getWindowToken());
                }
                break;
            case R.id.keyboard:
                if (biaoqingView.getVisibility() == View.VISIBLE) {
                    biaoqingView.setVisibility(View.GONE);
                }
                InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
                // toggleSoftInput flips the keyboard, so the same button both opens and closes it.
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.toolbar_left:
                onBackPressed();
                break;
            case R.id.vote_time_layout:
                showSelectPop(view, WHAT_TIME);
                break;
            case R.id.vote_item_layout:
                showSelectPop(view, WHAT_ITEM);
                break;
        }
    }

    public String getThreadTitle() {
        return writeThreadTitle.getText().toString();
    }

    public String getThreadContent() {
        return writeThreadContent.getText().toString();
    }

    /**
     * 发主题帖
     */
    private void sendPost() {
        // Only the title is required; empty content and blank options are still sent.
        if (TextUtils.isEmpty(writeThreadTitle.getText().toString())) {
            ToastUtils.showToast("标题不能为空");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("from_type", from_type);

        String title = getThreadTitle();
        // The draft id travels with the post, next to the plate ids.
        bundle.putLong("DraftInfoID", timeID);
        bundle.putString(IntentBundleKey.BUNDLE_FID_1, fid1);
        // The second fid slot carries draftDefaultFid rather than fid2, so a loaded draft's
        // default fid takes priority over the plate's fid2.
        bundle.putString(IntentBundleKey.BUNDLE_FID_2, draftDefaultFid);
        bundle.putString(IntentBundleKey.BUNDLE_FID_3, fid3);
        bundle.putString(IntentBundleKey.BUNDLE_TYPEID, typeid);

        // The content goes through StringTools.filterUrlReplace before it is built into the
        // request, but the saved draft keeps the raw text.
        String content = StringTools.filterUrlReplace(getThreadContent());
        //投票数据
        PostThreadRequestBean bean = new PostThreadRequestBean.VoteBuilder()
                .setTitle(title)
                .setContent(content)
                .setPolloption(voteListData)
                .setMaxchoices(String.valueOf(selectItem))
                .setExpiration(String.valueOf(selectTime))
                .setVoteResultDisplay(selectVoteResultDisplay)
                .build();

        bundle.putString("image_url", "");
        bundle.putBoolean("status", false);
        bundle.putSerializable("postbean", bean);
        // Nothing is submitted here; the built bean is handed to ForumChooseActivity.
        jumpActivityForResult(ForumChooseActivity.class, bundle, REQUESTCODE_FORUMCHOOSE);
    }

    /**
     * Returns true if the panel was open and is now closed, and false if it was closed and has
     * just been shown.
     */
    public boolean bindChooseLookImg() {
        boolean isDisplay;
        if (biaoqingView.getVisibility() == View.VISIBLE) {
            hintFaceView();
            isDisplay = true;
        } else {
            chooseLookImg.setImageResource(R.drawable.ic_keyboard);
            biaoqingView.setTag(true);
            biaoqingView.setVisibility(View.VISIBLE);
            isDisplay = false;
        }
        return isDisplay;
    }

    /**
     * Does nothing unless the panel is visible. It then restores the face icon, hides the panel
     * and toggles the soft keyboard back.
     */
    public void hintFaceView() {
        if (biaoqingView.getVisibility() == View.VISIBLE) {
            chooseLookImg.setImageResource(R.drawable.reply_face);
            biaoqingView.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * For the choice count, the options are "1" up to the current number of options, so the limit
     * can never exceed the number of options; for example, four options give {"1","2","3","4"}.
     * The popup gets `handler` and `what` so it can send the pick back.
     */
    private void showSelectPop(View view, int what) {

        String[] arrays;
        if (what == WHAT_TIME) {
            arrays = getResources().getStringArray(R.array.vote_time);
        } else {

            int size = voteListData.size();
            arrays = new String[size];
            for (int i = 0; i < size; i++) {
                arrays[i] = String.valueOf(i + 1);
            }

        }
        StringPopupWindow stringPopupWindow = new StringPopupWindow(this, handler, arrays, what);
        stringPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void bindSmiley(SmileyBean smiley) {
        // A smiley whose image is "close" acts as a delete key; any other smiley inserts its code
        // at the cursor.
        if (TextUtils.equals(smiley.getImage(), "close")) {
            ViewTools.editTextDelete(writeThreadContent);
        } else {
            writeThreadContent.getText().insert(writeThreadContent.getSelectionStart(), smiley.getCode());
        }

    }

    /**
     * Leaves without asking only when the title, the content and every option are empty; otherwise
     * the draft dialog decides. The keyboard is hidden in both cases.
     */
    @Override
    public void onBackPressed() {
        boolean hasOptionText = false;
        for (VoteItemBean voteItemBean : voteListData) {
            if (!TextUtils.isEmpty(voteItemBean.getItemString())) {
                hasOptionText = true;
            }
        }
        if (TextUtils.isEmpty(getThreadTitle()) && TextUtils.isEmpty(getThreadContent()) && !hasOptionText) {
            jumpActivitySetResult(null);
            finish();
        } else {
            showDraftDialog();
        }

        if (getCurrentFocus() != null) {
            hideSoftInput(getCurrentFocus().getWindowToken());
        }

    }

    private void showDraftDialog() {

        // "Save" writes the draft, opens MyThreadActivity with select_=3 and ends this screen.
        // "Discard" deletes the local draft by timeID and returns select_=3 as the result.
        DialogUtils.textDialog(this, "", getString(R.string.dialog_thread_save), false, "保存草稿", "放弃编辑", () -> {
            save();
            Bundle bundle = new Bundle();
            bundle.putInt("select_", 3);
            jumpActivity(MyThreadActivity.class, bundle);
            endActivity();
        }, () -> {
            ThreadDraftDataManager.getInstance().deleteThreadDraft(timeID);
            Bundle bundle = new Bundle();
            bundle.putInt("select_", 3);
            jumpActivitySetResult(bundle);
        });
    }

    /**
     * Removes the local draft first, then asks the server to delete it. Success and error set the
     * same select_=3 result, so the caller sees one outcome either way.
     */
    public void deleteDraft() {
        ThreadDraftDataManager.getInstance().deleteThreadDraft(timeID);
        deleteDraftThread(draftFid, draftTid, draftPid, new StringCallback() {
            @Override
            public void flySuccess(String s) {
                Bundle bundle = new Bundle();
                bundle.putInt("select_", 3);
                jumpActivitySetResult(bundle);
            }

            @Override
            public void flyError() {
                super.flyError();
                Bundle bundle = new Bundle();
                bundle.putInt("select_", 3);
                jumpActivitySetResult(bundle);
            }
        });
    }

    /**
     * "close" events are not recorded, but they still go to bindSmiley, which turns them into a
     * delete.
     */
    public void onEventMainThread(SmileyBean smiley) {
        if (!TextUtils.equals(smiley.getImage(), "close")) {
            smileyBeanList.add(smiley);
        }
        bindSmiley(smiley);
    }

    /**
     * A CloseEvent ends this screen wherever the user is in editing.
     */
    public void onEventMainThread(CloseEvent closeEvent) {
        endActivity();
    }
}
