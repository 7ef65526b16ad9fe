/*
 * Covers choosing a board on PrefSettingAcitivity and the subject list that follows, using the
 * stub server's sample data. One test follows a board tap into the subject screen and back to
 * board choice. One gives a stored board id the server does not answer for. One shows that
 * subjects already in the database appear without a fetch.
 */
package com.renvanor;

import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.renvanor.Activities.PrefSettingAcitivity;
import com.renvanor.Activities.SubjectListActivity;
import com.renvanor.R;
import com.renvanor.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the board, then the subject list of that board. */
public class BoardChoiceTest extends AppHarness {

    @Test
    public void boardTapSavesBoardAndMediumAndOpensSubjects() {
        PrefSettingAcitivity pref = Robolectric.buildActivity(PrefSettingAcitivity.class).setup().get();
        ListView boards = pref.findViewById(R.id.listView);
        // The board list arrives from a background request, so the adapter appears only after the
        // main looper runs its answer.
        waitFor("boards", () -> boards.getAdapter() != null);
        assertEquals(2, boards.getAdapter().getCount());
        assertEquals("Lahore Board", boards.getAdapter().getItem(0));
        // Both fetched boards were cached under the default class.
        assertEquals(2, db().readDataFromBoardTableClassID(Constants.CLASS_ID).size());

        shadowOf(boards).performItemClick(1);
        SharedPreferences prefs = app().getSharedPreferences(Constants.MY_PREF_BOARD, 0);
        // The second row's board id is what the tap stored.
        assertEquals("2", prefs.getString(Constants.PREF_SELECTED_BOARD_ID, null));
        assertEquals(Constants.MEDIUM_ID, prefs.getString(Constants.PREF_MEDIUM_ID, null));

        // open follows the intent the tap started, so the subject screen gets the same extras and
        // flags the app sent.
        SubjectListActivity subjects = open(SubjectListActivity.class);
        RecyclerView list = subjects.findViewById(R.id.recyView_subjects);
        waitFor("subjects", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, db().readDataFromSubjectTableOnBoardIdClassId("1", "2", "3").size());

        // The settings icon leads back to board choice.
        subjects.findViewById(R.id.img_setting).performClick();
        started(PrefSettingAcitivity.class);
    }

    @Test
    public void boardTheServerNoLongerHasGivesAnError() {
        app().getSharedPreferences(Constants.MY_PREF_BOARD, 0).edit()
                .putString(Constants.PREF_SELECTED_BOARD_ID, "7").putString(Constants.PREF_MEDIUM_ID, "3").commit();
        Robolectric.buildActivity(SubjectListActivity.class).setup();
        waitFor("the error", () -> "Something went wrong".equals(lastToast()));
        // The error path also dismisses the progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storedSubjectsAreShownAndBackTwiceExits() {
        app().getSharedPreferences(Constants.MY_PREF_BOARD, 0).edit()
                .putString(Constants.PREF_SELECTED_BOARD_ID, "7").putString(Constants.PREF_MEDIUM_ID, "3").commit();
        com.renvanor.dataModels.SubjectListDM stored = new com.renvanor.dataModels.SubjectListDM();
        stored.setID("900");
        stored.setName("Stored Subject");
        // With a stored subject for these ids, the count below holds right after setup, with no
        // wait for a request.
        db().addDataToSubjectTable(stored, "1", "7", "3");

        SubjectListActivity subjects = Robolectric.buildActivity(SubjectListActivity.class).setup().get();
        RecyclerView list = subjects.findViewById(R.id.recyView_subjects);
        assertEquals(1, list.getAdapter().getItemCount());

        // The first Back only warns; the second finishes the activity.
        subjects.onBackPressed();
        assertEquals("Press Back again to Exit.", lastToast());
        subjects.onBackPressed();
        assertTrue(subjects.isFinishing());
    }
}
