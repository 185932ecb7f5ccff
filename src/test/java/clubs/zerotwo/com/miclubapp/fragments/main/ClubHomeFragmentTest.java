package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Map;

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
        openModule(main, 11);
        assertTrue(tapHomeCell(main, 12) instanceof ClubMemberFragment);
        // M39 cards and M36 tournaments: their screens read the parameters the cell hands on.
        Map<Integer, Class<?>> screens = Map.of(200, ClubCardMemberV2Fragment.class, 205, ClubCardMemberV3Fragment.class,
                249, ClubCardMemberV4Fragment.class, 262, ClubCardMemberV5Fragment.class,
                271, ClubCardMemberV6Fragment.class, 224, PlayerTournamentsMainFragment.class);
        screens.forEach((id, screen) -> assertTrue(screen.isInstance(tapHomeCell(main, id))));
    }
}
