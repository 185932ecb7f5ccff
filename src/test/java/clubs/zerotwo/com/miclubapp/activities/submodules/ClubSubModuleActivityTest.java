/*
 * Logs a member in, opens drawer module 90 through the shared openModule step, follows to the
 * sub-module screen and waits until its grid's adapter reports exactly three items.
 */
package clubs.zerotwo.com.miclubapp.activities.submodules;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** J5: a drawer module with sub-modules opens their grid, as the server lists them. */
public class ClubSubModuleActivityTest extends ClubStandInTest {

    @Test
    public void aModuleWithSubmodulesShowsThem() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 90);

        ClubSubModuleActivity submodules = follow(ClubSubModuleActivity.class);
        RecyclerView grid = submodules.findViewById(R.id.submodulesList);
        // The adapter may still be null while the list loads, so it is checked before its count is
        // read.
        waitFor("the sub-modules", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
    }
}
