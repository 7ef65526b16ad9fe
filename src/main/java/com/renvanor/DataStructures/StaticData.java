/*
 * Shared state for the whole process, held entirely in public static fields: one WebData instance,
 * string selections such as class, board and subject ids, several lists of data objects, and
 * Boolean flags. Any code can read or replace these at any time, and nothing here synchronises
 * access.
 */
package com.renvanor.DataStructures;

import java.util.ArrayList;

public class StaticData {
	/**
	 * Created once when the class loads; assigning a new WebData replaces all of its lists and its
	 * DataDS at once.
	 */
	public static WebData serviceCall = new WebData();
	public static String className,classId;
	public static String boardId;
	public static String subjectID,SubjectName;
	public static String chechkOffline;
	public static ArrayList<CustomClassDS> AllClasses = new ArrayList<CustomClassDS>();
	public static ArrayList<SubjectsDS> AllBoards = new ArrayList<SubjectsDS>();
	public static ArrayList<CustomClassDS> RenderedList = new ArrayList<CustomClassDS>();
	public static ArrayList<CustomClassDS> SearchClasses = new ArrayList<CustomClassDS>();
	public static ArrayList<ClassessubDS> SubList = new ArrayList<ClassessubDS>();
	public static ArrayList<SubjectsDS> SubjectsList = new ArrayList<SubjectsDS>();
	public static ArrayList<PastPapersListDS> FavList = new ArrayList<PastPapersListDS>();

	public static ArrayList<PapersDS> PapersList = new ArrayList<PapersDS>();

	public static ArrayList<GeneralDS> AllPapers = new ArrayList<GeneralDS>();

	/**
	 * These flags are boxed Booleans, so if any of them is set to null, unboxing it in a condition
	 * throws NullPointerException.
	 */
	public static Boolean fromMainActivity = false;
	public static Boolean fromSubjectActivity = false;
	public static Boolean fromPapersActivity = false;
	public static Boolean fromPapersDetailActivity = false;
	public static Boolean fromBoardsActivity = false;

	public static Boolean downloadfinish = true;

	public static Boolean first = true;
	public static Boolean offlinemode = false;
	
}
