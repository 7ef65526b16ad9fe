/*
 * Lists past papers in an AdapterView with alternating row colours, opening a paper on tap and
 * saving it to favourites on long press. Offline, a tap opens PaperDetailsActivity with the stored
 * name and image name. Online, papersService asks a web service for the paper's PDF name and URL
 * by paper id, then opens PaperDetailsActivity with them. The adapter implements
 * DownloadImage.ImageDownloadComplete so it can be handed to DownloadImage as the completion
 * callback when papersService runs with download set.
 */
package com.renvanor.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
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

public class PapersAdapter extends BaseAdapter implements DownloadImage.ImageDownloadComplete {
    private ArrayList<PastPapersListDS> myDataList;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Obtained through DatabaseHandler.getInstance on each long press rather than in the
     * constructor.
     */
    private DatabaseHandler db;

    public PapersAdapter(Context context, ArrayList<PastPapersListDS> myDataList) {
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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View v = View.inflate(context, R.layout.papers_recycler, null);
        CardView cardView = v.findViewById(R.id.card_view);
        TextView paperName = v.findViewById(R.id.paper_name);
        paperName.setText(myDataList.get(i).getName());
        paperName.setOnClickListener(v1 -> {
                    String PID = String.valueOf(myDataList.get(i).getID());
                    // The offline flag is a string compared with "true"; any other value, e.g.
                    // "false", takes the network path.
                    if (StaticData.chechkOffline.equals("true")) {
                        Intent i1 = new Intent(context, PaperDetailsActivity.class);
                        i1.putExtra("name", myDataList.get(i).getName());
                        i1.putExtra("URL", myDataList.get(i).getImageName());
                        context.startActivity(i1);
                    } else {
                        // The tap passes download as false, so the reply opens the details screen
                        // rather than starting a download.
                        papersService(PID, false);
                    }
                }
        );
        paperName.setOnLongClickListener(v1 -> {
            // Saves this row's item to favourites; returning true consumes the long press so no
            // click follows it.
            db = DatabaseHandler.getInstance(context, null);
            db.addPapers(myDataList.get(i));
            Toast.makeText(context, "Added to Favourites", Toast.LENGTH_SHORT).show();
            return true;
        });

        // Even positions are white and odd ones grey, e.g. rows 0, 1, 2 give white, grey, white.
        int rowColor = ((i % 2 == 0) ? Color.WHITE : Color.GRAY);
        v.setBackgroundColor(rowColor);
        return v;
    }

    /**
     * Shows a non-cancellable dialog and GETs the paper by PID, and both callbacks dismiss the
     * dialog first. With download set, spaces in the returned URL are encoded before DownloadImage
     * fetches it; otherwise name and URL go to PaperDetailsActivity.
     */
    private void papersService(String PID, boolean download) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting Past Paper...");
        progressDialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("PID", PID);
        client.get("http://papers-api.example/loadmore.asmx/GeneratePDFNEWAPPReturnImage", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // On failure the dialog is closed and the user told; there is no retry.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Error Retrieving Data", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = new Gson();

                // The parsed reply is stored in the shared StaticData.serviceCall, replacing
                // whatever an earlier request left there.
                StaticData.serviceCall = gson.fromJson(res, WebData.class);
                String title = StaticData.serviceCall.PdfName;
                String path = StaticData.serviceCall.PDFUrl;
                if (download) {
                    // Only spaces are encoded, e.g. "papers/Math 2019.pdf" becomes
                    // "papers/Math%202019.pdf".
                    String url = path.replace(" ", "%20");
                    new DownloadImage(context, PapersAdapter.this::imageDownloaded).execute(url);
                } else {
                    Intent i1 = new Intent(context, PaperDetailsActivity.class);
                    i1.putExtra("name", title);
                    i1.putExtra("URL", path);
                    context.startActivity(i1);
                }
            }
        });
    }

    @Override
    public void imageDownloaded(String response) {

    }
}
