/*
 * Publishes a classified from the member's own classifieds screen. The category picker is a
 * separate ClubListResultActivity, and its result is handed back to the edit screen by hand. The
 * test then fills the text fields and both dates, sends, and looks up the stored record by member
 * and name.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubClassifiedEditActivity;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubUsersClassifiedsActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ClubServer;

/** Classifieds: a member publishes a classified of her own, from her classifieds. */
public class ClubClassifiedsFragmentTest extends ClubStandInTest {

    @Test
    public void aMemberPublishesAClassified() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 46);
        // The module's fragment is put in place after openModule returns, so the container is
        // polled until it holds it.
        waitFor("the module", () -> container(main) instanceof ClubClassifiedsFragment);
        container(main).getView().findViewById(R.id.bMyClassifieds).performClick();
        ClubUsersClassifiedsActivity mine = follow(ClubUsersClassifiedsActivity.class);
        mine.findViewById(R.id.bCreateClassified).performClick();

        ClubClassifiedEditActivity edit = follow(ClubClassifiedEditActivity.class);
        // the category field offers the categories once the server has listed them
        ClubListResultActivity[] picker = new ClubListResultActivity[1];
        // Categories load from the server, so the click is repeated until it starts the list
        // activity. getNextStartedActivity takes each started intent off the queue, so one that is
        // not the picker's is dropped.
        waitFor("the categories", () -> {
            edit.findViewById(R.id.setCategory).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(ClubListResultActivity.class.getName())) {
                picker[0] = launch(ClubListResultActivity.class, next);
            }
            return picker[0] != null;
        });
        ListView rows = picker[0].findViewById(R.id.listView);
        // Clicking row 0 picks the first category, and the picker stores it as its result.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // Robolectric does not return the picker's result to the edit screen by itself, so the
        // result code and intent are passed to receiveResult directly.
        shadowOf(edit).receiveResult(picker[0].getIntent(), shadowOf(picker[0]).getResultCode(), shadowOf(picker[0]).getResultIntent());
        ((EditText) edit.findViewById(R.id.eName)).setText("Bicicleta de ruta");
        ((EditText) edit.findViewById(R.id.eValue)).setText("1200000");
        ((EditText) edit.findViewById(R.id.eDescription)).setText("Talla M, poco uso");
        ((EditText) edit.findViewById(R.id.ePhone)).setText("3001234567");
        pickDate(edit.findViewById(R.id.setInitDate));
        pickDate(edit.findViewById(R.id.setEndDate));
        edit.findViewById(R.id.send).performClick();

        // pressOk returns the dialog's message. The edit screen closes only after that.
        assertEquals("Clasificado publicado", pressOk("the server's message"));
        waitFor("the edit screen closed", edit::isFinishing);
        // Searching by member and name finds the record just published, and get(0) takes the first
        // match.
        ObjectNode published = ClubServer.store().find("classifieds", Map.of("_IDSocio", "1001", "Nombre", "Bicicleta de ruta")).get(0);
        assertEquals("3001234567", published.get("Telefono").asText());
    }

    /** Taps a date field and accepts the calendar's day (today). */
    private static void pickDate(TextView field) {
        // The dialog shown before the tap is kept, so the wait accepts only a new DatePickerDialog
        // that is showing.
        Dialog before = ShadowDialog.getLatestDialog();
        field.performClick();
        waitFor("the calendar", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof DatePickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the dialog fills the field, so a non-empty field shows the date was written
        // back.
        waitFor("the date chosen", () -> field.length() > 0);
    }

    /**
     * The module's fragment is whatever currently sits in the main activity's container.
     */
    private static Fragment container(ClubMainNavigationActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }
}
