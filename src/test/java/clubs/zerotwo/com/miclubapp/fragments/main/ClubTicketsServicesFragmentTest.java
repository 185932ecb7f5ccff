package clubs.zerotwo.com.miclubapp.fragments.main;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ticketsreservations.ClubServiceTicketsStateAccountActivity;

/** M34: services tickets (159): the member's bought ticket books from the module's button. */
public class ClubTicketsServicesFragmentTest extends ClubStandInTest {

    @Test
    public void myTicketsListTheBooksBought() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 159);
        waitFor("the tickets screen", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubTicketsServicesFragment);
        ClubTicketsServicesFragment fragment = (ClubTicketsServicesFragment) main.getFragmentManager().findFragmentById(R.id.container);
        waitFor("the configuration", () -> fragment.config != null);
        fragment.getView().findViewById(R.id.myBuyTickets).performClick();

        ClubServiceTicketsStateAccountActivity mine = follow(ClubServiceTicketsStateAccountActivity.class);
        RecyclerView list = mine.findViewById(R.id.listView);
        waitFor("my ticket books", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
    }
}
