/*
 * Books employee reservations through the screens of module 317 and checks the reservation the
 * server stores. One path goes service, date, element and summary. The other goes through guest
 * count, type and turns before the elements, and is first rejected on a clashing hour. Each screen
 * is reached with follow and waited on until its list has the expected rows. The local tap helper
 * clicks rows by binding them straight from the adapter. Stored records are read back from
 * ClubServer's store to check the ids, date and hours sent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.time.LocalDate;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity.EmployeeReservationsDateListActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity.EmployeeReservationsElementsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity.EmployeeReservationsGuestPlaceActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity.EmployeeReservationsSummaryActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity.EmployeeReservationsTurnsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity.EmployeeReservationsTypeActivity;
import stubserver.ClubServer;

/** E4: employee reservations (317): a service, a date, (its places, type and turns), an element at an hour (held, for its turns), the summary sent. */
public class EmployeeReservationsMainFragmentTest extends ClubStandInTest {

    @Test
    public void aServiceDateAndElementChosenAreBooked() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        EmployeeReservationsMainFragment fragment = (EmployeeReservationsMainFragment) openModule(main, 317);
        RecyclerView services = fragment.getView().findViewById(R.id.recyclerServices);
        // Two services are listed; row 0 is the one booked here, and its name is in the server's
        // confirmation message.
        waitFor("the services", () -> services.getAdapter() != null && services.getAdapter().getItemCount() == 2);
        tap(services, 0);

        EmployeeReservationsDateListActivity dates = follow(EmployeeReservationsDateListActivity.class);
        RecyclerView dateList = dates.findViewById(R.id.recyclerDates);
        // Seven dates are offered; row 0 is today, so row 1 is tomorrow, which the stored Fecha is
        // checked against.
        waitFor("the dates", () -> dateList.getAdapter() != null && dateList.getAdapter().getItemCount() == 7);
        tap(dateList, 1);

        EmployeeReservationsElementsActivity elements = follow(EmployeeReservationsElementsActivity.class);
        RecyclerView elementList = elements.findViewById(R.id.recyclerElements);
        // 09:00, then Sala A and Sala B
        waitFor("the elements", () -> elementList.getAdapter() != null && elementList.getAdapter().getItemCount() == 15);
        // Rows come in groups of three, an hour header and its two rooms, five groups making the
        // 15 rows. Row 2 is thus the second room under 09:00, which matches the stored Hora and
        // IDElemento 902.
        tap(elementList, 2);
        // Choosing an element holds its turn first; the summary is only followed once exactly one
        // hold exists.
        waitFor("the held turn", () -> ClubServer.store().all("empHolds").size() == 1);

        EmployeeReservationsSummaryActivity summary = follow(EmployeeReservationsSummaryActivity.class);
        summary.findViewById(R.id.sendButton).performClick();
        waitFor("the reservation", () -> ClubServer.store().all("empReservations").size() == 1);
        // pressOk returns the text of the dialog it accepts, which here is the server's message
        // for the booked service.
        assertEquals("Tu reserva de Sala de reuniones quedó confirmada", pressOk("the server's message"));

        ObjectNode booked = ClubServer.store().all("empReservations").get(0);
        // 5001 is the logged-in employee's member id, the same id the second test seeds its
        // existing reservation with.
        assertEquals("5001", booked.get("IDSocio").asText());
        assertEquals("902", booked.get("IDElemento").asText());
        assertEquals(LocalDate.now().plusDays(1).toString(), booked.get("Fecha").asText());
        assertEquals("09:00:00", booked.get("Hora").asText());
    }

    @Test
    public void aServiceWithPlacesTypesAndTurnsAsksForThemBeforeItsElements() {
        // Luisa already holds the auditorium tomorrow from 09:00 to 10:00
        ClubServer.store().insert("empReservations", new ObjectMapper().createObjectNode().put("IDSocio", "5001").put("Socio", "Luisa Gómez")
                .put("IDServicio", "92").put("IDElemento", "920").put("Fecha", LocalDate.now().plusDays(1).toString())
                .put("Hora", "09:00:00").put("HoraFin", "10:00:00"), "IDReserva");
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        EmployeeReservationsMainFragment fragment = (EmployeeReservationsMainFragment) openModule(main, 317);
        RecyclerView services = fragment.getView().findViewById(R.id.recyclerServices);
        waitFor("the services", () -> services.getAdapter() != null && services.getAdapter().getItemCount() == 2);
        // the auditorium
        tap(services, 1);

        EmployeeReservationsDateListActivity dates = follow(EmployeeReservationsDateListActivity.class);
        RecyclerView dateList = dates.findViewById(R.id.recyclerDates);
        waitFor("the dates", () -> dateList.getAdapter() != null && dateList.getAdapter().getItemCount() == 7);
        tap(dateList, 1);

        // from 2 to 4 people: 3
        EmployeeReservationsGuestPlaceActivity place = follow(EmployeeReservationsGuestPlaceActivity.class);
        RecyclerView counts = place.findViewById(R.id.recyclerGuestPlace);
        waitFor("the places", () -> counts.getAdapter() != null && counts.getAdapter().getItemCount() == 3);
        // The counts run from 2 to 4, so row 1 is 3 people; that is what _CantidadInvitadoSalon
        // holds at the end.
        tap(counts, 1);

        // the service's types: Reunión de área
        EmployeeReservationsTypeActivity types = follow(EmployeeReservationsTypeActivity.class);
        RecyclerView typeList = types.findViewById(R.id.recyclerTypes);
        waitFor("the types", () -> typeList.getAdapter() != null && typeList.getAdapter().getItemCount() == 2);
        // Row 1 is the second type; its id, 922, is checked as IDServicioTipoReserva.
        tap(typeList, 1);

        // one or two turns: two
        EmployeeReservationsTurnsActivity turns = follow(EmployeeReservationsTurnsActivity.class);
        RecyclerView turnList = turns.findViewById(R.id.recyclerTurns);
        waitFor("the turns", () -> turnList.getAdapter() != null && turnList.getAdapter().getItemCount() == 2);
        // Row 1 picks two turns, and each turn is one hour here: 14:00 plus two turns gives the
        // 16:00 end checked in the summary and the store.
        tap(turnList, 1);

        EmployeeReservationsElementsActivity elements = follow(EmployeeReservationsElementsActivity.class);
        RecyclerView elementList = elements.findViewById(R.id.recyclerElements);
        // 08:00 and 14:00, each with the main auditorium; from 08:00 the second turn is Luisa's meeting
        waitFor("the elements", () -> elementList.getAdapter() != null && elementList.getAdapter().getItemCount() == 4);
        // At 08:00 two turns run to 10:00, which overlaps the seeded 09:00 to 10:00 reservation,
        // so the server refuses it.
        tap(elementList, 1);
        assertEquals("Este horario ya está reservado", pressOk("08:00 taken"));
        // Row 3 is the auditorium under 14:00; two turns from there end at 16:00 and clash with
        // nothing.
        tap(elementList, 3);
        waitFor("the held turn", () -> ClubServer.store().all("empHolds").size() == 1);

        EmployeeReservationsSummaryActivity summary = follow(EmployeeReservationsSummaryActivity.class);
        String shown = ((TextView) summary.findViewById(R.id.summaryTextView)).getText().toString();
        // The summary text is passed as the failure message, so a mismatch prints what was
        // actually shown.
        assertTrue(shown, shown.contains("Hora final: 16:00"));
        summary.findViewById(R.id.sendButton).performClick();
        // Two reservations are expected: the seeded one plus the new one.
        waitFor("the reservation", () -> ClubServer.store().all("empReservations").size() == 2);
        assertEquals("Tu reserva de Auditorio quedó confirmada", pressOk("the server's message"));

        // Index 1 is the new reservation, since the seeded one was inserted first.
        ObjectNode booked = ClubServer.store().all("empReservations").get(1);
        assertEquals("920", booked.get("IDElemento").asText());
        assertEquals("14:00:00", booked.get("Hora").asText());
        assertEquals("16:00:00", booked.get("HoraFin").asText());
        assertEquals("922", booked.get("IDServicioTipoReserva").asText());
        assertEquals("3", booked.get("_CantidadInvitadoSalon").asText());
    }

    /** Taps row i of a recycler list, as bound by its adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void tap(RecyclerView list, int i) {
        // A fresh holder is created and bound for row i rather than taken from the list's
        // children. The row is therefore clickable even when the list has not laid it out, and the
        // click reaches whatever listener the adapter sets during binding.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        holder.itemView.performClick();
    }
}
