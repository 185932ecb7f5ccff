/*
 * Tests the Fedegolf handicap module from the main navigation. A player's code opens their data
 * screen directly. A name matching several players lists them, and the row picked opens. With both
 * fields empty, the code field gets an error and no screen starts.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.fedegolf.ClubFedeGolfHandicapActivity;

/** Handicap (30): look a Fedegolf player up by code or name and see their data. */
public class ClubHandicapFragmentTest extends GolfStandInTest {

    @Test
    public void aPlayersCodeOpensTheirHandicapData() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment handicap = openModule(main, ClubMainNavigationActivity.indexFedeGolfHandicap);
        TextView help = handicap.getView().findViewById(R.id.labelhelp);
        // The code is typed only after the help label holds the Fedegolf text containing
        // "hándicap".
        waitFor("the Fedegolf labels", () -> help.getText().toString().contains("hándicap"));

        ((EditText) handicap.getView().findViewById(R.id.code)).setText("104578");
        handicap.getView().findViewById(R.id.sendButton).performClick();

        ClubFedeGolfHandicapActivity player = follow(ClubFedeGolfHandicapActivity.class);
        String data = ((TextView) player.findViewById(R.id.userData)).getText().toString();
        // The player screen must show the name and the index for code 104578.
        assertTrue(data, data.contains("Ana María Rojas") && data.contains("Index 12.4"));
    }

    @Test
    public void aNameMatchingSeveralPlayersOffersThemAndOpensTheOneChosen() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment handicap = openModule(main, ClubMainNavigationActivity.indexFedeGolfHandicap);
        ((EditText) handicap.getView().findViewById(R.id.name)).setText("Rojas");
        handicap.getView().findViewById(R.id.sendButton).performClick();

        // Row 1 of the matches offered is picked.
        pickRow(main, 1);                                                   // Tomás Rojas
        ClubFedeGolfHandicapActivity player = follow(ClubFedeGolfHandicapActivity.class);
        String data = ((TextView) player.findViewById(R.id.userData)).getText().toString();
        assertTrue(data, data.contains("Tomás Rojas") && data.contains("Index 18.1"));
    }

    @Test
    public void withNeitherCodeNorNameNothingIsSearched() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment handicap = openModule(main, ClubMainNavigationActivity.indexFedeGolfHandicap);
        // Draining every intent already started means the final assertNull only sees what the send
        // button starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen started (its permission request) is no concern here
        }
        handicap.getView().findViewById(R.id.sendButton).performClick();
        // The condition is true at once, so this call only gives the click's work the settling
        // that waitFor allows before the checks.
        waitFor("a moment", () -> true);

        // An error on the code field shows the empty input was refused before any search.
        assertNotNull(((EditText) handicap.getView().findViewById(R.id.code)).getError());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
