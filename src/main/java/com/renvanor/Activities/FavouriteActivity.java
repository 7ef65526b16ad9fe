/*
 * Lists the papers saved as favourites. They are read from the DatabaseHandler singleton into
 * StaticData.FavList when the screen is created. If the list has entries, PapersAdapterFav
 * displays them. If it is empty, a message is shown instead, along with a snackbar that stays
 * until dismissed.
 */
package com.renvanor.Activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvanor.Adapters.PapersAdapterFav;
import com.renvanor.DataStructures.StaticData;
import com.renvanor.JavaClasses.DatabaseHandler;
import com.renvanor.R;

public class FavouriteActivity extends AppCompatActivity {
    CoordinatorLayout coordinatorLayout;
    Toolbar toolbar;
ListView favlist;
    ActionBar actionBar;
    DatabaseHandler db;
    Menu menu;
TextView notText;
    PapersAdapterFav papersAdapterFav;
    Snackbar snackbar;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        coordinatorLayout = findViewById(R.id.coordinatorlayout);
        toolbar = findViewById(R.id.toolbar);
        favlist=findViewById(R.id.fav_llist);
        notText=findViewById(R.id.nofav_text);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
if (actionBar != null) {
    actionBar.setTitle("Favourites");
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
    // Turns the home button into an up arrow, which onOptionsItemSelected handles.
    actionBar.setDefaultDisplayHomeAsUpEnabled(true);
}
        db = DatabaseHandler.getInstance(this, null);
        // StaticData.FavList is replaced with a fresh read, so other screens see the same list
        // that is shown here.
        StaticData.FavList=db.getPapers();
        if (!StaticData.FavList.isEmpty()) {
            notText.setVisibility(View.GONE);
            papersAdapterFav=new PapersAdapterFav(this, StaticData.FavList);
            favlist.setAdapter(papersAdapterFav);

        } else {
            notText.setVisibility(View.VISIBLE);
            snackbar = Snackbar.make(coordinatorLayout, "No Favourites Added Yet.", Snackbar.LENGTH_INDEFINITE);
            snackbar.show();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item closes the screen. No menu is inflated here, so the selected item is
        // normally the up arrow.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar shows no menu items.
        return true;
    }
}
