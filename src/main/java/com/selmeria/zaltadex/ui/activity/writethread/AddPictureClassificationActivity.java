/*
 * Lets the user give each image in a list passed in by intent a main category and an optional
 * subcategory, paging through the images in a ViewPager and picking from two lists. Categories
 * come from cached JSON. Picking a main category narrows the sub list to entries whose upid
 * matches its catid. Every pick is written into the ImageUrlBean at the current page index, and
 * turning a page restores that image's highlights from its stored ids. Both title buttons hand the
 * same list back as the activity result.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter;
import com.selmeria.zaltadex.adapters.PictureClassificationMainAdapter;
import com.selmeria.zaltadex.adapters.PictureClassificationSubAdapter;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.dao.FlyLocalData;
import com.selmeria.zaltadex.model.ImageClassTypeBean;
import com.selmeria.zaltadex.model.ImageUrlBean;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.fragment.page.ImageThreadFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddPictureClassificationActivity extends BaseActivity {
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.btn_title)
    TextView btnTitle;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.close)
    View close;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.recyclerMain)
    RecyclerView recyclerMain;
    @BindView(R.id.recyclerSub)
    RecyclerView recyclerSub;
    List<ImageUrlBean> urlList;
    PagerIndicatorAdapter adapter;
    /**
     * Position of the image on screen; the page listener sets it and both click handlers use it to
     * pick which ImageUrlBean to edit.
     */
    private int index = 0;
    private PictureClassificationMainAdapter mainAdapter;
    private PictureClassificationSubAdapter subAdapter;
    /**
     * firstcatlist holds top-level categories and secondlist holds every subcategory; subList is
     * the filtered slice shown by subAdapter, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<ImageClassTypeBean.ListBean> firstcatlist = new ArrayList<>();
    private List<ImageClassTypeBean.ListBean> secondlist = new ArrayList<>();
    private List<ImageClassTypeBean.ListBean> subList = new ArrayList<>();
    ArrayList<Fragment> mListFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_picture_classification);
        ButterKnife.bind(this);
        // Stays null when the extra is absent; the methods below check for that before touching
        // it.
        urlList = (List<ImageUrlBean>) getIntent().getSerializableExtra("urlList");
        initRecycler();
        // initData must run before initAdapter so the adapters wrap lists that are already filled;
        // initAdapter runs last, which is why upSelectClassList null-checks both adapters.
        initData();
        initViewPager();
        initAdapter();
    }

    private void initRecycler() {
        // Main categories are laid out three per row; subcategories sit in one horizontal row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerMain.setLayoutManager(manager);

        LinearLayoutManager subManager = new LinearLayoutManager(this);
        subManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerSub.setLayoutManager(subManager);
    }

    private void initData() {
        // A missing record, empty data or JSON that fails to parse leaves both category lists
        // empty, so neither list shows anything.
        FlyLocalData flyLocalData = FlyDaoManager.load("key_image_class_list");
        if (flyLocalData != null) {
            String data = flyLocalData.getData();
            if (!TextUtils.isEmpty(data)) {
                try {
                    Gson gson = new Gson();
                    ResultBaseBean<ImageClassTypeBean> baseBean = gson.
                            fromJson(data, new TypeToken<ResultBaseBean<ImageClassTypeBean>>() {
                            }.getType());
                    // A null anywhere in this chain, or a null list passed to addAll, throws and
                    // is caught below, leaving the lists as they were.
                    ImageClassTypeBean result = baseBean.getVariables().getData();
                    firstcatlist.addAll(result.getFirstcatlist());
                    secondlist.addAll(result.getSecondlist());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void initAdapter() {
        mainAdapter = new PictureClassificationMainAdapter(firstcatlist);
        mainAdapter.setPictureClassificationOnClick((bean, position) -> {
            MobclickAgent.onEvent(AddPictureClassificationActivity.this, "upload_category_click");
            mainAdapter.setIndex(position);
            mainAdapter.notifyDataSetChanged();
            tvDesc.setText("添加标签，进一步描述图片");

            // With no list, or an index past its end, only the highlight and the sub list change.
            if (urlList != null && urlList.size() > index) {
                ImageUrlBean urlBean = urlList.get(index);
                urlBean.setCatid(bean.getCatid());
                urlBean.setCatName(bean.getCatname());
                // The old subcategory belonged to the previous parent, so it is cleared until a
                // new one is picked.
                urlBean.setSubCatid(null);
                urlBean.setCatSubName(null);
            }

            upDataSubList(bean.getCatid());
        });
        recyclerMain.setAdapter(mainAdapter);
        subAdapter = new PictureClassificationSubAdapter(subList);
        subAdapter.setPictureClassificationOnClick((bean, position) -> {
            subAdapter.setIndex(position);
            subAdapter.notifyDataSetChanged();
            if (urlList != null && urlList.size() > index) {
                ImageUrlBean urlBean = urlList.get(index);
                // The parent id comes from the sub entry's upid, so catid always matches the
                // chosen subcategory; catName is not touched here.
                urlBean.setCatid(bean.getUpid());
                urlBean.setSubCatid(bean.getCatid());
                urlBean.setCatSubName(bean.getCatname());
            }
        });
        recyclerSub.setAdapter(subAdapter);
    }

    /**
     * For catid "5", subList keeps only the entries of secondlist whose upid is "5"; an empty
     * catid leaves subList as it was.
     */
    private void upDataSubList(String catid) {
        if (secondlist == null)
            return;
        if (TextUtils.isEmpty(catid))
            return;
        subList.clear();
        for (ImageClassTypeBean.ListBean bean : secondlist) {
            if (catid.equals(bean.getUpid())) {
                subList.add(bean);
            }
        }
        // The new list starts with nothing highlighted.
        subAdapter.setIndex(-1);
        subAdapter.notifyDataSetChanged();

    }

    private void initViewPager() {
        if (urlList == null)
            return;
        for (ImageUrlBean bean : urlList) {
            mListFragments.add(ImageThreadFragment.setArguments(bean.getImageUrl()));
        }
        adapter = new PagerIndicatorAdapter(getSupportFragmentManager(), mListFragments, null);
        final int allLength = urlList.size();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        // The title shows the 1-based position over the total, so index 0 of 4 images reads as
        // 1/4.
        btnTitle.setText(String.format("添加分类（%d/%d）", index + 1, allLength));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // index is updated first so later clicks edit the image now on screen.
                index = position;
                btnTitle.setText(String.format("添加分类（%d/%d）", index + 1, allLength));
                upSelectClassList(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void upSelectClassList(int pos) {
        if (urlList == null)
            return;
        if (urlList.size() <= pos)
            return;
        ImageUrlBean urlBean = urlList.get(pos);
        String parent = urlBean.getCatid();
        String child = urlBean.getSubCatid();
        // With no stored category, both highlights are cleared and the sub list is emptied.
        if (TextUtils.isEmpty(parent)) {
            if (mainAdapter != null) {
                mainAdapter.setIndex(-1);
                mainAdapter.notifyDataSetChanged();
            }
            if (subAdapter != null) {
                subList.clear();
                subAdapter.setIndex(-1);
                subAdapter.notifyDataSetChanged();
            }
        } else {
            int mainPos = -1, childPos = -1;
            // The loop does not stop at a match, so the last matching entry wins; no match leaves
            // -1, meaning no highlight.
            for (int i = 0; i < firstcatlist.size(); i++) {
                if (TextUtils.equals(parent, firstcatlist.get(i).getCatid())) {
                    mainPos = i;
                }
            }
            if (mainAdapter != null) {
                mainAdapter.setIndex(mainPos);
                mainAdapter.notifyDataSetChanged();
            }
            // The sub list has to be rebuilt for this parent before the stored child id can be
            // looked up in it; the -1 it sets is overwritten just below.
            upDataSubList(parent);
            if (subList != null) {
                for (int i = 0; i < subList.size(); i++) {
                    if (TextUtils.equals(child, subList.get(i).getCatid())) {
                        childPos = i;
                    }
                }
                if (subAdapter != null) {
                    subAdapter.setIndex(childPos);
                    subAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @OnClick({R.id.btn_close, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
            // Both buttons return RESULT_OK, so closing also keeps every category set so far.
            case R.id.btn_ok:
                back();
                break;
        }
    }

    private void back() {
        Intent intent = getIntent();
        // The list goes back under a different key from the one it arrived under.
        intent.putExtra("mSelectedImage", (Serializable) urlList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
