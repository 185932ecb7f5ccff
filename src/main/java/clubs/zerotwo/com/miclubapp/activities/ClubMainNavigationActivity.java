/*
 * Hosts the signed-in main screen: a navigation drawer plus one content container, into which
 * numeric module ids are routed to fragments, module-context helpers or separate activities.
 * onCreate reads an action code from the launch intent and reopens the right module when another
 * screen returns (payments, reservations, hotel, deliveries, guests), usually showing and then
 * clearing a one-shot confirmation message held by a module singleton. Network calls run one at a
 * time on a single-thread executor and post their UI work back with runOnUiThread, with one shared
 * progress dialog shown and hidden around them. Dialog helpers do nothing between onPause and
 * onResume, governed by a saved-state flag. The emergency and panic-button paths chain a
 * location-check activity, a region test, a server post, a call-permission request and a
 * confirmation dialog before a phone call is placed.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.Manifest;
import android.app.ActionBar;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderStoryUserActivity;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsMemberActivity;
import clubs.zerotwo.com.miclubapp.activities.exchanges.ClubExchangesMemberActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity;
import clubs.zerotwo.com.miclubapp.activities.permissions.SchoolAuthsMemberActivity;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.ReservationsTimeTableReservationsActivity;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubSubModuleActivity;
import clubs.zerotwo.com.miclubapp.activities.ticketsreservations.ClubServiceTicketsStateAccountActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubCaddiesFragment;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubDeliveryMenEmployeeFragment;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubDocumentAccess2Fragment;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubDocumentAccessFragment;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubMailEmployeeFragment;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubValetParkingEmployeeFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubAcknowledgeFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubCandidatesFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubChangePasswordFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubCheckLaborFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubContactRegisterFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubContractorFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubDeliveryMenFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubDiagnosicListFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubDocumentsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubEditProfileFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubEventsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubFaqsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubFedegolfCardFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubFedegolfGamesFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubGroupGuestFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubGuestFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubHandicapFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubHomeFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubJobsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubLaborFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubMailExpandableFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubMemberFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubPasalapaginaFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubPermissionsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubPollsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubPreExitFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubQRFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubRemindersFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubRequestCaddiesFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubReservationsTimeTableFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubRestaurantsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubRoutesFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubScorePollFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubSecurityMovilityFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubVaccinationFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubValetParkingFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubWebViewFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubWorkingExtraAidFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubWorkingToolsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.movility.ClubMovilityFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragment;
import clubs.zerotwo.com.miclubapp.homedbManager.ModulesWriteDBManager;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.web.KTChatWebActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.activity.EmployeeReservationsMyListActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.AboutUsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.AssetsManagementMainFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.BagsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.BarnEmployeeMainFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.BarnPartnerMainFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.BatteryMainFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.BorrowObjectsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.CandidatesMainFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV2Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV3Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV4Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV5Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV6Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubKTPreferencesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubKTScheduleFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.CreditSimulatorFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.CytophonyMainFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.DigitalWalletMainFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.DoorsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.DynamicRegistersCategoriesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.EmployeeReservationsMainFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.EquipmentInventoryMaintenanceEmployeeCategoriesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.EquipmentInventoryMaintenancePartnerCategoriesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.EquipmentMaintenanceCategoriesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.GameGolfFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.HotelHousesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.InventoryManagementCategoriesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTClubNotificationsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.LaborCheckInExtraHoursFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.NonResidentGuestMainFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.PayFormFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.PlayerTournamentsMainFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.PublicServicesMainFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.RefereeFixturesMainFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.RefereeTournamentFixturesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.SportsKitsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.TicketsServicesV2Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.TokensGolfMainFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.WeatherFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi.RecurrentPaymentsModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.searchable.activities.SearchableModuleActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.AnalyticsKTGoogle;
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPrecitionGameModuleContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.PublicClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.SessionManager;
import clubs.zerotwo.com.miclubapp.net.SessionTokenHelper;
import clubs.zerotwo.com.miclubapp.net.pays.PaysServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.webview.WebviewServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.paGo.ui.PGCardsListFragment;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMemberAction;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMemberClub;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContext;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.calendar.DeviceCalendarManager;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ContactModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.documents.DocumentsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ExChangesModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjectsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.news.NewModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.NotificationModuleData;
import clubs.zerotwo.com.miclubapp.wrappers.panicbutton.RegionGPSPanicButton;
import clubs.zerotwo.com.miclubapp.wrappers.personalDocuments.PersonalDocumentsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.PQRModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ReservationTicketsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.restaurants.RestaurantsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.SubmodulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.webview.ClubWebView;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidModuleContext;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements every fragment and manager callback listed below, so drawer, home, profile, poll,
 * dynamic-register and session events all come back to this one activity. Each event is either
 * routed through onNavigationDrawerItemSelected or used to update the drawer-blocking flags.
 */
public class ClubMainNavigationActivity extends ComponentActivity
        implements
        NavigationDrawerFragment.NavigationDrawerCallbacks,
        ClubHomeFragment.OnFragmentInteractionListener,
        ClubMemberFragment.OnFragmentInteractionListener,
        KTClubNotificationsFragment.OnFragmentInteractionListener,
        ClubReservationsFragment.OnFragmentInteractionListener,
        ClubKTScheduleFragment.OnFragmentInteractionListenerSchedule,
        ClubEditProfileFragment.OnFragmentInteractionListener,
        ClubDiagnosicListFragment.OnFragmentInteractionListener,
        ClubMovilityFragment.OnFragmentInteractionListener,
        ClubUserChangePhotoListener,
        ModulesWriteDBManager.OnModulesWriteDBListener,
        ClubWebViewFragment.OnFragmentInteractionListener,
        SessionManager.SessionManagerCallCloseSessionUnathorizedListener,
        DynamicRegistersCategoriesFragment.OnFragmentInteractionListener,
        ClubPollsFragment.OnFragmentInteractionListener
{

    /**
     * Launch action codes. Callers put one of these ints under PARAM_LAUNCH_ACTIVITY, and onCreate
     * tests it against each code with its own if. An absent extra reads as 0, which matches none
     * of them, so the activity then opens without reopening any module.
     */
    public static int MEMBER_CARD = 11;
    public static int CLOSE_SESSION_FOR_EXPIRED_SESSION = 24;

    /**
     * Set true in onPause, and set false in onResume or when a permission result arrives. While it
     * is true, every showMessage* helper returns without showing anything and only records
     * mPendingShowDialog, so no dialog fragment is committed after state is saved.
     */
    boolean mIsStateAlreadySaved = false, mPendingShowDialog = false;
    private static final String TAG = "ClubClassifiedsUserActivity";
    public static int MY_RESERVATIONS_LAUNCH_ACTIVITY = 1;
    public static int MY_DELIVERIES = 9;
    public static int NOTIFICATION_QR_ACTIVITY = 3;

    public static int STRATEGY_MULTIPLE = 16;

    /**
     * Extras carried by a scheme-driven notification launch. onCreate reads them only inside the
     * NOTIFICATION_QR_ACTIVITY branch.
     */
    public static String PARAM_RESERVATION_ID = "PARAM_RESERVATION_ID";
    public static String PARAM_SCHEME_ACTION = "PARAM_SCHEME_ACTION";
    public static String PARAM_SCHEME_TRANSACTION_ID = "PARAM_SCHEME_TRANSACTION_ID";
    /**
     * Compared, ignoring case, with the PARAM_SCHEME_ACTION extra. When it matches and the
     * transaction id is not empty, onCreate first fetches a payment result message and only then
     * opens the module.
     */
    public static final String ACTION_PAY_WEBVIEW_V2 = "pagowebviewv2";

    /**
     * These keys are used both on the launch intent and on the result intent of the module search
     * screen, and in both places they feed showNotificationQRDetail.
     */
    public static String ID_SECTION = "ID_SECTION";
    public static String ID_APP_MODULE = "ID_APP_MODULE";
    public static String ID_SUBMODULE = "ID_SUBMODULE";
    public static String ID_ELEMENT = "ID_ELEMENT";
    public static String NOTIFICATION_MODULE_DATA = "NOTIFICATION_MODULE_DATA";
    /**
     * NOTIFICATION_MODULE_DATA carries a Parcelable. This key instead carries module data as a
     * String, which Utils.convertToModuleData turns back into NotificationModuleData.
     */
    public static String NOTIFICATION_MODULE_DATA_NORMAL_FROM_SEARCH = "NOTIFICATION_MODULE_DATA_NORMAL_FROM_SEARCH";
    public static int MY_EVENTS_LAUNCH_ACTIVITY = 14;
    public static int MY_EXCHANGES_LAUNCH_ACTIVITY = 6;
    public static int MY_SCHOOL_AUTHS = 8;
    public static int PAY_LAUNCH_ACTIVITY = 13;
    public static int MY_DELIVERIES_LAUNCH_ACTIVITY = 17;
    public static int MY_TICKETS_SERVICES_LAUNCH_ACTIVITY = 18;
    public static int MY_CADDIES_REQUEST = 19;
    public static int RAFFLE_FINISHED = 20;
    public static int RESERVATION_TIME_TABLE_FINISHED = 22;
    public static int CLOSE_SESSION_FROM_DELETE_ACCOUNT = 23;
    public static String MESSAGE_SHOW_EXPIRE = "MESSAGE_SHOW_EXPIRE";
    public static int PAY_BILLING_LAUNCH_ACTIVITY = 26;
    public static int MY_GUEST_LAUNCH_ACTIVITY = 27;
    public static int MY_GUEST_V2_SHOPPING_CART_LAUNCH_ACTIVITY = 31;
    public static int PAYS_LAUNCH_DIGITAL_WALLET = 28;
    public static int PAYS_LAUNCH_PLAYER_TOURNAMENTS = 38;
    public static int PAYS_LAUNCH_NON_RESIDENTS = 30;
    public static int PAYS_LAUNCH_SCHOOL_AUTHS = 29;
    public static int PAYS_LAUNCH_FRAGMENT_FORM_DYNAMIC = 25;
    public static int PAYS_LAUNCH_NON_RESIDENTS_SHOPPING_CART = 35;
    public static int BART_PARTNER_LAUNCH_FRAGMENT = 34;

    public static int SCHEDULE_RESERVATION_LAUNCH_ACTIVITY = 33;

    public static int RESERVATION_RESTART_LAUNCH = 32;
    public static int RESERVATION_RESTART_FROM_MY_RESERVATIONS_LAUNCH = 36;
    /**
     * Intent extra key for the action code. It is always read with a default of 0.
     */
    public static String PARAM_LAUNCH_ACTIVITY = "PARAM_LAUNCH_ACTIVITY";

    public static int DIALOG_RESERVATION_TIMEOUT = 2;
    public static int EMPLOYEE_RESERVATIONS_LAUNCH_ACTIVITY = 39;
    public static int EMPLOYEE_RESERVATIONS_MY_RESERVATIONS_LAUNCH_ACTIVITY = 40;
    /**
     * SHOW_HOME is also used as a key inside the params map handed to the caddies request screen,
     * where it holds the boolean read from this same extra.
     */
    public static String SHOW_HOME = "SHOW_HOME";
    public static String SHOW_TIME_OUT = "SHOW_TIME_OUT";
    public static String SHOW_MY_RESERVATIONS = "SHOW_MY_RESERVATIONS";
    public static String SHOW_MY_PUBLICATIONS = "SHOW_MY_PUBLICATIONS";

    /**
     * Extra naming which delivery module to reopen. onCreate falls back to indexDeliveries (33)
     * when it is absent, so any of the delivery ids 33, 98, 112 and 113 can be targeted.
     */
    public static String DELIVERY_MODULE = "DELIVERY_MODULE";
    public static int DIALOG_DELIVERY_TIMEOUT = 10;

    public static String PARAM_MODULE_DELIVERY = "PARAM_MODULE_DELIVERY";
    public static String EVENT_MODULE = "EVENT_MODULE";
    public static String ID_HOTEL_RESERVATION = "ID_HOTEL_RESERVATION";
    public static String PARAM_HOTEL_SHOW_DIALOG_CONFIRM = "PARAM_HOTEL_SHOW_DIALOG_CONFIRM";
    public static String TYPE_MODULE = "TYPE_MODULE";
    public static int DIALOG_HOTEL_RESERVATION_TIME_OUT = 12;
    public static int HOTEL_RESERVATION_CANCELED = 15;

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static int PAY_TOKENS_BALLS_GOLF_LAUNCH_ACTIVITY = 37;

    /**
     * Request codes matched in onRequestPermissionsResult. They only need to differ from each
     * other within that switch.
     */
    static final int REQUEST_PERMISSIONS_CALL = 202;
    static final int REQUEST_NOTIFICATION_PERMISSION_REQUEST_CODE = 203;

    /**
     * Single-permission arrays. onRequestPermissionsResult inspects only grantResults[0], which
     * matches these one-element requests.
     */
    public static String[] PERMISSIONS_CALL = {
            Manifest.permission.CALL_PHONE
    };

    public static String[] PERMISSIONS_NOTIFICATIONS = {
            Manifest.permission.POST_NOTIFICATIONS
    };

    /**
     * Module ids as the server numbers them. onSectionAttached and setAnalyticsViewModule compare
     * ClubAppModule.id with the decimal text of these ints, so each must equal the id the server
     * sends. Several ids lead to the same screen; for example 3, 66 and 81 all open news in NORMAL
     * mode.
     */
    public static final int indexClub              = 6;
    public static final int indexGuest             = 1;
    /**
     * Home answers to both 11 and 0. Back navigation, reloads and onReleaseTurn use 0.
     */
    public static final int indexHome              = 11;
    public static final int indexReservations      = 2;
    public static final int indexNews              = 3;
    public static final int indexNews2             = 66;
    public static final int indexNews3             = 81;
    public static final int indexEvents            = 4;
    public static final int indexEvents2           = 76;
    public static final int indexGalleries         = 5;
    public static final int indexGalleries2        = 150;
    public static final int indexDirectory         = 8;
    public static final int indexRestaurants       = 7;
    public static final int indexSchedule          = 29;
    public static final int indexPreferences       = 9;
    /**
     * The emergency branch sends the literal module id "10" to the emergency flow, which matches
     * this value, so the two must change together.
     */
    public static final int indexEmergency         = 10;
    public static final int indexCloseSesssion     = 14;
    public static final int indexChangePassword    = 13;
    public static final int indexPQR               = 15;
    public static final int indexAboutUs           = 82;
    public static final int indexUserProfile       = 83;
    public static final int indexCardId            = 12;
    public static final int indexCandidates        = 117;
    public static final int indexCandidates2       = 251;
    public static final int indexLabor             = 118;
    public static final int indexVaccination       = 119;
    public static final int indexCheckingLabor     = 163;
    public static final int indexDeliveryMen       = 121;
    public static final int indexClubesAccess      = 122;
    public static final int indexContractors       = 26;
    public static final int indexGroupGuest        = 25;
    public static final int indexBilling           = 27;
    public static final int indexClubDocs1         = 67;
    public static final int indexClubDocs2         = 68;
    public static final int indexClassifieds       = 46;
    public static final int indexServicesTickets   = 159;
    public static final int indexPersonalDocuments = 73;
    public static final int indexMemberDirectory   = 47;
    public static final int indexWorkingAids       = 131;
    public static final int indexMissingObjects    = 78;
    public static final int indexCytophony         = 265;
    public static final int indexLaborCheckInExtraHours = 218;
    public static final int indexPreExit           = 71;
    public static final int indexPlayerTournaments = 224;
    public static final int indexRefereeFixtures   = 225;
    public static final int indexRefereeRegister   = 226;
    public static final int indexBenefits          = 72;
    /**
     * The web view branches pass the literals "55" and "56" to ClubWebViewFragment rather than
     * these constants, and the panic button and carpool branches likewise use "149" and "175".
     * Renumbering any of these ids needs the matching literal updated too.
     */
    public static final int indexWebView1          = 55;
    public static final int indexJobVacancies      = 80;
    public static final int indexJobVacancies2     = 124;
    public static final int indexWebView2          = 56;
    public static final int indexMail              = 59;
    public static final int indexDeliveries        = 33;
    public static final int indexDeliveries2       = 98;
    public static final int indexDeliveries3       = 112;
    public static final int indexDeliveries4       = 113;
    public static final int indexExchanges         = 34;
    public static final int indexPermissions       = 35;
    public static final int indexRoadSafety        = 134;
    public static final int indexPanicButton       = 149;
    public static final int indexIaPago            = 116;
    public static final int indexContactRegister   = 100;
    public static final int indexFaqs              = 105;
    public static final int indexQr                = 45;
    public static final int indexQr1               = 120;
    public static final int indexValetParking      = 85;
    public static final int indexDoors             = 84;
    public static final int indexPasalapagina      = 115;
    public static final int indexDiagnostic        = 99;
    public static final int indexWorkingTools      = 102;
    public static final int indexScoredPoll        = 101;
    public static final int indexMove              = 104;
    public static final int indexRoutes            = 103;
    public static final int indexReminders         = 106;
    public static final int indexRequestCaddies    = 168;
    public static final int indexacknowledge       = 108;
    public static final int indexHotel             = 43;
    public static final int indexGameGolf          = 182;
    public static final int indexNotification      = 44;
    public static final int indexFedeGolfHandicap  = 30;
    public static final int indexFedeGolfCard      = 31;
    public static final int indexFedegolfGames     = 125;
    public static final int indexBagsGolf          = 126;
    public static final int indexBagsGolf2         = 160;
    public static final int indexNonResidentGuest  = 263;
    public static final int indexVoting            = 70;
    public static final int indexPolls             = 58;
    public static final int indexReservationsTimeTable = 180;
    public static final int indexcarpool           = 175;
    public static final int indexWeather           = 187;
    public static final int indexBorrowObjects     = 185;
    public static final int indexBorrowObjectsAdmin = 186;
    public static final int indexDynamicRegisters  = 194;
    public static final int indexSportsKits        = 193;
    public static final int indexHotelHouses       = 197;
    public static final int indexCardMemberV2      = 200;
    public static final int indexPublicServices    = 261;
    public static final int indexCardMemberV3      = 205;
    public static final int indexCardMemberV5      = 262;
    public static final int indexCardMemberV6      = 271;
    public static final int indexCardMemberV4      = 249;
    public static final int indexAssetsManagement  = 198;
    public static final int indexInventoryManagement= 230;
    public static final int indexAuthsPermissionsSchool= 228;
    public static final int indexEquipmentMaintenance= 239;
    public static final int indexDigitalWallet= 241;
    public static final int indexTicketsServicesV2= 240;
    public static final int indexSimulatorCredits= 242;
    public static final int indexBarnPartner= 258;
    public static final int indexBarnEmployee= 259;
    public static final int indexRecurrentPaymentsWallet= 246;
    public static final int indexChatBot= 283;
    public static final int indexEquipmentInventoryManagementEmployee= 292;
    public static final int indexEquipmentInventoryManagementPartner= 293;
    public static final int indexTokensGolf= 284;
    public static final int indexBatteriesMachine= 286;
    public static final int indexWCPrediction= 289;
    public static final int indexEmployeeReservations= 317;

    /**
     * Application-wide context fetched in onCreate. Nearly every method reads member data, user
     * type and server flags from it, and the background tasks test it for null before use.
     */
    ClubContext mContext;
    /**
     * The three service clients are built in onCreate. Background tasks rebuild privateService,
     * publicService or serviceweb when they find them null.
     */
    ClubServiceClientRetrofit privateService;
    PublicClubServiceClient publicService;
    WebviewServiceClientRetrofit serviceweb;
    /**
     * Drawer modules cached at creation and replaced by onRefreshModulesApp whenever the module
     * database is rewritten.
     */
    List<ClubAppModule> sections;
    /**
     * Club colour passed to every AlertMessageDialogFragment and used to tint the toolbar icons.
     * It is refreshed together with sections.
     */
    String colorClub;
    /**
     * Created lazily on the UI thread by showProgressDialog and reused for every later show and
     * dismiss.
     */
    ProgressDialog progressDialog;

    // Keep track of the option menu to make visible/invisible
    MenuItem menuReservations;
    /**
     * Both toolbar items are looked up again each time onCreateOptionsMenu runs, which
     * invalidateOptionsMenu triggers at the end of every navigation.
     */
    MenuItem menuSearchModules;

    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * Used to store the last screen title. For use in {@link #restoreActionBar}.
     */
    private CharSequence mTitle;

    /**
     * One-shot reservation state string. It is set from a string resource before navigating to
     * reservations, copied into the params as mReservationState, and reset to empty once
     * openReservationsFragment or onReleaseTurn has consumed it.
     */
    private String reservationState;

    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult. They form a
     * separate number space from the launch action codes, even where the numbers coincide.
     */
    private int CHANGE_PHOTO_PROFILE = 2;
    private int SEARCH_APP_CONTENT = 7172;
    /**
     * Request code for the location check started by checkGPSPosition. The panic-button flow
     * continues only when a result with this code comes back RESULT_OK.
     */
    private static final int REQUEST_GPS_CHECK_PANIC_BUTTON = 77778;

    /**
     * Number and optional custom message saved by callPhone before the CALL_PHONE request. They
     * are kept here because the permission result arrives in a later callback that only knows the
     * request code.
     */
    String phone = "";
    String customMessagePhone;
    /**
     * Emergency call state. It is written by startLogicCallEmergencyButtonBeforeCall or the
     * panic-button branch, read on the executor by setInfoPaniButtonServer, and reset by
     * cleanValuesCallEmergency after each server post.
     */
    boolean callEmergencyPhone;
    String labelPhoneServerPanicButton;
    String phoneServerPanicButton;
    String idModuleEmergencyCall;
    /**
     * Decides what back does: true finishes the activity, false returns to home. The branches of
     * onNavigationDrawerItemSelected keep it in step with what the container shows. Several module
     * contexts also set it, through the setter lambdas passed to them.
     */
    boolean isShowHome;
    /**
     * Toolbar icon visibility for the current screen. Both are reset to false at the start of
     * every navigation; only the home branch sets both true, and the member-card branch sets the
     * reservations one.
     */
    boolean bShowMenuReservations;
    boolean bShowMenuSearch;

    /**
     * Single worker thread, so network tasks run strictly in submission order and never overlap; a
     * slow site-option call delays a later panic-button post. It is shut down in onDestroy, which
     * lets already queued tasks finish.
     */
    ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Receiver for the "registrationComplete" local broadcast; logs whether the token was sent to the server.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Sets up the layout, service clients, drawer and notification checks, then routes the launch
     * action code, may then force the preferences screen, registers back handling, and finally
     * requests site options. The action branches are separate ifs on one value, so at most one of
     * them runs. Some of them both commit a fragment and start another activity on top of it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The drawer fragment is found inside this layout, so the content view must be set before
        // anything touches mNavigationDrawerFragment.
        setContentView(R.layout.activity_club_main_navigation);
        // Clients are created per activity instance with this activity as context. Background
        // tasks later rebuild some of them with the application context if they are null.
        serviceweb = new WebviewServiceClientRetrofit(this);
        privateService = new ClubServiceClientRetrofit(this);
        publicService = new PublicClubServiceClient(this);

        ClubApplication clubApp = (ClubApplication)getApplication();
        mContext = clubApp.getContext();
        colorClub = mContext.getColorApp(clubApp);

        // Looked up through the framework FragmentManager, the same one every transaction here
        // uses. setUp must run before any navigation, because routing and the options menu call
        // into this fragment.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();
        // Set up the drawer.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));


        // Created here but registered only between onResume and onPause. It just logs whether the
        // "sentTokenToServer" preference is set when a "registrationComplete" broadcast arrives.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                // The flag is stored in default shared preferences, and a missing value counts as
                // not sent.
                boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
                if (sentToken) {
                    Log.d("notifications", getString(R.string.gcm_send_message));
                } else {
                    Log.d("notifications", getString(R.string.token_error_message));
                }

            }
        };

        // Runs the notification permission or settings prompt first, then the analytics report of
        // whether notifications are enabled. Each is throttled by its own day counter kept in the
        // context.
        checkPostNotificationsRequest();

        sendAnalyticsNotification();

        // On API 33 and above, back is also delivered through OnBackInvokedDispatcher. Both this
        // callback and the dispatcher callback registered below call handleBackPressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    new OnBackInvokedCallback() {
                        @Override
                        public void onBackInvoked() {
                            handleBackPressed();
                        }
                    });
        }
        // Read again after the drawer setup, so the routing below sees the current drawer modules.
        sections = mContext.getAppDrawerModules();

        // When the caddies splash flag is set, the caddies screen is opened before any action code
        // is handled. The notification branch further down skips its own navigation while that
        // flag stays set.
        if (CaddiesModulesContext.getInstance().isShowSplash()) {
            HashMap<String, Object> params = null;
            onNavigationDrawerItemSelected(indexRequestCaddies, params);
        }

        // 0 when the extra is absent, which matches no action code.
        int idAction = getIntent().getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,0);
        // A local copy of the SHOW_HOME extra. It decides between opening a module in this
        // activity and starting a separate list activity; the isShowHome field used by back
        // handling is a different variable.
        boolean isShowHome = getIntent().getBooleanExtra(ClubMainNavigationActivity.SHOW_HOME,false);
        // Defaults to indexDeliveries. MY_DELIVERIES_LAUNCH_ACTIVITY uses it as the delivery
        // module id to reopen.
        int idResourceQr = getIntent().getIntExtra(ClubMainNavigationActivity.DELIVERY_MODULE, indexDeliveries);
        // Lets SessionManager reach closeSessionUnathorized on this activity.
        SessionManager.getInstance().registerListener(this);

        // Three outcomes are possible. A reservation started from home reopens the reservations
        // screen and clears that flag. Otherwise, SHOW_HOME true reopens the screen and may offer
        // a calendar event, and SHOW_HOME false only starts the member's reservation list
        // activity.
        if(idAction == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {
            if (ReservationsModuleContext.getInstance().isStartForHome()) {
                onNavigationDrawerItemSelected(indexReservations, null);
                ReservationsModuleContext.getInstance().setStartForHome(false);
            }
            else{
                if(isShowHome){
                    onNavigationDrawerItemSelected(indexReservations, null);
                    checkStartCalendarDeviceActivity();
                }
                else {
                    Intent startReservationIntent = new Intent(this, ClubReservationsMemberActivity.class);
                    startActivity(startReservationIntent);
                }
            }
        }
        // Reopens the delivery module named by DELIVERY_MODULE, for example 98, or 33 when the
        // extra is absent. It may then offer to create a calendar event.
        if(idAction == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY){
            onNavigationDrawerItemSelected(idResourceQr, null);
            checkStartCalendarDeviceActivity();
        }
        // The continue state is set before navigating, so the reservations branch copies it into
        // mReservationState; openReservationsFragment then clears it.
        if(idAction == ClubMainNavigationActivity.STRATEGY_MULTIPLE){
            reservationState = getString(R.string.reservation_continue_state);
            onNavigationDrawerItemSelected(indexReservations, null);
        }
        if(idAction == ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY) {
            if(isShowHome){
                EventsModuleContext context = EventsModuleContext.getInstance();
                // Events may be an infinite module with its own id, remembered by
                // EventsModuleContext. A null context falls back to the fixed events id 4.
                int index = context !=null? context.getIdModuleSelected() : indexEvents;
                onNavigationDrawerItemSelected(index, null);
                checkStartCalendarDeviceActivity();
            }
            else {
                Intent startEventsIntent = new Intent(this, ClubEventsMemberActivity.class);
                startActivity(startEventsIntent);
            }
        }
        if(idAction == ClubMainNavigationActivity.MY_EXCHANGES_LAUNCH_ACTIVITY) {
            Intent startExchangesIntent = new Intent(this, ClubExchangesMemberActivity.class);
            startActivity(startExchangesIntent);
        }
        if(idAction == ClubMainNavigationActivity.MY_SCHOOL_AUTHS) {
            Intent startExchangesIntent = new Intent(this, SchoolAuthsMemberActivity.class);
            startActivity(startExchangesIntent);
        }
        if(idAction == ClubMainNavigationActivity.MY_DELIVERIES) {
            Intent startDeliveriesIntent = new Intent(this, ClubOrderStoryUserActivity.class);
            startActivity(startDeliveriesIntent);
        }
        // The poll display flags in the context are reset before the payment screen starts.
        if(idAction == ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY) {
            mContext.reStartFlagsForShowPolls(false);
            Intent startPayIntent = new Intent(this, ClubStartPayActivity.class);
            startActivity(startPayIntent);
        }
        // Same as STRATEGY_MULTIPLE but with the time-out state, which the reservations screen
        // receives as mReservationState.
        if(idAction == ClubMainNavigationActivity.DIALOG_RESERVATION_TIMEOUT){
            reservationState = getString(R.string.reservation_timeout_state);
            onNavigationDrawerItemSelected(indexReservations, null);
        }
        if(idAction == ClubMainNavigationActivity.EMPLOYEE_RESERVATIONS_LAUNCH_ACTIVITY){
            onNavigationDrawerItemSelected(indexEmployeeReservations, null);
        }

        // An idSubModule of "0" makes the employee reservations branch start the employee's own
        // reservation list activity instead of the main fragment.
        if(idAction == ClubMainNavigationActivity.EMPLOYEE_RESERVATIONS_MY_RESERVATIONS_LAUNCH_ACTIVITY){
            HashMap<String, Object> params = new HashMap<>();
            params.put("idSubModule", "0");
            onNavigationDrawerItemSelected(indexEmployeeReservations, params);
        }

        // Shows the time-out message when asked, always reopens reservations, and may start the
        // member reservation list on top. The dialog is requested before the fragment replace is
        // committed.
        if(idAction == ClubMainNavigationActivity.RAFFLE_FINISHED){
            boolean isTimeOut = getIntent().getBooleanExtra(SHOW_TIME_OUT, false);
            boolean showMyReservations = getIntent().getBooleanExtra(SHOW_MY_RESERVATIONS, false);
            if(isTimeOut){
                showMessageOneButton(getString(R.string.reservation_time_out_message), R.string.reservation_notification_ok, null);
            }
            onNavigationDrawerItemSelected(indexReservations, null);
            if(showMyReservations){
                Intent startReservationIntent = new Intent(this, ClubReservationsMemberActivity.class);
                startActivity(startReservationIntent);

            }
        }
        if(idAction == ClubMainNavigationActivity.RESERVATION_TIME_TABLE_FINISHED){
            boolean showMyReservations = getIntent().getBooleanExtra(SHOW_MY_RESERVATIONS, false);
            String idAppModule = getIntent().getStringExtra(ID_APP_MODULE);
            // TYPE_MODULE defaults to INFINITE, so a module id with no type still opens as an
            // infinite module.
            int isInfinite = getIntent().getIntExtra(TYPE_MODULE, ReservationsTimeTableContext.TypeReservationTimeTableModule.INFINITE.getIntValue());
            try {
                // An empty module id opens the fixed reservation calendar (180) in NORMAL mode.
                // Otherwise the id is parsed: with type INFINITE, an id such as "245" opens module
                // 245 in INFINITE mode, while any other type falls back to 180 in NORMAL mode. A
                // non-numeric id throws inside the try and nothing opens here, though the list
                // activity below may still start.
                if(TextUtils.isEmpty(idAppModule)) {
                    openReservationTimeTableFragment(null, ReservationsTimeTableContext.TypeReservationTimeTableModule.NORMAL, indexReservationsTimeTable);
                }
                else{
                    int index = Integer.parseInt(idAppModule);
                    if(isInfinite == ReservationsTimeTableContext.TypeReservationTimeTableModule.INFINITE.getIntValue()){
                        openReservationTimeTableFragment(null, ReservationsTimeTableContext.TypeReservationTimeTableModule.INFINITE, index);
                    }
                    else{
                        openReservationTimeTableFragment(null, ReservationsTimeTableContext.TypeReservationTimeTableModule.NORMAL, indexReservationsTimeTable);

                    }
                }
            }catch(Exception e){

            }
            if(showMyReservations){
                Intent startReservationIntent = new Intent(this, ReservationsTimeTableReservationsActivity.class);
                startActivity(startReservationIntent);

            }
        }

        // The module id to reopen comes from PARAM_MODULE_DELIVERY here, replacing the
        // DELIVERY_MODULE value read earlier.
        if(idAction == ClubMainNavigationActivity.DIALOG_DELIVERY_TIMEOUT){
            idResourceQr = getIntent().getIntExtra(PARAM_MODULE_DELIVERY, indexDeliveries);
            onNavigationDrawerItemSelected(idResourceQr, null);
            showMessageOneButton(getString(R.string.delivery_time_out_message), R.string.accept, null);
        }
        // Without a reservation id, the hotel screen reopens and the time-out message is shown.
        // With one, the id goes to the screen as idReservation and no message is shown.
        if(idAction == ClubMainNavigationActivity.DIALOG_HOTEL_RESERVATION_TIME_OUT){
            String idHotelReservation = getIntent().getStringExtra(ID_HOTEL_RESERVATION);
            HotelModuleContext context = HotelModuleContext.getInstance();
            int index = indexHotel;
            String idModule = context.getIdModuleSelected();
            HotelModuleContext.TypeHotelModule type = HotelModuleContext.TypeHotelModule.NORMAL;
            // Parsing the remembered module id decides both the id and the type. A numeric id such
            // as "43" keeps the context's type. Null, empty or non-numeric text throws, which
            // resets both to the fixed hotel id 43 in NORMAL mode.
            try{
                index = Integer.parseInt(idModule);
                type = context.getType();
            }catch(Exception e){
                index = indexHotel;
                type = HotelModuleContext.TypeHotelModule.NORMAL;
            }
            if(TextUtils.isEmpty(idHotelReservation)){
                openHotelFragment(null,type, index);
                showMessageOneButton(getString(R.string.hotel_time_out_message), R.string.accept, null);
            }
            else{
                HashMap<String, Object> params = new HashMap<>();
                params.put("idReservation", idHotelReservation);
                openHotelFragment(params,type, index);
            }
        }
        if(idAction == ClubMainNavigationActivity.MEMBER_CARD){
            onNavigationDrawerItemSelected(indexCardId, null);
        }
        // Same module resolution as the hotel time-out case. The success message is shown before
        // the hotel screen reopens.
        if(idAction == ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED){
            boolean showMessageConfirm = getIntent().getBooleanExtra(PARAM_HOTEL_SHOW_DIALOG_CONFIRM, false);
            if(showMessageConfirm){
                showMessageOneButton(getString(R.string.success_created_reservation), R.string.dialog_ok, null);
            }

            HotelModuleContext context = HotelModuleContext.getInstance();
            int index = indexHotel;
            String idModule = context.getIdModuleSelected();
            HotelModuleContext.TypeHotelModule type = HotelModuleContext.TypeHotelModule.NORMAL;
            try{
                index = Integer.parseInt(idModule);
                type = context.getType();
            }catch(Exception e){
                index = indexHotel;
                type = HotelModuleContext.TypeHotelModule.NORMAL;
            }
            openHotelFragment(null,type, index);
        }

        // The caddies screen receives the SHOW_HOME flag inside its params, not through
        // isShowHome.
        if(idAction == ClubMainNavigationActivity.MY_CADDIES_REQUEST){
            HashMap<String, Object> params = new HashMap<>();
            params.put(SHOW_HOME, isShowHome);
            onNavigationDrawerItemSelected(indexRequestCaddies, params);
        }

        // With SHOW_HOME, the service tickets module is reopened here, using the context's module
        // id when it parses and 159 otherwise. Without SHOW_HOME, the account statement activity
        // is started instead.
        if(idAction == ClubMainNavigationActivity.MY_TICKETS_SERVICES_LAUNCH_ACTIVITY){
            if(isShowHome){
                int moduleIDServiceTicket = indexServicesTickets;
                ReservationTicketsModuleContext contextTicket = ReservationTicketsModuleContext.getInstance();
                if(contextTicket != null){
                    try{
                        moduleIDServiceTicket = Integer.parseInt(contextTicket.getIdModule());
                    }catch (Exception e){
                        moduleIDServiceTicket = indexServicesTickets;

                    }
                }
                onNavigationDrawerItemSelected(moduleIDServiceTicket, null);
            }else{
                Intent startBillingsIntent = new Intent(this, ClubServiceTicketsStateAccountActivity.class);
                startActivity(startBillingsIntent);
            }
        }
        // Pay-form return. The module id stored in PayFormContext is parsed first, so a bad id
        // throws, the exception is swallowed, and neither the message nor any screen is shown.
        // Otherwise the confirmation message is shown once and the form module reopens.
        if(idAction == ClubMainNavigationActivity.PAYS_LAUNCH_FRAGMENT_FORM_DYNAMIC) {
            try {
                PayFormContext contextPay = PayFormContext.Companion.getInstance();
                if(contextPay != null){
                    int index =  Integer.parseInt(contextPay.getIdModuleSelected());
                    HashMap<String, Object> params = new HashMap<>();
                    String messageResult = contextPay.getMessageConfirm();
                    if(!TextUtils.isEmpty(messageResult))  {
                        showMessageOneButton(messageResult, R.string.dialog_ok, null);
                    }
                    // Cleared even when empty, so a later launch with the same code never repeats
                    // an old message.
                    contextPay.setMessageConfirm(null);
                    openPayForms(params, index);
                }
            } catch (Exception e) {
                //do nothing
            }
        }
        // Billing return. An empty stored module id reopens the fixed billing module 27 in NORMAL
        // mode; any other id, such as "310", reopens module 310 in INFINITE mode. The confirmation
        // message is shown once and then cleared.
        if(idAction == ClubMainNavigationActivity.PAY_BILLING_LAUNCH_ACTIVITY) {
            //Check if is do pays confirm and show the message
            try {
                BillingModuleContext payContext = BillingModuleContext.getInstance();

                String idModule = payContext.getIdModuleSelected();
                int id = indexBilling;
                BillingModuleContext.TypeBillingModule type = BillingModuleContext.TypeBillingModule.NORMAL;
                if(TextUtils.isEmpty(idModule)){
                    id = indexBilling;
                    type = BillingModuleContext.TypeBillingModule.NORMAL;
                }
                else{
                    id = Integer.parseInt(idModule);
                    type = BillingModuleContext.TypeBillingModule.INFINITE;
                }
                String messageResult = payContext.getMessageConfirm();
                if(!TextUtils.isEmpty(messageResult))  {
                    showMessageOneButton(messageResult, R.string.dialog_ok, null);
                }
                payContext.setMessageConfirm(null);
                HashMap<String, Object> params = new HashMap<>();
                openBillingsFragment(params, type, id);
            } catch (Exception e) {
                //do nothing
            }
        }
        // Guest payment return, shared by both guest codes. The access context's message is taken
        // and cleared first. If navigation came from the guest V2 submodule, the message becomes a
        // toast and that submodule is reopened through showNotificationQRDetail, which returns at
        // once for an empty stored id. Otherwise a dialog shows the message and the group guest
        // screen opens.
        if((idAction == MY_GUEST_LAUNCH_ACTIVITY) || (idAction == MY_GUEST_V2_SHOPPING_CART_LAUNCH_ACTIVITY)) {

            //Check if is do pays confirm and show the message
            try{
                ClubAccessContext accessContext = clubApp.getAccessContext();
                String messageResult = "";
                if(accessContext != null){
                    messageResult = accessContext.getMessageConfirm();
                    accessContext.setMessageConfirm(null);
                }
                // The flag and the stored submodule id on the shared SubmodulesContext are both
                // reset right after use, so they apply to a single return only.
                if(SubmodulesContext.getInstance().guestV2IsNavigationFrom){
                    if(!TextUtils.isEmpty(messageResult))  {
                        showToastMesagge(messageResult);
                    }
                    SubmodulesContext.getInstance().guestV2IsNavigationFrom = false;
                    showNotificationQRDetail(SubmodulesContext.getInstance().idSubmoduleGuestV2,"","","", null);
                    SubmodulesContext.getInstance().idSubmoduleGuestV2 = "";
                }
                else{
                    if(!TextUtils.isEmpty(messageResult))  {
                        showMessageOneButton(messageResult, R.string.dialog_ok, null);
                    }
                    ClubMainNavigationActivity.this.openGroupGuestFragment(new HashMap<>());
                }

            }
            catch (Exception e){
                //do nothing
            }

        }

        // The digital wallet, player tournament, non-resident, school permission, barn partner and
        // golf token returns follow one pattern. Each reads its singleton's pay-confirm message,
        // shows it if not empty, clears it so it cannot show again, and reopens its module by a
        // fixed id. A null singleton skips all of this, and any exception is swallowed.
        if(idAction == ClubMainNavigationActivity.PAYS_LAUNCH_DIGITAL_WALLET){
            //Ask if there was just a transaction from digital wallet and show the message
            try{
                DigitalWalletModuleContext digitalContext = DigitalWalletModuleContext.Companion.getInstance();
                if(digitalContext != null){
                    String messageResult = digitalContext.getMessagePayConfirm();
                    if(!TextUtils.isEmpty(messageResult))  {
                        showMessageOneButton(messageResult, R.string.dialog_ok, null);
                    }
                    digitalContext.setMessagePayConfirm(null);
                    onNavigationDrawerItemSelected(indexDigitalWallet,null);
                }
            }
            catch (Exception e){
                //do nothing
            }
        }

        // Passes an empty map rather than null to the player tournaments screen.
        if(idAction == ClubMainNavigationActivity.PAYS_LAUNCH_PLAYER_TOURNAMENTS){
            //Ask if there was just a transaction from player tournaments and show the message
            try{
                PlayerTournamentsModuleContext paysContext = PlayerTournamentsModuleContext.Companion.getInstance();
                if(paysContext != null){
                    String messageResult = paysContext.getMessagePayConfirm();
                    if(!TextUtils.isEmpty(messageResult))  {
                        showMessageOneButton(messageResult, R.string.dialog_ok, null);
                    }
                    paysContext.setMessagePayConfirm(null);
                    onNavigationDrawerItemSelected(indexPlayerTournaments,new HashMap<>());
                }
            }
            catch (Exception e){
                //do nothing
            }
        }

        if((idAction == ClubMainNavigationActivity.PAYS_LAUNCH_NON_RESIDENTS) || (idAction == ClubMainNavigationActivity.PAYS_LAUNCH_NON_RESIDENTS_SHOPPING_CART)){
            //Ask if there was just a transaction from non resident guests and show the message
            try{
                NonResidentGuestModuleContext nonResidentContext = NonResidentGuestModuleContext.Companion.getInstance();
                if(nonResidentContext != null){
                    String messageResult = nonResidentContext.getMessagePayConfirm();
                    if(!TextUtils.isEmpty(messageResult))  {
                        showMessageOneButton(messageResult, R.string.dialog_ok, null);
                    }
                    nonResidentContext.setMessagePayConfirm(null);
                    onNavigationDrawerItemSelected(indexNonResidentGuest,null);
                }
            }
            catch (Exception e){
                //do nothing
            }
        }

        if(idAction == ClubMainNavigationActivity.PAYS_LAUNCH_SCHOOL_AUTHS){
            //Ask if there was just a transaction from school permissions and show the message
            try{
                AuthPermissionsSchoolModuleContext permissionContext = AuthPermissionsSchoolModuleContext.Companion.getInstance();
                if(permissionContext != null){
                    String messageResult = permissionContext.getMessagePayConfirm();
                    if(!TextUtils.isEmpty(messageResult))  {
                        showMessageOneButton(messageResult, R.string.dialog_ok, null);
                    }
                    permissionContext.setMessagePayConfirm(null);
                    onNavigationDrawerItemSelected(indexAuthsPermissionsSchool,null);
                }

            }
            catch (Exception e){
                //do nothing
            }
        }

        // The barn partner flow takes its confirmation from PayFormContext, not from a context of
        // its own, before reopening the barn partner screen (258).
        if(idAction == ClubMainNavigationActivity.BART_PARTNER_LAUNCH_FRAGMENT){
            //Ask if there was just a transaction from pay forms and show the message
            try{
                PayFormContext context = PayFormContext.Companion.getInstance();
                if(context != null){
                    String messageResult = context.getMessageConfirm();
                    if(!TextUtils.isEmpty(messageResult))  {
                        showMessageOneButton(messageResult, R.string.dialog_ok, null);
                    }
                    context.setMessageConfirm(null);
                    onNavigationDrawerItemSelected(indexBarnPartner,null);
                }

            }
            catch (Exception e){
                //do nothing
            }
        }

        if(idAction == ClubMainNavigationActivity.PAY_TOKENS_BALLS_GOLF_LAUNCH_ACTIVITY) {
            //Check if is do pays confirm and show the message
            try {
                TokensGolfModuleContext context = TokensGolfModuleContext.Companion.getInstance();
                if (context != null) {
                    String messageResult = context.getMessagePayConfirm();
                    if (!TextUtils.isEmpty(messageResult)) {
                        showMessageOneButton(messageResult, R.string.dialog_ok, null);
                    }
                    context.setMessagePayConfirm(null);
                    onNavigationDrawerItemSelected(indexTokensGolf, null);
                }
            } catch (Exception e) {
                //do nothing
            }
        }

        // Rebuilds the moddata_* params that a notification would carry, using the
        // open-reservation action and the club, section and service remembered in
        // ReservationsModuleContext, so the reservations screen resumes at that service.
        if(idAction == ClubMainNavigationActivity.RESERVATION_RESTART_LAUNCH){
            ReservationsModuleContext context = ReservationsModuleContext.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            String idClub = context.getClubAssociatedSelected() != null? context.getClubAssociatedSelected().id : "";
            params.put("moddata_containmoduledata", true);
            params.put("moddata_action", ReservationsModuleContext.NOTIFICATION_OPEN_RESERVATION_ACTION);
            params.put("moddata_idclubasociado", idClub);
            params.put("moddata_idseccion", context.getIdSectionSelected());
            params.put("moddata_idservicio", context.getIdServiceSelected());
            // When the reservation came from a submodule, the submodule activity is started for
            // the remembered module instead, and the params built above go unused.
            if(context.getSubdmodule() != null){
                Intent intent = new Intent(this, ClubSubModuleActivity.class);
                intent.putExtra("PARAM_ID_MODULE", context.getIdModuleSubmoduleSelected());
                startActivity(intent);
            }
            else {
                onNavigationDrawerItemSelected(indexReservations, params);
            }
            // The service and submodule ids are cleared only after their values were copied into
            // params or the intent, so a later restart does not reuse them.
            context.setIdServiceSelected("");
            context.setIdModuleSubmoduleSelected("");
        }

        // Same resumption from the member's reservation list, but always through the reservations
        // screen. It also clears the section and the associated reservation afterwards.
        if(idAction == ClubMainNavigationActivity.RESERVATION_RESTART_FROM_MY_RESERVATIONS_LAUNCH){
            ReservationsModuleContext context = ReservationsModuleContext.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            String idClub = context.getClubAssociatedSelected() != null? context.getClubAssociatedSelected().id : "";
            params.put("moddata_containmoduledata", true);
            params.put("moddata_action", ReservationsModuleContext.NOTIFICATION_OPEN_RESERVATION_ACTION);
            params.put("moddata_idclubasociado", idClub);
            params.put("moddata_idseccion", context.getIdSectionSelected());
            params.put("moddata_idservicio", context.getIdServiceSelected());
            onNavigationDrawerItemSelected(indexReservations, params);
            context.setIdServiceSelected("");
            context.setIdSectionSelected("");
            context.setAssociatedReservation(null);
        }

        // A schedule entry reopens reservations at that reservation id, with the progress dialog
        // handed to the context (sendProgressDialog true).
        if(idAction == ClubMainNavigationActivity.SCHEDULE_RESERVATION_LAUNCH_ACTIVITY){
            String idReservation = getIntent().getStringExtra(PARAM_RESERVATION_ID);
            onElementSelected(idReservation);
        }

        // Account deletion goes straight to the close-session home fragment, without the
        // confirmation dialog that onCloseSession would show.
        if(idAction == ClubMainNavigationActivity.CLOSE_SESSION_FROM_DELETE_ACCOUNT) {
            callHomeFragmentManageLogicCloseSession();
        }

        // Notification and deep-link entry, taken only when mContext.isax() is true. A pay web
        // view v2 scheme with a transaction id first fetches that transaction's message. Any other
        // entry opens the target module directly, unless the caddies splash already took over.
        if(mContext.isax() && (idAction == ClubMainNavigationActivity.NOTIFICATION_QR_ACTIVITY)) {
            String idSection = getIntent().getStringExtra(ID_SECTION);
            String idElement = getIntent().getStringExtra(ID_ELEMENT);
            String idAppModule = getIntent().getStringExtra(ID_APP_MODULE);
            String idSubmodule = getIntent().getStringExtra(ID_SUBMODULE);
            NotificationModuleData moduleData = getIntent().getParcelableExtra(ClubMainNavigationActivity.NOTIFICATION_MODULE_DATA);
            String actionScheme = getIntent().getStringExtra(PARAM_SCHEME_ACTION);
            String transactionId = getIntent().getStringExtra(PARAM_SCHEME_TRANSACTION_ID);
            // The scheme action must match ignoring case and the transaction id must be non-empty;
            // otherwise the plain module opening applies.
            if(ACTION_PAY_WEBVIEW_V2.equalsIgnoreCase(actionScheme) && !TextUtils.isEmpty(transactionId)){
                showMessageWebViewV2ThenNavigate(idAppModule, transactionId);
            }
            else {
                // While the caddies splash is pending, the caddies screen opened earlier keeps the
                // container and the notification target is not opened.
                if(!CaddiesModulesContext.getInstance().isShowSplash()){
                    showNotificationQRDetail(idAppModule, idSection, idElement, idSubmodule, moduleData);
                }
            }
        }

        // When the notification message has not yet been shown, the flag is set and preferences
        // are opened. This runs after the action routing, and fragment replaces commit in order,
        // so the preferences fragment is the one left in the container.
        if(!mContext.isShowNotificationMessage()) {
            mContext.setShowNotificationMessage(true);
            onNavigationDrawerItemSelected(indexPreferences,null);

        }

        // Bound to this activity's lifecycle. Back presses routed through the androidx dispatcher
        // end in handleBackPressed, the same as the API 33 callback above.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPressed();
            }
        });
        
        // Call service for site options and dynamic data
        callSiteOptionData();
    }

    /**
     * Runs after the layout exists, so the first child of the content view can be told to honour
     * system window insets.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final ViewGroup root = findViewById(android.R.id.content);
        if (root != null && root.getChildCount() > 0) {
            final View root_child = root.getChildAt(0);
            if (root_child != null) {
                root_child.setFitsSystemWindows(true);
            }
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33. On older versions there is
     * nothing to request, so only the system notification setting is checked.
     */
    private void checkPostNotificationsRequest(){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            enableNotifications();
        }
        else{
            checkIfNotificationsAreOff();
        }
    }

    /**
     * If the permission is granted, nothing is done. If the user already refused once, a
     * non-cancellable rationale dialog comes before the request; otherwise the request is made
     * directly. The answer arrives in onRequestPermissionsResult under
     * REQUEST_NOTIFICATION_PERMISSION_REQUEST_CODE.
     */
    private void enableNotifications() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            //Permission granted
        } else {
            // True only after an earlier refusal that did not choose "don't ask again", so the
            // explanation is shown before asking a second time.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {//Asked permission once before
                showMessageOneButtonNoCancellable(getString(R.string.required_permissons_for_notifications_rationale),  R.string.continue_text, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        ActivityCompat.requestPermissions(ClubMainNavigationActivity.this,
                                PERMISSIONS_NOTIFICATIONS,
                                REQUEST_NOTIFICATION_PERMISSION_REQUEST_CODE);
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            } else {//First time asking permissions
                ActivityCompat.requestPermissions(this,
                        PERMISSIONS_NOTIFICATIONS,
                        REQUEST_NOTIFICATION_PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Prompts only when notifications are disabled, the server setting passes
     * Utils.checkShowServiceField, and enough days have passed. The interval is 5 days unless the
     * server value parses to a non-zero number: "7" gives 7, while "0" or unparsable text keeps 5.
     * Every exception is swallowed here, so none propagates to onCreate.
     */
    public void checkIfNotificationsAreOff(){
        try {
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null && !notificationManager.areNotificationsEnabled()) {//if notifications are off, ask to enable them
                boolean showCheckNotifications = Utils.checkShowServiceField(mContext.getCheckNotificationsActivated());
                if(showCheckNotifications) {
                    int days = 5;
                    try{
                        int daysCheck = Integer.parseInt(mContext.getDaysNotificationsActivated());
                        if(daysCheck != 0){
                            days = daysCheck;
                        }
                    }
                    catch (Exception e){

                    }
                    boolean showDialog = checkDaysPassed(days, mContext.getLastDateDayMillisCheckNotifications());
                    if(showDialog) {
                        String messageCheckDialog = Utils.getStringText(getString(R.string.required_check_permissons_for_notifications), mContext.getLabelCheckNotificationsActivated());

                        Calendar calendar = Calendar.getInstance();
                        // The check time is saved before the dialog shows, so declining or
                        // ignoring the dialog still waits a full interval before the next prompt.
                        mContext.setLastDateDayCheckNotifications(calendar.getTimeInMillis());

                        showMessageTwoButtonNoCancellable(messageCheckDialog, R.string.required_check_permissons_for_notifications_yes, R.string.required_check_permissons_for_notifications_no, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // Opens the system notification settings for this app's own
                                // package.
                                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                        .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                startActivity(intent);
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    }
                }
            }
        }catch(Exception e){

        }
    }

    /**
     * Reports to the server whether notifications are enabled, at most once per interval. The day
     * count defaults to 5 and is replaced by a non-zero server value, as in
     * checkIfNotificationsAreOff, but this check has its own setting and its own timestamp.
     */
    private void sendAnalyticsNotification(){
        int days = 5;
        try{
            int daysCheck = Integer.parseInt(mContext.getDaysNotificationsAnalytics());
            if(daysCheck != 0){
                days = daysCheck;
            }
        }
        catch (Exception e){

        }

        try {
            boolean showDialog = checkDaysPassed(days, mContext.getLastDateDayMillisAnalyticsNotifications());
            if (showDialog) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    boolean alreadyActivatedNotifications = notificationManager.areNotificationsEnabled();
                    setAnalyticNotificationActivated(alreadyActivatedNotifications);
                }

                // The timestamp is updated whenever the interval has elapsed, even if the
                // notification service was unavailable and nothing was sent.
                Calendar calendar = Calendar.getInstance();
                mContext.setLastDateDayAnalitycsNotifications(calendar.getTimeInMillis());
            }
        }catch(Exception e){

        }
    }

    /**
     * Queued on the single executor, so it runs after any earlier background task. It posts only
     * when a member with an id is stored. The server response is not read, and the progress dialog
     * is hidden in finally whatever happens.
     */
    private void setAnalyticNotificationActivated(final boolean isNotificationActivated) {
        backgroundExecutor.execute(() -> {
            try {
                // showProgressDialog posts to the UI thread, so the dialog is visible while this
                // task runs on the executor.
                showProgressDialog(true);
                if(privateService == null){
                    privateService = new ClubServiceClientRetrofit(getApplicationContext());
                }

                if (mContext != null) {

                    ClubMember member = mContext.getMemberInfo(null);
                    if (member != null && !TextUtils.isEmpty(member.idMember)) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("action", "setanaliticapreferenciaapp");
                        params.put(mContext.getKeyParamWSUserId(), member.idMember);
                        // Preferences are sent as a JSON string built by concatenation, with only
                        // S or N inserted; for example {"NotificacionesActivas": "S"} when
                        // notifications are on.
                        String preferences = "{\"NotificacionesActivas\": \"" + (isNotificationActivated ? "S": "N") + "\"}";

                        params.put("Preferencias", preferences);
                        privateService.sendPostAction(params);

                    }
                }
            } catch (Exception e) {
                Log.d("CLUBES_PREFERENCES", "preferences exception");
            } finally {
                showProgressDialog(false);
            }
        });
    }

    /**
     * Counts whole days by integer division. A last check 4 days 23 hours ago gives 4, which fails
     * a 5-day interval, while one exactly 5 days ago gives 5 and passes. A timestamp in the future
     * gives zero or fewer days and fails any positive interval. A null Long would throw when
     * unboxed in the zero test, which both callers catch.
     */
    private boolean checkDaysPassed(int days, Long lastDateDayMillis){
        // Zero means no check was ever recorded, so the first run always passes.
        if(lastDateDayMillis == 0){
            return true;
        }
        Calendar currentCalendar = Calendar.getInstance();

        Calendar finalCalendar = Calendar.getInstance();
        finalCalendar.setTimeInMillis(lastDateDayMillis);
        long millisDifference = currentCalendar.getTimeInMillis() - finalCalendar.getTimeInMillis();

        long daysDifference = millisDifference / (1000L * 60 * 60 * 24);

        return daysDifference >= days;
    }

    //Pide el parametro del site option al inicio de la aplicacion para validar el control
    private void callSiteOptionData(){

        //START run en un hilo
        ModulesWriteDBManager.getInstance().addListener(this);

        //Make communication with the server
        backgroundExecutor.execute(() -> {
            // Registers for module database writes before fetching site options; the listener is
            // removed in onDestroy. The fetch runs only for a stored member with an id.
            // onRefreshModulesApp is called right after getSystemParameters returns without
            // throwing, and onFinishedWriteDBModules refreshes again whenever the manager reports
            // a finished write.
            if(publicService == null){
                publicService = new PublicClubServiceClient(getApplicationContext());
            }
            if (mContext != null) {

                ClubMember member = mContext.getMemberInfo(null);
                if (member != null && !TextUtils.isEmpty(member.idMember)) {
                    try {
                        publicService.getSystemParameters();
                        onRefreshModulesApp();

                    } catch (Exception e) {
                        Log.d("CLUBES_SITEOPTION", "site option exception");
                    }
                }
            }
        });
        //END run en un hilo

    }

    /**
     * Fetches the result message for a web payment on the executor, and a failed call replaces it
     * with the connection error text. Back on the UI thread, an empty or null message opens the
     * module at once; otherwise a non-cancellable dialog opens it when OK is pressed.
     */
    private void showMessageWebViewV2ThenNavigate(String idModule, String transactionId){
        backgroundExecutor.execute(() -> {
            String message = "";
            showProgressDialog(true);
            try {
                PaysServiceClientRetrofit serviceClient = new PaysServiceClientRetrofit(getApplicationContext());
                ClubServerResponse response = serviceClient.getMessageWebViewV2(transactionId);
                if(response != null){
                    message = response.message;
                }
            } catch (Exception e) {
                // The fallback text makes the UI thread show an error dialog, whose OK still opens
                // the module.
                message = getString(R.string.conection_error);
            }finally {
                showProgressDialog(false);
            }

            final String resultMessage = message;
            runOnUiThread(() -> {
            // The activity may have finished while the request was running; in that case nothing
            // is shown and no navigation happens.
            if (!isFinishing() && !isDestroyed()) {
                if(TextUtils.isEmpty(resultMessage)){
                    showNotificationQRDetail(idModule, null, null, null, null);
                }
                else{
                    showMessageOneButtonNoCancellable(resultMessage,
                            R.string.dialog_ok,
                            new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    showNotificationQRDetail(idModule, null, null, null, null);
                                }

                                @Override
                                public void doButtonNegative() {

                                }
                            });
                }
            }
            });
        });
    }

    /**
     * Opens a module from a notification, deep link or search result. An empty id returns at once,
     * and a non-empty id must parse as an int, since this parse is not caught. Modules whose
     * allowSubModules is "S" open in the submodule activity with the ids as extras. All others go
     * through onNavigationDrawerItemSelected, with the ids and any module data flattened into
     * params.
     */
    private void showNotificationQRDetail(String idModule, String idSection, String idElement, String idSubmodule, NotificationModuleData moduleData){
        if(TextUtils.isEmpty(idModule)){
            return;
        }
        int id = Integer.parseInt(idModule);
        ClubAppModule module = mContext.getAppModule(idModule);
        if(module != null && !TextUtils.isEmpty(module.allowSubModules) && module.allowSubModules.equalsIgnoreCase("S")) {

            Intent startSubModuleIntent = new Intent(this, ClubSubModuleActivity.class);
            startSubModuleIntent.putExtra("PARAM_ID_MODULE", idModule);
            startSubModuleIntent.putExtra("PARAM_ID_SUBMODULE", idSubmodule);
            startSubModuleIntent.putExtra("PARAM_ID_SECTION", idSection);
            startSubModuleIntent.putExtra("PARAM_ID_ELEMENT", idElement);
            if(moduleData != null){
                startSubModuleIntent.putExtra(ClubMainNavigationActivity.NOTIFICATION_MODULE_DATA, moduleData);
            }
            startActivity(startSubModuleIntent);

        }
        else{
            // Null ids are stored as null values. The map is created fresh, so the reservations
            // branch can add its own keys to it.
            HashMap<String, Object> params = new HashMap<>();
            params.put("idSection", idSection);
            params.put("idElement", idElement);
            params.put("idSubModule", idSubmodule);

            // These are the same moddata_* keys that the reservation restart branches in onCreate
            // build by hand.
            if(moduleData != null){
                params.put("moddata_containmoduledata", true);
                params.put("moddata_action", moduleData.accion);
                params.put("moddata_idclubasociado", moduleData.idclubasociado);
                params.put("moddata_idseccion", moduleData.idseccion);
                params.put("moddata_iddetalle", moduleData.iddetalle);
                params.put("moddata_fecha", moduleData.fecha);
                params.put("moddata_idservicio", moduleData.idservicio);
            }
            onNavigationDrawerItemSelected(id, params);
        }
    }

    /**
     * Central router. It resolves the module and title, then tries the server-defined type strings
     * in order, ignoring case; the first match opens the INFINITE variant of that screen for this
     * id. The fixed ids are checked only when no type matches. For example, id 310 typed
     * "Noticias" opens news INFINITE, and id 66 with no type opens news NORMAL. Id 310 with no
     * known type matches nothing, so only the title, analytics and menu change.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position, HashMap<String, Object> params) {

        // Screen capture is allowed again on every navigation. The member card branches and
        // protected web views set FLAG_SECURE back afterwards.
        unBlockScreenShot();

        // Must run before the open* helpers, because it also sets mTitle, which they pass on as
        // the screen title.
        ClubAppModule moduleApp = onSectionAttached(position);
        setAnalyticsViewModule(position);

        FragmentManager fragmentManager = getFragmentManager();

        // Reset here so a screen shows toolbar icons only if its own branch turns them back on.
        // invalidateOptionsMenu at the end applies the result.
        bShowMenuReservations = false;
        bShowMenuSearch = false; // By default don't show module search icon in Toolbar
        //Check if is webviews or encuesta
        if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("WebView"))){
            // Web view modules are resolved on the executor, so the container changes later, once
            // the server returns the web view configuration.
            callWebViewConfig(""+position);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("Encuesta"))) {
            openPollFragment(params, "" + position);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("Auxilios"))) {
            // The typed branches pass this id as the module id, so one screen class serves many
            // server-created modules.
            openWorkingAidFragment(WorkingAidModuleContext.TypeWorkAIDModule.INFINITE, position);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("Noticias"))) {
            openNewsFragment(params, NewModuleContext.TypeNewsAIDModule.INFINITE, position);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("Documentos"))) {
            openDocumentsFragment(params, DocumentsModuleContext.TypeDocumentsModule.INFINITE, position);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("Restaurantes"))) {
            openRestaurantsFragment(params, RestaurantsModuleContext.TypeRestaurantsModule.INFINITE, position);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("Facturacion"))) {
            openBillingsFragment(params, BillingModuleContext.TypeBillingModule.INFINITE, position);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("ReservaCalendario"))) {
            openReservationTimeTableFragment(params, ReservationsTimeTableContext.TypeReservationTimeTableModule.INFINITE, position);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("FormularioPago"))) {
            openPayForms(params, position);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("Directorio"))) {
            openDirectoryFragment(position, params, ContactModuleContext.TypeContactsAIDModule.INFINITE);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("Movilidad"))) {
            openMovilityFragment(position, params, MovilityModuleContext.TypeMovilityModule.INFINITE);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("RegistroDinamicos"))) {
            openDynamicRegistersFragment(params, DynamicRegistersModuleContext.DynamicRegisterIDModule.INFINITE, position);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("Llamada"))) {
            openDynamicEmergencyCall(params, position);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("Eventos"))) {
            openEventsFragment(params, EventsModuleContext.TypeEventsModule.INFINITE, position);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("Beneficios"))) {
            openBenefitFragment(position, params, BenefitsModuleContext.TypeBenefitAIDModule.INFINITE);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("Clasificados"))) {
            openClassifiedFragment(position, params, ClassifiedsModuleContext.TypeClassifiedModule.INFINITE);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("taloneras"))) {
            openServiceTicketFragment(position, params, ReservationTicketsModuleContext.TypeServiceTicketModule.INFINITE);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("DocumentosPersonales"))) {
            openPersonalDocumentsFragment(position, params, PersonalDocumentsModuleContext.TypePersonalDocumentModule.INFINITE);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("Domicilios"))) {
            openDeliveriesFragment(position, params, DeliveryModuleContext.TypeDeliveryModule.INFINITE);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("Hotel"))) {
            openHotelFragment(params, HotelModuleContext.TypeHotelModule.INFINITE, position);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("PQR"))) {
            openPQRFragment(position, params, PQRModuleContext.TypePQRModule.INFINITE);
        }
        else if((moduleApp != null) &&
                (!TextUtils.isEmpty(moduleApp.typeModule)) &&
                (moduleApp.typeModule.equalsIgnoreCase("ObjetosPerdidos"))) {
            openMissingObjectsFragment(position, params, MissingObjectsModuleContext.TypeMissingObjectsModule.INFINITE);
        }
        else{
            // Position 0 comes from back navigation and reloads. Like 11, it opens home with both
            // toolbar icons and marks home as current, so the next back finishes the activity.
            if (position == indexHome || position == 0) {
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubHomeFragment.newInstance(false))
                        .commit();
                bShowMenuReservations = true;
                bShowMenuSearch = true;
                isShowHome = true;

            }
            // The member card may forbid screenshots. blockScreenShot(false) applies FLAG_SECURE
            // unless mContext.allowScreenshotCardMember() is true.
            if (position == indexCardId) {
                blockScreenShot(false);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubMemberFragment.newInstance())
                        .commit();
                bShowMenuReservations = true;
                isShowHome = false;

            }
            if(position == indexNews || position == indexNews2 || position == indexNews3) {
                openNewsFragment(params, NewModuleContext.TypeNewsAIDModule.NORMAL, position);
            }
            if(position == indexEvents || position == indexEvents2) {
                openEventsFragment(params, EventsModuleContext.TypeEventsModule.NORMAL , position);
            }
            if (position == indexRestaurants) {
                openRestaurantsFragment(params, RestaurantsModuleContext.TypeRestaurantsModule.NORMAL , position);
            }
            if(position == indexGalleries || position == indexGalleries2) {
                openGalleriesFragment(position, params);
            }
            if (position == indexDirectory) {
                openDirectoryFragment(position, params, ContactModuleContext.TypeContactsAIDModule.NORMAL);
                isShowHome = false;
            }
            // Reservations change the caller's params map, or a fresh one when it is null:
            // showDetail becomes true when an idElement is present, and the pending reservation
            // state is added. An idSubModule of "0" starts the member reservation list activity
            // instead, and no fragment is created.
            if (position == indexReservations) {

                int createNewTransaction = 1; // By default true
                if (params != null)
                {
                    String idSubModule = (String)params.get("idSubModule");
                    if (!TextUtils.isEmpty(idSubModule) && idSubModule.equals("0")) {
                        Intent startReservationIntent = new Intent(this, ClubReservationsMemberActivity.class);
                        startActivity(startReservationIntent);
                        createNewTransaction = 0;
                    }
                }
                else
                    params = new HashMap<>();

                params.put("showDetail", !TextUtils.isEmpty((String)params.get("idElement")));
                params.put("mReservationState",reservationState);

                if(createNewTransaction == 1){
                    openReservationsFragment(params, false);
                }

            }
            // Same "0" convention as reservations. Any other or missing idSubModule opens the main
            // employee reservations fragment.
            if(position == indexEmployeeReservations){
                if (params != null) {
                    String idSubModule = (String)params.get("idSubModule");
                    if (!TextUtils.isEmpty(idSubModule) && idSubModule.equals("0")) {
                        Intent startReservationIntent = new Intent(this, EmployeeReservationsMyListActivity.class);
                        startActivity(startReservationIntent);
                    }
                    else{
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, EmployeeReservationsMainFragment.newInstance())
                                .commit();
                    }
                }
                else{
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, EmployeeReservationsMainFragment.newInstance())
                            .commit();
                }
                isShowHome = false;

            }
            if(position == indexClub || position == indexClubDocs1 || position == indexClubDocs2) {
                openDocumentsFragment(params, DocumentsModuleContext.TypeDocumentsModule.NORMAL, position);
            }
            // Several screens choose their fragment by user type, comparing getUserType with
            // "Empleado" ignoring case. The same test hides the reservations toolbar icon and
            // enables PQR creation.
            if (position == indexGuest) {
                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, ClubDocumentAccessFragment.newInstance())
                            .commit();
                } else {
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.container, ClubGuestFragment.newInstance())
                            .commit();
                }
                isShowHome = false;

            }

            if (position == indexPreferences) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, ClubKTPreferencesFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            // Club emergency number. The server flag decides whether the location check and server
            // notification come before the call. No custom message is passed, so the call dialog
            // uses its default question.
            if (position == indexEmergency) {
                try {
                    startLogicCallEmergencyButtonBeforeCall(mContext.getEmergencyPhoneClub(), null, mContext.callPanicButtonEmergencyPhoneClub(), "10");
                } catch (Exception e) {
                    showToastMesagge(getString(R.string.exception_phone));
                }
            }

            if (position == indexChangePassword) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, ClubChangePasswordFragment.newInstance(false, true, false, false))
                        .commit();
                isShowHome = false;
            }

            // Shows the logout confirmation; nothing changes unless the user confirms.
            if (position == indexCloseSesssion) {
                onCloseSession();
            }

            if (position == indexPQR) {
                openPQRFragment(position, params, PQRModuleContext.TypePQRModule.NORMAL);
                isShowHome = false;
            }


            if (position == indexGroupGuest) {
                openGroupGuestFragment(params);
            }

            if(position == indexContractors) {
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubContractorFragment.newInstance())
                        .commit();
                isShowHome = false;

            }
            if(position == indexBilling) {
                openBillingsFragment(params, BillingModuleContext.TypeBillingModule.NORMAL, position);
            }
            if (position == indexFedeGolfHandicap) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, ClubHandicapFragment.newInstance())
                        .commit();
                isShowHome = false;
            }
            if (position == indexFedeGolfCard) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, ClubFedegolfCardFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if(position == indexDeliveries || position == indexDeliveries2 || position == indexDeliveries3 || position == indexDeliveries4) {
                openDeliveriesFragment(position, params, DeliveryModuleContext.TypeDeliveryModule.NORMAL);
            }
            // Exchanges, carpool and several other screens are built entirely by their module
            // context, which receives the fragment manager and commits the screen itself.
            if(position == indexExchanges) {
                ExChangesModuleContext.getInstance().setExchangesFragment(params, this, getFragmentManager());
                isShowHome = false;
            }
            if(position == indexPermissions) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, ClubPermissionsFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if(position == indexHotel) {
                openHotelFragment(params, HotelModuleContext.TypeHotelModule.NORMAL, position);
            }

            if(position == indexNotification) {
                fragmentManager.beginTransaction()
                        .replace(R.id.container, KTClubNotificationsFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            // The moduleId key tells the QR screen which of the two QR modules, 45 or 120, opened
            // it.
            if(position == indexQr || position == indexQr1) {
                if(params == null){
                    params = new HashMap<>();
                }
                params.put("moduleId", position);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubQRFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            if(position == indexClassifieds) {
                openClassifiedFragment(position, params, ClassifiedsModuleContext.TypeClassifiedModule.NORMAL);
                isShowHome = false;
            }

            if(position == indexMemberDirectory) {
                openDirectoryFragment(position, params, ContactModuleContext.TypeContactsAIDModule.NORMAL);
                isShowHome = false;
            }
            if (position == indexWebView1) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, ClubWebViewFragment.newInstance("55"))
                        .commit();
                isShowHome = false;
            }
            if (position == indexWebView2) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, ClubWebViewFragment.newInstance("56"))
                        .commit();
                isShowHome = false;
            }

            if (position == indexSchedule) {
                openScheduleFragment(params, position);
                isShowHome = false;
            }

            if (position == indexMail) {
                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, ClubMailEmployeeFragment.newInstance())
                            .commit();
                } else {
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, ClubMailExpandableFragment.newInstance(params))
                            .commit();
                }
                isShowHome = false;
            }

            // Fixed polls open with an empty infinite-module id and typePollReq 0. Voting reuses
            // the polls fragment with typePollReq 1.
            if (position == indexPolls) {
                openPollFragment(params, "");
            }

            if (position == indexVoting) {
                if(params == null){
                    params = new HashMap<>();
                }
                params.put("typePollReq", 1);
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, ClubPollsFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            if (position == indexPreExit) {
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubPreExitFragment.newInstance())
                        .commit();
                isShowHome = false;

            }

            if(position == indexBenefits) {
                openBenefitFragment(position, params, BenefitsModuleContext.TypeBenefitAIDModule.NORMAL);
                isShowHome = false;
            }

            if(position == indexMissingObjects) {
                openMissingObjectsFragment(position, params, MissingObjectsModuleContext.TypeMissingObjectsModule.NORMAL);
                isShowHome = false;
            }

            if(position == indexPersonalDocuments) {
                openPersonalDocumentsFragment(position, params, PersonalDocumentsModuleContext.TypePersonalDocumentModule.NORMAL);
                isShowHome = false;
            }

            // The jobs context is told which of the two job modules is active before the fragment
            // is created.
            if(position == indexJobVacancies || position == indexJobVacancies2) {
                JobModuleContext.getInstance().setupJobFragment(position);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubJobsFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            if (position == indexAboutUs) {
                fragmentManager.beginTransaction()
                        .replace(R.id.container, AboutUsFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if (position == indexUserProfile) {
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubEditProfileFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if (position == indexDoors) {
                fragmentManager.beginTransaction()
                        .replace(R.id.container, DoorsFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            // Only the employee valet fragment receives params, and a null map is replaced first,
            // so that fragment never gets null.
            if (position == indexValetParking) {
                if(params == null){
                    params = new HashMap<>();
                }
                //validate if user is employee
                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, ClubValetParkingEmployeeFragment.newInstance(params))
                            .commit();
                } else {
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, ClubValetParkingFragment.newInstance())
                            .commit();
                }

                isShowHome = false;
            }

            if(position == indexDiagnostic) {
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubDiagnosicListFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if(position == indexContactRegister){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubContactRegisterFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if(position == indexWorkingTools){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubWorkingToolsFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            if(position == indexScoredPoll){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubScorePollFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            if(position == indexRoutes || position == indexRoutes){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubRoutesFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if(position == indexFaqs){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubFaqsFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if(position == indexMove){
                openMovilityFragment(position, params, MovilityModuleContext.TypeMovilityModule.NORMAL);
            }

            if(position == indexReminders){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubRemindersFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            // The acknowledgement screen receives the current title inside its params.
            if(position == indexacknowledge){
                if(params == null){
                    params = new HashMap<>();
                }
                params.put("mTitle", mTitle);

                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubAcknowledgeFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            // The card list is opened with flow 0 in its params.
            if(position == indexIaPago){
                if(params == null){
                    params = new HashMap<>();
                }
                params.put("flow", 0);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, PGCardsListFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            if(position == indexPasalapagina){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubPasalapaginaFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if(position == indexCandidates){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubCandidatesFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if(position == indexLabor){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubLaborFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if(position == indexVaccination){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubVaccinationFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if(position == indexDeliveryMen || position == indexDeliveryMen){
                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, ClubDeliveryMenEmployeeFragment.newInstance())
                            .commit();
                } else {
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, ClubDeliveryMenFragment.newInstance())
                            .commit();
                }
                isShowHome = false;
            }

            if(position == indexClubesAccess){
                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, ClubDocumentAccess2Fragment.newInstance())
                            .commit();
                } else {
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.container, ClubGuestFragment.newInstance())
                            .commit();
                }
                isShowHome = false;

            }

            if(position == indexFedegolfGames){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubFedegolfGamesFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            if(position == indexBagsGolf || position == indexBagsGolf2){
                openStoreFragment(position, params);
            }

            if(position == indexWorkingAids){
                openWorkingAidFragment(WorkingAidModuleContext.TypeWorkAIDModule.NORMAL, position);
            }

            if(position == indexRoadSafety){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubSecurityMovilityFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            // Panic button. It records module id "149" and starts the location check; the rest
            // continues in onActivityResult. No phone is stored here, so unless callEmergencyPhone
            // is true, the server's reply message is what the user sees.
            if(position == indexPanicButton){
                idModuleEmergencyCall = "149";
                checkGPSPosition(REQUEST_GPS_CHECK_PANIC_BUTTON);
                isShowHome = false;
            }

            if(position == indexServicesTickets){
                openServiceTicketFragment(position, params, ReservationTicketsModuleContext.TypeServiceTicketModule.NORMAL);
                isShowHome = false;
            }

            if(position == indexLaborCheckInExtraHours){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, LaborCheckInExtraHoursFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            if(position == indexCheckingLabor){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubCheckLaborFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if(position == indexRequestCaddies){
                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, ClubCaddiesFragment.newInstance(params))
                            .commit();
                } else {
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, ClubRequestCaddiesFragment.newInstance(params))
                            .commit();
                }
                isShowHome = false;
            }

            // The carpool module id is passed as the literal "175", matching indexcarpool.
            if(position == indexcarpool){
                CarpoolModuleContext.getInstance().setCarpoolFragment(fragmentManager, "175", "", params);
                isShowHome = false;
            }

            if(position == indexReservationsTimeTable){
                openReservationTimeTableFragment(params, ReservationsTimeTableContext.TypeReservationTimeTableModule.NORMAL, position);
            }

            if(position == indexGameGolf){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, GameGolfFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            //region Borrow Objects
            if(position == indexBorrowObjects){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, BorrowObjectsFragment.newInstance(params, false))
                        .commit();
                isShowHome = false;
            }

            if(position == indexBorrowObjectsAdmin){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, BorrowObjectsFragment.newInstance(params, true))
                        .commit();
                isShowHome = false;
            }
            //endregion

            if(position == indexSportsKits){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, SportsKitsFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            if(position == indexWeather){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, WeatherFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            if(position == indexDynamicRegisters){
                openDynamicRegistersFragment(params, DynamicRegistersModuleContext.DynamicRegisterIDModule.NORMAL, position);
            }

            if(position == indexCardMemberV2){
                blockScreenShot(false);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubCardMemberV2Fragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            if(position == indexHotelHouses){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, HotelHousesFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            if(position == indexCardMemberV3){
                blockScreenShot(false);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubCardMemberV3Fragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }
            if(position == indexAssetsManagement){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, AssetsManagementMainFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            if (position == indexPlayerTournaments) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, PlayerTournamentsMainFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            if (position == indexRefereeRegister) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, RefereeTournamentFixturesFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if (position == indexRefereeFixtures) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, RefereeFixturesMainFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if (position == indexInventoryManagement) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, InventoryManagementCategoriesFragment.newInstance())
                        .commit();
                isShowHome = false;
            }
            if (position == indexEquipmentMaintenance) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, EquipmentMaintenanceCategoriesFragment.newInstance())
                        .commit();
                isShowHome = false;
            }
            if (position == indexDigitalWallet) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, DigitalWalletMainFragment.newInstance())
                        .commit();
                isShowHome = false;
            }
            if (position == indexDigitalWallet) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, DigitalWalletMainFragment.newInstance())
                        .commit();
                isShowHome = false;
            }
            if (position == indexTicketsServicesV2) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, TicketsServicesV2Fragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if(position == indexAuthsPermissionsSchool){
                openAuthsPermissionsSchoolFragment(position, params);
            }

            //region CardMember v4
            if(position == indexCardMemberV4){
                blockScreenShot(false);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubCardMemberV4Fragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }
            //endregion

            if(position == indexCandidates2){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, CandidatesMainFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            if(position == indexRecurrentPaymentsWallet){
                openRecurrentPayments(position, params);
            }

            if(position == indexSimulatorCredits){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, CreditSimulatorFragment.newInstance())
                        .commit();
                isShowHome = false;
            }
            if(position == indexBarnPartner){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, BarnPartnerMainFragment.newInstance())
                        .commit();
                isShowHome = false;
            }
            if(position == indexBarnEmployee){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, BarnEmployeeMainFragment.newInstance())
                        .commit();
                isShowHome = false;
            }
            if(position == indexPublicServices){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, PublicServicesMainFragment.newInstance())
                        .commit();
                isShowHome = false;
            }
            if(position == indexNonResidentGuest){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, NonResidentGuestMainFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            //region Card member v5
            if(position == indexCardMemberV5){
                blockScreenShot(false);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubCardMemberV5Fragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }
            //endregion

            if(position == indexCytophony){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, CytophonyMainFragment.newInstance())
                        .commit();
                isShowHome = false;
            }

            //region card member v6
            if(position == indexCardMemberV6){
                blockScreenShot(false);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubCardMemberV6Fragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }
            //endregion

            //region KT Chat Bot
            if(position == indexChatBot){
                // The chat bot is a separate activity, so the container and isShowHome stay as
                // they were.
                startActivity(new Intent(this, KTChatWebActivity.class));
            }
            //endregion

            //region Batteries machine
            if(position == indexBatteriesMachine){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, BatteryMainFragment.newInstance())
                        .commit();
                isShowHome = false;
            }
            //endregion

            if(position == indexEquipmentInventoryManagementEmployee){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, EquipmentInventoryMaintenanceEmployeeCategoriesFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }

            if(position == indexEquipmentInventoryManagementPartner){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, EquipmentInventoryMaintenancePartnerCategoriesFragment.newInstance(params))
                        .commit();
                isShowHome = false;
            }
            if(position == indexWCPrediction){
                openWCPrediction(position, params);
                isShowHome = false;
            }

            if(position == indexTokensGolf){
                fragmentManager.beginTransaction()
                        .replace(R.id.container, TokensGolfMainFragment.newInstance())
                        .commit();
                isShowHome = false;
            }
        }

        // Refreshes when menu options are added/removed
        invalidateOptionsMenu();

    }

    /**
     * Emergency call entry shared by the fixed emergency module and the dynamic call modules. When
     * the server must be notified, the number, label and module id are stored on fields for
     * setInfoPaniButtonServer and the location check starts. Otherwise the call permission flow
     * starts at once.
     */
    private void startLogicCallEmergencyButtonBeforeCall(String phoneServerPanicButton, String labelPhoneServerPanicButton, boolean callEmergencyPhone, String idModuleEmergencyCall){
        if(callEmergencyPhone){
            //start logic to notify panic button to server
            this.idModuleEmergencyCall = idModuleEmergencyCall;
            this.callEmergencyPhone = true;
            this.phoneServerPanicButton = phoneServerPanicButton;
            this.labelPhoneServerPanicButton = labelPhoneServerPanicButton;
            checkGPSPosition(REQUEST_GPS_CHECK_PANIC_BUTTON);
        }
        else{
            callPhone(phoneServerPanicButton, labelPhoneServerPanicButton);
        }
    }

    /**
     * The module-context helpers below hand the position, title, type and params to a singleton,
     * which builds and commits the screen with this fragment manager. The title is whatever
     * onSectionAttached last set in mTitle.
     */
    private void openHotelFragment(HashMap<String, Object> params, HotelModuleContext.TypeHotelModule type, int position){
        HotelModuleContext.getInstance().setupHotelFragment(position, type, mTitle.toString(), params, getFragmentManager());
    }

    private void openServiceTicketFragment(int position, HashMap<String, Object> params, ReservationTicketsModuleContext.TypeServiceTicketModule type){
        ReservationTicketsModuleContext.getInstance().setServiceTicketsFragment(position, mTitle.toString(), type, params, getFragmentManager());
    }

    private void openPersonalDocumentsFragment(int position, HashMap<String, Object> params, PersonalDocumentsModuleContext.TypePersonalDocumentModule type){
        PersonalDocumentsModuleContext.getInstance().setPersonalDocumentFragment(position, mTitle.toString(), type, params, getFragmentManager());
    }

    private void openMissingObjectsFragment(int position, HashMap<String, Object> params, MissingObjectsModuleContext.TypeMissingObjectsModule type){
        MissingObjectsModuleContext.getInstance().setMissingObjectsFragment(position, mTitle.toString(), type, params, getFragmentManager());
    }

    /**
     * A null params map is replaced before the title is added. PQR creation is offered only to
     * employees.
     */
    private void openPQRFragment(int position, HashMap<String, Object> params, PQRModuleContext.TypePQRModule type){
        if(params == null){
            params = new HashMap<>();
        }
        params.put("title", mTitle);
        boolean showCreatePQR = mContext.getUserType().equalsIgnoreCase("Empleado");
        PQRModuleContext.getInstance().setPQRFragment(position, mTitle.toString(), type, params, getFragmentManager(), showCreatePQR);

    }

    /**
     * Deliveries, reservations, news and mobility get a progress callback and a setter lambda for
     * isShowHome, so the module context decides whether back should finish the activity.
     */
    private void openDeliveriesFragment(int position, HashMap<String, Object> params, DeliveryModuleContext.TypeDeliveryModule type){
        DeliveryModuleContext.getInstance().setupDeliveriesFragment(params,
                position, this, this::showProgressDialog, isShowHome -> {this.isShowHome = isShowHome;}, getFragmentManager(),
                mTitle.toString(),
                type);
    }

    private void openClassifiedFragment(int position, HashMap<String, Object> params, ClassifiedsModuleContext.TypeClassifiedModule type){
        ClassifiedsModuleContext.getInstance().setClassifiedsFragment(position, mTitle.toString(), type, params, getFragmentManager());
    }

    private void openBenefitFragment(int position, HashMap<String, Object> params, BenefitsModuleContext.TypeBenefitAIDModule type){
        BenefitsModuleContext.getInstance().setBenefitsFragment(position, mTitle.toString(), type, params, getFragmentManager());
    }

    /**
     * Shared by the indexGroupGuest branch and the guest payment return in onCreate.
     */
    private void openGroupGuestFragment(HashMap<String, Object> params){
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager
                .beginTransaction()
                .replace(R.id.container, ClubGroupGuestFragment.newInstance())
                .commit();
        isShowHome = false;
    }

    private void openDirectoryFragment(int position, HashMap<String, Object> params, ContactModuleContext.TypeContactsAIDModule type){
        ContactModuleContext.getInstance().setContactsFragment(position, mTitle.toString(), type, params, this, getFragmentManager(), false);
    }

    /**
     * The bags context is configured with the position and title before the fragment is created.
     */
    private void openStoreFragment(int position, HashMap<String, Object> params){
        BagsModuleContext.Companion.getInstance().setupStoreFragment(position, mTitle.toString());
        getFragmentManager().beginTransaction()
                .replace(R.id.container, BagsFragment.newInstance(params))
                .commit();
        this.isShowHome = false;
    }

    private void openAuthsPermissionsSchoolFragment(int position, HashMap<String, Object> params){
        AuthPermissionsSchoolModuleContext.Companion.getInstance().setupRootFragment(position, mTitle.toString(), params, this.getApplicationContext(), getFragmentManager());
        isShowHome = false;
    }

    private void openGalleriesFragment(int position, HashMap<String, Object> params){
        GalleryModuleContext.getInstance().setGalleriesFragment(position, mTitle.toString(), params, this, getFragmentManager(), false);
        isShowHome = false;
    }

    /**
     * The caller has already copied the pending reservation state into params, so it is cleared
     * right after the hand-off. The next entry to reservations starts with an empty state unless
     * one is set again.
     */
    private void openReservationsFragment(HashMap<String, Object> params, boolean sendProgressDialog){
        ReservationsModuleContext.getInstance().setupReservationsFragment(params, this, this::showProgressDialog, isShowHome -> {this.isShowHome = isShowHome;}, getFragmentManager(), sendProgressDialog);
        reservationState = "";
    }

    private void openNewsFragment(HashMap<String, Object> params, NewModuleContext.TypeNewsAIDModule newsType, int position){
        NewModuleContext.getInstance().setupNewsFragment(params,
                position, mTitle.toString(), newsType,
                this, this::showProgressDialog, isShowHome -> {this.isShowHome = isShowHome;}, getFragmentManager(), false);

    }

    private void openBillingsFragment(HashMap<String, Object> params, BillingModuleContext.TypeBillingModule type, int position){
        BillingModuleContext.getInstance().setupBillingsFragment(position, mTitle.toString(), type, params, this, getFragmentManager(), false);
        isShowHome = false;
    }

    /**
     * Nothing opens when PayFormContext has no instance. Otherwise the context is configured
     * before the pay form fragment replaces the container.
     */
    private void openPayForms(HashMap<String, Object> params, int position){
        PayFormContext context = PayFormContext.Companion.getInstance();
        if(context !=null){
            context.setupFragment(position, mTitle.toString());
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, PayFormFragment.newInstance())
                    .commit();
            this.isShowHome = false;
        }
    }

    /**
     * Context-configured screens follow one pattern: the singleton gets the id, title and type, a
     * new fragment replaces the container, and back is set to return home.
     */
    private void openReservationTimeTableFragment(HashMap<String, Object> params, ReservationsTimeTableContext.TypeReservationTimeTableModule type, int position){
        ReservationsTimeTableContext.getInstance().setupReservationTimeTableFragment(position, mTitle.toString(), type);
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, ClubReservationsTimeTableFragment.newInstance(params))
                .commit();
        this.isShowHome = false;
    }

    private void openDocumentsFragment(HashMap<String, Object> params, DocumentsModuleContext.TypeDocumentsModule type, int position){
        DocumentsModuleContext.getInstance().setupDocumentsFragment(position, mTitle.toString(), type);
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, ClubDocumentsFragment.newInstance(params))
                .commit();
        this.isShowHome = false;
    }

    private void openRestaurantsFragment(HashMap<String, Object> params, RestaurantsModuleContext.TypeRestaurantsModule type, int position){
        RestaurantsModuleContext.getInstance().setupRestaurantsFragment(position, mTitle.toString(), type);
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, ClubRestaurantsFragment.newInstance(params))
                .commit();
        this.isShowHome = false;
    }

    private void openWorkingAidFragment(WorkingAidModuleContext.TypeWorkAIDModule type, int position){
        WorkingAidModuleContext.getInstance().setupWorkinAidFragment(type, position, mTitle.toString());
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, ClubWorkingExtraAidFragment.newInstance())
                .commit();
        this.isShowHome = false;

    }

    private void openDynamicRegistersFragment(HashMap<String, Object> params, DynamicRegistersModuleContext.DynamicRegisterIDModule type, int position){
        DynamicRegistersModuleContext.Companion.getInstance().setupDynamicRegisterFragment(type, position, mTitle.toString());
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, DynamicRegistersCategoriesFragment.newInstance(params))
                .commit();
        this.isShowHome = false;
    }

    /**
     * Dynamic call modules store their settings as a set of prefixed strings. Each entry is tested
     * for the phone_, idModule_, message_ and notifyPanicButtonServer_ prefixes, which are then
     * removed, so {"phone_123", "idModule_400"} gives phone 123 and module 400. An empty set or a
     * missing phone shows a toast, and any exception shows the phone error toast.
     */
    private void openDynamicEmergencyCall(HashMap<String, Object> params, int position){
        try {
            Set<String> emergencyData = mContext.getSetDynamicPhoneModule(position);
            if(emergencyData != null && !emergencyData.isEmpty()) {
                ArrayList<String> data = new ArrayList<String>(emergencyData);
                String phone = null;
                String idModule = null;
                boolean callEmergencyPhone = false;
                String messagePhone = null;
                for (String value : data) {
                    if (value.contains("phone_")) {
                        phone = value.replace("phone_", "");
                    }
                    if (value.contains("idModule_")) {
                        idModule = value.replace("idModule_", "");
                    }
                    if (value.contains("message_")) {
                        messagePhone = value.replace("message_", "");
                    }
                    if (value.contains("notifyPanicButtonServer_")) {
                        callEmergencyPhone = Utils.checkShowServiceField(value.replace("notifyPanicButtonServer_", ""));
                    }
                }
                // A message from the module takes precedence over the "are you sure" question
                // formatted with the number.
                if (!TextUtils.isEmpty(phone)) {
                    String questionPhone = String.format(getString(R.string.are_you_sure_to_call), phone);
                    messagePhone = TextUtils.isEmpty(messagePhone) ? questionPhone : messagePhone;
                    startLogicCallEmergencyButtonBeforeCall(phone, messagePhone, callEmergencyPhone, idModule);
                }
                else{
                    showToastMesagge("No phone found");
                }
            }
            else{
                showToastMesagge("No module found");
            }
        }
        catch (Exception e){
            showToastMesagge(getString(R.string.exception_phone));
        }
    }

    /**
     * Events configure the context first. An idSubModule of "0" then starts the member events
     * activity and leaves isShowHome untouched; anything else opens the events fragment.
     */
    private void openEventsFragment(HashMap<String, Object> params, EventsModuleContext.TypeEventsModule type, int position){
        EventsModuleContext.getInstance().setupEventsFragment(position, mTitle.toString(), type);
        FragmentManager fragmentManager = getFragmentManager();
        if(params == null){
            params = new HashMap<>();
        }
        String idSubModule = (String)params.get("idSubModule");
        if (!TextUtils.isEmpty(idSubModule) && idSubModule.equals("0")) {
            Intent startEventsIntent = new Intent(this, ClubEventsMemberActivity.class);
            startActivity(startEventsIntent);
        }
        else {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, ClubEventsFragment.newInstance(params))
                    .commit();
            this.isShowHome = false;
        }
    }

    private void openRecurrentPayments(int position, HashMap<String, Object> params){
        RecurrentPaymentsModuleContext.Companion.getInstance().setupRootFragment(position, mTitle.toString(), params, this.getApplicationContext(), getFragmentManager());
        isShowHome = false;
    }

    private void openScheduleFragment(HashMap<String, Object> params, int position){
        ScheduleModuleContext.Companion.getInstance().setupScheduleFragment(position, params, this.getApplicationContext(), getFragmentManager());
        isShowHome = false;
    }
    private void openWCPrediction(int position, HashMap<String, Object> params){
        WCPrecitionGameModuleContext.Companion.getInstance().setupRootFragment(position, mTitle.toString(), params, this.getApplicationContext(), getFragmentManager());
        isShowHome = false;
    }
    /**
     * Fetches the web view configuration for this member and module on the executor and passes it
     * to openWebViewFragment, which moves UI work back to the main thread. A missing member or a
     * failed call is only logged, and the screen does not change.
     */
    private void callWebViewConfig(final String position){

        //START run en un hilo
        backgroundExecutor.execute(() -> {
            if (mContext != null) {
                if(serviceweb == null){
                    serviceweb = new WebviewServiceClientRetrofit(this);
                }

                ClubMember member = mContext.getMemberInfo(null);
                if (member != null && !TextUtils.isEmpty(member.idMember)) {
                    try {
                        // The position string is the module id as text, for example "310".
                        ClubWebView response = serviceweb.getWebViewModuleInfo(member.idMember, position);
                        openWebViewFragment(response, position);
                    } catch (Exception e) {
                        Log.d("CLUB_WEB_VIEW", "web view exception");
                    }
                }
            }
        });
        //END run en un hilo
    }

    /**
     * Also called by fragments through the listener. The infinite-module key is always overwritten
     * with position, so a caller's value survives only when position carries the same text.
     * typePollReq 0 tells polls apart from voting.
     */
    @Override
    public void openPollFragment(HashMap<String, Object> params, String position){
        if(params == null){
            params = new HashMap<String, Object>();
        }
        params.put("IDModuloEncuestaInfinita", position);
        FragmentManager fragmentManager = getFragmentManager();
        params.put("typePollReq", 0);
        fragmentManager
            .beginTransaction()
            .replace(R.id.container, ClubPollsFragment.newInstance(params))
            .commit();
        isShowHome = false;
    }

    /**
     * Called from the executor thread. An external link with a URL goes either to the
     * custom-scheme check below or to an external viewer. Otherwise the web view fragment opens in
     * the container. A null response does nothing.
     */
    private void openWebViewFragment(ClubWebView response, final String position){
        if(response != null) {
            if(response.showExternalLink() && !TextUtils.isEmpty(response.url)) {

                //Verify if the URL is for Score Tee Movil
                boolean isScoreTee = isScoreTeeURL(response.url);
                if(isScoreTee){
                    // Score Tee link already handled
                    return;
                }
                else{
                    runOnUiThread(() -> showURL(response.url));

                    return;
                }
            }

            runOnUiThread(() -> {
                // protectContent forces FLAG_SECURE regardless of the card screenshot setting, and
                // it stays set until the next navigation clears it.
                if(Utils.checkShowServiceField(response.protectContent)) {
                    blockScreenShot(true);
                }
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager
                .beginTransaction()
                .replace(R.id.container, ClubWebViewFragment.newInstance(position))
                .commit();
                isShowHome = false;
            });
        }

    }

    /**
     * Mobility also gets a message callback that shows an OK dialog and hides the progress dialog
     * in one step.
     */
    private void openMovilityFragment(int position, HashMap<String, Object> params, MovilityModuleContext.TypeMovilityModule type){
        MovilityModuleContext.getInstance().setupMovilityFragment(
                params, position, mTitle.toString(), type, this, this::showProgressDialog, isShowHome -> {this.isShowHome = isShowHome;},
                msg -> showMessageAndCloseDialog(msg, R.string.dialog_ok, null),
                getFragmentManager());
    }

    /**
     * Saves the number and message, then asks for CALL_PHONE. The dialog and call follow from
     * onRequestPermissionsResult, which also reports a grant when the permission is already held.
     */
    public void callPhone(String phone, String customMessage) {
        this.phone = phone;
        this.customMessagePhone = customMessage;
        requestGeneralPermissions(PERMISSIONS_CALL, REQUEST_PERMISSIONS_CALL);
    }

    /**
     * Opens the URL with whatever app handles ACTION_VIEW for it.
     */
    public void showURL(String url) {
        Intent viewIntent =
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
        startActivity(viewIntent);
    }

    /**
     * Uses the platform Activity.requestPermissions, and results come back through
     * onRequestPermissionsResult below.
     */
    protected void requestGeneralPermissions(String[] permissions, int permissionsCode) {
        requestPermissions(permissions, permissionsCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permissions result do not block the lifecycle of the activity, so we must prevent the fragment be commited
        // if the activity was destroyed
        mIsStateAlreadySaved = false;
        // An empty grantResults array, which the platform delivers when the request is
        // interrupted, falls through both cases without any action.
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CALL: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        showDialogCall(customMessagePhone);
                    }
                    else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // After a denial, the rationale check tells a plain refusal, answered with
                        // a retry dialog, apart from "don't ask again", answered only with a
                        // toast.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(ClubMainNavigationActivity.this,
                                PERMISSIONS_CALL[0])) {//Asked permission once before
                            showMessageTwoButton(getString(R.string.call_dennied_rattionale),  R.string.dialog_ok, R.string.dialog_cancel,  new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    requestGeneralPermissions(PERMISSIONS_CALL, REQUEST_PERMISSIONS_CALL);
                                }

                                @Override
                                public void doButtonNegative() {
                                    showToastMesagge(getString(R.string.call_permissons_dennied));
                                }
                            });
                        } else {
                            showToastMesagge(getString(R.string.call_permissons_dennied));
                        }
                    }
                }
                return;
            }
            // A refused notification permission falls back to the settings prompt, which appears
            // only when notifications are off and the day interval has passed.
            case REQUEST_NOTIFICATION_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        showToastMesagge(getString(R.string.notification_permisson_granted));
                    }
                    else {
                        checkIfNotificationsAreOff();
                    }
                }
            }
        }
    }

    /**
     * The parameter shadows the customMessagePhone field, and the number always comes from the
     * phone field set by callPhone. With no number, nothing happens. With no message, the
     * secure-call question is formatted with the number.
     */
    public void showDialogCall(String customMessagePhone) {
        if(TextUtils.isEmpty(phone)){
            return;
        }
        String questionPhone = String.format(getString(R.string.call_secure_question), phone);
        customMessagePhone = TextUtils.isEmpty(customMessagePhone) ? questionPhone : customMessagePhone;
        showMessageTwoButton(customMessagePhone, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // The tel URI is built from the saved number. ACTION_CALL places the call
                    // directly, which is why CALL_PHONE was requested first, and any failure shows
                    // the phone error toast.
                    intent.setData(Uri.fromParts("tel", phone, ","));
                    startActivity(intent);
                } catch (Exception e) {
                    showToastMesagge(getString(R.string.exception_phone));
                }
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * Back runs in a fixed order: an open drawer is closed first, home finishes the activity, and
     * any other screen goes to home (position 0) and restores the title.
     */
    private void handleBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (isShowHome) {
            finish();
        } else {
            onNavigationDrawerItemSelected(0, null);
            restoreActionBar();
        }
    }

    /**
     * Acts only when DeviceCalendarManager holds an event to create. Yes creates it, and declining
     * calls cleanData on the manager.
     */
    private void checkStartCalendarDeviceActivity(){
        if(DeviceCalendarManager.getInstance().isCreateEvent()){
            showMessageTwoButtonNoCancellable(getString(R.string.create_calendar_event_resrevation), R.string.yes_calendar_event_resrevation, R.string.no_calendar_event_resrevation, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    DeviceCalendarManager.getInstance().createCalendarDeviceActivity(ClubMainNavigationActivity.this);
                }

                @Override
                public void doButtonNegative() {
                    DeviceCalendarManager.getInstance().cleanData();
                }
            });
        }
    }

    void showToastMesagge(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Called from the drawer item and from fragments. Confirming hands over to the close-session
     * home fragment.
     */
    @Override
    public void onCloseSession() {
        showMessageTwoButton(getString(R.string.close_sesion_confirm), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        callHomeFragmentManageLogicCloseSession();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
        });
    }

    /**
     * Close-session path. It replaces the container with a home fragment created with true, the
     * only difference from normal home navigation, and marks home as current.
     */
    private void callHomeFragmentManageLogicCloseSession(){
        FragmentManager fragmentManager = getFragmentManager();
        ClubHomeFragment fragment = ClubHomeFragment.newInstance(true);
        fragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
        isShowHome = true;
    }

    /**
     * Shows the message and hides the progress dialog. While state is saved, both steps are
     * skipped.
     */
    public void showMessageAndCloseDialog(String msg, int index, AlertMessageDialogFragmentListener listener) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return;
        }
        showMessageOneButton(msg, index, listener);
        showProgressDialog(false);
    }

    /**
     * Builds a dialog tinted with the club colour and shows it under the tag "dialog". It passes 0
     * where the two-button helper passes 1. It returns null while state is saved, so callers must
     * check the result before using it.
     */
    public DialogFragment showMessageOneButton(final String message, final int buttonDescription, AlertMessageDialogFragmentListener listener) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return null;
        }
        DialogFragment dialog = AlertMessageDialogFragment.newInstance(colorClub, message, buttonDescription, 0, 0, listener);
        if (getFragmentManager() != null && dialog != null) {
            dialog.show(getFragmentManager(), "dialog");
        }
        return dialog;
    }

    /**
     * Delegates to the one-button helper and then makes the dialog non-cancellable. A null return,
     * meaning state was saved, is skipped.
     */
    public void showMessageOneButtonNoCancellable(final String message, final int buttonPositiveDescription, AlertMessageDialogFragmentListener listener) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return;
        }
        DialogFragment dialog = showMessageOneButton(message, buttonPositiveDescription, listener);
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    /**
     * Two-button dialog that back or outside taps cannot dismiss; used for the notification
     * settings and calendar prompts.
     */
    public void showMessageTwoButtonNoCancellable(final String message, final int buttonPositiveDescription, final int buttonNegativeDescription, AlertMessageDialogFragmentListener listener) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return;
        }
        DialogFragment dialog = showMessageTwoButton(message, buttonPositiveDescription, buttonNegativeDescription, listener);
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    /**
     * Two-button variant; the listener receives both the positive and the negative press. Like the
     * one-button helper, it returns null while state is saved.
     */
    public DialogFragment showMessageTwoButton(final String message, final int buttonPositiveDescription, final int buttonNegativeDescription, AlertMessageDialogFragmentListener listener) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return null;
        }
        DialogFragment dialog = AlertMessageDialogFragment.newInstance(colorClub, message, buttonPositiveDescription, buttonNegativeDescription, 1, listener);
        if (getFragmentManager() != null && dialog != null) {
            dialog.show(getFragmentManager(), "dialog");
        }
        return dialog;
    }

    /**
     * Looks up the module first in the drawer list, then in the home shortcut list, comparing ids
     * as strings with the number's decimal text (66 against "66"). The first match sets mTitle to
     * the module name and is returned. With no match, mTitle keeps its previous value, except for
     * 0, which sets the first section title unless a module with id "0" exists.
     */
    public ClubAppModule onSectionAttached(int number) {
        if (number == 0) {
            mTitle = getString(R.string.title_section1);
        }

        if(mContext != null) {
            ClubAppModule module = null;
            List<ClubAppModule> sections = mContext.getAppDrawerModules();
            List<ClubAppModule> shortcuts = mContext.getAppCenterModules();

            if( sections != null) {
                // Drawer modules take precedence over home shortcuts when both contain the same
                // id.
                for (ClubAppModule section : sections) {
                    if (section.id.equals("" + number)) {
                        module = section;
                        mTitle = module.name;
                        return module;
                    }
                }
            }
            if( shortcuts != null) {
                for (ClubAppModule shortcut : shortcuts) {
                    if (shortcut.id.equals("" + number)) {
                        module = shortcut;
                        mTitle = module.name;
                        return module;
                    }
                }
            }

            return module;
        }

        return null;
    }

    /**
     * Posts the title update to the UI thread, so it can be called from any thread. It uses the
     * mTitle value current when the runnable runs.
     */
    public void restoreActionBar() {
        final ActionBar actionBar = getActionBar();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(mTitle);
            }
        });
    }

    /**
     * Runs after every invalidateOptionsMenu. The reservations icon is hidden for employees and
     * otherwise follows the server flag and bShowMenuReservations. The search icon follows its own
     * server flag and bShowMenuSearch. Icons are tinted with the club colour.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.club_main_navigation, menu);

        menuReservations = menu.findItem(R.id.action_reservations);
        menuSearchModules = menu.findItem(R.id.action_search);

        if(menuReservations != null) {
            if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                menuReservations.setVisible(false);
            }
            else{
                if(mContext.isShowHomeReservationsIcon()) {
                    menuReservations.setVisible(bShowMenuReservations);
                    Drawable iconColor = Utils.adjustColorToColor(menuReservations.getIcon(),colorClub);
                    menuReservations.setIcon(iconColor);
                }
                else{
                    menuReservations.setVisible(false);
                }
            }

        }
        if(menuSearchModules != null){
            if(mContext.showSearchModuleContentInHome()) {
                menuSearchModules.setVisible(bShowMenuSearch);
                Drawable iconColor = Utils.adjustColorToColor(menuSearchModules.getIcon(), colorClub);
                menuSearchModules.setIcon(iconColor);
            }
            else{
                menuSearchModules.setVisible(false);
            }
        }

        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * While a mandatory step blocks the drawer, the home/up item shows the block message and
     * consumes the tap. The reservations item opens the member list. The search item opens the
     * search activity for a result, which onActivityResult handles.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home && isBlockedDrawer){
            showMessageOneButton(Utils.getStringText(getString(R.string.blocked_until_fill_diagnosic), blockedDrawerMessage), R.string.dialog_ok, null);
            return true;
        }

        if (id == R.id.action_reservations) {
            Intent startReservationIntent = new Intent(this, ClubReservationsMemberActivity.class);
            startActivity(startReservationIntent);
            return true;
        }
        else if (id == R.id.action_search) {
            Intent intent = new Intent(this, SearchableModuleActivity.class);
            startActivityForResult(intent, SEARCH_APP_CONTENT);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the saved-state flag so dialogs can show again, clears the pending dialog marker, and
     * registers the local registration receiver that onPause unregisters.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsStateAlreadySaved = false;
        if (mPendingShowDialog) {
            mPendingShowDialog = false;
        }

        LocalBroadcastManager.getInstance(this).
                registerReceiver(mRegistrationBroadcastReceiver,
                        new IntentFilter("registrationComplete"));
    }

    /**
     * The flag is set after super.onPause; from then on, the dialog helpers return without
     * committing.
     */
    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).
                unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
        mIsStateAlreadySaved = true;
    }

    /**
     * Passes an empty map instead of null, so branches that add keys to params start from an empty
     * map; the title is then restored.
     */
    @Override
    public void onHomeFragmentItemSelected(int option) {
        onNavigationDrawerItemSelected(option, new HashMap<>());
        restoreActionBar();
    }

    /**
     * Analytics lookup, separate from onSectionAttached. It scans both lists completely, keeps the
     * last id match in each, and passes the drawer match and the shortcut match (either may be
     * null) to the analytics tag builder.
     */
    public void setAnalyticsViewModule(int position){
        ClubApplication clubApp = (ClubApplication)getApplication();
        if(clubApp != null){
            ClubContext context = mContext;
            if(context != null){
                ClubAppModule section = null;
                List<ClubAppModule> sections = context.getAppDrawerModules();
                List<ClubAppModule> shortcuts = context.getAppCenterModules();
                ClubAppModule currentModuleApp = null;
                if( sections != null) {
                    for (ClubAppModule moduleAux : sections) {
                        if (moduleAux.id.equals("" + position)) {
                            currentModuleApp = moduleAux;
                        }
                    }
                }
                if( shortcuts != null) {
                    for (ClubAppModule shortcut : shortcuts) {
                        if (shortcut.id.equals("" + position)) {
                            section = shortcut;
                        }
                    }
                }

                Utils.sendModuleAnalytics(new AnalyticsKTGoogle().getAnalyticTacFromModule(currentModuleApp, section));
            }
        }
    }

    /**
     * Can run on the executor thread after site options or when the database listener fires, so
     * only the drawer repaint is posted to the UI thread. Failures are ignored.
     */
    @Override
    public void onRefreshModulesApp() {
        try{
            sections =  mContext.getAppDrawerModules();
            colorClub = mContext.getColorApp(this);
            runOnUiThread(() -> mNavigationDrawerFragment.paintSections());
        }catch(Exception e){

        }
    }

    /**
     * Forwards the camera mask flag from the context. A successful result refreshes member info
     * and reloads home.
     */
    @Override
    public void onClickChangePhoto() {

        Intent intent = new Intent(this, ClubChagePhotoUserActivity.class);
        intent.putExtra("SHOULD_USE_CAMERA_WITH_MASK", mContext.getShowProfilePhotoMask());
        startActivityForResult(intent, CHANGE_PHOTO_PROFILE);

    }

    /**
     * Handles three results: a profile photo change, the panic button's location check, and a
     * module search pick. Other request codes only reach super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if(requestCode == CHANGE_PHOTO_PROFILE && resultCode == RESULT_OK) {
            refreshMemberInfoPhoto();
        }

        // Coordinates default to 0.0 when the result has no intent. With no configured regions,
        // the alert is always sent. Otherwise it is sent once, for the first region containing the
        // point, and a point outside every region only gets a toast with the region message. A
        // failure while testing regions still sends the alert.
        if(requestCode == REQUEST_GPS_CHECK_PANIC_BUTTON && resultCode == RESULT_OK){

            double latitude = 0.0d;
            double longitude = 0.0d;
            if(intent != null){
                latitude = intent.getDoubleExtra("PARAM_LATITUDE", 0.0d);
                longitude = intent.getDoubleExtra("PARAM_LONGITUDE", 0.0d);
            }

            try {
                List<RegionGPSPanicButton> regions =  mContext.getRegionsPanicButton();
                if(regions != null && regions.size() > 0){
                    boolean isInside = false;
                    for (RegionGPSPanicButton region : regions){
                        if(region.isInsideRegion(latitude, longitude)){
                            isInside = true;
                            setInfoPaniButtonServer(latitude, longitude);
                            break;
                        }
                    }

                    if(!isInside){
                        showToastMesagge(Utils.getStringText(getString(R.string.panic_button_range_message), mContext.getRegionMessage()));
                    }
                }
                else{
                    setInfoPaniButtonServer(latitude, longitude);
                }
            }catch (Exception e){
                setInfoPaniButtonServer(latitude, longitude);
            }
        }

        // Search results carry the same ids as a notification, plus module data as a string, so
        // they reuse showNotificationQRDetail.
        if(requestCode == SEARCH_APP_CONTENT && resultCode == RESULT_OK) {
            if(intent != null){
                String idSection = intent.getStringExtra(ID_SECTION);
                String idElement = intent.getStringExtra(ID_ELEMENT);
                String idAppModule = intent.getStringExtra(ID_APP_MODULE);
                String idSubmodule = intent.getStringExtra(ID_SUBMODULE);

                String moduleDataString = intent.getStringExtra(NOTIFICATION_MODULE_DATA_NORMAL_FROM_SEARCH);
                NotificationModuleData moduleData = Utils.convertToModuleData(moduleDataString);

                showNotificationQRDetail(idAppModule, idSection, idElement, idSubmodule, moduleData);
                restoreActionBar();
            }
        }
    }

    /**
     * Runs on the executor and posts the coordinates, as decimal text such as "4.6", with the
     * emergency module id for the stored member. When callEmergencyPhone is set, the call flow
     * follows on the UI thread; otherwise the server message is shown if a response came back.
     * Errors show the connection error dialog, and finally hides the progress dialog and clears
     * the emergency fields.
     */
    private void setInfoPaniButtonServer(final double latitude, final double longitude){
        backgroundExecutor.execute(() -> {

            try {
                showProgressDialog(true);
                ClubServiceClientRetrofit serviceClient = new ClubServiceClientRetrofit(getApplicationContext());

                if (mContext != null) {
                    ClubMember member = mContext.getMemberInfo(null);
                    if (member != null && !TextUtils.isEmpty(member.idMember)) {

                        HashMap<String, String> params = new HashMap<>();
                        params.put("action", "setinformacionpanico");
                        params.put(mContext.getKeyParamWSUserId(), member.idMember);
                        params.put("Latitud", latitude + "");
                        params.put("Longitud", longitude + "");
                        params.put("IDModulo", idModuleEmergencyCall);

                        ClubServerResponse response = serviceClient.sendPostAction(params);
                        // The number and label are copied before cleanValuesCallEmergency
                        // clears the emergency fields in finally, so the call confirmation still
                        // has its number.
                        if(callEmergencyPhone){
                            final String panicPhone = phoneServerPanicButton;
                            final String panicLabel = labelPhoneServerPanicButton;
                            runOnUiThread(() -> callPhone(panicPhone, panicLabel));
                        }
                        else {
                            // A null response with no call to make shows nothing, and the progress
                            // dialog is still hidden in finally.
                            if (response != null) {
                                runOnUiThread(() -> showMessageOneButton(response.message, R.string.dialog_ok, null));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                runOnUiThread(() -> showMessageOneButton(getString(R.string.conection_error), R.string.dialog_ok, null));
            }
            finally {
                showProgressDialog(false);
                cleanValuesCallEmergency();
            }

        });
    }

    /**
     * Resets the fields shared by both emergency entry points, so the next alert starts from empty
     * values.
     */
    private void cleanValuesCallEmergency(){
        idModuleEmergencyCall = "";
        callEmergencyPhone = false;
        phoneServerPanicButton = "";
        labelPhoneServerPanicButton = "";
    }

    /**
     * Reloads member data after a photo change. Only on success does it refresh the drawer profile
     * and reload home, through onChangeProfileSelected(true).
     */
    private void refreshMemberInfoPhoto(){
        backgroundExecutor.execute(() -> {
            if(privateService == null){
                privateService = new ClubServiceClientRetrofit(getApplicationContext());
            }
            if (mContext != null) {
                ClubMember member = mContext.getMemberInfo(null);
                if (member != null && !TextUtils.isEmpty(member.idMember)) {
                    try {
                        privateService.getInfoMember(member.idMember, mContext.getUserType());
                        changeMemberInfoUI(true);
                    } catch (Exception e) {
                        Log.d("CLUBES_SITEOPTION", "refresh member info exception");
                    }
                }
            }
        });
    }

    /**
     * Callable from any thread, because all work is posted to the UI thread. Background tasks call
     * it with true at the start and false in finally, so the one reused dialog is shown and
     * dismissed around each task.
     */
    private void showProgressDialog(boolean showProgress){
        try {
            runOnUiThread(() -> {
                if(showProgress){
                    // The dialog is created with no title or message on the first show, and its
                    // content is replaced by a bare ProgressBar. Later calls reuse the same
                    // instance.
                    if(progressDialog == null) {
                        // Create new progress dialog and empty content view
                        progressDialog = ProgressDialog.show(this, null , null);
                        // Set new content view
                        ProgressBar progressBar = new ProgressBar(this);
                        progressDialog.setContentView(progressBar);
                    }
                    progressDialog.show();
                }
                else{
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Moves onChangeProfileSelected to the UI thread. true reloads home, and false only refreshes
     * the drawer profile.
     */
    private void changeMemberInfoUI(boolean reload) {
        try {
            runOnUiThread(() -> onChangeProfileSelected(reload));
        } catch (Exception e) {

        }
    }

    /***
     * Starts the intent for the selected notification
     * @param notification
     */
    @Override
    public void onNotificationSelected(ClubNotification notification) {
        Utils.startIntentNotificationFromApp(this, notification);
    }

    /**
     * Releasing a turn clears the pending reservation state and returns home through position 0.
     */
    @Override
    public void onReleaseTurn(boolean backToHome) {
        reservationState = "";
        onHomeFragmentItemSelected(0);
    }

    /**
     * Opens reservations at the given reservation id with the current reservation state, asking
     * the context to manage the progress dialog.
     */
    @Override
    public void onElementSelected(String reservationIdPass) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mReservationState", reservationState);
        params.put("idReservation", reservationIdPass);
        openReservationsFragment(params, true);
    }


    /**
     * The drawer block survives recreation through these two keys, so the home/up tap stays
     * intercepted after a configuration change.
     */
    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putBoolean("isBlockedDrawer", isBlockedDrawer);
        state.putString("blockedDrawerMessage", blockedDrawerMessage);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        isBlockedDrawer = state.getBoolean("isBlockedDrawer");
        blockedDrawerMessage = state.getString("blockedDrawerMessage");
    }

    /**
     * shutdown lets queued tasks finish but accepts no new ones. The module database listener
     * added in callSiteOptionData is removed here.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdown();
        }

        ModulesWriteDBManager.getInstance().removeListener(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * On Change profile from the navigation drawer, if profile changed restart navigation drawer list
     */
    @Override
    public void onChangeProfileSelected(boolean change) {

        // Refreshes the drawer's profile header in every case. A true change also clears the
        // context configuration and reloads home.
        if(mNavigationDrawerFragment != null) {
            mNavigationDrawerFragment.setProfileUserChanged();
        }

        if(change){
            reLoadHomeRequestAndShow();
        }
    }

    /**
     * Clears the cached context configuration and navigates to position 0; exceptions are only
     * logged.
     */
    private void reLoadHomeRequestAndShow(){
        try {
            mContext.cleanContextConfig();
            onNavigationDrawerItemSelected(0, null);
        } catch (Exception e) {
            Log.d("CLUBES", e.toString());
        }
    }

    /**
     * Same reload as a changed profile, but without refreshing the drawer header.
     */
    @Override
    public void onCallHome(boolean change) {

        if(change){
            reLoadHomeRequestAndShow();
        }
    }

    /**
     * Called by ModulesWriteDBManager after a module write. The refresh reloads the drawer
     * sections and colour.
     */
    @Override
    public void onFinishedWriteDBModules() {
        onRefreshModulesApp();
    }

    /**
     * Starts a specific external app by package name when it is installed. Otherwise it shows a
     * not-installed toast and opens that app's store page.
     */
    @Override
    public void onOpenOnTrackURL(String url) {
        try{
            // getLaunchIntentForPackage returns null when the app is not installed, which selects
            // the store page fallback.
            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("co.ontrackschool.ontrack");
            if(LaunchIntent != null) {
                startActivity(LaunchIntent);
            }
            else{
                showToastMesagge(getString(R.string.ontrack_not_installed));
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=co.ontrackschool.ontrack"));
                startActivity(viewIntent);
            }
        }
        catch(Exception e){
            showToastMesagge(getString(R.string.ontrack_not_installed));
        }
    }

    /**
     * Handles only URLs that start with the custom login scheme. If the target app is installed,
     * the values of mContext.getax() and mContext.getaz() are joined with "::separador::",
     * Base64-encoded from UTF-8, and passed as the var query parameter of a deep link. If the app
     * is missing or launching fails, its store page opens. Returns true whenever the scheme
     * matched, so the caller does not open the URL itself.
     */
    public boolean isScoreTeeURL(String url){
        if(url.startsWith("scoretee://login")){//Go to score tee
            try {
                PackageManager packageManager = getPackageManager();
                Intent scoreTeeIntent = packageManager.getLaunchIntentForPackage("com.scoretee.appmovil");
                if(scoreTeeIntent != null){
                    String dataLogin = mContext.getax() + "::separador::" + mContext.getaz();
                    // NO_WRAP keeps the encoded text on one line so it can sit inside the URI.
                    String encodeUTF8 = Base64.encodeToString(dataLogin.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                    String url2 = "scoretee://scoretee.com/login?var=" + encodeUTF8;
                    Intent launchScoreTee = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
                    startActivity(launchScoreTee);
                }
                else{
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.scoretee.appmovil"));
                    startActivity(viewIntent);
                }

            }catch(Exception e){
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.scoretee.appmovil"));
                startActivity(viewIntent);
            }
            return true;
        }
        return false;
    }

    /**
     * Refreshes only the drawer's profile header, without reloading home.
     */
    @Override
    public void onRefreshMemberInfo() {
        changeMemberInfoUI(false);
    }

    //region Calculo de posiciones
    public interface CheckGPSPositionPanicButton {

        void showResponse(boolean isInRangeRegion, String messageError);

    }

    /**
     * Opens the location check activity for a result. onActivityResult reads PARAM_LATITUDE and
     * PARAM_LONGITUDE from the returned intent.
     */
    public void checkGPSPosition(int requestCode) {
        Intent intent = new Intent(this, ClubGeoCheckActivity.class);
        startActivityForResult(intent, requestCode);
    }
    //endregion

    @Override
    public void onDynamicRegisterValidationFragmentSelected() {
        // Blocks the drawer with the register label first, then opens the mandatory register with
        // the register and category ids and openRegisterMandatory true. Module id 194 opens the
        // fixed dynamic register screen in NORMAL mode; any other id opens in INFINITE mode. An
        // empty module id leaves the drawer blocked with no screen change, and parse errors are
        // ignored.
        onValidateMandatoryRegisterMenu(true, mContext.getLabelDynamicRegister(), false);

        try {
            String moduleId = mContext.getModuleDynamicRegister();
            String idCategory = mContext.getRegisterIdCategoryDynamicRegister();
            String idRegister = mContext.getRegisterIdDynamicRegister();

            if(!TextUtils.isEmpty(moduleId)){
                HashMap<String, Object> params = new HashMap<>();
                params.put("idRegister", idRegister);
                params.put("idCategory", idCategory);
                params.put("openRegisterMandatory", true);
                int idModule = Integer.parseInt(moduleId);
                openDynamicRegistersFragment(params,
                        idModule == indexDynamicRegisters ? DynamicRegistersModuleContext.DynamicRegisterIDModule.NORMAL : DynamicRegistersModuleContext.DynamicRegisterIDModule.INFINITE,
                        idModule);
            }
        }
        catch(Exception e){

        }
    }

    /**
     * Blocks the drawer, then opens the mandatory poll when both the module id and the poll id
     * exist. For the fixed polls module 58, the infinite-module id stays empty. For any other id,
     * such as "312", that id goes into params and is also passed as position, so openPollFragment
     * keeps it.
     */
    @Override
    public void onPollMandatoryValidationFragmentSelected() {
        onValidateMandatoryPollMenu(true, mContext.getLabelMandatoryPollModuleRequest(), false);
        try {
            String idModuleEncuesta = mContext.getModuleMandayoryPoll();
            String idPolMandatory = mContext.getPollIdMandatoryPoll();

            if(!TextUtils.isEmpty(idModuleEncuesta) && !TextUtils.isEmpty(idPolMandatory)){
                HashMap<String, Object> params = new HashMap<>();
                params.put("EncuestaObligatoria", true);
                params.put("IDEncuestaObligatoria", idPolMandatory);
                int moduleId = Integer.parseInt(idModuleEncuesta);
                String legacyModule = "";
                if(moduleId != indexPolls){
                     params.put("IDModuloEncuestaInfinita", idModuleEncuesta);
                     legacyModule = idModuleEncuesta;
                }
                openPollFragment(params, legacyModule);
            }
        }
        catch(Exception e){

        }
    }

    /**
     * Blocks the drawer with an empty message, then opens the diagnostic screen through the
     * home-item path, which also restores the title.
     */
    @Override
    public void onDiagnosicValidationFragmentSelected() {
        onValidateDiagnosicMenu(true, "");
        onHomeFragmentItemSelected(indexDiagnostic);
    }

    @Override
    public void onEditPhotoProfileFragmentSelected() {
        onValidateProfilePhotoMenu(true, "");
        onHomeFragmentItemSelected(indexUserProfile);
    }

    @Override
    public void onEditProfileFragmentSelected() {
        onValidateEditProfile(true, "");
        onHomeFragmentItemSelected(indexUserProfile);
    }

    /**
     * Drawer block state. It is set by the onValidate* callbacks, saved across recreation, and
     * read when the home/up item is tapped.
     */
    boolean isBlockedDrawer = false;
    String blockedDrawerMessage = "";

    /**
     * The five onValidate* callbacks share one pattern: hide the drawer fragment's menu when
     * blocking, and record the flag and message. With no drawer fragment, nothing is recorded. The
     * register and poll variants can also reload home.
     */
    @Override
    public void onValidateDiagnosicMenu(boolean isBlock, String blockedMessage) {
        if(mNavigationDrawerFragment != null) {
            mNavigationDrawerFragment.setMenuVisibility(!isBlock);
            isBlockedDrawer = isBlock;
            blockedDrawerMessage = blockedMessage;
        }
    }

    @Override
    public void onValidateProfilePhotoMenu(boolean isBlock, String blockedMessage) {
        if(mNavigationDrawerFragment != null) {
            mNavigationDrawerFragment.setMenuVisibility(!isBlock);
            isBlockedDrawer = isBlock;
            blockedDrawerMessage = blockedMessage;
        }
    }

    @Override
    public void onValidateEditProfile(boolean isBlock, String blockedMessage) {
        if(mNavigationDrawerFragment != null) {
            mNavigationDrawerFragment.setMenuVisibility(!isBlock);
            isBlockedDrawer = isBlock;
            blockedDrawerMessage = blockedMessage;
        }
    }

    @Override
    public void onValidateMandatoryRegisterMenu(boolean isBlock, String blockedMessage, boolean reloadSite)  {
        if(mNavigationDrawerFragment != null) {
            mNavigationDrawerFragment.setMenuVisibility(!isBlock);
            isBlockedDrawer = isBlock;
            blockedDrawerMessage = blockedMessage;
            if(reloadSite) {
                reLoadHomeRequestAndShow();
            }
        }
    }

    @Override
    public void onValidateMandatoryPollMenu(boolean isBlock, String blockedMessage, boolean reloadSite)  {
        if(mNavigationDrawerFragment != null) {
            mNavigationDrawerFragment.setMenuVisibility(!isBlock);
            isBlockedDrawer = isBlock;
            blockedDrawerMessage = blockedMessage;
            if(reloadSite) {
                reLoadHomeRequestAndShow();
            }
        }
    }

    /**
     * Unauthorized session reported by SessionManager. It goes straight to the close-session home
     * without asking.
     */
    @Override
    public void closeSessionUnathorized() {
        callHomeFragmentManageLogicCloseSession();
    }


    /**
     * force true always sets FLAG_SECURE, which keeps the window out of screenshots. false sets it
     * only when the server does not allow card member screenshots. unBlockScreenShot clears it at
     * the next navigation.
     */
    private void blockScreenShot(boolean force){
        try {
            if(!force && mContext.allowScreenshotCardMember()){
                return;
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }catch(Exception e){

        }
    }

    private void unBlockScreenShot(){
        try {
            Window mWindow = getWindow();
            if (mWindow != null) {
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }catch(Exception e){

        }
    }

    /**
     * Fetches fresh member data on the executor, then offers the member's action numbers to pick
     * from.
     */
    @Override
    public void onChangeUserNumberActionClick() {
        callGetInfoMemberUpdate(member -> {
            if(member != null){
                showActionsToSelectUserNumberAction(member.memberActions);
            }
        });
    }

    /**
     * Runs on the executor thread. It builds one label per action (number, newline, description),
     * shows the picker from the UI thread, and stores the picked number. It then reloads member
     * data and refreshes the drawer's action display.
     */
    private void showActionsToSelectUserNumberAction(List<ClubMemberAction> actions){
        if(actions == null || actions.isEmpty()){
            return;
        }
        String[] items = new String[actions.size()];
        String selectedAction = mContext.getSelectedAction();
        // Preselects the stored action: with action numbers "100" and "200" and "200" stored,
        // index 1 is checked. When nothing matches or nothing is stored, index 0 is checked.
        int defaultSelectedIndex = 0;
        for(int i = 0; i < actions.size(); i++){
            ClubMemberAction action  = actions.get(i);
            items[i] = action.actionNumber + "\n" + action.description;
            if(!TextUtils.isEmpty(selectedAction) && selectedAction.equals(action.actionNumber)){
                defaultSelectedIndex = i;
            }
        }
        try {
            int index = defaultSelectedIndex;
            runOnUiThread(() -> {
                SingleChoiceDialogFragment dialog = SingleChoiceDialogFragment.newInstance(getString(R.string.select), items, index, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                    @Override
                    public void onChoicesSelected(String tag, int which) {
                        // The choice index maps straight back into the same actions list the
                        // labels were built from.
                        String selectedAction = actions.get(which).actionNumber;
                        mContext.setSelectedAction(selectedAction);
                        showToastMesagge(getString(R.string.user_number_action_changed_successfully));
                        callGetInfoMemberUpdate(member -> {
                            if(member != null){
                                runOnUiThread(() -> {
                                    if(mNavigationDrawerFragment != null){
                                        mNavigationDrawerFragment.changeActionUser();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                if (getFragmentManager() != null) {
                    dialog.show(getFragmentManager(), "singlechoicepicker");
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Runs the fetch on the executor with the progress dialog around it and hands the member to
     * the loader on that same thread, so loaders must post UI work themselves. No stored member id
     * means the loader is never called. A failure passes the exception message to
     * showMessageOneButton.
     */
    private void callGetInfoMemberUpdate(MemberInfoLoader loader){
        backgroundExecutor.execute(() -> {
            try {
                showProgressDialog(true);
                if(privateService == null){
                    privateService = new ClubServiceClientRetrofit(getApplicationContext());
                }
                if (mContext != null) {

                    ClubMember member = mContext.getMemberInfo(null);
                    if (member != null && !TextUtils.isEmpty(member.idMember)) {
                        // The loader receives whatever getInfoMember returns, possibly null, and
                        // both loaders check for null.
                        loader.onLoadMemberInfo(privateService.getInfoMember(member.idMember,
                                mContext.getUserType()));
                    }
                }
            } catch (Exception e) {
                showMessageOneButton(e.getMessage(), R.string.dialog_ok, null);
            } finally {
                showProgressDialog(false);
            }
        });
    }

    /**
     * Callback receiving freshly fetched member data. Both users pass it to methods that build
     * their dialog inside runOnUiThread.
     */
    interface MemberInfoLoader{
        void onLoadMemberInfo(ClubMember member);
    }

    /**
     * Fetches fresh member data, then offers the member's clubs to switch to.
     */
    @Override
    public void onChangeClubClick() {
        callGetInfoMemberUpdate((member) -> {
            if(member != null){
                showClubesToSelectUser(member.memberClubes);
            }
        });
    }

    /**
     * Lists the club names with the first one preselected. The dialog is made non-cancellable
     * after it is shown, so back and outside taps do not dismiss it.
     */
    private void showClubesToSelectUser(List<ClubMemberClub> clubs) {
        if (clubs == null || clubs.isEmpty()) {
            // No options to choose
            return;
        }
        String[] items = new String[clubs.size()];
        for (int i = 0; i< clubs.size(); i++) {
            ClubMemberClub club = clubs.get(i);
            items[i] = club.name;
        }
        try {
            runOnUiThread(() -> {
                SingleChoiceDialogFragment dialog = SingleChoiceDialogFragment.newInstance(getString(R.string.select), items, 0, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                    @Override
                    public void onChoicesSelected(String tag, int which) {
                        final String selectedIdClub = clubs.get(which).idClub;
                        saveAndLoadSelectedClub(selectedIdClub);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                if (getFragmentManager() != null) {
                    dialog.show(getFragmentManager(), "singlechoicepicker");
                    dialog.setCancelable(false);
                }
            });
        } catch (Exception e) {

        }


    }

    /**
     * Saves the chosen club through SessionTokenHelper together with mContext.getaxz() and clears
     * the cached context configuration. It then restarts the login activity with the silent
     * re-login extra and finishes this activity.
     */
    private void saveAndLoadSelectedClub(String idClub) {
            SessionTokenHelper.saveLogasxData(mContext.getaxz(), idClub);
            mContext.cleanContextConfig();
            Intent intent = new Intent(ClubMainNavigationActivity.this, ClubLoginActivity.class);
            // CLEAR_TOP together with NEW_TASK removes the activities above the login activity in
            // its task before it is shown again.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ClubLoginActivity.LAUNCH_RELOGIN_WITH_SILENT, true);
            startActivity(intent);
            finish();
    }
}
