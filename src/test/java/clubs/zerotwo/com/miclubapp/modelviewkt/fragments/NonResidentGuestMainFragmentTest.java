/*
 * Tests of the non-resident guest module (263) against the stub server. Most tests start from
 * openTheForm, which waits for the form's configuration label. aVisitNextMonth fills the name, the
 * document, days 1 and 2 of next month and a destination area row. Outcomes are read from the
 * store's nonResidentInvitations, payments and guestCarts collections. The dialog helpers idle the
 * main looper around each click, because dialogs are shown and answered through posted messages.
 * The tests cover storing, listing with a QR page, deleting, re-inviting a previous guest with
 * extra fields, date validation, and undoing unpaid visits and carts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivityTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.activities.NonResidentGuestDynamicFormActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.activities.NonResidentGuestMyInvitationsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.activities.NonResidentGuestPreviousGuestActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.activities.NonResidentShoppingCartActivity;
import stubserver.ClubServer;

/**
 * Non-resident guests (263): invite a non-resident guest for a coming visit; it is stored and listed
 * as current. A visit to an area with a day rate is paid.
 */
public class NonResidentGuestMainFragmentTest extends ClubStandInTest {

    @Test
    public void anInvitedNonResidentIsStoredOnTheServer() {
        View view = openTheForm(logIn("arojas", "Club2025*"));
        aVisitNextMonth(view, "Tomás Rincón", "1098765432", 1);
        view.findViewById(R.id.addGuestButton).performClick();

        waitFor("the invitation on the server", () -> !ClubServer.store()
                .find("nonResidentInvitations", Map.of("NumeroDocumento", "1098765432")).isEmpty());
        // After the wait at least one invitation matches, so get(0) is the one just sent.
        ObjectNode stored = ClubServer.store().find("nonResidentInvitations", Map.of("NumeroDocumento", "1098765432")).get(0);
        assertEquals("Tomás Rincón", stored.get("Nombre").asText());
        // The area picked at list row 1 must be stored with IDAreaDestino "2".
        assertEquals("2", stored.get("AreaDestino").get("IDAreaDestino").asText());

        view.findViewById(R.id.textViewGuest).performClick();
        RecyclerView list = follow(NonResidentGuestMyInvitationsActivity.class).findViewById(R.id.recyclerInvitations);
        // Position 0 is the category header, so the wait is for position 1, the first invitation
        // under it.
        waitFor("my invitations", () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Invitaciones vigentes", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title2)).getText().toString());
        assertEquals("Tomás Rincón", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title1)).getText().toString());
    }

    /** Non-resident guests (263): my invitations lists the member's invitation, its page shows its QR code; a deleted one leaves the server. */
    @Test
    public void myInvitationIsListedAndCanBeDeleted() throws Exception {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        NonResidentGuestMainFragment form = (NonResidentGuestMainFragment) openModule(main, ClubMainNavigationActivity.indexNonResidentGuest);
        form.getView().findViewById(R.id.textViewGuest).performClick();
        NonResidentGuestMyInvitationsActivity mine = follow(NonResidentGuestMyInvitationsActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerInvitations);
        // one category header and its invitation
        waitFor("my invitations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(1) != null);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Mariana Ortiz", ((TextView) row.findViewById(R.id.title1)).getText().toString());

        // "Ver código QR" opens the invitation's page, whose QR code reads back the invitation's id.
        row.findViewById(R.id.seeQRBtn).performClick();
        Intent[] opened = new Intent[1];
        // Other started intents are taken and skipped until one with ACTION_VIEW appears.
        waitFor("the page opened", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(opened[0].getAction()));
        // The page is fetched from the intent's URL over a real connection, so the stub server
        // must serve it to the test JVM.
        String page = new String(new URL(opened[0].getDataString()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The capture stops at the first double quote, taking the base64 text of a PNG embedded as
        // a data URI inside an attribute.
        Matcher png = Pattern.compile("data:image/png;base64,([^\"]+)").matcher(page);
        // The page text is the failure message, so a failed match shows what was served.
        assertTrue(page, page.contains("Mariana Ortiz") && png.find());
        BufferedImage qr = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(png.group(1))));
        // getRGB fills a packed ARGB array row by row with the image width as scan size, which is
        // the layout RGBLuminanceSource reads.
        int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The QR text must equal the id of the first invitation in the store.
        assertEquals(ClubServer.store().all("nonResidentInvitations").get(0).get("IDInvitacion").asText(), read);

        row.findViewById(R.id.deleteBtn).performClick();
        // Deleting asks for confirmation, and its positive button confirms it.
        acceptLatestDialog();
        waitFor("the invitation gone from the server", () -> ClubServer.store().all("nonResidentInvitations").isEmpty());
        // A count of 0 means the header row disappears too once its only invitation is removed.
        waitFor("the emptied list", () -> list.getAdapter().getItemCount() == 0);
    }

    /** Non-resident guests (263): a previous guest is invited again, through the form of their extra fields. */
    @Test
    public void aPreviousGuestIsInvitedAgainWithTheirExtraFields() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        NonResidentGuestMainFragment form = (NonResidentGuestMainFragment) openModule(main, ClubMainNavigationActivity.indexNonResidentGuest);
        View view = form.getView();
        waitFor("the form's configuration", () -> "Fecha de llegada".equals(
                ((TextView) view.findViewById(R.id.enterDateHeaderLabel)).getText().toString()));
        view.findViewById(R.id.previousGuestButton).performClick();
        NonResidentGuestPreviousGuestActivity previous = follow(NonResidentGuestPreviousGuestActivity.class);
        RecyclerView guests = previous.findViewById(R.id.recyclerGuest);
        waitFor("the previous guests", () -> guests.getAdapter() != null && guests.getAdapter().getItemCount() == 1
                && guests.findViewHolderForAdapterPosition(0) != null);

        // Both dates are accepted as the pickers open, without updateDate, so they keep the
        // pickers' initial days.
        previous.findViewById(R.id.enterDateBtn).performClick();
        acceptLatestDialog();
        previous.findViewById(R.id.exitDateBtn).performClick();
        acceptLatestDialog();
        // Adding the listed guest first shows a dialog; accepting it opens the extra-fields form.
        guests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addMemberBtn).performClick();
        acceptLatestDialog();
        NonResidentGuestDynamicFormActivity extra = follow(NonResidentGuestDynamicFormActivity.class);
        // The first EditText found depth first under the form's fields is filled as the phone.
        EditText phone = findEditText(extra.findViewById(R.id.parentFields));
        phone.setText("3001234567");
        extra.findViewById(R.id.sendGuestButton).performClick();
        // Robolectric does not pass a finished activity's result back by itself, so the form's
        // result code and intent are handed to the previous-guest activity here.
        shadowOf(previous).receiveResult(extra.getIntent(), shadowOf(extra).getResultCode(), shadowOf(extra).getResultIntent());

        // The store begins with one invitation, so a size of two means the re-invitation was
        // added, and get(1) is that new record.
        waitFor("the new invitation on the server", () -> ClubServer.store().all("nonResidentInvitations").size() == 2);
        ObjectNode stored = ClubServer.store().all("nonResidentInvitations").get(1);
        assertEquals("1122334455", stored.get("NumeroDocumento").asText());
        assertTrue(stored.get("_CamposAdicionalesReinvitacion").asText().contains("3001234567"));
    }

    /** Non-resident guests (263): with the entry date hidden, a previous guest's exit date is still taken. */
    @Test
    public void withTheEntryDateHiddenAPreviousGuestTakesAnExitDate() {
        // Every config record is changed before login, so the form reads the hidden-entry setting
        // when it loads.
        for (ObjectNode config : ClubServer.store().all("nonResidentConfig")) config.put("OcultarFechaIngresoInvitado", "S");
        View view = openTheForm(logIn("arojas", "Club2025*"));
        view.findViewById(R.id.previousGuestButton).performClick();
        NonResidentGuestPreviousGuestActivity previous = follow(NonResidentGuestPreviousGuestActivity.class);

        previous.findViewById(R.id.exitDateBtn).performClick();
        acceptLatestDialog();
        // The exit field must hold a date in the form two digits, two digits, four digits, which
        // shows it was taken without an entry date.
        assertTrue(((EditText) previous.findViewById(R.id.exitDateBtn)).getText().toString().matches("\\d{2}/\\d{2}/\\d{4}"));
    }

    /** Non-resident guests (263): the exit date waits for the entry date, and without dates no invitation is sent. */
    @Test
    public void withoutTheEntryDateNothingIsSent() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        NonResidentGuestMainFragment form = (NonResidentGuestMainFragment) openModule(main, ClubMainNavigationActivity.indexNonResidentGuest);
        View view = form.getView();
        waitFor("the form's configuration", () -> "Fecha de llegada".equals(
                ((TextView) view.findViewById(R.id.enterDateHeaderLabel)).getText().toString()));

        view.findViewById(R.id.exitDateButton).performClick();
        // Idling lets the toast be posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.dw_must_select_start_date), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No date picker may open while the entry date is missing.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog));

        ((EditText) view.findViewById(R.id.nameEditText)).setText("Tomás Rincón");
        ((EditText) view.findViewById(R.id.idNumberEditText)).setText("1098765432");
        view.findViewById(R.id.addGuestButton).performClick();
        waitFor("the missing date shown", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).contains("Fecha de llegada"));
        // The count stays at the one invitation the store starts with, so nothing was sent.
        assertEquals(1, ClubServer.store().all("nonResidentInvitations").size());
    }

    /** A visit to the sports area pays its day rate; left unpaid, the club's check says so and the invitation is deleted. */
    @Test
    public void anUnpaidVisitToTheSportsAreaIsDeleted() {
        View view = openTheForm(logIn("arojas", "Club2025*"));
        aVisitNextMonth(view, "Camila Duarte", "1033444555", 2);
        tap(view.findViewById(R.id.addGuestButton));

        ClubStartPayActivity pay = ClubStartPayActivityTest.payScreenHandedOn(this);
        // The same payment node is read again after the cancel to check its Estado.
        ObjectNode payment = ClubServer.store().first("payments", "_Objeto", "noresidente");
        assertEquals(60000, payment.get("Valor").asInt());                            // two days of 30.000
        tap(pay.findViewById(R.id.cancelButton));
        accept();                                                                       // the club: the invitation was deleted
        follow(ClubMainNavigationActivity.class);
        assertTrue(ClubServer.store().find("nonResidentInvitations", Map.of("NumeroDocumento", "1033444555")).isEmpty());
        // Cancelling removes the invitation but leaves the payment marked Pendiente.
        assertEquals("Pendiente", payment.get("Estado").asText());
    }

    /** A beneficiary's visits go through a cart paid together; left unpaid, the cart is undone. */
    @Test
    public void anUnpaidCartOfVisitsIsUndone() {
        // A different user signs in through the club chooser, and choose(0) takes the first club
        // in that list.
        signIn(startTheApp(), "trojas", "Tomas2025*");
        choose(0);                                                                      // Club Campestre Los Robles
        follow(ClubLoginActivity.class);
        View view = openTheForm(follow(ClubMainNavigationActivity.class));
        aVisitNextMonth(view, "Camila Duarte", "1033444555", 2);
        tap(view.findViewById(R.id.addGuestButton));
        accept();                                                                       // in the cart
        View cart = view.findViewById(R.id.shoppingCardParent);
        waitFor("the cart's button", cart::isShown);
        tap(cart);
        NonResidentShoppingCartActivity shoppingCart = follow(NonResidentShoppingCartActivity.class);
        tap(shoppingCart.findViewById(R.id.bConfirm));

        ClubStartPayActivity pay = ClubStartPayActivityTest.payScreenHandedOn(this);
        assertEquals(60000, ClubServer.store().first("payments", "_Objeto", "carritonoresidentes").get("Valor").asInt());
        // The invitation already exists before payment, and only cancelling the payment removes
        // it.
        assertEquals(1, ClubServer.store().find("nonResidentInvitations", Map.of("NumeroDocumento", "1033444555")).size());
        tap(pay.findViewById(R.id.cancelButton));
        accept();                                                                       // the club: the unpaid invitation was undone
        follow(ClubMainNavigationActivity.class);
        assertTrue(ClubServer.store().find("nonResidentInvitations", Map.of("NumeroDocumento", "1033444555")).isEmpty());
        // Undoing the cart removes the cart record as well as its invitation.
        assertTrue(ClubServer.store().all("guestCarts").isEmpty());
    }

    /** Opens module 263 and waits for its form's configuration; returns the form. */
    private static View openTheForm(ClubMainNavigationActivity main) {
        NonResidentGuestMainFragment form = (NonResidentGuestMainFragment) openModule(main, ClubMainNavigationActivity.indexNonResidentGuest);
        View view = form.getView();
        // Callers fill the form only after this label shows, once the configuration has been
        // applied.
        waitFor("the form's configuration", () -> "Fecha de llegada".equals(
                ((TextView) view.findViewById(R.id.enterDateHeaderLabel)).getText().toString()));
        return view;
    }

    /** The guest, a visit of the 1st and 2nd of next month, and the area of that row. */
    private static void aVisitNextMonth(View view, String name, String document, int areaRow) {
        ((EditText) view.findViewById(R.id.nameEditText)).setText(name);
        ((EditText) view.findViewById(R.id.idNumberEditText)).setText(document);
        Calendar visit = Calendar.getInstance();
        // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate also expects, so the value
        // passes through unchanged. For example, in a January run it reads 1, and the visit is
        // February 1 and 2; in December, add rolls the date into January of the next year.
        visit.add(Calendar.MONTH, 1);
        view.findViewById(R.id.enterDateButton).performClick();
        pickDate(visit.get(Calendar.YEAR), visit.get(Calendar.MONTH), 1);
        view.findViewById(R.id.exitDateButton).performClick();
        pickDate(visit.get(Calendar.YEAR), visit.get(Calendar.MONTH), 2);
        view.findViewById(R.id.destinationAreaButton).performClick();
        waitFor("the areas", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView areas = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a row view, so one is built from the adapter, and areaRow serves
        // as both the position and the id.
        areas.performItemClick(areas.getAdapter().getView(areaRow, null, areas), areaRow, areaRow);
        // Idling lets the area selection's handler run before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first and returns the first EditText at or under view, or null when there is
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Sets the date picker that the last click opened to that day and accepts it. */
    private static void pickDate(int year, int month, int day) {
        // Idling first lets the picker opened by the click be shown, so it is the latest dialog
        // when fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month, day);
        acceptLatestDialog();
    }

    /**
     * Clicks the positive button of the latest dialog; the cast also covers DatePickerDialog,
     * which extends AlertDialog. Idling afterwards lets the button's handlers run before the
     * caller checks results.
     */
    private static void acceptLatestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
