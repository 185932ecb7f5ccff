package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV2Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV3Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV4Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV5Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV6Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.PlayerTournamentsMainFragment;

/** J5: the home (11) shows the member's home modules from the server; a cell opens its module. */
public class ClubHomeFragmentTest extends ClubStandInTest {

    @Test
    public void theHomeGridOpensTheMembersModules() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        assertTrue(tapHomeCell(main, 12) instanceof ClubMemberFragment);
        // M39 cards and M36 tournaments (last: its screen must load before the member goes back): their
        // screens read the parameters the cell hands on.
        assertTrue(tapHomeCell(main, 200) instanceof ClubCardMemberV2Fragment);
        assertTrue(tapHomeCell(main, 205) instanceof ClubCardMemberV3Fragment);
        assertTrue(tapHomeCell(main, 249) instanceof ClubCardMemberV4Fragment);
        assertTrue(tapHomeCell(main, 262) instanceof ClubCardMemberV5Fragment);
        assertTrue(tapHomeCell(main, 271) instanceof ClubCardMemberV6Fragment);
        assertTrue(tapHomeCell(main, 224) instanceof PlayerTournamentsMainFragment);
    }
}
