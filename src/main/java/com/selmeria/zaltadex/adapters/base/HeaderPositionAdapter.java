/*
 * Supplies section headers for a list: getHeaderId groups positions by the first character of
 * getSortLetters, and the header holder shows those letters, with "+" replaced by a fixed label.
 * The base adapter has no rows and creates no holders; subclasses override getSortLetters, which
 * returns "+" for every position here.
 */
package com.selmeria.zaltadex.adapters.base;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;

public class HeaderPositionAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(T holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public long getHeaderId(int position) {
        String name = getSortLetters(position);
        if (TextUtils.isEmpty(name)) {
            return 0;
        } else {
            // Example: "Bo" gives 66, the code of 'B'; a null or empty string gives 0.
            return name.charAt(0);
        }
    }

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast needs the header layout's root view to be a TextView.
        TextView tv = (TextView) holder.itemView;
        String text = String.valueOf(getSortLetters(position));
        if (TextUtils.equals(text, "+")) {
            text = "常用";
        }
        tv.setText(text);
    }

    public String getSortLetters(int position) {
        return "+";
    }
}
