/*
 * Shows a full-screen customer service card with a title built from fname, plus the service name,
 * avatar and HTML text, all read from the arguments. setData packs these strings into the
 * arguments Bundle and stores three click callbacks in fields. onCreateView runs initView to bind
 * the views, then getInitData fills them. The chat, profile and web actions each run their
 * callback, if set, and then dismiss. The close control and taps on the root dismiss directly.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

public class CustomerServiceDialog extends DialogFragment {

	private TextView tv_title;
	private ImageView iv_cs;
	private TextView tv_cs;
	private TextView tv_cs_name;
	private View ll_wb;
	private TextView tv_wb_go;
	private TextView tv_msg;


	/**
	 * Close control, bound to tv_close.
	 */
	TextView confirmView;
	private View ll_cs;
	/**
	 * Callbacks for the profile row, the chat button and the web button, set by setData or the
	 * setters; they are kept only in fields, not in the arguments.
	 */
	private View.OnClickListener profileClickListener;
	private View.OnClickListener chatClickListener;
	private View.OnClickListener webClickListener;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加入style配置，使用FullScreen
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (getDialog() != null) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			if (getDialog().getWindow() != null) {
				getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
		}
		View view = inflater.inflate(R.layout.dialog_customer_service, container, false);
		initView(view);
		getInitData();
		return view;
	}

	/**
	 * Requires initView to have run, since it writes into the bound views; without arguments it
	 * returns and leaves the layout's defaults.
	 */
	public void getInitData() {
		Bundle arguments = getArguments();
		if (arguments == null) {
			return;
		}
		String name = arguments.getString("name");
		String avatar = arguments.getString("avatar");
		arguments.getString("webUrl");
		String text = arguments.getString("text");
		String fname = arguments.getString("fname");
		WidgetUtils.setText(tv_title, String.format("%s官方客服入驻",fname));
		WidgetUtils.setText(tv_cs_name,name);
		// The text argument is rendered as HTML, and the avatar is loaded as a circle with
		// def_face passed as its default drawable.
		WidgetUtils.setTextHtml(tv_msg,text);
		GlideAppUtils.displayCircleImage(iv_cs,avatar,R.drawable.def_face);
	}

	public void setProfileClickListener(View.OnClickListener onClickListener) {
		this.profileClickListener = onClickListener;
	}

	public void setChatClickListener(View.OnClickListener onClickListener) {
		this.chatClickListener = onClickListener;
	}

	public void setWebClickListener(View.OnClickListener onClickListener) {
		this.webClickListener = onClickListener;
	}

	public void initView(View view) {
		confirmView = view.findViewById(R.id.tv_close);
		tv_title = view.findViewById(R.id.tv_title);
		iv_cs = view.findViewById(R.id.iv_cs);
		tv_cs = view.findViewById(R.id.tv_cs);
		tv_cs_name = view.findViewById(R.id.tv_cs_name);
		ll_wb = view.findViewById(R.id.ll_wb);
		tv_wb_go = view.findViewById(R.id.tv_wb_go);
		tv_msg = view.findViewById(R.id.tv_msg);
		ll_cs = view.findViewById(R.id.ll_cs);
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		// Taps that reach the root dismiss the dialog; child views with their own listeners handle
		// their taps first.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		// Each of these three views gets a listener only if the layout contains it.
		if (tv_cs != null) {
			tv_cs.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (chatClickListener != null) {
						chatClickListener.onClick(view);
					}
					dismiss();
				}
			});
		}
		if (ll_cs != null) {
			ll_cs.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (profileClickListener != null) {
						profileClickListener.onClick(view);
					}
					dismiss();
				}
			});
		}
		if (tv_wb_go != null) {
			tv_wb_go.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (webClickListener != null) {
						webClickListener.onClick(view);
					}
					dismiss();
				}
			});
		}
	}

	/**
	 * Builds a dialog with its strings in the arguments and its callbacks in fields; if the system
	 * recreates the fragment from its arguments, the callbacks are lost and the action buttons
	 * then only dismiss.
	 */
	public static CustomerServiceDialog setData(String fname, String name, String avatar, String webUrl, String text, View.OnClickListener profileClickListener, View.OnClickListener chatClickListener, View.OnClickListener webClickListener) {
		CustomerServiceDialog dialog = new CustomerServiceDialog();
		Bundle bundle = new Bundle();
		bundle.putString("fname", fname);
		bundle.putString("name", name);
		bundle.putString("avatar", avatar);
		bundle.putString("webUrl", webUrl);
		bundle.putString("text", text);
		dialog.setArguments(bundle);
		dialog.setProfileClickListener(profileClickListener);
		dialog.setChatClickListener(chatClickListener);
		dialog.setWebClickListener(webClickListener);
		return dialog;
	}
}
