/*
 * Sends usage-tracking events to the club web service off the calling thread. A lazily created
 * shared instance owns one single-thread executor, so events from every caller are sent one at a
 * time in the order they were submitted. Each task builds a fresh parameter map and service client
 * and adds the signed-in member's id when one is known. Any failure is swallowed with a debug log.
 */
package clubs.zerotwo.com.miclubapp.wrappers.analyticsCustom;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubAnalyticisManager {

    private static ClubAnalyticisManager instance;
    private static String VIEW_DETAIL = "view_detail";
    /**
     * One worker thread serves the instance for its whole lifetime, so a slow request delays every
     * event queued behind it.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    
    protected ClubAnalyticisManager() {
    }

    //Method to get the singleton instance of the Singleton object.
    public static ClubAnalyticisManager getInstance() {

        if (instance == null) {
            instance = new ClubAnalyticisManager();
        }
        return instance;
    }


    /**
     * Detail-view shortcut: an empty module id drops the event; otherwise the event is sent with
     * the view_detail action and an empty selection.
     */
    public void sendAnalytics(final Context context, final String idModule, final String idDetail) {

        if(TextUtils.isEmpty(idModule)) {
            return;
        }

        // Send the analytic when the user is in the detail

        this.sendAnalytics(context,idModule,idDetail,VIEW_DETAIL,"");

    }

    /**
     * Returns at once and never reports the outcome to the caller; a null context drops the event
     * without queuing anything.
     */
    public void sendAnalytics(final Context context, final String idModule, final String idDetail,final String action,final String seleccion) {

        if (context != null) {

            // Create new execution to send the track.

            final Runnable r = () -> {
                try {
                    // Send a new call to the web service.
                    ClubServiceClientRetrofit client = new ClubServiceClientRetrofit(context.getApplicationContext());
                    HashMap<String, String> params = new HashMap<>();

                    params.put("action", "setanaliticaapp");
                    // Module and detail ids are left out when empty, whereas Accion and Seleccion
                    // are always put, even when their values are null.
                    if (!TextUtils.isEmpty(idModule)) {
                        params.put("IDModulo", idModule);
                    }

                    if (!TextUtils.isEmpty(idDetail)) {
                        params.put("IDDetalle", idDetail);
                    }

                    params.put("Accion",action);
                    params.put("Seleccion",seleccion);

                    // Get application context
                    ClubApplication clubApp = (ClubApplication) context.getApplicationContext();
                    ClubContext contextApp = clubApp.getContext();

                    if (contextApp != null && contextApp.getMemberInfo(null) != null) {
                        params.put(contextApp.getKeyParamWSUserId(), contextApp.getMemberInfo(null).idMember);
                    }

                    client.sendAnalyticApp(params);
                    Log.d("CLUBES_Custom_analytic", "update analytic success "  +idModule +" _ "+idDetail);
                } catch (Exception e) {
                    Log.d("CLUBES_Custom_analytic", "update analytic fail"  +idModule +" _ "+idDetail);
                }
            };

            backgroundExecutor.execute(r);
        }
    }

}
