/*
 * Drives the class-first path: MainActivity lists classes as tiles, a tap loads boards, a board
 * loads subjects, and a subject loads papers by year. The helpers main and subjectsOfFederalBoard
 * each start the path, waiting on the stub server's answers, and later tests build on them. The
 * last test swaps the server's classes for an empty list, which the harness restores after the
 * test, and then gives unknown board and subject ids to check that each screen offers Retry.
 */
package com.renvanor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvanor.Activities.BoardsActivity;
import com.renvanor.Activities.MainActivity;
import com.renvanor.Activities.PapersActivity;
import com.renvanor.Activities.SubjectsActivity;
import com.renvanor.DataStructures.StaticData;
import com.renvanor.Fragments.SubListDialog;
import com.renvanor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the app-link start through classes, sub-classes, boards and subjects. */
public class ClassesFlowTest extends AppHarness {

    /**
     * The app-link intent starts the class list as a web link would, and the wait covers the
     * classes fetch.
     */
    static MainActivity main() {
        Intent appLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.papers-site.example/"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, appLink).setup().get();
        RecyclerView classes = main.findViewById(R.id.classes_Rv);
        waitFor("classes", () -> classes.getAdapter() != null);
        return main;
    }

    /**
     * Taps the first class tile, then the second board, and opens the subject screen each tap
     * started.
     */
    static SubjectsActivity subjectsOfFederalBoard() {
        tapRow(main().findViewById(R.id.classes_Rv), 0, R.id.card_view);
        BoardsActivity boards = open(BoardsActivity.class);
        tapRow(boards.findViewById(R.id.classes_Rv), 1, R.id.card_view);
        return open(SubjectsActivity.class);
    }

    @Test
    public void classesAreGroupedIntoColouredTilesAndTapLoadsBoards() {
        MainActivity main = main();
        RecyclerView classes = main.findViewById(R.id.classes_Rv);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < classes.getAdapter().getItemCount(); i++) {
            // Tile names are read from RenderedList, which holds the rows in the adapter's order.
            tiles.add(StaticData.RenderedList.get(i).getClassName());
        }
        // Two classes split, unless the group is one that stays whole; one class stays one tile;
        // more than two classes make one grouped tile.
        assertEquals(Arrays.asList("9th", "10th", "Intermediate", "8th", "Entry Tests"), tiles);
        tapRow(classes, 0, R.id.card_view);
        ColorDrawable colour = (ColorDrawable) row(classes, 0).findViewById(R.id.layoutR).getBackground();
        // The tapped tile turns orange.
        assertEquals(main.getResources().getColor(R.color.orange), colour.getColor());

        started(BoardsActivity.class);
        // The two boards of the first class were loaded into the shared list.
        assertEquals(2, StaticData.AllBoards.size());

        main.onBackPressed();
        assertEquals("Press Back Again to Exit.", lastToast());
    }

    @Test
    public void groupedClassOpensSubListWhoseSingleBoardClassGoesToSubjects() {
        MainActivity main = main();
        tapRow(main.findViewById(R.id.classes_Rv), 2, R.id.card_view);
        // The sub-class dialog is looked up under the empty tag it was shown with.
        waitFor("the sub-class dialog", () -> main.getSupportFragmentManager().findFragmentByTag("") instanceof SubListDialog);
        ListView subClasses = main.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.listView);
        assertEquals(2, subClasses.getAdapter().getCount());

        shadowOf(subClasses).performItemClick(0);
        started(SubjectsActivity.class);
        // Picking the first sub-class sets its class id, and with a single board the app opens
        // subjects without the board screen.
        assertEquals("11", StaticData.classId);
        assertEquals(1, StaticData.AllBoards.size());
        assertEquals("Physics", StaticData.SubjectsList.get(0).getName());
    }

    @Test
    public void boardTapSavesInstituteAndLoadsSubjects() {
        SubjectsActivity subjects = subjectsOfFederalBoard();
        // The board tap saved its id in the BoardsActivity preferences.
        assertEquals("2", app().getSharedPreferences(BoardsActivity.MY_PREFS_NAME, 0).getString("InstituteID", null));
        RecyclerView list = subjects.findViewById(R.id.classes_Rv);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void subjectTapLoadsPapersByYearAndHomeReturnsToClasses() {
        SubjectsActivity subjects = subjectsOfFederalBoard();
        assertEquals("Select Your Subject", ((TextView) subjects.findViewById(R.id.txt1)).getText().toString());
        tapRow(subjects.findViewById(R.id.classes_Rv), 0, R.id.card_view);
        started(PapersActivity.class);
        // Seven years of papers were loaded for the first subject.
        assertEquals(7, StaticData.PapersList.size());
        assertEquals("Physics", StaticData.SubjectName);

        // The home button returns to the class list.
        subjects.findViewById(R.id.homebtn).performClick();
        started(MainActivity.class);
    }

    @Test
    public void emptyAnswersOfferRetry() throws IOException {
        // An empty class list counts as an error.
        serverData("{\"classes\": []}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the retry bar", () -> snackbarText(main) != null);
        assertEquals("Error Retrieving Data/Retry", snackbarText(main));
        // The progress dialog is dismissed on this path too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Id 99 is not a board the server knows.
        StaticData.AllBoards.add(new com.renvanor.DataStructures.SubjectsDS(99, "Closed Board", ""));
        BoardsActivity boards = Robolectric.buildActivity(BoardsActivity.class).setup().get();
        tapRow(boards.findViewById(R.id.classes_Rv), 0, R.id.card_view);
        waitFor("the retry bar", () -> snackbarText(boards) != null);
        // The board screen's message differs from the others by the word "ok".
        assertEquals("Error Retrieving Data ok/Retry", snackbarText(boards));

        // A subject the server does not know leaves the paper list empty.
        StaticData.SubjectsList.add(new com.renvanor.DataStructures.SubjectsDS(999, "Unknown", ""));
        SubjectsActivity subjects = Robolectric.buildActivity(SubjectsActivity.class).setup().get();
        tapRow(subjects.findViewById(R.id.classes_Rv), 0, R.id.card_view);
        waitFor("the retry bar", () -> snackbarText(subjects) != null);
        assertEquals("Error Retrieving Data/Retry", snackbarText(subjects));
        assertTrue(StaticData.PapersList.isEmpty());
    }
}
