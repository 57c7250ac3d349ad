/*
 * Turns a raw response and page number into a PostDetailsBean through JsonUtils. It then hands the
 * bean's thread header and reply list to the view, or reports that parsing failed.
 */
package com.selmeria.zaltadex.presenter;

import com.selmeria.zaltadex.entity.CommentBean;
import com.selmeria.zaltadex.entity.PostDetailsBean;
import com.selmeria.zaltadex.interfaces.IPostDetails;
import com.selmeria.zaltadex.utils.JsonUtils;

import java.util.List;

/**
 * 旧版帖子详情：解析帖子页，把主题与回复交给界面
 */
public class PostDetailsPresenter {

    private final IPostDetails view;

    public PostDetailsPresenter(IPostDetails view) {
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    public void jsonToData(String result, int page) {
        // Any exception, including one from a null bean, ends in parseError(). View callbacks
        // already made before the throw are not undone.
        try {
            PostDetailsBean bean = JsonUtils.jsonToPostDetails(result, page);
            view.getInvitationBean(bean.getInvitationBean());
            view.getCommentList((List<CommentBean>) bean.getDataList());
        } catch (Exception e) {
            e.printStackTrace();
            view.parseError();
        }
    }
}
