package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import stubserver.ClubServer;

/** M20: the web view module (55) loads its configured page, with the back and forward controls it asks for and no pay code. */
public class ClubWebViewFragmentTest extends ContentStandIn {

    @Test
    public void theModuleLoadsTheConfiguredPageAndItsControlsMoveThroughIt() {
        ClubWebViewFragment web = openScreen(logIn("arojas", "Club2025*"), 55, ClubWebViewFragment.class);
        WebView body = web.getView().findViewById(R.id.body);
        waitFor("the page", () -> shadowOf(body).getLastLoadedUrl() != null);
        String page = shadowOf(body).getLastLoadedUrl();
        assertEquals(ClubServer.baseUrl() + "static/club.html", page);
        // What the web engine does: the page is in, the member follows one of its links, and both are in the history.
        shadowOf(body).pushEntryToHistory(page);
        shadowOf(body).getWebViewClient().onPageFinished(body, page);
        String link = ClubServer.baseUrl() + "static/nosotros.html";
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, link);
        assertEquals(link, shadowOf(body).getLastLoadedUrl());
        shadowOf(body).pushEntryToHistory(link);

        tap(word(web.getActivity(), "Atrás"));
        assertEquals(page, body.getUrl());
        tap(word(web.getActivity(), "Adelante"));
        assertEquals(link, body.getUrl());
        assertFalse("no pay code in a module", web.getView().findViewById(R.id.code).isShown());
        assertFalse(web.getView().findViewById(R.id.finishButton).isShown());
    }
}
