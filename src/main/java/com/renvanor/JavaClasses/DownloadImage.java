package com.renvanor.JavaClasses;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the file at the given URL into the public Pictures folder under the URL's last path
 * segment, tells the user the outcome and hands the saved path, or null when the download failed,
 * to the listener.
 */
public class DownloadImage extends AsyncTask<String, Void, String> {
    private Context context;
    private ImageDownloadComplete imageDownloadComplete;

    public DownloadImage(Context context, ImageDownloadComplete imageDownloadComplete) {
        this.context = context;
        this.imageDownloadComplete = imageDownloadComplete;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            // Only the first URL is used.
            return save(urls[0]);
        } catch (IOException e) {
            // An I/O failure becomes null, which onPostExecute reports as a failed download.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        Toast.makeText(context, path != null ? "Paper saved to " + path : "Download failed", Toast.LENGTH_LONG).show();
        imageDownloadComplete.imageDownloaded(path);
    }

    /**
     * Downloads on the calling thread and returns the saved file's path.
     */
    static String save(String imageUrl) throws IOException {
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is not checked. If the folder can't be made, opening the file throws an
        // IOException instead.
        picturesDir.mkdirs();
        // Files are named by the URL's last path segment, so two URLs ending alike write the same
        // file.
        File file = new File(picturesDir, Uri.parse(imageUrl).getLastPathSegment());
        HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[2048];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Only len bytes are written, as the last read usually fills part of the buffer.
                out.write(buffer, 0, len);
            }
        } finally {
            connection.disconnect();
        }
        return file.getAbsolutePath();
    }

    public interface ImageDownloadComplete {
        void imageDownloaded(String path);
    }
}
