/*
 * Mutable summary of one paper entry with an id, a name, an image name and a URL, filled either by
 * the three-argument constructor or one field at a time through the setters.
 */
package com.renvanor.DataStructures;

public class PastPapersListDS {
	int ID;
	String Name,ImageName,Url;

	/**
	 * Leaves Url null; it is set only by setUrl.
	 */
	public PastPapersListDS (int id, String name, String imageName) {
		this.ID = id;
		this.Name = name;
		this.ImageName = imageName;
	}
	
	public PastPapersListDS(){
		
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
	public String getImageName() {
		return ImageName;
	}
	public void setImageName(String imageName) {
		ImageName = imageName;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
	
}
