package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubDeliveriesFragmentActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubFinalOrderUserActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderUserActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubProductDetailActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.deliveries.ClubDeliveryRestaurantsFragment;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;
import stubserver.ClubServer;

/**
 * M14 deliveries: a restaurant's product goes to the cart; the order, with its delivery time, address
 * and phone, is placed and stored, and the app hands the member on to pay it.
 */
public class ClubDeliveriesFragmentTest extends ClubStandInTest {

    @Test
    public void anOrderFromTheCartIsStoredAndHandedOnToPay() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 33);
        waitFor("the module", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubDeliveryRestaurantsFragment);
        ClubDeliveryRestaurantsFragment restaurants = (ClubDeliveryRestaurantsFragment) main.getFragmentManager().findFragmentById(R.id.container);
        ListView restaurantList = restaurants.getView().findViewById(R.id.listView);
        waitFor("the restaurants", () -> restaurantList.getAdapter() != null && restaurantList.getAdapter().getCount() == 2);
        restaurantList.performItemClick(restaurantList.getAdapter().getView(0, null, restaurantList), 0, 0);

        ClubDeliveriesFragmentActivity shop = follow(ClubDeliveriesFragmentActivity.class);
        ClubDeliveriesFragment products = (ClubDeliveriesFragment) shop.getFragmentManager().findFragmentById(R.id.container);
        ListView categories = products.getView().findViewById(R.id.listView);
        waitFor("the restaurant's categories", () -> products.mListablesFilter != null && !products.mListablesFilter.isEmpty());
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        waitFor("the category's products", () -> product(products, "Bandeja paisa") >= 0);
        products.onClickCell(product(products, "Bandeja paisa"));
        ClubProductDetailActivity detail = follow(ClubProductDetailActivity.class);
        detail.findViewById(R.id.addProduct).performClick();
        assertTrue(detail.isFinishing());
        shadowOf(shop).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());

        products.getView().findViewById(R.id.shopingEvent).performClick();
        ClubOrderUserActivity cart = follow(ClubOrderUserActivity.class);
        cart.findViewById(R.id.setDate).performClick();
        pickRow(cart, 0);
        cart.findViewById(R.id.setHour).performClick();
        pickRow(cart, 0);
        cart.findViewById(R.id.bConfirm).performClick();

        ClubFinalOrderUserActivity form = follow(ClubFinalOrderUserActivity.class);
        ((EditText) form.findViewById(R.id.address)).setText("Casa 12, sector norte");
        ((EditText) form.findViewById(R.id.phone)).setText("3001234567");
        form.findViewById(R.id.bConfirm).performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the form's answers", form::isFinishing);
        shadowOf(cart).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        Intent[] pay = new Intent[1];
        waitFor("the hand-off to pay", () -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0) == ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY) pay[0] = next;
            }
            return pay[0] != null;
        });
        List<ObjectNode> orders = ClubServer.store().find("deliveryOrders", Map.of("_IDSocio", "1001", "_Direccion", "Casa 12, sector norte"));
        assertEquals(1, orders.size());
        assertEquals("Bandeja paisa", orders.get(0).get("Productos").get(0).get("Nombre").asText());
        assertEquals("3001234567", orders.get(0).get("_Celular").asText());
        assertTrue(orders.get(0).get("HoraEntrega").asText().length() > 10);
    }

    private static int product(ClubDeliveriesFragment products, String name) {
        if (products.mListablesFilter == null) return -1;
        for (int i = 0; i < products.mListablesFilter.size(); i++) {
            if (products.mListablesFilter.get(i) instanceof Product && name.equals(((Product) products.mListablesFilter.get(i)).name)) return i;
        }
        return -1;
    }

    /** Waits for the app's list picker, taps its row and hands the result back to the screen that asked. */
    private void pickRow(Activity host, int row) {
        ClubListResultActivity list = follow(ClubListResultActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        waitFor("the picker's rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > row);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        shadowOf(host).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }
}
