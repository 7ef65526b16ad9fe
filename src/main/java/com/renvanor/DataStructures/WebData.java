/*
 * Holds lists of classes, institutes, subjects and papers, a DataDS, and PDF URL and name strings;
 * all four lists and the DataDS start non-null.
 */
package com.renvanor.DataStructures;

import java.util.ArrayList;

public class WebData {
	public ArrayList<CustomClassDS> Classes = new ArrayList<CustomClassDS>();
	public ArrayList<SubjectsDS> Institute = new ArrayList<SubjectsDS>();
	public ArrayList<SubjectsDS> Subjects = new ArrayList<SubjectsDS>();
	public ArrayList<PapersDS> Papers = new ArrayList<PapersDS>();
	public DataDS Data = new DataDS();
	public String PDFUrl,PdfName;
}
