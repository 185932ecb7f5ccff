/*
 * Logs the member in, opens module 262 expecting a ClubCardMemberV5Fragment, and passes once that
 * card shows her full name.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;

/** The member card (v5) shows the member. */
public class ClubCardMemberV5FragmentTest extends ContentStandIn {

    @Test
    public void theScreenShowsTheServersData() {
        openShowing(logIn("arojas", "Club2025*"), 262, ClubCardMemberV5Fragment.class, "Ana María Rojas");
    }
}
