/*
 * Drives the pay-form module (300) through the app's own screens against the stub club server,
 * then reads back what the server stored. Both tests log in, wait for the three form fields to be
 * laid out, open the concept dialog from the first field, pick an option, fill a text box and
 * press pay. The stored record in payFormRecords is then joined to its payment in payments through
 * IDRegistroFormulario, and the pay screen handed on is checked for the amount or the option's
 * name. The first test also presses pay before any concept is chosen and expects nothing stored.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivityTest;
import stubserver.ClubServer;

/**
 * Pay forms (FormularioPago): the club's form, one field under another; its required concept blocks the
 * send until chosen; the form sent is stored with its payment and handed on to pay, named by the option
 * chosen (a donation of a typed amount too).
 */
public class PayFormFragmentTest extends ClubStandInTest {

    @Test
    public void theFormSentIsStoredWithItsPaymentAndHandedOnToPay() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        PayFormFragment form = (PayFormFragment) openModule(main, 300);
        ViewGroup fields = form.getView().findViewById(R.id.formParent);
        // The height check matters as well as the count: getTop and getBottom are only meaningful
        // after layout, so without it the position check below could compare zeros and pass for
        // the wrong reason.
        waitFor("the form's fields", () -> fields.getChildCount() == 3 && fields.getChildAt(0).getHeight() > 0);
        // Field 0 is the concept and field 2 the observations; top at or below bottom means the
        // fields are stacked one under another, not side by side.
        assertTrue("the observations under the concept", fields.getChildAt(2).getTop() >= fields.getChildAt(0).getBottom());

        // The required concept is still unset here, so this press must be refused.
        form.getView().findViewById(R.id.payButton).performClick();
        // The condition already holds, so this only gives the refused press a pass through the
        // wait helper before the store is read.
        waitFor("nothing", () -> true);
        assertTrue(ClubServer.store().all("payFormRecords").isEmpty());

        ((ViewGroup) fields.getChildAt(0)).getChildAt(1).performClick();
        // Both conditions are needed: the cast on the next line fails if the latest dialog is
        // another kind, and clicking an item of a dismissed dialog would prove nothing.
        waitFor("the concepts", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Item 1, the second option, is the one the record later shows as "Clase de tenis", priced
        // at 95000.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ((EditText) ((ViewGroup) fields.getChildAt(2)).getChildAt(1)).setText("Para Tomás, los sábados");
        form.getView().findViewById(R.id.payButton).performClick();

        // Fetched before the store is read, so the send has reached the pay screen and the record
        // exists by then.
        ClubStartPayActivity pay = ClubStartPayActivityTest.payScreenHandedOn(this);
        ObjectNode record = ClubServer.store().all("payFormRecords").get(0);
        assertTrue(record.get("CamposFormulario").asText().contains("Clase de tenis"));
        assertTrue(record.get("CamposFormulario").asText().contains("Para Tomás, los sábados"));
        // A form's payment is found by _Objeto "formulario" and IDObjeto equal to the record's
        // IDRegistroFormulario as text; get(0) fails the test if none was made.
        ObjectNode payment = ClubServer.store().find("payments", Map.of("_Objeto", "formulario", "IDObjeto", record.get("IDRegistroFormulario").asText())).get(0);
        assertEquals("Pendiente", payment.get("Estado").asText());
        assertEquals(95000, payment.get("Valor").asInt());
        String shown = ((TextView) pay.findViewById(R.id.textView)).getText().toString();
        // The stored 95000 is shown with a period as the thousands separator, so 95000 reads "$
        // 95.000".
        assertTrue(shown, shown.contains("$ 95.000"));
    }

    @Test
    public void aDonationOfATypedAmountIsPaidUnderTheOptionChosen() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        PayFormFragment form = (PayFormFragment) openModule(main, 300);
        ViewGroup fields = form.getView().findViewById(R.id.formParent);
        waitFor("the form's fields", () -> fields.getChildCount() == 3 && fields.getChildAt(0).getHeight() > 0);
        ((ViewGroup) fields.getChildAt(0)).getChildAt(1).performClick();
        waitFor("the concepts", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Item 2 is the donation option; with it chosen, the second field's box takes the amount
        // typed below.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        ((EditText) ((ViewGroup) fields.getChildAt(1)).getChildAt(1)).setText("250000");
        form.getView().findViewById(R.id.payButton).performClick();

        ClubStartPayActivity pay = ClubStartPayActivityTest.payScreenHandedOn(this);
        ObjectNode record = ClubServer.store().all("payFormRecords").get(0);
        ObjectNode payment = ClubServer.store().find("payments", Map.of("_Objeto", "formulario", "IDObjeto", record.get("IDRegistroFormulario").asText())).get(0);
        // The typed "250000" is stored as the payment's value unchanged.
        assertEquals(250000, payment.get("Valor").asInt());
        String shown = ((TextView) pay.findViewById(R.id.textView)).getText().toString();
        // The pay text opens with "Pago: " and the chosen option's name, followed by a line break.
        assertTrue(shown, shown.startsWith("Pago: Donación fundación\n"));
    }
}
