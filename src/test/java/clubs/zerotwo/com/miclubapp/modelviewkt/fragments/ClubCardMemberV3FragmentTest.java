package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;

/** M39: the member card (v3) shows the member. */
public class ClubCardMemberV3FragmentTest extends ContentStandIn {

    @Test
    public void theScreenShowsTheServersData() {
        openShowing(logIn("arojas", "Club2025*"), 205, ClubCardMemberV3Fragment.class, "Ana María Rojas");
    }
}
