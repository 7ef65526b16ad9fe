/*
 * Shows a subject's past papers grouped by year. A horizontal RecyclerView backed by YearsRecycler
 * lists the years in StaticData.PapersList, and a ListView below holds, through a PapersAdapter,
 * the papers of the year at the static index selected. A tap on a year stores its position,
 * redraws the year strip and rebuilds the paper list. Because selected is static, it outlives the
 * activity; it is reset to zero only while StaticData.first is set. The toolbar carries the
 * subject name, an up arrow that acts as Back, and the main menu, whose items SettingsDialog may
 * handle.
 */
package com.renvanor.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.renvanor.Adapters.PapersAdapter;
import com.renvanor.Adapters.YearsRecycler;
import com.renvanor.DataStructures.StaticData;
import com.renvanor.Fragments.SettingsDialog;
import com.renvanor.R;

/**
 * Shows the years of StaticData.PapersList in a horizontal list and the papers of the selected
 * year below them.
 */
public class PapersActivity extends AppCompatActivity {
    /**
     * Position of the selected year in StaticData.PapersList; YearsRecycler draws it as selected.
     */
    public static int selected = 0;
    RecyclerView yearsRV;
    ListView papersLV;
    YearsRecycler yearsRecycler;
    Toolbar toolbar;
    ActionBar actionBar;
    Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_papers_year);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(StaticData.SubjectName);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // A new list starts on its first year.
        if (StaticData.first) {
            selected = 0;
            // Clearing the flag means any later onCreate keeps the year the user last picked,
            // rather than jumping back to the first.
            StaticData.first = false;
        }
        papersLV = findViewById(R.id.papers_Rv);
        yearsRV = findViewById(R.id.years_Rv);
        yearsRecycler = new YearsRecycler(StaticData.PapersList, this);
        yearsRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        yearsRV.setAdapter(yearsRecycler);
        yearsRecycler.setOnListItemClickedListener((position, ob) -> {
            selected = position;
            // Rebinding every year lets YearsRecycler clear the old highlight and draw the new one
            // from the updated selected.
            yearsRecycler.notifyDataSetChanged();
            showPapers();
        });
        // The first fill uses the same path as a tap, so selected must be a valid index of
        // PapersList by this point.
        showPapers();
    }

    private void showPapers() {
        // A fresh adapter replaces the previous year's rows outright instead of editing them in
        // place.
        papersLV.setAdapter(new PapersAdapter(this, StaticData.PapersList.get(selected).getPastPapers()));
    }

    /**
     * Goes back to SplashActivity and finishes this screen, so Back from the splash cannot return
     * here.
     */
    public void resume() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Home was handled above; SettingsDialog gets the other items first, and the framework
        // default runs only when it returns false.
        return SettingsDialog.showFromMenu(this, item) || super.onOptionsItemSelected(item);
    }
}
