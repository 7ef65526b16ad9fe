/*
 * Adapts a list of ClassessubDS to an AdapterView, showing each entry's class name in a row
 * inflated from classes_adapter. The constructor keeps the caller's list itself, so count and
 * items always reflect its current contents.
 */
package com.renvanor.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvanor.DataStructures.ClassessubDS;
import com.renvanor.R;

import java.util.ArrayList;

public class ClassesAdapter extends BaseAdapter {

    Context context;
    ProgressDialog progressDialog;

    private ArrayList<ClassessubDS> myDataList;

    public ClassesAdapter(Context context, ArrayList<ClassessubDS> myDataList) {
        this.myDataList = myDataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return myDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return myDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call without reusing the passed-in view, so each row
        // starts from the layout's defaults.
        View v = View.inflate(context, R.layout.classes_adapter, null);


        TextView textView = v.findViewById(R.id.classss);
        textView.setText(myDataList.get(i).getClassName());
        return v;
    }

}
