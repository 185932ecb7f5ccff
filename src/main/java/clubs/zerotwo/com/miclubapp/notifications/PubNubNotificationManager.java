package clubs.zerotwo.com.miclubapp.notifications;

import android.content.Context;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Chat pushes (carpool chats): shows a chat message that arrives by push as a notification opening
 * its module, and forgets the chat channels on logout.
 */
public class PubNubNotificationManager {
    private static PubNubNotificationManager instance = null;

    private final Set<String> channels = new HashSet<>();

    protected PubNubNotificationManager() {
    }

    public static PubNubNotificationManager getInstance() {
        if (instance == null) {
            instance = new PubNubNotificationManager();
        }
        return instance;
    }

    public synchronized void addChannel(String channel) {
        if (!TextUtils.isEmpty(channel)) channels.add(channel);
    }

    /**
     * Shows the chat message unless it comes from a channel the member no longer follows.
     */
    public void checkNotificationOpenLogic(Context context, Map<String, String> data) {
        if (context == null || data == null) return;
        String channel = data.get("Canal");
        synchronized (this) {
            if (!TextUtils.isEmpty(channel) && !channels.isEmpty() && !channels.contains(channel)) return;
        }
        String title = data.get("Titulo");
        String message = data.get("Mensaje");
        String idModule = data.get("IDModulo");
        String idSubmodule = data.get("IDSubModulo");
        String idElement = data.get("IDDetalle");
        int id = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        LocalNotificationManager.getInstance().sendNotification(context, message, title, idModule, idSubmodule, "", "",
                idElement, 0, "", "", id, null);
    }

    public synchronized void cleanAndRemovePushAndChannelsLogout(ClubContext clubContext) {
        channels.clear();
    }
}
