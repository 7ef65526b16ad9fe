/*
 * Wraps the GetInstituteByClassId response, whose institutes Gson places in the list field named
 * Institute.
 */
package com.renvanor.dataModels;

import java.util.List;

public class InstituteListDM {
    private List<InstituteDM> Institute;

    public List<InstituteDM> getInstitute() {
        return Institute;
    }

    public void setInstitute(List<InstituteDM> institute) {
        this.Institute = institute;
    }


}
