/*
 * Runs a full-screen dialog where the user narrows past papers by class, then board, then subject,
 * each chosen from a searchable spinner. Choosing a class requests the boards for it. Choosing a
 * board requests the subjects for that class and board. The search button requests papers for all
 * three ids and opens PapersActivity when any come back. The spinner string lists and chosen ids
 * are fields shared by the listeners and the HTTP callbacks, while fetched lists sit in static
 * StaticData fields. Each list keeps a prompt entry at index 0 that counts as nothing chosen.
 */
package com.renvanor.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renvanor.Activities.PapersActivity;
import com.renvanor.DataStructures.CustomClassDS;
import com.renvanor.DataStructures.StaticData;
import com.renvanor.DataStructures.SubjectsDS;
import com.renvanor.DataStructures.WebData;
import com.renvanor.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * Handles clicks for both the close icon and the search button through the single onClick switch,
 * keyed on view id.
 */
public class SearchDialog extends DialogFragment implements View.OnClickListener {
    ImageView close;
    SearchableSpinner classesSp,boardsSp,subjectsSp;
    Button searchAll;
    ProgressDialog progressDialog;
    /**
     * Each list backs one spinner adapter. Index 0 always holds its prompt string, and names
     * fetched from the server are appended after it, so spinner position 0 never maps to a real
     * item.
     */
    ArrayList<String> classesStrings,boardsStrings,subjectsString;

    /**
     * Ids are kept as strings because they go straight into request parameters. classId is set by
     * the class listener, boardID by the board listener, and subjectsId by the search click, so
     * each later request depends on the earlier selections having matched.
     */
    String classId,boardID,subjectsId;

    // skip the selection callback fired when each spinner first gets its adapter
    Boolean firsttime = true,secondfirst = true;

    /**
     * Binds the views, attaches listeners, then calls populate last. Because the listeners already
     * exist when populate sets the first adapters, the initial selection callbacks are absorbed by
     * the firsttime and secondfirst flags.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_dialog, container, false);
        close = view.findViewById(R.id.close);
        classesSp = view.findViewById(R.id.classes_sp);
        boardsSp = view.findViewById(R.id.boards_sp);
        subjectsSp = view.findViewById(R.id.subjects_sp);
        searchAll = view.findViewById(R.id.search);

        classesSp.setTitle("Select Class");
        boardsSp.setTitle("Select Board");
        subjectsSp.setTitle("Select Subject");

        close.setOnClickListener(this);
        searchAll.setOnClickListener(this);

        classesStrings = new ArrayList<>();
        boardsStrings = new ArrayList<>();
        subjectsString = new ArrayList<>();
        // A new class choice invalidates any board and subject picked before, so both lists are
        // cut back to their prompts before the boards for the new class are requested.
        classesSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!firsttime){
                    boardsStrings.clear();
                    subjectsString.clear();
                    boardsStrings.add("Select Board");
                    subjectsString.add("Select Subject");

                    // A fresh adapter is built over the cleared list, so the spinner shows only
                    // the prompt until the boards reply arrives.
                    ArrayAdapter<String> boardsArrAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, boardsStrings);
                    boardsArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    boardsSp.setAdapter(boardsArrAdapter);

                    ArrayAdapter<String> subjectsArrAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, subjectsString);
                    subjectsArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    subjectsSp.setAdapter(subjectsArrAdapter);

                    // Matching is by display name. Picking the prompt matches no class, so no
                    // request is sent. If two classes share a name, each match sets classId and
                    // fires its own boards request.
                    for (int i = 0;i<= StaticData.SearchClasses.size()-1;i++){
                        if (classesSp.getSelectedItem().toString().equals(StaticData.SearchClasses.get(i).getClassName())){
                            classId = String.valueOf(StaticData.SearchClasses.get(i).getClassID());
                            boardsService();

                        }else if (classesSp.getSelectedItem().toString().equals("Select Class")){

                        }
                    }
                }else {
                    firsttime=false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Mirrors the class listener one level down: it resets the subjects list to its prompt,
        // then finds the chosen board by name in AllBoards, which boardsService filled.
        boardsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected_view, int position, long id) {
                if (!secondfirst){
                    subjectsString.clear();
                    subjectsString.add("Select Subject");
                    ArrayAdapter<String> subjectsArrAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, subjectsString);
                    subjectsArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    subjectsSp.setAdapter(subjectsArrAdapter);

                    for (int i = 0;i<= StaticData.AllBoards.size()-1;i++){
                        if (boardsSp.getSelectedItem().toString().equals(StaticData.AllBoards.get(i).getName())){
                            boardID = String.valueOf(StaticData.AllBoards.get(i).getId());
                            // The subjects request uses both the boardID just set and the classId
                            // left by the class listener.
                            subjectsService();

                        }else if (boardsSp.getSelectedItem().toString().equals("Select Board")){

                        }
                    }
                }else {

                    secondfirst=false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Has to run after the listeners are attached and the three lists are created, since it
        // appends the prompts and class names to those lists.
        populate();
        return view;
    }


    /**
     * Builds StaticData.SearchClasses only while it is empty, so later dialogs reuse it. An
     * AllClasses entry named "11th" or "12th" is added as itself. Any other entry is replaced by
     * its nested classes, so an entry holding three sub-classes adds those three and not itself.
     */
    private void populate(){
        if (StaticData.SearchClasses.isEmpty()){
            for (int i = 0;i<=StaticData.AllClasses.size()-1;i++){
                if (StaticData.AllClasses.get(i).getName().equals("11th") || StaticData.AllClasses.get(i).getName().equals("12th")){
                    StaticData.SearchClasses.add(new CustomClassDS(StaticData.AllClasses.get(i).getID(),StaticData.AllClasses.get(i).getName()));
                }else {
                    for (int j=0;j<=StaticData.AllClasses.get(i).getClassesList().size()-1;j++){
                        StaticData.SearchClasses.add(new CustomClassDS(StaticData.AllClasses.get(i).getClassesList().get(j).getClassID(),StaticData.AllClasses.get(i).getClassesList().get(j).getClassName()));
                    }
                }
            }
        }
        // The prompts go in before any names so each occupies index 0. The lists were just created
        // in onCreateView, so reopening the dialog does not stack prompts.
        boardsStrings.add("Select Board");
        subjectsString.add("Select Subject");
        classesStrings.add("Select Class");
        for (CustomClassDS customClassDS : StaticData.SearchClasses){
            classesStrings.add(customClassDS.getClassName());
        }
        ArrayAdapter<String> classesArrAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, classesStrings);
        classesArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classesSp.setAdapter(classesArrAdapter);

        ArrayAdapter<String> boardsArrAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, boardsStrings);
        boardsArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        boardsSp.setAdapter(boardsArrAdapter);

        ArrayAdapter<String> subjectsArrAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, subjectsString);
        subjectsArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectsSp.setAdapter(subjectsArrAdapter);
    }
    /**
     * Shows a non-cancelable progress dialog and sends the three chosen ids. On failure it only
     * dismisses the progress, so the user gets no message.
     */
    private void papersService(){
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting Past Papers...");
        progressDialog.show();
        RequestParams rp = new RequestParams();
        rp.put("ClassId",classId);
        rp.put("BoardId",boardID);
        rp.put("SubjectId",subjectsId);
        AsyncHttpClient ahc = new AsyncHttpClient();
        ahc.get("http://m.pastpapers.example/API/PastPaper/PastPaperFunction.asmx/GetGetYearWithPastPaperByClassIdBoardIdSubjectId", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
                // Clearing before parsing means a failed or empty reply leaves PapersList empty
                // instead of holding the previous search's papers.
                StaticData.PapersList.clear();
                // converting response into call object; an empty or unreadable reply adds nothing
                try {
                    StaticData.serviceCall = new Gson().fromJson(response, WebData.class);
                } catch (JsonSyntaxException e) {
                    StaticData.serviceCall = null;
                }
                // adding data into list
                if (StaticData.serviceCall != null && StaticData.serviceCall.Papers != null)
                    StaticData.PapersList.addAll(StaticData.serviceCall.Papers);
                // after collecting data open the papers screen
                if (!StaticData.PapersList.isEmpty()){
                    StaticData.first = true;
                    Intent intent = new Intent(getActivity(), PapersActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    // getting subjects
    private void subjectsService() {
        // SubjectsList is cleared before the request goes out, so a search tapped while it is
        // pending finds no subject, leaves subjectsId null, and shows the toast.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Getting Subjects...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StaticData.SubjectsList.clear();
        RequestParams rp = new RequestParams();
        rp.put("InstituteID", boardID);
        rp.put("ClassID", classId);
        AsyncHttpClient callSubjects = new AsyncHttpClient();
        callSubjects.get("http://m.pastpapers.example/API/PastPaper/PastPaperFunction.asmx/GetAllSubjectsByInstituteIDClassIDAndTheirIcons", rp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The list is cleared again inside the callback before the reply's subjects are
                // added.
                StaticData.SubjectsList.clear();
                // converting response into call object
                StaticData.serviceCall = new Gson().fromJson(response, WebData.class);
                StaticData.SubjectsList.addAll(StaticData.serviceCall.Subjects);
                // after getting data reload the UI
                if (!StaticData.SubjectsList.isEmpty()) {
                    // Names are appended after the "Select Subject" prompt that the board listener
                    // restored before calling here. The adapter is rebuilt only when at least one
                    // subject came back.
                    for (SubjectsDS subjectsDS : StaticData.SubjectsList){
                        subjectsString.add(subjectsDS.getName());
                    }
                    ArrayAdapter<String> subjectsArrAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, subjectsString);
                    subjectsArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    subjectsSp.setAdapter(subjectsArrAdapter);
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }
    /**
     * Clears AllBoards up front so the board listener cannot match a board left over from another
     * class while this request is pending.
     */
    private void boardsService(){
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting Boards/Institutes...");
        progressDialog.show();
        StaticData.AllBoards.clear();
        RequestParams rp = new RequestParams();
        // Prefixing an empty string turns a null classId into the text "null" instead of passing
        // null.
        rp.put("ClassID",""+classId);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://m.pastpapers.example/API/PastPaper/PastPaperFunction.asmx/GetAllInstituteByClassID", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
                StaticData.serviceCall = new Gson().fromJson(response, WebData.class);
                // Boards arrive in the reply's Institute list as SubjectsDS objects, and their
                // getName and getId values are what the board listener matches and reads.
                StaticData.AllBoards.addAll(StaticData.serviceCall.Institute);
                if (!StaticData.AllBoards.isEmpty()) {
                    for (SubjectsDS subjectsDS : StaticData.AllBoards){
                        boardsStrings.add(subjectsDS.getName());
                    }
                    // The boards spinner is given a new adapter over the prompt plus the fetched
                    // names. An empty reply leaves only the prompt.
                    ArrayAdapter<String> boardsArrAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, boardsStrings);
                    boardsArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    boardsSp.setAdapter(boardsArrAdapter);
                }

            }
        });
    }
    /**
     * Removes the window title here because a window feature has to be requested before its
     * content is set, and the dialog's content comes from onCreateView afterward.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * The window exists by onStart, so this is where it is stretched to fill the screen. Its
     * background is made transparent, leaving the inflated layout's own background as the visible
     * one. getDialog is null when the fragment is not shown as a dialog, which the check covers.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null){
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The close icon only dismisses the dialog. Lists cached in StaticData stay filled.
            case R.id.close:
                dismiss();
                break;
            case R.id.search:
                // The selected subject is found by name among the last subjects reply. The prompt
                // sets the "-1" marker. If SubjectsList is empty, the loop does nothing and
                // subjectsId stays null.
                subjectsId = null;
                for (SubjectsDS subjectsDS : StaticData.SubjectsList){
                    // Every subject is compared against the selected text, and a real match also
                    // records the name in StaticData.SubjectName. If two subjects share a name,
                    // the later one's id is kept.
                    if (subjectsSp.getSelectedItem().toString().equals(subjectsDS.getName())){
                        subjectsId = String.valueOf(subjectsDS.getId());
                        StaticData.SubjectName = subjectsDS.getName();
                    }else if (subjectsSp.getSelectedItem().toString().equals("Select Subject")){
                        subjectsId = "-1";
                    }
                }
                // null means no subject was matched, and "-1" means the prompt is selected.
                // Either case shows the toast instead of searching.
                if (subjectsId != null && !subjectsId.equals("-1")){
                    // Runs only after a real subject match. It still sends whatever classId and
                    // boardID the earlier selections left behind.
                    papersService();
                }else {
                    Toast.makeText(getActivity(), "Please Select a Subject to search.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
