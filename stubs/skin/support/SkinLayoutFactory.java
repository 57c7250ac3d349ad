// Stand-in for the Android-skin-support library (skin.support): the part that re-colours views
// inflated from layouts. SkinCompatManager sets one as the LayoutInflater factory of each activity
// before the activity's onCreate; it makes each view as AppCompat would (AppCompat's own view
// factory is then left out, so this one asks the activity's AppCompatDelegate first), keeps the
// @color resources given for its text colour, hint colour and background, and sets them through
// SkinCompatResources at once and again at each skin change, so the default skin gives back the
// layout's own colours; a colour that the app's code has set since is left as the code set it. A
// LinearLayout's background set later with setBackgroundResource(color) is kept the same way. The
// window background of the theme follows the skin too.
package skin.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;

class SkinLayoutFactory implements LayoutInflater.Factory2 {

    /** In the ascending order obtainStyledAttributes needs. */
    private static final int[] SKIN_ATTRS = {android.R.attr.textColor, android.R.attr.textColorHint,
            android.R.attr.background};
    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app.",
            "android.view."};
    /**
     * Each view with skinned colours: its color ids in the order of SKIN_ATTRS (0 for none), then
     * the colours last given for them.
     */
    private static final Map<View, int[]> VIEWS = new WeakHashMap<>();

    private final WeakReference<Activity> activity;

    SkinLayoutFactory(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        Activity owner = activity.get();
        View view = owner instanceof AppCompatActivity
                ? ((AppCompatActivity) owner).getDelegate().createView(parent, name, context, attrs) : null;
        if (view == null && "LinearLayout".equals(name)) {
            view = new SkinLinearLayout(context, attrs);
        } else if (view == null && !"fragment".equals(name)) {
            view = createView(name, context, attrs);
        }
        if (view != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, SKIN_ATTRS);
            for (int i = 0; i < SKIN_ATTRS.length; i++) {
                keep(view, i, colorId(context, a.getResourceId(i, 0)));
            }
            a.recycle();
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    /** A view that AppCompat does not replace, as the platform inflater makes it; null when none. */
    private static View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (String prefix : name.indexOf('.') >= 0 ? new String[]{null} : PREFIXES) {
            try {
                return inflater.createView(context, name, prefix, attrs);
            } catch (ClassNotFoundException e) {
                // next prefix
            }
        }
        return null;
    }

    /** The id when it names an app colour, else INVALID_ID. */
    private static int colorId(Context context, int resId) {
        int id = SkinCompatHelper.checkResourceId(resId);
        boolean color = id != SkinCompatHelper.INVALID_ID
                && "color".equals(context.getResources().getResourceTypeName(id));
        return color ? id : SkinCompatHelper.INVALID_ID;
    }

    /** Keeps the view's colour id for SKIN_ATTRS[i] and gives it the current skin's colour. */
    private static void keep(View view, int i, int id) {
        Integer shown = shown(view, i);
        if (id == SkinCompatHelper.INVALID_ID || shown == null) {
            return;
        }
        int[] kept = VIEWS.get(view);
        if (kept == null) {
            kept = new int[2 * SKIN_ATTRS.length];
            VIEWS.put(view, kept);
        }
        kept[i] = id;
        kept[SKIN_ATTRS.length + i] = shown;
        apply(view, kept, i);
    }

    /** The colour the view shows for SKIN_ATTRS[i]; null when it has none of that kind. */
    private static Integer shown(View view, int i) {
        if (i < 2) {
            if (!(view instanceof TextView)) {
                return null;
            }
            TextView text = (TextView) view;
            return i == 0 ? text.getCurrentTextColor() : text.getCurrentHintTextColor();
        }
        Drawable background = view.getBackground();
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : null;
    }

    /** Gives the view the skin's colour for SKIN_ATTRS[i], unless code has set another colour there. */
    private static void apply(View view, int[] kept, int i) {
        Integer shown = shown(view, i);
        // A colour that code has set since no longer matches the recorded one, so it stays through
        // skin changes here. The library's helpers set the skinned resource again on each change.
        if (kept[i] == 0 || shown == null || shown != kept[SKIN_ATTRS.length + i]) {
            return;
        }
        int color = SkinCompatResources.getColor(view.getContext(), kept[i]);
        if (i == 0) {
            ((TextView) view).setTextColor(color);
        } else if (i == 1) {
            ((TextView) view).setHintTextColor(color);
        } else {
            view.setBackgroundColor(color);
        }
        kept[SKIN_ATTRS.length + i] = color;
    }

    /** Sets the current skin's colours on every view kept. */
    static void applyViews() {
        for (Map.Entry<View, int[]> e : VIEWS.entrySet()) {
            for (int i = 0; i < SKIN_ATTRS.length; i++) {
                apply(e.getKey(), e.getValue(), i);
            }
        }
    }

    /** Sets the current skin's colour on the window background, when the theme gives a colour. */
    void applyWindow() {
        Activity owner = activity.get();
        if (owner == null) {
            return;
        }
        TypedArray a = owner.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int id = colorId(owner, a.getResourceId(0, 0));
        a.recycle();
        if (id != SkinCompatHelper.INVALID_ID) {
            int color = SkinCompatResources.getColor(owner, id);
            owner.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /** A LinearLayout whose background set from a colour resource follows the skin as well. */
    private static class SkinLinearLayout extends LinearLayout {

        SkinLinearLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setBackgroundResource(int resId) {
            int id = colorId(getContext(), resId);
            if (id == SkinCompatHelper.INVALID_ID) {
                super.setBackgroundResource(resId);
                return;
            }
            super.setBackgroundResource(id);
            keep(this, 2, id);
        }
    }
}
