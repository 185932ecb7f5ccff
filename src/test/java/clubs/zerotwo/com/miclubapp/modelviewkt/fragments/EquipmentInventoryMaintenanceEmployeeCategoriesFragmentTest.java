package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.employee.EquipmentInventoryMaintenanceEmployeeEquipmentListActivity;
import clubs.zerotwo.com.miclubapp.employees.ScreenTexts;

/** E5: equipment inventory maintenance (292), employee: a category's equipment, searched by name. */
public class EquipmentInventoryMaintenanceEmployeeCategoriesFragmentTest extends EmployeesStandInTest {

    @Test
    public void aCategorysEquipmentIsListedAndSearched() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexEquipmentInventoryManagementEmployee);
        assertTrue(screen instanceof EquipmentInventoryMaintenanceEmployeeCategoriesFragment);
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
}
