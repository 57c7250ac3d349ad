/*
 * Receives the results of loading post details: the post bean, its comment list, or a signal that
 * parsing failed.
 */
package com.selmeria.zaltadex.interfaces;

import com.selmeria.zaltadex.entity.CommentBean;
import com.selmeria.zaltadex.entity.InvitationBean;

import java.util.List;

/**
 * 帖子详情页面的逻辑接口
 * 
 */
public interface IPostDetails {

	void getInvitationBean(InvitationBean bean);

	void getCommentList(List<CommentBean> list);

	void parseError();
}
