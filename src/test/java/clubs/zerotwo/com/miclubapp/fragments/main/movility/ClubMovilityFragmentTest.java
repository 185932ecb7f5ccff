package clubs.zerotwo.com.miclubapp.fragments.main.movility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.movility.ClubMovilityHistoryActivity;

/** Mobility: the member answers how she comes to the club; the answer is kept and in her history
 * (the screen goes home once sent, so the history is opened from the module again). */
public class ClubMovilityFragmentTest extends ContentJobTest {

    @Test
    public void theAnswerIsKeptAndListedInTheHistory() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubMovilityFragment mobility = openShowing(main, 104, ClubMovilityFragment.class, "Medio de transporte");
        tap(mobility.getView(), "Bicicleta");
        mobility.getView().findViewById(R.id.sendButton).performClick();
        accept();
        ObjectNode answer = stored("mobilityAnswers", 1);
        assertEquals("¿Cómo llegas al club?", answer.get("name").asText());
        assertTrue(answer.get("answers").asText().contains("Bicicleta"));
        accept();

        openShowing(main, 104, ClubMovilityFragment.class, "Medio de transporte").getView().findViewById(R.id.showHistory).performClick();
        ClubMovilityHistoryActivity history = follow(ClubMovilityHistoryActivity.class);
        waitFor("the answer in the history", () -> shows(history, "¿Cómo llegas al club?") && shows(history, "\nBicicleta"));
        assertFalse(shows(history, "{"));
    }
}
