/*
 * Builds and shows a text alert dialog with an optional title and message, one or two buttons, and
 * callbacks for each button and for dismissal. Builder only stores values. Its create() inflates
 * the layout, hides the parts that have no text, wires the buttons and passes its close-on-touch
 * flag to a new TextDialog. TextDialog applies gravity and cancel behaviour in its own create(),
 * and its dispatchKeyEvent either dismisses on any key or keeps the dialog open.
 */
package com.yanzhenjie.album;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @func: 功能描述：文本弹窗显示
 */
public class TextDialog extends Dialog {
  /**
   * Takes no arguments, so one type serves the positive button, the negative button and the
   * dismiss callback.
   */
  public interface OnClickListener {
    void onNext();
  }

  public static class Builder {
    protected Context context;
    protected CharSequence title;
    protected CharSequence message;
    private String leftText;
    private String rightText;
    protected OnClickListener positiveButtonListener;
    protected OnClickListener negativeButtonListener;
    protected OnClickListener dismissListener;
    /**
     * Defaults to false here, and create() always passes it on, so a dialog built through Builder
     * does not close on touch or key unless setTouchClose(true) is called. A dialog constructed
     * directly defaults to true.
     */
    protected boolean isTouchClose;

    public Builder(Context context) {
      this.context = context;
    }

    /**
     * @param title 提示标题
     */
    public Builder setTitle(final CharSequence title) {
      this.title = title;
      return this;
    }


    /**
     * @param message 文本提示
     */
    public Builder setMessage(final CharSequence message) {
      this.message = message;
      return this;
    }


    /**
     * @param rightText 右边文本
     * @param listener  回掉
     */
    public Builder setPositiveButtonListener(final String rightText, final OnClickListener listener) {
      this.rightText = rightText;
      this.positiveButtonListener = listener;
      return this;
    }


    /**
     * @param leftText 左边文本
     * @param listener 回掉
     */
    public Builder setNegativeButtonListener(final String leftText, final OnClickListener listener) {
      this.leftText = leftText;
      this.negativeButtonListener = listener;
      return this;
    }

    /**
     * @param listener 对话框关闭时的回掉
     */
    public Builder setDismissListener(OnClickListener listener) {
      dismissListener = listener;
      return this;
    }


    /**
     * @func: 功能描述：点击外面是否可以取消该对话框
     */
    public Builder setTouchClose(boolean isTouchClose) {
      this.isTouchClose = isTouchClose;
      return this;
    }


    /**
     * Returns the dialog without showing it, so the caller must call show().
     */
    public Dialog create() {
      final TextDialog dialog = new TextDialog(context);
      View view = LayoutInflater.from(context).inflate(
          R.layout.ald_view,
          null);

      TextView titlteAlert = (TextView) view.findViewById(R.id.mtv_titlte_alert);
      titlteAlert.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      if (!TextUtils.isEmpty(title)) {
        titlteAlert.setText(title);
      }
      else {
        titlteAlert.setVisibility(View.GONE);
      }
      TextView messageAlert = (TextView) view.findViewById(R.id.mtv_message_alert);
      if (!TextUtils.isEmpty(message)) {
        messageAlert.setText(message);
      }
      else {
        messageAlert.setVisibility(View.GONE);
      }
      // An empty or null leftText selects the one-button layout. For example, with leftText null
      // the negative button is hidden and the positive button gets the album_adl_btn_n background
      // instead of album_adl_btn_r.
      boolean isCanCancel = TextUtils.isEmpty(leftText);
      TextView btncancel = (TextView) view.findViewById(R.id.mdialog_button_negative);
      TextView btnconfirm = (TextView) view.findViewById(R.id.mdialog_button_positive);
      if (isCanCancel) {
        btnconfirm.setBackgroundResource(R.drawable.album_adl_btn_n);
        btncancel.setVisibility(View.GONE);
      }
      else {
        btnconfirm.setBackgroundResource(R.drawable.album_adl_btn_r);
        btncancel.setText(leftText);
        btncancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (negativeButtonListener != null) {
              negativeButtonListener.onNext();
            }
            // Dismissing after the listener means the listener runs while the dialog is still
            // shown. The dismissal then also triggers dismissListener.
            dialog.dismiss();
          }
        });
      }
      btnconfirm.setText(rightText);
      btnconfirm.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (positiveButtonListener != null) {
            positiveButtonListener.onNext();
          }
          // A positive click therefore runs positiveButtonListener first and dismissListener
          // second.
          dialog.dismiss();
        }
      });
      // isTouchClose decides whether a touch outside or the back key closes the
      // dialog.
      dialog.setTouchClose(isTouchClose);
      // Fires on every dismissal: button clicks, the key handling in dispatchKeyEvent and
      // cancelling.
      dialog.setOnDismissListener(new OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog1) {
          if (dismissListener != null) {
            dismissListener.onNext();
          }
        }
      });
      ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      dialog.setContentView(view, lp);
      return dialog;
    }
  }

  private boolean isTouchClose = true;
  private int gravity = Gravity.CENTER;

  public TextDialog(@NonNull Context context) {
    super(context, R.style.AlbumAlertView);
  }


  /**
   * @func: 功能描述：点击外面是否可以取消该对话框
   */
  public void setTouchClose(boolean isTouchClose) {
    this.isTouchClose = isTouchClose;
  }


  /**
   * @func: 功能描述：显示的位置
   */
  public void setGravity(int gravity) {
    this.gravity = gravity;
  }

  /**
   * Gravity and the touch-close flag are read only when this runs, so setGravity and setTouchClose
   * must be called before it.
   */
  @Override
  public void create() {
    super.create();
    Window dialogWindow = getWindow();
    if (dialogWindow != null) {
      dialogWindow.setGravity(gravity);
    }
    // When the flag is false nothing is changed here, so the cancel settings keep the values the
    // Dialog already had.
    if (isTouchClose) {
      setCanceledOnTouchOutside(true);
      setCancelable(true);
    }
  }

  @Override
  public boolean dispatchKeyEvent(@NonNull android.view.KeyEvent event) {
    // When closing is disabled, the search key is consumed and every other key goes through normal
    // dispatch.
    if (!isTouchClose) {
      if (event.getKeyCode() ==  KeyEvent.KEYCODE_SEARCH){
        return true;
      }
      return super.dispatchKeyEvent(event);
    }
    else {
      // When closing is enabled, any key event of any key dismisses the dialog. Returning false
      // reports the event as unhandled.
      dismiss();
      return false;
    }
  }
}
