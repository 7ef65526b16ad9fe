/*
 * Shared keys and defaults: preference names for the chosen board and medium, and fixed class,
 * board and medium IDs.
 */
package com.renvanor.utils;

public class Constants {
    public static final String SUBJECT_DATA_OBJECT = "SUBJECT_DATA_OBJECT";
    public static final String PREF_SELECTED_BOARD_ID = "PREF_SELECTED_BOARD";
    public static final String PREF_MEDIUM_ID = "PREF_MEDIUM";
    public static final String MY_PREF_BOARD = "MY_PREF_BOARD";
    /**
     * Used as the getString default, so a preference that was never saved reads back as null.
     */
    public static final String NULL = null;
    public static final String CLASS_ID = "1"; //9th classId
    public static final String BOARD_ID = "1"; // default board
    public static final String MEDIUM_ID = "3"; // default medium
}
