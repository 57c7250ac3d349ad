/*
 * Connects the view fields of PlateThreadItemVH to the views of one row, and disconnects them
 * again. The constructor looks up each id in the source view, checks the view's class and assigns
 * the matching field. unbind nulls the same fields and drops the target, after which the binding
 * cannot be used again. The holder's constructor creates this object through ButterKnife.bind, so
 * every field is filled before setData or bindItem reads it.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.controls.NoScrollGridView;

public class PlateThreadItemVH_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null marks the bindings as cleared.
   */
  private PlateThreadItemVH target;

  @UiThread
  public PlateThreadItemVH_ViewBinding(PlateThreadItemVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field in its message,
    // when the id is absent from source or the view has another class. A layout missing any of
    // these ids therefore fails here, not at first use.
    target.itemCommunityFollowFace = Utils.findRequiredViewAsType(source, R.id.item_community_follow_face, "field 'itemCommunityFollowFace'", ImageView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.userLevel, "field 'userLevel'", ImageView.class);
    target.itemCommunityFollowUsername = Utils.findRequiredViewAsType(source, R.id.item_community_follow_username, "field 'itemCommunityFollowUsername'", TextView.class);
    target.itemCommunityFollowForumname = Utils.findRequiredViewAsType(source, R.id.item_community_follow_forumname, "field 'itemCommunityFollowForumname'", TextView.class);
    target.itemCommunityFollowUserLayout = Utils.findRequiredViewAsType(source, R.id.item_community_follow_user_layout, "field 'itemCommunityFollowUserLayout'", LinearLayout.class);
    target.itemCommunityFollowTitle = Utils.findRequiredViewAsType(source, R.id.item_community_follow_title, "field 'itemCommunityFollowTitle'", TextView.class);
    target.itemCommunityFollowAdvImg = Utils.findRequiredViewAsType(source, R.id.item_community_follow_adv_img, "field 'itemCommunityFollowAdvImg'", ImageView.class);
    target.itemCommunityFollowAdvText = Utils.findRequiredViewAsType(source, R.id.item_community_follow_adv_text, "field 'itemCommunityFollowAdvText'", TextView.class);
    target.topicName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topicName'", TextView.class);
    target.topicDesc = Utils.findRequiredViewAsType(source, R.id.topic_desc, "field 'topicDesc'", TextView.class);
    target.topicViews = Utils.findRequiredViewAsType(source, R.id.topic_views, "field 'topicViews'", TextView.class);
    target.topicUsers = Utils.findRequiredViewAsType(source, R.id.topic_users, "field 'topicUsers'", TextView.class);
    target.topicContentLayout = Utils.findRequiredViewAsType(source, R.id.topic_content_layout, "field 'topicContentLayout'", LinearLayout.class);
    // The view must itself be a NoScrollGridView; a plain GridView under this id fails the class
    // check.
    target.itemCommunityFollowGridview = Utils.findRequiredViewAsType(source, R.id.item_community_follow_gridview, "field 'itemCommunityFollowGridview'", NoScrollGridView.class);
    target.videoPlayerViewCover = Utils.findRequiredViewAsType(source, R.id.videoPlayerView_cover, "field 'videoPlayerViewCover'", ImageView.class);
    target.videoPlayerViewBtn = Utils.findRequiredViewAsType(source, R.id.videoPlayerView_btn, "field 'videoPlayerViewBtn'", ImageView.class);
    target.videoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.videoPlayer_layout, "field 'videoPlayerLayout'", FrameLayout.class);
    target.itemCommunityFollowImgLayout = Utils.findRequiredViewAsType(source, R.id.item_community_follow_img_layout, "field 'itemCommunityFollowImgLayout'", FrameLayout.class);
    target.itemCommunityFollowTime = Utils.findRequiredViewAsType(source, R.id.item_community_follow_time, "field 'itemCommunityFollowTime'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.tvFlower = Utils.findRequiredViewAsType(source, R.id.tv_flower, "field 'tvFlower'", TextView.class);
    target.itemCommunityFollowComment = Utils.findRequiredViewAsType(source, R.id.item_community_follow_comment, "field 'itemCommunityFollowComment'", TextView.class);
    target.itemCommunityFollowInfoLayout = Utils.findRequiredViewAsType(source, R.id.item_community_follow_info_layout, "field 'itemCommunityFollowInfoLayout'", LinearLayout.class);
    target.advLayout = Utils.findRequiredViewAsType(source, R.id.adv_layout, "field 'advLayout'", LinearLayout.class);
    target.itemCommunityFollowRoot = Utils.findRequiredViewAsType(source, R.id.item_community_follow_root, "field 'itemCommunityFollowRoot'", LinearLayout.class);
    // Each assignment here has a matching null in unbind, so adding a @BindView field to the
    // holder needs a line in both places.
    target.tvImgNum = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tvImgNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlateThreadItemVH target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row's views be released while the holder object itself may still
    // be referenced.
    target.itemCommunityFollowFace = null;
    target.userLevel = null;
    target.itemCommunityFollowUsername = null;
    target.itemCommunityFollowForumname = null;
    target.itemCommunityFollowUserLayout = null;
    target.itemCommunityFollowTitle = null;
    target.itemCommunityFollowAdvImg = null;
    target.itemCommunityFollowAdvText = null;
    target.topicName = null;
    target.topicDesc = null;
    target.topicViews = null;
    target.topicUsers = null;
    target.topicContentLayout = null;
    target.itemCommunityFollowGridview = null;
    target.videoPlayerViewCover = null;
    target.videoPlayerViewBtn = null;
    target.videoPlayerLayout = null;
    target.itemCommunityFollowImgLayout = null;
    target.itemCommunityFollowTime = null;
    target.tvCommentNum = null;
    target.tvFlower = null;
    target.itemCommunityFollowComment = null;
    target.itemCommunityFollowInfoLayout = null;
    target.advLayout = null;
    target.itemCommunityFollowRoot = null;
    target.tvImgNum = null;
  }
}
