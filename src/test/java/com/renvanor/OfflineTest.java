/*
 * Drives the settings dialog's offline switch from both ends. Switching it on, choosing class,
 * board and at most four subjects, and saving starts downloads, whose notification and stored
 * paper rows are checked. Switching it off from the offline subjects screen, after a confirm,
 * clears those rows and restarts at SplashActivity. The second test seeds the paper-info table
 * directly and browses it offline through the subjects, papers and details screens and the drawer.
 * The "isChecked" preference ties the two halves together: it is read back as "true" and later
 * "false", or written as "true" before the screens open.
 */
package com.renvanor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.renvanor.Activities.FavouriteActivity;
import com.renvanor.Activities.MainActivity;
import com.renvanor.Activities.PaperDetailsActivity;
import com.renvanor.Activities.PapersActivity;
import com.renvanor.Activities.SplashActivity;
import com.renvanor.Activities.SubjectsActivity;
import com.renvanor.Adapters.SubjectsAdapter;
import com.renvanor.DataStructures.GeneralDS;
import com.renvanor.DataStructures.StaticData;
import com.renvanor.Fragments.SettingsDialog;
import com.renvanor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Turning offline mode on and off, and browsing the downloaded papers. */
public class OfflineTest extends AppHarness {

    /**
     * Opens settings from the host's menu, then waits until the fragment tagged "settings" is
     * added, so the lookup and cast below never see null.
     */
    private static SettingsDialog settings(android.support.v7.app.AppCompatActivity host) {
        shadowOf(host).clickMenuItem(R.id.action_settings);
        waitFor("the settings dialog", () -> host.getSupportFragmentManager().findFragmentByTag("settings") != null);
        return (SettingsDialog) host.getSupportFragmentManager().findFragmentByTag("settings");
    }

    private static void tick(ListView subjects, int position) {
        // Each call builds a new row view for position and clicks its select layout, so the tap
        // goes through the adapter's click handling rather than a laid-out row.
        subjects.getAdapter().getView(position, null, subjects).findViewById(R.id.select_layout).performClick();
    }

    @Test
    public void switchOnDownloadsChosenSubjectsAndSwitchOffClearsThem() {
        SettingsDialog dialog = settings(ClassesFlowTest.main());
        View view = dialog.getView();
        view.findViewById(R.id.offlineSwitch).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_lower).getVisibility());
        Spinner boards = view.findViewById(R.id.boards_sp);
        ListView subjects = view.findViewById(R.id.subjects_list);
        // pick waits for the boards spinner to fill before a board is chosen from it.
        SearchTest.pick(view.findViewById(R.id.classes_sp), "9th", boards);
        SearchTest.pick(boards, "Lahore Board", null);
        waitFor("the subjects", () -> subjects.getAdapter() != null);
        // The chosen class and board offer five subjects, so the fifth tick can test the limit.
        assertEquals(5, subjects.getAdapter().getCount());
        // Save with no subject ticked: the server has nothing to send, and the wait ends.
        view.findViewById(R.id.saveSettings).performClick();
        // The loading dialog is captured right after the empty save; the wait ends when the
        // server's empty answer hides it.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the empty answer", () -> !loading.isShowing());
        // At most four subjects at a time; a tap on a ticked one unticks it.
        for (int i = 0; i < 5; i++) {
            // Positions 0 to 3 are ticked, and the fifth tick is refused with the toast below.
            tick(subjects, i);
        }
        assertEquals("You can add 4 subjects at a time.", lastToast());
        // Unticking 3 and then 2 leaves positions 0 and 1, whose ids are 101 and 102.
        tick(subjects, 3);
        tick(subjects, 2);
        assertEquals(Arrays.asList("101", "102"), SubjectsAdapter.selectedSubjectIds);

        view.findViewById(R.id.saveSettings).performClick();
        // Saving stores the flag as the string "true", not a boolean.
        assertEquals("true", PreferenceManager.getDefaultSharedPreferences(app()).getString("isChecked", null));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification names the last paper once the downloads end; the 28 stored rows
        // are counted only after that.
        waitFor("the last download", () -> !shadowOf(notifications).getAllNotifications().isEmpty() && "Downloaded Chemistry 2013 Subjective"
                .equals(shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT)));
        assertEquals(28, db().getPaperInfo().size());
        for (GeneralDS paper : db().getPaperInfo()) {
            // Each stored row's path must point at a file that exists.
            assertTrue(new File(paper.getPastPaperPath()).isFile());
        }

        // Switching off from the offline subjects restarts the app with the papers cleared.
        SubjectsActivity host = offlineSubjects();
        View off = settings(host).getView();
        SwitchCompat offline = off.findViewById(R.id.offlineSwitch);
        // The switch starts checked because the saved preference is on.
        assertTrue(offline.isChecked());
        offline.performClick();
        // Turning the switch off raises a confirm dialog; its positive button must be pressed
        // before the save.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        off.findViewById(R.id.saveSettings).performClick();
        started(SplashActivity.class);
        assertTrue(db().getPaperInfo().isEmpty());
        assertEquals("false", PreferenceManager.getDefaultSharedPreferences(app()).getString("isChecked", null));
    }

    private static SubjectsActivity offlineSubjects() {
        // MainActivity is set up first, and the subjects screen is taken from the activity it
        // starts.
        Robolectric.buildActivity(MainActivity.class).setup();
        return open(SubjectsActivity.class);
    }

    @Test
    public void downloadedSubjectsOpenTheirSavedPapersByYear() {
        // commit writes synchronously, so the flag is in place before any screen reads it.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("isChecked", "true").commit();
        // Each row holds subject id, subject name, year and paper id: Physics has two 2019 papers
        // and one 2018 paper, and Chemistry has one.
        String[][] rows = {{"101", "Physics", "2019", "1"}, {"102", "Chemistry", "2019", "2"}, {"101", "Physics", "2018", "3"}, {"101", "Physics", "2019", "4"}};
        for (String[] row : rows) {
            GeneralDS paper = new GeneralDS(1, 1, "9th", "Lahore Board", "", Integer.parseInt(row[0]), row[1], "", row[2],
                    Integer.parseInt(row[3]), row[1] + " " + row[2], "");
            paper.setPastPaperPath("/saved/paper_" + row[3] + ".png");
            db().addPaperInfo(paper);
        }

        SubjectsActivity subjects = offlineSubjects();
        // The four rows collapse into two subjects, with Physics first.
        assertEquals(2, StaticData.SubjectsList.size());
        assertEquals("Physics", StaticData.SubjectsList.get(0).getName());

        tapRow(subjects.findViewById(R.id.classes_Rv), 0, R.id.card_view);
        PapersActivity papers = open(PapersActivity.class);
        // PapersList holds one entry per year: Physics has 2019 and 2018, and the first entry
        // holds the two 2019 papers.
        assertEquals(2, StaticData.PapersList.size());
        assertEquals(2, StaticData.PapersList.get(0).getPastPapers().size());
        ListView list = papers.findViewById(R.id.papers_Rv);
        list.getAdapter().getView(0, null, list).findViewById(R.id.paper_name).performClick();
        // Offline, the URL extra carries the saved path rather than a web address.
        assertTrue(started(PaperDetailsActivity.class).getStringExtra("URL").startsWith("/saved/paper_"));

        RecyclerView drawer = subjects.getWindow().getDecorView().findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // The drawer item at position 3 opens the favourites.
        row(drawer, 3).performClick();
        started(FavouriteActivity.class);
    }
}
