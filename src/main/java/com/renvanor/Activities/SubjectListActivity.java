/*
 * Lists the subjects for the saved board and medium and lets the user open a past-paper list or
 * download a subject. onCreate reads the board and medium ids in initViews and asks
 * DatabaseHandler for cached subjects under Constants.CLASS_ID. When none are cached, a Retrofit
 * request fetches them, stores them in the database and shows them in SubjectListAdapter. The
 * adapter calls back into readyToDownload and onItemClick, and CustomDialogClass reports through
 * dataIsDownloaded, which uses the position and item remembered by readyToDownload. Storage
 * permissions are requested on each creation, with a Snackbar to retry when any is refused.
 */
package com.renvanor.Activities;

import android.Manifest;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.renvanor.Adapters.SubjectListAdapter;
import com.renvanor.Fragments.PastPaperListFragment;
import com.renvanor.JavaClasses.DatabaseHandler;
import com.renvanor.R;
import com.renvanor.dataModels.SubjectListDM;
import com.renvanor.dataModels.SubjectsDM;
import com.renvanor.retrofit.ApiClient;
import com.renvanor.retrofit.ApiInterface;
import com.renvanor.utils.Constants;
import com.renvanor.utils.CustomDialogClass;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectListActivity extends AppCompatActivity implements
        SubjectListAdapter.DownloadSubjectData,
        DatabaseHandler.DownloadPastPaperStatus, CustomDialogClass.OnDownloadComplete {

    private static final String TAG = "SubjectListActivity";
    private List<SubjectListDM> subjectsDMList = new ArrayList<>();
    private ProgressDialog progressDialog;

    private ApiInterface apiInterface;
    /**
     * Kept in a field so onDestroy can cancel a request still in flight; stays null when cached
     * subjects were found and no request was made.
     */
    private Call<SubjectsDM> subjectsDMCall;

    private RecyclerView.LayoutManager layoutManager;

    private SubjectListAdapter subjectListAdapter;

    private RecyclerView recyView_subjects;

    private ImageView img_setting;

    public static final int PERMISSIONS_REQUEST_CODE = 1;
    private boolean permissionGranted;

    DatabaseHandler databaseHandler;
    RelativeLayout relative;
    SharedPreferences.Editor editor;


    private LinearLayout linearLay_container;

    private String medium_id;
    private int boardId;
    /**
     * Position and item of the subject whose download dialog was opened last; each new dialog
     * overwrites them, so only one pending download is tracked.
     */
    private int globalPosition;
    private SharedPreferences sharedPreferences;

    private String prefBoardID;
    private String prefMediumId;

    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Must run before the database query below, because it fills prefBoardID and prefMediumId,
        // which key both the cache lookup and the network request.
        initViews();
        // This activity is passed as the DownloadPastPaperStatus listener as well as the context.
        databaseHandler = DatabaseHandler.getInstance(this, this);
        intentgetBoardId = getIntent();
        if (intentgetBoardId != null) {
            // The board id travels under the extra key "1"; an intent without it gives 0.
            boardId = intentgetBoardId.getIntExtra("1", 0);
            Log.d(TAG, "new boardID: " + boardId + "");
        }

        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        subjectListAdapter = new SubjectListAdapter(this, this);
        layoutManager = new LinearLayoutManager(SubjectListActivity.this, LinearLayoutManager.VERTICAL, false);

        recyView_subjects.setAdapter(subjectListAdapter);
        recyView_subjects.setLayoutManager(layoutManager);
        subjectListAdapter.notifyDataSetChanged();
        List<SubjectListDM> rowDataSubjects = databaseHandler.readDataFromSubjectTableOnBoardIdClassId(Constants.CLASS_ID, prefBoardID, prefMediumId);

        Log.d(TAG, "onCreate: "+rowDataSubjects);

        // An empty cache triggers a network fetch; otherwise the cached rows are shown directly
        // and no request is made.
        if (rowDataSubjects.size() == 0) {
            getSubjectList(Constants.CLASS_ID, prefBoardID, prefMediumId);
        } else {
            subjectListAdapter.LoadNewData(rowDataSubjects);
            subjectListAdapter.notifyDataSetChanged();

        }

        img_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubjectListActivity.this, PrefSettingAcitivity.class);
                startActivity(intent);
            }
        });

    }


    private void getSubjectList(String class_id, String boardId, String mediumId) {

        // The dialog cannot be dismissed by the user, so it blocks the screen until one of the
        // callbacks below dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Fetching Subjects");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        subjectsDMCall = apiInterface.getSubjectByClassIdBoardId(class_id, boardId, mediumId);

        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch views and show Toasts directly.
        subjectsDMCall.enqueue(new Callback<SubjectsDM>() {
            @Override
            public void onResponse(Call<SubjectsDM> call, Response<SubjectsDM> response) {
                // A successful response with a missing body or list goes to the error branch.
                if (response.isSuccessful() && response.body() != null && response.body().getSubjects() != null) {
                    Log.d(TAG, "onResponse: " + response.message());
                    SubjectsDM dataList = response.body();
                    Log.d(TAG, "onResponse: " + dataList.getSubjects().size());
                    // Replaces the field's list with the server list, which is then written to the
                    // database and shown in the adapter.
                    subjectsDMList = dataList.getSubjects();

                    addDataSubjectsToDb(subjectsDMList);
                    progressDialog.dismiss();
                } else {
                    Toast.makeText(SubjectListActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<SubjectsDM> call, Throwable t) {
                // Also reached when onDestroy cancels the call, since Retrofit reports a cancelled
                // call through onFailure.
                Toast.makeText(SubjectListActivity.this, "Network Problem", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Stores each subject under class Constants.CLASS_ID and the current board and medium, then
     * shows the same list in the adapter.
     */
    private void addDataSubjectsToDb(List<SubjectListDM> list) {

        // One insert per subject, each tagged with the same class, board and medium as the lookup
        // in onCreate, so a later launch finds these rows.
        for (int i = 0; i < list.size(); i++) {

            SubjectListDM subjectListDM = list.get(i);
            databaseHandler.addDataToSubjectTable(subjectListDM, Constants.CLASS_ID, prefBoardID, prefMediumId);
        }

        subjectListAdapter.LoadNewData(list);
        subjectListAdapter.notifyDataSetChanged();

    }

    private  void initViews(){

        recyView_subjects = findViewById(R.id.recyView_subjects);
        linearLay_container = findViewById(R.id.linearLay_container);
        sharedPreferences = getSharedPreferences(Constants.MY_PREF_BOARD, Context.MODE_PRIVATE);
        prefBoardID = sharedPreferences.getString(Constants.PREF_SELECTED_BOARD_ID,Constants.NULL);
        prefMediumId = sharedPreferences.getString(Constants.PREF_MEDIUM_ID, Constants.NULL);
        img_setting = findViewById(R.id.img_setting);
        relative = findViewById(R.id.relative);


        // Runs on every creation, so the system permission prompt reappears until both storage
        // permissions are granted.
        requestPermissions();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Slides a view left by its own full width (x from 0 to -1 times its width, y unchanged) over
     * 500 ms, slowing down at the end.
     */
    private Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new DecelerateInterpolator());
        return outtoLeft;
    }


    private Boolean exit = false;

    @Override
    public void onBackPressed() {
        // Two presses within three seconds exit: a press at 0 s shows the Toast and arms exit, a
        // press at 2 s finishes, but one at 4 s finds exit reset and only shows the Toast again.
        if (exit) {
            finish();
        } else {
            Toast.makeText(this, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            exit = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);

        }

    }

    Intent intentgetBoardId=null;


    @Override
    public void readyToDownload(int position, SubjectListDM dataItem) {

        // Remembered so dataIsDownloaded, called later by the dialog, can mark the same adapter
        // row and database row as downloaded.
        globalPosition = position;
        globalSubjectItem = dataItem;
        CustomDialogClass cd = new CustomDialogClass(this, dataItem, this);
        cd.show();
        // The background is set after show(), once the dialog's window exists, so the dialog's own
        // layout supplies the visible shape.
        cd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cd.setCancelable(false);

    }


    @Override
    public void onItemClick(View v, SubjectListDM subData, int position) {

        PastPaperListFragment pastPaperListFragment = new PastPaperListFragment();
        FragmentManager fragmentManager = getFragmentManager();
        Bundle bundle = new Bundle();
        // The fragment receives the adapter's object at the clicked position as a Serializable
        // argument under Constants.SUBJECT_DATA_OBJECT.
        bundle.putSerializable(Constants.SUBJECT_DATA_OBJECT, subjectListAdapter.getDataObject(position));
        pastPaperListFragment.setArguments(bundle);
        // The fragment replaces the one that the container holds; the container is hidden again in
        // dataIsDownloaded() after a successful download.
        fragmentManager.beginTransaction().replace(R.id.linearLay_container, pastPaperListFragment, "PaperList").commit();
        linearLay_container.setVisibility(View.VISIBLE);
    }


    private SubjectListDM globalSubjectItem;

    @Override
    public void paperStatus(int size, String year, int idx) {
    }

    /*request all requestPermissions*/

    public void requestPermissions() {

        // Both storage permissions go in one request; the answer arrives in
        // onRequestPermissionsResult under PERMISSIONS_REQUEST_CODE.
        String[] permission = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",};
        Log.d(TAG, "requestPermissions: is called");
        ActivityCompat.requestPermissions(SubjectListActivity.this, permission, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: " + grantResults.length);
        // Starts true, so an empty grantResults array (an interrupted request) counts as granted;
        // any single denied entry makes it false.
        boolean grantStatus = true;

        if (grantResults.length > 0) {
            for (int i : grantResults) {
                Log.d(TAG, "onRequestPermissionsResult: " + i + "\n");
                if (i != PackageManager.PERMISSION_GRANTED) {
                    grantStatus = false;
                    break;
                }
            }
        }

        if (grantStatus) {
            permissionGranted = true;

        } else {

            // The Snackbar stays until its Grant action is pressed, because it is shown with
            // LENGTH_INDEFINITE.
            Snackbar.make(relative, "Please Grant All Permission to Continue", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Grant", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(SubjectListActivity.this, Manifest.permission.READ_CONTACTS);
                            if (!showRationale && !ActivityCompat.shouldShowRequestPermissionRationale(SubjectListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    && !ActivityCompat.shouldShowRequestPermissionRationale(SubjectListActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                                // "never ask again" was checked: send the user to the app settings
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A "package" URI built from this app's package name makes the
                                // settings screen open this app's detail page.
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);

                            } else {
                                // Re-requests exactly the permissions from the refused request,
                                // with the same request code, so the answer comes back to this
                                // method.
                                ActivityCompat.requestPermissions(SubjectListActivity.this, permissions, PERMISSIONS_REQUEST_CODE);
                            }
                        }
                    }).show();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The call is cancelled only if a network fetch was started in onCreate.
        if(subjectsDMCall!=null) {
            subjectsDMCall.cancel();
        }

    }

    @Override
    public void dataIsDownloaded(String status) {
        // Only a case-insensitive "OK" counts as success; any other status leaves the list, the
        // database and the container unchanged.
        if (status.equalsIgnoreCase("OK")) {
            // Depends on readyToDownload having run first: it supplies globalPosition here and
            // globalSubjectItem below.
            subjectListAdapter.getDataObject(globalPosition).setBoolDownloadImage(true);
            subjectListAdapter.notifyDataSetChanged();

            globalSubjectItem.setBoolDownloadImage(true);
            // Persists the downloaded flag under the same class, board and medium keys used when
            // the subject was stored, so the cached list keeps it on the next launch.
            databaseHandler.updateSubjectTable(globalSubjectItem, Constants.CLASS_ID, prefBoardID, prefMediumId);
            linearLay_container.setVisibility(View.GONE);
        }
    }

}
