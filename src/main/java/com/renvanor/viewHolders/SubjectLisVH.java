/*
 * Holds the name text, download icon and container layout of one subject row in a RecyclerView,
 * looked up once by id when the row is created so binding code can reuse them.
 */
package com.renvanor.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvanor.R;

public class SubjectLisVH extends RecyclerView.ViewHolder {

    public TextView tv_subjectName;
    public ImageView img_download;
    public RelativeLayout relative_layout_subjectItem;

    /**
     * Any id missing from the inflated row layout leaves its field null, since findViewById
     * returns null when nothing matches.
     */
    public SubjectLisVH(View itemView) {
        super(itemView);

        tv_subjectName =itemView.findViewById(R.id.tv_subjectName);
        img_download =itemView.findViewById(R.id.img_download);
        relative_layout_subjectItem =itemView.findViewById(R.id.relative_layout_subjectItem);
    }
}
