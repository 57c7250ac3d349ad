/*
 * Shows a user's punch records as a two-level list: cities first, then the hotels of a tapped
 * city, with summary counts above the list and a share button. initRecycler starts with
 * loadCityData. Each load's response is parsed by Gson into PunchMapBean items, turned into rows
 * by addListData and counted by upTextData, all working on one shared row list and level flag.
 * Tapping a city row loads its hotels, tapping a hotel row opens its details, and back at hotel
 * level reloads the cities. Sharing snapshots shareRootView with a footer and hands the bitmap to
 * the share screen.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PunchCityAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.manager.HotelInfoManager;
import com.selmeria.zaltadex.model.PunchCityItemBean;
import com.selmeria.zaltadex.model.PunchMapBean;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.model.VariablesListBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.share.ScreenViewShareActivity;
import com.selmeria.zaltadex.ui.activity.thread.HotelInfoDetailsActivity;
import com.selmeria.zaltadex.ui.view.DividerDecoration;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PunchRecordMapActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolBar toolbar;
    @BindView(R.id.mapLayout)
    FrameLayout mapLayout;
    @BindView(R.id.cityNum)
    TextView cityNum;
    @BindView(R.id.hotelNum)
    TextView hotelNum;
    @BindView(R.id.sumNum)
    TextView sumNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.shareRootView)
    View shareRootView;
    @BindView(R.id.sumLayout)
    View sumLayout;

    private static String PATH = "punch_map_config.json";
    /**
     * Rows for the level currently shown; addListData clears and refills it, and item clicks read
     * ids from it by adapter position.
     */
    List<PunchCityItemBean> data = new ArrayList<>();
    /**
     * Built with the row list when the field is initialized, so it exists before onCreate binds
     * any views; initRecycler attaches it to the list.
     */
    private PunchCityAdapter punchCityAdapter = new PunchCityAdapter(data);
    /**
     * Drives back handling, item clicks and share analytics. It is set when a load replaces the
     * list, so it follows the rows shown while a load is pending or after one failed.
     */
    private boolean currentIsCity = true; //true标识当前显示的是城市


    /**
     * A null bitmap only shows the failure toast. Otherwise the work is posted to a Handler on the
     * calling thread's looper, so it runs after the current click handling: a mutable ARGB_8888
     * copy goes into ScreenViewShareActivity.shareBm, the share screen opens with an empty Bundle,
     * and then the passed bitmap is recycled.
     */
    public void saveImageShare(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showToast("生成分享图片失败");
            return;
        }
        new Handler().post(() -> {
            // The copy must be made before the recycle below, which frees the source's pixels; the
            // share screen reads only the copy.
            ScreenViewShareActivity.shareBm = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            jumpActivity(ScreenViewShareActivity.class, new Bundle());
            if (bitmap != null) {
                bitmap.recycle();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_record_map);
        // Binding must come before initView, which uses the bound toolbar and list.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onBackPressed() {
        // At city level, back leaves the screen; at hotel level it returns to the city list
        // instead.
        if (currentIsCity) {
            finish();
        } else {
            // currentIsCity is false here, which takes changeCityHotel's reload-cities branch; the
            // empty city id is not read on that path.
            changeCityHotel("",currentIsCity);
        }
    }

    private void initView() {
        toolbar.setLeftClickListener(view -> onBackPressed());
        // The analytics event name depends on the level shown. The snapshot and the footer from
        // ScreenUtils.shareBottom go to ScreenUtils.newBitmap, and its result goes to
        // saveImageShare, which handles a null result.
        toolbar.setRightClickListener(view -> {
            if (currentIsCity){
                MobclickAgent.onEvent(this,"record_cityMap_share_click");
            }else {
                MobclickAgent.onEvent(this,"record_hotelMap_share_click");
            }
            Bitmap bitmap = ScreenUtils.viewSaveToImage(shareRootView);
            View footView = ScreenUtils.shareBottom(this, false);
            Bitmap newBitmap = ScreenUtils.newBitmap(bitmap, footView);
            saveImageShare(newBitmap);
        });

        initRecycler();
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One listener serves both levels and reads currentIsCity at click time: a city row's id
        // is a city id for loadHotelData, and a hotel row's id is sent as the hotelId extra.
        punchCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (currentIsCity) {
                    String cityId = data.get(position).getId();
                    changeCityHotel(cityId,currentIsCity);
                } else {
                    try {
                        String hotelId = data.get(position).getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("hotelId", hotelId);
                        jumpActivity(HotelInfoDetailsActivity.class, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.onErr();
                    }

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        recyclerView.setAdapter(punchCityAdapter);
        DividerDecoration decoration = new DividerDecoration();
        decoration.setDivider(getResources().getColor(R.color.dividing_line_main));
        recyclerView.addItemDecoration(decoration);
        // The first load fills the city level, which matches the initial true value of
        // currentIsCity.
        loadCityData();
    }

    /**
     * cityToHotel true means the city list is showing and the chosen city's hotels are loaded.
     * False switches back and reloads the cities. The flag changes only when the load replaces the
     * list, so a failed load leaves both on the level shown.
     */
    private void changeCityHotel(String cityId,boolean cityToHotel){
        // Each direction logs its own analytics event before its load starts.
        if (cityToHotel) {
            MobclickAgent.onEvent(this,"record_cityMap_city_click");
            loadHotelData(cityId);
        } else {
            MobclickAgent.onEvent(this,"record_hotelMap_city_click");
            loadCityData();
        }
    }
    /**
     * The three labels mean different things per level. For cities they show city count, hotel
     * count and percent; for hotels they show hotel count, punch count and percent. A null
     * totaldata leaves all three unchanged.
     */
    private void upTextData(VariablesListBean.TotaldataBean totaldata,boolean isCity) {
        if (totaldata != null) {
            if (isCity) {
                cityNum.setText(String.format("%s座城市，", totaldata.getCitynum()));
                hotelNum.setText(String.format("%s家酒店", totaldata.getHotelnum()));
                if (StringTools.isExist(totaldata.getPercent())) {
                    // %% prints a literal percent sign, so a percent of 85 gives 超过85%的飞客 after
                    // the leading comma; when StringTools.isExist rejects the percent, the third
                    // label is cleared.
                    sumNum.setText(String.format("，超过%s%%的飞客", totaldata.getPercent()));
                } else {
                    sumNum.setText("");
                }
            } else {
                cityNum.setText(String.format("%s家酒店，", totaldata.getHotelnum()));
                hotelNum.setText(String.format("%s次打卡", totaldata.getNum()));
                if (StringTools.isExist(totaldata.getPercent())) {
                    sumNum.setText(String.format("，超过%s%%的飞客", totaldata.getPercent()));
                } else {
                    sumNum.setText("");
                }
            }
        }
    }

    /**
     * Replaces the list with the hotels of cityId. Parse errors, including a missing variables or
     * data part, end in the generic error toast. The list then keeps its previous rows, and
     * currentIsCity its level.
     */
    private void loadHotelData(String cityId) {
        HotelInfoManager.getInstance().hotelPunchList(cityId, new StringCallback() {
            @Override
            public void flySuccess(String response) {
                try {
                    // The dialog is dismissed before parsing so it closes even when parsing
                    // throws.
                    proDialogDissmiss();
                    Gson gson = new Gson();
                    // The TypeToken carries the PunchMapBean element type, so Gson builds
                    // PunchMapBean items even though the result is held as a raw
                    // ResultBaseListBean.
                    ResultBaseListBean listResultBean = gson.fromJson(response, new TypeToken<ResultBaseListBean<PunchMapBean>>() {
                    }.getType());
                    List<PunchMapBean> list = listResultBean.getVariables().getData();
                    // Rows are replaced before totals are written. With a null data list,
                    // addListData throws after clearing the rows but before notifying the adapter
                    // or switching currentIsCity, and the totals are not written.
                    addListData(list,false);
                    upTextData(listResultBean.getVariables().getTotaldata(),false);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.onErr();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                proDialogDissmiss();
            }
        });
    }

    public void loadCityData() {
        // Loads the city level along the same parse path as loadHotelData but with isCity true, so
        // rows map city fields and the labels show city totals.
        HotelInfoManager.getInstance().cityPunchList(new StringCallback() {
            @Override
            public void flySuccess(String response) {
                try {
                    proDialogDissmiss();
                    Gson gson = new Gson();
                    ResultBaseListBean listResultBean = gson.fromJson(response, new TypeToken<ResultBaseListBean<PunchMapBean>>() {
                    }.getType());
                    List<PunchMapBean> list = listResultBean.getVariables().getData();
                    addListData(list,true);
                    upTextData(listResultBean.getVariables().getTotaldata(),true);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.onErr();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                proDialogDissmiss();
                ToastUtils.onErr();
            }
        });
    }

    /**
     * Clears the rows, maps each PunchMapBean to a row for the requested level, then switches
     * currentIsCity and notifies the adapter. An empty list yields no rows but still switches the
     * level.
     */
    private void addListData(List<PunchMapBean> list,boolean isCity) {
        data.clear();
        for (PunchMapBean mapBean : list) {
            if (isCity){
                // City rows take the city name, punch count and hotel count, plus the city id for
                // the next drill-down.
                PunchCityItemBean itemBean = new PunchCityItemBean(mapBean.getCityname(), mapBean.getNum(), mapBean.getHotelnum());
                itemBean.setCity(true);
                itemBean.setId(mapBean.getCityid());
                // TextUtils.equals is null-safe: an international value of 0 marks the city as
                // mainland, while null or any other value marks it as not.
                itemBean.setMainland(TextUtils.equals(mapBean.getInternational(), "0"));
                itemBean.setCountryname(mapBean.getCountryname());
                data.add(itemBean);
            }else {
                // Hotel rows use the hotel name, punch count and attachnum, with hid as the id for
                // the detail screen.
                PunchCityItemBean itemBean = new PunchCityItemBean(mapBean.getHotelname(), mapBean.getNum(), mapBean.getAttachnum());
                itemBean.setCity(false);
                itemBean.setId(mapBean.getHid());
                data.add(itemBean);
            }
        }
        // The level flag changes only here, once the rows for that level are in place.
        currentIsCity = isCity;
        punchCityAdapter.notifyDataSetChanged();
    }


    /**
     * Builds a marker view from map_marker_view with its background hidden; the count label is
     * hidden when num is null or empty and shows num otherwise.
     */
    private View getMarkerNoInfoView(PunchMapBean mapBean) {
        View view = LayoutInflater.from(this).inflate(R.layout.map_marker_view, null);
        TextView title = view.findViewById(R.id.title);
        TextView text = view.findViewById(R.id.text);
        TextView number = view.findViewById(R.id.number);
        View bg = view.findViewById(R.id.bg);
        bg.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mapBean.getNum())) {
            number.setVisibility(View.GONE);
        } else {
            number.setText(mapBean.getNum());
        }
        return view;
    }


    /**
     * Inflated with no parent, so layout params on the XML root are not applied.
     */
    private View getThumbtackView() {
        return LayoutInflater.from(this).inflate(R.layout.map_thumbtack_city_view, null);
    }


    // Copies the given file from the assets' customConfigdir into the app's files directory
    private void setMapCustomFile(Context context, String fileName) {
        FileOutputStream out = null;
        InputStream inputStream = null;
        String filesDir = null;

        try {
            // The asset path is relative to the customConfigdir folder.
            inputStream = context.getAssets().open("customConfigdir/" + fileName);

            // The buffer is sized by available() and filled with one read call.
            byte[] content = new byte[inputStream.available()];
            inputStream.read(content);

            filesDir = context.getFilesDir().getAbsolutePath();
            File file = new File(filesDir + "/" + fileName);
            // Any existing copy is deleted and recreated so the asset's bytes replace it.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            out = new FileOutputStream(file);
            out.write(content);
        } catch (IOException e) {
            // Failures are only printed; the caller gets no result either way.
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike; the null checks skip streams that were never
            // opened.
            try {
                if (inputStream != null)
                    inputStream.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * These lifecycle overrides only delegate to BaseActivity.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
