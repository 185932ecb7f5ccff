/*
 * Opens a door from the doors module (indexDoors) as the member: the first door's button asks for
 * confirmation, the positive button sends the opening, and the test then checks the stored
 * doorOpenings row and the server's answer dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** Doors (84): open a door after confirming; the opening is logged on the server. */
public class DoorsFragmentTest extends ClubStandInTest {

    @Test
    public void anOpenedDoorIsLoggedOnTheServer() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        DoorsFragment doors = (DoorsFragment) openModule(main, ClubMainNavigationActivity.indexDoors);
        RecyclerView list = doors.getView().findViewById(R.id.recyclerList);
        // two sections, each a header and its two doors
        waitFor("the doors", () -> list.getAdapter().getItemCount() == 6 && list.findViewHolderForAdapterPosition(1) != null);

        // Position 1 is the first door, right under the first section's header.
        RecyclerView.ViewHolder door = list.findViewHolderForAdapterPosition(1);
        assertEquals("Talanquera principal", ((TextView) door.itemView.findViewById(R.id.title1)).getText().toString());
        door.itemView.findViewById(R.id.button1).performClick();
        // Idling the main looper lets the confirmation dialog show before it is taken as the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Only the first stored opening is checked, for door 1 and member 1001.
        waitFor("the opening on the server", () -> !ClubServer.store().all("doorOpenings").isEmpty());
        List<ObjectNode> openings = ClubServer.store().all("doorOpenings");
        assertEquals("1", openings.get(0).get("IDPuerta").asText());
        assertEquals("1001", openings.get(0).get("_IDSocio").asText());
        // The latest dialog is read on each poll until it is the answer naming the door;
        // String.valueOf turns a missing message into text instead of failing.
        waitFor("the server's answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "Se abrió Talanquera principal".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
    }
}
