package com.selmeria.zaltadex.ui.fragment.page.messagecenter;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PrivateLetterAdapter;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.model.entity.PersonalLetterBean;
import com.selmeria.zaltadex.ui.activity.messagecenter.ChatActivity;
import com.selmeria.zaltadex.ui.activity.messagecenter.MessageCenterActivity;
import com.selmeria.zaltadex.ui.activity.messagecenter.SystemMessageActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.PullSwipeMenuFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PrivateLetterPresenter;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.util.List;

//私信Fragment
public class  PrivateLetterFragment  extends PullSwipeMenuFragment<PersonalLetterBean> {
    String pmUserid = "";

    @Override
    public void initViews() {
        super.initViews();
        if (getArguments() != null) {
            //要打开的聊天人id
            pmUserid = getArguments().getString("userid");
        }

        listView.setOnItemClickListener((parent, view, position, id) -> {
            PersonalLetterBean letterBean = mPresenter.getDatas().get(position);
            if (null == letterBean) {
                return;
            }
            String uid = letterBean.getTouid();  //接受用户id
            String name = letterBean.getTousername(); //用户名
            int num = letterBean.getPmnum();

            if (TextUtils.equals(name, "系统消息")) {
                jumpActivityForResult(SystemMessageActivity.class, null, 1);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                bundle.putString("name", name);
                bundle.putInt("pmnum", num);
                jumpActivityForResult(ChatActivity.class, bundle, 1);

            }

            // 把isnew改为0
            mPresenter.getDatas().get(position).setIsnew("0");
            adapter.notifyDataSetChanged();
            /**更新红点*/
            if (mPresenter.getDatas() != null) {
                boolean isShow = false;
                for (PersonalLetterBean msg : mPresenter.getDatas()) {
                    String isNew = msg.getIsnew();  //是否为新消息
                    if (TextUtils.equals(isNew, "1")) {
                        isShow = true;
                    }
                }
                MessageCenterActivity messageCenterActivity = (MessageCenterActivity) getActivity();
                if (messageCenterActivity != null) {
                    messageCenterActivity.showPrivateRemind(isShow);
                }
            }

        });

        addNormalLayout(R.layout.include_no_message);
    }

    public void setPmUserid(String pmUserid){
        this.pmUserid = pmUserid;
        // 延迟后在列表中查找该用户并打开对应会话
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter == null){
                    return;
                }
                List<PersonalLetterBean> datas = mPresenter.getDatas();
                if (datas == null || TextUtils.isEmpty(pmUserid)){
                    return;
                }
                PersonalLetterBean letterBean = null;
                int index = 0;
                for (int i = 0; i < datas.size(); i++) {
                    PersonalLetterBean temp = datas.get(i);
                    if (temp != null && TextUtils.equals(temp.getTouid(), pmUserid)){
                        letterBean = temp;
                        index = i;
                    }
                }

                if (letterBean == null)
                    return;

                String uid = letterBean.getTouid();  //接受用户id
                String name = letterBean.getTousername(); //用户名
                int num = letterBean.getPmnum();

                if (TextUtils.equals(name, "系统消息")) {
                    jumpActivityForResult(SystemMessageActivity.class, null, 1);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    bundle.putString("name", name);
                    bundle.putInt("pmnum", num);
                    jumpActivityForResult(ChatActivity.class, bundle, 1);

                }

                // 把isnew改为0
                PrivateLetterFragment.this.pmUserid = "";
                mPresenter.getDatas().get(index).setIsnew("0");
                adapter.notifyDataSetChanged();
                /**更新红点*/
                if (mPresenter.getDatas() != null) {
                    boolean isShow = false;
                    for (PersonalLetterBean msg : mPresenter.getDatas()) {
                        String isNew = msg.getIsnew();  //是否为新消息
                        if (TextUtils.equals(isNew, "1")) {
                            isShow = true;
                        }
                    }
                    MessageCenterActivity messageCenterActivity = (MessageCenterActivity) getActivity();
                    if (messageCenterActivity != null) {
                        messageCenterActivity.showPrivateRemind(isShow);
                    }
                }
            }
        }, 1000);
    }



    @Override
    protected CommonAdapter<PersonalLetterBean> createAdapter(List<PersonalLetterBean> datas) {
        WidgetUtils.setVisible(normalLayout, DataUtils.isEmpty(datas));

        if (datas!=null){
            for (PersonalLetterBean bean : datas){
                if (TextUtils.equals(bean.getIsnew(), "1")){
                    MessageCenterActivity messageCenterActivity = (MessageCenterActivity) getActivity();
                    if (messageCenterActivity != null) {
                        messageCenterActivity.showPrivateRemind(true);
                    }
                    break;
                }
            }
        }

        return new PrivateLetterAdapter(mActivity, datas, R.layout.listview_item_remind_fragment_layout);
    }

    @Override
    public void onSwipeMenuItemClick(int position) {
        super.onSwipeMenuItemClick(position);
        showTipsDialog(position);
    }

    /**
     * 显示提示对话框
     */
    private void  showTipsDialog(int position) {
        DialogUtils.textDialog(getActivity(), getString(R.string.text_dialog_title_delete_private),
                "", false, getString(R.string.delete), getString(R.string.forgo),
                () -> {
                    try {
                        deleteItemRequest(position);
                        deleteItem(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }, () -> {

                });
    }

    private void deleteItem(int position) throws Exception {
        mPresenter.getDatas().remove(position);
        adapter.notifyDataSetChanged();
    }

    private void deleteItemRequest(int position){
        PersonalLetterBean letterBean = mPresenter.getDatas().get(position);
        if (null == letterBean) {
            return;
        }
        String uid = letterBean.getTouid();  //接受用户id
        String from = letterBean.getMsgfrom();  //发送用户id

        UserInfoManager.getInstance().deletePrivateLetter(uid, new CallBack() {
            @Override
            public void success(String result) {
                if (TextUtils.equals(result, "CALLBACK_SUCCESS")) {
                    ToastUtils.showToast("删除成功");
                }else {
                    ToastUtils.showToast("删除失败");
                }
            }

            @Override
            public void onErr() {
                ToastUtils.showToast("删除失败");
            }
        });
    }

    @Override
    public void callbackData(List<PersonalLetterBean> data) {
        super.callbackData(data);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<PersonalLetterBean> datas = mPresenter.getDatas();
                if (datas == null || TextUtils.isEmpty(pmUserid)){
                    return;
                }
                PersonalLetterBean letterBean = null;
                int pos = 0;
                for (int i = 0; i < datas.size(); i++) {
                    PersonalLetterBean temp = datas.get(i);
                    if (temp != null && TextUtils.equals(temp.getTouid(), pmUserid)){
                        letterBean = temp;
                        pos = i;
                    }
                }

                if (letterBean == null)
                    return;

                String uid = letterBean.getTouid();  //接受用户id
                String name = letterBean.getTousername(); //用户名
                int num = letterBean.getPmnum();

                if (TextUtils.equals(name, "系统消息")) {
                    jumpActivityForResult(SystemMessageActivity.class, null, 1);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    bundle.putString("name", name);
                    bundle.putInt("pmnum", num);
                    jumpActivityForResult(ChatActivity.class, bundle, 1);

                }

                // 把isnew改为0
                pmUserid = "";
                mPresenter.getDatas().get(pos).setIsnew("0");
                adapter.notifyDataSetChanged();
                /**更新红点*/
                if (mPresenter.getDatas() != null) {
                    boolean isShow = false;
                    for (PersonalLetterBean msg : mPresenter.getDatas()) {
                        String isNew = msg.getIsnew();  //是否为新消息
                        if (TextUtils.equals(isNew, "1")) {
                            isShow = true;
                        }
                    }
                    MessageCenterActivity messageCenterActivity = (MessageCenterActivity) getActivity();
                    if (messageCenterActivity != null) {
                        messageCenterActivity.showPrivateRemind(isShow);
                    }
                }
            }
        }, 1000);
    }

    @Override
    protected PullRefreshPresenter<PersonalLetterBean> createPresenter() {
        return new PrivateLetterPresenter();
    }

}
