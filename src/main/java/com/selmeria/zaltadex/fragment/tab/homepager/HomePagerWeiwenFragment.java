/*
 * Specialises the inherited home-pager list fragment. Response JSON is turned into a list bean by
 * JsonUtils.getWeiwenObjectBean, and tapping a row opens ArticleDetailsHtmlActivity for that row's
 * article.
 */
package com.selmeria.zaltadex.fragment.tab.homepager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selmeria.zaltadex.ArticleDetailsHtmlActivity;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.entity.HomePagerBean;
import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.utils.JsonUtils;

public class HomePagerWeiwenFragment extends HomePagerContentDaFragment {
    public HomePagerWeiwenFragment(HomePagerBean bean) {
        super(bean);
    }

    public HomePagerWeiwenFragment() {
    }

    @Override
    protected ListObjectBean jsonToBean(String json) {
        return JsonUtils.getWeiwenObjectBean(json);
    }

    @Override
    protected void initOnClickListener() {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ArticleTabBean bean = (ArticleTabBean) adapter.getItem(position);

                Intent intent = new Intent();
                intent.setClass(getActivity(), ArticleDetailsHtmlActivity.class);
                // The row's aid string is parsed to an int before it goes into the Intent, so
                // Integer.parseInt throws NumberFormatException for a non-numeric aid. The
                // "activity" extra names this fragment as the caller.
                intent.putExtra("aid", Integer.parseInt(bean.getAid()));
                intent.putExtra("activity", "HomePagerWeiwenFragment");
                startActivity(intent);
            }
        });
    }
}
