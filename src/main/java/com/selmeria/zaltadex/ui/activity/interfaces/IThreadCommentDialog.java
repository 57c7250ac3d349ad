/*
 * Sends comment text with position keys; `isReply` marks replies to the given `CommentBean`.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

import com.selmeria.zaltadex.model.entity.CommentBean;

public interface IThreadCommentDialog {
    void actionSendComment(String content,String positionKeys,CommentBean bean,boolean isReply);
}
