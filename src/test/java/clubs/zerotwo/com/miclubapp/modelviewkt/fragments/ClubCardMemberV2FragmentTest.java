/*
 * Logs the member in, opens module 200 expecting a ClubCardMemberV2Fragment, and passes once that
 * card shows her full name.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;

/** The member card (v2) shows the member. */
public class ClubCardMemberV2FragmentTest extends ContentStandIn {

    @Test
    public void theScreenShowsTheServersData() {
        openShowing(logIn("arojas", "Club2025*"), 200, ClubCardMemberV2Fragment.class, "Ana María Rojas");
    }
}
