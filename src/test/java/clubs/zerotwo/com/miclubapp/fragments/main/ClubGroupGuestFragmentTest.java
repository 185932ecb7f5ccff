/*
 * Tests the group-guest module's invitation flows against the `guestAuthorizations` records in the
 * server's store. `openTheForm` logs in and opens the form for one guest or a group, and
 * `pickTheDatesAndTypes` fills in its dates and choice lists. `acceptPicker` and `pickRow` answer
 * dialogs and list screens. Both idle the main looper around each step so that posted work and
 * dialogs are in place. `pickRow` builds the list activity from the pending request and passes its
 * result back itself. The store starts with one invitation of the member's, document 79555111,
 * which the edit, re-invite and cancel tests work on and the validation test counts.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessDetailGuestActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessEditFormActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessGroupComposerActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessInitFormActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessMyRegistersActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessPreviousGuestActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import stubserver.ClubServer;

/**
 * Group guests (25): authorize an individual guest; the authorization is stored on the server; its
 * card is shared.
 */
public class ClubGroupGuestFragmentTest extends ClubStandInTest {

    @Test
    public void anAuthorizedGuestIsStoredOnTheServer() {
        ClubAccessInitFormActivity form = openTheForm(false);

        // Guest-type row 1 is the one later stored as "Amigo".
        pickTheDatesAndTypes(form, 1);
        ((EditText) form.findViewById(R.id.name)).setText("Julián");
        ((EditText) form.findViewById(R.id.lastName)).setText("Cortés");
        ((EditText) form.findViewById(R.id.numDocument)).setText("1013555777");
        tap(form.findViewById(R.id.sendGuestButton));

        waitFor("the authorization on the server", () -> !ClubServer.store()
                .find("guestAuthorizations", Map.of("NumeroDocumento", "1013555777")).isEmpty());
        ObjectNode stored = ClubServer.store().find("guestAuthorizations", Map.of("NumeroDocumento", "1013555777")).get(0);
        assertEquals("Julián", stored.get("Nombre").asText());
        assertEquals("Amigo", stored.get("TipoInvitado").asText());
        // The document type is stored as an array; its first element carries ID 1, from the first
        // row picked.
        assertEquals("1", stored.get("TipoDocumento").get(0).get("IDTipoDocumento").asText());
    }

    /** Group guests (25): a name typed with quotes, as a nickname, reaches the server as typed. */
    @Test
    public void aGuestNameWithQuotesIsStoredAsTyped() {
        ClubAccessInitFormActivity form = openTheForm(false);

        pickTheDatesAndTypes(form, 1);
        ((EditText) form.findViewById(R.id.name)).setText("José \"Pepe\"");
        ((EditText) form.findViewById(R.id.lastName)).setText("Cortés");
        ((EditText) form.findViewById(R.id.numDocument)).setText("1013555888");
        tap(form.findViewById(R.id.sendGuestButton));

        waitFor("the authorization on the server", () -> !ClubServer.store()
                .find("guestAuthorizations", Map.of("NumeroDocumento", "1013555888")).isEmpty());
        ObjectNode stored = ClubServer.store().find("guestAuthorizations", Map.of("NumeroDocumento", "1013555888")).get(0);
        // The Java literal is `José "Pepe"`; the quotes must reach the store unchanged.
        assertEquals("José \"Pepe\"", stored.get("Nombre").asText());
        assertEquals("Cortés", stored.get("Apellido").asText());
    }

    /** Group guests (25): a family group, its head from the form and a minor from the composer, is one invitation. */
    @Test
    public void aFamilyGroupIsStoredUnderItsHead() {
        ClubAccessInitFormActivity form = openTheForm(true);
        pickTheDatesAndTypes(form, 0);
        ((EditText) form.findViewById(R.id.name)).setText("Marta");
        ((EditText) form.findViewById(R.id.lastName)).setText("Pineda");
        ((EditText) form.findViewById(R.id.numDocument)).setText("43111222");
        // With head of group checked, sending opens the group composer instead of finishing the
        // invitation.
        form.findViewById(R.id.checkHeadGroup).performClick();
        form.findViewById(R.id.sendGuestButton).performClick();

        ClubAccessGroupComposerActivity composer = follow(ClubAccessGroupComposerActivity.class);
        // `checkChild` marks the next guest as a minor, which is stored as `MenorEdad` "S".
        composer.findViewById(R.id.checkChild).performClick();
        ((EditText) composer.findViewById(R.id.name)).setText("Lucas");
        ((EditText) composer.findViewById(R.id.lastName)).setText("Pineda");
        ((EditText) composer.findViewById(R.id.email)).setText("lucas@correo.co");
        composer.findViewById(R.id.addGuestButton).performClick();
        // The guest is first added to the group; the store is then checked after confirming.
        composer.findViewById(R.id.confirmGuest).performClick();

        waitFor("the group on the server", () -> !ClubServer.store()
                .find("guestAuthorizations", Map.of("NumeroDocumento", "43111222")).isEmpty());
        ObjectNode head = ClubServer.store().find("guestAuthorizations", Map.of("NumeroDocumento", "43111222")).get(0);
        assertEquals("S", head.get("CabezaInvitacion").asText());
        assertEquals(1, head.get("GrupoFamiliar").size());
        assertEquals("Lucas", head.get("GrupoFamiliar").get(0).get("Nombre").asText());
        assertEquals("S", head.get("GrupoFamiliar").get(0).get("MenorEdad").asText());
        assertEquals("lucas@correo.co", head.get("GrupoFamiliar").get(0).get("Email").asText());
    }

    /** Group guests (25): an invitation of my registers is opened, edited, and the server keeps the edit. */
    @Test
    public void anEditedInvitationIsStoredOnTheServer() throws Exception {
        ClubAccessInitFormActivity form = openTheForm(false);
        form.findViewById(R.id.showMyGuest).performClick();
        ClubAccessMyRegistersActivity registers = follow(ClubAccessMyRegistersActivity.class);
        ListView list = registers.findViewById(R.id.listView);
        // one date header and the seeded invitation
        waitFor("my registers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Item 0 is the date header, so the invitation is item 1.
        assertEquals("79555111", ((ClubAccessGuest) list.getAdapter().getItem(1)).documentNum);
        // Its card, a page the server builds from the invitation, is shared as the module allows.
        list.getAdapter().getView(1, null, list).findViewById(R.id.buttonExtra).performClick();
        Intent[] shared = new Intent[1];
        // `getNextStartedActivity` consumes each intent it returns, so the loop keeps reading
        // until a chooser intent appears.
        waitFor("the card shared", () -> (shared[0] = shadowOf(app).getNextStartedActivity()) != null && Intent.ACTION_CHOOSER.equals(shared[0].getAction()));
        // The chooser wraps the share intent in `EXTRA_INTENT`. Its `EXTRA_TEXT` is a URL, which
        // is opened here to read the card page as UTF-8.
        String card = new String(new URL(((Intent) shared[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(card, card.contains("Jorge Salazar") && card.contains("2026-12-20 al 2026-12-22"));
        // After sharing, the same row's `parentLayout` opens the invitation's detail.
        list.getAdapter().getView(1, null, list).findViewById(R.id.parentLayout).performClick();

        ClubAccessDetailGuestActivity detail = follow(ClubAccessDetailGuestActivity.class);
        detail.findViewById(R.id.button2).performClick();
        ClubAccessEditFormActivity edit = follow(ClubAccessEditFormActivity.class);
        assertEquals("Jorge", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        ((EditText) edit.findViewById(R.id.name)).setText("Jorge Iván");
        ((EditText) edit.findViewById(R.id.car)).setText("XYZ987");
        edit.findViewById(R.id.sendGuestButton).performClick();
        // The edit screen's result is passed back to the detail by hand, as with the other
        // for-result screens here.
        shadowOf(detail).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        waitFor("the edited invitation on the server", () -> "Jorge Iván".equals(ClubServer.store()
                .find("guestAuthorizations", Map.of("IDInvitacion", "1")).get(0).get("Nombre").asText()));
        ObjectNode stored = ClubServer.store().find("guestAuthorizations", Map.of("IDInvitacion", "1")).get(0);
        assertEquals("XYZ987", stored.get("Vehiculo").asText());
        // The entry date and document must stay unchanged. A single record for the member shows
        // that the edit replaced the invitation rather than adding one.
        assertEquals("2026-12-20", stored.get("FechaIngreso").asText());
        assertEquals("79555111", stored.get("NumeroDocumento").asText());
        assertEquals(1, ClubServer.store().find("guestAuthorizations", Map.of("_IDSocio", "1001")).size());
    }

    /** Group guests (25): a previous guest is invited again under another invitation type. */
    @Test
    public void aPreviousGuestIsInvitedAgainUnderTheChosenType() {
        ClubAccessInitFormActivity form = openTheForm(false);
        form.findViewById(R.id.showMyPreviousGuest).performClick();
        ClubAccessPreviousGuestActivity previous = follow(ClubAccessPreviousGuestActivity.class);
        ListView list = previous.findViewById(R.id.listView);
        waitFor("the previous guests", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        previous.findViewById(R.id.setEntryDate).performClick();
        // Both dates are accepted as the picker shows them, which is now.
        acceptPicker();
        previous.findViewById(R.id.setExitDate).performClick();
        acceptPicker();
        // The only previous guest is checked before sending.
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox).performClick();
        previous.findViewById(R.id.bSend).performClick();
        // The invitation types appear as an AlertDialog whose list view holds the choices.
        waitFor("the invitation types", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ShadowDialog.getLatestDialog().isShowing());
        ListView types = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Type row 1 is the one stored as `IDTipoInvitacion` "2".
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);

        waitFor("the new invitation on the server", () -> ClubServer.store()
                .find("guestAuthorizations", Map.of("NumeroDocumento", "79555111")).size() == 2);
        // `get(1)` takes the second of the two records with this document; the checks on it expect
        // that to be the new invitation.
        ObjectNode stored = ClubServer.store().find("guestAuthorizations", Map.of("NumeroDocumento", "79555111")).get(1);
        assertEquals("Jorge", stored.get("Nombre").asText());
        assertEquals("2", stored.get("IDTipoInvitacion").asText());
    }

    /** Group guests (25): an invitation cancelled from my registers leaves the server and the list. */
    @Test
    public void aCancelledInvitationLeavesMyRegisters() {
        ClubAccessInitFormActivity form = openTheForm(false);
        form.findViewById(R.id.showMyGuest).performClick();
        ClubAccessMyRegistersActivity registers = follow(ClubAccessMyRegistersActivity.class);
        ListView list = registers.findViewById(R.id.listView);
        waitFor("my registers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        list.getAdapter().getView(1, null, list).findViewById(R.id.imageButton).performClick();
        // The main looper is idled so that the confirmation dialog is showing before its button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The whole collection must be empty, because the seeded invitation was the only one in
        // it.
        waitFor("the invitation gone from the server", () -> ClubServer.store().all("guestAuthorizations").isEmpty());
        waitFor("the emptied list", () -> registers.findViewById(R.id.noReservationText).getVisibility() == android.view.View.VISIBLE);
    }

    /** Group guests (25): without the entry date, or without the guest's name, nothing is sent and the field is marked. */
    @Test
    public void aMissingDateOrNameBlocksTheInvitation() {
        ClubAccessInitFormActivity form = openTheForm(false);
        ((EditText) form.findViewById(R.id.name)).setText("Julián");
        ((EditText) form.findViewById(R.id.lastName)).setText("Cortés");
        ((EditText) form.findViewById(R.id.numDocument)).setText("1013555777");
        form.findViewById(R.id.sendGuestButton).performClick();
        // With the name filled in but no dates, the error lands on the entry date field.
        assertNotNull(((android.widget.TextView) form.findViewById(R.id.setEntryDate)).getError());

        pickTheDatesAndTypes(form, 1);
        ((EditText) form.findViewById(R.id.name)).setText("");
        // Once the dates are set and the name is cleared, the error moves to the name field.
        form.findViewById(R.id.sendGuestButton).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.name)).getError());

        shadowOf(Looper.getMainLooper()).idle();
        // After idling, only the seeded invitation is in the store, so neither click sent
        // anything.
        assertEquals(1, ClubServer.store().all("guestAuthorizations").size());
    }

    /** Logs in as the member and opens the invitation form of group guests, for one guest or a group. */
    private ClubAccessInitFormActivity openTheForm(boolean group) {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubGroupGuestFragment kinds = (ClubGroupGuestFragment) openModule(main, ClubMainNavigationActivity.indexGroupGuest);
        // The buttons are read straight from the fragment's `groupButton` and `individualButton`
        // fields.
        View button = group ? kinds.groupButton : kinds.individualButton;
        // `isShown` requires the button and all of its ancestors to be visible.
        waitFor("the kinds of invitation", button::isShown);
        button.performClick();
        return follow(ClubAccessInitFormActivity.class);
    }

    /** Entry and exit dates (now), the guest type of the given row and the first document type. */
    private static void pickTheDatesAndTypes(ClubAccessInitFormActivity form, int guestTypeRow) {
        form.findViewById(R.id.setEntryDate).performClick();
        acceptPicker();
        form.findViewById(R.id.setExitDate).performClick();
        acceptPicker();
        form.findViewById(R.id.setGuestType).performClick();
        pickRow(form, guestTypeRow);
        form.findViewById(R.id.setDocumentType).performClick();
        pickRow(form, 0);
    }

    /** Accepts the date or hour picker that the last click opened (now). */
    public static void acceptPicker() {
        // Idling first lets the picker that the click posted be created and shown.
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a row of the list screen that the activity opened for a result, and hands it back. */
    public static void pickRow(Activity from, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        // The pending request is consumed here, and its intent is used to start the list activity.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // `setup` runs the list activity through its launch lifecycle, so its list is filled
        // before a row is clicked.
        ClubListResultActivity list = org.robolectric.Robolectric.buildActivity(ClubListResultActivity.class, request.intent).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen row's result code and intent are passed back to the calling activity, as the
        // system would do on finish.
        shadowOf(from).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
