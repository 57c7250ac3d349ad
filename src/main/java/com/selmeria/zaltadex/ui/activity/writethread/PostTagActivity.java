/*
 * Shows the tags matched by the editor, at first limited to SHOW_SIZE rows plus a "more" row, and
 * lets the user add each tag once. The added names are collected in order. On next they are
 * appended with ';' to any tags already in the incoming extras, and the extras are forwarded to
 * ForumChooseActivity. A success result from that screen, or a CloseEvent, closes this step as
 * well.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PostAddTagAdapter;
import com.selmeria.zaltadex.model.PostTagBean;
import com.selmeria.zaltadex.model.entity.CloseEvent;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加标签: shown before the board choice when the body of a new thread matched tags. The editor
 * hands the matched tags over in postAddTagBeans and its request in the extras; the tags the user
 * adds join the "tags" extra and everything goes on to ForumChooseActivity.
 */
public class PostTagActivity extends BaseActivity implements View.OnClickListener {

    /** the matched tags, set by the editor just before the jump */
    public static List<PostTagBean> postAddTagBeans;

    /** rows shown before the "more" row */
    private static final int SHOW_SIZE = 3;
    private static final int REQUESTCODE_FORUMCHOOSE = 1;

    /**
     * showTags holds the same bean objects as allTags, so a status set through a shown row is kept
     * after the list is expanded.
     */
    private final List<PostTagBean> allTags = new ArrayList<>();
    private final List<PostTagBean> showTags = new ArrayList<>();
    /**
     * Names in the order they were added; the list only grows and is never emptied.
     */
    private final List<String> addTags = new ArrayList<>();
    private PostAddTagAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_tag);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        if (postAddTagBeans != null) {
            allTags.addAll(postAddTagBeans);
        }
        // Example: 5 tags give 3 shown rows and the more row; exactly 3 tags show all three and no
        // more row.
        boolean more = allTags.size() > SHOW_SIZE;
        showTags.addAll(more ? allTags.subList(0, SHOW_SIZE) : allTags);
        adapter = new PostAddTagAdapter(showTags);
        adapter.setMore(more);
        adapter.setOnStringClickListener((view, item, position) -> addTag(position, item));
        adapter.setOnItemClickSinglelListener((view, position) -> addTag(position, null));
        // Expanding swaps in all the tags and drops the more row; the first SHOW_SIZE rows keep
        // their positions.
        adapter.setOnItemClickMoreListener((view, position) -> {
            showTags.clear();
            showTags.addAll(allTags);
            adapter.setMore(false);
            adapter.notifyDataSetChanged();
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds the tag at position once; text is what the row shows, used when the tag has no name.
     */
    private void addTag(int position, String text) {
        PostTagBean bean = showTags.get(position);
        // A tag whose status is already set was added before, so tapping it again adds nothing.
        if (StringTools.isExist(bean.getStatus())) {
            return;
        }
        // When no candidate gives a non-empty name, nothing is added, yet the row is still marked
        // below.
        String name = StringTools.valueNonEmpty(bean.getTagname(), text, bean.getCardNameFull(), bean.getTitle());
        if (!TextUtils.isEmpty(name)) {
            addTags.add(name);
        }
        // a set status hides the add button of the row
        bean.setStatus("1");
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // The incoming extras, which carry the editor's request, are reused, so everything
                // except tags reaches the next screen unchanged.
                Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
                // Example: incoming tags "a" with added names b and c give "a;b;c"; with no
                // incoming tags, the first added name has no leading separator.
                StringBuilder tags = new StringBuilder(StringTools.empty(bundle.getString("tags")));
                for (String tag : addTags) {
                    if (tags.length() > 0) {
                        tags.append(";");
                    }
                    tags.append(tag);
                }
                bundle.putString("tags", tags.toString());
                jumpActivityForResult(ForumChooseActivity.class, bundle, REQUESTCODE_FORUMCHOOSE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a success from the board choice ends this step with a result; backing out of it
        // returns here with the rows still marked.
        if (requestCode == REQUESTCODE_FORUMCHOOSE && resultCode == RESULT_OK) {
            jumpActivitySetResult(null);
        }
    }

    /** the thread was posted: the editors close, and so does this step */
    public void onEventMainThread(CloseEvent event) {
        endActivity();
    }
}
