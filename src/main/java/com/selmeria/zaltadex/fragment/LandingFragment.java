/*
 * One page of the landing pager. The page number is stored in the fragment arguments and read back
 * in onCreateView, where it picks one of four images. Pages 1 and 4 also show the button layout.
 * The button opens HomeActivity, forwards the host activity's userBean extra and finishes the
 * host.
 */
package com.selmeria.zaltadex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;

/**
 * 引导页面 Fragment
 */
public class LandingFragment extends Fragment {

    @ViewInject(R.id.landing_fm_img)
    private ImageView imageView;
    @ViewInject(R.id.landing_fm_btn_layout)
    private View btnLyaout;
    // 当前页面
    private int page;

    private Serializable userBean;

    /**
     * The page is put into arguments as well as the field, because onCreateView reads it from
     * arguments.
     */
    public LandingFragment(int page) {
        this.page = page;
        Bundle args = new Bundle();
        args.putInt("page", page);
        setArguments(args);
    }

    /** For the system, which recreates the page from its arguments. */
    public LandingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_landing_layout, container, false);
        ViewUtils.inject(this, view);
        // The argument value replaces the field, so a page recreated with the no-argument
        // constructor still knows its number.
        page = getArguments().getInt("page");
        userBean = getActivity().getIntent().getSerializableExtra("userBean");

        // A page outside 1 to 4 leaves the image and button layout as the layout file defines
        // them.
        switch (page) {
            case 1:
                imageView.setImageResource(R.drawable.landing_1);
                btnLyaout.setVisibility(View.VISIBLE);
                break;
            case 2:
                imageView.setImageResource(R.drawable.landing_2);
                break;
            case 3:
                imageView.setImageResource(R.drawable.landing_3);
                break;
            case 4:
                imageView.setImageResource(R.drawable.landing_4);
                btnLyaout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        return view;
    }

    @OnClick(R.id.fm_btn)
    public void toPage(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), HomeActivity.class);
        // userBean is forwarded only when the host intent carried one.
        if (userBean != null) {
            intent.putExtra("userBean", userBean);
        }
        startActivity(intent);
        // The landing activity is finished, so Back from HomeActivity does not return to it.
        getActivity().finish();
    }

}
