/*
 * Shows a list of title entries, each with an index and a content string, in a RecyclerView inside
 * a drawer panel, and reports the tapped row to the host activity. The host must implement
 * NavigationDrawerCallbacks, which onAttach checks. It must also call setUp with its DrawerLayout
 * before openDrawer or closeDrawer. titleList is the single list shared by reference with the
 * adapter: setData, addData and removeData change it in place, and rows update only when
 * notifyDataSetChanged runs in setData or openDrawer. A row tap goes through the view holder's
 * listener to selectItem, which closes the drawer and forwards the adapter position to the host.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private NavigationDrawerCallbacks mCallbacks;
    /**
     * Holds the last position passed to selectItem; it starts at 0.
     */
    private int mCurrentSelectedPosition = 0;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    /**
     * The adapter keeps this same list instance, so it must be changed in place and never
     * reassigned.
     */
    List<NavigationDrawer> titleList = new ArrayList<>();
    private RecyclerView recyclerView;
    NavigationDrawerAdapter navigationDrawerAdapter;
    private View mDrawerView;
    private TextView title;


    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        mDrawerView = inflater.inflate(R.layout.drawer_advanced_post_thread, container, false);
        title = mDrawerView.findViewById(R.id.title);
        recyclerView = (RecyclerView) mDrawerView.findViewById(R.id.list);
        // Runs only after recyclerView is found, because init() sets its layout manager and
        // adapter.
        init();
        return mDrawerView;
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        navigationDrawerAdapter = new NavigationDrawerAdapter(titleList);
        recyclerView.setAdapter(navigationDrawerAdapter);
    }

    /**
     * 从外部获取父标题数据
     *
     * @param list
     */
    public void setData(List<NavigationDrawer> list) {
        // Clearing and refilling keeps the instance the adapter holds. Before onCreateView the
        // adapter is null, so the data is only stored and appears once init() creates the adapter.
        titleList.clear();
        titleList.addAll(list);
        if (navigationDrawerAdapter != null) {
            navigationDrawerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 向 NavigationDrawerFragment中添加一条父标题数据
     *
     * @param data
     */
    public void addData(NavigationDrawer data) {
        // No refresh is triggered here; the new row shows at the next notifyDataSetChanged, for
        // example in openDrawer or setData.
        titleList.add(data);
    }

    /**
     * 从 NavigationDrawerFragment中删除一条父标题数据
     *
     * @param position 该父标题的位置
     */
    public void removeData(int position) {
        // An index equal to or past the end is ignored: with 3 entries, removeData(3) does
        // nothing. A negative index is not checked and makes remove throw. Like addData, this does
        // not refresh the adapter.
        if (position < titleList.size()) {
            titleList.remove(position);
        }
    }

    /**
     * 获取完整的目录数据
     *
     * @return
     */
    public List<NavigationDrawer> getData() {
        // Returns the live shared list, so a caller's changes go straight into the adapter's data.
        return titleList;
    }

    public boolean isDrawerOpen() {
        // Returns false before setUp has supplied the DrawerLayout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Touches mDrawerView and title, so it needs onCreateView to have run first.
     */
    public void changeNightTheme() {
        if (FlyerApplication.isThemeNight) {
            mDrawerView.setBackgroundColor(Color.parseColor("#33373E"));
            title.setBackgroundColor(Color.parseColor("#1B1E225C"));
            title.setTextColor(Color.parseColor("#DBE0E8"));
        } else {

            mDrawerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            title.setBackgroundColor(Color.parseColor("#F9F9F9"));
            title.setTextColor(Color.parseColor("#0B0B0E"));
        }

    }

    /**
     * 开启Drawer
     */
    public void openDrawer() {
        // The theme is applied again and the rows refreshed on every open, so the drawer shows the
        // current theme and any changes from addData or removeData made since the last refresh.
        changeNightTheme();
        if (navigationDrawerAdapter != null)
            navigationDrawerAdapter.notifyDataSetChanged();
        // mDrawerLayout is set only by setUp, so opening the drawer before setUp throws a
        // NullPointerException.
        mDrawerLayout.openDrawer(GravityCompat.START);

    }

    /**
     * 关闭Drawer
     */
    public void closeDrawer() {

        // Like openDrawer, this depends on setUp having run first.
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentContainerView The view containing this fragment's UI.
     * @param drawerLayout          The DrawerLayout containing this fragment's UI.
     */
    public void setUp(View fragmentContainerView, DrawerLayout drawerLayout) {
        mFragmentContainerView = fragmentContainerView;
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
    }

    private void selectItem(int position) {
        // The position comes from getAdapterPosition and is forwarded unchanged, including
        // RecyclerView.NO_POSITION (-1) when the row has no current position.
        mCurrentSelectedPosition = position;

        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }

        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails as soon as the fragment is attached to a context that does not
            // implement the callbacks, rather than later at the first row tap.
            mCallbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a tap after detaching cannot reach the old activity; selectItem checks for
        // null.
        mCallbacks = null;
    }


    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * 目录标题数据
     */
    public static class NavigationDrawer implements Serializable  {
        private String htitle_index;
        private String htitle_content;

        public NavigationDrawer() {
        }

        public NavigationDrawer(String htitle_index, String htitle_content) {
            this.htitle_index = htitle_index;
            this.htitle_content = htitle_content;
        }

        public String getHtitle_index() {
            return htitle_index;
        }

        public void setHtitle_index(String htitle_index) {
            this.htitle_index = htitle_index;
        }

        public String getHtitle_content() {
            return htitle_content;
        }

        public void setHtitle_content(String htitle_content) {
            this.htitle_content = htitle_content;
        }
    }

    /**
     * A non-static inner class, so its view holders can call the fragment's selectItem.
     */
    public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.NavigationDrawerVH> {
        List<NavigationDrawer> list;

        public NavigationDrawerAdapter(List<NavigationDrawer> list) {
            this.list = list;
        }

        @Override
        public NavigationDrawerVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation_drawe, null);
            return new NavigationDrawerVH(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(NavigationDrawerVH holder, int position) {
            // Positions past the end of the list leave the holder unchanged.
            if (list.size() > position) {
                NavigationDrawer data = list.get(position);
                // A null entry skips the text update but still gets the theme colour below.
                if (data != null) {
                    WidgetUtils.setText(holder.textView, data.getHtitle_content());
                    WidgetUtils.setText(holder.index, data.getHtitle_index());
                }

                // The colour is chosen on every bind, so refreshing the adapter after a theme
                // switch recolours all visible rows.
                if (FlyerApplication.isThemeNight) {
                    holder.textView.setTextColor(Color.parseColor("#DBE0E8"));
                } else {
                    holder.textView.setTextColor(Color.parseColor("#051039"));
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as an empty list, with zero rows.
            return list == null ? 0 : list.size();
        }

        public class NavigationDrawerVH extends RecyclerView.ViewHolder {
            public TextView textView;
            public TextView index;

            public NavigationDrawerVH(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.text);
                index = (TextView) itemView.findViewById(R.id.index);
                // The position is read when the row is clicked rather than when it is bound, so it
                // stays correct after rows before it are added or removed.
                final NavigationDrawerVH navigationDrawerVH = this;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectItem(navigationDrawerVH.getAdapterPosition());

                    }
                });
            }
        }
    }
}
