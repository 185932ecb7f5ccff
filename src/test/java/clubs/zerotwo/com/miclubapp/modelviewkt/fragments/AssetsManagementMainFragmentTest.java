package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.activities.AssetsManagementPaysActivity;

/** E5: assets management (198): the property's payments. */
public class AssetsManagementMainFragmentTest extends EmployeesStandInTest {

    @Test
    public void thePropertysPaymentsAreShown() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexAssetsManagement);
        assertTrue(screen instanceof AssetsManagementMainFragment);
        screen.getView().findViewById(R.id.cardPays).performClick();
        AssetsManagementPaysActivity pays = follow(AssetsManagementPaysActivity.class);
        RecyclerView list = pays.findViewById(R.id.recyclerList);
        waitFor("the two payments", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(shows(row(list, 0), "Arriendo Casa 12"));
    }
}
