package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertTrue;

import static clubs.zerotwo.com.miclubapp.fragments.main.ClubTicketsServicesFragmentTest.buyTheFirstBook;
import static clubs.zerotwo.com.miclubapp.fragments.main.ClubTicketsServicesFragmentTest.openTickets;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.LocalDate;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.activities.KTClubServiceTicketsStateAccountDetailActivity;

/** Tickets services v2 (240): a ticket book the member buys is listed under its service, and its detail shows it and whom it is assigned to. */
public class TicketsServicesV2FragmentTest extends ClubStandInTest {

    @Test
    public void aBookBoughtIsListedUnderItsServiceWithItsDetail() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        buyTheFirstBook(this, openTickets(main));

        TicketsServicesV2Fragment fragment = (TicketsServicesV2Fragment) openModule(main, ClubMainNavigationActivity.indexTicketsServicesV2);
        RecyclerView list = fragment.getView().findViewById(R.id.listView);
        // the service's header, the book bought before and this one; the golf classes' header and book
        waitFor("my ticket books", () -> list.getAdapter().getItemCount() == 5 && list.getChildCount() == 5);
        list.getChildAt(2).performClick();

        KTClubServiceTicketsStateAccountDetailActivity detail = follow(KTClubServiceTicketsStateAccountDetailActivity.class);
        String shown = ((TextView) detail.findViewById(R.id.title2)).getText().toString();
        // bought for herself: the book is assigned to her
        assertTrue(shown, shown.contains("Talonera 5 turnos") && shown.contains("Ana María Rojas") && shown.contains(LocalDate.now().toString()));
    }
}
