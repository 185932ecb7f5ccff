package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** E5: equipment inventory maintenance (292). */
public class EquipmentInventoryMaintenanceEmployeeCategoriesFragmentTest extends ClubStandInTest {

    @Test
    public void theEmployeeSeesTheEquipmentInventoryCategories() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexEquipmentInventoryManagementEmployee);
        assertTrue(screen instanceof EquipmentInventoryMaintenanceEmployeeCategoriesFragment);
        waitFor("Cocina", () -> shows(screen.getView(), "Cocina"));
    }
}
