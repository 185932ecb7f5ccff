/*
 * Runs one exchange request through the app, from the module's screen to the confirmation. It uses
 * the club search activity, the date dialog, the list of days and the confirmation screen, then
 * checks the stored record and the server's message. Activities opened for a result are not
 * returned here on their own. After each choice, the test passes the chosen activity's result code
 * and intent back to the main activity with `receiveResult`. The dates shown on screen are then
 * compared with those in the store.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.exchanges.ClubExchangesConfirmActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.exchanges.activities.KTExchangesSearchClubActivity;
import stubserver.ClubServer;

/** Exchanges: the member finds a club, picks the date, days and who travels, and the request is stored. */
public class ClubExchangesFragmentTest extends ClubStandInTest {

    @Test
    public void anExchangeRequestIsStored() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 34);
        // `openModule`'s return value is not used; the container is polled until it holds the
        // exchanges fragment.
        waitFor("the module", () -> container(main) instanceof ClubExchangesFragment);
        ClubExchangesFragment screen = (ClubExchangesFragment) container(main);
        LinearLayout members = screen.getView().findViewById(R.id.parentMembers);
        // The members' rows must exist before the first one is checked further down.
        waitFor("the members who may travel", () -> members.getChildCount() > 0);

        Button searchClub = screen.getView().findViewById(R.id.setSearchableClub);
        // The search button is waited for until it is visible, which it becomes once the module's
        // config has loaded.
        waitFor("the club search of the config", () -> searchClub.getVisibility() == View.VISIBLE);
        searchClub.performClick();
        KTExchangesSearchClubActivity search = follow(KTExchangesSearchClubActivity.class);
        ((EditText) search.findViewById(R.id.searchText)).setText("Cartagena");
        search.findViewById(R.id.searchButton).performClick();
        RecyclerView clubs = search.findViewById(R.id.clubsRecycler);
        // The search must find exactly one club, and it must be laid out as a child so that its
        // `parentLayout` can be clicked.
        waitFor("the clubs found", () -> clubs.getAdapter() != null && clubs.getAdapter().getItemCount() == 1 && clubs.getChildCount() == 1);
        clubs.getChildAt(0).findViewById(R.id.parentLayout).performClick();
        // The search was started from the main activity, which hosts the fragment, so its result
        // is handed back there.
        shadowOf(main).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        Button date = screen.getView().findViewById(R.id.setDate);
        date.performClick();
        waitFor("the calendar", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        // Ten days from today; for example, on the 25th of a 30-day month, Calendar rolls over to
        // the 5th of the next month.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 10);
        DatePickerDialog calendar = (DatePickerDialog) ShadowDialog.getLatestDialog();
        calendar.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        calendar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Text on the date button means the chosen date was written back to the screen.
        waitFor("the date chosen", () -> date.length() > 0);
        screen.getView().findViewById(R.id.setDays).performClick();
        ClubListResultActivity days = follow(ClubListResultActivity.class);
        ListView rows = days.findViewById(R.id.listView);
        waitFor("the day options", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        // Row 2 is chosen, which is why the list must have more than two rows.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        shadowOf(main).receiveResult(days.getIntent(), shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
        // Only the first member is checked as travelling, which the single entry in
        // `Beneficiarios` confirms below.
        members.getChildAt(0).findViewById(R.id.checkbox).performClick();
        tap(screen.getView().findViewById(R.id.setChange));

        ClubExchangesConfirmActivity confirm = follow(ClubExchangesConfirmActivity.class);
        confirm.findViewById(R.id.sendButton).performClick();
        waitFor("the stored request", () -> !ClubServer.store().find("exchanges", Map.of("_IDSocio", "1001", "NombreClub", "Club Náutico de Cartagena")).isEmpty());
        ObjectNode request = ClubServer.store().find("exchanges", Map.of("_IDSocio", "1001", "NombreClub", "Club Náutico de Cartagena")).get(0);
        // The stored start date must equal the exact text on the date button.
        assertEquals(date.getText().toString(), request.get("FechaInicio").asText());
        // The end date is derived from the start and the chosen days, and is only checked to
        // appear in the confirmation's text.
        assertTrue(((TextView) confirm.findViewById(R.id.textView)).getText().toString().contains(request.get("FechaFin").asText()));
        assertEquals(1, request.get("Beneficiarios").size());
        // `pressOk` returns the text of the server's message as it was shown.
        String shown = pressOk("the server's message");
        assertTrue(shown, shown.startsWith("Su solicitud de canje") && shown.endsWith("Club Náutico de Cartagena."));
    }

    private static Fragment container(ClubMainNavigationActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }
}
