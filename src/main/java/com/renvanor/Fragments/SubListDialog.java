/*
 * Shows a full-screen dialog listing the entries in StaticData.SubList, and a tap on one starts a
 * chain of two network lookups. The tapped entry's class id and name go into StaticData, then the
 * institutes for that class are fetched. If several come back, BoardsActivity opens to let the
 * user pick one. If exactly one comes back, its id is stored and the subjects for that class and
 * institute are fetched, opening SubjectsActivity when any arrive. All data passes between steps
 * and screens through StaticData's static fields, so each id must be set before the request that
 * reads it.
 */
package com.renvanor.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renvanor.Activities.BoardsActivity;
import com.renvanor.Activities.SubjectsActivity;
import com.renvanor.Adapters.ClassesAdapter;
import com.renvanor.DataStructures.StaticData;
import com.renvanor.DataStructures.WebData;
import com.renvanor.R;

import cz.msebera.android.httpclient.Header;

public class SubListDialog extends DialogFragment {
    ImageView imageView;
    ListView listView;
    /**
     * Replaced by a new instance at the start of each request; both callbacks of each request
     * dismiss whichever instance the field holds at that moment.
     */
    ProgressDialog progressDialog;

    public SubListDialog() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.sublist_dialog, container, false);
        imageView = view.findViewById(R.id.close);
        listView = view.findViewById(R.id.listView);

        // The adapter reads StaticData.SubList when the view is created, so the rows shown are
        // whatever that list holds at that point.
        ClassesAdapter adapter = new ClassesAdapter(getActivity(), StaticData.SubList);
        listView.setAdapter(adapter);

        imageView.setOnClickListener(v -> dismiss());

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // Prepending an empty string turns the id into text for the request parameter, e.g. an
            // id of 9 becomes "9".
            StaticData.classId = "" + StaticData.SubList.get(position).getClassID();
            StaticData.className = StaticData.SubList.get(position).getClassName();

            // boardsService reads StaticData.classId, so the two assignments above must run before
            // it.
            boardsService();
        });

        return view;
    }
    /**
     * Fetches the institutes for StaticData.classId and branches on how many arrive, either
     * handing off to BoardsActivity or continuing straight to subjectsService.
     */
    private void boardsService() {
        progressDialog = new ProgressDialog(getActivity());
        // The dialog cannot be cancelled, so it stays up until one of the response callbacks
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting Boards/Institutes...");
        progressDialog.show();
        // Cleared before the request because onSuccess appends with addAll, so entries from an
        // earlier class would otherwise remain in the list.
        StaticData.AllBoards.clear();

        RequestParams params = new RequestParams();
        params.put("ClassID", "" + StaticData.classId);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://api.pastpapers.example/API/PastPaper/PastPaperFunction.asmx/GetAllInstituteByClassID", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if(progressDialog!=null)
                    progressDialog.dismiss();
                Toast.makeText(getActivity(), "Error Retrieving Data", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if(progressDialog!=null)
                    progressDialog.dismiss();

                // Parses the whole response into WebData, keeps the result in
                // StaticData.serviceCall and copies only its Institute list.
                StaticData.serviceCall = new Gson().fromJson(responseString, WebData.class);
                StaticData.AllBoards.addAll(StaticData.serviceCall.Institute);

                // An empty result does nothing more: the list dialog stays open and no message is
                // shown.
                if(!StaticData.AllBoards.isEmpty()) {
                    // With two or more institutes the user picks one in BoardsActivity. With
                    // exactly one, the choice is skipped and its id is used directly.
                    if(StaticData.AllBoards.size()!=1){
                        Intent intent = new Intent(getActivity(), BoardsActivity.class);
                        startActivity(intent);
                    } else{
                        StaticData.boardId = String.valueOf(StaticData.AllBoards.get(0).getId());
                        subjectsService();
                    }
                }
            }
        });
    }

    /**
     * Fetches the subjects for StaticData.boardId and StaticData.classId, which must both be set
     * first, and opens SubjectsActivity when the result is not empty.
     */
    private void subjectsService() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Getting Subjects...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StaticData.SubjectsList.clear();

        RequestParams params = new RequestParams();
        params.put("InstituteID", StaticData.boardId);
        params.put("ClassID", StaticData.classId);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://api.pastpapers.example/API/PastPaper/PastPaperFunction.asmx/GetAllSubjectsByInstituteIDClassIDAndTheirIcons", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Unlike the institute request, a failure here only closes the progress dialog and
                // shows no error toast.
                if(progressDialog!=null)
                    progressDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if(progressDialog!=null)
                    progressDialog.dismiss();

                // Cleared again on success so the list holds only this response's subjects before
                // they are appended.
                StaticData.SubjectsList.clear();
                StaticData.serviceCall = new Gson().fromJson(responseString, WebData.class);
                StaticData.SubjectsList.addAll(StaticData.serviceCall.Subjects);

                if(!StaticData.SubjectsList.isEmpty()) {
                    Intent intent = new Intent(getActivity(), SubjectsActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Removing the title must be requested before the dialog's content is set, which is why it
        // happens here, before the view is attached.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Set in onStart, after the dialog window exists, so the dialog fills the screen and
            // the transparent background lets the layout draw its own look.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

}
