package com.renvanor;

import android.content.Intent;

import com.renvanor.Activities.PrefSettingAcitivity;
import com.renvanor.Activities.SplashActivity;
import com.renvanor.Activities.SubjectListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Intent nextAfterSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long end = System.currentTimeMillis() + 5000;
        Intent next;
        while ((next = shadowOf(splash).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        return next;
    }

    @Test
    public void withoutSavedBoardOpensBoardChoice() throws Exception {
        assertEquals(PrefSettingAcitivity.class.getName(), nextAfterSplash().getComponent().getClassName());
    }

    @Test
    public void withSavedBoardOpensSubjects() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREF_BOARD", 0).edit()
                .putString("PREF_SELECTED_BOARD", "1").putString("PREF_MEDIUM", "3").commit();
        assertEquals(SubjectListActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
    }
}
