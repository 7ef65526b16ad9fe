/*
 * Wraps the GetPastPaperGroups response as a list of years, each carrying its own groups.
 */
package com.renvanor.dataModels;

import java.util.List;

public class PastPaperGroupsDM {
    private List<YearsDM> years;

    public List<YearsDM> getYears() {
        return years;
    }

    public void setYears(List<YearsDM> years) {
        this.years = years;
    }
}
