/*
 * Describes one subject from the GetSubjectByClassIdBoardIdLangID response, bound by Gson through
 * the field names. The download dialog reads its ID to request that subject's papers and its Name
 * to label the dialog. It implements Serializable, so a whole subject can be passed around as one
 * serialized object.
 */
package com.renvanor.dataModels;

import java.io.Serializable;

public class SubjectListDM implements Serializable {

    private String ClassId, boardID, ID, Name, Image, Url, Institute, medium;
    /**
     * Starts false unless the response or the setter supplies a value; Gson builds this class
     * through its implicit no-argument constructor, so this initializer runs.
     */
    private boolean boolDownloadImage = false;

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getBoardID() {
        return boardID;
    }

    public void setBoardID(String boardID) {
        this.boardID = boardID;
    }

    public boolean isBoolDownloadImage() {
        return boolDownloadImage;
    }

    public void setBoolDownloadImage(boolean boolDownloadImage) {
        this.boolDownloadImage = boolDownloadImage;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getInstitute() {
        return Institute;
    }

    public void setInstitute(String institute) {
        Institute = institute;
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
        Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
