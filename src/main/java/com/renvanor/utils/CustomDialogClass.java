/*
 * Shows a progress dialog that fetches the past-paper groups for one subject and stores them for
 * offline use. onCreate reads the board and medium from shared preferences and starts the request;
 * a successful response is appended to yearsDMS and handed to AddDataToDbAsync. That task builds
 * one record per group across every year, downloads images into the public Pictures directory for
 * the first five years only, then inserts each record into past_paper_info. Afterwards a success
 * alert notifies the listener and reopens SubjectListActivity; a failed or non-2xx request just
 * dismisses with a toast.
 */
package com.renvanor.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvanor.Activities.SubjectListActivity;
import com.renvanor.JavaClasses.DatabaseHandler;
import com.renvanor.R;
import com.renvanor.dataModels.DBPastPaperDM;
import com.renvanor.dataModels.GroupsDM;
import com.renvanor.dataModels.PastPaperGroupsDM;
import com.renvanor.dataModels.SubjectListDM;
import com.renvanor.dataModels.YearsDM;
import com.renvanor.retrofit.ApiClient;
import com.renvanor.retrofit.ApiInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.renvanor.utils.Constants.CLASS_ID;
import static com.renvanor.utils.Constants.MY_PREF_BOARD;
import static com.renvanor.utils.Constants.NULL;
import static com.renvanor.utils.Constants.PREF_MEDIUM_ID;
import static com.renvanor.utils.Constants.PREF_SELECTED_BOARD_ID;

/**
 * Also implements DatabaseHandler.DownloadPastPaperStatus, registering itself in onCreate so the
 * handler can report progress through paperStatus.
 */
public class CustomDialogClass extends Dialog implements DatabaseHandler.DownloadPastPaperStatus {
    private TextView tv_subject_name, tv_detail;
    public ProgressBar progressBar;
    private SubjectListDM subjectListDMPass;
    private String intituteId, languageId, subjectId;
    ApiInterface apiInterface;
    /**
     * yearsDMS accumulates what prepareListData receives and is what the background task and
     * paperStatus read; years only holds the latest response body.
     */
    private List<YearsDM> yearsDMS = new ArrayList<>();
    private List<YearsDM> years = new ArrayList<>();
    List<DBPastPaperDM> dbPastPaperDMS = new ArrayList<>();
    SharedPreferences sharedPreferences;
    private String prefBoardID, prefMediumId;
    DatabaseHandler databaseHandler;
    private static final String TAG = CustomDialogClass.class.getSimpleName();
    public static int count = 0;
    public TextView tv_progress;
    Button btn_cancelDownload;

    /**
     * Lets the opener learn that saving finished. The dialog calls it with "OK" when the user
     * confirms the success alert.
     */
    public interface OnDownloadComplete {
        void dataIsDownloaded(String msg);
    }

    //for Give Update to Subject List Activity after Downloading Paper
    OnDownloadComplete onDownloadComplete;

    public CustomDialogClass(@NonNull Context context, SubjectListDM dataDM, OnDownloadComplete onDownloadComplete) {
        super(context);
        this.subjectListDMPass = dataDM;
        this.onDownloadComplete = onDownloadComplete;
    }

    /**
     * Order matters here: views are bound before any text is set, and databaseHandler exists
     * before the request, so the background task can open the database.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fragment);
        initViews();
        databaseHandler = DatabaseHandler.getInstance(getContext(), this);
        sharedPreferences = getContext().getSharedPreferences(MY_PREF_BOARD, Context.MODE_PRIVATE);
        // Both reads return null when no board or medium was saved, and Retrofit then leaves those
        // parameters out of the request.
        prefBoardID = sharedPreferences.getString(PREF_SELECTED_BOARD_ID, NULL);
        prefMediumId = sharedPreferences.getString(PREF_MEDIUM_ID, NULL);
        // the selected board id doubles as the institute id
        intituteId = sharedPreferences.getString(PREF_SELECTED_BOARD_ID, NULL);
        languageId = sharedPreferences.getString(PREF_MEDIUM_ID, NULL);
        subjectId = subjectListDMPass.getID();
        tv_subject_name.setText(subjectListDMPass.getName() + " Past Paper");
        tv_detail.setText("Downloading 9th class past paper latest 5 years \n on this phone so you can access these papers in offline mode");
        //api is called
        callGetPastPaper(intituteId, CLASS_ID, subjectId, languageId);
    }

    private void initViews() {
        tv_subject_name = findViewById(R.id.tv_subject_name);
        tv_detail = findViewById(R.id.tv_detail);
        tv_progress = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.progressBar);
    }

    /**
     * Appends rather than replaces, so records accumulate in yearsDMS. Each successful response
     * starts one background task.
     */
    private void prepareListData(List<YearsDM> yearsDMSList) {
        //added data from API to yearsDMS to lopp for download paper again and again
        yearsDMS.addAll(yearsDMSList);
        AddDataToDbAsync addDataToDbAsync = new AddDataToDbAsync();
        addDataToDbAsync.execute();

    }

    /**
     * Runs the downloads and inserts off the main thread. It takes no input, reports the per-group
     * index as progress and returns the last year index.
     */
    public class AddDataToDbAsync extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            tv_progress.setText("Downloading Start..");
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            String externalStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();

            List<DBPastPaperDM> dbPastPaperDMList = new ArrayList<>();
            SQLiteDatabase database = databaseHandler.getWritableDatabase();
            ContentValues values = new ContentValues();
            //task only for 5 or less 5 Years
            List<YearsDM> latestYears;
            // Keeps the first five years in the order the server sent them, since nothing is
            // sorted here. With seven years, indices 0 to 4 get images, and 5 and 6 are recorded
            // without one.
            if (yearsDMS.size() > 5) {
                latestYears = yearsDMS.subList(0, 5);
                Log.d(TAG, "doInBackground: " + latestYears.size());
            } else {
                latestYears = yearsDMS;
            }
            // Ends as the index of the last year processed: for six years the task returns 5, and
            // with no years it stays 0.
            int lastYearIndex = 0;
            //add all yearDMS into DBPapers list
            for (int i = 0; i < yearsDMS.size(); i++) {
                // The maximum is the group count minus one, so the last group index fills the bar.
                // Four groups give a maximum of 3 and progress 0 to 3.
                progressBar.setMax(yearsDMS.get(i).getGroups().size() - 1);
                for (int j = 0; j < yearsDMS.get(i).getGroups().size(); j++) {
                    // Set before publishProgress because onProgressUpdate reads this field rather
                    // than receiving the year.
                    yearProgressBar=yearsDMS.get(i).getYear();
                    publishProgress(j);
                    GroupsDM groupsDM = yearsDMS.get(i).getGroups().get(j);
                    DBPastPaperDM dbPastPaperDM = new DBPastPaperDM();
                    dbPastPaperDM.setYear(yearsDMS.get(i).getYear());
                    dbPastPaperDM.setSubject_id(subjectListDMPass.getID());
                    dbPastPaperDM.setType_name(groupsDM.getTypeName());
                    dbPastPaperDM.setImage_url(groupsDM.getImageName());
                    //call to download image from server n store to gallery
                    if (i < latestYears.size()) {
                        // Only years inside latestYears download an image; the rows for other
                        // years keep a null image path.
                        InputStream in = null;
                        FileOutputStream out = null;
                        HttpURLConnection connection = null;
                        String imagePath = null;
                        try {
                            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            // The local file name is the URL's last path segment, so a URL ending
                            // in /papers/bio_p1.jpg saves as bio_p1.jpg in Pictures. Two URLs with
                            // the same last segment write to the same file.
                            String fileName = Uri.parse(groupsDM.getImageName()).getLastPathSegment();
                            File imageFile = new File(picturesDir.getAbsolutePath() + "/" + fileName);
                            // Canonical paths resolve dot segments and links. A target outside
                            // Pictures throws, and the catch below turns that into a null image
                            // path.
                            if (!imageFile.getCanonicalPath().startsWith(picturesDir.getCanonicalPath() + File.separator)) {
                                throw new IOException("Image file is not inside the pictures directory");
                            }
                            URL url = new URL(groupsDM.getImageName());
                            connection = (HttpURLConnection) url.openConnection();
                            in = connection.getInputStream();
                            out = new FileOutputStream(imageFile);
                            // Copies in 2048-byte chunks, writing only as many bytes as each read
                            // returned, until read gives -1 at the end of the stream.
                            byte[] data = new byte[2048];
                            int count;
                            while ((count = in.read(data)) != -1) {
                                out.write(data, 0, count);
                            }
                            // Set only after the full copy, so any exception while connecting or
                            // copying leaves imagePath null.
                            imagePath = externalStorageDir + "/" + fileName;
                        } catch (Exception e) {
                            // a failed download leaves the image path empty
                        } finally {
                            // Runs whether or not the copy succeeded, releasing the connection and
                            // both streams; a close failure is only printed.
                            if (connection != null)
                                connection.disconnect();
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        dbPastPaperDM.setImage_path(imagePath);
                    }
                    dbPastPaperDM.setPaper_id(groupsDM.getPastPaperId());
                    dbPastPaperDM.setPast_paper_type(groupsDM.getPastPaperType());
                    dbPastPaperDM.setQuestion_type(groupsDM.getQuestionType());
                    // The medium comes from the saved medium preference and the board from the
                    // saved board, the same values the request used.
                    dbPastPaperDM.setMedium(languageId);
                    dbPastPaperDM.setClassId(CLASS_ID);
                    dbPastPaperDM.setBoardId(prefBoardID);
                    dbPastPaperDMList.add(dbPastPaperDM);
                }
                lastYearIndex = i;
            }
            //added data in database
            for (DBPastPaperDM dbPastPaperDM : dbPastPaperDMList) {
                // One ContentValues is reused for every row, but all eleven keys are overwritten
                // each time, so nothing from an earlier row carries into the next insert. Null
                // fields are stored as SQL NULL.
                values.put("year", dbPastPaperDM.getYear());
                values.put("past_paper_type", dbPastPaperDM.getPast_paper_type());
                values.put("type_name", dbPastPaperDM.getType_name());
                values.put("question_type", dbPastPaperDM.getQuestion_type());
                values.put("paper_id", dbPastPaperDM.getPaper_id());
                values.put("image_url", dbPastPaperDM.getImage_url());
                values.put("image_path", dbPastPaperDM.getImage_path());
                values.put("subject_id", dbPastPaperDM.getSubject_id());
                values.put("medium", dbPastPaperDM.getMedium());
                values.put("class_id", dbPastPaperDM.getClassId());
                values.put("board_id", dbPastPaperDM.getBoardId());
                // Inserting SQLite Row
                database.insert("past_paper_info", null, values);
            }

            // Rows are written only after every download has been attempted, then the database is
            // closed.
            database.close();
            return lastYearIndex;
        }

        /**
         * Written by doInBackground and read by onProgressUpdate to label the year being reported.
         */
        String yearProgressBar="";
        /**
         * values[0] is the group index within the current year, so the first group shows "total 0"
         * and the fourth shows "total 3".
         */
        @SuppressLint("SetTextI18n")
        @Override
        protected void onProgressUpdate(Integer... values) {
            tv_progress.setText("Downloaded Past Paper of Year "+yearProgressBar+
                    " total " + values[0]);
            progressBar.setProgress(values[0]);
        }






        /**
         * Dismisses the progress dialog and shows a success alert. The alert appears even when
         * some images failed, because failures only leave null image paths.
         */
        @Override
        protected void onPostExecute(Integer value) {
            dismiss();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setTitle("Successful");
            alertDialog.setMessage("Your all papers are downloaded successfully ");
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // On Ok the listener hears "OK" before SubjectListActivity starts. NEW_TASK
                    // lets startActivity run from this context, and CLEAR_TOP finishes the
                    // activities above an existing SubjectListActivity.
                    dismiss();
                    onDownloadComplete.dataIsDownloaded("OK");
                    Intent newIntent = new Intent(getContext(), SubjectListActivity.class);
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getContext().startActivity(newIntent);
                }
            });
            alertDialog.create().show();
        }
    }

    //call API getPastPaper
    private void callGetPastPaper(String instituteId, String classID, String id, String languageId) {
        apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<PastPaperGroupsDM> call = apiInterface.getPastPaperGroups(instituteId, classID, id, languageId);
        // enqueue runs the request in the background and delivers onResponse or onFailure on the
        // main thread, so the toasts and dismiss calls run there.
        call.enqueue(new Callback<PastPaperGroupsDM>() {
            @Override
            public void onResponse(Call<PastPaperGroupsDM> call, Response<PastPaperGroupsDM> response) {
                // Only a 2xx status reaches the download path; any other status closes the dialog
                // with a toast.
                if (response.isSuccessful()) {
                    PastPaperGroupsDM pastPaperGroupsDM = response.body();
                    years = pastPaperGroupsDM.getYears();
                    prepareListData(years);
                } else {
                    dismiss();
                    Toast.makeText(getContext(), "No content Available ", Toast.LENGTH_SHORT).show();
                }

            }

            // Called for transport failures such as no connection, or when the body cannot be
            // converted.
            @Override
            public void onFailure(Call<PastPaperGroupsDM> call, Throwable t) {
                dismiss();
                Toast.makeText(getContext(), "network problem", Toast.LENGTH_SHORT).show();
            }
        });

    }

    // db Interface to update View
    @Override
    public void paperStatus(int size, String year, int idx) {
        // Called back by DatabaseHandler. The bar maximum here is size itself, and the dialog
        // closes once idx reaches the last index of yearsDMS, so with six years idx 5 dismisses
        // it.
        progressBar.setMax(size);
        progressBar.setProgress(idx);
        tv_progress.setText("Downloaded " + year + " paper");
        if (idx == (yearsDMS.size() - 1)) {
            dismiss();
        }
    }
}
