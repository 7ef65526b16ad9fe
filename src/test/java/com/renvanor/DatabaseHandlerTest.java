/*
 * Checks that the database handler's write and read methods agree on column order for its subject,
 * past-paper, offline-paper and favourite tables. Each test writes a row, through the handler or,
 * for past papers, through a raw insert, and reads it back through the handler's query methods. It
 * then compares every field as one ordered list, so a reader that takes a column from the wrong
 * index shows up as a mismatched list. The tests also cover clearing, removal by id and an upgrade
 * call, each reaching the handler through db().
 */
package com.renvanor;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.renvanor.DataStructures.GeneralDS;
import com.renvanor.DataStructures.PastPapersListDS;
import com.renvanor.JavaClasses.DatabaseHandler;
import com.renvanor.dataModels.DBPastPaperDM;
import com.renvanor.dataModels.SubjectListDM;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The database readers read each column from its place in its table. */
public class DatabaseHandlerTest extends AppHarness {

    @Test
    public void subjectDownloadedFlagRoundTrips() {
        SubjectListDM subject = new SubjectListDM();
        subject.setID("101");
        subject.setName("Physics");
        subject.setInstitute("1");
        // Class and board are both 1 here, so these asserts cannot tell those two parameters
        // apart; the last argument is the medium, which reads back as 3.
        db().addDataToSubjectTable(subject, "1", "1", "3");
        SubjectListDM read = db().readDataFromSubjectTableOnBoardIdClassId("1", "1", "3").get(0);
        // A freshly added subject reads back with the download flag off.
        assertFalse(read.isBoolDownloadImage());
        assertEquals(Arrays.asList("101", "1", "1", "Physics", "1", "3"),
                Arrays.asList(read.getID(), read.getClassId(), read.getBoardID(), read.getName(), read.getInstitute(), read.getMedium()));

        // The flag changes only after updateSubjectTable is called with the same three keys; the
        // re-read below then sees it set.
        subject.setBoolDownloadImage(true);
        db().updateSubjectTable(subject, "1", "1", "3");
        assertTrue(db().readDataFromSubjectTableOnBoardIdClassId("1", "1", "3").get(0).isBoolDownloadImage());
    }

    @Test
    public void pastPaperRowsReadBackColumnByColumn() {
        // The row goes in as raw ContentValues by column name, so the readers are checked against
        // the table's own columns rather than against a handler writer.
        SQLiteDatabase database = db().getWritableDatabase();
        ContentValues row = new ContentValues();
        // columns and values are parallel arrays: values[i] is stored under columns[i].
        String[] columns = {"year", "past_paper_type", "question_type", "paper_id", "image_url", "image_path", "type_name",
                "subject_id", "medium", "class_id", "board_id"};
        String[] values = {"2019", "1", "Type MCQs", "101190", "http://x/p.png", "/saved/p.png", "Objective", "101", "3", "1", "2"};
        for (int i = 0; i < columns.length; i++) {
            row.put(columns[i], values[i]);
        }
        database.insert("past_paper_info", null, row);
        SubjectListDM subject = new SubjectListDM();
        subject.setID("101");

        List<DBPastPaperDM> bySubject = db().getDataListFromPastPaperOnSubjectId(subject, "3", "1", "2");
        List<DBPastPaperDM> byYear = db().getDataListFromPastPaperOnYear(subject, "2019", "3", "1", "2");
        // All three readers must return the same first eight fields; only the subject-id reader is
        // then checked for medium, class and board.
        for (DBPastPaperDM read : Arrays.asList(bySubject.get(0), byYear.get(0), db().getDataListFromPastPaper().get(0))) {
            assertEquals(Arrays.asList(values).subList(0, 8), Arrays.asList(read.getYear(), read.getPast_paper_type(),
                    read.getQuestion_type(), read.getPaper_id(), read.getImage_url(), read.getImage_path(), read.getType_name(),
                    read.getSubject_id()));
        }
        assertEquals(Arrays.asList("3", "1", "2"), Arrays.asList(bySubject.get(0).getMedium(), bySubject.get(0).getClassId(), bySubject.get(0).getBoardId()));
        // A year with no rows gives an empty list, not null.
        assertTrue(db().getDataListFromPastPaperOnYear(subject, "2018", "3", "1", "2").isEmpty());
    }

    @Test
    public void offlinePapersReadBackAndAreCleared() {
        // The first two ints read back as board 2 and class 1, so the constructor takes the board
        // before the class.
        GeneralDS paper = new GeneralDS(2, 1, "9th", "Federal Board", "logo", 101, "Physics", "icon", "2019", 101190, "Physics 2019 Objective", "http://x/p.png");
        paper.setPastPaperPath("/saved/p.png");
        db().addPaperInfo(paper);
        GeneralDS read = db().getPaperInfo().get(0);
        assertEquals(Arrays.asList(1, 2, 101, 101190), Arrays.asList(read.getClassID(), read.getBoardID(), read.getSubjectID(), read.getPastPaperID()));
        assertEquals(Arrays.asList("9th", "Federal Board", "logo", "Physics", "icon", "2019", "Physics 2019 Objective", "/saved/p.png"),
                Arrays.asList(read.getClassName(), read.getBoardName(), read.getBoardLogo(), read.getSubjectName(), read.getSubjectLogo(),
                        read.getYear(), read.getPastPaperName(), read.getPastPaperPath()));

        // deleteAll empties the paper-info table, as the next assert shows.
        db().deleteAll();
        assertTrue(db().getPaperInfo().isEmpty());
    }

    @Test
    public void favouritesReadBackAndAreRemovedById() {
        PastPapersListDS favourite = new PastPapersListDS(101190, "Physics 2019 Objective", "/saved/p.png");
        favourite.setUrl("http://x/p.png");
        db().addPapers(favourite);
        // A favourite with a null path is still stored; it is the one left after the removal.
        db().addPapers(new PastPapersListDS(102190, "Chemistry 2019 Objective", null));
        PastPapersListDS read = db().getPapers().get(0);
        // getID returns an int, and appending "" turns it into a String so it fits the list of
        // Strings.
        assertEquals(Arrays.asList("101190", "Physics 2019 Objective", "http://x/p.png"), Arrays.asList(read.getID() + "", read.getName(), read.getUrl()));

        // removeFav takes the numeric id and leaves the other favourite, 102190, in place.
        db().removeFav(101190);
        assertEquals(1, db().getPapers().size());
        assertEquals(102190, db().getPapers().get(0).getID());
    }

    @Test
    public void upgradeKeepsEveryTable() {
        DatabaseHandler handler = db();
        // After upgrading from 150 to 151, favourites still accept a row and paper info reads back
        // empty, so both tables are there.
        handler.onUpgrade(handler.getWritableDatabase(), 150, 151);
        db().addPapers(new PastPapersListDS(1, "Paper", null));
        assertEquals(1, db().getPapers().size());
        assertTrue(db().getPaperInfo().isEmpty());
    }
}
