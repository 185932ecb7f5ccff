package clubs.zerotwo.com.miclubapp.notifications.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubMemberFragment;
import stubserver.ClubServer;

/**
 * J7: a push message shows a notification, and the notification opens its module. J5: the device's
 * new push token is registered on the signed-in member.
 */
public class ClubMessagingServiceTest extends ClubStandInTest {

    @Test
    public void aMessageShowsANotificationThatOpensItsModule() {
        logIn("arojas", "Club2025*");
        ClubMessagingService service = Robolectric.setupService(ClubMessagingService.class);
        // The payload's "titulo" becomes the title checked below, and "idmodulo" 12 is the module
        // the notification opens: the member card.
        service.onMessageReceived(new RemoteMessage.Builder("club@fcm.test").addData("data",
                "{\"message\": \"Ya puede ver su carné actualizado\", \"titulo\": \"Carné del club\", \"idmodulo\": \"12\"}").build());

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Carné del club", shadowOf(shown.get(0)).getContentTitle().toString());

        // The notification's pending intent is unwrapped to the intent it saved, and that intent
        // is launched as a fresh main screen.
        ClubMainNavigationActivity opened = launch(ClubMainNavigationActivity.class, shadowOf(shown.get(0).contentIntent).getSavedIntent());
        waitFor("the member card", () -> opened.getFragmentManager().findFragmentById(R.id.container) instanceof ClubMemberFragment);
    }

    /** Another entry beside the payload ("priority" comes first in the data map) is not taken for it. */
    @Test
    public void aMessageWithAnotherEntryBesideItsPayloadShowsItsNotification() {
        logIn("arojas", "Club2025*");
        ClubMessagingService service = Robolectric.setupService(ClubMessagingService.class);
        // Two data entries are added; the notification must still be built from the "data" entry
        // alone.
        service.onMessageReceived(new RemoteMessage.Builder("club@fcm.test").addData("priority", "high").addData("data",
                "{\"message\": \"Ya puede ver su carné actualizado\", \"titulo\": \"Carné del club\", \"idmodulo\": \"12\"}").build());

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Carné del club", shadowOf(shown.get(0)).getContentTitle().toString());
    }

    @Test
    public void aNewTokenIsRegisteredOnTheMember() {
        logIn("arojas", "Club2025*");
        Robolectric.setupService(ClubMessagingService.class).onNewToken("fcm-token-de-ana");
        // The registration is awaited rather than checked at once. path() rather than get() keeps
        // the poll from throwing while the member has no _TokenPush yet.
        waitFor("the token on the member", () -> "fcm-token-de-ana".equals(
                ClubServer.store().first("members", "IDSocio", "1001").path("_TokenPush").asText()));
    }

    @Test
    public void aRefreshedTokenDeliveredByThePlatformIsRegisteredOnTheMember() {
        logIn("arojas", "Club2025*");
        // handleIntent takes the route the platform uses to deliver a refreshed token, with the
        // token in the "token" extra, instead of calling onNewToken.
        Robolectric.setupService(ClubMessagingService.class).handleIntent(
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-renovado"));
        waitFor("the refreshed token on the member", () -> "fcm-token-renovado".equals(
                ClubServer.store().first("members", "IDSocio", "1001").path("_TokenPush").asText()));
    }
}
