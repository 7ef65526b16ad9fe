/*
 * Holds the table names, column names and CREATE TABLE statements for three SQLite tables: boards
 * per class, subjects per class and board, and past-paper records. Each nested class implements
 * BaseColumns, so it also inherits the _ID and _COUNT names. Only the past-paper table actually
 * declares an _ID column. Keeping the names as shared constants lets the create statements and any
 * query refer to the same column strings.
 */
package com.renvanor.JavaClasses;

import android.provider.BaseColumns;

public class ContractClass {
    /**
     * The private constructor stops instances from being created, since the class only groups
     * static constants.
     */
    private ContractClass() {
        //hide constructor
    }
    /**
     * The create statement declares three TEXT columns: board_id, class_id and board_name. It
     * declares no key, so the same board can be stored more than once.
     */
    public static final class BoardEntry implements BaseColumns {
        // info table name
        public static final String TABLE_NAME = "board_info";
        // Table columns
        public static final String COLUMN_ClASS_ID = "class_id";
        public static final String COLUMN_BOARD_ID = "board_id";
        public static final String COLUMN_NAME = "board_name";
        public static final String COLUMN_MEDIUM_ID = "board_medium_id";
        // Create table SQL query
        public static final String SQL_CREATE_TABLE =
                "CREATE TABLE " + TABLE_NAME + " (" +
                        COLUMN_BOARD_ID + " TEXT  , " +
                        COLUMN_ClASS_ID + " TEXT  , " +
                        COLUMN_NAME + " TEXT " +
                        ")";
    }

    /**
     * All seven columns are TEXT, including subject_bool, so that flag is kept as a string rather
     * than as a number. There is no key or uniqueness constraint.
     */
    public static final class SubjectEntry implements BaseColumns {
        // info table name
        public static final String TABLE_NAME = "subjects_info";
        // Table columns
        public static final String COLUMN_ClASS_ID = "class_id";
        public static final String COLUMN_BOARD_ID = "board_id";
        public static final String COLUMN_SUBJECT_ID = "subject_id";
        public static final String COLUMN_SUBJECT_NAME = "subject_name";
        public static final String COLUMN_INSTITUTE_ID = "subject_institute_id";
        public static final String COLUMN_MEDIUM_ID = "subject_medium_id";
        public static final String COLUMN_SUBJECT_BOOl = "subject_bool";
        // Create table SQL query
        public static final String SQL_CREATE_TABLE =
                "CREATE TABLE " + TABLE_NAME + " (" +
                        COLUMN_SUBJECT_ID + " TEXT  , " +
                        COLUMN_ClASS_ID + " TEXT  , " +
                        COLUMN_BOARD_ID + " TEXT  , " +
                        COLUMN_SUBJECT_NAME + " TEXT , " +
                        COLUMN_INSTITUTE_ID + " TEXT  , " +
                        COLUMN_MEDIUM_ID + " TEXT  , " +
                        COLUMN_SUBJECT_BOOl + " TEXT )";
    }

    /**
     * This is the only one of the three tables with an integer primary key. The other columns are
     * all TEXT.
     */
    public static final class PastPapers implements BaseColumns {
        // info table name
        public static final String TABLE_NAME = "past_paper_info";
        // Table columns
        public static final String COLUMN_YEAR = "year";
        public static final String COLUMN_PASTPAER_TYPE = "past_paper_type";
        public static final String COLUMN_QUESTION_TYPE = "question_type";
        public static final String COLUMN_PAST_PAPER_ID = "paper_id";
        public static final String COLUMN_IMAGE_NAME_URL = "image_url";
        public static final String COLUMN_IMAGE_PATH = "image_path";
        public static final String COLUMN_TYPE_NAME = "type_name";

        /**
         * These ids are stored as TEXT, as in the other tables, so comparing or sorting them goes
         * by string order, e.g. "10" sorts before "9".
         */
        public static final String COLUMN_SUBJECT_ID = "subject_id";
        public static final String COLUMN_MEDIUM = "medium";
        public static final String COLUMN_CLASS_ID = "class_id";
        public static final String COLUMN_BOARD_ID = "board_id";
        // Create table SQL query
        public static final String SQL_CREATE_TABLE =
                "CREATE TABLE " + TABLE_NAME + " (" +
                        BaseColumns._ID + " INTEGER PRIMARY KEY" + ", " +
                        COLUMN_YEAR + " TEXT , " +
                        COLUMN_PASTPAER_TYPE + " TEXT, " +
                        COLUMN_QUESTION_TYPE + " TEXT, " +
                        COLUMN_PAST_PAPER_ID + " TEXT, " +
                        COLUMN_IMAGE_NAME_URL + " TEXT, " +
                        COLUMN_IMAGE_PATH + " TEXT, " +
                        COLUMN_TYPE_NAME + " TEXT, " +
                        COLUMN_SUBJECT_ID + " TEXT, " +
                        COLUMN_MEDIUM + " TEXT, " +
                        COLUMN_CLASS_ID + " TEXT, " +
                        COLUMN_BOARD_ID + " TEXT )";

    }
}
