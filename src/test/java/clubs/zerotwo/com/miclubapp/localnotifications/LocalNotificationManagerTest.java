/*
 * Follows a reminder from the server to the screen. Once alarms are scheduled, the context must
 * hold exactly one stored notification. The intent saved in the first alarm's PendingIntent is
 * then passed straight to LocalNotificationBootReceiver.onReceive, which must post a single
 * notification with the club's reminder title.
 */
package clubs.zerotwo.com.miclubapp.localnotifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;

import java.util.List;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;

/** J9: the server's scheduled reminders are stored, alarmed, and shown when an alarm goes off. */
public class LocalNotificationManagerTest extends ClubStandInTest {

    @Test
    public void theServersRemindersAreStoredAlarmedAndShown() {
        openModule(logIn("arojas", "Club2025*"), 11);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        waitFor("the reminders' alarms", () -> !shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals(1, app.getContext().getNotifications().size());

        // The saved intent is the one the alarm would deliver. Handing it to the receiver by hand
        // has the same effect as the alarm going off.
        Intent fired = shadowOf(shadowOf(alarms).getScheduledAlarms().get(0).operation).getSavedIntent();
        new LocalNotificationBootReceiver().onReceive(app, fired);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Recordatorio del club", shadowOf(shown.get(0)).getContentTitle().toString());
    }
}
