/*
 * Connects each view field of a DynamicAdapter.DynamicVH holder to the matching view in an
 * inflated item layout, and later releases those references. The constructor looks up every id
 * under the source view and writes the cast view into the holder field of the same name. unbind
 * nulls exactly those fields and drops the stored holder. The two calls pair up: one construction,
 * then at most one unbind, because a second unbind finds no holder and throws.
 */
package com.selmeria.zaltadex.adapters;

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

/**
 * Implements ButterKnife's Unbinder, the handle a caller keeps so it can release the bindings when
 * the row is done with.
 */
public class DynamicAdapter$DynamicVH_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it stays set until unbind, and null here is what marks the bindings as
   * already cleared.
   */
  private DynamicAdapter.DynamicVH target;

  /**
   * Each lookup uses ButterKnife's required variant, so a layout that lacks one of these ids, or
   * has it on a view of another class, fails at bind time instead of leaving a null field; the
   * quoted string only names the field in that failure message.
   */
  @UiThread
  public DynamicAdapter$DynamicVH_ViewBinding(DynamicAdapter.DynamicVH target, View source) {
    // Kept so unbind can reach the same holder later.
    this.target = target;

    // Lookups are independent of each other, so their order carries no meaning; a new holder field
    // needs both a lookup here and a matching null-out in unbind.
    target.itemCommunityFollowFace = Utils.findRequiredViewAsType(source, R.id.item_community_follow_face, "field 'itemCommunityFollowFace'", ImageView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.userLevel, "field 'userLevel'", ImageView.class);
    target.itemCommunityFollowUsername = Utils.findRequiredViewAsType(source, R.id.item_community_follow_username, "field 'itemCommunityFollowUsername'", TextView.class);
    target.itemAction = Utils.findRequiredViewAsType(source, R.id.item_action, "field 'itemAction'", TextView.class);
    target.itemCommunityFollowForumname = Utils.findRequiredViewAsType(source, R.id.item_community_follow_forumname, "field 'itemCommunityFollowForumname'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.itemCommunityFollowUserLayout = Utils.findRequiredViewAsType(source, R.id.item_community_follow_user_layout, "field 'itemCommunityFollowUserLayout'", LinearLayout.class);
    target.itemCommunityFollowTitle = Utils.findRequiredViewAsType(source, R.id.item_community_follow_title, "field 'itemCommunityFollowTitle'", TextView.class);
    target.itemCommunityFollowAdvImg = Utils.findRequiredViewAsType(source, R.id.item_community_follow_adv_img, "field 'itemCommunityFollowAdvImg'", ImageView.class);
    target.imagePlay = Utils.findRequiredViewAsType(source, R.id.image_play, "field 'imagePlay'", ImageView.class);
    target.itemCommunityFollowAdvText = Utils.findRequiredViewAsType(source, R.id.item_community_follow_adv_text, "field 'itemCommunityFollowAdvText'", TextView.class);
    target.topicName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topicName'", TextView.class);
    target.topicDesc = Utils.findRequiredViewAsType(source, R.id.topic_desc, "field 'topicDesc'", TextView.class);
    target.topicViews = Utils.findRequiredViewAsType(source, R.id.topic_views, "field 'topicViews'", TextView.class);
    target.topicUsers = Utils.findRequiredViewAsType(source, R.id.topic_users, "field 'topicUsers'", TextView.class);
    target.topicContentLayout = Utils.findRequiredViewAsType(source, R.id.topic_content_layout, "field 'topicContentLayout'", LinearLayout.class);
    // The cast type is the project's NoScrollGridView, so the layout must declare that class for
    // this id, not a plain GridView.
    target.itemCommunityFollowGridview = Utils.findRequiredViewAsType(source, R.id.item_community_follow_gridview, "field 'itemCommunityFollowGridview'", NoScrollGridView.class);
    target.videoPlayerViewCover = Utils.findRequiredViewAsType(source, R.id.videoPlayerView_cover, "field 'videoPlayerViewCover'", ImageView.class);
    target.videoPlayerViewBtn = Utils.findRequiredViewAsType(source, R.id.videoPlayerView_btn, "field 'videoPlayerViewBtn'", ImageView.class);
    target.videoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.videoPlayer_layout, "field 'videoPlayerLayout'", FrameLayout.class);
    target.itemCommunityFollowImgLayout = Utils.findRequiredViewAsType(source, R.id.item_community_follow_img_layout, "field 'itemCommunityFollowImgLayout'", FrameLayout.class);
    target.itemCommunityFollowTime = Utils.findRequiredViewAsType(source, R.id.item_community_follow_time, "field 'itemCommunityFollowTime'", TextView.class);
    target.itemCommunityFollowCommentNum = Utils.findRequiredViewAsType(source, R.id.item_community_follow_comment_num, "field 'itemCommunityFollowCommentNum'", TextView.class);
    target.itemCommunityFollowFlower = Utils.findRequiredViewAsType(source, R.id.item_community_follow_flower, "field 'itemCommunityFollowFlower'", TextView.class);
    target.itemCommunityFollowTimeLayout = Utils.findRequiredViewAsType(source, R.id.item_community_follow_time_layout, "field 'itemCommunityFollowTimeLayout'", LinearLayout.class);
    target.itemCommunityFollowComment = Utils.findRequiredViewAsType(source, R.id.item_community_follow_comment, "field 'itemCommunityFollowComment'", TextView.class);
    target.itemCommunityFollowInfoLayout = Utils.findRequiredViewAsType(source, R.id.item_community_follow_info_layout, "field 'itemCommunityFollowInfoLayout'", LinearLayout.class);
    target.advLayout = Utils.findRequiredViewAsType(source, R.id.adv_layout, "field 'advLayout'", LinearLayout.class);
    target.itemCommunityFollowRoot = Utils.findRequiredViewAsType(source, R.id.item_community_follow_root, "field 'itemCommunityFollowRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the field can be nulled before the clearing runs; a later unbind
    // then sees null and hits the exception below.
    DynamicAdapter.DynamicVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the row's views be freed while the holder object may still be
    // referenced; holder code that runs after this must not touch these fields.
    target.itemCommunityFollowFace = null;
    target.userLevel = null;
    target.itemCommunityFollowUsername = null;
    target.itemAction = null;
    target.itemCommunityFollowForumname = null;
    target.status = null;
    target.itemCommunityFollowUserLayout = null;
    target.itemCommunityFollowTitle = null;
    target.itemCommunityFollowAdvImg = null;
    target.imagePlay = null;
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
    target.itemCommunityFollowCommentNum = null;
    target.itemCommunityFollowFlower = null;
    target.itemCommunityFollowTimeLayout = null;
    target.itemCommunityFollowComment = null;
    target.itemCommunityFollowInfoLayout = null;
    target.advLayout = null;
    target.itemCommunityFollowRoot = null;
  }
}
