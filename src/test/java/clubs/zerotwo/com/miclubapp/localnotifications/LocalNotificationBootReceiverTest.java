/*
 * Checks that the boot broadcast sets the reminders' alarms again. After login and module 11 the
 * test waits for scheduled alarms and cancels every one, so none are left. It then sends
 * ACTION_BOOT_COMPLETED and waits for alarms to appear once more.
 */
package clubs.zerotwo.com.miclubapp.localnotifications;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;

/** J9: after a reboot (the alarms gone) the reminders' alarms are set again. */
public class LocalNotificationBootReceiverTest extends ClubStandInTest {

    @Test
    public void aRebootSetsTheAlarmsAgain() {
        openModule(logIn("arojas", "Club2025*"), 11);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        waitFor("the reminders' alarms", () -> !shadowOf(alarms).getScheduledAlarms().isEmpty());

        // the device restarts: its alarms are gone
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Cancelling by each alarm's PendingIntent removes it from the shadow's scheduled
            // list, as a restart would.
            alarms.cancel(alarm.operation);
        }
        waitFor("no alarms", () -> shadowOf(alarms).getScheduledAlarms().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor("the alarms again", () -> !shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
