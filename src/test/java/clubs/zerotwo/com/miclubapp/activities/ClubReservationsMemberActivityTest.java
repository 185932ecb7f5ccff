/*
 * UI tests for the member's reservations screen, run against the stub server store.
 * `myReservations` signs in, opens the screen from the reservations module and waits for its two
 * rows. One test follows the history button to a page that shows past reservations. The other
 * confirms a reservation from the list and then reconfirms it from its detail, checking the stored
 * state and server message after each step.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.openReservations;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity;
import stubserver.ClubServer;

/** My reservations: the history of past reservations; confirming and reconfirming a reservation. */
public class ClubReservationsMemberActivityTest extends ClubStandInTest {

    /** Member 1001's reservations from the module's button, listed: a date header, then tennis tomorrow. */
    private ClubReservationsMemberActivity myReservations() {
        // Both tests start from the same member's login.
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openReservations(main).getView().findViewById(R.id.showMyReservations).performClick();
        ClubReservationsMemberActivity mine = follow(ClubReservationsMemberActivity.class);
        RecyclerView list = mine.findViewById(R.id.listView);
        // Two rows are expected: a date header at position 0 and the tennis reservation at
        // position 1.
        waitFor("my reservations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return mine;
    }

    @Test
    public void theHistoryListsThePastReservations() {
        ClubReservationsMemberActivity mine = myReservations();
        Button history = mine.findViewById(R.id.showMyHistory);
        assertEquals("Historial de reservas", history.getText().toString());
        // `tap` is the shared click helper.
        tap(history);

        ClubTextDetailActivity page = follow(ClubTextDetailActivity.class);
        // The page's HTML is read from the Robolectric shadow, which records the last
        // `loadDataWithBaseURL` call.
        String html = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        // a week ago at tennis, then the social hall twenty days ago
        assertTrue(html, html.indexOf("Cancha de tenis") < html.indexOf("Salón social") && html.contains("Cumplida") && html.contains("Cancelada"));
    }

    @Test
    public void aReservationConfirmedInTheListIsReconfirmedInItsDetail() {
        ClubReservationsMemberActivity mine = myReservations();
        RecyclerView list = mine.findViewById(R.id.listView);
        // Row 1 is the reservation; its confirm button asks a question first.
        tapRow(list, 1, R.id.confirmState);
        pressOk("the question");
        // `path` returns a missing node instead of null, so the poll reads "" until `Estado` is
        // set.
        waitFor("the reservation confirmed", () -> "Confirmada".equals(ClubServer.store().first("reservations", "IDReserva", "1").path("Estado").path("Nombre").asText()));
        // The server's message shows only after the state is stored.
        assertEquals("Confirmaste tu reserva", pressOk("the server's message"));
        // the list is read again: the state shows and the button is gone
        waitFor("the confirmed state listed", () -> {
            // The holder is null until the refreshed list is laid out, so it is checked before
            // use.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
            return row != null && "Confirmada".equals(((TextView) row.itemView.findViewById(R.id.textState)).getText().toString())
                    && row.itemView.findViewById(R.id.confirmState).getVisibility() == View.GONE;
        });

        // Tapping the row itself, not its button, opens the detail.
        tapRow(list, 1, R.id.parent_layout);
        ClubReservationDetailActivity detail = follow(ClubReservationDetailActivity.class);
        Button reconfirm = detail.findViewById(R.id.reconfirmReservationButton);
        // The reconfirm button's visibility is checked only after the detail text has loaded.
        waitFor("the detail", () -> ((TextView) detail.findViewById(R.id.textView)).length() > 0);
        assertEquals(View.VISIBLE, reconfirm.getVisibility());
        assertEquals("Reconfirmar", reconfirm.getText().toString());
        // Reconfirming also asks a question before calling the server.
        tap(reconfirm);
        pressOk("the question");
        waitFor("the reservation reconfirmed", () -> "Reconfirmada".equals(ClubServer.store().first("reservations", "IDReserva", "1").path("Estado").path("Nombre").asText()));
        assertEquals("Reconfirmaste tu reserva", pressOk("the server's message"));
        // The detail screen closes itself after a successful reconfirmation.
        waitFor("the detail closed", detail::isFinishing);
    }
}
