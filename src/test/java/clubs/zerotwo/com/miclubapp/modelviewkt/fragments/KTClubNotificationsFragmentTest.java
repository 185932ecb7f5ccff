package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** J7: the notifications list (44) shows the member's notifications; one opened is read and opens its module. */
public class KTClubNotificationsFragmentTest extends ClubStandInTest {

    @Test
    public void anOpenedNotificationIsReadAndOpensItsModule() {
        RecyclerView list = openModule(logIn("arojas", "Club2025*"), 44).getView().findViewById(R.id.recyclerView);
        waitFor("the notifications", () -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parentLayout).performClick();
        waitFor("the read mark", () -> "S".equals(ClubServer.store().first("notifications", "IDNotificacion", "1").get("Leido").asText()));
        Intent[] opened = new Intent[1];
        waitFor("the module's opening", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ClubMainNavigationActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("4", opened[0].getStringExtra(ClubMainNavigationActivity.ID_APP_MODULE));
        assertEquals("1", opened[0].getStringExtra(ClubMainNavigationActivity.ID_ELEMENT));
    }
}
