package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsCategoriesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsLiveResultsActivity;

/** M36 player tournaments (224), opened from the drawer: the tournaments (and the places row); a tournament opens its categories, a category its live results. */
public class PlayerTournamentsMainFragmentTest extends GolfStandInTest {

    @Test
    public void aTournamentOpensItsCategories() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment tournaments = openModule(main, ClubMainNavigationActivity.indexPlayerTournaments);
        RecyclerView list = tournaments.getView().findViewById(R.id.tournamentsRecycler);
        row(list, 1);
        assertEquals("Copa Club 2026\nTemporada 2026-I", ((TextView) row(list, 0).findViewById(R.id.title1)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.parentLayout).performClick();

        PlayerTournamentsCategoriesActivity categories = follow(PlayerTournamentsCategoriesActivity.class);
        RecyclerView rows = categories.findViewById(R.id.recyclerCategories);
        row(rows, 1);
        assertEquals(2, rows.getAdapter().getItemCount());

        row(rows, 0).findViewById(R.id.parentLayout).performClick();                   // a live tournament's category: its live results
        PlayerTournamentsLiveResultsActivity live = follow(PlayerTournamentsLiveResultsActivity.class);
        TextView none = live.findViewById(R.id.noDataFoundText);
        waitFor("the live results", () -> none.getVisibility() == View.VISIBLE);         // no match of the category is being played
        assertEquals(live.getString(R.string.no_information_found), none.getText().toString());
    }
}
