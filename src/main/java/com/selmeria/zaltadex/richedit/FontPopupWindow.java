/*
 * Provides a focusable popup with bold, link and mention buttons that reports taps through
 * FontTypeLister and dismisses itself after each one. Its content size is measured at construction
 * and again in hideAt, and showUp places the popup above an anchor using those cached sizes. Bold
 * state lives in isBold and flips on tap, while upBoldStatus and upAtStatus let the owner mirror
 * state into the icons.
 */
package com.selmeria.zaltadex.richedit;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

public class FontPopupWindow extends PopupWindow {
    /**
     * Optional; when it is null, taps still update bold state and dismiss the popup.
     */
    FontTypeLister fontTypeLister = null;
    protected Context mContext;
    protected View mView;
    private ImageView editorBold, editorLink, editorAt;
    private TextView atNum;
    private View addAt;
    /**
     * Cached content size for showUp; it must be re-measured whenever content visibility changes.
     */
    private int popupHeight,popupWidth;
    private boolean isBold=false;


    public void setFontTypeLister(FontTypeLister fontTypeLister) {
        this.fontTypeLister = fontTypeLister;
    }

    public FontPopupWindow(Context context) {
        this.mContext = context;
        initPop();
    }

    public void initPop() {
        mView = LayoutInflater.from(this.mContext).inflate(R.layout.editor_font_popup, null);
        editorBold = mView.findViewById(R.id.editor_bold);
        editorLink = mView.findViewById(R.id.editor_link);
        editorAt = mView.findViewById(R.id.editor_at);
        atNum = mView.findViewById(R.id.at_num);
        addAt = mView.findViewById(R.id.add_at);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // measure(0,0) passes UNSPECIFIED specs, giving the content's natural size before it is
        // attached.
        mView.measure(0,0);
        popupHeight = mView.getMeasuredHeight();
        popupWidth =mView.getMeasuredWidth();
        editorBold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // State is updated before the callback so clickBold receives the new value.
                upBoldStatus(!isBold);
                if (fontTypeLister != null) {
                    fontTypeLister.clickBold(isBold);
                }
                dismiss();
            }
        });
        editorLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fontTypeLister != null) {
                    fontTypeLister.clickLink();
                }
                dismiss();
            }
        });
        editorAt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fontTypeLister != null) {
                    fontTypeLister.clickAt();
                }
                dismiss();
            }
        });
    }

    /**
     * Hides the mention entry and re-measures, so later showUp calls position the popup by its
     * smaller size.
     */
    public void hideAt(){
        WidgetUtils.setVisible(addAt,false);
        mView.measure(0,0);
        popupHeight = mView.getMeasuredHeight();
        popupWidth =mView.getMeasuredWidth();
    }


    /**
     * Centres the popup on a point 20dp right of the anchor's left edge, with its bottom at the
     * anchor's top. For an anchor at x=300, popupWidth=200 and 20dp=60px, x=300-100+60=260, so the
     * centre is at 360.
     */
    public void showUp(View parent) {

        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - popupWidth / 2 + DensityUtil.dip2px(20),
                location[1] - popupHeight);
    }

    public void upBoldStatus(boolean isBold) {
        this.isBold=isBold;
        editorBold.setImageResource(isBold ? R.drawable.font_bold_s : R.drawable.font_bold);
        editorBold.setSelected(isBold);
    }
    /**
     * A positive count shows the badge and the highlighted icon; zero or a negative count hides
     * the badge. The count text is set in both cases.
     */
    public void upAtStatus(int size){
          if (size>0){
              WidgetUtils.setVisible(atNum,true);
              editorAt.setImageResource(R.drawable.add_at_light);
          }else {
              WidgetUtils.setVisible(atNum,false);
              editorAt.setImageResource(R.drawable.add_at_normal);
          }
          atNum.setText(String.valueOf(size));
    }

    public interface FontTypeLister {
        public void clickBold(boolean isBold);

        public void clickLink();


        public void clickAt();
    }
}
