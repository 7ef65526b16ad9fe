/*
 * Binds a list of SubjectsDS to card rows of the boards_recycler layout, showing each item's name.
 * A tap on a card reports the row position and item to the one listener set through
 * setOnListItemClickedListener, and the caller decides what follows. The list is held by
 * reference, not copied, so changes the caller makes show after a notify call.
 */
package com.renvanor.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvanor.DataStructures.SubjectsDS;
import com.renvanor.R;

import java.util.ArrayList;

/**
 * RecyclerView adapter for a list of boards or subjects; each row shows the name and a tap reports
 * the position and item.
 */
public class BoardsRecycler extends RecyclerView.Adapter<BoardsRecycler.ViewHolder> {
    private OnListItemClickedListener listener;
    private Context context;

    private ArrayList<SubjectsDS> data;

    public BoardsRecycler(ArrayList<SubjectsDS> myDataList, Context context) {
        this.data = myDataList;
        this.context = context;
    }

    @Override
    public BoardsRecycler.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.boards_recycler, viewGroup, false);
        return new BoardsRecycler.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final BoardsRecycler.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        viewHolder.name.setText(data.get(position).getName());
        // The lambda captures the position given at bind time, and the listener must be set before
        // the first tap.
        viewHolder.cardView.setOnClickListener(v -> listener.OnReply(position, data.get(position)));
    }

    public void setOnListItemClickedListener(OnListItemClickedListener listener) {
        this.listener = listener;
    }

    /**
     * One callback for a tapped row, receiving its position and its data item.
     */
    public interface OnListItemClickedListener {
        void OnReply(int position, SubjectsDS myData);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            name = itemView.findViewById(R.id.board_name);
        }
    }
}
