package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** M34: tickets services v2 (240): the member's ticket books by service. */
public class TicketsServicesV2FragmentTest extends ClubStandInTest {

    @Test
    public void theBooksBoughtAreListedUnderTheirService() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        TicketsServicesV2Fragment fragment = (TicketsServicesV2Fragment) openModule(main, ClubMainNavigationActivity.indexTicketsServicesV2);
        RecyclerView list = fragment.getView().findViewById(R.id.listView);
        // the service's header and its one ticket book
        waitFor("my ticket books", () -> list.getAdapter().getItemCount() == 2);
    }
}
