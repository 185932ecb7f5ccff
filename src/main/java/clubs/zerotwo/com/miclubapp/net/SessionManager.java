/*
 * Keeps a process-wide stack of open activities and closes them all when the session ends as
 * unauthorized. addActivity pushes and removeActivity pops. closeSession finishes every tracked
 * activity from the top down, stores the message, then calls the single registered listener, which
 * can read it back through getMessageCloseSession.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    // **SECTION FOR SINGLETON**//
    private static SessionManager instance = null;
    protected SessionManager() {
        activityList = new ArrayList<>();
    }

    /**
     * Created on the first call. After that, every caller, including the session interceptor,
     * shares this one instance.
     */
    public static SessionManager getInstance() {
        if(instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    SessionManagerCallCloseSessionUnathorizedListener listener;
    private List<Activity> activityList = null;
    private String messageCloseSession = "";

    public void registerListener(SessionManagerCallCloseSessionUnathorizedListener l) {
        // Only one listener is kept, so a new registration replaces the previous one.
        listener = l;
    }

    public interface SessionManagerCallCloseSessionUnathorizedListener {
        public void closeSessionUnathorized();
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
        printListActivitys();
    }

    /**
     * Removes the last entry identical to the given activity and every entry pushed after it. With
     * [A, B, C, D], removing B leaves [A]. An activity not in the list changes nothing.
     */
    public void removeActivity(Activity activity) {
        int pos = -1;
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i) == activity) {
                pos = i;
            }
        }
        if (pos != -1) {
            for (int i=activityList.size() - 1; i >= pos; i--) {
                Activity ac = activityList.get(i);
                activityList.remove(ac);
            }
        }

    }

    public void printListActivitys() {
        Log.d("CLUBES_ACTIVITIES", "------------");
        for (int i = 0; i < activityList.size(); i++) {
            Log.d("CLUBES_ACTIVITIES", "PRINT " + i + activityList.get(i) + "\n");
        }
        Log.d("CLUBES_ACTIVITIES", "------------");
    }


    /**
     * Without a registered listener this does nothing: no activity is finished and the message is
     * not stored. Any exception, for example from finish(), is swallowed.
     */
    public void closeSession(String message) {
        try {
            if (listener != null) {
                for (int i = activityList.size() - 1; i >= 0; i--) {
                    activityList.get(i).finish();
                }
                activityList.clear();
                this.messageCloseSession = message;
                listener.closeSessionUnathorized();
            }
        } catch (Exception e) {
        }
    }

    public void clearData() {
        // Drops the references without finishing the activities.
        activityList.clear();
    }

    public String getMessageCloseSession() {
        return messageCloseSession;
    }

    public void setMessageCloseSession(String messageCloseSession) {
        this.messageCloseSession = messageCloseSession;
    }

    /**
     * A context that is not a ClubesActivity fails the cast, and the message is only logged.
     */
    public void showMessage(Context context, String message) {
        try {
            ((ClubesActivity) context).showMessageOneButton(message, R.string.dialog_ok, null);
        } catch (Exception ex) {
            Log.d("CLUBES_SESSION", ex.getMessage() + " " + message);
        }
    }
}
