/*
 * Covers the papers screen, where a row of years filters a list of papers, and the favourites
 * screen. The first test reaches the papers through the Federal Board subjects flow, switches the
 * year, opens a paper and long-presses it into the favourites table. The second test starts with
 * no favourites, seeds one through the handler, opens it and removes it. Rows are built straight
 * from the adapters, and the taps go to each row's paper_name view.
 */
package com.renvanor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvanor.Activities.FavouriteActivity;
import com.renvanor.Activities.PaperDetailsActivity;
import com.renvanor.Activities.PapersActivity;
import com.renvanor.DataStructures.PastPapersListDS;
import com.renvanor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Papers by year, and the favourites. */
public class PapersTest extends AppHarness {

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter and returns its paper_name child, the view these
        // tests click and long-press.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.paper_name);
    }

    private static String name(ListAdapter adapter, int position) {
        // List items are PastPapersListDS, and their name is the text compared.
        return ((PastPapersListDS) adapter.getItem(position)).getName();
    }

    @Test
    public void yearTapShowsItsPapersAndPaperTapOpensItsFile() {
        tapRow(ClassesFlowTest.subjectsOfFederalBoard().findViewById(R.id.classes_Rv), 0, R.id.card_view);
        PapersActivity papers = open(PapersActivity.class);
        RecyclerView years = papers.findViewById(R.id.years_Rv);
        ListView list = papers.findViewById(R.id.papers_Rv);
        // Seven years are offered, and the list starts on the first year's first paper, from 2019.
        assertEquals(7, years.getAdapter().getItemCount());
        assertEquals("Physics 2019 Objective", name(list.getAdapter(), 0));

        // Tapping position 2 stores it in the static selected field, swaps the list to 2017 and
        // draws that year's label in blue.
        tapRow(years, 2, R.id.relative);
        assertEquals(2, PapersActivity.selected);
        assertEquals("Physics 2017 Objective", name(list.getAdapter(), 0));
        TextView selectedYear = row(years, 2).findViewById(R.id.years);
        assertEquals(papers.getResources().getColor(R.color.blue), selectedYear.getCurrentTextColor());

        // Position 1 in the 2017 list is the subjective paper; its name and URL travel as intent
        // extras.
        row(list, 1).performClick();
        Intent paper = started(PaperDetailsActivity.class);
        assertEquals("Physics 2017 Subjective", paper.getStringExtra("name"));
        assertEquals("http://papers-api.example/files/paper_101171.png", paper.getStringExtra("URL"));

        // The long-press stores the paper, so 101171 becomes the first favourite.
        row(list, 1).performLongClick();
        assertEquals("Added to Favourites", lastToast());
        assertEquals(101171, db().getPapers().get(0).getID());
    }

    @Test
    public void favouritesOpenAndAreRemovedByLongPress() {
        // With no favourites, the empty text shows and a snackbar gives the message below.
        FavouriteActivity none = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.nofav_text).getVisibility());
        assertEquals("No Favourites Added Yet./", snackbarText(none));

        // The favourite is added before the second activity is built, and that activity reads the
        // table during setup.
        db().addPapers(new PastPapersListDS(101190, "Physics 2019 Objective", null));
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        ListView list = favourites.findViewById(R.id.fav_llist);
        assertEquals(1, list.getAdapter().getCount());
        // Favourite rows are drawn on a grey background.
        assertEquals(app().getColor(R.color.grey), ((ColorDrawable) list.getAdapter().getView(0, null, list).getBackground()).getColor());

        row(list, 0).performClick();
        // A favourite stored with a null path still opens by a URL carrying its id.
        assertEquals("http://papers-api.example/files/paper_101190.png", started(PaperDetailsActivity.class).getStringExtra("URL"));

        // The long-press removes the favourite from the adapter and from the database.
        row(list, 0).performLongClick();
        assertEquals("Removed from Favourites", lastToast());
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(db().getPapers().isEmpty());
    }
}
