/*
 * Shows CustomClassDS entries as tappable cards in a RecyclerView, colouring each card by its
 * class id and reporting taps through OnListItemClickedListener. The owner passes the list to the
 * constructor and must call setOnListItemClickedListener before any card is tapped, because the
 * click handler calls the listener directly. onCreateViewHolder inflates a card once per holder,
 * and onBindViewHolder resets colour, name and click handler each time a holder is reused.
 */
package com.renvanor.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvanor.DataStructures.CustomClassDS;
import com.renvanor.R;

import java.util.ArrayList;

public class ClassesRecycler extends RecyclerView.Adapter<ClassesRecycler.ViewHolder> {
    private OnListItemClickedListener listener;
    private Context context;

    private ArrayList<CustomClassDS> data;

    public ClassesRecycler(ArrayList<CustomClassDS> myDataList, Context context) {
        this.data = myDataList;
        this.context = context;
    }

    @Override
    public ClassesRecycler.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.classes_recycler, null);
        ClassesRecycler.ViewHolder viewHolder = new ClassesRecycler.ViewHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ClassesRecycler.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        // Ids are grouped into fixed colours; an id in none of the groups gets the layout's
        // default background, also in a recycled holder.
        if (data.get(position).getClassID() == 11 || data.get(position).getClassID() == 2) {
            viewHolder.relativeLayout.setBackgroundResource(R.color.blueLight);

        } else if (data.get(position).getClassID() == 12 || data.get(position).getClassID() == 103) {
            // Example: id 103 skips the first group, matches this one and gets btnGreen.
            viewHolder.relativeLayout.setBackgroundResource(R.color.btnGreen);
        } else if (data.get(position).getClassID() == 10 || data.get(position).getClassID() == 13) {
            viewHolder.relativeLayout.setBackgroundResource(R.color.purple);
        } else if (data.get(position).getClassID() == 38 || data.get(position).getClassID() == 28 || data.get(position).getClassID() == 22) {
            viewHolder.relativeLayout.setBackgroundResource(R.color.red);
        } else if (data.get(position).getClassID() == 1 || data.get(position).getClassID() == 37 || data.get(position).getClassID() == 7) {
            viewHolder.relativeLayout.setBackgroundResource(R.color.orange);
        } else if (data.get(position).getClassID() == 39 || data.get(position).getClassID() == 16) {
            viewHolder.relativeLayout.setBackgroundResource(R.color.shinyBlue);
        } else if (data.get(position).getClassID() == 15 || data.get(position).getClassID() == 135) {
            viewHolder.relativeLayout.setBackgroundResource(R.color.grey);
        } else if (data.get(position).getClassID() == 36 || data.get(position).getClassID() == 8 || data.get(position).getClassID() == 9) {
            viewHolder.relativeLayout.setBackgroundResource(R.color.grassGreen);
        } else {
            // Ids outside every group, e.g. 5, get blue, so every bind sets a colour and a reused
            // holder never keeps the previous row's one.
            viewHolder.relativeLayout.setBackgroundResource(R.color.blue);
        }
        viewHolder.className.setText(data.get(position).getClassName());

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the position captured at bind time together with its item; the listener
                // must already be set.
                listener.OnReply(position,data.get(position));
            }
        });

    }
    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setOnListItemClickedListener(OnListItemClickedListener listener) {
        this.listener = listener;
    }
    /**
     * Callback that receives the tapped position and the CustomClassDS at that position.
     */
    public interface OnListItemClickedListener {
        void OnReply(int i, CustomClassDS myData);
    }

    @Override
    public int getItemCount() {
        return data.size();

    }

    /**
     * Looks up the card, name text and coloured layout once per inflated view, so binding avoids
     * repeated findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView className;
        RelativeLayout relativeLayout;
        ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            className = itemView.findViewById(R.id.class_name);
            relativeLayout = itemView.findViewById(R.id.layoutR);

        }

    }



}
