/*
 * Drives caddie requests using rows seeded into the ClubServer store. The first test seeds another
 * member's 07:00 request to caddie 5002, then goes through the club, service, date and hour
 * pickers, and checks both the hours offered and the request that is stored. The second test seeds
 * the member's own request, opens its summary from the list and cancels it. activeRequest builds
 * each seeded row dated today for the given member.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesSummaryActivity;
import clubs.zerotwo.com.miclubapp.employees.ScreenTexts;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import stubserver.ClubServer;

/**
 * Request caddies (168): the member asks a caddie for a club, service, date and hour; the hours and
 * caddies offered are those of the caddies' agendas (Mario Castro: every day 07:00-10:00; Luisa Gómez
 * has none) less those already requested then.
 */
public class ClubRequestCaddiesFragmentTest extends GolfStandInTest {

    @Test
    public void aCaddieRequestIsSentAndOpensItsSummary() {
        // Carlos's active request to Mario Castro today at 07:00
        ClubServer.store().insert("caddieRequests", activeRequest("1003"), "IDSolicitud");

        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        // The module is opened by the activity's index constant, not by a module id.
        Fragment caddies = openModule(main, ClubMainNavigationActivity.indexRequestCaddies);
        View view = caddies.getView();

        view.findViewById(R.id.newRequestButton).performClick();
        choose(0);                                                   // the club
        view.findViewById(R.id.serviceButton).performClick();
        choose(0);                                                   // Golf 18 hoyos
        view.findViewById(R.id.dateButton).performClick();
        // The first date offered is chosen. The seeded requests are dated today.
        choose(0);
        view.findViewById(R.id.hourButton).performClick();
        AlertDialog hours = nextDialog(dialog -> dialog.getListView() != null);
        ListView hourList = hours.getListView();
        // The hours come in half-hour steps and start at 07:30, because caddie 5002's 07:00 slot
        // is taken by member 1003's seeded request.
        assertEquals(List.of("07:30:00 - Salida hoyo 1", "08:00:00 - Salida hoyo 1", "08:30:00 - Salida hoyo 1", "09:00:00 - Salida hoyo 1"),
                IntStream.range(0, hourList.getCount()).mapToObj(i -> String.valueOf(hourList.getItemAtPosition(i))).collect(Collectors.toList()));
        shadowOf(hours).clickOnItem(0);
        // clickOnItem picks 07:30. Idling the looper runs the work the click posted before the
        // caddie list is polled.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView caddiesList = view.findViewById(R.id.caddiesList);
        // Only one caddie is free at 07:30, since Luisa Gómez has no agenda.
        waitFor("the caddies free at 07:30", () -> caddiesList.getAdapter().getItemCount() == 1);
        assertTrue(ScreenTexts.shows(row(caddiesList, 0), "Mario Castro"));
        row(caddiesList, 0).findViewById(R.id.parentText).performClick();
        view.findViewById(R.id.requestButton).performClick();
        accept();

        CaddiesSummaryActivity summary = follow(CaddiesSummaryActivity.class);
        TextView text = summary.findViewById(R.id.textView);
        waitFor("the request's summary", () -> text.getText().toString().contains("Golf 18 hoyos"));
        // Filtering by member 1001 leaves out the seeded row of member 1003.
        List<ObjectNode> requests = ClubServer.store().find("caddieRequests", Map.of("_IDSocio", "1001"));
        assertEquals(1, requests.size());
        // 5002 is Mario Castro, the same caddie id the seeded request uses, so requests at
        // different hours may share a caddie.
        assertEquals("5002", requests.get(0).get("IDCaddie").asText());
        assertEquals("07:30:00", requests.get(0).get("Hora").asText());
        assertEquals("1001", requests.get(0).get("_IDSocio").asText());
        assertEquals("Golf 18 hoyos", requests.get(0).get("NombreServicio").asText());
    }

    @Test
    public void aRequestCancelledFromItsSummaryIsDeleted() {
        ObjectNode booked = activeRequest("1001");
        // The service name is set so that the summary has Golf 18 hoyos to show.
        booked.put("NombreServicio", "Golf 18 hoyos");
        ClubServer.store().insert("caddieRequests", booked, "IDSolicitud");

        Fragment caddies = openModule(logIn("arojas", "Club2025*"), ClubMainNavigationActivity.indexRequestCaddies);
        // The first row of the module's list is the seeded request of member 1001.
        row(caddies.getView().findViewById(R.id.list), 0).findViewById(R.id.parentText).performClick();
        CaddiesSummaryActivity summary = follow(CaddiesSummaryActivity.class);
        TextView text = summary.findViewById(R.id.textView);
        waitFor("the request's summary", () -> text.getText().toString().contains("Golf 18 hoyos"));
        summary.findViewById(R.id.cancel).performClick();
        accept();                                                    // are you sure
        accept();                                                    // the server's message
        waitFor("the summary closed", summary::isFinishing);
        // Cancelling deletes the request from the store; it is not just marked inactive.
        assertTrue(ClubServer.store().find("caddieRequests", Map.of("_IDSocio", "1001")).isEmpty());
    }

    /** The member's active request to Mario Castro today at 07:00. */
    private static ObjectNode activeRequest(String member) {
        // Estado EsperandoCaddie and _Activa S make the row an active request. Hora uses the same
        // seconds format as the hours asserted.
        ObjectNode booked = JsonNodeFactory.instance.objectNode();
        booked.put("Estado", "EsperandoCaddie");
        booked.put("Fecha", LocalDate.now().toString());
        booked.put("Hora", "07:00:00");
        booked.put("IDCaddie", "5002");
        booked.put("_IDSocio", member);
        booked.put("_Activa", "S");
        return booked;
    }
}
