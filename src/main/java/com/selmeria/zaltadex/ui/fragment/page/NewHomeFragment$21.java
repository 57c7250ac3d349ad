package com.selmeria.zaltadex.ui.fragment.page;

import android.content.Intent;

import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.ui.activity.card.CardRollActivity;

class CardRollCallBack implements CallBack {

    final NewHomeFragment fragment;

    CardRollCallBack(NewHomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onErr() {

    }

    @Override
    public void success(String s) {
        // The response string is ignored; any success opens the card roll screen.
        Intent intent = new Intent(fragment.getActivity(), CardRollActivity.class);
        fragment.startActivity(intent);
    }
}
