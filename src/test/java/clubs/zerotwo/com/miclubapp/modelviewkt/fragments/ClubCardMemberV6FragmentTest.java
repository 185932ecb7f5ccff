/*
 * Logs the member in, opens module 271 expecting a ClubCardMemberV6Fragment, and passes once that
 * card shows her full name.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;

/** The member card (v6) shows the member. */
public class ClubCardMemberV6FragmentTest extends ContentStandIn {

    @Test
    public void theScreenShowsTheServersData() {
        openShowing(logIn("arojas", "Club2025*"), 271, ClubCardMemberV6Fragment.class, "Ana María Rojas");
    }
}
