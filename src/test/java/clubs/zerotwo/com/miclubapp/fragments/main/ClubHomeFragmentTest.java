package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubNewsDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV2Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV3Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV4Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV5Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV6Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.PlayerTournamentsMainFragment;
import stubserver.ClubServer;

/**
 * J5: the home (11) shows the member's home modules from the server, a cell opens its module; its
 * header takes turns between the club's ads and latest news, its bottom shows the club's ad.
 */
public class ClubHomeFragmentTest extends ContentStandIn {

    @Test
    public void theHomeGridOpensTheMembersModules() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        assertTrue(tapHomeCell(main, 12) instanceof ClubMemberFragment);
        // Cards and tournaments (last: its screen must load before the member goes back): their
        // screens read the parameters the cell hands on.
        assertTrue(tapHomeCell(main, 200) instanceof ClubCardMemberV2Fragment);
        assertTrue(tapHomeCell(main, 205) instanceof ClubCardMemberV3Fragment);
        assertTrue(tapHomeCell(main, 249) instanceof ClubCardMemberV4Fragment);
        assertTrue(tapHomeCell(main, 262) instanceof ClubCardMemberV5Fragment);
        assertTrue(tapHomeCell(main, 271) instanceof ClubCardMemberV6Fragment);
        assertTrue(tapHomeCell(main, 224) instanceof PlayerTournamentsMainFragment);
    }

    @Test
    public void theHeaderAndTheBottomShowTheClubsAdsAndNewsAndAnAdOpensItsPage() {
        View home = home(logIn("arojas", "Club2025*"));
        waitFor("the header's ad and the bottom's ad", () -> home.findViewById(R.id.adHeaderImageParent).isShown()
                && home.findViewById(R.id.adImageParent).isShown());
        tap(home.findViewById(R.id.adImageParent));
        assertEquals(ClubServer.baseUrl() + "static/revista.html", linkOpened());

        waitFor("the club's news in the header, its turn after the ad", () -> headerShows(home, "Renovamos la piscina"));
        assertFalse(home.findViewById(R.id.adHeaderImageParent).isShown());
    }

    /** The screens' views reach the club's analytics (setanaliticaapp). */
    @Test
    public void aNewsOpenedFromTheHeaderIsKeptAsTheMembersView() {
        View home = home(logIn("arojas", "Club2025*"));
        waitFor("the news in the header", () -> headerShows(home, "Renovamos la piscina"));
        tap(home.findViewById(R.id.adHeaderNewsParent));
        follow(ClubMainNavigationActivity.class);
        ClubNewsDetailActivity news = follow(ClubNewsDetailActivity.class);
        waitFor("the news", () -> shows(news, "Renovamos la piscina"));
        waitFor("the member's view of the news kept", () -> !ClubServer.store().find("appAnalytics",
                Map.of("IDSocio", "1001", "IDModulo", "3", "IDDetalle", "1", "Accion", "view_detail")).isEmpty());
    }

    /** The home, where the member goes back to from the screen that the first start opens over it. */
    private static View home(ClubMainNavigationActivity main) {
        if (!(main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubHomeFragment)) {
            main.getOnBackPressedDispatcher().onBackPressed();
        }
        waitFor("the home", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubHomeFragment);
        return main.getFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static boolean headerShows(View home, String title) {
        return home.findViewById(R.id.adHeaderNewsParent).isShown()
                && title.equals(((TextView) home.findViewById(R.id.titleNews)).getText().toString());
    }
}
