/*
 * Checks a club's public section. MostrarInicioPublico is set to "S" in club 174's site options,
 * and the splash screen is launched as a MAIN intent. The public screen must then list exactly two
 * news items, and its login menu action must lead to the login screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities.publicsection;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity;
import stubserver.ClubServer;

/** J6: a club with a public section shows visitors its public news; the login icon leads to login. */
public class ClubPublicMainActivityTest extends ClubStandInTest {

    @Test
    public void visitorsSeeThePublicNewsAndCanGoToLogin() {
        // The option is changed before the splash is launched, so it is already in the store when
        // the app asks for the site options.
        ClubServer.store().first("siteOptions", "IDClub", "174").put("MostrarInicioPublico", "S");
        launch(ClubSplashActivity.class, new Intent(Intent.ACTION_MAIN));
        ClubPublicMainActivity visitors = follow(ClubPublicMainActivity.class);
        RecyclerView news = visitors.findViewById(R.id.listView);
        waitFor("the public news", () -> news.getAdapter() != null && news.getAdapter().getItemCount() == 2);

        shadowOf(visitors).clickMenuItem(R.id.action_login);
        follow(ClubLoginActivity.class);
    }
}
