/*
 * Covers the subject list screen, whose subjects load for a saved board and medium. A subject tap
 * opens an expandable list of past papers grouped by year, and the download icon stores the papers
 * and marks the subject as downloaded. saveBoard runs before each test and writes board "1" and
 * medium "3" under the Constants keys. The download test clears the handler's static instance and
 * rebuilds the screen, checking that the download is kept in the database.
 */
package com.renvanor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.renvanor.Activities.PaperDetailsActivity;
import com.renvanor.Activities.SubjectListActivity;
import com.renvanor.R;
import com.renvanor.dataModels.DBPastPaperDM;
import com.renvanor.dataModels.SubjectListDM;
import com.renvanor.dataModels.YearsDM;
import com.renvanor.retrofit.ApiClient;
import com.renvanor.utils.Constants;
import com.renvanor.utils.CustomDialogClass;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A subject's past papers, and downloading a subject for offline use. */
public class SubjectPapersTest extends AppHarness {

    @Before
    public void saveBoard() {
        // Without these keys the screen would have no board or medium to load subjects for.
        app().getSharedPreferences(Constants.MY_PREF_BOARD, 0).edit()
                .putString(Constants.PREF_SELECTED_BOARD_ID, "1").putString(Constants.PREF_MEDIUM_ID, "3").commit();
    }

    private static SubjectListActivity subjectList() {
        SubjectListActivity activity = Robolectric.buildActivity(SubjectListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyView_subjects);
        // setup returns before the subjects arrive, so the wait holds until all five are listed.
        waitFor("subjects", () -> list.getAdapter().getItemCount() == 5);
        return activity;
    }

    private static ExpandableListView openPapers(SubjectListActivity activity, int subject) {
        tapRow(activity.findViewById(R.id.recyView_subjects), subject, R.id.relative_layout_subjectItem);
        // Both the view and its adapter are awaited, since the list may be added to the screen
        // after the tap.
        waitFor("past papers", () -> activity.findViewById(R.id.expandable_pastPaper) != null
                && ((ExpandableListView) activity.findViewById(R.id.expandable_pastPaper)).getExpandableListAdapter() != null);
        return activity.findViewById(R.id.expandable_pastPaper);
    }

    private static String year(ExpandableListAdapter adapter, int group) {
        return ((YearsDM) adapter.getGroup(group)).getYear();
    }

    @Test
    public void subjectTapShowsYearsNewestFirstAndPaperTapOpensIt() {
        ExpandableListView papers = openPapers(subjectList(), 0);
        ExpandableListAdapter adapter = papers.getExpandableListAdapter();
        // Seven year groups, newest first; the 2019 group holds two papers.
        assertEquals(7, adapter.getGroupCount());
        assertEquals("2019", year(adapter, 0));
        assertEquals(2, adapter.getChildrenCount(0));

        papers.expandGroup(0);
        // With group 0 expanded, flat position 0 is its header and 2 is its second paper, whose
        // URL ends in paper_101191.
        papers.performItemClick(null, 2, 0);
        Intent paper = started(PaperDetailsActivity.class);
        assertEquals("http://papers-api.example/files/paper_101191.png", paper.getStringExtra("URL"));
        // That subject is not downloaded, so no IMAGE_PATH is sent.
        assertNull(paper.getStringExtra("IMAGE_PATH"));
    }

    @Test
    public void anotherSubjectReplacesTheListAndLeavingWhileLoadingIsQuiet() {
        ActivityController<SubjectListActivity> controller = Robolectric.buildActivity(SubjectListActivity.class).setup();
        SubjectListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyView_subjects);
        waitFor("subjects", () -> list.getAdapter().getItemCount() == 5);
        openPapers(activity, 0);
        tapRow(list, 1, R.id.relative_layout_subjectItem);
        waitFor("the second subject's papers", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The second subject's papers replace the first in the container rather than being added
        // below them.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.linearLay_container)).getChildCount());

        tapRow(list, 2, R.id.relative_layout_subjectItem);
        // Running pending transactions shows the loading dialog before it is captured.
        activity.getFragmentManager().executePendingTransactions();
        Dialog loading = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        // The activity is destroyed while its request runs; the wait ends when the shared OkHttp
        // client has no running calls, and idling then delivers any pending work.
        waitFor("the cancelled request", () -> ((OkHttpClient) ApiClient.retrofit.callFactory()).dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void downloadStoresLatestFiveYearsAndMarksSubject() {
        SubjectListActivity activity = subjectList();
        tapRow(activity.findViewById(R.id.recyView_subjects), 0, R.id.img_download);
        // The download tap shows CustomDialogClass while it works.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
        waitFor("success alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Successful".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the success alert restarts the subject list.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(SubjectListActivity.class);

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Ten images are saved: the latest five years with two papers each.
        assertEquals(10, pictures.list().length);
        SubjectListDM physics = new SubjectListDM();
        physics.setID("101");
        // Arguments are medium 3, class 1 and board 1.
        List<DBPastPaperDM> rows = db().getDataListFromPastPaperOnSubjectId(physics, "3", "1", "1");
        // All 14 rows, seven years of two papers, are stored, but only those from 2015 to 2019
        // have an image path; the year is the assert message.
        assertEquals(14, rows.size());
        for (DBPastPaperDM row : rows) {
            boolean latestFive = Integer.parseInt(row.getYear()) >= 2015;
            assertEquals(row.getYear(), latestFive, row.getImage_path() != null);
        }

        // After a restart the subject is still downloaded, and its papers come from the database.
        com.renvanor.JavaClasses.DatabaseHandler.instance = null;
        SubjectListActivity restarted = Robolectric.buildActivity(SubjectListActivity.class).setup().get();
        assertTrue(db().readDataFromSubjectTableOnBoardIdClassId("1", "1", "3").get(0).isBoolDownloadImage());
        tapRow(restarted.findViewById(R.id.recyView_subjects), 0, R.id.img_download);
        // A second download tap on the marked subject is refused with the toast.
        assertEquals("You already Downloaded this subject", lastToast());

        ExpandableListAdapter adapter = openPapers(restarted, 0).getExpandableListAdapter();
        // The restarted screen lists all seven years, 2019 down to 2013, from the stored rows.
        assertEquals(7, adapter.getGroupCount());
        assertEquals("2019", year(adapter, 0));
        assertEquals("2013", year(adapter, 6));
    }
}
