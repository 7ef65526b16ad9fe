/*
 * Mutable record for one subject inside a DataDS: id, name and logo, plus that subject's papers
 * grouped by year as PastDS entries, each of which holds its own PaperDS list.
 */
package com.renvanor.DataStructures;

import java.util.ArrayList;

public class LoFDS {
	int SubjectID;
	String SubjectName;
	String SubjectLogo ;
	/**
	 * Starts empty rather than null; setYearWiseList stores the caller's list itself, without
	 * copying it.
	 */
	ArrayList<PastDS> YearWiseList = new ArrayList<PastDS>();
	public int getSubjectID() {
		return SubjectID;
	}
	public void setSubjectID(int subjectID) {
		SubjectID = subjectID;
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
	public ArrayList<PastDS> getYearWiseList() {
		return YearWiseList;
	}
	public void setYearWiseList(ArrayList<PastDS> yearWiseList) {
		YearWiseList = yearWiseList;
	}
}
