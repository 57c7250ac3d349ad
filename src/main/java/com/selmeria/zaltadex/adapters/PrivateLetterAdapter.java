/*
 * Lists private-message conversations; each row shows an avatar, sender name, time, unread marker
 * and an HTML message body. `Html.fromHtml` here may fetch images through `imgGetter`, so
 * `convert` parses each body on a new thread. The worker then posts the result to `handler`, which
 * writes it into the TextView recorded for that position in `textViewMap`. That map is what keeps
 * a late result from landing in a row whose view has since been reused for another position.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.model.entity.PersonalLetterBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.MyTagHandler;
import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PrivateLetterAdapter extends CommonAdapter<PersonalLetterBean> {
    /**
     * Maps a row position to the body TextView currently showing that row.
     */
    private HashMap<Integer, TextView> textViewMap = new HashMap<>();

    private Context context;

    public PrivateLetterAdapter(Context mContext, List<PersonalLetterBean> datas, int layoutId) {
        super(mContext, datas, layoutId);
        this.context = mContext;
    }

    /**
     * The no-argument `Handler` uses the `Looper` of the thread that creates the adapter, and
     * `handleMessage` runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A result for a position with no recorded view, or whose view has moved to another
            // position, is dropped.
            if (textViewMap.containsKey(msg.arg1)) {
                TextView tv = textViewMap.get(msg.arg1);

                if (tv != null) {
                    tv.setText((CharSequence) msg.obj);
                }
            }
        }
    };


    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            // -1 when the source has no "smiley"; the comparison result is passed straight to
            // `loadImageFromUrl`.
            int indext = source.indexOf("smiley");

            try {
                // With picture mode off, every embedded image becomes the `icon_def` placeholder
                // and nothing is fetched.
                if (DataUtils.isPictureMode(context)) {
                    Bitmap image = BitmapTools.loadImageFromUrl(source, indext == -1);
                    drawable = new BitmapDrawable(image);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.icon_def);
                }
            } catch (Exception e) {
                // Any failure while loading gives no drawable for that image.
                return null;
            }

            // Each image is drawn at 18dp square whatever its source size.
            drawable.setBounds(0, 0, DensityUtil.dip2px(18), DensityUtil.dip2px(18));
            return drawable;
        }
    };

    @Override
    public void convert(ViewHolder holder, final PersonalLetterBean item, final int position) {

        // The built-in system avatar is used only on the first row, and only when the name there
        // matches the system-message label.
        if (holder.getPosition() == 0 && TextUtils.equals(item.getTousername(), "系统消息")) {
            holder.setImageResource(R.id.listview_item_remind_fragment_icon, R.drawable.system_face);
        } else {
            holder.setImageUrl(R.id.listview_item_remind_fragment_icon, item.getFace(), R.drawable.def_face);
        }

        holder.setText(R.id.listview_item_remind_type, item.getTousername());
        holder.setText(R.id.listview_item_remind_fragment_time, DataUtils.conversionTime(item.getDateline()));
        // The unread marker is visible only when `isnew` is exactly "1".
        holder.setVisible(R.id.listview_item_remind_fragment_isread, TextUtils.equals("1", item.getIsnew()));

        TextView message = (TextView) holder.getView(R.id.listview_item_remind_fragment_body);

        // Each position maps to the view that last bound it; a recycled view is first dropped
        // from any other position, so results are written only to the view showing that row.
        textViewMap.values().removeAll(Collections.singleton(message));
        // Recording the view before starting the worker means the handler can find it as soon as
        // the result arrives.
        textViewMap.put(position, message);

        // Each bind obtains its own message, which the worker fills and sends once parsing
        // finishes.
        final Message msg = android.os.Message.obtain();

        // Parsing runs off the binding thread because `imgGetter` may download images; each bind
        // starts a new thread.
        new Thread(() -> {
            Spanned formattedMessage = Html.fromHtml(item.getMessage(), imgGetter, new MyTagHandler(context));
            msg.what = 0x101;
            msg.obj = formattedMessage;
            // `arg1` carries the row position, so the handler can look up the matching view.
            msg.arg1 = position;
            handler.sendMessage(msg);
        }).start();
    }


}
