/*
 * Robolectric test of a reservation that passes through the turns and beneficiary screens. It
 * picks a service from the reservations grid, chooses the turns and then a date, an element and a
 * beneficiary, and sends the reservation from the final screen. The lists the app opens for a
 * result are answered by answerTheList, which stands in for the list screen. The check reads the
 * reservation the stub server stored last.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.openReservations;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import stubserver.ClubServer;

/**
 * Turns and beneficiaries: the member books the social hall for two turns (none chosen, nothing
 * goes on) and a beneficiary picked from the server's list.
 */
public class ClubReservationBeneficiariesActivityTest extends ClubStandInTest {

    @Test
    public void theTurnsAndTheBeneficiaryPickedGoWithTheReservation() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        GridView services = openReservations(main).getView().findViewById(R.id.gridView);
        // The grid fills asynchronously, and position 3 must be loaded before it is clicked.
        waitFor("the services", () -> services.getAdapter() != null && services.getAdapter().getCount() >= 5);
        services.performItemClick(null, 3, 3);

        ClubReservationNumberOfTurnsActivity turns = follow(ClubReservationNumberOfTurnsActivity.class);
        turns.findViewById(R.id.sendButton).performClick();
        // Sending before any number of turns is chosen only shows an error, and pressOk gives back
        // the text of the dialog it dismisses.
        assertEquals(turns.getString(R.string.reservation_num_turns_error), pressOk("no number of turns"));
        turns.findViewById(R.id.setNumberOfTurns).performClick();
        // Row 1 of "1", "2" means two turns, which is the _NumeroTurnos checked at the end.
        answerTheList(turns, new String[]{"1", "2"}, 1);
        turns.findViewById(R.id.sendButton).performClick();

        ClubReservationDatesActivity dates = follow(ClubReservationDatesActivity.class);
        RecyclerView dateList = dates.findViewById(R.id.listView);
        // Row 1 is the date tapped, out of the 5 the server offers.
        waitFor("the dates", () -> dateList.getAdapter() != null && dateList.getAdapter().getItemCount() == 5);
        tapRow(dateList, 1, R.id.parentLayout);
        ClubReservationElementsDateActivity elements = follow(ClubReservationElementsDateActivity.class);
        ListView elementList = elements.findViewById(R.id.listView);
        waitFor("the elements", () -> elementList.getAdapter() != null && elementList.getAdapter().getCount() > 0);
        // 10:00's header, then Salón 1
        tapRow(elementList, 1, R.id.parentLayout);

        ClubReservationBeneficiariesActivity beneficiaries = follow(ClubReservationBeneficiariesActivity.class);
        Button choose = beneficiaries.findViewById(R.id.setBeneficiary);
        choose.performClick();
        answerTheList(beneficiaries, new String[]{"Tomás Rojas"}, 0);
        // Once the list's answer is received, the button shows the chosen beneficiary's name.
        assertEquals("Tomás Rojas", choose.getText().toString());
        beneficiaries.findViewById(R.id.sendButton).performClick();

        ClubReservationFinalActivity done = follow(ClubReservationFinalActivity.class);
        done.findViewById(R.id.sendButton).performClick();
        // The store starts with four reservations, so a fifth means this one was stored, and it is
        // read as index 4.
        waitFor("the reservation", () -> ClubServer.store().all("reservations").size() == 5);
        pressOk("the reservation's message");
        ObjectNode made = ClubServer.store().all("reservations").get(4);
        assertEquals("41", made.get("IDElemento").asText());
        // 1002 is the member id behind the one beneficiary offered.
        assertEquals("1002", made.get("_IDBeneficiario").asText());
        assertEquals("2", made.get("_NumeroTurnos").asText());
    }

    /** Waits for the list screen the activity opens, checks its rows and answers as when row i is tapped. */
    private static void answerTheList(Activity activity, String[] rows, int i) {
        ShadowActivity shadow = shadowOf(activity);
        // The peek leaves the queue as it is, so the wait can retry until the started screen is
        // the list screen.
        waitFor("the list", () -> shadow.peekNextStartedActivityForResult() != null && shadow.peekNextStartedActivityForResult()
                .intent.getComponent().getClassName().equals(ClubListResultActivity.class.getName()));
        ShadowActivity.IntentForResult list = shadow.getNextStartedActivityForResult();
        // The rows the app sent must be exactly these, in this order.
        assertArrayEquals(rows, list.intent.getStringArrayExtra("VALUES_PARAM"));
        // The answer mimics the list screen, with RESULT_OK and the tapped row's index as a
        // string, so "" + i turns 1 into "1".
        shadow.receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("PARAM_ID_FOR_RESULT", "" + i));
    }
}
