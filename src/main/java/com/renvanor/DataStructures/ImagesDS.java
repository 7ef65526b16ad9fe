/*
 * Mutable record for one paper image: a large string and a thumbnail string, a sort position, and
 * a PastPaperID that matches the field of the same name in PaperDS and GeneralDS.
 */
package com.renvanor.DataStructures;

public class ImagesDS {
	int SortOrder;
	String Large,Thumb;
	int PastPaperID;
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
