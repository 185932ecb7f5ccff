/*
 * Drives the assets management module with an employee login. The payments card leads to a list of
 * the property's payments. The requests card leads to a list where the first request is approved
 * and the second rejected. Each step waits on the RecyclerView's adapter count or a row's text.
 * The stub server's store is then read to confirm the state recorded for each request.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Fragment;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.activities.AssetsManagementPaysActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.activities.AssetsManagementRequestsActivity;
import stubserver.ClubServer;

/** E5: assets management (198): the property's payments, and its requests approved or rejected. */
public class AssetsManagementMainFragmentTest extends EmployeesStandInTest {

    @Test
    public void thePropertysPaymentsAreShown() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexAssetsManagement);
        // Checks that the drawer index opens this fragment before its cards are tapped.
        assertTrue(screen instanceof AssetsManagementMainFragment);
        screen.getView().findViewById(R.id.cardPays).performClick();
        AssetsManagementPaysActivity pays = follow(AssetsManagementPaysActivity.class);
        RecyclerView list = pays.findViewById(R.id.recyclerList);
        // The count is awaited rather than asserted at once, so the check does not depend on when
        // the payments reach the adapter.
        waitFor("the two payments", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(shows(row(list, 0), "Arriendo Casa 12"));
    }

    @Test
    public void oneRequestIsApprovedAndAnotherRejected() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexAssetsManagement);
        screen.getView().findViewById(R.id.cardRequest).performClick();
        AssetsManagementRequestsActivity requests = follow(AssetsManagementRequestsActivity.class);
        RecyclerView list = requests.findViewById(R.id.recyclerList);
        waitFor("the three requests", () -> list.getAdapter().getItemCount() == 3);

        assertTrue(shows(row(list, 0), "Reparación - 2026-12-13"));
        row(list, 0).performClick();
        // Tapping the row opens a dialog, and accept takes its approving choice. The row is
        // expected to turn to Aprobada.
        accept();
        showsMessage("Respuesta registrada");
        waitFor("the approved row", () -> shows(row(list, 0), "Aprobada"));

        assertTrue(shows(row(list, 1), "Mantenimiento - 2026-12-10"));
        row(list, 1).performClick();
        // The dialog is picked by its visible negative button. The label check that follows
        // confirms that this button is the rejecting one.
        Button reject = nextDialog(dialog -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null
                && dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown()).getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Rechazar", reject.getText().toString());
        reject.performClick();
        showsMessage("Respuesta registrada");
        waitFor("the rejected row", () -> shows(row(list, 1), "Rechazada"));

        // The store keeps each request's state under Estado, keyed by IDSolicitudPropiedad. The
        // approved request is id 1 and the rejected one is id 3, so rows 0 and 1 map to those ids.
        assertEquals("Aprobada", ClubServer.store().first("assetRequests", "IDSolicitudPropiedad", "1").get("Estado").asText());
        assertEquals("Rechazada", ClubServer.store().first("assetRequests", "IDSolicitudPropiedad", "3").get("Estado").asText());
        // Checked again after the rejection, to show that answering the second row left the first
        // row approved.
        assertTrue(shows(row(list, 0), "Aprobada"));
    }
}
