/*
 * Holds one institute returned by GetInstituteByClassId, as an element of InstituteListDM. Gson
 * binds each field by its exact name, ID included, so renaming a field changes which response key
 * fills it.
 */
package com.renvanor.dataModels;

public class InstituteDM {
    private String ClassId, ID, Name, Image, Url;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        this.ClassId = classId;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        this.Url = url;
    }


}
