/*
 * Each getView call inflates a new cell with the subject name and attaches a click handler that
 * edits selectedSubjectIds. Because that list is static, it outlives the adapter, is shared by
 * every instance and can be read elsewhere as the current selection. Ids are stored as the string
 * form of each subject's id.
 */
package com.renvanor.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvanor.DataStructures.SubjectsDS;
import com.renvanor.R;

import java.util.ArrayList;

/**
 * Grid of subjects where tapping toggles a subject id in the shared static selectedSubjectIds
 * list, up to four ids.
 */
public class SubjectsAdapter extends BaseAdapter {
    /**
     * Holds ids in tap order; nothing in this class clears it.
     */
    public static ArrayList<String> selectedSubjectIds = new ArrayList<>();
    private ArrayList<SubjectsDS> myDataList;
    private Context context;

    public SubjectsAdapter(Context context, ArrayList<SubjectsDS> myDataList) {
        this.myDataList = myDataList;
        this.context = context;
    }

    public int getCount() {
        return myDataList.size();
    }

    public Object getItem(int position) {
        return myDataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = View.inflate(context, R.layout.subjects_adapter, null);
        RelativeLayout selectLayout = v.findViewById(R.id.select_layout);
        TextView subjects = v.findViewById(R.id.subject);
        subjects.setText(myDataList.get(position).getName());
        for (int i = 0; i <= selectedSubjectIds.size() - 1; i++) {
            if (String.valueOf(myDataList.get(position).getId()).equals(selectedSubjectIds.get(i))) {

            }
        }
        // toggles the subject in the selection, at most 4 at a time
        selectLayout.setOnClickListener(v1 -> {
            // Ends true only when the list was non-empty and no entry matched, meaning the tap
            // should add the id.
            Boolean disable = false;
            // With an empty list the id is added at once; the four-id cap cannot be hit with zero
            // entries.
            if(selectedSubjectIds.isEmpty()){
                selectedSubjectIds.add(String.valueOf(myDataList.get(position).getId()));
            }else if(!selectedSubjectIds.isEmpty()){
                // A match removes the id and stops the scan, so a second tap deselects. With [3,
                // 7], tapping 7 leaves [3]; tapping 9 leaves disable true.
                for (int i = 0; (selectedSubjectIds.size() - 1) >= i; i++) {
                    if(selectedSubjectIds.get(i).equals(String.valueOf(myDataList.get(position).getId()))){
                        selectedSubjectIds.remove(i);
                        disable=false;
                        break;
                    }else {
                        disable = true;
                    }
                }
            }

            if(disable) {
                // The cap is checked before adding, so when four ids are held a fifth tap only
                // shows the toast.
                if (selectedSubjectIds.size() < 4) {
                    selectedSubjectIds.add(String.valueOf(myDataList.get(position).getId()));
                } else {
                    Toast.makeText(context, "You can add 4 subjects at a time.", Toast.LENGTH_LONG).show();
                }
            }
        });

        return v;
    }


}
