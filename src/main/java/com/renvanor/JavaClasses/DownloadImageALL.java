package com.renvanor.JavaClasses;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.renvanor.DataStructures.GeneralDS;
import com.renvanor.R;

import java.io.IOException;

/**
 * Saves one offline-mode paper image as DownloadImage does and stores its row, with the saved
 * path, in the ALLINFO table. Run with the image URL followed by the GeneralDS fields in the order
 * of its constructor; the progress shows as a notification.
 */
public class DownloadImageALL extends AsyncTask<String, Void, String> {
    /**
     * A fixed id makes each notification replace the previous one, so only the latest download
     * shows.
     */
    private static final int NOTIFICATION_ID = 1;
    private Context context;
    private GeneralDS paper;

    public DownloadImageALL(Context context) {
        // The application context keeps the task from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected String doInBackground(String... p) {
        // p[0] is the URL and also the last constructor argument. p[1], p[2], p[6] and p[10] must
        // be integers, or parseInt throws.
        paper = new GeneralDS(Integer.parseInt(p[1]), Integer.parseInt(p[2]), p[3], p[4], p[5],
                Integer.parseInt(p[6]), p[7], p[8], p[9], Integer.parseInt(p[10]), p[11], p[0]);
        notify("Downloading " + paper.getPastPaperName(), true);
        try {
            paper.setPastPaperPath(DownloadImage.save(p[0]));
        } catch (IOException e) {
            // the row is stored without a path
        }
        // The row is stored whether or not the image was saved.
        DatabaseHandler.getInstance(context, null).addPaperInfo(paper);
        return paper.getPastPaperPath();
    }

    @Override
    protected void onPostExecute(String path) {
        notify((path != null ? "Downloaded " : "Failed to download ") + paper.getPastPaperName(), false);
    }

    private void notify(String text, boolean running) {
        // running shows an indeterminate bar, and false removes the bar.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.iconmed)
                .setContentTitle("Offline Papers")
                .setContentText(text)
                .setProgress(0, 0, running);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }
}
