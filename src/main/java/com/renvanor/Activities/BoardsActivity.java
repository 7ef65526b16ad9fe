/*
 * Shows the list of boards and, once a board is known, fetches that board's subjects from a web
 * service and opens SubjectsActivity. State is shared through statics: SplashActivity.check picks
 * whether the board comes from the launching intent or from the user tapping a row, and StaticData
 * holds the boards, the chosen board id and the fetched subjects. onCreate either calls
 * subjectsService straight away or builds the list with setView, whose row taps lead to
 * subjectsService too. The board id is also saved in private preferences, and a double back press
 * within four seconds ends the process.
 */
package com.renvanor.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renvanor.Adapters.BoardsRecycler;
import com.renvanor.DataStructures.StaticData;
import com.renvanor.DataStructures.WebData;
import com.renvanor.Fragments.SettingsDialog;
import com.renvanor.R;

import cz.msebera.android.httpclient.Header;

public class BoardsActivity extends AppCompatActivity {
    RecyclerView boardsRV;
    /**
     * Counts back presses inside the exit window; 0 means the next press only shows the warning.
     */
    int back = 0;
    Menu menu;
    CoordinatorLayout coordinatorLayout;
    Toolbar toolbar;
    ActionBar ab;
    Snackbar snackbar;
    BoardsRecycler boardsRecycler;
    ProgressDialog progressDialog;
    private AdView mAdView;
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    TextView txtselect;
    SharedPreferences sharedPref;
    /**
     * Static copy of the board id from the launching intent, written both in onCreate and in
     * BOARDID.
     */
    public static String boardID;
    /**
     * Chooses the board id for the subjects request: the intent's "ID" extra when
     * SplashActivity.check is set, otherwise the id stored in StaticData by a row tap.
     */
    public String BOARDID()
    {
        if(SplashActivity.check)
        {
            boardID = getIntent().getStringExtra("ID");
            return boardID;
        }
        else
            return StaticData.boardId;
    }


    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        txtselect = findViewById(R.id.txtselect);
        txtselect.setText("Select Your Board");
        coordinatorLayout = findViewById(R.id.coordinatorlayout);
        mAdView = findViewById(R.id.ad_view);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ab = getSupportActionBar();
        // Read before the branch below so the static field holds the intent's id even when the
        // board list is shown instead.
        boardID = getIntent().getStringExtra("ID");
        if (ab != null) {
            ab.setTitle("Select Your Board");


        }

        initializeAd();

        boardsRV = findViewById(R.id.classes_Rv);

        // With check set, the board is already known, so subjects are requested at once and the
        // list is never filled; otherwise an empty AllBoards leaves the list blank.
        if (SplashActivity.check) {
            subjectsService();
        } else {
            if (!StaticData.AllBoards.isEmpty())
                setView();
        }
    }

    private void setView() {
        boardsRecycler = new BoardsRecycler(StaticData.AllBoards, getApplicationContext());
        boardsRV.setAdapter(boardsRecycler);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        boardsRV.setLayoutManager(mLayoutManager);
        // pos indexes StaticData.AllBoards, the same list handed to the adapter, so the tapped row
        // maps to its board.
        boardsRecycler.setOnListItemClickedListener((pos, obj) -> {
            StaticData.boardId = String.valueOf(StaticData.AllBoards.get(pos).getId());
            SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
            // Saved under the key "InstituteID", which is also the query parameter name the
            // subjects request uses.
            editor.putString("InstituteID", StaticData.boardId);
            editor.apply();

            // This is reached only from setView, which runs when check is false, so BOARDID
            // returns the id just stored in StaticData.
            subjectsService();
        });


    }

    /**
     * Requests the subjects for the current board and class, and blocks the screen with a dialog
     * the user cannot dismiss until a response arrives.
     */
    private void subjectsService() {
        progressDialog = new ProgressDialog(BoardsActivity.this);
        progressDialog.setMessage("Getting Subjects...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Cleared before the request, so the list stays empty while it is in flight and after a
        // failure.
        StaticData.SubjectsList.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("InstituteID", BOARDID());
        // ClassID is the fixed field value 1, so every request asks for the same class.
        requestParams.put("ClassID", ClassID);
        AsyncHttpClient client = new AsyncHttpClient();
        // The value is in milliseconds, so 3000000 allows up to 3000 seconds, that is 50 minutes,
        // for a reply.
        client.setResponseTimeout(3000000);
        client.get("http://api.pastpapers.example/API/PastPaper/PastPaperFunction.asmx/GetAllSubjectsByInstituteIDClassIDAndTheirIcons", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // The Retry action calls subjectsService again, which shows a new dialog and sends
                // a fresh request.
                snackbar = Snackbar.make(coordinatorLayout, "Error Retrieving Data", Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.md_white_1000)).setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subjectsService();
                    }
                });
                snackbar.show();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (progressDialog != null)
                    progressDialog.dismiss();

                StaticData.SubjectsList.clear();
                // The parsed response is kept in StaticData.serviceCall, and only its Subjects
                // list is copied into SubjectsList.
                StaticData.serviceCall = new Gson().fromJson(responseString, WebData.class);
                StaticData.SubjectsList.addAll(StaticData.serviceCall.Subjects);
                // A reply that parses but holds no subjects is handled like a failure, with the
                // same Retry snackbar.
                if (!StaticData.SubjectsList.isEmpty()) {

                    Intent intent = new Intent(BoardsActivity.this, SubjectsActivity.class);
                    startActivity(intent);

                } else {
                    snackbar = Snackbar.make(coordinatorLayout, "Error Retrieving Data ok", Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.md_white_1000)).setAction("Retry", view -> subjectsService());
                    snackbar.show();

                }

            }
        });
    }

    /**
     * Restarts the app flow by opening SplashActivity and closing this screen.
     */
    public void resume() {

        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets SettingsDialog handle the item first and falls back to the default handling when it
        // returns false.
        return SettingsDialog.showFromMenu(this, item) || super.onOptionsItemSelected(item);
    }

    private void initializeAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Fixed class id sent with each subjects request.
     */
    int ClassID = 1;

    @Override
    public void onBackPressed() {
        if (back == 0) {
            Toast.makeText(BoardsActivity.this, "Press Back Again to Exit.", Toast.LENGTH_LONG).show();
            back++;
            // Reset the exit prompt after a short delay
            new Thread() {
                @Override
                public void run() {
                    try {
                        // wait needs the thread's own monitor, so it must run inside
                        // synchronized(this) or it throws IllegalMonitorStateException.
                        synchronized (this) {
                            wait(4000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    back = 0;
                }
            }.start();
        } else {
            // Reached on a second press within four seconds: the task goes to the background and
            // the process is then killed.
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
