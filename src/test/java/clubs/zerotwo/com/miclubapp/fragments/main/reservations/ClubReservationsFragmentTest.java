package clubs.zerotwo.com.miclubapp.fragments.main.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDatesActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.reservationsMaps.ClubReservationMapActivity;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubReservationLocalNotification;
import stubserver.ClubServer;

/** Reservations of services: service, date, element and hour (held) from the list or the service's map, final, my reservations. */
public class ClubReservationsFragmentTest extends ClubStandInTest {

    /** Clicks the view with the given id in row i of a list, as a tap on the row's cell. */
    public static void tapRow(ListView list, int i, int id) {
        View row = list.getAdapter().getView(i, null, list);
        row.findViewById(id).performClick();
    }

    /** Opens module 2; the screen comes once the reservations configuration is read. */
    public static ClubReservationsFragment openReservations(ClubMainNavigationActivity main) {
        Fragment before = main.getFragmentManager().findFragmentById(R.id.container);
        openModule(main, ClubMainNavigationActivity.indexReservations);
        // a new screen: when the reservations are opened again, the old one stays until it is replaced
        waitFor("the reservations screen", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubReservationsFragment
                && main.getFragmentManager().findFragmentById(R.id.container) != before);
        return (ClubReservationsFragment) main.getFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks the view with the given id in row i of a recycler list, as bound by its adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void tapRow(RecyclerView list, int i, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        holder.itemView.findViewById(id).performClick();
    }

    /** Waits for the app's message dialog and presses its positive button; returns its message. */
    public static String pressOk(String what) {
        waitFor(what, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return message;
    }

    /** Opens the service at position on the reservations screen and taps its date in two days, once its dates are listed. */
    public static void serviceDateInTwoDays(ClubStandInTest test, ClubMainNavigationActivity main, int service, int dateCount) {
        serviceDate(test, main, service, dateCount, 2);
    }

    /** Opens the service at position on the reservations screen and taps its date day days on, once its dates are listed. */
    public static void serviceDate(ClubStandInTest test, ClubMainNavigationActivity main, int service, int dateCount, int day) {
        GridView services = openReservations(main).getView().findViewById(R.id.gridView);
        waitFor("the services", () -> services.getAdapter() != null && services.getAdapter().getCount() >= 5);
        services.performItemClick(null, service, service);
        ClubReservationDatesActivity dates = test.follow(ClubReservationDatesActivity.class);
        RecyclerView dateList = dates.findViewById(R.id.listView);
        waitFor("the dates", () -> dateList.getAdapter() != null && dateList.getAdapter().getItemCount() == dateCount);
        tapRow(dateList, day, R.id.parentLayout);
    }

    /** From the main screen: reservations, the first service, the date two days on; returns its elements' list, loaded. */
    public static ListView firstServicesElementsInTwoDays(ClubStandInTest test, ClubMainNavigationActivity main) {
        serviceDateInTwoDays(test, main, 0, 7);
        ClubReservationElementsDateActivity elements = test.follow(ClubReservationElementsDateActivity.class);
        ListView elementList = elements.findViewById(R.id.listView);
        waitFor("the elements", () -> elementList.getAdapter() != null && elementList.getAdapter().getCount() > 0);
        return elementList;
    }

    @Test
    public void aReservationMadeThroughTheFlowIsStoredAndListedInMyReservations() {
        ListView elementList = firstServicesElementsInTwoDays(this, logIn("arojas", "Club2025*"));
        // first hour's header, then Cancha 1 and Cancha 2 at 07:00
        tapRow(elementList, 2, R.id.parentLayout);
        waitFor("the held turn", () -> ClubServer.store().all("resHolds").size() == 1);

        ClubReservationFinalActivity done = follow(ClubReservationFinalActivity.class);
        done.findViewById(R.id.sendButton).performClick();
        waitFor("the reservation", () -> ClubServer.store().all("reservations").size() == 5);
        pressOk("the reservation's message");
        // the tennis courts remind their turns an hour before: the app keeps the reminder
        List<ClubReservationLocalNotification> reminders = app.getContext().getReservationNotifications();
        assertEquals(1, reminders.size());
        assertEquals(LocalDate.now().plusDays(2) + " 06:00:00", reminders.get(0).date);
        assertEquals("Tu reserva de Cancha de tenis – Cancha 2 es a las 07:00", reminders.get(0).message);

        follow(ClubMainNavigationActivity.class);
        ClubReservationsMemberActivity mine = follow(ClubReservationsMemberActivity.class);
        RecyclerView list = mine.findViewById(R.id.listView);
        waitFor("my reservations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertNotNull(ClubServer.store().first("reservations", "Fecha", LocalDate.now().plusDays(2).toString()));
        assertEquals("12", ClubServer.store().first("reservations", "Fecha", LocalDate.now().plusDays(2).toString()).get("IDElemento").asText());
    }

    @Test
    public void aTableTappedOnTheServicesMapIsBooked() {
        // the terrace's tables are chosen on its map
        serviceDateInTwoDays(this, logIn("arojas", "Club2025*"), 4, 5);
        ClubReservationMapActivity map = follow(ClubReservationMapActivity.class);
        // Mesa 2 at the first hour, 12:00, drawn on the map's picture
        waitFor("the map", () -> map.findViewById(52) != null
                && ((ImageView) ((ViewGroup) map.findViewById(52).getParent()).getChildAt(0)).getDrawable() != null);
        tap(map.findViewById(52));

        ClubReservationFinalActivity done = follow(ClubReservationFinalActivity.class);
        done.findViewById(R.id.sendButton).performClick();
        waitFor("the reservation", () -> ClubServer.store().all("reservations").size() == 5);
        pressOk("the reservation's message");
        ObjectNode made = ClubServer.store().all("reservations").get(4);
        assertEquals("52", made.get("IDElemento").asText());
        assertEquals("12:00:00", made.get("Hora").asText());
    }

    @Test
    public void aCourtAnotherMemberHoldsShowsTheHolderAndTheirGuest() {
        // Tomás holds Cancha 2 today at 17:00, with a guest
        serviceDate(this, logIn("arojas", "Club2025*"), 0, 7, 0);
        ClubReservationElementsDateActivity elements = follow(ClubReservationElementsDateActivity.class);
        ListView elementList = elements.findViewById(R.id.listView);
        waitFor("the elements", () -> elementList.getAdapter() != null && elementList.getAdapter().getCount() == 24);
        // a header and the two courts an hour: 17:00's Cancha 2 is row 20
        elementList.setSelection(20);
        waitFor("the taken court drawn", () -> elementList.getFirstVisiblePosition() <= 20 && elementList.getLastVisiblePosition() >= 20);
        tap(elementList.getChildAt(20 - elementList.getFirstVisiblePosition()).findViewById(R.id.title2));

        String message = pressOk("the holder and guests");
        assertTrue(message, message.contains("Tomás Rojas") && message.contains("Lucía Méndez"));
    }

    @Test
    public void aTurnTakenWhileTheMemberChoosesIsRefusedWithTheServersMessage() {
        ListView elementList = firstServicesElementsInTwoDays(this, logIn("arojas", "Club2025*"));

        // another member books Cancha 2 at 07:00 meanwhile
        ObjectNode taken = new ObjectMapper().createObjectNode();
        taken.put("IDSocio", "1002").put("IDServicio", "1").put("IDElemento", "12")
                .put("Fecha", LocalDate.now().plusDays(2).toString()).put("Hora", "07:00:00");
        ClubServer.store().insert("reservations", taken, "IDReserva");
        tapRow(elementList, 2, R.id.parentLayout);

        String message = pressOk("the refusal");
        assertTrue(message, message.contains("El turno ya no está disponible"));
        assertTrue(ClubServer.store().all("resHolds").isEmpty());
    }
}
