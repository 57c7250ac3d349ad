/*
 * Fills a two-level board picker from ForumDataManager's community data and posts the thread to
 * the chosen board. bindForums fills the left list from the cached data right away and again when
 * requestCommunity succeeds, keeping the current pick (or fid2) by fid. selectForum rebuilds the
 * right list from the picked board's related groups and subtypes. On send, contains decides
 * whether the chosen type id is a related group or a subtype; those flags go to ThreadPostManager,
 * or, for an already posted draft, to sendDraftHotel.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.ForumChooseTypeAdapter;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.IntentBundleKey;
import com.selmeria.zaltadex.manager.ForumDataManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.PostThreadRequestBean;
import com.selmeria.zaltadex.model.entity.CommunitySubBean;
import com.selmeria.zaltadex.model.entity.CommunitySubTypeBean;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择版块并发表: the last step of the post editors. The editor's request comes in "postbean",
 * the board it started from in fid1/fid2/fid3/typeid; the user picks the board (and, where the
 * board has them, its related group or subtype) and the thread is posted here. A draft that was
 * already posted (tid and pid set) is edited instead. On success the completion screen opens and
 * the editors close (CloseEvent).
 */
public class ForumChooseActivity extends BasePostActivity implements View.OnClickListener {

    /**
     * The left list holds every board from ForumDataManager and is refilled by bindForums.
     */
    private final List<CommunitySubBean> forums = new ArrayList<>();
    /**
     * The right list holds the related groups first and then the subtypes of selectForum.
     */
    private final List<CommunitySubTypeBean> types = new ArrayList<>();
    private CommonAdapter<CommunitySubBean> forumAdapter;
    private ForumChooseTypeAdapter typeAdapter;
    private TextView tvTypeTitle;
    private ListView lvType;

    private PostThreadRequestBean postBean;
    /**
     * The adapter compares this by reference, so after a refill it must point at an element of the
     * new forums list; bindForums does this by looking it up again by fid.
     */
    private CommunitySubBean selectForum;
    /**
     * The board to preselect while nothing has been picked yet.
     */
    private String fid2;
    /**
     * Passed to posting unchanged; it is separate from the type chosen in the right list.
     */
    private String typeid;
    private String imageUrl;
    private boolean isGoodImage;
    private boolean isNoSubject;
    /**
     * 0 when the caller gives none; it is passed on to both posting paths.
     */
    private long draftId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_choose);
        Intent intent = getIntent();
        postBean = (PostThreadRequestBean) intent.getSerializableExtra("postbean");
        fid2 = intent.getStringExtra(IntentBundleKey.BUNDLE_FID_2);
        typeid = intent.getStringExtra(IntentBundleKey.BUNDLE_TYPEID);
        imageUrl = intent.getStringExtra("image_url");
        isGoodImage = intent.getBooleanExtra("status", false);
        isNoSubject = intent.getBooleanExtra("is_no_subject", false);
        draftId = intent.getLongExtra("DraftInfoID", 0);
        postTag = intent.getStringExtra("tags");

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        tvTypeTitle = findViewById(R.id.tv_type_title);
        lvType = findViewById(R.id.lv_type);
        ListView lvForum = findViewById(R.id.lv_forum);

        forumAdapter = new CommonAdapter<CommunitySubBean>(this, forums, R.layout.item_forum_choose) {
            @Override
            public void convert(ViewHolder holder, CommunitySubBean item, int position) {
                // Reference equality marks the picked row; a bean with the same fid from a refill
                // is a different object, which is why bindForums reassigns selectForum.
                boolean select = item == selectForum;
                holder.setText(R.id.tv_name, item.getName());
                holder.setTextColor(R.id.tv_name, getResources().getColor(select ? R.color.font_main : R.color.font_grey));
                holder.setBackgroundColor(R.id.tv_name, select ? Color.WHITE : Color.parseColor("#F5F5F5"));
            }
        };
        lvForum.setAdapter(forumAdapter);
        // A tap on a board passes a null type, so the type mark is not carried over from the board
        // picked before.
        lvForum.setOnItemClickListener((parent, view, position, id) -> selectForum(forums.get(position), null));

        typeAdapter = new ForumChooseTypeAdapter(this, types, R.layout.item_forum_choose_type);
        lvType.setAdapter(typeAdapter);

        // Binding before the request shows the cached boards at once; the callback binds again
        // once fresh data arrives.
        bindForums();
        ForumDataManager.getInstance().requestCommunity(new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // The reply may arrive while the screen is closing, and binding is then skipped.
                if (!isFinishing()) {
                    bindForums();
                }
            }
        });
    }

    private void bindForums() {
        forums.clear();
        forums.addAll(ForumDataManager.getInstance().getCommunitySubBeanData());
        CommunitySubBean select = null;
        // The current pick wins over fid2, so a refill does not undo the user's choice.
        String keep = selectForum != null ? selectForum.getFid() : fid2;
        for (CommunitySubBean bean : forums) {
            if (TextUtils.equals(bean.getFid(), keep)) {
                select = bean;
                break;
            }
        }
        // selectForum still holds the old pick here: on the first bind the type comes from the
        // fid3 extra, and on later binds the adapter's current type is kept.
        selectForum(select, selectForum == null ? getIntent().getStringExtra(IntentBundleKey.BUNDLE_FID_3) : typeAdapter.getTypeid());
    }

    /**
     * Shows the board's related groups and subtypes to pick one from; typeFid is the one to
     * mark (the first when empty).
     */
    private void selectForum(CommunitySubBean forum, String typeFid) {
        selectForum = forum;
        // types is cleared even when forum is null, so with no board the type list ends up empty
        // and hidden.
        types.clear();
        if (forum != null) {
            if (forum.getRelatedgroupList() != null) {
                types.addAll(forum.getRelatedgroupList());
            }
            if (forum.getSubtypesList() != null) {
                types.addAll(forum.getSubtypesList());
            }
        }
        // The adapter gets the type before the refresh, so the mark is drawn on the new rows.
        typeAdapter.setTypeId(typeFid);
        typeAdapter.notifyDataSetChanged();
        WidgetUtils.setVisible(tvTypeTitle, !types.isEmpty());
        WidgetUtils.setVisible(lvType, !types.isEmpty());
        // The left list is refreshed too, because the highlighted board may have changed.
        forumAdapter.notifyDataSetChanged();
    }

    /**
     * Matches by fid using TextUtils.equals; a null list or no match gives false.
     */
    private static boolean contains(List<CommunitySubTypeBean> list, String fid) {
        if (list != null) {
            for (CommunitySubTypeBean bean : list) {
                if (TextUtils.equals(bean.getFid(), fid)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                send();
                break;
        }
    }

    private void send() {
        // Without a request bean there is nothing to post, and the tap is silently ignored.
        if (postBean == null) {
            return;
        }
        if (selectForum == null) {
            ToastUtils.showToast("请选择版块");
            return;
        }
        final String fid = selectForum.getFid();
        // While no types are shown, an empty type id is used, whatever the adapter still holds.
        String typeFid = types.isEmpty() ? "" : typeAdapter.getTypeid();
        boolean isRelatedGroup = contains(selectForum.getRelatedgroupList(), typeFid);
        // Related groups are checked first, so an id found in both lists counts only as a related
        // group; an id found only in the subtypes gives isRelatedGroup false and isSubType true.
        boolean isSubType = !isRelatedGroup && contains(selectForum.getSubtypesList(), typeFid);
        proDialogShow();
        // Both tid and pid must be non-empty for the edit path, and on that path the type id is
        // passed only when it is a subtype.
        if (!TextUtils.isEmpty(postBean.getTid()) && !TextUtils.isEmpty(postBean.getPid())) {
            // a draft of a posted thread: sendDraftHotel edits it and handles the reply
            sendDraftHotel(postBean, imageUrl, fid, isSubType ? typeFid : "", typeid, draftId, false, isGoodImage);
            return;
        }
        // typeFid is passed even when it matched neither list; the two flags tell the manager
        // which kind it is.
        ThreadPostManager.getInstance().postThread(postBean, fid, typeFid, typeid, isRelatedGroup, false, isNoSubject, isSubType, new CallBack() {
            @Override
            public void success(String data) {
                proDialogDissmiss();
                // Any exception thrown by sendThreadSuccess is caught and turned into a generic
                // error toast.
                try {
                    sendThreadSuccess(data, postBean.getContent(), imageUrl, fid, postBean.getTitle(), draftId, isGoodImage);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.onErr();
                }
            }

            @Override
            public void onErr() {
                proDialogDissmiss();
                ToastUtils.showToast("发表失败");
            }
        });
    }
}
