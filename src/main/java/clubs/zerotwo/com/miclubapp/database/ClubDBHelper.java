/*
 * Defines the local SQLite schema for the app as a SQLiteOpenHelper subclass, together with the
 * SQL text that callers outside the class run against it. The helper opens "clubszerotwo.db" at
 * schema version 23. On first access, Android calls onCreate to build all twelve tables in their
 * current layout, or onUpgrade to carry an older file forward, and then onOpen. Each table has a
 * private CREATE string and a private DROP string, and columns added later also have private ALTER
 * strings. The public SELECT strings are what callers execute, and their column order fixes the
 * cursor indexes that readers must use.
 */
package clubs.zerotwo.com.miclubapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ClubDBHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 23;
    /**
     * File name passed to SQLiteOpenHelper. Android keeps it in the app's database directory, and
     * changing it would leave the existing data behind in the old file.
     */
    public static final String DATABASE_NAME = "clubszerotwo.db";
    /**
     * Takes one bound argument, the table name, and returns a single count row. The count is
     * nonzero only when a table with that exact name exists, because SQLite keeps object names
     * unique within a schema.
     */
    public static final String SQL_CHECK_TABLE_EXISTS = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name= ?";

    /**
     * Passes a null cursor factory, so default cursors are used. Opening is lazy: no schema work
     * happens here. Android compares the stored version with DATABASE_VERSION on the first
     * getReadableDatabase or getWritableDatabase call and then calls onCreate, onUpgrade or
     * onDowngrade.
     */
    public ClubDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * Builds every table directly at version 23. Each CREATE string already contains the columns
     * that the ALTER steps in onUpgrade add, so a fresh install never runs a migration.
     * onUpgrade's reset path also calls this after dropping everything. The CREATE statements have
     * no IF NOT EXISTS, so each table must be absent beforehand.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_SPLASH_APP);
        db.execSQL(SQL_CREATE_MEMBER);
        db.execSQL(SQL_CREATE_MEMBER_FAMILY);
        db.execSQL(SQL_CREATE_APP_MODULE);
        db.execSQL(SQL_CREATE_LOCAL_NOTIFICATIONS);
        db.execSQL(SQL_CREATE_LOCAL_RESERVATION_NOTIFICATION);
        db.execSQL(SQL_CREATE_ALARMS);
        db.execSQL(SQL_CREATE_HISTORY_DIAGNOSIC);
        db.execSQL(SQL_CREATE_HISTORY_CONTACTS);
        db.execSQL(SQL_CREATE_LABORAL_CHECKING_NOTIFICATION);
        db.execSQL(SQL_CREATE_ACTION_MEMBER);
        db.execSQL(SQL_CREATE_CLUBES_CHANGE_MEMBER);
    }

    /**
     * Moves a database stored at oldVersion to newVersion. Android runs this inside a transaction
     * and records newVersion only when it returns normally, so any failing statement rolls back
     * the whole upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions older than 10 are dropped and recreated; newer ones are migrated step by step
        if (oldVersion < 10) {
            // The drops use IF EXISTS because a file older than version 10 may lack some of these
            // tables. For example, the contact history table only appears at step 13. All stored
            // rows are lost on this path.
            db.execSQL(SQL_DELETE_SPLASH_APP);
            db.execSQL(SQL_DELETE_MEMBER);
            db.execSQL(SQL_DELETE_MEMBER_FAMILY);
            db.execSQL(SQL_DELETE_APP_MODULE);
            db.execSQL(SQL_DELETE_LOCAL_NOTIFICATIONS);
            db.execSQL(SQL_DELETE_LOCAL_RESERVATION_NOTIFICATIONS);
            db.execSQL(SQL_DELETE_LOCAL_ALARMS);
            db.execSQL(SQL_DELETE_HISTORY_DIAGNOSIC);
            db.execSQL(SQL_DELETE_HISTORY_CONTACTS_REGISTER);
            db.execSQL(SQL_DELETE_LOCAL_LABORAL_CHECKING_NOTIFICATIONS);
            db.execSQL(SQL_DELETE_ACTION_MEMBER);
            db.execSQL(SQL_DELETE_CLUBES_MEMBER);
            // Recreates the full version-23 schema on the now-empty file.
            onCreate(db);
            // Returning is required. onCreate already produced every column, so falling through
            // would rerun ADD COLUMN statements, and SQLite rejects a duplicate column name.
            return;
        }
        // Each step runs when the stored version is below its number and the target is at or above
        // it, in ascending order. For example, going from 15 to 23 runs steps 16 through 23 and
        // skips 11 through 15. Each step relies on the earlier ones, and step 13 needs the table
        // it creates to be absent.
        if (oldVersion < 11 && newVersion >= 11) {
            // Adds extra_data so that older diagnosis rows match SQL_CREATE_HISTORY_DIAGNOSIC.
            // Existing rows get NULL in the new column.
            db.execSQL(SQL_ALTER_TABLE_HISTORY_DIAGNOSIC);
        }
        if (oldVersion < 12 && newVersion >= 12) {
            db.execSQL(SQL_ALTER_TABLE_HISTORY_DIAGNOSIC_DESCRIPTION);
        }
        if (oldVersion < 13 && newVersion >= 13) {
            // Creates the contact history table already in its full layout, so no later ALTER
            // touches it.
            db.execSQL(SQL_CREATE_HISTORY_CONTACTS);
        }
        if (oldVersion < 14 && newVersion >= 14) {
            // Brings app_module up to the show_badge_notification column that
            // SQL_CREATE_APP_MODULE already declares.
            db.execSQL(SQL_ALTER_TABLE_MODULE_APP_FOR_SUPPORT_BADGE_NOTIFICATION);
        }
        if (oldVersion < 15 && newVersion >= 15) {
            // Creates the checking table in its final layout, including is_checking.
            db.execSQL(SQL_CREATE_LABORAL_CHECKING_NOTIFICATION);
        }
        if (oldVersion < 16 && newVersion >= 16) {
            // Adds url_link, which SQL_SELECT_ALL_SPLASH reads. Without this step the query fails
            // on upgraded files.
            db.execSQL(SQL_ALTER_TABLE_SPLASH_FOR_CUSTOM_URL);
        }
        if (oldVersion < 17 && newVersion >= 17) {
            // The two photo columns for member. ADD COLUMN without a default leaves existing rows
            // NULL.
            db.execSQL(SQL_ALTER_TABLE_ADD_MEMBER_DIPLOMA_PHOTO);
            db.execSQL(SQL_ALTER_TABLE_ADD_MEMBER_PASSPORT_PHOTO);
        }
        if (oldVersion < 18 && newVersion >= 18) {
            // Six member columns in one step. If any statement fails, the transaction rolls back
            // the whole upgrade, so none of them stays applied.
            db.execSQL(SQL_ALTER_TABLE_ADD_MEMBER_SECURITY_CARD);
            db.execSQL(SQL_ALTER_TABLE_ADD_MEMBER_LABEL_SECURITY_CARD);
            db.execSQL(SQL_ALTER_TABLE_ADD_MEMBER_DYNAMIC_QR);
            db.execSQL(SQL_ALTER_TABLE_ADD_MEMBER_LABEL_DYNAMIC_QR);
            db.execSQL(SQL_ALTER_TABLE_ADD_MEMBER_IDENTIFICATION);
            db.execSQL(SQL_ALTER_TABLE_ADD_MEMBER_CELLPHONE);
        }
        if (oldVersion < 19 && newVersion >= 19) {
            // Adds the three TOTP-related member columns that SQL_SELECT_MEMBER_BY_ID lists.
            db.execSQL(SQL_ALTER_TABLE_ADD_MEMBER_ALLOW_TOTP_QR);
            db.execSQL(SQL_ALTER_TABLE_ADD_MEMBER_LABEL_TOTP_QR);
            db.execSQL(SQL_ALTER_TABLE_ADD_MEMBER_SK_TOTP_QR);
        }
        if (oldVersion < 20 && newVersion >= 20) {
            // Adds tag_analitycs, which both app_module SELECT strings read.
            db.execSQL(SQL_ALTER_TABLE_MODULE_APP_FOR_SUPPORT_TAG_ANALYTIC);
        }
        if (oldVersion < 21 && newVersion >= 21) {
            //add action member
            db.execSQL(SQL_CREATE_ACTION_MEMBER);
            db.execSQL(SQL_ALTER_TABLE_ADD_MEMBER_ALLOW_SELECT_ACTION);
        }
        if (oldVersion < 22 && newVersion >= 22) {
            //add club change member
            db.execSQL(SQL_CREATE_CLUBES_CHANGE_MEMBER);
            // Pairs the club_change_member table with its allow_select_club flag on member.
            db.execSQL(SQL_ALTER_TABLE_ADD_MEMBER_ALLOW_SELECT_CLUB);
        }
        if (oldVersion < 23 && newVersion >= 23) {
            //add columns member
            db.execSQL(SQL_ALTER_TABLE_ADD_MEMBER_ALLOW_SHOW_BAR_CODE_DYNAMIC_TYPE_QR);
        }
    }

    /**
     * Delegates to onUpgrade with oldVersion greater than newVersion. For example, going from 23
     * to 20 fails every guard, because 23 is not below any step number, so no SQL runs. Android
     * then records version 20 while the version-23 columns remain. A downgrade from below 10 would
     * still take the drop-and-recreate path.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * UNIQUE ON CONFLICT REPLACE on id means inserting a row whose id already exists deletes the
     * old row first. The replacement gets a new _id, so re-saving the same splash never raises a
     * constraint error.
     */
    private static final String SQL_CREATE_SPLASH_APP = "CREATE TABLE splash (_id INTEGER PRIMARY KEY," +
            "id TEXT UNIQUE ON CONFLICT REPLACE," +
            "name TEXT," +
            "url TEXT," +
            "url_link TEXT" +
            " );";

    private static final String SQL_DELETE_SPLASH_APP = "DROP TABLE IF EXISTS splash";

    /**
     * There is no filter or ORDER BY, so rows come back in whatever order SQLite scans them.
     * Cursor indexes are 0 for id through 3 for url_link.
     */
    public static final String SQL_SELECT_ALL_SPLASH = "SELECT " +
            "id," +
            "name," +
            "url," +
            "url_link" +
            " FROM splash";

    /**
     * The member table has 25 data columns, all TEXT, including the yes/no flags. id_member has no
     * uniqueness constraint, so saving the same member twice stores two rows unless callers clear
     * the table first.
     */
    private static final String SQL_CREATE_MEMBER = "CREATE TABLE member (_id INTEGER PRIMARY KEY," +
            "id_member TEXT," +
            "member_name TEXT," +
            "beneficiary TEXT," +
            "number TEXT," +
            "bar_code TEXT," +
            "photo TEXT," +
            "email TEXT," +
            "type_member TEXT," +
            "security_card TEXT," +
            "state_covid TEXT," +
            "custom_labels TEXT," +
            "diploma_photo TEXT," +
            "passport_photo TEXT," +
            "security_card_active TEXT," +
            "label_security_card_active TEXT," +
            "security_qr_code_active TEXT," +
            "label_security_qr_code_active TEXT," +
            "identification_number TEXT," +
            "cellphone TEXT," +
            "qr_totp_code_active TEXT," +
            "label_qr_totp_active TEXT," +
            "qr_totp_code_sc TEXT," +
            "allow_select_action TEXT," +
            "allow_select_club TEXT," +
            "allow_show_bar_code_dynamic_type_qr TEXT" +
            " );";

    /**
     * Each ALTER string below adds exactly one column that SQL_CREATE_MEMBER already declares. The
     * names must match letter for letter, or upgraded and fresh files diverge.
     */
    private static final String SQL_ALTER_TABLE_ADD_MEMBER_ALLOW_SELECT_ACTION =
            "ALTER TABLE member ADD COLUMN allow_select_action TEXT;";

    private static final String SQL_ALTER_TABLE_ADD_MEMBER_ALLOW_SELECT_CLUB =
            "ALTER TABLE member ADD COLUMN allow_select_club TEXT;";

    private static final String SQL_ALTER_TABLE_ADD_MEMBER_ALLOW_SHOW_BAR_CODE_DYNAMIC_TYPE_QR =
            "ALTER TABLE member ADD COLUMN allow_show_bar_code_dynamic_type_qr TEXT;";

    private static final String SQL_ALTER_TABLE_ADD_MEMBER_ALLOW_TOTP_QR =
            "ALTER TABLE member ADD COLUMN qr_totp_code_active TEXT;";

    private static final String SQL_ALTER_TABLE_ADD_MEMBER_LABEL_TOTP_QR =
            "ALTER TABLE member ADD COLUMN label_qr_totp_active TEXT;";

    private static final String SQL_ALTER_TABLE_ADD_MEMBER_SK_TOTP_QR =
            "ALTER TABLE member ADD COLUMN qr_totp_code_sc TEXT;";

    private static final String SQL_ALTER_TABLE_ADD_MEMBER_IDENTIFICATION =
            "ALTER TABLE member ADD COLUMN identification_number TEXT;";

    private static final String SQL_ALTER_TABLE_ADD_MEMBER_CELLPHONE =
            "ALTER TABLE member ADD COLUMN cellphone TEXT;";

    private static final String SQL_ALTER_TABLE_ADD_MEMBER_SECURITY_CARD =
            "ALTER TABLE member ADD COLUMN security_card_active TEXT;";

    private static final String SQL_ALTER_TABLE_ADD_MEMBER_LABEL_SECURITY_CARD =
            "ALTER TABLE member ADD COLUMN label_security_card_active TEXT;";

    private static final String SQL_ALTER_TABLE_ADD_MEMBER_DYNAMIC_QR =
            "ALTER TABLE member ADD COLUMN security_qr_code_active TEXT;";

    private static final String SQL_ALTER_TABLE_ADD_MEMBER_LABEL_DYNAMIC_QR =
            "ALTER TABLE member ADD COLUMN label_security_qr_code_active TEXT;";

    private static final String SQL_ALTER_TABLE_ADD_MEMBER_PASSPORT_PHOTO =
            "ALTER TABLE member ADD COLUMN passport_photo TEXT;";

    private static final String SQL_ALTER_TABLE_ADD_MEMBER_DIPLOMA_PHOTO =
            "ALTER TABLE member ADD COLUMN diploma_photo TEXT;";

    /**
     * Used only by the reset path for versions older than 10.
     */
    private static final String SQL_DELETE_MEMBER = "DROP TABLE IF EXISTS member";

    /**
     * This string has no WHERE clause and no parameters, so it returns every member row. The
     * column order differs from the table's: email comes second, and photo comes before bar_code.
     * Index-based reads must follow this list.
     */
    public static final String SQL_SELECT_MEMBER_BY_ID = "SELECT " +
            "id_member," +
            "email," +
            "member_name," +
            "beneficiary," +
            "photo," +
            "bar_code," +
            "number," +
            "type_member," +
            "security_card," +
            "state_covid," +
            "custom_labels," +
            "diploma_photo," +
            "passport_photo," +
            "security_card_active," +
            "label_security_card_active," +
            "security_qr_code_active," +
            "label_security_qr_code_active," +
            "identification_number," +
            "cellphone," +
            "qr_totp_code_active," +
            "label_qr_totp_active," +
            "qr_totp_code_sc," +
            "allow_select_action," +
            "allow_select_club," +
            "allow_show_bar_code_dynamic_type_qr" +
            " FROM member";

    /**
     * Links one id_member to one id_member_family per row. Nothing prevents duplicate pairs.
     */
    private static final String SQL_CREATE_MEMBER_FAMILY = "CREATE TABLE member_family (_id INTEGER PRIMARY KEY," +
            "id_member TEXT," +
            "id_member_family TEXT" +
            " );";

    private static final String SQL_DELETE_MEMBER_FAMILY = "DROP TABLE IF EXISTS member_family";

    /**
     * Takes one argument, the owning id_member, and returns only the family ids.
     */
    public static final String SQL_SELECT_MEMBER_FAMILY_IDS = "SELECT " +
            "id_member_family" +
            " FROM member_family" + " WHERE id_member= ?";

    /**
     * type_section defaults to 0 when an insert omits it. position is INTEGER so that
     * SQL_SELECT_APP_MODULES_TYPE sorts it numerically.
     */
    private static final String SQL_CREATE_APP_MODULE = "CREATE TABLE app_module (_id INTEGER PRIMARY KEY," +
            "id TEXT," +
            "name TEXT," +
            "icon TEXT," +
            "position INTEGER," +
            "type_section INTEGER DEFAULT 0," +
            "type_module TEXT," +
            "has_submodules TEXT," +
            "show_badge_notification TEXT," +
            "tag_analitycs TEXT" +
            " );";

    private static final String SQL_ALTER_TABLE_MODULE_APP_FOR_SUPPORT_BADGE_NOTIFICATION =
            "ALTER TABLE app_module ADD COLUMN show_badge_notification TEXT;";

    private static final String SQL_ALTER_TABLE_MODULE_APP_FOR_SUPPORT_TAG_ANALYTIC =
            "ALTER TABLE app_module ADD COLUMN tag_analitycs TEXT;";

    private static final String SQL_DELETE_APP_MODULE = "DROP TABLE IF EXISTS app_module";

    /**
     * Unordered, unlike the by-section query below, so callers needing menu order must sort
     * themselves.
     */
    public static final String SQL_SELECT_ALL_APP_MODULES = "SELECT " +
            "id," +
            "name," +
            "icon," +
            "position," +
            "type_section," +
            "has_submodules," +
            "type_module," +
            "show_badge_notification," +
            "tag_analitycs" +
            " FROM app_module";

    /**
     * Takes two arguments and matches either section value. The column's INTEGER affinity is
     * applied to the bound values, so text arguments such as "1" still match stored integers.
     * Results are sorted by position ascending.
     */
    public static final String SQL_SELECT_APP_MODULES_TYPE = "SELECT " +
            "id," +
            "name," +
            "icon," +
            "position," +
            "type_section," +
            "has_submodules," +
            "type_module," +
            "show_badge_notification," +
            "tag_analitycs" +
            " FROM app_module" + " WHERE type_section = ? OR type_section = ?" + " ORDER BY position";

    /**
     * Every schedule field, including hours, dates, periodicity and days, is stored as TEXT, so
     * any parsing happens in the code that reads these rows.
     */
    private static final String SQL_CREATE_LOCAL_NOTIFICATIONS = "CREATE TABLE club_local_notification (_id INTEGER PRIMARY KEY," +
            "id_notification TEXT," +
            "module_id TEXT," +
            "detail_id TEXT," +
            "title TEXT," +
            "message TEXT," +
            "init_hour TEXT," +
            "end_hour TEXT," +
            "init_date TEXT," +
            "end_date TEXT," +
            "periodicity TEXT," +
            "days TEXT," +
            "action TEXT" +
            " );";

    /**
     * Part of the pre-version-10 reset.
     */
    private static final String SQL_DELETE_LOCAL_NOTIFICATIONS = "DROP TABLE IF EXISTS club_local_notification";

    public static final String SQL_SELECT_ALL_NOTIFICATIONS = "SELECT " +
            "id_notification," +
            "module_id," +
            "detail_id," +
            "title," +
            "message," +
            "init_hour," +
            "end_hour," +
            "init_date," +
            "end_date," +
            "periodicity," +
            "days," +
            "action" +
            " FROM club_local_notification";

    /**
     * Takes one argument, matched against id_notification. That column is not unique, so more than
     * one row can come back.
     */
    public static final String SQL_SELECT_NOTIFICATION_BY_ID = "SELECT " +
            "id_notification," +
            "module_id," +
            "detail_id," +
            "title," +
            "message," +
            "init_hour," +
            "end_hour," +
            "init_date," +
            "end_date," +
            "periodicity," +
            "days," +
            "action" +
            " FROM club_local_notification" + " WHERE id_notification= ?";

    /**
     * club_id_alarm_generated holds an identifier stored as TEXT, whatever its origin.
     */
    private static final String SQL_CREATE_LOCAL_RESERVATION_NOTIFICATION = "CREATE TABLE club_local_reservation_notification (_id INTEGER PRIMARY KEY," +
            "id_reservation TEXT," +
            "club_id_alarm_generated TEXT," +
            "message TEXT," +
            "date_notification TEXT" +
            " );";

    private static final String SQL_DELETE_LOCAL_RESERVATION_NOTIFICATIONS = "DROP TABLE IF EXISTS club_local_reservation_notification";

    public static final String SQL_SELECT_ALL_RESERVATION_NOTIFICATION = "SELECT " +
            "id_reservation," +
            "club_id_alarm_generated," +
            "message," +
            "date_notification" +
            " FROM club_local_reservation_notification";

    /**
     * Takes one argument, the reservation id. Like the table, it returns every matching row,
     * because id_reservation is not unique.
     */
    public static final String SQL_SELECT_RESERVATION_NOTIFICATION_BY_ID = "SELECT " +
            "id_reservation," +
            "club_id_alarm_generated," +
            "message," +
            "date_notification" +
            " FROM club_local_reservation_notification" + " WHERE id_reservation= ?";


    /**
     * One row per scheduled alarm, linked to its notification through id_notification_parent.
     */
    private static final String SQL_CREATE_ALARMS = "CREATE TABLE club_local_alarm (_id INTEGER PRIMARY KEY," +
            "club_id_generated TEXT," +
            "id_notification_parent TEXT," +
            "club_not_date TEXT," +
            "calendar_notification TEXT," +
            "type_alarm TEXT" +
            " );";

    private static final String SQL_DELETE_LOCAL_ALARMS = "DROP TABLE IF EXISTS club_local_alarm";

    public static final String SQL_SELECT_ALL_ALARMS = "SELECT " +
            "club_id_generated," +
            "id_notification_parent," +
            "club_not_date," +
            "calendar_notification," +
            "type_alarm" +
            " FROM club_local_alarm";

    /**
     * Takes one argument, compared against club_id_generated.
     */
    public static final String SQL_SELECT_ALARM_BY_ID_GENERATION = "SELECT " +
            "club_id_generated," +
            "id_notification_parent," +
            "club_not_date," +
            "calendar_notification," +
            "type_alarm" +
            " FROM club_local_alarm" + " WHERE club_id_generated= ?";

    /**
     * Takes two arguments in this order: the parent notification id, then the date text. Both must
     * match exactly as stored.
     */
    public static final String SQL_SELECT_ALARM_BY_ID_NOTIFICATION_DATE = "SELECT " +
            "club_id_generated," +
            "id_notification_parent," +
            "club_not_date," +
            "calendar_notification," +
            "type_alarm" +
            " FROM club_local_alarm" + " WHERE id_notification_parent= ? AND club_not_date= ?";

    /**
     * club_not_date is TEXT, so ASC sorts by characters, not by time. The order is chronological
     * only if the stored format sorts that way, such as year-first with zero padding.
     */
    public static final String SQL_SELECT_ALARM_COUNT_ASCEND = "SELECT " +
            "club_id_generated," +
            "id_notification_parent," +
            "club_not_date," +
            "calendar_notification," +
            "type_alarm" +
            " FROM club_local_alarm" + " ORDER BY club_not_date ASC ";

    /**
     * extra_data and description arrived through steps 11 and 12, and both are declared here for
     * fresh installs.
     */
    private static final String SQL_CREATE_HISTORY_DIAGNOSIC = "CREATE TABLE diagnosic_history (_id INTEGER PRIMARY KEY," +
            "id_diagnosic TEXT," +
            "date_diagnosic TEXT," +
            "hour_diagnosic TEXT," +
            "extra_data TEXT," +
            "description TEXT" +
            " );";

    private static final String SQL_ALTER_TABLE_HISTORY_DIAGNOSIC =
            "ALTER TABLE diagnosic_history ADD COLUMN extra_data TEXT;";

    private static final String SQL_ALTER_TABLE_HISTORY_DIAGNOSIC_DESCRIPTION =
            "ALTER TABLE diagnosic_history ADD COLUMN description TEXT;";

    private static final String SQL_DELETE_HISTORY_DIAGNOSIC = "DROP TABLE IF EXISTS diagnosic_history";

    /**
     * Returns all rows with no order, with columns at indexes 0 through 4.
     */
    public static final String SQL_SELECT_ALL_HISTORY_DIAGNOSIC = "SELECT " +
            "id_diagnosic," +
            "date_diagnosic," +
            "hour_diagnosic," +
            "extra_data," +
            "description" +
            " FROM diagnosic_history";

    /**
     * Already has extra_data and description, because step 13 creates it whole.
     */
    private static final String SQL_CREATE_HISTORY_CONTACTS = "CREATE TABLE contact_register_history (_id INTEGER PRIMARY KEY," +
            "id_contact_register TEXT," +
            "date_contact TEXT," +
            "hour_contact TEXT," +
            "text_contacts TEXT," +
            "extra_data TEXT," +
            "description TEXT" +
            " );";

    private static final String SQL_DELETE_HISTORY_CONTACTS_REGISTER = "DROP TABLE IF EXISTS contact_register_history";

    public static final String SQL_SELECT_ALL_HISTORY_CONTACT_REGISTER = "SELECT " +
            "id_contact_register," +
            "date_contact," +
            "hour_contact," +
            "text_contacts," +
            "extra_data," +
            "description" +
            " FROM contact_register_history";

    /**
     * is_checking is the only INTEGER column here, and neither SELECT below returns it.
     */
    private static final String SQL_CREATE_LABORAL_CHECKING_NOTIFICATION = "CREATE TABLE club_local_checkinglaboral_notification (_id INTEGER PRIMARY KEY," +
            "id_day_hour TEXT," +
            "club_id_alarm_generated TEXT," +
            "title TEXT," +
            "message TEXT," +
            "day TEXT," +
            "hour TEXT," +
            "is_checking INTEGER" +
            " );";

    private static final String SQL_DELETE_LOCAL_LABORAL_CHECKING_NOTIFICATIONS = "DROP TABLE IF EXISTS club_local_checkinglaboral_notification";

    public static final String SQL_SELECT_ALL_CHECKING_LABORAL_NOTIFICATION = "SELECT " +
            "id_day_hour," +
            "club_id_alarm_generated," +
            "title," +
            "message," +
            "day," +
            "hour" +
            " FROM club_local_checkinglaboral_notification";

    /**
     * Takes one argument, compared against id_day_hour. Column order matches
     * SQL_SELECT_ALL_CHECKING_LABORAL_NOTIFICATION.
     */
    public static final String SQL_SELECT_CHECKING_LABORAL_NOTIFICATION_BY_ID = "SELECT " +
            "id_day_hour," +
            "club_id_alarm_generated," +
            "title," +
            "message," +
            "day," +
            "hour" +
            " FROM club_local_checkinglaboral_notification" + " WHERE id_day_hour= ?";


    /**
     * Applied at step 16 to bring older splash tables up to SQL_CREATE_SPLASH_APP.
     */
    private static final String SQL_ALTER_TABLE_SPLASH_FOR_CUSTOM_URL =
            "ALTER TABLE splash ADD COLUMN url_link TEXT;";

    /**
     * A member can have any number of action rows, keyed by id_member without a constraint.
     */
    private static final String SQL_CREATE_ACTION_MEMBER = "CREATE TABLE action_member (_id INTEGER PRIMARY KEY," +
            "id_member TEXT," +
            "action_number TEXT," +
            "action_description TEXT" +
            " );";

    private static final String SQL_DELETE_ACTION_MEMBER = "DROP TABLE IF EXISTS action_member";

    /**
     * Takes one argument, the member id, and returns only the number and description.
     */
    public static final String SQL_SELECT_ACTION_MEMBER_BY_ID = "SELECT " +
            "action_number," +
            "action_description" +
            " FROM action_member" + " WHERE id_member= ?";

    /**
     * Lists the clubs a member can switch to, one row per club.
     */
    private static final String SQL_CREATE_CLUBES_CHANGE_MEMBER = "CREATE TABLE club_change_member (_id INTEGER PRIMARY KEY," +
            "id_member TEXT," +
            "id_club TEXT," +
            "name_club TEXT" +
            " );";

    private static final String SQL_DELETE_CLUBES_MEMBER = "DROP TABLE IF EXISTS club_change_member";

    /**
     * Takes one argument, the member id, and returns the club id and name at indexes 0 and 1.
     */
    public static final String SQL_SELECT_CLUB_CHANGE_MEMBER_BY_ID = "SELECT " +
            "id_club," +
            "name_club" +
            " FROM club_change_member" + " WHERE id_member= ?";

    /**
     * Each fragment below starts with a space, so it can be appended directly after a column name
     * when building a column definition.
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String REAL_TYPE = " REAL";
    private static final String UNIQUE_TYPE = " UNIQUE";
    private static final String REFERENCES_TYPE = " REFERENCES ";
    private static final String ON_DELETE_CASCADE = " ON DELETE CASCADE";
    private static final String ON_CONFLICT_REPLACE_TYPE = " ON CONFLICT REPLACE";
    private static final String NOT_NULL_TYPE = " NOT NULL";
    private static final String DEFAULT_0 = " DEFAULT 0";
    private static final String COMMA_SEP = ",";
}
