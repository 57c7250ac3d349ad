/*
 * Connects the eleven view fields of a CardRollAdapter.CardRollVH holder to children of its item
 * view, and clears them again. The constructor looks up each child by id and checks its class,
 * throwing when one is missing or of another type, so the row layout must contain all eleven ids.
 * unbind releases the references once; afterwards the holder's fields are null, so setData must
 * not run on that holder.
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

public class CardRollAdapter$CardRollVH_ViewBinding implements Unbinder {
  private CardRollAdapter.CardRollVH target;

  @UiThread
  public CardRollAdapter$CardRollVH_ViewBinding(CardRollAdapter.CardRollVH target, View source) {
    this.target = target;

    // The quoted names are used only in the error raised by a failed lookup.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'headImage'", ImageView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvAmountDes = Utils.findRequiredViewAsType(source, R.id.tvAmountDes, "field 'tvAmountDes'", TextView.class);
    target.tvRebate = Utils.findRequiredViewAsType(source, R.id.tvRebate, "field 'tvRebate'", TextView.class);
    target.llRebate = Utils.findRequiredViewAsType(source, R.id.ll_rebate, "field 'llRebate'", LinearLayout.class);
    target.llAmount = Utils.findRequiredViewAsType(source, R.id.ll_amount, "field 'llAmount'", LinearLayout.class);
    target.cardDenominationLayout = Utils.findRequiredViewAsType(source, R.id.card_denomination_layout, "field 'cardDenominationLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardRollAdapter.CardRollVH target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.status = null;
    target.headImage = null;
    target.tvAmount = null;
    target.tvAmountDes = null;
    target.tvRebate = null;
    target.llRebate = null;
    target.llAmount = null;
    target.cardDenominationLayout = null;
  }
}
