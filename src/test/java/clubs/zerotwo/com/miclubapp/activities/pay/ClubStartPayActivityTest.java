/*
 * Drives the member's bill payment under Robolectric against the stub club server, then checks
 * what the server's store holds. Each pay test logs in and reaches ClubStartPayActivity through
 * startPayingAnInvoice, which goes from the invoice list to the pay detail and follows the
 * hand-off. choosePayType and pickPayType work the pay types screen and pass its result back into
 * the pay screen by hand. Dialogs are read through ShadowDialog's latest dialog, so each step
 * waits for the dialog it expects before clicking. rowNamed, bill, firstBill and editText find
 * rows, invoices and fields by content rather than by fixed position.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubBillingPayDetailActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBillingsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiSavedFontPayTransacitonActivity;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import stubserver.ClubServer;

import java.time.Duration;

/**
 * Start pay: an invoice's pay detail shows its total with one currency symbol; its pay screen
 * offers the club's pay types; the member picks the web gateway, and when the gateway's screen closes
 * the app asks the club server, which has not recorded the payment: nothing is reported paid. The pay
 * screen offers what the configuration allows for bills (electronic invoice, pay later, automatic
 * payment, partial payment); a share of a bill paid with a saved card asks Wompi for the share, and
 * the automatic payment asked with it is added to that card; a share of a bill is what its payment
 * asks. A bill that asks
 * the second password opens once it is given.
 */
public class ClubStartPayActivityTest extends ClubStandInTest {

    @Test
    public void aGatewayPaymentTheServerDidNotRecordIsNeverReportedPaid() {
        ClubStartPayActivity startPay = startPayingAnInvoice(this, logIn("arojas", "Club2025*"));
        choosePayType(this, startPay, "Pago en línea (PSE y tarjetas)");
        // The gateway is started for a result. Peeking reads the pending intent without taking it
        // off the queue, so the later getNextStartedActivityForResult still finds it.
        waitFor("the gateway's screen", () -> {
            Intent next = shadowOf(startPay).peekNextStartedActivityForResult() == null ? null
                    : shadowOf(startPay).peekNextStartedActivityForResult().intent;
            return next != null && next.getComponent().getClassName().equals(ClubPayWebActivity.class.getName());
        });
        // The payment for object 102 is already on the server before the gateway returns, with pay
        // type id 1 recorded.
        ObjectNode payment = ClubServer.store().first("payments", "IDObjeto", "102");
        assertEquals("1", payment.get("IDTipoPago").asText());

        // Clears the dialogs seen so far, so any dialog found afterwards comes from handling the
        // gateway's result.
        ShadowDialog.reset();
        // Delivers a cancelled result for the gateway's intent, as if the member closed it without
        // paying; this call also takes the intent off the queue.
        shadowOf(startPay).receiveResult(shadowOf(startPay).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        // Either outcome passes: the screen finishes or shows a message. When it shows a message,
        // that message must not speak of approval.
        waitFor("the server's answer", () -> startPay.isFinishing() || ShadowDialog.getLatestDialog() != null);
        if (ShadowDialog.getLatestDialog() != null) {
            assertFalse(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("aprobado"));
        }
        // Both the payment and the bill stay pending on the server, so nothing was marked paid.
        assertEquals("Pendiente", payment.get("Estado").asText());
        assertEquals("Pendiente", ClubServer.store().first("bills", "IDFactura", "102").get("_Estado").asText());
    }

    @Test
    public void anAutomaticPaymentAskedWithASavedCardIsAddedToThatCard() {
        ClubStartPayActivity startPay = startPayingAnInvoice(this, logIn("arojas", "Club2025*"));
        // With this club's configuration the pay screen shows the electronic invoice check and the
        // pay-later button.
        assertEquals(View.VISIBLE, startPay.findViewById(R.id.checkElectronicBilling).getVisibility());
        TextView payLater = startPay.findViewById(R.id.payLaterButton);
        assertEquals(View.VISIBLE, payLater.getVisibility());
        assertEquals("Pagar después", payLater.getText().toString());

        // the bill's share, paid with the card
        startPay.findViewById(R.id.payPercentButton).performClick();
        // The shares are offered as an item list in an AlertDialog; item 0 is the first share.
        waitFor("the shares", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // The saved card is not among the pay types but in the saved sources list, which
        // pickPayType searches when no pay type matches.
        pickPayType(this, startPay, "Visa terminada en 4242");
        follow(WompiSavedFontPayTransacitonActivity.class);
        // Waiting for items as well tells the dues list apart from the confirmation dialog before
        // it, which is also an AlertDialog.
        waitFor("the card's dues", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getItems() != null);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);

        // Source 1 is the card chosen. The wait rereads this node's size, so it passes once the
        // card holds two automatic payments, the second one being the invoice's.
        JsonNode automatic = ClubServer.store().first("wompiSources", "IDFuentePagoWompi", "1").get("PagosAutomaticos");
        waitFor("the card's new automatic payment", () -> automatic.size() == 2);
        String named = automatic.get(1).get("Nombre").asText();
        assertTrue(named, named.startsWith("Pago de la factura FV-2025-0433"));
        // The other saved source, 2, gets none, so the automatic payment was added to the chosen
        // card only.
        assertEquals(0, ClubServer.store().first("wompiSources", "IDFuentePagoWompi", "2").get("PagosAutomaticos").size());
        // The payment's reference links it to the gateway transaction. The transaction asks
        // 3496000 cents, which is the 34960 share times 100.
        String reference = ClubServer.store().first("payments", "IDObjeto", "102").get("Referencia").asText();
        assertEquals(3496000, ClubServer.store().first("wompiTransactions", "reference", reference).get("amount_in_cents").asLong());
        // The transaction is only asked for, so the payment and the bill both stay pending.
        assertEquals("Pendiente", ClubServer.store().first("payments", "IDObjeto", "102").get("Estado").asText());
        assertEquals("Pendiente", ClubServer.store().first("bills", "IDFactura", "102").get("_Estado").asText());
    }

    @Test
    public void aShareOfABillIsWhatItsPaymentAsks() {
        ClubStartPayActivity startPay = startPayingAnInvoice(this, logIn("arojas", "Club2025*"));
        // Partial payment is allowed for this bill, so its button shows.
        assertEquals(View.VISIBLE, startPay.findViewById(R.id.payPercentButton).getVisibility());
        startPay.findViewById(R.id.payPercentButton).performClick();
        waitFor("the shares", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog shares = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each share row reads as percent, then amount; the first row is the 50% share at $
        // 34.960.
        assertEquals("50%- $ 34.960", shares.getListView().getAdapter().getItem(0).toString());
        shadowOf(shares).clickOnItem(0);

        // Picking the gateway after choosing a share sends the share as the payment's value.
        pickPayType(this, startPay, "Pago en línea (PSE y tarjetas)");
        ObjectNode payment = ClubServer.store().first("payments", "IDObjeto", "102");
        // Valor is compared as a double, so 34960 matches whether the store holds it as a number
        // or as text.
        waitFor("the share asked", () -> payment.get("Valor").asDouble() == 34960);
        assertEquals("Pendiente", payment.get("Estado").asText());
    }

    @Test
    public void aBillThatAsksTheSecondPasswordOpensOnceItIsGiven() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 27);
        waitFor("the invoices", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubBillingsFragment);
        ClubBillingsFragment billings = (ClubBillingsFragment) main.getFragmentManager().findFragmentById(R.id.container);
        ListView list = billings.getView().findViewById(R.id.listView);
        // The invoice is found by its number, not by its position. bill returns -1 until the list
        // holds it, which keeps the wait going.
        waitFor("the invoice that asks the second password", () -> bill(list.getAdapter(), "CE-2025-04") >= 0);
        billings.onClickCell(bill(list.getAdapter(), "CE-2025-04"));

        // Matching the exact message keeps an earlier dialog from passing the wait.
        waitFor("the second password asked", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && "Escriba su segunda clave para pagar esta cuota".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The password field is found by walking the dialog's view tree with editText.
        editText(ask.getWindow().getDecorView()).setText("4321");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ClubBillingPayDetailActivity detail = follow(ClubBillingPayDetailActivity.class);
        RecyclerView items = detail.findViewById(R.id.listitems);
        waitFor("the invoice's items", () -> items.getAdapter().getItemCount() > 0);
        // Symbol and amount sit in two TextViews. The empty string makes + a String concatenation,
        // which two CharSequences alone would not compile to; joined they give "$1.200.000".
        String total = ((TextView) detail.findViewById(R.id.symbolMoney)).getText() + "" + ((TextView) detail.findViewById(R.id.totalAmount)).getText();
        assertEquals("$1.200.000", total);
    }

    /** The member's way to the pay screen: the newest pending invoice, its pay detail, pay. */
    public static ClubStartPayActivity startPayingAnInvoice(ClubStandInTest test, ClubMainNavigationActivity main) {
        openModule(main, 27);
        waitFor("the invoices", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubBillingsFragment);
        ClubBillingsFragment billings = (ClubBillingsFragment) main.getFragmentManager().findFragmentById(R.id.container);
        ListView list = billings.getView().findViewById(R.id.listView);
        // firstBill returns -1 while the adapter is null or holds no ClubBilling, so the wait
        // retries until the invoices are loaded.
        waitFor("the pending invoices", () -> firstBill(list.getAdapter()) >= 0);
        billings.onClickCell(firstBill(list.getAdapter()));

        ClubBillingPayDetailActivity detail = test.follow(ClubBillingPayDetailActivity.class);
        RecyclerView items = detail.findViewById(R.id.listitems);
        waitFor("the invoice's items", () -> items.getAdapter().getItemCount() > 0);
        String total = ((TextView) detail.findViewById(R.id.symbolMoney)).getText() + "" + ((TextView) detail.findViewById(R.id.totalAmount)).getText();
        // This first pending invoice totals $64.500 in the stub data; every test that starts here
        // depends on that.
        assertEquals("$64.500", total);
        // Pay hands off through the main screen, which payScreenHandedOn follows.
        detail.findViewById(R.id.payButton).performClick();
        return payScreenHandedOn(test);
    }

    /** Pay, the pay type (or saved source) of that name from the pay types' list, and yes to the question that names it. */
    public static void choosePayType(ClubStandInTest test, ClubStartPayActivity startPay, String name) {
        // The pay screen's pay button opens the pay types list, which pickPayType then works.
        startPay.findViewById(R.id.payButton).performClick();
        pickPayType(test, startPay, name);
    }

    /** The pay type (or saved source) of that name from the pay types' list the pay screen opened, and yes to the question that names it. */
    private static void pickPayType(ClubStandInTest test, ClubStartPayActivity startPay, String name) {
        ClubPayTypesActivity types = test.follow(ClubPayTypesActivity.class);
        RecyclerView list = types.findViewById(R.id.list);
        // Waits until at least one row is laid out before searching by name.
        waitFor("the pay types", () -> list.getChildCount() > 0);
        View row = rowNamed(list, name);
        // the member's saved Wompi sources are listed under the pay types
        if (row == null) row = rowNamed(types.findViewById(R.id.wompiListPayments), name);
        assertNotNull("no pay type " + name, row);
        row.performClick();
        // Choosing a row finishes the types screen with a result.
        assertTrue(types.isFinishing());
        // The result is handed to the pay screen by hand: the intent it started is paired with the
        // code and data the types screen set.
        shadowOf(startPay).receiveResult(shadowOf(startPay).getNextStartedActivityForResult().intent,
                shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());

        // The confirmation is told apart from other dialogs by its message naming the chosen type;
        // its positive button is then pressed.
        waitFor("the confirmation of the pay type", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).contains(name));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Follows the app's hand-off to pay (the main screen started again, then its pay screen); returns the pay screen once it shows what is paid. */
    public static ClubStartPayActivity payScreenHandedOn(ClubStandInTest test) {
        // The main screen is started again and must be followed before the pay screen can be.
        test.follow(ClubMainNavigationActivity.class);
        ClubStartPayActivity pay = test.follow(ClubStartPayActivity.class);
        TextView message = pay.findViewById(R.id.textView);
        // The pay screen fills this text only after loading, so an empty text means it is not
        // ready yet.
        waitFor("what is paid", () -> message.length() > 0);
        return pay;
    }

    /**
     * Looks through a RecyclerView for the row whose title1 text equals the name. It returns that
     * row's parentText view, which takes the click, or null when no title matches.
     */
    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position and idling the main looper lets the RecyclerView lay out
            // that row, so findViewHolderForAdapterPosition finds a holder even for rows that were
            // off screen.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.title1)).getText().toString())) {
                return row.findViewById(R.id.parentText);
            }
        }
        return null;
    }

    /**
     * Index of the invoice whose number matches, or -1 when the adapter is null or no ClubBilling
     * row carries that number; rows of other types are skipped.
     */
    private static int bill(ListAdapter adapter, String number) {
        if (adapter == null) return -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ClubBilling && number.equals(((ClubBilling) adapter.getItem(i)).number)) return i;
        }
        return -1;
    }

    /**
     * Depth-first search for the first EditText in a view tree, or null when there is none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Index of the first row holding a ClubBilling, or -1 for a null adapter or when no such row
     * exists.
     */
    private static int firstBill(ListAdapter adapter) {
        if (adapter == null) return -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ClubBilling) return i;
        }
        return -1;
    }
}
