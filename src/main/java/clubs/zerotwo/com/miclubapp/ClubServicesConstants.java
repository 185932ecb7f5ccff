/*
 * Declares the app's shared constants as compile-time values: one header name and one scheme word
 * for bearer-token authorization, a wait time in milliseconds, several parameter-like keys, and
 * hundreds of lowercase string literals in fields whose names start with SERVER_. Every field here
 * is public, static and final with a literal initializer, so Java treats each one as a
 * compile-time constant and copies its value into any class that reads it. The class has no
 * methods, no mutable state and no required order of use; other code reads the fields directly
 * through the class name. Changing a value therefore only reaches callers after they are
 * recompiled too.
 */
package clubs.zerotwo.com.miclubapp;

/**
 * No constructor is declared, so Java supplies a public no-argument one and the class can be
 * instantiated; an instance adds nothing, because every field is static and reached through the
 * class name. The class is not final, so a subclass can also see these fields, and a field
 * declared there with the same name would hide the one here rather than replace it.
 */
public class ClubServicesConstants {

    /**
     * Read through the class name like every field here. Because it is a static final String with
     * a literal initializer, readers get the literal copied into their own compiled code, so
     * replacing this value without rebuilding those readers leaves them with the old one.
     */
    public static final String SERVER_KEY = "SERVER_KEY_PLACEHOLDER";
    /**
     * Holds the standard HTTP request header name used to carry credentials; HTTP treats header
     * names case-insensitively, so the capital A is not needed for a server to match it, but any
     * local lookup done with String.equals is case-sensitive and must use this exact spelling.
     */
    public static final String headerAuth = "Authorization";
    /**
     * Holds only the scheme word with no trailing space, so code that builds the header value must
     * add the separator itself: joining this with a token "abc" gives "Bearer abc" only if a space
     * is placed between them, and "Bearerabc" otherwise. Field names here and on the line above
     * are lower camel case, unlike the upper-case names of the other constants, so a search for
     * upper-case names misses them.
     */
    public static final String bearerAuth = "Bearer";
    /**
     * A duration in milliseconds: 10000 ms is 10 seconds. It is an int, so a caller that
     * multiplies it by a retry count stays exact up to 214748 tries; for example 3 tries give
     * 30000 ms, but 214749 tries would pass Integer.MAX_VALUE (2147483647) and wrap to a negative
     * number unless the product is computed as a long.
     */
    public static final int MILLIS_SLEEP_TKN_TRIES = 10000;
    /**
     * The value is upper case, unlike the lowercase literals in most SERVER_ constants, so a
     * comparison with String.equals against a lowercase key would not match; equalsIgnoreCase
     * would.
     */
    public static final String PARAM_LOCALE = "LANG";

    /**
     * The first of the SERVER_ constants; this one holds a single lowercase word with no verb-like
     * prefix, unlike most of the values that follow, which start with get, set, eliminar, validar,
     * buscar and similar stems.
     */
    public static final String SERVER_SPLASH = "siteoption";
    /**
     * This key and the next constant form a name and value pair by their names; the key is
     * capitalized and the value is a fixed word, so any code pairing them passes the same value on
     * every call.
     */
    public static final String SERVER_APP_DEVICE = "Dispositivo";
    public static final String SERVER_APP_DEVICE_VALUE = "Android";
    /**
     * These three values are written in mixed or title case, unlike the lowercase action-like
     * literals below, so they cannot be told apart from the lowercase group by a simple
     * all-lowercase check and must be matched exactly as written.
     */
    public static final String SERVER_APP_VERSION = "AppVersion";
    public static final String SERVER_APP_MEMBER_NUMBER_ACTION = "NumeroAccionSeleccionado";
    public static final String SERVER_APP_TYPE_APP = "TipoApp";
    /**
     * From here on most values are single lowercase words without separators. As compile-time
     * constants they are interned, so two fields with the same literal share one String object; a
     * string built at run time, such as one read from a response, is a different object, so
     * comparisons against these values should use equals rather than ==.
     */
    public static final String SERVER_HOURS_SERVICE = "gethoras";
    public static final String SERVER_SERVICES = "getservicios";
    public static final String SERVER_ELEMENT_SERVICES = "getelementos";
    /**
     * This value and the ones held by SERVER_DATE_ELEMENTS_SERVICE and
     * SERVER_HOURS_ELEMENTS_SERVICE further down all begin with the same eighteen-letter stem, so
     * a startsWith test on that stem matches all three; to pick one, compare the full value.
     */
    public static final String SERVER_ELEMENTS_HOUR_SERVICES = "getdisponiblidadelemento";
    /**
     * The next six lines are three pairs; in each pair the employee-named constant holds the base
     * value with "funcionario" appended, for example "getareaclub" becomes
     * "getareaclubfuncionario". Because the base value is a prefix of its partner, a startsWith
     * check on the base also matches the employee value.
     */
    public static final String SERVER_CLUB_AREAS = "getareaclub";
    public static final String SERVER_CLUB_AREAS_EMPLOYEE = "getareaclubfuncionario";
    public static final String SERVER_CLUB_PQR_CATEGORIES = "getcategoriapqr";
    public static final String SERVER_CLUB_PQR_CATEGORIES_EMPLOYEE = "getcategoriapqrfuncionario";
    public static final String SERVER_CLUB_PQR_SERVICES = "getserviciopqr";
    public static final String SERVER_CLUB_PQR_SERVICES_EMPLOYEE = "getserviciopqrfuncionario";
    /**
     * This value and the next are a release and set pair that share the tail "reserva". Further
     * down, SERVER_RELEASE_TURN_GUEST appends "varios" to this value and SERVER_SET_TURN_GUEST
     * appends "varios" to the next, while SERVER_RELEASE_TURN_RESERVATION_EMPLOYEE and
     * SERVER_SET_TURN_RESERVATION_EMPLOYEE append "funcionario", so each base value is a prefix of
     * two others.
     */
    public static final String SERVER_RELEASE_TURN = "setliberareserva";
    public static final String SERVER_SET_TURN = "setseparareserva";
    public static final String SERVER_GET_RESERVATIONS_RECORDS = "gethistorialmisreservas";
    public static final String SERVER_SEND_GOLF_RESERVATION_ACTION = "setreservagolf";
    /**
     * SERVER_SERVICES_RESERVATION_ACTION on the next line holds "getserviciosadicionales", which
     * is the first twenty-three characters of this value; a prefix or contains check on that
     * shorter value would also accept this one, so exact equality is the only test that separates
     * them.
     */
    public static final String SERVER_SERVICES_MEMBER_SPECIALSRESERVATION_ACTION = "getserviciosadicionalesporsocio";
    public static final String SERVER_SERVICES_RESERVATION_ACTION = "getserviciosadicionales";
    /**
     * The value differs from SERVER_SET_PRE_EXIT further down only in its first letter, "get"
     * against "set"; SERVER_SET_PRE_CONTRACT_EXIT and SERVER_SET_PRE_EXIT_GUEST extend that set
     * value with extra suffixes, so all four share the stem "presalida".
     */
    public static final String SERVER_GUEST_TAG= "getpresalida";
    public static final String SERVER_GOLF_COURSES_SERVICES = "getcampos";
    public static final String SERVER_GOLF_ELEMENTS_TEE = "getdisponibilidadcampo";
    public static final String SERVER_RESTAURANT = "getrestaurante";
    public static final String SERVER_INFO_MEMBER = "getinfosocio";
    public static final String SERVER_PREVIOUS_GUEST_MEMBER = "getmisinvitados";
    /**
     * This value and the next differ only in their first letter, "g" against "s", a get and set
     * pair on one stem; the removal constant that follows uses a different stem and carries a "v1"
     * suffix.
     */
    public static final String SERVER_GET_GUEST_MEMBER = "getinvitado";
    public static final String SERVER_SET_GUEST_MEMBER = "setinvitado";
    public static final String SERVER_REMOVE_GUEST_MEMBER = "seteliminarinvitadov1";
    /**
     * Several values in this stretch end in "v1": the search, configuration, invitation-type,
     * spreadsheet-load and history constants, as well as the removal one just above.
     * SERVER_GET_SEARCH_GUESTS_V2 further down holds the same search value with "v2" in place of
     * "v1", so the two differ in only one character.
     */
    public static final String SERVER_GET_SEARCH_GUESTS_V1 = "buscarinvitadosv1";
    public static final String SERVER_GET_CONFIG_GUEST= "getconfiguracioninvitadosv1";
    public static final String SERVER_SET_ENTRY_GUEST = "setentradainvitado";
    public static final String SERVER_SET_EXIT_GUEST = "setsalidainvitado";
    public static final String SERVER_GET_GUEST_V1_ACCESS_GUEST_TYPES = "gettipoinvitacioninvitadosv1";
    public static final String SERVER_SET_GROUP_GUEST_EXCEL = "setcargarexcelinvitadosv1";
    public static final String SERVER_SET_GUEST_ACCESS = "setautorizacioninvitado";
    public static final String SERVER_RELEASE_TURN_GUEST = "setliberareservavarios";
    public static final String SERVER_GET_GUEST_V1_HISTORY= "getingresosalidainvitadov1";
    /**
     * The five card-configuration values share the stem "getconfiguracioncarnet" and differ only
     * in the trailing digit, from 2 to 6; a caller choosing one by number can form the name from a
     * single digit, and there is no constant with a trailing 1 in this run.
     */
    public static final String SERVER_GET_CARD_MEMBER_V2_CONFIGURATION = "getconfiguracioncarnetv2";
    public static final String SERVER_GET_CARD_MEMBER_V3_CONFIGURATION = "getconfiguracioncarnetv3";
    public static final String SERVER_GET_CARD_MEMBER_V4_CONFIGURATION = "getconfiguracioncarnetv4";
    public static final String SERVER_GET_CARD_MEMBER_V5_CONFIGURATION = "getconfiguracioncarnetv5";
    public static final String SERVER_GET_CARD_MEMBER_V6_CONFIGURATION = "getconfiguracioncarnetv6";
    /**
     * The four values in this group, and the purchase, payment-type and payment-check constants
     * further down, all end in "tokenspelotas"; an endsWith test on that suffix selects those
     * seven constants and no others in this class.
     */
    public static final String SERVER_GET_GOLF_TOKENS_CONFIG = "getconfiguraciontokenspelotas";
    public static final String SERVER_GET_GOLF_TOKENS_LIST = "getpaquetestokenspelotas";
    public static final String SERVER_GET_GOLF_TOKENS_BENEFICIARIES = "getbeneficiariostokenspelotas";
    public static final String SERVER_GET_GOLF_TOKENS_MY_TOKENS = "getmistokenstokenspelotas";
    /**
     * The reservation values here use several different stems; SERVER_MEMBER_RESERVATIONS holds
     * "getreservasocio", which is a prefix of the values held by
     * SERVER_MEMBER_IN_GROUP_RESERVATIONS, SERVER_ASSOCIATED_RESERVATIONS does not share it, so
     * prefix checks on it would catch at least the invited-member variant.
     */
    public static final String SERVER_GET_RESERVATIONS_CATEGORIES = "getcategoriasreservas";
    public static final String SERVER_RESERVATIONS_TURN_TYPES = "gettiporeserva";
    public static final String SERVER_MEMBER_RESERVATIONS = "getreservasocio";
    public static final String SERVER_GET_OTHER_RESERVATIONS_MEMBERS = "getreservasotrosocio";
    public static final String SERVER_MEMBER_RESERVATIONS_WAITING_LIST = "getlistaesperareservasocio";
    public static final String SERVER_MEMBER_IN_GROUP_RESERVATIONS = "getreservasocioinvitado";
    public static final String SERVER_NEWS_CONFIG = "getconfiguracionnoticias";
    public static final String SERVER_WEB_MODULE = "getmodulowebview";
    /**
     * The only value in this region to end in "v2" without a matching v1 constant nearby; it is
     * stored exactly as written and has no verb-like prefix.
     */
    public static final String SERVER_MESSAGE_PAY_WEBVIEW_V2 = "mensajepagowebviewv2";
    public static final String SERVER_GET_SEARCH_MODULES = "buscarcontenidoenmodulos";
    public static final String SERVER_PQR_CONFIG = "getconfiguracionpqr";
    /**
     * The golf-tournament constants here share the suffix "torneosgolf" in most values, while the
     * federation-related ones end in "fedegolf". Two of the names are spelled TORUNAMENTS, so a
     * text search for SERVER_GET_TOURNAMENTS finds the other tournament constants but not those
     * two; use both spellings when looking for every tournament field.
     */
    public static final String SERVER_GET_CLUB_FEDEGOLF = "getclubfedegolf";
    public static final String SERVER_GET_TOURNAMENTS = "gettorneosgolf";
    public static final String SERVER_GET_TORUNAMENTS_DETAIL_RESULT = "getdetalleresultadotorneosgolf";
    public static final String SERVER_GET_DETAIL_TOURNAMENT_SCOREBOARD = "getdetalletarjetaresultadotorneosgolf";
    public static final String SERVER_GET_FIELD_FEDEGOLF = "getcanchafedegolf";
    public static final String SERVER_GET_TORUNAMENTS_TEETIME_RESULT = "getsalidastorneosgolf";
    public static final String SERVER_GET_TOURNAMENTS_RESULTS = "getresultadostorneosgolf";
    public static final String SERVER_GET_TOURNAMENTS_CATEGORIES = "getcategoriastorneogolf";
    /**
     * This value is one of several standalone configuration values that begin with "getconfigu";
     * its stem differs from the usual "getconfiguracion", so code that groups configuration values
     * by that longer prefix would leave this one out.
     */
    public static final String SERVER_GET_CHAT_BOT_CONFIG = "getconfiguacionchatapp";
    public static final String SERVER_GET_USER_FEDEGOLF_CODE = "getusuariocodigofedegolf";
    public static final String SERVER_GET_USER_FEDEGOLF_NAME = "getusuarionombrefedegolf";
    /**
     * The ticket-book values in this block share the fragment "talonera" in singular or plural,
     * with the payment-type and payment-check constants built as "settipopago" and "validapago"
     * plus that fragment; the same two-step naming, a set of the payment type and then a payment
     * check, repeats for hotel, digital wallet, tokens, guests and other groups further down.
     */
    public static final String SERVER_GET_TICKETS_SERVICES_CONFIG = "getconfiguraciontaloneras";
    public static final String SERVER_GET_TICKETS_SERVICES = "gettalonerasrevicios";
    public static final String SERVER_GET_TICKETS_STATE_ACCOUNT  = "getestadocuentataloneras";
    public static final String SERVER_GET_TICKETS_PACKAGES_HISTORY = "getpedidosdepaquetestaloneras";
    public static final String SERVER_GET_TICKETS_PACKAGES_HISTORY_DETAIL = "getdetallepedidodepaquetestaloneras";
    public static final String SERVER_SET_TICKETS_PACKAGES = "setpaquetestaloneras";
    public static final String SERVER_SET_TICKETS_REPEAT_PACKAGES = "setrepetirpedidodepaquetetalonera";
    public static final String SERVER_SET_TICKETS = "settalonera";
    public static final String SERVER_SET_TICKETS_PAY_TYPE = "settipopagotalonera";
    public static final String SERVER_VALIDATE_TICKETS_BUY = "validapagotalonera";
    public static final String SERVER_REMOVE_TICKET_BUY = "eliminatalonera";
    /**
     * The mail and lost-object values below are split by stem: "correspondencia" for the two mail
     * constants and "objetosperdidos" in plural for the lost-object ones, with the category
     * constant using the same plural stem. SERVER_SET_MISSING further down uses the singular
     * "objetoperdido", so a plural-only search misses it.
     */
    public static final String SERVER_GET_USER_MAILS = "getcorrespondencia";
    public static final String SERVER_GET_USER_MAILS_TYPES = "gettipocorrespondencia";
    public static final String SERVER_GET_USER_MISSINGOBJS = "getmissolictudesobjetosperdidos";
    public static final String SERVER_SET_DELETE_NOTIFICATION = "eliminarnotificaciones";
    public static final String SERVER_GET_MISSINGOBJS = "getobjetosperdidos";
    public static final String SERVER_GET_MISSINGOBJ_CATEGORY = "getcategoriaobjetosperdidos";
    public static final String SERVER_PG_CONFIG = "getconfiguracionpago";
    public static final String SERVER_SET_PAY_PAGO_PROCESS = "settransaccionpago";
    /**
     * The QR constants in this stretch come in numbered pairs whose values do not follow one rule:
     * the configuration pair differs by the word "codigo" in the middle, and the validation pair
     * differs the same way, while SERVER_SET_QR_1 has no second version. SERVER_SET_PQR, despite
     * its name, holds "setcodigoqr"; when tracing which value a caller sends, go by the literal,
     * not the name.
     */
    public static final String SERVER_SET_QR_1 = "setqr";
    /**
     * Photo constants come as check-then-save pairs for employee and user, each check value
     * starting "getactualizarfoto" and each save value starting "setfoto"; the birthday constant
     * between them uses a different stem, and the diploma constant reuses the "setfoto" prefix.
     */
    public static final String SERVER_IS_PHOTO_EMPLOYEE_CHANGED = "getactualizarfotoempleado";
    public static final String SERVER_SAVE_EMPLOYEE_PHOTO = "setfotoempleado";
    public static final String SERVER_IS_PHOTO_USER_CHANGED = "getactualizarfotosocio";
    public static final String SERVER_SAVE_USER_SHOW_BIRTHDAY_MESSAGE = "setcumpleanosleido";
    public static final String SERVER_SAVE_USER_PHOTO = "setfotosocio";
    public static final String SERVER_VALIDATE_CHANGE_PROFILE_PHOTO = "validarcambiofotoperfilusuario";
    public static final String SERVER_SET_DIPLOMA_PHOTO = "setfotodiploma";
    public static final String SERVER_GET_QR_CONFIG_1 = "getconfiguracioncodigoqr";
    public static final String SERVER_GET_QR_CONFIG_2 = "getconfiguracionqr";
    public static final String SERVER_SET_PQR = "setcodigoqr";
    public static final String SERVER_SET_QR_VALIDATE_CODE_1 = "setvalidarcodigoqr";
    public static final String SERVER_SET_QR_VALIDATE_CODE_2 = "setvalidarqr";
    /**
     * The reservation action values here begin with different verbs, "calcular", "set" and
     * "eliminar", so callers cannot derive one from another by swapping a prefix; each must be
     * referenced by its own field.
     */
    public static final String SERVER_CALCULATE_HOTEL_RES_ACTION = "calcularvalorreservahotel";
    public static final String SERVER_RECONFIRM_RESERVATION_ACTION = "setreconfirmareserva";
    public static final String SERVER_SEND_GENERAL_RESERVATION_ACTION = "setreservageneral";
    public static final String SERVER_REMOVE_RESERVATION_ACTION = "eliminareservageneral";
    public static final String SERVER_GET_ADS = "getpublicidad";
    /**
     * This hotel reservation value ends in "v2" while the other hotel values in this block carry
     * no version suffix; the guest-related hotel constants mix "mis", "elimina", "edita" and
     * "agrega" stems, so they share only the ending "hotel".
     */
    public static final String SERVER_SET_HOTEL_RESERVATION = "setreservahotelv2";
    public static final String SERVER_GET_HOTEL_CONFIG = "getconfiguracionhotel";
    public static final String SERVER_GET_HOTEL_HISTORY = "gethistorialhotel";
    public static final String SERVER_SET_HOTEL_GUEST = "setinvitadoshotel";
    public static final String SERVER_SET_PAY_HOTEL_TYPE = "settipopagoreservahotel";
    public static final String SERVER_VALIDATE_PAY_HOTEL = "validapagoreservahotel";
    public static final String SERVER_GET_HOTEL_GUEST = "getmisinvitadoshotel";
    public static final String SERVER_REMOVE_HOTEL_GUEST = "seteliminainvitadohotel";
    public static final String SERVER_EDIT_HOTEL_GUEST = "seteditainvitadohotel";
    public static final String SERVER_SAVE_GUEST_HOTEL = "setagregainvitadohotel";
    public static final String SERVER_GET_HOTEL_RESERVATION = "getmisreservashotel";
    public static final String SERVER_REMOVE_HOTEL_RES_ACTION = "eliminareservahotel";
    public static final String SERVER_VALIDATE_HOTEL_DAY_RESERVATION = "validafechapasadia";
    /**
     * The house-hotel values all end in "casahotel" or "casahotelexpress". The express month and
     * week lookups insert "express" before "casahotel" rather than appending it, while the express
     * extra-services and form lookups append "express" after it; for example the non-express
     * extra-services value plus "express" equals the express one exactly.
     */
    public static final String SERVER_GET_HOTEL_HOUSES_MONTHS_AVAILABILITY_EXPRESS = "getmesesdisponiblesexpresscasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_WEEKS_AVAILABILITY_EXPRESS = "getsemanasdisponiblesexpresscasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_EXTRA_SERVICES_EXPRESS = "getserviciosextrareservacasahotelexpress";
    public static final String SERVER_GET_HOTEL_HOUSES_CONFIG = "getconfiguracioncasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_MONTHS_AVAILABILITY = "getmesesdisponiblescasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_WEEKS_AVAILABILITY = "getsemanasdisponiblescasahotel";
    /**
     * These two change-date lookups are the plain month and week values with "cambiarfecha"
     * inserted before "casahotel", so month, week, express and change-date variants of the same
     * lookup all contain the stem "disponibles" and must be compared in full.
     */
    public static final String SERVER_GET_HOTEL_HOUSES_MONTHS_AVAILABILITY_CHANGE_DATE = "getmesesdisponiblescambiarfechacasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_WEEKS_AVAILABILITY_CHANGE_DATE = "getsemanasdisponiblescambiarfechacasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_VILLA_LIST = "getvillascasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_MY_RESERVATIONS = "getmisreservascasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_UPGRADE_MY_RESERVATIONS = "getmisreservasupgradecasahotel";
    public static final String SERVER_SET_HOTEL_HOUSES_EXPRESS = "setexpresscasahotel";
    public static final String SERVER_SET_HOTEL_HOUSES_DELETE = "seteliminarreservacasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_UPGRADES = "getupgradescasahotel";
    public static final String SERVER_SET_HOTEL_HOUSES_RESERVATIONS = "setreservascasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_FORM_WEEK = "getconfiguracionserviciosextrareservacasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_EXTRA_SERVICES = "getserviciosextrareservacasahotel";
    public static final String SERVER_GET_HOTEL_HOUSES_FORM_WEEK_EXPRESS = "getconfiguracionserviciosextrareservacasahotelexpress";
    public static final String SERVER_SET_HOTEL_HOUSES_UPGRADE = "setupgradecasahotel";
    public static final String SERVER_SET_HOTEL_HOUSES_CHANGE_DATE = "setcambiofechacasahotel";
    /**
     * Route constants use the stems "rutas" and "ruta" in differing forms; the person-entry setter
     * and the people lookup do not share a common prefix, so they cannot be paired by string
     * manipulation.
     */
    public static final String SERVER_GET_ROUTES = "getrutas";
    public static final String SERVER_SET_ROUTE_PERSON = "setingresoruta";
    public static final String SERVER_GET_ROUTES_PERSON = "getpersonasruta";
    public static final String SERVER_GET_LABELS = "getlabels";
    public static final String SERVER_GET_CODES_FOR_PAY = "getcodigosredenciondisponibles";
    /**
     * The notification values combine get and set stems; SERVER_GET_LOCAL_NOTIFICATIONS holds a
     * stem that does not match "notificaciones" in the others, so a contains check on that word
     * would skip it.
     */
    public static final String SERVER_GET_NOTIFICATIONS = "getnotificaciones";
    public static final String SERVER_SET_READ_NOTIFICATION = "setnotificacionleida";
    public static final String SERVER_GET_LOCAL_NOTIFICATIONS = "getnoticacionlocal";
    public static final String SERVER_SET_ANALYTIC_PREF = "setanaliticapreferenciaapp";
    public static final String SERVER_SET_CUSTOM_ANALYTIC_APP = "setanaliticaapp";
    /**
     * The FAQ values all end in "faq"; the configuration, categories and questions lookups start
     * with "get" and the question and rating submissions with "set".
     */
    public static final String SERVER_GET_FAQ_CATEGORIES = "getcategoriasfaq";
    public static final String SERVER_GET_FAQ_CONFIG = "getconfiguracionfaq";
    public static final String SERVER_GET_FAQ_QUESTIONS_CATEGORIES = "getpreguntasfaq";
    public static final String SERVER_SET_FAQ_QUESTION = "setpreguntafaq";
    public static final String SERVER_SET_FAQ_RATING = "setcalificarfaq";
    /**
     * The voting constants and the poll constants that follow are seven parallel pairs: each poll
     * value is its voting partner with "votacion" replaced by "encuesta" in the matching form, for
     * example "getmisvotacioneshistorial" becomes "getmisencuestashistorial". The order of the
     * pairs differs between the two runs, so line-up by position is not reliable.
     */
    public static final String SERVER_GET_USER_VOTING = "getvotacion";
    public static final String SERVER_GET_VOTING_CONFIG = "getconfiguracionvotacion";
    public static final String SERVER_GET_VOTING_HISTORY = "getmisvotacioneshistorial";
    public static final String SERVER_SET_VOTING = "setrespuestavotacion";
    /**
     * These three one-time-code values begin with "solicitar", "verificar" and "getestado" despite
     * the GET in every name; the poll group below repeats the same three stems with "encuestas" in
     * place of "votaciones".
     */
    public static final String SERVER_GET_USER_VOTING_REQUEST_OTP = "solicitarcodigoverificacionvotaciones";
    public static final String SERVER_GET_USER_VOTING_VERIFY_OTP = "verificarcodigoverificacionvotaciones";
    public static final String SERVER_GET_USER_VOTING_OTP_CONFIG = "getestadoverificacionvotaciones";
    public static final String SERVER_GET_USER_POLLS = "getencuesta";
    public static final String SERVER_GET_POLL_CONFIG = "getconfiguracionencuesta";
    public static final String SERVER_GET_POLL_HISTORY = "getmisencuestashistorial";
    public static final String SERVER_SET_POLL = "setrespuestaencuesta";
    public static final String SERVER_GET_USER_POLLS_OTP_CONFIG = "getestadoverificacionencuestas";
    public static final String SERVER_GET_USER_POLLS_REQUEST_OTP = "solicitarcodigoverificacionencuestas";
    public static final String SERVER_GET_USER_POLLS_VERIFY_OTP = "verificarcodigoverificacionencuestas";
    /**
     * Diagnostic history and assistant editing are standalone values; the PQR constants that
     * follow come in member and employee pairs where the employee value appends "funcionario", the
     * same pattern as the club-area pairs near the top.
     */
    public static final String SERVER_DIAGNOSTIC_HISTORY = "getmisdiagnosticos";
    public static final String SERVER_EDIT_ASSISTANTS_RESERVATION = "seteditaauxiliarreserva";
    public static final String SERVER_SAVE_PQR = "setpqr";
    public static final String SERVER_SAVE_PQR_EMPLOYEE = "setpqrfuncionario";
    public static final String SERVER_PQR_TYPE = "gettipopqr";
    public static final String SERVER_PQR_TYPE_EMPLOYEE = "gettipopqrfuncionario";
    public static final String SERVER_EMPLOYEE_MY_PQRS = "getpqrfuncionario";
    public static final String SERVER_EMPLOYEES_PQRS = "getpqrasignadafuncionario";
    /**
     * SERVER_GET_CONFIG_ACCESS further down holds this same value with "v1" appended, so this one
     * is a prefix of that one and only exact comparison keeps them apart.
     */
    public static final String SERVER_GET_CONFIG_ACCESS_2 = "getconfiguracionautorizaciones";
    public static final String SERVER_GET_FIELDS_ACCESS = "getcampoacceso";
    /**
     * The second group-reservation value inserts "coninvitados" into the first, so both begin with
     * "setinvitado"; that stem is also the full value of SERVER_SET_GUEST_MEMBER and a prefix of
     * several others, so startsWith on it matches many constants.
     */
    public static final String SERVER_SET_ADD_GROUP_RESERVATION = "setinvitadogruporeserva";
    public static final String SERVER_SET_ADD_GROUP_GUESTS_RESERVATION = "setinvitadoconinvitadosgruporeserva";

    /**
     * Unlike most SERVER_ values, these two contain an underscore and a trailing digit; they
     * differ only in that last character, 1 or 2.
     */
    public static final String SERVER_GUEST_MODE_INDIVIDUAL_1 = "individual_1";
    public static final String SERVER_GUEST_MODE_INDIVIDUAL_2 = "individual_2";

    /**
     * The guest constants from here follow a second version: the payment-type value ends in "v2",
     * and the entry setter appends "2" to SERVER_SET_ENTRY_GUEST's value, the same way
     * SERVER_SET_EXIT_GUEST_2 extends SERVER_SET_EXIT_GUEST further down.
     */
    public static final String SERVER_SET_GUEST_PAY_TYPE = "settipopagoinvitadov2";
    public static final String SERVER_SET_ENTRY_GUEST_2 = "setentradainvitado2";

    /**
     * The update value is the plain guest-authorization setter with "update" appended, so the
     * plain one is its prefix; the cancel value starts with "cancelar" while the contractor cancel
     * constant further down starts with "cancela", so the two cannot be derived from each other by
     * swapping the subject.
     */
    public static final String SERVER_UPDATE_GUEST_ACCESS = "setautorizacioninvitadoupdate";
    public static final String SERVER_CANCEL_GUEST_ACCESS = "cancelarautorizacioninvitado";
    public static final String SERVER_ACCESS_PREVIOUS_GUEST_MEMBER = "getmisautorizacionesinvitadosanterior";
    public static final String SERVER_ACCESS_REMOVE_PREVIOUS_GUEST_MEMBER = "eliminamisautorizacionesinvitadosanterior";
    public static final String SERVER_GET_GUEST_V2_HISTORY = "getingresosalidaautorizacionesinvitados";
    public static final String SERVER_SET_EXCEL_GUEST_ACCESS = "setcargarexcelacceso";
    public static final String SERVER_EDIT_SCHOOL_AUTH = "setautorizacionsalidaupdate";
    public static final String SERVER_CANCEL_SCHOOL_AUTH = "cancelaautorizacionsalida";
    /**
     * The second document check appends "2" to the first value; the two versions coexist, so a
     * caller picks one by field, not by computing the suffix.
     */
    public static final String SERVER_VERIFY_DOCUMENT_GUEST = "getinvitadodocumento";
    public static final String SERVER_VERIFY_DOCUMENT_GUEST_2 = "getinvitadodocumento2";
    public static final String SERVER_GET_SEARCH_GUESTS_V2 = "buscarinvitadosv2";

    /**
     * Standalone guest values; none shares a prefix with another in this block, so each must be
     * referenced by its own field.
     */
    public static final String SERVER_CANCEL_GUEST_INVITATION = "cancelarinvitacion";
    public static final String SERVER_STORY_GUEST_2 = "gethistorialaccesosinvitado";
    public static final String SERVER_VALIDATE_ADD_EXTERNAL_GUEST = "validarinvitadoexternoreserva";
    public static final String SERVER_SEND_GUEST_SHOPPING_CART = "setinvitadosv2carritocompras";
    public static final String SERVER_OBJECTS_GUEST_2 = "getobjetossugeridosinvitado";
    public static final String SERVER_GET_SEARCH_MEMBERS_EVENTS = "getsociosreservaevento";
    public static final String SERVER_GET_PREVIUS_GUEST_EXTERNAL_RESERVATIONS = "getinvitadosexternosreservas";
    public static final String SERVER_GET_CONFIG_CAPTCHA = "getconfiguracioncaptcha";

    /**
     * SERVER_SEND_PREFERENCES_NEW holds this value with "v2" appended, so this value is a prefix
     * of the newer one; the two remaining preference values begin with "get" and use different
     * stems.
     */
    public static final String SERVER_SEND_PREFERENCES = "setpreferencias";
    public static final String SERVER_SEND_PREFERENCES_NEW = "setpreferenciasv2";
    public static final String SERVER_GET_USER_PREFERENCES_CONFIG = "getconfiguracionpreferenciasusuario";
    public static final String SERVER_GET_USER_PREFERENCES_GROUPS = "getgruposdenoticiaspreferencias";


    /**
     * The news-group setter here and the news-group lookup above share "gruposdenoticias" only
     * loosely: one is "gruposnoticias" and the other "gruposdenoticias", so a contains check on
     * either fragment finds just one of them.
     */
    public static final String SERVER_POST_USER_PREFERENCES_GROUPS_NEWS = "setgruposnoticiaspreferencias";
    /**
     * The two mail setters share the fragment "correspondencia" with the mail lookups above; the
     * delivery setter inserts "entrega" after "set", so it does not start with the plain mail
     * setter's value.
     */
    public static final String SERVER_SET_MAIL = "setcorrespondencia";
    public static final String SERVER_SET_MAIL_USER = "setentregacorrespondencia";
    public static final String SERVER_NEWS_EMPLOYEE = "getnoticiasempleados";
    /**
     * SERVER_GALLERIES_2 appends "2" to this value and SERVER_GALLERIES_EMPLOYEE appends
     * "empleados", so this value is a prefix of both.
     */
    public static final String SERVER_GALLERIES = "getgaleria";
    public static final String SERVER_GALLERIES_2 = "getgaleria2";
    public static final String SERVER_EVENTS_EMPLOYEE = "geteventosempleados";
    public static final String SERVER_GET_REQ_VEHICLES = "getsolicitudentrega";
    public static final String SERVER_GALLERIES_EMPLOYEE = "getgaleriaempleados";
    /**
     * The exchange setter and lookup differ only in their first letter, the same get and set
     * pattern as the guest pair near the top; the clubs list and the exchange delete further down
     * use unrelated stems.
     */
    public static final String SERVER_SET_EXCHANGES = "setsolicitudcanje";
    public static final String SERVER_EXCHANGES_MEMBER = "getsolicitudcanje";
    public static final String SERVER_EXCHANGES_CLUBES = "getlistaclubes";
    /**
     * The waiting-list values do not share one stem: the setter uses "listaespera", the delete
     * starts with "eliminar" and the member lookup near the top uses "getlistaesperareservasocio".
     */
    public static final String SERVER_SET_WAITING_LIST = "setlistaespera";
    public static final String SERVER_MEMBER_POST_DELETE_RESERVATIONS_WAITING_LIST = "eliminarlistaesperasocio";
    public static final String SERVER_ADD_MEMBER_FAVORITE = "setsociofavorito";
    /**
     * The vehicle values share "vehiculo" but differ in verb: "entregar", "recibir",
     * "cancelarentregar" and "solicitar"; the cancel value contains the deliver value's stem, so
     * contains checks on "entregarvehiculo" match both.
     */
    public static final String SERVER_SET_DELIVERY_VEHICLE = "setentregarvehiculo";
    public static final String SERVER_SET_RECEIVE_VEHICLE = "setrecibirvehiculo";
    public static final String SERVER_CANCEL_REQUEST_VEHICLE = "setcancelarentregarvehiculo";
    public static final String SERVER_SET_REQUEST_VEHICLE = "setsolicitarvehiculo";
    public static final String SERVER_MEMBERS = "getsociosclub";
    /**
     * This second-password check starts with "valida"; the second-password status and change
     * constants further down start with "getestado" and "setcambiar", so the three share only the
     * word "segundaclave".
     */
    public static final String SERVER_SCHOOL_VALIDATE = "validasegundaclave";
    public static final String SERVER_GET_SESSION_TK = "getsesiontoken";
    public static final String SERVER_GET_SHOPS_CONFIG_REC_PAYMENTS = "getconfiguracionpagosautomaticos";

    /**
     * This value and SERVER_GET_TOKEN further down differ only in the first letter; the employee
     * setter appends "empleado" to this value, so this value is a prefix of that one.
     */
    public static final String SERVER_SET_TOKEN= "settoken";
    public static final String SERVER_SET_EMPLOYEE_TOKEN = "settokenempleado";
    public static final String SERVER_CLOSE_SESSION = "setcerrarsesion";
    /**
     * The labor, schedule and raffle values below are mostly standalone; the raffle ones share the
     * fragment "sorteo", though the member-filter lookup uses "sorteosclub" and the delete uses
     * "sorteoreserva", so they cannot be selected by a single suffix.
     */
    public static final String SERVER_STUDENTS_MEMBER = "getestudiantes";
    public static final String SERVER_GET_AUTH = "getmisautorizacionessalida";
    public static final String SERVER_GET_CONFIG_LABOR = "getconfiguracionlaboral";
    public static final String SERVER_MY_PERMISSIONS_LABOR = "getmissolicitudeslaborales";
    public static final String SERVER_GET_VEHICLES_EMPLOYE_FROM_PARTNER = "traervehiculossociovaletparking";
    public static final String SERVER_SET_RESERVATION_EMPLOYEE = "setreservafuncionario";
    public static final String SERVER_GET_RESERVATION_TYPE_EMPLOYEE = "gettiporeservafuncionario";
    /**
     * The schedule values share "agenda", and the individual extra-element setter appends
     * "individual" to the plain extra-element setter, making the plain one its prefix.
     */
    public static final String SERVER_SCHEDULE_CATEGORIES = "getcategoriasagenda";
    public static final String SERVER_SCHEDULE = "getagenda";
    public static final String SERVER_SCHEDULE_ASSISTANCE_TYPES = "gettiporeservaagendaparamarcar";
    public static final String SERVER_SCHEDULE_GET_PRELOAD_INFORMATION = "getasistenciamarcadareserva";
    public static final String SERVER_SCHEDULE_CONFIGURATION = "getconfiguracionagendaempleado";
    public static final String SERVER_SCHEDULE_SET_EXTRA_ELEMENTS = "setelementoadicionalasignadoagenda";
    public static final String SERVER_SCHEDULE_SET_EXTRA_ELEMENTS_INDIVIDUAL = "setelementoadicionalasignadoagendaindividual";
    public static final String SERVER_SCHEDULE_SET_DELETE_RESERVATION = "eliminareservageneraldesdeempleado";
    public static final String SERVER_GET_MY_RESERVATIONS_EMPLOYEE = "getmisreservasfuncionario";
    public static final String SERVER_SET_TURN_RESERVATION_EMPLOYEE = "setseparareservafuncionario";
    public static final String SERVER_GET_RAFFLE_USER = "getmisreservasorteoturnos";
    public static final String SERVER_GET_RAFFLE_DATES = "getfechassorteoturnos";
    public static final String SERVER_GET_RAFFLE_SERVICES = "getserviciossorteoturnos";
    public static final String SERVER_GET_RAFFLE_ELEMENTS = "getelementofechasorteoturnos";
    public static final String SERVER_GET_RAFFLE_MEMBERS_FILTER = "getsociossorteosclub";
    public static final String SERVER_POST_RAFFLE = "setsorteoservicio";
    public static final String SERVER_POST_DELETE_RAFFLE = "eliminarsorteoreserva";
    /**
     * This value is a prefix of the next three answer values, which append "parafuncionario",
     * "funcionario" and "parasocio"; any check based on startsWith with this value would accept
     * all four, so exact equality is needed to pick the plain answer.
     */
    public static final String SERVER_SAVE_ANSWER_PQR = "setpqrrespuesta";
    public static final String SERVER_SAVE_OTHER_EMPLOYEE_ANSWER_PQR = "setpqrrespuestaparafuncionario";
    public static final String SERVER_SAVE_EMPLOYEE_ANSWER_PQRS = "setpqrrespuestafuncionario";
    public static final String SERVER_SAVE_MEMBER_ANSWER_PQR = "setpqrrespuestaparasocio";
    /**
     * The PQR state, member and sub-area lookups, plus the rating setters, follow the same member
     * and employee split: the employee rating and sub-area values append "funcionario" to their
     * member partners.
     */
    public static final String SERVER_GET_PQR_STATES = "getestadopqr";
    public static final String SERVER_MEMBERS_PQRS = "getpqrsociofuncionario";
    public static final String SERVER_MEMBERS_PQRS_SUB_AREAS = "getsubareaclub";
    public static final String SERVER_MEMBER_PQRS = "getpqrsocio";
    public static final String SERVER_RATING_PQR = "setcalificacionpqr";
    public static final String SERVER_RATING_PQR_EMPLOYEE = "setcalificacionpqrfuncionario";
    public static final String SERVER_EMPLOYEE_PQRS_SUB_AREAS = "getsubareaclubfuncionario";

    /**
     * The billing constants pair a single-invoice and a multi-invoice version; the single one uses
     * "detallefactura" and the multi one "detallevariasfacturas", so neither value is a prefix of
     * the other.
     */
    public static final String SERVER_GET_BILLING_DETAIL_ITEMS = "getdetallefacturadetallado";
    public static final String SERVER_SET_PAY_BILLING_ONE = "setdetallefacturaparapago";
    public static final String SERVER_GET_RECORD_BILLINGS = "getfacturahistorial";
    public static final String SERVER_GET_ELECTRONIC_BILLING_PREVIOUS = "buscardatosfacturaelectronicapagos";
    public static final String SERVER_GET_ELECTRONIC_BILLING_CONFIG = "getconfiguracionfacturaelectronicaenpagos";
    public static final String SERVER_GET_BILLINGS_DETAIL = "getdetallevariasfacturas";
    public static final String SERVER_SET_PAY_BILLING_VARIOUS = "setdetallevariasfacturasparapago";

    /**
     * The candidate lookups use two different stems, "postulados" and "aspirantes", for
     * similar-looking names, so the two configuration constants here are not interchangeable; the
     * approval value starts with "aprobar" and has no get or set prefix.
     */
    public static final String SERVER_GET_CANDIDATES = "getpostulados";
    public static final String SERVER_GET_CANDIDATE_CONFIG = "getconfiguracionpostulados";
    public static final String SERVER_GET_CANDIDATES_CONFIG = "getconfiguracionaspirantes";
    public static final String SERVER_GET_CANDIDATES_LIST = "getaspirantes";
    public static final String SERVER_GET_CANDIDATE_DETAIL = "getdetalleaspirante";
    public static final String SERVER_SET_CANDIDATE_APPROVE_CV = "aprobaraspirante";

    /**
     * Every acknowledgement value contains "reconocimiento", singular or plural; the search lookup
     * uses the plural form at its end, and the setter is the only one starting with "set".
     */
    public static final String SERVER_GET_ACKNOWLEDGE = "getconfiguracionreconocimiento";
    public static final String SERVER_GET_ACKNOWLEDGE_SEARCH_PARTNER = "getsociosclubreconocimientos";
    public static final String SERVER_GET_ACKNOWLEDGE_HISTORY = "getreconocimientoenviado";
    public static final String SERVER_GET_ACKNOWLEDGE_CATEGORY = "getcategoriareconocimiento";
    public static final String SERVER_GET_ACKNOWLEDGE_GROUPS = "getgruporeconocimiento";
    public static final String SERVER_GET_ACKNOWLEDGE_FILTERS_GROUP = "getfiltrocategoriareconocimiento";
    public static final String SERVER_SET_ACKNOWLEDGE = "setreconocimiento";

    /**
     * The contractor values mostly end in "contratista". The update value puts "contratista"
     * before "updateautorizacion", the reverse of the guest update value, and the cancel value
     * uses "cancela" like the school cancel constant, so guest and contractor values cannot be
     * mapped to each other by swapping one word.
     */
    public static final String SERVER_GET_CONTRACTOR_HISTORY = "getingresosalidaautorizacionescontratista";
    public static final String SERVER_GET_DYN_CONTRACTOR_FIELD = "getcamposcontratista";
    public static final String SERVER_ACCESS_CONTRACTOR_MEMBER = "getmisautorizacionescontratista";
    public static final String SERVER_ACCESS_PREVIOUS_CONTRACTOR_MEMBER = "getmisautorizacionescontratistaanterior";
    public static final String SERVER_REMOVE_PREVIOUS_CONTRACTOR_MEMBER = "eliminamisautorizacionescontratistaanterior";
    public static final String SERVER_GET_CONTRACTOR_GUEST_TYPE_LIST = "gettipoinvitacioninvitadoscontratista";
    public static final String SERVER_SET_CONTRACTOR_ACCESS = "setautorizacioncontratista";
    public static final String SERVER_UPDATE_CONTRACTOR_ACCESS = "setcontratistaupdateautorizacion";
    public static final String SERVER_CANCEL_CONTRACTOR_ACCESS = "cancelaautorizacioncontratista";
    public static final String SERVER_SET_EXCEL_CONTRACTOR_ACCESS = "setcargarexcelcontratista";

    /**
     * The battery values share "pila" or "pilas" with one exception: the one-time-code validation
     * ends in "maquinas", so an endsWith check on "pilas" does not cover it. Two of the names
     * begin with GET and POST while their values begin with "login" and "validar".
     */
    public static final String SERVER_GET_BATTERIES_HISTORY_LIST = "gethistorialpilas";
    public static final String SERVER_POST_BATTERY_DELIVER = "setliberarpila";
    public static final String SERVER_GET_BATTERY_MACHINE_LIST = "getmaquinaspilas";
    public static final String SERVER_GET_BATTERY_MACHINE_CONFIG = "getconfiguracionmaquinaspilas";
    public static final String SERVER_POST_BATTERY_MACHINE_USER_STATUS = "validarloginusuariomaquinapilas";
    public static final String SERVER_GET_BATTERY_ACTIVE_STATUS = "getpilaactiva";
    public static final String SERVER_GET_BATTERY_MACHINE_OTP_CODE_LOGIN = "loginusuariomaquinapilas";
    public static final String SERVER_POST_BATTERY_MACHINE_OTP_CODE_VALIDATE = "setvalidaotpusuariomaquinas";
    public static final String SERVER_POST_BATTERY_REQUEST = "setsolicitarpila";
    /**
     * Mobility values share "movilidad", and the history lookup appends "historial" to the plain
     * lookup. Among the labor check-in values that follow, each extra variant appends "extra" to
     * its base, so the base value is a prefix of its extra counterpart.
     */
    public static final String SERVER_GET_MOBILITY_FIELDS = "getmovilidad";
    public static final String SERVER_GET_MOBILITY_HISTORY = "getmovilidadhistorial";
    public static final String SERVER_GET_MY_CHECKING_LABOR = "getmicheckinglaboral";
    public static final String SERVER_SET_MY_CHECKING_LABOR = "setcheckinglaboral";
    public static final String SERVER_SET_MY_CHECKING_LABOR_EXTRA = "setcheckinglaboralextra";
    public static final String SERVER_GET_MY_CHECKING_LABOR_EXTRA = "getmicheckinglaboralextra";
    public static final String SERVER_GET_MY_EXTRA_HOURS_CHECKING_LABOR = "getmishorasextras";
    /**
     * The valet configuration value ends in "valet" and does not share a stem with the vehicle
     * lookup a few lines below.
     */
    public static final String SERVER_GET_PARKING_CONFIG = "getconfiguracionvalet";
    public static final String SERVER_GET_CHECKING_LABOR_CONFIG = "getconfiguracioncheckinglaboral";
    public static final String SERVER_GET_CHECKING_LABOR_CONFIG_EXTRA = "getconfiguracioncheckinglaboralextra";
    public static final String SERVER_GET_VEHICLES = "getvehiculoregistradosocio";
    public static final String SERVER_SET_MOBILITY = "setrespuestamovilidad";
    public static final String SERVER_SET_MISSING = "setobjetoperdido";
    public static final String SERVER_SET_DELIVERY_MISSING = "setentregaobjetoperdido";
    public static final String SERVER_GET_END_DATE_LABOR = "getlaboralcalculafechafin";
    /**
     * SERVER_SET_RESERVATION_PAY holds "setreserva", which is a prefix of many other values in
     * this class, such as the general and golf reservation setters; exact comparison is needed to
     * match only this one.
     */
    public static final String SERVER_SET_RESERVATION_PAY = "setreserva";
    public static final String SERVER_SET_RESERVATION_PAY_2 = "settipopagoreserva";
    public static final String SERVER_SET_EXIT_OBJECT = "setsalidaobjeto";
    public static final String SERVER_SET_REQUEST_MISSING = "setpertenencia";
    /**
     * Most vaccine values end in "v2"; the government card setter does not, and
     * SERVER_GET_INFO_VACCINES further down adds another "v2" value to this set.
     */
    public static final String SERVER_GET_VACCINES = "getvacunasv2";
    public static final String SERVER_GET_CONFIG_VACCINE = "getconfiguracionvacunacionv2";
    public static final String SERVER_EDIT_USER_VACCINE_DOSIS = "editavacunacionv2";
    public static final String SERVER_DELETE_ALL_DOSE = "eliminartodasdosisvacunacionv2";
    public static final String SERVER_SAVE_USER_VACCINE_DOSIS = "setvacunacionv2";
    public static final String SERVER_SAVE_USER_DATE_VACCINE_DOSIS = "setcitavacunacionv2";
    public static final String SERVER_SAVE_CARG_GOV_VACCINE = "setcarnegobierno";
    public static final String SERVER_SAVE_USER_IS_VACCINED = "setvacunadov2";
    /**
     * The road-safety get and set values differ only in their first letter; the car and photo
     * constants further down keep the "seguridadvial" ending except the photo setter, which ends
     * in "salud".
     */
    public static final String SERVER_GET_SECURITY = "getseguridadvial";
    public static final String SERVER_SET_SECURITY = "setseguridadvial";
    public static final String SERVER_VALIDATE_SECOND_PWD = "getestadosegundaclave";
    public static final String SERVER_CHANGE_SECOND_PASSWORD = "setcambiarsegundaclave";
    /**
     * The candidate comment setter uses the "postulado" stem, matching the first candidate lookup
     * rather than the "aspirantes" ones; the two federation card and game-message values that
     * follow use unrelated stems.
     */
    public static final String SERVER_SEND_COMMENT_CANDIDATE_ACTION = "setcomentariopostulado";
    public static final String SERVER_GET_FEDEGOLF_CARD_USER = "carnefedegolf";
    public static final String SERVER_GET_MESSAGE_CREATION_GAME = "getmensajeinvitaciontorneojuegogolf";
    /**
     * Sports-kit values contain "kit" in several forms: "kitsdeportivos", "kitdeportivo" and
     * "kitusuario". The QR search appends "qr" to the document search, so the document search
     * value is its prefix.
     */
    public static final String SERVER_GET_SPORTS_KITS_CONFIG = "getconfiguracionkitsdeportivos";
    public static final String SERVER_GET_SPORTS_KITS_LIST_KITS = "getkitsdeportivos";
    public static final String SERVER_GET_SPORTS_KITS_KIT_DETAIL = "getkitdeportivodetalle";
    public static final String SERVER_GET_SPORTS_KITS_LIST_RACE = "getcarreraskitsdeportivos";
    public static final String SERVER_GET_SPORTS_KITS_SEARCH_KIT = "buscarkitdeportivodocumento";
    public static final String SERVER_GET_SPORTS_KITS_SEARCH_KIT_QR = "buscarkitdeportivodocumentoqr";

    /**
     * Digital-wallet values end in "billeteradigital" except three: the request-status lookup, the
     * request answer and the transfer setter. SERVER_GET_DIGITAL_WALLET_CHANGE_PIN holds a
     * "cambiar" value, not a "get" one.
     */
    public static final String SERVER_GET_DIGITAL_WALLET_CONFIG = "getconfiguracionbilleteradigital";
    public static final String SERVER_GET_DIGITAL_WALLET_BENEFICIARIES_LIST = "getbeneficiariosbilleteradigital";
    public static final String SERVER_GET_DIGITAL_WALLET_INFO_DATA = "getbilleteradigital";
    public static final String SERVER_GET_DIGITAL_WALLET_REQUEST_STATUS = "getsolicitudporaprobar";
    public static final String SERVER_GET_DIGITAL_WALLET_MOVEMENTS = "getmovimientosbilleteradigital";
    public static final String SERVER_GET_DIGITAL_WALLET_CHANGE_PIN = "cambiarpinbilleteradigital";
    public static final String SERVER_GET_DIGITAL_WALLET_BENEFICIARIES_LIMIT_LIST = "getbeneficiarioslimitesbilleteradigital";
    public static final String SERVER_GET_DIGITAL_WALLET_EXTRACTS = "getextractosbilleteradigital";
    public static final String SERVER_GET_DIGITAL_WALLET_EXTRACT_DETAIL = "getdetalleextractobilleteradigital";

    /**
     * The wallet reload follows the same three-step shape seen elsewhere: a reload setter, then a
     * payment-type setter starting "settipopago", then a payment check starting "validapago", each
     * ending in the same suffix.
     */
    public static final String SERVER_POST_DIGITAL_WALLET_LIMIT_BENEFICIARIES = "setlimitesbeneficiariosbilleteradigital";
    public static final String SERVER_POST_DIGITAL_WALLET_TRANSFER_PARTNER = "settransferirsaldobeneficiario";
    public static final String SERVER_POST_DIGITAL_WALLET_REQUEST_STATUS = "respondersolicitudporaprobar";
    public static final String SERVER_SET_DIGITAL_WALLET_RELOAD_PAY = "setrecargabilleteradigital";
    public static final String SERVER_SET_TYPE_PAY_DIGITAL_WALLET = "settipopagorecargabilleteradigital";
    public static final String SERVER_VALIDATE_PAY_DIGITAL_WALLET = "validapagorecargabilleteradigital";

    /**
     * The caddie values use several suffixes: "caddies", "caddie" and "caddiereserva".
     * SERVER_GET_REQUEST_CADDIES holds a configuration value rather than a request one, so the
     * name alone does not say what it holds.
     */
    public static final String SERVER_GET_CLUBES_REQUEST_CADDIES = "getclubescaddies";
    public static final String SERVER_GET_CADDIES_REQUEST_CADDIES = "getcaddiesdisponiblescaddies";

    public static final String SERVER_GET_REQUEST_CADDIES = "getconfiguracioncaddies";
    public static final String SERVER_POST_CADDIES_REQUEST = "setsolicitarcaddierappi";
    public static final String SERVER_GET_CATEGORY_CADDIES_RESERVATION = "getcategoriascaddies";
    public static final String SERVER_GET_CADDIES_RESERVATION = "getcaddiesdisponibles";
    /**
     * This general reservation calculation value is a prefix of the hotel calculation value near
     * the top, which appends "hotel"; a startsWith check on this value matches both.
     */
    public static final String SERVER_POST_CALCULATE_RESERVATION = "calcularvalorreserva";
    public static final String SERVER_POST_DELETECADDIE_REQUEST = "seteliminarcaddiereserva";
    public static final String SERVER_GET_STATUS_CADDIE_REQUEST = "getestadosolicitudcaddierappi";
    public static final String SERVER_GET_SCHEDULE_CADDIE = "getmiagendacaddie";
    public static final String SERVER_POST_SCHEDULE_CADDIE = "setagendacaddie";
    public static final String SERVER_GET_SERVICES_REQUEST_CADDIES = "getservicioscaddies";
    public static final String SERVER_GET_DATES_REQUEST_CADDIES = "getfechasdisponiblesserviciocaddies";
    public static final String SERVER_GET_HOURS_ELEMENTS_REQUEST_CADDIES = "getdisponibilidadelementoserviciocaddie";
    /**
     * The three timetable reservation values share the suffix "horario"; together with the
     * timetable lookups further down they form the only group whose values end that way, except
     * those that end in "reservahorario" and "hijosreservahorario", which also match.
     */
    public static final String SERVER_POST_RESERVATION_TIME_TABLE_VERIFIY_HOURS = "setverificarhorario";
    public static final String SERVER_POST_RESERVATION_TIME_TABLE_SET_RESERVE = "setreservahorario";
    public static final String SERVER_POST_RESERVATION_TIME_TABLE_CANCEL = "setcancelarreservahorario";
    /**
     * The golf game values mostly contain "juegogolf" or "juegosgolf", singular or plural, so a
     * contains check must try both forms; the handicap lookup here, "getgamesjugador", contains
     * neither.
     */
    public static final String SERVER_GET_CONFIG_GAME_SAVED = "getjuegogolfconfigurado";
    public static final String SERVER_SET_GOLF_TOKENS_PACKAGES = "setcompratokenspelotas";
    public static final String SERVER_VALIDATE_PAY_BALLS_TOKENS_GOLF = "validapagotokenspelotas";
    public static final String SERVER_SET_TYPE_PAY_BALLS_TOKENS_GOLF = "settipopagotokenspelotas";
    public static final String SERVER_LEAVE_GROUP = "salirdemigrupojuegogolf";
    public static final String SERVER_GET_MY_GROUPS = "getmisgruposjuegogolf";
    public static final String SERVER_SET_CONFIRM_WAITING_LIST_RESERVATION = "setconfirmarestadoreservasocio";
    public static final String SERVER_DELETE_RESERVATION_EMPLOYEE = "eliminarreservafuncionario";
    public static final String SERVER_GET_GAME_BY_ID = "getjuegogolf";
    public static final String SERVER_GET_GAME_HOLE_SCORES = "getgolpesjuegogolf";
    public static final String SERVER_GET_ACTIVE_GAME_USER = "getjuegosgolfjuegoactivo";
    public static final String SERVER_GET_PLAYERS_TO_FILL_TOURNAMENT_SCORE = "getjugadoresparascorejuegotorneogolf";
    public static final String SERVER_GET_CONFIG_MODULE = "getconfiguracionjuegosdegolf";
    public static final String SERVER_GET_GAMEGOLF_MY_GROUPS_GAMES = "getjuegosgolfdemisgrupos";
    public static final String SERVER_GET_GAMES_HANDICAP = "getgamesjugador";
    /**
     * Each of the three administrator values is a plain borrowed-object value with "administrador"
     * appended: the configuration, pending and delivered lookups further down hold the shorter
     * forms, which are prefixes of these.
     */
    public static final String SERVER_GET_BORROW_OBJECTS_CONFIG_ADMIN = "getconfiguracionobjetosprestadosadministrador";
    public static final String SERVER_GET_BORROW_OBJECTS_PENDING_ADMIN = "getobjetosprestadospendientesadministrador";
    public static final String SERVER_GET_BORROW_OBJECTS_DELIVERED_ADMIN = "getobjetosprestadosentregadosadministrador";
    public static final String SERVER_GET_DEFAULT_GAME_USER = "getformatosdefectojuegosgolf";
    public static final String SERVER_GET_TABLE_RESULT_BY_FORMAT_GAME_ID = "getjuegogolfresultadoformatojuego";
    public static final String SERVER_GET_BORROW_OBJECTS_CONFIG = "getconfiguracionobjetosprestados";
    public static final String SERVER_GET_BORROW_OBJECTS_DELIVERY_PACES = "getlugaresentregaobjetosprestados";
    public static final String SERVER_GET_BORROW_OBJECTS_MEMBERS = "getlistasociosobjetosprestados";
    public static final String SERVER_GET_BORROW_OBJECTS_PENDING = "getobjetosprestadospendientes";
    public static final String SERVER_GET_BORROW_OBJECTS_DELIVERED = "getobjetosprestadosentregados";
    public static final String SERVER_GET_BORROW_OBJECTS_CATEGORIES = "getcategoriasobjetosprestados";
    public static final String SERVER_GET_BORROW_OBJECTS_SUB_CATEGORIES = "getsubcategoriasobjetosprestados";
    public static final String SERVER_GET_BORROW_OBJECTS_CATEGORY_DETAIL = "getdetallecategoriaobjetosprestados";
    public static final String SERVER_SET_BORROW_OBJECTS_CREATE_BORROW = "setobjetoprestado";
    public static final String SERVER_SET_BORROW_OBJECTS_RETURN = "setdevolucionobjetoprestado";

    /**
     * The federation values here end in "fedegolf", while the tournament enrollment values end in
     * "torneojuegogolfconfigurado"; the cancel, configuration and enroll values differ only in
     * their leading stem.
     */
    public static final String SERVER_GET_HANDICAP_FEDEGOLF = "gethandicapfedegolf";
    public static final String SERVER_GET_BRAND_FEDEGOLF = "getmarcafedegolf";
    public static final String SERVER_GET_DETAIL_HANDICAP = "getgamesfedegolf";
    public static final String SERVER_SET_CANCEL_TOURNAMENT_PLAYER = "cancelarinscripciontorneojuegogolfconfigurado";
    public static final String SERVER_GET_CONFIG_TOURNAMENT_PLAYER = "getconfiginscripciontorneojuegogolfconfigurado";
    public static final String SERVER_SET_ENROLL_TOURNAMENT_PLAYER = "setinscripciontorneojuegogolfconfigurado";
    public static final String SERVER_GET_GAMEGOLF_MY_PLAYER = "getjugadorsociojuegosgolf";
    public static final String SERVER_GET_GAMEGOLF_PLAYERS = "getjuegosgolfjugadores";
    public static final String SERVER_GET_GAMEGOLF_CLUBES = "getjuegosgolfcourses";
    /**
     * The result lookups for the different game formats share "formatojuego" or
     * "resultadoformatojuego" but differ in their tails, such as "parejasversus",
     * "individualversus", "stableford" and "robin", so each format needs its own field.
     */
    public static final String SERVER_GET_DETAIL_PAIR_VS_RESULT_BY_FORMAT_GAME_ID = "getdetallejuegoparejavs";
    public static final String SERVER_GET_INDIVIDUAL_DETAIL_VS_RESULT_BY_FORMAT_GAME_ID = "getdetallejuegoindividualvs";
    public static final String SERVER_GET_TABLE_RESULT_PAIR_VS_FORMAT_GAMES_IDS = "getresultadoformatojuegoparejasversus";
    public static final String SERVER_GET_TABLE_RESULT_INDIVIDUAL_VS_FORMAT_GAMES_IDS = "getresultadoformatojuegoindividualversus";
    public static final String SERVER_GET_TABLE_RESULT_STABLEFORD_FORMAT_GAME_ID = "getresultadoformatojuegostableford";
    public static final String SERVER_GET_ROBIN_RESULT_BY_FORMAT_GAME_ID = "getresultadoformatojuegorobin";
    public static final String SERVER_GET_GAMEGOLF_FORMAT_GAMES = "getformatosjuegosgolf";
    /**
     * This value is also the tail of SERVER_GET_SESSION_TK's value after "getsesion", and it
     * matches SERVER_SET_TOKEN except for its first letter.
     */
    public static final String SERVER_GET_TOKEN = "gettoken";
    public static final String SERVER_GET_GAMEGOLF_MY_GAMES = "getmisjuegosgolf";
    public static final String SERVER_SET_GAMEGOLF_PLAYER = "setjugadorexternojuegosgolf";
    public static final String SERVER_SET_GAMEGOLF_GAME = "agregarjuegogolf";
    public static final String SERVER_GET_GAME_RESULT_BY_ID = "getjuegogolfresultadogeneral";
    public static final String SERVER_EDIT_GAMEGOLF_GAME = "actualizarjuegogolf";
    public static final String SERVER_SET_GAME_HOLE_SCORES = "setgolpesjuegogolf";
    public static final String SERVER_GET_RECALCULATE_HANDICAP_PLAYERS = "gethandicapjuegosgolf";
    /**
     * Profile validation and update values use unrelated stems, and the group creation and edit
     * values differ in verb and in the plural or singular form of "juegosgolf".
     */
    public static final String SERVER_VALIDATE_EDIT_PROFILE = "validareditarperfilusuario";
    public static final String SERVER_SET_PROFILE = "setactualizadatossocio";
    public static final String SERVER_CREATE_MY_GROUP = "crearmigrupojuegosgolf";
    public static final String SERVER_EDIT_MY_GROUP = "editarmigrupojuegogolf";
    public static final String SERVER_SET_VALIDATE_CONFIG_DATE_GAME = "validarfechaparajuegogolf";
    public static final String SERVER_SET_VALIDATE_PLAYERS_DATE_GAME = "validardisponibilidadjugadoresjuegogolf";
    /**
     * The pay-form setter and its check follow the set-then-validate pattern; the check starts
     * with "validapago" and contains the setter's stem without its "set".
     */
    public static final String SERVER_SET_PAY_FORM_DATA = "setformulariopago";
    public static final String SERVER_SET_VALIDATE_PAY_FORM_DATA = "validapagoformulariopago";
    public static final String SERVER_MAIL_CONFIG = "getconfiguracioncorrespondencia";
    /**
     * The guest payment checks end in "v2" and use different middles: one for a single guest and
     * one for the cart. The exit-all and enter-all values also end in "v2".
     */
    public static final String SERVER_VALIDATE_PAY_GUEST = "validapagoinvitadov2";
    public static final String SERVER_VALIDATE_PAY_CART_GUESTS_V2 = "validapagocarritocomprasinvitadov2";
    public static final String SERVER_SET_EXIT_ALL_GUEST_2 = "setsalirtodosv2";
    public static final String SERVER_SET_ENTRY_ALL_GUEST_2 = "setingresartodosv2";
    public static final String SERVER_REMOVE_PAY_CART_GUESTS_V2 = "eliminartransaccioncarritoinvitadov2";
    public static final String SERVER_GET_MISSINGOBJ_CONFIG = "getconfiguracionobjetosperdidos";
    /**
     * The football tournament values all end in "torneosfutbol" except two jornadas lookups
     * further down that end in "torneofutbol" singular; an endsWith check on the plural form
     * misses those.
     */
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_CONFIGURATION = "getconfiguraciontorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_SECTIONS_RESULTS = "getcategoriastablaposicionestorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_TABLES_RESULTS = "gettablaposicionestorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_STATS_CATEGORY = "getestadisticastorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_STATS = "getestadisticastotalestorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_TEAM_DETAIL_STATS_COMPLETE_LIST = "getestadisticastotalesequipostorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_TEAMS = "getequipostorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_PLACES = "getsedestorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS = "gettorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_CATEGORIES = "getcategoriastorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_MATCH_LIVE_RESULTS_LIST = "getpartidosenvivotorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_MATCH_LIVE_RESULT_DETAIL = "getdetallepartidoenvivotorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_TEAM_DETAIL_STATS = "getestadisticasequipostorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_TEAM_DETAIL_FIXTURES = "getprogramacionpartidosequipostorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_TEAM_DETAIL_FIXTURES_CATEGORY = "getjornadasequipostorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_TEAM_PLAYERS = "getjugadoresequipostorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_TEAM_FIXTURES = "getprogramacionpartidostorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_TEAM_FIXTURES_CATEGORY = "getjornadastorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_PLAYER_STATS = "getestadisticasjugadortorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_TEAM_RESULTS = "getultimosresultadosequipostorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_PERSONAL_STATS_DETAIL = "getdetalleestadisticasjugadortorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_PERSONAL_CARDS_DETAIL = "getdetalletarjetasjugadortorneosfutbol";
    /**
     * The card payment follows the pay, payment-type and validate sequence; the validate value
     * starts with "validarpago" rather than the shorter "validapago" used by most other payment
     * checks in this class.
     */
    public static final String SERVER_POST_PLAYER_TOURNAMENTS_PERSONAL_CARDS_PAYMENT = "setpagartarjetasjugadortorneosfutbol";
    public static final String SERVER_SET_TYPE_PAY_PLAYER_TOURNAMENTS_PERSONAL_CARDS = "settipopagotarjetasjugadortorneosfutbol";
    public static final String SERVER_VALIDATE_PAY_PLAYER_TOURNAMENTS_PERSONAL_CARDS = "validarpagotarjetasjugadortorneosfutbol";
    /**
     * The referee values split into two families by suffix: "calendarioarbitro" for the fixtures
     * calendar and "registroarbitral" for match registration; no value in this block uses both.
     */
    public static final String SERVER_GET_REFEREE_FIXTURES_CONFIG = "getconfiguracioncalendarioarbitro";
    public static final String SERVER_GET_REFEREE_FIXTURES_FIXTURE = "getprogramacionpartidoscalendarioarbitro";
    public static final String SERVER_GET_REFEREE_FIXTURES_FIXTURE_FILTER = "getjornadascalendarioarbitro";
    public static final String SERVER_GET_REFEREE_FIXTURES_TEAM_DETAIL = "getjugadoresequipocalendarioarbitro";
    public static final String SERVER_GET_REFEREE_TOURNAMENT_CONFIG = "getconfiguracionregistroarbitral";
    public static final String SERVER_GET_REFEREE_TOURNAMENT_FIXTURE = "getjornadasregistroarbitral";
    public static final String SERVER_GET_REFEREE_TOURNAMENT_FIXTURE_FILTER = "getfiltojornadaregistroarbitral";
    public static final String SERVER_GET_REFEREE_TOURNAMENT_MATCH_RESULT = "getresultadopartidoregistroarbitral";
    public static final String SERVER_GET_REFEREE_TOURNAMENT_MATCH_STATUS_LIST = "getestadosjuegofutbolregistroarbitral";
    public static final String SERVER_POST_REFEREE_TOURNAMENT_MATCH_STATUS = "setestadojuegofutbolregistroarbitral";
    public static final String SERVER_POST_REFEREE_TOURNAMENT_MATCH_RESULT = "setresultadopartidoregistroarbitral";
    public static final String SERVER_POST_REFEREE_TOURNAMENT_SEND_FILE_MATCH_RESULT = "setarchivoresultadopartidoregistroarbitral";
    public static final String SERVER_POST_REFEREE_TOURNAMENT_REGISTER_PLAYER_CHANGE = "setcambiojugadorenjuegoregistroarbitral";
    public static final String SERVER_GET_REFEREE_TOURNAMENT_TEAM_STATS = "getjugadoresregistroarbitral";
    public static final String SERVER_POST_REFEREE_TOURNAMENT_TEAM_STATS = "setregistrojugadoresregistroarbitral";
    public static final String SERVER_GET_REFEREE_TOURNAMENT_TEAM_PLAYERS_REGISTER_CHANGE = "getjugadoresparacambioregistroarbitral";
    public static final String SERVER_GET_REFEREE_TOURNAMENT_TEAM_PLAYERS_CHANGE_LINES = "getjugadoresplantillainicialregistroarbitral";
    public static final String SERVER_POST_REFEREE_TOURNAMENT_TEAM_CHANGE_LINES = "actualizarjugadoresplantillainicialregistroarbitral";
    /**
     * This value is identical to SERVER_POST_REFEREE_TOURNAMENT_MATCH_EVENT, so the two fields
     * compare equal and are the same interned object; code that receives the string cannot tell
     * which field produced it, and editing one without the other makes them diverge.
     */
    public static final String SERVER_POST_REFEREE_TOURNAMENT_ADD_EVENT_TEAM_STAT = "seteventofutbolenvivoregistroarbitral";
    public static final String SERVER_POST_REFEREE_TOURNAMENT_DELETE_EVENT_TEAM_STAT = "eliminareventofutbolenvivoregistroarbitral";
    public static final String SERVER_GET_REFEREE_TOURNAMENT_TEAM_PLAYERS_VERIFICATION = "getjugadoresverificarequiporegistroarbitral";
    public static final String SERVER_POST_REFEREE_TOURNAMENT_TEAM_PLAYER_VERIFICATION = "setverificarjugadorregistroarbitral";
    public static final String SERVER_POST_REFEREE_TOURNAMENT_TEAM_COMMENT = "setcomentarioequiporegistroarbitral";
    public static final String SERVER_POST_REFEREE_TOURNAMENT_MATCH_EVENT = "seteventofutbolenvivoregistroarbitral";

    /**
     * The access values here mix contractor search, guest events and object entry; the two
     * object-entry setters share "setentradaobjeto" and differ in their tails.
     */
    public static final String SERVER_GET_SEARCH_CONTRACTOR = "buscarcontratistas";
    public static final String SERVER_GET_ACCESS_2_EVENTS_LIST = "geteventosinvitadoautorizaciones";
    public static final String SERVER_SET_ACCESS_2_CREATE_OBJECT = "setentradaobjetonuevoinvitado";
    public static final String SERVER_SET_ACCESS_2_REGISTER_LIST = "setentradaobjetosexistentesinvitado";
    public static final String SERVER_GET_DOORS = "getpuertas";

    /**
     * The road-safety car values share "carroseguridadvial" or "carrosseguridadvial"; the history
     * and configuration lookups use only "seguridadvial".
     */
    public static final String SERVER_SET_ACTIVE_CAR = "setactivarcarroseguridadvial";
    public static final String SERVER_GET_SECURITY_CARS = "getcarrosseguridadvial";
    public static final String SERVER_SET_CAR = "setcarroseguridadvial";
    public static final String SERVER_GET_SECURITY_CONFIG = "getconfiguracionseguridadvial";
    public static final String SERVER_SET_SECURITY_PHOTO = "setfotosalud";
    public static final String SERVER_GET_SECURITY_HISTORY = "gethistorialseguridadvial";
    public static final String SERVER_GET_MOBILITY_CONFIG = "getconfiguracionmovilidad";
    public static final String SERVER_POST_SPORTS_KITS_DELIVER_KIT = "setkitusuario";
    /**
     * The score-poll values each contain "encuestacalificacion" or "encuestascalificadas"; the
     * history lookup uses the plural adjective form, so a contains check on "encuestacalificacion"
     * misses it.
     */
    public static final String SERVER_GET_CONFIG_SCORE_POLL = "getconfiguracionencuestacalificacion";
    public static final String SERVER_GET_SCORE_POLL = "getencuestacalificacion";
    public static final String SERVER_GET_SCORE_POLL_HISTORY_LIST = "getmisencuestascalificadashistorial";
    public static final String SERVER_SET_SCORE_POLL = "setrespuestaencuestacalificacion";
    public static final String SERVER_GET_WEATHER_CONFIG = "getconfiguracionclima";
    /**
     * The inventory values share "gestioninventario"; the pending and delivered lookups differ
     * only in "pendientes" against "entregados".
     */
    public static final String SERVER_GET_INVENTORY_MANAGEMENT_CONFIG = "getconfiguraciongestioninventario";
    public static final String SERVER_GET_INVENTORY_MANAGEMENT_CATEGORY = "getcategoriasgestioninventario";
    public static final String SERVER_GET_INVENTORY_MANAGEMENT_PENDING_OBJECTS = "getpendientesgestioninventario";
    public static final String SERVER_GET_INVENTORY_MANAGEMENT_DELIVERED_OBJECTS = "getentregadosgestioninventario";
    /**
     * The finish-game check and setter share "finalizarjuegogolf"; the check starts with "validar"
     * and the setter with "set".
     */
    public static final String SERVER_VALIDATE_FINISH_GAME = "validarfinalizarjuegogolf";
    public static final String SERVER_SET_FINISH_GAMEGOLF_GAME = "setfinalizarjuegogolf";
    /**
     * SERVER_SET_EXIT_GUEST_2 holds the v1 exit value with "2" appended, matching how the entry
     * constant was extended above; the pre-exit setters that follow share "setpresalida" as a
     * prefix.
     */
    public static final String SERVER_SET_EXIT_GUEST_2 = "setsalidainvitado2";
    public static final String SERVER_SET_PRE_EXIT = "setpresalida";
    public static final String SERVER_SET_PRE_CONTRACT_EXIT = "setpresalidacontratista";
    public static final String SERVER_OPEN_DOOR = "setabrirpuerta";
    public static final String SERVER_SET_PRE_EXIT_GUEST = "setpresalidacualquiera";
    /**
     * The two account-deletion values share the suffix "eliminarcuenta" and differ in the word
     * before it.
     */
    public static final String SERVER_POST_DELETE_ACCOUNT_SET_EMAIL = "setemaileliminarcuenta";
    public static final String SERVER_POST_DELETE_ACCOUNT_SET_CODE = "setcodigoeliminarcuenta";
    /**
     * The billing report get and set differ only in their first letter; the other billing values
     * here end in "factura", "facturas" or "facturacion", and the multi-invoice payment code adds
     * "variasfacturas".
     */
    public static final String SERVER_SET_BILLING_REPORT_PAYMENT = "setformularioreportefactura";
    public static final String SERVER_GET_BILLING_REPORT_PAYMENT = "getformularioreportefactura";
    public static final String SERVER_GET_BILLING_SECTIONS = "getseccionesfacturacion";
    public static final String SERVER_GET_BILLING_CONFIG = "getconfiguracionfactura";
    public static final String SERVER_GET_BILLINGS = "getfacturav2";
    public static final String SERVER_GET_BILLING_DETAIL = "getdetallefactura";
    public static final String SERVER_SET_PAY_BILLINGS_CODE = "setcodigopagovariasfacturas";
    public static final String SERVER_SET_PAY_BILLING_CODE = "setcodigopago";
    /**
     * The delivery-person configuration and save values, and the working-tool lookup and answer,
     * are separate pairs; the school payment constants that follow use the set-then-validate
     * payment pattern with the suffix "aprobacionrutaspermisos".
     */
    public static final String SERVER_GET_DELIVERY_MEN_CONFIGURATION = "getconfiguraciondomiciliarios";
    public static final String SERVER_SAVE_DELIVERY_MEN = "setdomiciliario";
    public static final String SERVER_GET_WORKING_TOOLS = "getdotacion";
    public static final String SERVER_SET_WORKING_TOOL = "setrespuestadotacion";
    public static final String SERVER_SET_SCHOOL_PAY_TYPE = "settipopagoaprobacionrutaspermisos";
    public static final String SERVER_SET_SCHOOL_PAY_VALIDATE = "validapagoaprobacionrutaspermisos";
    /**
     * Most font-pay values end in a provider-specific suffix, but the automatic-payment values
     * near the end of this block, such as the cancel, change-source and share values, do not; they
     * start with verbs like "cancelar", "cambiar" and "compartir".
     */
    public static final String SERVER_GET_WOMPI_DATA_USER = "getwompiuserinfo";
    public static final String SERVER_SET_WOMPI_DATA_USER = "setwompiuserinfo";
    public static final String SERVER_GET_WOMPI_FONTS_PAYS = "getfuentespagowompi";
    public static final String SERVER_DELETE_WOMPI_FONT_PAY_METHOD = "seteliminarfuentepagowompi";
    public static final String SERVER_GET_WOMPI_FONTS_PAYS_SERVICES = "getfuentespagoconpagosautomaticos";
    public static final String SERVER_SET_WOMPI_FONT_PAY_METHOD = "setcrearfuentepagowompi";
    public static final String SERVER_SET_WOMPI_TRANSACTION = "settransaccionwompi";
    public static final String SERVER_SET_WOMPI_TRANSACTION_SERVER = "setcreartransaccionwompifuentepago";
    public static final String SERVER_POST_DELETE_RECURRENT_PAYMENT = "cancelarpagoautomatico";
    public static final String SERVER_POST_UPDATE_RECURRENT_PAYMENT = "cambiarfuentepagoparapagoautomatico";
    public static final String SERVER_POST_SHARE_RECURRENT_PAYMENT = "compartirfuentepago";
    public static final String SERVER_EDIT_WOMPI_FONT_PAY_METHOD = "actualizarfuentepagowompi";
    /**
     * Carpool values all contain "carpool", except that the configuration lookup puts it after
     * "configuracion"; the passenger list and attendance constants for carpool appear further down
     * in the sorted run.
     */
    public static final String SERVER_GET_CARPOOL = "getconfiguracioncarpool";
    public static final String SERVER_POST_CREATE_CARPOOL = "setcarpool";
    public static final String SERVER_GET_CARPOOL_AVALAIBLES = "getviajescarpooldisponibles";
    public static final String SERVER_GET_MY_PUBLICATIONS_CARPOOL = "getmisviajespublicadoscarpool";
    public static final String SERVER_GET_MY_REQUESTS_CARPOOL = "getmisviajessolicitadoscarpool";
    public static final String SERVER_POST_CARPOOL_APPLY = "setaplicarcarpool";
    public static final String SERVER_POST_CARPOOL_APPROVE_REQUEST = "setaprobarsolicitudcarpool";
    public static final String SERVER_POST_CARPOOL_RATE = "setcalificarcarpool";
    public static final String SERVER_POST_REUSE_CARPOOL = "setreusarcarpool";
    /**
     * This cart payment-type value ends in "v2" and matches the cart payment check and removal
     * values above in its "carritoinvitadov2" tail.
     */
    public static final String SERVER_SET_PAY_CART_GUESTS_V2 = "settipopagocarritoinvitadov2";
    /**
     * The three format-game values share "juegogolfformatoconfigurado" and differ only in their
     * leading verbs "crear", "editar" and "eliminar".
     */
    public static final String SERVER_CREATE_FORMAT_GAME_CREATED = "crearjuegogolfformatoconfigurado";
    public static final String SERVER_EDIT_FORMAT_GAME_CREATED = "editarjuegogolfformatoconfigurado";
    public static final String SERVER_DELETE_FORMAT_GAME_CREATED = "eliminarjuegogolfformatoconfigurado";
    /**
     * The guest-reservation edit setter is a prefix of nothing else here; the group variant
     * inserts "grupo" in the middle, and the removal value starts with "del" rather than
     * "eliminar" or "set".
     */
    public static final String SERVER_EDIT_GUEST_RESERVATION = "setinvitadoservicio";
    public static final String SERVER_EDIT_GUEST_GROUP_RESERVATION = "setinvitadogruposervicio";
    public static final String SERVER_REMOVE_RESERVATION_GUEST_ACTION = "delinvitadoservicio";
    /**
     * These date and hour values share "disponib" in different forms, so callers match each by its
     * full value; the hour-without-element lookup is the only one here using "horadisponible".
     */
    public static final String SERVER_DATES_SERVICE = "getfechasdisponiblesservicio";
    public static final String SERVER_DATE_ELEMENTS_SERVICE = "getdisponiblidadelementoservicio";
    public static final String SERVER_HOURS_ELEMENTS_SERVICE = "getdisponiblidadfechahora";
    public static final String SERVER_HOURS_WITHOUT_ELEMENT_SERVICE = "gethoradisponible";
    /**
     * The employee reservation lookups end in "reservafuncionario", a suffix also used by several
     * employee reservation values earlier and in the sorted run below.
     */
    public static final String SERVER_GET_AVAILABILITY_RESERVATION_EMPLOYEE= "getdisponibilidadreservafuncionario";
    public static final String SERVER_GET_AVAILABLE_DATES_RESERVATION_EMPLOYEE= "getfechasdisponiblesreservafuncionario";
    public static final String SERVER_GET_SERVICES_RESERVATION_EMPLOYEE= "getserviciosreservafuncionario";
    public static final String SERVER_GET_DYNAMIC_FIELDS_RESERVATION = "getcamposreservageneral";
    /**
     * These reservation edit values come in get and set pairs that do not share stems, for example
     * "seteditatiporeserva" and "gettiporeservaeditarreserva", so a setter's value cannot be
     * formed by swapping the prefix of its getter.
     */
    public static final String SERVER_GET_RESERVATION_TICKETS= "getticketsdescuentoservicio";
    public static final String SERVER_GET_RESERVATION_PAY_PARAMS = "getparametrospagoreserva";
    public static final String SERVER_VALIDATE_PAY_RESERVATION = "validapagoreserva";
    public static final String SERVER_GET_RESERVATION_DETAIL_EVENT = "getinformaciondetalleservicio";
    public static final String SERVER_GET_RESERVATION_EXTERNAL_GUEST_FIELDS= "getcamposinvitadoexterno";
    public static final String SERVER_SET_RESERVATION_TYPES_TO_EDIT = "seteditatiporeserva";
    public static final String SERVER_SET_RESERVATION_DYNAMIC_FIELDS = "seteditarcamposreserva";
    public static final String SERVER_GET_RESERVATION_HOURS_TO_EDIT = "gethorasreservasparaeditar";
    public static final String SERVER_GET_RESERVATION_TYPES_TO_EDIT = "gettiporeservaeditarreserva";
    public static final String SERVER_SET_RESERVATION_HOURS_TO_EDIT = "seteditarhorareserva";
    public static final String SERVER_GET_RESERVATION_DYNAMIC_FIELDS = "getcamposreservaparaeditar";
    /**
     * Every non-resident guest value contains "noresidentes"; the cart values add "carrito" and
     * the payment values follow the set-then-validate pattern, with a further cart payment check
     * appearing at the end of the class.
     */
    public static final String SERVER_GET_NON_RESIDENT_GUEST_CONFIG = "getconfiguracioninvitadosnoresidentes";
    public static final String SERVER_GET_NON_RESIDENT_GUEST_RELATIONSHIP_LIST = "getparentescosinvitadosnoresidentes";
    public static final String SERVER_GET_NON_RESIDENT_GUEST_AREA_LIST = "getareasdestinoinvitadosnoresidentes";
    public static final String SERVER_SET_NON_RESIDENT_GUEST = "setinvitadosnoresidentes";
    public static final String SERVER_GET_NON_RESIDENT_GUEST_PREVIOUS_GUEST_LIST = "getmisinvitadosanterioresnoresidentes";
    public static final String SERVER_GET_NON_RESIDENT_GUEST_PREVIOUS_GUEST_HISTORY_LIST = "gethistorialinvitadosanterioresnoresidentes";
    public static final String SERVER_SET_NON_RESIDENT_GUESTS_SHOPPING_CART = "setinvitadosnoresidentescarritocompras";
    public static final String SERVER_SET_NON_RESIDENT_GUEST_VALIDATION_SHOPPING_CART = "validarinvitadonoresidente";
    public static final String SERVER_REMOVE_PAY_NON_RESIDENTS_GUEST_SHOPPING_CART = "eliminartransaccioncarritoinvitadosnoresidentes";
    public static final String SERVER_SET_TYPE_PAY_NON_RESIDENTS_GUEST_SHOPPING_CART = "settipopagocarritoinvitadosnoresidentes";
    public static final String SERVER_VALIDATE_PAY_NON_RESIDENTS_GUEST = "validapagoinvitadosnoresidentes";
    public static final String SERVER_GET_NON_RESIDENT_GUEST_INVITATION_LIST = "getmisinvitadosnoresidentes";
    public static final String SERVER_SET_NON_RESIDENT_GUEST_DELETE_INVITATION = "seteliminarinvitacioninvitadosnoresidentes";
    public static final String SERVER_SET_NON_RESIDENT_GUEST_DELETE_PREVIOUS_GUEST = "seteliminarinvitadoprevioinvitadosnoresidentes";
    public static final String SERVER_SET_TYPE_PAY_NON_RESIDENTS_GUEST = "settipopagoinvitadosnoresidentes";
    /**
     * The public-services values share "serviciospublicos" or "serviciopublico", and the
     * property-management values share "administracionpropiedad"; the federation configuration
     * lookup stands alone.
     */
    public static final String SERVER_GET_PUBLIC_SERVICES_CONFIG = "getconfiguracionserviciospublicos";
    public static final String SERVER_GET_PUBLIC_SERVICES_SEARCH_PARTNER_LIST= "buscarsociosparaserviciospublicos";
    public static final String SERVER_POST_PUBLIC_SERVICES_FORM= "setserviciopublico";
    public static final String SERVER_POST_ASSETS_MANAGEMENT_REQUESTS_ANSWER = "respondersolicitudadministracionpropiedad";
    public static final String SERVER_GET_ASSETS_MANAGEMENT_REQUESTS = "getsolicitudesadministracionpropiedad";
    public static final String SERVER_GET_ASSETS_MANAGEMENT_PAYS = "getpagosadministracionpropiedad";
    public static final String SERVER_GET_FEDEGOLF_CONFIG = "getconfiguracionfedegolf";
    /**
     * Every prediction-game value ends in "pollamundialista". The preferences, champion and
     * extra-item constants form get and set pairs that differ only in the first letter of the
     * value.
     */
    public static final String SERVER_GET_WC_PREDICTION_GAME_CONFIGURATION = "getconfiguracionpollamundialista";
    public static final String SERVER_GET_WC_PREDICTION_GAME_CONFIGURATION_SCORING = "getconfiguracionpuntajespollamundialista";
    public static final String SERVER_GET_WC_PREDICTION_GAME_RULES_INSTRUCTIONS = "getreglasesinstruccionespollamundialista";
    public static final String SERVER_GET_WC_PREDICTION_GAME_RANKING = "getrankingpollamundialista";
    public static final String SERVER_GET_WC_PREDICTION_GAME_RESULT = "gettablaresultadospollamundialista";
    public static final String SERVER_GET_WC_PREDICTION_GAME_PERFORMANCE = "getmirendimientopollamundialista";
    public static final String SERVER_GET_WC_PREDICTION_GAME_MATCHES = "getpartidospollamundialista";
    public static final String SERVER_SET_WC_PREDICTION_GAME_PREDICTION = "setpronosticopollamundialista";
    public static final String SERVER_GET_WC_PREDICTION_GAME_ROUNDS_RESULTS = "getrondasresultadospollamundialista";
    public static final String SERVER_GET_WC_PREDICTION_GAME_ROUNDS = "getrondaspollamundialista";
    public static final String SERVER_SET_WC_PREDICTION_GAME_PREFERENCES = "setpreferenciaspollamundialista";
    public static final String SERVER_GET_WC_PREDICTION_GAME_PREFERENCES = "getpreferenciaspollamundialista";
    public static final String SERVER_GET_WC_PREDICTION_CHAMPION_TEAMS = "getseleccionescampeonpollamundialista";
    public static final String SERVER_GET_WC_PREDICTION_CHAMPION_USER = "getcampeonseleccionadopollamundialista";
    public static final String SERVER_SET_WC_PREDICTION_CHAMPION_USER = "setcampeonpollamundialista";
    public static final String SERVER_GET_WC_PREDICTION_GAME_POLLAS = "getpollaspollamundialista";
    public static final String SERVER_GET_WC_PREDICTION_GAME_PRIZES = "getpremiospollamundialista";
    public static final String SERVER_GET_WC_PREDICTION_EXTRA_USER = "getitemspronosticopartidopollamundialista";
    public static final String SERVER_SET_WC_PREDICTION_EXTRA_USER = "setitemspronosticopartidopollamundialista";
    public static final String SERVER_GET_WC_PREDICTION_RESULT_USER = "getpuntajespartidopollamundialista";

    /**
     * The exchange delete and the partner-reservation values use different verbs, "seteliminar",
     * "eliminar" and "responder"; the partner values share the tail "reservasocio" or
     * "postulacionmireservasocio".
     */
    public static final String SERVER_DELETE_EXCHANGE = "seteliminarcanje";
    public static final String SERVER_DELETE_MY_PARTNER_REQUEST_RESERVATION = "eliminarsolicitudpostulacionmireservasocio";
    public static final String SERVER_ACCEPT_REJECT_MY_PARTNER__RESERVATION = "respondersolicitudpostulacionmireservasocio";
    public static final String SERVER_DELETE_MY_PARTNER_RESERVATION = "eliminarpostulacionreservasocio";
    public static final String SERVER_GET_INFO_PARTNERS_RESERVATION = "getinfohabilitarsolicitudpartner";
    public static final String SERVER_GET_ASSOCIATED_CLUBES_RESERVATIONS = "getclubesasociadosreserva";
    public static final String SERVER_ASSOCIATED_RESERVATIONS= "getreservaasociada";
    public static final String SERVER_GET_INFO_VACCINES = "getinformacionvacunacionv2";

    //Region Sections club dynamic
    public static final String SERVER_CONTACTS = "getdirectorio";
    /**
     * The directory member lookup appends "socio" to the plain directory value, so the plain value
     * is its prefix; the section values share "seccion" in singular or plural.
     */
    public static final String SERVER_CONTACTS_MEMBER = "getdirectoriosocio";
    public static final String SERVER_CONTACTS_REGISTER_HISTORY = "getmisregistroscontactos";
    public static final String SERVER_CONTENT_SECTION_CLUB = "getseccionclub";
    public static final String SERVER_CONTENT_SECTION_CLUB_NEW = "getseccionespreferenciasclub";

    /**
     * The start and end hour lookups differ only in "inicio" against "fin"; the courtesy-code
     * check and the attendance setter are standalone.
     */
    public static final String SERVER_GET_INITIAL_HOUR_DATES_SERVICE = "gethorainicioservicio";
    public static final String SERVER_GET_END_HOUR_DATES_SERVICE = "gethorafinservicio";
    public static final String SERVER_GET_VALIDATE_EXTERNAL_GUEST_CODE = "verificarcodigocortesiareservas";
    public static final String SERVER_SET_RES_PARTICIPANTS = "setreservacumplida";


    //Region ServicesByDate service elements date/service/element
    public static final String SERVER_GET_HOURS_TO_FILTER_SERVICES = "gethorasdisponiblesfiltroserviciosreserva";
    /**
     * This count lookup inserts "cantidad" into the hours lookup above it, so the two share the
     * tail "horasdisponiblesfiltroserviciosreserva" but neither is a prefix of the other.
     */
    public static final String SERVER_GET_HOUR_COUNTS_TO_FILTER_SERVICES = "getcantidadhorasdisponiblesfiltroserviciosreserva";
    public static final String SERVER_GET_INFO_AUTOMATED_RESERVATION = "getseleccionautomatizadareservas";
    /**
     * The parameter lookup and verification value share "informacionselfloops"; one starts with
     * "get" and the other with "verifica".
     */
    public static final String SERVER_GET_SELFLOOP_PARAMS = "getinformacionselfloops";
    public static final String SERVER_VERIFY_SELFLOOP_RESERVATION = "verificainformacionselfloops";
    public static final String SERVER_GET_FILTER_ELEMENTS_RESERVATION_LIST = "getfiltroelementoporboton";
    public static final String SERVER_GET_FILTER_ELEMENTS_RESERVATION_TEXT = "getfiltroelementoportexto";


    //Region Guest V2
    public static final String SERVER_ACCESS_PREVIOUS_GUEST_GET_GUEST_TYPE_LIST = "gettipoinvitacioninvitadosv2";
    public static final String SERVER_GET_GUEST_V2_ACCESS_CHARGE_DETAIL= "getdetalleinvitadosv2consumos";

    /**
     * Standalone golf lookup; its value differs from the active-game lookup above in ending with
     * "torneoactivo" rather than "juegoactivo".
     */
    public static final String SERVER_GET_ACTIVE_TOURNAMENTS_USER = "getjuegogolftorneoactivo";

    public static final String SERVER_SAVE_LABOR_CERTIFIEDS = "setlaboralcertificado";


    /**
     * The labor values share "laboral" or "laborales" but mix verb stems: "setlaboral" for saves,
     * "getlaboral" and "getconfiguracionlaboral" for lookups, and "eliminar" for the delete.
     */
    public static final String SERVER_GET_LABOR_PERMISSIONS_TYPES = "getconfiguracionlaboralmotivopermisos";
    public static final String SERVER_GET_LABOR_PERMISSIONS_BUSINESS_DAYS = "getlaboralpermisoscalculardiashabiles";
    public static final String SERVER_SAVE_LABOR_PERMISSIONS = "setlaboralpermiso";
    public static final String SERVER_GET_LABOR_REJECT_TYPES = "gettiporechazovacaciones";

    /**
     * The approval list and its filter lookup share "solicitudeslaboralesporaprobar"; the filter
     * value inserts "filtro" after "get", so the plain value is not its prefix.
     */
    public static final String SERVER_VACATIONS_APPROVAL = "getsolicitudeslaboralesporaprobar";

    public static final String SERVER_SAVE_VACATIONS = "setlaboralvacaciones";

    public static final String SERVER_POST_LABOR_DELETE_PERMISSION = "eliminarmisolicitudlaboral";
    public static final String SERVER_VACATIONS_APPROVAL_FILTERS = "getfiltrosolicitudeslaboralesporaprobar";

    public static final String SERVER_SAVE_COMPENSATORIES = "setlaboralcompensatorio";

    /**
     * The public-news get values differ in that one inserts "configuracion"; both end in
     * "noticiaspublicas".
     */
    public static final String SERVER_GET_PUBLIC_NEWS_CONFIG = "getconfiguracionnoticiaspublicas";
    public static final String SERVER_GET_PUBLIC_NEWS = "getnoticiaspublicas";

    //Region QRtoken
    public static final String SERVER_GET_DYNAMIC_QR = "getcodigoQRcarnetdinamico";

    //Region Document
    public static final String SERVER_POST_DOCUMENT_ACCEPT_DOCUMENT = "aceptalecturadocumento";
    public static final String SERVER_SET_PERSONAL_DOCUMENT_READED = "setaceptadocumentopersonal";
    public static final String SERVER_GET_PERSONAL_DOCUMENTS_V2 = "getdocumentopersonalv2";


    //Region Hotel v2
    public static final String SERVER_GET_HOTEL_AVAILABLE_DATES = "getfechasdisponibleshotel";


    /**
     * The barn values all contain "pesebrera" or "pesebreras"; employee and partner configuration
     * lookups differ only in their last word, "funcionario" against "socio".
     */
    public static final String SERVER_GET_BARN_EMPLOYEE_CONFIG = "getconfiguracionpesebrerafuncionario";
    public static final String SERVER_GET_BARN_PARTNER_CONFIG = "getconfiguracionpesebrerasocio";
    public static final String SERVER_GET_BARN_EMPLOYEE_PARTNER_LIST = "getlistasociospesebreras";
    public static final String SERVER_GET_BARN_EMPLOYEE_CREATE_HORSE_CONFIG = "getconfiguracioncrearcaballopesebrera";
    public static final String SERVER_GET_BARN_EMPLOYEE_BREED_LIST = "getrazascaballopesebrera";
    /**
     * The create, entry, exit, activity and service setters use verbs such as "crear", "marcar"
     * and "eliminar" rather than "set", so code that groups barn write actions by a "set" prefix
     * would miss them.
     */
    public static final String SERVER_POST_BARN_EMPLOYEE_CREATE_HORSE = "crearcaballopesebrera";
    public static final String SERVER_GET_BARN_EMPLOYEE_BARN_LIST = "getpesebreras";
    public static final String SERVER_GET_BARN_SEARCH_HORSES = "getcaballospesebrera";
    public static final String SERVER_POST_BARN_EMPLOYEE_DELETE_HORSE = "eliminarcaballopesebrera";
    public static final String SERVER_GET_BARN_PARTNER_HORSE_RESUME_DETAIL = "gethojadevidacaballopesebrera";
    public static final String SERVER_GET_BARN_EMPLOYEE_REGISTER_ACTIVITY_CONFIG = "getconfiguracioncrearactividadpesebrera";
    public static final String SERVER_POST_BARN_EMPLOYEE_REGISTER_ENTRY_HORSE = "marcaringresocaballopesebrera";
    public static final String SERVER_POST_BARN_EMPLOYEE_REGISTER_EXIT_HORSE = "marcarsalidacaballopesebrera";
    public static final String SERVER_GET_BARN_PARTNER_DAY_ACTIVITY = "getactividaddiariacaballopesebrera";
    public static final String SERVER_GET_BARN_EMPLOYEE_ACTIVITY_TYPE_LIST = "gettipoactividadpesebrera";
    public static final String SERVER_POST_BARN_EMPLOYEE_REGISTER_ACTIVITY_HORSE = "crearactividadcaballopesebrera";
    public static final String SERVER_GET_BARN_EMPLOYEE_ACTIVITIES_HISTORY_LIST = "getactividadescaballopesebrera";
    public static final String SERVER_GET_BARN_EMPLOYEE_REGISTER_SERVICE_CONFIG = "getconfiguracioncrearconsumopesebrera";
    public static final String SERVER_GET_BARN_EMPLOYEE_SERVICE_HISTORY_LIST = "getconsumoscaballopesebrera";
    public static final String SERVER_GET_BARN_EMPLOYEE_PRODUCT_LIST = "getproductosconsumocaballopesebrera";
    public static final String SERVER_GET_BARN_EMPLOYEE_SERVICE_TYPE_LIST = "gettipoconsumopesebrera";
    public static final String SERVER_POST_BARN_EMPLOYEE_REGISTER_SERVICE_HORSE = "crearconsumocaballopesebrera";
    public static final String SERVER_POST_BARN_EMPLOYEE_DELETE_SERVICE = "eliminarconsumopesebrera";
    /**
     * The account-statement payment follows the same lookup, payment-type and validate sequence
     * used by the reservation, ticket and wallet payments elsewhere, with "estadocuentapesebrera"
     * as the shared tail.
     */
    public static final String SERVER_GET_BARN_PARTNER_ACCOUNT_STATEMENT = "getestadocuentapesebrera";
    public static final String SERVER_GET_BARN_PARTNER_ACCOUNT_STATEMENT_DETAIL = "getdetalleestadocuentapesebrera";
    public static final String SERVER_GET_BARN_PARTNER_SERVICES_PAY_PARAMS = "getparametrospagoestadocuentapesebrera";
    public static final String SERVER_POST_BARN_PARTNER_PAY_TYPE = "settipopagoestadocuentapesebrera";
    public static final String SERVER_POST_BARN_PARTNER_VALIDATE_PAY = "validapagoestadocuentapesebrera";

    /**
     * The contact-register setter and configuration lookup share "registrocontacto"; the history
     * lookup near the region start uses "registroscontactos" in plural.
     */
    public static final String SERVER_SET_CONTACT_REGISTER = "setregistrocontacto";
    public static final String SERVER_GET_CONTACT_REGISTER_CONFIG = "getconfiguracionregistrocontacto";


    //Region ProgramGames:
    public static final String SERVER_GAMEGOLF_GET_SCHEDULE_GAMES = "getmisjuegosgolfprogramados";
    public static final String SERVER_DELETE_SCHEDULE_GAME = "seteliminarjuegogolfprogramado";

    /**
     * The V2 search-partner value appends "2" to the V1 value, so the V1 value is a prefix of the
     * V2 one.
     */
    public static final String SERVER_ACCESS_V1_GET_SEARCH_PARTNER_LIST = "getinvitadonombre";
    public static final String SERVER_ACCESS_V2_GET_SEARCH_PARTNER_LIST = "getinvitadonombre2";

    /**
     * Field names from here to the end of the class appear in ascending character order, with
     * underscore sorting after letters, so SERVER_GET_JOBS comes before SERVER_GET_JOB_CONFIG.
     * Adding a constant at its sorted place keeps that order.
     */
    public static final String SERVER_ACCESS_EMPLOYEE_PARAMETERS = "getparametrosempleados";
    public static final String SERVER_ACCESS_GUEST_MEMBER = "getmisautorizacionesinvitados";
    public static final String SERVER_ACCESS_PARAMETERS = "getparametroacceso";
    public static final String SERVER_BENEFICIARIES = "getbeneficiarios";
    public static final String SERVER_CALCULATE_VALIDATE_GUEST_VALUE = "validarinvitadoinvididualv2";
    public static final String SERVER_CAN_BE_USER_ADDED_IN_GROUP = "verificarsociogrupo";
    public static final String SERVER_CHANGE_EMPLOYEE_PASSWORD = "setcambiarclaveempleado";
    public static final String SERVER_CHANGE_PASSWORD = "setcambiarclave";
    public static final String SERVER_CONFIG_CLASSIFIEDS = "getconfiguracionclasificado";
    /**
     * These three values contain upper-case letters, unlike nearly every other SERVER_ value, so
     * case-insensitive and case-sensitive comparisons give different results for them;
     * String.equals requires the exact mix of cases shown.
     */
    public static final String SERVER_DELIVERY_GET_HISTORY = "getHistorialDomiciliarios";
    public static final String SERVER_DELIVERY_GET_PENDINGS = "getDomiciliariosPendientes";
    public static final String SERVER_DELIVERY_GET_SEARCH = "getDomiciliariosBuscador";
    public static final String SERVER_EDIT_RESERVATION_BENEFICIARIES = "seteditabeneficiarioreserva";
    public static final String SERVER_EDIT_SERVICES_GUEST_RESERVATION = "seteditarserviciosreserva";
    public static final String SERVER_EXCHANGES_SEARCH_CLUBS_LIST = "buscarclubesparacanjes";
    public static final String SERVER_GET_ASSISTANTS = "getauxiliares";
    public static final String SERVER_GET_CARPOOL_LIST_PASSENGERS = "getmisviajespublicadosasistentes";
    public static final String SERVER_GET_CLASSIFIEDS = "getclasificado";
    public static final String SERVER_GET_CLASSIFIEDS_CATEGORIES = "getcatagoriaclasificado";
    public static final String SERVER_GET_CLUBES_EMPLOYEES_REQUEST_CADDIES = "getclubesagendacaddies";
    /**
     * This value is SERVER_GET_CONFIG_ACCESS_2's value with "v1" appended, so a startsWith check
     * on the shorter one also matches this one.
     */
    public static final String SERVER_GET_CONFIG_ACCESS = "getconfiguracionautorizacionesv1";
    public static final String SERVER_GET_CREDIT_SIMULATOR_CONFIG = "getconfiguracionsimuladorcredito";
    public static final String SERVER_GET_CUSTOM_PHOTO_CARD = "getcarnetimagen";
    public static final String SERVER_GET_CYTOPHONY_CONFIG = "getconfiguracionporteriacitofonia";
    public static final String SERVER_GET_CYTOPHONY_DIRECTORY = "getdirectorioporteriacitofonia";
    public static final String SERVER_GET_DATES_VALIDATION = "getvalidafecha";
    public static final String SERVER_GET_DYNAMIC_REGISTERS_CATEGORIES_LIST = "gettiposformularioregistrosdinamicos";
    public static final String SERVER_GET_DYNAMIC_REGISTERS_CONFIG = "getconfiguracionregistrosdinamicos";
    public static final String SERVER_GET_DYNAMIC_REGISTERS_DETAIL = "getdetalleregistrodinamico";
    public static final String SERVER_GET_DYNAMIC_REGISTERS_FORM = "getformularioregistrosdinamicos";
    public static final String SERVER_GET_DYNAMIC_REGISTERS_FORM_NEW_PRELOAD = "getprimerformularioregistrodinamico";
    public static final String SERVER_GET_DYNAMIC_REGISTERS_RECORD_LIST = "getmisregistrosdinamicos";
    public static final String SERVER_GET_DYN_GUEST_FIELD = "getcamposinvitados";
    public static final String SERVER_GET_EMPLOYEE_CADDIES_RESERVATION = "getmisreservascaddiesempleado";
    /**
     * The equipment-maintenance values end in "inventariomantenimientoequipos", with employee
     * variants containing "empleado" and partner variants containing "socios", so the two
     * audiences can be told apart by that word.
     */
    public static final String SERVER_GET_EMPLOYEE_EQUIPMENT_INVENTORY_MAINTENANCE_ASSIGMENTS = "getmismantenimientosasignadosempleadoinventariomantenimientoequipos";
    public static final String SERVER_GET_EMPLOYEE_EQUIPMENT_INVENTORY_MAINTENANCE_ASSIGMENT_DETAIL = "getdetallemantenimientoasignadoempleadoinventariomantenimientoequipos";
    public static final String SERVER_GET_EMPLOYEE_EQUIPMENT_INVENTORY_MAINTENANCE_CATEGORIES = "getcategoriasempleadoinventariomantenimientoequipos";
    public static final String SERVER_GET_EMPLOYEE_EQUIPMENT_INVENTORY_MAINTENANCE_EQUIPMENTS = "getequiposempleadoinventariomantenimientoequipos";
    public static final String SERVER_GET_EMPLOYEE_EQUIPMENT_INVENTORY_MAINTENANCE_EQUIPMENT_DETAIL = "getdetalleequipoempleadoinventariomantenimientoequipos";
    public static final String SERVER_GET_EMPLOYEE_EQUIPMENT_INVENTORY_MAINTENANCE_HISTORY = "gethistorialmantenimientoempleadoinventariomantenimientoequipos";
    public static final String SERVER_GET_EMPLOYEE_EQUIPMENT_INVENTORY_MAINTENANCE_REGISTER_CONFIG = "getconfiguracionmantenimientoempleadoinventariomantenimientoequipos";
    public static final String SERVER_GET_FIELDS_DIAGNOSTIC = "getdiagnostico";
    public static final String SERVER_GET_FLAGS_ACTION = "getverificaaccion";
    public static final String SERVER_GET_INFO_RESERVATION_PARTNERS = "getinfoelementoreservadosolicitudpartner";
    public static final String SERVER_GET_JOBS = "getofertas";
    public static final String SERVER_GET_JOB_CONFIG = "getconfiguracionofertas";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_CATEGORIES = "getcategoriasequiposmantenimiento";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_CONFIG = "getconfiguracionequiposmantenimiento";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_CREATE_FORM = "getformulariocrearequipomantenimiento";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_HISTORY_CONTROL_ITEM = "gethistorialcontrolequipomantenimiento";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_HISTORY_INCIDENCE_ITEM_DETAIL = "getdetallehistorialincidenciaequipomantenimiento";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_HISTORY_INCIDENCE_LIST = "gethistorialincidenciaequipomantenimiento";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_LIST = "getequiposmantenimiento";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_REGISTER_CONTROL_FORM = "getformularioregistrocontrolequipomantenimiento";
    public static final String SERVER_GET_MAINTENANCE_EQUIPMENT_REGISTER_INCIDENCE_FORM = "getformularioregistroincidenciaequipomantenimiento";
    public static final String SERVER_GET_MEMBER_CADDIES_REQUEST = "getmisreservascaddiessocio";
    public static final String SERVER_GET_MODES = "getmodalidades";
    public static final String SERVER_GET_MY_PARTNERS_RESERVATION = "getpostulacionesreservasocio";
    public static final String SERVER_GET_MY_REQUESTS_PARTNERS_RESERVATION = "getsolicitudespartnerreservasocio";
    /**
     * The one-time-code request and check share "otpcarnetseguridadsocio"; they start with
     * "solicitar" and "verificar", and the card activation setters further down use
     * "activarcarnetseguridad" with "socio" or "miembrofamilia".
     */
    public static final String SERVER_GET_OTP_USER = "solicitarotpcarnetseguridadsocio";
    public static final String SERVER_GET_PARTNER_EQUIPMENT_INVENTORY_MAINTENANCE_CATEGORIES = "getcategoriassociosinventariomantenimientoequipos";
    public static final String SERVER_GET_PARTNER_EQUIPMENT_INVENTORY_MAINTENANCE_EQUIPMENTS = "getequipossociosinventariomantenimientoequipos";
    public static final String SERVER_GET_PARTNER_EQUIPMENT_INVENTORY_MAINTENANCE_EQUIPMENT_DETAIL = "getdetalleequiposociosinventariomantenimientoequipos";
    public static final String SERVER_GET_PASALAPAGINA_INFO = "getconfiguracionpasalapagina";
    public static final String SERVER_GET_PAY_FORM_CONFIG = "getconfiguracionformulariopago";
    public static final String SERVER_GET_PAY_FORM_DATA = "getformulariopago";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_REFEREE_FIXTURES = "getprogramacionpartidosarbitrotorneosfutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_REFEREE_FIXTURES_CATEGORY = "getjornadasarbitrotorneofutbol";
    public static final String SERVER_GET_PLAYER_TOURNAMENTS_REFEREE_FIXTURES_DETAIL = "getdetallepartidoarbitrotorneosfutbol";
    public static final String SERVER_GET_RESERVATIONS_CONFIG = "getconfiguracionreservas";
    public static final String SERVER_GET_RESERVATION_BENEFICIARIES = "getbeneficiarioseditarreserva";
    public static final String SERVER_GET_RESERVATION_QUESTIONS_EMPLOYEE = "getpreguntasreservafuncionario";
    /**
     * The timetable lookups all end in "reservahorario" or "horario", matching the three timetable
     * write values earlier in the class.
     */
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_CHILD_LIST = "gethijosreservahorario";
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_CONFIG = "getconfiguracionreservahorario";
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_ELEMENTS = "gethoraselementosreservahorario";
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_GUEST_LIST = "getinvitadosreservahorario";
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_MY_RESERVATIONS = "getmisreservashorario";
    public static final String SERVER_GET_RESERVATION_TIME_TABLE_SERVICES = "getserviciosreservahorario";
    /**
     * The school-route values end in "rutaspermisos"; several contain a doubled "ss" before
     * "rutas", so fragment searches must use the exact spelling each value holds.
     */
    public static final String SERVER_GET_SCHOOL_PAY_PARAMS = "getparametrospagoaprobacionrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_APPROVAL_AUTHORIZATION_FORM = "getformularioaprobacionrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_APPROVAL_LIST = "getmisaprobacionessrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_CATEGORIES = "getcategoriassolicitudrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_CATEGORIES_CONFIG = "getconfiguracioncategoriasolicitudrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_CITIES = "getciudadesdireccionessolicitudrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_CONFIG = "getconfiguracionsolicitudrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_MY_REQUEST = "getmissolicitudesrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_PENDING_AUTHS = "getautorizacionespendientessrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_PENDING_AUTH_DETAIL = "getdetalleautorizacionpendienterutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_PENDING_AUTH_HISTORY = "gethistorialautorizacionessrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_REQUEST_ADDRESS = "getdireccionessolicitudrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_REQUEST_DATES = "getfechassolicitudrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_REQUEST_DETAIL = "getformulariosolicitudrutaspermisos";
    public static final String SERVER_GET_SCHOOL_ROUTES_USERS = "getmisusuariosparasolicitudrutaspermisos";
    public static final String SERVER_GET_SUBMODULES = "getsubmodulo";
    public static final String SERVER_GET_USER_PREFERENCES_BLOCK_CONSUMPTIONS_USER = "getusuariosbloqueoconsumospreferencias";
    /**
     * Validates a player edit in the golf game set; its value starts with "validaedicion", not
     * with the "validar" form used by the date and player-availability checks earlier.
     */
    public static final String SERVER_GET_VALIDATE_PLAYER_EDITION = "validaedicionjugadorjuegogolf";
    public static final String SERVER_GET_WL_BENEFICIARIES = "getbeneficiarioslistaespera";
    public static final String SERVER_GET_WOMPI_COUNTRY_CODES = "getindicativospaises";
    public static final String SERVER_POST_ACCEPT_DECLINE_RESERVATION_FROM_CADDIE = "setrespuestadecaddieareserva";
    public static final String SERVER_POST_CARPOOL_CANCEL_TRAVEL = "setcancelarviajecarpool";
    public static final String SERVER_POST_CARPOOL_DELETE = "setcancelarsolicitudcarpool";
    public static final String SERVER_POST_CARPOOL_DELETE_ROUTE = "seteliminarrutapublicadacarpool";
    public static final String SERVER_POST_CARPOOL_LIST_PASSENGERS_ATTENDANCE = "setmisviajespublicadosmarcarasistentes";
    public static final String SERVER_POST_CREDIT_SIMULATOR_CALCULATE = "calcularcuotasimuladorcredito";
    public static final String SERVER_POST_DELETE_RESERVATION_FROM_CADDIE = "seteliminarcaddiereservaempleado";
    public static final String SERVER_POST_DYNAMIC_REGISTERS_DELETE_REGISTER = "eliminarregistrodinamico";
    public static final String SERVER_POST_DYNAMIC_REGISTERS_FORM = "setregistrodinamico";
    public static final String SERVER_POST_DYNAMIC_REGISTERS_UPDATE_REGISTER = "setactualizaregistrodinamico";
    public static final String SERVER_POST_EMPLOYEE_EQUIPMENT_INVENTORY_MAINTENANCE_SAVE_REGISTER = "guardarmantenimientoempleadoinventariomantenimientoequipos";
    public static final String SERVER_POST_EMPLOYEE_EQUIPMENT_INVENTORY_UPLOAD_PHOTO = "setfotodetalleequipoempleadoinventariomantenimientoequipos";
    public static final String SERVER_POST_MAINTENANCE_EQUIPMENT_CREATE_EQUIPMENT = "setcrearequipomantenimiento";
    public static final String SERVER_POST_MAINTENANCE_EQUIPMENT_REGISTER_CONTROL = "setregistrocontrolequipomantenimiento";
    public static final String SERVER_POST_MAINTENANCE_EQUIPMENT_REGISTER_INCIDENCE = "setregistroincidenciaequipomantenimiento";
    public static final String SERVER_POST_RAFFLE_VALIDATE_GUESTS = "validarinvitadossorteo";
    public static final String SERVER_POST_SET_PAY_TYPE_CADDIE_REQUEST = "settipopagocaddiereserva";
    public static final String SERVER_POST_USER_PREFERENCES_BLOCK_CONSUMPTIONS = "setusuariosbloqueoconsumospreferencias";
    /**
     * The two recovery values differ only in "empleado"; the employee value appends it, so the
     * member value is a prefix of the employee one.
     */
    public static final String SERVER_RECOVER_EMPLOYEE_PASSWORD = "getrecuperarclaveempleado";
    public static final String SERVER_RECOVER_PASSWORD = "getrecuperarclave";
    public static final String SERVER_RELEASE_TURN_RESERVATION_EMPLOYEE = "setliberareservafuncionario";
    public static final String SERVER_SAVE_VACATIONS_PERMISSIONS = "setsolicitudlaboralvacaciones";
    public static final String SERVER_SET_ACTIVE_USER_CARD_FAMILY = "activarcarnetseguridadmiembrofamilia";
    public static final String SERVER_SET_ACTIVE_USER_CARD_MEMBER = "activarcarnetseguridadsocio";
    public static final String SERVER_SET_ANSWER_CLASSIFIED = "setrespuestaclasificado";
    public static final String SERVER_SET_APPLY_JOB = "setaplicaroferta";
    /**
     * SERVER_SET_CANCEL_BAGS_2 appends "2" to this value, the same suffix scheme used by other
     * numbered second versions in this class.
     */
    public static final String SERVER_SET_CANCEL_BAGS = "setcancelartalega";
    public static final String SERVER_SET_CANCEL_BAGS_2 = "setcancelartalega2";
    public static final String SERVER_SET_CLASSIFIED = "setclasificado";
    public static final String SERVER_SET_DIAGNOSTIC = "setrespuestadiagnostico";
    public static final String SERVER_SET_EDIT_CLASSIFIED = "seteditaclasificado";
    public static final String SERVER_SET_FAVORITE_GAMEGOLF_CLUBES = "setfavoritojuegogolfcourse";
    public static final String SERVER_SET_FAVORITE_GUEST_EXTERNAL_RESERVATIONS = "setinvitadosexternosreservasfavorito";
    public static final String SERVER_SET_FAVORITE_PLAYER = "setfavoritojuegosgolfjugadores";
    public static final String SERVER_SET_INFO_RESERVATION_PARTNERS = "setsolicitudcomopartnerareserva";
    public static final String SERVER_SET_JOB = "setoferta";
    public static final String SERVER_SET_MEMBER_EVENT_FAVORITE = "actualizarsociosreservaevento";
    public static final String SERVER_SET_PANIC_BUTTON = "setinformacionpanico";
    public static final String SERVER_SET_PASSPORT_PHOTO = "setfotopasaporte";
    public static final String SERVER_SET_PAY_BILLING_PAY_TYPE = "settipopagofactura";
    public static final String SERVER_SET_QUESTION_CLASSIFIED = "setpreguntaclasificado";
    public static final String SERVER_SET_SCHOOL_AUTH = "setautorizacionsalida";
    /**
     * The school-route approval values start with "aprobar", "autorizar" and "cancelar" rather
     * than "set", despite the SET in their names; the address and form setters start with "set".
     */
    public static final String SERVER_SET_SCHOOL_ROUTES_APPROVAL_AUTHORIZATION_FORM = "aprobarformularioaprobacionrutaspermisos";
    public static final String SERVER_SET_SCHOOL_ROUTES_AUTHORIZE = "autorizarautorizacionpendienterutaspermisos";
    public static final String SERVER_SET_SCHOOL_ROUTES_CANCEL_APPROVAL_AUTH = "cancelaraprobacionrutaspermisos";
    public static final String SERVER_SET_SCHOOL_ROUTES_REQUEST_ADDRESS = "setdireccionsolicitudrutaspermisos";
    public static final String SERVER_SET_SCHOOL_ROUTES_REQUEST_FORM = "setformulariosolicitudrutaspermisos";
    public static final String SERVER_SET_TURN_GUEST = "setseparareservavarios";
    public static final String SERVER_UPDATE_JOB = "seteditaoferta";
    /**
     * The validation values in this closing run start with "validar" or "valida" in differing
     * forms, so grouping them by a single prefix needs both spellings.
     */
    public static final String SERVER_VALIDATE_CONTINUE_SEPARATED_RESERVATION = "validarcontinuarreservaseparada";
    public static final String SERVER_VALIDATE_DIAGNOSIC_FILL = "validarautodiagnosticousuario";
    public static final String SERVER_VALIDATE_DYNAMIC_REGISTER_MANDATORY = "validarregistrodinamicoticousuario";
    public static final String SERVER_VALIDATE_MANDATORY_POLL = "validarregistroencuestausuario";
    public static final String SERVER_VALIDATE_MANDATORY_SPLASH = "validarsplashobligatoriousuario";
    public static final String SERVER_VALIDATE_OTP_USER = "verificarotpcarnetseguridadsocio";
    public static final String SERVER_VALIDATE_PAY_BILLING = "validapagofactura";
    /**
     * Ends the sorted run and the class; it is the cart counterpart of
     * SERVER_VALIDATE_PAY_NON_RESIDENTS_GUEST, which holds the shorter non-cart check value.
     */
    public static final String SERVER_VALIDATE_PAY_NON_RESIDENTS_GUEST_SHOPPING_CART = "validapagocarritocomprasinvitadosnoresidentes";

}
