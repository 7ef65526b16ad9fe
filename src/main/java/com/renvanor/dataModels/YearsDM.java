/*
 * Holds one year of past papers with its groups, and orders years numerically by their Year text.
 */
package com.renvanor.dataModels;

import android.support.annotation.NonNull;

import java.util.List;

public class YearsDM implements Comparable<YearsDM> {
    private String Year;
    private List<GroupsDM> Groups;

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        this.Year = year;
    }

    public List<GroupsDM> getGroups() {
        return Groups;
    }

    public void setGroups(List<GroupsDM> groups) {
        this.Groups = groups;
    }


    /**
     * Parses both years as integers, so "12" against "9" gives 1 where a text comparison would
     * not, and sorting puts years in ascending order. A null or non-numeric year throws
     * NumberFormatException.
     */
    @Override
    public int compareTo(@NonNull YearsDM o) {
        int num1 = Integer.parseInt(Year);
        int num2 = Integer.parseInt(o.getYear());
        if (num1>num2)
        {
            return  1;
        }
        else if (num1<num2)
        {
            return  -1;
        }
        else {
            return  0;
        }
    }
}
