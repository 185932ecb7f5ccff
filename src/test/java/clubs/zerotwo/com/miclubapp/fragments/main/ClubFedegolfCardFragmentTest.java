/*
 * Opens the Fedegolf card, waits for the member's name, and checks the handicap taken from her
 * card. It then chooses a club and its marks through list screens answered by `pickRow`, asks for
 * a calculation, and waits for the new handicap together with the field's name.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;

/** Fedegolf card (31): the member's own card, and the handicap calculated for a club, field and brand. */
public class ClubFedegolfCardFragmentTest extends GolfStandInTest {

    @Test
    public void theCardShowsTheMemberAndCalculatesTheHandicapOfTheChosenMarks() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment card = openModule(main, ClubMainNavigationActivity.indexFedeGolfCard);
        View view = card.getView();
        TextView name = view.findViewById(R.id.memberName);
        waitFor("the card", () -> "Ana María Rojas".equals(name.getText().toString()));
        TextView handicap = view.findViewById(R.id.memberHandicap);
        // Read without a wait of its own, once the name is showing.
        assertEquals("14", handicap.getText().toString());

        view.findViewById(R.id.club).performClick();
        pickRow(main, 0);            // Club Campestre
        // The marks button becomes visible once the chosen club's single field is set.
        waitFor("its only field", () -> view.findViewById(R.id.brand).getVisibility() == View.VISIBLE);
        view.findViewById(R.id.brand).performClick();
        pickRow(main, 0);            // Negras
        view.findViewById(R.id.calculateHandicap).performClick();

        // index 12.4 on slope 128 from the black marks (+2): 16
        waitFor("the handicap", () -> "16".equals(handicap.getText().toString()));
        // The field's name is checked after the calculation, next to the new handicap.
        assertEquals("Cancha principal", ((TextView) view.findViewById(R.id.memberField)).getText().toString());
    }
}
