/*
 * Mutable holder for one board and class pair: board id, name and logo, class id and name, and the
 * board's subjects as LoFDS entries. Each LoFDS holds PastDS year groups, each PastDS holds
 * PaperDS papers, and each PaperDS holds ImagesDS images.
 */
package com.renvanor.DataStructures;

import java.util.ArrayList;

public class DataDS {
	/**
	 * Starts empty rather than null; setListofSubjects stores the caller's list itself, without
	 * copying it.
	 */
	ArrayList<LoFDS> ListofSubjects = new ArrayList<LoFDS>();
	int BoardID;

	String BoardName;
	String BoardLogo;
	String ClassName;
	int ClassID;
	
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

	public ArrayList<LoFDS> getListofSubjects() {
		return ListofSubjects;
	}

	public void setListofSubjects(ArrayList<LoFDS> listofSubjects) {
		ListofSubjects = listofSubjects;
	}

	
	
}
