/*
 * Shows the club's reservable services in a grid and runs the checks a member or employee must
 * pass before a reservation flow starts. In onCreate it reads pending notification, submodule and
 * associated-club state from the ReservationsModuleContext singleton, and creates the Retrofit
 * client and a single-thread executor. Network calls run on that executor, so they run one at a
 * time in the order they were queued; results go back to the screen's thread with runOnUiThread.
 * Choosing a service goes through these steps: member selection (employees only), GPS check,
 * SelfLoops check, captcha config, and then startReservation. startReservation builds the
 * navigation strategy and stores it in ClubContext. The filter activity's dates switch the grid to
 * a filtered list, in which a tap first fetches automated-reservation info.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.reservations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationMultipleListActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivity;
import clubs.zerotwo.com.miclubapp.activities.raffleTurns.RafflesTurnSelectDateActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.ClubReservationFilterServicesActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.ClubReservationsWaitingListActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationMemberPartnerApplicationActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.selfllops.ClubSelfLoopWebActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubGridImageAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.RaffleModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubAssociatedReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResServiceComparator;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResServiceNavigation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.automated.ReservationAutomated;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationAssistansStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDateInformativeStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDateStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDateTypeServiceStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDoubleElementStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationElementStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationGolfStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationHourStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationModeStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationMultipleStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationRandomElementStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.multiple.ClubResAssociatedService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.sec.InfoCaptcha;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops.ClubResSelfloopVerification;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubType;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fragment de lista de reservaciones
 */
public class ClubReservationsFragment extends ClubBaseFragment {
    /**
     * Request codes for the member picker and the services filter. They must differ from
     * REQUEST_GPS_CHECK and REQUEST_CHECK_SELFLOOP, because onActivityResult dispatches on all
     * four.
     */
    private static final int SHOW_FILTER_MEMBER = 200;
    private static final int SHOW_FILTER_SERVICES = 201;

    GridView gridView;

    Button showMyReservations;

    Button showMyWaitingList;

    Button showMyPartnerApplication;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    Button showFilterServices;

    ViewGroup showFilterServicesParent;

    TextView descriptionFilter;

    ReservationClientRetrofit service;
    private OnFragmentInteractionListener mListener;
    ClubGridImageAdapter mAdapter;
    ReservationsModuleContext moduleContext;
    /**
     * Service id taken from the module context in onCreate. The first successful load consumes it
     * and then clears it, so member selection opens for it once.
     */
    private String mIdService;

    /**
     * Services from the last successful load, kept in the order the grid shows them. The click
     * handler indexes this list by grid position. It stays unchanged when a load fails.
     */
    List<ClubResService> mServices;
    /**
     * Service the flow is currently running for. It is set by a grid tap, a submodule match, a
     * pending id or a notification id, and read by every later step.
     */
    ClubResService mService;
    ClubReservationStrategy mStrategy;
    ClubSubmoduleInfo submoduleInfo;

    private boolean showDetail;
    /**
     * Reservation state string from the module context. onCreate compares it with the timeout and
     * continue states and then has the module context clear it.
     */
    private String reservationState;
    private boolean openStartReservation;
    private String idElement;

    ClubGeoInfo geoInfo;
    /**
     * Action names passed to Utils when the reservation objects are built, and the action posted
     * by releaseTurn.
     */
    String serverSendGeneralReservation = "setreservageneral";
    String serverSendGolfReservation = "setreservagolf";
    public String serverReleaseTurnAction = "setliberareserva";
    /**
     * Member picked by an employee in the member picker. When it is non-null, requests send its id
     * as the member and the logged-in user's id as the employee. startReservation books for it
     * instead of the logged-in member.
     */
    ClubMember memberEmployee;
    private int REQUEST_GPS_CHECK = 2;
    /**
     * Single thread, so a task queued from inside another task, as releaseTurnGuest is from
     * releaseTurn, runs only after the current task ends.
     */
    private ExecutorService backgroundExecutor;


    //Selected Varaibles
    boolean finishActivity = false;
    /**
     * Id and name of the associated club chosen in the module context. They stay empty strings
     * when none is chosen. They are sent with every service, SelfLoops and reservation request.
     */
    String idAssociatedClub = "";
    String nameAssociatedClub = "";
    String idSectionSelected;
    /**
     * True while a services filter is applied. It changes how a grid tap works and what the filter
     * button does.
     */
    boolean isFiltered = false;
    /**
     * Filter values for the automated-info request. It is non-null only after the filter activity
     * returns OK, and it is reset whenever the filter button is pressed.
     */
    AutomatedServiceInfoDataGet automatedServiceInfoDataGet = null;
    /**
     * Set only when automated info was found for the tapped service. It makes the
     * date-and-elements strategy start at INIT_AUTOMATED_RESERVATION instead of SHOW_DETAIL.
     */
    boolean startAutomatedReservation = false;

    private int REQUEST_CHECK_SELFLOOP = 7;

    /**
     * Filter button caption from the reservation config. It is restored when the filter is
     * removed. It stays null when no config was read, and for employees.
     */
    String labelShowFilter;
    String labelDeleteMyPartnerRequestBtn;

    /**
     * Receives the automated-info result. It is called right away with null when no filter is set;
     * otherwise it is called from the background thread, with null when the request fails.
     */
    private interface OnAutomatedInfoGetListener{
        public void onFinishInfoGetProcess(ReservationAutomated mInfoReservationAutomated);
    }

    public ClubReservationsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds the views and their click handlers before init, because init and
        // setupButtonsConfiguration change these views. The first load of services is queued last.
        View rootView = inflater.inflate(R.layout.fragment_club_reservations, container,
                false);
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        showMyReservations = (Button) rootView.findViewById(R.id.showMyReservations);
        showMyWaitingList = (Button) rootView.findViewById(R.id.showMyWaitingList);
        showMyPartnerApplication = (Button) rootView.findViewById(R.id.showMyPartnerApplication);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayout);
        mServiceProgressView = rootView.findViewById(R.id.mServiceProgressView);
        showFilterServices = (Button) rootView.findViewById(R.id.showFilterServices);
        showFilterServicesParent = (ViewGroup) rootView.findViewById(R.id.showFilterServicesParent);
        descriptionFilter = (TextView) rootView.findViewById(R.id.descriptionFilter);

        showMyReservations.setOnClickListener(v -> showMyReservationsClick());
        showMyWaitingList.setOnClickListener(v -> showMyWaitingListClick());
        showMyPartnerApplication.setOnClickListener(v -> showMyPartnerApplicationClick());
        showFilterServices.setOnClickListener(v -> showFilterServicesClick());

        init();
        getUIServices();

        return rootView;
    }

    @Override
    protected void init() {
        super.init();

        // Hands the layout and progress view to the base class, presumably so its progress helpers
        // can use them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Clears the automated state of any earlier tap, so a normal tap cannot start an
                // automated reservation left from before.
                startAutomatedReservation = false;
                moduleContext.mInfoReservationAutomated = null;
                if (mServices != null) {
                    // In filtered mode the service is not used until its automated info arrives.
                    // The callback comes back on the background thread, so the state change and
                    // the flow start are posted to the screen's thread. A null result starts
                    // nothing.
                    if (isFiltered && automatedServiceInfoDataGet != null){
                        ClubResService serviceSelected = mServices.get(position);
                        if (serviceSelected != null){
                            getInfoAutomatedService(serviceSelected.id, new OnAutomatedInfoGetListener() {
                                @Override
                                public void onFinishInfoGetProcess(ReservationAutomated mInfoReservationAutomated) {
                                    if (mInfoReservationAutomated != null){
                                        getActivity().runOnUiThread(() -> {
                                            moduleContext.mInfoReservationAutomated = mInfoReservationAutomated;
                                            startAutomatedReservation = true;
                                            mService = mServices.get(position);
                                            selectServiceAndStartReservation();
                                        });
                                    }
                                }
                            });
                        }
                    }
                    else {
                        mService = mServices.get(position);
                        selectServiceAndStartReservation();
                    }
                }
            }
        });

        setupButtonsConfiguration();
    }


    private void setupButtonsConfiguration() {

        // Decides which header buttons show. Employees see none of them. A reservation submodule
        // sets them from submoduleInfo. Otherwise the reservation config decides, and if it is
        // null the waiting-list and partner buttons stay hidden with empty captions.
        ClubReservationConfig reservationConfig = moduleContext.getReservationConfig();

        // Employees reach services only through the grid and member selection. Returning here
        // leaves labelShowFilter and labelDeleteMyPartnerRequestBtn unset.
        if(mContext.getUserType().equalsIgnoreCase("Empleado")) {
            showMyReservations.setVisibility(View.GONE);
            showMyWaitingList.setVisibility(View.GONE);
            showMyPartnerApplication.setVisibility(View.GONE);
            showFilterServicesParent.setVisibility(View.GONE);
            return;
        }

        boolean showMyWaitingListButton = false;
        boolean showMyPartnerApplicationButton = false;
        String labelShowMyWaitingListBtn = "";
        String labelPartnerApplicationBtn = "";

        if(submoduleInfo != null) {
            //*********SUBMODULES************
            //Set reservation button
            showMyReservations.setVisibility(submoduleInfo.showMyReservations ? View.VISIBLE : View.GONE);
            showMyReservations.setText(submoduleInfo.titleMyReservations);
            labelShowMyWaitingListBtn = submoduleInfo.textShowMyWaitingList;
            showMyWaitingListButton = submoduleInfo.showMyWaitingList;
            labelPartnerApplicationBtn = submoduleInfo.textPartnerApplication;
            showMyPartnerApplicationButton = submoduleInfo.showMyPartnerApplication;
            labelDeleteMyPartnerRequestBtn = submoduleInfo.textDeletePartner;

            // The services filter is not offered inside a submodule.
            showFilterServicesParent.setVisibility(View.GONE);
        }
        else {
            String labelMyReservation = mContext.getLabelMyReservations();
            // Keeps the layout's caption when the context has no label.
            if(!TextUtils.isEmpty(labelMyReservation)) {
                showMyReservations.setText(labelMyReservation);
            }

            if(reservationConfig != null){
                labelShowMyWaitingListBtn = reservationConfig.labelMyWaitingListBtn;
                showMyWaitingListButton = Utils.checkShowServiceField(reservationConfig.showMyWaitingListBtn);

                labelPartnerApplicationBtn = reservationConfig.labelMyPartnerRequestsBtn;
                showMyPartnerApplicationButton = Utils.checkShowServiceField(reservationConfig.showMyPartnerRequestsBtn);
                labelDeleteMyPartnerRequestBtn = reservationConfig.labelDeleteMyPartnerRequestBtn;


                boolean showFilterServicesButton = Utils.checkShowServiceField(reservationConfig.showFilterServicesBtn);

                // Utils picks between the built-in caption and the configured one. The result is
                // also kept to restore the caption after the filter is removed.
                labelShowFilter = Utils.getStringText(getString(R.string.reservation_filter_services), reservationConfig.labelFilterServicesBtn);

                showFilterServicesParent.setVisibility(showFilterServicesButton ? View.VISIBLE : View.GONE);
                showFilterServices.setText(labelShowFilter);
            }
        }

        showMyWaitingList.setText(labelShowMyWaitingListBtn);
        showMyWaitingList.setVisibility(showMyWaitingListButton ? View.VISIBLE : View.GONE);

        showMyPartnerApplication.setText(labelPartnerApplicationBtn);
        showMyPartnerApplication.setVisibility(showMyPartnerApplicationButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Entry point once mService is chosen. After analytics are logged, employees first pick the
     * member to book for; onActivityResult then resumes at the GPS check. Everyone else goes
     * straight to the GPS check.
     */
    private void selectServiceAndStartReservation() {
        //Log analytics of select service reservation.
        if (mService != null) {
            setAnalyticsViewItem(mService.id, mService.name, "", "reservation-service", "select_content");
        }
        if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
            selectMemberReservation();
        } else {
            checkGeoServiceReservation();
        }
    }

    /**
     * Toggles the filter. When a filter is on, it clears the filter state and the description,
     * then reloads the unfiltered list. Otherwise it opens the filter activity, whose result comes
     * back as SHOW_FILTER_SERVICES.
     */
    private void showFilterServicesClick(){
        if (isFiltered){
            isFiltered = false;
            automatedServiceInfoDataGet = null;
            showFilterServicesUI("", "", "", "", "", "");
            getUIServices();
        }
        else {
            automatedServiceInfoDataGet = null;
            startActivityForResult(new Intent(getActivity(), ClubReservationFilterServicesActivity.class), SHOW_FILTER_SERVICES);
        }
    }

    public void showMyPartnerApplicationClick() {
        Intent showMyRequests = new Intent(getActivity(), ClubReservationMemberPartnerApplicationActivity.class);
        showMyRequests.putExtra(ClubReservationMemberPartnerApplicationActivity.PARAM_LABEL_DELETE_PARTNER,
                labelDeleteMyPartnerRequestBtn);
        startActivity(showMyRequests);
    }

    public void showMyWaitingListClick() {
        Intent showWaitingList = new Intent(getActivity(), ClubReservationsWaitingListActivity.class);
        startActivity(showWaitingList);
    }

    public void showMyReservationsClick() {
        goToMyReservations("");
    }

    /**
     * Opens the member's reservations. From a submodule it passes the submodule's title and
     * history settings. Otherwise it passes the given reservation id, which is empty from the
     * button and idElement from a detail notification.
     */
    private void goToMyReservations(String idReservation){
        Intent showMyReservations = new Intent(getActivity(), ClubReservationsMemberActivity.class);
        if (submoduleInfo != null) {
            showMyReservations.putExtra("PARAM_NAME_MY_RESERVATIONS_TITLE", submoduleInfo.titleMyReservations);
            showMyReservations.putExtra("PARAM_FROM_SUBMODULE", true);
            showMyReservations.putExtra("PARAM_SUBMODULE_SHOW_HISTORY", submoduleInfo.showMyRecordsBtn);
            showMyReservations.putExtra("PARAM_SUBMODULE_LABEL_SHOW_HISTORY", submoduleInfo.labelMyRecordsBtn);
            showMyReservations.putExtra("PARAM_SUBMODULE_ID", submoduleInfo.idSubModuleForReservation);
        } else {
            showMyReservations.putExtra("PARAM_ID_RESERVATION", idReservation);
        }
        startActivity(showMyReservations);
    }


    /**
     * Last step of the flow. It builds a reservation from mService for the chosen member (or the
     * logged-in member), picks a strategy from the service's threeNavigation value, stores the
     * strategy in ClubContext and runs its first step. The checks come one after another rather
     * than as else-ifs, so every value that matches starts its branch. Raffle and external-link
     * services start an activity or a URL and set no strategy.
     */
    private void startReservation() {
        if (mService != null) {
            ClubReservationStrategy resStrategy = null;
            ClubContext clubContext = ((ClubApplication) getActivity().getApplication()).getContext();
            ClubMember reservationMember = memberEmployee;
            if(reservationMember == null) {
                reservationMember = clubContext.getMemberInfo(null);
            }
            // A service that is not general is handled only when its name is GOLF (any letter
            // case); any other such service starts nothing.
            if (mService.isGeneral()) {

                ClubReservation reservation = Utils.createReservationObjectFromService(mService, serverSendGeneralReservation, reservationMember, idAssociatedClub, this.nameAssociatedClub);
                reservation.allowExpandList = mService.isAllowExpandList();

                if (ClubResServiceNavigation.ELEMENTS.equalsIgnoreCase(mService.threeNavigation)) {
                    ClubReservationElementStrategy elementStrategy = new ClubReservationElementStrategy(reservation);
                    resStrategy = elementStrategy;
                    clubContext.setmCurrentReservation(resStrategy);
                    resStrategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                }
                if (ClubResServiceNavigation.DATE.equalsIgnoreCase(mService.threeNavigation)) {
                    ClubReservationHourStrategy dateStrategy = new ClubReservationHourStrategy(reservation);
                    resStrategy = dateStrategy;
                    clubContext.setmCurrentReservation(resStrategy);
                    resStrategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                }
                if (ClubResServiceNavigation.DATE_ELEMENTS.equalsIgnoreCase(mService.threeNavigation)) {
                    ClubReservationDateStrategy dateElementStrategy = new ClubReservationDateStrategy(reservation);
                    resStrategy = dateElementStrategy;
                    clubContext.setmCurrentReservation(resStrategy);
                    // Set by a filtered tap with automated info, which lets this strategy skip
                    // straight to the automated step.
                    if (startAutomatedReservation){
                        resStrategy.nextStep(getActivity(), ClubReservationState.INIT_AUTOMATED_RESERVATION.toString());
                    }
                    else {
                        resStrategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                    }
                }
                if (ClubResServiceNavigation.DATE_ELEMENTS_TYPE_SERVICE.equalsIgnoreCase(mService.threeNavigation)) {
                    ClubReservationDateTypeServiceStrategy dateTypeServiceStrategy = new ClubReservationDateTypeServiceStrategy(reservation);
                    resStrategy = dateTypeServiceStrategy;
                    clubContext.setmCurrentReservation(resStrategy);
                    resStrategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                }
                if (ClubResServiceNavigation.RANDOM_ELEMENT.equalsIgnoreCase(mService.threeNavigation)) {
                    ClubReservationRandomElementStrategy randomElementStrategy = new ClubReservationRandomElementStrategy(reservation);
                    resStrategy = randomElementStrategy;
                    clubContext.setmCurrentReservation(resStrategy);
                    resStrategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                }

                if (ClubResServiceNavigation.ASSISTAN_ELEMENT.equalsIgnoreCase(mService.threeNavigation)) {
                    reservation.assistantLabel = mService.assistantText;
                    ClubReservationAssistansStrategy assistantStrategy = new ClubReservationAssistansStrategy(reservation);
                    resStrategy = assistantStrategy;
                    clubContext.setmCurrentReservation(resStrategy);
                    resStrategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                }
                if (ClubResServiceNavigation.MODE_ELEMENT.equalsIgnoreCase(mService.threeNavigation)) {
                    ClubReservationModeStrategy modesStrategy = new ClubReservationModeStrategy(reservation);
                    resStrategy = modesStrategy;
                    clubContext.setmCurrentReservation(resStrategy);
                    resStrategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                }
                if (ClubResServiceNavigation.DOUBLE_ELEMENT.equalsIgnoreCase(mService.threeNavigation)) {
                    ClubReservationDoubleElementStrategy doubleElementStrategy = new ClubReservationDoubleElementStrategy(reservation);
                    resStrategy = doubleElementStrategy;
                    clubContext.setmCurrentReservation(resStrategy);
                    resStrategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                }

                if (ClubResServiceNavigation.MULTIPLE_RESERVATION.equalsIgnoreCase(mService.threeNavigation)) {
                    // A multiple reservation gets the services it is linked to, taken from the
                    // loaded list, and starts at date selection.
                    List<ClubResService> servicesList = fillInfoReservationsService(mService);
                    ClubReservationMultipleStrategy reservationMultipleStrategy = new ClubReservationMultipleStrategy(reservation, servicesList);
                    resStrategy = reservationMultipleStrategy;
                    clubContext.setmCurrentReservation(resStrategy);
                    resStrategy.nextStep(getActivity(), ClubReservationState.DATE_SELECTION.toString());
                }

                if (ClubResServiceNavigation.RAFFLE_RESERVATION.equalsIgnoreCase(mService.threeNavigation)) {
                    // Raffles are handed over through the RaffleModuleContext singleton instead of
                    // a strategy. The raffle activity reads the selected raffle from there.
                    ClubRaffleService raffle = mService.createFromRaffleService();
                    RaffleModuleContext moduleContext = RaffleModuleContext.getInstance();
                    moduleContext.setServiceSelected(raffle);
                    Intent intentRaffle = new Intent(getActivity(), RafflesTurnSelectDateActivity.class);
                    startActivity(intentRaffle);
                }

                if (ClubResServiceNavigation.EXTERNAL_LINK.equalsIgnoreCase(mService.threeNavigation)) {
                    showURL(mService.externalLink);
                }

                if (ClubResServiceNavigation.DATE_ELEMENTS_INFORMATIVE.equalsIgnoreCase(mService.threeNavigation)) {
                    ClubReservationDateInformativeStrategy dateInformativeStrategy = new ClubReservationDateInformativeStrategy(reservation);
                    resStrategy = dateInformativeStrategy;
                    clubContext.setmCurrentReservation(resStrategy);
                    resStrategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                }

            } else {
                if (mService.name.equalsIgnoreCase("GOLF")) {
                    ClubGolfReservation golfReservation = Utils.createReservationGolfFromService(mService, serverSendGolfReservation, reservationMember, idAssociatedClub, this.nameAssociatedClub);
                    golfReservation.allowExpandList = mService.isAllowExpandList();
                    ClubReservationGolfStrategy golfStrategy = new ClubReservationGolfStrategy(golfReservation);
                    resStrategy = golfStrategy;
                    clubContext.setmCurrentReservation(resStrategy);
                    resStrategy.nextStep(getActivity(), ClubReservationState.GOLF_SELECTION.toString());
                }
            }
            // Stores the chosen strategy once more after all branches, so ClubContext ends with
            // the strategy of the last branch that matched.
            if (resStrategy != null) {
                clubContext.setmCurrentReservation(resStrategy);
            }
            if (finishActivity) {
                this.getActivity().finish();
            }
        }
    }

    /**
     * Returns the loaded services whose ids match the given service's linked ids, ignoring case,
     * in loaded-list order. It returns null when the service, its links or the loaded list are
     * missing. Example: loaded [A, B, C] with links [c, a] gives [A, C]. A link listed twice adds
     * its service twice.
     */
    private List<ClubResService> fillInfoReservationsService(ClubResService mService) {
        List<ClubResService> selectedServices = null;
        if (mService == null)
            return selectedServices;

        if (mService.multipleAssociatedServices == null || mService.multipleAssociatedServices.size() == 0)
            return selectedServices;

        if(mServices == null){
            return selectedServices;
        }

        selectedServices = new ArrayList<>();
        for (ClubResService service: mServices) {
            for (ClubResAssociatedService resAssociatedService: mService.multipleAssociatedServices) {
                if (service.id.equalsIgnoreCase(resAssociatedService.id)) {
                    selectedServices.add(service);
                }
            }
        }
        return selectedServices;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides any progress left over from the step that launched the activity, before the result
        // is dispatched.
        showProgressDialog(false);
        Activity activity = getActivity();
        if (resultCode == activity.RESULT_OK) {
            if (requestCode == REQUEST_GPS_CHECK) {
                // The GPS activity reports whether the device is inside the service's range.
                // Outside, the flow stops here and the user stays on the grid.
                boolean isInside = data.getBooleanExtra("PARAM_RESULT", false);
                if (isInside) {
                    checkSelfLoopsRequired();
                } else {
                    return;
                }
            }
            if (requestCode == SHOW_FILTER_MEMBER) {
                // The member picked by an employee. With a member, the flow goes on to the GPS
                // check; with none, nothing starts.
                memberEmployee = data.getParcelableExtra("REQUEST_FIELD_EXTRA");
                if (memberEmployee != null) {
                    checkGeoServiceReservation();
                }
            }

            if (requestCode == SHOW_FILTER_SERVICES) {
                if (data != null) {
                    String startDate = data.getStringExtra("PARAM_START_DATE");
                    String endDate = data.getStringExtra("PARAM_END_DATE");
                    String hour = data.getStringExtra("PARAM_HOUR");
                    String hourText = data.getStringExtra("PARAM_HOUR_TEXT");
                    String hourCount = data.getStringExtra("PARAM_HOUR_COUNT");
                    String guestCount = data.getStringExtra("PARAM_GUEST_COUNT");

                    // Keeps the filter values for later automated-info requests. hourText is only
                    // for display, so it is not kept.
                    automatedServiceInfoDataGet = new AutomatedServiceInfoDataGet(startDate, endDate, hour, hourCount, guestCount);

                    isFiltered = true;
                    showFilterServicesUI(startDate, endDate, hour, hourText, hourCount, guestCount);
                    getServices(startDate, endDate, hour, hourCount, guestCount);
                }
            }
        }

        // This runs for every result code after the SelfLoops web view closes. It checks again
        // with isLoopLogicService true, so a refusal now shows the server's message instead of
        // reopening the web view.
        if (requestCode == REQUEST_CHECK_SELFLOOP) {
            verifiySelfLoops(true);
        }

    }

    /**
     * Sets the filter button caption and builds the filter summary. Example: start S, end E, hour
     * H shown as T, count 2, guests 3 gives three lines: "date label: S - E", "hour label: T
     * count label: 2" and "guests label: 3". With an empty hour and count 2, the second line
     * starts with three spaces. The summary is still set when the filter is cleared, but the view
     * is hidden then.
     */
    private void showFilterServicesUI(String startDate, String endDate, String hour, String hourText, String hourCount,
                                      String guestCount){
        if (isFiltered){
            showFilterServices.setText(getString(R.string.reservation_filter_services_close));
        }
        else {
            showFilterServices.setText(labelShowFilter);
        }

        descriptionFilter.setVisibility(isFiltered ? View.VISIBLE : View.GONE);

        String description = getString(R.string.reservation_filter_services_date_desc) + ": " + startDate;
        if (!TextUtils.isEmpty(endDate)){
            description += " - " + endDate;
        }

        String hourDescription = "";
        if (!TextUtils.isEmpty(hour)) {
            hourDescription = getString(R.string.reservation_filter_services_hour_desc) + ": " + hourText;
        }

        if (!TextUtils.isEmpty(hourCount)) {
            hourDescription += "   " + getString(R.string.reservation_filter_services_hour_count_desc) + ": " + hourCount;
        }

        if (!TextUtils.isEmpty(hourDescription)) {
            description += "\n" + hourDescription;
        }

        if (!TextUtils.isEmpty(guestCount)) {
            description += "\n" + getString(R.string.reservation_filter_services_guest_count_desc) + ": " + guestCount;
        }

        descriptionFilter.setText(description);

    }

    //************************* Logica de reservacion *************************//

    //***************  Logica de reservacion con mapas GPS  ****************//
    private void checkGeoServiceReservation() {
        // Clears geoInfo first so an earlier service's range is not reused. A geo-referenced
        // service opens the GPS check with its coordinates and range. Any other service goes
        // straight to the SelfLoops step.
        if (mService != null) {
            geoInfo = null;
            if (mService.isGeoReferenced()) {
                geoInfo = new ClubGeoInfo(mService.latitude, mService.longitude, mService.range, mService.rangeMessage, mService.isGeoReferenced());
                Intent geoVerification = new Intent(getActivity(), ClubGeoCheckActivity.class);
                geoVerification.putExtra("PARAM_GEO_OBJ", geoInfo);
                startActivityForResult(geoVerification, REQUEST_GPS_CHECK);
            } else {
                checkSelfLoopsRequired();
            }
        }
    }


    //************************** Validador de tipo de servicio con confirmacion de SelfLoops ***************//
    private void checkSelfLoopsRequired() {
        if (mService != null) {
            //Contiene la confirmacion del club
            boolean isConfigRequired = Utils.checkShowServiceField(mService.confirmSelfLoops);
            if (isConfigRequired) {
                verifiySelfLoops(false);
            } else {
                verifyCaptchaConfig();
            }
        }
    }

    //Verify if the captcha will be present to the config
    private void verifyCaptchaConfig() {
        // When the service forces a captcha, the captcha config is loaded before the reservation
        // starts. Otherwise the reservation starts at once.
        if (Utils.checkShowServiceField(mService.forceCaptcha)) {
            getConfigCaptchaAndContinue();
        } else {
            startReservation();
        }
    }

    //Validador de servicis de logica de SelfLoops
    public void verifiySelfLoops(final boolean isLoopLogicService) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                String idMiembro = "";
                String idEmpleado = "";
                // Without a picked member, the logged-in user is the member and the employee id
                // stays empty. With one, the picked member is sent and the logged-in user is the
                // employee.
                if (memberEmployee == null) {
                    idMiembro = mContext.getMemberInfo(null).idMember;
                }else {
                    idMiembro = memberEmployee.idMember;
                    idEmpleado = mContext.getMemberInfo(null).idMember;
                }
                String idService = mService.id;
                ClubServerResponse serviceResponse = service.verifiySelfLoops(idMiembro, idEmpleado, idService, idAssociatedClub);

                if (serviceResponse != null) {
                    if (serviceResponse.data != null && Utils.checkShowServiceField(((ClubResSelfloopVerification)serviceResponse.data).allowContinueReservation)) {
                        getActivity().runOnUiThread(() -> verifyCaptchaConfig());
                    } else {
                        if (isLoopLogicService) {
                            showMessageSelfLoopLogic(serviceResponse.message);
                        } else {
                            showSelfLoopWV();
                        }
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                String messageResponse = getString(R.string.conection_error);
                showDialogResponse(messageResponse);

            } catch (ReservationClientRetrofit.ServerDataException e) {
                String messageResponse = e.getMessage();
                showDialogResponse(messageResponse);
            }
            showProgressDialog(false);
        });
    }

    //get the info for Captcha validator
    public void getConfigCaptchaAndContinue() {
        moduleContext.infoCaptcha = null;
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                ClubServerResponse serviceResponse = service.getConfigurationCaptcha();
                if (serviceResponse != null) {
                    // Success needs status true, a data object and a non-null site key. Anything
                    // else shows the server's message, or a stock "incomplete configuration" text
                    // when that message is empty.
                    if (serviceResponse.status && serviceResponse.data != null && ((InfoCaptcha) serviceResponse.data).sitekey != null) {
                        if (moduleContext != null) {
                            moduleContext.infoCaptcha = (InfoCaptcha) serviceResponse.data;
                        }
                        continueReservation();
                    } else {
                        String messageResponse = TextUtils.isEmpty(serviceResponse.message) ? this.getString(R.string.service_incomplete_configuration) : serviceResponse.message;
                        showMessageCaptchaFail(messageResponse);
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                String messageResponse = this.getString(R.string.conection_error);
                showMessageCaptchaFail(messageResponse);
            } catch (ReservationClientRetrofit.ServerDataException e) {
                String messageResponse = e.getMessage();
                showMessageCaptchaFail(messageResponse);
            }
            showProgressDialog(false);
        });
    }

    /**
     * One-button dialog that cannot be dismissed, shown on the screen's thread. When the screen
     * was opened for a single submodule reservation, OK closes the host activity, because there is
     * no grid to go back to; otherwise the dialog just closes.
     */
    private void showMessageCaptchaFail(final String message) {
        getActivity().runOnUiThread(() -> showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {

            @Override
            public void doButtonPositive() {
                //return to main club menu
                if (submoduleInfo != null && submoduleInfo.reservation != null) {
                    getActivity().finish();
                }
            }
            @Override
            public void doButtonNegative() {
            }
        }));
    }

    /**
     * Shows the server's SelfLoops refusal. OK closes the host activity in the same submodule case
     * as the captcha failure dialog.
     */
    public void showMessageSelfLoopLogic(final String message) {
        getActivity().runOnUiThread(() -> showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {

            @Override
            public void doButtonPositive() {
                //return to main club menu
                if (submoduleInfo != null && submoduleInfo.reservation != null) {
                    getActivity().finish();
                }
            }
            @Override
            public void doButtonNegative() {

            }
        }));
    }

    //Continue the reservation flow on the UI thread
    public void continueReservation() {

        // Called from the captcha task on the background thread, so it must post the start to the
        // screen's thread, where strategies start activities.
        getActivity().runOnUiThread(() -> startReservation());
    }

    //Invoke the last step to show SelfLoopWV
    private void showSelfLoopWV() {
        // Opens the SelfLoops web view with the same member and employee id rule as
        // verifiySelfLoops. Its result comes back as REQUEST_CHECK_SELFLOOP.
        if (mService != null) {

            String idMiembro;
            String idEmpleado = "";
            if (memberEmployee == null) {
                idMiembro = mContext.getMemberInfo(null).idMember;
            } else {
                idMiembro = memberEmployee.idMember;
                idEmpleado = mContext.getMemberInfo(null).idMember;
            }

            Intent fullView = new Intent(getActivity(), ClubSelfLoopWebActivity.class);
            fullView.putExtra("PARAM_ID_USER", idEmpleado);
            fullView.putExtra("PARAM_ID_MEMBER", idMiembro);
            fullView.putExtra("PARAM_ID_ASSOCIATED_CLUB", idAssociatedClub);
            fullView.putExtra("PARAM_ID_SERVICE", mService.id);
            startActivityForResult(fullView, REQUEST_CHECK_SELFLOOP);
        }
    }

    /**
     * Queues a load of services for the associated club and section with the given filter values.
     * It is skipped without any UI change when the fragment is detached or no member is logged in.
     * setGridAdapter runs after success and after handled errors; on error the previous mServices
     * stays.
     */
    public void getServices(String startDate, String endDate, String hour, String hourCount, String guestCount) {
        backgroundExecutor.execute(() -> {
            if (getActivity() != null && isAdded() && mContext.getMemberInfo(null) != null) {
                showProgressDialog(true);
                try {
                    // The list is replaced by the server result, which may be null. setGridAdapter
                    // handles that case with an empty grid. The grid keeps showing the old list
                    // until then, so it is not emptied here, off the screen's thread.
                    List<ClubResService> loadedServices = service.getServices(idAssociatedClub, idSectionSelected, startDate, endDate, hour, hourCount, guestCount);
                    getActivity().runOnUiThread(() -> {
                        mServices = loadedServices;
                        // An id taken from the module context opens member selection for that
                        // service once, as soon as the list loads.
                        if (mServices != null && !TextUtils.isEmpty(mIdService)) {
                            filterStartServiceId(mIdService);
                            mIdService = null;
                        }
                    });
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                    String messageResponse = getString(R.string.conection_error);
                    showDialogResponse(messageResponse);

                } catch (ReservationClientRetrofit.ServerDataException e) {
                    String messageResponse = e.getMessage();
                    showDialogResponse(messageResponse);
                }

                setGridAdapter();
            }
        });
    }

    /**
     * Looks for the pending id by exact, case-sensitive match and opens member selection for each
     * match. The loop does not stop at the first hit. This runs whatever the user type.
     */
    private void filterStartServiceId(String idService) {
        if (mServices != null) {
            for (ClubResService service : mServices) {
                if (service.id.equals(idService)) {
                    mService = service;
                    selectMemberReservation();
                }
            }
        }

    }

    public void selectMemberReservation() {
        // Opens the member picker limited to the associated club. The picked member comes back as
        // SHOW_FILTER_MEMBER.
        Intent filterMembers = new Intent(getActivity(), ClubSimpleMemberFilterActivity.class);
        filterMembers.putExtra("ID_CLUB_ASSOCIATED_EXTRA", idAssociatedClub);
        startActivityForResult(filterMembers, SHOW_FILTER_MEMBER);
    }

    /**
     * Runs on the screen's thread after a load. With services it either jumps straight into a
     * submodule's service or fills the grid and handles any pending notification. Without services
     * it shows an empty grid.
     */
    public void setGridAdapter() {
        getActivity().runOnUiThread(() -> {
            showProgressDialog(false);
            if (mServices != null) {
                // A reservation submodule points at one service. When that service is found, the
                // flow goes straight to the GPS check and the grid is left unfilled. When mService
                // is still null, the host activity is finished.
                if (submoduleInfo != null && submoduleInfo.typeSubModule != null && submoduleInfo.typeSubModule.equalsIgnoreCase(ClubSubType.RESERVATION.toString())) {
                    if(submoduleInfo.reservation != null) {
                        for (ClubResService service : mServices) {
                            if (service.id.equals(submoduleInfo.reservation.idService)) {
                                mService = service;
                                break;
                            }
                        }
                        if (mService != null) {
                            checkGeoServiceReservation();
                            return;
                        } else {
                            getActivity().finish();
                        }
                    }
                }

                if (gridView != null) {
                    // The list is sorted in place before the adapter is built over it, so grid
                    // positions match the indexes the click handler uses in mServices.
                    int columnWidth = getSizeColumn(0.5f);
                    gridView.setColumnWidth(columnWidth);
                    Collections.sort(mServices, new ClubResServiceComparator());
                    mAdapter = new ClubGridImageAdapter(getActivity(), mServices, colorClub, columnWidth, R.layout.item_grid_reservation_cell);
                    gridView.setAdapter(mAdapter);

                    // A pending "show detail" notification opens the member's reservations for
                    // idElement. The flag is cleared here and in the module context, so a later
                    // reload does not open it again.
                    if (showDetail){
                        showDetail = false;
                        moduleContext.cleanDetailNotificationShowFlag();
                        goToMyReservations(idElement);
                    }

                    //a través de notificaciones push mostrar el flujo de reservación
                    if (openStartReservation){
                        // A pending "start reservation" notification finds its service by id,
                        // ignoring case, and starts the normal flow. The flags are cleared first,
                        // so the notification is handled once even when the id is not found.
                        openStartReservation = false;
                        moduleContext.cleanStartReservationNotificationShowFlag();
                        mService = findServiceInNofitications(moduleContext.getNotifcationmoduleidservice());
                        if(mService != null) {
                            selectServiceAndStartReservation();
                        }
                    }
                }
            } else {
                // The first time, an empty adapter with column width 0 is created. Later it only
                // asks the existing adapter to redraw.
                if (mAdapter == null) {
                    mAdapter = new ClubGridImageAdapter(getActivity(), new ArrayList<>(), colorClub, 0, R.layout.item_grid_reservation_cell);
                    gridView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns the first loaded service whose id matches, ignoring case, or null when there is none
     * or nothing is loaded.
     */
    private ClubResService findServiceInNofitications(String idService) {
        if(mServices != null) {
            for (ClubResService service : mServices) {
                if (service.id.equalsIgnoreCase(idService)) {
                    return service;
                }
            }
        }
        return null;
    }

    public static ClubReservationsFragment newInstance() {
        ClubReservationsFragment fragment = new ClubReservationsFragment();
        return fragment;
    }

    /**
     * Runs before onCreateView, so the client, the executor and the module-context values are
     * ready when the first load is queued.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleContext = ReservationsModuleContext.getInstance();
        service = new ReservationClientRetrofit(getActivity());
        backgroundExecutor = Executors.newSingleThreadExecutor();
        //**************RECUPERAR VALORES DE NOTIFICACION**************
        if (moduleContext != null) {
            reservationState = moduleContext.getReservationState();
            mIdService = moduleContext.getIdReservation();
            submoduleInfo = moduleContext.getSubdmodule();
            finishActivity = moduleContext.isFinishActivity();
            showDetail = moduleContext.isShowDetail();
            openStartReservation = moduleContext.isOpenStartReservation();
            idElement = moduleContext.getIdElement();
            ClubAssociatedReservation mAssociatedSelected = moduleContext.getClubAssociatedSelected();
            // An associated club with an empty id is ignored, which leaves both fields as empty
            // strings.
            if (mAssociatedSelected != null && !TextUtils.isEmpty(mAssociatedSelected.id)) {
                idAssociatedClub=mAssociatedSelected.id;
                nameAssociatedClub=mAssociatedSelected.name;
            }
            idSectionSelected = moduleContext.getIdSectionSelected();

            // Handles a state set by a notification. Timeout shows a message and releases the turn
            // of the reservation in progress. Continue reopens the multiple-reservation list when
            // a reservation is in progress. The state is cleared afterwards so it is handled once.
            if (reservationState != null && !TextUtils.isEmpty(reservationState)) {
                if (reservationState.equals(getString(R.string.reservation_timeout_state))) {
                    showMessageOneButton(getString(R.string.reservation_time_out_message), R.string.reservation_notification_ok, null);
                    mStrategy = mContext.getCurrentReservation();
                    if (mStrategy != null) {
                        releaseTurn();
                    }
                }
                if (reservationState.equals(getString(R.string.reservation_continue_state))) {
                    mStrategy = mContext.getCurrentReservation();
                    if (mStrategy != null) {
                        Intent reservationMulti = new Intent(getActivity(), ClubReservationMultipleListActivity.class);
                        startActivity(reservationMulti);
                    }
                }
                moduleContext.cleanReservationState();
            }
        }
    }


    /**
     * Loads the list with every filter value empty, as used for the unfiltered list. getServices
     * queues the work on the executor itself.
     */
    public void getUIServices() {
        getActivity().runOnUiThread(() -> getServices("", "", "", "", ""));
    }

    /**
     * Posts the release of the current strategy's turn. The guests' release is queued from inside
     * this task, so on the single-thread executor it runs after this post. The host listener gets
     * true when the post returns a response and false when it returns null. Network and server
     * errors are swallowed without calling the listener.
     */
    public void releaseTurn() {
        backgroundExecutor.execute(() -> {
            if (mStrategy != null) {
                showProgressDialog(true);
                try {
                    releaseAllTurnGuests();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", serverReleaseTurnAction);

                    // Employees send the booked member as IDSocio (when it has an id) and their
                    // own id as IDUsuario. Members send their own id as IDSocio. IDConsulta is the
                    // logged-in user in both cases.
                    if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                        ClubMember member =  mStrategy.getService() != null ? mStrategy.getService().memberReservation : null;
                        if (mStrategy.getService() != null && member != null && !TextUtils.isEmpty(member.idMember)) {
                            params.put("IDSocio", member.idMember);
                        }
                        params.put("IDUsuario", mContext.getMemberInfo(null).idMember);
                    } else {
                        params.put("IDSocio", mContext.getMemberInfo(null).idMember);
                    }
                    params.put("IDConsulta", mContext.getMemberInfo(null).idMember);
                    String idElemento = "";
                    if (mStrategy.getService() != null && mStrategy.getService().elementSelected != null) {
                        idElemento = mStrategy.getService().elementSelected.id;
                    }

                    if (mStrategy.getService() != null) {
                        params.put("IDServicio",  mStrategy.getService().id);
                        params.put("IDElemento", idElemento);
                        params.put("Fecha",  mStrategy.getService().dateSelected);
                        // Hora is empty when no hour was selected, and IDElemento is empty when no
                        // element was selected.
                        params.put("Hora",  mStrategy.getService().hourSelected != null ? mStrategy.getService().hourSelected.hour : "");
                        params.put("IDClubAsociado",  mStrategy.getService().idClubAssociatedReservation);
                    }

                    if(service.sendPostAction(params) != null) {
                        if(mListener != null)
                            mListener.onReleaseTurn(true);
                    } else {

                        if(mListener != null)
                            mListener.onReleaseTurn(false);
                    }
                } catch (IOException | ReservationClientRetrofit.TimeOutException | ReservationClientRetrofit.ServerDataException e) {

                }
                showProgressDialog(false);
            }
        });
    }

    /**
     * Releases guest turns only when the current reservation has at least one guest.
     */
    public void releaseAllTurnGuests() {
        if(mStrategy != null) {
            ClubReservation clubReservation = mStrategy.getService();
            if(clubReservation != null) {
                List<ClubReservationMember> guests = clubReservation.getAllGuests();

                if(guests != null && guests.size() > 0) {
                    releaseTurnGuest(guests);
                }
            }
        }
    }

    /**
     * Posts a guest turn release built by the reservation, then drops those guests' element turns
     * from the local reservation. The local release happens only when the post returns without an
     * exception. When no parameters can be built, nothing is sent.
     */
    public void releaseTurnGuest(List<ClubReservationMember> removeGuests) {
        backgroundExecutor.execute(() -> {
            if(mStrategy != null) {
                showProgressDialog(true);
                try {
                    HashMap<String, String>  paramsGuestRelease = null;

                    if(mStrategy.getService() != null && mContext != null) {
                        paramsGuestRelease = mStrategy.getService().getDataGuestReleaseTurnReservationMap(mContext, removeGuests);
                    }

                    if(paramsGuestRelease != null) {

                        service.sendPostAction(paramsGuestRelease);

                        mStrategy.getService().releaseGuestReservationElementTurn(removeGuests);
                    }

                } catch (IOException | ReservationClientRetrofit.TimeOutException | ReservationClientRetrofit.ServerDataException e) {

                }
                showProgressDialog(false);
            }
        });
    }

    /**************** Impropios en fragment *******************/

    @Override
    public void onAttach(Activity activity) {
        // The host gets turn-release results only when it implements
        // OnFragmentInteractionListener; otherwise mListener stays null and results are dropped.
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Implemented by the host activity to learn whether releaseTurn succeeded.
     */
    public interface OnFragmentInteractionListener {
        public void onReleaseTurn(boolean response);
    }


    /**
     * Fetches automated-reservation data for one service using the saved filter values. Without a
     * filter, the listener gets null at once on the calling thread. Otherwise it is called on the
     * background thread with the result, or with null after showing the error dialog.
     */
    public void getInfoAutomatedService(String serviceID,final OnAutomatedInfoGetListener ofResponseListener){
        if (automatedServiceInfoDataGet == null){
            ofResponseListener.onFinishInfoGetProcess(null);
            return;
        }
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                ReservationAutomated mInfoReservationAutomated = service.getInfoAutomatedService(serviceID, idAssociatedClub, automatedServiceInfoDataGet.startDate,
                        automatedServiceInfoDataGet.endDate, automatedServiceInfoDataGet.hour, automatedServiceInfoDataGet.hourCount, automatedServiceInfoDataGet.guestCount);
                ofResponseListener.onFinishInfoGetProcess(mInfoReservationAutomated);
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                String messageResponse = getString(R.string.conection_error);
                showDialogResponse(messageResponse);
                ofResponseListener.onFinishInfoGetProcess(null);
            } catch (ReservationClientRetrofit.ServerDataException e) {
                String messageResponse = e.getMessage();
                showDialogResponse(messageResponse);
                ofResponseListener.onFinishInfoGetProcess(null);
            }
            showProgressDialog(false);
        });
    }

    /**
     * Filter values returned by the filter activity. They are kept so a later tap in filtered mode
     * can request automated info for the tapped service.
     */
    private class AutomatedServiceInfoDataGet{
        String startDate;
        String endDate;
        String hour;
        String hourCount;
        String guestCount;

        public AutomatedServiceInfoDataGet(String startDate, String endDate, String hour, String hourCount, String guestCount){
            this.startDate = startDate;
            this.endDate = endDate;
            this.hour = hour;
            this.hourCount = hourCount;
            this.guestCount = guestCount;
        }
    }
}
