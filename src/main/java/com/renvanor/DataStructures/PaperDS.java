/*
 * Mutable record for one past paper, with an id, a name and a URL, plus its images as ImagesDS
 * entries, each holding large and thumbnail strings and a sort order.
 */
package com.renvanor.DataStructures;

import java.util.ArrayList;

public class PaperDS {

	int PastPaperID;
	String PastPaperName, PastPaperUrl;
	/**
	 * Starts empty. Each ImagesDS also stores its own PastPaperID, and nothing here keeps that
	 * value in step with this paper's id.
	 */
	ArrayList<ImagesDS> Images = new ArrayList<ImagesDS>();

	public int getPastPaperID() {
		return PastPaperID;
	}

	public void setPastPaperID(int pastPaperID) {
		PastPaperID = pastPaperID;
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

	public ArrayList<ImagesDS> getImages() {
		return Images;
	}

	public void setImages(ArrayList<ImagesDS> images) {
		Images = images;
	}

}
