/*
 * Mutable pair of an integer class id and a class name, read and written only through plain
 * getters and setters.
 */
package com.renvanor.DataStructures;

public class ClassessubDS {
	int ClassID;
	String ClassName;
	public int getClassID() {
		return ClassID;
	}
	public void setClassID(int cLASSID) {
		ClassID = cLASSID;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String cLASSNAME) {
		ClassName = cLASSNAME;
	}
	
}
