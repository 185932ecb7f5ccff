package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import stubserver.ClubServer;

/** M20: a web view module loads the page that the server's configuration names. */
public class ClubWebViewFragmentTest extends ContentStandIn {

    @Test
    public void theModuleLoadsTheConfiguredPage() {
        ClubWebViewFragment web = openScreen(logIn("arojas", "Club2025*"), 55, ClubWebViewFragment.class);
        WebView body = web.getView().findViewById(R.id.body);
        waitFor("the page", () -> shadowOf(body).getLastLoadedUrl() != null);
        assertEquals(ClubServer.baseUrl() + "static/club.html", shadowOf(body).getLastLoadedUrl());
    }
}
