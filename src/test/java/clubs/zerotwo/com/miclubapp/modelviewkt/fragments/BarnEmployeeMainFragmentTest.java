package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee.BarnEmployeeHorseListActivity;

/** M41 barn employee (259): the employee's barn actions; the horse list shows every horse. */
public class BarnEmployeeMainFragmentTest extends GolfStandInTest {

    @Test
    public void theEmployeeSeesTheBarnActionsAndEveryHorse() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment barn = openModule(main, ClubMainNavigationActivity.indexBarnEmployee);
        RecyclerView categories = barn.getView().findViewById(R.id.recyclerCategories);
        row(categories, 5);
        assertEquals(6, categories.getAdapter().getItemCount());

        row(categories, 1).findViewById(R.id.mainContainer).performClick();     // Ver caballos
        BarnEmployeeHorseListActivity list = follow(BarnEmployeeHorseListActivity.class);
        RecyclerView horses = list.findViewById(R.id.recyclerHorses);
        row(horses, 2);
        assertEquals(3, horses.getAdapter().getItemCount());
    }
}
