package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.serviceDateInTwoDays;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;


import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import stubserver.ClubServer;

/**
 * M6 guests and fields: an external guest added, then the service's required field must be answered
 * before the reservation goes on; both are sent with it.
 */
public class ClubReservationFieldsActivityTest extends ClubStandInTest {

    @Test
    public void aGuestAddedAndARequiredFieldAnsweredGoWithTheReservationWhichAnEmptyFieldHolds() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        // squash takes one external guest and asks for the companion's name
        serviceDateInTwoDays(this, main, 1, 5);
        ClubReservationElementsDateActivity elements = follow(ClubReservationElementsDateActivity.class);
        ListView elementList = elements.findViewById(R.id.listView);
        waitFor("the elements", () -> elementList.getAdapter() != null && elementList.getAdapter().getCount() > 0);
        // 07:00's header, then Squash 1
        tapRow(elementList, 1, R.id.parentLayout);

        ClubReservationGuestActivity guests = follow(ClubReservationGuestActivity.class);
        guests.findViewById(R.id.addGuessButton).performClick();
        pressOk("the guest's type (external)");
        waitFor("the guest's form", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.name) != null);
        AlertDialog guestForm = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) guestForm.findViewById(R.id.name)).setText("Marta Gil");
        guestForm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ViewGroup guestList = guests.findViewById(R.id.parentGuestLayout);
        waitFor("the guest listed", () -> guestList.getChildCount() == 1);
        guests.findViewById(R.id.sendButton).performClick();

        ClubReservationFieldsActivity fields = follow(ClubReservationFieldsActivity.class);
        ViewGroup form = fields.findViewById(R.id.parentFieldsLayout);
        waitFor("the form", () -> form.getChildCount() == 1);
        EditText companion = (EditText) ((ViewGroup) form.getChildAt(0)).getChildAt(1);
        fields.findViewById(R.id.sendButton).performClick();
        assertNotNull("the empty required field is pointed out", companion.getError());

        companion.setText("Julián Pérez");
        fields.findViewById(R.id.sendButton).performClick();
        ClubReservationFinalActivity done = follow(ClubReservationFinalActivity.class);
        done.findViewById(R.id.sendButton).performClick();
        waitFor("the reservation", () -> ClubServer.store().all("reservations").size() == 3);
        pressOk("the reservation's message");
        ObjectNode made = ClubServer.store().all("reservations").get(2);
        assertEquals("21", made.get("IDElemento").asText());
        assertTrue(made.get("_Campos").asText(), made.get("_Campos").asText().contains("Julián Pérez"));
        assertTrue(made.get("_Invitados").asText(), made.get("_Invitados").asText().contains("Marta Gil"));
    }
}
