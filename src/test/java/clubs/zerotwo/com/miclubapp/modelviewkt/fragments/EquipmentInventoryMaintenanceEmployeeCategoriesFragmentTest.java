/*
 * Runs the employee side of equipment inventory maintenance, module 292, through its screens. It
 * lists and searches a category's equipment. It walks an assigned maintenance through its four
 * step fragments, saves it as Operativo and opens its history. It also checks that a name with
 * quotes and a stored evidence photo survive a save. The step fragments are found by the tags
 * STEP_1 to STEP_4 once all four exist. Results are checked both on screen and in ClubServer's
 * eimAssignments records. The helpers openTheFirstAssignmentsForm and saveAsOperative share the
 * path to the form and its final save.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import stubserver.ClubServer;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.EquipmentInventoryMaintenanceEmployeeAssigmentListActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.EquipmentInventoryMaintenanceEmployeeEquipmentListActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.EquipmentInventoryMaintenanceEmployeeHistoryDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.EquipmentInventoryMaintenanceEmployeeRegisterActivity;
import clubs.zerotwo.com.miclubapp.employees.ScreenTexts;

/**
 * E5: equipment inventory maintenance (292), employee: a category's equipment, searched by name; an
 * assigned maintenance, registered through its four steps, is completed and opens its history.
 */
public class EquipmentInventoryMaintenanceEmployeeCategoriesFragmentTest extends EmployeesStandInTest {

    @Test
    public void aCategorysEquipmentIsListedAndSearched() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        // The module is reached by its index in ClubMainNavigationActivity, and the test checks
        // which fragment class that opens.
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexEquipmentInventoryManagementEmployee);
        assertTrue(screen instanceof EquipmentInventoryMaintenanceEmployeeCategoriesFragment);
        // Row 0 of the sub-modules is the kitchen category, whose two equipments are listed next.
        ScreenTexts.tap(row(screen.getView().findViewById(R.id.submodulesList), 0), "Cocina");

        EquipmentInventoryMaintenanceEmployeeEquipmentListActivity equipment =
                follow(EquipmentInventoryMaintenanceEmployeeEquipmentListActivity.class);
        RecyclerView list = equipment.findViewById(R.id.recyclerEquipments);
        waitFor("the kitchen's two equipments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        ((EditText) equipment.findViewById(R.id.filterText)).setText("frío");
        equipment.findViewById(R.id.searchBtn).performClick();
        waitFor("the cold room alone", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(shows(row(list, 0), "Cuarto frío"));
    }

    @Test
    public void anAssignedMaintenanceRegisteredIsCompletedAndOpensItsHistory() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexEquipmentInventoryManagementEmployee);
        ScreenTexts.tap(row(screen.getView().findViewById(R.id.submodulesList), 0), "Cocina");
        EquipmentInventoryMaintenanceEmployeeEquipmentListActivity equipment =
                follow(EquipmentInventoryMaintenanceEmployeeEquipmentListActivity.class);
        // From the equipment list the employee's own assignments are opened; row 0 is the
        // assignment with IDMantenimiento 2.
        tap(equipment.findViewById(R.id.myAssigmentsBtn));
        EquipmentInventoryMaintenanceEmployeeAssigmentListActivity assignments =
                follow(EquipmentInventoryMaintenanceEmployeeAssigmentListActivity.class);
        RecyclerView list = assignments.findViewById(R.id.recyclerAssigments);
        row(list, 0).findViewById(R.id.editFormBtn).performClick();

        EquipmentInventoryMaintenanceEmployeeRegisterActivity register = follow(EquipmentInventoryMaintenanceEmployeeRegisterActivity.class);
        // The form is only used once the fourth step's fragment exists, so every STEP tag lookup
        // below finds its fragment.
        waitFor("the four steps", () -> register.getFragmentManager().findFragmentByTag("STEP_4") != null);
        // Steps 1 to 3 are confirmed in order, idling the main looper after each so its posted
        // work runs before the next step is read.
        for (int step = 1; step <= 3; step++) {
            View form = register.getFragmentManager().findFragmentByTag("STEP_" + step).getView();
            form.findViewById(R.id.confirmButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        saveAsOperative(register);
        accept();                                                    // the server's answer
        // The register's result is handed back to the assignments list so that the list refreshes
        // the row that the history button is read from.
        handBack(assignments, register);

        JsonNode assigned = ClubServer.store().first("eimAssignments", "IDMantenimiento", "2");
        // The state picked in the last step is stored as Estado, and the general step's name is
        // nested under InformacionGeneral.
        assertEquals("Operativo", assigned.get("Estado").asText());
        assertEquals("Revisión de temperatura", assigned.path("InformacionGeneral").path("NombreMantenimiento").asText());
        // The history button only shows on a completed assignment, so its presence is waited on
        // before it is clicked.
        waitFor("the assignment completed", () -> row(list, 0).findViewById(R.id.historyBtn).isShown());
        row(list, 0).findViewById(R.id.historyBtn).performClick();
        EquipmentInventoryMaintenanceEmployeeHistoryDetailActivity history =
                follow(EquipmentInventoryMaintenanceEmployeeHistoryDetailActivity.class);
        assertTrue(shows(history.findViewById(R.id.mainLinear), "Revisión de temperatura"));
    }

    @Test
    public void aMaintenanceNameWithQuotesIsSavedAsTyped() {
        // Only the first step is confirmed here, and that alone is expected to store the name.
        EquipmentInventoryMaintenanceEmployeeRegisterActivity register = openTheFirstAssignmentsForm();
        View general = register.getFragmentManager().findFragmentByTag("STEP_1").getView();
        ((EditText) general.findViewById(R.id.nameField)).setText("Revisión \"semanal\"");
        general.findViewById(R.id.confirmButton).performClick();
        // The stored name must equal the typed text with its quotes intact, not escaped or cut at
        // a quote.
        waitFor("the name saved", () -> "Revisión \"semanal\"".equals(ClubServer.store().first("eimAssignments", "IDMantenimiento", "2")
                .path("InformacionGeneral").path("NombreMantenimiento").asText()));
    }

    @Test
    public void anEditKeepsItsStoredEvidencePhotoWhenThePhotoIsRequired() {
        ((ObjectNode) ClubServer.store().all("eimConfig").get(0).get("ObservacionesYRecomendaciones")).put("CampoImagenEvidenciaObligatorio", "S");
        ((ObjectNode) ClubServer.store().first("eimAssignments", "IDMantenimiento", "2").get("ObservacionesYRecomendaciones"))
                .put("URLImagenEvidencia", "https://club.example/evidencia.jpg");
        EquipmentInventoryMaintenanceEmployeeRegisterActivity register = openTheFirstAssignmentsForm();
        // Row 3 of the top options is the fourth step; clicking it and idling the looper moves the
        // form to the observations step.
        row(register.findViewById(R.id.topRecyclerOptions), 3).findViewById(R.id.parentLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        saveAsOperative(register);
        // RegistroCompleto turning true shows the save went through with the stored photo, without
        // a new one being taken.
        waitFor("the assignment completed", () -> ClubServer.store().first("eimAssignments", "IDMantenimiento", "2").path("RegistroCompleto").asBoolean());
    }

    /** The employee opens the form of the first assignment in the kitchen, with its four steps. */
    private EquipmentInventoryMaintenanceEmployeeRegisterActivity openTheFirstAssignmentsForm() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexEquipmentInventoryManagementEmployee);
        ScreenTexts.tap(row(screen.getView().findViewById(R.id.submodulesList), 0), "Cocina");
        tap(follow(EquipmentInventoryMaintenanceEmployeeEquipmentListActivity.class).findViewById(R.id.myAssigmentsBtn));
        RecyclerView list = follow(EquipmentInventoryMaintenanceEmployeeAssigmentListActivity.class).findViewById(R.id.recyclerAssigments);
        row(list, 0).findViewById(R.id.editFormBtn).performClick();

        EquipmentInventoryMaintenanceEmployeeRegisterActivity register = follow(EquipmentInventoryMaintenanceEmployeeRegisterActivity.class);
        waitFor("the four steps", () -> register.getFragmentManager().findFragmentByTag("STEP_4") != null);
        return register;
    }

    /** The last step saves the record with the state Operativo. */
    private void saveAsOperative(EquipmentInventoryMaintenanceEmployeeRegisterActivity register) {
        // STEP_4 holds the observations step, with the state button and the save.
        View observations = register.getFragmentManager().findFragmentByTag("STEP_4").getView();
        observations.findViewById(R.id.stateBtn).performClick();
        choose(0);                                                   // Operativo
        observations.findViewById(R.id.confirmButton).performClick();
        accept();                                                    // save this record?
    }
}
