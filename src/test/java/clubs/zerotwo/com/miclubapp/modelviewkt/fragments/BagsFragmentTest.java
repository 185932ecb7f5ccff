/*
 * Tests the golf bags module against the stub server with a member login. The first test lists the
 * member's bags and cancels a pending request on the second bag. The second runs a full request
 * through BagRequestActivity, which is refused while a required field is empty. The third opens a
 * bag's inventory screen. The bagsList helper opens the module and waits for its configuration
 * labels, so the tests that use it act on a configured screen. Results are checked on screen and
 * in the store's bags, bagsHistory and bagRequests collections.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagInventoryActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagRequestActivity;
import stubserver.ClubServer;

/**
 * Bags (126; 160 takes the same path with its own actions): the member's bags; a bag's pending
 * request is cancelled; a bag is requested (place, day, fields, inventory; an
 * empty required field is refused); a bag's inventory opens.
 */
public class BagsFragmentTest extends GolfStandInTest {

    @Test
    public void theMembersBagsAreListedAndARequestIsCancelled() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment bags = openModule(main, ClubMainNavigationActivity.indexBagsGolf);
        RecyclerView list = bags.getView().findViewById(R.id.newsList);
        // The second row is requested before the count is read, so the count is checked only once
        // that row could be obtained.
        row(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Talega Titleist negra", ((TextView) row(list, 1).findViewById(R.id.title1)).getText().toString());

        row(list, 1).findViewById(R.id.cancelButton).performClick();

        ObjectNode bag = ClubServer.store().first("bags", "IDTalega", "2");
        // The cancel counts as done once bagsHistory holds three records. Only then is the bag's
        // PermiteCancelar flag read.
        waitFor("the cancel", () -> ClubServer.store().all("bagsHistory").size() == 3);
        assertFalse(bag.get("PermiteCancelar").asBoolean());
        // The row's new state is awaited on its own, because the screen shows it only after the
        // list is drawn again.
        waitFor("the list again", () -> "En bodega".equals(((TextView) row(list, 1).findViewById(R.id.title2)).getText().toString()));
    }

    @Test
    public void aBagIsRequestedForAPlaceADayItsFieldsAndInventory() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        // Uses the helper so that the request button belongs to a row of a configured module.
        RecyclerView list = bagsList(main);
        row(list, 0).findViewById(R.id.requestButton).performClick();

        BagRequestActivity request = follow(BagRequestActivity.class);
        // The progress view turning GONE marks that the places have arrived, so the place button
        // is used only after that.
        waitFor("the places", () -> request.findViewById(R.id.mServiceProgressView).getVisibility() == View.GONE);
        request.findViewById(R.id.placeBtn).performClick();
        choose(1);                                                                      // Salida del hoyo 10
        // Today's date is read as the screen shows it. The stored Fecha and the row label are then
        // compared with that same text, whatever the day.
        String today = ((TextView) request.findViewById(R.id.dateBtnText)).getText().toString();
        ((EditText) ((ViewGroup) request.findViewById(R.id.inventoryLayout)).getChildAt(1)).setText("7");   // Hierros
        request.findViewById(R.id.requestBtn).performClick();                          // Hora de salida left empty: refused
        // A refused request keeps the activity open and sends nothing, so bagRequests must still
        // be empty.
        assertFalse(request.isFinishing());
        assertTrue(ClubServer.store().all("bagRequests").isEmpty());

        ((EditText) ((ViewGroup) ((ViewGroup) request.findViewById(R.id.formLayout)).getChildAt(0)).getChildAt(1)).setText("7:30 a. m.");
        // The second submit has the hour field filled, and it goes through after the confirmation
        // that follows.
        request.findViewById(R.id.requestBtn).performClick();
        accept();
        // The flow returns to the main activity, whose bag list is then checked for the requested
        // state.
        handBack(main, request);

        ObjectNode stored = ClubServer.store().first("bagRequests", "IDTalega", "1");
        // choose(1) picked the second place, which is stored as IDLugarTalega 2. The id and the
        // date are joined so that one assertion checks both.
        assertEquals("2 " + today, stored.get("IDLugarTalega").asText() + " " + stored.get("Fecha").asText());
        assertEquals("7:30 a. m.", stored.get("CamposTalega").get(0).get("Valor").asText());
        // Object 1 with quantity 7 matches the value typed into the inventory layout before
        // submitting.
        assertEquals("1 7", stored.get("ObjetosInventario").get(0).get("IDObjeto").asText() + " " + stored.get("ObjetosInventario").get(0).get("Cantidad").asText());
        waitFor("the bag requested", () -> ("Solicitada para " + today + " - Salida del hoyo 10").equals(((TextView) row(list, 0).findViewById(R.id.title2)).getText().toString()));
    }

    @Test
    public void aBagsInventoryOpens() {
        RecyclerView list = bagsList(logIn("arojas", "Club2025*"));
        row(list, 0).findViewById(R.id.inventory).performClick();

        BagInventoryActivity inventory = follow(BagInventoryActivity.class);
        ViewGroup items = inventory.findViewById(R.id.inventoryLayout);
        // The items are read as child views of the layout by position, not through an adapter.
        assertEquals(3, items.getChildCount());
        assertEquals("Hierros", ((TextView) items.getChildAt(0).findViewById(R.id.title1)).getText().toString());
        assertEquals("Cantidad: 9", ((TextView) items.getChildAt(0).findViewById(R.id.title2)).getText().toString());
    }

    /** The bags module opened from the drawer, once its configuration (its labels) has come. */
    private static RecyclerView bagsList(ClubMainNavigationActivity main) {
        Fragment bags = openModule(main, ClubMainNavigationActivity.indexBagsGolf);
        // The refresh label reading Actualizar marks that the configuration has loaded.
        // contentEquals compares against the CharSequence directly, without calling toString.
        waitFor("the configuration", () -> "Actualizar".contentEquals(((TextView) bags.getView().findViewById(R.id.refreshList)).getText()));
        return bags.getView().findViewById(R.id.newsList);
    }
}
