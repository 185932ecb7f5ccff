/*
 * Tests of the member notifications screen (module 44). Both start from theNotifications, which
 * logs in, opens the module and waits until both stub notifications are rows. One test taps the
 * first row and checks that the server marks notification 1 as read ("S" in Leido) and that
 * ClubMainNavigationActivity is started with module "4" and element "1" as extras. The other taps
 * the row's delete image and checks that the record leaves the store and the list shrinks to the
 * remaining row.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** J7: the notifications list (44) shows the member's notifications; one opened is read and opens its module; one deleted goes. */
public class KTClubNotificationsFragmentTest extends ClubStandInTest {

    @Test
    public void anOpenedNotificationIsReadAndOpensItsModule() {
        RecyclerView list = theNotifications().findViewById(R.id.recyclerView);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parentLayout).performClick();
        waitFor("the read mark", () -> "S".equals(ClubServer.store().first("notifications", "IDNotificacion", "1").get("Leido").asText()));
        Intent[] opened = new Intent[1];
        // The intent is assigned inside the condition because getNextStartedActivity hands out
        // each started intent only once, so it must be kept at the moment it appears.
        waitFor("the module's opening", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ClubMainNavigationActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("4", opened[0].getStringExtra(ClubMainNavigationActivity.ID_APP_MODULE));
        assertEquals("1", opened[0].getStringExtra(ClubMainNavigationActivity.ID_ELEMENT));
    }

    @Test
    public void aNotificationDeletedFromItsRowGoes() {
        View screen = theNotifications();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("Seleccionar", ((Button) screen.findViewById(R.id.selectButton)).getText().toString());
        ImageView delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView);
        assertNotNull(delete.getDrawable());
        // The delete icon must be shown and laid out with a height, so the click below exercises
        // an icon the member can actually see.
        assertTrue(delete.isShown() && delete.getHeight() > 0);

        delete.performClick();
        waitFor("the notification deleted", () -> ClubServer.store().first("notifications", "IDNotificacion", "1") == null);
        waitFor("the list without it", () -> list.getAdapter().getItemCount() == 1);
        // Idling the main looper lets the RecyclerView rebind after the removal, so position 0
        // then holds the notification that is left.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nueva noticia", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title1)).getText().toString());
    }

    /** The member's notifications screen, its two rows laid out. */
    private View theNotifications() {
        View screen = openModule(logIn("arojas", "Club2025*"), 44).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor("the notifications", () -> list.getAdapter().getItemCount() == 2);
        // Idling lets view holders be laid out for positions 0 and 1 before callers look them up
        // with findViewHolderForAdapterPosition.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
