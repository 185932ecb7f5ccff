package clubs.zerotwo.com.miclubapp.fragments.main.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ReservationFlowsTest.serviceNames;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ReservationFlowsTest.tapService;

import android.app.AlertDialog;
import android.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDatesActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import stubserver.ClubServer;

/** The reservations module's start by the club's configuration: its sedes (El Peñón) or its categories (La Pradera), then their services, booked. */
public class ReservationStartsTest extends ClubStandInTest {

    /** A new start of the app: its reservations context (which keeps the sede chosen for the whole process) starts empty, as in a new process, and the sede is not left to the tests after these. */
    @Before
    @After
    public void aNewProcess() {
        ReservationsModuleContext.setInstance(null);
    }

    /** Tomás signs in to the club of that name, opens the drawer's Reservas and gets the start screen of that kind. */
    private <T extends Fragment> T reservationsOf(String club, Class<T> start) {
        signIn(startTheApp(), "trojas", "Tomas2025*");
        AlertDialog clubs = nextDialog(dialog -> dialog.getListView() != null);
        int at = 0;
        while (!club.equals(clubs.getListView().getAdapter().getItem(at))) at++;
        shadowOf(clubs).clickOnItem(at);
        follow(ClubLoginActivity.class);
        ClubMainNavigationActivity main = follow(ClubMainNavigationActivity.class);
        openModule(main, ClubMainNavigationActivity.indexReservations);
        waitFor("the reservations' start", () -> start.isInstance(main.getFragmentManager().findFragmentById(R.id.container)));
        return start.cast(main.getFragmentManager().findFragmentById(R.id.container));
    }

    /** Taps the row that reads name on the start's list (of the names listed); returns the services screen it opens. */
    private static ClubReservationsFragment open(Fragment start, List<String> listed, String name) {
        ListView list = start.getView().findViewById(R.id.listView);
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() == listed.size());
        for (int i = 0; i < listed.size(); i++) assertEquals(listed.get(i), list.getAdapter().getItem(i));
        int at = listed.indexOf(name);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        waitFor("the services", () -> start.getFragmentManager().findFragmentById(R.id.container) instanceof ClubReservationsFragment);
        return (ClubReservationsFragment) start.getFragmentManager().findFragmentById(R.id.container);
    }

    /** Books the service's first element at its first hour two days on, as the club's own services are booked; returns the stored reservation. */
    private ObjectNode bookInTwoDays(ClubReservationsFragment services, String name) {
        tapService(services, name);
        assertEquals(List.of(name), serviceNames(services.getView().findViewById(R.id.gridView)));
        ClubReservationDatesActivity dates = follow(ClubReservationDatesActivity.class);
        RecyclerView dateList = dates.findViewById(R.id.listView);
        waitFor("the dates", () -> dateList.getAdapter() != null && dateList.getAdapter().getItemCount() == 7);
        tapRow(dateList, 2, R.id.parentLayout);
        ListView elements = follow(ClubReservationElementsDateActivity.class).findViewById(R.id.listView);
        waitFor("the elements", () -> elements.getAdapter() != null && elements.getAdapter().getCount() > 1);
        tapRow(elements, 1, R.id.parentLayout);                     // the first hour's header, then its first element
        follow(ClubReservationFinalActivity.class).findViewById(R.id.sendButton).performClick();
        waitFor("the reservation", () -> !ClubServer.store().find("reservations", Map.of("IDSocio", "1002", "NombreServicio", name)).isEmpty());
        assertTrue(pressOk("the reservation's message").contains(name));
        ObjectNode made = ClubServer.store().find("reservations", Map.of("IDSocio", "1002", "NombreServicio", name)).get(0);
        assertEquals(LocalDate.now().plusDays(2).toString(), made.get("Fecha").asText());
        return made;
    }

    @Test
    public void aClubThatBooksBySedeListsTheSedeChosensServices() {
        ClubReservationsAssociatedClubesFragment sedes = reservationsOf("Club Náutico El Peñón", ClubReservationsAssociatedClubesFragment.class);
        ObjectNode made = bookInTwoDays(open(sedes, List.of("Sede Bahía", "Sede Embalse"), "Sede Bahía"), "Velero J24");
        assertEquals("800", made.get("IDElemento").asText());
        assertEquals("08:00:00", made.get("Hora").asText());
    }

    @Test
    public void aClubThatBooksByCategoryListsTheCategoryChosensServices() {
        ClubReservationsSectionsFragment categories = reservationsOf("Club de Tenis La Pradera", ClubReservationsSectionsFragment.class);
        ObjectNode made = bookInTwoDays(open(categories, List.of("Canchas", "Clases"), "Canchas"), "Cancha de arcilla");
        assertEquals("803", made.get("IDElemento").asText());
        assertEquals("07:00:00", made.get("Hora").asText());
    }
}
