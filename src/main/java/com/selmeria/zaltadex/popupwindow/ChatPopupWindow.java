/*
 * A focusable, transparent popup listing four chat actions, each with an icon and a label. Tapping
 * a row sends that row's position (0 to 3) as an empty message to the supplied Handler, then
 * closes the popup. The Handler's owner decides what each code does; the order of labels fixes
 * both the icon shown and the code sent.
 */
package com.selmeria.zaltadex.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 第三方 社区 切换列表
 */
public class ChatPopupWindow extends PopupWindow {

    /**
     * Order matters: a label's position in this array is its icon index in convert and the message
     * code sent on tap.
     */
    private final static String[] labels = {"附近的人", "我的好友", "添加好友", "新的朋友"};

    /**
     * Create a PopupWindow.
     * <p/>
     * <p>The popup will be empty after create. To fill the popup with content, use
     * {@link #setContentView(View)} Use {@link #showAsDropDown(View)} or
     * {@link #showAtLocation(View, int, int, int)} to show PopupWindow.
     *
     * @param context
     * @param handler
     */
    public ChatPopupWindow(Context context, final Handler handler) {
        super(context);
        // Inflated with no parent, so the root's layout params are not applied; the popup's own
        // width and height below set its size.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.popupwindow_chat_layout,
                null);
        final ListView listView = (ListView) mMenuView
                .findViewById(R.id.popup_window_chat_listview);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a transparent background, so that a touch outside
        // the popup, or the back key, can dismiss it.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        this.update();
        // Arrays.asList gives a fixed-size list backed by labels, so items cannot be added or
        // removed.
        final List<String> strList = Arrays.asList(labels);

        listView.setAdapter(new CommonAdapter<String>(context, strList, R.layout.listview_chat_popupwindow_item) {
            @Override
            public void convert(ViewHolder holder, String t) {
                // The icon is chosen by looking the label up in strList rather than by row
                // position. With distinct labels both agree; for example, the label at index 2
                // gets add_friend_icon.
                int index = strList.indexOf(t);
                if (index == 0) {//附近的人
                    holder.setImageResource(R.id.listview_chat_popupwindow_img, R.drawable.near_icon);
                } else if (index == 1) {//我的好友
                    holder.setImageResource(R.id.listview_chat_popupwindow_img, R.drawable.friends_icon);
                } else if (index == 2) {//添加好友
                    holder.setImageResource(R.id.listview_chat_popupwindow_img, R.drawable.add_friend_icon);
                } else if (index == 3) {//新的朋友
                    holder.setImageResource(R.id.listview_chat_popupwindow_img, R.drawable.new_friends);
                }
                holder.setText(R.id.listview_chat_popupwindow_text, t);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each case sends the position as the message's what and dismisses. Any position
                // outside 0 to 3 does nothing and leaves the popup open.
                switch (position) {
                    case 0://附近的人
                        handler.sendEmptyMessage(0);
                        ChatPopupWindow.this.dismiss();
                        break;
                    case 1://我的好友
                        handler.sendEmptyMessage(1);
                        ChatPopupWindow.this.dismiss();
                        break;
                    case 2://添加好友
                        handler.sendEmptyMessage(2);
                        ChatPopupWindow.this.dismiss();
                        break;
                    case 3://新的朋友
                        handler.sendEmptyMessage(3);
                        ChatPopupWindow.this.dismiss();
                        break;
                }
            }
        });
    }

}
