/*
 * Exercises the caddies module from the caddie's side, logged in as lgomez. The first test seeds a
 * caddieRequests entry addressed to IDCaddie 5001 in state EsperandoCaddie, accepts it from the
 * list's first row and waits until the store moves it to PendientePago. The second opens the
 * schedule screen, shows that an exit hour earlier than the entry is rejected, then sends a day, a
 * slot and a club and reads back the caddieSchedules entry stored under _IDSocio 5001. pickHour
 * answers every time picker the buttons open.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import clubs.zerotwo.com.miclubapp.employees.activities.caddies.CaddiesMyScheduleActivity;
import stubserver.ClubServer;

/** E3: caddies (168), the caddie's side: a member's request waiting for the caddie is accepted; the caddie's agenda is sent. */
public class ClubCaddiesFragmentTest extends EmployeesStandInTest {

    @Test
    public void theCaddieAcceptsARequest() {
        // a member's request to caddie 5001 (the employee), as setsolicitudcaddie leaves it
        ObjectNode request = JsonNodeFactory.instance.objectNode();
        // Only the state, the caddie id and the member fields drive the flow; the remaining fields
        // are what the row displays.
        request.put("Estado", "EsperandoCaddie");
        request.put("EstadoTexto", "Esperando respuesta del caddie Luisa Gómez");
        request.put("Fecha", "2026-12-20");
        request.put("Hora", "07:00:00");
        request.put("NombreServicio", "Golf 18 hoyos");
        request.put("IDCaddie", "5001");
        request.put("_IDSocio", "1001");
        request.put("_Activa", "S");
        ClubServer.store().insert("caddieRequests", request, "IDSolicitud");

        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexRequestCaddies);
        assertTrue(screen instanceof ClubCaddiesFragment);
        View row = row(screen.getView().findViewById(R.id.list), 0);
        row.findViewById(R.id.acept).performClick();
        accept();

        // Polled because the server call completes asynchronously; PendientePago is the state the
        // request reaches once the caddie accepts it.
        waitFor("the request accepted", () -> ClubServer.store().first("caddieRequests", "IDCaddie", "5001")
                .get("Estado").asText().equals("PendientePago"));
        showsMessage("Solicitud aceptada");
    }

    /** The caddie's agenda: an exit before the entry is refused; Monday 10:00-12:00 at the club is sent and stored. */
    @Test
    public void theCaddieSendsTheSchedule() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexRequestCaddies);
        screen.getView().findViewById(R.id.scheduleButton).performClick();
        CaddiesMyScheduleActivity schedule = follow(CaddiesMyScheduleActivity.class);
        Button entry = schedule.findViewById(R.id.setEntryHour1);
        Button exit = schedule.findViewById(R.id.setExitHour1);
        TextView summary = schedule.findViewById(R.id.textLabelSelectedDays);
        // The summary text fills in once the screen has loaded the caddie's current agenda, so the
        // buttons are not used before then.
        waitFor("the caddie's schedule", () -> summary.getText().length() > 0);

        entry.performClick();
        pickHour(10, 0);
        assertEquals("10:00", entry.getText().toString());
        exit.performClick();
        pickHour(8, 0);
        // An 08:00 exit after a 10:00 entry puts an error on the exit button and leaves its text
        // unchanged, so the next tap can still pick a valid hour.
        assertNotNull(exit.getError());
        assertTrue(!exit.getText().toString().equals("08:00"));
        exit.performClick();
        pickHour(12, 0);
        tap(schedule.findViewById(R.id.day1Check));
        tap(schedule.findViewById(R.id.selectClub));
        choose(0);
        tap(schedule.findViewById(R.id.send));

        showsMessage("Agenda guardada");
        JsonNode stored = ClubServer.store().first("caddieSchedules", "_IDSocio", "5001");
        // Comparing the raw JSON checks both that only one day was stored and that it was stored
        // as a string.
        assertEquals("[\"1\"]", stored.get("DiasSeleccionados").toString());
        assertEquals("12:00", stored.path("HorasSeleccionadas").path(0).path("HoraFinal").asText());
        // The club picked at index 0 of the chooser is what ends up in IDClubSeleccionado.
        assertEquals("174", stored.path("IDClubSeleccionado").asText());
    }

    private void pickHour(int hour, int minute) {
        // The predicate skips any other dialog, so the result can be cast to the picker that the
        // button tap opened.
        TimePickerDialog picker = (TimePickerDialog) nextDialog(dialog -> dialog instanceof TimePickerDialog);
        picker.updateTime(hour, minute);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the positive button posts, so the chosen time or the
        // error is on the button before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
