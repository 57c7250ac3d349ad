/*
 * A LinearLayout that gives touch feedback by swapping its background color: gray while a finger
 * is down, the main title color once it lifts.
 */
package com.selmeria.zaltadex.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.selmeria.zaltadex.R;

public class BackLinearLayout extends LinearLayout {
	/**
	 * Kept from whichever constructor ran, so that onTouchEvent can resolve the color resources.
	 */
	private Context context;
	
	public BackLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public BackLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BackLinearLayout(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only DOWN and UP change the color. The super result is still returned, so normal click
		// handling keeps working.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			setBackgroundColor(context.getResources().getColor(R.color.gray));
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			setBackgroundColor(context.getResources().getColor(R.color.main_title_bg));
		}
		return super.onTouchEvent(event);
	}
}
