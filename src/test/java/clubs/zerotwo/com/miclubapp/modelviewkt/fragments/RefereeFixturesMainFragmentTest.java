/*
 * Opens the referee fixtures module and checks the match list: its row count, the team names in
 * one row, and that the result-entry button is hidden, unlike the referee register, which uses the
 * same rows to enter results.
 */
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

/** Referee fixtures (225): the matches by round, without the register's buttons. */
public class RefereeFixturesMainFragmentTest extends GolfStandInTest {

    @Test
    public void theMatchesAreListedByRoundWithoutRegisterButtons() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment fixtures = openModule(main, ClubMainNavigationActivity.indexRefereeFixtures);
        RecyclerView list = fixtures.getView().findViewById(R.id.recyclerFixtures);
        // Row 7 is the eighth and last of the rows counted below.
        row(list, 7);
        assertEquals(8, list.getAdapter().getItemCount());        // the Copa Club 2025's final, then two rounds of two matches

        View match = row(list, 6);
        assertEquals("Halcones", ((TextView) match.findViewById(R.id.teamOneName)).getText().toString());
        assertEquals("Leones", ((TextView) match.findViewById(R.id.teamTwoName)).getText().toString());
        // The result button's parent is GONE, not merely invisible, so the button takes no space
        // in the row.
        assertEquals(View.GONE, match.findViewById(R.id.parentResultBtn).getVisibility());
    }
}
