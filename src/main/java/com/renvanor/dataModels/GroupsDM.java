/*
 * Holds one past-paper group inside a year of the GetPastPaperGroups response. Gson fills the
 * fields by their exact names, so the capitalised names have to match the response keys.
 */
package com.renvanor.dataModels;

public class GroupsDM {

    /**
     * ImageName holds a full image URL. The download task opens it directly and uses its last path
     * segment as the local file name.
     */
    private String PastPaperType, TypeName, QuestionType, PastPaperId, ImageName;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    private String imagePath;

    public String getPastPaperType() {
        return PastPaperType;
    }

    public void setPastPaperType(String pastPaperType) {
        this.PastPaperType = pastPaperType;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        this.TypeName = typeName;
    }

    public String getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(String questionType) {
        this.QuestionType = questionType;
    }

    public String getPastPaperId() {
        return PastPaperId;
    }

    public void setPastPaperId(String pastPaperId) {
        this.PastPaperId = pastPaperId;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        this.ImageName = imageName;
    }
}
