package com.renvanor.DataStructures;

/**
 * One board or subject as the web service lists it: its id, name and image. The field names are
 * the JSON keys of the Institute and Subjects lists.
 */
public class SubjectsDS {
	/**
	 * Keep these capitalised names. They have to match the JSON keys for the lists to fill in.
	 */
	int Id;
	String Name, Image;

	public SubjectsDS(int id, String name, String image) {
		this.Id = id;
		this.Name = name;
		this.Image = image;
	}

	public int getId() {
		return Id;
	}
	public String getName() {
		return Name;
	}
	public String getImage() {
		return Image;
	}
}
