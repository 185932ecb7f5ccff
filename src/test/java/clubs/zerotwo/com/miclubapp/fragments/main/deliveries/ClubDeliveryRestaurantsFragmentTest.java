/*
 * Drives the deliveries module from the restaurant list to a stored order, in two tests that share
 * the private helpers below. In each, a restaurant tapped in the main activity's container opens
 * the shop activity, and its products fragment adds a product through the product detail screen.
 * cartForTomorrow then opens the cart and sets its date and hour, and the final form confirms the
 * order. When a child activity finishes, its result is passed to its parent by hand, with
 * receiveResult or handBack, so the parent sees it before the next step. The assertions read the
 * orders that ClubServer's store kept, matched by member and by address or module.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.deliveries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubDeliveriesFragmentActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubFinalOrderUserActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubMemberDeliverySearchActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderStoryUserActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderUserActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubProductDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubProductSearchActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivityTest;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubDeliveriesFragment;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;
import stubserver.ClubServer;

/**
 * Deliveries: from the module's restaurants, a product search lists only what it finds (or its words
 * for nothing found), a product goes to the cart; the order, with its delivery time, address and phone,
 * is placed and stored, and the app hands the member on to pay it; her orders show its total with one
 * currency symbol. The table orders module (98) asks for the table's code before its menu; its order,
 * assigned to a member found while typing, keeps whom each product is for;
 * paid at the table, it is received with no pay screen.
 */
public class ClubDeliveryRestaurantsFragmentTest extends ClubStandInTest {

    /**
     * Places a cart order with an address and a phone, then checks the stored order, the pay
     * screen's total and the member's order history. The product search is tested on the way: it
     * must replace its results on each search, not add to them.
     */
    @Test
    public void anOrderFromTheCartIsStoredAndHandedOnToPay() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 33);
        // The container is polled until it holds the restaurants fragment, because the cast on the
        // next line would fail on any other fragment.
        waitFor("the module", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubDeliveryRestaurantsFragment);
        ClubDeliveryRestaurantsFragment restaurants = (ClubDeliveryRestaurantsFragment) main.getFragmentManager().findFragmentById(R.id.container);
        ListView restaurantList = restaurants.getView().findViewById(R.id.listView);
        // This module must list exactly two restaurants, and the first one is opened.
        waitFor("the restaurants", () -> restaurantList.getAdapter() != null && restaurantList.getAdapter().getCount() == 2);
        // performItemClick with a newly built row view calls the list's item listener for position
        // 0, as a tap on that row would.
        restaurantList.performItemClick(restaurantList.getAdapter().getView(0, null, restaurantList), 0, 0);

        ClubDeliveriesFragmentActivity shop = follow(ClubDeliveriesFragmentActivity.class);
        ClubDeliveriesFragment products = (ClubDeliveriesFragment) shop.getFragmentManager().findFragmentById(R.id.container);
        ListView categories = products.getView().findViewById(R.id.listView);
        waitFor("the restaurant's categories", () -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
        tap(products.getView().findViewById(R.id.filterButton));
        ClubProductSearchActivity search = follow(ClubProductSearchActivity.class);
        RecyclerView found = search.findViewById(R.id.list);
        View noResults = search.findViewById(R.id.textViewDesc);
        // Each search replaces the previous one: "aguacate" must give two rows, "pizza" no rows
        // with the empty-results text shown, and "limonada" one row with that text hidden again.
        find(search, "aguacate");
        waitFor("two dishes with avocado", () -> found.getChildCount() == 2);
        find(search, "pizza");
        waitFor("no pizza", noResults::isShown);
        assertEquals(0, found.getChildCount());
        find(search, "limonada");
        waitFor("the lemonade", () -> found.getChildCount() == 1);
        assertFalse(noResults.isShown());
        assertEquals("Limonada de coco", ((TextView) found.getChildAt(0).findViewById(R.id.title1)).getText().toString());
        // Tapping the first category loads its products into the same list view that held the
        // categories, so product() finds the dish by name and not by a fixed row.
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        waitFor("the category's products", () -> product(categories, "Bandeja paisa") >= 0);
        products.onClickCell(product(categories, "Bandeja paisa"));
        ClubProductDetailActivity detail = follow(ClubProductDetailActivity.class);
        detail.findViewById(R.id.addProduct).performClick();
        // Adding the product finishes the detail screen, and receiveResult then passes its result
        // code and intent to the shop, so the cart opened next holds the product.
        assertTrue(detail.isFinishing());
        shadowOf(shop).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());

        ClubOrderUserActivity cart = cartForTomorrow(products);
        cart.findViewById(R.id.bConfirm).performClick();

        ClubFinalOrderUserActivity form = follow(ClubFinalOrderUserActivity.class);
        ((EditText) form.findViewById(R.id.address)).setText("Casa 12, sector norte");
        ((EditText) form.findViewById(R.id.phone)).setText("3001234567");
        form.findViewById(R.id.bConfirm).performClick();
        // Confirming the form shows an alert, and its positive button must be pressed before the
        // form finishes with its answers.
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the form's answers", form::isFinishing);
        // The form's result is passed to the cart before payScreenHandedOn runs, because that call
        // looks for the pay screen the cart starts next.
        shadowOf(cart).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        ClubStartPayActivity pay = ClubStartPayActivityTest.payScreenHandedOn(this);
        // The lookup matches the member and the address typed above, so only the order placed here
        // can match, and exactly one must exist.
        List<ObjectNode> orders = ClubServer.store().find("deliveryOrders", Map.of("_IDSocio", "1001", "_Direccion", "Casa 12, sector norte"));
        assertEquals(1, orders.size());
        assertEquals("Bandeja paisa", orders.get(0).get("Productos").get(0).get("Nombre").asText());
        assertEquals("3001234567", orders.get(0).get("_Celular").asText());
        // A date alone in yyyy-MM-dd form is exactly 10 characters long, so a length above 10
        // requires the delivery time to be stored as well.
        assertTrue(orders.get(0).get("HoraEntrega").asText().length() > 10);
        String shown = ((TextView) pay.findViewById(R.id.textView)).getText().toString();
        // The pay screen must show the total formatted as "$ 47.000", with a dot separating the
        // thousands.
        assertTrue(shown, shown.contains("$ 47.000"));

        tap(restaurants.getView().findViewById(R.id.bShowOrders));
        ClubOrderStoryUserActivity history = follow(ClubOrderStoryUserActivity.class);
        RecyclerView rows = history.findViewById(R.id.recyclerHistory);
        // The history must list two orders for the member, and row 0 must show its total as "Total
        // $47.000", with the sign written once and no space after it.
        waitFor("the member's orders", () -> rows.getChildCount() == 2);
        assertEquals("Total $47.000", ((TextView) rows.getChildAt(0).findViewById(R.id.title2)).getText().toString());
    }

    /**
     * Opens module 98, where the table's code must be validated before the menu appears. It then
     * orders a dish for a family member, assigns the order to a member found by a typed name and
     * pays at the table, so no pay screen opens. Last, it checks that the stored product keeps its
     * beneficiary.
     */
    @Test
    public void theTableOrdersModuleShowsItsMenuOnlyForTheTablesCode() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 98);
        waitFor("the module", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubDeliveryRestaurantsFragment);
        ClubDeliveryRestaurantsFragment restaurants = (ClubDeliveryRestaurantsFragment) main.getFragmentManager().findFragmentById(R.id.container);
        ListView restaurantList = restaurants.getView().findViewById(R.id.listView);
        waitFor("the module's restaurant", () -> restaurantList.getAdapter() != null && restaurantList.getAdapter().getCount() == 1);
        restaurantList.performItemClick(restaurantList.getAdapter().getView(0, null, restaurantList), 0, 0);

        ClubDeliveriesFragmentActivity shop = follow(ClubDeliveriesFragmentActivity.class);
        ClubDeliveriesFragment products = (ClubDeliveriesFragment) shop.getFragmentManager().findFragmentById(R.id.container);
        View scan = products.getView().findViewById(R.id.parentScanDeliveries);
        View menu = products.getView().findViewById(R.id.parentNormalDeliveries);
        // this module asks for the table's code before its menu
        waitFor("the scan of the table's code", () -> scan.isShown() && !menu.isShown());   // both show before the config
        // validateQR is called directly with the table's code, in place of a camera scan, and
        // after it the menu must replace the scan view.
        products.validateQR("MESA-TERRAZA", 0);
        waitFor("the menu", () -> menu.isShown() && !scan.isShown());

        // a dish for Tomás, of the member's family
        ListView categories = products.getView().findViewById(R.id.listView);
        waitFor("the restaurant's categories", () -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        waitFor("the category's products", () -> product(categories, "Bandeja paisa") >= 0);
        products.onClickCell(product(categories, "Bandeja paisa"));
        ClubProductDetailActivity detail = follow(ClubProductDetailActivity.class);
        ((RadioGroup) detail.findViewById(R.id.beneficiaryOptions)).getChildAt(1).performClick();
        detail.findViewById(R.id.addProduct).performClick();
        handBack(shop, detail);

        ClubOrderUserActivity cart = cartForTomorrow(products);
        // Before any person is chosen, the assign button shows the select-person prompt, which is
        // the starting state the next clicks change.
        assertEquals(app.getString(R.string.select_person_to_assign), ((TextView) cart.findViewById(R.id.personToAssignButton)).getText().toString());
        cart.findViewById(R.id.personToAssignButton).performClick();
        choose(0);
        // the member the order is for, found while typing (the search icon gives way to the close icon)
        cart.findViewById(R.id.memberToAssignButton).performClick();
        ClubMemberDeliverySearchActivity search = follow(ClubMemberDeliverySearchActivity.class);
        ((EditText) search.findViewById(R.id.filterText)).setText("Carlos");
        RecyclerView found = search.findViewById(R.id.body);
        // The typed text must narrow the results to a single row that shows the full name.
        waitFor("Carlos in the list", () -> found.getChildCount() == 1
                && "Carlos Pérez".equals(((TextView) found.getChildAt(0).findViewById(R.id.search_name)).getText().toString()));
        View close = search.findViewById(R.id.closeIcon);
        // The close icon's right edge must equal its parent's width, which means it sits flush
        // with the end of the row.
        assertEquals("the close icon keeps the row's end", ((View) close.getParent()).getWidth(), close.getRight());
        tap(found.getChildAt(0).findViewById(R.id.parentLayout));
        handBack(cart, search);
        cart.findViewById(R.id.bConfirm).performClick();

        ClubFinalOrderUserActivity form = follow(ClubFinalOrderUserActivity.class);
        // The pay-type button opens a choice, and pick(form, 0) takes its first entry.
        form.findViewById(R.id.bPayType).performClick();
        pick(form, 0);
        form.findViewById(R.id.bConfirm).performClick();
        accept();
        handBack(cart, form);
        // paid at the table ("Efectivo"): the order is received with no pay screen
        nextDialog(dialog -> String.valueOf(shadowOf(dialog).getMessage()).startsWith("Recibimos su pedido P-"))
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With no pay screen to follow, the cart finishing is what shows the order flow has ended.
        waitFor("the cart closed", cart::isFinishing);
        // the stored order keeps whom each product is for
        List<ObjectNode> orders = ClubServer.store().find("deliveryOrders", Map.of("_IDSocio", "1001", "_IDModulo", "98"));
        // The order is matched by member and module 98, and its first product must carry
        // beneficiary id 1002 of type Socio, set by the radio option chosen on the detail screen.
        assertEquals(1, orders.size());
        assertEquals("1002", orders.get(0).get("Productos").get(0).path("IDBeneficiario").asText());
        assertEquals("Socio", orders.get(0).get("Productos").get(0).path("TipoBeneficiario").asText());
    }

    /** The cart of what was added, its delivery set for tomorrow at its first hour (today's hours run out in the evening). */
    private ClubOrderUserActivity cartForTomorrow(ClubDeliveriesFragment products) {
        // The cart's date and hour buttons must still show their select prompts before anything is
        // picked; then date entry 1 and hour entry 0 are chosen.
        products.getView().findViewById(R.id.shopingEvent).performClick();
        ClubOrderUserActivity cart = follow(ClubOrderUserActivity.class);
        assertEquals(app.getString(R.string.select_date), ((TextView) cart.findViewById(R.id.setDate)).getText().toString());
        assertEquals(app.getString(R.string.select_hour), ((TextView) cart.findViewById(R.id.setHour)).getText().toString());
        cart.findViewById(R.id.setDate).performClick();
        pick(cart, 1);
        cart.findViewById(R.id.setHour).performClick();
        pick(cart, 0);
        return cart;
    }

    /**
     * Sets the search words and presses the filter button without waiting for results, so each
     * caller waits on the results list itself.
     */
    private static void find(ClubProductSearchActivity search, String words) {
        ((EditText) search.findViewById(R.id.filterText)).setText(words);
        search.findViewById(R.id.filterButton).performClick();
    }

    /**
     * Returns the index of the first adapter item that is a Product with exactly that name, or -1
     * when the adapter is null or nothing matches. Items of other types are skipped. The null
     * check sits in the loop condition because waitFor may call this before the list's adapter is
     * set.
     */
    private static int product(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Product && name.equals(((Product) list.getAdapter().getItem(i)).name)) return i;
        }
        return -1;
    }
}
