/*
 * Runs the app as a launcher would and reports the screen it settles on. It launches
 * SplashActivity, then keeps idling the main looper and builds each activity the app starts, until
 * no new start arrives within the settle window. The last screen's visible texts and list rows are
 * printed through print, and its decor view is laid out at 720 by 1280 and saved as screen.png.
 */
package com.renvanor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvanor.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric plays the phone. It launches SplashActivity as the
 * launcher does, starts each activity that the app asks for and runs the main looper until the app
 * settles, then prints which screen shows and saves a PNG of it. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The first window is five seconds; each newly started activity resets it to three seconds
        // from that moment.
        long settled = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < settled) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The started component's class is loaded by name; asSubclass throws if it is not
                // an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The new screen replaces the tracked one; the earlier activity is not finished
                // here.
                screen = Robolectric.buildActivity(type, next).setup().get();
                settled = System.currentTimeMillis() + 3000;
            }
            // The short sleep gives background threads time to post work to the main looper
            // between idles.
            Thread.sleep(50);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(root);

        // The root is measured and laid out at an exact size so that it fills the bitmap of the
        // same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder comes from the screenshot.dir system property, or the working directory if it
        // is unset.
        File png = new File(System.getProperty("screenshot.dir", "."), "screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /** Prints the texts that the screen shows, with the rows of its lists. */
    private static void print(View view) {
        // Invisible views are skipped along with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An adapter view prints its items' toString rather than its children, so rows that are
        // not on screen still appear.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            for (int i = 0; i < ((AdapterView<?>) view).getAdapter().getCount(); i++) {
                System.out.println("  row: " + ((AdapterView<?>) view).getAdapter().getItem(i));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
