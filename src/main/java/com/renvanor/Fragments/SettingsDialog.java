/*
 * Full-screen dialog that lets the user turn offline mode on or off and, when turning it on, pick
 * a class, a board and subjects whose past papers are then fetched for offline use. Picking a
 * class calls boardsService, whose result fills the board spinner; picking a board calls
 * subjectsService, whose result fills a list through SubjectsAdapter, whose selectedSubjectIds the
 * save step reads. Save either joins those ids and calls papersService, which hands every paper
 * image to a DownloadImageALL task in processData, or calls deleteAll on the database and asks the
 * calling screen to resume. State is shared through static StaticData fields: the class list, the
 * from-screen flags, the last parsed response and the paper list. The resume path relies on the
 * from-flags that showFromMenu sets before it shows the dialog.
 */
package com.renvanor.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renvanor.Activities.BoardsActivity;
import com.renvanor.Activities.MainActivity;
import com.renvanor.Activities.PaperDetailsActivity;
import com.renvanor.Activities.PapersActivity;
import com.renvanor.Activities.SubjectsActivity;
import com.renvanor.Adapters.SubjectsAdapter;
import com.renvanor.DataStructures.CustomClassDS;
import com.renvanor.DataStructures.GeneralDS;
import com.renvanor.DataStructures.StaticData;
import com.renvanor.DataStructures.SubjectsDS;
import com.renvanor.DataStructures.WebData;
import com.renvanor.JavaClasses.DatabaseHandler;
import com.renvanor.JavaClasses.DownloadImageALL;
import com.renvanor.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener so the close and save buttons share the one onClick below, told
 * apart by view id.
 */
public class SettingsDialog extends DialogFragment implements View.OnClickListener {
    ImageView close;
    SharedPreferences preferences;
    SwitchCompat downloadOffline;
    Button saveAll;
    SearchableSpinner classesSp, boardsSp;
    ListView subjectLview;
    RelativeLayout layout_spins, setting_layout;
    TextView enable_text, disable_text;
    /**
     * Backing lists of the two spinner adapters; index 0 holds the placeholder text, except when
     * boardsService gets exactly one board.
     */
    ArrayList<String> classesStrings, boardsStrings;
    /**
     * Each stays true until its spinner's first selection callback, which setting the adapter
     * triggers rather than the user; the listeners use them to skip that one call.
     */
    Boolean firsttime = true, secondfirst = true;
    /**
     * boards holds the parsed result of boardsService and subjects that of subjectsService; the
     * board listener matches the selected text against boards by name.
     */
    ArrayList<SubjectsDS> boards = new ArrayList<>();
    ArrayList<SubjectsDS> subjects = new ArrayList<>();
    ProgressDialog progressDialog;
    DatabaseHandler db;

    /**
     * Ids of the current picks, kept as strings because they go straight into request parameters;
     * classId is set before boardsService runs, boardID before subjectsService, and papersService
     * sends all three.
     */
    String classId, boardID, subjectsId;
    int positionClass, positionBoard;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_dialog, container, false);

        close = view.findViewById(R.id.close);
        downloadOffline = view.findViewById(R.id.offlineSwitch);
        classesSp = view.findViewById(R.id.classes_sp);
        boardsSp = view.findViewById(R.id.boards_sp);
        subjectLview = view.findViewById(R.id.subjects_list);
        layout_spins = view.findViewById(R.id.layout_lower);
        setting_layout = view.findViewById(R.id.settingL);
        enable_text = view.findViewById(R.id.enable_text);
        disable_text = view.findViewById(R.id.enable_textff);

        enable_text.setVisibility(View.GONE);

        saveAll = view.findViewById(R.id.saveSettings);

        classesSp.setTitle("Select Class");
        boardsSp.setTitle("Select Board");

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The database handler is used in this dialog only for deleteAll when saving with offline
        // mode off.
        db = DatabaseHandler.getInstance(getActivity(), null);

        close.setOnClickListener(this);
        saveAll.setOnClickListener(this);

        subjectLview.setVisibility(View.GONE);

        // The switch and texts start from the static offline flag. Together with the block below,
        // layout_spins ends up hidden in both branches, so the class and board pickers only appear
        // after the user turns the switch on in this dialog.
        if (StaticData.offlinemode) {
            downloadOffline.setChecked(true);
            downloadOffline.setThumbDrawable(getResources().getDrawable(R.drawable.switch_thumb));

            layout_spins.setVisibility(View.GONE);
            enable_text.setVisibility(View.VISIBLE);

        } else {
            layout_spins.setVisibility(View.VISIBLE);
            enable_text.setVisibility(View.GONE);
            downloadOffline.setChecked(false);
        }

        if (!StaticData.offlinemode) {
            layout_spins.setVisibility(View.GONE);
            enable_text.setVisibility(View.GONE);
            disable_text.setVisibility(View.VISIBLE);

            downloadOffline.setThumbDrawable(getResources().getDrawable(R.drawable.switch_thumb_off));
        }


        // Created before populate runs, because populate adds the placeholders to these same
        // lists.
        classesStrings = new ArrayList<>();
        boardsStrings = new ArrayList<>();

        downloadOffline.setSoundEffectsEnabled(true);

        // Finds the chosen class by comparing the selected text with each entry of
        // StaticData.SearchClasses. A match stores its id and index, empties the board names and
        // subjects of an earlier pick and requests boards for it. If two classes share a name,
        // boardsService is called once per match and classId keeps the last one.
        classesSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // The first callback comes from setting the adapter, not from the user
                if (!firsttime) {
                    // StaticData.SubjectsList is emptied on every user pick, even when the
                    // selected text matches no class.
                    StaticData.SubjectsList.clear();

                    for (int i = 0; i <= StaticData.SearchClasses.size() - 1; i++) {

                        if (classesSp.getSelectedItem().toString().equals(StaticData.SearchClasses.get(i).getClassName())) {
                            classId = String.valueOf(StaticData.SearchClasses.get(i).getClassID());
                            positionClass = i;

                            boardsStrings.clear();
                            subjects.clear();
                            boardsService();
                        } else if (classesSp.getSelectedItem().toString().equals("Select Class")) {

                        }
                    }
                } else {
                    firsttime = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same pattern for boards: the selected name is looked up in boards, and a match sets
        // boardID and loads that board's subjects. secondfirst skips only the first callback,
        // which comes from the placeholder adapter set in populate.
        boardsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (!secondfirst) {
                    for (int i = 0; i <= boards.size() - 1; i++) {
                        if (boardsSp.getSelectedItem().toString().equals(boards.get(i).getName())) {

                            boardID = String.valueOf(boards.get(i).getId());
                            positionBoard = i;
                            subjectsService();

                        } else if (boardsSp.getSelectedItem().toString().equals("Select Board")) {

                        }
                    }
                } else {
                    secondfirst = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The click listener runs after the switch has already flipped, so isChecked gives the new
        // state. Turning it off asks for confirmation: Yes keeps it off and hides the pickers, No
        // sets it back on. Turning it on shows the pickers. No preference is written here; only
        // the save button stores it.
        downloadOffline.setOnClickListener(v -> {

            if (!downloadOffline.isChecked()) {
                //perform cancel and set visibility off to layout_spins

                new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Confirm")
                        .setMessage("Are you sure to disable Offline mode?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadOffline.setChecked(false);
                                disable_text.setVisibility(View.VISIBLE);
                                enable_text.setVisibility(View.GONE);
                                layout_spins.setVisibility(View.GONE);

                                downloadOffline.setThumbDrawable(getResources().getDrawable(R.drawable.switch_thumb_off));
                            }

                        })
                        .setNegativeButton("No", (dialog, which) -> {

                            // Restores the on state the click just removed, with the pickers
                            // hidden, as when the dialog opens in offline mode.
                            downloadOffline.setChecked(true);
                            layout_spins.setVisibility(View.GONE);
                            enable_text.setVisibility(View.VISIBLE);
                            disable_text.setVisibility(View.GONE);

                            downloadOffline.setThumbDrawable(getResources().getDrawable(R.drawable.switch_thumb));

                        })
                        .show();

            } else {

                downloadOffline.setChecked(true);
                layout_spins.setVisibility(View.VISIBLE);
                disable_text.setVisibility(View.GONE);
                enable_text.setVisibility(View.GONE);
                downloadOffline.setThumbDrawable(getResources().getDrawable(R.drawable.switch_thumb));
            }
        });


        populate();

        return view;
    }

    /**
     * Handles the Search and Settings items of the screens' menu. Settings is shown with only the
     * showing screen's from-flag set, so that turning offline mode off restarts through it.
     */
    public static boolean showFromMenu(AppCompatActivity host, MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            new SearchDialog().show(host.getSupportFragmentManager(), "search");
            return true;
        }
        if (item.getItemId() == R.id.action_settings) {
            // Each flag is an instanceof test, so for a host of any other class all five are
            // false, and saving with offline mode off then resumes no screen.
            StaticData.fromMainActivity = host instanceof MainActivity;
            StaticData.fromBoardsActivity = host instanceof BoardsActivity;
            StaticData.fromSubjectActivity = host instanceof SubjectsActivity;
            StaticData.fromPapersActivity = host instanceof PapersActivity;
            StaticData.fromPapersDetailActivity = host instanceof PaperDetailsActivity;
            new SettingsDialog().show(host.getSupportFragmentManager(), "settings");
            return true;
        }
        // Any other item id gives false, leaving that item to the caller's own handling.
        return false;
    }

    /**
     * Fills StaticData.SearchClasses only while it is empty, since it is static and outlives the
     * dialog, then builds both spinner adapters. Entries named "11th" or "12th" are added as they
     * are; every other entry is replaced by the classes nested in its getClassesList. For example,
     * AllClasses [11th (id 5), a group holding 9th (id 1) and 10th (id 2)] gives SearchClasses
     * [11th, 9th, 10th] and classesStrings ["Select Class", "11th", "9th", "10th"].
     */
    private void populate() {


        if (StaticData.SearchClasses.isEmpty()) {
            int j;
            for (int i = 0; StaticData.AllClasses.size() - 1 >= i; i++) {

                if (StaticData.AllClasses.get(i).getName().equals("11th") || StaticData.AllClasses.get(i).getName().equals("12th")) {
                    StaticData.SearchClasses.add(new CustomClassDS(
                            StaticData.AllClasses.get(i).getID(),
                            StaticData.AllClasses.get(i).getName()
                    ));
                } else {
                    j = 0;
                    while (StaticData.AllClasses.get(i).getClassesList().size() - 1 >= j) {

                        StaticData.SearchClasses.add(new CustomClassDS(
                                StaticData.AllClasses.get(i).getClassesList().get(j).getClassID(),
                                StaticData.AllClasses.get(i).getClassesList().get(j).getClassName()
                        ));
                        j++;
                    }
                }
            }
        }

        // Placeholders go first, so position 0 of each spinner is the prompt and real entries
        // start at 1.
        boardsStrings.add("Select Board");
        classesStrings.add("Select Class");
        for (CustomClassDS eventItem : StaticData.SearchClasses) {
            classesStrings.add(eventItem.getClassName());
        }

        // The adapters are built over classesStrings and boardsStrings themselves; boardsService
        // later sets a new board adapter over the refilled list.
        ArrayAdapter<String> classesArrAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, classesStrings);
        classesArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classesSp.setAdapter(classesArrAdapter);

        ArrayAdapter<String> boardsArrAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, boardsStrings);
        boardsArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        boardsSp.setAdapter(boardsArrAdapter);
    }

    /**
     * Save with the switch on stores "isChecked" as "true" and starts the paper request; the
     * dialog stays open until processData closes it. With the switch off it stores "false",
     * empties the database, asks the screen that opened the dialog to reload, and closes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.saveSettings:
                if (downloadOffline.isChecked()) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("isChecked", "true");
                    editor.apply();
                    subjectsId = "";
                    // Joins the ids collected by SubjectsAdapter.selectedSubjectIds into one
                    // comma-separated value, e.g. ["3","7","12"] gives "3,7,12". With an empty list
                    // subjectsId stays "".
                    for (int i = 0; SubjectsAdapter.selectedSubjectIds.size() > i; i++) {
                        if (subjectsId.equals("")) {
                            subjectsId = SubjectsAdapter.selectedSubjectIds.get(i);
                        } else {
                            subjectsId = subjectsId + "," + SubjectsAdapter.selectedSubjectIds.get(i);
                        }
                    }

                    papersService();

                } else {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("isChecked", "false");
                    editor.apply();
                    db.deleteAll();

                    // The casts depend on the from-flags set by showFromMenu matching the host
                    // activity's class. MainActivity gets no resume call; the dialog is only
                    // dismissed.
                    if (!StaticData.fromMainActivity) {

                        if (StaticData.fromBoardsActivity) {

                            ((BoardsActivity) getActivity()).resume();

                        } else if (StaticData.fromSubjectActivity) {

                            ((SubjectsActivity) getActivity()).resume();

                        } else if (StaticData.fromPapersActivity) {

                            ((PapersActivity) getActivity()).resume();

                        } else if (StaticData.fromPapersDetailActivity) {

                            ((PaperDetailsActivity) getActivity()).resume();

                        }
                    }
                    dismiss();

                }
                break;
        }
    }

    /**
     * Sends the class, the board and the joined subject ids to the offline-mode endpoint. The
     * progress dialog cannot be cancelled, so it stays up until a callback below or processData
     * dismisses it.
     */
    private void papersService() {

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting Past Papers...");
        progressDialog.show();

        RequestParams params = new RequestParams();
        params.put("ClassID", classId);
        params.put("BoardID", boardID);
        params.put("SubjectIDs", subjectsId);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get("https://m.pastpapers.example/API/PastPaper/PastPaperFunction.asmx/PastPaperForOfflineMode", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Error Retrieving Data", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                // AllPapers is cleared before the empty-response check, so an empty answer also
                // leaves it empty.
                StaticData.AllPapers.clear();

                Gson gson = new Gson();
                // The server answers with exactly {"Data":""} when there is nothing to return.
                // Data is then a string, not an object, so parsing is skipped, processData is
                // not reached and only the dialog closes.
                if (!s.equals("{\"Data\":\"\"}")) {
                    // The parsed response is kept in StaticData.serviceCall, which processData
                    // reads; boardsService and subjectsService write the same field.
                    StaticData.serviceCall = gson.fromJson(s, WebData.class);

                    Toast.makeText(getActivity(),
                            "You can see progress in notification area.",
                            Toast.LENGTH_LONG).show();

                    processData();
                } else if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Walks subjects, then years, then papers, then images, and makes one GeneralDS per image
     * carrying the board, class, subject, year and paper data around it. Each record is inserted
     * at index 0, so AllPapers ends up in the reverse of the walk order. For example, two subjects
     * each with one year, one paper and three images give six records and six DownloadImageALL
     * tasks.
     */
    private void processData() {

        for (int i = 0; StaticData.serviceCall.Data.getListofSubjects().size() > i; i++) {
            for (int j = 0; StaticData.serviceCall.Data.getListofSubjects().get(i).getYearWiseList().size() > j; j++) {
                for (int k = 0; StaticData.serviceCall.Data.getListofSubjects().get(i).getYearWiseList().get(j).getPapersList().size() > k; k++) {
                    for (int z = 0; StaticData.serviceCall.Data.getListofSubjects().get(i).getYearWiseList().get(j).getPapersList().get(k).getImages().size() > z; z++) {

                        GeneralDS generalDS = new GeneralDS(
                                StaticData.serviceCall.Data.getBoardID(),
                                StaticData.serviceCall.Data.getClassID(),
                                StaticData.serviceCall.Data.getClassName(),
                                StaticData.serviceCall.Data.getBoardName(),
                                StaticData.serviceCall.Data.getBoardLogo(),
                                StaticData.serviceCall.Data.getListofSubjects().get(i).getSubjectID(),
                                StaticData.serviceCall.Data.getListofSubjects().get(i).getSubjectName(),
                                StaticData.serviceCall.Data.getListofSubjects().get(i).getSubjectLogo(),
                                StaticData.serviceCall.Data.getListofSubjects().get(i).getYearWiseList().get(j).getYear(),
                                StaticData.serviceCall.Data.getListofSubjects().get(i).getYearWiseList().get(j).getPapersList().get(k).getPastPaperID(),
                                StaticData.serviceCall.Data.getListofSubjects().get(i).getYearWiseList().get(j).getPapersList().get(k).getPastPaperName(),
                                StaticData.serviceCall.Data.getListofSubjects().get(i).getYearWiseList().get(j).getPapersList().get(k).getImages().get(z).getLarge()
                        );
                        StaticData.AllPapers.add(0, generalDS);

                        // The task gets twelve positional strings: the large image URL first, then
                        // the metadata, with numeric ids turned into text by adding "". Reordering
                        // them changes what each task parameter receives.
                        new DownloadImageALL(getActivity()).execute(
                                generalDS.getLarge(),
                                generalDS.getBoardID() + "",
                                generalDS.getClassID() + "",
                                generalDS.getClassName(),
                                generalDS.getBoardName(),
                                generalDS.getBoardLogo(),
                                generalDS.getSubjectID() + "",
                                generalDS.getSubjectName(),
                                generalDS.getSubjectLogo(),
                                generalDS.getYear(),
                                generalDS.getPastPaperID() + "",
                                generalDS.getPastPaperName()
                        );
                    }
                }
            }
        }
        // The dialog closes once every task has been started; the earlier toast points the user to
        // the notification area for progress.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        dismiss();
    }

    /**
     * Loads the subjects for the chosen board and class, sending the board id under the name
     * InstituteID. On success the subject list is replaced and, if not empty, shown through a new
     * SubjectsAdapter; an empty result leaves the list view as it was. Failure only closes the
     * progress dialog, with no message.
     */
    private void subjectsService() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Getting Subjects...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        RequestParams params = new RequestParams();
        params.put("InstituteID", boardID);
        params.put("ClassID", classId);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get("https://m.pastpapers.example/API/PastPaper/PastPaperFunction.asmx/GetAllSubjectsByInstituteIDClassIDAndTheirIcons", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                subjects.clear();
                Gson gson = new Gson();
                StaticData.serviceCall = gson.fromJson(s, WebData.class);
                subjects.addAll(StaticData.serviceCall.Subjects);

                if (!subjects.isEmpty()) {
                    subjectLview.setVisibility(View.VISIBLE);
                    SubjectsAdapter subjectsAdapter = new SubjectsAdapter(getActivity(), subjects);
                    subjectLview.setAdapter(subjectsAdapter);
                }
            }
        });
    }

    /**
     * Loads the boards for classId and appends their names to boardsStrings, which the class
     * listener emptied just before the call. With more than one board a "Select Board" prompt
     * comes first; with exactly one, no prompt is added, so that board is the only entry, at
     * position 0. For example, boards A, B, C give ["Select Board", "A", "B", "C"], and a lone
     * board A gives ["A"].
     */
    private void boardsService() {

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting Boards/Institutes...");
        progressDialog.show();

        RequestParams params = new RequestParams();
        params.put("ClassID", classId + "");

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get("https://m.pastpapers.example/API/PastPaper/PastPaperFunction.asmx/GetAllInstituteByClassID", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                Gson gson = new Gson();
                StaticData.serviceCall = gson.fromJson(s, WebData.class);
                // boards is replaced, not merged, so the board listener matches only names from
                // the latest class.
                boards.clear();
                boards.addAll(StaticData.serviceCall.Institute);

                if (!boards.isEmpty()) {

                    if (boards.size() != 1) {
                        boardsStrings.add("Select Board");
                    }
                    for (SubjectsDS subjectsDS : boards) {
                        boardsStrings.add(subjectsDS.getName());
                    }
                    ArrayAdapter<String> boardsArrAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, boardsStrings);
                    boardsArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A new adapter is set on each success instead of notifying the previous one.
                    boardsSp.setAdapter(boardsArrAdapter);

                }
            }
        });
    }

    /**
     * Drops the window title; requestFeature has to be called before the window gets its content,
     * which the DialogFragment adds after this method returns.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Stretches the dialog window to the full screen and makes its background transparent, so only
     * the inflated layout is drawn. getDialog is null when the fragment is not shown as a dialog,
     * hence the check.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
