/*
 * Shows the subject list for the chosen board. When a subject is tapped, it fills the shared
 * StaticData.PapersList with that subject's papers grouped by year, then opens PapersActivity. In
 * offline mode the grouping is built locally from StaticData.AllPapers and a navigation drawer is
 * added; otherwise papersService fetches the year groups from a web service and parses them with
 * Gson. StaticData is state shared across activities, so SubjectName, subjectID and first are
 * written before the next screen or request reads them. Pressing back twice within about four
 * seconds ends the process.
 */
package com.renvanor.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.renvanor.Adapters.BoardsRecycler;
import com.renvanor.DataStructures.PapersDS;
import com.renvanor.DataStructures.PastPapersListDS;
import com.renvanor.DataStructures.StaticData;
import com.renvanor.DataStructures.WebData;
import com.renvanor.Fragments.SettingsDialog;
import com.renvanor.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class SubjectsActivity extends AppCompatActivity {
    ActionBar actionBar;
    Toolbar toolbar;
    RecyclerView subjectsRV;
    CoordinatorLayout coordinatorLayout;
    Snackbar snackbar;
    BoardsRecycler subjectsRecycler;
    Menu menu;
    TextView textView;
    Drawer navDrawer;
    ProgressDialog progressDialog;
    String name;
    /**
     * Counter for the exit gesture: 0 means the next back press only warns, 1 means it exits.
     */
    int back = 0;
    /**
     * Picks the board id source: BoardsActivity.boardID while SplashActivity.check is true,
     * otherwise StaticData.boardId; papersService sends the result as the BoardId parameter.
     */
    public String BOARDID() {
        if (SplashActivity.check) {
            return BoardsActivity.boardID;
        } else {
            return StaticData.boardId;
        }
    }
    /**
     * Fixed class id, sent unchanged as the ClassId parameter of every papers request.
     */
    int ClassId = 1;
    ImageView imageView;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_papers);

        // The header first shows the subject name, but it is set to "Select Your Subject" below,
        // which is what stays visible.
        textView = findViewById(R.id.txt1);
        textView.setText(StaticData.SubjectName);
        imageView = findViewById(R.id.homebtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears SplashActivity.check before going home, so BOARDID reads
                // StaticData.boardId from then on.
                SplashActivity.check = false;
                Intent i = new Intent(SubjectsActivity.this, MainActivity.class);
                startActivity(i);
            }
        });
        textView.setText("Select Your Subject");
        coordinatorLayout = findViewById(R.id.coordinatorlayout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (null != actionBar) {
            // Both modes use the same title; offline mode adds the navigation drawer to the
            // toolbar, while online mode shows an up arrow instead.
            if (StaticData.offlinemode) {
                actionBar.setTitle("Select Subject");
                setNavigationDrawer();
            } else {
                actionBar.setTitle("Select Subject");

                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            }
        }
        subjectsRV = findViewById(R.id.classes_Rv);
        // With an empty subject list no adapter is attached, so the list stays blank and nothing
        // can be tapped.
        if (!StaticData.SubjectsList.isEmpty()) {
            setView();
        }
    }

    /**
     * Binds StaticData.SubjectsList to a vertical list and, for each tap, decides whether papers
     * are grouped locally or requested from the server.
     */
    private void setView() {
        subjectsRecycler = new BoardsRecycler(StaticData.SubjectsList, getApplicationContext());
        subjectsRV.setAdapter(subjectsRecycler);
        subjectsRV.setLayoutManager(new LinearLayoutManager(SubjectsActivity.this, LinearLayoutManager.VERTICAL, false));
        subjectsRecycler.setOnListItemClickedListener((position, myData) -> {
            if (StaticData.offlinemode) {
                // Cleared first so year groups from an earlier subject do not mix with the new
                // one.
                StaticData.PapersList.clear();
                int SubjectID = StaticData.SubjectsList.get(position).getId();
                // collect the distinct years of the chosen subject's papers
                ArrayList<String> years = new ArrayList<>();
                for (int i = 0; StaticData.AllPapers.size() > i; i++) {
                    if (StaticData.AllPapers.get(i).getSubjectID() == SubjectID) {
                        // A year counts as already seen only when it equals an earlier entry.
                        if (!years.isEmpty()) {
                            boolean check = false;
                            for (int j = 0; years.size() > j; j++) {
                                if (StaticData.AllPapers.get(i).getYear().equals(years.get(j))) {
                                    check = true;
                                }
                            }
                            if (!check) {
                                years.add(StaticData.AllPapers.get(i).getYear());
                            }
                        } else {
                            years.add(StaticData.AllPapers.get(i).getYear());
                        }
                    }
                }
                // One PapersDS per distinct year, each holding that subject's papers of that year,
                // kept in AllPapers order.
                for (int i = 0; years.size() > i; i++) {
                    ArrayList<PastPapersListDS> yearPapers = new ArrayList<>();
                    for (int j = 0; StaticData.AllPapers.size() > j; j++) {
                        if (StaticData.AllPapers.get(j).getSubjectID() == SubjectID) {
                            if (years.get(i).equals(StaticData.AllPapers.get(j).getYear()))
                                yearPapers.add(new PastPapersListDS(StaticData.AllPapers.get(j).getPastPaperID(), StaticData.AllPapers.get(j).getPastPaperName(), StaticData.AllPapers.get(j).getPastPaperPath()));
                        }
                    }
                    // Example: papers of the subject with years "2019", "2018", "2019" give years
                    // ["2019", "2018"] and two PapersDS entries, the "2019" one holding both of
                    // its papers.
                    StaticData.PapersList.add(new PapersDS(years.get(i), yearPapers));
                }
                StaticData.SubjectName = StaticData.SubjectsList.get(position).getName();
                // An empty list means no stored papers match the subject; the snackbar's Retry
                // then falls back to the network request in papersService.
                if (!StaticData.PapersList.isEmpty()) {
                    StaticData.first = true;

                    Intent i = new Intent(this, PapersActivity.class);
                    i.putExtra("Class", name);
                    startActivity(i);
                } else {
                    snackbar = Snackbar.make(coordinatorLayout, "Error Retrieving Data", Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.md_white_1000)).setAction("Retry", v -> papersService());
                    snackbar.show();
                }
            } else {

                // subjectID and SubjectName are stored before papersService runs because the
                // request reads StaticData.subjectID as its SubjectId parameter.
                StaticData.first = true;
                StaticData.subjectID = String.valueOf(StaticData.SubjectsList.get(position).getId());
                StaticData.SubjectName = StaticData.SubjectsList.get(position).getName();
                papersService();
            }
        });
    }

    /**
     * Shows a non-cancellable progress dialog and issues an asynchronous GET with ClassId, BoardId
     * and SubjectId. Both callbacks dismiss the dialog, then either open PapersActivity or show a
     * snackbar whose Retry reruns this whole method with a new dialog and client.
     */
    private void papersService() {
        progressDialog = new ProgressDialog(SubjectsActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting Past Papers...");
        progressDialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("ClassId", ClassId);
        params.put("BoardId", BOARDID());
        params.put("SubjectId", StaticData.subjectID);
        client.get("http://m.papers-api.example/API/PastPaper/PastPaperFunction.asmx/GetGetYearWithPastPaperByClassIdBoardIdSubjectId", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The indefinite snackbar stays on screen until Retry is tapped or it is replaced.
                snackbar = Snackbar.make(coordinatorLayout, "Error Retrieving Data", Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.md_white_1000)).setAction("Retry", view -> papersService());
                snackbar.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = new Gson();
                // Cleared before parsing, so a reply that is empty, fails to parse or has no papers
                // leaves the list empty and leads to the error snackbar.
                StaticData.PapersList.clear();
                try {
                    // A malformed reply throws JsonSyntaxException, which becomes a null
                    // serviceCall and so takes the same error path as a reply without papers.
                    StaticData.serviceCall = gson.fromJson(res, WebData.class);
                } catch (JsonSyntaxException e) {
                    StaticData.serviceCall = null;
                }
                if (StaticData.serviceCall != null && StaticData.serviceCall.Papers != null)
                    StaticData.PapersList.addAll(StaticData.serviceCall.Papers);
                if (!StaticData.PapersList.isEmpty()) {
                    Intent i = new Intent(SubjectsActivity.this, PapersActivity.class);
                    startActivity(i);
                } else {
                    snackbar = Snackbar.make(coordinatorLayout, "Error Retrieving Data", Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.md_white_1000)).setAction("Retry", view -> papersService());
                    snackbar.show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items that SettingsDialog.showFromMenu does not handle (it returns false) fall through
        // to the default AppCompatActivity handling.
        return SettingsDialog.showFromMenu(this, item) || super.onOptionsItemSelected(item);
    }

    private void initializeAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

    }

    private void setNavigationDrawer() {

        // Builds the offline drawer with a header, a back-to-app item, a divider and five
        // secondary items.
        navDrawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withHeader(R.layout.navheader)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(R.string.BackToApp).withIcon(R.drawable.app_logo_small),
                        new DividerDrawerItem(),
                        new SecondaryDrawerItem().withName("Favourites").withIcon(GoogleMaterial.Icon.gmd_album),
                        new SecondaryDrawerItem().withName(R.string.ShareThisApp).withIcon(GoogleMaterial.Icon.gmd_local_laundry_service),
                        new SecondaryDrawerItem().withName(R.string.RateThisApp).withIcon(GoogleMaterial.Icon.gmd_flare),
                        new SecondaryDrawerItem().withName(R.string.VisitWebsite).withIcon(GoogleMaterial.Icon.gmd_subtitles),
                        new SecondaryDrawerItem().withName(R.string.Exit).withIcon(GoogleMaterial.Icon.gmd_close))
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
                    // Cases 3 to 7 map to the five secondary items in the order they were added;
                    // any other position does nothing here.
                    switch (position) {
                        case 3:
                            Intent i = new Intent(this, FavouriteActivity.class);
                            startActivity(i);
                            break;
                        case 4:
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                            share.putExtra(Intent.EXTRA_TEXT, "Visit this app on play store  https://play.google.com/store/apps/details?id=com.example.papersapp");

                            // The chooser asks for the sharing app each time instead of using a
                            // saved default.
                            startActivity(Intent.createChooser(share, "Share using"));
                            break;
                        case 5:
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.papersapp"));
                            startActivity(intent);
                            break;
                        case 6:
                            Intent website = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.papers-site.example/"));
                            startActivity(website);
                            break;
                        case 7:
                            finish();
                            break;
                    }
                    // Returning false leaves the drawer's own click handling, such as closing, to
                    // run.
                    return false;
                }).build();
        // A selection of -1 leaves no item highlighted when the drawer opens.
        navDrawer.setSelection(-1);
    }

    /**
     * Restarts the flow at SplashActivity and finishes this screen, so back does not return here.
     */
    public void resume() {
        Intent i = new Intent(this, SplashActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        // First press: warn, set back to 1 and start a thread that resets it after 4000 ms, which
        // gives a four-second window for the second press.
        if (back == 0) {
            Toast.makeText(this, "Press Back Again to Exit.", Toast.LENGTH_LONG).show();
            back++;
            new Thread() {
                @Override
                public void run() {
                    try {
                        synchronized (this) {
                            // Waiting on the thread's own monitor acts as a timed sleep, since no
                            // code notifies it; an interrupt ends the wait early and the flag is
                            // still reset.
                            wait(4000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    back = 0;
                }
            }.start();
        } else {
            // A second press inside the window moves the task to the background and then kills the
            // process; System.exit runs only if killProcess has not already ended it.
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
