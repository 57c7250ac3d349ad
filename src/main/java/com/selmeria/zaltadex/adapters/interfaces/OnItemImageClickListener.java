/*
 * Click callback carrying the view, the tapped ThreadSubjectBean image attachment and its
 * position.
 */
package com.selmeria.zaltadex.adapters.interfaces;

import android.view.View;

import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;

public interface OnItemImageClickListener {

     void onClick(View view, ThreadSubjectBean.ImgAttachment imgAttachment, int position);

}
