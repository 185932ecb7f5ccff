/*
 * Walks a referee through entering a match result: the register module (226) opens the result
 * screen for one match, and two saves are checked in the stub server's footballMatches entry for
 * IDPartido "3". The first save stores both typed scores and confirms with a dialog. The second
 * save clears one box and checks that only that team's score becomes "0".
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities.RefereeTournamentMatchResultActivity;
import stubserver.ClubServer;

/** Referee register (226): the referee enters a match's result. */
public class RefereeTournamentFixturesFragmentTest extends GolfStandInTest {

    @Test
    public void theRefereeSavesAMatchResult() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment register = openModule(main, ClubMainNavigationActivity.indexRefereeRegister);
        RecyclerView list = register.getView().findViewById(R.id.recyclerFixtures);
        // Row 6 is the same match the fixtures list shows there; here its enter-results button
        // opens the result screen.
        row(list, 6).findViewById(R.id.parentEnterResultsBtn).performClick();       // Halcones - Leones (after the Copa Club 2025's final)

        RefereeTournamentMatchResultActivity result = follow(RefereeTournamentMatchResultActivity.class);
        TextView teamOne = result.findViewById(R.id.nameTeamOne);
        // The scores are typed only once team one's name has loaded, so loading the match cannot
        // overwrite them.
        waitFor("the match", () -> "Halcones".equals(teamOne.getText().toString()));
        ((EditText) result.findViewById(R.id.resultTeamOne)).setText("3");
        ((EditText) result.findViewById(R.id.resultTeamTwo)).setText("1");
        result.findViewById(R.id.saveResultBtn).performClick();

        // Scores are stored as text, so "3" is compared as a string, and the wait ends only when
        // the save has reached the store.
        waitFor("the stored result", () -> "3".equals(ClubServer.store().first("footballMatches", "IDPartido", "3").get("ResultadoEquipoFutbol1").asText()));
        assertEquals("1", ClubServer.store().first("footballMatches", "IDPartido", "3").get("ResultadoEquipoFutbol2").asText());
        // The save's confirmation dialog carries this exact message.
        assertEquals("Resultado guardado", shadowOf(nextDialog(dialog -> true)).getMessage().toString());

        // a box left empty counts as 0 for its team alone
        ((EditText) result.findViewById(R.id.resultTeamTwo)).setText("");
        result.findViewById(R.id.saveResultBtn).performClick();
        // After the second save, team two's empty box is stored as "0" while team one keeps "3"
        // from the earlier save.
        waitFor("the result with one box empty", () -> "0".equals(ClubServer.store().first("footballMatches", "IDPartido", "3").get("ResultadoEquipoFutbol2").asText()));
        assertEquals("3", ClubServer.store().first("footballMatches", "IDPartido", "3").get("ResultadoEquipoFutbol1").asText());
    }
}
