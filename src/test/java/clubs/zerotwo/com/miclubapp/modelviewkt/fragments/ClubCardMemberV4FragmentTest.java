/*
 * Logs the member in, opens module 249 expecting a ClubCardMemberV4Fragment, and passes once that
 * card shows her full name.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;

/** The member card (v4) shows the member. */
public class ClubCardMemberV4FragmentTest extends ContentStandIn {

    @Test
    public void theScreenShowsTheServersData() {
        openShowing(logIn("arojas", "Club2025*"), 249, ClubCardMemberV4Fragment.class, "Ana María Rojas");
    }
}
