/*
 * Flat record for one past paper that carries, in a single object, the board, class and subject
 * details next to the paper's id, name, year and image or link strings. The nested DataDS, LoFDS,
 * PastDS, PaperDS and ImagesDS objects spread these same values over several levels. Both filling
 * constructors set the board, class, subject, year, paper id, name and large fields at once; they
 * differ only in whether PastPaperUrl and Thumb are set. id, SortOrder and PastPaperPath are never
 * set by a constructor and change only through their setters.
 */
package com.renvanor.DataStructures;

public class GeneralDS {
	int BoardID;
	int ClassID;
	String ClassName;
	String BoardName;
	String BoardLogo;
	int SubjectID;
	String SubjectName;
	String SubjectLogo;
	String Year;
	int PastPaperID;
	String PastPaperName;
	String Large;
	/**
	 * PastPaperUrl and Thumb are set only by the fourteen-argument constructor or their setters;
	 * PastPaperPath is set only by setPastPaperPath and stays null until that call.
	 */
	String PastPaperUrl,Thumb,PastPaperPath;
	/**
	 * No constructor assigns these, so both stay 0 until setId or setSortOrder is called.
	 */
	int id,SortOrder;
	
	/**
	 * Fills every field except PastPaperPath, id and SortOrder. Because className, boardName and
	 * boardLogo are all Strings, as are the later string arguments, the compiler cannot catch two
	 * of them passed in the wrong order.
	 */
	public GeneralDS (int boardID, int classID, String className, String boardName,
			String boardLogo, int subjectID, String subjectName,
			String subjectLogo, String year, int pastPaperID,
			String pastPaperName, String pastPaperUrl, String thumb, String large)
	{
		this.BoardID = boardID;
		this.ClassID = classID;
		this.ClassName = className;
		this.BoardName = boardName;
		this.BoardLogo = boardLogo;
		this.SubjectID = subjectID;
		this.SubjectName = subjectName;
		this.SubjectLogo = subjectLogo;
		this.Year = year;
		this.PastPaperID = pastPaperID;
		this.PastPaperName = pastPaperName;
		this.PastPaperUrl = pastPaperUrl;
		this.Thumb = thumb;
		this.Large = large;
	}
	
	/**
	 * Leaves every String field null and every int field 0, so each value must then be filled
	 * through its setter.
	 */
	public GeneralDS(){}
	
	/**
	 * Works like the fourteen-argument constructor but takes no pastPaperUrl or thumb, so
	 * PastPaperUrl and Thumb stay null; large moves to the last position.
	 */
	public GeneralDS (	int boardID, int classID, String className, String boardName,
			String boardLogo, int subjectID, String subjectName,
			String subjectLogo, String year, int pastPaperID,
			String pastPaperName, String large)
	{
		this.BoardID = boardID;
		this.ClassID = classID;
		this.ClassName = className;
		this.BoardName = boardName;
		this.BoardLogo = boardLogo;
		this.SubjectID = subjectID;
		this.SubjectName = subjectName;
		this.SubjectLogo = subjectLogo;
		this.Year = year;
		this.PastPaperID = pastPaperID;
		this.PastPaperName = pastPaperName;
		this.Large = large;
		
	}
	
	public String getPastPaperPath() {
		return PastPaperPath;
	}

	public void setPastPaperPath(String pastPaperPath) {
		PastPaperPath = pastPaperPath;
	}

	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBoardID() {
		return BoardID;
	}
	public void setBoardID(int boardID) {
		BoardID = boardID;
	}
	public int getClassID() {
		return ClassID;
	}
	public void setClassID(int classID) {
		ClassID = classID;
	}
	public int getSubjectID() {
		return SubjectID;
	}
	public void setSubjectID(int subjectID) {
		SubjectID = subjectID;
	}
	public int getPastPaperID() {
		return PastPaperID;
	}
	public void setPastPaperID(int pastPaperID) {
		PastPaperID = pastPaperID;
	}
	public int getSortOrder() {
		return SortOrder;
	}
	public void setSortOrder(int sortOrder) {
		SortOrder = sortOrder;
	}
	public String getBoardName() {
		return BoardName;
	}
	public void setBoardName(String boardName) {
		BoardName = boardName;
	}
	public String getBoardLogo() {
		return BoardLogo;
	}
	public void setBoardLogo(String boardLogo) {
		BoardLogo = boardLogo;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}
	public String getYear() {
		return Year;
	}
	public void setYear(String year) {
		Year = year;
	}
	public String getSubjectName() {
		return SubjectName;
	}
	public void setSubjectName(String subjectName) {
		SubjectName = subjectName;
	}
	public String getSubjectLogo() {
		return SubjectLogo;
	}
	public void setSubjectLogo(String subjectLogo) {
		SubjectLogo = subjectLogo;
	}
	public String getPastPaperName() {
		return PastPaperName;
	}
	public void setPastPaperName(String pastPaperName) {
		PastPaperName = pastPaperName;
	}
	public String getPastPaperUrl() {
		return PastPaperUrl;
	}
	public void setPastPaperUrl(String pastPaperUrl) {
		PastPaperUrl = pastPaperUrl;
	}
	public String getLarge() {
		return Large;
	}
	public void setLarge(String large) {
		Large = large;
	}
	public String getThumb() {
		return Thumb;
	}
	public void setThumb(String thumb) {
		Thumb = thumb;
	}
	
	
	
	
}
