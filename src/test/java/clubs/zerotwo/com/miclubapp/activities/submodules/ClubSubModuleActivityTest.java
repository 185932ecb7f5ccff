package clubs.zerotwo.com.miclubapp.activities.submodules;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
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
        ListView drawer = (ListView) main.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // The modules are written to the database in the background after login: read them each round.
        List<List<ClubAppModule>> stored = new ArrayList<>(List.of(List.of()));
        waitFor("the drawer modules", () -> {
            stored.set(0, app.getContext().getAppDrawerModules());
            return stored.get(0).stream().anyMatch(module -> "90".equals(module.id))
                    && drawer.getAdapter().getCount() == stored.get(0).size() + 1; // its first row is the header
        });
        List<ClubAppModule> modules = stored.get(0);
        int row = 1;
        while (!"90".equals(modules.get(row - 1).id)) row++;
        drawer.performItemClick(null, row, row);

        ClubSubModuleActivity submodules = follow(ClubSubModuleActivity.class);
        RecyclerView grid = submodules.findViewById(R.id.submodulesList);
        waitFor("the sub-modules", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
    }
}
