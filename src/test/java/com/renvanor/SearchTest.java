/*
 * Checks the search dialog, where class, board and subject spinners fill in a chain and Search
 * opens the papers screen for the chosen subject. Each pick waits until the next spinner has more
 * than one item, so the following pick finds its list loaded. search and pick are package-visible,
 * and OfflineTest reuses pick for its own class and board spinners.
 */
package com.renvanor;

import android.widget.Spinner;

import com.renvanor.Activities.MainActivity;
import com.renvanor.Activities.PapersActivity;
import com.renvanor.DataStructures.StaticData;
import com.renvanor.Fragments.SearchDialog;
import com.renvanor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Searching papers by class, board and subject. */
public class SearchTest extends AppHarness {

    static SearchDialog search(MainActivity main) {
        // Opens search from the menu and waits for the fragment tagged "search", so the cast below
        // never gets null.
        shadowOf(main).clickMenuItem(R.id.action_search);
        waitFor("the search dialog", () -> main.getSupportFragmentManager().findFragmentByTag("search") != null);
        return (SearchDialog) main.getSupportFragmentManager().findFragmentByTag("search");
    }

    /** Picks an item as a user would and waits until the next spinner is filled. */
    static void pick(Spinner spinner, String item, Spinner next) {
        // Every matching position is selected, so a repeated item ends on its last match; with no
        // match the selection stays as it was.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
            }
        }
        // A null next skips the wait; otherwise the wait lasts until next holds more than one
        // item.
        waitFor(item + "'s list", () -> next == null || next.getCount() > 1);
    }

    @Test
    public void classBoardSubjectThenSearchOpensPapers() {
        SearchDialog dialog = search(ClassesFlowTest.main());
        Spinner classes = dialog.getView().findViewById(R.id.classes_sp);
        Spinner boards = dialog.getView().findViewById(R.id.boards_sp);
        Spinner subjects = dialog.getView().findViewById(R.id.subjects_sp);
        pick(classes, "9th", boards);
        pick(boards, "Federal Board", subjects);
        pick(subjects, "Chemistry", null);

        // The search stores the subject name and seven entries in the shared static lists.
        dialog.getView().findViewById(R.id.search).performClick();
        started(PapersActivity.class);
        assertEquals("Chemistry", StaticData.SubjectName);
        assertEquals(7, StaticData.PapersList.size());

        // A board with no subjects for the new class leaves no subject to search with.
        pick(classes, "10th", boards);
        pick(boards, "Federal Board", null);
        waitFor("the subjects answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        dialog.getView().findViewById(R.id.search).performClick();
        assertEquals("Please Select a Subject to search.", lastToast());
    }

    @Test
    public void searchWithoutSubjectAsksForOne() {
        SearchDialog dialog = search(ClassesFlowTest.main());
        // With nothing picked, Search shows the prompt toast instead of opening papers.
        dialog.getView().findViewById(R.id.search).performClick();
        assertEquals("Please Select a Subject to search.", lastToast());
    }
}
