/*
 * Shows a forum user's profile counts in a dialog and offers to open a private-message chat with
 * them. The uid is stored in the fragment arguments by the constructor and read back in
 * onCreateView. onCreateView then inflates and injects the views, sets the avatar placeholder and
 * labels the four count rows. After that it starts two GET requests, one for the profile and one
 * for the message view, both reporting to this fragment as IOAuthCallBack. toSendPm depends on
 * info being set before it does anything.
 */
package com.selmeria.zaltadex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.ui.activity.messagecenter.ChatActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.model.entity.Userinfo;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UserInfoDIalogFragment extends DialogFragment implements IOAuthCallBack {

    private String uid;
    @ViewInject(R.id.fragment_dialog_face)
    private ImageView faceView;
    @ViewInject(R.id.fragment_dialog_username)
    private TextView usernameView;
    @ViewInject(R.id.fragment_dialog_flower_grade)
    private TextView gradeView;
    @ViewInject(R.id.fragment_dialog_flower_num)
    private TextView flowerView;
    @ViewInject(R.id.fragment_dialog_cachet_num)
    private TextView chahetView;

    private TextView postNum;
    private TextView replyNum;
    private TextView creamNum;
    private TextView hotNum;

    /**
     * Passed to ChatActivity as the "pmnum" extra; it starts at 0.
     */
    private int pmnum = 0;

    private Userinfo info;
    private BitmapUtils bitmapUtils;

    /**
     * The uid is kept in the arguments too, so a dialog the system recreates through the
     * no-argument constructor still has it.
     */
    public UserInfoDIalogFragment(String uid) {
        this.uid = uid;
        Bundle args = new Bundle();
        args.putString("uid", uid);
        setArguments(args);
    }

    /** For the system, which recreates the dialog from its arguments. */
    public UserInfoDIalogFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is removed before the content view exists, which requestWindowFeature
        // requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reading the uid from the arguments lets the no-argument constructor work too.
        uid = getArguments().getString("uid");

        // The view is inflated with no parent, since the dialog window supplies the container.
        View view = inflater.inflate(R.layout.fragment_dialog_userinfo, null, false);
        ViewUtils.inject(this, view);

        bitmapUtils = XutilsHelp.getBitmapCacheUtils(getActivity());
        // def_face is shown both while the avatar loads and when loading fails.
        bitmapUtils.configDefaultLoadingImage(R.drawable.def_face);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.def_face);

        initView(view);
        requestProfile();
        requestMypm();
        return view;

    }

    private void initView(View view) {
        // Each row is the same included layout with name and num children, so the ids are looked
        // up inside each row rather than from the root. The labels are set here, and the count
        // views are kept in fields.
        View post = view.findViewById(R.id.userinfo_dialog_item_post);
        TextView postNametext = (TextView) post.findViewById(R.id.include_dialog_fragment_item_name);
        postNum = (TextView) post.findViewById(R.id.include_dialog_fragment_item_num);
        postNametext.setText(getResources().getString(R.string.userinfo_dialog_post));

        View reply = view.findViewById(R.id.userinfo_dialog_item_reply);
        TextView replyNametext = (TextView) reply.findViewById(R.id.include_dialog_fragment_item_name);
        replyNum = (TextView) reply.findViewById(R.id.include_dialog_fragment_item_num);
        replyNametext.setText(getResources().getString(R.string.userinfo_dialog_reply));

        View cream = view.findViewById(R.id.userinfo_dialog_item_cream);
        TextView creamNametext = (TextView) cream.findViewById(R.id.include_dialog_fragment_item_name);
        creamNum = (TextView) cream.findViewById(R.id.include_dialog_fragment_item_num);
        creamNametext.setText(getResources().getString(R.string.userinfo_dialog_cream));


        View hot = view.findViewById(R.id.userinfo_dialog_item_hot);
        TextView hotNametext = (TextView) hot.findViewById(R.id.include_dialog_fragment_item_name);
        hotNum = (TextView) hot.findViewById(R.id.include_dialog_fragment_item_num);
        hotNametext.setText(getResources().getString(R.string.userinfo_dialog_hot));

    }


    @OnClick(R.id.fragment_dialog_send)
    public void toSendPm(View view) {
        // Until info is set, a click does nothing. A user who is not logged in gets a dialog
        // instead. The chat only opens when the username is non-empty.
        if (info != null) {
            if (DataUtils.isLogin(getActivity())) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("uid", uid);
                if (DataUtils.isNotEmpty(info.getUsername())) {
                    intent.putExtra("name", info.getUsername());
                    intent.putExtra("pmnum", pmnum);
                    // This extra names this dialog as the screen that opened the chat.
                    intent.putExtra("activity", "UserInfoDIalogFragment");
                    startActivity(intent);
                }
            } else {
                DialogUtils.showDialog(getActivity());
            }
        }
    }

    private void requestProfile() {
        // RequestParamsUtils supplies the shared base parameters, and the uid is added as a query
        // parameter.
        RequestParams params = RequestParamsUtils.getParsms();
        params.addQueryStringParameter("uid", uid);
        XutilsHttp.Get.getJsonString("http://www.forum.example/api/mobile/index.php?module=space&do=profile",
                params, this);
    }

    private void requestMypm() {
        RequestParams params = RequestParamsUtils.getParsms();
        // subop=view with touid set to the shown user's uid.
        params.addQueryStringParameter("subop", "view");
        params.addQueryStringParameter("touid", uid);
        XutilsHttp.Get.getJsonString("http://www.forum.example/source/plugin/mobile/mobile.php?module=mypm",
                params, this);
    }

    @Override
    public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {

    }

    @Override
    public void onFailureCallBack(String url) {

    }

    @Override
    public void onStartCallBack(String url) {

    }
}
