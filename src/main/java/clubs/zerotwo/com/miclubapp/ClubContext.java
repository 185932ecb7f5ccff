/*
 * Keeps the app's local state for the signed-in user and the selected club. That state is split
 * between a SQLite database, opened lazily through ClubDBHelper, and the private
 * "USER_PREFERENCES_KEY" SharedPreferences file. Server data arrives through write methods for
 * club information, the member, app modules, splashes, local notifications, alarms and histories;
 * these usually clear the old rows or keys before storing the new ones. Matching getters rebuild
 * the wrapper objects from that storage, and database methods open the connection on first use
 * when a Context is present. Login data is held as one encoded "enda" preference handled by
 * SCManager, and logoutUser wipes the member tables and most session keys. The current
 * reservation, poll ids, date formatters and several configurations live only in fields.
 */
package clubs.zerotwo.com.miclubapp;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.database.ClubDBHelper;
import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV2Configuration;
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV3Configuration;
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV4Configuration;
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV5Configuration;
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV6Configuration;
import clubs.zerotwo.com.miclubapp.net.SessionManager;
import clubs.zerotwo.com.miclubapp.net.SessionTokenHelper;
import clubs.zerotwo.com.miclubapp.net.TokenHelper;
import clubs.zerotwo.com.miclubapp.notifications.PubNubNotificationManager;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubColorHolder;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubChecksDocuments;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMemberAction;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMemberClub;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSplashApp;
import clubs.zerotwo.com.miclubapp.wrappers.MandatorySplash;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingNotification;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.general.ConfigContext;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.DataCalculateHandicap;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalAlarm;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubReservationLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.panicbutton.RegionGPSPanicButton;
import clubs.zerotwo.com.miclubapp.wrappers.phone.DynamicPhone;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.sec.ClubToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Only the removal and delete methods, and the public two-list writeAppModules, are synchronized;
 * reads and inserts share the same database field without locking, so callers on several threads
 * see no ordering between them.
 */
public class ClubContext {

    /**
     * Set once in the constructor. It is used both to open the database and to reach the
     * preferences file; methods that check it return a fallback such as null, false or an empty
     * string when it is null.
     */
    private Context mContext;
    /**
     * Stays null until openDB succeeds. Database methods test it and call openDB on demand, so the
     * first query of a session pays the cost of opening.
     */
    private SQLiteDatabase database;
    /**
     * Replaced by a new ClubDBHelper on every openDB call; close() releases the connection through
     * whichever helper was created last.
     */
    private ClubDBHelper dbHelper;
    /**
     * Replaced only through setmCurrentReservation, which cleans the service of the previous
     * strategy first, so holders of the old strategy find its service cleaned.
     */
    private ClubReservationStrategy mCurrentReservation;
    /**
     * The reservation detail exists only in memory. It is not written to storage and logoutUser
     * does not clear it.
     */
    private ClubReservation mCurrentService;
    /**
     * Built in the constructor from the same Context; writeColorApp forwards colour changes to it.
     */
    private ClubColorHolder mClubColorHolder;

    /**
     * Built by writeFormatsDates from the DATE_HOUR_FORMAT preference. It is null until a
     * non-empty valid pattern is stored, and null again after logout or a pattern that fails to
     * parse.
     */
    private SimpleDateFormat dateHourFormatdh;
    /**
     * Same life cycle as the date-hour formatter, fed from the DATE_FORMAT preference.
     */
    private SimpleDateFormat dateformatd;
    /**
     * Same life cycle as the date-hour formatter, fed from the HOUR_FORMAT preference.
     */
    private SimpleDateFormat hourFormath;
    /**
     * In-memory poll id set by setCurrentIdPoll; it is lost when the process ends, since no
     * preference backs it.
     */
    private String currentIdPoll;
    /**
     * In-memory score-poll id, kept apart from currentIdPoll so both can be active at once.
     */
    private String currentScoreIdPoll;

    /**
     * Created lazily by getContextConfig and dropped by cleanContextConfig, so the next get after
     * a clean returns a fresh ConfigContext.
     */
    private ConfigContext contextConfig;

    /**
     * Held only in memory through saveConfigFedegolf; the stored fedegolf names and ids in
     * preferences are a separate copy written by writeFedolfDefaultValues.
     */
    private ClubFedegolfConfiguration fedegolfConfiguration;

    /**
     * Set from outside through the setter below; logoutUser sets it back to null even when no
     * Context is available.
     */
    private MissingObjConfig missingObjConfig;

    public MissingObjConfig getMissingObjConfig() {
        return missingObjConfig;
    }

    public void setMissingObjConfig(MissingObjConfig missingObjConfig) {
        this.missingObjConfig = missingObjConfig;
    }

    /**
     * The order matters here: the Context is stored first, then the colour holder and the two
     * token helpers are set up, and the stored date formats are restored last.
     */
    public ClubContext(Context context){
        // Assigned before anything else because writeFormatsDates below reads the preferences
        // through this field.
        mContext=context;
        mClubColorHolder = new ClubColorHolder(context);
        // Both helpers receive this instance while the database is still unopened; they are given
        // this same object, so token reads and writes go through the preference methods further
        // down.
        TokenHelper.init(mContext, this);
        SessionTokenHelper.init(mContext, this);
        // Restores the club's date formatters from patterns stored by an earlier writeInfoClub, so
        // formatted dates are available right after a restart, before any new club information
        // arrives.
        writeFormatsDates();
    }

    /**
     * Pure delegation: the colour is handed to the ClubColorHolder and is not written to
     * preferences here; COLOR_APP_KEY is written by writeInfoClub.
     */
    public void writeColorApp(int colorAppt){
        mClubColorHolder.changeBackgroundColor(colorAppt);
    }

    /**
     * Opens the database through a fresh ClubDBHelper. getWritableDatabase creates or upgrades the
     * schema on its first call, and that is the step that can throw.
     */
    public void openDB(Context context){
        try {
            dbHelper = new ClubDBHelper(context);
            // On success this replaces any earlier handle; nothing closes a previously opened
            // database before the new one is assigned.
            database = dbHelper.getWritableDatabase();
        }catch(SQLException e){
            // On failure the new helper is closed and database keeps its previous value, which is
            // null on a first attempt, so later calls will try to open again.
            dbHelper.close();
        }
    }

    /**
     * Closes through the helper from the last openDB; the database field is left pointing at the
     * closed handle, and openDB only runs again while that field is null.
     */
    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * Takes the table name wrapped in a one-element array because the array goes straight in as
     * the selection arguments for the single ? placeholder.
     */
    private boolean existTable(String[] table_name){
        // Same lazy-open guard used by every database method below: without a Context the field
        // stays null.
        if(database==null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        // sqlite_master lists the tables in the database file, so count(*) for one name is 0 or 1.
        Cursor cursor = database.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name= ?", table_name);
        boolean exist = false;
        try{
            cursor.moveToFirst();
            // Example: for an existing club_local_alarm table the count is 1 and exist becomes
            // true; for a table the schema lacks it is 0 and the delete methods skip their
            // statement.
            exist = cursor.getInt(0) == 1;
        }finally{
            // Closed in finally so the cursor is released even if reading the count throws.
            cursor.close();
        }
        return exist;
    }

    /**
     * Returns false when the flag was never stored, but true when there is no Context.
     */
    public boolean isShowNotificationMessage(){
        if(mContext!=null){
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("SHOW_MESSAGE_NOTIFICATION",false);
        }
        return true;
    }

    /**
     * Writes the flag read by isShowNotificationMessage; without a Context nothing is stored.
     */
    public void setShowNotificationMessage(boolean isShow){
        if(mContext!=null){
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putBoolean("SHOW_MESSAGE_NOTIFICATION",isShow);
            editor.apply();

        }
    }

    /**
     * Returns the club phone that writeInfoClub stores from info.phoneClub; null when it was never
     * stored or there is no Context.
     */
    public String getEmergencyPhoneClub() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("PHONE_CLUB", null);
        }
        return null;
    }

    /**
     * Returns a boxed Boolean so it can be null when there is no Context; callers that unbox it
     * have to handle that case.
     */
    public Boolean callPanicButtonEmergencyPhoneClub() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            // A missing value defaults to "N" before going through Utils.checkShowServiceField,
            // the same helper writeInfoClub uses for its own flag fields.
            return Utils.checkShowServiceField(sharedPrefences.getString("PHONE_EMERGENCY_NOTIFY_PANIC_BUTTON", "N"));
        }
        return null;
    }

    /**
     * Uses the Context passed in rather than mContext, so it works before or without this
     * instance's Context; "#000000" is returned until writeInfoClub stores a colour.
     */
    public String getColorApp(Context context) {
        SharedPreferences sharedPrefences = context.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        return sharedPrefences.getString("COLOR_APP_KEY", "#000000");
    }

    /**
     * Also takes its own Context; null until writeInfoClub stores info.logoClub.
     */
    public String getLogoApp(Context context) {
        SharedPreferences sharedPrefences = context.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        return sharedPrefences.getString("LOGO_APP_KEY", null);
    }

    /**
     * Stores one alarm row. The id goes in club_id_generated, which is the column
     * removeAlarmFromDB deletes by.
     */
    public void writeAlarm(ClubLocalAlarm alarm) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        try {
            ContentValues contValues = new ContentValues();
            contValues.put("club_id_generated", alarm.id);
            contValues.put("id_notification_parent", alarm.idNotification);
            contValues.put("club_not_date", alarm.date);
            // sCalendar is stored as given; getAlarmsCount sorts on this column, so its text form
            // sets the order of the returned alarms.
            contValues.put("calendar_notification", alarm.sCalendar);
            contValues.put("type_alarm", alarm.type);

            // SQLiteDatabase.insert reports a failed row by returning -1 instead of throwing, so
            // the catch below only sees other failures.
            database.insert("club_local_alarm", null, contValues);
        } catch (Exception e) {
            System.out.println("Error insert ALARM NOTIFICATIONS" + e);
        }
    }

    /**
     * Expands one checking notification into one row per listed day. position and
     * dataIdentificator become part of each row's id, keeping rows from different sources apart.
     */
    public void writeLocalCheckingLaboralNotification(ClubCheckingNotification checkingNot,int position, String dataIdentificator) {
        // A null notification or an empty identifier writes nothing, so a row id never starts with
        // a bare underscore.
        if(checkingNot ==null || TextUtils.isEmpty(dataIdentificator))return;
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        try {
            // The try wraps the whole loop, so an exception on one day stops the rows for the
            // remaining days while earlier rows stay inserted.
            for(String dayCheckingNot :checkingNot.days){
                // Example: identifier "ABC", day "mon", hour "08:00" and position 2 give
                // "ABC_MON_08:00_2"; the day is upper-cased in the id but stored unchanged in the
                // day column.
                String idDBNotification = dataIdentificator+"_"+dayCheckingNot.toUpperCase()+"_"+checkingNot.hour+"_"+position;

                ContentValues contValues = new ContentValues();
                contValues.put("id_day_hour", idDBNotification);

                contValues.put("day", dayCheckingNot);
                contValues.put("hour", checkingNot.hour);

                contValues.put("title", checkingNot.title);
                contValues.put("message", checkingNot.message);
                // is_checking is set to 1 for every row this method writes; the read methods here
                // do not select it.
                contValues.put("is_checking", 1);

                database.insert("club_local_checkinglaboral_notification", null, contValues);
            }
        } catch (Exception e) {
            System.out.println("Error insert CHECKING LABORAL LOCAL NOTIFICATIONS" + e);
        }
    }

    /**
     * Stores one reservation reminder keyed by id_reservation; the alarm id is filled in later by
     * upgradeIdAlarmInReservation.
     */
    public void writeLocalReservationNotification(ClubReservationLocalNotification my) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        try {
            ContentValues contValues = new ContentValues();
            contValues.put("id_reservation", my.idReservation);

            contValues.put("date_notification", my.date);
            contValues.put("message", my.message);

            database.insert("club_local_reservation_notification", null, contValues);
        } catch (Exception e) {
            System.out.println("Error insert RESERVATION LOCAL NOTIFICATIONS" + e);
        }
    }

    /**
     * Writes idAlarmGenerated into club_id_alarm_generated on the rows whose id_reservation
     * matches. If the reservation was never written, no row matches and the update does nothing.
     */
    public void upgradeIdAlarmInReservation(ClubReservationLocalNotification alarm, String idAlarmGenerated) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        try {
            ContentValues contValues = new ContentValues();
            contValues.put("club_id_alarm_generated", idAlarmGenerated);


            // update returns the number of changed rows, which is not checked, so a missing
            // reservation passes silently.
            database.update("club_local_reservation_notification", contValues, "id_reservation = ?", new String[]{alarm.idReservation});
        } catch (Exception e) {
            System.out.println("Error Upgrade RESERVATION LOCAL NOTIFICATIONS" + e);
        }
    }

    /**
     * Same pattern for checking notifications: the match is on the composite id_day_hour built in
     * writeLocalCheckingLaboralNotification.
     */
    public void upgradeIdAlarmInCheckingLaboral(ClubCheckingLocalNotification checkingNot, String idAlarmGenerated) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        try {
            ContentValues contValues = new ContentValues();
            contValues.put("club_id_alarm_generated", idAlarmGenerated);


            // The id must be exactly the composite string, case included; for the example above
            // that is "ABC_MON_08:00_2".
            database.update("club_local_checkinglaboral_notification", contValues, "id_day_hour = ?", new String[]{checkingNot.idDayHourChecking});
        } catch (Exception e) {
            System.out.println("Error Upgrade CHECKING LABORAL LOCAL NOTIFICATIONS" + e);
        }
    }

    /**
     * Looks up one checking notification by its composite id; returns null when no row matches.
     */
    public ClubCheckingLocalNotification findLocalCheckingNotificationById(String idCheckingNotification) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        String[] argselect = new String[]{idCheckingNotification};
        Cursor cursor = database.rawQuery("SELECT id_day_hour,club_id_alarm_generated,title,message,day,hour FROM club_local_checkinglaboral_notification WHERE id_day_hour= ?", argselect);


        if (cursor == null) return null;

        ClubCheckingLocalNotification checkingLaboralNotif = null;

        try {
            // The do-while rebuilds the object for each matching row, so if the id were duplicated
            // the last row read would be returned.
            if (cursor.moveToFirst()) {
                do {
                    checkingLaboralNotif = new ClubCheckingLocalNotification();
                    checkingLaboralNotif.idDayHourChecking = cursor.getString(0);
                    checkingLaboralNotif.idAlarmGenerated = cursor.getString(1);
                    checkingLaboralNotif.title = cursor.getString(2);
                    checkingLaboralNotif.message = cursor.getString(3);
                    checkingLaboralNotif.day = cursor.getString(4);
                    checkingLaboralNotif.hour = cursor.getString(5);

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return checkingLaboralNotif;
    }


    /**
     * Deletes the reminders for one reservation id. The existence check keeps a missing table from
     * raising an SQL error on delete.
     */
    public synchronized void removeLocalReservationNotification(String idNotification) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        if (existTable(new String[]{"club_local_reservation_notification"})) {
            database.delete("club_local_reservation_notification", "id_reservation = ?", new String[]{idNotification});
        }
    }

    /**
     * Same lookup as the checking version, keyed by id_reservation; returns null when nothing
     * matches and the last row when several do.
     */
    public ClubReservationLocalNotification findLocalReservationNotificationById(String idReservationNotification) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        String[] argselect = new String[]{idReservationNotification};
        Cursor cursor = database.rawQuery("SELECT id_reservation,club_id_alarm_generated,message,date_notification FROM club_local_reservation_notification WHERE id_reservation= ?", argselect);


        if (cursor == null) return null;

        ClubReservationLocalNotification my = null;

        try {
            // club_id_alarm_generated may still be null here when upgradeIdAlarmInReservation has
            // not run for this reservation.
            if (cursor.moveToFirst()) {
                do {
                    my = new ClubReservationLocalNotification();
                    my.idReservation = cursor.getString(0);
                    my.idAlarmGenerated = cursor.getString(1);
                    my.message = cursor.getString(2);
                    my.date = cursor.getString(3);

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return my;
    }

    /**
     * Replaces the whole club_local_notification table. The delete runs before the null check, so
     * passing null clears every stored notification.
     */
    public void writeLocalNotifications(List<ClubLocalNotification> list) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        // Runs in its own statement with no transaction around the inserts, so a reader in between
        // can see an empty table.
        deleteNotifications();
        if (list != null) {
            try {
                for (ClubLocalNotification not : list) {
                    ContentValues contValues = new ContentValues();
                    contValues.put("id_notification", not.id);
                    contValues.put("module_id", not.idModule);
                    contValues.put("detail_id", not.idDetail);

                    contValues.put("title", not.title);
                    contValues.put("message", not.message);
                    contValues.put("init_hour", not.initHour);
                    contValues.put("end_hour", not.endHour);

                    contValues.put("init_date", not.initDate);
                    contValues.put("end_date", not.endDate);

                    // periodicityMinuts is stored as given, without conversion or validation.
                    contValues.put("periodicity", not.periodicityMinuts);

                    // The day list is flattened by getFormatDaysDB; getNotifications turns it back
                    // into a list with getDayFromString, so the two formats must stay in step.
                    contValues.put("days", not.getFormatDaysDB());
                    contValues.put("action", not.action);

                    database.insert("club_local_notification", null, contValues);
                }
            } catch (Exception e) {
                // A failure on one item stops the rest of the list; rows already inserted stay,
                // since nothing rolls them back.
                System.out.println("Error insert LOCAL NOTIFICATIONS" + e);
            }
        }
    }

    /**
     * Clears every checking notification row, for example before a new schedule is written.
     */
    public synchronized void deleteAllCheckingLaboralDBNotifications(){
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        if (existTable(new String[]{"club_local_checkinglaboral_notification"})) {
            String sqlDeleteNotifications = "delete from club_local_checkinglaboral_notification";
            database.execSQL(sqlDeleteNotifications);
        }
    }

    /**
     * Clears every reservation reminder row; removeLocalReservationNotification is the single-id
     * variant.
     */
    public synchronized void deleteReservationNotifications() {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        if (existTable(new String[]{"club_local_reservation_notification"})) {
            String sqlDeleteNotifications = "delete from club_local_reservation_notification";
            database.execSQL(sqlDeleteNotifications);
        }
    }

    /**
     * Also called at the start of writeLocalNotifications, which is how that method replaces
     * rather than appends.
     */
    public synchronized void deleteNotifications() {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        if (existTable(new String[]{"club_local_notification"})) {
            String sqlDeleteNotifications = "delete from club_local_notification";
            database.execSQL(sqlDeleteNotifications);
        }
    }

    /**
     * Returns up to count alarms of the given type, ordered by calendar_notification ascending.
     */
    public List<ClubLocalAlarm> getAlarmsCount(int count,String type) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }

        String[] columns = {"club_id_generated", "id_notification_parent", "club_not_date", "calendar_notification", "type_alarm"};

        // The limit goes in as text: a count of 3 gives LIMIT 3, a count of 0 gives an empty list,
        // and a negative count removes the limit, since SQLite treats a negative LIMIT as none.
        Cursor cursor = database.query("club_local_alarm", columns, "type_alarm = ?", new String[]{type}, null, null, "calendar_notification ASC ", "" + count);

        if (cursor == null) return null;

        List<ClubLocalAlarm> alarms = new ArrayList<ClubLocalAlarm>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubLocalAlarm app = new ClubLocalAlarm();
                    app.id = cursor.getString(0);
                    app.idNotification = cursor.getString(1);
                    app.date = cursor.getString(2);
                    app.sCalendar = cursor.getString(3);
                    app.type = cursor.getString(4);
                    alarms.add(app);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return alarms;
    }

    /**
     * Returns up to 200 alarms of every type, in whatever order SQLite yields, because no ORDER BY
     * is given.
     */
    public List<ClubLocalAlarm> getAlarms() {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }

        String[] columns = {"club_id_generated", "id_notification_parent", "club_not_date", "calendar_notification", "type_alarm"};

        // The "200" cap means that with more stored alarms some are left out, and which ones is
        // not defined.
        Cursor cursor = database.query("club_local_alarm", columns, null, null, null, null, null, "200");

        if (cursor == null) return null;

        List<ClubLocalAlarm> alarms = new ArrayList<ClubLocalAlarm>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubLocalAlarm app = new ClubLocalAlarm();
                    app.id = cursor.getString(0);
                    app.idNotification = cursor.getString(1);
                    app.date = cursor.getString(2);
                    app.sCalendar = cursor.getString(3);
                    app.type = cursor.getString(4);
                    alarms.add(app);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return alarms;
    }

    /**
     * Reads every checking notification row; an empty table gives an empty list rather than null.
     */
    public List<ClubCheckingLocalNotification> getCheckingLaboralNotifications() {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        Cursor cursor = database.rawQuery("SELECT id_day_hour,club_id_alarm_generated,title,message,day,hour FROM club_local_checkinglaboral_notification", null);

        if (cursor == null) return null;

        List<ClubCheckingLocalNotification> alarms = new ArrayList<ClubCheckingLocalNotification>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubCheckingLocalNotification app = new ClubCheckingLocalNotification();
                    app.idDayHourChecking = cursor.getString(0);
                    app.idAlarmGenerated = cursor.getString(1);
                    app.title = cursor.getString(2);
                    app.message = cursor.getString(3);
                    app.day = cursor.getString(4);
                    app.hour = cursor.getString(5);
                    alarms.add(app);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return alarms;
    }

    /**
     * Reads every reservation reminder; the date is returned as the stored string, with no
     * parsing.
     */
    public List<ClubReservationLocalNotification> getReservationNotifications() {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        Cursor cursor = database.rawQuery("SELECT id_reservation,club_id_alarm_generated,message,date_notification FROM club_local_reservation_notification", null);

        if (cursor == null) return null;

        List<ClubReservationLocalNotification> alarms = new ArrayList<ClubReservationLocalNotification>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubReservationLocalNotification app = new ClubReservationLocalNotification();
                    app.idReservation = cursor.getString(0);
                    app.idAlarmGenerated = cursor.getString(1);
                    app.message = cursor.getString(2);
                    app.date = cursor.getString(3);
                    alarms.add(app);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return alarms;
    }

    /**
     * Rebuilds every stored local notification, including its day list, from the twelve columns
     * written by writeLocalNotifications.
     */
    public List<ClubLocalNotification> getNotifications() {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        Cursor cursor = database.rawQuery("SELECT id_notification,module_id,detail_id,title,message,init_hour,end_hour,init_date,end_date,periodicity,days,action FROM club_local_notification", null);

        if (cursor == null) return null;

        List<ClubLocalNotification> alarms = new ArrayList<ClubLocalNotification>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubLocalNotification app = new ClubLocalNotification();
                    app.id = cursor.getString(0);
                    app.idModule = cursor.getString(1);
                    app.idDetail = cursor.getString(2);
                    app.title = cursor.getString(3);
                    app.message = cursor.getString(4);
                    app.initHour = cursor.getString(5);
                    app.endHour = cursor.getString(6);
                    app.initDate = cursor.getString(7);
                    app.endDate = cursor.getString(8);
                    app.periodicityMinuts = cursor.getString(9);
                    // The days column is converted back into a list here, reversing
                    // getFormatDaysDB.
                    app.days = app.getDayFromString(cursor.getString(10));
                    app.action = cursor.getString(11);
                    alarms.add(app);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return alarms;
    }

    /**
     * Single-notification version of getNotifications, returning null when the id is absent and
     * the last row when it is duplicated.
     */
    public ClubLocalNotification findNotificationBDById(String idNotification) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        String[] argselect = new String[]{idNotification};
        Cursor cursor = database.rawQuery("SELECT id_notification,module_id,detail_id,title,message,init_hour,end_hour,init_date,end_date,periodicity,days,action FROM club_local_notification WHERE id_notification= ?", argselect);


        if (cursor == null) return null;

        ClubLocalNotification app = null;

        try {
            if (cursor.moveToFirst()) {
                do {
                    app = new ClubLocalNotification();
                    app.id = cursor.getString(0);
                    app.idModule = cursor.getString(1);
                    app.idDetail = cursor.getString(2);
                    app.title = cursor.getString(3);
                    app.message = cursor.getString(4);
                    app.initHour = cursor.getString(5);
                    app.endHour = cursor.getString(6);
                    app.initDate = cursor.getString(7);
                    app.endDate = cursor.getString(8);
                    app.periodicityMinuts = cursor.getString(9);
                    app.days = app.getDayFromString(cursor.getString(10));
                    app.action = cursor.getString(11);

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return app;
    }

    /**
     * Both the parent notification id and the date must match. currentDate is compared as text
     * with club_not_date, so it must use the same format as the alarm.date that writeAlarm stored.
     */
    public List<ClubLocalAlarm> findAlarmByDateId(String idNotification, String currentDate) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        String[] arg = new String[]{idNotification, currentDate};
        Cursor cursor = database.rawQuery("SELECT club_id_generated,id_notification_parent,club_not_date,calendar_notification,type_alarm FROM club_local_alarm WHERE id_notification_parent= ? AND club_not_date= ?", arg);


        if (cursor == null) return null;

        List<ClubLocalAlarm> alarms = new ArrayList<ClubLocalAlarm>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubLocalAlarm app = new ClubLocalAlarm();
                    app.id = cursor.getString(0);
                    app.idNotification = cursor.getString(1);
                    app.date = cursor.getString(2);
                    app.sCalendar = cursor.getString(3);
                    app.type = cursor.getString(4);
                    alarms.add(app);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return alarms;
    }

    /**
     * A null list leaves the stored splashes untouched; a non-null list, even an empty one,
     * replaces them all.
     */
    public void writeSplash(List<ClubSplashApp> list) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        if (list != null) {
            // The delete is inside the null check, unlike writeLocalNotifications, and is not
            // wrapped in a transaction with the inserts.
            deleteSplash();
            try {
                for (ClubSplashApp pro : list) {
                    ContentValues contValues = new ContentValues();
                    contValues.put("id", pro.id);
                    contValues.put("name", pro.name);
                    // The photo field is stored in the url column; getSplashes reads it back into
                    // photo.
                    contValues.put("url", pro.photo);

                    contValues.put("url_link", pro.urlLink);

                    database.insert("splash", null, contValues);
                }
            } catch (Exception e) {
                System.out.println("Error insert splashes" + e);
            }
        }
    }


    /**
     * Private and used only by writeSplash; the existence check keeps a missing table from failing
     * the delete.
     */
    private synchronized void deleteSplash() {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        if (existTable(new String[]{"splash"})) {
            String sqlDeleteFamilies = "delete from splash";
            database.execSQL(sqlDeleteFamilies);
        }
    }

    /**
     * Called inside the transaction opened by the public writeAppModules, so its delete and its
     * existTable query run in that transaction.
     */
    private synchronized void deleteModulesApp() {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        if (existTable(new String[]{"app_module"})) {
            String sqlDeleteFamilies = "delete from app_module";
            database.execSQL(sqlDeleteFamilies);
        }
    }

    /**
     * Clears the four tables writeMemberInfo fills: member, member_family, action_member and
     * club_change_member. Preferences such as ID_CURRENT_USER are left alone.
     */
    public synchronized void deleteMember() {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        if (existTable(new String[]{"member"})) {
            String sqlDeleteFamilies = "delete from member";
            database.execSQL(sqlDeleteFamilies);
        }
        if (existTable(new String[]{"member_family"})) {
            String sqlDeleteFamilies = "delete from member_family";
            database.execSQL(sqlDeleteFamilies);
        }

        if (existTable(new String[]{"action_member"})) {
            String sqlDeleteFamilies = "delete from action_member";
            database.execSQL(sqlDeleteFamilies);
        }

        if (existTable(new String[]{"club_change_member"})) {
            String sqlDeleteFamilies = "delete from club_change_member";
            database.execSQL(sqlDeleteFamilies);
        }
    }

    /**
     * Returns the stored splashes in table order; getNextSplash relies on this order staying
     * stable between calls.
     */
    public List<ClubSplashApp> getSplashes() {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        Cursor cursor = database.rawQuery("SELECT id,name,url,url_link FROM splash", null);

        if (cursor == null) return null;

        List<ClubSplashApp> splashes = new ArrayList<ClubSplashApp>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubSplashApp splash = new ClubSplashApp();
                    splash.id = cursor.getString(0);
                    splash.name = cursor.getString(1);
                    splash.photo = cursor.getString(2);

                    splash.urlLink = cursor.getString(3);
                    splashes.add(splash);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return splashes;
    }

    /**
     * Rotates through the stored splashes, saving the index it returns so that the next call moves
     * one further.
     */
    public ClubSplashApp getNextSplash() {
        try {
            List<ClubSplashApp> list = getSplashes();
            if(list!=null && !list.isEmpty()){
                // With no Context the rotation index cannot be read, so null is returned even
                // though splashes exist.
                if(mContext==null)return null;
                SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPrefences.edit();
                // A missing key starts at 0, which the increment below turns into 1, so the very
                // first call returns the second splash.
                int position = sharedPrefences.getInt("CURRENT_SPLASH_KEY",0);
                position++;
                // Wraps around. Example: with 3 splashes and stored index 2, the increment gives
                // 3, which resets to 0; stored index 0 gives 1.
                if(position >= list.size())position = 0;
                // The saved value is the index of the splash returned now, not the next one.
                editor.putInt("CURRENT_SPLASH_KEY",position);
                editor.apply();
                return list.get(position);
            }
        }catch(Exception e){

        }
        // Reached for an empty or missing list and after any exception, which the catch above
        // swallows.
        return null;
    }


    /**
     * Stores an already encoded login value and the club id in one apply, so both change together.
     */
    public void logaxz(String enda,String club) {
        if(mContext!=null){
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("enda",enda);
            editor.putString("CLUB_ID_PREFERENCES_KEY", club);
            editor.apply();
        }
    }


    // Migrates a plain stored email/password into the encrypted "enda" value and returns it
    public String getaxz(){
        // The result stays empty without a Context, which makes isax report false.
        String encdata = "";
        if(mContext!=null){
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String email = sharedPrefences.getString("EMAIL_PREFERENCES_KEY",null);
            String password = sharedPrefences.getString("PWD_PREFERENCES_KEY",null);
            // The migration runs only when both plain values are present; one of them alone is
            // left as it is.
            if(!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)){
                SharedPreferences.Editor editor = sharedPrefences.edit();
                // The last three arguments are passed empty and the literal "miclub" is handed to
                // SCManager as given.
                String enda = SCManager.getInstance().createDatAndEnc(email, password, "miclub", "", "", "");
                editor.putString("enda", enda);
                // Setting the plain keys to null removes them, so this migration runs at most once
                // per stored pair.
                editor.putString("EMAIL_PREFERENCES_KEY",null);
                editor.putString("PWD_PREFERENCES_KEY",null);
                editor.apply();
            }
            // Read back after apply, which updates the in-memory preferences at once, so a value
            // migrated just above is returned here.
            encdata = sharedPrefences.getString("enda", "");
        }
        return encdata;
    }


    /**
     * True when an encoded login value exists after any pending migration; getaxz may write
     * preferences as a side effect.
     */
    public boolean isax(){
        String encdata = getaxz();
        // An empty result counts as no stored login, whether the key is missing or was set to ""
        // somewhere.
        return !TextUtils.isEmpty(encdata);
    }

    /**
     * Every call re-reads and decodes enda through SCManager; nothing is cached in this class.
     */
    public String getax(){
        SCManager sc = SCManager.getInstance();
        // decnc receives "" when no login is stored, and what getax then returns depends on
        // SCManager.
        return sc.getax(sc.decnc(getaxz()));
    }
    /**
     * Same decode path as getax, reading a different field from the decoded value.
     */
    public String getaz(){
        SCManager sc = SCManager.getInstance();
        return sc.getaz(sc.decnc(getaxz()));
    }

    /**
     * Removes only FIREBASE_TOKEN, using the Context passed in; the rest of the login state is
     * cleared by logoutUser.
     */
    public void cleanDataLogin(Context context) {
        SharedPreferences sharedPrefences = context.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefences.edit();
        editor.putString("FIREBASE_TOKEN", null);
        editor.apply();
    }

    /**
     * Clears the signed-in state: member tables, session and token keys, per-club configuration
     * copies and the in-memory missing-object configuration.
     */
    public void logoutUser(){
        // Runs first, even when mContext is null, because deleteMember needs no Context once the
        // database is open.
        deleteMember();
        if(mContext!=null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("EMAIL_PREFERENCES_KEY", null);
            editor.putString("PWD_PREFERENCES_KEY", null);
            // Both password-change flags go back to false, the default their getters return.
            editor.putBoolean("IS_CHANGED_PASSWORD", false);
            editor.putBoolean("IS_CHANGED_SECOND_PASSWORD", false);
            editor.putString("CLUB_ID_PREFERENCES_KEY", null);
            // Clearing the user type makes getUserType fall back to "Socio" and
            // getKeyParamWSUserId to "IDSocio".
            editor.putString("TYPE_CURRENT_USER", null);
            // With the current user id gone, getMemberInfo(null) finds no match and returns null.
            editor.putString("ID_CURRENT_USER", null);
            editor.putString("FIREBASE_TOKEN", null);
            editor.putString("REMINDER_LAST_DATE", null);
            editor.putString("DIAGNOSIC_HISTORY_LAST_DATE", null);
            // Removes the encoded login data, so isax turns false and the decode getters see an
            // empty value.
            editor.putString("enda", null);
            editor.putBoolean("SHOW_VACCINE_TUTORIAL", false);
            editor.putString("SESSION_TOKEN", null);
            // 0 matches the default that getFlagSessionLoginInApp returns for a missing key.
            editor.putInt("SESSION_FLAG_LOGIN", 0);
            editor.putString("SES_TOK_TOK", null);
            editor.putString("SES_TOK_EXP", null);
            // With a zero expiry, isGoogleTokenExpired reports false until a new expiry is stored.
            editor.putLong("google_id_token_date", 0);
            editor.putInt("google_token_expires_seconds", 0);

            // Clears SessionManager's own state in step with the session token keys cleared above.
            SessionManager.getInstance().clearData();

            // Uses its own editor and apply, and also nulls the three formatter fields; the editor
            // in this method still holds its other pending changes.
            cleanFormatDates(sharedPrefences);
            editor.putBoolean("GAMEGOLF_READ_TUTORIAL_HOME", false);
            editor.putString("PUBNUB_SUS_KEY", null);
            editor.putString("PUBNUB_PUB_KEY", null);
            // Set to "" rather than null, which getiOSBundleId returns as is.
            editor.putString("PUBNUB_IOS_BUNDLE_ID", "");

            //Elimnar telefonos de modulos dinamicos
            try {
                // The set holds the per-module phone keys written by writeInfoClub, each one like
                // "TelefonosModulos_12".
                Set<String> setPhonesDynamics = sharedPrefences.getStringSet("PHONE_EMERGENCY_CLUB_DYNAMIC", new HashSet<String>());
                if (setPhonesDynamics != null && !setPhonesDynamics.isEmpty()) {
                    for (String keyPhonesDynamics : setPhonesDynamics) {
                        // Passing null removes each listed key, whatever type of value it held.
                        editor.putString(keyPhonesDynamics, null);
                    }
                }
                // The index set goes last, once the keys it names have been queued for removal.
                editor.putStringSet("PHONE_EMERGENCY_CLUB_DYNAMIC", null);
            } catch (Exception e) {
            }


            // The V2 and V3 card settings go back to "", which their getters also use as the
            // missing value.
            editor.putString("CARD_MEMBER_V2_CONFIG_BG_COLOR_CIRCLE", "");
            editor.putString("CARD_MEMBER_V2_CONFIG_LEFT_LOGO", "");
            editor.putString("CARD_MEMBER_V2_CONFIG_BG_QR_LINE", "");

            editor.putString("CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE", "");
            editor.putString("CARD_MEMBER_V3_CONFIG_BG_BORDER_QR_COLOR", "");
            editor.putString("CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE_FOOTER", "");
            editor.putString("CARD_MEMBER_V3_CONFIG_LOGO_HEADER", "");
            editor.putString("CARD_MEMBER_V3_CONFIG_LOGO_FOOTER", "");

            editor.putString("CHECK_NOTIFICATIONS_ACTIVATED", "");
            editor.putString("LABEL_CHECK_NOTIFICATIONS_ACTIVATED", "");
            // Reset to "5", the same default getDaysNotificationsActivated returns when the key is
            // missing.
            editor.putString("DAYS_NOTIFICATIONS_ACTIVATED", "5");
            // A zero timestamp makes the next check treat the last saved day as unset.
            editor.putLong("LAST_DATE_DAY_SAVED_CHECK_MILLIS", 0);

            editor.putString("DAYS_NOTIFICATIONS_ANALYTICS", "5");
            editor.putLong("LAST_DATE_DAY_SAVED_CHECK_ANALYTICS", 0);
            editor.putString("USE_CAMERA_TAKE_WITH_MASK", "");
            editor.putString("ALLOW_CAMERA_INSTRUCTIONS", "");
            editor.putString("CAMERA_INSTRUCTIONS", "");
            editor.putString("SHOW_CHATBOT_HOME", "");
            editor.putString("LABEL_SELECT_ACTION_LOGIN", "");
            editor.putString("ACTION_USER_SAVED", "");
            editor.putString("LABEL_SELECT_CLUB_LOGIN", "");
            editor.putString("CUSTOM_IMAGE_BUTTON_CARD_MEMBER", "");
            editor.putString("CUSTOM_IMAGE_BUTTON_CARD_MEMBER_LABEL", "");
            // One apply commits every change queued on this editor since it was created.
            editor.apply();
            // Cleared after the preferences, so the next session starts with the splash flag off.
            CaddiesModulesContext.getInstance().setFlagShowSplash(false);
            // Runs after the apply above, when the PubNub keys already read as null.
            PubNubNotificationManager.getInstance().cleanAndRemovePushAndChannelsLogout(this);
        }
        // Cleared even without a Context, along with the database tables.
        missingObjConfig=null;
    }

    /**
     * False until set; logoutUser writes false back.
     */
    public boolean isShowGameGolfHomeTutorial() {
        // mContext is used here without a null check, unlike the setter below.
        SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        return sharedPrefences.getBoolean("GAMEGOLF_READ_TUTORIAL_HOME", false);
    }

    public void setShowGameGolfHomeTutorial(boolean show) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putBoolean("GAMEGOLF_READ_TUTORIAL_HOME", show);
            editor.apply();
        }
    }

    /**
     * Separate key from the home tutorial; logoutUser does not reset this one.
     */
    public boolean isShowGameGolfFinishTutorial() {
        SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        return sharedPrefences.getBoolean("GAMEGOLF_READ_TUTORIAL_FINISH", false);
    }

    public void setShowGameGolfFinishTutorial(boolean show) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putBoolean("GAMEGOLF_READ_TUTORIAL_FINISH", show);
            editor.apply();
        }
    }

    /**
     * Clears the stored patterns and the cached formatters together, so the getters and the
     * preferences agree on "no format".
     */
    private void cleanFormatDates(SharedPreferences sharedPrefences) {
        SharedPreferences.Editor editor = sharedPrefences.edit();
        editor.putString("DATE_HOUR_FORMAT", null);
        editor.putString("DATE_FORMAT", null);
        editor.putString("HOUR_FORMAT", null);
        // This apply is separate from the caller's; the caller's later apply still commits its own
        // pending changes.
        editor.apply();
        // After this, getDateFormat and the other two getters return null until writeInfoClub
        // stores new patterns.
        dateformatd = null;
        dateHourFormatdh = null;
        hourFormath = null;
    }



    /**
     * Chooses the request parameter name for the user id from the stored user type.
     */
    public String getKeyParamWSUserId() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String type = sharedPrefences.getString("TYPE_CURRENT_USER", "Socio");
            // The comparison ignores case, so "empleado" also gives "IDUsuario"; any other type,
            // including the default "Socio", gives "IDSocio".
            if (type.equalsIgnoreCase("Empleado")) {
                return "IDUsuario";
            } else {
                return "IDSocio";
            }
        }
        return null;
    }

    /**
     * Defaults to "Socio" when unset and returns null without a Context.
     */
    public String getUserType() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("TYPE_CURRENT_USER", "Socio");
        }
        return null;
    }

    /**
     * Replaces the stored member: the principal row, one row per family member, family links,
     * action numbers and switchable clubs, then the current-user preferences.
     */
    public void writeMemberInfo(ClubMember member) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        // A null member leaves everything stored untouched; otherwise deleteMember wipes all four
        // member tables before the inserts.
        if (member != null) {
            deleteMember();
            try {
                //Escribir principal
                ContentValues contValues = new ContentValues();
                contValues.put("email", member.email);
                contValues.put("member_name", member.memberName);
                contValues.put("beneficiary", member.beneficiaryName);

                contValues.put("number", member.number);
                contValues.put("photo", member.photoUrl);
                contValues.put("bar_code", member.barCodeUrl);

                contValues.put("id_member", member.idMember);


                contValues.put("type_member", member.labelMemberType);
                contValues.put("security_card", member.securityPhoto);
                contValues.put("state_covid", member.labelUserState);

                // The custom labels are stored as JSON text from getLabelsJsonCustom;
                // getMemberInfo passes the same column back through getStringsFromJsonLabels.
                contValues.put("custom_labels", member.getLabelsJsonCustom());
                contValues.put("diploma_photo", member.diplomaPhoto);
                contValues.put("passport_photo", member.passportPhoto);

                contValues.put("security_card_active", member.activeSecurityCard);
                contValues.put("label_security_card_active", member.labelactiveSecurityCard);
                contValues.put("security_qr_code_active", member.activeSecurityQRCode);
                contValues.put("label_security_qr_code_active", member.labelactiveSecurityQRCode);

                contValues.put("identification_number", member.identificationNumber);
                contValues.put("cellphone", member.cellphone);

                contValues.put("qr_totp_code_active", member.activeTotpQRCode);
                contValues.put("label_qr_totp_active", member.labelTotpQRCode);
                contValues.put("qr_totp_code_sc", member.scTotpQRCode);

                // These three allow flags are written on the principal row only, and
                // isAllowSelectActionLogin and isAllowSelectClubLogin read them from there.
                contValues.put("allow_select_action", member.allowSelectActionNumber);
                contValues.put("allow_select_club", member.allowSelectChangeClub);
                contValues.put("allow_show_bar_code_dynamic_type_qr", member.allowShowBarCodeDynamicActive);

                // No transaction wraps the inserts, so each row is committed as it goes.
                database.insert("member", null, contValues);

                //Familia
                if (member.mFamilyMembers != null && member.mFamilyMembers.size() > 0) {
                    for (ClubMember memF : member.mFamilyMembers) {
                        ContentValues contValuesf = new ContentValues();
                        // Each link row ties the principal id to one family id; getMemberInfo
                        // follows these links to rebuild mFamilyMembers.
                        contValuesf.put("id_member", member.idMember);
                        contValuesf.put("id_member_family", memF.idMember);
                        database.insert("member_family", null, contValuesf);

                        //Familia guardar la misma informacion del principal pero con la foto asociada
                        ContentValues contValues_ = new ContentValues();
                        // The family member gets its own full row in member, keyed by its own id,
                        // so getMemberInfo can find it like any other member.
                        contValues_.put("email", memF.email);
                        contValues_.put("member_name", memF.memberName);
                        contValues_.put("beneficiary", memF.beneficiaryName);

                        contValues_.put("number", memF.number);
                        contValues_.put("photo", memF.photoUrl);
                        contValues_.put("bar_code", memF.barCodeUrl);

                        contValues_.put("id_member", memF.idMember);

                        contValues_.put("type_member", memF.labelMemberType);
                        contValues_.put("security_card", memF.securityPhoto);
                        contValues_.put("state_covid", memF.labelUserState);

                        contValues_.put("custom_labels", memF.getLabelsJsonCustom());
                        contValues_.put("diploma_photo", memF.diplomaPhoto);
                        contValues_.put("passport_photo", memF.passportPhoto);

                        contValues_.put("security_card_active", memF.activeSecurityCard);
                        contValues_.put("label_security_card_active", memF.labelactiveSecurityCard);
                        contValues_.put("security_qr_code_active", memF.activeSecurityQRCode);
                        contValues_.put("label_security_qr_code_active", memF.labelactiveSecurityQRCode);

                        contValues_.put("identification_number", memF.identificationNumber);
                        contValues_.put("cellphone", memF.cellphone);

                        contValues_.put("qr_totp_code_active", memF.activeTotpQRCode);
                        contValues_.put("label_qr_totp_active", memF.labelTotpQRCode);
                        contValues_.put("qr_totp_code_sc", memF.scTotpQRCode);


                        // Family rows leave out allow_select_action and allow_select_club, so
                        // those fields come back without a value for family members.
                        contValues_.put("allow_show_bar_code_dynamic_type_qr", memF.allowShowBarCodeDynamicActive);

                        database.insert("member", null, contValues_);
                    }
                }

                //Acciones
                if (member.memberActions != null && !member.memberActions.isEmpty()) {
                    for (ClubMemberAction memAc : member.memberActions) {
                        ContentValues contValuesf = new ContentValues();
                        // Actions are stored under the principal's id only; family members read
                        // back with empty action lists.
                        contValuesf.put("id_member", member.idMember);
                        contValuesf.put("action_number", memAc.actionNumber);
                        contValuesf.put("action_description", memAc.description);
                        database.insert("action_member", null, contValuesf);
                    }
                }

                //Clubes para cambiar
                if (member.memberClubes != null && !member.memberClubes.isEmpty()) {
                    for (ClubMemberClub memCl : member.memberClubes) {
                        ContentValues contValuesC = new ContentValues();
                        // Switchable clubs are likewise stored only under the principal's id.
                        contValuesC.put("id_member", member.idMember);
                        contValuesC.put("id_club", memCl.idClub);
                        contValuesC.put("name_club", memCl.name);
                        database.insert("club_change_member", null, contValuesC);
                    }
                }

                //Preferencia de usuario actual
                SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPrefences.edit();
                // Written after the rows, so getIdDBMember and getMemberInfo(null) then resolve to
                // this member.
                editor.putString("ID_CURRENT_USER", member.idMember);
                editor.putString("TYPE_CURRENT_USER", member.userType);
                // LET_GUEST_INVITATION is written only when the field is non-empty, so an empty
                // value keeps the previous setting; "S" in any case means true.
                if (!TextUtils.isEmpty(member.letGuestInvitation))
                    editor.putBoolean("LET_GUEST_INVITATION", member.letGuestInvitation.equalsIgnoreCase("S"));
                editor.apply();
            } catch (Exception e) {
                // A failure at any step leaves the rows inserted before it in place; the
                // preferences are written only when every insert before them went through.
                System.out.println("Error insert member" + e);
            }
        }

    }

    /**
     * True only when writeInfoClub has stored "S" for autoSetRegister; false without a Context.
     */
    public boolean isAutoRegister() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("AUTO_REGISTER", false);
        }
        return false;
    }

    /**
     * Both lists are replaced together, drawer modules with section 1 and centre modules with
     * section 2.
     */
    public synchronized void writeAppModules(List<ClubAppModule> drawerModules, List<ClubAppModule> centerModules) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        // one transaction, so that a tap on the drawer while the home refreshes reads the modules, not an empty table
        database.beginTransaction();
        try {
            // The delete and the inserts share the transaction, so if an exception escapes,
            // endTransaction rolls back the delete as well.
            deleteModulesApp();
            // The section numbers are what getAppDrawerModules and getAppCenterModules filter on;
            // changing them here means changing both queries.
            writeAppModules(drawerModules, 1);
            writeAppModules(centerModules, 2);
            // Reached even if the private writer caught a parse error partway, so a partial list
            // is committed.
            database.setTransactionSuccessful();
        } finally {
            // Commits when marked successful; otherwise, for example if deleteModulesApp threw,
            // everything is rolled back.
            database.endTransaction();
        }

    }

    /**
     * Inserts one list with the given section number; it is private and meant to run inside the
     * transaction of the public overload.
     */
    private void writeAppModules(List<ClubAppModule> list, int type) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }

        // A null list inserts nothing, leaving that section empty after the delete.
        if (list != null) {
            try {
                for (ClubAppModule pro : list) {
                    ContentValues contValues = new ContentValues();
                    contValues.put("id", pro.id);
                    contValues.put("name", pro.name);
                    contValues.put("icon", pro.icon);
                    // position must be a decimal integer string: "3" is stored as 3, while "" or
                    // "3a" throws and, through the catch, stops the rest of this list.
                    contValues.put("position", Integer.parseInt(pro.position));


                    // Flag fields are stored as the raw strings from the server and read back
                    // unchanged.
                    contValues.put("has_submodules", pro.allowSubModules);
                    contValues.put("type_module", pro.typeModule);

                    // The section number comes from the caller, not from the module object itself.
                    contValues.put("type_section", type);
                    contValues.put("show_badge_notification", pro.showBadgeNotification);

                    contValues.put("tag_analitycs", pro.analitycsGooTag);

                    database.insert("app_module", null, contValues);
                }
            } catch (Exception e) {
                System.out.println("Error insert app modules" + e);
            }
        }
    }

    /**
     * Returns the modules for sections 0 and 1 sorted by position; rows in section 0 would also
     * appear in the centre list.
     */
    public List<ClubAppModule> getAppDrawerModules() {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        String[] argselect = new String[]{"0", "1"};
        // Because position is stored as an integer, ORDER BY sorts numerically: 2 comes before 10.
        Cursor cursor = database.rawQuery("SELECT id,name,icon,position,type_section,has_submodules,type_module,show_badge_notification,tag_analitycs FROM app_module WHERE type_section = ? OR type_section = ? ORDER BY position", argselect);
        if (cursor == null) return null;
        List<ClubAppModule> alarms = new ArrayList<ClubAppModule>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubAppModule app = new ClubAppModule();
                    app.id = cursor.getString(0);
                    app.name = cursor.getString(1);
                    app.icon = cursor.getString(2);
                    // The concatenation turns a NULL position into the string "null" rather than a
                    // null field.
                    app.position = "" + cursor.getString(3);

                    // typeSection is read as an int, unlike the other fields, so callers can
                    // compare it with 1 or 2 directly.
                    app.typeSection = cursor.getInt(4);
                    app.allowSubModules = cursor.getString(5);
                    app.typeModule = cursor.getString(6);

                    app.showBadgeNotification = cursor.getString(7);

                    app.analitycsGooTag = cursor.getString(8);

                    alarms.add(app);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return alarms;
    }

    /**
     * Finds a module by id among the centre and drawer lists, loading both lists in full first.
     */
    public ClubAppModule getAppModule(String idModule) {
        List<ClubAppModule> modules = getAppCenterModules();
        List<ClubAppModule> drawer = getAppDrawerModules();
        if(modules!=null){
            // The centre list is searched first, so a module stored in section 0, present in both
            // lists, is returned from the centre pass.
            for(ClubAppModule aux:modules){
                if(aux.id.equals(idModule)){
                    return aux;
                }
            }
        }
        if(drawer!=null){
            for(ClubAppModule aux:drawer){
                if(aux.id.equals(idModule)){
                    return aux;
                }
            }
        }
        // Null when neither list holds the id.
        return null;
    }

    /**
     * Returns the modules for sections 0 and 2 sorted by position, mirroring getAppDrawerModules.
     */
    public List<ClubAppModule> getAppCenterModules() {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        String[] argselect = new String[]{"0", "2"};
        Cursor cursor = database.rawQuery("SELECT id,name,icon,position,type_section,has_submodules,type_module,show_badge_notification,tag_analitycs FROM app_module WHERE type_section = ? OR type_section = ? ORDER BY position", argselect);
        if (cursor == null) return null;
        List<ClubAppModule> alarms = new ArrayList<ClubAppModule>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubAppModule app = new ClubAppModule();
                    app.id = cursor.getString(0);
                    app.name = cursor.getString(1);
                    app.icon = cursor.getString(2);
                    app.position = "" + cursor.getString(3);

                    app.typeSection = cursor.getInt(4);
                    app.allowSubModules = cursor.getString(5);
                    app.typeModule = cursor.getString(6);

                    app.showBadgeNotification = cursor.getString(7);

                    app.analitycsGooTag = cursor.getString(8);
                    alarms.add(app);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return alarms;
    }


    /**
     * Deletes by club_id_generated, the id writeAlarm stored; other alarms under the same parent
     * notification remain.
     */
    public synchronized void removeAlarmFromDB(ClubLocalAlarm currentAlarm) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        if (existTable(new String[]{"club_local_alarm"})) {
            database.delete("club_local_alarm", "club_id_generated = ?", new String[]{currentAlarm.id});
        }
    }

    /**
     * Rebuilds one stored member with actions, switchable clubs and family members. A null or
     * empty id means the logged-in member.
     */
    public ClubMember getMemberInfo(String idMember) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        if (TextUtils.isEmpty(idMember)) {
            // Falls back to ID_CURRENT_USER, written by writeMemberInfo; after logout this is null
            // and the method ends up returning null.
            idMember = getIdDBMember();
        }
        Cursor cursor = null;
        List<ClubMember> members = new ArrayList<ClubMember>();
        ClubMember memberfinal = null;
        try {
            // Reads every row in member, principal and family alike; the requested one is picked
            // out afterwards.
            cursor = database.rawQuery("SELECT id_member,email,member_name,beneficiary,photo,bar_code,number,type_member,security_card,state_covid,custom_labels,diploma_photo,passport_photo,security_card_active,label_security_card_active,security_qr_code_active,label_security_qr_code_active,identification_number,cellphone,qr_totp_code_active,label_qr_totp_active,qr_totp_code_sc,allow_select_action,allow_select_club,allow_show_bar_code_dynamic_type_qr FROM member", null);
            if (cursor == null) return null;
            if (cursor.moveToFirst()) {
                do {
                    ClubMember member = new ClubMember();
                    member.idMember = cursor.getString(0);
                    member.email = cursor.getString(1);
                    member.memberName = cursor.getString(2);
                    member.beneficiaryName = cursor.getString(3);
                    member.photoUrl = cursor.getString(4);
                    member.barCodeUrl = cursor.getString(5);
                    member.number = cursor.getString(6);
                    member.labelMemberType = cursor.getString(7);
                    member.securityPhoto = cursor.getString(8);
                    member.labelUserState = cursor.getString(9);

                    // Fills the member's label fields from the stored JSON instead of assigning a
                    // single field.
                    member.getStringsFromJsonLabels(cursor.getString(10));

                    member.diplomaPhoto = cursor.getString(11);
                    member.passportPhoto = cursor.getString(12);

                    member.activeSecurityCard = cursor.getString(13);
                    member.labelactiveSecurityCard = cursor.getString(14);
                    member.activeSecurityQRCode = cursor.getString(15);
                    member.labelactiveSecurityQRCode = cursor.getString(16);

                    member.identificationNumber = cursor.getString(17);
                    member.cellphone = cursor.getString(18);

                    member.activeTotpQRCode = cursor.getString(19);
                    member.labelTotpQRCode = cursor.getString(20);
                    member.scTotpQRCode = cursor.getString(21);

                    member.allowSelectActionNumber = cursor.getString(22);
                    member.allowSelectChangeClub = cursor.getString(23);
                    member.allowShowBarCodeDynamicActive = cursor.getString(24);

                    //Obtener las acciones
                    Cursor cursorA = database.rawQuery("SELECT action_number,action_description FROM action_member WHERE id_member= ?", new String[]{member.idMember});
                    // Action and club lookups run for every row read, family rows included, even
                    // though only the principal has such rows.
                    if (cursorA != null) {
                        // The list is created whenever the cursor exists, so a member without
                        // actions gets an empty list rather than null.
                        member.memberActions = new ArrayList<ClubMemberAction>();
                        try {
                            if (cursorA.moveToFirst()) {
                                do {
                                    ClubMemberAction action = new ClubMemberAction();
                                    action.actionNumber = cursorA.getString(0);
                                    action.description = cursorA.getString(1);
                                    member.memberActions.add(action);
                                } while (cursorA.moveToNext());
                            }
                        } finally {
                            cursorA.close();
                        }
                    }

                    //Obtener los clubes
                    Cursor cursorC = database.rawQuery("SELECT id_club,name_club FROM club_change_member WHERE id_member= ?", new String[]{member.idMember});
                    if (cursorC != null) {
                        // Same for clubs: an empty list when the member has none.
                        member.memberClubes = new ArrayList<ClubMemberClub>();
                        try {
                            if (cursorC.moveToFirst()) {
                                do {
                                    ClubMemberClub club = new ClubMemberClub();
                                    club.idClub = cursorC.getString(0);
                                    club.name = cursorC.getString(1);
                                    member.memberClubes.add(club);
                                } while (cursorC.moveToNext());
                            }
                        } finally {
                            cursorC.close();
                        }
                    }
                    members.add(member);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            // The catch above swallows any failure, so a partly read table gives only the members
            // read before it.
            if (cursor != null)
                cursor.close();
        }
        // Picks the first member whose id equals the requested one.
        for (ClubMember member : members) {
            // Both ids must be non-empty and equal; with no stored current user nothing matches
            // and the result is null.
            if (!TextUtils.isEmpty(member.idMember) && !TextUtils.isEmpty(idMember) && member.idMember.equals(idMember)) {
                memberfinal = member;
                break;
            }
        }
        //Ahora buscar los familiares del user loggeado
        if (memberfinal != null && !TextUtils.isEmpty(memberfinal.idMember)) {
            // Family links are looked up only for the matched member, using the principal's id as
            // written by writeMemberInfo.
            cursor = database.rawQuery("SELECT id_member_family FROM member_family WHERE id_member= ?", new String[]{memberfinal.idMember});
            if (cursor != null) {
                memberfinal.mFamilyMembers = new ArrayList<ClubMember>();
            }
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // A recursive call for each family id; each one runs the full member query
                        // again. Family ids have no link rows of their own as writeMemberInfo
                        // stores them, so the recursion stops after one level.
                        ClubMember member = getMemberInfo(cursor.getString(0));
                        // Ids with no member row are skipped, so mFamilyMembers can be shorter
                        // than the number of links.
                        if (member != null) {
                            memberfinal.mFamilyMembers.add(member);
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        // Null when no row matched; otherwise the member with its family list attached when a link
        // cursor was opened.
        return memberfinal;
    }


    /**
     * In-memory only; null until setmCurrentReservation is called.
     */
    public ClubReservationStrategy getCurrentReservation() {
        return mCurrentReservation;
    }

    public ClubReservation getCurrentDetailReservation() {
        return mCurrentService;
    }

    /**
     * Plain assignment; unlike setmCurrentReservation, it does not clean anything first.
     */
    public void setCurrentDetailReservation(ClubReservation mCurrentService) {
        this.mCurrentService = mCurrentService;
    }

    /**
     * Swaps the active reservation strategy.
     */
    public void setmCurrentReservation(ClubReservationStrategy mCurrentReservation) {
        // Runs before the swap so the service of the outgoing strategy is cleaned, not the one
        // coming in.
        cleanCurrentService();
        this.mCurrentReservation = mCurrentReservation;
    }

    /**
     * Does nothing when there is no strategy or the strategy has no service.
     */
    private void cleanCurrentService() {
        if (mCurrentReservation != null && mCurrentReservation.getService() != null) {
            mCurrentReservation.getService().clean();
        }
    }

    /**
     * Returns the id writeMemberInfo stored for the logged-in member; null after logout or without
     * a Context.
     */
    public String getIdDBMember() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("ID_CURRENT_USER", null);
        }
        return null;
    }

    /**
     * Terms text stored by writeInfoClub from info.terms; null when missing.
     */
    public String getTermsConditions() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("TERMS_CONDITIONS", null);
        }
        return null;
    }

    /**
     * Reads the flag writeMemberInfo sets from letGuestInvitation; false when never set.
     */
    public boolean isLetGuestInvitation() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("LET_GUEST_INVITATION", false);
        }
        return false;
    }

    /**
     * SECURITY_CARD is written by writeInfoClub as a boolean through Utils.checkShowServiceField.
     */
    public boolean isSecurityPhotoAvalaible() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("SECURITY_CARD", false);
        }
        return false;
    }

    /**
     * Boolean written by writeInfoClub from showSearchModulesContentHome; false when missing.
     */
    public boolean showSearchModuleContentInHome() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("SHOW_SEARCH_CONTENT_MODULES_APP", false);
        }
        return false;
    }

    /**
     * Boolean written by writeInfoClub from allowPassportMember.
     */
    public boolean isPassportAvalaible() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("IS_ALLOW_PASSPORT_PHOTO", false);
        }
        return false;
    }


    /**
     * Boolean written by writeInfoClub from allowDiplomaMember.
     */
    public boolean isDiplomaAvalaible() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("IS_ALLOW_DIPLOMA_PHOTO", false);
        }
        return false;
    }

    /**
     * Label text for the diploma photo; "" when it is missing or there is no Context.
     */
    public String getDiplomaLabel() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("DIPLOMA_LABEL", "");
        }
        return "";
    }

    /**
     * Label text for the passport photo, with the same "" fallbacks.
     */
    public String getPassportLabel() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("PASSPORT_LABEL", "");
        }
        return "";
    }

    /**
     * Stores the three V2 card settings; logoutUser resets exactly these keys to "".
     */
    public void writeConfigMemberCardV2(CardMemberV2Configuration cardMemberV2Configuration) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("CARD_MEMBER_V2_CONFIG_BG_COLOR_CIRCLE", cardMemberV2Configuration.getCircleBgColor());
            editor.putString("CARD_MEMBER_V2_CONFIG_LEFT_LOGO", cardMemberV2Configuration.getLeftLogoClub());
            editor.putString("CARD_MEMBER_V2_CONFIG_BG_QR_LINE", cardMemberV2Configuration.getColorBorderBarCode());
            editor.apply();
        }
    }

    /**
     * Stores the five V3 card settings; logoutUser also resets these to "".
     */
    public void writeConfigMemberCardV3(CardMemberV3Configuration cardMemberV3Configuration) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE", cardMemberV3Configuration.getCircleBgColor());
            editor.putString("CARD_MEMBER_V3_CONFIG_BG_BORDER_QR_COLOR", cardMemberV3Configuration.getQrBgBorderColor());
            editor.putString("CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE_FOOTER", cardMemberV3Configuration.getColorBgFooter());
            editor.putString("CARD_MEMBER_V3_CONFIG_LOGO_HEADER", cardMemberV3Configuration.getHeaderLogoClub());
            editor.putString("CARD_MEMBER_V3_CONFIG_LOGO_FOOTER", cardMemberV3Configuration.getFooterLogoClub());
            editor.apply();
        }
    }

    /**
     * V4, V5 and V6 share the CARD_MEMBER_V4_CONFIG_LOGO_HEADER key, so writing any of them
     * replaces the header logo the other two read.
     */
    public void writeConfigMemberCardV4(CardMemberV4Configuration cardMemberV4Configuration) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("CARD_MEMBER_V4_CONFIG_LOGO_HEADER", cardMemberV4Configuration.getHeaderLogoClub());
            editor.apply();
        }
    }

    /**
     * The two gradient colours have their own V5 keys; only the header logo goes under the shared
     * V4 key.
     */
    public void writeConfigMemberCardV5(CardMemberV5Configuration cardMemberV5Configuration) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("CARD_MEMBER_V5_CONFIG_TOP_COLOR_GRADIENT", cardMemberV5Configuration.getInitialDegradeColor());
            editor.putString("CARD_MEMBER_V5_CONFIG_BOTTOM_COLOR_GRADIENT", cardMemberV5Configuration.getFinalDegradeColor());
            editor.putString("CARD_MEMBER_V4_CONFIG_LOGO_HEADER", cardMemberV5Configuration.getHeaderLogoClub());
            editor.apply();
        }
    }

    /**
     * Footer logo and footer text use V6 keys; the header logo goes under the shared V4 key.
     */
    public void writeConfigMemberCardV6(CardMemberV6Configuration cardMemberV6Configuration) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("CARD_MEMBER_V4_CONFIG_LOGO_HEADER", cardMemberV6Configuration.getHeaderLogoClub());
            editor.putString("CARD_MEMBER_V6_CONFIG_LOGO_FOOTER", cardMemberV6Configuration.getFooterLogoClub());
            editor.putString("CARD_MEMBER_V6_CONFIG_TEXT_FOOTER", cardMemberV6Configuration.getFooterText());

            editor.apply();
        }
    }


    /**
     * With a Context this returns a non-null configuration; missing values come back as "",
     * including after logout.
     */
    public CardMemberV2Configuration getInfoConfigurationCardMemberV2() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String circleBgColor = sharedPrefences.getString("CARD_MEMBER_V2_CONFIG_BG_COLOR_CIRCLE", "");
            String leftLogoClubUrl = sharedPrefences.getString("CARD_MEMBER_V2_CONFIG_LEFT_LOGO", "");
            String colorBorderBarCode = sharedPrefences.getString("CARD_MEMBER_V2_CONFIG_BG_QR_LINE", "");
            return new CardMemberV2Configuration(circleBgColor, leftLogoClubUrl, colorBorderBarCode);
        }
        return null;
    }

    /**
     * Builds a V3 configuration with "" for any value not stored; null without a Context.
     */
    public CardMemberV3Configuration getInfoConfigurationCardMemberV3() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String circleBgColor = sharedPrefences.getString("CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE", "");
            String qrBgBorderColor = sharedPrefences.getString("CARD_MEMBER_V3_CONFIG_BG_BORDER_QR_COLOR", "");
            String colorBgFooter = sharedPrefences.getString("CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE_FOOTER", "");
            String headerLogoClubUrl = sharedPrefences.getString("CARD_MEMBER_V3_CONFIG_LOGO_HEADER", "");
            String footerLogoClubUrl = sharedPrefences.getString("CARD_MEMBER_V3_CONFIG_LOGO_FOOTER", "");

            return new CardMemberV3Configuration(circleBgColor, qrBgBorderColor, colorBgFooter, headerLogoClubUrl, footerLogoClubUrl);
        }
        return null;
    }

    /**
     * Reads the shared header-logo key, which may have been written by the V5 or V6 writer.
     */
    public CardMemberV4Configuration getInfoConfigurationCardMemberV4() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String headerLogoClubUrl = sharedPrefences.getString("CARD_MEMBER_V4_CONFIG_LOGO_HEADER", "");
            return new CardMemberV4Configuration(headerLogoClubUrl);
        }
        return null;
    }

    /**
     * Combines the V5 gradient keys with the shared V4 header logo.
     */
    public CardMemberV5Configuration getInfoConfigurationCardMemberV5() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String initialColor = sharedPrefences.getString("CARD_MEMBER_V5_CONFIG_TOP_COLOR_GRADIENT", "");
            String finalColor = sharedPrefences.getString("CARD_MEMBER_V5_CONFIG_BOTTOM_COLOR_GRADIENT", "");
            String headerLogClubUrl = sharedPrefences.getString("CARD_MEMBER_V4_CONFIG_LOGO_HEADER", "");
            return new CardMemberV5Configuration(initialColor, finalColor, headerLogClubUrl);
        }
        return null;
    }

    /**
     * Combines the shared V4 header logo with the V6 footer keys.
     */
    public CardMemberV6Configuration getInfoConfigurationCardMemberV6() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String logoClubUrl = sharedPrefences.getString("CARD_MEMBER_V4_CONFIG_LOGO_HEADER", "");
            String footLogClupUrl = sharedPrefences.getString("CARD_MEMBER_V6_CONFIG_LOGO_FOOTER", "");
            String textFoot = sharedPrefences.getString("CARD_MEMBER_V6_CONFIG_TEXT_FOOTER", "");
            return new CardMemberV6Configuration(logoClubUrl, footLogClupUrl, textFoot);
        }
        return null;
    }

    /**
     * Copies the club information into preferences. Most values are overwritten every time, while
     * a few blocks are written only when their source is present.
     */
    public void writeInfoClub(ClubInformation info) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            // The version fields are stored as raw strings; the getters for them return null until
            // this runs.
            editor.putString("VERSION_CODE_KEY", info.versionCode);
            editor.putString("VERSION_MESSAGE_KEY", info.versionMessage);
            editor.putString("VERSION_URL_KEY", info.appUrl);
            editor.putString("VERSION_NEED_UPDATE_KEY", info.isAppUpdateRequired);
            editor.putString("LABEL_USER", info.userLoginLabel);
            editor.putString("LABEL_LOGIN_ACTION_NUMBER", info.labelLoginActionNumber);
            editor.putString("LABEL_LOGIN_ACTION_NUMBER_HINT", info.labelLoginActionNumberHint);
            // Flag fields are turned into booleans through Utils.checkShowServiceField before
            // storing, so their getters read booleans, not strings.
            editor.putBoolean("MANDATORY_LOGIN_ACTION_NUMBER", Utils.checkShowServiceField(info.mandatoryLoginActionNumber));
            editor.putBoolean("ALLOW_LOGIN_ACTION_NUMBER", Utils.checkShowServiceField(info.allowLoginActionNumber));
            editor.putString("LABEL_USER_REGISTER", info.laberUserRegister);
            editor.putString("LABEL_USER_URL_REGISTER", info.urlUserRegister);
            editor.putBoolean("ALLOW_USER_URL_REGISTER", Utils.checkShowServiceField(info.allowUserRegister));
            editor.putString("TYPE_USER_URL_REGISTER", info.registerUserMode);
            editor.putString("LABEL_PASSWORD", info.passwordLoginLabel);
            editor.putString("FORGET_USER_MESSAGE", info.forgetUserMessage);
            editor.putString("PHOTO_ERROR_MESSAGE", info.photoErrorMessage);
            // Read back by getEmergencyPhoneClub.
            editor.putString("PHONE_CLUB", info.phoneClub);
            // Stored as a raw string; callPanicButtonEmergencyPhoneClub applies
            // Utils.checkShowServiceField when reading it.
            editor.putString("PHONE_EMERGENCY_NOTIFY_PANIC_BUTTON", info.notifyPanicButtonServer);
            // Read by getColorApp, which falls back to "#000000" while the key is missing.
            editor.putString("COLOR_APP_KEY", info.color);
            editor.putString("LOGO_APP_KEY", info.logoClub);
            editor.putString("TERMS_CONDITIONS", info.terms);
            editor.putString("CARD_TYPE_IDENTIFICATION", info.cardMemberIdentification);
            editor.putBoolean("SECURITY_CARD", Utils.checkShowServiceField(info.avalaibleSecurityCard));
            // Read by getTimeHeader as a string, with "0" as its default.
            editor.putString("TIME_PUBLICITY_HEADER", info.homeHeaderTime);
            editor.putString("MEMBER_CARD_TOP_BG", info.cardMemberTopBg);
            editor.putBoolean("IS_CHANGED_PASSWORD_EMAIL_REQ", Utils.checkShowServiceField(info.isEmailRequiredChangePassword));
            editor.putBoolean("IS_CHANGED_PASSWORD_DOCUMENT_REQ", Utils.checkShowServiceField(info.isDocumentRequiredChangePassword));
            editor.putBoolean("IS_ALLOW_DELETE_ACCOUNT", Utils.checkShowServiceField(info.isDeleteAccountRequired));

            editor.putString("QR_INSTRUCTIONS", info.qrInstructions);
            // Stored as a string; getQRSizePercent returns it unparsed.
            editor.putString("SIZE_QR_CARD_MEMBER", info.qrSizePercent);

            editor.putString("WL_MSG_RESERVATION", info.reservationWaitinglistMsg);
            editor.putString("WL_MSG_HOTEL", info.hotelWaitinglistMsg);
            editor.putString("WL_MSG_ACCEPT_RESERVATION", info.reservationsWaitingListAcceptMsg);
            editor.putString("WL_MSG_ACCEPT_HOTEL", info.hotelWaitingListAcceptMsg);

            // Raw flag string; isAllowSMSWL compares it with "S" when reading.
            editor.putString("WL_ALLOW_SMS", info.allowSMSWaitinglist);
            editor.putString("ALLOW_COMENTS_CONTRACTS", info.allowComentContracts);

            editor.putString("ALLOW_SECURITY_SOCIAL_CHECK", info.allowSocialSecurityCheck);
            editor.putString("SECURITY_SOCIAL_LABEL", info.labelSocialSecurity);
            editor.putString("ALLOW_PRE_EXIT", info.allowPreExit);
            editor.putString("TERMS_LABEL", info.termnsLabel);
            editor.putString("TERMS_TYPE", info.termsType);
            editor.putString("TERMS_FILE", info.fileTerms);
            editor.putString("GUEST_LABEL", info.labelGuests);
            // Stored as text; getTimeSplash parses it and returns 0 when it is not an integer.
            editor.putString("SPLASH_TIME", info.splashTime);
            editor.putString("RATING_TEXT_LABEL", info.ratingTextLabel);
            editor.putString("COMMENT_DIR_LABEL", info.commentTextDirLabel);

            editor.putString("MANDATORY_COMMENT_DIR", info.mandatoryCommentDirLabel);
            // AUTO_REGISTER is written only for a non-empty value, so an empty field keeps the
            // previous choice.
            if (!TextUtils.isEmpty(info.autoSetRegister))
                editor.putBoolean("AUTO_REGISTER", info.autoSetRegister.equalsIgnoreCase("S"));

            editor.putString("CHANGE_SECOND_PASSWORD_VOTING_FIELD", info.secondPwdLabel);
            editor.putString("PRE_EXIT_LABEL", info.preExitLabel);
            editor.putString("PLATE_LABEL", info.labelPlate);
            editor.putString("VEHICLE_TYPE_ACCESS", info.accessVehicleType);
            editor.putString("MY_RESERVATIONS_LABEL", info.myReservationsLabel);
            editor.putString("ABOUT_US_LABEL", info.aboutUsLabel);

            editor.putString("EDIT_PROFILE_REQUEST", info.editProfileRequest);
            editor.putString("EDIT_PROFILE_LABEL", info.labelEditProfile);

            editor.putString("EDIT_PROFILE_PHOTO_REQUEST", info.editPhotoProfileRequest);
            editor.putString("EDIT_PROFILE_PHOTO_LABEL", info.labelEditPhotoProfile);

            editor.putBoolean("DIAGNOSIC_MODULE_REQUEST", Utils.checkShowServiceField(info.diagnosicModuleRequest));
            editor.putString("DIAGNOSIC_MODULE_LABEL", info.labelDiagnosicModuleRequests);

            // Raw flag string; hideForgetUserAction compares it with "S" when reading.
            editor.putString("LOGIN_FORGET_USER", info.hideForgetUserAction);
            editor.putBoolean("RESERVATIONS_HOME_ICON", Utils.checkShowServiceField(info.showHomeReservationsIcon));

            // The three date patterns are stored raw; the formatters are rebuilt from them just
            // below.
            editor.putString("DATE_HOUR_FORMAT", info.dateHourFormat);
            editor.putString("DATE_FORMAT", info.dateFormat);
            editor.putString("HOUR_FORMAT", info.hourFormat);

            // The formats are read back from the preferences, so store them first
            editor.apply();
            // Rebuilds the three cached formatters. An empty pattern keeps the previous formatter,
            // and a pattern that fails to parse sets all three to null.
            writeFormatsDates();

            // Uses its own editor and apply; the editor in this method keeps collecting changes
            // for the final apply.
            setPasswordVisorEye(Utils.checkShowServiceField(info.showEyePasswordInLogin));

            // These changes reach storage only with the final apply at the end of the method.
            editor.putString("DIPLOMA_LABEL", info.diplomaLabel);
            editor.putString("PASSPORT_LABEL", info.passportLabel);

            editor.putBoolean("IS_ALLOW_DIPLOMA_PHOTO", Utils.checkShowServiceField(info.allowDiplomaMember));
            editor.putBoolean("IS_ALLOW_PASSPORT_PHOTO", Utils.checkShowServiceField(info.allowPassportMember));
            editor.putBoolean("SHOW_SEARCH_CONTENT_MODULES_APP", Utils.checkShowServiceField(info.showSearchModulesContentHome));

            editor.putString("HEADER_TEXT_SECURITY_CARD_FORM", info.labelHeaderTextSecurityCard);
            editor.putString("PUBNUB_PUB_KEY", info.pubnubpublishKey);
            editor.putString("PUBNUB_SUS_KEY", info.pubnubsuscribekey);
            editor.putString("PUBNUB_IOS_BUNDLE_ID", info.iosBundleId);

            editor.putBoolean("DYNAMIC_PROFILE_MODULE_REQUEST", Utils.checkShowServiceField(info.dynamicRegisterRequest));
            editor.putString("DYNAMIC_REGISTER_MODULE_LABEL", info.labelDynamicRegisterRequest);
            // The dynamic register ids are written only when data is present; otherwise the ids
            // from an earlier call remain.
            if (info.dynamicRegisterData != null) {
                editor.putString("DYNAMIC_REGISTER_MODULE_ID", info.dynamicRegisterData.idModule);
                editor.putString("DYNAMIC_REGISTER_CATEGORY_ID", info.dynamicRegisterData.idCategoryForm);
                editor.putString("DYNAMIC_REGISTER_REGISTER_ID", info.dynamicRegisterData.idDynamicRegister);
            }

            editor.putBoolean("HIDE_LOAD_BUTTON_SECURITY_IMAGE", Utils.checkShowServiceField(info.hideButtonUploadPhotoSecurity));
            editor.putBoolean("HIDE_LOAD_BUTTON_PASSPORT_IMAGE", Utils.checkShowServiceField(info.hideButtonUploadPhotoPassport));
            editor.putBoolean("HIDE_LOAD_BUTTON_DIPLOMA_IMAGE", Utils.checkShowServiceField(info.hideButtonUploadPhotoDiploma));


            editor.putBoolean("ALLOW_MICROSOFT_LOGIN", Utils.checkShowServiceField(info.allowLoginMicrosoft));
            editor.putString("MICROSOFT_LOGIN_LABEL", info.labelLoginMicrosoft);
            editor.putString("MICROSOFT_LOGIN_HEADER",info.labelHeaderLoginMicrosoft);

            editor.putBoolean("HIDE_CLUB_LOGIN", Utils.checkShowServiceField(info.hideLoginMiClub));
            editor.putBoolean("ALLOW_GOOGLE_LOGIN", Utils.checkShowServiceField(info.allowLoginGoogle));
            editor.putString("GOOGLE_LOGIN_LABEL", info.labelLoginGoogle);
            editor.putString("GOOGLE_LOGIN_HEADER",info.labelHeaderLoginGoogle);

            //telefonos dinamicos para llamadas
            try{
                // When the list is null or empty this block changes nothing, so phone keys from an
                // earlier call remain.
                if(info.emergencyDynamicPhoneList!=null && !info.emergencyDynamicPhoneList.isEmpty()){
                    Set<String> setKeysDynamics = new HashSet<String>();
                    for(DynamicPhone curentV:info.emergencyDynamicPhoneList){
                        // Entries without a module id are skipped, which also keeps
                        // createDynamicPhoneModuleSetForSave from returning null here.
                        if(TextUtils.isEmpty(curentV.idModule))continue;
                        // Example: module id "12" gives the key "TelefonosModulos_12", which
                        // getSetDynamicPhoneModule(12) reads.
                        String keyCurrent = "TelefonosModulos_"+curentV.idModule.toString();
                        Set<String> phoneDynamic = createDynamicPhoneModuleSetForSave(curentV);
                        editor.putStringSet(keyCurrent,phoneDynamic);
                        setKeysDynamics.add(keyCurrent);
                    }
                    // The index set records the keys written this time, so logoutUser can find and
                    // remove them.
                    editor.putStringSet("PHONE_EMERGENCY_CLUB_DYNAMIC",setKeysDynamics);
                }
            }catch(Exception e){
                // A failure in this block is printed and the rest of the club information is still
                // stored.
                e.printStackTrace();
            }

            editor.putString("CHECK_NOTIFICATIONS_ACTIVATED", info.checkIfnotificationsActivated);
            editor.putString("LABEL_CHECK_NOTIFICATIONS_ACTIVATED", info.messagenotificationsActivated);
            editor.putString("DAYS_NOTIFICATIONS_ACTIVATED", info.daysForChecknotificationsActivated);

            editor.putString("DAYS_NOTIFICATIONS_ANALYTICS", info.daysForSendAnalitycsnotificationsActivated);


            editor.putString("TYPE_USER_URL_FORGET_PASSWORD", info.forgetPasswordMode);
            editor.putString("URL_FORGET_PASSWORD", info.urlInPassworUrlMode);
            editor.putBoolean("POLL_MANDATORY_MODULE_REQUEST", Utils.checkShowServiceField(info.pollMandatoryRequest));
            editor.putString("POLL_MANDATORY_LABEL", info.labelPollMandatoryRequest);
            // The mandatory poll ids are written only when data is present; otherwise earlier ids
            // remain.
            if (info.pollMandatoryData != null) {
                editor.putString("POLL_MANDATORY_MODULE_ID", info.pollMandatoryData.idModule);
                editor.putString("POLL_MANDATORY_POLL_ID", info.pollMandatoryData.idPoll);
            }
            editor.putString("PANIC_BUTTON_REGIONS_MESSAGE", info.panicButtonRegionMessage);

            try{
                // Each complete region is stored as a string set under an index key, and the index
                // keys are listed in PANIC_BUTTON_REGIONS_KEYS.
                if(info.panicButtonRegionGPS!=null && !info.panicButtonRegionGPS.isEmpty()){
                    Set<String> setKeysDynamics = new HashSet<String>();
                    for(int indexRegion = 0; indexRegion < info.panicButtonRegionGPS.size(); indexRegion++){
                        RegionGPSPanicButton curentV = info.panicButtonRegionGPS.get(indexRegion);
                        // Regions missing a latitude, longitude or radius are skipped, but their
                        // index is still used up.
                        if(TextUtils.isEmpty(curentV.latitude) || TextUtils.isEmpty(curentV.longitude) || TextUtils.isEmpty(curentV.radius))continue;
                        // The key carries the position in the server list. Example: with three
                        // regions and the second lacking a radius, the keys are
                        // "RegionsPanicButton_0" and "RegionsPanicButton_2".
                        String keyCurrent = "RegionsPanicButton_"+indexRegion;
                        Set<String> phoneDynamic = createRegionsPanicButtonSetForSave(curentV);
                        editor.putStringSet(keyCurrent,phoneDynamic);
                        setKeysDynamics.add(keyCurrent);
                    }
                    // Region keys left from an earlier, longer list are not removed, but they drop
                    // out of the index set, so getRegionsPanicButton no longer reads them.
                    editor.putStringSet("PANIC_BUTTON_REGIONS_KEYS",setKeysDynamics);
                }else{
                    // With no regions, the keys from the stored index set are removed and then the
                    // set itself.
                    Set<String> setKeysPanic = sharedPrefences.getStringSet("PANIC_BUTTON_REGIONS_KEYS",new HashSet<String>());
                    if(!setKeysPanic.isEmpty()){
                        for(String curentPanic:setKeysPanic){
                            // putString with null removes the key even though it held a string
                            // set.
                            editor.putString(curentPanic,null);
                        }
                    }
                    editor.putStringSet("PANIC_BUTTON_REGIONS_KEYS",null);
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            editor.putString("USE_CAMERA_TAKE_WITH_MASK", info.showProfilePhotoMask);
            editor.putString("ALLOW_CAMERA_INSTRUCTIONS", info.allowProfilePhotoInstructions);
            editor.putString("CAMERA_INSTRUCTIONS", info.profilePhotoInstructions);
            // The document-check fields are overwritten either way: with the server's values, or
            // with "" when no configuration came.
            if(info.documentsCheckConfig!=null){
                editor.putString("DOCUMENTS_ALLOW_CHECK_PAYMENT", info.documentsCheckConfig.allowShowPaymentPolicy);
                editor.putString("DOCUMENTS_CHECK_PAYMENT_LABEL", info.documentsCheckConfig.paymentPolicyLabel);
                editor.putString("DOCUMENTS_CHECK_PAYMENT_URL", info.documentsCheckConfig.paymentPolicyUrl);

                editor.putString("DOCUMENTS_ALLOW_CHECK_DATA_PROCESSING", info.documentsCheckConfig.allowShowDataProcessing);
                editor.putString("DOCUMENTS_CHECK_DATA_PROCESSING_LABEL", info.documentsCheckConfig.dataProcessingLabel);
                editor.putString("DOCUMENTS_CHECK_DATA_PROCESSING_URL", info.documentsCheckConfig.dataProcessingUrl);
            }else{
                // Blanking all six keeps getClubChecksDocuments from returning the previous club's
                // values.
                editor.putString("DOCUMENTS_ALLOW_CHECK_PAYMENT", "");
                editor.putString("DOCUMENTS_CHECK_PAYMENT_LABEL", "");
                editor.putString("DOCUMENTS_CHECK_PAYMENT_URL", "");
                editor.putString("DOCUMENTS_ALLOW_CHECK_DATA_PROCESSING", "");
                editor.putString("DOCUMENTS_CHECK_DATA_PROCESSING_LABEL", "");
                editor.putString("DOCUMENTS_CHECK_DATA_PROCESSING_URL", "");
            }


            editor.putString("SHOW_CHATBOT_HOME", info.showChatAppHome);

            editor.putString("LABEL_SELECT_ACTION_LOGIN", info.labelSelectActionNumber);
            editor.putString("LABEL_SELECT_CLUB_LOGIN", info.labelSelectClub);

            editor.putString("CUSTOM_IMAGE_BUTTON_CARD_MEMBER", info.activeCustomImageCard);
            editor.putString("CUSTOM_IMAGE_BUTTON_CARD_MEMBER_LABEL", info.labelCustomImageCard);
            // The mandatory splash flag is stored every time, while its content below is written
            // only when present.
            editor.putBoolean("MANDATORY_SPLASH_KEY", Utils.checkShowServiceField(info.isMandatorySplash));
            // Without splash info the previous image, label and link remain, and
            // getMandatorySplashInfo can still return them.
            if (info.mandatorySplashInfo != null) {
                editor.putString("MANDATORY_SPLASH_IMAGE_KEY", info.mandatorySplashInfo.image);
                editor.putString("MANDATORY_SPLASH_BUTTON_LABEL_KEY", info.mandatorySplashInfo.buttonLabel);
                editor.putString("MANDATORY_SPLASH_LINK_URL_KEY", info.mandatorySplashInfo.url);

            }

            editor.putBoolean("ALLOW_MEMBER_CARD_SCREENSHOT", Utils.checkShowServiceField(info.allowScrenshotMemberCard));
            editor.putBoolean("ALLOW_MEMBER_CHANGE_PHOTO_FAMILY_MEMBERS_CARD", Utils.checkShowServiceField(info.allowChangePhotoFamilyMembersCard));

            // Commits everything queued since the earlier apply, including the dynamic phones and
            // the panic regions.
            editor.apply();
        }
    }

    /**
     * Boolean written by writeInfoClub; false when missing or without a Context.
     */
    public boolean allowChangePhotoFamilyMembersFromCard(){
        if(mContext!=null){
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("ALLOW_MEMBER_CHANGE_PHOTO_FAMILY_MEMBERS_CARD", false);
        }
        return false;
    }

    /**
     * Boolean written by writeInfoClub from allowScrenshotMemberCard.
     */
    public boolean allowScreenshotCardMember() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("ALLOW_MEMBER_CARD_SCREENSHOT", false);
        }
        return false;
    }

    /**
     * Only says whether the splash is mandatory; the content comes from getMandatorySplashInfo.
     */
    public boolean isMandatorySplash(){
        if(mContext!=null){
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("MANDATORY_SPLASH_KEY", false);
        }
        return false;
    }

    /**
     * Rebuilds the mandatory splash from three stored strings.
     */
    public MandatorySplash getMandatorySplashInfo(){
        if(mContext!=null){
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String image = sharedPrefences.getString("MANDATORY_SPLASH_IMAGE_KEY", "");
            String buttonLabel = sharedPrefences.getString("MANDATORY_SPLASH_BUTTON_LABEL_KEY", "");
            String mandatorySplashUrl = sharedPrefences.getString("MANDATORY_SPLASH_LINK_URL_KEY", "");
            // Null only when all three strings are empty; a single non-empty field is enough to
            // build the object.
            if(!TextUtils.isEmpty(image) || !TextUtils.isEmpty(buttonLabel) || !TextUtils.isEmpty(mandatorySplashUrl) ){
                return new MandatorySplash(image,buttonLabel,mandatorySplashUrl);
            }
        }
        return null;
    }

    /**
     * Label text written by writeInfoClub and reset to "" by logoutUser.
     */
    public String getLabelSelectActionLogin() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("LABEL_SELECT_ACTION_LOGIN", "");
        }
        return "";
    }

    /**
     * Label text with the same write and reset path as the action label.
     */
    public String getLabelSelectClubLogin() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("LABEL_SELECT_CLUB_LOGIN", "");
        }
        return "";
    }


    /**
     * Saves the selected action number; logoutUser resets it to "".
     */
    public void setSelectedAction(String actionSelected){
        if(mContext!=null){
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("ACTION_USER_SAVED",actionSelected);
            editor.apply();
        }
    }

    /**
     * "" when nothing was selected or there is no Context.
     */
    public String getSelectedAction(){
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("ACTION_USER_SAVED", "");
        }
        return "";
    }

    /**
     * Builds a new object on each call from the six document keys, which are "" when unset.
     */
    public ClubChecksDocuments getClubChecksDocuments(){
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            ClubChecksDocuments documentsApp = new ClubChecksDocuments();
            documentsApp.allowShowPaymentPolicy = sharedPrefences.getString("DOCUMENTS_ALLOW_CHECK_PAYMENT", "");
            documentsApp.paymentPolicyLabel = sharedPrefences.getString("DOCUMENTS_CHECK_PAYMENT_LABEL", "");
            documentsApp.paymentPolicyUrl = sharedPrefences.getString("DOCUMENTS_CHECK_PAYMENT_URL", "");

            documentsApp.allowShowDataProcessing = sharedPrefences.getString("DOCUMENTS_ALLOW_CHECK_DATA_PROCESSING", "");
            documentsApp.dataProcessingLabel = sharedPrefences.getString("DOCUMENTS_CHECK_DATA_PROCESSING_LABEL", "");
            documentsApp.dataProcessingUrl = sharedPrefences.getString("DOCUMENTS_CHECK_DATA_PROCESSING_URL", "");
            return documentsApp;
        }
        return null;
    }

    /**
     * Camera instruction text from writeInfoClub; "" when missing.
     */
    public String getCameraInstructions() {
        if(mContext!=null){
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("CAMERA_INSTRUCTIONS","");
        }
        return "";
    }

    /**
     * The stored flag string goes through Utils.checkShowServiceField here, at read time.
     */
    public boolean isAllowCameraInstructions() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return Utils.checkShowServiceField(sharedPrefences.getString("ALLOW_CAMERA_INSTRUCTIONS", ""));
        }
        return false;
    }

    /**
     * Same read-time conversion for the mask flag.
     */
    public boolean getShowProfilePhotoMask() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return Utils.checkShowServiceField(sharedPrefences.getString("USE_CAMERA_TAKE_WITH_MASK", ""));
        }
        return false;
    }


    /**
     * Defaults to "en-app" when unset, but returns null without a Context.
     */
    public String getTypeModeForgetPassword() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("TYPE_USER_URL_FORGET_PASSWORD", "en-app");
        }
        return null;
    }

    /**
     * URL used with the forget-password mode; "" when missing.
     */
    public String getUrlForgetPassword() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("URL_FORGET_PASSWORD", "");
        }
        return "";
    }

    /**
     * Flag string converted at read time; logoutUser resets it to "".
     */
    public boolean getShowChatBotHome() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return Utils.checkShowServiceField(sharedPrefences.getString("SHOW_CHATBOT_HOME", ""));
        }
        return false;
    }

    /**
     * Flag string converted at read time, reset to "" on logout.
     */
    public boolean getShowCustomImageCardMember() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return Utils.checkShowServiceField(sharedPrefences.getString("CUSTOM_IMAGE_BUTTON_CARD_MEMBER", ""));
        }
        return false;
    }

    /**
     * Button label; "" when missing.
     */
    public String getLabelCustomImageCardMember() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("CUSTOM_IMAGE_BUTTON_CARD_MEMBER_LABEL", "");
        }
        return "";
    }


    /**
     * Raw flag string, returned as stored.
     */
    public String getCheckNotificationsActivated() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("CHECK_NOTIFICATIONS_ACTIVATED", "");
        }
        return "";
    }

    /**
     * Message text stored next to the flag above.
     */
    public String getLabelCheckNotificationsActivated() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("LABEL_CHECK_NOTIFICATIONS_ACTIVATED", "");
        }
        return "";
    }


    /**
     * "5" when the key is missing, but "" without a Context, so callers that parse it must handle
     * the empty case.
     */
    public String getDaysNotificationsActivated() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("DAYS_NOTIFICATIONS_ACTIVATED", "5");
        }
        return "";
    }

    /**
     * Epoch milliseconds saved by the setter below; 0 when unset.
     */
    public Long getLastDateDayMillisCheckNotifications() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getLong("LAST_DATE_DAY_SAVED_CHECK_MILLIS", 0);
        }
        return 0L;
    }

    /**
     * The Long is unboxed by putLong, so the caller must pass a non-null value.
     */
    public void setLastDateDayCheckNotifications(Long lastDateInMillis) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putLong("LAST_DATE_DAY_SAVED_CHECK_MILLIS", lastDateInMillis);
            editor.apply();
        }
    }

    /**
     * Same defaults as the check-notification days: "5" when missing, "" without a Context.
     */
    public String getDaysNotificationsAnalytics() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("DAYS_NOTIFICATIONS_ANALYTICS", "5");
        }
        return "";
    }

    /**
     * Epoch milliseconds, 0 when unset; logoutUser resets it to 0.
     */
    public Long getLastDateDayMillisAnalyticsNotifications() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getLong("LAST_DATE_DAY_SAVED_CHECK_ANALYTICS", 0);
        }
        return 0L;
    }

    /**
     * The Long is unboxed by putLong, so the caller must pass a non-null value.
     */
    public void setLastDateDayAnalitycsNotifications(Long lastDateInMillis) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putLong("LAST_DATE_DAY_SAVED_CHECK_ANALYTICS", lastDateInMillis);
            editor.apply();
        }
    }

    /**
     * Boolean written by writeInfoClub from hideButtonUploadPhotoSecurity.
     */
    public boolean hideLoadButtonSecurityImage() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("HIDE_LOAD_BUTTON_SECURITY_IMAGE", false);
        }
        return false;
    }

    /**
     * Boolean written by writeInfoClub from hideButtonUploadPhotoPassport.
     */
    public boolean hideLoadButtonPassportImage() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("HIDE_LOAD_BUTTON_PASSPORT_IMAGE", false);
        }
        return false;
    }

    /**
     * Boolean written by writeInfoClub from hideButtonUploadPhotoDiploma.
     */
    public boolean hideLoadButtonDiplomaImage() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("HIDE_LOAD_BUTTON_DIPLOMA_IMAGE", false);
        }
        return false;
    }

    /**
     * Like getax, decodes the stored login value on each call and reads one field through
     * SCManager.
     */
    public String getLoginType(){
        SCManager sc = SCManager.getInstance();
        return sc.getLgnType(sc.decnc(getaxz()));
    }
    /**
     * Same decode path, returning the field SCManager exposes as getMSID.
     */
    public String getMSID(){
        SCManager sc = SCManager.getInstance();
        return sc.getMSID(sc.decnc(getaxz()));
    }
    /**
     * Same decode path, returning the field SCManager exposes as getMSTkn.
     */
    public String getMSTkn(){
        SCManager sc = SCManager.getInstance();
        return sc.getMSTkn(sc.decnc(getaxz()));
    }
    /**
     * Same decode path, returning the field SCManager exposes as getIdGoo.
     */
    public String getIdGoo(){
        SCManager sc = SCManager.getInstance();
        return sc.getIdGoo(sc.decnc(getaxz()));
    }

    /**
     * Replaces one field inside the encoded login value and stamps when that happened.
     */
    public void setIdGoo(String newGoogleIdToken){
        // Without a Context or a new token it changes nothing and does not touch the token date.
        if(null == mContext || TextUtils.isEmpty(newGoogleIdToken)){
            return;
        }
        // The current value comes from getaxz, which may migrate plain credentials first, and
        // SCManager returns the re-encoded value.
        String newdat = SCManager.getInstance().updateIdGooDatAndEnc(getaxz(), newGoogleIdToken);
        SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefences.edit();
        editor.putString("enda",newdat);
        editor.apply();
        // Stamps the current time, so isGoogleTokenExpired measures the token's age from this
        // moment.
        saveGoogleIdTokenDate();
    }

    // MICROSOFT LOGIN

    public boolean isAllowMicrosoftLogin() {
        // Boolean written by writeInfoClub; false when missing or without a Context.
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("ALLOW_MICROSOFT_LOGIN", false);
        }
        return false;
    }

    /**
     * An empty stored label falls back to a string resource; without a Context the result is "".
     */
    public String labelMicrosoftLogin() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String label = sharedPrefences.getString("MICROSOFT_LOGIN_LABEL", "");
            if (TextUtils.isEmpty(label)) {
                return mContext.getString(R.string.login_with_microsoft);
            } else {
                return label;
            }
        }
        return "";
    }

    /**
     * Header text; "" when missing.
     */
    public String headerMicrosoftLogin() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("MICROSOFT_LOGIN_HEADER", "");
        }
        return "";
    }

    //GOOGLE LOGIN
    public boolean hideClubLogin() {
        // Boolean written by writeInfoClub from hideLoginMiClub.
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("HIDE_CLUB_LOGIN", false);
        }
        return false;
    }

    /**
     * Boolean written by writeInfoClub from allowLoginGoogle.
     */
    public boolean isAllowGoogleLogin() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("ALLOW_GOOGLE_LOGIN", false);
        }
        return false;
    }

    /**
     * An empty stored label falls back to a string resource; without a Context the result is "".
     */
    public String labelGoogleLogin() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String label = sharedPrefences.getString("GOOGLE_LOGIN_LABEL", "");
            if (TextUtils.isEmpty(label)) {
                return mContext.getString(R.string.login_with_microsoft);
            } else {
                return label;
            }
        }
        return "";
    }

    /**
     * Header text; "" when missing.
     */
    public String headerGoogleLogin() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("GOOGLE_LOGIN_HEADER", "");
        }
        return "";
    }

    // PANIC BUTTON
    private Set<String> createRegionsPanicButtonSetForSave(RegionGPSPanicButton phoneDynamic) {
        // Tags each value with a prefix because a string set has no order. Example: latitude "4.6"
        // is stored as "pbr_latitude_4.6".
        Set<String> trabajoPhoneDynamic = new HashSet<String>();
        trabajoPhoneDynamic.add("pbr_latitude_" + phoneDynamic.latitude);
        trabajoPhoneDynamic.add("pbr_longitude_" + phoneDynamic.longitude);
        trabajoPhoneDynamic.add("pbr_radius_" + phoneDynamic.radius);
        return trabajoPhoneDynamic;
    }


    /**
     * Message text stored by writeInfoClub; "" when missing.
     */
    public String getRegionMessage() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("PANIC_BUTTON_REGIONS_MESSAGE", "");
        }
        return "";
    }


    /**
     * Rebuilds the panic-button regions from the keys listed in PANIC_BUTTON_REGIONS_KEYS; the
     * result order follows the set, not the server list.
     */
    public List<RegionGPSPanicButton> getRegionsPanicButton() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            List<RegionGPSPanicButton> listPhones = new ArrayList<RegionGPSPanicButton>();
            //todas las keys de Regiones
            Set<String> setKeysPhones = sharedPrefences.getStringSet("PANIC_BUTTON_REGIONS_KEYS", new HashSet<String>());
            // An empty index set gives an empty list, while no Context gives null.
            if (!setKeysPhones.isEmpty()) {
                for (String currentKey : setKeysPhones) {
                    //sustraer cada conjunto de datos
                    Set<String> infoRegion = sharedPrefences.getStringSet(currentKey, new HashSet<String>());
                    // One region object per listed key; a key whose set is missing still yields an
                    // object, with no fields filled in.
                    RegionGPSPanicButton curentRegionGPS = new RegionGPSPanicButton();
                    for (String strGPS : infoRegion) {
                        // Matched by prefix, so the set order does not matter; the prefixes
                        // differ, so the latitude test cannot catch a longitude entry.
                        if (strGPS.contains("pbr_latitude")) {
                            // Example: "pbr_latitude_4.6" becomes "4.6"; the values stay strings
                            // and are not parsed here.
                            strGPS = strGPS.replace("pbr_latitude_", "");
                            curentRegionGPS.latitude = strGPS;
                        } else if (strGPS.contains("pbr_longitude")) {
                            strGPS = strGPS.replace("pbr_longitude_", "");
                            curentRegionGPS.longitude = strGPS;
                        } else if (strGPS.contains("pbr_radius")) {
                            strGPS = strGPS.replace("pbr_radius_", "");
                            curentRegionGPS.radius = strGPS;
                        }
                    }
                    // Added even when some tags were missing, leaving those fields unset by this
                    // loop.
                    listPhones.add(curentRegionGPS);
                }
            }
            return listPhones;
        }
        return null;
    }

    // MODULOS DINAMICOS TELEFONOS
    private Set<String> createDynamicPhoneModuleSetForSave(DynamicPhone phoneDynamic) {
        // Packs one module's phone settings into a prefixed string set, the counterpart of
        // getSetDynamicPhoneModule.
        Set<String> trabajoPhoneDynamic = new HashSet<String>();
        // Null when both the module id and the phone are empty; the caller in writeInfoClub
        // already skips entries with no module id.
        if (TextUtils.isEmpty(phoneDynamic.idModule) && TextUtils.isEmpty(phoneDynamic.phone))
            return null;
        trabajoPhoneDynamic.add("idModule_" + phoneDynamic.idModule);
        trabajoPhoneDynamic.add("phone_" + phoneDynamic.phone);
        trabajoPhoneDynamic.add("notifyPanicButtonServer_" + phoneDynamic.notifyPanicButtonServer);
        // With no message, an empty string goes into the set, so readers can meet an entry without
        // a prefix.
        String currentMessage = "";
        if(!TextUtils.isEmpty(phoneDynamic.message)){
            currentMessage = "message_"+phoneDynamic.message;
        }
        trabajoPhoneDynamic.add(currentMessage);
        // Example: module "12", phone "555" and no message give {"idModule_12", "phone_555",
        // "notifyPanicButtonServer_…", ""}.
        return trabajoPhoneDynamic;
    }

    /**
     * Reads one module's phone set by its numeric id, for example 12 reads "TelefonosModulos_12";
     * an empty set when the key is missing.
     */
    public Set<String> getSetDynamicPhoneModule(int idModuleClub) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);

            // Per the SharedPreferences contract, the returned set must not be modified; callers
            // should copy it first.
            return sharedPrefences.getStringSet("TelefonosModulos_" + idModuleClub, new HashSet<String>());
        }
        return null;
    }

    /**
     * Rebuilds the cached formatters from the three stored patterns; the constructor and
     * writeInfoClub both call it.
     */
    private void writeFormatsDates() {
        try {
            String strDateFormat = getStringDateHourFormatClub();
            String strDate = getStringDateFormatClub();
            String strHour = getStringHourFormatClub();
            // An empty pattern skips the assignment, so an earlier formatter stays in use.
            if (!TextUtils.isEmpty(strDateFormat))
                dateHourFormatdh = new SimpleDateFormat(strDateFormat);
            if (!TextUtils.isEmpty(strDate))
                dateformatd = new SimpleDateFormat(strDate);
            if (!TextUtils.isEmpty(strHour))
                hourFormath = new SimpleDateFormat(strHour);
        } catch (Exception e) {
            // An invalid pattern throws IllegalArgumentException; all three formatters are then
            // cleared, even those whose patterns were valid.
            dateHourFormatdh = null;
            dateformatd = null;
            hourFormath = null;
        }
    }

    /**
     * The same instance is returned on every call, and SimpleDateFormat is not thread-safe, so
     * concurrent users share its internal state.
     */
    public SimpleDateFormat getDateHourFormat() {
        return dateHourFormatdh;
    }

    /**
     * Null until a DATE_FORMAT pattern has been stored and parsed.
     */
    public SimpleDateFormat getDateFormat() {
        return dateformatd;
    }

    /**
     * Null until an HOUR_FORMAT pattern has been stored and parsed.
     */
    public SimpleDateFormat getHourFormat() {
        return hourFormath;
    }

    /**
     * "" when missing, which makes writeFormatsDates skip this formatter.
     */
    private String getStringDateHourFormatClub() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("DATE_HOUR_FORMAT", "");
        }
        return "";
    }


    /**
     * "" when missing, with the same skip.
     */
    private String getStringDateFormatClub() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("DATE_FORMAT", "");
        }
        return "";
    }

    /**
     * "" when missing and null without a Context; logoutUser sets it to "".
     */
    public String getiOSBundleId(){
        if(mContext!=null){
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY",Context.MODE_PRIVATE);
            return sharedPrefences.getString("PUBNUB_IOS_BUNDLE_ID", "");
        }
        return null;
    }

    /**
     * Null both when missing and without a Context.
     */
    public String getPubNubSusKey(){
        if(mContext!=null){
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY",Context.MODE_PRIVATE);
            return sharedPrefences.getString("PUBNUB_SUS_KEY",null);
        }
        return null;
    }

    /**
     * Null when missing but "" without a Context, the reverse of the subscribe-key getter's
     * fallbacks.
     */
    public String getPubNubPubKey(){
        if(mContext!=null){
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY",Context.MODE_PRIVATE);
            return sharedPrefences.getString("PUBNUB_PUB_KEY",null);
        }
        return "";
    }

    /**
     * Header text for the security card form; "" when missing.
     */
    public String getTextIntroFormSecurityCard(){
        if(mContext!=null){
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY",Context.MODE_PRIVATE);
            return sharedPrefences.getString("HEADER_TEXT_SECURITY_CARD_FORM","");
        }
        return "";
    }

    /**
     * "" when missing, which makes writeFormatsDates skip the hour formatter.
     */
    private String getStringHourFormatClub() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("HOUR_FORMAT", "");
        }
        return "";
    }


    /**
     * True only for "S", in any case; an empty value or one missing key gives false.
     */
    public boolean hideForgetUserAction() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String status = sharedPrefences.getString("LOGIN_FORGET_USER", "");
            if (TextUtils.isEmpty(status)) return false;
            return status.equalsIgnoreCase("S");
        }
        return false;

    }

    /**
     * Same "S" test as hideForgetUserAction, applied to EDIT_PROFILE_REQUEST.
     */
    public boolean isEditProfileRequest() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String status = sharedPrefences.getString("EDIT_PROFILE_REQUEST", "");
            if (TextUtils.isEmpty(status)) return false;
            return status.equalsIgnoreCase("S");
        }
        return false;
    }

    /**
     * Unlike the edit-profile check, this flag goes through Utils.checkShowServiceField.
     */
    public boolean shouldShowEditPhotoProfileUser() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String status = sharedPrefences.getString("EDIT_PROFILE_PHOTO_REQUEST", "");
            return Utils.checkShowServiceField(status);

        }
        return false;
    }

    /**
     * Boolean written by writeInfoClub from showHomeReservationsIcon.
     */
    public boolean isShowHomeReservationsIcon() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("RESERVATIONS_HOME_ICON", false);
        }
        return false;
    }

    /**
     * Boolean written by writeInfoClub from diagnosicModuleRequest.
     */
    public boolean isDiagnosicModuleRequest() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("DIAGNOSIC_MODULE_REQUEST", false);
        }
        return false;
    }

    /**
     * Boolean written by writeInfoClub from dynamicRegisterRequest.
     */
    public boolean isDynamicRegisterModuleRequest() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("DYNAMIC_PROFILE_MODULE_REQUEST", false);
        }
        return false;
    }

    /**
     * Boolean written by writeInfoClub from pollMandatoryRequest.
     */
    public boolean isMandatoryPollModuleRequest() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("POLL_MANDATORY_MODULE_REQUEST", false);
        }
        return false;
    }

    /**
     * Label text; "" when missing.
     */
    public String getLabelEditPhotoProfile() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("EDIT_PROFILE_PHOTO_LABEL", "");
        }
        return "";
    }

    /**
     * Label text; "" when missing.
     */
    public String getLabelDiagnosicProfile() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("DIAGNOSIC_MODULE_LABEL", "");
        }
        return "";
    }

    /**
     * Label text; "" when missing.
     */
    public String getLabelDynamicRegister() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("DYNAMIC_REGISTER_MODULE_LABEL", "");
        }
        return "";
    }

    /**
     * Label text; "" when missing.
     */
    public String getLabelMandatoryPollModuleRequest() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("POLL_MANDATORY_LABEL", "");
        }
        return "";
    }

    /**
     * Module id written by writeInfoClub only when pollMandatoryData was present.
     */
    public String getModuleMandayoryPoll() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("POLL_MANDATORY_MODULE_ID", "");
        }
        return "";
    }

    /**
     * Poll id written in the same block as the module id.
     */
    public String getPollIdMandatoryPoll() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("POLL_MANDATORY_POLL_ID", "");
        }
        return "";
    }


    /**
     * Written only when dynamicRegisterData was present, so it can hold an earlier club's value.
     */
    public String getModuleDynamicRegister() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("DYNAMIC_REGISTER_MODULE_ID", "");
        }
        return "";
    }

    /**
     * Category id from the same conditional block.
     */
    public String getRegisterIdCategoryDynamicRegister() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("DYNAMIC_REGISTER_CATEGORY_ID", "");
        }
        return "";
    }

    /**
     * Register id from the same conditional block.
     */
    public String getRegisterIdDynamicRegister() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("DYNAMIC_REGISTER_REGISTER_ID", "");
        }
        return "";
    }

    /**
     * Label text; "" when missing.
     */
    public String getLabelEditProfile() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("EDIT_PROFILE_LABEL", "");
        }
        return "";
    }

    /**
     * Label text; "" when missing.
     */
    public String getLabelAboutUs() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("ABOUT_US_LABEL", "");
        }
        return "";
    }

    /**
     * Label text; "" when missing.
     */
    public String getLabelMyReservations() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("MY_RESERVATIONS_LABEL", "");
        }
        return "";
    }

    /**
     * Label text; "" when missing.
     */
    public String getRatingText() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("RATING_TEXT_LABEL", "");
        }
        return "";
    }

    /**
     * Label text; "" when missing.
     */
    public String getDirCommenText() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("COMMENT_DIR_LABEL", "");
        }
        return "";
    }

    /**
     * "N" when missing, so the comment is optional until the server sends "S".
     */
    public boolean isMandatoryDirComment() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("MANDATORY_COMMENT_DIR", "N").equalsIgnoreCase("S");
        }
        return false;
    }

    /**
     * "N" when missing; only "S", in any case, enables it.
     */
    public boolean isAllowVehicleAccessType() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("VEHICLE_TYPE_ACCESS", "N").equalsIgnoreCase("S");
        }
        return false;
    }

    /**
     * Label text; "" when missing.
     */
    public String getLabelPlate() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("PLATE_LABEL", "");
        }
        return "";
    }

    /**
     * Label text; "" when missing.
     */
    public String getLabelPreExit() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("PRE_EXIT_LABEL", "");
        }
        return "";
    }

    /**
     * Label text; "" when missing.
     */
    public String getLabelSecondPwdVoting() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("CHANGE_SECOND_PASSWORD_VOTING_FIELD", "");
        }
        return "";
    }

    /**
     * Falls back to a fixed default id when none is stored, and to "" without a Context; logaxz
     * writes this key and logoutUser clears it.
     */
    public String getCurrentIdClub() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("CLUB_ID_PREFERENCES_KEY", "174");
        }
        return "";
    }

    /**
     * Parses the stored text; a missing value gives 0, and non-numeric text also gives 0 through
     * the catch.
     */
    public int getTimeSplash() {
        try {
            if (mContext != null) {
                SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
                return Integer.parseInt(sharedPrefences.getString("SPLASH_TIME", "0"));
            }
        } catch (Exception e) {

        }
        return 0;
    }


    /**
     * Boolean written by setPasswordVisorEye, which writeInfoClub calls.
     */
    public boolean showPasswordVisorEye() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("SHOW_EYE_PASSWORD", false);
        }
        return false;
    }

    /**
     * Commits at once with its own apply, independent of any editor a caller may hold.
     */
    public void setPasswordVisorEye(boolean enabled) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putBoolean("SHOW_EYE_PASSWORD", enabled);
            editor.apply();
        }
    }


    /**
     * Label text; "" when missing.
     */
    public String getLabelGuest() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("GUEST_LABEL", "");
        }
        return "";
    }

    /**
     * Label text; "" when missing.
     */
    public String getLabelTerms() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("TERMS_LABEL", "");
        }
        return "";
    }

    /**
     * Label text; "" when missing.
     */
    public String getLabelActionNumber() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("LABEL_LOGIN_ACTION_NUMBER", "");
        }
        return "";
    }

    /**
     * Hint text; "" when missing.
     */
    public String getLabelActionNumberHint() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("LABEL_LOGIN_ACTION_NUMBER_HINT", "");
        }
        return "";
    }

    /**
     * Boolean written by writeInfoClub from allowLoginActionNumber.
     */
    public boolean allowLoginActionNumber() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("ALLOW_LOGIN_ACTION_NUMBER", false);
        }
        return false;
    }

    /**
     * Boolean written by writeInfoClub from mandatoryLoginActionNumber.
     */
    public boolean mandatoryLoginActionNumber() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("MANDATORY_LOGIN_ACTION_NUMBER", false);
        }
        return false;
    }


    /**
     * Terms type string, returned as stored.
     */
    public String getTypeTerms() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("TERMS_TYPE", "");
        }
        return "";
    }

    /**
     * Terms file reference, returned as stored.
     */
    public String getFileTerms() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("TERMS_FILE", "");
        }
        return "";
    }

    /**
     * "N" when missing; true only for "S", in any case.
     */
    public boolean isAllowPreExit() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("ALLOW_PRE_EXIT", "N").equalsIgnoreCase("S");
        }
        return false;
    }

    /**
     * Label text; "" when missing.
     */
    public String getLabelSecuritySocial() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("SECURITY_SOCIAL_LABEL", "");
        }
        return "";
    }

    /**
     * "N" when missing; true only for "S", in any case.
     */
    public boolean isAllowSecuritySocialCheck() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("ALLOW_SECURITY_SOCIAL_CHECK", "N").equalsIgnoreCase("S");
        }
        return false;
    }

    /**
     * "N" when missing; true only for "S", in any case.
     */
    public boolean isAllowCommentsContracts() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("ALLOW_COMENTS_CONTRACTS", "N").equalsIgnoreCase("S");
        }
        return false;
    }

    /**
     * Null when missing, unlike the label getters that return "".
     */
    public String getMsgReservationWL() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("WL_MSG_RESERVATION", null);
        }
        return null;
    }

    /**
     * Null when missing.
     */
    public String getMsgHotelWL() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("WL_MSG_HOTEL", null);
        }
        return null;
    }

    /**
     * Null when missing.
     */
    public String getMsgAcceptReservationWL() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("WL_MSG_ACCEPT_RESERVATION", null);
        }
        return null;
    }

    /**
     * Null when missing.
     */
    public String getMsgAcceptHotelWL() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("WL_MSG_ACCEPT_HOTEL", null);
        }
        return null;
    }

    /**
     * "N" when missing; true only for "S", in any case.
     */
    public boolean isAllowSMSWL() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("WL_ALLOW_SMS", "N").equalsIgnoreCase("S");
        }
        return false;
    }

    /**
     * Null when missing; the text is not parsed here.
     */
    public String getQRSizePercent() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("SIZE_QR_CARD_MEMBER", null);
        }
        return null;
    }

    /**
     * Null when missing.
     */
    public String getQRInstructions() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("QR_INSTRUCTIONS", null);
        }
        return null;
    }

    /**
     * Null when missing.
     */
    public String getUserRegisterLabel() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("LABEL_USER_REGISTER", null);
        }
        return null;
    }

    /**
     * Returns the register URL stored from info.urlUserRegister; null when missing.
     */
    public String getURLUserRegisterLabel() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("LABEL_USER_URL_REGISTER", null);
        }
        return null;
    }

    /**
     * "url-interno" when missing, null without a Context.
     */
    public String getTypeUrlRegister() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("TYPE_USER_URL_REGISTER", "url-interno");
        }
        return null;
    }

    /**
     * Boolean written by writeInfoClub from allowUserRegister.
     */
    public boolean allowUserRegister() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("ALLOW_USER_URL_REGISTER", false);
        }
        return false;
    }

    /**
     * Null when missing.
     */
    public String getUserLoginLabel() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("LABEL_USER", null);
        }
        return null;
    }

    /**
     * Null when missing.
     */
    public String getPasswordLoginLabel() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("LABEL_PASSWORD", null);
        }
        return null;
    }

    /**
     * Null when missing.
     */
    public String getForgetUserMessage() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("FORGET_USER_MESSAGE", null);
        }
        return null;
    }

    /**
     * Reads PHOTO_ERROR_MESSAGE, stored from info.photoErrorMessage; null when missing.
     */
    public String getPhotoConfirmMessage() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("PHOTO_ERROR_MESSAGE", null);
        }
        return null;
    }

    /**
     * Null until writeInfoClub stores a version code.
     */
    public String getVersionCode() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("VERSION_CODE_KEY", null);
        }
        return null;
    }

    /**
     * Null until stored.
     */
    public String getVersionMessage() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("VERSION_MESSAGE_KEY", null);
        }
        return null;
    }

    /**
     * Null until stored.
     */
    public String getVersionURL() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("VERSION_URL_KEY", null);
        }
        return null;
    }

    /**
     * Returns the raw stored string, not a boolean; null until stored.
     */
    public String isVersionAppUpdateRequired() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("VERSION_NEED_UPDATE_KEY", null);
        }
        return null;
    }

    /**
     * Stores the general geo settings as raw strings; geo must be non-null, since its fields are
     * read directly.
     */
    public void writeGeoGeneral(ClubGeoServer geo) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("GEO_MESSAGE", geo.message);
            editor.putString("GEO_RANGE", geo.range);
            editor.putString("GEO_LATITUDE", geo.latitude);
            editor.putString("GEO_LONGITUDE", geo.longitude);
            editor.putString("GEO_ISREFERENCED", geo.hasGeo);
            editor.apply();

        }
    }

    /**
     * With a Context this returns a non-null ClubGeoServer whose fields are null until
     * writeGeoGeneral has run.
     */
    public ClubGeoServer getGeoGeneral() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String message = sharedPrefences.getString("GEO_MESSAGE", null);
            String latitud = sharedPrefences.getString("GEO_LATITUDE", null);
            String longitud = sharedPrefences.getString("GEO_LONGITUDE", null);
            String range = sharedPrefences.getString("GEO_RANGE", null);
            String hasGeo = sharedPrefences.getString("GEO_ISREFERENCED", null);
            return new ClubGeoServer(hasGeo, latitud, longitud, range, message);
        }
        return null;
    }

    /**
     * Null when missing.
     */
    public String getCardTypeIdentification() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("CARD_TYPE_IDENTIFICATION", null);
        }
        return null;
    }

    /**
     * False when unset; logoutUser resets it.
     */
    public boolean isChangedPassword() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("IS_CHANGED_PASSWORD", false);
        }
        return false;
    }

    /**
     * Commits at once through its own apply.
     */
    public void setChangedPassword(boolean isChanged) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putBoolean("IS_CHANGED_PASSWORD", isChanged);
            editor.apply();
        }
    }

    /**
     * Boolean written by writeInfoClub.
     */
    public boolean isEmailRequiredChangePassword() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("IS_CHANGED_PASSWORD_EMAIL_REQ", false);
        }
        return false;
    }

    /**
     * Boolean written by writeInfoClub.
     */
    public boolean isDocumentRequiredChangePassword() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("IS_CHANGED_PASSWORD_DOCUMENT_REQ", false);
        }
        return false;
    }


    /**
     * Boolean written by writeInfoClub from isDeleteAccountRequired.
     */
    public boolean isAllowDeleteAccount() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("IS_ALLOW_DELETE_ACCOUNT", false);
        }
        return false;
    }

    /**
     * False when unset; logoutUser resets it.
     */
    public boolean isChangedSecondPassword() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("IS_CHANGED_SECOND_PASSWORD", false);
        }
        return false;
    }

    /**
     * Commits at once through its own apply.
     */
    public void setChangedSecondPassword(boolean isChanged) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putBoolean("IS_CHANGED_SECOND_PASSWORD", isChanged);
            editor.apply();
        }
    }

    /**
     * Stores the chosen club, field and brand, names and ids, plus the handicap; all three objects
     * must be non-null, since their fields are read directly.
     */
    public void writeFedolfDefaultValues(ClubFedegolfClub currentClub, ClubFedegolfBrand currentBrand, ClubFedegolfField currentField, String handicap) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("FEDEGOLF_CLUB_NAME", currentClub.name);
            editor.putString("FEDEGOLF_FIELD_NAME", currentField.name);
            editor.putString("FEDEGOLF_BRAND_NAME", currentBrand.name);

            editor.putString("FEDEGOLF_CLUB_ID", currentClub.id);
            editor.putString("FEDEGOLF_FIELD_ID", currentField.id);
            editor.putString("FEDEGOLF_BRAND_ID", currentBrand.id);

            editor.putString("FEDEGOLF_HANDICAP", handicap);
            editor.apply();
        }
    }


    /**
     * Null until writeFedolfDefaultValues runs.
     */
    public String getFedegolfClub() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("FEDEGOLF_CLUB_NAME", null);
        }
        return null;
    }

    /**
     * Null until writeFedolfDefaultValues runs.
     */
    public String getFedegolfField() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("FEDEGOLF_FIELD_NAME", null);
        }
        return null;
    }

    /**
     * Null until writeFedolfDefaultValues runs.
     */
    public String getFedegolfBrand() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("FEDEGOLF_BRAND_NAME", null);
        }
        return null;
    }


    /**
     * Returns the stored ids for a handicap calculation.
     */
    public DataCalculateHandicap getDataHandicap() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String idClub = sharedPrefences.getString("FEDEGOLF_CLUB_ID", null);
            String idField = sharedPrefences.getString("FEDEGOLF_FIELD_ID", null);
            String idBrand = sharedPrefences.getString("FEDEGOLF_BRAND_ID", null);
            // Only the club id is required; the field and brand ids can be null in the result.
            if (TextUtils.isEmpty(idClub)) return null;
            return new DataCalculateHandicap(idClub, idField, idBrand);
        }
        return null;
    }

    /**
     * Null until writeFedolfDefaultValues runs.
     */
    public String getHandicap() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("FEDEGOLF_HANDICAP", null);
        }
        return null;
    }

    /**
     * Null when missing.
     */
    public String getCurrentIdAd() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("ID_AD", null);
        }
        return null;
    }

    /**
     * Overwrites the stored id; passing null removes it.
     */
    public void writeCurrentIdAd(String idAd) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("ID_AD", idAd);
            editor.apply();
        }
    }

    /**
     * info must be non-null; only its two login labels are stored.
     */
    public void writeLabelsLoginHandicap(ClubInformation info) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("LABEL_DESC_USER", info.labelUser);
            editor.putString("LABEL_DESC_PASSWORD", info.labelPassword);
            editor.apply();
        }
    }

    /**
     * Null when missing.
     */
    public String getLabelDescUser() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("LABEL_DESC_USER", null);
        }
        return null;
    }

    /**
     * Null when missing.
     */
    public String getLabelDescPassword() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("LABEL_DESC_PASSWORD", null);
        }
        return null;
    }

    /**
     * "" when missing but null without a Context.
     */
    public String getMemberCardTopBg() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("MEMBER_CARD_TOP_BG", "");
        }
        return null;
    }

    /**
     * "0" when missing but null without a Context.
     */
    public String getTimeHeader() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("TIME_PUBLICITY_HEADER", "0");
        }
        return null;
    }

    /**
     * Null when missing.
     */
    public String getCurrentIdAdHeader() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("ID_AD_HEADER", null);
        }
        return null;
    }

    /**
     * Kept apart from writeCurrentIdAd, so both ads are tracked independently.
     */
    public void writeCurrentIdAdHeader(String idAd) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("ID_AD_HEADER", idAd);
            editor.apply();
        }
    }

    //Notifications
    public void setShowNotificationsDialog(boolean bool) {
        // Writes the flag read by shouldShowNotificationsDialog; reStartFlagsForShowPolls sets it
        // together with the others.
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putBoolean("SHOW_NOTIFICATION_DIALOG", bool);
            editor.apply();
        }
    }

    //Encuesta flag show
    public void setShowPollDialog(boolean bool) {
        // Flag read by shouldShowPollDialog.
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putBoolean("SHOW_POLL_DIALOG", bool);
            editor.apply();
        }
    }

    //Score encuesta flag show
    public void setShowScorePollDialog(boolean bool) {
        // Flag read by shouldShowScorePollDialog.
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putBoolean("SHOW_SCORE_POLL_DIALOG", bool);
            editor.apply();
        }
    }

    //Movility dialog flag show
    public void setShowMovilityDialog(boolean bool) {
        // Flag read by shouldShowMovilityDialog.
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putBoolean("SHOW_MOVILITY_DIALOG", bool);
            editor.apply();
        }
    }

    //Birthday flag show
    public void setShowBirthdayDialog(boolean bool) {
        // Flag read by shouldShowBirthdayDialog.
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putBoolean("SHOW_BIRTHDAY_DIALOG", bool);
            editor.apply();
        }
    }

    //SPlash scheme dialog show
    public void setSplashSchemeDialog(boolean bool) {
        // Flag read by shouldShowSlashSchemeModule.
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putBoolean("SHOW_SPLASH_SCHEME_DIALOG", bool);
            editor.apply();
        }
    }

    /**
     * False when unset or without a Context.
     */
    public boolean shouldShowSlashSchemeModule() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("SHOW_SPLASH_SCHEME_DIALOG", false);
        }
        return false;
    }

    /**
     * False when unset or without a Context.
     */
    public boolean shouldShowBirthdayDialog() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("SHOW_BIRTHDAY_DIALOG", false);
        }
        return false;
    }

    /**
     * False when unset or without a Context.
     */
    public boolean shouldShowMovilityDialog() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("SHOW_MOVILITY_DIALOG", false);
        }
        return false;
    }

    /**
     * False when unset or without a Context.
     */
    public boolean shouldShowScorePollDialog() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("SHOW_SCORE_POLL_DIALOG", false);
        }
        return false;
    }

    /**
     * False when unset or without a Context.
     */
    public boolean shouldShowPollDialog() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("SHOW_POLL_DIALOG", false);
        }
        return false;
    }

    /**
     * False when unset or without a Context.
     */
    public boolean shouldShowNotificationsDialog() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("SHOW_NOTIFICATION_DIALOG", false);
        }
        return false;
    }

    /**
     * False when unset or without a Context.
     */
    public boolean shouldShowDiagnosicDialog() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getBoolean("SHOW_DIAGNOSIC_DIALOG", false);
        }
        return false;
    }

    /**
     * Also set by reStartFlagsForShowPolls.
     */
    public void setShowDiagnosicDialog(boolean bool) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putBoolean("SHOW_DIAGNOSIC_DIALOG", bool);
            editor.apply();
        }
    }

    /**
     * Null when no access token is stored.
     */
    public ClubToken getTokensPrefs() {
        SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        String token = sharedPrefences.getString("TOKEN_ACCESS", null);
        String timeExpires = sharedPrefences.getString("TOKEN_EXPIRES_IN", null);
        if (TextUtils.isEmpty(token)) return null;
        // timeExpires carries the absolute expiry in epoch milliseconds, written by
        // writeTokenPrefs, not the server's lifetime in seconds.
        return new ClubToken(token, timeExpires);
    }

    /**
     * Converts the token's lifetime in seconds into an absolute expiry time before storing it.
     */
    public void writeTokenPrefs(ClubToken currentToken) {
        if (mContext != null) {
            Calendar calendar = Calendar.getInstance();
            try {
                // Example: "3600" at time T gives 3,600,000 ms and a stored expiry of T +
                // 3,600,000. Non-numeric text throws and nothing is stored.
                long seconds = Integer.parseInt(currentToken.timeExpires);
                long milis = seconds * 1000;
                long time = calendar.getTimeInMillis() + milis;
                SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPrefences.edit();
                editor.putString("TOKEN_ACCESS", currentToken.token);
                editor.putString("TOKEN_EXPIRES_IN", "" + time);
                editor.apply();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Compares the stored absolute expiry with now.
     */
    public boolean isTokenExpired() {
        Calendar calendar = Calendar.getInstance();
        long time;
        try {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            // A missing key makes Long.parseLong(null) throw NumberFormatException, which the
            // catch turns into true.
            time = Long.parseLong(sharedPrefences.getString("TOKEN_EXPIRES_IN", null));
            long nowtime = calendar.getTimeInMillis();
            return nowtime > time;
        } catch (Exception e) {
            // Any failure, including a missing Context, counts as expired.
            return true;
        }
    }

    //Historic

    public String getReminderLastDate() {
        // logoutUser sets this key to null, which reads back as "".
        SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        return sharedPrefences.getString("REMINDER_LAST_DATE", "");
    }

    /**
     * Commits at once through its own apply.
     */
    public void setReminderLastDate(String lastDate) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("REMINDER_LAST_DATE", lastDate);
            editor.apply();
        }
    }

    //FIREBASE TOKEN
    public void setFirebaseToken(String token) {
        // Stores the token; cleanDataLogin and logoutUser remove it.
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("FIREBASE_TOKEN", token);
            editor.apply();
        }
    }

    /**
     * Null when missing or without a Context.
     */
    public String getFireBaseToken() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            return sharedPrefences.getString("FIREBASE_TOKEN", null);
        }
        return null;
    }


    /**
     * In memory only, lost when the process ends.
     */
    public void setCurrentIdPoll(String idCurrentPoll) {
        this.currentIdPoll = idCurrentPoll;
    }

    public String getCurrentIdPoll() {
        return this.currentIdPoll;
    }

    /**
     * In memory only, separate from the plain poll id.
     */
    public void setCurrentIdScorePoll(String idScoreCurrentPoll) {
        this.currentScoreIdPoll = idScoreCurrentPoll;
    }

    public String getCurrentScoreIdPoll() {
        return this.currentScoreIdPoll;
    }

    /**
     * Sets the seven dialog flags to the same value; each setter commits with its own apply.
     */
    public void reStartFlagsForShowPolls(boolean enable) {
        setShowPollDialog(enable);
        setShowDiagnosicDialog(enable);
        setShowScorePollDialog(enable);
        setShowMovilityDialog(enable);
        setShowBirthdayDialog(enable);
        setSplashSchemeDialog(enable);
        setShowNotificationsDialog(enable);
    }


    /**
     * Lazy creation: the first call after construction, or after cleanContextConfig, makes a new
     * ConfigContext.
     */
    public ConfigContext getContextConfig() {
        if (contextConfig == null) {
            contextConfig = new ConfigContext();
        }
        return this.contextConfig;
    }

    /**
     * The next getContextConfig call then starts from a fresh object.
     */
    public void cleanContextConfig() {
        contextConfig = null;
    }


    /**
     * Replaces the stored diagnosic history and stamps the time of the refresh.
     */
    public void writeDiagnosic(List<ClubHistoryDiagnosic> diagnosticHistoryList) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        // A null list returns before the delete, so the stored history and its date stay as they
        // were.
        if (diagnosticHistoryList == null) return;

        // An empty list clears the history and still stamps a new date.
        deleteDiagnosics();

        try {
            for (ClubHistoryDiagnosic currentDiag : diagnosticHistoryList) {
                ContentValues contValues = new ContentValues();
                contValues.put("id_diagnosic", currentDiag.id);
                contValues.put("date_diagnosic", currentDiag.date);
                contValues.put("hour_diagnosic", currentDiag.hour);
                contValues.put("extra_data", currentDiag.text);
                contValues.put("description", currentDiag.description);
                database.insert("diagnosic_history", null, contValues);
            }
        } catch (Exception e) {
            // A failure stops the remaining inserts; the date below is still stamped.
            System.out.println("Error insert diagnosics history" + e);
        }

        Calendar calendar = Calendar.getInstance();
        // The stamp is formatted with Utils.sdfhdf and read by getDiagnosicHistoryLastDate.
        this.setDiagnosicHistoryLastDate(Utils.sdfhdf.format(calendar.getTime()));

    }


    /**
     * Same replace-and-stamp pattern as writeDiagnosic, writing contact_register_history.
     */
    public void writeContactsRegister(List<ClubHistoryContactRegister> diagnosticHistoryList) {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        // A null list keeps the stored contacts and their date.
        if (diagnosticHistoryList == null) return;

        deleteContactsRegisters();

        try {
            for (ClubHistoryContactRegister currentDiag : diagnosticHistoryList) {
                ContentValues contValues = new ContentValues();
                contValues.put("id_contact_register", currentDiag.id);
                contValues.put("date_contact", currentDiag.date);
                contValues.put("hour_contact", currentDiag.hour);
                contValues.put("text_contacts", currentDiag.textContacts);
                contValues.put("extra_data", currentDiag.text);
                contValues.put("description", currentDiag.description);
                database.insert("contact_register_history", null, contValues);
            }
        } catch (Exception e) {
            System.out.println("Error insert contacts history" + e);
        }

        Calendar calendar = Calendar.getInstance();
        // The stamp goes to CONTACTS_HISTORY_LAST_DATE, which logoutUser does not clear.
        this.setContactsHistoryLastDate(Utils.sdfhdf.format(calendar.getTime()));

    }


    /**
     * Private and used only by writeContactsRegister.
     */
    private synchronized void deleteContactsRegisters() {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        if (existTable(new String[]{"contact_register_history"})) {
            String sqlDeleteNotifications = "delete from contact_register_history";
            database.execSQL(sqlDeleteNotifications);
        }
    }

    /**
     * Private and used only by writeDiagnosic.
     */
    private synchronized void deleteDiagnosics() {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        if (existTable(new String[]{"diagnosic_history"})) {
            String sqlDeleteNotifications = "delete from diagnosic_history";
            database.execSQL(sqlDeleteNotifications);
        }
    }

    /**
     * Returns every stored diagnosic row; an empty table gives an empty list.
     */
    public List<ClubHistoryDiagnosic> getDiagnosicHistory() {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        Cursor cursor = database.rawQuery("SELECT id_diagnosic,date_diagnosic,hour_diagnosic,extra_data,description FROM diagnosic_history", null);

        if (cursor == null) return null;

        List<ClubHistoryDiagnosic> alarms = new ArrayList<ClubHistoryDiagnosic>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubHistoryDiagnosic app = new ClubHistoryDiagnosic();
                    app.id = cursor.getString(0);
                    app.date = cursor.getString(1);
                    app.hour = cursor.getString(2);
                    app.text = cursor.getString(3);
                    app.description = cursor.getString(4);
                    alarms.add(app);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return alarms;
    }


    /**
     * Returns every stored contact-register row, including the textContacts column that the
     * diagnosic history lacks.
     */
    public List<ClubHistoryContactRegister> getRegisterContactsHistory() {
        if (database == null) {
            if (mContext != null) {
                openDB(mContext);
            }
        }
        Cursor cursor = database.rawQuery("SELECT id_contact_register,date_contact,hour_contact,text_contacts,extra_data,description FROM contact_register_history", null);

        if (cursor == null) return null;

        List<ClubHistoryContactRegister> alarms = new ArrayList<ClubHistoryContactRegister>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubHistoryContactRegister app = new ClubHistoryContactRegister();
                    app.id = cursor.getString(0);
                    app.date = cursor.getString(1);
                    app.hour = cursor.getString(2);
                    app.textContacts = cursor.getString(3);
                    app.text = cursor.getString(4);
                    app.description = cursor.getString(5);
                    alarms.add(app);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return alarms;
    }


    /**
     * "" when missing; logoutUser sets it to null, which also reads as "".
     */
    public String getDiagnosicHistoryLastDate() {
        SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        return sharedPrefences.getString("DIAGNOSIC_HISTORY_LAST_DATE", "");
    }

    /**
     * Also written by writeDiagnosic after each refresh.
     */
    public void setDiagnosicHistoryLastDate(String lastDate) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("DIAGNOSIC_HISTORY_LAST_DATE", lastDate);
            editor.apply();
        }
    }


    /**
     * "" when missing; this key survives logout.
     */
    public String getRegisterContactHistoryLastDate() {
        SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        return sharedPrefences.getString("CONTACTS_HISTORY_LAST_DATE", "");
    }

    /**
     * Also written by writeContactsRegister after each refresh.
     */
    public void setContactsHistoryLastDate(String lastDate) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("CONTACTS_HISTORY_LAST_DATE", lastDate);
            editor.apply();
        }
    }

    /**
     * Commits at once; logoutUser sets it back to false.
     */
    public void setShowVaccineTutorial(boolean show) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putBoolean("SHOW_VACCINE_TUTORIAL", show);
            editor.apply();
        }
    }

    /**
     * False when unset.
     */
    public boolean isShowVaccineTutorial() {
        SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        return sharedPrefences.getBoolean("SHOW_VACCINE_TUTORIAL", false);
    }

    /**
     * In memory only; the stored fedegolf preferences are not updated here.
     */
    public void saveConfigFedegolf(ClubFedegolfConfiguration configurationFedegolf) {
        this.fedegolfConfiguration = configurationFedegolf;
    }

    /**
     * Null until saveConfigFedegolf is called.
     */
    public ClubFedegolfConfiguration getFedegolfConfiguration() {
        return this.fedegolfConfiguration;
    }

    /**
     * Uses the first locale of the current configuration; without a Context it reports the
     * language of Locale.US, which is "en".
     */
    public String getCurrentLocaleLanguage() {
        Locale locale = Locale.US;
        if (mContext != null) {
            Configuration config = mContext.getResources().getConfiguration();
            locale = config.getLocales().get(0);
        }
        return locale.getLanguage();
    }

    /**
     * 0 when unset; logoutUser writes 0 back.
     */
    public int getFlagSessionLoginInApp() {
        SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        return sharedPrefences.getInt("SESSION_FLAG_LOGIN", 0);
    }

    /**
     * Commits at once through its own apply.
     */
    public void writeFlagSessionLoginInApp(int value) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putInt("SESSION_FLAG_LOGIN", value);
            editor.apply();
        }
    }

    /**
     * Returns a stable installation id, creating and storing a random UUID the first time none is
     * found.
     */
    public String getInstanceId() {
        String instanceId;
        try {
            instanceId = getInstallationId();
            // Only an empty stored id triggers generation, so the id stays the same across calls
            // and restarts.
            if (TextUtils.isEmpty(instanceId)) {
                instanceId = UUID.randomUUID().toString();
                writeInstanceId(instanceId);
            }
        } catch (Exception e) {
            // On failure, for example no Context, "" is returned and nothing is stored, so a later
            // call tries again.
            instanceId = "";
        }
        return instanceId;
    }

    /**
     * Without a Context the new id is not stored, so the next call would generate another.
     */
    private void writeInstanceId(String instanceId) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("ID_INSTALLATION", instanceId);
            editor.apply();
        }
    }

    /**
     * "" when missing, which getInstanceId treats as absent.
     */
    private String getInstallationId() {
        SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        return sharedPrefences.getString("ID_INSTALLATION", "");
    }

    /**
     * Reads a string resource; any failure, such as a missing Context, returns "" and logs a debug
     * line.
     */
    public String getaxtn() {
        String res;
        try {
            Resources resources = mContext.getResources();
            res = resources.getString(R.string.axtn);
        } catch (Exception e) {
            res = "";
            Log.d("CLUB_TAG", "Error getaxtn");
        }
        return res;
    }

    /**
     * Same pattern for a second string resource.
     */
    public String getpxtkn() {
        String res;
        try {
            Resources resources = mContext.getResources();
            res = resources.getString(R.string.aptn);
        } catch (Exception e) {
            res = "";
            Log.d("CLUB_TAG", "Error getpxtn");
        }
        return res;
    }

    /**
     * Null both when the key is missing and when the stored token is empty.
     */
    public String getSessionTokensPrefs() {
        SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        String token = sharedPrefences.getString("SES_TOK_TOK", null);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return token;
    }

    /**
     * Stores or clears the session token, its absolute expiry and the lifetime of the second
     * token.
     */
    public void writeSessionTokenPrefs(String loginToken, String loginTokenExpiresIn, String googleTokenExpiresIn) {
        if (mContext != null) {
            // Both values null means clear: the session token, its expiry and both stored values
            // for the second token are reset.
            if (loginToken == null && loginTokenExpiresIn == null) {
                try {
                    SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPrefences.edit();
                    editor.putString("SES_TOK_TOK", null);
                    editor.putString("SES_TOK_EXP", null);
                    editor.putInt("google_token_expires_seconds", 0);
                    editor.putLong("google_id_token_date", 0);
                    editor.apply();
                } catch (Exception e) {
                }
            } else {
                Calendar calendar = Calendar.getInstance();
                try {
                    // Example: "900" at time T stores T + 900,000 ms. A null or non-numeric
                    // lifetime throws and nothing at all is written.
                    long seconds = Integer.parseInt(loginTokenExpiresIn);
                    long milis = seconds * 1000;
                    long time = calendar.getTimeInMillis() + milis;
                    SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPrefences.edit();
                    editor.putString("SES_TOK_TOK", loginToken);
                    editor.putString("SES_TOK_EXP", "" + time);
                    // The second lifetime stays 0 when it is null, empty or not an integer;
                    // isGoogleTokenExpired then treats that token as not expiring.
                    int googleTokenExpiryValue = 0;
                    if (googleTokenExpiresIn != null) {
                        try {
                            if (!googleTokenExpiresIn.isEmpty()) {
                                googleTokenExpiryValue = Integer.parseInt(googleTokenExpiresIn);
                            }
                        } catch (NumberFormatException e) {
                            googleTokenExpiryValue = 0;
                        }
                    }
                    // google_id_token_date is not touched here; saveGoogleIdTokenDate and setIdGoo
                    // set it.
                    editor.putInt("google_token_expires_seconds", googleTokenExpiryValue);
                    editor.apply();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * True when the stored expiry has passed, and also when it is missing, unparsable or
     * unreadable.
     */
    public boolean isSessionTokenExpired() {
        String sessionTokenExpiresInString;
        long parsed;
        Calendar calendar = Calendar.getInstance();
        try {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            sessionTokenExpiresInString = sharedPrefences.getString("SES_TOK_EXP", null);
            if (sessionTokenExpiresInString != null) {
                parsed = Long.parseLong(sessionTokenExpiresInString);
                long time = calendar.getTimeInMillis();
                // The comparison is strict, so at exactly the expiry millisecond the token still
                // counts as valid.
                return time > parsed;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Returns the logged-in member's number, or "" when no member is stored or the lookup fails.
     */
    public String getAN() {
        try {
            ClubMember m = getMemberInfo(null);
            return (m != null ? m.number : "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Stores a URL under a separate key; passing null removes it.
     */
    public void saveUrlTmpPreferences(String url) {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putString("URL_TMP_TEST", url);
            editor.apply();
        }
    }

    /**
     * Returns the stored URL, or a fixed fallback address when none is saved.
     */
    public String getUrlTmpPreferences() {
        SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
        return sharedPrefences.getString("URL_TMP_TEST", "https://api.backend.example/");
    }

    /**
     * Reads the flag from the principal's stored row through getMemberInfo(null); false when no
     * member is logged in.
     */
    public boolean isAllowSelectActionLogin() {
        ClubMember m = getMemberInfo(null);
        if (m != null) {
            return Utils.checkShowServiceField(m.allowSelectActionNumber);
        }
        return false;
    }

    /**
     * Same lookup for the club-switch flag.
     */
    public boolean isAllowSelectClubLogin() {
        ClubMember m = getMemberInfo(null);
        if (m != null) {
            return Utils.checkShowServiceField(m.allowSelectChangeClub);
        }
        return false;
    }

    /**
     * Records the current time in milliseconds as the start of the second token's lifetime.
     */
    public void saveGoogleIdTokenDate() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefences.edit();
            editor.putLong("google_id_token_date", System.currentTimeMillis());
            editor.apply();
        }
    }

    /**
     * Checks the second token's age against the stored lifetime.
     */
    public boolean isGoogleTokenExpired() {
        if (mContext != null) {
            SharedPreferences sharedPrefences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE);
            int expiresSeconds = sharedPrefences.getInt("google_token_expires_seconds", 0);
            // A lifetime of 0 or less means no expiry is known, so the token counts as valid.
            if (expiresSeconds <= 0) {
                return false;
            }
            long tokenDate = sharedPrefences.getLong("google_id_token_date", 0L);
            // A lifetime with no recorded start date counts as expired.
            if (tokenDate == 0L) {
                return true;
            }
            // Example: a 3,600 s lifetime saved at 1,000,000 ms is expired from 4,600,000 ms on;
            // the 1000L keeps the product in long arithmetic.
            if (System.currentTimeMillis() - tokenDate >= expiresSeconds * 1000L) {
                return true;
            }
        }
        // Also reached without a Context, which therefore reports the token as valid.
        return false;
    }

}
