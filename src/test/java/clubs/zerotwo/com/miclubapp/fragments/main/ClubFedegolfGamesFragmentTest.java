/*
 * Opens the Fedegolf games module and checks what it builds from the member's card: three games
 * with the newest first, showing its date, club and score, plus a header with her name and index.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** Fedegolf games (125): the games of the member's own Fedegolf card, newest first. */
public class ClubFedegolfGamesFragmentTest extends ClubStandInTest {

    @Test
    public void theMembersGamesAreListedNewestFirst() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment games = openModule(main, ClubMainNavigationActivity.indexFedegolfGames);
        LinearLayout list = games.getView().findViewById(R.id.gamesList);
        // The wait is for any row to appear; the next line then requires exactly three.
        waitFor("the games", () -> list.getChildCount() > 0);

        assertEquals(3, list.getChildCount());
        // The first row is the newest game, labelled with its date and then its club.
        assertEquals("2026-01-18 - Club Campestre", ((TextView) list.getChildAt(0).findViewById(R.id.title1)).getText().toString());
        assertEquals("88", ((TextView) list.getChildAt(0).findViewById(R.id.score)).getText().toString());
        assertEquals("Ana María Rojas - Index: 12.4", ((TextView) games.getView().findViewById(R.id.playerName)).getText().toString());
    }
}
