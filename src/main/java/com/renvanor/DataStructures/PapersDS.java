/*
 * Groups PastPapersListDS entries under one year string; the only constructor takes both values,
 * so no instance can be built without them.
 */
package com.renvanor.DataStructures;

import java.util.ArrayList;

public class PapersDS {
	ArrayList<PastPapersListDS> PastPapers = new ArrayList<PastPapersListDS>();
	String Year;
	
	/**
	 * Stores the given list itself, not a copy; passing null replaces the empty default list with
	 * null.
	 */
	public PapersDS (String year, ArrayList<PastPapersListDS> list) {
		this.Year = year;
		this.PastPapers = list;
	}
	
	public String getYear() {
		return Year;
	}
	public void setYear(String year) {
		Year = year;
	}
	public ArrayList<PastPapersListDS> getPastPapers() {
		return PastPapers;
	}
	public void setPastPapers(ArrayList<PastPapersListDS> pastPapers) {
		PastPapers = pastPapers;
	}
	
}
