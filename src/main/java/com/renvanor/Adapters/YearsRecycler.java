/*
 * Shows each PapersDS year as a tab and highlights the one whose position equals the static
 * PapersActivity.selected. Taps go to a listener registered through setOnListItemClickedListener.
 * The adapter never changes the selection itself. It reads PapersActivity.selected on every bind,
 * so the highlight moves only after that field changes and the adapter is notified.
 */
package com.renvanor.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvanor.Activities.PapersActivity;
import com.renvanor.DataStructures.PapersDS;
import com.renvanor.R;

import java.util.ArrayList;

public class YearsRecycler extends RecyclerView.Adapter<YearsRecycler.ViewHolder> {
    private Context context;
    /**
     * Set only through setOnListItemClickedListener, which must be called before any row is
     * tapped.
     */
    private OnListItemClickedListener listener;
    private ArrayList<PapersDS> data;
    public YearsRecycler(ArrayList<PapersDS> myDataList, Context context) {
        this.data = myDataList;
        this.context = context;
    }

    @NonNull
    @Override
    public YearsRecycler.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout parameters on the root of years_recycler are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.years_recycler, null);
        YearsRecycler.ViewHolder viewholder = new YearsRecycler.ViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull YearsRecycler.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.year.setText(data.get(position).getYear());
        // Both branches set background and text colour, so reused holders never keep the previous
        // highlight.
        if(PapersActivity.selected == position) {
            holder.year.setBackground(context.getResources().getDrawable(R.drawable.borderselected));
            holder.year.setTextColor(context.getResources().getColor(R.color.blue));
        }
        else{
            holder.year.setBackground(context.getResources().getDrawable(R.drawable.clickeffect));
            holder.year.setTextColor(context.getResources().getColor(R.color.md_white_1000));
    }

    // The position is captured at bind time, so the adapter must be notified after data changes
    // for taps to report the right item.
    holder.relativeLayout.setOnClickListener(v -> listener.OnReply(position,data.get(position)));
}

public void setOnListItemClickedListener(OnListItemClickedListener listItemClickedListener){
    listener = listItemClickedListener;
}

@Override
public int getItemCount() {
    return data.size();
}

    public interface OnListItemClickedListener{
        void OnReply(int position, PapersDS ob);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView year;
        RelativeLayout relativeLayout;
        ListView recyclerViewPaper;

        ViewHolder(View v) {
            super(v);
            year = v.findViewById(R.id.years);
            relativeLayout = v.findViewById(R.id.relative);
            recyclerViewPaper = v.findViewById(R.id.papers_Rv);
        }
    }
}
