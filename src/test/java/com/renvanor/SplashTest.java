/*
 * Checks where SplashActivity routes at launch: with no saved board it starts
 * PrefSettingAcitivity, and with board "1" and medium "3" saved in "MY_PREF_BOARD" it starts
 * SubjectListActivity.
 */
package com.renvanor;

import android.content.Intent;

import com.renvanor.Activities.PrefSettingAcitivity;
import com.renvanor.Activities.SplashActivity;
import com.renvanor.Activities.SubjectListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher start routes by the saved board and medium. */
public class SplashTest extends AppHarness {

    @Test
    public void withoutSavedBoardOpensBoardChoice() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        started(PrefSettingAcitivity.class);
    }

    @Test
    public void withSavedBoardAndMediumOpensSubjects() {
        // Mode 0 is MODE_PRIVATE; commit writes before the splash screen is built, so it reads
        // these values.
        app().getSharedPreferences("MY_PREF_BOARD", 0).edit()
                .putString("PREF_SELECTED_BOARD", "1").putString("PREF_MEDIUM", "3").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        started(SubjectListActivity.class);
    }
}
