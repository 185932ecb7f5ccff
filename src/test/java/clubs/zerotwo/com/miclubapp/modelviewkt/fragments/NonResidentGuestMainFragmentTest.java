package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.activities.NonResidentGuestMyInvitationsActivity;
import stubserver.ClubServer;

/** M10 non-resident guests (263): invite a non-resident guest; the invitation is stored on the server. */
public class NonResidentGuestMainFragmentTest extends ClubStandInTest {

    @Test
    public void anInvitedNonResidentIsStoredOnTheServer() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        NonResidentGuestMainFragment form = (NonResidentGuestMainFragment) openModule(main, ClubMainNavigationActivity.indexNonResidentGuest);
        View view = form.getView();
        waitFor("the form's configuration", () -> "Fecha de llegada".equals(
                ((android.widget.TextView) view.findViewById(R.id.enterDateHeaderLabel)).getText().toString()));

        ((EditText) view.findViewById(R.id.nameEditText)).setText("Tomás Rincón");
        ((EditText) view.findViewById(R.id.idNumberEditText)).setText("1098765432");
        view.findViewById(R.id.enterDateButton).performClick();
        acceptLatestDialog();
        view.findViewById(R.id.exitDateButton).performClick();
        acceptLatestDialog();
        view.findViewById(R.id.destinationAreaButton).performClick();
        waitFor("the areas", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView areas = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        areas.performItemClick(areas.getAdapter().getView(1, null, areas), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.addGuestButton).performClick();

        waitFor("the invitation on the server", () -> !ClubServer.store()
                .find("nonResidentInvitations", Map.of("NumeroDocumento", "1098765432")).isEmpty());
        ObjectNode stored = ClubServer.store().find("nonResidentInvitations", Map.of("NumeroDocumento", "1098765432")).get(0);
        assertEquals("Tomás Rincón", stored.get("Nombre").asText());
        assertEquals("2", stored.get("AreaDestino").get("IDAreaDestino").asText());
    }

    /** M10 non-resident guests (263): my invitations lists the member's invitation; a deleted one leaves the server. */
    @Test
    public void myInvitationIsListedAndCanBeDeleted() {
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

        row.findViewById(R.id.deleteBtn).performClick();
        acceptLatestDialog();
        waitFor("the invitation gone from the server", () -> ClubServer.store().all("nonResidentInvitations").isEmpty());
        waitFor("the emptied list", () -> list.getAdapter().getItemCount() == 0);
    }

    private static void acceptLatestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
