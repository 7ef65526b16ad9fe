/*
 * Mutable record pairing a year string with that year's PaperDS entries; the list starts empty,
 * and setPapersList replaces it without copying.
 */
package com.renvanor.DataStructures;

import java.util.ArrayList;

public class PastDS {
	String Year;
	ArrayList<PaperDS> PapersList = new ArrayList<PaperDS>();
	public String getYear() {
		return Year;
	}
	public void setYear(String year) {
		Year = year;
	}
	public ArrayList<PaperDS> getPapersList() {
		return PapersList;
	}
	public void setPapersList(ArrayList<PaperDS> papersList) {
		PapersList = papersList;
	}
}
