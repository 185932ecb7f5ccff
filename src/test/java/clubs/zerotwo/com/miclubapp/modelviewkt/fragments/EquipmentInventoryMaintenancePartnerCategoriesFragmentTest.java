/*
 * Checks the member side of equipment inventory maintenance, module 293. A member opens the
 * kitchen category and sees its two equipments listed. Its first row is the industrial oven.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.partner.EquipmentInventoryMaintenancePartnerEquipmentListActivity;
import clubs.zerotwo.com.miclubapp.employees.ScreenTexts;

/** E5: equipment inventory maintenance (293), member: the club's equipment of a category. */
public class EquipmentInventoryMaintenancePartnerCategoriesFragmentTest extends EmployeesStandInTest {

    @Test
    public void theMemberSeesACategorysEquipment() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexEquipmentInventoryManagementPartner);
        // The module index for the member side opens the partner categories fragment, not the
        // employee one.
        assertTrue(screen instanceof EquipmentInventoryMaintenancePartnerCategoriesFragment);
        ScreenTexts.tap(row(screen.getView().findViewById(R.id.submodulesList), 0), "Cocina");

        EquipmentInventoryMaintenancePartnerEquipmentListActivity equipment =
                follow(EquipmentInventoryMaintenancePartnerEquipmentListActivity.class);
        RecyclerView list = equipment.findViewById(R.id.recyclerEquipments);
        // The list is filled after the screen opens, so the count is waited on before row 0 is
        // read.
        waitFor("the kitchen's two equipments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(shows(row(list, 0), "Horno industrial"));
    }
}
