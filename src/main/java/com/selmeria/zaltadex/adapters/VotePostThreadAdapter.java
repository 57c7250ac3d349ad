/*
 * Edits the options of a vote. Each VoteItemBean gets a row with a numbered EditText and a remove
 * button, and one add row follows the last option. Typed text is written straight back into the
 * bean. Add, remove and touch events go out through VotePostThreadListener with the row's adapter
 * position, which leaves the caller to change the list and notify the adapter.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.VoteItemBean;
import com.selmeria.zaltadex.utils.FlyEditInputFilter;

import java.util.List;

public class VotePostThreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VoteItemBean> voteList;
    /**
     * Captured by each holder when it is created, so it must be set before the RecyclerView builds
     * its rows.
     */
    private VotePostThreadListener mVotePostThreadListener = null;

    public void setmVotePostThreadListener(VotePostThreadListener mVotePostThreadListener) {
        this.mVotePostThreadListener = mVotePostThreadListener;
    }

    public VotePostThreadAdapter(List<VoteItemBean> voteList) {
        this.voteList = voteList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the add row chosen by getItemViewType; every other type edits an option.
        if (viewType == 1) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_add_vote, parent, false);
            return new VoteAddViewHolder(item, mVotePostThreadListener);
        } else {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_edit_vote, parent, false);
            return new VoteViewHolder(item, mVotePostThreadListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VoteViewHolder) {
            initViewVote((VoteViewHolder) holder, position);
        } else if (holder instanceof VoteAddViewHolder) {
            initAddViewVote((VoteAddViewHolder) holder, position);
        }
    }

    private void initViewVote(VoteViewHolder holder, int position) {
        final VoteItemBean voteItemBean = voteList.get(position);
        // Text is set before the watcher is attached, so filling the field during binding does not
        // trigger a write-back.
        holder.voteEdite.setText(voteItemBean.getItemString());
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Keeps the bean in step with each edit, so the list holds what the user typed
                // without a separate save step.
                voteItemBean.setItemString(arg0.toString());
            }
        };
        // Consumes events carrying the Enter key; soft-keyboard actions arrive with a null event
        // and get default handling.
        holder.voteEdite.setOnEditorActionListener((view, actionId, event) -> event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);

        // setFilters replaces any filters already on the field.
        holder.voteEdite.setFilters(new FlyEditInputFilter[]{new FlyEditInputFilter(160, "")});
        holder.voteEdite.addTextChangedListener(watcher);
        // Labels are 1-based, so position 0 shows "1".
        holder.textItem.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 options, positions 0 to 2 are option rows and position 3 is the add row;
        // an empty or null list has only the add row.
        if (voteList == null || voteList.size() == 0
                || voteList.size() == position) {// 最后一个
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // The extra row is the add row.
        return voteList != null ? voteList.size() + 1 : 1;
    }

    private void initAddViewVote(VoteAddViewHolder holder, int position) {

    }

    public static class VoteAddViewHolder extends RecyclerView.ViewHolder {

        public VoteAddViewHolder(View itemView, VotePostThreadListener listener) {
            super(itemView);
            // Keeping holders out of the recycled pool stops a row's views from being reused for
            // another position.
            setIsRecyclable(false);
            VoteAddViewHolder holder = this;
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    // getAdapterPosition is read at click time, so it reflects moves and removals;
                    // it is RecyclerView.NO_POSITION once the row has left the adapter.
                    listener.add(holder.getAdapterPosition());
                }
            });
        }
    }

    public static class VoteViewHolder extends RecyclerView.ViewHolder {
        EditText voteEdite;
        TextView textItem;
        ImageView remove;

        public VoteViewHolder(View itemView, VotePostThreadListener listener) {
            super(itemView);
            setIsRecyclable(false);
            voteEdite = itemView.findViewById(R.id.voteEdite);
            textItem = itemView.findViewById(R.id.textItem);
            remove = itemView.findViewById(R.id.remove);
            VoteViewHolder holder = this;
            remove.setOnClickListener(view -> {
                if (listener != null) {
                    listener.remove(holder.getAdapterPosition());
                }
            });
            // Runs for every touch event of a gesture, so click can fire several times per tap;
            // returning false lets the EditText still take focus and place the cursor.
            voteEdite.setOnTouchListener((view, motionEvent) -> {
                if (listener != null) {
                    listener.click(holder.getAdapterPosition());
                }
                return false;
            });
        }
    }

    public interface VotePostThreadListener {
        void add(int position);

        void remove(int position);

        void click(int position);
    }
}
