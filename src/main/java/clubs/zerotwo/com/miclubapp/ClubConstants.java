/*
 * Gathers the app's shared fixed values in one class: mostly strings whose text equals the
 * constant's own name, some literal values that other code compares against, several ints, and one
 * shared style object. The class has no methods and no state beyond these fields, and other code
 * reads them straight from the class. Every field except STYLE_APP is a compile-time constant, so
 * the compiler copies its value into each class that uses it, and a changed value reaches those
 * classes only when they are recompiled. STYLE_APP is built once, when the class is first
 * initialized, and every reader gets that same instance.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.fontedViews.style.ClubStyle;
import clubs.zerotwo.com.miclubapp.fontedViews.style.ClubStyleWhite;

/**
 * Declares only static final fields and no constructor, so Java supplies a public no-argument one;
 * an instance would carry no state of its own.
 */
public class ClubConstants {
    /**
     * This int is independent of VERSION_CODE_KEY below, which holds only the text of its own
     * name, not this number.
     */
    public static final int VERSION_CODE = 326;
    public final static int VERSION_DB_APP = 23; //version de la base de datos de la app;
    /**
     * Like most entries here, the value repeats the constant's name, so renaming the Java constant
     * keeps the same stored text only if the literal is left as it is.
     */
    public final static String REQUESTING_LOCATION_UPDATES_KEY = "REQUESTING_LOCATION_UPDATES_KEY";
    /**
     * These three ints are distinct (0, 1, 2), so code can tell them apart with == or a switch; a
     * new entry needs a number not already taken, or two cases would collide.
     */
    public final static int DEFAULT_MODULES = 0;
    public final static int DRAWER_MODULES = 1;
    public final static int CENTER_MODULES = 2;
    /**
     * This is the only field that is not a compile-time constant: reading it triggers
     * initialization of this class, which runs the ClubStyleWhite constructor once, and all
     * readers share that one object. The reference is final, but if ClubStyleWhite allows changes
     * to its state, a change made through one reader is seen by all the others.
     */
    public static final ClubStyle STYLE_APP = new ClubStyleWhite();
    public static final String CLUB_ID_PREFERENCES_KEY = "CLUB_ID_PREFERENCES_KEY";
    public static final String SPLASH_PREFERENCES_KEY = "SPLASH_PREFERENCES_KEY";
    public static final String VERSION_CODE_KEY = "VERSION_CODE_KEY";
    /**
     * The modifier order final static here and static final elsewhere means the same thing in
     * Java; both forms give a compile-time constant.
     */
    public final static  String VERSION_NEED_UPDATE_KEY = "VERSION_NEED_UPDATE_KEY";
    public static final String VERSION_MESSAGE_KEY = "VERSION_MESSAGE_KEY";
    public static final String VERSION_URL_KEY = "VERSION_URL_KEY";
    public static final String USER_PREFERENCES_KEY = "USER_PREFERENCES_KEY";
    public static final String EMAIL_PREFERENCES_KEY = "EMAIL_PREFERENCES_KEY";
    public static final String ID_CURRENT_USER = "ID_CURRENT_USER";
    public static final String PWD_PREFERENCES_KEY = "PWD_PREFERENCES_KEY";

    //Fonts
    public static final String FONT_BOLD = "lato/Lato-Bold.ttf";
    /**
     * Each font value is a relative path under a lato folder, and the strings are case-sensitive,
     * so the folder and file names must match them exactly, including the capital L in Lato.
     */
    public static final String FONT_LIGTH = "lato/Lato-Light.ttf";
    public static final String FONT_REGULAR = "lato/Lato-Regular.ttf";
    public static final String FONT_THIN = "lato/Lato-Thin.ttf";

    //Key for forget user
    public static final String LOGIN_FORGET_USER = "LOGIN_FORGET_USER";
    public static final String FORGET_USER_MESSAGE = "FORGET_USER_MESSAGE";


    /*
     * PubNub keys
     * */
    public static final String PUBNUB_PUB_KEY = "PUBNUB_PUB_KEY";
    public static final String PUBNUB_SUS_KEY = "PUBNUB_SUS_KEY";

    public static final String PUBNUB_IOS_BUNDLE_ID = "PUBNUB_IOS_BUNDLE_ID";

    /**
     * The two LAST_DATE_DAY_SAVED_CHECK entries differ only in their suffix, so each names a
     * separate value, and swapping them would read one stored value in place of the other.
     */
    public static final String LAST_DATE_DAY_SAVED_CHECK_ANALYTICS = "LAST_DATE_DAY_SAVED_CHECK_ANALYTICS";
    public static final String LAST_DATE_DAY_SAVED_CHECK_MILLIS = "LAST_DATE_DAY_SAVED_CHECK_MILLIS";
    /**
     * PHP_CLUB and PHP_GES_ACCESS below hold only a file name with no host or path in front of it.
     */
    public static final String PHP_CLUB = "club.php";

    //key para el url de recuperar el password del usuario
    public static final String TYPE_USER_URL_FORGET_PASSWORD = "TYPE_USER_URL_FORGET_PASSWORD";
    public static final String URL_FORGET_PASSWORD = "URL_FORGET_PASSWORD";
    public static final String LABEL_DESC_USER = "LABEL_DESC_USER";
    public static final String LABEL_DESC_PASSWORD = "LABEL_DESC_PASSWORD";
    /**
     * Unlike the entries around them, these two hold literal values that are compared rather than
     * copies of their names; equals is exact and case-sensitive, so "url-externo" matches
     * TYPE_FGT_PWD_URL_EXTERN but "URL-externo" does not, and "en-app" is the only text that
     * matches the internal one.
     */
    public static final String TYPE_FGT_PWD_URL_EXTERN = "url-externo";
    public static final String TYPE_FGT_PWD_URL_INTERN = "en-app";

    //key para el checkeo de las notificaciones
    public static final String CHECK_NOTIFICATIONS_ACTIVATED = "CHECK_NOTIFICATIONS_ACTIVATED";
    public static final String LABEL_CHECK_NOTIFICATIONS_ACTIVATED = "LABEL_CHECK_NOTIFICATIONS_ACTIVATED";

    public static final String CARD_TYPE_IDENTIFICATION = "CARD_TYPE_IDENTIFICATION";

    //key para la cantidad de días de las notificaciones
    public static final String DAYS_NOTIFICATIONS_ACTIVATED = "DAYS_NOTIFICATIONS_ACTIVATED";
    public static final String DAYS_NOTIFICATIONS_ANALYTICS = "DAYS_NOTIFICATIONS_ANALYTICS";

    //key para guardar la última fecha de diagnostico
    public final static String DIAGNOSIC_HISTORY_LAST_DATE = "DIAGNOSIC_HISTORY_LAST_DATE";

    //key para mostrar el cuadro de diagnostico
    public final static String SHOW_DIAGNOSIC_DIALOG = "SHOW_DIAGNOSIC_DIALOG";
    public final static String SHOW_NOTIFICATION_DIALOG = "SHOW_NOTIFICATION_DIALOG";
    public final static String SHOW_POLL_DIALOG = "SHOW_POLL_DIALOG";
    public final static String SHOW_SCORE_POLL_DIALOG = "SHOW_SCORE_POLL_DIALOG";

    public final static String REMINDER_LAST_DATE = "REMINDER_LAST_DATE";

    public final static String SHOW_VACCINE_TUTORIAL = "SHOW_VACCINE_TUTORIAL";

    public final static String SHOW_MOVILITY_DIALOG = "SHOW_MOVILITY_DIALOG";

    /**
     * BENEFITS_ANALYTICIS and the analytics values further down are short lowercase words rather
     * than copies of their names; their exact text, not the constant name, is what any reader
     * receives, so a change of case or spelling changes that value.
     */
    public final static String BENEFITS_ANALYTICIS = "benefits";
    public final static String RATING_TEXT_LABEL = "RATING_TEXT_LABEL";

    public final static String DIAGNOSIC_MODULE_LABEL = "DIAGNOSIC_MODULE_LABEL";
    public final static String DIAGNOSIC_MODULE_REQUEST = "DIAGNOSIC_MODULE_REQUEST";

    public final static String SHOW_MESSAGE_NOTIFICATION = "SHOW_MESSAGE_NOTIFICATION";

    //Key comentario obligatorio
    public final static String MANDATORY_COMMENT_DIR = "MANDATORY_COMMENT_DIR";
    public final static String COMMENT_DIR_LABEL = "COMMENT_DIR_LABEL";
    /**
     * * Key login con número de acciones
     * */
    public final static String ALLOW_LOGIN_ACTION_NUMBER = "ALLOW_LOGIN_ACTION_NUMBER";
    public final static String ALLOW_SECURITY_SOCIAL_CHECK = "ALLOW_SECURITY_SOCIAL_CHECK";
    public final static String MANDATORY_LOGIN_ACTION_NUMBER = "MANDATORY_LOGIN_ACTION_NUMBER";
    public final static String LABEL_LOGIN_ACTION_NUMBER = "LABEL_LOGIN_ACTION_NUMBER";
    public final static String LABEL_LOGIN_ACTION_NUMBER_HINT = "LABEL_LOGIN_ACTION_NUMBER_HINT";
    public final static String SECURITY_SOCIAL_LABEL = "SECURITY_SOCIAL_LABEL";

    // Llave para acceder a la opción del colorapp
    public final static String COLOR_APP_KEY = "COLOR_APP_KEY";

    public final static String CONTACTS_HISTORY_LAST_DATE = "CONTACTS_HISTORY_LAST_DATE";

    public final static String FIREBASE_TOKEN = "FIREBASE_TOKEN";
    /**
     * The BANNER values are lowercase snake_case words, not name copies; BANNER_ID_DEFAULT
     * supplies the fixed text no_name, and BANNER_TOP and BANNER_BOTTOM are the two distinct
     * position words.
     */
    public static final String BANNER_EVENT = "banner_touch";
    public static final String BANNER_ID = "banner_id_name";
    public static final String BANNER_ID_DEFAULT = "no_name";
    public static final String BANNER_POSITION = "banner_position";
    public static final String BANNER_TOP = "top";
    public static final String BANNER_BOTTOM = "bottom";

    public static final String WL_MSG_RESERVATION = "WL_MSG_RESERVATION";
    public static final String WL_MSG_HOTEL = "WL_MSG_HOTEL";
    public static final String WL_MSG_ACCEPT_RESERVATION = "WL_MSG_ACCEPT_RESERVATION";
    public static final String WL_MSG_ACCEPT_HOTEL = "WL_MSG_ACCEPT_HOTEL";
    public static final String WL_ALLOW_SMS = "WL_ALLOW_SMS";

    //Constants of the Calendar Views
    public static final String FILTER_EVENT_SEARCHER = "Buscador";
    /**
     * These two filter values and the CELL_EVENT and HEADER_EVENT pairs below are Spanish words
     * held as literal text; each pair holds two distinct values, so choosing between them is a
     * two-way equals test.
     */
    public static final String FILTER_EVENT_CALENDAR = "Calendario";

    //Constants of the Cell Calendar Views
    public static final String CELL_EVENT_WIDTH = "Ancho";
    public static final String CELL_EVENT_COMPACT = "Compacto";

    //Constant to the splash
    public static final String SPLASH_TIME = "SPLASH_TIME";
    public static final String CURRENT_SPLASH_KEY = "CURRENT_SPLASH_KEY";
    public static final String MANDATORY_SPLASH_KEY = "MANDATORY_SPLASH_KEY";
    public static final String MANDATORY_SPLASH_IMAGE_KEY = "MANDATORY_SPLASH_IMAGE_KEY";
    public static final String MANDATORY_SPLASH_LINK_URL_KEY = "MANDATORY_SPLASH_LINK_URL_KEY";
    public static final String MANDATORY_SPLASH_BUTTON_LABEL_KEY = "MANDATORY_SPLASH_BUTTON_LABEL_KEY";

    //Constants of the Header Section
    public static final String HEADER_EVENT_DATE = "Evento";
    public static final String HEADER_EVENT_TODAY = "Hoy";


    //Date formats
    public static final String DATE_FORMAT = "DATE_FORMAT";
    public static final String HOUR_FORMAT = "HOUR_FORMAT";
    public static final String DATE_HOUR_FORMAT = "DATE_HOUR_FORMAT";

    public static final String ID_CLUB_CHILDRENS = "ID_CLUB_CHILDRENS";
    public static final String ID_CLUB_PARENT = "ID_CLUB_PARENT";
    public static final String ID_CLUB_SELECTED_CADDIES_REQUEST = "ID_CLUB_SELECTED_CADDIES_REQUEST";
    public static final String SHOW_WAITING_SPLASH_CADDIES_RESERVATION =  "SHOW_WAITING_SPLASH_CADDIES_RESERVATION";

    //TOUR
    public static final String GAMEGOLF_READ_TUTORIAL_HOME = "GAMEGOLF_READ_TUTORIAL_HOME";
    public static final String GAMEGOLF_READ_TUTORIAL_FINISH = "GAMEGOLF_READ_TUTORIAL_FINISH";

    //Parametros CANONICOS MICLUB
    public static final String AXTKPAR = "TokenID";
    public static final String enda = "enda";
    /**
     * The panic-button region values are not name copies: one capitalized value,
     * RegionsPanicButton, and three lowercase values that share the pbr_ prefix, so a lookup must
     * use exactly this spelling.
     */
    public static final String panic_button_regions = "RegionsPanicButton";
    public static final String panic_button_regions_latitude_key = "pbr_latitude";
    public static final String panic_button_regions_longitude_key = "pbr_longitude";
    public static final String panic_button_regions_radius_key = "pbr_radius";
    /**
     * The phone module values have the same shape: one capitalized value, TelefonosModulos, and
     * four lower or camel case values, idModule, message, notifyPanicButtonServer and phone.
     */
    public static final String phone_modules = "TelefonosModulos";
    public static final String phone_modules_id_module_key = "idModule";
    public static final String phone_modules_message_key = "message";
    public static final String phone_modules_notify_panic_button_key = "notifyPanicButtonServer";
    public static final String phone_modules_phone_key = "phone";
    /**
     * Each moddata value is its own constant name, already lowercase with the moddata_ prefix, so
     * the name and the text match exactly.
     */
    public static final String moddata_action = "moddata_action";
    public static final String moddata_containmoduledata = "moddata_containmoduledata";
    public static final String moddata_fecha = "moddata_fecha";
    public static final String moddata_idclubasociado = "moddata_idclubasociado";
    public static final String moddata_iddetalle = "moddata_iddetalle";
    public static final String moddata_idseccion = "moddata_idseccion";
    public static final String moddata_idservicio = "moddata_idservicio";

    //Archivos php
    public static final String PHP_GES_ACCESS = "gestionacceso.php";

    //Constantes
    public static final String SECTION_USER_ID = "SECTION_USER_ID";
    public static final String ALLOW_GOOGLE_LOGIN = "ALLOW_GOOGLE_LOGIN";
    public static final String ALLOW_MICROSOFT_LOGIN = "ALLOW_MICROSOFT_LOGIN";
    public static final String VEHICLE_TYPE_ACCESS = "VEHICLE_TYPE_ACCESS";
    public static final String ALLOW_PRE_EXIT = "ALLOW_PRE_EXIT";
    /**
     * Unlike most of its neighbours, DEVICE_TYPE holds the literal text Android, and USER_VERSION
     * holds currentVersion rather than its own name.
     */
    public static final String DEVICE_TYPE = "Android";
    public static final String USER_VERSION = "currentVersion";
    public static final String MEMBER_CARD_TOP_BG = "MEMBER_CARD_TOP_BG";
    public static final String SIZE_QR_CARD_MEMBER = "SIZE_QR_CARD_MEMBER";
    public static final String CARD_MEMBER_V5_CONFIG_TOP_COLOR_GRADIENT = "CARD_MEMBER_V5_CONFIG_TOP_COLOR_GRADIENT";
    public static final String CARD_MEMBER_V5_CONFIG_BOTTOM_COLOR_GRADIENT = "CARD_MEMBER_V5_CONFIG_BOTTOM_COLOR_GRADIENT";
    public static final String CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE_FOOTER = "CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE_FOOTER";
    public static final String CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE = "CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE";
    public static final String CARD_MEMBER_V4_CONFIG_LOGO_HEADER = "CARD_MEMBER_V4_CONFIG_LOGO_HEADER";
    /**
     * CARD_MEMBER_V6_CONFIG_LOGO_HEADER and CARD_MEMBER_V5_CONFIG_LOGO_HEADER both hold the same
     * text as CARD_MEMBER_V4_CONFIG_LOGO_HEADER, so all three names address one value: anything
     * read or written through any of them is shared, and editing one literal alone would split
     * them apart.
     */
    public static final String CARD_MEMBER_V6_CONFIG_LOGO_HEADER = "CARD_MEMBER_V4_CONFIG_LOGO_HEADER";
    public static final String CARD_MEMBER_V5_CONFIG_LOGO_HEADER = "CARD_MEMBER_V4_CONFIG_LOGO_HEADER";
    public static final String CARD_MEMBER_V6_CONFIG_LOGO_FOOTER = "CARD_MEMBER_V6_CONFIG_LOGO_FOOTER";
    public static final String CARD_MEMBER_V3_CONFIG_LOGO_FOOTER = "CARD_MEMBER_V3_CONFIG_LOGO_FOOTER";
    public static final String CARD_MEMBER_V3_CONFIG_LOGO_HEADER = "CARD_MEMBER_V3_CONFIG_LOGO_HEADER";
    public static final String DOCUMENTS_CHECK_DATA_PROCESSING_LABEL = "DOCUMENTS_CHECK_DATA_PROCESSING_LABEL";
    public static final String DOCUMENTS_CHECK_DATA_PROCESSING_URL = "DOCUMENTS_CHECK_DATA_PROCESSING_URL";
    public static final String DOCUMENTS_ALLOW_CHECK_DATA_PROCESSING = "DOCUMENTS_ALLOW_CHECK_DATA_PROCESSING";
    public static final String DOCUMENTS_CHECK_PAYMENT_LABEL = "DOCUMENTS_CHECK_PAYMENT_LABEL";
    public static final String DOCUMENTS_CHECK_PAYMENT_URL = "DOCUMENTS_CHECK_PAYMENT_URL";
    public static final String DOCUMENTS_ALLOW_CHECK_PAYMENT = "DOCUMENTS_ALLOW_CHECK_PAYMENT";
    public static final String CARD_MEMBER_V6_CONFIG_TEXT_FOOTER = "CARD_MEMBER_V6_CONFIG_TEXT_FOOTER";
    public static final String CARD_MEMBER_V3_CONFIG_BG_BORDER_QR_COLOR = "CARD_MEMBER_V3_CONFIG_BG_BORDER_QR_COLOR";
    public static final String CARD_MEMBER_V2_CONFIG_BG_QR_LINE = "CARD_MEMBER_V2_CONFIG_BG_QR_LINE";
    public static final String CARD_MEMBER_V2_CONFIG_BG_COLOR_CIRCLE = "CARD_MEMBER_V2_CONFIG_BG_COLOR_CIRCLE";
    public static final String CARD_MEMBER_V2_CONFIG_LEFT_LOGO = "CARD_MEMBER_V2_CONFIG_LEFT_LOGO";
    /**
     * The two timeouts share the number 90000 but are separate constants, so changing one leaves
     * the other as it is; the int itself carries no unit.
     */
    public static final int READ_TIME_OUT_RETROFIT = 90000;
    public static final int CONNECTION_TIME_OUT_RETROFIT = 90000;
    /**
     * USER_MEMBER_TYPE and USER_EMPLOYEE_TYPE are the literal Spanish words Socio and Empleado;
     * they differ, so an equals check tells them apart, and any other text, including socio in
     * lowercase, matches neither.
     */
    public static final String USER_MEMBER_TYPE = "Socio";
    public static final String USER_EMPLOYEE_TYPE = "Empleado";
    public static final String MODULE_ANALITYCS = "module";
    public static final String EVENTS_ANALYTICIS = "events";
    public static final String NEWS_ANALYTICIS = "news";
    public static final String RESTAURANTS_ANALITYCS = "restaurants";
    public static final String RESERVATION_ANALITYCS = "reservation-service";
    public static final String DOCUMENTS_ANALITYCS = "documents";
    public static final String CLASIFIED_ANALYTICIS = "classifieds";
    public static final String GALLERIES_ANALYTICIS = "galleries";
    /**
     * The two sport-kit statuses are lowercase literals with no separators, entregado and
     * porentregar, and equals must see them exactly as written.
     */
    public static final String SPORT_KITS_DELIVERED_STATUS = "entregado";
    public static final String SPORT_KITS_FOR_DELIVER_STATUS = "porentregar";
    /**
     * Weather status values are lowercase words joined by hyphens, each one distinct; incoming
     * text matches a status only if every character agrees, so clear-day matches CLEAR_DAY_STATUS
     * but Clear-Day matches none. PARTLY_CLOUDY_NIGH_STATUS and POSSIBLY_SLEET_NIGH_STATUS have
     * NIGH in the name but night in the value, and only the value takes part in a comparison.
     */
    public static final String CLEAR_DAY_STATUS = "clear-day";
    public static final String CLEAR_NIGHT_STATUS = "clear-night";
    public static final String PARTLY_CLOUDY_DAY_STATUS = "partly-cloudy-day";
    public static final String PARTLY_CLOUDY_NIGH_STATUS = "partly-cloudy-night";
    public static final String CLOUDY_STATUS = "cloudy";
    public static final String POSSIBLY_RAINY_DAY_STATUS = "possibly-rainy-day";
    public static final String POSSIBLY_RAINY_NIGHT_STATUS = "possibly-rainy-night";
    public static final String POSSIBLY_SLEET_DAY_STATUS = "possibly-sleet-day";
    public static final String POSSIBLY_SLEET_NIGH_STATUS = "possibly-sleet-night";
    public static final String POSSIBLY_SNOW_DAY_STATUS = "possibly-snow-day";
    public static final String POSSIBLY_SNOW_NIGHT_STATUS = "possibly-snow-night";
    public static final String POSSIBLY_THUNDERSTORM_DAY_STATUS = "possibly-thunderstorm-day";
    public static final String POSSIBLY_THUNDERSTORM_NIGHT_STATUS = "possibly-thunderstorm-night";
    public static final String RAINY_STATUS = "rainy";
    public static final String SLEET_STATUS = "sleet";
    public static final String SNOW_STATUS = "snow";
    public static final String THUNDERSTORM_STATUS = "thunderstorm";
    public static final String WINDY_STATUS = "windy";
    public static final String FOGGY_STATUS = "foggy";
    /**
     * These three cell types are capitalized Spanish words with no accent marks, so Boton matches
     * only that unaccented spelling.
     */
    public static final String CELL_TYPE_TURN_RES_GRID = "Grilla";
    public static final String CELL_TYPE_TURN_RES_NORMAL = "Normal";
    public static final String CELL_TYPE_TURN_RES_BUTTON = "Boton";

    public static final String PASSPORT_LABEL = "PASSPORT_LABEL";
    public static final String EDIT_PROFILE_LABEL = "EDIT_PROFILE_LABEL";
    public static final String DIPLOMA_LABEL = "DIPLOMA_LABEL";
    public static final String EDIT_PROFILE_PHOTO_LABEL = "EDIT_PROFILE_PHOTO_LABEL";
    public static final String TERMS_LABEL = "TERMS_LABEL";
    public static final String PLATE_LABEL = "PLATE_LABEL";
    public static final String GUEST_LABEL = "GUEST_LABEL";
    public static final String ABOUT_US_LABEL = "ABOUT_US_LABEL";
    public static final String CUSTOM_IMAGE_BUTTON_CARD_MEMBER_LABEL= "CUSTOM_IMAGE_BUTTON_CARD_MEMBER_LABEL";
    public static final String ALLOW_MEMBER_CARD_SCREENSHOT= "ALLOW_MEMBER_CARD_SCREENSHOT";
    public static final String ALLOW_MEMBER_CHANGE_PHOTO_FAMILY_MEMBERS_CARD= "ALLOW_MEMBER_CHANGE_PHOTO_FAMILY_MEMBERS_CARD";

    public static final String EDIT_PROFILE_REQUEST = "EDIT_PROFILE_REQUEST";
    /**
     * DYNAMIC_REGISTER_MODULE_REQUEST holds DYNAMIC_PROFILE_MODULE_REQUEST, text that differs from
     * its own name; code that rebuilt the key from the constant name instead of reading this field
     * would get a different string.
     */
    public static final String DYNAMIC_REGISTER_MODULE_REQUEST = "DYNAMIC_PROFILE_MODULE_REQUEST";
    public static final String DYNAMIC_REGISTER_MODULE_ID = "DYNAMIC_REGISTER_MODULE_ID";
    public static final String DYNAMIC_REGISTER_MODULE_LABEL = "DYNAMIC_REGISTER_MODULE_LABEL";
    public static final String DYNAMIC_REGISTER_REGISTER_ID = "DYNAMIC_REGISTER_REGISTER_ID";
    public static final String DYNAMIC_REGISTER_CATEGORY_ID = "DYNAMIC_REGISTER_CATEGORY_ID";

    public static final String EDIT_PROFILE_PHOTO_REQUEST = "EDIT_PROFILE_PHOTO_REQUEST";
    public static final String MY_RESERVATIONS_LABEL = "MY_RESERVATIONS_LABEL";

    public static final String POLL_MANDATORY_LABEL = "POLL_MANDATORY_LABEL";
    public static final String POLL_MANDATORY_MODULE_REQUEST = "POLL_MANDATORY_MODULE_REQUEST";
    public static final String POLL_MANDATORY_MODULE_ID = "POLL_MANDATORY_MODULE_ID";
    public static final String POLL_MANDATORY_POLL_ID = "POLL_MANDATORY_POLL_ID";

    /**
     * The three login types are the lowercase literals miclub, google and microsoft, all distinct,
     * while the header and label entries right after them repeat their names.
     */
    public static final String LOGIN_TYPE_CLUB = "miclub";
    public static final String LOGIN_TYPE_GOOGLE = "google";
    public static final String LOGIN_TYPE_MICROSOFT = "microsoft";
    public static final String GOOGLE_LOGIN_HEADER = "GOOGLE_LOGIN_HEADER";
    public static final String MICROSOFT_LOGIN_HEADER = "MICROSOFT_LOGIN_HEADER";
    public static final String GOOGLE_LOGIN_LABEL = "GOOGLE_LOGIN_LABEL";
    public static final String MICROSOFT_LOGIN_LABEL = "MICROSOFT_LOGIN_LABEL";
    public static final String ALLOW_COMENTS_CONTRACTS = "ALLOW_COMENTS_CONTRACTS";
    public static final String GEO_MESSAGE = "GEO_MESSAGE";
    public static final String GEO_LONGITUDE = "GEO_LONGITUDE";
    public static final String GEO_LATITUDE = "GEO_LATITUDE";
    public static final String GEO_RANGE = "GEO_RANGE";
    public static final String GEO_ISREFERENCED = "GEO_ISREFERENCED";
    public static final String TOKEN_ACCESS = "TOKEN_ACCESS";
    public static final String ID_AD_HEADER = "ID_AD_HEADER";
    public static final String TIME_PUBLICITY_HEADER = "TIME_PUBLICITY_HEADER";
    public static final String ID_AD = "ID_AD";
    //Muestra opción para borrar la cuenta
    public static final String IS_ALLOW_DELETE_ACCOUNT = "IS_ALLOW_DELETE_ACCOUNT";

    public static final String LET_GUEST_INVITATION = "LET_GUEST_INVITATION";

    public static final String TERMS_TYPE = "TERMS_TYPE";
    public static final String TERMS_CONDITIONS = "TERMS_CONDITIONS";
    public static final String TERMS_FILE = "TERMS_FILE";

    /**
     * These two hold text that differs from their names, PHONE_EMERGENCY_CLUB_DYNAMIC and
     * PHONE_CLUB, so the stored value is that text and not the constant name.
     */
    public final static String PHONE_EMERGENCY_CLUB_DYNAMIC_KEYS = "PHONE_EMERGENCY_CLUB_DYNAMIC";
    public final static String PHONE_EMERGENCY_CLUB = "PHONE_CLUB";
    public final static String PHONE_EMERGENCY_NOTIFY_PANIC_BUTTON = "PHONE_EMERGENCY_NOTIFY_PANIC_BUTTON";
    public final static String PANIC_BUTTON_REGIONS_KEYS = "PANIC_BUTTON_REGIONS_KEYS";
    public final static String PANIC_BUTTON_REGIONS_MESSAGE = "PANIC_BUTTON_REGIONS_MESSAGE";

    public final static String CUSTOM_IMAGE_BUTTON_CARD_MEMBER = "CUSTOM_IMAGE_BUTTON_CARD_MEMBER";

    public final static String USE_CAMERA_TAKE_WITH_MASK = "USE_CAMERA_TAKE_WITH_MASK";
    public final static String ACTION_USER_SAVED = "ACTION_USER_SAVED";

    public final static String TOKEN_EXPIRES_IN = "TOKEN_EXPIRES_IN";
    /**
     * TAG_LOG holds the text CLUB_TAG, not its own name.
     */
    public final static String TAG_LOG = "CLUB_TAG";
    /**
     * These three values are camelCase words, sentTokenToServer, registrationComplete and
     * registrationLocal, rather than copies of the upper-case names.
     */
    public final static String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public final static String REGISTRATION_COMPLETE = "registrationComplete";
    public final static String REGISTRATION_LOCAL = "registrationLocal";
    public final static String TYPE_CURRENT_USER = "TYPE_CURRENT_USER";
    public final static String SESSION_FLAG_LOGIN = "SESSION_FLAG_LOGIN";
    public final static String SESSION_TOKEN = "SESSION_TOKEN";
    public final static String SES_TOK_EXP = "SES_TOK_EXP";
    public final static String SES_TOK_TOK = "SES_TOK_TOK";

    public final static String ID_INSTALLATION = "ID_INSTALLATION";

    public final static String URL_TMP_TEST = "URL_TMP_TEST";

    public static final String SHOW_EYE_PASSWORD = "SHOW_EYE_PASSWORD";
    public static final String AUTO_REGISTER = "AUTO_REGISTER";

    /**
     * PASSPORT
     */
    public static final String IS_ALLOW_PASSPORT_PHOTO = "IS_ALLOW_PASSPORT_PHOTO";
    public static final String HIDE_LOAD_BUTTON_PASSPORT_IMAGE = "HIDE_LOAD_BUTTON_PASSPORT_IMAGE";

    /**
     * DIPLOMA
     */
    public static final String IS_ALLOW_DIPLOMA_PHOTO = "IS_ALLOW_DIPLOMA_PHOTO";
    public static final String HIDE_LOAD_BUTTON_DIPLOMA_IMAGE = "HIDE_LOAD_BUTTON_DIPLOMA_IMAGE";

    /**
     * SECURITY
     */
    public static final String SECURITY_CARD = "SECURITY_CARD";
    public static final String HEADER_TEXT_SECURITY_CARD_FORM = "HEADER_TEXT_SECURITY_CARD_FORM";
    public static final String HIDE_LOAD_BUTTON_SECURITY_IMAGE = "HIDE_LOAD_BUTTON_SECURITY_IMAGE";

    public final static String LOGO_APP_KEY = "LOGO_APP_KEY";

    /**
     * TYPE USER
     */
    public static final String TYPE_USER_URL_EXTERN = "url-externo";
    /**
     * TYPE_USER_URL_EXTERN above holds url-externo, the same text as TYPE_FGT_PWD_URL_EXTERN, so
     * one input equals both; this internal value, url-interno, differs from the en-app value of
     * the password type.
     */
    public static final String TYPE_USER_URL_INTERN = "url-interno";
    public static final String TYPE_USER_URL_REGISTER = "TYPE_USER_URL_REGISTER";
    public static final String ALLOW_USER_URL_REGISTER = "ALLOW_USER_URL_REGISTER";
    public static final String LABEL_USER_URL_REGISTER = "LABEL_USER_URL_REGISTER";
    public static final String LABEL_USER_REGISTER = "LABEL_USER_REGISTER";
    public final static String FEDEGOLF_BRAND_NAME = "FEDEGOLF_BRAND_NAME";
    public final static String FEDEGOLF_BRAND_ID = "FEDEGOLF_BRAND_ID";
    public final static String FEDEGOLF_FIELD_NAME = "FEDEGOLF_FIELD_NAME";
    public final static String FEDEGOLF_FIELD_ID = "FEDEGOLF_FIELD_ID";
    public final static String FEDEGOLF_CLUB_NAME = "FEDEGOLF_CLUB_NAME";
    public final static String FEDEGOLF_CLUB_ID = "FEDEGOLF_CLUB_ID";
    public final static String FEDEGOLF_HANDICAP = "FEDEGOLF_HANDICAP";

    public static final String IS_CHANGED_PASSWORD = "IS_CHANGED_PASSWORD";

    public static final String IS_CHANGED_PASSWORD_DOCUMENT_REQ = "IS_CHANGED_PASSWORD_DOCUMENT_REQ";

    public static final String IS_CHANGED_PASSWORD_EMAIL_REQ = "IS_CHANGED_PASSWORD_EMAIL_REQ";

    public final static String PRE_EXIT_LABEL = "PRE_EXIT_LABEL";
    public final static String ALLOW_CAMERA_INSTRUCTIONS = "ALLOW_CAMERA_INSTRUCTIONS";//Muestra la opción para mostrar la alerta o no
    public final static String CAMERA_INSTRUCTIONS = "CAMERA_INSTRUCTIONS";
    public final static String QR_INSTRUCTIONS = "QR_INSTRUCTIONS";
    public final static String RESERVATIONS_HOME_ICON = "RESERVATIONS_HOME_ICON";

    public final static String PHOTO_ERROR_MESSAGE = "PHOTO_ERROR_MESSAGE";

    /**
     * Configuración para ingreso inicial de la app
     */
    public static final String HIDE_CLUB_LOGIN = "HIDE_CLUB_LOGIN";
    public final static String CHANGE_SECOND_PASSWORD_VOTING_FIELD = "CHANGE_SECOND_PASSWORD_VOTING_FIELD";

    public static final String SHOW_SEARCH_CONTENT_MODULES_APP = "SHOW_SEARCH_CONTENT_MODULES_APP";

    public static final String IS_CHANGED_SECOND_PASSWORD = "IS_CHANGED_SECOND_PASSWORD";

    public static final String SHOW_SPLASH_SCHEME_DIALOG = "SHOW_SPLASH_SCHEME_DIALOG";
    //Labels del login
    public static final String LABEL_PASSWORD = "LABEL_PASSWORD";
    public static final String LABEL_USER = "LABEL_USER";
    public static final String LABEL_SELECT_ACTION_LOGIN = "LABEL_SELECT_ACTION_LOGIN";
    public static final String LABEL_SELECT_CLUB_LOGIN = "LABEL_SELECT_CLUB_LOGIN";

    public static final String SHOW_BIRTHDAY_DIALOG = "SHOW_BIRTHDAY_DIALOG";

    /**
     * These two lowercase snake_case values do not repeat their constant names, unlike the
     * upper-case entries around them.
     */
    public static final String GOOGLE_TOKEN_EXPIRES_SECONDS = "google_token_expires_seconds";
    public static final String GOOGLE_ID_TOKEN_DATE = "google_id_token_date";

    /**
     * This last entry follows the common pattern, its value equal to its name; any two constants
     * here with the same text address the same value, as the logo header entries show, so a new
     * constant needs text not already used.
     */
    public final static String SHOW_CHATBOT_HOME = "SHOW_CHATBOT_HOME";
}
