/*
 * Mutable record for a class entry: an id and name, a second class id and class name pair, and a
 * list of ClassessubDS children. The two- and three-argument constructors set only the class pair,
 * and the three-argument one also replaces the list; ID and Name are set only through setters.
 */
package com.renvanor.DataStructures;

import java.util.ArrayList;

public class CustomClassDS {
	int ID;
	String Name;
	/**
	 * Starts empty, so getClassesList returns null only after a null is passed to setClassesList
	 * or the three-argument constructor.
	 */
	ArrayList<ClassessubDS> ClassesList = new ArrayList<ClassessubDS>();
	String ClassName;
	int ClassID;
	
	public CustomClassDS(){
		
	}
	public CustomClassDS(int classID, String className)
	{
		this.ClassName = className;
		this.ClassID = classID;
	}
	
	/**
	 * The given list is stored as is, not copied, so later changes made through the caller's
	 * reference show up here.
	 */
	public CustomClassDS(int classID, String className, ArrayList<ClassessubDS> list){
		this.ClassID = classID;
		this.ClassName = className;
		this.ClassesList = list;
	}
	
	public int getClassID() {
		return ClassID;
	}



	public void setClassID(int cLASSID) {
		ClassID = cLASSID;
	}



	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String cLASSNAME) {
		ClassName = cLASSNAME;
	}
	public ArrayList<ClassessubDS> getClassesList() {
		return ClassesList;
	}
	public void setClassesList(ArrayList<ClassessubDS> cLASSESLIST) {
		ClassesList = cLASSESLIST;
	}
}
