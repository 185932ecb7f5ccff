/*
 * Employee-side test of the inventory categories screen (module 230). After logging in and opening
 * the module, it picks the first category and checks the object list for its two pending items. It
 * then switches to the second tab and checks that only the delivered item remains. Counts are
 * polled because the adapter refills after each server reply.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;

/** E5: inventory management (230): a category's objects pending delivery, then those delivered. */
public class InventoryManagementCategoriesFragmentTest extends EmployeesStandInTest {

    @Test
    public void aCategorysObjectsPendingAndDelivered() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexInventoryManagement);
        assertTrue(screen instanceof InventoryManagementCategoriesFragment);
        View view = screen.getView();
        choose(0);                                                   // Aseo
        ListView objects = view.findViewById(R.id.listView);
        waitFor("the two pending objects", () -> objects.getAdapter().getCount() == 2);
        assertTrue(shows(item(objects, 0), "Detergente 5 L"));
        // The second tab reuses the same ListView, so its count falls from 2 to 1 once the
        // delivered objects replace the pending ones.
        view.findViewById(R.id.tab2Button).performClick();
        waitFor("the delivered mops alone", () -> objects.getAdapter().getCount() == 1);
        assertTrue(shows(item(objects, 0), "Trapeadores"));
    }
}
