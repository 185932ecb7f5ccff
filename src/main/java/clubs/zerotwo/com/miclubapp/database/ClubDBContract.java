/*
 * Gathers the database table and column names used across the app as string constants, one nested
 * class per table, with no logic. Each nested class implements BaseColumns, so each also carries
 * the platform's _ID and _COUNT names next to its own columns. The nested classes are abstract and
 * only hold constants, so they are never instantiated. The string values, not the Java constant
 * names, are what the database sees, so changing a value changes the name every query built from
 * it uses.
 */
package clubs.zerotwo.com.miclubapp.database;

import android.provider.BaseColumns;

public class ClubDBContract {

	public static abstract class AppModuleTable implements BaseColumns {
		public final static String TABLE_NAME = "app_module";

		public static final String COLUMN_NAME_ID = "id";
		public static final String COLUMN_NAME_TYPE_MODULE = "type_module";
		public static final String COLUMN_NAME_NAME = "name";
		/**
		 * The Java name says ORDER but the stored column is "position", so queries that sort or
		 * read this value must use the constant rather than a literal.
		 */
		public static final String COLUMN_NAME_ORDER = "position";
		public static final String COLUMN_NAME_ICON = "icon";
		public static final String COLUMN_NAME_HAS_SUBMODULES = "has_submodules";
		public static final String COLUMN_NAME_TYPE_SECTION = "type_section";

		public static final String COLUMN_NAME_SHOW_BADGE_NOTIFICATION = "show_badge_notification";
		/**
		 * The stored name keeps this exact spelling; a corrected literal written elsewhere would
		 * not match the column.
		 */
		public static final String COLUMN_NAME_TAG_GOOGLE_ANALYTIC = "tag_analitycs";

	}

	public static abstract class MemberTable implements BaseColumns {
		public final static String TABLE_NAME = "member";

		/**
		 * The same "id_member" string is used in ActionMember, MemberFamilyTable and
		 * ClubChangeMember. Joins between these tables therefore have to qualify the column with
		 * its table name.
		 */
		public static final String COLUMN_MEMBER_ID = "id_member";
		public static final String COLUMN_CELLPHONE = "cellphone";
		public static final String COLUMN_MEMBER_EMAIL = "email";
		public static final String COLUMN_BENEFICIARY_NAME = "beneficiary";
		public static final String COLUMN_IDENTIFICATION_NUMBER = "identification_number";
		public static final String COLUMN_MEMBER_NAME = "member_name";
		public static final String COLUMN_PHOTO_NAME = "photo";
		public static final String COLUMN_NUMBER_NAME = "number";
		public static final String COLUMN_BAR_CODE_NAME = "bar_code";
		public static final String COLUMN_MEMBER_TYPE = "type_member";
		/**
		 * The constant is named COLUMN_STATE, but the stored column name is "state_covid".
		 */
		public static final String COLUMN_STATE = "state_covid";
		public static final String COLUMN_PHOTO_PASSPORT = "passport_photo";
		public static final String COLUMN_PHOTO_DIPLOMA = "diploma_photo";
		public static final String COLUMN_SECURITY_CARD = "security_card";
		public static final String COLUMN_ALLOW_SELECT_CLUB = "allow_select_club";
		public static final String COLUMN_ALLOW_SELECT_ACTION = "allow_select_action";
		public static final String COLUMN_SECURITY_CARD_ACTIVE = "security_card_active";
		public static final String COLUMN_SECURITY_QR_ACTIVE = "security_qr_code_active";
		public static final String COLUMN_QR_TOTP_ACTIVE = "qr_totp_code_active";
		public static final String COLUMN_QR_TOTP_SC = "qr_totp_code_sc";
		public static final String COLUMN_LABEL_SECURITY_CARD_ACTIVE = "label_security_card_active";
		public static final String COLUMN_LABEL_SECURITY_QR_ACTIVE = "label_security_qr_code_active";
		public static final String COLUMN_LABEL_QR_TOTP_ACTIVE = "label_qr_totp_active";
		public static final String COLUMN_CUSTOM_LABELS = "custom_labels";

		public static final String COLUMN_ALLOW_SHOW_BAR_CODE_DYNAMIC_TYPE_QR = "allow_show_bar_code_dynamic_type_qr";
	}

	/**
	 * Rows are keyed by the same "id_member" column string as MemberTable, with an action
	 * description and number stored per row.
	 */
	public static abstract class ActionMember implements BaseColumns {
		public final static String TABLE_NAME = "action_member";

		public static final String COLUMN_NAME_ID_MEMBER = "id_member";
		public static final String COLUMN_NAME_ACTION_DESCRIPTION = "action_description";
		public static final String COLUMN_NAME_ACTION_NUMBER = "action_number";
	}

	public static abstract class MemberFamilyTable implements BaseColumns {
		public final static String TABLE_NAME = "member_family";

		/**
		 * Each row holds two member id columns, COLUMN_MEMBER_ID and COLUMN_MEMBER_FAMILY_ID.
		 */
		public static final String COLUMN_MEMBER_ID = "id_member";
		public static final String COLUMN_MEMBER_FAMILY_ID = "id_member_family";
	}

	public static abstract class LocalNotification implements BaseColumns {
		public static final String TABLE_NAME = "club_local_notification";

		public static final String COLUMN_NAME_ID = "id_notification";
		public static final String COLUMN_NAME_TITLE = "title";
		public static final String COLUMN_NAME_MESSAGE = "message";
		public static final String COLUMN_NAME_INIT_DATE = "init_date";
		public static final String COLUMN_NAME_END_DATE = "end_date";
		public static final String COLUMN_NAME_INIT_HOUR = "init_hour";
		public static final String COLUMN_NAME_END_HOUR = "end_hour";
		public static final String COLUMN_NAME_PERIODICITY = "periodicity";
		public static final String COLUMN_NAME_DAYS = "days";
		public static final String COLUMN_NAME_MODULE_ID = "module_id";
		public static final String COLUMN_NAME_ACTION = "action";
		public static final String COLUMN_NAME_DETAIL_ID = "detail_id";
	}

	public static abstract class LocalAlarm implements BaseColumns {
		public static final String TABLE_NAME = "club_local_alarm";

		public static final String ID_GENERATED = "club_id_generated";
		/**
		 * The value is "id_notification_parent", not LocalNotification's "id_notification", so a
		 * join must name both columns explicitly.
		 */
		public static final String COLUMN_NAME_ID_LOCAL_NOTIFICATION = "id_notification_parent";
		public static final String COLUMN_NAME_DATE = "club_not_date";
		public static final String COLUMN_NAME_CALENDAR = "calendar_notification";
		public static final String COLUMN_TYPE = "type_alarm";
	}

	public static abstract class LocalCheckingLaboralNotification implements BaseColumns {
		public static final String TABLE_NAME = "club_local_checkinglaboral_notification";

		public static final String COLUMN_NAME_ID_DAY_HOUR_CHECKING = "id_day_hour";
		/**
		 * "title" and "message" also appear in LocalNotification, and "message" also appears in
		 * LocalReservationNotification. Unqualified references to them in a query touching more
		 * than one of these tables would be ambiguous.
		 */
		public static final String COLUMN_NAME_TITLE = "title";
		public static final String COLUMN_NAME_MESSAGE = "message";
		public static final String COLUMN_NAME_DAY_ALARM = "day";
		public static final String COLUMN_NAME_HOUR_ALARM = "hour";
		public static final String COLUMN_NAME_IS_CHECKING = "is_checking";
		/**
		 * The same "club_id_alarm_generated" string is used in LocalReservationNotification.
		 */
		public static final String COLUMN_NAME_ID_ALARM_GENERATED = "club_id_alarm_generated";

	}

	public static abstract class LocalReservationNotification implements BaseColumns {
		public static final String TABLE_NAME = "club_local_reservation_notification";

		public static final String COLUMN_NAME_ID_RESERVATION = "id_reservation";
		public static final String COLUMN_NAME_DATE_ALARM = "date_notification";
		public static final String COLUMN_NAME_MESSAGE = "message";
		/**
		 * This column name is the same "club_id_alarm_generated" string used in
		 * LocalCheckingLaboralNotification.
		 */
		public static final String COLUMN_NAME_ID_ALARM_GENERATED = "club_id_alarm_generated";
	}

	public static abstract class ClubChangeMember implements BaseColumns {
		public static final String TABLE_NAME = "club_change_member";

		public static final String COLUMN_NAME_ID_CLUB = "id_club";
		public static final String COLUMN_NAME_NAME_CLUB = "name_club";
		public static final String COLUMN_NAME_ID_MEMBER = "id_member";
	}

	/**
	 * The class name, table name and column names all use the spelling "diagnosic", and the stored
	 * names must keep it for existing queries to match.
	 */
	public static abstract class DiagnosicHistory implements BaseColumns {
		public static final String TABLE_NAME = "diagnosic_history";

		public static final String COLUMN_NAME_ID = "id_diagnosic";
		public static final String COLUMN_NAME_DESCRIPTION = "description";
		public static final String COLUMN_NAME_DATE = "date_diagnosic";
		public static final String COLUMN_NAME_HOUR = "hour_diagnosic";
		public static final String COLUMN_NAME_EXTRA_DATA = "extra_data";
	}

	public static abstract class ContactRegisterHistory implements BaseColumns {
		public static final String TABLE_NAME = "contact_register_history";

		/**
		 * Besides its own id, this table reuses the "description" and "extra_data" column strings
		 * found in DiagnosicHistory. Only its date and hour column names differ.
		 */
		public static final String COLUMN_NAME_ID = "id_contact_register";
		public static final String COLUMN_NAME_PERSONS = "text_contacts";
		public static final String COLUMN_NAME_DESCRIPTION = "description";
		public static final String COLUMN_NAME_DATE = "date_contact";
		public static final String COLUMN_NAME_HOUR = "hour_contact";
		public static final String COLUMN_NAME_EXTRA_DATA = "extra_data";
	}

	/**
	 * Each splash row stores an id, a name and two separate URL columns, "url" and "url_link".
	 */
	public static abstract class SplashTable implements BaseColumns {
		public final static String TABLE_NAME = "splash";

		public static final String COLUMN_NAME_ID = "id";
		public static final String COLUMN_NAME_NAME = "name";
		public static final String COLUMN_NAME_URL = "url";
		public static final String COLUMN_NAME_URL_LINK = "url_link";
	}

}
