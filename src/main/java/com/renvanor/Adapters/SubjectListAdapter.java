/*
 * RecyclerView adapter for a subject list that reports taps back to its host through
 * DownloadSubjectData. Tapping a row stores it as lastPosition and rebinds all rows, so only that
 * row gets the highlight colour. Tapping the download icon calls readyToDownload when a network is
 * active, unless the subject is already marked downloaded. Data arrives through LoadNewData, which
 * swaps the list reference and refreshes.
 */
package com.renvanor.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.renvanor.R;
import com.renvanor.dataModels.SubjectListDM;
import com.renvanor.viewHolders.SubjectLisVH;

import java.util.ArrayList;
import java.util.List;

public class SubjectListAdapter extends RecyclerView.Adapter<SubjectLisVH> {
    private static final String TAG = "SubjectListAdapter";
    /**
     * Host callbacks; both click handlers call into it directly.
     */
    public DownloadSubjectData downloadSubjectData;
    private List<SubjectListDM> SubjectListDMList = new ArrayList<>();
    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until the first tap.
     */
    int lastPosition = -1;

    public SubjectListAdapter( Context context, DownloadSubjectData downloadSubjectData) {
        this.downloadSubjectData=downloadSubjectData;
        this.context = context;
    }

    @Override
    public SubjectLisVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.temp_subject_list, parent, false);
        return new SubjectLisVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SubjectLisVH viewHolder, final int position) {

        final SubjectListDM subjectListDM = SubjectListDMList.get(position);
        viewHolder.tv_subjectName.setText(subjectListDM.getName());
        // Downloaded subjects get the green icon; the background set here is replaced by the
        // colour choice further down.
        if(subjectListDM.isBoolDownloadImage()){
            viewHolder.img_download.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_green_download));
            viewHolder.relative_layout_subjectItem.setBackgroundColor(Color.parseColor("#eff2ff"));
        }
        viewHolder.relative_layout_subjectItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastPosition = position;
                // A full refresh rebinds the previously highlighted row so it drops the highlight
                // colour.
                notifyDataSetChanged();
                downloadSubjectData.onItemClick(v ,subjectListDM,position);

            }
        });

        // Selection beats downloaded state: a downloaded subject that was just tapped shows the
        // selection colour, not the pale one.
        if(lastPosition == position){
            viewHolder.relative_layout_subjectItem.setBackgroundColor(Color.parseColor("#8492db"));
        }else if (subjectListDM.isBoolDownloadImage()){
            viewHolder.relative_layout_subjectItem.setBackgroundColor(Color.parseColor("#eff2ff"));
        }else
            viewHolder.relative_layout_subjectItem.setBackgroundColor(context.getResources().getColor(R.color.md_subject_list_background));
        viewHolder.img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(subjectListDM.isBoolDownloadImage()) {
                    Toast.makeText(context,"You already Downloaded this subject",Toast.LENGTH_SHORT).show();
                }else {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // A non-null active network is taken as connected.
                    boolean isConnected = activeNetwork != null;
                    if (isConnected)
                        downloadSubjectData.readyToDownload(position,subjectListDM);
                    else
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }
            }
        });



    }

    @Override
    public int getItemCount() {
        return SubjectListDMList.size();
    }

    public void LoadNewData(List<SubjectListDM> newLoad) {
        // Stores the caller's list reference as-is, so later changes the caller makes to newLoad
        // appear on the next bind.
        SubjectListDMList = newLoad;
        notifyDataSetChanged();

    }

    public SubjectListDM getDataObject(int position) {
        return SubjectListDMList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    public interface DownloadSubjectData {

        void readyToDownload(int position, SubjectListDM subjectListDM);
        void onItemClick(View view, SubjectListDM subjectListDM, int position);
    }
}
