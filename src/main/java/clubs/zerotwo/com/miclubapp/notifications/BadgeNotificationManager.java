package clubs.zerotwo.com.miclubapp.notifications;

import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the count of unread notifications for the badges and tells the listeners when it is
 * loaded or when a notification is read.
 */
public class BadgeNotificationManager {
    private static BadgeNotificationManager instance = null;

    private final List<OnNotificationInteractionListener> listeners = new ArrayList<>();
    private List<ClubNotification> notifications = new ArrayList<>();

    public interface OnNotificationInteractionListener {
        void onFinishedLoadNotifications(int notRead);

        void onFinishedNotificationReads(String idNotificationRead);
    }

    protected BadgeNotificationManager() {
    }

    public static BadgeNotificationManager getInstance() {
        if (instance == null) {
            instance = new BadgeNotificationManager();
        }
        return instance;
    }

    public synchronized void addListener(OnNotificationInteractionListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void removeListener(OnNotificationInteractionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Loads the member's notifications and reports how many are unread. With onlyCached, the last
     * loaded list is counted again instead. Blocking: call it off the main thread.
     */
    public void loadNotifications(ClubServiceClientRetrofit service, String idMember, boolean onlyCached)
            throws IOException, ClubServiceClientRetrofit.TimeOutException, ClubServiceClientRetrofit.ServerDataException {
        if (!onlyCached) {
            List<ClubNotification> result = service.getNotificationsUser(idMember);
            notifications = result != null ? result : new ArrayList<>();
        }
        int notRead = getCountNotRead();
        for (OnNotificationInteractionListener listener : new ArrayList<>(listeners)) {
            listener.onFinishedLoadNotifications(notRead);
        }
    }

    public int getCountNotRead() {
        int count = 0;
        for (ClubNotification notification : notifications) {
            if (!Utils.checkShowServiceField(notification.read)) count++;
        }
        return count;
    }

    /**
     * Marks a notification read in the count and tells the listeners.
     */
    public void notificationRead(String idNotification) {
        for (ClubNotification notification : notifications) {
            if (notification.id != null && notification.id.equals(idNotification)) notification.read = "S";
        }
        for (OnNotificationInteractionListener listener : new ArrayList<>(listeners)) {
            listener.onFinishedNotificationReads(idNotification);
            listener.onFinishedLoadNotifications(getCountNotRead());
        }
    }
}
