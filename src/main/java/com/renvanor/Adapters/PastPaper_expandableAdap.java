/*
 * Expandable list where each YearsDM header expands into the GroupsDM entries mapped to that
 * header object. Group views show the year with an up or down arrow chosen by expanded state.
 * Child views show the type name and the question type cut down to the text after its last "Type".
 * Views are reused through convertView, so each shown field is set again on every call.
 */
package com.renvanor.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvanor.R;
import com.renvanor.dataModels.GroupsDM;
import com.renvanor.dataModels.YearsDM;

import java.util.HashMap;
import java.util.List;

public class PastPaper_expandableAdap extends BaseExpandableListAdapter {

    /**
     * Lookups go through the header objects in _listDataHeader, so the keys must match them under
     * YearsDM's equals and hashCode.
     */
    private HashMap<YearsDM, List<GroupsDM>> _listDataChild;
    private Context context;
    private List<YearsDM> _listDataHeader; // header titles

    public PastPaper_expandableAdap(Context context,List<YearsDM> listDataHeader,HashMap<YearsDM, List<GroupsDM>> listDataChild) {
        this.context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the list mapped to the header at groupPosition.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole child list rather than one entry; getChildView casts it to
        // List<GroupsDM> and picks childPosition itself.
        return  this._listDataChild.get(this._listDataHeader.get(groupPosition));
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within the group and hasStableIds is false, so the same id appears in
        // different groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
        YearsDM headerTitle = (YearsDM) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.temp_header_layout_past_paper, null);
        }
        ImageView img_dropDown = convertView.findViewById(R.id.expandable_dropdown_arrow);

        // Both branches set the arrow, so a reused header view never keeps the previous row's
        // arrow.
        if(isExpanded){
            img_dropDown.setImageResource(R.drawable.ic_up_arrow);
        }else
            img_dropDown.setImageResource(R.drawable.ic_new_arrow);



        TextView lblListHeader = convertView.findViewById(R.id.tv_year);

        lblListHeader.setText(headerTitle.getYear());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
        List<GroupsDM> groups = (List<GroupsDM>) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.temp_child__past_paper_group, null);
        }

        TextView tv_TypeName = convertView.findViewById(R.id.tv_TypeName);
        TextView tv_QuestionType = convertView.findViewById(R.id.tv_QuestionType);
        // keep only the text after the last "Type"
        String input = groups.get(childPosition).getQuestionType();
        // split drops trailing empty pieces and the loop keeps the last piece. "Question Type A"
        // gives " A" and "MCQType" gives "MCQ". Text without "Type" is kept whole.
        String output = "";
        for (String retval: input.split("Type")){
            output = retval;
        }

        tv_TypeName.setText(groups.get(childPosition).getTypeName());

        tv_QuestionType.setText(output);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
