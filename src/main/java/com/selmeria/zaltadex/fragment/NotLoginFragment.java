/*
 * Shows the not-logged-in layout and wires its single button to open LoginVideoActivity.
 */
package com.selmeria.zaltadex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;

/**
 * 聊天页未登录时的提示，按钮去登录
 */
public class NotLoginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_not_login, container, false);
        view.findViewById(R.id.not_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen is started with plain startActivity, not for a result, so this
                // fragment gets no result back when login finishes.
                startActivity(new Intent(getActivity(), LoginVideoActivity.class));
            }
        });
        return view;
    }
}
