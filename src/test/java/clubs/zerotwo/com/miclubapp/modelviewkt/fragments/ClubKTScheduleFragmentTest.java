/*
 * Drives the employee's schedule module (29) as a logged-in employee: openTheCategory taps a
 * category on ScheduleCategoriesFragment and waits for ClubKTScheduleFragment in the container,
 * and openTodaysSchedule does this for the rackets' courts. Rows of the RecyclerView are reached
 * only through row, which scrolls and waits for a bound view holder, so shown and
 * buttonOfTheReservedHour can read rows that start off screen. Each test acts on the screens, then
 * checks the dialog text pressOk returns and what the stub server holds in its reservations and
 * scheduleExtraElements tables. openTheAttendance returns only once the reservation's booker
 * shows.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.activities.KTClubScheduleAssistanParticipantsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.activities.KTClubSingleSelectorListActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.fragments.ScheduleCategoriesFragment;
import stubserver.ClubServer;

/**
 * The employee's schedule (29): its categories first, then a category's elements of today with
 * their hours; today's one reservation (Tomás Rojas, Cancha 2 at 17:00, of the rackets' courts) is
 * marked attended, or deleted; a tennis court's booker is handed an extra element, and the
 * attendance marked (his and his guest's) shows again when the reservation opens; a note written
 * then on another booking carries no element; a booking whose service marks attendance by type
 * takes the option and the types of its service.
 */
public class ClubKTScheduleFragmentTest extends ContentJobTest {

    @Test
    public void theEmployeeMarksTheAttendanceOfAReservation() {
        // The attendance screen opens from the one row carrying the attendance button, reservation
        // 2, the row the assertions below read.
        KTClubScheduleAssistanParticipantsActivity attendance = openTheAttendance(openTodaysSchedule());
        type(attendance.findViewById(R.id.setComment), "Llegó con 10 minutos de retraso");
        tap(attendance.findViewById(R.id.sendbutton));
        // pressOk yields the text of the dialog it answers, here the server's reply, before the
        // stored reservation is checked.
        assertEquals("Asistencia registrada", pressOk("the server's message"));
        // Marking attendance must leave Cumplida set to S and the typed note in Observaciones of
        // reservation 2.
        assertEquals("S", ClubServer.store().first("reservations", "IDReserva", "2").get("Cumplida").asText());
        assertEquals("Llegó con 10 minutos de retraso", ClubServer.store().first("reservations", "IDReserva", "2").get("Observaciones").asText());
    }

    @Test
    public void theEmployeeMarksTheAttendanceByTypeWithTheTypeOfCourtTaken() {
        RecyclerView list = openTodaysSchedule();
        // getRootView reaches the screen around the list, where the filter and date fields sit.
        View screen = list.getRootView();
        // Tomás booked the pádel court in three days
        type(screen.findViewById(R.id.filterText), "Pádel");
        tap(screen.findViewById(R.id.setEntryDate));
        // DatePickerDialog months start at 0 while getMonthValue starts at 1, so one is taken off:
        // a day in March, value 3, is passed as 2.
        LocalDate day = LocalDate.now().plusDays(3);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // accept closes the date dialog with the picked day; the list then has to fill again for
        // that day, hence the wait below.
        accept();
        // the day's pádel courts, once loaded (the list is hidden while it loads)
        waitFor("the pádel courts of that day", () -> list.isShown() && list.getChildCount() > 0
                && texts(list.getChildAt(0)).toString().contains("Pádel"));
        // With the filter and the day set, the one row carrying the attendance button is
        // reservation 3, the pádel booking checked at the end.
        KTClubScheduleAssistanParticipantsActivity attendance = openTheAttendance(list);
        View card = attendance.getWindow().getDecorView();
        type(attendance.findViewById(R.id.setComment), "Llegó a tiempo");
        // This option brings up the court types of the booking's service; Dobles is tapped and
        // Individual must show beside it, so the service's types are listed.
        tap(card, "Asistió y tomó la cancha");
        // the types of the pádel court
        tap(card, "Dobles");
        assertTrue(shows(attendance, "Individual"));
        tap(attendance.findViewById(R.id.sendbutton));
        assertEquals("Asistencia registrada", pressOk("the server's message"));
        ObjectNode marked = ClubServer.store().first("reservations", "IDReserva", "3");
        // The option and the court type are stored on reservation 3 as their ids, next to the
        // note.
        assertEquals("2", marked.get("_IDTipoMarcarAsistencia").asText());
        assertEquals("202", marked.get("_IDServicioTipoReservaMarcado").asText());
        assertEquals("Llegó a tiempo", marked.get("Observaciones").asText());
    }

    @Test
    public void theEmployeeHandsAnExtraElementAndSeesTheAttendanceMarked() {
        // This test logs in itself because the same main activity must receive each screen's
        // result through handBack.
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        RecyclerView list = openTodaysSchedule(main);
        tap(buttonOfTheReservedHour(list, "Entregar implemento"));
        KTClubSingleSelectorListActivity selector = follow(KTClubSingleSelectorListActivity.class);
        assertTrue(shows(selector, "¿Qué implemento se entrega con la reserva?"));
        ListView elements = selector.findViewById(R.id.listView);
        // performItemClick needs a row view, so the adapter builds one for position 1; that second
        // element is the one expected in the store.
        elements.performItemClick(elements.getAdapter().getView(1, null, elements), 1, 1);
        // The server's message is read only after handBack gives the selector's result to the main
        // activity.
        handBack(main, selector);
        assertEquals("Elemento asignado a la reserva", pressOk("the server's message"));
        // The handed element is found by reservation id 2, and its Nombre must be the element
        // picked at position 1.
        ObjectNode handed = ClubServer.store().first("scheduleExtraElements", "IDReserva", "2");
        assertEquals("Tarro de pelotas", handed.get("Nombre").asText());

        // neither Tomás nor his guest Lucía came
        KTClubScheduleAssistanParticipantsActivity attendance = openTheAttendance(list);
        // Each tap turns a checkbox over; the reopened screen below must show both marks cleared
        // and the note, so what is sent here is what it loads back.
        tap(attendance.findViewById(R.id.checkUser));
        tap(guestMark(attendance));
        type(attendance.findViewById(R.id.setComment), "No llegó");
        tap(attendance.findViewById(R.id.sendbutton));
        assertEquals("Asistencia registrada", pressOk("the server's message"));
        // Back closes the attendance screen and handBack passes its result to main before the same
        // row is opened again.
        attendance.getOnBackPressedDispatcher().onBackPressed();
        handBack(main, attendance);

        KTClubScheduleAssistanParticipantsActivity again = openTheAttendance(list);
        // These checks read a freshly opened attendance screen, so they pass only if the marks and
        // the note were kept and loaded again.
        assertFalse(((CheckBox) again.findViewById(R.id.checkUser)).isChecked());
        assertFalse(guestMark(again).isChecked());
        assertEquals("No llegó", ((TextView) again.findViewById(R.id.setComment)).getText().toString());

        // Ana María booked the squash court today, whose bookings take a written note
        ObjectNode squash = ClubServer.store().insert("reservations", new ObjectMapper().createObjectNode().put("IDSocio", "1001")
                .put("Socio", "Ana María Rojas").put("IDServicio", "2").put("IDElemento", "21").put("Fecha", LocalDate.now().toString()).put("Hora", "18:00:00"), "IDReserva");
        // These options for service 2 give its bookings an Anotar button whose element is typed as
        // text instead of picked from a list.
        ClubServer.store().insert("scheduleOptions", new ObjectMapper().createObjectNode().put("_IDServicio", "2").put("MostrarBotonElementoAdicionalAsignar", "S")
                .put("LabelBotonElementoAdicionalAsignar", "Anotar").put("LabelIntroElementoAdicionalAsignar", "¿Qué anota en la reserva?").put("TipoElementoAdicionalAsignar", "Texto"), null);
        again.getOnBackPressedDispatcher().onBackPressed();
        handBack(main, again);
        // The schedule must be visible again before its rows are scanned for the Anotar button.
        waitFor("the schedule again", list::isShown);
        // buttonOfTheReservedHour also asserts that Anotar is on one row only, the inserted squash
        // booking.
        tap(buttonOfTheReservedHour(list, "Anotar"));
        answerWith("Trae su propia raqueta");
        assertEquals("Elemento asignado a la reserva", pressOk("the server's message"));
        // The note is looked up by the inserted reservation's id and must carry the typed words in
        // Texto.
        ObjectNode note = ClubServer.store().first("scheduleExtraElements", "IDReserva", squash.get("IDReserva").asText());
        assertEquals("Trae su propia raqueta", note.get("Texto").asText());
    }

    @Test
    public void theEmployeeDeletesAReservation() {
        tap(buttonOfTheReservedHour(openTodaysSchedule(), "Eliminar reserva"));
        // The first dialog only confirms the deletion; the server's reply comes in a second one,
        // awaited after reservation 2 has left the store.
        pressOk("the confirmation");
        waitFor("the reservation deleted", () -> ClubServer.store().first("reservations", "IDReserva", "2") == null);
        assertEquals("Reserva eliminada", pressOk("the server's message"));
    }

    @Test
    public void theHeaderShowsTheDayChosenInTheCalendar() {
        View screen = openTodaysSchedule().getRootView();
        // Tapping changeDateSelector and then the calendar picks a day; the date field's text is
        // then what the header must end with.
        tap(screen.findViewById(R.id.changeDateSelector));
        tap(screen.findViewById(R.id.calendarView));
        String chosen = ((TextView) screen.findViewById(R.id.setEntryDate)).getText().toString();
        // In the pattern \w+ stands for the weekday name, which is not pinned down; after the
        // comma must come the date field's exact text.
        assertTrue(((TextView) screen.findViewById(R.id.tDate)).getText().toString().matches("Agenda del \\w+, " + chosen));
    }

    @Test
    public void theCalendarMarksTheDayPickedInTheDatePicker() {
        View screen = openTodaysSchedule().getRootView();
        // Here the day is picked in the date picker instead of the calendar, and the calendar must
        // follow it.
        tap(screen.findViewById(R.id.setEntryDate));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2030, 0, 15);
        accept();
        // Month 0 passed to updateDate is January, so the calendar's millisecond date formats as
        // 2030-01-15 in the default time zone.
        assertEquals("2030-01-15", new SimpleDateFormat("yyyy-MM-dd").format(((CalendarView) screen.findViewById(R.id.calendarView)).getDate()));
    }

    @Test
    public void aCategoryOpensItsOwnSchedule() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        // The salons and terrace category must list its own elements and no court rows, so the
        // schedule is limited to the category tapped.
        View screen = openTheCategory(main, "Salones y terraza").getView();
        RecyclerView list = screen.findViewById(R.id.recyclerSchedule);
        // Only the item count is awaited here, because shown scrolls to and binds each row itself.
        waitFor("the category's elements", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> shown = shown(list);
        assertTrue(shown.toString(), shown.contains("Salón social - Salón 1") && shown.contains("Mesas de la terraza - Mesa 3"));
        assertFalse(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("Cancha")));

        // a search for one table lists that table alone (its header and its four hours), and a tap on a free hour opens the reservations
        type(screen.findViewById(R.id.filterText), "Mesa 2");
        tap(screen.findViewById(R.id.searchBtn));
        waitFor("the table searched", () -> !shown(list).contains("Salón social - Salón 1"));
        // 5 is one header plus the four hours of the single table found.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(shown(list).toString(), shown(list).contains("Mesas de la terraza - Mesa 2"));
        // Position 1 is the first hour under the header; tapping it must put
        // ClubReservationsFragment in the main container.
        tap(row(list, 1));
        waitFor("the reservations", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubReservationsFragment);
    }

    /** The texts of every row of the schedule. */
    private static List<String> shown(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        // Each position goes through row, which scrolls it into place, so rows off screen are read
        // as well; one row can add several texts.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) shown.addAll(texts(row(list, i)));
        return shown;
    }

    private RecyclerView openTodaysSchedule() {
        // Logs the employee in on its own; tests that need the main activity afterwards pass
        // theirs to the overload.
        return openTodaysSchedule(logIn("lgomez", "Porteria2025*"));
    }

    private static RecyclerView openTodaysSchedule(ClubMainNavigationActivity main) {
        ClubKTScheduleFragment fragment = openTheCategory(main, "Canchas de raqueta");
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerSchedule);
        // At least four items must be there before tests look for the reserved hour among them.
        waitFor("today's elements", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        return list;
    }

    /** Opens the schedule from the drawer and taps the category among those it shows first. */
    private static ClubKTScheduleFragment openTheCategory(ClubMainNavigationActivity main, String category) {
        // openShowing waits for the categories screen to show this category's name, and that text
        // is then tapped.
        tap(openShowing(main, 29, ScheduleCategoriesFragment.class, category).getView(), category);
        // Both the fragment type and its view are awaited, since the cast and getView callers fail
        // while the container still holds the categories or the view is not yet made.
        waitFor("the category's schedule", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubKTScheduleFragment
                && main.getFragmentManager().findFragmentById(R.id.container).getView() != null);
        return (ClubKTScheduleFragment) main.getFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens the attendance of the reserved hour, once its reservation (and the attendance marked, if any) came. */
    private KTClubScheduleAssistanParticipantsActivity openTheAttendance(RecyclerView list) {
        tap(buttonOfTheReservedHour(list, "Marcar asistencia"));
        KTClubScheduleAssistanParticipantsActivity attendance = follow(KTClubScheduleAssistanParticipantsActivity.class);
        // The checkUser box must be shown as well, which is when the reservation's data has filled
        // the screen.
        waitFor("the reservation", () -> shows(attendance, "Tomás Rojas") && attendance.findViewById(R.id.checkUser).isShown());
        return attendance;
    }

    /** The attendance mark of the reservation's one guest. */
    private static CheckBox guestMark(KTClubScheduleAssistanParticipantsActivity attendance) {
        // The first child of parentGuest is the single guest's row, and its checkbox is that
        // guest's mark.
        return ((ViewGroup) attendance.findViewById(R.id.parentGuest)).getChildAt(0).findViewById(R.id.checkbox);
    }

    /** Scrolls through the schedule as the employee does, to the one hour that shows this button. */
    private static View buttonOfTheReservedHour(RecyclerView list, String word) {
        int found = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (word(row(list, i), word) != null) {
                // Every row is scanned: a second match fails this assertion, and no match fails
                // the one after the loop.
                assertEquals("one reserved hour", -1, found);
                found = i;
            }
        }
        assertTrue("an hour with \"" + word + "\"", found >= 0);
        // The button is fetched again through row, because scanning later rows may have recycled
        // the view first found at this position.
        return word(row(list, found), word);
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only requests the row; its view holder exists after layout, hence the
        // wait before it is read.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
