/*
 * Checks the v3 member card, reached as module 205: after login it must show the member's full
 * name, and after a photo change returns RESULT_OK it must show that name again with its progress
 * view gone.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubChagePhotoUserActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** The member card (v3) shows the member, and shows it again once her photo is changed. */
public class ClubCardMemberV3FragmentTest extends ContentStandIn {

    @Test
    public void theScreenShowsTheServersData() {
        openShowing(logIn("arojas", "Club2025*"), 205, ClubCardMemberV3Fragment.class, "Ana María Rojas");
    }

    @Test
    public void aChangedPhotoLeavesTheCardNotTheSpinner() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubCardMemberV3Fragment card = openShowing(main, 205, ClubCardMemberV3Fragment.class, "Ana María Rojas");
        // The photo is tapped only once the app context holds the card's v3 configuration, so the
        // tap does not land on a card still loading it.
        waitFor("the card's configuration", () -> app.getContext().getInfoConfigurationCardMemberV3() != null);
        card.getView().findViewById(R.id.photoImage).performClick();
        ClubChagePhotoUserActivity change = follow(ClubChagePhotoUserActivity.class);
        // Robolectric does not return activity results by itself, so the change screen's
        // RESULT_OK, with no data, is handed to the main activity by hand.
        shadowOf(main).receiveResult(change.getIntent(), Activity.RESULT_OK, null);
        // Both must hold at once: a card that reloads but leaves mServiceProgressView visible
        // never ends this wait.
        waitFor("the card again", () -> card.getView().findViewById(R.id.mServiceProgressView).getVisibility() == View.GONE
                && shows(card.getView(), "Ana María Rojas"));
    }
}
