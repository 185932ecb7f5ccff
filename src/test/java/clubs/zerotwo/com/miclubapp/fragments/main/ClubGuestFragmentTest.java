/*
 * Drives the guest screens through their views and checks the results in the test server's store.
 * The first test fills and submits the invitation form, then opens the previous-guests list, the
 * member's registers, and the guest's card page. The other two sign in as a second member and
 * build one golfer guest with the golfer helper, either straight from the group form or through
 * the one-by-one cart. They then cancel the pay screen and expect the club to remove the guest
 * authorization and, for the cart, the cart itself.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessInitFormActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubPreviousGuestActivity;
import clubs.zerotwo.com.miclubapp.activities.guest.ClubGuestMyRegistersActivity;
import clubs.zerotwo.com.miclubapp.activities.guests.ClubAccessShoppingCartActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivityTest;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import stubserver.ClubServer;

/**
 * Guests (1): invite a guest, see the previous guests and my registers, and open her card. Paid invitations (25):
 * a beneficiary's golfer guest pays a green fee, and a beneficiary's guests invited one by
 * one go through a cart paid together; left unpaid, the club's check says so and the invitation, or
 * the cart, is undone.
 */
public class ClubGuestFragmentTest extends ClubStandInTest {

    @Test
    public void anInvitedGuestIsStoredAndListedInPreviousGuestsAndMyRegisters() throws Exception {
        // The logged-in member's invitations are stored under _IDSocio 1001, which is checked
        // further down.
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubGuestFragment guests = (ClubGuestFragment) openModule(main, ClubMainNavigationActivity.indexGuest);
        // The form's fields are touched only once configGuestV1 is non-null, that is, once the
        // fragment has its configuration.
        waitFor("the guest form", () -> guests.configGuestV1 != null);

        ((EditText) guests.getView().findViewById(R.id.editText1)).setText("Sofía");
        ((EditText) guests.getView().findViewById(R.id.editTextLastName)).setText("Lara");
        ((EditText) guests.getView().findViewById(R.id.editText2)).setText("52000111");
        guests.getView().findViewById(R.id.button3).performClick();
        // button3 shows a DialogFragment tagged "timePicker". Its positive button accepts the date
        // the picker opened with.
        waitFor("the date picker", () -> guests.getFragmentManager().findFragmentByTag("timePicker") != null);
        DialogFragment picker = (DialogFragment) guests.getFragmentManager().findFragmentByTag("timePicker");
        ((DatePickerDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the accepted date reach the form before button2 submits it.
        shadowOf(Looper.getMainLooper()).idle();
        guests.getView().findViewById(R.id.button2).performClick();

        // The invitation is submitted in the background, so the test polls guestsV1 by the
        // document number it typed until a record appears.
        waitFor("the invitation on the server", () -> !ClubServer.store()
                .find("guestsV1", Map.of("NumeroDocumento", "52000111")).isEmpty());
        ObjectNode invitation = ClubServer.store().find("guestsV1", Map.of("NumeroDocumento", "52000111")).get(0);
        assertEquals("Sofía", invitation.get("Nombre").asText());
        assertEquals("1001", invitation.get("_IDSocio").asText());

        guests.getView().findViewById(R.id.button1).performClick();
        ClubPreviousGuestActivity previous = follow(ClubPreviousGuestActivity.class);
        ListView previousList = previous.findViewById(R.id.listView);
        // Two rows are expected in the previous-guests list: the guest just invited and one more.
        waitFor("the previous guests", () -> previousList.getAdapter() != null && previousList.getAdapter().getCount() == 2);

        guests.getView().findViewById(R.id.showMyGuest).performClick();
        ClubGuestMyRegistersActivity registers = follow(ClubGuestMyRegistersActivity.class);
        ListView registerList = registers.findViewById(R.id.listView);
        // two dates, each a header and its invitation
        waitFor("my registers", () -> registerList.getAdapter() != null && registerList.getAdapter().getCount() == 4);

        // Her card, a page the server builds from the invitation, opens (this module doesn't share it).
        int row = 0;
        // Header rows are not ClubGuestMember, so the instanceof check skips them. The loop has no
        // upper bound and relies on the invited guest being in the list.
        while (!(registerList.getAdapter().getItem(row) instanceof ClubGuestMember
                && "52000111".equals(((ClubGuestMember) registerList.getAdapter().getItem(row)).docNumber))) row++;
        // getView builds a fresh row for that position, and clicking its buttonExtra starts a VIEW
        // intent for the card.
        registerList.getAdapter().getView(row, null, registerList).findViewById(R.id.buttonExtra).performClick();
        Intent[] opened = new Intent[1];
        // The one-slot array lets the lambda keep the intent it drained. Started intents whose
        // action is not ACTION_VIEW are consumed and the polling goes on.
        waitFor("the card opened", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(opened[0].getAction()));
        // The page is decoded as UTF-8 so the accented name can match.
        String card = new String(new URL(opened[0].getDataString()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(card, card.contains("Sofía Lara") && card.contains(invitation.get("FechaIngreso").asText()));
    }

    @Test
    public void anUnpaidGolferInvitationIsCancelled() {
        // false opens the group form rather than the one-at-a-time cart.
        ClubAccessInitFormActivity form = openTomassForm(false);
        golfer(form, "80777111");
        tap(form.findViewById(R.id.sendGuestButton));

        // The test takes the pay screen the form hands on to. The payment then waiting in the
        // store is the one whose _Objeto is invitacion.
        ClubStartPayActivity pay = ClubStartPayActivityTest.payScreenHandedOn(this);
        ObjectNode payment = ClubServer.store().first("payments", "_Objeto", "invitacion");
        // 85000 is the golfer's green fee, the same amount the cart test sees as "$85.000".
        assertEquals(85000, payment.get("Valor").asInt());
        tap(pay.findViewById(R.id.cancelButton));
        accept();                                                                       // the club: the authorization was cancelled
        follow(ClubMainNavigationActivity.class);
        // After the cancel, no authorization is left for the guest's document, while the payment
        // stays Pendiente.
        assertTrue(ClubServer.store().find("guestAuthorizations", Map.of("NumeroDocumento", "80777111")).isEmpty());
        assertEquals("Pendiente", payment.get("Estado").asText());
    }

    @Test
    public void anUnpaidCartOfGuestsIsUndone() {
        // true opens the one-by-one path, where each guest sent goes into a cart.
        ClubAccessInitFormActivity form = openTomassForm(true);
        golfer(form, "80777222");
        tap(form.findViewById(R.id.sendGuestButton));
        accept();                                                                       // in the cart
        View cart = form.findViewById(R.id.shoppingCardParent);
        // The cart's button is tapped only after it is shown.
        waitFor("the cart's button", cart::isShown);
        tap(cart);
        ClubAccessShoppingCartActivity shoppingCart = follow(ClubAccessShoppingCartActivity.class);
        assertEquals("$85.000", ((android.widget.TextView) shoppingCart.findViewById(R.id.value)).getText().toString());
        tap(shoppingCart.findViewById(R.id.bConfirm));
        accept();

        ClubStartPayActivity pay = ClubStartPayActivityTest.payScreenHandedOn(this);
        // The authorization exists once the cart is confirmed and before payment. Cancelling must
        // remove it and leave guestCarts empty.
        assertEquals(1, ClubServer.store().find("guestAuthorizations", Map.of("NumeroDocumento", "80777222")).size());
        tap(pay.findViewById(R.id.cancelButton));
        accept();                                                                       // the club: the unpaid invitation was undone
        follow(ClubMainNavigationActivity.class);
        assertTrue(ClubServer.store().find("guestAuthorizations", Map.of("NumeroDocumento", "80777222")).isEmpty());
        assertTrue(ClubServer.store().all("guestCarts").isEmpty());
    }

    /** Tomás, a beneficiary, opens the invitations of module 25: one guest at a time through the cart, or the group form. */
    private ClubAccessInitFormActivity openTomassForm(boolean individual) {
        // Signs in as the beneficiary and picks the first club offered, then follows the login and
        // main screens.
        signIn(startTheApp(), "trojas", "Tomas2025*");
        choose(0);                                                                      // Club Campestre Los Robles
        follow(ClubLoginActivity.class);
        ClubMainNavigationActivity main = follow(ClubMainNavigationActivity.class);
        ClubGroupGuestFragment kinds = (ClubGroupGuestFragment) openModule(main, ClubMainNavigationActivity.indexGroupGuest);
        View button = individual ? kinds.individualButton : kinds.groupButton;
        // The chosen button is clicked only once it is shown.
        waitFor("the kinds of invitation", button::isShown);
        button.performClick();
        return follow(ClubAccessInitFormActivity.class);
    }

    /** A golfer guest for today: the dates, the guest kind that pays (third) and the first document type. */
    private static void golfer(ClubAccessInitFormActivity form, String document) {
        // The entry and exit pickers are accepted as opened, so the stay is today only.
        form.findViewById(R.id.setEntryDate).performClick();
        ClubGroupGuestFragmentTest.acceptPicker();
        form.findViewById(R.id.setExitDate).performClick();
        ClubGroupGuestFragmentTest.acceptPicker();
        form.findViewById(R.id.setGuestType).performClick();
        // Row index 2 is the third guest kind, the one that pays.
        ClubGroupGuestFragmentTest.pickRow(form, 2);
        form.findViewById(R.id.setDocumentType).performClick();
        ClubGroupGuestFragmentTest.pickRow(form, 0);
        ((EditText) form.findViewById(R.id.name)).setText("Martín");
        ((EditText) form.findViewById(R.id.lastName)).setText("Ochoa");
        ((EditText) form.findViewById(R.id.numDocument)).setText(document);
    }
}
