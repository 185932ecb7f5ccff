package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivityTest;
import stubserver.ClubServer;

/** IA Pago cards: the member signs in to IA Pago (email, then the code sent) and the cards registered there are listed. */
public class PGCardsListFragmentTest extends ClubStandInTest {

    @Test
    public void signedInTheMembersCardsAreListed() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        PGCardsListFragment cards = signInToIaPago(main);

        RecyclerView list = cards.getView().findViewById(R.id.cardList);
        waitFor("the member's cards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals(View.VISIBLE, cards.getView().findViewById(R.id.userLogin).getVisibility());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.number)).getText().toString().contains("1881"));
    }

    /**
     * An invoice paid with an IA Pago card: the card screen has the club's
     * configuration (its terms on the sign-in form, its dues to choose from) and pays through the club's
     * commerce and terminal; IA Pago declines, the voucher says so and the invoice's payment stays pending.
     */
    @Test
    public void aCardPaymentGoesThroughTheClubsCommerceAndEndsUnpaid() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        signInToIaPago(main);
        ClubStartPayActivity startPay = ClubStartPayActivityTest.startPayingAnInvoice(this, main);
        ClubStartPayActivityTest.choosePayType(this, startPay, "Tarjeta IA Pago");

        PGCardsListActivity cards = follow(PGCardsListActivity.class);
        RecyclerView list = cards.findViewById(R.id.cardList);
        waitFor("the member's cards", () -> list.getAdapter() != null && list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.parentLayout).performClick();     // the Visa, a credit card
        accept();
        shadowOf(nextDialog(dialog -> dialog.getListView() != null && dialog.getListView().getCount() == 6)).clickOnItem(2);   // of the club's 6 dues

        PGVoucherActivity voucher = follow(PGVoucherActivity.class);
        assertEquals("Rechazada: el entorno de pruebas no aprueba pagos", ((TextView) voucher.findViewById(R.id.status)).getText().toString());
        assertEquals("T0017401", ((TextView) voucher.findViewById(R.id.terminalNumber)).getText().toString());
        ObjectNode purchase = ClubServer.store().all("iaPagoPurchases").get(0);
        assertEquals("3 DECLINED", purchase.get("numberDues").asText() + " " + purchase.get("_Estado").asText());
        assertEquals("Pendiente", ClubServer.store().first("payments", "IDObjeto", "102").get("Estado").asText());
    }

    /** IA Pago ends the session while a card pays; its reply has no result entity, and the voucher still opens (not approved). */
    @Test
    public void aPaymentWhoseIaPagoSessionEndedStillShowsTheVoucher() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        signInToIaPago(main);
        ClubStartPayActivity startPay = ClubStartPayActivityTest.startPayingAnInvoice(this, main);
        ClubStartPayActivityTest.choosePayType(this, startPay, "Tarjeta IA Pago");

        PGCardsListActivity cards = follow(PGCardsListActivity.class);
        RecyclerView list = cards.findViewById(R.id.cardList);
        waitFor("the member's cards", () -> list.getAdapter() != null && list.getChildCount() == 2);
        ClubServer.store().delete("iaPagoSessions", Map.of());
        list.getChildAt(0).findViewById(R.id.parentLayout).performClick();
        accept();
        shadowOf(nextDialog(dialog -> dialog.getListView() != null && dialog.getListView().getCount() == 6)).clickOnItem(0);

        PGVoucherActivity voucher = follow(PGVoucherActivity.class);
        assertEquals("T0017401", ((TextView) voucher.findViewById(R.id.terminalNumber)).getText().toString());
        assertEquals("N", ClubServer.store().all("iaPagoReports").get(0).get("AprobadaSegunApp").asText());
        assertEquals("Pendiente", ClubServer.store().first("payments", "IDObjeto", "102").get("Estado").asText());
    }

    /** Opens module 116 and signs in to IA Pago, the terms of the club's configuration on the form; returns the cards screen. */
    private PGCardsListFragment signInToIaPago(ClubMainNavigationActivity main) {
        PGCardsListFragment cards = (PGCardsListFragment) openModule(main, 116);
        // the layout shows both panels until the screen has looked for an IA Pago session
        waitFor("the sign-in panel alone", () -> cards.getView().findViewById(R.id.userLogout).getVisibility() == View.VISIBLE
                && cards.getView().findViewById(R.id.userLogin).getVisibility() == View.GONE);
        cards.getView().findViewById(R.id.sendButton).performClick();

        PGValidateUserFormActivity validate = follow(PGValidateUserFormActivity.class);
        assertEquals(ClubServer.baseUrl() + "static/iapago-terminos.html", validate.getIntent().getStringExtra("PARAM_TERMS_LINK"));
        ((EditText) validate.findViewById(R.id.emailText)).setText("ana.rojas@correo.test");
        ((CheckBox) validate.findViewById(R.id.termsCheck)).setChecked(true);
        validate.findViewById(R.id.sendButton).performClick();

        PGAuthActivity auth = follow(PGAuthActivity.class);
        String otp = ClubServer.store().setting("iaPagoOtp");
        int[] digits = {R.id.c1, R.id.c2, R.id.c3, R.id.c4};
        for (int i = 0; i < 4; i++) ((EditText) auth.findViewById(digits[i])).setText(otp.substring(i, i + 1));
        auth.findViewById(R.id.sendButton).performClick();
        waitFor("the IA Pago session", auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        shadowOf(validate).receiveResult(auth.getIntent(), shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        assertTrue(validate.isFinishing());
        shadowOf(main).receiveResult(validate.getIntent(), shadowOf(validate).getResultCode(), shadowOf(validate).getResultIntent());
        return cards;
    }
}
