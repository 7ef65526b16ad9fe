/*
 * Shows the start screen of a past-paper browser. Online, it shows a two-column grid of classes
 * fetched from a web service; in offline mode, it shows the subjects of papers stored in the local
 * database. Results go into shared static lists on StaticData, so later screens read what these
 * handlers wrote, and the class list outlives a recreation of this activity. Tapping a class
 * either opens a sub-list dialog or asks the service for that class's boards. One board leads
 * straight to the subject request, and several open BoardsActivity. Each network step shows a
 * blocking progress dialog, and a failure or empty answer shows an indefinite snackbar whose Retry
 * repeats that request.
 */
package com.renvanor.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.materialdrawer.Drawer;
import com.renvanor.Adapters.ClassesRecycler;
import com.renvanor.DataStructures.CustomClassDS;
import com.renvanor.DataStructures.GeneralDS;
import com.renvanor.DataStructures.StaticData;
import com.renvanor.DataStructures.SubjectsDS;
import com.renvanor.DataStructures.WebData;
import com.renvanor.Fragments.SettingsDialog;
import com.renvanor.Fragments.SubListDialog;
import com.renvanor.JavaClasses.DatabaseHandler;
import com.renvanor.R;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

public class MainActivity extends AppCompatActivity {
    ClassesRecycler classesRecycler;
    RecyclerView classesRV;
    SharedPreferences sharedPref;
    private AdView mAdView;
    /**
     * Counts back presses inside the exit window: 0 means the next press only warns. A timer
     * thread in onBackPressed sets it back to 0.
     */
    int back = 0;
    CoordinatorLayout coordinatorLayout;
    /**
     * Sent as the ClassID parameter by boardsService; nothing in this class assigns it after this
     * initial value.
     */
    int ClassID = 1;
    Snackbar snackbar;
    /**
     * Holds the dialog of the most recent request, since each service method replaces it; handlers
     * dismiss whichever dialog is current when they run.
     */
    ProgressDialog progressDialog;
    Toolbar toolbar;
    ActionBar actionBar;
    Drawer navDrawer;
    Menu menu;
    EditText email2,pass2;
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent appLinkIntent = getIntent();
        appLinkIntent.getAction();
        appLinkIntent.getData();
        coordinatorLayout=findViewById(R.id.coordinatorlayout);

        mAdView = findViewById(R.id.ad_view);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The offline flag is stored as a string under isChecked. Only the exact text "true" turns
        // offline mode on, and a missing key falls back to "false".
        StaticData.chechkOffline = sharedPref.getString("isChecked", "false");
        StaticData.offlinemode = StaticData.chechkOffline.equals("true");
        // Cleared on every create because offlineSubjects appends to it; without this, papers
        // loaded earlier in the process would be listed twice.
        StaticData.AllPapers.clear();
      // The ad is requested in both modes, before the branch below picks what to show.
      initializeAd();
        classesRV = findViewById(R.id.classes_Rv);
        // In offline mode the downloaded papers' subjects are shown instead of the classes.
        // The class list is fetched only once per process. When it is already filled, the grid is
        // rebuilt straight from StaticData.RenderedList without a network call.
        if (StaticData.offlinemode) {
            offlineSubjects();
        } else if (StaticData.AllClasses.isEmpty()) {
            classesService();
        } else {
            setView();
        }
    }
    /**
     * Loads the downloaded papers into StaticData.AllPapers, lists their distinct subjects and
     * opens them in SubjectsActivity.
     */
    private void offlineSubjects() {
        StaticData.AllPapers.addAll(DatabaseHandler.getInstance(this, null).getPaperInfo());
        StaticData.SubjectsList.clear();
        // Remembers subject IDs already added, so each subject is listed once, in the order of its
        // first paper. For example, papers with subjects 4, 7, 4 yield two entries, 4 then 7.
        ArrayList<Integer> subjectIds = new ArrayList<>();
        for (GeneralDS paper : StaticData.AllPapers) {
            if (!subjectIds.contains(paper.getSubjectID())) {
                subjectIds.add(paper.getSubjectID());
                StaticData.SubjectsList.add(new SubjectsDS(paper.getSubjectID(), paper.getSubjectName(), paper.getSubjectLogo()));
            }
        }
        // Started even when the database holds no papers, in which case SubjectsList is empty.
        startActivity(new Intent(this, SubjectsActivity.class));
    }

    private void setView() {
        // Closes the dialog that classesService's onSuccess leaves open. It is null when the grid
        // is rebuilt from cached lists on a later create.
        if (progressDialog != null)
            progressDialog.dismiss();
        classesRecycler = new ClassesRecycler(StaticData.RenderedList, getApplicationContext());
        classesRV.setAdapter(classesRecycler);
        classesRV.setLayoutManager(new GridLayoutManager(this, 2));
        // The listener's first argument is the clicked position, used as an index into
        // RenderedList.
        classesRecycler.setOnListItemClickedListener((v, data) -> {


            // Entries without nested classes go straight to the boards request, using their own ID
            // and name as the chosen class.
            if (StaticData.RenderedList.get(v).getClassesList().isEmpty()) {
                StaticData.classId = StaticData.RenderedList.get(v).getClassID() + "";
                StaticData.className = StaticData.RenderedList.get(v).getClassName();
                MainActivity.this.boardsService();
            } else if (StaticData.RenderedList.get(v).getClassName().equals("11th") || StaticData.RenderedList.get(v).getClassName().equals("12th")) {
                StaticData.classId = StaticData.RenderedList.get(v).getClassID() + "";
                StaticData.className = StaticData.RenderedList.get(v).getClassName();
                MainActivity.this.boardsService();
            } else {

                // Other groups pass their nested classes to SubListDialog through
                // StaticData.SubList, which is replaced rather than appended to.
                StaticData.SubList.clear();
                StaticData.SubList.addAll(StaticData.RenderedList.get(v).getClassesList());
                FragmentManager fm = getSupportFragmentManager();


                SubListDialog subListDialog = new SubListDialog();
                subListDialog.show(fm, "");
            }
        });
    }

    /**
     * Asks for the boards or institutes of a class and routes by how many come back; a failure or
     * an empty list offers Retry.
     */
    private void boardsService() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting Boards/Institutes...");
        progressDialog.show();
        // Cleared before the request so that a retry does not stack a second copy of the boards.
        StaticData.AllBoards.clear();
        RequestParams params = new RequestParams();
        params.put("ClassID", ClassID + "");
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://m.ilmkidunya.com/API/PastPaper/PastPaperFunction.asmx/GetAllInstituteByClassID", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                snackbar = Snackbar.make(coordinatorLayout, "Error Retrieving Data", Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.md_white_1000)).setAction("Retry", view -> {
                    boardsService();
                });
                snackbar.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                Gson gson = new Gson();
                // Parses the whole reply as WebData and keeps it in StaticData.serviceCall; only
                // its Institute list is used here.
                StaticData.serviceCall = gson.fromJson(responseString, WebData.class);
                StaticData.AllBoards.addAll(StaticData.serviceCall.Institute);

                if (!StaticData.AllBoards.isEmpty()) {
                    // With several boards, the user picks one in BoardsActivity and this screen is
                    // finished. With exactly one, its ID becomes StaticData.boardId and subjects
                    // are fetched at once, skipping a one-item choice.
                    if (StaticData.AllBoards.size() != 1) {
                        Intent intent = new Intent(MainActivity.this, BoardsActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        StaticData.boardId = StaticData.AllBoards.get(0).getId() + "";
                        subjectsService();
                    }
                } else {
                    // An empty board list is handled the same way as a failed request.
                    snackbar = Snackbar.make(coordinatorLayout, "Error Retrieving Data", Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.md_white_1000)).setAction("Retry", view -> {
                        boardsService();
                    });
                    snackbar.show();
                }
            }
        });
    }

    /**
     * Asks for the subjects of the chosen board and class, both sent as the strings held in
     * StaticData, and opens SubjectsActivity when any arrive.
     */
    private void subjectsService() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting Subjects...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StaticData.SubjectsList.clear();
        RequestParams params = new RequestParams();
        params.put("InstituteID", StaticData.boardId);
        params.put("ClassID", StaticData.classId);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://m.ilmkidunya.com/API/PastPaper/PastPaperFunction.asmx/GetAllSubjectsByInstituteIDClassIDAndTheirIcons", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                snackbar = Snackbar.make(coordinatorLayout, "Error Retrieving Data", Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.md_white_1000)).setAction("Retry", view -> {
                    subjectsService();
                });
                snackbar.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                StaticData.SubjectsList.clear();
                Gson gson = new Gson();
                StaticData.serviceCall = gson.fromJson(responseString, WebData.class);
                StaticData.SubjectsList.addAll(StaticData.serviceCall.Subjects);
                if (!StaticData.SubjectsList.isEmpty()) {
                    Intent intent = new Intent(MainActivity.this, SubjectsActivity.class);
                    // This screen is not finished here, unlike the several-boards branch, so back
                    // returns to the class grid.
                    startActivity(intent);
                } else {
                    snackbar = Snackbar.make(coordinatorLayout, "Error Retrieving Data", Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.md_white_1000)).setAction("Retry", view -> {
                        subjectsService();
                    });
                    snackbar.show();
                }
            }
        });
    }
    /**
     * Builds RenderedList from the qualification groups. Unlike the other handlers, onSuccess
     * dismisses the dialog itself only when no classes came; setView does that once the grid is
     * ready.
     */
    private void classesService() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting Classes...");
        progressDialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://m.ilmkidunya.com/API/PastPaper/PastPaperFunction.asmx/GetAllQualificationAndTheirClasses", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                snackbar = Snackbar.make(coordinatorLayout, "Error Retrieving Data", Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.md_white_1000)).setAction("Retry", view -> {
                    classesService();
                });
                snackbar.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                StaticData.serviceCall = gson.fromJson(responseString, WebData.class);
                // Appends to AllClasses. onCreate calls this only while that list is empty, and an
                // empty answer adds nothing, so a retry also starts from an empty list.
                StaticData.AllClasses.addAll(StaticData.serviceCall.Classes);
                if (!StaticData.AllClasses.isEmpty()) {

                    // Flattens each qualification group into grid entries by the size of its class
                    // list. One class gives one tile for that class. Two classes give one grouped
                    // tile for the listed groups, or two separate tiles otherwise. More than two
                    // give one grouped tile, and a group with no classes adds nothing.
                    for (int i = 0; StaticData.AllClasses.size() - 1 >= i; i++) {
                        if (StaticData.AllClasses.get(i).getClassesList().size() == 1) {
                            StaticData.RenderedList.add(new CustomClassDS(StaticData.AllClasses.get(i).getClassesList().get(0).getClassID(), StaticData.AllClasses.get(i).getClassesList().get(0).getClassName()));
                        } else if (StaticData.AllClasses.get(i).getClassesList().size() == 2) {
                            // Groups with one of these IDs, or named 11th or 12th, stay as one
                            // grouped tile; for example, a two-class group with any other ID
                            // becomes two tiles.
                            if (StaticData.AllClasses.get(i).getID() == 36 || StaticData.AllClasses.get(i).getID() == 37 || StaticData.AllClasses.get(i).getID() == 103 || StaticData.AllClasses.get(i).getID() == 38 || StaticData.AllClasses.get(i).getID() == 135 || StaticData.AllClasses.get(i).getName().equals("11th") || StaticData.AllClasses.get(i).getName().equals("12th")) {
                                StaticData.RenderedList.add(new CustomClassDS(StaticData.AllClasses.get(i).getID(), StaticData.AllClasses.get(i).getName(), StaticData.AllClasses.get(i).getClassesList()));

                            } else {
                                StaticData.RenderedList.add(new CustomClassDS(StaticData.AllClasses.get(i).getClassesList().get(0).getClassID(), StaticData.AllClasses.get(i).getClassesList().get(0).getClassName()));
                                StaticData.RenderedList.add(new CustomClassDS(StaticData.AllClasses.get(i).getClassesList().get(1).getClassID(), StaticData.AllClasses.get(i).getClassesList().get(1).getClassName()));

                            }
                        } else if (StaticData.AllClasses.get(i).getClassesList().size() > 2) {

                            StaticData.RenderedList.add(new CustomClassDS(StaticData.AllClasses.get(i).getID(), StaticData.AllClasses.get(i).getName(), StaticData.AllClasses.get(i).getClassesList()));


                        }
                    }
                    // Called only when classes arrived; the empty case dismisses the dialog and
                    // offers a retry.
                    MainActivity.this.setView();
                } else {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    snackbar = Snackbar.make(coordinatorLayout, "Error Retrieving Data", Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.md_white_1000)).setAction("Retry", view -> {
                        classesService();
                    });
                    snackbar.show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu so it can be reached outside this callback.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // showFromMenu reports whether it handled the item; if it did not, the default handling
        // runs.
        return SettingsDialog.showFromMenu(this, item) || super.onOptionsItemSelected(item);
    }

    private void initializeAd() {
        // One device is registered as a test device by its ID; the request is otherwise plain.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mAdView.loadAd(adRequest);

    }

    @Override
    public void onBackPressed() {
        // The first press warns and opens a four-second window. A second press inside that window
        // finishes the activity and then ends the whole process with System.exit.
        if (back == 0) {
            Toast.makeText(MainActivity.this, "Press Back Again to Exit.", Toast.LENGTH_LONG).show();
            back++;
            // A background thread waits 4000 ms and then resets the counter; an interrupt only
            // prints the trace and resets early.
            new Thread() {
                @Override
                public void run() {
                    {
                        try {

                            // wait must be called while holding the monitor of the object it is
                            // called on (here the thread itself), or it throws
                            // IllegalMonitorStateException.
                            synchronized (this) {
                                wait(4000);
                            }
                        } catch (InterruptedException iex) {
                            iex.printStackTrace();
                        }
                        back = 0;
                    }
                }
            }.start();
        } else {
            finish();
            System.exit(0);
        }
    }
}
