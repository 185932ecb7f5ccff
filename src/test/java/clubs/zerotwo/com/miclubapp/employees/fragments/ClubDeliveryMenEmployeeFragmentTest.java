/*
 * Drives the employee's delivery-men screen end to end against the stub server. It searches the
 * list, taps a delivery row and fills in the delivery man's name and document. It then confirms
 * date, hour and the registration, checks the record in the server store, and waits for the
 * screen's list to empty.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Fragment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import stubserver.ClubServer;
import clubs.zerotwo.com.miclubapp.employees.ScreenTexts;

/** E3: delivery men (121), employee: the gate finds a house's announced delivery and registers the delivery man's entry. */
public class ClubDeliveryMenEmployeeFragmentTest extends EmployeesStandInTest {

    @Test
    public void theGateRegistersAnAnnouncedDelivery() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexDeliveryMen);
        assertTrue(screen instanceof ClubDeliveryMenEmployeeFragment);
        View view = screen.getView();
        ((EditText) view.findViewById(R.id.searchText)).setText("Rojas");
        view.findViewById(R.id.filterButton).performClick();
        // Taps the first row of the filtered list on its text, which selects that delivery for the
        // form filled in below.
        ScreenTexts.tap(row(view.findViewById(R.id.list), 0), "Rappi");

        ((EditText) view.findViewById(R.id.nameDelivery)).setText("Pedro Gómez");
        ((EditText) view.findViewById(R.id.documentDelivery)).setText("1020304050");
        view.findViewById(R.id.setDate).performClick();
        accept();                                                    // today
        view.findViewById(R.id.setHour).performClick();
        accept();                                                    // now
        // Only after this third accept does the test expect the registration to reach the server.
        view.findViewById(R.id.setDeliveryMen).performClick();
        accept();

        // The server call is asynchronous, so the store is polled until the delivery with
        // IDDomicilio 1 reaches the state Entregado; only then are its fields read.
        waitFor("the entry registered", () -> ClubServer.store().first("deliveryMen", "IDDomicilio", "1")
                .get("_Estado").asText().equals("Entregado"));
        ObjectNode delivery = ClubServer.store().first("deliveryMen", "IDDomicilio", "1");
        assertEquals("Pedro Gómez", delivery.get("NombreDomiciliario").asText());
        showsMessage("Ingreso del domiciliario registrado");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("no delivery left in the list", () -> ((RecyclerView) view.findViewById(R.id.list)).getAdapter().getItemCount() == 0);
    }
}
