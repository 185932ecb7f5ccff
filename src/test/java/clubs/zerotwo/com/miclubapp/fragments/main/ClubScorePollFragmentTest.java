/*
 * Drives a score poll end to end: it opens module 101, taps the first poll, picks Regular on the
 * form and sends it. It then checks the stored answer and that the history button lists the poll.
 * The fragment reference polls is kept across the form activity, so the history step acts on the
 * same module screen.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.scorePolls.ClubScorePollFormActivity;

/** Score polls: the member scores a service; the score is kept and her history lists it. */
public class ClubScorePollFragmentTest extends ContentJobTest {

    @Test
    public void aScoredPollIsKeptAndListedInTheHistory() {
        ClubScorePollFragment polls = openShowing(logIn("arojas", "Club2025*"), 101, ClubScorePollFragment.class, "Servicio del restaurante");
        waitFor("the module's title", () -> shows(polls.getView(), "Califica nuestros servicios"));
        tapRow(polls.getView().findViewById(R.id.listView), 0);

        ClubScorePollFormActivity form = follow(ClubScorePollFormActivity.class);
        tap(form.findViewById(R.id.parentFieldsLayout), "Regular");
        form.findViewById(R.id.sendButton).performClick();
        // accept is called twice because sending is followed by two prompts in a row, and both
        // must be dismissed before the stored answer is read.
        accept();
        accept();
        ObjectNode scored = stored("scorePollAnswers", 1);
        assertEquals("Servicio del restaurante", scored.get("name").asText());
        // The answers are stored as one text, so contains finds Regular without depending on how
        // the answers are joined.
        assertTrue(scored.get("answers").asText().contains("Regular"));

        polls.getView().findViewById(R.id.bottomButton).performClick();
        // The trailing dash and space match a history row whose text goes on after the poll's
        // name.
        waitFor("the history", () -> shows(polls.getView(), "Servicio del restaurante - "));
    }
}
