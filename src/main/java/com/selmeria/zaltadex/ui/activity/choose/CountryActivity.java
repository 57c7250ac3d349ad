/*
 * Shows a searchable list of countries and regions with dialing prefixes and returns the tapped
 * one to the calling activity. onCreate loads stored country data, gives each entry a sort letter
 * from the first pinyin letter of its name, then appends a fixed set of entries whose letter is
 * always "+". The combined list is sorted once with PinyinComparator and then handed to a
 * ContactAdapter. The same adapter also feeds the sticky header decoration, and the side bar is
 * bound to the RecyclerView. A tap ends the screen with RESULT_OK and three extras: the country
 * code, its name and its dialing prefix.
 */
package com.selmeria.zaltadex.ui.activity.choose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.model.entity.CountryCodeBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.ui.view.ZSideBar;
import com.selmeria.zaltadex.ui.view.choose.ContactAdapter;
import com.selmeria.zaltadex.ui.view.choose.StickyRecyclerHeadersDecoration;
import com.selmeria.zaltadex.utils.pinyin.CharacterParser;
import com.selmeria.zaltadex.utils.pinyin.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryActivity extends BaseActivity {
    private ToolBar toolBar;
    private RecyclerView mRecyclerView;
    private ContactAdapter mAdapter;
    private ZSideBar sideBar;

    /**
     * Parser and comparator are used only during onCreate, to derive sort letters and to order the
     * list before it is shown.
     */
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);

        toolBar = (ToolBar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        sideBar = (ZSideBar) findViewById(R.id.sideBar);

        toolBar.setTitle("请选择国家／地区");

        // Closing from the toolbar sets no result, so the caller gets the default canceled result
        // and no extras.
        toolBar.setLeftClickListener(view -> finish());

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // This list holds the stored entries plus the fixed entries, and the adapter is built on
        // it after sorting.
        List<CountryCodeBean.VariablesBean.DataBean> allCountries = new ArrayList<>();
        CountryCodeBean bean = LocalDataManager.getInstance().readDataFromKey("key_local_country_code", CountryCodeBean.class);
        // A missing bean or missing nested data just leaves the list without stored entries; the
        // fixed entries below are still added, so the screen is never empty.
        if (bean != null){
            // Any exception while reading the nested data is printed and ignored, so a bad stored
            // record cannot stop the screen from opening.
            try {
                if (bean.getVariables()!=null && bean.getVariables().getData() != null) {
                    allCountries.addAll(bean.getVariables().getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sort letter is the first pinyin letter of the name, "+" for anything else
        for (CountryCodeBean.VariablesBean.DataBean dataBean : allCountries) {
            // Takes the first character of the pinyin spelling, in upper case; for example a name
            // whose pinyin starts with "r" gets "R", while one starting with a digit or symbol
            // fails the [A-Z] test and gets "+".
            String l = characterParser.getSelling(dataBean.getName()).substring(0, 1).toUpperCase();
            if (l.matches("[A-Z]")) {
                dataBean.setSortLetters(l.toUpperCase());
            } else {
                dataBean.setSortLetters("+");
            }
        }

        // These entries are added after the loop, so they keep their hand-set "+" letter instead
        // of a pinyin letter, and all of them end up under the same "+" section. The stored data
        // is not checked for the same codes, so any country that appears in both is listed twice.
        CountryCodeBean.VariablesBean.DataBean dataBean0 = new CountryCodeBean.VariablesBean.DataBean();
        dataBean0.setName("中国");
        dataBean0.setPrecode("+86");
        dataBean0.setCode("CN");
        dataBean0.setSortLetters("+");
        allCountries.add(dataBean0);
        CountryCodeBean.VariablesBean.DataBean dataBean1 = new CountryCodeBean.VariablesBean.DataBean();
        dataBean1.setName("中国香港");
        dataBean1.setPrecode("+852");
        dataBean1.setCode("HK");
        dataBean1.setSortLetters("+");
        allCountries.add(dataBean1);
        CountryCodeBean.VariablesBean.DataBean dataBean2 = new CountryCodeBean.VariablesBean.DataBean();
        dataBean2.setName("中国澳门");
        dataBean2.setPrecode("+853");
        dataBean2.setCode("MO");
        dataBean2.setSortLetters("+");
        allCountries.add(dataBean2);
        CountryCodeBean.VariablesBean.DataBean dataBean3 = new CountryCodeBean.VariablesBean.DataBean();
        dataBean3.setName("中国台湾");
        dataBean3.setPrecode("+886");
        dataBean3.setCode("TW");
        dataBean3.setSortLetters("+");
        allCountries.add(dataBean3);
        CountryCodeBean.VariablesBean.DataBean dataBean4 = new CountryCodeBean.VariablesBean.DataBean();
        dataBean4.setName("美国");
        // US and Canada both use "+1", so the prefix alone cannot tell them apart; the caller also
        // gets the "country_code" extra ("US" or "CA").
        dataBean4.setPrecode("+1");
        dataBean4.setCode("US");
        dataBean4.setSortLetters("+");
        allCountries.add(dataBean4);
        CountryCodeBean.VariablesBean.DataBean dataBean5 = new CountryCodeBean.VariablesBean.DataBean();
        dataBean5.setName("日本");
        dataBean5.setPrecode("+81");
        dataBean5.setCode("JP");
        dataBean5.setSortLetters("+");
        allCountries.add(dataBean5);
        CountryCodeBean.VariablesBean.DataBean dataBean6 = new CountryCodeBean.VariablesBean.DataBean();
        dataBean6.setName("澳大利亚");
        dataBean6.setPrecode("+61");
        dataBean6.setCode("AU");
        dataBean6.setSortLetters("+");
        allCountries.add(dataBean6);
        CountryCodeBean.VariablesBean.DataBean dataBean7 = new CountryCodeBean.VariablesBean.DataBean();
        dataBean7.setName("加拿大");
        dataBean7.setPrecode("+1");
        dataBean7.setCode("CA");
        dataBean7.setSortLetters("+");
        allCountries.add(dataBean7);
        CountryCodeBean.VariablesBean.DataBean dataBean8 = new CountryCodeBean.VariablesBean.DataBean();
        dataBean8.setName("英国");
        dataBean8.setPrecode("+44");
        dataBean8.setCode("GB");
        dataBean8.setSortLetters("+");
        allCountries.add(dataBean8);
        CountryCodeBean.VariablesBean.DataBean dataBean9 = new CountryCodeBean.VariablesBean.DataBean();
        dataBean9.setName("德国");
        dataBean9.setPrecode("+49");
        dataBean9.setCode("DE");
        dataBean9.setSortLetters("+");
        allCountries.add(dataBean9);
        CountryCodeBean.VariablesBean.DataBean dataBean10 = new CountryCodeBean.VariablesBean.DataBean();
        dataBean10.setName("法国");
        dataBean10.setPrecode("+33");
        dataBean10.setCode("FR");
        dataBean10.setSortLetters("+");
        allCountries.add(dataBean10);
        CountryCodeBean.VariablesBean.DataBean dataBean11 = new CountryCodeBean.VariablesBean.DataBean();
        dataBean11.setName("新加坡");
        dataBean11.setPrecode("+65");
        dataBean11.setCode("SG");
        dataBean11.setSortLetters("+");
        allCountries.add(dataBean11);


        // Sorting must run after every entry, the fixed ones included, has been added. The
        // adapter, the header decoration and the side bar all read positions from this one order.
        Collections.sort(allCountries, pinyinComparator);

        mAdapter = new ContactAdapter(allCountries);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Headers come from the same adapter instance, so header sections stay aligned with the
        // sorted rows.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(headersDecor);
        // Bound after the adapter and layout manager are set, so the side bar works against the
        // populated RecyclerView.
        sideBar.setupWithRecycler(mRecyclerView);
        // The caller reads the result under the keys "country_code", "country_name" and
        // "country_pre_code"; setResult must come before finish for the result to reach it.
        mAdapter.setOnItemClickListener((i, dataBean) -> {
            Intent intent = new Intent();
            intent.putExtra("country_code", dataBean.getCode());
            intent.putExtra("country_name", dataBean.getName());
            intent.putExtra("country_pre_code", dataBean.getPrecode());
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
