/*
 * Walks the member through signing up for a raffle of turns, then checks the record the stub
 * server stored. The service at grid position 2 opens the raffle's dates. The first date leads to
 * the guests screen and then to the turns list. There, sending with no turn ranked only brings a
 * dialog and stores nothing. Ranking row 3 with the first option and sending stores one sign-up
 * for tomorrow's 09:00 turn with rank 1. openReservations, pressOk and tapRow come from the
 * reservations fragment's test.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.openReservations;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** Raffles of turns: a date, the guests, the turns ranked, then the member is signed up. */
public class RafflesTurnSelectDateActivityTest extends ClubStandInTest {

    @Test
    public void theTurnsRankedForADateSignTheMemberUpAndNoneChosenBlocksTheSend() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        GridView services = openReservations(main).getView().findViewById(R.id.gridView);
        // At least five services must be listed before position 2 is clicked.
        waitFor("the services", () -> services.getAdapter() != null && services.getAdapter().getCount() >= 5);
        services.performItemClick(null, 2, 2);

        RafflesTurnSelectDateActivity dates = follow(RafflesTurnSelectDateActivity.class);
        ListView dateList = dates.findViewById(R.id.listView);
        waitFor("the raffle's dates", () -> dateList.getAdapter().getCount() == 3);
        dateList.performItemClick(null, 0, 0);

        RafflesTurnGuestActivity guests = follow(RafflesTurnGuestActivity.class);
        // Sends with no guests added.
        guests.findViewById(R.id.sendButton).performClick();

        RaffleElementTurnsActivity turns = follow(RaffleElementTurnsActivity.class);
        RecyclerView list = turns.findViewById(R.id.listView);
        // per hour a header and the central court: 08:00, 09:00, 10:00
        waitFor("the turns", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);

        // Sending now is refused: the dialog is dismissed and the resRaffles store stays empty.
        turns.findViewById(R.id.sendButton).performClick();
        pressOk("no turn chosen");
        assertTrue(ClubServer.store().all("resRaffles").isEmpty());

        // Rows come in pairs of header then court: 0 is the 08:00 header, 1 its court, 2 the 09:00
        // header and 3 the 09:00 court. That is why the stored hour is 09:00.
        tapRow(list, 3, R.id.parentLayout);
        waitFor("the turn's rank", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        // The first rank option is stored as turn 1.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        turns.findViewById(R.id.sendButton).performClick();
        pressOk("the confirmation");
        waitFor("the sign-up", () -> ClubServer.store().all("resRaffles").size() == 1);
        pressOk("the server's message");
        follow(ClubMainNavigationActivity.class);

        ObjectNode raffle = ClubServer.store().all("resRaffles").get(0);
        assertEquals("1001", raffle.get("IDSocio").asText());
        // The date is compared with the run's today plus one, so the check follows the clock of
        // the machine the test runs on.
        assertEquals(LocalDate.now().plusDays(1).toString(), raffle.get("Fecha").asText());
        assertEquals("09:00:00", raffle.get("Elementos").get(0).get("Hora").asText());
        assertEquals("1", raffle.get("Elementos").get(0).get("Turno").asText());
    }
}
