/*
 * Registers an equipment incidence through module 239's screens. The category is chosen in a
 * dialog, then an equipment in the list, then the action. The form's dynamic fields are filled and
 * sent. On success the incidence is stored on the server side with the equipment's id and detail,
 * and the form closes. Without its required description the form flags the field, stays open and
 * stores nothing new.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities.EquipmentMaintenanceFormActivity;
import stubserver.ClubServer;

/** E5: equipment maintenance (239): an incidence of a category's equipment is registered. */
public class EquipmentMaintenanceCategoriesFragmentTest extends EmployeesStandInTest {

    @Test
    public void anIncidenceOfAnEquipmentIsRegistered() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexEquipmentMaintenance);
        assertTrue(screen instanceof EquipmentMaintenanceCategoriesFragment);
        choose(0);                                                   // Gimnasio
        ListView equipment = screen.getView().findViewById(R.id.listView);
        // Row 0 of the gym's list is the equipment whose id, 1, the stored incidence must carry.
        assertTrue(shows(item(equipment, 0), "Caminadora T-500"));
        tapItem(equipment, 0);
        choose(0);                                                   // register an incidence

        EquipmentMaintenanceFormActivity form = follow(EquipmentMaintenanceFormActivity.class);
        ViewGroup fields = form.findViewById(R.id.parentFieldsLayout);
        // The form's fields are added after it opens, so the first EditText is waited for before
        // typing into it.
        waitFor("the incidence form", () -> firstEditText(fields) != null);
        ((EditText) form.findViewById(R.id.nameText)).setText("Luisa Gómez");
        // The first EditText in the dynamic fields is the required description.
        firstEditText(fields).setText("La banda se detiene sola");
        form.findViewById(R.id.sendButton).performClick();

        // The incidence is looked up by the reporter's name typed into nameText, since that is the
        // one value this test controls.
        waitFor("the incidence stored", () -> ClubServer.store().first("maintenanceIncidences", "NombreQuienReporta", "Luisa Gómez") != null);
        ObjectNode incidence = ClubServer.store().first("maintenanceIncidences", "NombreQuienReporta", "Luisa Gómez");
        assertEquals("1", incidence.get("IDEquipo").asText());
        // Detail is read as JSON text, so the check only asks that the typed description appears
        // somewhere in it.
        assertTrue(incidence.get("Detalle").toString().contains("La banda se detiene sola"));
        // The form closes itself only after a successful send.
        waitFor("the form closed", form::isFinishing);
    }

    @Test
    public void anIncidenceWithoutItsRequiredDescriptionIsNotSent() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexEquipmentMaintenance);
        choose(0);                                                   // Gimnasio
        tapItem(screen.getView().findViewById(R.id.listView), 0);
        choose(0);                                                   // register an incidence

        EquipmentMaintenanceFormActivity form = follow(EquipmentMaintenanceFormActivity.class);
        ViewGroup fields = form.findViewById(R.id.parentFieldsLayout);
        waitFor("the incidence form", () -> firstEditText(fields) != null);
        ((EditText) form.findViewById(R.id.nameText)).setText("Luisa Gómez");
        form.findViewById(R.id.sendButton).performClick();

        // Leaving the description empty puts an error on that field and keeps the form open.
        assertNotNull(firstEditText(fields).getError());
        assertFalse(form.isFinishing());
        // The count stays at one, so the rejected send added no incidence.
        assertEquals(1, ClubServer.store().all("maintenanceIncidences").size());
    }
}
