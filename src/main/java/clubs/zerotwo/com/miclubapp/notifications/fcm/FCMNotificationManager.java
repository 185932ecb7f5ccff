package clubs.zerotwo.com.miclubapp.notifications.fcm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubConstants;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the device's push token with the club's server for the signed-in member or employee,
 * and keeps it in the context.
 */
public class FCMNotificationManager {
    private static FCMNotificationManager instance = null;

    protected FCMNotificationManager() {
    }

    public static FCMNotificationManager getInstance() {
        if (instance == null) {
            instance = new FCMNotificationManager();
        }
        return instance;
    }

    /**
     * Stores the token and, when someone is signed in, sends it to the server. Blocking: call it
     * off the main thread.
     */
    public void setToken(ClubContext clubContext, Context context, String token, ClubServiceClientRetrofit service) {
        if (clubContext == null || TextUtils.isEmpty(token)) return;
        clubContext.setFirebaseToken(token);
        ClubMember member = clubContext.getMemberInfo(null);
        if (member == null || TextUtils.isEmpty(member.idMember) || service == null) return;
        boolean employee = ClubConstants.USER_EMPLOYEE_TYPE.equalsIgnoreCase(clubContext.getUserType());
        Map<String, String> params = new HashMap<>();
        params.put("action", employee ? ClubServicesConstants.SERVER_SET_EMPLOYEE_TOKEN : ClubServicesConstants.SERVER_SET_TOKEN);
        params.put(clubContext.getKeyParamWSUserId(), member.idMember);
        params.put("Token", token);
        params.put("Dispositivo", "Android");
        try {
            ClubServerResponse response = service.sendPostAction(params);
            if (response != null && !response.status) {
                Log.d("FCM_TOKEN", "token not registered: " + response.message);
            }
        } catch (Exception e) {
            Log.d("FCM_TOKEN", "token not registered: " + e);
        }
    }
}
