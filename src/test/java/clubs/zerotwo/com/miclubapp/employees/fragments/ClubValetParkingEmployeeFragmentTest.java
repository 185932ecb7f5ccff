/*
 * Tests the employee valet parking module receiving a visitor's vehicle. The first test fills the
 * visitor form and checks the record the stub server stores. The second leaves out the parking
 * number and checks that the field shows an error and that no record is added.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** E3: valet parking (85), employee: a visitor's vehicle is received. */
public class ClubValetParkingEmployeeFragmentTest extends EmployeesStandInTest {

    @Test
    public void theValetReceivesAVisitorsVehicle() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexValetParking);
        assertTrue(screen instanceof ClubValetParkingEmployeeFragment);
        View view = screen.getView();
        ((EditText) view.findViewById(R.id.plate2)).setText("klm456");
        ((EditText) view.findViewById(R.id.parkingNumber2)).setText("12");
        ((EditText) view.findViewById(R.id.name)).setText("Jorge Díaz");
        ((EditText) view.findViewById(R.id.documentnumber)).setText("79001002");
        view.findViewById(R.id.setOtherVehicle).performClick();

        // first returns null until the vehicle is stored, so the wait polls for a non-null record
        // keyed by the visitor's name.
        waitFor("the vehicle received", () -> ClubServer.store().first("valetVehicles", "NombreTercero", "Jorge Díaz") != null);
        ObjectNode received = ClubServer.store().first("valetVehicles", "NombreTercero", "Jorge Díaz");
        // The plate typed in lower case, klm456, must be stored upper case, KLM456.
        assertEquals("KLM456", received.get("Placa").asText());
        assertEquals("12", received.get("NumeroParqueadero").asText());
        // _RecibidoPor must be 5001, the same value the access tests expect for this login.
        assertEquals("5001", received.get("_RecibidoPor").asText());
        showsMessage("Vehículo recibido");
    }

    @Test
    public void aVehicleWithoutItsParkingNumberIsNotReceived() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        View view = openModule(main, ClubMainNavigationActivity.indexValetParking).getView();
        ((EditText) view.findViewById(R.id.plate2)).setText("klm456");
        ((EditText) view.findViewById(R.id.name)).setText("Jorge Díaz");
        ((EditText) view.findViewById(R.id.documentnumber)).setText("79001002");
        // Waits for the configured label so that the missing-field check runs on a loaded form.
        waitFor("the valet's configuration", () -> ((TextView) view.findViewById(R.id.labelOther)).getText().toString()
                .equals("Recibir vehículo de un visitante"));
        // The count taken first lets the test compare against whatever the store already held.
        int before = ClubServer.store().all("valetVehicles").size();
        view.findViewById(R.id.setOtherVehicle).performClick();

        // The error is expected right after the click, with no wait, so it must be set
        // synchronously.
        assertNotNull(((EditText) view.findViewById(R.id.parkingNumber2)).getError());
        // Idling runs any work the click posted to the main thread before the store's count is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, ClubServer.store().all("valetVehicles").size());
    }
}
