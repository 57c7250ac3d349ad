/*
 * Process-wide singleton that holds one of each of four database helpers and forwards calls to
 * them. Most methods pass their arguments straight through. The subscription methods add the
 * current user's uid, read from shared preferences on every call, so results follow whoever is
 * logged in at that moment. Cached thread lists are keyed by forum id.
 */
package com.selmeria.zaltadex.presenter;

import android.content.Context;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.dal.ForumModuleHelper;
import com.selmeria.zaltadex.dal.ForumSubModuleHelper;
import com.selmeria.zaltadex.dal.InvitationInfoHelper;
import com.selmeria.zaltadex.dal.PreferentialHelper;
import com.selmeria.zaltadex.entity.ForumModuleBean;
import com.selmeria.zaltadex.entity.ForumSubModuleBean;
import com.selmeria.zaltadex.entity.InvitationInfo;
import com.selmeria.zaltadex.entity.PreferentialBean;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

import java.util.List;

/**
 * 旧版主界面的数据：栏目、订阅版块、优惠与帖子列表的本地缓存(旧版数据库)
 */
public class MainPresenter {

    /**
     * Created lazily under the class lock by getInstance and never reset.
     */
    private static MainPresenter instance;

    /**
     * Whatever FlyerApplication.getContext() returned on the first getInstance call; it is used
     * for the helpers and the preference reads.
     */
    private final Context context;
    private final ForumModuleHelper forumModuleHelper;
    private final ForumSubModuleHelper forumSubModuleHelper;
    private final PreferentialHelper preferentialHelper;
    private final InvitationInfoHelper invitationInfoHelper;

    private MainPresenter(Context context) {
        this.context = context;
        forumModuleHelper = new ForumModuleHelper(context);
        forumSubModuleHelper = new ForumSubModuleHelper(context);
        preferentialHelper = new PreferentialHelper(context);
        invitationInfoHelper = new InvitationInfoHelper(context);
    }

    /**
     * context 可为 null(如 Fragment 还没挂到界面上)，统一用应用的 Context
     */
    public static synchronized MainPresenter getInstance(Context context) {
        // The argument is never used. Only the first call builds the instance, and later calls
        // return it whatever context they pass.
        if (instance == null) {
            instance = new MainPresenter(FlyerApplication.getContext());
        }
        return instance;
    }

    /**
     * Read fresh each time rather than cached, so after a login or logout the next call uses the
     * new uid.
     */
    private String uid() {
        return SharedPreferencesString.getInstances(context).getStringToKey("uid");
    }

    /**
     * 登录用户订阅的栏目，替换默认栏目
     */
    public List<ForumSubModuleBean> getMyfavthreadList(List<ForumSubModuleBean> list) {
        return forumSubModuleHelper.getMyfavthreadList(list);
    }

    public List<ForumModuleBean> getForumModuleList(List<ForumModuleBean> list, int status) {
        return forumModuleHelper.getForumModuleList(list, status);
    }

    public void updateForumSubModuleToPositionByDB(List<ForumSubModuleBean> list) {
        forumSubModuleHelper.updateForumSubModuleToPositionByDB(list);
    }

    /**
     * 改当前用户某版块的订阅状态
     */
    public void updateForumSubModuleToStatus(int fid, int status) {
        forumSubModuleHelper.updateForumSubModuleToStatusByDB(fid, status, uid());
    }

    /**
     * 当前用户某个版块的订阅记录，没有时为 null
     */
    public ForumSubModuleBean getOneForumSubModule(int fid) {
        return forumSubModuleHelper.getOneForumSubModuleByDB(fid, uid());
    }

    public List<PreferentialBean> getPreferentialListByDB(List<PreferentialBean> list) {
        return preferentialHelper.getPreferentialListByDB(list);
    }

    public void savePreferentialList(List<PreferentialBean> list) {
        preferentialHelper.savePreferentialListByDB(list);
    }

    /**
     * Cached threads are stored and read per forum id, so the save and read calls must use the
     * same fid.
     */
    public List<InvitationInfo> getInvitationList(List<InvitationInfo> list, int fid) {
        return invitationInfoHelper.getInvitationListByDB(list, fid);
    }

    public void saveInvitationListByDB(int fid, List<InvitationInfo> list) {
        invitationInfoHelper.saveInvitationListByDB(fid, list);
    }
}
