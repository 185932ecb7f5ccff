package clubs.zerotwo.com.miclubapp.localnotifications;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * The periodic sync of the server's scheduled notifications: fetches them again, which stores
 * and alarms them through the local notification manager.
 */
public class LocalNotificationWorker extends Worker {

    public LocalNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        LocalNotificationManager.getInstance().getLocalNotifications(getApplicationContext(), false);
        return Result.success();
    }
}
