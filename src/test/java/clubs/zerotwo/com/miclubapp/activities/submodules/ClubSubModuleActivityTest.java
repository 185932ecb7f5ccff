package clubs.zerotwo.com.miclubapp.activities.submodules;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;

/** J5: a drawer module with sub-modules opens their grid, as the server lists them. */
public class ClubSubModuleActivityTest extends ClubStandInTest {

    @Test
    public void aModuleWithSubmodulesShowsThem() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        List<ClubAppModule> modules = app.getContext().getAppDrawerModules();
        int row = 1;
        while (!"120".equals(modules.get(row - 1).id)) row++;
        ListView drawer = (ListView) main.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        drawer.performItemClick(null, row, row);

        ClubSubModuleActivity submodules = follow(ClubSubModuleActivity.class);
        RecyclerView grid = submodules.findViewById(R.id.submodulesList);
        waitFor("the sub-modules", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
    }
}
