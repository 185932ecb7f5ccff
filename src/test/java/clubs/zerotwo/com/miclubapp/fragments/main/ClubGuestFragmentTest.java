package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubPreviousGuestActivity;
import clubs.zerotwo.com.miclubapp.activities.guest.ClubGuestMyRegistersActivity;
import stubserver.ClubServer;

/** M9 guests (1): invite a guest, see the previous guests and my registers. */
public class ClubGuestFragmentTest extends ClubStandInTest {

    @Test
    public void anInvitedGuestIsStoredAndListedInPreviousGuestsAndMyRegisters() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubGuestFragment guests = (ClubGuestFragment) openModule(main, ClubMainNavigationActivity.indexGuest);
        waitFor("the guest form", () -> guests.configGuestV1 != null);

        ((EditText) guests.getView().findViewById(R.id.editText1)).setText("Sofía");
        ((EditText) guests.getView().findViewById(R.id.editTextLastName)).setText("Lara");
        ((EditText) guests.getView().findViewById(R.id.editText2)).setText("52000111");
        guests.getView().findViewById(R.id.button3).performClick();
        waitFor("the date picker", () -> guests.getFragmentManager().findFragmentByTag("timePicker") != null);
        DialogFragment picker = (DialogFragment) guests.getFragmentManager().findFragmentByTag("timePicker");
        ((DatePickerDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        guests.getView().findViewById(R.id.button2).performClick();

        waitFor("the invitation on the server", () -> !ClubServer.store()
                .find("guestsV1", Map.of("NumeroDocumento", "52000111")).isEmpty());
        ObjectNode invitation = ClubServer.store().find("guestsV1", Map.of("NumeroDocumento", "52000111")).get(0);
        assertEquals("Sofía", invitation.get("Nombre").asText());
        assertEquals("1001", invitation.get("_IDSocio").asText());

        guests.getView().findViewById(R.id.button1).performClick();
        ClubPreviousGuestActivity previous = follow(ClubPreviousGuestActivity.class);
        ListView previousList = previous.findViewById(R.id.listView);
        waitFor("the previous guests", () -> previousList.getAdapter() != null && previousList.getAdapter().getCount() == 2);

        guests.getView().findViewById(R.id.showMyGuest).performClick();
        ClubGuestMyRegistersActivity registers = follow(ClubGuestMyRegistersActivity.class);
        ListView registerList = registers.findViewById(R.id.listView);
        // two dates, each a header and its invitation
        waitFor("my registers", () -> registerList.getAdapter() != null && registerList.getAdapter().getCount() == 4);
    }
}
