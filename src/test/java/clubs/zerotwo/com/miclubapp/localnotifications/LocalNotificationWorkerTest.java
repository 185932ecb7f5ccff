/*
 * Checks that LocalNotificationWorker fetches the reminders again. After the first fetch leaves
 * one stored notification, the test adds a second reminder to ClubServer's store, runs the
 * worker's doWork directly and waits until two notifications are stored.
 */
package clubs.zerotwo.com.miclubapp.localnotifications;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.util.List;
import java.util.UUID;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import stubserver.ClubServer;

/** J9: the periodic worker fetches the server's reminders again, new ones included. */
public class LocalNotificationWorkerTest extends ClubStandInTest {

    @Test
    public void theWorkerFetchesANewReminder() {
        openModule(logIn("arojas", "Club2025*"), 11);
        waitFor("the first fetch", () -> app.getContext().getNotifications() != null && app.getContext().getNotifications().size() == 1);
        // deepCopy leaves the first reminder in the store untouched. The copy differs only in its
        // id and its title, so it is inserted as a separate record.
        ObjectNode second = ClubServer.store().first("localNotifications", "IDNotificacionLocal", "1").deepCopy();
        second.put("IDNotificacionLocal", "2").put("Titulo", "Pago de cuota");
        ClubServer.store().insert("localNotifications", second, "IDNotificacionLocal");

        // The parameters are built by hand with empty input and no tags, and Runnable::run as
        // executor, so anything handed to it runs at once on the test's thread.
        LocalNotificationWorker worker = new LocalNotificationWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                List.of(), new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null));
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
        waitFor("the new reminder", () -> app.getContext().getNotifications().size() == 2);
    }
}
