/*
 * Holds one paper group read from or written to local storage, with a getter and setter for each
 * field and no checks or conversions.
 */
package com.renvanor.dataModels;

/**
 * One row of past_paper_info: a paper group of one year of a subject, with its image.
 */
public class DBPastPaperDM {

    /**
     * Every field is a String, ids and year included, and each stays null until its setter is
     * called.
     */
    private String year, past_paper_type, question_type, paper_id, image_url, image_path, type_name, subject_id, medium, classId, boardId;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPast_paper_type() {
        return past_paper_type;
    }

    public void setPast_paper_type(String past_paper_type) {
        this.past_paper_type = past_paper_type;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }
}
