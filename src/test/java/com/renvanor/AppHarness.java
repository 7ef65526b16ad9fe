package com.renvanor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvanor.Activities.PapersActivity;
import com.renvanor.Adapters.SubjectsAdapter;
import com.renvanor.DataStructures.StaticData;
import com.renvanor.DataStructures.WebData;
import com.renvanor.JavaClasses.DatabaseHandler;
import com.renvanor.retrofit.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: a clean app state, waiting on the stub server's answers, and
 * following the activities that the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    private static boolean serverDataChanged;

    @Before
    public void resetAppState() {
        // Static singletons and lists outlive a test, so every test starts from empty state and
        // fresh clients.
        DatabaseHandler.instance = null;
        ApiClient.retrofit = null;
        StaticData.serviceCall = new WebData();
        StaticData.AllClasses.clear();
        StaticData.AllBoards.clear();
        StaticData.RenderedList.clear();
        StaticData.SearchClasses.clear();
        StaticData.SubList.clear();
        StaticData.SubjectsList.clear();
        StaticData.PapersList.clear();
        StaticData.AllPapers.clear();
        StaticData.FavList = new ArrayList<>();
        // first must be true so PapersActivity starts on the first year again.
        StaticData.first = true;
        StaticData.offlinemode = false;
        StaticData.chechkOffline = "false";
        SubjectsAdapter.selectedSubjectIds.clear();
        PapersActivity.selected = 0;
    }

    @After
    public void restoreServerData() throws IOException {
        // DELETE brings back the stub server's own sample data.
        if (serverDataChanged) {
            serverData("DELETE", null);
            serverDataChanged = false;
        }
    }

    /** Replaces top-level keys of the stub server's sample data until the test ends. */
    static void serverData(String json) throws IOException {
        // The flag is set before the request, so even a failed PUT gets undone in @After.
        serverDataChanged = true;
        serverData("PUT", json);
    }

    private static void serverData(String method, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://papers-api.example/stub/data").openConnection();
        connection.setRequestMethod(method);
        if (json != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any answer but 204 fails the test.
        assertEquals(204, connection.getResponseCode());
        connection.disconnect();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static DatabaseHandler db() {
        return DatabaseHandler.getInstance(app(), null);
    }

    /** Runs the main looper until the condition holds, as answers arrive from other threads. */
    static void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 20 s, checking about every 50 ms.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Callbacks posted from network threads run only when the main looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Waits for the next activity that the app starts, checks its class (none for a chooser) and
     * returns the intent.
     */
    static Intent started(Class<? extends Activity> expected) {
        // An array lets the lambda hand out the intent. Each check removes the intent it reads, so
        // a skipped permission prompt is gone for later calls.
        Intent[] next = new Intent[1];
        // The system's permission prompt is not one of the app's screens.
        waitFor("an activity to start", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction()));
        if (expected == null) {
            // A chooser intent carries no component to check.
            assertEquals(Intent.ACTION_CHOOSER, next[0].getAction());
        } else {
            assertNotNull(next[0].getComponent());
            assertEquals(expected.getName(), next[0].getComponent().getClassName());
        }
        return next[0];
    }

    /** Starts the activity that the app asked for, as Android would. */
    static <T extends Activity> T open(Class<T> expected) {
        return Robolectric.buildActivity(expected, started(expected)).setup().get();
    }

    /** The shown snackbar's message and action, as "message/action", or null when none shows. */
    static String snackbarText(Activity activity) {
        View root = activity.getWindow().getDecorView();
        TextView text = root.findViewById(android.support.design.R.id.snackbar_text);
        TextView action = root.findViewById(android.support.design.R.id.snackbar_action);
        // The action view is taken to exist whenever the text does.
        return text == null ? null : text.getText() + "/" + action.getText();
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row at a position of a RecyclerView that the screen shows, laid out as on a phone. */
    static View row(RecyclerView list, int position) {
        // A list that was never laid out has no view holders. The position must fall on the 1080
        // by 1920 screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view of the row at a position of a RecyclerView. */
    static void tapRow(RecyclerView list, int position, int clickableId) {
        row(list, position).findViewById(clickableId).performClick();
    }
}
