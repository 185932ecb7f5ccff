/*
 * Shows one club submodule in a single screen. onCreate reads the submodule description and
 * optional notification data from the launching intent, packs them into a shared parameter map,
 * and chooses what to show from the submodule's type string. Most branches either configure a
 * module context singleton that then places a fragment into R.id.container, or replace the
 * container themselves. Generic modules go through onNavigationDrawerItemSelected, which routes
 * first by a server type name and then by numeric module id in navigateInNormalModule. Web view
 * modules are looked up on a single background executor that onDestroy shuts down, and back press
 * clears the selected reservation section before finishing.
 */
package clubs.zerotwo.com.miclubapp.activities.submodules;

import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubChangePasswordFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubDocumentsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubEventsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubGroupGuestFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubHomeFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubMemberFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubPollsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubRestaurantsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubTicketsServicesFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubWebViewFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubWorkingToolsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.BagsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubKTPreferencesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTClubNotificationsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.TicketsServicesV2Fragment;
import clubs.zerotwo.com.miclubapp.net.webview.WebviewServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ContactModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.documents.DocumentsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.documents.DocumentsModuleContext.TypeDocumentsModule;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext.TypeEventsModule;
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.news.NewModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.NotificationModuleData;
import clubs.zerotwo.com.miclubapp.wrappers.personalDocuments.PersonalDocumentsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.restaurants.RestaurantsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubType;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.SubmodulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.webview.ClubWebView;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements the notifications and polls fragment listener callbacks so those fragments can report
 * back to this screen; the poll menu validation callback does nothing here.
 */
public class ClubFragmentSubmoduleActivity extends ClubesActivity  implements KTClubNotificationsFragment.OnFragmentInteractionListener, ClubPollsFragment.OnFragmentInteractionListener {

    //---------------------------------  Variables  ---------------------------------

    String idModuleSiteOptionParent = "";
    RelativeLayout parentLayout;
    View mServiceProgressView;
    /**
     * Updated through the showHome callbacks handed to the reservations, deliveries and news
     * contexts.
     */
    private boolean showHome;

    /**
     * Single-threaded, so web view lookups started by callWebViewConfig run one at a time in the
     * order requested.
     */
    ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Title taken from the submodule info; it stays empty when the extra carries no name, and init
     * then leaves the title as the base setup set it.
     */
    String submoduleName = "";

    //---------------------------------  Metodos del Activity  ---------------------------------

    public void init()
    {
        // Points the base class's layout and progress fields at this screen's views before
        // setupClubInfo runs, so init must be called only after both views are found in onCreate.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        this.setupClubInfo(true, null);

        if(!TextUtils.isEmpty(submoduleName))
            mTitle.setText(submoduleName);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_submodule);

        //----------------------------------------------------------------------

        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = findViewById(R.id.parentLayout);

        // The submodule description drives every branch below; its name is stored first so that
        // init can use it as the title.
        ClubSubmoduleInfo submoduleInfo = getIntent().getParcelableExtra("submodule");
        if(submoduleInfo != null && !TextUtils.isEmpty(submoduleInfo.name))
            submoduleName = submoduleInfo.name;

        // Runs after the views are looked up and submoduleName is set, because init depends on
        // both.
        init();

        //----------------------------------------------------------------------

        String idSection = getIntent().getStringExtra("PARAM_ID_SECTION");
        String idElement = getIntent().getStringExtra("PARAM_ID_ELEMENT");
        idModuleSiteOptionParent = getIntent().getStringExtra("PARAM_ID_MODULE");
        // Optional payload present only when the screen is opened from a notification.
        NotificationModuleData moduleData = getIntent().getParcelableExtra("NOTIFICATION_MODULE_DATA");

        getFragmentManager();
        // Shared parameter map given to whichever fragment or module context is opened; several
        // open methods add their own keys to this same map before passing it on.
        HashMap<String,Object> paramsMap = new HashMap<>();

        paramsMap.put("idSection", idSection);
        paramsMap.put("idElement",idElement);
        paramsMap.put("submodule", submoduleInfo);

        // Notification fields are copied under moddata_ keys together with the
        // moddata_containmoduledata flag, so the opened module can tell a notification launch from
        // a normal one.
        if(moduleData != null)
        {
            paramsMap.put("moddata_containmoduledata", true);
            paramsMap.put("moddata_action", moduleData.accion);
            paramsMap.put("moddata_idclubasociado", moduleData.idclubasociado);
            paramsMap.put("moddata_idseccion", moduleData.idseccion);
            paramsMap.put("moddata_iddetalle", moduleData.iddetalle);
            paramsMap.put("moddata_fecha", moduleData.fecha);
            paramsMap.put("moddata_idservicio", moduleData.idservicio);
        }


        // The type checks are separate ifs rather than an else-if chain, so every branch whose
        // enum text matches runs; each comparison ignores case.
        if(submoduleInfo.typeSubModule.equalsIgnoreCase(ClubSubType.NEWS.toString()))
        {
            // Defaults to module 3 when idModule is empty or not a number, for example "81" gives
            // 81 while "abc" falls back to 3.
            int idModule = 3;
            // Becomes INFINITE only when typeModuleInfinite equals Noticias ignoring case; any
            // other value, or an empty one, keeps NORMAL.
            NewModuleContext.TypeNewsAIDModule typeNewsAIDModule = NewModuleContext.TypeNewsAIDModule.NORMAL;

            // Modulo relacionado
            if(!TextUtils.isEmpty(submoduleInfo.idModule))
            {
                try {
                    idModule = Integer.parseInt(submoduleInfo.idModule);
                } catch (Exception e) {
                    idModule = 3;
                }
            }

            //Tipo de modulo
            if(!TextUtils.isEmpty(submoduleInfo.typeModuleInfinite) && submoduleInfo.typeModuleInfinite.equalsIgnoreCase("Noticias"))
                typeNewsAIDModule = NewModuleContext.TypeNewsAIDModule.INFINITE;

            //Abrir Noticias fragment
            openNewsFragment(paramsMap, submoduleInfo.name, typeNewsAIDModule, idModule, true);
        }

        // Same pattern as news with default module 4 and the Eventos marker; false is passed as
        // submoduleNavFrom, so the events fragment receives the full parameter map.
        if(submoduleInfo.typeSubModule.equalsIgnoreCase(ClubSubType.EVENT.toString()))
        {
            int idModule = 4;
            TypeEventsModule typeEventModule = TypeEventsModule.NORMAL;

            // Modulo relacionado
            if(!TextUtils.isEmpty(submoduleInfo.idModule))
            {
                try {
                    idModule = Integer.parseInt(submoduleInfo.idModule);
                } catch (Exception e) {
                    idModule = 4;
                }
            }

            //Tipo de modulo
            if(!TextUtils.isEmpty(submoduleInfo.typeModuleInfinite) && submoduleInfo.typeModuleInfinite.equalsIgnoreCase("Eventos"))
                typeEventModule = TypeEventsModule.INFINITE;

            //Abrir Eventos fragment
            openEventsFragment(paramsMap, submoduleInfo.name, idModule, typeEventModule, false);
        }

        if(submoduleInfo.typeSubModule.equalsIgnoreCase(ClubSubType.GALLERY.toString())) {

            // Uses the fixed gallery id 5 and the current title text, which init has already
            // replaced with the submodule name when one was given.
            GalleryModuleContext.getInstance().setGalleriesFragment(5,mTitle.getText().toString(), paramsMap,this,this.getFragmentManager(),true);
        }

        if(submoduleInfo.typeSubModule.equalsIgnoreCase(ClubSubType.FILE.toString())) {

            // The three file types open the same documents list, differing only in module id 6, 67
            // or 68, and use the generic files string rather than the submodule name as title.
            openDocumentsFragment(paramsMap, getString(R.string.files), TypeDocumentsModule.NORMAL, 6);
        }

        if(submoduleInfo.typeSubModule.equalsIgnoreCase(ClubSubType.FILE2.toString())) {

            openDocumentsFragment(paramsMap, getString(R.string.files), TypeDocumentsModule.NORMAL, 67);
        }

        if(submoduleInfo.typeSubModule.equalsIgnoreCase(ClubSubType.FILE3.toString())) {

            openDocumentsFragment(paramsMap, getString(R.string.files), TypeDocumentsModule.NORMAL, 68);
        }

        if(submoduleInfo.typeSubModule.equalsIgnoreCase(ClubSubType.RESERVATION.toString())) {
            openReservationFragment(paramsMap);
        }

        // Opens reservations like the plain type, then stores the submodule's idModule as the
        // selected section in the shared reservations context; the back handler resets it.
        if(submoduleInfo.typeSubModule.equalsIgnoreCase(ClubSubType.CATEGORY_RESERVATION.toString())) {
            openReservationFragment(paramsMap);
            ReservationsModuleContext.getInstance().setIdSectionSelected(submoduleInfo.idModule);
        }

        //----------- modulo
        if(submoduleInfo.typeSubModule.equalsIgnoreCase(ClubSubType.MODULE.toString())) {

            // Parse failures and any exception thrown during navigation are swallowed, so an
            // unusable id leaves the container empty.
            if(!TextUtils.isEmpty(submoduleInfo.idModule))
            {
                try {
                    onNavigationDrawerItemSelected(Integer.parseInt(submoduleInfo.idModule), paramsMap, submoduleInfo.name, submoduleInfo.typeInfiniteServerModule);
                } catch (Exception e) {}
            }
        }
        // ---------------------

        //--------------------------------------------------------------

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The reservations context is a shared singleton, so the section chosen for a
                // category reservation is cleared here and does not carry over into later
                // reservation screens.
                ReservationsModuleContext.getInstance().setIdSectionSelected("");
                finish();
            }
        });
    }

    /**
     * Writes showDetail false and finishActivity true into the caller's map itself, so these keys
     * are also visible to anything else holding that map.
     */
    private void openReservationFragment(HashMap<String,Object> paramsMap)
    {
        paramsMap.put("showDetail", false);
        paramsMap.put("finishActivity", true);

        ReservationsModuleContext.getInstance().setupReservationsFragment(
                paramsMap, this, this::showProgressDialog, showHome -> this.showHome = showHome,
                this.getFragmentManager(),true);

    }

    /**
     * A null or empty type name goes straight to id-based routing; known names are matched
     * ignoring case and open the INFINITE variant, and unknown names also fall back to id-based
     * routing. For example "Documentos" with id 67 opens infinite documents, while "Otro" with 67
     * opens normal documents.
     */
    public void onNavigationDrawerItemSelected(int idModule, HashMap<String,Object> paramsMap, String titleModule, String typeInfiniteServerModule) {
        if(typeInfiniteServerModule == null || TextUtils.isEmpty(typeInfiniteServerModule)) {
            navigateInNormalModule(idModule, paramsMap, titleModule);
            return;
        }


        if(typeInfiniteServerModule.equalsIgnoreCase("Directorio")) {
            openDirectoryFragment(idModule, titleModule, paramsMap, ContactModuleContext.TypeContactsAIDModule.INFINITE);
            return;
        }

        if(typeInfiniteServerModule.equalsIgnoreCase("Noticias")) {
            openNewsFragment(paramsMap, titleModule, NewModuleContext.TypeNewsAIDModule.INFINITE, idModule, false);
            return;
        }

        if (typeInfiniteServerModule.equalsIgnoreCase("Documentos")) {
            openDocumentsFragment(paramsMap, titleModule, TypeDocumentsModule.INFINITE, idModule);
            return;
        }

        if (typeInfiniteServerModule.equalsIgnoreCase("WebView")) {
            // Only starts the background lookup; nothing is placed in the container until the web
            // view configuration arrives.
            callWebViewConfig(""+idModule);
            return;
        }

        if (typeInfiniteServerModule.equalsIgnoreCase("Facturacion")) {
            openBillingsFragment(paramsMap, BillingModuleContext.TypeBillingModule.INFINITE, titleModule,  idModule);
            return;
        }

        if (typeInfiniteServerModule.equalsIgnoreCase("Encuesta")) {
            // Infinite polls always use poll request type 0.
            openPollVotingFragment(paramsMap, "" + idModule,0);
            return;
        }
        if (typeInfiniteServerModule.equalsIgnoreCase("DocumentosPersonales")) {
            openPersonalDocumentsFragment(idModule, paramsMap, PersonalDocumentsModuleContext.TypePersonalDocumentModule.INFINITE);
            return;
        }
        if (typeInfiniteServerModule.equalsIgnoreCase("Eventos")) {
            openEventsFragment(paramsMap, titleModule,  idModule, TypeEventsModule.INFINITE, true);
            return;
        }
        if (typeInfiniteServerModule.equalsIgnoreCase("Beneficios")) {
            openBenefitFragment(idModule, paramsMap, BenefitsModuleContext.TypeBenefitAIDModule.INFINITE,titleModule);
            return;
        }
        navigateInNormalModule(idModule, paramsMap, titleModule);
    }

    /**
     * Each id appears in exactly one check, so at most one branch runs; an id not listed here does
     * nothing and leaves the container as it is.
     */
    private void navigateInNormalModule(int idModule, HashMap<String,Object> paramsMap, String titleModule)
    {
        FragmentManager fragmentManager = getFragmentManager();

        if(idModule == 3 || idModule == 66 || idModule == 81)
            openNewsFragment(paramsMap, titleModule, NewModuleContext.TypeNewsAIDModule.NORMAL, idModule, true);

        if(idModule == 6 || idModule == 67 || idModule == 68)
            openDocumentsFragment(paramsMap, titleModule, TypeDocumentsModule.NORMAL, idModule);

        if(idModule == 73)
            openPersonalDocumentsFragment(idModule, paramsMap, PersonalDocumentsModuleContext.TypePersonalDocumentModule.NORMAL);

        // Working tools and several other modules below replace the container directly without
        // configuring a module context first.
        if (idModule == 102) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, ClubWorkingToolsFragment.newInstance(paramsMap))
                    .commit();
        }


        if (idModule == 8 || idModule == 47)     // Directorio
            openDirectoryFragment(idModule, titleModule, paramsMap, ContactModuleContext.TypeContactsAIDModule.NORMAL);

        // Dials the club's emergency number; any exception, such as no number or no dialer, is
        // turned into a toast.
        if(idModule == 10)
        {
            try {
                this.callPhone(super.mContext.getEmergencyPhoneClub());

            } catch (Exception ex) {
                this.showToastMesagge(getString(R.string.exception_phone));
            }

        }

        if (idModule == 12) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, ClubMemberFragment.newInstance())
                    .commit();
        }

        if (idModule == 13) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, ClubChangePasswordFragment.newInstance(false, true, false, false))
                    .commit();
        }

        // Does not open a fragment; it asks for confirmation through onCloseSession.
        if(idModule == 14) {
            this.onCloseSession();
        }
        if (idModule == 9) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, ClubKTPreferencesFragment.newInstance())
                    .commit();
        }
        if (idModule == 44) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, KTClubNotificationsFragment.newInstance())
                    .commit();
        }

        // The restaurants context must be configured before the fragment is created, since only
        // the id, title and type are passed to it there.
        if(idModule == 7)   // Restaurantes
        {
            RestaurantsModuleContext.getInstance().setupRestaurantsFragment(
                    idModule, titleModule, RestaurantsModuleContext.TypeRestaurantsModule.NORMAL);

            fragmentManager.beginTransaction()
                    .replace(R.id.container, ClubRestaurantsFragment.newInstance(paramsMap))
                    .commit();
        }

        // The delivery context places its own fragment, given the map, the progress and showHome
        // callbacks, and the fragment manager.
        if(idModule == 33 || idModule == 98 || idModule == 112 || idModule == 113)         // Deliveries
        {
            DeliveryModuleContext.getInstance().setupDeliveriesFragment(
                    paramsMap, idModule,  this, this::showProgressDialog, showHome -> this.showHome = showHome,
                    this.getFragmentManager(), null, DeliveryModuleContext.TypeDeliveryModule.NORMAL);
        }

        if(idModule == 126 || idModule == 160)       // Tienda
            openStoreFragment(idModule, titleModule, paramsMap);

        if(idModule == 240)         // Tickets
        {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, TicketsServicesV2Fragment.newInstance())
                    .commit();
        }

        // Carpool receives both the parent option id from the intent and this module id as text.
        if(idModule == 175)         // Car pool
            CarpoolModuleContext.getInstance().setCarpoolFragment(fragmentManager, this.idModuleSiteOptionParent, String.valueOf(idModule), paramsMap);

        // Ids 58 and 70 open the same polls fragment with request type 0 and 1 respectively.
        if(idModule == 58)          // Encuestas
            openPollVotingFragment(paramsMap, "" + idModule,0);

        if(idModule == 70)          // Encuestas
            openPollVotingFragment(paramsMap, "" + idModule,1);

        if(idModule == 159) {       // Tickets
            fragmentManager.beginTransaction()
                    .replace(R.id.container, ClubTicketsServicesFragment.newInstance())
                    .commit();
        }

        if(idModule == 25)          // Guest
        {
            // Sets the shared guest flags before the fragment is created, so the guest fragment
            // can read that it was reached from a submodule and which parent option opened it.
            SubmodulesContext.getInstance().guestV2IsNavigationFrom = true;
            SubmodulesContext.getInstance().idSubmoduleGuestV2 = this.idModuleSiteOptionParent;
            fragmentManager.beginTransaction()
                    .replace(R.id.container, ClubGroupGuestFragment.newInstance())
                    .commit();
        }

        if(idModule == 4 || idModule == 76)          // Eventos
            openEventsFragment(paramsMap, titleModule, idModule, TypeEventsModule.NORMAL, true);

        if(idModule == 5 || idModule == 150)          // Galeria
            openGalleriesFragment(idModule, paramsMap, titleModule);

        if(idModule == 72)          // Beneficios
            openBenefitFragment(idModule, paramsMap, BenefitsModuleContext.TypeBenefitAIDModule.NORMAL, titleModule);
    }

    //------------------------------  Metodos de Eventos  --------------------------------------------------

    private void openEventsFragment(HashMap<String,Object> paramsMap, String titleModule, int idModuleClub, TypeEventsModule typeEventsModule, boolean submoduleNavFrom)
    {
        // The events context is configured first in every case. With submoduleNavFrom true, the
        // fragment gets an empty map and is placed only when the map has a submodule key; maps
        // built in onCreate always have that key, even with a null value, so id-based navigation
        // shows events without the shared parameters. With false, the full map is passed.
        EventsModuleContext.getInstance().setupEventsFragment(idModuleClub, titleModule, typeEventsModule);
        FragmentManager fragmentManager = this.getFragmentManager();

        if(submoduleNavFrom)
        {
            if(paramsMap != null && paramsMap.containsKey("submodule"))
            {
                HashMap<String,Object> emptyParams = new HashMap<>();
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubEventsFragment.newInstance(emptyParams)).commit();
            }

            return;
        }

        fragmentManager.beginTransaction()
                .replace(R.id.container, ClubEventsFragment.newInstance(paramsMap)).commit();
    }

    //------------------------------  Metodos de Documentos  --------------------------------------------------

    private void openDocumentsFragment(HashMap<String,Object> paramsMap, String title, TypeDocumentsModule typeDocumentsModule, int idModuleClub)
    {
        // Configures the shared documents context with id, title and type before the fragment is
        // created, because the fragment gets only the parameter map.
        DocumentsModuleContext.getInstance().setupDocumentsFragment(idModuleClub,title, typeDocumentsModule);

        FragmentManager fragmentManager = this.getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, ClubDocumentsFragment.newInstance(paramsMap)).commit();

    }

    //------------------------------  News Open Methods  ---------------------------------

    private void openNewsFragment(HashMap<String,Object> paramsMap, String title, NewModuleContext.TypeNewsAIDModule typeNewsAIDModule, int idModule, boolean isSubModule)
    {
        // The news context decides and places the fragment itself; isSubModule is true from the
        // submodule news branch and from id routing, false for infinite news.
        NewModuleContext.getInstance().setupNewsFragment(
                paramsMap, idModule,title, typeNewsAIDModule, this, this::showProgressDialog, showHome -> this.showHome = showHome,
                this.getFragmentManager(), isSubModule);
    }

    //---------------------------- Galleries Open Methods  ---------------------------------

    private void openGalleriesFragment(int idModule, HashMap<String,Object> paramsMap, String titleModule)
    {
        // Passes false as the last flag, unlike the gallery branch in onCreate, which passes true.
        GalleryModuleContext.getInstance().setGalleriesFragment(idModule,titleModule, paramsMap,this,this.getFragmentManager(),false);
    }

    //---------------------------- Benefits Open Methods  ---------------------------------

    private void openBenefitFragment(int idModuleClub, HashMap<String,Object> paramsMap, BenefitsModuleContext.TypeBenefitAIDModule typeBenefitAIDModule, String titleModule)
    {
        // The benefits context receives the fragment manager and places its own fragment.
        BenefitsModuleContext.getInstance().setBenefitsFragment(idModuleClub, titleModule, typeBenefitAIDModule, paramsMap,this.getFragmentManager());
    }

    //---------------------------- Store Open Methods   ---------------------------------

    private void openStoreFragment(int idModuleClub, String titleModule, HashMap<String,Object> paramsMap)
    {
        // The store context is configured with id and title before the bags fragment is created
        // with the parameter map.
        BagsModuleContext.Companion.getInstance().setupStoreFragment(idModuleClub, titleModule);

        FragmentManager fragmentManager = this.getFragmentManager();
        fragmentManager.beginTransaction()
                    .replace(R.id.container, BagsFragment.newInstance(paramsMap)).commit();
    }

    //---------------------------- Directory Methods  ---------------------------------

    private void openDirectoryFragment(int idModuleClub, String title, HashMap<String,Object> paramsMap, ContactModuleContext.TypeContactsAIDModule typeContactsAIDModule)
    {
        // The contacts context places the directory fragment itself and always receives false as
        // its last flag here.
        ContactModuleContext.getInstance().setContactsFragment(idModuleClub, title, typeContactsAIDModule, paramsMap, this, this.getFragmentManager(),false);
    }


    //---------------------------------------------------------------------------------

    @Override
    protected void returnFromIntentCall() {
        // Finishes this screen once the base class has handled the return from an external intent,
        // such as the emergency call.
        super.returnFromIntentCall();

        this.finish();
    }

    /**
     * Asks for confirmation first: accepting shows the home fragment created with true, and
     * cancelling closes this screen instead of staying on it.
     */
    public void onCloseSession() {

        String message = this.getString(R.string.close_sesion_confirm);
        int buttonPositive = R.string.dialog_ok;
        int buttonNegative = R.string.dialog_cancel;
        this.showMessageTwoButton(message, buttonPositive, buttonNegative, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                FragmentManager fragmentManager = ClubFragmentSubmoduleActivity.this.getFragmentManager();
                ClubHomeFragment fragment = ClubHomeFragment.newInstance(true);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, fragment)
                        .commit();
            }

            @Override
            public void doButtonNegative() {

                ClubFragmentSubmoduleActivity.this.finish();

            }
        });

    }

    /**
     * Required by the polls listener; this screen takes no action on mandatory poll menu changes.
     */
    @Override
    public void onValidateMandatoryPollMenu(boolean isSixtyDays, String message, boolean isVisible) {

    }

    /**
     * Delegates navigation for the selected notification to the shared utility, started from this
     * activity.
     */
    @Override
    public void onNotificationSelected(ClubNotification notification) {
        // navegar hacia la notificacion
        Utils.startIntentNotificationFromApp(this, notification);
    }

    private void callWebViewConfig(String moduleId)
    {
        // The network lookup runs on the background executor; it quietly does nothing when there
        // is no club context or the member has no id, and any exception is only logged.
        backgroundExecutor.execute(() -> {

            if(this.mContext != null)
            {
                WebviewServiceClientRetrofit wsWebView = new WebviewServiceClientRetrofit(this);
                ClubMember clubMember = this.mContext.getMemberInfo(null);

                if(clubMember != null && !TextUtils.isEmpty(clubMember.idMember))
                {
                    try
                    {
                        // The fetched configuration is passed straight to openWebViewFragment from
                        // the executor thread.
                        ClubWebView clubWebView = wsWebView.getWebViewModuleInfo(clubMember.idMember, moduleId);
                        openWebViewFragment(clubWebView, moduleId);
                    }
                    catch (Exception exc)
                    {
                        // Log
                        Log.d("CLUB_WEB_VIEW", "web view exception");
                    }
                }
            }
        });
    }

    /**
     * A null configuration does nothing. An external link with a non-empty URL is either handled
     * as the special login link or opened with showURL; every other case, including an external
     * link with an empty URL, embeds the web view fragment by module id.
     */
    private void openWebViewFragment(ClubWebView webView, String moduleId)
    {
        if(webView != null)
        {
            if(webView.showExternalLink() && !TextUtils.isEmpty(webView.url) )
            {
                if(!isScoreTeeURL(webView.url))
                    showURL(webView.url);
            }
            else
            {
                FragmentManager fragmentManager = this.getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ClubWebViewFragment.newInstance(moduleId)).commit();
            }
        }
    }

    /**
     * Returns true only for URLs starting with the custom login scheme, having handled them
     * itself; any other URL returns false and is left to the caller. When the target package has a
     * launch intent, it opens a login link carrying two context values joined by a separator; when
     * the package is missing or any step throws, it opens the store page for that package instead.
     */
    public boolean isScoreTeeURL(String urlStr)
    {
        if(urlStr.startsWith("scoretee://login"))
        {
            try
            {
                boolean isInstalled = (getPackageManager().getLaunchIntentForPackage("com.scoretee.appmovil") != null);
                if(isInstalled)
                {
                    String valuesToEncode = this.mContext.getax() + "::separador::" + this.mContext.getaz();
                    // NO_WRAP keeps line breaks out of the encoded value so it can sit in the
                    // query string as one token.
                    String base64Encoded = android.util.Base64.encodeToString(valuesToEncode.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
                    String urlScoreTee = "scoretee://scoretee.com/login?var=" + base64Encoded;

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(urlScoreTee)));
                }
                else
                {
                    // No está la app instalada
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.scoretee.appmovil")));
                }
            }
            catch (Exception ex)
            {
                // No está la app instalada
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.scoretee.appmovil")));

            }
            return true;
        }

        return false;
    }

    //------------------------------  Open Billing Methods  ---------------------------------

    private void openBillingsFragment(HashMap<String,Object> paramsMap, BillingModuleContext.TypeBillingModule typeBillingModule, String titleModule, int idModuleClub)
    {
        BillingModuleContext.getInstance().setupBillingsFragment(
                idModuleClub, titleModule, typeBillingModule, paramsMap, this, this.getFragmentManager(), true);
    }

    //------------ Methods Poll Votings  -----------------

    public void openPollVotingFragment(HashMap<String,Object> paramsMap, String idModuleClub, int typePollReq)
    {
        // A null map is replaced with a new one; otherwise the caller's map is changed in place
        // with the poll module id and request type.
        if(paramsMap == null)
            paramsMap = new HashMap<>();

        paramsMap.put("IDModuloEncuestaInfinita", idModuleClub);

        FragmentManager fragmentManager = this.getFragmentManager();
        paramsMap.put("typePollReq", typePollReq);
        fragmentManager.beginTransaction()
                .replace(R.id.container, ClubPollsFragment.newInstance(paramsMap)).commit();
    }

    //------------ Methods Personal Document  -----------------

    private void openPersonalDocumentsFragment(int idModuleClub, HashMap<String,Object> paramsMap, PersonalDocumentsModuleContext.TypePersonalDocumentModule typePersonalDocumentModule)
    {
        // Uses the screen's current title text rather than the module title passed to the callers.
        PersonalDocumentsModuleContext.getInstance()
                .setPersonalDocumentFragment(idModuleClub, mTitle.getText().toString(), typePersonalDocumentModule, paramsMap, this.getFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Shutting down stops new lookups from being accepted; a task already queued may still run
        // after the activity is gone.
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown())
            backgroundExecutor.shutdown();
    }
}
