/*
 * Builds a sortable block editor inside a ScrollView. A post title field sits above a vertical
 * container whose children are rich text blocks, numbered paragraph titles, image or video cards,
 * and a trailing blank spacer. Insert methods split the focused text block at the cursor and keep
 * a text block between any two non-text blocks, while lastFocusEdit tracks where the next
 * insertion goes. A long press on a card enters sort mode: every block shrinks to one fixed
 * height, each block's slot top is recorded by its Integer tag, and ViewDragHelper swaps slots as
 * the finger moves. When the drag settles, the slots become the new child order and the container
 * is rebuilt. buildEditData and insertEditData turn the children into SEditorData entries and
 * back, and the host hears of clicks and content changes through RichTextImp.
 */
package com.selmeria.zaltadex.richedit;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.ViewDragHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.TouchEventImageView;
import com.selmeria.zaltadex.utils.FlyEditInputFilter;
import com.selmeria.zaltadex.utils.NumberFormatUtil;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.elririx.richeditor.RichEditText;
import com.elririx.richeditor.callback.LinkSpanClickListener;
import com.elririx.richeditor.callback.OnFlyTitleChangeListener;
import com.elririx.richeditor.callback.TextCursorChangeListener;
import com.elririx.richeditor.model.RichEditorBlock;
import com.elririx.richeditor.model.StyleBtnVm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import skin.support.content.res.SkinCompatResources;

public class SortRichEditor extends ScrollView implements SEditorDataI {
    //初始化默认图片高度PX
    private final int DEFAULT_IMAGE_HEIGHT = dip2px(114);
    //初始化默认缩放控件高度PX
    private final int SIZE_REDUCE_VIEW = dip2px(114);
    //拖动时触发自动滚动的边缘偏移PX
    private final int SCROLL_OFFSET = (int) (SIZE_REDUCE_VIEW * 0.3);
    //默认内容方块距离ScrollView的间距
    private final int DEFAULT_MARGING = dip2px(15);
    //默认内容方块距离ScrollView的间距（没有设置）
    private final int DEFAULT_MIN_MARGING = 0;
    //底部空白内容PX
    private final int DEFAULT_BOTTOM_EMPTY = 500;
    //拖动超出屏幕时的滚动速率
    private final int DEFAULT_SCROLL_SPEED = dip2px(15);
    /**
     * 最多图片数量
     */
    private static final int MAX_IMAGE_COUNT = 30;
    /**
     * 标题最大输入字节数
     */
    private static final int TITLE_WORD_LIMIT_COUNT = 80;
    /**
     * Host callback for clicks, style state and content flags; every use is null-checked, so the
     * editor also runs without one.
     */
    private RichTextImp richTextImp;
    /**
     * The ScrollView's only direct child; it stacks the title area, a divider and containerLayout
     * in that order.
     */
    private LinearLayout parentLayout;
    private LayoutTransition mTransitioner;
    private ViewDragHelper viewDragHelper;
    /**
     * True while drag-sort mode is on; flipped by sort() and forced off by prepareAddImage before
     * any insertion.
     */
    private boolean isSort;
    /**
     * Pixels per auto-scroll tick: +DEFAULT_SCROLL_SPEED near the bottom edge, negative near the
     * top; the timer task reads it on every run.
     */
    private int scrollVector;
    /**
     * Y of the last DOWN on this ScrollView, compared against later MOVE events to decide when to
     * hide the keyboard.
     */
    private float preY;
    /**
     * Holds the blocks in document order; buildEditData serializes children in exactly this index
     * order, and endSortUI rebuilds it after a drag.
     */
    private LinearLayout containerLayout;
    /**
     * Incremented on every block creation and never reset, so each block made during the editor's
     * lifetime gets a distinct Integer tag, which is the key for the slot arrays and the string id
     * in host callbacks.
     */
    private int viewTagID = 1;//用于标识图文编辑上的位置pos
    /**
     * Captured from the first text block in initContainerLayout, before any sort-mode frame
     * replaces it, and reapplied by resetChildLayoutParams to take the dashed frame off text
     * blocks.
     */
    private Drawable editTextBackground;
    /**
     * The insertion anchor: new cards and titles go next to it and the keyboard targets it.
     * focusListener, insertEditTextAtIndex, insertFlyTitleViewAtIndex and several insert paths
     * update it, and it may be a text block or a paragraph title.
     */
    private EditText lastFocusEdit;
    private LayoutInflater inflater;
    /**
     * Raw screen Y of the latest MOVE in sort mode, compared with containerTopVal and
     * containerBottomVal.
     */
    private float currRawY;
    /**
     * Screen-Y edges computed by prepareSortConfig on entering sort mode; a drag beyond them
     * starts auto-scroll.
     */
    private int containerTopVal;
    private int containerBottomVal;
    /**
     * Stops a second timer from starting; only the start and stop methods set or clear it.
     */
    private boolean isAutoScroll;
    /**
     * A fresh single-thread executor is made for each auto-scroll run, because shutdownNow in
     * stopOverEdgeAutoScroll leaves the old one unusable.
     */
    private ScheduledExecutorService scheduledExecutorService;
    public void setRichTextImp(RichTextImp richTextImp) {
        this.richTextImp = richTextImp;
    }
    /**
     * Maps a tag to a text block's layout height. The height is written before sort mode shrinks
     * the block, and the first block's entry is seeded with WRAP_CONTENT.
     */
    private SparseArray<Integer> editTextHeightArray = new SparseArray<>();
    /**
     * The post title lives in titleLayout, outside containerLayout, so it is never sorted or split
     * and buildEditData does not include it.
     */
    private SEDeletableEditText etTitle;
    /**
     * A single drawable instance, set as the background of every block in sort mode.
     */
    private final GradientDrawable dashDrawable;
    /**
     * Same dashed stroke with a different fill, put on the frame of the card that ViewDragHelper
     * has captured.
     */
    private final GradientDrawable dashSelectDrawable;
    private LinearLayout titleLayout;
    //拖动时被拖动布局的最新top
    private int changPos;

    public SortRichEditor(Context context) {
        this(context, null);
    }

    public SortRichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortRichEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        // initListener must run before the layouts are built, because initTitleLayout and
        // initContainerLayout read titleTextWatcher, focusListener and the key, link and cursor
        // listener fields when attaching them.
        initListener();
        // parentLayout must exist before the three calls below add to it, and their call order is
        // the on-screen order: title, divider, blocks.
        initParentLayout();
        initTitleLayout();
        initLineView();
        initContainerLayout();

        dashDrawable = new GradientDrawable();
        dashDrawable.setStroke(dip2px(1),/*图形边框线条宽度*/
                Color.parseColor("#0551B7"),/*图形边框线条颜色*/
                dip2px(4),/*每一个横线的宽度*/
                dip2px(3));/*缝隙宽度*/
        dashDrawable.setColor(SkinCompatResources.getColor(getContext(),R.color.skin_main_bg1));
        dashSelectDrawable = new GradientDrawable();
        dashSelectDrawable.setStroke(dip2px(1),/*图形边框线条宽度*/
                Color.parseColor("#0551B7"),/*图形边框线条颜色*/
                dip2px(4),/*每一个横线的宽度*/
                dip2px(3));/*缝隙宽度*/
        dashSelectDrawable.setColor(SkinCompatResources.getColor(getContext(),R.color.skin_main_bg3));
        // Bound to containerLayout, so drag coordinates are in the container's space. The
        // container's touch overrides read this field, which is set before the constructor
        // returns.
        viewDragHelper = ViewDragHelper.create(containerLayout, 1.5f, new ViewDragHelperCallBack());
        this.setBackgroundColor(SkinCompatResources.getColor(getContext(),R.color.skin_main_bg));
    }

    /**
     * Adds a 1px full-width line, inset by DEFAULT_MARGING on both sides, between the title area
     * and containerLayout.
     */
    private void initLineView(){
        View lineView = new View(getContext());
        lineView.setBackgroundColor(Color.parseColor("#DDDDDD"));
        LinearLayout.LayoutParams dividerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        dividerParam.leftMargin = dividerParam.rightMargin = DEFAULT_MARGING;
        lineView.setLayoutParams(dividerParam);
        parentLayout.addView(lineView);
    }
    /**
     * Builds the post title field inside a padded vertical wrapper; its watcher and focus listener
     * come from initListener, so that must already have run.
     */
    private void initTitleLayout(){
        titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setPadding(0,DEFAULT_MARGING,0,DEFAULT_MARGING);
        LinearLayout.LayoutParams titleLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(titleLayoutParam);
        parentLayout.addView(titleLayout);
        etTitle = new SEDeletableEditText(getContext());
        etTitle.setHint("起个响亮的标题哟～");
        etTitle.setGravity(Gravity.TOP);
        etTitle.setCursorVisible(true);
        // Both the limit and the message shown when it is exceeded go to FlyEditInputFilter, which
        // decides how input is counted.
        etTitle.setFilters(new InputFilter[]{new FlyEditInputFilter(TITLE_WORD_LIMIT_COUNT,"帖子标题最多可输入40个字")});
        etTitle.setBackgroundResource(R.color.transparent);
        etTitle.setTextColor(SkinCompatResources.getColor(getContext(),R.color.skin_main_font));
        etTitle.setHintTextColor(SkinCompatResources.getColor(getContext(),R.color.skin_main_font_grey));
        etTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        etTitle.getPaint().setFakeBoldText(true);
        etTitle.setMinLines(2);
        // Typing in the title reports to the host whether the title and the body have content.
        etTitle.addTextChangedListener(titleTextWatcher);
        etTitle.setOnFocusChangeListener(focusListener);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParam.leftMargin = titleParam.rightMargin = DEFAULT_MARGING;
        etTitle.setLayoutParams(titleParam);
        titleLayout.addView(etTitle);
    }
    /**
     * MATCH_PARENT in both directions; addView attaches it as the ScrollView's single child.
     */
    private void initParentLayout(){
        parentLayout=new LinearLayout(getContext()); //创建View 实例 linearLayout
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams linearParams=new LayoutParams(
                LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT); //创建LayoutParams 用于显示控件的布局
        parentLayout.setLayoutParams(linearParams);
        addView(parentLayout);
    }
    /**
     * Appends a transparent, untagged ImageView DEFAULT_BOTTOM_EMPTY px tall as the last child,
     * leaving tappable space below the blocks. Because it is an ImageView, isNotRichText counts it
     * as a non-text block and prepareSortUI removes it; addLastEndView appends a new one
     * afterwards.
     */
    private void initEmptyView() {
        ImageView spacer = new ImageView(getContext());
        spacer.setBackgroundResource(R.color.transparent);
        spacer.setImageResource(0);
        LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DEFAULT_BOTTOM_EMPTY);
        ivParam.leftMargin = ivParam.rightMargin = DEFAULT_MARGING;
        spacer.setLayoutParams(ivParam);
        spacer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 lets the backward search accept any position, so a tap below the content
                // focuses the last text block with the cursor at its end.
                lastToEidt(0);
            }
        });
        containerLayout.addView(spacer);

    }

    /**
     * Walks the children from the end and focuses the last RichEditText whose index is at least
     * index, placing the cursor after its text. The keyboard is requested even when no block
     * qualifies.
     */
    public void lastToEidt(int index){
        if (containerLayout == null){
            return;
        }
        //优先查最后一个
        int count = containerLayout.getChildCount();
        for (int i = count - 1;  i >= 0; i--){
            View view = containerLayout.getChildAt(i);
            // Example: with children [text0, card1, text2, spacer] and index 0, text2 is picked;
            // with index 3, nothing qualifies.
            if (view instanceof RichEditText && index <= i){
                RichEditText et = (RichEditText) view;
                et.requestFocus();
                et.setSelection(et.getText().length());
                lastFocusEdit = et;
                break;
            }
        }
        processSoftKeyBoard(true);
    }

    /**
     * Moves focus to the child right after index, but only when that child is a text block, and
     * puts the cursor at its start. The Enter handler passes a paragraph title's own index here.
     */
    public void lastToEidtIndex(int index){
        if (containerLayout == null){
            return;
        }
        //取下一个view
        View view = containerLayout.getChildAt(index+1);
        if (view instanceof RichEditText){
            RichEditText et = (RichEditText) view;
            et.requestFocus();
            et.setSelection(0);
            lastFocusEdit = et;
            processSoftKeyBoard(true);
        }
    }

    /**
     * Returns the top, in containerLayout coordinates, of the child whose tag equals viewID, or 0
     * when none matches.
     */
    public float getTouchY(int viewID){
        //整体布局
        int childCount = containerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = containerLayout.getChildAt(i);
            if (childView == null) {
                continue;
            }
            // The tag is unboxed to int, so every child reached before a match must carry an
            // Integer tag. The untagged spacer is removed by prepareSortUI before the long-press
            // handler calls this.
            if (viewID == (int)childView.getTag()) {
                return childView.getTop();
            }
        }
        return 0;
    }
    private View.OnKeyListener editTextKeyListener;
    private LinkSpanClickListener linkSpanClickListener;
    private OnFlyTitleChangeListener mOnFlyTitleChangeListener;
    private TextCursorChangeListener mTextCursorChangeListener;
    /**
     * Creates the listener objects that every block shares. They must exist before
     * initTitleLayout, createEditText, createFlyTitleText or the card builders attach them.
     */
    private void initListener() {
        editTextKeyListener = new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so each press acts once rather than again on key-up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                        EditText edit = (EditText) v;
                        // Backspace is routed to onBackspacePress, which acts only when the cursor
                        // is at position 0; the flag says whether the key came from a paragraph
                        // title.
                        onBackspacePress(edit, v instanceof SEHTitleEditText);
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        // Enter in a paragraph title jumps into the text block directly below it.
                        if (v instanceof SEHTitleEditText) {
                            int position = containerLayout.indexOfChild(v);
                            lastToEidtIndex(position);
                        }
                    }
                }
                // Returning false leaves the key to the EditText's own handling as well.
                return false;
            }
        };
        linkSpanClickListener = new LinkSpanClickListener() {
            @Override
            public void clickLink(int offset, String text, String url) {
                if (richTextImp != null){
                    richTextImp.clickLink(offset, text, url);
                }
            }
        };
        // Called when the cursor's style state changes. It forwards the status code, then whether
        // the title and the body currently have content.
        mTextCursorChangeListener = new TextCursorChangeListener() {
            @Override
            public void changeStatus(String statusCode) {
                if (richTextImp != null){
                    richTextImp.textStyleChange(true, statusCode);
                }
                if (richTextImp != null) {
                    // The title check goes through getTitleData, which trims, so a title of only
                    // spaces counts as empty here.
                    richTextImp.changeContent(getTitleData().length() > 0, !isContentEmpty());
                }
            }
        };
        // A long press on a card's touch view starts a drag. It enters sort mode, waits for the
        // shrunken layout, then feeds ViewDragHelper a synthetic DOWN and MOVE so that the card is
        // captured.
        onLongClickListener = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Read before sort() changes the layout; the value comes from
                // TouchEventImageView.getTouchY.
                final float preRegionY = ((TouchEventImageView) v).getTouchY();

                hideKeyborad();
                // sort() toggles, so this enters sort mode only when the editor was not already
                // sorting; tryCaptureView accepts cards only while isSort is true.
                sort();
                // The touch view carries the same Integer tag as its card, set in
                // createImageLayout and createVideoLayout.
                final int tagid = (int) v.getTag();
                // The 300 ms delay lets the layout requested by prepareSortUI run, so getTop and
                // getLocationOnScreen report the shrunken slot positions.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final float touchY = getTouchY(tagid);
                        //开始位置pos
                        View view = getTagView(String.valueOf(tagid));
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int reginY = location[1];
                        // The DOWN's y is the card's top in container coordinates, at a fixed x,
                        // so ViewDragHelper finds that card under the point and captures it.
                        MotionEvent motionDown = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 699, touchY, 0, 0, 0, 0, 0, 0, 0);
                        viewDragHelper.processTouchEvent(motionDown);
                        // The MOVE shifts y by the recorded touch Y, minus the card's current
                        // screen top, minus half of DEFAULT_IMAGE_HEIGHT, and moves the captured
                        // card by that amount at once.
                        MotionEvent motionMove = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 699, touchY + (preRegionY - reginY - DEFAULT_IMAGE_HEIGHT/2), 0, 0, 0, 0, 0, 0, 0);
                        viewDragHelper.processTouchEvent(motionMove);
                    }
                }, 300);
                // Returning true consumes the long press.
                return true;
            }

        };


        // Shared by blocks, cards and the post title. A card hides the keyboard. A text block or
        // paragraph title that gains focus becomes lastFocusEdit. A paragraph title or any other
        // view also tells the host to turn the style state off.
        focusListener = new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus for a card.
                if (v instanceof RelativeLayout) {
                    processSoftKeyBoard(false);//隐藏软键盘
                } else if (v instanceof RichEditText) {
                    if (hasFocus) {
                        lastFocusEdit = (RichEditText) v;
                    }
                } else if (v instanceof SEHTitleEditText) {
                    if (hasFocus) {
                        lastFocusEdit = (SEHTitleEditText) v;
                    }
                    if (richTextImp != null) {
                        richTextImp.textStyleChange(false, "");
                    }
                } else {

                    if (richTextImp != null) {
                        richTextImp.textStyleChange(false, "");
                    }
                }
            }
        };

        // Builds the list of image entries in document order. It then reports either the clicked
        // image with its index in that list, or the clicked video on its own.
        onImageClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (richTextImp != null) {
                    List<SEditorData> editorDataList = new ArrayList<>();
                    // The clicked card's tag as a string, compared against each card's tag below.
                    String soureceId = getTagData(v);
                    int newPosition = 0;
                    int photoPosition = 0;
                    int childCount = containerLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childView = containerLayout.getChildAt(i);
                        // Videos are skipped, so photoPosition counts images only and the list
                        // handed to clickImage contains no video.
                        if (isVideoLayout(childView)) {
                            continue;
                        }
                        SEditorData editorData = new SEditorData();
                        editorData.setTagId(getTagData(childView));
                        // Non-card children get an SEditorData object built, but it is never
                        // added; only cards reach the list.
                        if (childView instanceof RelativeLayout) {
                            TextView textView = childView.findViewById(R.id.text);
                            View viewImage = childView.findViewById(R.id.fl_image);
                            // fl_image's tag holds the card's info object; the caption is copied
                            // into it so the host sees the current text.
                            SEditorImageInfo editorImageInfo = (SEditorImageInfo) viewImage.getTag();
                            String imageText = textView.getText().toString();
                            if (editorImageInfo != null) {
                                editorImageInfo.setImageText(imageText);
                            }
                            editorData.setType(2);
                            editorData.setImageInfo(editorImageInfo);
                            editorDataList.add(editorData);
                            // Example: children [text, image tag 3, video tag 5, image tag 7];
                            // clicking tag 7 gives a list of two images and newPosition 1.
                            if (TextUtils.equals(soureceId, getTagData(childView))) {
                                newPosition = photoPosition;
                            }
                            photoPosition++;
                        }
                    }

                    // Video branch: a single type-3 entry, with the current caption copied into
                    // the info object.
                    if (isVideoLayout(v)) {
                        SEditorData editorData = new SEditorData();
                        editorData.setTagId(getTagData(v));
                        editorData.setType(3);
                        TextView textView = v.findViewById(R.id.text);
                        View viewImage = v.findViewById(R.id.fl_image);
                        SEditorVideoInfo editorVideoInfo = (SEditorVideoInfo) viewImage.getTag();
                        String videoText = textView.getText().toString();
                        if (editorVideoInfo != null) {
                            editorVideoInfo.setVideoText(videoText);
                        }
                        editorData.setVideoInfo(editorVideoInfo);
                        richTextImp.clickVideo(soureceId, editorData);
                    } else {
                        richTextImp.clickImage(soureceId, newPosition, editorDataList);
                    }
                }
            }
        };
        // Keeps the host's content flags in step with the title while it is typed.
        titleTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the untrimmed length, so whitespace alone counts as a title here, unlike
                // in getTitleData.
                int wordCount = s == null?0:s.length();
                if (richTextImp != null ){
                    richTextImp.changeContent(wordCount > 0,!isContentEmpty());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

    }

    /**
     * Hides the keyboard through the decor view's window token, so it does not depend on which
     * view holds focus.
     */
    private void hideKeyborad(){
        //隐藏键盘
        Activity activity = ((Activity)SortRichEditor.this.getContext());
        // The context must be an Activity: the cast above throws for any other context, and this
        // check only covers a null one.
        if (activity == null){
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    /**
     * Creates the container with its first text block followed by the spacer. This gives the
     * two-child starting state that getEndCount describes.
     */
    private void initContainerLayout() {
        containerLayout = createContaniner();
        parentLayout.addView(containerLayout);

        //第一个editText
        RichEditText firstEdit = createEditText("分享观点，表达自我，20字以上的内容更容易获得关注哦~");
        // Seeds the saved height for the first block's tag with WRAP_CONTENT.
        editTextHeightArray.put(Integer.parseInt(firstEdit.getTag().toString()), LayoutParams.WRAP_CONTENT);

        // Saved before any sort-mode frame is applied, so it is the background that createEditText
        // gave the block.
        editTextBackground = firstEdit.getBackground();
        containerLayout.addView(firstEdit);
        lastFocusEdit = firstEdit;
        initEmptyView();
    }
    /**
     * Returns the current insertion anchor, which may be a paragraph title rather than a text
     * block.
     */
    public EditText getLastFocusEdit() {
        return lastFocusEdit;
    }


    /**
     * Cancels the periodic scroll task and marks auto-scroll as off; does nothing when no timer is
     * running.
     */
    private void stopOverEdgeAutoScroll() {
        if (isAutoScroll) {
            scheduledExecutorService.shutdownNow();
            isAutoScroll = false;
        }
    }

    /**
     * Starts at most one timer, guarded by isAutoScroll. scrollVector is read on each tick, so
     * changing direction needs no restart.
     */
    private void startOverEdgeAutoScroll() {
        if (!isAutoScroll) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // No initial delay and one tick every 15 ms; at density 2 that is 30px per tick, about
            // 2000px per second.
            scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // The timer runs on the executor's thread, so scrollBy is posted to the view's
                    // UI thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            scrollBy(0, scrollVector);
                        }
                    });
                }
            }, 0, 15, TimeUnit.MILLISECONDS);
            isAutoScroll = true;
        }
    }

    @NonNull
    private LinearLayout createContaniner() {
        // Returns a vertical LinearLayout whose touch handling is routed through viewDragHelper
        // and which has layout transitions enabled.
        LayoutParams linearParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout containerLayout = new LinearLayout(getContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // Lets ViewDragHelper decide whether to take the gesture away from the children.
                return viewDragHelper.shouldInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                Log.e("ViewDrag", "event" + event.getX() + ":" + event.getY());
                // Every event that reaches the container goes to ViewDragHelper, which moves the
                // captured card.
                viewDragHelper.processTouchEvent(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isSort) {//拖动状态中，才处理边缘检测的scrollView滚动
                            currRawY = event.getRawY();
                            // Past either edge auto-scroll starts in that direction; between the
                            // edges it stops.
                            if(currRawY > containerBottomVal){
                                scrollVector = DEFAULT_SCROLL_SPEED;
                                startOverEdgeAutoScroll();
                            }else if (currRawY < containerTopVal){
                                scrollVector = -DEFAULT_SCROLL_SPEED;
                                startOverEdgeAutoScroll();
                            }else {
                                stopOverEdgeAutoScroll();
                            }
                        }
                        break;
                    // Lifting the finger always ends auto-scroll.
                    case MotionEvent.ACTION_UP:
                        stopOverEdgeAutoScroll();
                        break;
                }
                // Always true, so the container keeps receiving the rest of any gesture whose DOWN
                // it got.
                return true;
            }

            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                if(isSort) {
                    //排序状态下防止父控件拦截事件
                    //解决ScrollView内滑动冲突
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else {
                    // Outside sort mode the flag is cleared again, so the ScrollView can take
                    // gestures for normal scrolling.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return super.dispatchTouchEvent(ev);
            }
        };
        //添加四边空白
        containerLayout.setPadding(0, DEFAULT_MARGING, 0, SIZE_REDUCE_VIEW);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setBackgroundColor(Color.TRANSPARENT);

        //最小高度用dip
        containerLayout.setMinimumHeight(dip2px(500));
        containerLayout.setLayoutParams(linearParams);
        setupLayoutTransitions(containerLayout);//开启ViewGroup的布局动画切换
        return containerLayout;
    }
    /**
     * Undoes the sort-mode look. Cards get the light grey frame on their first child; text and
     * title blocks get focus and the saved background back. Both get MATCH_PARENT width,
     * WRAP_CONTENT height and horizontal DEFAULT_MARGING margins, while any other view keeps its
     * params.
     */
    private ViewGroup.LayoutParams resetChildLayoutParams(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (child instanceof RelativeLayout) {//方块图
            RelativeLayout parent = ((RelativeLayout) child);
            parent.getChildAt(0).setBackgroundResource(R.drawable.light_grey_frame);
            // Cards created with DEFAULT_IMAGE_HEIGHT come back from sort mode with WRAP_CONTENT
            // height.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) params).bottomMargin = 0;
            ((LinearLayout.LayoutParams) params).leftMargin=DEFAULT_MARGING;
            ((LinearLayout.LayoutParams) params).rightMargin=DEFAULT_MARGING;
            ((LinearLayout.LayoutParams) params).topMargin=0;

        } else if (child instanceof EditText) {//文本编辑框
            child.setFocusable(true);
            child.setFocusableInTouchMode(true);
            // Only the current anchor asks for focus, so editing resumes in that block.
            if (child == lastFocusEdit) {
                child.requestFocus();
            }
            child.setBackgroundDrawable(editTextBackground);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) params).bottomMargin = 0;
            ((LinearLayout.LayoutParams) params).leftMargin=DEFAULT_MARGING;
            ((LinearLayout.LayoutParams) params).rightMargin=DEFAULT_MARGING;
            ((LinearLayout.LayoutParams) params).topMargin=0;
        }
        return params;

    }

    /**
     * Maps a tag to a slot top in pixels. prepareSortUI fills it, a drag exchanges entries
     * pairwise, and resetChildPostion divides the values by SIZE_REDUCE_VIEW to get new indexes.
     */
    private SparseArray<Integer> preSortPositionArray;
    /**
     * Maps a tag to the block's getBottom at the moment sort mode began.
     */
    private SparseArray<Integer> preSortPositionBottomArray;
    private View.OnClickListener onImageClickListener;

    /**
     * 切换拖动排序状态，排序时添加虚线框
     */
    public boolean sort() {
        isSort = !isSort;
        // Layout transitions are detached while children are removed, resized and re-added, so
        // those changes are not animated one by one; they are reattached afterwards.
        containerLayout.setLayoutTransition(null);
        if (isSort) {
            prepareSortUI();
            prepareSortConfig();
            // Hiding the keyboard uses lastFocusEdit's window token.
            processSoftKeyBoard(false);//隐藏软键盘
        } else {//取消
            endSortUI();
        }
        containerLayout.setLayoutTransition(mTransitioner);

        // Returns the new state, which is true right after entering sort mode.
        return isSort;
    }

    public boolean isSort() {
        return isSort;
    }

    /**
     * 拖动排序前先删除没用的空白图文输入框
     * 计算输入图文布局的pos
     */
    private void prepareSortUI() {
        int count = containerLayout.getChildCount();
        //检查集合中的空白图文布局
        List<View> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View view = containerLayout.getChildAt(i);
            // The spacer and any other ImageView are dropped; addLastEndView adds a spacer back
            // when sort mode ends.
            if (view instanceof ImageView) {
                list.add(view);
            } else if (view instanceof EditText && TextUtils.isEmpty(((EditText) view).getText().toString())) {
                list.add(view);
            }
        }
        //删除空白的图片和文本
        if (!list.isEmpty()) {
            for (View v : list) {
                containerLayout.removeView(v);
            }
        }
        //重新获取变化后的图文布局数量
        count = containerLayout.getChildCount();

        // The arrays are created or cleared only when some blocks remain.
        if(count != 0){
            if (preSortPositionArray == null) {
                preSortPositionArray = new SparseArray<>();
            } else {
                preSortPositionArray.clear();
            }

            if (preSortPositionBottomArray == null) {
                preSortPositionBottomArray = new SparseArray<>();
            } else {
                preSortPositionBottomArray.clear();
            }
        }

        //重新排好空白内容布局后，根据变化后的布局设置虚线背景，并存储布局坐标
        int pos = 0;
        int lastChildViewID = 0;
        for (int i = 0; i < count; i++) {
            View possibleImageRelativeLayout = containerLayout.getChildAt(i);
            // Cards get the dashed frame on their first child and lose focus; other blocks get it
            // as their own background.
            if (possibleImageRelativeLayout instanceof RelativeLayout) {
                setFocusOnView(possibleImageRelativeLayout, false);
                ((RelativeLayout) possibleImageRelativeLayout).getChildAt(0).setBackgroundDrawable(dashDrawable);
            } else {
                possibleImageRelativeLayout.setBackgroundDrawable(dashDrawable);
            }
            // Every remaining child has an Integer tag, since the untagged spacer was just
            // removed.
            final int viewID = Integer.parseInt(possibleImageRelativeLayout.getTag().toString());
            //替换掉EditText框的高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) possibleImageRelativeLayout.getLayoutParams();
            // Text blocks also lose focus and clickability, so they cannot take focus during
            // sorting.
            if (possibleImageRelativeLayout instanceof EditText) {
                //***存储原始文本编辑的高度用于编辑结束后将小高度编辑框恢复原貌***
                editTextHeightArray.put(viewID, params.height);
                setFocusOnView(possibleImageRelativeLayout, false);

                final EditText textEdit = (EditText) possibleImageRelativeLayout;
                //保持文本框原有样色,所以必须重新set text和重置高度
                textEdit.setText(textEdit.getText());
            }
            // Every block gets the same height, so slots are evenly spaced and a slot top maps
            // back to an index by plain division.
            params.height = SIZE_REDUCE_VIEW;
            params.setMargins(DEFAULT_MARGING, 0, DEFAULT_MARGING, 0);
            //设置坐标时顺便设置了高度缩放
            possibleImageRelativeLayout.setLayoutParams(params);
            //返回当前顺序下的布局坐标
            if (i == 0) {//首个图文布局
                // Matches the container's top padding.
                pos = DEFAULT_MARGING;
            } else {
                // With DEFAULT_MIN_MARGING at 0, slot k starts at DEFAULT_MARGING + k *
                // SIZE_REDUCE_VIEW; at density 2 the slots are 30, 258 and 486.
                pos = DEFAULT_MIN_MARGING + SIZE_REDUCE_VIEW +
                        preSortPositionArray.get(lastChildViewID);
            }
            preSortPositionArray.put(viewID, pos);
            // getBottom is read before the layout requested by setLayoutParams runs, so it holds
            // the bottom from the previous layout.
            preSortPositionBottomArray.put(viewID, possibleImageRelativeLayout.getBottom());
            lastChildViewID = viewID;
        }
    }

    /**
     * 总结图文布局拖动，重新排布后的结果
     */
    private void endSortUI() {
        int childCount = containerLayout.getChildCount();
        //被拖动的内容布局重新排布
        if(indexArray.size() == childCount){//重新排布子View
            // indexArray covers every child only after resetChildPostion has run at the end of a
            // drag. prepareSortConfig clears it on entry, so leaving sort mode without a drag
            // takes the other branch.
            View[] children = new View[childCount];
            for (int i = 0; i < childCount; i++) {
                if (indexArray.size() != childCount){
                    break;
                }
                View child = containerLayout.getChildAt(i);
                // Places each child at its new index. For example, indexArray {0→1, 1→0, 2→2}
                // swaps the first two children.
                children[indexArray.get(i)] = child;
            }

            View lastView = null;
            List<View> viewList = new ArrayList<>();
            // Walks the new order, inserting a filler text block between card/card, card/title and
            // title/card pairs; each filler gets a one-space hint.
            lastView = children[0];
            viewList.add(lastView);
            for (int i = 1; i < childCount; i++){
                View view = children[i];
                if (lastView instanceof RelativeLayout
                        && view instanceof RelativeLayout){
                    EditText newEditText = createEditText(" ");
                    viewList.add(newEditText);
                }
                if (lastView == null && view instanceof SEHTitleEditText){
                    EditText newEditText = createEditText(" ");
                    viewList.add(newEditText);
                }
                if (lastView instanceof RelativeLayout
                        && view instanceof SEHTitleEditText) {
                    EditText newEditText = createEditText(" ");
                    viewList.add(newEditText);
                }
                if (lastView instanceof SEHTitleEditText
                        && view instanceof RelativeLayout){
                    EditText newEditText = createEditText(" ");
                    viewList.add(newEditText);
                }
                // Two text blocks that end up adjacent are merged: the second block's text is
                // appended to the first after a newline, and the second block is left out of
                // viewList.
                if (lastView instanceof RichEditText
                        && view instanceof RichEditText){
                    RichEditText nextEditText = (RichEditText) view;
                    RichEditText previousEditText = (RichEditText) lastView;
                    Editable content = nextEditText.getText();
                    previousEditText.getText().insert(previousEditText.getText().length(),"\n");
                    previousEditText.getText().insert(previousEditText.getText().length(),content);
                } else {
                    // Only a kept view becomes lastView, so several text blocks in a row all merge
                    // into the first of them.
                    lastView = view;
                    viewList.add(lastView);
                }
            }

            // All children are removed and re-added in the new order, with focus enabled and
            // normal params, instead of being moved one by one.
            containerLayout.removeAllViews();
            //子View重置参数
            for (int i = 0; i < viewList.size(); i++) {
                View child = viewList.get(i);
                setFocusOnView(child, true);
                child.setLayoutParams(resetChildLayoutParams(child));
                containerLayout.addView(child);
            }
        }else{
            // Without a drag mapping the order is kept. The walk goes bottom-up, so inserting at i
            // + 1 or removing the lower block does not shift the indexes still to be visited.
            View lastView = containerLayout.getChildAt(childCount - 1);
            lastView.setLayoutParams(resetChildLayoutParams(lastView));
            for (int i = childCount - 2; i >= 0; i--) {
                View child = containerLayout.getChildAt(i);
                if (child instanceof EditText) {
                    setFocusOnView(child, true);
                }
                if (lastView instanceof RelativeLayout
                        && child instanceof RelativeLayout) {
                    // The empty block lands between child and the card below it.
                    insertEditTextAtIndex(i+1, "");
                }
                if (lastView instanceof RelativeLayout
                        && child instanceof SEHTitleEditText) {
                    insertEditTextAtIndex(i+1, "");
                }
                if (lastView instanceof SEHTitleEditText
                        && child instanceof RelativeLayout){
                    insertEditTextAtIndex(i+1, "");
                }
                // Here the lower block is merged into the upper one and removed, and the upper
                // block becomes lastView, so a run of text blocks collapses into its top block.
                if (lastView instanceof RichEditText
                        && child instanceof RichEditText){
                    RichEditText nextEditText = (RichEditText) lastView;
                    RichEditText previousEditText = (RichEditText) child;
                    Editable content = nextEditText.getText();
                    previousEditText.getText().insert(previousEditText.getText().length(),"\n");
                    previousEditText.getText().insert(previousEditText.getText().length(),content);
                    containerLayout.removeView(nextEditText);
                    child.setLayoutParams(resetChildLayoutParams(child));
                    lastView = child;
                }else {
                    child.setLayoutParams(resetChildLayoutParams(child));
                    lastView = child;
                }

            }
        }


        // Both branches end by making sure text blocks open and close the container and by
        // re-adding the spacer.
        addLastEndView();
        // Scrolls to the dragged card's last top from onViewPositionChanged. If sort mode ended
        // without a drag, this is the value left by an earlier drag, or 0 if there was none.
        smoothScrollTo(0,changPos);

    }


    /**
     * Appends an empty text block when the last child is not an EditText, and prepends one when
     * the first child is not a RichEditText. It then repairs lastFocusEdit and appends the spacer.
     * Callers in this class invoke it after prepareSortUI or removeAllViews, when no spacer is
     * present.
     */
    private void addLastEndView(){
        boolean editEnd = false;
        int childCount = containerLayout.getChildCount();
        View lastView = containerLayout.getChildAt(childCount - 1);
        if (lastView instanceof EditText){
            editEnd = true;
        }
        if(!editEnd){
            // Each insertEditTextAtIndex call here also makes the new block lastFocusEdit.
            insertEditTextAtIndex(childCount, "");
        }

        boolean beginRichEdit = false;
        View firstView = containerLayout.getChildAt(0);
        if (firstView instanceof RichEditText){
            beginRichEdit = true;
        }

        if (!beginRichEdit){
            insertEditTextAtIndex(0, "");
        }

        // If the anchor was merged away or removed, the last child becomes the anchor; the check
        // above guarantees it is an EditText.
        if (containerLayout.indexOfChild(lastFocusEdit) < 0) {
            lastFocusEdit = (EditText) containerLayout.getChildAt(containerLayout.getChildCount() - 1);
        }
        //初始最低空白限制
        initEmptyView();
    }
    private TextWatcher titleTextWatcher;

    private View.OnFocusChangeListener focusListener;
    /**
     * imageView长按监听，拖动排序
     */
    private OnLongClickListener onLongClickListener;

    /**
     * Acts only when the cursor sits at position 0. In a paragraph title, it deletes that title.
     * In a text block, it passes the block above to onDeleteView: a non-empty title is focused at
     * its end, an empty title is deleted, and a text block is left alone. Titles are then
     * renumbered.
     */
    private void onBackspacePress(EditText editText, boolean isTitle) {
        if (editText.getSelectionStart() == 0) {
            if (isTitle){
                onDeleteView(editText, true);
                changeHTitleFixedText();
            }else {
                int editIndex = containerLayout.indexOfChild(editText);
                View previousView = containerLayout.getChildAt(editIndex - 1);
                if (previousView instanceof EditText) {
                    onDeleteView(previousView,false);
                    changeHTitleFixedText();
                }
            }
        }
    }

    /**
     * 改变标题编号
     */
    private void changeHTitleFixedText(){
        int count = containerLayout.getChildCount();
        if (count == 0){
            return;
        }
        // Numbers start at 1 in document order. For example, three titles get formatInteger of 1,
        // 2 and 3, each followed by "、", and inc ends at 4.
        int inc = 1;
        for (int i = 0; i < count; i++) {
            View view = containerLayout.getChildAt(i);
            if (view instanceof SEHTitleEditText){
                ((SEHTitleEditText)view).setFixedText(NumberFormatUtil.formatInteger(inc) + "、");
                inc++;
            }
        }
        // inc > 1 tells the listener whether at least one paragraph title exists.
        if (mOnFlyTitleChangeListener != null){
            mOnFlyTitleChangeListener.onFlyTitleChange(inc > 1);
        }
    }

    public void setOnFlyTitleChangeListener(OnFlyTitleChangeListener onFlyTitleChangeListener) {
        mOnFlyTitleChangeListener = onFlyTitleChangeListener;
    }

    /**
     * 删除editText向上合并
     *
     * @param view
     */
    private void onDeleteView(View view, boolean force) {
        // Deletes a paragraph title or a card and joins the text blocks around it. A text block is
        // never deleted here, and a non-empty title is only focused unless force is set.
        if (view == null){
            return;
        }
        String content = "";
        if(view instanceof SEHTitleEditText){

            SEHTitleEditText editText = (SEHTitleEditText)view;
                content = editText.getText().toString();
            // Without force, a title with text is kept: focus moves to its end and nothing is
            // removed.
            if (!TextUtils.isEmpty(content) && !force){
                editText.requestFocus();
                editText.setSelection(content.length());
                lastFocusEdit = editText;
                return;
            }
        }else if (view instanceof RichEditText){
            return;
        }
        // While a layout transition is running, the whole deletion is skipped rather than queued.
        if (!mTransitioner.isRunning()) { //"转变"实例没有运行的时候
            int viewIndex = containerLayout.indexOfChild(view);
            View nextView = containerLayout.getChildAt(viewIndex + 1);    //获取删除View的下一个View
            View previousView = containerLayout.getChildAt(viewIndex - 1);
            // The neighbours are joined only when both are text blocks; otherwise the view is
            // simply removed.
            if (nextView instanceof RichEditText
                    && previousView instanceof RichEditText) {    //前后都是RichEditText时合并
                RichEditText previousEditText = (RichEditText) previousView;
                RichEditText nextEditText = (RichEditText) nextView;
                int cursorIndex;
                // The cursor goes where the upper block's text ended before the join. A deleted
                // title's text is passed to the upper block's setNormalContent.
                if (!TextUtils.isEmpty(content)) {
                    cursorIndex = previousEditText.getText().toString().length();
                    previousEditText.setNormalContent(content);
                }else{
                    cursorIndex = previousEditText.getText().toString().length();
                }
                // The lower block's content is serialized to JSON with Gson and passed to the
                // upper block's setContent; this is skipped when its text is empty.
                if (!TextUtils.isEmpty(nextEditText.getText().toString())){
                    previousEditText.setContent(new Gson().toJson(nextEditText.getContent()));
                }
                containerLayout.removeView(nextView);                //删除nextView 和 view
                previousEditText.requestFocus();
                previousEditText.setSelection(cursorIndex);            //焦点对准到合并前文本的末尾

                lastFocusEdit = previousEditText;
            }
            // Runs whether or not a join happened.
            containerLayout.removeView(view);
        }
    }

    /**
     * Deletes a card or title by tag with force, so a title is removed even when it has text. An
     * unknown tag, or a text block's tag, changes nothing.
     */
    public void deleteTagView(String soureceId) {
        View view = getTagView(soureceId);
        if (view == null) {
            return;
        }
        onDeleteView(view, true);
    }

    /**
     * Builds a tagged ImageView button. When clicked, it removes itself and puts an empty, focused
     * text block at the same position, with the keyboard shown.
     */
    @NonNull
    private ImageView createInsertEditTextImageView() {
        //添加图片
        final ImageView ivInsertEditText = new ImageView(getContext());
        ivInsertEditText.setTag(viewTagID++);
        ivInsertEditText.setImageResource(R.drawable.add_text_img);
        ivInsertEditText.setScaleType(ImageView.ScaleType.FIT_START);
        ivInsertEditText.setClickable(true);
        ivInsertEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read before removal, so the new block takes exactly the button's
                // place.
                int pos = containerLayout.indexOfChild(ivInsertEditText);
                containerLayout.removeView(ivInsertEditText);
                //在步骤图片和按钮之间插入一个EditText，以便继续编辑
                EditText editText = insertEditTextAtIndex(pos, "");
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                lastFocusEdit = editText;
                processSoftKeyBoard(true);
            }
        });
        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParam.leftMargin = imageParam.bottomMargin = DEFAULT_MARGING;
        ivInsertEditText.setLayoutParams(imageParam);
        return ivInsertEditText;
    }

    /**
     * editText进行keyListener进行监听
     *
     * @param hint 编辑框中的hint
     * @return
     */
    private RichEditText createEditText(String hint) {
        // The argument is the hint, not the content. Each block gets the next viewTagID as an Integer tag,
        // which the sort code parses back, plus the shared key, focus, link and cursor listeners.
        RichEditText editText = new RichEditText(getContext());
        // Each block's style button is set up for bold, the same style name that clickBlod
        // toggles.
        editText.initStyleButton(new StyleBtnVm.Builder()
                .setType("bold")
                .build());
        editText.setTag(viewTagID++);
        editText.setHint(hint);
        editText.setGravity(Gravity.TOP);
        editText.setCursorVisible(true);
        editText.setBackgroundResource(R.color.transparent);
        editText.setTextColor(SkinCompatResources.getColor(getContext(),R.color.skin_main_font));
        editText.setHintTextColor(SkinCompatResources.getColor(getContext(),R.color.skin_main_font_grey));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        editText.setOnKeyListener(editTextKeyListener);
        editText.setOnFocusChangeListener(focusListener);
        editText.setLinkSpanClickListener(linkSpanClickListener);
        editText.setTextCursorChangeListener(mTextCursorChangeListener);
        // These are the same params resetChildLayoutParams gives text blocks, so a block keeps its
        // layout before and after sort mode.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 0;
        params.leftMargin=DEFAULT_MARGING;
        params.rightMargin=DEFAULT_MARGING;
        params.topMargin=0;
        editText.setLayoutParams(params);
        return editText;
    }
    /**
     * Inflates one card, binds an image's info object, caption and upload state, and tags the card
     * with the next id. The info object is stored as the tag of fl_image, where the click handler,
     * buildEditData and changeImageData read it back.
     */
    private RelativeLayout createImageLayout(SEditorImageInfo editorImageInfo) {
        RelativeLayout layout =  (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.edit_sort_rich_image,null,false);
        ImageView touch = layout.findViewById(R.id.touch);
        TextView textView = layout.findViewById(R.id.text);
        TextView status = layout.findViewById(R.id.status);
        View view = layout.findViewById(R.id.fl_image);
        view.setTag(editorImageInfo);
        textView.setText(editorImageInfo.getImageText());
        status.setText(editorImageInfo.getImageStatusText());
        layout.setTag(viewTagID++);
        // The drag handle shares the card's tag, which the long-press handler uses to find the
        // card.
        touch.setTag(layout.getTag());
        layout.setOnFocusChangeListener(focusListener);
        ProgressBar pb_upload = layout.findViewById(R.id.pb_upload);
        TextView tv_upload = layout.findViewById(R.id.tv_upload);
        // Status 1 or -1 hides the progress bar and the percent text; any other status shows the
        // progress as a percentage. The status label is hidden in both cases.
        if (editorImageInfo.getImageStatus() == 1 || editorImageInfo.getImageStatus() == -1){
            pb_upload.setVisibility(GONE);
            tv_upload.setVisibility(GONE);
            status.setVisibility(GONE);
        }else {
            pb_upload.setProgress(editorImageInfo.getProgress());
            tv_upload.setText(editorImageInfo.getProgress() + "%");
            pb_upload.setVisibility(View.VISIBLE);
            tv_upload.setVisibility(VISIBLE);
            status.setVisibility(GONE);
        }
        // A tap on the card opens the host preview; only the touch view starts a drag.
        layout.setOnClickListener(onImageClickListener);
        touch.setOnLongClickListener(onLongClickListener);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DEFAULT_IMAGE_HEIGHT);
        params.setMargins(DEFAULT_MARGING, 0, DEFAULT_MARGING, 0);
        layout.setLayoutParams(params);
        return layout;
    }
    /**
     * Builds a card from the same layout as an image card; the visible player icon is what makes
     * isVideoLayout treat it as a video.
     */
    private RelativeLayout createVideoLayout(SEditorVideoInfo editorVideoInfo) {
        RelativeLayout layout =  (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.edit_sort_rich_image,null,false);
        ImageView touch = layout.findViewById(R.id.touch);
        TextView status = layout.findViewById(R.id.status);
        View view = layout.findViewById(R.id.fl_image);
        TextView textView = layout.findViewById(R.id.text);
        ImageView player = layout.findViewById(R.id.player);
        ProgressBar pb_upload = layout.findViewById(R.id.pb_upload);
        TextView tv_upload = layout.findViewById(R.id.tv_upload);
        if (editorVideoInfo.getVideoStatus() == 1 || editorVideoInfo.getVideoStatus() == -1){
            pb_upload.setVisibility(GONE);
            tv_upload.setVisibility(GONE);
            status.setVisibility(GONE);
        }else {
            pb_upload.setProgress(editorVideoInfo.getProgress());
            tv_upload.setText(editorVideoInfo.getProgress() + "%");
            pb_upload.setVisibility(View.VISIBLE);
            tv_upload.setVisibility(VISIBLE);
            status.setVisibility(GONE);
        }
        player.setVisibility(View.VISIBLE);

        view.setTag(editorVideoInfo);
        status.setText(editorVideoInfo.getImageStatusText());
        textView.setHint("给视频配点文案~");
        textView.setText(editorVideoInfo.getVideoText());
        layout.setOnFocusChangeListener(focusListener);
        layout.setTag(viewTagID++);
        touch.setTag(layout.getTag());
        // Tapping the caption hands the card's tag, its current caption and its info object to the
        // host; changeVideoTextData can later write a new caption back by tag.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (richTextImp != null) {
                    richTextImp.clickVideoText(String.valueOf(layout.getTag()), textView.getText().toString(), (SEditorVideoInfo) view.getTag());
                }
            }
        });
        layout.setOnClickListener(onImageClickListener);
        touch.setOnLongClickListener(onLongClickListener);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DEFAULT_IMAGE_HEIGHT);
        params.setMargins(DEFAULT_MARGING, 0, DEFAULT_MARGING, 0);
        layout.setLayoutParams(params);
        return layout;
    }
    /**
     * A card counts as a video exactly when its player icon is VISIBLE. Image cards never set that
     * icon, so their state is whatever the inflated layout gives.
     */
    private boolean isVideoLayout(View view) {
        if (view instanceof RelativeLayout){
            ImageView player = view.findViewById(R.id.player);
            return player.getVisibility() == VISIBLE;
        }
        return false;
    }


    /**
     * Builds a bold paragraph title block with the next tag. It shares the key and focus
     * listeners, so backspace follows onBackspacePress and Enter jumps to the text below.
     */
    private EditText createFlyTitleText(String hint) {
        SEHTitleEditText editText = new SEHTitleEditText(getContext());
        editText.setTag(viewTagID++);
        editText.setHint(hint);
        editText.setGravity(Gravity.TOP);
        editText.setCursorVisible(true);
        editText.setBackgroundResource(R.color.transparent);


        editText.setHintTextColor(SkinCompatResources.getColor(getContext(),R.color.skin_main_font_grey));
        editText.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_main_font));
        editText.setFilters(new InputFilter[]{new FlyEditInputFilter(TITLE_WORD_LIMIT_COUNT,"段落标题最多可输入40个字")});
        // Consumes editor actions whose key event is Enter.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        editText.setOnKeyListener(editTextKeyListener);
        editText.setOnFocusChangeListener(focusListener);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 0;
        params.leftMargin=DEFAULT_MARGING;
        params.rightMargin=DEFAULT_MARGING;
        params.topMargin=0;
        editText.setLayoutParams(params);
        return editText;
    }

    /**
     * Returns the number the next paragraph title would get: the title count plus one, formatted
     * with "、". Two titles give formatInteger(3); an empty container gives formatInteger(1).
     */
    private String getHTitleFixedText() {
        int count = containerLayout.getChildCount();
        if (count > 0){
            int inc = 1;
            for (int i = 0; i < count; i++) {
                View view = containerLayout.getChildAt(i);
                if (view instanceof SEHTitleEditText){
                    inc++;
                }
            }
            return NumberFormatUtil.formatInteger(inc) + "、";
        }
        return NumberFormatUtil.formatInteger(1) + "、";
    }

    /**
     * Turns click, focus and the shared focus listener on or off together; sort mode turns them
     * off so blocks cannot take focus while being dragged.
     */
    private void setFocusOnView(View view, boolean able) {
        view.setClickable(able);
        view.setFocusable(able);
        view.setFocusableInTouchMode(able);
        if (able) {
            view.setOnFocusChangeListener(focusListener);
        } else {
            view.setOnFocusChangeListener(null);
        }
    }

    /**
     * Runs before every insertion from outside: it clears the first block's hint in the starting
     * state and leaves sort mode if it is on.
     */
    private void prepareAddImage() {
        //如果第一个内容被删除，且没内容，清空hint，便于后面插入修改在位
        View firstChild = containerLayout.getChildAt(0);
        // Two children, as in the starting state of one text block plus the spacer. If that block
        // is the anchor, its hint is cleared so the insertion starts from a blank block.
        if (containerLayout.getChildCount() == getEndCount()) {
            if (firstChild == lastFocusEdit) {
                lastFocusEdit = (EditText) firstChild;
                lastFocusEdit.setHint("");
            }
        }
        // Sort mode is ended directly rather than through sort(), which would toggle. endSortUI
        // takes its no-drag branch here, because indexArray is only filled just before a drag
        // leaves sort mode.
        if (isSort) {//结束拖动
            isSort = false;
            endSortUI();//顺手先取消排序状态
            // Transitions are attached again; sort() had already reattached them when sort mode
            // began.
            containerLayout.setLayoutTransition(mTransitioner);
        }
    }

    /**
     * True when the anchor is a text block rather than a paragraph title.
     */
    private boolean isRichEditText(){
        if (lastFocusEdit instanceof RichEditText){
            return true;
        }
        return false;
    }
    /**
     * 在光标处添加图片
     *
     * @param imagePath 图片绝对路径
     */
    private void insertImage(String imagePath) {
        // The anchor's position; the new card goes right after it or, after a split, between the
        // two halves.
        int index = containerLayout.indexOfChild(lastFocusEdit);
        int count = containerLayout.getChildCount();
        // A paragraph title as anchor gets no cursor split: the card goes right below the title,
        // and insertImageViewAtIndex adds text blocks where a neighbour is not text.
        if (!isRichEditText()) {
            insertImageViewAtIndex(index + 1, imagePath,false);
            processSoftKeyBoard(true);
            return;
        }
        String etStr = lastFocusEdit.getText().toString();
        String textBeforeCursor = "";
        // getSelectionStart returns -1 when there is no selection, which is treated as position 0.
        int cursorIndex = lastFocusEdit.getSelectionStart();    //获取光标所在位置
        if (cursorIndex < 0) {
            cursorIndex = 0;
        } else {
            // Trimmed, so a cursor after only spaces counts as having nothing before it.
            textBeforeCursor = etStr.substring(0, cursorIndex).trim();    //截取光标前
        }
        // An empty block, or a cursor at its start, means no split.
        if (etStr.length() == 0 || textBeforeCursor.length() == 0) {
            // In the two-child starting state, an empty block is first added above the anchor, so
            // the card lands between that new block and the anchor. Otherwise the card goes right
            // after the anchor.
            if (count == getEndCount()) {
                insertEditTextAtIndex(index, "");
            }
            insertImageViewAtIndex(index + 1, imagePath,false);
        } else {
            //EditText至少焦点在中间位置
            //那么一前一后的文字被拆分开，并插入图片
            lastFocusEdit.setText(textBeforeCursor);
            //获取输入光标处的新字符串
            String textAfterCursor = etStr.substring(cursorIndex).trim();  //截取光标后
            // childCount minus two is the index of the block just above the spacer. A new block
            // holding the rest of the text is added when the anchor is that last block or when
            // text remains after the cursor.
            if ((containerLayout.getChildCount() - getEndCount()) == index || textAfterCursor.length() > 0) {// 是否位于末尾,new EditText一并加到末位置
                lastFocusEdit = insertEditTextAtIndex(index + 1, textAfterCursor);
            }
            //当前焦点图文插入
            insertImageViewAtIndex(index + 1, imagePath,false);
        }
        // Focus goes to the start of lastFocusEdit, which the insert calls above may have replaced
        // with a block they created. For "Hello world" with the cursor after "Hello", the blocks
        // read "Hello", the card, then "world" with the cursor before it.
        lastFocusEdit.requestFocus();
        lastFocusEdit.setSelection(0);
        processSoftKeyBoard(true);
    }

    /**
     * 在光标处添加视频
     *
     * @param editorVideoInfo 视频信息
     */
    private void insertVideo(SEditorVideoInfo editorVideoInfo) {
        // Same steps as insertImage, with a video card instead of an image card.
        int index = containerLayout.indexOfChild(lastFocusEdit);
        int count = containerLayout.getChildCount();
        if (!isRichEditText()) {
            insertVideoViewAtIndex(index + 1, editorVideoInfo,false);
            processSoftKeyBoard(true);
            return;
        }
        String etStr = lastFocusEdit.getText().toString();
        String textBeforeCursor = "";
        int cursorIndex = lastFocusEdit.getSelectionStart();    //获取光标所在位置
        if (cursorIndex < 0) {
            cursorIndex = 0;
        } else {
            textBeforeCursor = etStr.substring(0, cursorIndex).trim();    //截取光标前
        }
        if (etStr.length() == 0 || textBeforeCursor.length() == 0) {
            if (count == getEndCount()) {
                insertEditTextAtIndex(index, "");
            }
            insertVideoViewAtIndex(index + 1, editorVideoInfo,false);
        } else {
            //EditText至少焦点在中间位置
            //那么一前一后的文字被拆分开，并插入视频
            lastFocusEdit.setText(textBeforeCursor);
            //获取输入光标处的新字符串
            String textAfterCursor = etStr.substring(cursorIndex).trim();  //截取光标后
            if ((containerLayout.getChildCount() - getEndCount()) == index || textAfterCursor.length() > 0) {// 是否位于末尾,new EditText一并加到末位置
                lastFocusEdit = insertEditTextAtIndex(index + 1, textAfterCursor);
            }
            //当前焦点图文插入
            insertVideoViewAtIndex(index + 1, editorVideoInfo,false);
        }
        lastFocusEdit.requestFocus();
        lastFocusEdit.setSelection(0);
        processSoftKeyBoard(true);
    }

    /**
     * 在光标处添加段落标题
     */
    private void insertFlyTitle() {
        // Adds a paragraph title below the anchor, or between the halves of a split. Does nothing
        // when the anchor is itself a paragraph title.
        int index = containerLayout.indexOfChild(lastFocusEdit);
        int count = containerLayout.getChildCount();
        if (!isRichEditText()) {
            return;
        }
        String etStr = lastFocusEdit.getText().toString();
        String textBeforeCursor = "";
        int cursorIndex = lastFocusEdit.getSelectionStart();    //获取光标所在位置
        if (cursorIndex < 0) {
            cursorIndex = 0;
        } else {
            textBeforeCursor = etStr.substring(0, cursorIndex).trim();    //截取光标前
        }
        // Unlike insertImage, a cursor at the end also avoids a split, so the title goes after the
        // whole block.
        if (etStr.length() == 0 || textBeforeCursor.length() == 0 || cursorIndex == etStr.length()) {
            // When the anchor is the last block above the spacer, an empty block is added below it
            // first, so the title ends up with text after it.
            if (count - getEndCount() == index) {
                insertEditTextAtIndex(index + 1, "");
            }
            // index now points just below the anchor, where the title goes.
            index++;
            insertFlyTitleViewAtIndex(index);
        } else {
            //EditText至少焦点在中间位置
            //那么一前一后的文字被拆分开，并插入段落标题
            lastFocusEdit.setText(textBeforeCursor);
            //获取输入光标处的新字符串
            String textAfterCursor = etStr.substring(cursorIndex).trim();  //截取光标后
            // The after-cursor block is added at index + 1, and the title is then inserted at that
            // same index, so the title sits between the halves.
            if ((containerLayout.getChildCount() - getEndCount()) == index || textAfterCursor.length() > 0) {// 是否位于末尾,new EditText一并加到末位置
                insertEditTextAtIndex(index + 1, textAfterCursor);
            }
            index++;
            //当前焦点图文插入
            insertFlyTitleViewAtIndex(index);
        }
    }


    /**
     * 直接在当前焦点处插入图片
     *
     * @param mList
     */
    private void insertBatchImage(List<String> mList) {
        // The focused index is read again for each item, because each insert, and any filler text
        // block it adds, shifts positions. A filler would become lastFocusEdit, so the focused
        // block is kept and restored. Items are added at once, without the 200 ms delay.
        EditText focusEdit = lastFocusEdit;
        for (int i = 0; i < mList.size(); i++) {
            String imagePath = mList.get(i);
            int index = containerLayout.indexOfChild(focusEdit);
            insertImageViewAtIndex(index, imagePath,true);
        }
        lastFocusEdit = focusEdit;
    }

    private void insertBatchImagePos(int pos, List<String> mList) {
        // pos moves past each inserted item and its fillers, so items keep their order, with
        // filler text blocks between them.
        for (int i = 0; i < mList.size(); i++) {
            String imagePath = mList.get(i);
            int before = containerLayout.getChildCount();
            insertImageViewAtIndex(pos, imagePath,true);
            pos += containerLayout.getChildCount() - before;
        }
    }


    /**
     * The position is read once before the loop and passed unchanged to every insert, along with
     * each item's fillers.
     */
    private void insertBatchImageData(List<SEditorImageInfo> mList) {
        int index = containerLayout.indexOfChild(lastFocusEdit);
        for (int i = 0; i < mList.size(); i++) {
            SEditorImageInfo imageInfo = mList.get(i);
            insertImageViewAtIndex(index, imageInfo,true);
        }
    }

    /**
     * Every item is inserted at the same pos.
     */
    private void insertBatchImageDataPos(int pos, List<SEditorImageInfo> mList) {
        for (int i = 0; i < mList.size(); i++) {
            SEditorImageInfo imageInfo = mList.get(i);
            insertImageViewAtIndex(pos, imageInfo,true);
        }
    }

    /**
     * Shows or hides the keyboard for lastFocusEdit. Showing does not move focus, so callers
     * request focus first.
     */
    public void processSoftKeyBoard(boolean open) {
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE); //获取系统输入法
        if (open) {
            imm.showSoftInput(lastFocusEdit, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(lastFocusEdit.getWindowToken(), 0);
        }
    }


    /**
     * Creates a text block with an empty hint and the given text at index, and makes it
     * lastFocusEdit; many callers rely on this side effect to move the anchor.
     */
    private RichEditText insertEditTextAtIndex(final int index, String text) {
        RichEditText editText = createEditText("");
        editText.setText(text);
        setFocusOnView(editText, true);
        containerLayout.addView(editText, index);
        lastFocusEdit = editText;
        return editText;
    }

    /**
     * True for cards, paragraph titles and ImageViews such as the spacer, meaning anything that
     * needs a text block between it and the next non-text block.
     */
    private boolean isNotRichText(View view){
        return view instanceof RelativeLayout || view instanceof SEHTitleEditText || view instanceof ImageView;
    }
    /**
     * 在特定位置插入ImageView
     *
     * @param index
     * @param imagePath
     */
    private void insertImageViewAtIndex(final int index, String imagePath, boolean addNow) {
        // Puts a text block on each side of the new card when needed, then adds the card. At index
        // 0 no fillers are checked.
        int pos = index;
        if (index > 0) {
            // If the view now at pos is not a text block, an empty one is inserted there so that
            // text follows the card.
            View nextView = containerLayout.getChildAt(pos);
            if (isNotRichText(nextView)){
                insertEditTextAtIndex(pos, "");
            }
            // If the view above is not a text block, another empty block goes in and pos moves
            // past it so that text precedes the card. Example: [text0, card1, spacer] with index 2
            // becomes [text0, card1, empty, new card, empty, spacer].
            View previousView = containerLayout.getChildAt(pos - 1);
            if (isNotRichText(previousView)){
                insertEditTextAtIndex(pos, "");
                pos ++;
            }
        }

        SEditorImageInfo editorImageInfo = new SEditorImageInfo();
        editorImageInfo.setImagePath(imagePath);
        editorImageInfo.setImageLocalPath(imagePath);
        final RelativeLayout imageLayout = createImageLayout(editorImageInfo);
        ImageView img = imageLayout.findViewById(R.id.image);
        // The thumbnail loads through Glide with the application context, not the view's context.
        GlideApp.with(FlyerApplication.getContext()).load(imagePath).into(img);
        // Batches add immediately, because the next item's position depends on this card being
        // present; single inserts wait 200 ms.
        if (addNow) {
            containerLayout.addView(imageLayout, pos);
        }else {
            // The position is fixed now, so anything added or removed during the 200 ms shifts
            // where the card lands.
            final int finalPos = pos;
            containerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    containerLayout.addView(imageLayout, finalPos);
                }
            }, 200);
        }
    }

    /**
     * Same as the path overload but with a ready-made info object; the thumbnail comes from its
     * image path.
     */
    private void insertImageViewAtIndex(final int index, SEditorImageInfo editorImageInfo, boolean addNow) {
        int pos = index;
        if (index > 0) {
            View nextView = containerLayout.getChildAt(pos);
            if (isNotRichText(nextView)){
                insertEditTextAtIndex(pos, "");
            }
            View previousView = containerLayout.getChildAt(pos - 1);
            if (isNotRichText(previousView)){
                insertEditTextAtIndex(pos, "");
                pos ++;
            }
        }
        final RelativeLayout imageLayout = createImageLayout(editorImageInfo);
        ImageView img = imageLayout.findViewById(R.id.image);
        GlideApp.with(FlyerApplication.getContext()).load(editorImageInfo.getImagePath()).into(img);
        if (addNow) {
            containerLayout.addView(imageLayout, pos);
        }else {
            final int finalPos = pos;
            containerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    containerLayout.addView(imageLayout, finalPos);
                }
            }, 200);
        }
    }
    /**
     * Same filler rules as for images; the thumbnail comes from the video's cover image path.
     */
    private void insertVideoViewAtIndex(final int index, SEditorVideoInfo editorVideoInfo, boolean addNow) {
        int pos = index;
        if (index > 0) {
            View nextView = containerLayout.getChildAt(pos);
            if (isNotRichText(nextView)){
                insertEditTextAtIndex(pos, "");
            }
            View previousView = containerLayout.getChildAt(pos - 1);
            if (isNotRichText(previousView)){
                insertEditTextAtIndex(pos, "");
                pos ++;
            }
        }
        final RelativeLayout videoLayout = createVideoLayout(editorVideoInfo);
        ImageView img = videoLayout.findViewById(R.id.image);
        GlideApp.with(FlyerApplication.getContext()).load(editorVideoInfo.getVideoImagePath()).into(img);
        if (addNow) {
            containerLayout.addView(videoLayout, pos);
        }else {
            final int finalPos = pos;
            containerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    containerLayout.addView(videoLayout, finalPos);
                }
            }, 200);
        }
    }


    /**
     * Appends a card at the end with no fillers; insertEditData adds those after all items are in.
     */
    private void insertDataImage(SEditorImageInfo editorImageInfo) {
        if (editorImageInfo == null){
            return;
        }
        final RelativeLayout imageLayout = createImageLayout(editorImageInfo);
        ImageView img = imageLayout.findViewById(R.id.image);
        GlideApp.with(FlyerApplication.getContext()).load(editorImageInfo.getImagePath()).into(img);
        containerLayout.addView(imageLayout);
    }
    private void insertDataVideo(SEditorVideoInfo editorVideoInfo) {
        if (editorVideoInfo == null){
            return;
        }
        final RelativeLayout videoLayout = createVideoLayout(editorVideoInfo);
        ImageView img = videoLayout.findViewById(R.id.image);
        GlideApp.with(FlyerApplication.getContext()).load(editorVideoInfo.getVideoImagePath()).into(img);
        containerLayout.addView(videoLayout);
    }

    /**
     * Appends a paragraph title with its saved text; its number is set later by
     * changeHTitleFixedText.
     */
    private void insertDataFlyTitle(String text){
        EditText editText = createFlyTitleText("请输入段落标题");
        editText.setText(text);
        containerLayout.addView(editText);
    }

    /**
     * Empty text is skipped, so no block is made for it; insertEditData's later pass adds any
     * needed fillers.
     */
    private void insertDataRichText(String text){
        if (TextUtils.isEmpty(text)) {
            return;
        }
        RichEditText richEditText = createEditText("");
        // The saved JSON from buildEditData is applied through setContentMerge.
        richEditText.setContentMerge(text);
        containerLayout.addView(richEditText);
    }

    /**
     * 在特定位置插入段落标题
     *
     * @param index
     */

    private void insertFlyTitleViewAtIndex(int index) {
        // Same filler rules as insertImageViewAtIndex, but the title is always added at once.
        if (index > 0) {
            View nextView = containerLayout.getChildAt(index);
            if (isNotRichText(nextView)){
                insertEditTextAtIndex(index, "");
            }
            View previousView = containerLayout.getChildAt(index - 1);
            if (isNotRichText(previousView)){
                insertEditTextAtIndex(index, "");
                index ++;
            }
        }
        // The title requests focus and becomes the anchor before it is attached; addFlyTitle then
        // numbers it and shows the keyboard.
        EditText editText = createFlyTitleText("请输入段落标题");
        editText.requestFocus();
        editText.setSelection(0);
        lastFocusEdit = editText;
        containerLayout.addView(editText, index);
    }

    /**
     * One LayoutTransition instance is kept in mTransitioner so that sort() can detach and
     * reattach it and onDeleteView can check whether it is running.
     */
    private void setupLayoutTransitions(LinearLayout container) {
        mTransitioner = new LayoutTransition();
        container.setLayoutTransition(mTransitioner);
        mTransitioner.setDuration(300);
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation: 15dp at density 2.75 is 41.25,
     * plus 0.5 gives 41.75, stored as 41.
     */
    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Decides what may be dragged and where, swaps slots as the card passes other blocks, settles
     * the card into its slot on release, and ends sort mode when motion stops.
     */
    private class ViewDragHelperCallBack extends ViewDragHelper.Callback {
        /**
         * 是否响应Drag事件
         *
         * @param child     The child that has been captured.
         * @param pointerId The ID of the pointer that was used to capture the child.
         * @return true则响应Drag事件，false则不响应
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            //如果是排序，并且是图片子view
            return child instanceof RelativeLayout && isSort;
        }

        /**
         * Drag到水平方向的距离
         *
         * @param child 当前Drag到的子view
         * @param left  ViewDragHelper帮你计算好的建议值，这个值是基于当前手指Drag到的位置的
         * @param dx    本次水平移动的距离
         * @return 表示你真正想让child的left变成的值
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {

            // For a full-width card the right bound equals the left margin. A 1080px-wide editor
            // with 30px margins and a 1020px card gives 1080 - 1020 - 30 = 30, so the card cannot
            // move sideways.
            final int leftBound = getPaddingLeft() + DEFAULT_MARGING;
            final int rightBound = getWidth() - child.getWidth() - leftBound;
            final int newLeft = Math.min(Math.max(left, leftBound), rightBound);

            Log.e("ViewDrag", "clampViewPositionHorizontal");
            return newLeft;
        }

        /**
         * Drag到垂直方向的距离
         *
         * @param child 当前Drag到的子view
         * @param top   ViewDragHelper帮你计算好的建议值，这个值是基于当前手指Drag到的位置的
         * @param dy    本次垂直移动的距离
         * @return 表示你真正想让child的top变成的值
         */
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Vertical movement is not clamped.
            return top;
        }


        /**
         * @param child
         * @return 返回0
         */
        @Override
        public int getViewHorizontalDragRange(View child) {
            // With both drag ranges at 0, ViewDragHelper's touch-slop check never passes. Capture
            // therefore happens when a DOWN reaches processTouchEvent, as the long-press handler's
            // synthetic DOWN does.
            return 0;
        }

        /**
         * 与getViewHorizontalDragRange返回值含义相同
         *
         * @param child
         * @return
         */
        @Override
        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Settles the card into its current slot at its current left; computeScroll keeps the
            // animation going.
            int releasedViewID = Integer.parseInt(releasedChild.getTag().toString());
            int releasedViewPos = preSortPositionArray.get(releasedViewID);
            viewDragHelper.settleCapturedViewAt(releasedChild.getLeft(), releasedViewPos);
            invalidate();
            Log.e("ViewDrag", "onViewReleased releasedViewID->" + releasedViewID + ",releasedViewPos->" + releasedViewPos);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Marks the captured card's frame with dashSelectDrawable; resetChildLayoutParams
            // replaces it later.
            Log.e("ViewDrag", "onViewCaptured");
            //捕获后，注入框选状态,需要判断当前图文布局
            if(capturedChild instanceof RelativeLayout) {
                ((RelativeLayout) capturedChild).getChildAt(0).setBackgroundDrawable(dashSelectDrawable);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            Log.e("ViewDrag", "onViewPositionChanged " + top + ":" + dy);

            // Kept for endSortUI, which scrolls here once sort mode ends.
            changPos = top;

            //只能先假设被滑动换位置的view次序，之后移动被滑动的虚线框到期望的位置
            int childCount = containerLayout.getChildCount();
            boolean swapUp, swapDown;
            // Compares the dragged card with each other block; at most one swap happens per
            // movement.
            for (int i = 0; i < childCount; i++) {
                final View bKView = containerLayout.getChildAt(i);
                if (bKView != changedView) {
                    //获取相关view的ID,因在addview时已经设置了相应的标ID
                    final int changedViewID = Integer.parseInt(changedView.getTag().toString());
                    final int bKg_positionID = Integer.parseInt(bKView.getTag().toString());
                    //获取被占位view的坐标pos
                    int changedViewPos = preSortPositionArray.get(changedViewID);
                    int bKg_positionPos = preSortPositionArray.get(bKg_positionID);
                    //获取图框自然滑动位置pos
                    int changedViewDragPos = changedView.getTop();
                    int bKg_positionDragPos = bKView.getTop();

                    //根据是否达到bKView阀值来判断changedView是否前移后移
                    //判断两个虚线框上下互换
                    swapDown = changedViewDragPos > bKg_positionDragPos && changedViewPos < bKg_positionPos;
                    // swapDown means the card is now lower than the other block although its slot
                    // is above it; swapUp is the mirror case.
                    swapUp = changedViewDragPos < bKg_positionDragPos && changedViewPos > bKg_positionPos;
                    if (swapDown || swapUp) {
                        //bKg_position移动到期望的位置,即changedView的之前位置
                        bKView.setTop(changedViewPos);
                        // The other block is moved straight into the dragged card's old slot
                        // through setTop and setBottom, without a layout pass.
                        bKView.setBottom(changedViewPos + SIZE_REDUCE_VIEW + 0);

                        //确定bkTarget占据了change原占位置,bkOriginal占据了change运动后的移位
                        preSortPositionArray.put(bKg_positionID, changedViewPos);
                        // The two slots are exchanged. Example at density 2: card A in slot 30 is
                        // dragged to top 300, below block B at 258 in slot 258; B moves to 30, and
                        // the slots become A 258 and B 30.
                        preSortPositionArray.put(changedViewID, bKg_positionPos);
                        break;
                    }
                }
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            // Once motion stops after a settle, the slots are turned into indexArray and sort() is
            // called, which leaves sort mode and reorders the children.
            if (state == ViewDragHelper.STATE_IDLE) {
                resetChildPostion();
                sort();
            }
        }
    }

    /**
     * 拖动结束后的位置映射
     * key 子View当前的index
     * value 排序后的index
     */
    private SparseIntArray indexArray = new SparseIntArray();

    /**
     * Clears the drag mapping and computes the screen-Y edges for auto-scroll from this view's
     * position, padding and SCROLL_OFFSET.
     */
    private void prepareSortConfig() {
        indexArray.clear();
        int[] location = new int[2];
        this.getLocationOnScreen(location);

        containerTopVal = location[1] + getPaddingTop() + SCROLL_OFFSET;

        // SCROLL_OFFSET cancels out here. At density 2, a view at screen Y 200 with height 1600
        // and no padding gives a top edge of 268 and a bottom edge of 200 + 68 + 1600 - 68 = 1800,
        // the view's own bottom.
        containerBottomVal = containerTopVal + getHeight() - getPaddingBottom() - SCROLL_OFFSET;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Drives ViewDragHelper's settle animation; invalidate keeps computeScroll running until
     * continueSettling reports false.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (viewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    /**
     * Hides the keyboard once a finger moves vertically by at least the drag touch slop from where
     * it went down, then lets ScrollView scroll as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                preY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - preY) >= viewDragHelper.getTouchSlop()) {
                    processSoftKeyBoard(false);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
    /**
     * 根据排序后的坐标计算每个子View的新位置
     */
    private void resetChildPostion() {
        // Converts each child's slot top to an index: at density 2, slot 486 / 228 = 2. The
        // integer division works because DEFAULT_MARGING is smaller than SIZE_REDUCE_VIEW.
        indexArray.clear();
        int count = containerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            final View childView = containerLayout.getChildAt(i);
            int childID = Integer.parseInt(childView.getTag().toString());
            int childRealPos = preSortPositionArray.get(childID) / (0 + SIZE_REDUCE_VIEW);
            indexArray.put(i, childRealPos);
        }
    }

    /**
     * Leaves sort mode and clears the starting hint, then inserts an image card at the cursor.
     */
    @Override
    public void addImage(String imagePath) {
        prepareAddImage();
        insertImage(imagePath);
    }

    @Override
    public void addVideo(SEditorVideoInfo editorVideoInfo) {
        prepareAddImage();
        insertVideo(editorVideoInfo);
    }

    /**
     * After the insertion, all titles are renumbered and the keyboard is shown for the new title.
     */
    @Override
    public void addFlyTitle() {
        prepareAddImage();

        insertFlyTitle();
        changeHTitleFixedText();
        processSoftKeyBoard(true);


    }

    /**
     * A null array is ignored; otherwise this behaves the same as addImageList.
     */
    @Override
    public void addImageArray(String[] imageArray) {
        if (imageArray == null){
            return;
        }
        addImageList(Arrays.asList(imageArray));
    }

    /**
     * Inserts several images at once around the anchor's cursor, adding each card immediately
     * rather than after the 200 ms delay.
     */
    @Override
    public void addImageList(List<String> mList) {
        if (mList == null || mList.isEmpty()) {
            return;
        }
        prepareAddImage();
        int index = containerLayout.indexOfChild(lastFocusEdit);
        // A paragraph title as anchor, or an anchor that is the first child, puts the images after
        // the anchor in list order through insertBatchImagePos.
        if (!isRichEditText() || index == 0) {
            insertBatchImagePos(index + 1, mList);
            return;
        }

        String etStr = lastFocusEdit.getText().toString();
        String textBeforeCursor = "";
        int cursorIndex = lastFocusEdit.getSelectionStart();    //获取光标所在位置
        if (cursorIndex < 0) {
            cursorIndex = 0;
        } else {
            textBeforeCursor = etStr.substring(0, cursorIndex).trim();    //截取光标前
        }
        // With nothing before the cursor, or with the cursor at the end below, insertBatchImage
        // places the images at the anchor's own index, ahead of the anchor block.
        if (etStr.length() == 0 || textBeforeCursor.length() == 0) {
            insertBatchImage(mList);
        } else {
            if (cursorIndex == etStr.length()) {//光标处于文本末尾
                //添加图片至末尾
                insertBatchImage(mList);
            } else {
                //EditText至少焦点在中间位置
                //那么一前一后的文字被拆分开，并插入图片
                lastFocusEdit.setText(textBeforeCursor);
                //获取输入光标处的新字符串
                String textAfterCursor = etStr.substring(cursorIndex).trim();  //截取光标后
                // A split makes the after-cursor block the anchor, so insertBatchImage places the
                // images between the two halves.
                if ((containerLayout.getChildCount() - getEndCount()) == index || textAfterCursor.length() > 0) {// 是否位于末尾,new EditText一并加到末位置
                    index++;
                    lastFocusEdit = insertEditTextAtIndex(index, textAfterCursor);
                    lastFocusEdit.requestFocus();
                    lastFocusEdit.setSelection(0);
                }

                //当前焦点图文插入
                insertBatchImage(mList);
            }
        }
    }


    /**
     * Same as addImageList but for ready-made info objects; this one shows the keyboard at the
     * end.
     */
    public void addImageEditorDataList(List<SEditorImageInfo> mList) {
        if (mList == null || mList.isEmpty()) {
            return;
        }
        prepareAddImage();
        int index = containerLayout.indexOfChild(lastFocusEdit);
        if (!isRichEditText() || index == 0) {
            insertBatchImageDataPos(index + 1, mList);
            return;
        }

        String etStr = lastFocusEdit.getText().toString();
        String textBeforeCursor = "";
        int cursorIndex = lastFocusEdit.getSelectionStart();    //获取光标所在位置
        if (cursorIndex < 0) {
            cursorIndex = 0;
        } else {
            textBeforeCursor = etStr.substring(0, cursorIndex).trim();    //截取光标前
        }
        if (etStr.length() == 0 || textBeforeCursor.length() == 0) {
            insertBatchImageData(mList);
        } else {
            if (cursorIndex == etStr.length()) {//光标处于文本末尾
                //添加图片至末尾
                lastFocusEdit = insertEditTextAtIndex(index + 1, "");
                // Here the anchor was first replaced by a new empty block after the text, so the
                // images land after the text rather than ahead of it.
                insertBatchImageData(mList);
            } else {
                //EditText至少焦点在中间位置
                //那么一前一后的文字被拆分开，并插入图片
                lastFocusEdit.setText(textBeforeCursor);
                //获取输入光标处的新字符串
                String textAfterCursor = etStr.substring(cursorIndex).trim();  //截取光标后
                if ((containerLayout.getChildCount() - getEndCount()) == index || textAfterCursor.length() > 0) {// 是否位于末尾,new EditText一并加到末位置
                    index++;
                    lastFocusEdit = insertEditTextAtIndex(index, textAfterCursor);
                    lastFocusEdit.requestFocus();
                    lastFocusEdit.setSelection(0);
                }

                //当前焦点图文插入
                insertBatchImageData(mList);
            }
        }
        processSoftKeyBoard(true);

    }

    /**
     * Serializes the children in order. Text blocks become type 0 with Gson JSON of their content,
     * titles type 1 with their text, images type 2 and videos type 3, with current captions copied
     * into the info objects. Each entry carries the child's tag id.
     */
    @Override
    public List<SEditorData> buildEditData() {
        List<SEditorData> dataList = new ArrayList<>();
        int count = containerLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            View childView = containerLayout.getChildAt(i);
            SEditorData editorData = new SEditorData();
            editorData.setTagId(getTagData(childView));

            if (childView instanceof RichEditText) {
                RichEditText richEditText = (RichEditText)childView;
                String content = new Gson().toJson(richEditText.getContent());
                editorData.setType(0);
                editorData.setInputStr(content);
            } else if (childView instanceof SEHTitleEditText) {
                EditText editText = (EditText) childView;
                editorData.setType(1);
                editorData.setInputStr(editText.getText().toString());
            } else if (childView instanceof RelativeLayout) {
                TextView textView = childView.findViewById(R.id.text);
                ImageView imagePlayer = childView.findViewById(R.id.player);
                View viewImage = childView.findViewById(R.id.fl_image);
                if (isVideoLayout(childView)) {
                    SEditorVideoInfo editorVideoInfo = (SEditorVideoInfo) viewImage.getTag();
                    String videoText = textView.getText().toString();
                    if (editorVideoInfo != null) {
                        editorVideoInfo.setVideoText(videoText);
                    }
                    editorData.setVideoInfo(editorVideoInfo);
                    editorData.setType(3);
                } else {

                    SEditorImageInfo editorImageInfo = (SEditorImageInfo) viewImage.getTag();
                    String imageText = textView.getText().toString();
                    if (editorImageInfo != null) {
                        editorImageInfo.setImageText(imageText);
                    }
                    editorData.setImageInfo(editorImageInfo);
                    editorData.setType(2);
                }
            } else {
                // Any other child, such as the spacer, becomes a type-0 entry with no input set
                // and an empty tag id; insertDataRichText skips an entry whose input is empty.
                editorData.setType(0);
            }
            dataList.add(editorData);
        }
        return dataList;
    }

    /**
     * Returns the tag as a string, or "" for a null view or a view without a tag.
     */
    public String getTagData(View view){
        if (view != null) {
            Object obj = view.getTag();
            if (obj != null) {
                return obj.toString();
            }
        }
        return "";
    }
    /**
     * Rebuilds everything from saved data. It clears the container, sets the title, adds each
     * entry in order, fills gaps between non-text blocks, then adds the end blocks and the spacer
     * and numbers the titles.
     */
    @Override
    public void insertEditData(String title, List<SEditorData> editorDataList) {
        containerLayout.removeAllViews();

        setTitleData(title);

        // With a null list it returns here, after the container was cleared, so no blocks and no
        // spacer remain.
        if (editorDataList == null) {
            return;
        }
        boolean hasTitle = false;
        for (SEditorData editorData : editorDataList) {
            if (editorData == null) {
                continue;
            }
            if (editorData.isImage()) {
                insertDataImage(editorData.getImageInfo());
            } else if (editorData.isTitle()) {
                hasTitle = true;
                insertDataFlyTitle(editorData.getInputStr());
            } else if (editorData.isVideo()) {
                insertDataVideo(editorData.getVideoInfo());
            } else {
                // Every entry that is not an image, title or video is treated as rich text.
                insertDataRichText(editorData.getInputStr());
            }
        }
        int childCount = containerLayout.getChildCount();
        View lastView = containerLayout.getChildAt(childCount - 1);
        // Runs bottom-up so that an insert at i + 1 does not shift the indexes still to be
        // visited, and makes cards focusable on the way. Example: [image, image, title] becomes
        // [image, text, image, text, title], and addLastEndView then turns it into [text, image,
        // text, image, text, title, spacer].
        for (int i = childCount - 2; i >= 0; i--) {
            View child = containerLayout.getChildAt(i);
            if (child instanceof RelativeLayout) {
                setFocusOnView(child, true);
            }
            if (isNotRichText(lastView) && isNotRichText(child)) {
                insertEditTextAtIndex(i+1, "");
            }
            lastView = child;
        }

        addLastEndView();
        if (hasTitle){
            changeHTitleFixedText();
        }
    }

    /**
     * Counts all cards, videos included.
     */
    @Override
    public int getImageCount() {
        int count = 0;
        int childCount = containerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = containerLayout.getChildAt(i);
            if (childView instanceof RelativeLayout) {
                count ++;
            }
        }
        return count;
    }

    /**
     * Ignores ImageViews such as the spacer. The content counts as present as soon as any card
     * exists or any text or title block has non-blank text.
     */
    @Override
    public boolean isContentEmpty() {
        boolean isEmpty = true;
        int childCount = containerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = containerLayout.getChildAt(i);
            if (child instanceof ImageView) {
            } else if (child instanceof EditText) {
                if (!TextUtils.isEmpty(((EditText) child).getText().toString().trim())) {
                    isEmpty = false;
                    break;
                }
            } else if (child instanceof RelativeLayout) {
                isEmpty = false;
                break;
            }
        }
        return isEmpty;
    }

    /**
     * Acts only when the anchor is a text block; a blank text falls back to the URL as the shown
     * text.
     */
    @Override
    public void changeLink(int type, String text, String url) {
        if (!isRichEditText()){
            return;
        }
        if (text == null || TextUtils.isEmpty(text.trim())){
            text = url;
        }
        ((RichEditText) lastFocusEdit).getRichUtils().changeLinkinfo(type,text,url);
    }

    /**
     * Re-binds the card with this tag to new info. It reloads the thumbnail, replaces the info
     * object on fl_image, and redraws the caption and upload progress with the same status rules
     * as createImageLayout. Unknown tags and non-card views are ignored.
     */
    public void changeImageData(String itemId, SEditorImageInfo data) {
        View view = getTagView(itemId);
        if (view == null) {
            return;
        }
        if (view instanceof RelativeLayout) {
            TextView textView = view.findViewById(R.id.text);
            TextView status = view.findViewById(R.id.status);
            View imageView = view.findViewById(R.id.fl_image);
            ImageView img = view.findViewById(R.id.image);
            GlideApp.with(FlyerApplication.getContext()).load(data.getImagePath()).into(img);
            imageView.setTag(data);
            textView.setText(data.getImageText());
            status.setText(data.getImageStatusText());
            ProgressBar pb_upload = view.findViewById(R.id.pb_upload);
            TextView tv_upload = view.findViewById(R.id.tv_upload);
            if (data.getImageStatus() == 1 || data.getImageStatus() == -1){
                pb_upload.setVisibility(GONE);
                tv_upload.setVisibility(GONE);
                status.setVisibility(GONE);
            }else {
                pb_upload.setProgress(data.getProgress());
                tv_upload.setText(data.getProgress() + "%");
                pb_upload.setVisibility(View.VISIBLE);
                tv_upload.setVisibility(VISIBLE);
                status.setVisibility(GONE);
            }
        }
    }
    /**
     * Video counterpart of changeImageData; the thumbnail comes from the cover image path.
     */
    public void changeVideoData(String itemId, SEditorVideoInfo data) {
        View view = getTagView(itemId);
        if (view == null) {
            return;
        }
        if (view instanceof RelativeLayout) {
            TextView textView = view.findViewById(R.id.text);
            TextView status = view.findViewById(R.id.status);
            View imageLayout = view.findViewById(R.id.fl_image);
            ImageView img = view.findViewById(R.id.image);
            GlideApp.with(FlyerApplication.getContext()).load(data.getVideoImagePath()).into(img);
            imageLayout.setTag(data);
            textView.setText(data.getVideoText());
            status.setText(data.getImageStatusText());
            //进度
            ProgressBar pb_upload = view.findViewById(R.id.pb_upload);
            TextView tv_upload = view.findViewById(R.id.tv_upload);
            if (data.getVideoStatus() == 1 || data.getVideoStatus() == -1){
                pb_upload.setVisibility(GONE);
                tv_upload.setVisibility(GONE);
                status.setVisibility(GONE);
            }else {
                pb_upload.setProgress(data.getProgress());
                tv_upload.setText(data.getProgress() + "%");
                pb_upload.setVisibility(View.VISIBLE);
                tv_upload.setVisibility(VISIBLE);
                status.setVisibility(GONE);
            }
        }
    }

    /**
     * Updates the caption both in the card's info object and on screen; a card without an info
     * object still shows the new text.
     */
    public void changeVideoTextData(String itemId, String text) {
        View view = getTagView(itemId);
        if (view == null) {
            return;
        }
        if (view instanceof RelativeLayout) {
            TextView textView = view.findViewById(R.id.text);
            View imageView = view.findViewById(R.id.fl_image);
            SEditorVideoInfo data = (SEditorVideoInfo) imageView.getTag();
            if (data != null) {
                data.setVideoText(text);
            }
            imageView.setTag(data);
            textView.setText(text);

        }
    }

    /**
     * Returns the info object on the card's fl_image, cast to video info, or null when the tag is
     * unknown or belongs to a non-card.
     */
    public SEditorVideoInfo getTagViewVideoData(String itemId) {
        View view = getTagView(itemId);
        if (view == null) {
            return null;
        }
        if (view instanceof RelativeLayout) {
            View imageView = view.findViewById(R.id.fl_image);
            return (SEditorVideoInfo) imageView.getTag();
        }
        return null;
    }

    /**
     * Linear search by tag string. Because getTagData maps a missing tag to "", searching for ""
     * returns the first untagged child, such as the spacer.
     */
    public View getTagView(String tagId) {
        int childCount = containerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = containerLayout.getChildAt(i);
            if (TextUtils.equals(tagId, getTagData(child))) {
                return child;
            }
        }
        return null;
    }



    /**
     * index is zero-based and counts paragraph titles only; returns null when there are fewer
     * titles.
     */
    public View getTitleIndexView(int index){
        int childCount = containerLayout.getChildCount();
        int currentIndex = 0;
        for (int i = 0; i < childCount; i++) {
            View child = containerLayout.getChildAt(i);
            if (child instanceof SEHTitleEditText) {
                if (currentIndex == index) {
                    return child;
                }
                currentIndex ++;
            }
        }
        return null;
    }

    /**
     * Scrolls at once to the title's top as measured inside containerLayout.
     */
    public void srcollTitleIndex(int index){
        View child = getTitleIndexView(index);
        if (child == null){
            return;
        }
        scrollTo(0, child.getTop());
    }

    /**
     * pos is one-based and counts cards only, unlike getTitleIndexView's index. The scroll happens
     * after 500 ms, and a position with no matching card does nothing.
     */
    public void scrollIndex(final int pos){
        int childCount = containerLayout.getChildCount();
        int index = 1;
        for (int i = 0; i < childCount; i++) {
            final View child = containerLayout.getChildAt(i);
            if (child instanceof RelativeLayout) {
                if (index == pos) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollTo(0, child.getTop());
                        }
                    },500);

                    return;
                }
                index++;
            }
        }
    }

    /**
     * Returns the texts of all paragraph titles in document order.
     */
    public List<String> getFlyTitleData(){
        List<String> flyTitleList = new ArrayList<>();
        int childCount = containerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = containerLayout.getChildAt(i);
            if (child instanceof SEHTitleEditText) {
                EditText editText = (EditText) child;
                flyTitleList.add(editText.getText().toString());
            }
        }
        return flyTitleList;
    }

    /**
     * Maps each card's tag to its entry, built with buildEditData's image and video rules; text
     * and title blocks are left out.
     */
    public Map<String, SEditorData> getImageVideoData() {
        Map<String, SEditorData> dataMap = new HashMap<>();
        int childCount = containerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = containerLayout.getChildAt(i);
            SEditorData editorData = new SEditorData();
            editorData.setTagId(getTagData(childView));

            if (childView instanceof RelativeLayout) {
                TextView textView = childView.findViewById(R.id.text);
                ImageView imagePlayer = childView.findViewById(R.id.player);
                View viewImage = childView.findViewById(R.id.fl_image);
                String sourceId = getTagData(childView);
                if (isVideoLayout(childView)) {
                    SEditorVideoInfo editorVideoInfo = (SEditorVideoInfo) viewImage.getTag();
                    String videoText = textView.getText().toString();
                    if (editorVideoInfo != null) {
                        editorVideoInfo.setVideoText(videoText);
                    }
                    editorData.setVideoInfo(editorVideoInfo);
                    editorData.setType(3);
                } else {

                    SEditorImageInfo editorImageInfo = (SEditorImageInfo) viewImage.getTag();
                    String imageText = textView.getText().toString();
                    if (editorImageInfo != null) {
                        editorImageInfo.setImageText(imageText);
                    }
                    editorData.setImageInfo(editorImageInfo);
                    editorData.setType(2);

                }
                dataMap.put(sourceId,editorData);
            }
        }
        return dataMap;
    }

    /**
     * Returns the trimmed title, or "" when the field or its text is missing.
     */
    @Override
    public String getTitleData() {
        if (etTitle == null || etTitle.getText() == null){
            return "";
        }
        return etTitle.getText().toString().trim();
    }

    /**
     * Requests focus on the post title without showing the keyboard.
     */
    public void showTitleInput(){
        etTitle.setFocusable(true);
        etTitle.setFocusableInTouchMode(true);
        etTitle.requestFocus();
    }

    /**
     * Focuses the anchor again; addLink uses this to return to editing after inserting a link.
     */
    public void showLastInput(){
        lastFocusEdit.setFocusable(true);
        lastFocusEdit.setFocusableInTouchMode(true);
        lastFocusEdit.requestFocus();
    }
    /**
     * Setting the text also fires titleTextWatcher, which reports the content flags to the host.
     */
    @Override
    public void setTitleData(String text) {
        if (etTitle != null){
            etTitle.setText(text);
        }
    }

    /**
     * Inserts a link into the anchor text block as one normal-text block whose single link style
     * spans the whole text from offset 0; a blank text falls back to the URL.
     */
    @Override
    public void addLink(String text, String url) {
        if (lastFocusEdit instanceof RichEditText){
            final RichEditorBlock richEditorBlock = new RichEditorBlock();
            if (text == null || TextUtils.isEmpty(text.trim())){
                text = url;
            }
            richEditorBlock.setText(text);
            richEditorBlock.setBlockType("block_normal_text");
            final RichEditorBlock.InlineStyleEntity inlineStyleEntity = new RichEditorBlock.InlineStyleEntity();
            inlineStyleEntity.setInlineType("block_link_text");
            // The length equals the full shown text: a 7-character text gets a link style at
            // offset 0 with length 7.
            inlineStyleEntity.setLength(text.length());
            inlineStyleEntity.setLink(url);
            inlineStyleEntity.setOffset(0);
            final ArrayList<RichEditorBlock.InlineStyleEntity> mList = new ArrayList<>();
            mList.add(inlineStyleEntity);
            richEditorBlock.setInlineStyleEntityList(mList);
            ((RichEditText) lastFocusEdit).insertLinkText(richEditorBlock);
        }else {
            Log.e("SortRichEditor","不支持添加链接");
        }
        // After 400 ms, focus returns to the anchor and the keyboard is shown, whether or not a
        // link was inserted.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showLastInput();
                processSoftKeyBoard(true);
            }
        }, 400);
    }

    /**
     * Toggles bold on the anchor block through its rich utils; paragraph titles are ignored.
     */
    public void clickBlod(){
        if (lastFocusEdit instanceof RichEditText){
            ((RichEditText)lastFocusEdit).getRichUtils().toggleStyleFromClickBtn("bold");
        }
    }
    /**
     * The child count of the starting state, one text block plus the spacer. Insert paths compare
     * the child count against it, and the child count minus it is the index of the block just
     * above the spacer.
     */
    private int getEndCount() {
        return 2;
    }
}
