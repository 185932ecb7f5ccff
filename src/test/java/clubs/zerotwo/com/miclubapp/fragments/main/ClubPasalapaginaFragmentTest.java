/*
 * Checks the magazine module: a member signs in, module 115 is opened until it shows the May
 * edition text, and tapping the read button must open the magazine page served by ClubServer.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** The club's magazine (115): its cover and description, and its button opens the magazine. */
public class ClubPasalapaginaFragmentTest extends ContentStandIn {

    @Test
    public void theButtonOpensTheMagazine() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openShowing(main, 115, ClubPasalapaginaFragment.class, "Edición de mayo");
        tap(word(main, "Leer la revista"));
        // The expected link is built from ClubServer.baseUrl(), so the page must come from the
        // test server and not from a fixed address.
        assertEquals(ClubServer.baseUrl() + "static/revista.html", linkOpened());
    }
}
