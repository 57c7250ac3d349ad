/*
 * Inflates the fixed conversation-list layout and adds no logic of its own, so the chat page shows
 * whatever that layout holds.
 */
package com.selmeria.zaltadex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;

/**
 * 聊天页的会话列表(融云 IM)。IM 服务连不上时没有会话可列，只显示空列表的提示。
 */
public class MyConversationListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation_list, container, false);
    }
}
