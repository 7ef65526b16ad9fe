/*
 * Shows the past papers of one subject as an expandable list with one group per year and one child
 * per paper. If the subject is not downloaded and a network is active, the year groups come from a
 * remote call; otherwise they are rebuilt from local database rows, one query per year. Either
 * path ends by replacing pastPaper_expandableAdap with a new adapter, and the child-click listener
 * reads whichever adapter was set last. Tapping a paper shows an interstitial ad if one is ready
 * and opens PaperDetailsActivity with the paper's image URL and path.
 */
package com.renvanor.Fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renvanor.Activities.PaperDetailsActivity;
import com.renvanor.Adapters.PastPaper_expandableAdap;
import com.renvanor.JavaClasses.DatabaseHandler;
import com.renvanor.R;
import com.renvanor.dataModels.DBPastPaperDM;
import com.renvanor.dataModels.GroupsDM;
import com.renvanor.dataModels.PastPaperGroupsDM;
import com.renvanor.dataModels.SubjectListDM;
import com.renvanor.dataModels.YearsDM;
import com.renvanor.retrofit.ApiClient;
import com.renvanor.retrofit.ApiInterface;
import com.renvanor.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PastPaperListFragment extends Fragment implements  DatabaseHandler.DownloadPastPaperStatus{
    private static final String TAG = "PastPaperListFragment";
    public static final int PERMISSIONS_REQUEST_CODE=1;
    /**
     * Kept so that onDestroy can cancel a request that is still running.
     */
    Call<PastPaperGroupsDM> pastPaperGroupsDMCall;
    ApiInterface apiInterface;
    DatabaseHandler databaseHandler;
    String yearDB;

    /**
     * One list shared by every key of stringYearGroupsHashMap, so only that map's keys, the
     * distinct years, are read later.
     */
    List<GroupsDM> dbGroupListChild;

    List<DBPastPaperDM> listDbPastPaperDMS;
    private String intituteId;
    private String languageId;
    HashMap<String, List<GroupsDM>> stringYearGroupsHashMap = new HashMap<>();
    int count=0;

    /**
     * Maps each year to its groups, built from the per-year database query, including each paper's
     * local image path.
     */
    HashMap<String, List<GroupsDM>> yearBaseHashMap = new HashMap<>();
    private Intent intentSubject;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    /**
     * True when the passed subject reports its images as downloaded.
     */
    public boolean downloadedSubject = false;
    /**
     * Starts empty, so an unsuccessful response passes an empty list to prepareListData.
     */
    private List<YearsDM> yearsDMArrayList = new ArrayList<>();
    public PastPaper_expandableAdap pastPaper_expandableAdap;
    public ExpandableListView expandable_pastPaper;

    /**
     * Header and child data for the network path; the DB fields below serve the local path.
     */
    private List<YearsDM> listDataHeader;
    private HashMap<YearsDM,List<GroupsDM>> listDataChild;

    private List<YearsDM> listDataHeaderDB;
    private HashMap<YearsDM,List<GroupsDM>> listDataChildDB;

    private TextView tv_year;

    private SubjectListDM subjectsDM;
    private String subjectId;
    SQLiteDatabase sqLiteDatabase;


    private boolean permissionGranted;
    private InterstitialAd mInterstitialAd;

    public PastPaperListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_subject_list, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The ad starts loading here so it may be ready by the first tap; taps before then skip
        // it.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        // This fragment is registered as the handler's download-status listener.
        databaseHandler = DatabaseHandler.getInstance(getActivity(),this);
        sqLiteDatabase = databaseHandler.getReadableDatabase();

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as online; its connection state is not checked.
        boolean isOnline = connectivityManager.getActiveNetworkInfo() != null;

        // The fragment needs arguments holding a SubjectListDM under this key; without them this
        // line throws.
        subjectsDM = (SubjectListDM) getArguments().getSerializable(Constants.SUBJECT_DATA_OBJECT);
        subjectId = subjectsDM.getID();

        if (subjectsDM.isBoolDownloadImage()){
            downloadedSubject=true;
        }
        // Both views are looked up through the activity, so they must be reachable from its view
        // hierarchy by now.
        expandable_pastPaper = getActivity().findViewById(R.id.expandable_pastPaper);
        tv_year = getActivity().findViewById(R.id.tv_year);
        tv_year.setText(subjectsDM.getName()+" "+  "Past Paper");

        sharedPreferences = getActivity().getSharedPreferences(Constants.MY_PREF_BOARD, Context.MODE_PRIVATE);
        // Missing preferences fall back to Constants.NULL and are sent as they are.
        intituteId=sharedPreferences.getString(Constants.PREF_SELECTED_BOARD_ID, Constants.NULL);
        languageId = sharedPreferences.getString(Constants.PREF_MEDIUM_ID, Constants.NULL);

        // Only a subject that is not downloaded and has a network goes to the server; all other
        // cases use the database.
        if (!subjectsDM.isBoolDownloadImage() && isOnline) {
            callGetPastPaper(intituteId,Constants.CLASS_ID,subjectId,languageId);
        }


        else{
            // Downloaded subject or no connection: build the list from the local database
            listDbPastPaperDMS = databaseHandler.getDataListFromPastPaperOnSubjectId(subjectsDM, languageId,Constants.CLASS_ID, intituteId);
            dbGroupListChild = new ArrayList<>();
            // Rows for years 2018, 2019 and 2018 leave the keys 2018 and 2019, both mapped to the
            // same three-item list.
            for (int i = 0; i <listDbPastPaperDMS.size() ; i++) {
                yearDB = listDbPastPaperDMS.get(i).getYear();
                GroupsDM groupsDM = new GroupsDM();
                groupsDM.setImageName(listDbPastPaperDMS.get(i).getImage_url());
                groupsDM.setPastPaperId(listDbPastPaperDMS.get(i).getPaper_id());
                groupsDM.setPastPaperType(listDbPastPaperDMS.get(i).getPast_paper_type());
                groupsDM.setQuestionType(listDbPastPaperDMS.get(i).getQuestion_type());
                groupsDM.setTypeName(listDbPastPaperDMS.get(i).getType_name());
                dbGroupListChild.add(groupsDM);

                stringYearGroupsHashMap.put(yearDB,dbGroupListChild);

            }

            // Collects the distinct years; the lexicographic sort then reverse puts four-digit
            // years newest first, e.g. 2019 before 2018.
            List<String> listYear = new ArrayList<>();
            for(Map.Entry<String,List<GroupsDM>> pair : stringYearGroupsHashMap.entrySet()){
                System.out.println(pair.getKey());
                listYear.add(pair.getKey());
                Log.d(TAG, "onActivityCreated: ");
            }

            Log.d(TAG, "onActivityCreated: "+listYear.size());
            Collections.sort(listYear);
            Collections.reverse(listYear);

            Log.d(TAG, "onActivityCreated: "+stringYearGroupsHashMap);

            // Each year is queried again so its groups hold only that year's papers, now with
            // image paths.
            for (int j = 0; j <listYear.size() ; j++) {


                List<GroupsDM> dbGroupList = new ArrayList<>();
                List<DBPastPaperDM> listDbPastPaperDMS = databaseHandler.getDataListFromPastPaperOnYear(subjectsDM,listYear.get(j), languageId,Constants.CLASS_ID, intituteId);
                for (int i = 0; i <listDbPastPaperDMS.size() ; i++) {

                    GroupsDM groupsDM = new GroupsDM();
                    groupsDM.setImageName(listDbPastPaperDMS.get(i).getImage_url());
                    groupsDM.setPastPaperId(listDbPastPaperDMS.get(i).getPaper_id());
                    groupsDM.setPastPaperType(listDbPastPaperDMS.get(i).getPast_paper_type());
                    groupsDM.setQuestionType(listDbPastPaperDMS.get(i).getQuestion_type());
                    groupsDM.setTypeName(listDbPastPaperDMS.get(i).getType_name());
                    groupsDM.setImagePath(listDbPastPaperDMS.get(i).getImage_path());
                    dbGroupList.add(groupsDM);


                    // The key comes from the row itself; a year whose query returns no rows gets
                    // no entry.
                    yearBaseHashMap.put(listDbPastPaperDMS.get(i).getYear(),dbGroupList);
                }
            }

            // Copies the map into key order before it is turned into year headers.
            Map<String, List<GroupsDM>> treeMap = new TreeMap<>(

                    yearBaseHashMap);


            prepareDBListData(treeMap);

            Log.d(TAG, "onActivityCreated: " + yearBaseHashMap);

        }



        // Registered on both paths; on the network path the adapter exists only once the response
        // arrives.
        expandable_pastPaper.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }


                String imageUrl;
                String imagePath;

                // The adapter's child is treated as the group's whole list, and the tapped paper
                // is picked from it by childPosition.
                if (pastPaper_expandableAdap.getChild(groupPosition, childPosition) != null) {
                    List<GroupsDM> groupsDMS = (List<GroupsDM>) pastPaper_expandableAdap.getChild(groupPosition, childPosition);


                    Log.d(TAG, "onChildClick: " + groupsDMS.get(childPosition).getImagePath());

                    imageUrl = groupsDMS.get(childPosition).getImageName();
                    imagePath = groupsDMS.get(childPosition).getImagePath();

                    Intent intent = new Intent(getActivity(), PaperDetailsActivity.class);
                    intent.putExtra("URL", imageUrl);
                    intent.putExtra("IMAGE_PATH", imagePath);
                    getActivity().startActivity(intent);
                }


                // Returning false leaves the click unconsumed.
                return false;
            }
        });


    }

    /**
     * Fetches the year groups for one board, class, subject and medium, and blocks the screen with
     * a progress dialog until the call returns.
     */
    private void callGetPastPaper(String intituteId, String classId, String subjectId, String languageId) {

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Fetching PastPaper");
        progressDialog.show();
        // The dialog cannot be dismissed by the user, so only the callbacks or onDestroy close it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        pastPaperGroupsDMCall =   apiInterface.getPastPaperGroups(intituteId,classId,subjectId,languageId);
        pastPaperGroupsDMCall.enqueue(new Callback<PastPaperGroupsDM>() {
            @Override
            public void onResponse(Call<PastPaperGroupsDM> call, Response<PastPaperGroupsDM> response) {
                // A successful response replaces yearsDMArrayList and shows the years in the order
                // the server sent them.
                if (response.isSuccessful()){

                    PastPaperGroupsDM pastPaperGroupsDM = response.body();
                    yearsDMArrayList = pastPaperGroupsDM.getYears();

                    prepareListData(yearsDMArrayList);
                    progressDialog.dismiss();

                }
                else{
                    // On an error status the list is still rebuilt, from whatever yearsDMArrayList
                    // held, which is empty before any success.
                    Toast.makeText(getActivity(), "No Content Available",Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                    prepareListData(yearsDMArrayList);
                }
            }

            @Override
            public void onFailure(Call<PastPaperGroupsDM> call, Throwable t) {
                // A request cancelled by onDestroy has no screen left to tell.
                if (call.isCanceled())
                    return;
                // Failures other than cancellation close the dialog but leave the list as it was.
                Toast.makeText(getActivity(), "Network Problem",Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Copies the years into a fresh header list and keys each one to its own groups, then builds a
     * new adapter with the application context.
     */
    private void prepareListData(List<YearsDM> yearsDMArray) {


        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        listDataHeader.addAll(yearsDMArray);
        for (YearsDM headerList:listDataHeader) {
            listDataChild.put(headerList,headerList.getGroups());
        }

        pastPaper_expandableAdap = new PastPaper_expandableAdap(getActivity().getApplicationContext(), listDataHeader, listDataChild);
        expandable_pastPaper.setAdapter(pastPaper_expandableAdap);
        pastPaper_expandableAdap.notifyDataSetChanged();
    }

    /**
     * Wraps each year entry in a YearsDM, orders the list by YearsDM's own comparison and reverses
     * it, then installs a new adapter with the DB-specific header and child data.
     */
    private void prepareDBListData(Map<String, List<GroupsDM>> yearsDM) {
        List<YearsDM> yearsDMList = new ArrayList<>();

        for(Map.Entry<String,List<GroupsDM>> pair : yearsDM.entrySet()){

            YearsDM yearDM = new YearsDM();
            System.out.println(pair.getKey());
            yearDM.setYear(pair.getKey());
            yearDM.setGroups(pair.getValue());
            yearsDMList.add(yearDM);

            Log.d(TAG, ": ");
        }


        Log.d(TAG, "prepareDBListData: " + yearsDMList);

        // Sorting requires YearsDM to be Comparable; the reverse flips whatever order its
        // comparison gives.
        Collections.sort(yearsDMList);
        Collections.reverse(yearsDMList);

        listDataHeaderDB = new ArrayList<>();
        listDataChildDB= new HashMap<>();

        listDataHeaderDB.addAll(yearsDMList);

        for (YearsDM headerListDB:listDataHeaderDB) {
            listDataChildDB.put(headerListDB,headerListDB.getGroups());
        }

        pastPaper_expandableAdap = new PastPaper_expandableAdap(getActivity().getApplicationContext(), listDataHeaderDB, listDataChildDB);
        expandable_pastPaper.setAdapter(pastPaper_expandableAdap);
        pastPaper_expandableAdap.notifyDataSetChanged();
    }


    /**
     * Required by DatabaseHandler.DownloadPastPaperStatus; this fragment ignores the reported
     * status.
     */
    @Override
    public void paperStatus(int size, String year, int idx) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops an outstanding request when the fragment is destroyed, and its dialog
        // closes with it. Retrofit then reports that request through onFailure, which ignores it.
        if (pastPaperGroupsDMCall!=null){
            pastPaperGroupsDMCall.cancel();
        }
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
