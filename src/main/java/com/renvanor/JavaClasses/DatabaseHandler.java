/*
 * Keeps a local SQLite catalogue of exam boards, subjects and past-paper images, plus a flat
 * ALLINFO table of class, board, subject and paper details and a Papers table. Callers get one
 * shared handler through getInstance. They then use the add and update methods to write rows, and
 * the read methods to rebuild data-model lists from cursors by column position.
 * addDataToPapersTable also downloads each paper image into the public Pictures directory, reports
 * per-year progress through DownloadPastPaperStatus, and stores the local file path next to the
 * URL. Most methods open the database and close it again before returning. Any schema version
 * change drops and recreates every table.
 */
package com.renvanor.JavaClasses;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.renvanor.DataStructures.GeneralDS;
import com.renvanor.DataStructures.PastPapersListDS;
import com.renvanor.dataModels.DBPastPaperDM;
import com.renvanor.dataModels.GroupsDM;
import com.renvanor.dataModels.InstituteDM;
import com.renvanor.dataModels.SubjectListDM;
import com.renvanor.dataModels.YearsDM;
import com.renvanor.utils.Constants;
import com.renvanor.utils.CustomDialogClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends SQLiteOpenHelper for schema creation and upgrade. It also implements
 * DownloadImage.ImageDownloadComplete, so a DownloadImage task can hand its status string back to
 * this handler.
 */
public class DatabaseHandler extends SQLiteOpenHelper implements DownloadImage.ImageDownloadComplete {
    /**
     * Filled by the first getInstance call and returned unchanged by every later call.
     */
    public static DatabaseHandler instance = null;

    private static final String DATABASE_NAME = "9thPastPaper.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on the next open, which wipes all
     * five tables.
     */
    private static final int DATABASE_VERSION = 151;


    /**
     * Column keys of the ALLINFO table. KEY_ID, KEY_PAPERID, KEY_PAPERNAME and KEY_PAPERPATH are
     * reused as column names in the Papers table.
     */
    private static final String TABLE_AllINFO = "ALLINFO";
    private static final String KEY_ID = "Primarykey";
    private static final String KEY_CLASSID = "Classid";
    private static final String KEY_BOARDID = "Boardid";
    private static final String KEY_CLASSNAME = "ClassName";
    private static final String KEY_BOARDNAME = "BoardName";
    private static final String KEY_BOARDLOGO = "Boardlogo";
    private static final String KEY_SUBJECTID = "SubjectId";
    private static final String KEY_SUBJECTNAME = "SubjectName";
    private static final String KEY_SUBJECTLOGO = "SubjectLogo";
    private static final String KEY_PAPERYEAR = "PaperYear";
    private static final String KEY_PAPERID = "PaperId";
    private static final String KEY_PAPERNAME = "PaperName";
    private static final String KEY_PAPERPATH = "PaperPath";

    /**
     * The Papers table reuses the keys above and adds only the URL column.
     */
    private static final String TABLE_PAPERS = "Papers";
    private static final String KEY_PAPERURL = "PaperUrl";

    /**
     * Incremented once per addPaperInfo call on this instance; the value lives only in memory.
     */
    int cid = 0;
    Context mContext;
    SharedPreferences sharedPreferences;
    /**
     * Receives one paperStatus call per year during addDataToPapersTable. It is set from the
     * constructor arguments of the instance that getInstance first creates.
     */
    DownloadPastPaperStatus downloadPastPaperStatus;
    boolean asyncEesult;
    DownloadImage downladImage;
    private static final String TAG = "DatabaseHandler";
    /**
     * Holds the last status string passed to imageDownloaded.
     */
    private String downloadImagePath;

    /**
     * Passes the fixed file name and version to SQLiteOpenHelper, which opens or creates the file
     * only on the first get*Database call. The private preferences file named by
     * Constants.MY_PREF_BOARD is opened here as well.
     */
    public DatabaseHandler(Context context, DownloadPastPaperStatus downloadPastPaperStatus) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
        this.downloadPastPaperStatus = downloadPastPaperStatus;
        sharedPreferences = context.getSharedPreferences(Constants.MY_PREF_BOARD, Context.MODE_PRIVATE);

    }

    /**
     * Creates the handler on the first call only. On later calls both arguments are ignored, so
     * the progress listener stays the one given first, e.g. a second screen passing its own
     * listener still gets the first screen's listener.
     */
    public static DatabaseHandler getInstance(Context context, DownloadPastPaperStatus downloadPastPaperStatus) {
        if (instance == null) {
            Log.d(TAG, "getInstance: create new instance");

            instance = new DatabaseHandler(context, downloadPastPaperStatus);

        }

        return instance;
    }

    /**
     * SQLiteOpenHelper calls this when the database file does not exist yet, and onUpgrade calls
     * it after dropping the tables; it creates all five tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // subjects_info and board_info have no primary key or unique constraint, so inserting the
        // same IDs twice stores two rows.
        String SUBJECTS_INFO = "CREATE TABLE subjects_info (subject_id TEXT  , class_id TEXT  , board_id TEXT  , subject_name TEXT , subject_institute_id TEXT  , subject_medium_id TEXT  , subject_bool TEXT )";
        // Column order is relied on by the readers below, which fetch by index: _id 0, year 1,
        // past_paper_type 2, question_type 3, paper_id 4, image_url 5, image_path 6, type_name 7,
        // subject_id 8, medium 9, class_id 10, board_id 11.
        String PAST_PAPER_INFO = "CREATE TABLE past_paper_info (_id INTEGER PRIMARY KEY, " +
                "year TEXT , " +
                "past_paper_type TEXT, " +
                "question_type TEXT, " +
                "paper_id TEXT, " +
                "image_url TEXT, " +
                "image_path TEXT, " +
                "type_name TEXT, " +
                "subject_id TEXT, " +
                "medium TEXT, " +
                "class_id TEXT, " +
                "board_id TEXT )";
        String BOARD_INFO = "CREATE TABLE board_info (board_id TEXT  , class_id TEXT  , board_name TEXT )";
        db.execSQL(SUBJECTS_INFO);
        db.execSQL(PAST_PAPER_INFO);
        db.execSQL(BOARD_INFO);
        // getPaperInfo reads this order by index, from Primarykey at 0 and Classid at 1 up to
        // PaperPath at 12.
        db.execSQL("CREATE TABLE " + TABLE_AllINFO + " (" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_CLASSID + " TEXT, "
                + KEY_BOARDID + " TEXT, " + KEY_CLASSNAME + " TEXT, " + KEY_BOARDNAME + " TEXT, " + KEY_BOARDLOGO + " TEXT, "
                + KEY_SUBJECTID + " TEXT, " + KEY_SUBJECTNAME + " TEXT, " + KEY_SUBJECTLOGO + " TEXT, " + KEY_PAPERYEAR + " TEXT, "
                + KEY_PAPERID + " TEXT, " + KEY_PAPERNAME + " TEXT, " + KEY_PAPERPATH + " TEXT)");
        // Papers column order is Primarykey 0, PaperId 1, PaperName 2, PaperUrl 3, PaperPath 4,
        // which getPapers reads by index.
        db.execSQL("CREATE TABLE " + TABLE_PAPERS + " (" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_PAPERID + " TEXT, "
                + KEY_PAPERNAME + " TEXT, " + KEY_PAPERURL + " TEXT, " + KEY_PAPERPATH + " TEXT)");

        Log.d(TAG, "onCreate: +db created succesfully");
    }

    /**
     * Ignores both version numbers and drops every table before rebuilding through onCreate. Going
     * from 150 to 151, for example, empties all stored boards, subjects and papers.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade: " + oldVersion + " new" + newVersion);
        db.execSQL("DROP TABLE IF EXISTS subjects_info");
        db.execSQL("DROP TABLE IF EXISTS past_paper_info");
        db.execSQL("DROP TABLE IF EXISTS board_info");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AllINFO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAPERS);
        onCreate(db);
    }

    /**
     * Inserts one board row for the given class. Nothing checks for an existing row, so a repeated
     * call adds a row that readDataFromBoardTableClassID then returns twice.
     */
    public void addDataToBaordTable(InstituteDM instituteDM, String class_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("board_id", instituteDM.getID());
        cv.put("class_id", class_id);
        cv.put("board_name", instituteDM.getName());
        db.insert("board_info", null, cv);
        db.close();
    }

    /**
     * Inserts one subject row keyed by class, board and medium. No duplicate check is made, so
     * updateSubjectTable is the way to change an existing subject.
     */
    public void addDataToSubjectTable(SubjectListDM subjectListDM, String class_id, String board_id, String medium_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("subject_id", subjectListDM.getID());
        cv.put("class_id", class_id);
        cv.put("board_id", board_id);
        cv.put("subject_name", subjectListDM.getName());
        cv.put("subject_institute_id", subjectListDM.getInstitute());
        cv.put("subject_medium_id", medium_id);
        // ContentValues binds a Boolean as 1 or 0. The TEXT column stores it as "1" or "0", which
        // readDataFromSubjectTableOnBoardIdClassId compares against "0".
        cv.put("subject_bool", subjectListDM.isBoolDownloadImage());
        db.insert("subjects_info", null, cv);
        db.close();
    }

    /**
     * Overwrites every row matching the same subject, class, board and medium with the given
     * values, in practice refreshing subject_bool. The logged count is the number of rows changed;
     * 0 means nothing matched and no row is inserted.
     */
    public void updateSubjectTable(SubjectListDM subjectListDM, String class_id, String board_id, String medium_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("subject_id", subjectListDM.getID());
        cv.put("class_id", class_id);
        cv.put("board_id", board_id);
        cv.put("subject_name", subjectListDM.getName());
        cv.put("subject_institute_id", subjectListDM.getInstitute());
        cv.put("subject_medium_id", medium_id);
        cv.put("subject_bool", subjectListDM.isBoolDownloadImage());
        int value = db.update("subjects_info",
                cv,
                "subject_id = ? AND class_id = ? AND board_id = ? AND subject_medium_id = ?",
                new String[]{subjectListDM.getID(), class_id, board_id, medium_id});
        Log.d(TAG, "updateSubjectTable: " + String.valueOf(value));
    }

    /**
     * Downloads and stores all paper images for one subject. It does network and file I/O on the
     * calling thread, so it must run off the Android main thread, which rejects network access.
     * The first pass walks years and their groups, downloading each image and building a model.
     * The second pass inserts every model. The result is always 0.
     */
    public int addDataToPapersTable(List<YearsDM> yearDataModel, SubjectListDM subjectListDM, String medium_id, String class_id, String board_id) {
        List<DBPastPaperDM> dbPastPaperDataModels = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Publishes the year count through the static CustomDialogClass.count before any progress
        // call is made.
        CustomDialogClass.count = (yearDataModel.size());
        for (int idx = 0; idx < yearDataModel.size(); idx++) {
            // Called once per year, before that year's groups are downloaded, with a zero-based
            // index: three years give idx 0, 1, 2 with size 3.
            downloadPastPaperStatus.paperStatus(yearDataModel.size(), yearDataModel.get(idx).getYear(), idx);
            for (int idx1 = 0; idx1 < yearDataModel.get(idx).getGroups().size(); idx1++) {
                GroupsDM groupsDataModel = yearDataModel.get(idx).getGroups().get(idx1);
                DBPastPaperDM dbPastPaperDataModel = new DBPastPaperDM();
                dbPastPaperDataModel.setYear(yearDataModel.get(idx).getYear());
                dbPastPaperDataModel.setSubject_id(subjectListDM.getID());
                dbPastPaperDataModel.setType_name(groupsDataModel.getTypeName());
                // The same getImageName value is both the stored image_url and the address
                // downloaded below.
                dbPastPaperDataModel.setImage_url(groupsDataModel.getImageName());

                InputStream input = null;
                HttpURLConnection connection = null;
                String image_path = null;
                FileOutputStream outStream = null;

                try {
                    URL url = new URL(groupsDataModel.getImageName());
                    connection = (HttpURLConnection) url.openConnection();

                    // download the image into the public pictures directory
                    input = connection.getInputStream();
                    // The file name is the URL's last path segment, e.g. a URL ending in
                    // /papers/p1.jpg writes Pictures/p1.jpg. Two URLs with the same last segment
                    // write to the same file, and the later download replaces the earlier one.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + Uri.parse(groupsDataModel.getImageName()).getLastPathSegment());
                    outStream = new FileOutputStream(file);
                    // Copies in 2048-byte chunks until read returns -1. Writing only len1 bytes
                    // keeps a short final chunk exact, e.g. a 5000-byte image is written as 2048 +
                    // 2048 + 904.
                    byte[] buffer = new byte[2048];
                    int len1 = 0;
                    while ((len1 = input.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len1);
                    }
                    // The path is set only after the whole copy succeeds. A failure partway leaves
                    // image_path null, though a partial file may already exist.
                    image_path = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + Uri.parse(groupsDataModel.getImageName()).getLastPathSegment());
                } catch (Exception e) {
                    // image_path stays null when the download fails
                } finally {
                    // Runs whether or not the download succeeded. It releases the connection and
                    // both streams, and failures while closing are only printed.
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A null path is still stored, so a paper whose image failed gets a row with its
                // URL but no local file.
                dbPastPaperDataModel.setImage_path(image_path);
                dbPastPaperDataModel.setPaper_id(groupsDataModel.getPastPaperId());
                dbPastPaperDataModel.setPast_paper_type(groupsDataModel.getPastPaperType());
                dbPastPaperDataModel.setQuestion_type(groupsDataModel.getQuestionType());
                dbPastPaperDataModel.setMedium(medium_id);
                dbPastPaperDataModel.setClassId(class_id);
                dbPastPaperDataModel.setBoardId(board_id);
                dbPastPaperDataModels.add(dbPastPaperDataModel);
            }
        }
        // Inserts run only after every download has finished. The single ContentValues is reused,
        // and because each row sets all eleven keys again, nothing carries over from the previous
        // paper. Each insert commits on its own and gets a fresh _id.
        for (DBPastPaperDM dbPastPaperDataModel : dbPastPaperDataModels) {
            cv.put("year", dbPastPaperDataModel.getYear());
            cv.put("past_paper_type", dbPastPaperDataModel.getPast_paper_type());
            cv.put("type_name", dbPastPaperDataModel.getType_name());
            cv.put("question_type", dbPastPaperDataModel.getQuestion_type());
            cv.put("paper_id", dbPastPaperDataModel.getPaper_id());
            cv.put("image_url", dbPastPaperDataModel.getImage_url());
            cv.put("image_path", dbPastPaperDataModel.getImage_path());
            cv.put("subject_id", dbPastPaperDataModel.getSubject_id());
            cv.put("medium", dbPastPaperDataModel.getMedium());
            cv.put("class_id", dbPastPaperDataModel.getClassId());
            cv.put("board_id", dbPastPaperDataModel.getBoardId());
            db.insert("past_paper_info", null, cv);
        }
        db.close();
        return 0;
    }

    /**
     * Returns every past_paper_info row, for all subjects, classes and boards. Only columns 1 to 8
     * are copied, so medium, class id and board id stay unset on these models.
     */
    public List<DBPastPaperDM> getDataListFromPastPaper() {
        List<DBPastPaperDM> dbPastPaperDataModelList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM past_paper_info";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                DBPastPaperDM dbPastPaperDataModel = new DBPastPaperDM();
                dbPastPaperDataModel.setYear(cursor.getString(1));
                dbPastPaperDataModel.setPast_paper_type(cursor.getString(2));
                dbPastPaperDataModel.setQuestion_type(cursor.getString(3));
                dbPastPaperDataModel.setPaper_id(cursor.getString(4));
                dbPastPaperDataModel.setImage_url(cursor.getString(5));
                dbPastPaperDataModel.setImage_path(cursor.getString(6));
                dbPastPaperDataModel.setType_name(cursor.getString(7));
                dbPastPaperDataModel.setSubject_id(cursor.getString(8));
                dbPastPaperDataModelList.add(dbPastPaperDataModel);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return dbPastPaperDataModelList;
    }

    /**
     * Returns the papers of one subject, medium, class and board. String.valueOf turns a null
     * argument into the text "null", which does not match a stored SQL NULL, so that row would not
     * be returned.
     */
    public List<DBPastPaperDM> getDataListFromPastPaperOnSubjectId(SubjectListDM subjectListDM, String mediumId, String class_id, String board_id) {
        List<DBPastPaperDM> dbPastPaperDataModelList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM past_paper_info WHERE " +
                "subject_id = ?" +
                " AND medium = ?" +
                " AND class_id = ?" +
                " AND board_id = ?";
        Log.d(TAG, "query: " + selectQuery);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{
                String.valueOf(subjectListDM.getID()), String.valueOf(mediumId),
                String.valueOf(class_id), String.valueOf(board_id)});
        if (cursor.moveToFirst()) {
            do {
                DBPastPaperDM dbPastPaperDataModel = new DBPastPaperDM();
                dbPastPaperDataModel.setYear(cursor.getString(1));
                dbPastPaperDataModel.setPast_paper_type(cursor.getString(2));
                // Reading type_name out of column order is harmless because every value is fetched
                // by index.
                dbPastPaperDataModel.setType_name(cursor.getString(7));
                dbPastPaperDataModel.setQuestion_type(cursor.getString(3));
                dbPastPaperDataModel.setPaper_id(cursor.getString(4));
                dbPastPaperDataModel.setImage_url(cursor.getString(5));
                dbPastPaperDataModel.setImage_path(cursor.getString(6));
                dbPastPaperDataModel.setSubject_id(cursor.getString(8));
                dbPastPaperDataModel.setMedium(cursor.getString(9));
                dbPastPaperDataModel.setClassId(cursor.getString(10));
                dbPastPaperDataModel.setBoardId(cursor.getString(11));
                dbPastPaperDataModelList.add(dbPastPaperDataModel);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return dbPastPaperDataModelList;
    }

    /**
     * Narrows the subject lookup to one year. Medium is copied onto each model, but class id and
     * board id are not.
     */
    public List<DBPastPaperDM> getDataListFromPastPaperOnYear(SubjectListDM subjectListDM, String year, String mediumId, String class_id, String board_id) {
        List<DBPastPaperDM> dbPastPaperDataModelList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM past_paper_info WHERE " +
                "year = ?" +
                " AND medium = ?" +
                " AND subject_id = ?" +
                " AND class_id = ?" +
                " AND board_id = ?";
        Log.d(TAG, "query: " + selectQuery);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{
                String.valueOf(year), String.valueOf(mediumId), String.valueOf(subjectListDM.getID()),
                String.valueOf(class_id), String.valueOf(board_id)});
        if (cursor.moveToFirst()) {
            do {
                DBPastPaperDM dbPastPaperDataModel = new DBPastPaperDM();
                dbPastPaperDataModel.setYear(cursor.getString(1));
                dbPastPaperDataModel.setPast_paper_type(cursor.getString(2));
                dbPastPaperDataModel.setType_name(cursor.getString(7));
                dbPastPaperDataModel.setQuestion_type(cursor.getString(3));
                dbPastPaperDataModel.setPaper_id(cursor.getString(4));
                dbPastPaperDataModel.setImage_url(cursor.getString(5));
                dbPastPaperDataModel.setImage_path(cursor.getString(6));
                dbPastPaperDataModel.setSubject_id(cursor.getString(8));
                dbPastPaperDataModel.setMedium(cursor.getString(9));
                dbPastPaperDataModelList.add(dbPastPaperDataModel);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return dbPastPaperDataModelList;
    }

    /**
     * Returns the boards stored for one class, mapping board_id at 0, class_id at 1 and board_name
     * at 2.
     */
    public List<InstituteDM> readDataFromBoardTableClassID(String class_id) {
        List<InstituteDM> instituteDMList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM board_info" +
                " WHERE " +
                "class_id = ?";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(class_id)});
        if (cursor.moveToFirst()) {
            do {
                InstituteDM instituteDM = new InstituteDM();
                instituteDM.setID(cursor.getString(0));
                instituteDM.setClassId(cursor.getString(1));
                instituteDM.setName(cursor.getString(2));
                instituteDMList.add(instituteDM);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d(TAG, "readDataFromSubjectTableOnBoardIdClassId: " + instituteDMList);
        return instituteDMList;
    }

    /**
     * Returns the subjects for one class, board and medium, with columns 0 to 6 in the order
     * onCreate defines.
     */
    public List<SubjectListDM> readDataFromSubjectTableOnBoardIdClassId(String class_id, String board_id, String medium_id) {
        List<SubjectListDM> subjectListDMList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM subjects_info" +
                " WHERE " +
                "class_id = ?" +
                " AND board_id = ?" +
                " AND subject_medium_id = ?";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{
                String.valueOf(class_id), String.valueOf(board_id), String.valueOf(medium_id)});
        if (cursor.moveToFirst()) {
            do {
                SubjectListDM subjectListDM = new SubjectListDM();
                subjectListDM.setID(cursor.getString(0));
                subjectListDM.setClassId(cursor.getString(1));
                subjectListDM.setBoardID(cursor.getString(2));
                subjectListDM.setName(cursor.getString(3));
                subjectListDM.setInstitute(cursor.getString(4));
                subjectListDM.setMedium(cursor.getString(5));
                // Only the stored text "0" gives false; "1", or any other text, gives true.
                if (cursor.getString(6).equalsIgnoreCase("0")) {
                    subjectListDM.setBoolDownloadImage(false);
                } else {
                    subjectListDM.setBoolDownloadImage(true);
                }
                subjectListDMList.add(subjectListDM);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d(TAG, "readDataFromSubjectTableOnBoardIdClassId: " + subjectListDMList);
        return subjectListDMList;
    }

    /**
     * Primarykey is left out, so SQLite assigns the next rowid to each new ALLINFO row.
     */
    public void addPaperInfo(GeneralDS general) {
        SQLiteDatabase db = this.getWritableDatabase();
        cid++;
        ContentValues values = new ContentValues();


        values.put(KEY_CLASSID, general.getClassID());
        values.put(KEY_BOARDID, general.getBoardID());
        values.put(KEY_CLASSNAME, general.getClassName());
        values.put(KEY_BOARDNAME, general.getBoardName());
        values.put(KEY_BOARDLOGO, general.getBoardLogo());
        values.put(KEY_SUBJECTID, general.getSubjectID());
        values.put(KEY_SUBJECTNAME, general.getSubjectName());
        values.put(KEY_SUBJECTLOGO, general.getSubjectLogo());
        values.put(KEY_PAPERYEAR, general.getYear());
        values.put(KEY_PAPERID, general.getPastPaperID());
        values.put(KEY_PAPERNAME, general.getPastPaperName());
        values.put(KEY_PAPERPATH, general.getPastPaperPath());

        db.insert(TABLE_AllINFO, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Classid and Boardid are parsed without a null check, so every row must hold integer text
     * there or parseInt throws. SubjectId and PaperId may be NULL, and then the model keeps its
     * default.
     */
    public ArrayList<GeneralDS> getPaperInfo() {
        ArrayList<GeneralDS> paperInfoList = new ArrayList<GeneralDS>();
        String selectQuery = "SELECT  * FROM " + TABLE_AllINFO;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                GeneralDS general = new GeneralDS();

                general.setClassID(Integer.parseInt(cursor.getString(1)));
                general.setBoardID(Integer.parseInt(cursor.getString(2)));


                general.setClassName(cursor.getString(3));
                general.setBoardName(cursor.getString(4));
                general.setBoardLogo(cursor.getString(5));


                if ((cursor.getString(6) != null))
                    general.setSubjectID(Integer.parseInt(cursor.getString(6)));

                general.setSubjectName(cursor.getString(7));
                general.setSubjectLogo(cursor.getString(8));
                general.setYear(cursor.getString(9));

                if ((cursor.getString(10) != null))
                    general.setPastPaperID(Integer.parseInt(cursor.getString(10)));
                general.setPastPaperName(cursor.getString(11));
                general.setPastPaperPath(cursor.getString(12));


                paperInfoList.add(general);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return paperInfoList;
    }

    /**
     * The model's image name goes into PaperPath and its URL into PaperUrl.
     */
    public void addPapers(PastPapersListDS pastPaper) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_PAPERID, pastPaper.getID());
        values.put(KEY_PAPERNAME, pastPaper.getName());
        values.put(KEY_PAPERPATH, pastPaper.getImageName());
        values.put(KEY_PAPERURL, pastPaper.getUrl());

        db.insert(TABLE_PAPERS, null, values);
        db.close(); // Closing database connection
    }

    /**
     * setID is called first with Primarykey and then with PaperId, so each model ends with
     * PaperId, which must be integer text. Column 4, PaperPath, is not read.
     */
    public ArrayList<PastPapersListDS> getPapers() {
        ArrayList<PastPapersListDS> paperList = new ArrayList<PastPapersListDS>();
        String selectQuery = "SELECT  * FROM " + TABLE_PAPERS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                PastPapersListDS pastpaper = new PastPapersListDS();
                if ((cursor.getString(0) != null))
                    pastpaper.setID(Integer.parseInt(cursor.getString(0)));
                pastpaper.setID(Integer.parseInt(cursor.getString(1)));
                pastpaper.setName(cursor.getString(2));
                pastpaper.setUrl(cursor.getString(3));
                paperList.add(pastpaper);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return paperList;
    }


    /**
     * Empties only ALLINFO; the other four tables keep their rows.
     */
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_AllINFO, null, null);
        db.execSQL("delete  from " + TABLE_AllINFO);
        db.close();
    }


    /**
     * Removes every Papers row whose PaperId equals paperId, duplicates included. Because the
     * column has TEXT affinity, SQLite compares the integer as text, so 12 matches a stored "12".
     */
    public void removeFav(int paperId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PAPERS, KEY_PAPERID + " =" + paperId, null);
        db.close();
    }

    /**
     * getReadableDatabase opens the database if it is not open yet, so this call may open it only
     * to close it again.
     */
    public void closeDB() {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * Callback from DownloadImage; it stores the status string in downloadImagePath.
     */
    @Override
    public void imageDownloaded(String status) {
        downloadImagePath = status;
    }

    /**
     * Progress listener for addDataToPapersTable. size is the total number of years, year is the
     * year about to be downloaded, and idx is its zero-based position.
     */
    public interface DownloadPastPaperStatus {
        void paperStatus(int size, String year, int idx);
    }
}
