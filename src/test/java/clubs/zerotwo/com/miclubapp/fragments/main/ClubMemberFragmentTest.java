/*
 * Covers the member card module (index 12), where a ViewPager holds one page per person: Ana and
 * her family member Tomás. Ana activates her own security card through its form, opens her custom
 * card image, saves a health photo, and activates Tomás's card from her family page. The server
 * store is checked after each step. The third test logs in as Tomás, who activates his own card
 * through the form; after Ana logs in again, her family page shows his card as active. The page()
 * helper finds a page by the name it shows, among the pages the pager has created.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenritor.activities.GalleryPagerActivity;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.memberPhoto.EditPhotoMemberActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity.CardSecurityFormActivity;
import stubserver.ClubServer;

/**
 * J5: the member card (12) shows the member, and a page for each of the family; the holder's security
 * card activated through its form, its health photo kept, its custom image shown, and a family
 * member's security card activated, by the holder or by himself.
 */
public class ClubMemberFragmentTest extends ContentStandIn {

    @Test
    public void theCardShowsTheMemberAndTheFamily() {
        // Module 12 is the member card; its root view holds the ViewPager.
        View card = openModule(logIn("arojas", "Club2025*"), 12).getView();
        ViewPager pages = card.findViewById(R.id.viewPager);
        waitFor("the member's pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        // Running the main looper's pending tasks lets the pager build its pages, so child 0
        // exists before its name is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ana María Rojas", ((TextView) pages.getChildAt(0).findViewById(R.id.memberName)).getText().toString());
    }

    @Test
    public void theCardKeepsItsPhotoShowsItsImageAndActivatesTheFamilysCard() throws Exception {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ViewPager pages = openModule(main, 12).getView().findViewById(R.id.viewPager);
        // getChildCount() == 2 makes sure both pages are built as views, since page() only looks
        // among the pager's children.
        waitFor("Ana's and Tomás's pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2 && pages.getChildCount() == 2);
        // Ana's security card waits for her activation: she sends its form, and her card shows.
        assertFalse(page(pages, "Ana María Rojas").findViewById(R.id.allInfoMember).isShown());
        tap(word(page(pages, "Ana María Rojas"), "Activar mi carné de seguridad"));
        CardSecurityFormActivity form = follow(CardSecurityFormActivity.class);
        // The form arrives filled with Ana's stored identification, and the server record checked
        // below is matched on that same value.
        assertEquals("52111222", ((TextView) form.findViewById(R.id.identification)).getText().toString());
        tap(word(form, "Enviar"));
        handBack(main, form);
        waitFor("Ana's card", () -> page(pages, "Ana María Rojas") != null && page(pages, "Ana María Rojas").findViewById(R.id.allInfoMember).isShown());
        // find() returns every security card record matching both fields; a size of 1 means the
        // form created exactly one.
        assertEquals(1, ClubServer.store().find("securityCards", Map.of("_IDSocio", "1001", "Identificacion", "52111222")).size());
        View ana = page(pages, "Ana María Rojas");

        tap(word(ana, "Ver mi carné del club"));
        // The card image opens in the gallery, which receives its URLs as a string array extra;
        // the first URL is the custom image under the server base URL.
        String[] images = follow(GalleryPagerActivity.class).getIntent().getStringArrayExtra("IMAGES_PARAMETER");
        assertEquals(ClubServer.baseUrl() + "static/carne-personalizado.png", images[0]);

        tap(ana.findViewById(R.id.takePhoto));
        EditPhotoMemberActivity photo = follow(EditPhotoMemberActivity.class);
        // A new temporary file with a few bytes serves as the picture, and its unique name is what
        // the server record is checked against.
        File picture = File.createTempFile("salud", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ChosenImage taken = new ChosenImage();
        taken.setOriginalPath(picture.getPath());
        taken.setThumbnailPath(picture.getPath());
        // What the device's picker hands back to the screen.
        Method picked = ClubesActivity.class.getDeclaredMethod("setCurrentPhotoTakePath", ChosenImage.class);
        // setCurrentPhotoTakePath is looked up on ClubesActivity, where it is declared, and made
        // accessible so that it can be called directly on the photo screen; the invoke only
        // succeeds because that screen is a ClubesActivity.
        picked.setAccessible(true);
        picked.invoke(photo, taken);
        tap(photo.findViewById(R.id.send));
        assertDialogShows("La foto fue guardada");
        accept();
        // The member's "FotoSalud" ends with this run's temporary file name, which ties the stored
        // photo to the upload just made.
        assertTrue(ClubServer.store().first("members", "IDSocio", "1001").path("FotoSalud").asText().endsWith(picture.getName()));

        // Passing false moves to Tomás's page at once, without a scroll animation.
        pages.setCurrentItem(1, false);
        View tomas = page(pages, "Tomás Rojas");
        assertFalse(tomas.findViewById(R.id.allInfoMember).isShown());
        tap(word(tomas, "Activar el carné de Tomás"));
        assertDialogShows("El carné de seguridad de Tomás Rojas quedó activo");
        accept();
        waitFor("Tomás's card", () -> page(pages, "Tomás Rojas") != null && page(pages, "Tomás Rojas").findViewById(R.id.allInfoMember).isShown());
        // The flag "N" must be set in two places: Tomás's entry in Ana's "NucleoFamiliar" and his
        // own member record 1002.
        assertEquals("N", ClubServer.store().first("members", "IDSocio", "1001").path("NucleoFamiliar").get(0).path("ActivarCarnetSeguridad").asText());
        assertEquals("N", ClubServer.store().first("members", "IDSocio", "1002").path("ActivarCarnetSeguridad").asText());
    }

    @Test
    public void tomasActivatesHisOwnCardAndAnasFamilyShowsIt() {
        // Tomás signs in from the start of the app, the first choice is taken, and the flow goes
        // through the login screen to the main navigation.
        signIn(startTheApp(), "trojas", "Tomas2025*");
        choose(0);
        follow(ClubLoginActivity.class);
        ClubMainNavigationActivity main = follow(ClubMainNavigationActivity.class);
        ViewPager pages = openModule(main, 12).getView().findViewById(R.id.viewPager);
        // His own card waits for his activation, as his copy in Ana's family does.
        waitFor("his activation", () -> pages.getChildCount() == 1 && word(pages, "Activar el carné de Tomás") != null);
        // He has a single page, his own, and it offers the same activation link that his page in
        // Ana's family does.
        tap(word(pages, "Activar el carné de Tomás"));
        CardSecurityFormActivity form = follow(CardSecurityFormActivity.class);
        type(form.findViewById(R.id.phone), "3009876543");
        tap(word(form, "Enviar"));
        handBack(main, form);
        waitFor("his card", () -> page(pages, "Tomás Rojas") != null && page(pages, "Tomás Rojas").findViewById(R.id.allInfoMember).isShown());

        // Ana, once he has activated it, sees his card among her family's.
        openModule(main, 14);
        // Module 14 asks for a confirmation; once it is accepted, the app goes back through the
        // splash to the login screen, where Ana signs in.
        accept();
        follow(ClubSplashActivity.class);
        signIn(follow(ClubLoginActivity.class), "arojas", "Club2025*");
        ViewPager anas = openModule(follow(ClubMainNavigationActivity.class), 12).getView().findViewById(R.id.viewPager);
        // Ana's pager must show both pages, and Tomás's page must show his card, activated in the
        // session before.
        waitFor("Tomás's card in Ana's family", () -> anas.getChildCount() == 2 && page(anas, "Tomás Rojas") != null
                && page(anas, "Tomás Rojas").findViewById(R.id.allInfoMember).isShown());
    }

    /** The page of the card that shows this member, or null. */
    private static View page(ViewPager pages, String name) {
        // Only pages that the pager has built as child views are searched, so a page that is not
        // built yet gives null.
        for (int i = 0; i < pages.getChildCount(); i++) {
            // contentEquals compares the name with the TextView's CharSequence directly, with no
            // toString().
            if (name.contentEquals(((TextView) pages.getChildAt(i).findViewById(R.id.memberName)).getText())) return pages.getChildAt(i);
        }
        return null;
    }
}
