/*
 * Shows a full-screen achievement popup. The constructor inflates a layout, binds its views into
 * the annotated fields through ButterKnife, and dims the screen behind it. setListener and setData
 * then fill in the button action, the quoted message, the bonus line and an image chosen by type
 * code. Callers construct the window, call setData and setListener, and then show it; tapping
 * anywhere on the root view dismisses it.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class AchievementPopupWindow extends PopupWindow {

    /**
     * Type codes accepted by setData to pick the badge image; any code outside this set draws the
     * same image as TYPE_INITIAL_TEST_EDGE.
     */
    public static final int TYPE_HOTEL_NEWCOMER = 207;
    public static final int TYPE_AVIATION_NEWCOMER = 208;
    public static final int TYPE_PLAYING_CARD_NEWCOMER = 209;
    public static final int TYPE_SMALL_TEST_KNIFE = 210;
    public static final int TYPE_INITIAL_TEST_EDGE = 211;
    public static final int TYPE_OUTCROP = 212;
    public static final int TYPE_FIRST_FLEDGLING = 213;

    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.bonus)
    TextView bonus;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.close)
    ImageView close;


    public AchievementPopupWindow(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_achievement_layout, null);
        // Fills the annotated fields from the inflated view, so it must run before setListener or
        // setData can reach them.
        ButterKnife.bind(this, view);


        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // ARGB colour with alpha 0xB0, so the content behind the full-screen window shows through
        // dimmed.
        ColorDrawable cd = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(cd);
        view.setOnClickListener(view1 -> dismiss());
    }


    public void setListener(View.OnClickListener onClickListener) {
        if (btn != null)
            btn.setOnClickListener(onClickListener);
    }


    public void setData(String msgStr, String bonusStr, int achievementType) {

        // A null or empty message leaves the layout's existing text untouched; otherwise the
        // message is wrapped in curly quotes, so Hi becomes “Hi”.
        if (msg != null && !TextUtils.isEmpty(msgStr))
            msg.setText(String.format("“%s”", msgStr));


        if (bonus != null) {
            // When StringTools.isExist rejects the bonus, the line is hidden; otherwise it shows
            // the fixed prefix followed by the value, so 5 gives 威望+5.
            if (!StringTools.isExist(bonusStr)) {
                bonus.setVisibility(View.GONE);
            } else {

                bonus.setText(String.format("威望+%s", bonusStr));
            }

        }

        if (image == null) return;
        switch (achievementType) {
            case TYPE_HOTEL_NEWCOMER:
                image.setImageResource(R.drawable.ic_achievement_hotel_newcomer);
                break;
            case TYPE_AVIATION_NEWCOMER:
                image.setImageResource(R.drawable.ic_achievement_aviation_newcomer);
                break;
            case TYPE_PLAYING_CARD_NEWCOMER:
                image.setImageResource(R.drawable.ic_achievement_playing_card_newcomer);
                break;
            case TYPE_SMALL_TEST_KNIFE:
                image.setImageResource(R.drawable.ic_achievement_small_test_knife);
                break;
            case TYPE_OUTCROP:
                image.setImageResource(R.drawable.ic_achievement_outcrop);
                break;
            case TYPE_FIRST_FLEDGLING:
                image.setImageResource(R.drawable.ic_achievement_first_fledgling);
                break;

            // Sharing the default branch means unknown codes fall back to this image instead of
            // leaving the view empty.
            case TYPE_INITIAL_TEST_EDGE:
            default:
                image.setImageResource(R.drawable.ic_achievement_initial_test_edge);
                break;
        }
    }

}
