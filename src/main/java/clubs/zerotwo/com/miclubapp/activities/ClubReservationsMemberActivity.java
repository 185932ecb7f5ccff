/*
 * Shows the signed-in member's reservations as a date-sectioned list and lets the member open,
 * confirm or cancel one, or open their reservation history. onResume queues getReservations on a
 * single-thread executor, which fetches own, group and raffle reservations through
 * ReservationClientRetrofit. setNotifyAdapter then merges them on the UI thread, groups them by
 * date into header and item rows in the shared list, and refreshes the adapter. Row taps build a
 * ClubReservation with setupDataReservation, store it in mContext and start a detail or partner
 * screen. Confirm, delete and history calls also run on the executor and return to the UI thread
 * to show results, reloading the list after a successful confirm or delete.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationMyReservationRequestsPartnerActivity;
import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.MyReservationCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.calendar.DeviceCalendarManager;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationGuest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.myrecords.ClubMyResRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubReservationsMemberActivity extends ClubesActivity {


    /**
     * Intent extra keys read in onCreate. A non-empty PARAM_ID_RESERVATION makes the screen open
     * that reservation's detail once a load finds it. When PARAM_FROM_SUBMODULE is true, the
     * submodule extras replace the config-driven settings of the history button.
     */
    public static final String PARAM_ID_RESERVATION = "PARAM_ID_RESERVATION";
    public static final String PARAM_FROM_SUBMODULE = "PARAM_FROM_SUBMODULE";
    public static final String PARAM_SUBMODULE_SHOW_HISTORY = "PARAM_SUBMODULE_SHOW_HISTORY";
    public static final String PARAM_SUBMODULE_LABEL_SHOW_HISTORY = "PARAM_SUBMODULE_LABEL_SHOW_HISTORY";
    public static final String PARAM_SUBMODULE_ID = "PARAM_SUBMODULE_ID";
    public static final String PARAM_NAME_MY_RESERVATIONS_TITLE = "PARAM_NAME_MY_RESERVATIONS_TITLE";

    private String myReservationsTitle;
    TextView noReservationText;
    RecyclerView listView;
    View mServiceProgressView;
    Button showMyHistory;
    RelativeLayout parentLayout;

    /**
     * Reservation id from the intent to open directly; it is only read while showDetail is true.
     */
    String idElementDetail;

    /**
     * Latest results of the three fetches. They keep their previous values when a fetch throws,
     * and findMyReservation searches only the first two.
     */
    List<ClubMyReservation> mReservations;
    List<ClubMyReservation> mReservationsInGroup;
    List<ClubRaffleMyReservation> mReservationsRaffle;
    /**
     * Merged list of the three sources, rebuilt on each setNotifyAdapter run: own reservations
     * first, then group ones, then converted raffle ones.
     */
    List<ClubMyReservation> allReservations;
    ReservationClientRetrofit service;
    ClubMember mMember;

    /**
     * True while an intent-requested detail still has to be opened. It is cleared once opened so
     * later reloads from onResume do not open the detail again.
     */
    boolean showDetail;
    /**
     * Label of the history button, also passed as the title of the history text screen in
     * goToDetail.
     */
    String titleBtnMyRecords;
    private boolean fromSubmodule = false;
    private boolean showSubmoduleHistory = false;
    private String labelSubmoduleShowHistory;
    private String idSubmodule;


    /**
     * Single thread, so the fetch, confirm, delete and history tasks run one at a time in
     * submission order; it is shut down in onDestroy.
     */
    private ExecutorService backgroundExecutor;
    ReservationsModuleContext moduleContext;
    ClubReservationConfig config;

    /**
     * Rows shown by the adapter: a GenericHeader for each date followed by that date's
     * ClubMyReservation items. setNotifyAdapter clears and refills this same instance instead of
     * assigning a new one, and populateViewHolder casts each row according to its holder type.
     */
    List<Sectionable> list;
    RecyclerSectionExpandibleAdapter<MyReservationCellHolder, GenericHeaderHolder, Sectionable> adapter;
    /**
     * Maps a date string to the reservations on that date. It keeps insertion order, so sections
     * follow the order in which dates first appear in allReservations.
     */
    Map<String, List<ClubMyReservation>> mSectionsListFilter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservations_member);
        // Created before anything can queue work on it; onResume and the click handlers all submit
        // to it.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        // One client for every network call on this screen; each of those calls runs inside an
        // executor task.
        service = new ReservationClientRetrofit(this);
        noReservationText = (TextView) findViewById(R.id.noReservationText);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        showMyHistory = (Button) findViewById(R.id.showMyHistory);
        listView = (RecyclerView) findViewById(R.id.listView);
        // Member info is read once here; when it is null or has an empty idMember, onResume never
        // loads reservations.
        mMember = mContext.getMemberInfo(null);
        idElementDetail = this.getIntent().getStringExtra(PARAM_ID_RESERVATION);
        fromSubmodule = this.getIntent().getBooleanExtra(PARAM_FROM_SUBMODULE,false);
        showSubmoduleHistory = getIntent().getBooleanExtra(PARAM_SUBMODULE_SHOW_HISTORY,false);
        labelSubmoduleShowHistory = getIntent().getStringExtra(PARAM_SUBMODULE_LABEL_SHOW_HISTORY);
        idSubmodule = getIntent().getStringExtra(PARAM_SUBMODULE_ID);
        // For example, an extra of "42" sets showDetail, while an absent or empty extra leaves it
        // false.
        showDetail = !TextUtils.isEmpty(idElementDetail);

        // Falls back to the title_activity_my_reservations string when the extra is missing or
        // empty.
        myReservationsTitle = getIntent().getStringExtra(PARAM_NAME_MY_RESERVATIONS_TITLE);
        if(TextUtils.isEmpty(myReservationsTitle)){
            myReservationsTitle = this.getString(R.string.title_activity_my_reservations);
        }
        // Config is read before init, which uses it to set the history button's visibility and
        // label; it may be null.
        moduleContext = ReservationsModuleContext.getInstance();
        config = moduleContext.getReservationConfig();
        showMyHistory.setOnClickListener(v -> showMyHistoryClick());

        // Views, intent extras and config must all be set before this call.
        init();

}
    void init(){
        // The inherited layout and progress fields are assigned before setupClubInfo runs and
        // before any progress call uses them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setTitle(myReservationsTitle);
        setupClubInfo(true,null);

       // The list must exist before setAdapter passes it to the adapter. setAdapter runs its body
       // at once here, because onCreate is already on the UI thread.
       this.list = new ArrayList();
       setAdapter();
       checkStartCalendarDeviceActivity();

        titleBtnMyRecords = this.getString(R.string.my_reservations_history);
        // From a submodule, the intent decides the button's visibility and label. Otherwise the
        // reservation config does, and with a null config the button keeps its layout visibility
        // and the default label.
        if(fromSubmodule) {
            showMyHistory.setVisibility(showSubmoduleHistory ? View.VISIBLE: View.GONE);
            titleBtnMyRecords = Utils.getStringText(this.getString(R.string.my_reservations_history), labelSubmoduleShowHistory);
        }else{
            if(config!=null) {
                // The button shows only when the config's showMyRecordsBtn flag passes
                // Utils.checkShowServiceField.
                showMyHistory.setVisibility(Utils.checkShowServiceField(config.showMyRecordsBtn) ? View.VISIBLE : View.GONE);
                titleBtnMyRecords = Utils.getStringText(this.getString(R.string.my_reservations_history), config.labelMyRecordsBtn);
            }
        }
        showMyHistory.setText(titleBtnMyRecords);
    }

    /**
     * When DeviceCalendarManager reports a pending event, asks about it in a non-cancellable
     * two-button dialog: yes opens the device calendar flow, no clears the pending data. It is
     * called from init, so only when this screen is created.
     */
    private void checkStartCalendarDeviceActivity() {
        if(DeviceCalendarManager.getInstance().isCreateEvent()){
            showMessageTwoButtonNotCancellable(getString(R.string.create_calendar_event_resrevation), R.string.yes_calendar_event_resrevation, R.string.no_calendar_event_resrevation, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    DeviceCalendarManager.getInstance().createCalendarDeviceActivity(ClubReservationsMemberActivity.this);
                }

                @Override
                public void doButtonNegative() {
                    DeviceCalendarManager.getInstance().cleanData();
                }
            });
        }
    }

    /**
     * Builds a sectioned adapter that uses item_raffle_my_res_header_cell for header rows and
     * item_new_my_reservation_cell for item rows, and attaches it to the RecyclerView on the UI
     * thread.
     */
    public void setAdapter(){
        this.runOnUiThread(()-> {
            adapter = new RecyclerSectionExpandibleAdapter<MyReservationCellHolder, GenericHeaderHolder, Sectionable>(list, R.layout.item_raffle_my_res_header_cell, R.layout.item_new_my_reservation_cell, MyReservationCellHolder.class, GenericHeaderHolder.class) {
                @Override
                protected void populateViewHolder(RecyclerView.ViewHolder viewHolder, Sectionable model, int position) {
                    // Item rows are ClubMyReservation models; the holder's callbacks route to
                    // confirm, partner view, detail view and delete.
                    if (viewHolder instanceof MyReservationCellHolder) {
                        ((MyReservationCellHolder) viewHolder).setData(options, colorClub, ((ClubMyReservation) model), new MyReservationCellHolder.OnItemListener() {
                            @Override
                            public void onConfirmState(ClubMyReservation model) {
                                confirmStateReservation(model);
                            }

                            @Override
                            public void onItemPartnerSelected(ClubMyReservation model) {
                                showPartnerReservation(model);
                            }

                            @Override
                            public void onItemSelected(ClubMyReservation model) {
                                showDetailReservation(model);
                            }

                            @Override
                            public void onItemDeleted(ClubMyReservation model) {
                                // Delete passes only the reservation id; deleteReservation asks
                                // for confirmation first.
                                deleteReservation(model.idReservation);
                            }

                        });
                    }
                    // Header taps do nothing because the listener body is empty.
                    if (viewHolder instanceof GenericHeaderHolder) {
                        ((GenericHeaderHolder) viewHolder).setData(colorClub, ((GenericHeader) model), new RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader>() {

                            @Override
                            public void onItemSelected(GenericHeader model) {
                            }

                        });
                    }
                }
            };
            listView.setAdapter(adapter);
        });
    }
    /**
     * setupDataReservation must run before startActivity. No extras are put on the intent, so the
     * reservation is handed over through mContext.
     */
    private void showDetailReservation(ClubMyReservation model){
        setupDataReservation(model);
        Intent i = new Intent(ClubReservationsMemberActivity.this, ClubReservationDetailActivity.class);
        startActivity(i);
    }


    /**
     * Uses the same hand-over as showDetailReservation, but opens the partner requests screen.
     */
    private void showPartnerReservation(ClubMyReservation model){
        setupDataReservation(model);
        Intent i = new Intent(ClubReservationsMemberActivity.this, ClubReservationMyReservationRequestsPartnerActivity.class);
        startActivity(i);
    }

    /**
     * Copies a list item into a new ClubReservation for the detail screens and stores it with
     * mContext.setCurrentDetailReservation. Server flags become booleans through
     * Utils.checkShowServiceField. Optional parts (mode, assistants, beneficiary, guest place
     * count, fields, special services) are set only when present, otherwise the new object's
     * defaults stay.
     */
    private void setupDataReservation(ClubMyReservation model){
        ClubReservation reservation = new ClubReservation();
        reservation.legacyText = model.legacyText;
        reservation.id = model.idService;
        reservation.idReservation = model.idReservation;
        reservation.hourSelected = new ClubResHour(model.hour);
        reservation.dateSelected = model.date;
        reservation.elementSelected = new ClubResElement(model.idElement, model.nameElement);
        reservation.elementSelected.tee = model.tee;
        reservation.name = model.nameService;

        // setNotifyAdapter sets typeReservation to 1 only for group reservations with a non-empty
        // idReservation, so only those count as in group.
        reservation.isInGroup = model.typeReservation == 1;
        reservation.idGuestReservation = model.idGuestReservation;
        reservation.guestedBy = model.guestedBy;

        if(!TextUtils.isEmpty(model.mode))
            reservation.mSelectedMode = new ClubReservationMode(model.mode);

        if(model.listAssistant != null && model.listAssistant.size() > 0)
            reservation.mSelectedAssistant = model.listAssistant;

        // This is the signed-in member read in onCreate, not a member taken from the model.
        reservation.memberReservation = mMember;

        // Each guest becomes an external or a club-member ClubReservationMember, chosen by
        // guest.isExternal(). An element is attached only when both its id and its name are
        // non-empty, so a guest with only one of them gets no element.
        if(model.guests != null){
            for(ClubMyReservationGuest guest : model.guests){
                if(guest.isExternal()){
                    // External guests get an empty member id and carry the guest's name, cc,
                    // email, services, caddie, group flag, discount ticket and dynamic fields.
                    ClubReservationMember externalGuestSelected = new ClubReservationMember(guest.idGuestReservation,"", guest.nameExternGuest, guest.cc, guest.email, guest.memberServicesAditionals, guest.caddieSelected, guest.isGroupAdded(), guest.discountTicket, guest.fieldsDinamicGuest );
                    if(!TextUtils.isEmpty(guest.nameElement) && !TextUtils.isEmpty(guest.idElement)) {
                        externalGuestSelected.elementSelected = new ClubResDateElement(guest.idElement, guest.nameElement);
                    }
                    reservation.addGuestExternalForDescription(externalGuestSelected);
                }
                else {
                    ClubReservationMember memberGuestSeleted = new ClubReservationMember(guest.idGuestReservation, guest.idMember,guest.nameMemberGuest, guest.memberServicesAditionals , guest.caddieSelected, guest.isGroupAdded());

                    if(!TextUtils.isEmpty(guest.nameElement) && !TextUtils.isEmpty(guest.idElement)) {
                        memberGuestSeleted.elementSelected = new ClubResDateElement(guest.idElement, guest.nameElement);
                    }

                    reservation.addGuestMemberForDescription(memberGuestSeleted);
                }
            }
        }

        if(!TextUtils.isEmpty(model.beneficiary)){
            reservation.beneficiarySelected = new ClubReservationBeneficiary(model.beneficiary,"");
        }

        // For example, "4" sets 4, "x" fails to parse and sets 0, and an empty value leaves the
        // field at its default.
        if(!TextUtils.isEmpty(model.guestNumPlace)){
            try {
                reservation.maxCountGuestPlaceSelected = Integer.parseInt(model.guestNumPlace);
            }catch (Exception ex){
                reservation.maxCountGuestPlaceSelected = 0;
            }
        }
        reservation.transactionMessage = model.transactionMessage;
        reservation.dateTransactionPay = model.dateTransactionPay;
        reservation.guestNumber = model.numMaxExternalGuest;
        reservation.membersNumber = model.numMaxClubGuest;
        reservation.guestNumberMin = model.guestNumberMin;
        reservation.membersNumberMin = model.membersNumberMin;

        reservation.labelExternalGuestRes = model.labelExternalGuestRes;
        reservation.labelMemberGuestRes = model.labelMemberGuestRes;
        reservation.allowWaitinglistAssistans = model.isAllowWaitinglistAssistants();
        reservation.allowEditAssistant = model.isAllowEditAssistants();
        reservation.isAllowMultipleAssistant = model.isAllowMultipleAssistant();
        reservation.assistantLabel = model.assistantText;
        reservation.labelGuestHeader = model.labelGuestHeader;
        reservation.typeEditGuestAction = model.typeEditGuestAction;
        reservation.labelGuestEdit = model.labelGuestEdit;
        reservation.labelReConfirmButton = model.labelReConfirmButton;
        reservation.allowReconfirmationButton = model.isAllowReconfirmationButton();
        reservation.mandatoryFillServicesGuest = model.isMandatoryFillServicesForGuest();
        reservation.allowExternalGuestId = Utils.checkShowServiceField(model.allowExternalGuestId);
        reservation.allowExternalGuestEmail = Utils.checkShowServiceField(model.allowExternalGuestEmail);
        reservation.allowExternalGuestBirthdate = Utils.checkShowServiceField(model.allowExternalGuestBirthDate);
        reservation.allowDeleteReservationForMe = Utils.checkShowServiceField(model.allowDeleteReservationForMe);
        reservation.messageDeleteReservationForMe = model.messageDeleteReservationForMe;
        reservation.buttonDeleteReservation = model.buttonDeleteReservation;
        reservation.labelDeleteForMe = model.labelDeleteForMe;
        reservation.labelDeleteForOthers = model.labelDeleteForOthers;

        reservation.idClubAssociatedReservation = model.idClubReservationAssociated;
        reservation.allowPayLater = Utils.checkShowServiceField(model.allowPayLater);
        reservation.labelAllowPayLater = model.labelAllowPayLater;

        // Copied only when present, so a null list keeps the new object's default.
        if(model.associatedReservations != null)
            reservation.associatedReservations = model.associatedReservations;
        reservation.headerDiscountTickets = model.labelHeaderTicketDiscount;
        reservation.hideEditGuestButton = Utils.checkShowServiceField(model.hideEditGuestButton);
        reservation.labelGuess = model.labelGuest;
        reservation.allowDynamicGuestExternalFields = Utils.checkShowServiceField(model.allowDynamicGuestExternalFields);
        // Each field's current value is copied into its selected value before the list is handed
        // over, so the detail screen starts from the model's values.
        if(model.fieldsReservations != null){
            for(ClubResField field : model.fieldsReservations )
                field.copyValueToValueSelected();

            reservation.fields = model.fieldsReservations;
        }

        reservation.endHour = model.endHour;
        reservation.hideHourInDetails = Utils.checkShowServiceField(model.hideHourInDetails);
        reservation.hideTurnsNumberInSummary = Utils.checkShowServiceField(model.hideTurnsNumberInSummary);
        reservation.labelDocumentGuestExternal = model.labelDocumentGuestExternal;
        reservation.allowSearchPrevExternalGuest = Utils.checkShowServiceField(model.allowSearchPrevExternalGuest);
        reservation.labelSearchPrevExternalGuest = model.labelSearchPrevExternalGuest;
        reservation.labelGuestCount = model.labelGuestCount;
        reservation.labelEditReservationFields = model.labelEditDynamicFields;
        reservation.allowEditReservationFields = Utils.checkShowServiceField(model.allowEditDynamicFields);

        reservation.idMemberDetailEdition = model.idMember;
        reservation.bagsRequest = model.toBagRequest();
        reservation.moneySimbol = model.moneySimbol;
        reservation.bAllowShowDecimal = Utils.checkShowServiceField(model.showDecimalValue);
        reservation.labelEditAssistants = model.labelEditAssistants;
        reservation.allowDoubleConfirmDeleteMessage = Utils.checkShowServiceField(model.allowShowConfirmDialogDeleteAll);
        reservation.messageDoubleConfirmDeleteData = model.confirmDialogDeleteAll;

        reservation.serviceValuesPreSelected = model.memberServicesAditionals;
        reservation.caddieSelectedMember = model.caddieSelected;
        reservation.allowEditAditionals = model.isAllowEditAditionals();
        reservation.idServiceTypeSeleted = model.idServiceTypeSeleted;
        reservation.aditionalsLabel = model.aditionalsLabel;
        reservation.headerAditionals = model.headerAditionals;
        reservation.aditionalsSelectLabel = model.aditionalsSelectLabel;
        reservation.aditionalsMandatoryMessage = model.aditionalsMandatoryMessage;
        reservation.buttonEditAdditionals = model.buttonEditAdditionals;
        reservation.bAllowSelectCaddie = Utils.checkShowServiceField(model.allowAddCaddiesForGuest);
        reservation.mandatorySelectCaddie = Utils.checkShowServiceField(model.mandatoryFillCadiesGuest);
        reservation.labelSelectCaddie = model.caddiesLabel;
        reservation.caddieMandatoryMessage = model.mandatoryCaddiesMessage;
        reservation.state = model.state;
        reservation.allowConfirmState = Utils.checkShowServiceField(model.allowConfirmState);
        reservation.labelConfirmState = model.labelConfirmState;
        reservation.dateConfirmState = model.dateConfirmState;

        reservation.bAllowSearchInAssstants = Utils.checkShowServiceField(model.bAllowSearchInAssstants);
        // Special services are converted by the new reservation itself, and only when the model
        // has at least one.
        if(model.memberSpecialServicesAditionals != null && !model.memberSpecialServicesAditionals.isEmpty()) {
            reservation.serviceSpecialMemberCharacteristics = reservation.initCharacteristicsEditionSpecialsToMember(model.memberSpecialServicesAditionals);
        }

        reservation.aditionalsLabelMember = model.aditionalsLabelMember;
        reservation.requireValidateGuestExternalWhenAdd = Utils.checkShowServiceField(model.requireValidateGuestExternalWhenAdd);
        reservation.bAllowEditBeneficiary = Utils.checkShowServiceField(model.bAllowEditBeneficiary);
        reservation.labelEditBeneficiary = model.labelEditBeneficiary;

        reservation.bAllowReinitReservation = Utils.checkShowServiceField(model.bAllowReinitReservation);
        reservation.labelReinitReservation = model.labelReinitReservation;
        // Restart uses the same associated club id as idClubAssociatedReservation, together with
        // the model's section id.
        reservation.reStartClubReservation = model.idClubReservationAssociated;
        reservation.reStartSectionReservation = model.idSection;

        reservation.ballowEditTypeReservation = Utils.checkShowServiceField(model.ballowEditTypeReservation);
        reservation.labelEditTypeReservation = model.labelEditTypeReservation;

        reservation.bAllowEditHourReservation = Utils.checkShowServiceField(model.bAllowEditHourReservation);
        reservation.labelEditHourReservation = model.labelEditHourReservation;
        reservation.allowAddAditionalsOnlyMember = Utils.checkShowServiceField(model.allowAddAditionalsOnlyMember);
        reservation.itemCaddieLabel = model.itemCaddieLabel;
        // The reservation is only stored, not returned; callers start the next activity right
        // after this.
        mContext.setCurrentDetailReservation(reservation);
    }

    /**
     * Fetches own, group and raffle reservations in that order on the executor. An exception stops
     * the remaining fetches, shows a message and leaves those lists at their previous values.
     * setNotifyAdapter runs in every case, so the list is redrawn from whatever is held.
     */
    public void getReservations(){
        this.backgroundExecutor.execute(()-> {
                    showProgressDialog(true);
                    try {
                        mReservations = service.getReservations(mMember.idMember);
                        mReservationsInGroup = service.getReservationsInGroup(mMember.idMember);
                        mReservationsRaffle = service.getRaffleReservationsUser();
                    } catch (IOException | ReservationClientRetrofit.TimeOutException  e) {
                        showDialogResponse(this.getString(R.string.conection_error));
                    } catch (ReservationClientRetrofit.ServerDataException e) {
                        showDialogResponse(e.getMessage());
                    }
                    showProgressDialog(false);
            setNotifyAdapter();
        });
    }

    /**
     * Runs on the UI thread. It merges the three result lists into allReservations, groups them by
     * date into header and item rows, sets the empty text, notifies the adapter, and opens a
     * pending detail when its reservation is found.
     */
    public void setNotifyAdapter() {

        this.runOnUiThread(()-> {
            // Cleared rather than replaced after the first run; on the first run it is created.
            if(allReservations!=null)
                allReservations.clear();
            else
                allReservations = new ArrayList<>();

            if(mReservations!=null && mReservations.size()>0){
                for(ClubMyReservation r: mReservations){
                    // Own reservations are always tagged 0, overwriting any value that came from
                    // the server.
                    r.typeReservation = 0;
                }
                allReservations.addAll(mReservations);
            }
            if(mReservationsInGroup != null && mReservationsInGroup.size() > 0) {
                for(ClubMyReservation r: mReservationsInGroup){
                    // Group items without an id keep whatever typeReservation they came with.
                    if(!TextUtils.isEmpty(r.idReservation)) {
                        r.typeReservation = 1;
                    }
                }
                allReservations.addAll(mReservationsInGroup);
            }
            if(mReservationsRaffle!=null && mReservationsRaffle.size()>0) {
                for(ClubRaffleMyReservation r: mReservationsRaffle){
                    // Raffle items without an id are dropped. The rest are converted to the
                    // ClubMyReservation shape so they group and render like the others.
                    if(!TextUtils.isEmpty(r.id))
                        allReservations.add(r.toMyReservationFormat());
                }
            }

            noReservationText.setVisibility(View.GONE);



            // group reservations by date, keeping arrival order
            if(allReservations!=null){
                mSectionsListFilter = new LinkedHashMap();
                for(ClubMyReservation r: allReservations){
                    // Null items and items with an empty date go into no section, so they never
                    // show.
                    if(r!=null && !TextUtils.isEmpty(r.date)){
                        if(mSectionsListFilter.containsKey(r.date))
                            mSectionsListFilter.get(r.date).add(r);
                        else{
                            List<ClubMyReservation> listR = new ArrayList();
                            listR.add(r);
                            mSectionsListFilter.put(r.date, listR);
                        }
                    }
                }
            }

            // The row list is rebuilt from scratch each time; an empty merge leaves it empty and
            // shows noReservationText.
            this.list.clear();
            if(mSectionsListFilter!=null && mSectionsListFilter.keySet().size()>0){
                for(String keyDate: mSectionsListFilter.keySet()) {

                    List<ClubMyReservation> currentList = mSectionsListFilter.get(keyDate);
                    if(currentList != null && currentList.size()>0) {
                        // The section title starts as getStringDateFormatString of the date key.
                        // It is replaced by the Utils.FORMAT_DATE rendering whenever that
                        // rendering differs from the raw key; when they are equal, the first title
                        // stays.
                        String titleSection = getStringDateFormatString(keyDate);
                        String dateChange = Utils.getvisualFormatDate(keyDate, Utils.FORMAT_DATE);
                        if (!keyDate.equalsIgnoreCase(dateChange))
                            titleSection = dateChange;

                        // One header per date, followed by that date's items in arrival order.
                        GenericHeader sectionHeader = new GenericHeader("", titleSection, false);
                        this.list.add(sectionHeader);
                        this.list.addAll(currentList);
                    }
                }
            }
            if(this.list.isEmpty()){
                noReservationText.setVisibility(View.VISIBLE);
            }
            else{
                noReservationText.setVisibility(View.GONE);
            }
            // adapter is created in setAdapter during init; the check guards a call made before
            // that.
            if(this.adapter!=null)
                this.adapter.notifyDataSetChanged();

            // Opens the requested reservation at most once. If it is not among own or group
            // reservations, showDetail stays true and the next reload tries again.
            if(showDetail){
                ClubMyReservation reservation = findMyReservation(idElementDetail);
                if(reservation != null){
                    showDetail = false;
                    showDetailReservation(reservation);
                }
            }
        });
    }

    /**
     * Own reservations are searched before group ones and the first match wins. Raffle items are
     * never searched. Items with a null idReservation never match.
     */
    private ClubMyReservation findMyReservation(String idElementDetail) {
        ClubMyReservation reservation = null;
        if(mReservations != null){
            for(ClubMyReservation re:mReservations){
                // idElementDetail is non-null here, because findMyReservation is only reached
                // while showDetail is true, which needs a non-empty extra.
                if(idElementDetail.equals(re.idReservation)){
                    return re;
                }
            }
        }
        if(mReservationsInGroup != null){
            for(ClubMyReservation re:mReservationsInGroup){
                if(idElementDetail.equals(re.idReservation)){
                    reservation = re;
                    break;
                }
            }
        }
        return reservation;
    }

    @Override
    protected void onDestroy() {
        // shutdown refuses new tasks, but tasks already queued still run.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onResume(){
        // Reloads on every resume, so returning from the detail, partner or history screens shows
        // fresh data.
        super.onResume();
        if(mMember != null && !TextUtils.isEmpty(mMember.idMember))
            getReservations();
    }

    /**
     * When a member is set, asks for confirmation; on OK the id goes to deleteRaffleReservation.
     * Any exception from showing the dialog is caught and ignored, and with a null member nothing
     * happens.
     */
    public void deleteReservation(final String id){
        if(mMember != null)
            try {
                showMessageTwoButton(this.getString(R.string.sure_cancel), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        deleteRaffleReservation(id);
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            } catch (Exception e) {

            }
    }

    /**
     * Builds the prompt by formatting reservation_confirm_waiting_list_message with one argument:
     * the button label that Utils.getStringText gives for the default confirm text and
     * model.labelConfirmState. The confirmation is posted only on OK.
     */
    private void confirmStateReservation(ClubMyReservation model) {
        if(model == null)
            return;

        Object[] messageArgs = new Object[1];
        messageArgs[0] = Utils.getStringText(this.getString(R.string.confirm_button), model.labelConfirmState);

        String message2Send = String.format(this.getString(R.string.reservation_confirm_waiting_list_message), messageArgs);

        showMessageTwoButton(message2Send, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                sendconfirmReservation(model.idReservation);
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * Posts the confirm action with the member id under mContext's user-id key and the reservation
     * id as IDReserva. The server message is shown whenever the call returns, and the list reloads
     * after OK only when status is true. Network and timeout errors show conection_error; server
     * data errors show their own message.
     */
    public void sendconfirmReservation(final String id){
        this.backgroundExecutor.execute(()-> {
                if(mMember == null)
                    return;

                showProgressDialog(true);
                final ClubServerResponse serverResponse;
                HashMap<String,String> params = new HashMap<>();
                params.put("action","setconfirmarestadoreservasocio");
                params.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                params.put("IDReserva",id);
                try {
                    serverResponse  = service.sendPostAction(params);
                    // The dialog is shown from the UI thread; serverResponse is final so the
                    // lambda can read it.
                    this.runOnUiThread(()-> {

                        showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                if(serverResponse.status)
                                    getReservations();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    });

                } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                    showDialogResponse(this.getString(R.string.conection_error));
                } catch (ReservationClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
                // Progress is hidden whether the call returned or threw; the early return for a
                // null member skips both progress calls.
                showProgressDialog(false);
        });
    }

    /**
     * Posts the eliminarsorteoreserva action with the same parameters as sendconfirmReservation.
     * Only a true status shows the server message and reloads after OK; a false status only hides
     * the progress.
     */
    public void deleteRaffleReservation(final String id){
        this.backgroundExecutor.execute(()-> {
            if(mMember == null)
                return;

            showProgressDialog(true);
            final ClubServerResponse serverResponse;
            HashMap<String,String> params = new HashMap<>();
            params.put("action","eliminarsorteoreserva");
            params.put(mContext.getKeyParamWSUserId(), mMember.idMember);
            params.put("IDReserva",id);
            try {
                serverResponse  = service.sendPostAction(params);
                if(serverResponse.status)
                    this.runOnUiThread(()-> {
                        showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                getReservations();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    });


            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(this.getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }



    /**
     * Click handler for the history button, wired in onCreate.
     */
    public void showMyHistoryClick() {
        getHistoryReservation();
    }


    /**
     * Fetches the record for idSubmodule, which is null when the intent carried no
     * PARAM_SUBMODULE_ID. Every failure type shows the same conection_error message, and a null
     * member returns before any progress is shown.
     */
    public void getHistoryReservation(){
        this.backgroundExecutor.execute(()-> {
                    if(mMember == null)
                        return;

                    showProgressDialog(true);
                    final ClubMyResRecord serverResponse;
                    try {
                        serverResponse  = service.getMyReservationRecords(this.idSubmodule);
                        // goToDetail switches to the UI thread itself, so it can be called from
                        // this background task.
                        goToDetail(serverResponse);


                    } catch (IOException | ReservationClientRetrofit.TimeOutException| ReservationClientRetrofit.ServerDataException  e) {
                        showDialogResponse(this.getString(R.string.conection_error));
                    }
                    showProgressDialog(false);
        });
    }

    /**
     * Opens ClubTextDetailActivity with the record's HTML and the history button label as title; a
     * null record or empty HTML opens nothing.
     */
    public void goToDetail(ClubMyResRecord objectNews){
        this.runOnUiThread(()-> {
            if(objectNews!=null && !TextUtils.isEmpty(objectNews.htmlRecord)) {
                Intent i = new Intent(ClubReservationsMemberActivity.this, ClubTextDetailActivity.class);
                i.putExtra("TEXT_PARAM", objectNews.htmlRecord);
                i.putExtra("TITLE_PARAM", titleBtnMyRecords);
                startActivity(i);
            }
        });
    }



}
