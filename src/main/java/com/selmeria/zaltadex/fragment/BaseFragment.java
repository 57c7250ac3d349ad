/*
 * Base for fragments that share a frame holding a progress bar and a content container.
 * onCreateView builds that frame with the content side visible, and onActivityCreated then calls
 * the subclass's create, where the subclass supplies its layout through setContentView.
 * changeLoadingSate switches between spinner and content, and findViewById searches only the view
 * given to setContentView.
 */
package com.selmeria.zaltadex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.selmeria.zaltadex.R;

public abstract class BaseFragment extends Fragment {
	public enum State {
		SHOWCONTENT, SHOWLOADING
	}

	private ProgressBar mProbar;
	private FrameLayout mContent;
	/**
	 * Null until setContentView runs, so findViewById returns null before that.
	 */
	protected View mView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mProbar and mContent are looked up once here and must exist before any changeLoadingSate
		// or setContentView call.
		View root = inflater.inflate(R.layout.fragment_base, null);
		mProbar = (ProgressBar) root.findViewById(R.id.fragmentBase_dialog);
		mContent = (FrameLayout) root.findViewById(R.id.fragmentBase_content);
		changeLoadingSate(State.SHOWCONTENT);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		create(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	protected abstract void create(Bundle savedInstanceState);

	protected void showLoadingDialog() {
	}

	protected void cancelLoadingDialog() {
	}

	/**
	 * The two states are exclusive: loading shows the bar and takes the content out of layout,
	 * content does the reverse; a null state changes nothing.
	 */
	protected void changeLoadingSate(State state) {
		if (state == State.SHOWLOADING) {
			mProbar.setVisibility(View.VISIBLE);
			mContent.setVisibility(View.GONE);
		}
		if (state == State.SHOWCONTENT) {
			mProbar.setVisibility(View.GONE);
			mContent.setVisibility(View.VISIBLE);
		}
	}

	protected View findViewById(int resid) {
		View view = null;
		if (mView != null) {
			view = mView.findViewById(resid);
		}
		return view;
	}
	
	protected void setContentView(int layoutResID) {
		setContentView(getActivity().getLayoutInflater().inflate(layoutResID,
				null));
	}
	
	/**
	 * Replaces any previous content so the container holds a single child, which is stretched to
	 * fill it.
	 */
	protected void setContentView(View view) {
		mView = view;
		if (mContent.getChildCount() > 0) {
			mContent.removeAllViews();
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		mContent.addView(view);
	}
}
