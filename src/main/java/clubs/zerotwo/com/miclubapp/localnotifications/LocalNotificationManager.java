/*
 * Turns club reminder definitions, reservation times and weekly check-in slots into alarm rows in
 * the local store, then registers them with AlarmManager so they fire as broadcasts to
 * LocalNotificationBootReceiver. A sync runs on a single background thread: it downloads the
 * definitions, posts them back to get read flags, and then merge replaces every stored alarm and
 * rebuilds the schedule. Alarm ids come from a counter in SharedPreferences and also serve as
 * PendingIntent request codes, so cancelling an alarm means rebuilding a PendingIntent with that
 * same code. sendNotification posts a notification directly, and a WorkManager job repeats the
 * sync every six hours.
 */
package clubs.zerotwo.com.miclubapp.localnotifications;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.net.PublicClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.general.ConfigContext;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubFlagLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalAlarm;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalDay;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubReservationLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.NotificationModuleData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * One process-wide instance holds the executor that serializes syncs. Every method reaches the
 * app's ClubContext through the application context, so any Context passed in must belong to a
 * ClubApplication.
 */
public class LocalNotificationManager {

    /**
     * Protected so that callers obtain the shared instance through getInstance.
     */
    protected LocalNotificationManager(){}

    private static LocalNotificationManager instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LocalNotificationManager getInstance(){
        if (instance == null){
            instance = new LocalNotificationManager();
        }
        return instance;
    }

    /**
     * SharedPreferences key for the last alarm id handed out; getNextAlarmNotId increments it and
     * reStartIdAlarmNot resets it to 0.
     */
    private static final String PREFERENCE_LAST_NOTIF_ID = "PREFERENCE_LAST_NOTIF_ID";

    /**
     * Upper bound on type "0" (periodic reminder) rows read by setupAlarmInManager in one pass.
     */
    public static final int MAX_ALARMS_CREATE = 200;
    public static final int MAX_ALARMS_SHOW = 10;
    /**
     * Upper bound on type "2" (weekly check-in) rows registered per setup.
     */
    public static final int MAX_ALARMS_CHECKING_CREATE = 56;
    /**
     * Upper bound on type "1" (reservation) rows registered per setup.
     */
    public static final int MAX_ALARMS_RESERVATIONS_CREATE = 50;
    /**
     * Length of the look-ahead window, in days, that createAlarmDB expands a reminder into
     * concrete alarms.
     */
    public static final int MAX_DAYS_ALARMS = 5;

    /**
     * A single thread, so the background syncs and rebuilds queued here run one after another in
     * submission order and never overlap each other.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * Cancels and deletes every alarm row first, while the rows still exist to supply request
     * codes, then deletes stored reminder and reservation notifications; check-in notifications
     * are not deleted here.
     */
    public void removeAllAlarmsAndNotifications(Context context){
        if (context == null){
            return;
        }
        ClubContext clubContext = ((ClubApplication)context.getApplicationContext()).getContext();
        cleanAlarmsFromDBAndManager(context);
        clubContext.deleteNotifications();
        clubContext.deleteReservationNotifications();
    }

    /**
     * Replaces the whole schedule with freshly downloaded definitions. Old alarms are cancelled
     * before the id counter is reset, so restarted ids cannot collide with a request code still
     * live in AlarmManager. computeFlags runs last because it looks up the alarm rows that the
     * rebuild has just written.
     */
    public void merge(Context context, List<ClubLocalNotification> notificationsToSaved, List<ClubFlagLocalNotification> notificationRead){
        if (context == null){
            return;
        }
        ClubContext clubContext = ((ClubApplication)context.getApplicationContext()).getContext();
        cleanAlarmsFromDBAndManager(context);
        // Drops stored reservations whose time has already passed so they get no new alarm.
        clearAlarmsFromLocalReservationsDate(context);

        // The new definitions are written to the store; the rebuild below reads them back from
        // there rather than using this list.
        clubContext.writeLocalNotifications(notificationsToSaved);

        // The next id issued becomes 1.
        reStartIdAlarmNot(context);

        // false runs the rebuild on the calling thread, so the rows exist before computeFlags
        // reads them.
        rebootNotificationsFromDB(context, false);
        computeFlags(context, notificationRead);
    }

    /**
     * Loops until the store returns null or an empty list, re-reading after each pass. Each batch
     * is cancelled in AlarmManager before its rows are deleted, because cancelling needs the row
     * ids as request codes.
     */
    private void cleanAlarmsFromDBAndManager(Context context){
        if (context == null){
            return;
        }
        ClubContext clubContext = ((ClubApplication)context.getApplicationContext()).getContext();
        List<ClubLocalAlarm> alarms = clubContext.getAlarms();
        while(alarms != null && alarms.size() > 0){
            removeAlarmFromManager(context, alarms);
            for (ClubLocalAlarm alarm : alarms) {
                clubContext.removeAlarmFromDB(alarm);
            }
            alarms = clubContext.getAlarms();
        }
    }

    /**
     * Removes a reservation notification once its parsed time is earlier than now. A date that
     * fails to parse lands in the catch and stops the scan, so later entries in the list are left
     * unchecked.
     */
    private void clearAlarmsFromLocalReservationsDate(Context context){
        if (context == null){
            return;
        }
        ClubContext clubContext = ((ClubApplication)context.getApplicationContext()).getContext();
        try{
            Calendar now = Calendar.getInstance();

            List<ClubReservationLocalNotification> notifications = clubContext.getReservationNotifications();
            if (notifications != null){
                for (ClubReservationLocalNotification notification : notifications) {
                    Calendar notificationCalendar = Calendar.getInstance();
                    notificationCalendar.setTime(Utils.sdfhdf.parse(notification.date));
                    if (now.after(notificationCalendar)){
                        clubContext.removeLocalReservationNotification(notification.idReservation);
                    }
                }
            }
        }
        catch (Exception e){

        }

    }

    /**
     * Nothing is done when all three lists are null or empty, and in that case any existing alarms
     * stay registered. The lists are read on the calling thread; with background set, only the
     * rebuild runs on the executor.
     */
    public void rebootNotificationsFromDB(Context context, boolean background){
        if (context == null){
            return;
        }
        ClubContext clubContext = ((ClubApplication)context.getApplicationContext()).getContext();
        List<ClubLocalNotification> notifications = clubContext.getNotifications();
        List<ClubReservationLocalNotification> reservationNotifications = clubContext.getReservationNotifications();
        List<ClubCheckingLocalNotification> checkingLocalNotifications = clubContext.getCheckingLaboralNotifications();

        if (
                (notifications != null && notifications.size() != 0) ||
                        (reservationNotifications != null && reservationNotifications.size() != 0) ||
                        (checkingLocalNotifications != null && checkingLocalNotifications.size() != 0)
        ) {
            if (background) {
                backgroundExecutor.execute(() -> createAndSetupAlarms(notifications, reservationNotifications, checkingLocalNotifications, context));
            } else {
                createAndSetupAlarms(notifications, reservationNotifications, checkingLocalNotifications, context);
            }
        }
    }

    /**
     * Clears all alarm rows and registrations, writes new rows in this order (reservations,
     * check-ins, then reminders), and finally registers them. Because ids are issued in creation
     * order, reservations receive the lowest ids after a counter reset.
     */
    private void createAndSetupAlarms(List<ClubLocalNotification> notifications, List<ClubReservationLocalNotification> reservationNotifications, List<ClubCheckingLocalNotification> checkingLocalNotifications, Context context) {
        cleanAlarmsFromDBAndManager(context);
        if (reservationNotifications != null){
            for (ClubReservationLocalNotification reservationNotification : reservationNotifications) {
                createAlarmReservationDB(context, reservationNotification);
            }
        }

        if (checkingLocalNotifications != null){
            for (ClubCheckingLocalNotification checkingLocalNotification : checkingLocalNotifications) {
                createAlarmCheckingDB(context, checkingLocalNotification);
            }
        }

        if (notifications != null){
            for (ClubLocalNotification notification : notifications) {
                createAlarmDB(context, notification);
            }
        }
        setupAlarmInManager(context);
    }

    /**
     * Stores one type "2" row whose date field is the day letter and time joined by "_", for
     * example "L_08:00:00". setupAlarmInManager later splits it on "_" and ":". The issued id is
     * written back onto the check-in record.
     */
    private void createAlarmCheckingDB(Context context, ClubCheckingLocalNotification date){
        if (date == null || TextUtils.isEmpty(date.day) || TextUtils.isEmpty(date.hour) || TextUtils.isEmpty(date.idDayHourChecking)){
            return;
        }
        try{
            ClubContext clubContext = ((ClubApplication)context.getApplicationContext()).getContext();
            Log.d("CLUB", "CREATE CHECKING LABORAL alarma ID" + date.idDayHourChecking);
            // firstDate is null here; saveAlarmDB does not read it for type 2.
            String idNotificationReal = saveAlarmDB(context, date.idDayHourChecking, 2, date.day + "_" + date.hour, null);
            if (!TextUtils.isEmpty(idNotificationReal)){
                clubContext.upgradeIdAlarmInCheckingLaboral(date, idNotificationReal);
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Stores one type "1" row at the reservation's parsed time and writes the issued id back onto
     * the reservation. A parse failure skips this reservation quietly.
     */
    private void createAlarmReservationDB(Context context, ClubReservationLocalNotification date){
        if(date == null || TextUtils.isEmpty(date.date)){
            return;
        }
        try{
            ClubContext clubContext = ((ClubApplication)context.getApplicationContext()).getContext();
            Calendar alarmDate = Calendar.getInstance();
            alarmDate.setTime(Utils.sdfhdf.parse(date.date));
            Log.d("CLUB", "reservation alarma ID resrevation" + date.idReservation + " tiempo  " + alarmDate.getTime().toString());
            String idNotificationReal = saveAlarmDB(context, date.idReservation, 1, "", alarmDate);
            if (!TextUtils.isEmpty(idNotificationReal)){
                clubContext.upgradeIdAlarmInReservation(date, idNotificationReal);
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Expands one repeating reminder into separate type "0" rows, one per slot. Each selected day
     * gets slots from initHour to endHour, stepped by periodicityMinuts. Any parse failure
     * abandons the rest of this reminder, but rows already saved stay in the store.
     */
    private void createAlarmDB(Context context, ClubLocalNotification notification){
        // All five fields must be present, or the reminder gets no alarms.
        if (notification == null || TextUtils.isEmpty(notification.initDate) || TextUtils.isEmpty(notification.endDate) || TextUtils.isEmpty(notification.initHour) || TextUtils.isEmpty(notification.endHour) || TextUtils.isEmpty(notification.periodicityMinuts)){
            return;
        }
        try{
            // Continues only when the two dates are equal or Utils.dateIsAfter(initDate, endDate)
            // holds.
            if (!notification.initDate.equals(notification.endDate) && !Utils.dateIsAfter(notification.initDate, notification.endDate)){
                return;
            }
            if (!Utils.hourIsAfter(notification.initHour, notification.endHour)){
                return;
            }
            // A non-numeric value throws and is caught; values outside 1..1440 (more than one day)
            // are rejected.
            int periodicityMinuts = Integer.parseInt(notification.periodicityMinuts);
            if (periodicityMinuts <= 0 || periodicityMinuts > 1440){
                return;
            }
            Calendar now = Calendar.getInstance();
            Calendar auxInitCalendar = Calendar.getInstance();
            auxInitCalendar.setTime(Utils.sdfhdf.parse(notification.initDate + " " + notification.initHour));
            Calendar endDateCalendar = Calendar.getInstance();
            endDateCalendar.setTime(Utils.sdfhdf.parse(notification.endDate + " " + notification.endHour));
            Calendar maxLimitDateAux = Calendar.getInstance();
            // The window starts at the later of now and the start moment. Example: a start three
            // days ago gives a window ending five days from now; a start two days ahead gives a
            // window ending seven days from now.
            if (auxInitCalendar.before(now)){
                maxLimitDateAux.setTime(now.getTime());
                maxLimitDateAux.add(Calendar.DATE, MAX_DAYS_ALARMS);
            }
            else {
                maxLimitDateAux.setTime(auxInitCalendar.getTime());
                maxLimitDateAux.add(Calendar.DATE, MAX_DAYS_ALARMS);
            }
            Calendar maxDateAux = maxLimitDateAux;
            // Alarms are created up to the end date, but never beyond MAX_DAYS_ALARMS days ahead
            if (!endDateCalendar.after(maxDateAux)){
                maxDateAux = endDateCalendar;
            }
            Calendar limitInitCalendar = Calendar.getInstance();
            // Parsed with the time-only format, so these calendars carry only a time of day and
            // compare as times of day.
            limitInitCalendar.setTime(Utils.hdf.parse(notification.initHour));
            Calendar limitEndCalendar = Calendar.getInstance();
            limitEndCalendar.setTime(Utils.hdf.parse(notification.endHour));

            // The outer loop walks one day at a time, beginning at the start moment and always
            // landing on initHour, until it passes the capped limit.
            while (auxInitCalendar.before(maxDateAux) || auxInitCalendar.equals(maxDateAux)){
                // Days not listed in notification.days are skipped whole.
                if (!dateIsInDaysNotification(auxInitCalendar, notification.days)){
                    nextDay(auxInitCalendar, notification.initHour);
                    continue;
                }
                Calendar iniCalendar = Calendar.getInstance();
                // A fresh time-of-day cursor for each day. It moves in lockstep with
                // auxInitCalendar, so the inner loop stops at endHour while auxInitCalendar keeps
                // the full date. Example: 08:00 to 10:00 every 60 minutes gives slots at 08:00,
                // 09:00 and 10:00.
                iniCalendar.setTime(Utils.hdf.parse(notification.initHour));
                while (iniCalendar.before(limitEndCalendar) || iniCalendar.equals(limitEndCalendar)){
                    // Slots already in the past are not saved, but both cursors still advance so
                    // the later slots keep their spacing.
                    if (auxInitCalendar.before(now)){
                        iniCalendar.add(Calendar.MINUTE, periodicityMinuts);
                        auxInitCalendar.add(Calendar.MINUTE, periodicityMinuts);
                        continue;
                    }
                    saveAlarmDB(context, notification.id, 0, "", auxInitCalendar);
                    iniCalendar.add(Calendar.MINUTE, periodicityMinuts);
                    auxInitCalendar.add(Calendar.MINUTE, periodicityMinuts);
                }
                // Moves to the next day at initHour, whatever time the inner loop ended on.
                nextDay(auxInitCalendar, notification.initHour);
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Adds one day (adding to DAY_OF_WEEK moves the date forward) and then resets the time by
     * formatting the date alone and reparsing it with the given hour. Example: Monday 10:00 with
     * hour initHour becomes Tuesday at initHour.
     */
    private void nextDay(Calendar calendar, String hour) throws ParseException {
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        Date auxDate = calendar.getTime();
        String onlyDate = Utils.sdf.format(auxDate);
        calendar.setTime(Utils.sdfhdf.parse(onlyDate + " " + hour));

    }

    /**
     * A null or empty list means every day matches. Otherwise the letters L, M, X, J, V, S and D
     * stand for Monday through Sunday and are matched without regard to case. The weekday name is
     * formatted in English so the comparison does not depend on the device language.
     */
    private boolean dateIsInDaysNotification(Calendar date, List<ClubLocalDay> days){
        if (days == null || days.size() == 0){
            return true;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String dayOfTheWeek = sdf.format(date.getTime());
        for (ClubLocalDay day : days) {
            if (day.day.equalsIgnoreCase("L") && dayOfTheWeek.equalsIgnoreCase("MONDAY")){
                return true;
            }
            if (day.day.equalsIgnoreCase("M") && dayOfTheWeek.equalsIgnoreCase("TUESDAY")){
                return true;
            }
            if (day.day.equalsIgnoreCase("X") && dayOfTheWeek.equalsIgnoreCase("WEDNESDAY")){
                return true;
            }
            if (day.day.equalsIgnoreCase("J") && dayOfTheWeek.equalsIgnoreCase("THURSDAY")){
                return true;
            }
            if (day.day.equalsIgnoreCase("V") && dayOfTheWeek.equalsIgnoreCase("FRIDAY")){
                return true;
            }
            if (day.day.equalsIgnoreCase("S") && dayOfTheWeek.equalsIgnoreCase("SATURDAY")){
                return true;
            }
            if (day.day.equalsIgnoreCase("D") && dayOfTheWeek.equalsIgnoreCase("SUNDAY")){
                return true;
            }
        }
        return false;
    }

    /**
     * For each flag marked responded, cancels and deletes only today's type "0" alarms for that
     * reminder, so an answered reminder stops for the rest of today. Alarms on later days, and
     * reservation or check-in alarms, are kept.
     */
    private void computeFlags(Context context, List<ClubFlagLocalNotification> notificationRead){
        if (context == null || notificationRead == null){
            return;
        }
        Calendar dateCalendar = Calendar.getInstance();
        // Formatted with the same day-only Utils.sdf pattern that saveAlarmDB stores, so
        // findAlarmByDateId can match by day.
        String onlyDate = Utils.sdf.format(dateCalendar.getTime());
        ClubContext clubContext = ((ClubApplication)context.getApplicationContext()).getContext();
        for (ClubFlagLocalNotification notification : notificationRead) {
            if (!notification.isResponded()){
                continue;
            }
            List<ClubLocalAlarm> alarms = clubContext.findAlarmByDateId(notification.id, onlyDate);
            List<ClubLocalAlarm> alarmsAux = new ArrayList<>();
            for (ClubLocalAlarm alarm : alarms) {
                if (alarm.type.equals("0")){
                    alarmsAux.add(alarm);
                }
            }
            removeAlarmFromManager(context, alarmsAux);
            for (ClubLocalAlarm alarm : alarms) {
                if (alarm.type.equals("0")){
                    clubContext.removeAlarmFromDB(alarm);
                }
            }
        }
    }

    /**
     * Sets the counter to 0 so the next id issued is 1.
     */
    private void reStartIdAlarmNot(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt(PREFERENCE_LAST_NOTIF_ID, 0).apply();
    }

    /**
     * Reads, increments and stores the counter, then returns the new value. Example: a stored 41
     * returns 42 and leaves 42 stored. When the increment reaches Integer.MAX_VALUE it wraps to 0,
     * keeping request codes within int range.
     */
    private int getNextAlarmNotId(Context context){
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        int nextIdAlarmNot = prefs.getInt(PREFERENCE_LAST_NOTIF_ID, 0);
        nextIdAlarmNot++;

        if (nextIdAlarmNot == Integer.MAX_VALUE) {
            nextIdAlarmNot = 0;
        }

        // apply updates the in-memory preferences at once, so the next call on this process sees
        // the new value even before the disk write finishes.
        prefs.edit().putInt(PREFERENCE_LAST_NOTIF_ID, nextIdAlarmNot).apply();

        return nextIdAlarmNot;
    }

    /**
     * Tag attached to the periodic sync request.
     */
    static final private String TAG_SYNC_DATA = "TAG_SYNC_DATA";
    /**
     * Unique work name shared by doBackgroundTask and stopBackgroundTask so both address the same
     * job.
     */
    static final private String SYNC_LOCAL_NOTIFICATIONS_WORK = "SYNC_LOCAL_NOTIFICATIONS_WORK";

    /**
     * Writes one alarm row under a freshly issued id and returns that id as a string, or null when
     * context is null. Type 2 stores the day_hour string in both date fields. Types 0 and 1 store
     * the day-only value and the full timestamp taken from firstDate, which must be non-null for
     * them.
     */
    private String saveAlarmDB(Context context, String idNotification, int clubAlarmNotificationType, String date, Calendar firstDate){
        if (context == null){
            return null;
        }
        ClubContext clubContext = ((ClubApplication)context.getApplicationContext()).getContext();

        int nextAlarmNotId = getNextAlarmNotId(context);
        if (clubAlarmNotificationType == 2){
            clubContext.writeAlarm(new ClubLocalAlarm(nextAlarmNotId+"", idNotification, date, date, clubAlarmNotificationType+""));
        }
        else{
            String onlyDate = Utils.sdf.format(firstDate.getTime());
            String timestamp = Utils.sdfhdf.format(firstDate.getTime());
            clubContext.writeAlarm(new ClubLocalAlarm(nextAlarmNotId+"", idNotification, onlyDate, timestamp, clubAlarmNotificationType+""));
        }

        return nextAlarmNotId+"";
    }

    /**
     * Reads capped batches of each type and registers every row. Each PendingIntent uses the row
     * id as its request code, and FLAG_UPDATE_CURRENT refreshes the extras when that code is
     * reused. One row that fails to parse stops the registration of every row after it.
     */
    private void setupAlarmInManager(Context context) {
        if (context == null){
            return;
        }
        ClubContext clubContext = ((ClubApplication)context.getApplicationContext()).getContext();
        List<ClubLocalAlarm> alarms = clubContext.getAlarmsCount(MAX_ALARMS_CREATE, "0");
        List<ClubLocalAlarm> alarms2 = clubContext.getAlarmsCount(MAX_ALARMS_RESERVATIONS_CREATE, "1");
        List<ClubLocalAlarm> alarms3 = clubContext.getAlarmsCount(MAX_ALARMS_CHECKING_CREATE, "2");
        List<ClubLocalAlarm> auxAlarms = new ArrayList<>();

        if (alarms != null){
            auxAlarms.addAll(alarms);
        }
        if (alarms2 != null){
            auxAlarms.addAll(alarms2);
        }
        if (alarms3 != null){
            auxAlarms.addAll(alarms3);
        }


        if (auxAlarms.size() == 0){
            return;
        }
        try{
            for (ClubLocalAlarm alarm : auxAlarms) {
                // The receiver gets the owning record id, the alarm id and the type as extras.
                Intent alarmIntent = new Intent(context, LocalNotificationBootReceiver.class);
                alarmIntent.putExtra("id_db", alarm.idNotification);
                alarmIntent.putExtra("id_alarm", Integer.parseInt(alarm.id));
                alarmIntent.putExtra("type_alarm", alarm.type);

                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(alarm.id), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                //set the alarm for particular time
                if (alarm.type.equals("2")){
                    // Starts from now, moves to the requested weekday within the current calendar
                    // week, and sets the time from H:M:S.
                    Calendar firingCal = Calendar.getInstance();

                    firingCal.setTimeInMillis(System.currentTimeMillis());
                    String day = alarm.date.split("_")[0];
                    String hour = alarm.date.split("_")[1];

                    if (day.equalsIgnoreCase("L")){
                        firingCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    }
                    if (day.equalsIgnoreCase("M")){
                        firingCal.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
                    }
                    if (day.equalsIgnoreCase("X")){
                        firingCal.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
                    }
                    if (day.equalsIgnoreCase("J")){
                        firingCal.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
                    }
                    if (day.equalsIgnoreCase("V")){
                        firingCal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
                    }
                    if (day.equalsIgnoreCase("S")){
                        firingCal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                    }
                    if (day.equalsIgnoreCase("D")){
                        firingCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                    }

                    int hourAux = Integer.parseInt(hour.split(":")[0]);
                    int minAux = Integer.parseInt(hour.split(":")[1]);
                    int secAux = Integer.parseInt(hour.split(":")[2]);

                    firingCal.set(Calendar.HOUR_OF_DAY, hourAux); // At the hour you wanted to fire
                    firingCal.set(Calendar.MINUTE, minAux); // Particular minute
                    firingCal.set(Calendar.SECOND, secAux); // particular second

                    long intendedTime = firingCal.getTimeInMillis();

                    // A past target is pushed one week on. Example: on Thursday at 10:00,
                    // "L_08:00:00" first lands on this week's Monday 08:00, which is past, so it
                    // fires next Monday and every seven days after.
                    if (intendedTime < System.currentTimeMillis()){
                        firingCal.add(Calendar.DAY_OF_YEAR, 7);
                    }

                    String dateStringAUx = Utils.sdfhdf.format(firingCal.getTime());

                    manager.setRepeating(AlarmManager.RTC_WAKEUP, firingCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY*7, pendingIntent);
                }
                else{
                    // Types 0 and 1 fire once, at the stored timestamp.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(Utils.sdfhdf.parse(alarm.sCalendar));
                    manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                }

            }

        }catch (Exception e){
        }
    }

    /**
     * Rebuilds a PendingIntent with the same receiver and the row id as request code. Extras play
     * no part in PendingIntent matching, so this matches the registered one and cancel removes it.
     * An id that fails to parse stops cancellation of the rest of the list.
     */
    private void removeAlarmFromManager(Context context, List<ClubLocalAlarm> alarms) {
        if (alarms == null){
            return;
        }
        try{
            AlarmManager alarmMgr0 = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            for (ClubLocalAlarm alarm : alarms) {
                Intent intent = new Intent(context, LocalNotificationBootReceiver.class);
                PendingIntent alarmIntentMovil = PendingIntent.getBroadcast(context, Integer.parseInt(alarm.id), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                alarmMgr0.cancel(alarmIntentMovil);
            }
        }catch (Exception e){
        }
    }

    /**
     * idNot 0 is replaced with the current time in milliseconds, truncated to int. The id is used
     * both as the notification id, so a repeated id replaces the earlier notification, and as the
     * request code for the PendingIntent.
     */
    public void sendNotification(Context context, String message, String title, String idAppModule, String idSubmodule, String idSection, String idPlan, String idElement, int badge_Number, String imageLink, String click_action, int idNot, NotificationModuleData moduleData) {

        int newIdNot = (int) System.currentTimeMillis();
        if (idNot == 0){
            idNot = newIdNot;
        }

        // Without both a message and a title, nothing is posted.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(title)){
            return;
        }

        Intent intent;
        boolean isWebClickAction = false;
        // A click_action of "S" opens imageLink as a URL. If there is no link, intent stays null
        // and no notification is posted at all.
        if (!TextUtils.isEmpty(click_action)){
            isWebClickAction = click_action.equalsIgnoreCase("S");
        }
        if (isWebClickAction){
            if (!TextUtils.isEmpty(imageLink)){
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageLink));
            }
            else{
                intent = null;
            }
        }
        else{
            // Any other click_action opens the main activity, with module ids that tell it which
            // screen to show.
            intent = new Intent(context, ClubMainNavigationActivity.class);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.NOTIFICATION_QR_ACTIVITY);
            intent.putExtra(ClubMainNavigationActivity.ID_APP_MODULE, idAppModule);
            intent.putExtra(ClubMainNavigationActivity.ID_SUBMODULE, idSubmodule);
            intent.putExtra(ClubMainNavigationActivity.ID_ELEMENT, idElement);
            intent.putExtra(ClubMainNavigationActivity.ID_SECTION, idSection);

            if (moduleData != null){
                intent.putExtra(ClubMainNavigationActivity.NOTIFICATION_MODULE_DATA, moduleData);
            }
        }
        if (!(intent == null)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets the tap open the target only once.
            final PendingIntent resultPendingIntent = PendingIntent.getActivity(context, idNot, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            try {
                NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
                // The channel id depends only on the app's scheme string. The channel is created
                // the first time with the current title as its name, and later calls reuse it, so
                // that name stays.
                String defaultChannelId = "default_channel_" + context.getString(R.string.scheme_app);

                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(defaultChannelId);
                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel(
                            defaultChannelId,
                            title,
                            NotificationManager.IMPORTANCE_HIGH
                    );
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notibuilder = new NotificationCompat.Builder(context.getApplicationContext(), defaultChannelId);
                notibuilder.setContentTitle(title)
                        .setSmallIcon(R.drawable.news_icon)
                        .setContentText(message)
                        .setTicker(message)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setNumber(badge_Number)
                        .setContentIntent(resultPendingIntent)
                        .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.notify(idNot, notibuilder.build());
            } catch (Exception e) {
                Log.d("CLUB_TAG", "Notification error: " + e.toString());
            }
        }
    }

    /**
     * With checkReceived false, the sync always runs and receives null, so the read flag is never
     * set. With checkReceived true, it runs when there is no config or when the list is not yet
     * marked read.
     */
    public void getLocalNotifications(Context context, boolean checkReceived) {
        if (context == null){
            return;
        }

        ClubApplication application = (ClubApplication) context.getApplicationContext();

        ConfigContext configContext = application.getContext().getContextConfig();

        if (!checkReceived) {
            backGroungCallConfig(context, null);
        } else {
            if (configContext == null) {
                backGroungCallConfig(context, configContext);
            } else {
                if (!configContext.notificationsListAreReaded()) {
                    backGroungCallConfig(context, configContext);
                }
            }
        }
    }

    /**
     * Queued on the single executor. The member id is sent as an empty string when no member is
     * stored, and the reminder date is recorded before the request. The downloaded list is posted
     * back to obtain read flags, then merge rebuilds the schedule on this same thread. The read
     * flag is set only when the whole chain succeeds; any Throwable is logged and leaves the flag
     * unset.
     */
    private void backGroungCallConfig(Context context, ConfigContext configContext) {
        if (context == null){
            return;
        }
        backgroundExecutor.execute(() -> {
            try {
                PublicClubServiceClient client = new PublicClubServiceClient(context);
                // Obtenemos el miembro para saber si está logueado
                String memberSocial = "";
                ClubApplication application = (ClubApplication) context.getApplicationContext();
                if (application != null) {
                    ClubContext clubContext = application.getContext();
                    if (clubContext != null) {
                        ClubMember clubMember = clubContext.getMemberInfo(null);
                        memberSocial = clubMember != null ? clubMember.idMember : "";

                        Calendar calendar = Calendar.getInstance();
                        clubContext.setReminderLastDate(Utils.sdfhdf.format(calendar.getTime()));
                    }
                }
                List<ClubLocalNotification> localNotifications = client.getLocalNotification(context, memberSocial);
                List<ClubFlagLocalNotification> flagLocalNotification = client.postLocalNotifications(context, localNotifications);

                merge(context, localNotifications, flagLocalNotification);

                if (configContext != null) {
                    configContext.setNotificationLocalReaded();
                }
            } catch (Throwable e) {
                Log.d("Exception e", e.toString());
            }
        });
    }

    /**
     * Runs LocalNotificationWorker every six hours, but only while a network is connected. KEEP
     * leaves an already enqueued job and its timing untouched, so calling this again does not
     * restart the period.
     */
    public void doBackgroundTask(Context context) {
        // constraints
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // create periodic work request
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(LocalNotificationWorker.class, 6, TimeUnit.HOURS)
                .addTag(TAG_SYNC_DATA)
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                        SYNC_LOCAL_NOTIFICATIONS_WORK,
                        ExistingPeriodicWorkPolicy.KEEP,
                        workRequest
                );
    }

    /**
     * Cancels the periodic job by its unique name; failures are swallowed.
     */
    public void stopBackgroundTask(Context context) {
        try {
            WorkManager.getInstance(context).cancelUniqueWork(SYNC_LOCAL_NOTIFICATIONS_WORK);
        } catch (Exception e) {

        }
    }
}
