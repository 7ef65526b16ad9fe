/*
 * Shows a full-screen splash image for about two seconds, then opens either the subject list or
 * the preference settings screen. onCreate builds the view in code, loads the offline-mode flag
 * into StaticData, initializes the ads SDK and starts a background thread. That thread waits,
 * reads the saved board and medium ids and starts the next activity. It then finishes this one, so
 * Back does not return to the splash.
 */
package com.renvanor.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;
import com.renvanor.DataStructures.StaticData;
import com.renvanor.JavaClasses.DatabaseHandler;
import com.renvanor.R;
import com.renvanor.utils.Constants;

public class SplashActivity extends AppCompatActivity {

    public static final String MY_PREFS_NAME ="MyPrefsFile";
    DatabaseHandler db;
    public static boolean check=false;
    String boardID;
    String ClassID;
    SharedPreferences preferences;
    private String prefBoardID;
    private String prefMediumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        // The layout is built in code with one image that fills the screen; FIT_XY stretches it to
        // the screen's shape instead of keeping its aspect ratio.
        RelativeLayout layout = new RelativeLayout(this);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.backscreen);
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        layout.addView(imageView);
        setContentView(layout);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The offline choice is stored as a string: a missing key reads as "false", and only the
        // exact string "true" turns offlinemode on.
        StaticData.chechkOffline = preferences.getString("isChecked", "false");
        StaticData.offlinemode = StaticData.chechkOffline.equals("true");
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        splashThread();
    }

    public void hideStatusBar() {

        View decorView = getWindow().getDecorView();

        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        // Below API 16 the window flag hides the status bar, because SYSTEM_UI_FLAG_FULLSCREEN is
        // only honoured from API 16.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void splashThread(){
        Thread thread = new Thread(){
            public void run(){
                try{
                    // The wait runs off the main thread so the splash stays drawn; because
                    // navigation sits in finally, an interrupt cuts the wait short but still moves
                    // on.
                    sleep(2000);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }finally {
                    SharedPreferences sharedPreferences = getSharedPreferences(Constants.MY_PREF_BOARD, Context.MODE_PRIVATE);
                    prefBoardID = sharedPreferences.getString(Constants.PREF_SELECTED_BOARD_ID,Constants.NULL);
                    prefMediumId = sharedPreferences.getString(Constants.PREF_MEDIUM_ID, Constants.NULL);
                    // Both stored ids must be non-null to go to the subject list; a missing key
                    // yields Constants.NULL, so that default decides where a first launch goes.
                    if(prefBoardID!=null && prefMediumId!=null){
                        Intent intent = new Intent(SplashActivity.this, SubjectListActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent(SplashActivity.this,PrefSettingAcitivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so the bars are hidden again when the activity returns to the
        // foreground.
        hideStatusBar();
    }
}
