/*
 * Logs in a member, opens module 82 as the about-us fragment, and checks which page its web view
 * was told to load. The expected page is a static path under the stub server's base URL.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import stubserver.ClubServer;

/** About us shows the header and loads the page that the server's configuration names. */
public class AboutUsFragmentTest extends ContentStandIn {

    @Test
    public void theConfiguredPageIsLoaded() {
        AboutUsFragment about = openShowing(logIn("arojas", "Club2025*"), 82, AboutUsFragment.class, "Quiénes somos");
        WebView page = about.getView().findViewById(R.id.webView);
        // Robolectric's WebView shadow records the last URL passed to the web view. The expected
        // value is the base URL with the relative path appended, so the two strings must join
        // exactly.
        assertEquals(ClubServer.baseUrl() + "static/nosotros.html", shadowOf(page).getLastLoadedUrl());
    }
}
