/*
 * Lists favourite past papers as grey and white striped rows. A tap asks a web service for the
 * paper's PDF name and URL, then opens PaperDetailsActivity. A long press deletes the favourite
 * from the local database and from the list. getView binds both listeners for each row.
 * papersService sends an asynchronous GET with a PID parameter and shows a blocking progress
 * dialog until a callback dismisses it. It stores the parsed reply in the shared
 * StaticData.serviceCall and reads the name and URL from there.
 */
package com.renvanor.Adapters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renvanor.Activities.PaperDetailsActivity;
import com.renvanor.DataStructures.PastPapersListDS;
import com.renvanor.DataStructures.StaticData;
import com.renvanor.DataStructures.WebData;
import com.renvanor.JavaClasses.DatabaseHandler;
import com.renvanor.JavaClasses.DownloadImage;
import com.renvanor.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class PapersAdapterFav extends BaseAdapter implements DownloadImage.ImageDownloadComplete {
    /**
     * Backing list, held by reference from the caller; the long-press handler removes entries from
     * it directly.
     */
    private ArrayList<PastPapersListDS> myDataList;
    private Context context;
    /**
     * Replaced on each papersService call; the callbacks dismiss whichever dialog the field holds
     * when they run.
     */
    private ProgressDialog progressDialog;
    /**
     * Fetched on the first long press rather than in the constructor.
     */
    private DatabaseHandler db;
    public PapersAdapterFav(Context context, ArrayList<PastPapersListDS> myDataList) {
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
        // A new row is inflated on every call and convertView is ignored, so listeners are bound
        // to new views each time.
        View v = View.inflate(context, R.layout.papers_recycler,null);
        TextView papers = v.findViewById(R.id.paper_name);
        papers.setText(myDataList.get(position).getName());
        // Passes the item ID as a string with isDownload false, which opens the details screen
        // rather than downloading.
        papers.setOnClickListener(v1 -> papersService(String.valueOf(myDataList.get(position).getID()), false));
        papers.setOnLongClickListener(v1 -> {
            db = DatabaseHandler.getInstance(context, null);
            // Deleting from the database, then the list, then notifying keeps the stored
            // favourites and visible rows in step; long-pressing row 2 of 5 leaves 4 rows, with
            // later rows shifting up one.
            db.removeFav(myDataList.get(position).getID());
            myDataList.remove(position);
            notifyDataSetChanged();
            Toast.makeText(context, "Removed from Favourites", Toast.LENGTH_SHORT).show();
            return true;
        });
        // Even positions are grey and odd ones white; after a removal the stripes are recomputed
        // from the new positions.
        if(position%2==0)
            v.setBackgroundColor(context.getResources().getColor(R.color.grey));
        else
            v.setBackgroundColor(context.getResources().getColor(R.color.white));
        return v;
    }
    private void papersService(String ID, boolean isDownload) {
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user waits until onSuccess or onFailure dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting Past Paper...");
        progressDialog.show();
        String paperServiceUrl = "http://papers.example/loadmore.asmx/GeneratePDFNEWAPP";
        final RequestParams rp = new RequestParams();
        rp.put("PID", ID);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(paperServiceUrl, rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                Toast.makeText(context, "Error Retrieving Data", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                Gson gson = new Gson();
                // The reply goes into a static field, so any other reader of
                // StaticData.serviceCall sees the last paper fetched here.
                StaticData.serviceCall = gson.fromJson(res, WebData.class);
                String name = StaticData.serviceCall.PdfName;
                String URL = StaticData.serviceCall.PDFUrl;
                if (isDownload) {
                    DownloadImage dt = new DownloadImage(context, PapersAdapterFav.this::imageDownloaded);
                    // Spaces are percent-encoded before the URL goes to DownloadImage, which
                    // reports back through imageDownloaded.
                    dt.execute(URL.replace(" ", "%20"));
                } else {
                    // Name and URL travel as extras under the keys name and URL, which the
                    // receiving activity must read with the same keys.
                    Intent i = new Intent(context,PaperDetailsActivity.class);
                    i.putExtra("name",name);
                    i.putExtra("URL",URL);
                    context.startActivity(i);
                }
            }
        });
    }
    @Override
    public void imageDownloaded(String path) {

    }
}
