/*
 * Wraps the GetSubjectByClassIdBoardIdLangID response, whose subject entries Gson places in the
 * subjects list.
 */
package com.renvanor.dataModels;

import java.util.List;

public class SubjectsDM {

    private List<SubjectListDM> subjects;

    public List<SubjectListDM> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectListDM> subjects) {
        this.subjects = subjects;
    }
}
