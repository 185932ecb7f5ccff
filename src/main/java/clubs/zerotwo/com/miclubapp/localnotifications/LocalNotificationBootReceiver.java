/*
 * Handles two kinds of broadcast inside one catch-all. On boot completed, it asks
 * LocalNotificationManager to reload local notifications. For an intent carrying id_db and
 * type_alarm, it looks up the stored record through the application's ClubContext: "0" is general,
 * "1" is reservation and "2" is checking. It then posts that record through sendNotification,
 * passing id_alarm along.
 */
package clubs.zerotwo.com.miclubapp.localnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubReservationLocalNotification;

import java.util.Objects;

public class LocalNotificationBootReceiver extends BroadcastReceiver {

    ClubApplication mApplication;

    ClubContext mContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        try{
            // If the application is not a ClubApplication, this cast throws and the catch below
            // logs it.
            mApplication = (ClubApplication) context.getApplicationContext();

            if (mApplication != null) {
                mContext = mApplication.getContext();
            }

            if (intent != null && Objects.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
                LocalNotificationManager.getInstance().getLocalNotifications(context, false);
            }

            String idDB = intent.getStringExtra("id_db");
            // Defaults to 1 when the extra is absent.
            int idAlarm = intent.getIntExtra("id_alarm", 1);
            String typeAlarm = intent.getStringExtra("type_alarm");

            // Both extras must be non-empty. A type value other than "0", "1" or "2" posts
            // nothing.
            if(!TextUtils.isEmpty(idDB) && !TextUtils.isEmpty(typeAlarm)) {

                // "0": general, "1": reservation, "2": checking
                if (typeAlarm.equals("0")) {
                    ClubLocalNotification localNotification = mContext.findNotificationBDById(idDB);
                    Log.i("CLUBES", "notification general");
                    // A missing record returns null and nothing is posted.
                    if(localNotification != null) {
                        LocalNotificationManager.getInstance().sendNotification(context.getApplicationContext(),
                                localNotification.message,localNotification.title, localNotification.idModule, "", "", "",
                                localNotification.idDetail, 1, "","", idAlarm, null);
                    }
                } else if(typeAlarm.equals("1")) {
                    ClubReservationLocalNotification reservationLocalNotification = mContext.findLocalReservationNotificationById(idDB);
                    Log.i("CLUBES", "notification reservation");
                    if(reservationLocalNotification != null) {
                        // Reservation records get the fixed title "Notificación" and empty module
                        // and detail values.
                        LocalNotificationManager.getInstance().sendNotification(context.getApplicationContext(),
                                reservationLocalNotification.message,
                                "Notificación", "", "", "", "", "",
                                1, "","", idAlarm, null);
                    }
                }else if(typeAlarm.equals("2")) {
                    ClubCheckingLocalNotification checkingLocalNotification = mContext.findLocalCheckingNotificationById(idDB);
                    Log.i("CLUBES", "broadcast notification checking");
                    if(checkingLocalNotification != null) {
                        // Checking records always pass the fixed module value "163" and no detail.
                        LocalNotificationManager.getInstance().sendNotification(context.getApplicationContext(),
                                checkingLocalNotification.message,checkingLocalNotification.title, "163", "", "", "",
                                "", 1, "","", idAlarm, null);
                    }
                }
            }
        }catch (Exception e){
            // Every exception is logged at debug level and swallowed, so onReceive always returns
            // normally.
            Log.d("CLUB", "error start broadcast " + e.toString() );
        }
    }
}
