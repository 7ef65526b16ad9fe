/*
 * Opens the paper details screen with an intent carrying a name and either an IMAGE_PATH or a URL
 * extra, then checks which view shows the paper. The saved-image and offline cases first fetch the
 * paper into a temp file through savedPaper. The URL case loads the paper in the web view, then
 * shares it and downloads it. Downloads run on AsyncTask's serial executor, so settleDownloads is
 * the point where a click's outcome can be asserted.
 */
package com.renvanor;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.renvanor.Activities.PaperDetailsActivity;
import com.renvanor.DataStructures.StaticData;
import com.renvanor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Viewing a paper from a saved image, from its URL, and in offline mode. */
public class PaperDetailsTest extends AppHarness {
    private static final String URL = "http://papers-api.example/files/paper_101190.png";

    /**
     * extra chooses the screen's branch: "IMAGE_PATH" for a local file, "URL" for an address.
     */
    private static PaperDetailsActivity show(String extra, String value) {
        Intent intent = new Intent(app(), PaperDetailsActivity.class).putExtra("name", "Physics 2019 Objective").putExtra(extra, value);
        return Robolectric.buildActivity(PaperDetailsActivity.class, intent).setup().get();
    }

    /**
     * Copies the bytes at URL into a new temp .png and returns its absolute path; a failed fetch
     * throws IOException out of the test.
     */
    private static String savedPaper() throws IOException {
        File file = File.createTempFile("paper", ".png");
        try (InputStream in = new URL(URL).openStream(); FileOutputStream out = new FileOutputStream(file)) {
            out.write(in.readAllBytes());
        }
        return file.getAbsolutePath();
    }

    @Test
    public void savedImageShowsInZoomableView() throws IOException {
        // With IMAGE_PATH the zoomable image view is shown and the web view's container is gone.
        PaperDetailsActivity activity = show("IMAGE_PATH", savedPaper());
        ImageView image = activity.findViewById(R.id.imageView);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.relativeWebView).getVisibility());
    }

    @Test
    public void urlLoadsInWebViewWithShareAndDownload() throws InterruptedException {
        PaperDetailsActivity activity = show("URL", URL);
        WebView webView = activity.findViewById(R.id.fullimageview);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.share).performClick();
        // started(null) takes whatever activity was started, and its EXTRA_INTENT extra holds the
        // send intent.
        Intent share = started(null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(URL, share.getStringExtra(Intent.EXTRA_TEXT));

        // The download waits for the storage permission's answer, then runs once.
        activity.findViewById(R.id.download).performClick();
        // The permission request is captured before it is answered; settling now and finding no
        // toast shows the download has not run yet.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        settleDownloads();
        assertNull(lastToast());
        shadowOf(app()).grantPermissions(asked);
        // new int[asked.length] is all zeros, which is PERMISSION_GRANTED for every permission
        // asked; request code 1 is passed with it.
        activity.onRequestPermissionsResult(1, asked, new int[asked.length]);
        // The file is expected in the public Pictures folder, named after the URL's last path
        // segment.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "paper_101190.png");
        waitFor("the saved paper", () -> lastToast() != null && lastToast().startsWith("Paper saved"));
        assertTrue(saved.length() > 0);
        settleDownloads();
        // A second settle still finds one toast, so the download ran only once.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Waits until the downloads already started have told their outcome. */
    private static void settleDownloads() throws InterruptedException {
        // A task queued on the serial executor runs only after the tasks queued before it;
        // awaiting it and then idling the main looper delivers their results.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineModeShowsSavedFileInTouchImageView() throws IOException {
        // offlinemode is a static flag, so it is set before the activity is built, and it stays
        // set after this test.
        StaticData.offlinemode = true;
        // In offline mode the URL extra carries a local path, shown in the second image view.
        PaperDetailsActivity activity = show("URL", savedPaper());
        ImageView image = activity.findViewById(R.id.fullimageview1);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
    }
}
