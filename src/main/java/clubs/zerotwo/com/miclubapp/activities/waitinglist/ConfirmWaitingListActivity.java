/*
 * Collects a waiting-list request for either a hotel stay or a timed service slot and posts it to
 * the server. onCreate reads every request value from the launching intent and binds the views,
 * then creates a single-thread executor and the Retrofit client before init fills the form through
 * setWaitingListData. Network work runs on that executor and hands results back to the UI thread:
 * getBeneficiaries is followed by showBeneficiaries, and sendClick leads through verifyData to
 * setWaitingList. The s* fields are shared state: the hour pickers update them through
 * onActivityResult, and the background send task reads them when it builds the request.
 */
package clubs.zerotwo.com.miclubapp.activities.waitinglist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.waitinglist.ReservationWaitingListBeneficiary;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfirmWaitingListActivity extends ClubesActivity {

    /**
     * Hour values supplied by the caller, kept in the order both pickers display them. The
     * position a picker returns is an index into this list.
     */
    List<String> hours;
    /**
     * Single thread, so the beneficiary load and the send request run one after the other and
     * never overlap.
     */
    private ExecutorService backgroundExecutor;
    ViewGroup parentFillWLBeneficiaries;
    EditText setEndHour;
    EditText ePhone;
    CheckBox acceptCheck;

    private String sInitDate;
    private String sEndDate;
    private String sType;
    private String sIdService;
    private String sIdElementService;
    /**
     * Raw hour value sent to the server. The field text is a separately formatted copy of it.
     */
    private String sEndHour;
    private String sInitHour;
    private String sIdMemberEmployee;
    private String sIdAssistant;
    private String sClubReservationAssociated;
    private String sIdModuleHotel;
    private String sPhone;
    EditText setInitHour;
    EditText setInitDate;
    EditText setEndDate;
    CheckBox aceptWaitingListAllElements;
    /**
     * Optional. It is sent as IDReserva only when it is non-empty.
     */
    String sIdReservation;

    private ReservationClientRetrofit service;

    public static final String PARAM_INIT_DATE = "PARAM_INIT_DATE";
    public static final String PARAM_END_DATE = "PARAM_END_DATE";
    public static final String PARAM_INIT_HOUR = "PARAM_INIT_HOUR";
    public static final String PARAM_END_HOUR = "PARAM_END_HOUR";
    public static final String PARAM_HOURS = "PARAM_HOURS";
    public static final String PARAM_TYPE_WL = "PARAM_TYPE_WL";
    public static final String PARAM_ID_SERVICE = "PARAM_ID_SERVICE";
    public static final String PARAM_ID_RESERVATION = "PARAM_ID_RESERVATION";
    public static final String PARAM_ID_ELEMENT_SERVICE = "PARAM_ID_ELEMENT_SERVICE";
    public static final String PARAM_ID_MEMBER_EMPLOYEE = "PARAM_ID_MEMBER_EMPLOYEE";
    public static final String PARAM_ID_AUXILIAR = "PARAM_ID_AUXILIAR";
    public static final String PARAM_CLUB_ASSOCIATED_ID = "PARAM_CLUB_ASSOCIATED_ID";
    public static final String PARAM_ALLOW_FOR_ALL_ELEMENTS = "PARAM_ALLOW_FOR_ALL_ELEMENTS";
    public static final String PARAM_LABEL_FOR_ALL_ELEMENTS = "PARAM_LABEL_FOR_ALL_ELEMENTS";
    public static final String PARAM_HEADER_WAITING_LIST_SERVICE = "PARAM_HEADER_WAITING_LIST_SERVICE";
    public static final String PARAM_MESSAGE_WAITING_LIST_SERVICE = "PARAM_MESSAGE_WAITING_LIST_SERVICE";
    public static final String PARAM_ID_MODULE_HOTEL = "PARAM_ID_MODULE_HOTEL";
    public static final String PARAM_ALLOW_ADD_BENEFICIARIES = "PARAM_ALLOW_ADD_BENEFICIARIES";
    public static final String PARAM_LABEL_TEXT_BENEFICIARIES = "PARAM_LABEL_TEXT_BENEFICIARIES";
    public static final String PARAM_BLOCK_HOUR_SELECTION_WL = "PARAM_BLOCK_HOUR_SELECTION_WL";


    /**
     * Request codes that let onActivityResult tell which hour field a picker result belongs to.
     */
    private static final int REQUEST_INIT_HOUR = 4;
    private static final int REQUEST_END_HOUR = 5;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    LinearLayout smsParent;

    TextView waitingListMsg;
    TextView waitingListAcceptMsg;

    ClubMember mMember;

    public String headerWaitingListService;
    public String messageWaitingListService;

    boolean allowForAllElements;
    boolean allowAddBeneficiaries;
    /**
     * Written on the executor thread by getBeneficiaries and read on the UI thread by
     * showBeneficiaries.
     */
    List<ReservationWaitingListBeneficiary> beneficiariesServer;
    /**
     * Server beneficiaries with a self entry placed first. This is the list that is rendered and
     * whose selected flags are toggled.
     */
    List<ReservationWaitingListBeneficiary> beneficiariesIncludedMe;
    /**
     * The entry whose id and type are sent with the request. Fields are added only when its id is
     * non-null.
     */
    ReservationWaitingListBeneficiary mSelectedBeneficiary;
    ViewGroup parentWaitingListBeneficiaries;
    String labelTextBeneficiaries;
    TextView waitingListBeneficiaryMsg;
    String labelTextForAllElements;
    public boolean blockHourSelectionWL;

    /**
     * Value of the "action" key that tells the server which operation the POST performs.
     */
    String serverActionSetWaitingList = "setlistaespera";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_confirm_wl);

        // Missing string extras come back as null, and missing boolean extras fall back to false.
        // setWaitingListData checks the dates and hours it needs before it renders anything.
        sInitDate = getIntent().getStringExtra(PARAM_INIT_DATE);
        sEndDate = getIntent().getStringExtra(PARAM_END_DATE);
        sInitHour = getIntent().getStringExtra(PARAM_INIT_HOUR);
        sEndHour = getIntent().getStringExtra(PARAM_END_HOUR);
        sType = getIntent().getStringExtra(PARAM_TYPE_WL);
        sIdService = getIntent().getStringExtra(PARAM_ID_SERVICE);
        sIdElementService = getIntent().getStringExtra(PARAM_ID_ELEMENT_SERVICE);
        hours = getIntent().getStringArrayListExtra(PARAM_HOURS);
        sIdMemberEmployee = getIntent().getStringExtra(PARAM_ID_MEMBER_EMPLOYEE);
        sIdAssistant = getIntent().getStringExtra(PARAM_ID_AUXILIAR);
        sClubReservationAssociated = getIntent().getStringExtra(PARAM_CLUB_ASSOCIATED_ID);
        allowForAllElements = getIntent().getBooleanExtra(PARAM_ALLOW_FOR_ALL_ELEMENTS, false);
        labelTextForAllElements = getIntent().getStringExtra(PARAM_LABEL_FOR_ALL_ELEMENTS);
        headerWaitingListService = getIntent().getStringExtra(PARAM_HEADER_WAITING_LIST_SERVICE);
        messageWaitingListService = getIntent().getStringExtra(PARAM_MESSAGE_WAITING_LIST_SERVICE);
        allowAddBeneficiaries = getIntent().getBooleanExtra(PARAM_ALLOW_ADD_BENEFICIARIES, false);
        labelTextBeneficiaries = getIntent().getStringExtra(PARAM_LABEL_TEXT_BENEFICIARIES);
        blockHourSelectionWL = getIntent().getBooleanExtra(PARAM_BLOCK_HOUR_SELECTION_WL, false);
        sIdReservation = getIntent().getStringExtra(PARAM_ID_RESERVATION);
        sIdModuleHotel = getIntent().getStringExtra(PARAM_ID_MODULE_HOTEL);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        setInitHour = findViewById(R.id.setInitHour);
        setEndHour = findViewById(R.id.setEndHour);
        smsParent = findViewById(R.id.smsParent);
        setInitDate = findViewById(R.id.setInitDate);
        setEndDate = findViewById(R.id.setEndDate);
        ePhone = findViewById(R.id.ePhone);
        acceptCheck = findViewById(R.id.acceptCheck);
        waitingListMsg = findViewById(R.id.waitingListMsg);
        waitingListAcceptMsg = findViewById(R.id.waitingListAcceptMsg);
        aceptWaitingListAllElements = findViewById(R.id.aceptWaitingListAllElements);
        parentWaitingListBeneficiaries = findViewById(R.id.parentWaitingListBeneficiaries);
        waitingListBeneficiaryMsg = findViewById(R.id.waitingListBeneficiaryMsg);
        parentFillWLBeneficiaries = findViewById(R.id.parentFillWLBeneficiaries);

        findViewById(R.id.send).setOnClickListener((view) -> {
            sendClick();
        });

        setInitHour.setOnClickListener((view) -> {
            setInitHour();
        });

        setEndHour.setOnClickListener((view) -> {
            setEndHour();
        });

        // Must be created before init, because setWaitingListData may call getBeneficiaries, which
        // submits work to this executor.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new ReservationClientRetrofit(this);

        init();
    }



    void init(){
        // Hands this screen's root and progress views to the inherited fields before setupClubInfo
        // runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true,null);

        // Read once here. setWaitingList aborts when it is null, but it re-reads the member info
        // for the ids it sends.
        mMember = mContext.getMemberInfo(null);

        setWaitingListData();

    }



    public void setWaitingListData(){
        // Called from onCreate on the UI thread, so the block runs immediately. It hides the
        // progress view and, by default, the beneficiary section.
        runOnUiThread(()-> {
            showProgressDialog(false);
            parentWaitingListBeneficiaries.setVisibility(View.GONE);
            // With an empty type nothing is rendered, and the SMS and all-elements rows keep their
            // layout defaults.
            if(!TextUtils.isEmpty(sType)){
                if(sType.equalsIgnoreCase("Hotel")){
                    // A hotel request needs both dates and shows no hour fields. If either date is
                    // missing the method returns early, and the rest of the setup below is
                    // skipped.
                    if(!TextUtils.isEmpty(sInitDate)&&!TextUtils.isEmpty(sEndDate)){
                        setInitDate.setText(Utils.getvisualFormatDate(sInitDate,Utils.FORMAT_DATE));
                        setEndDate.setText(Utils.getvisualFormatDate(sEndDate,Utils.FORMAT_DATE));
                        setInitHour.setVisibility(View.GONE);
                        setEndHour.setVisibility(View.GONE);

                        // The hotel branch overrides the header and acceptance texts only when the
                        // club provides them. Otherwise the layout text stays.
                        if(!TextUtils.isEmpty(mContext.getMsgHotelWL())){
                            waitingListMsg.setText(mContext.getMsgHotelWL());
                        }
                        if(!TextUtils.isEmpty(mContext.getMsgAcceptReservationWL())){
                            waitingListAcceptMsg.setText(mContext.getMsgAcceptReservationWL());
                        }

                    }else{
                        return;
                    }

                }else{
                    // Every non-hotel type is a single-day slot, so it needs the end date plus
                    // both hours.
                    if(!TextUtils.isEmpty(sEndDate)&&!TextUtils.isEmpty(sInitHour)&&!TextUtils.isEmpty(sEndHour)){
                        // The start date is copied from the end date, so FechaInicio and FechaFin
                        // are sent with the same day.
                        sInitDate = "" + sEndDate;
                        setInitDate.setVisibility(View.GONE);
                        setEndDate.setText(Utils.getvisualFormatDate(sEndDate,Utils.FORMAT_DATE));
                        setInitHour.setText(Utils.getvisualFormatDate(sInitHour,Utils.FORMAT_HOUR));
                        setEndHour.setText(Utils.getvisualFormatDate(sEndHour,Utils.FORMAT_HOUR));

                        // A disabled EditText does not receive clicks, so the hour pickers cannot
                        // be opened and the caller's hours are sent unchanged.
                        if(blockHourSelectionWL){
                            setInitHour.setEnabled(false);
                            setEndHour.setEnabled(false);
                        }

                        // Header fallback order: the text passed by the caller, then the club's
                        // configured message, then the bundled default string.
                        if(!TextUtils.isEmpty(headerWaitingListService)){
                            waitingListMsg.setText(headerWaitingListService);
                        }else{
                            if(!TextUtils.isEmpty(mContext.getMsgReservationWL())){
                                waitingListMsg.setText(mContext.getMsgReservationWL());
                            }else{
                                waitingListMsg.setText(getString(R.string.waiting_list_header));
                            }
                        }

                        if(!TextUtils.isEmpty(messageWaitingListService)){
                            waitingListAcceptMsg.setText(messageWaitingListService);
                        }else{
                            if(!TextUtils.isEmpty(mContext.getMsgAcceptReservationWL())){
                                waitingListAcceptMsg.setText(mContext.getMsgAcceptReservationWL());
                            }else{
                                waitingListAcceptMsg.setText(getString(R.string.waiting_list_accept_msg));
                            }
                        }

                        // Loading beneficiaries is started only for non-hotel requests that allow
                        // them. The list fills in asynchronously after the server call.
                        if(allowAddBeneficiaries){
                            parentWaitingListBeneficiaries.setVisibility(View.VISIBLE);
                            waitingListBeneficiaryMsg.setText(Utils.getStringText(getString(R.string.wl_label_add_beneficiaries),labelTextBeneficiaries));
                            getBeneficiaries();
                        }else{
                            parentWaitingListBeneficiaries.setVisibility(View.GONE);
                        }

                    }else{
                        return;
                    }
                }

                // The phone row is shown only when the club allows SMS. sPhone is still read from
                // the field either way.
                smsParent.setVisibility(mContext.isAllowSMSWL() ? View.VISIBLE : View.GONE);
                aceptWaitingListAllElements.setVisibility(allowForAllElements ? View.VISIBLE : View.GONE);
                // The label is set even when the checkbox is hidden. The hidden box stays
                // unchecked unless something else checks it, so "N" would be sent.
                aceptWaitingListAllElements.setText(labelTextForAllElements);
            }
        });

    }

    public void sendClick(){

        verifyData();

    }


    private void verifyData(){
        // The terms checkbox must be ticked before anything is sent. That is why setWaitingList
        // can hard-code AceptoTerminos as "S".
        if(!acceptCheck.isChecked()){
            showDialogResponse(getString(R.string.acept_waiting_list));
        }else{
            ePhone.setError(null);
            sPhone = ePhone.getText().toString();
            setWaitingList();
        }
    }


    public void setInitHour(){
        // An empty or null hours list makes the field do nothing when tapped. The display array
        // keeps the list's order, so the picker's returned position maps straight back into hours.
        if (hours != null && hours.size() > 0) {

            String hoursTeamsList[] = new String[hours.size()];
            for (int i = 0; i < hours.size(); i++) {
                hoursTeamsList[i] = Utils.getvisualFormatDate(hours.get(i), Utils.FORMAT_HOUR);
            }
            showIntentList(this, hoursTeamsList, null, REQUEST_INIT_HOUR);
        }
    }

    public void setEndHour(){
        if (hours != null && hours.size() > 0) {

            String hoursTeamsList[] = new String[hours.size()];
            for (int i = 0; i < hours.size(); i++) {
                hoursTeamsList[i] = Utils.getvisualFormatDate(hours.get(i), Utils.FORMAT_HOUR);
            }
            showIntentList(this, hoursTeamsList, null, REQUEST_END_HOUR);
        }
    }


    public void setWaitingList(){

        backgroundExecutor.execute(()->{

            // With no member the task returns before the progress view is shown, so nothing
            // visible happens.
            if(mMember==null){
                return;
            }

            showProgressDialog(true);

            try {

                HashMap<String,String> sendMap = new HashMap<>();
                sendMap.put("action",serverActionSetWaitingList);

                // Separate ifs rather than else-if, but equalsIgnoreCase makes the three types
                // exclusive, so at most one block adds fields. Any other type sends only the
                // common keys.
                if(sType.equalsIgnoreCase("Hotel")){
                    sendMap.put("IDModulo",sIdModuleHotel);
                }
                if(sType.equalsIgnoreCase("Reserva")){
                    sendMap.put("IDServicio",sIdService);
                    sendMap.put("IDServicioElemento",sIdElementService);
                }
                if(sType.equalsIgnoreCase("Auxiliar")){
                    sendMap.put("IDServicio",sIdService);
                    sendMap.put("IDAuxiliar",sIdAssistant);
                    sendMap.put("IDServicioElemento",sIdElementService);
                }

                if(!TextUtils.isEmpty(sIdReservation)){
                    sendMap.put("IDReserva",sIdReservation);
                }

                sendMap.put("FechaInicio",sInitDate);
                sendMap.put("FechaFin",sEndDate);
                sendMap.put("Tipo",sType);

                // For an employee, IDSocio is the member chosen by the caller, added only when it
                // is non-empty, and IDUsuario is the logged-in account. For everyone else IDSocio
                // is the logged-in account itself.
                if(mContext.getUserType().equalsIgnoreCase("Empleado")){

                    if(!TextUtils.isEmpty(sIdMemberEmployee)){
                        sendMap.put("IDSocio",sIdMemberEmployee);
                    }
                    sendMap.put("IDUsuario",mContext.getMemberInfo(null).idMember);
                }else{
                    sendMap.put("IDSocio",mContext.getMemberInfo(null).idMember);
                }

                sendMap.put("IDConsulta",mContext.getMemberInfo(null).idMember);
                sendMap.put("HoraInicio",sInitHour);
                sendMap.put("HoraFin",sEndHour);
                sendMap.put("AceptoTerminos","S");
                sendMap.put("Celular",sPhone);
                sendMap.put("IDClubAsociado",sClubReservationAssociated);
                // Read from the checkbox at send time rather than stored, so it reflects the box's
                // state when the task runs.
                sendMap.put("EligeListaEsperaTodos",aceptWaitingListAllElements.isChecked() ? "S" : "N");

                // The self entry built in showBeneficiaries is what is selected by default.
                // Beneficiary keys are added only when the chosen entry carries a server id.
                if(mSelectedBeneficiary!=null && mSelectedBeneficiary.id!=null){
                    sendMap.put("IDBeneficiario",mSelectedBeneficiary.id);
                    sendMap.put("TipoBeneficiario",mSelectedBeneficiary.type);
                }

                // Blocking call, which is why this runs on the executor. A null response or false
                // status shows no dialog, and only the progress view is hidden afterwards.
                ClubServerResponse clubServerResponse = service.sendPostAction(sendMap);
                if(clubServerResponse!=null && clubServerResponse.status){
                    // The activity finishes with RESULT_OK only after the user dismisses the
                    // server's success message.
                    showMessageOneButton(clubServerResponse.message,R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            Intent returnIntent = new Intent();
                            setResult(Activity.RESULT_OK, returnIntent);
                            ConfirmWaitingListActivity.this.finish();
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
                }


            } catch (IOException| ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // Reached after success and after both caught failure paths, so the progress view is
            // always hidden once a request was attempted.
            showProgressDialog(false);

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops new tasks but lets a running or queued request finish.
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate){
        super.onSaveInstanceState(outstate);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState){
        super.onRestoreInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so the previous hour values and field texts stay as they
        // were.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_INIT_HOUR) {
                    // The picker returns the chosen position as a string. For example, "1" selects
                    // hours.get(1), the second displayed hour. No check keeps the end hour after
                    // the start hour.
                    int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    sInitHour = hours.get(position);
                    setInitHour.setText(Utils.getvisualFormatDate(sInitHour, Utils.FORMAT_HOUR));
                }
                if (requestCode == REQUEST_END_HOUR) {
                    int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    sEndHour = hours.get(position);
                    setEndHour.setText(Utils.getvisualFormatDate(sEndHour, Utils.FORMAT_HOUR));
                }
                break;
        }
    }


    public void getBeneficiaries(){
        backgroundExecutor.execute(()->{

            showProgressDialog(true);

            try {

                String sId = "";

                // An employee without a chosen member sends an empty id. A regular member always
                // uses their own id.
                if(mContext.getUserType().equalsIgnoreCase("Empleado")){

                    if(!TextUtils.isEmpty(sIdMemberEmployee)){
                        sId = sIdMemberEmployee ;
                    }

                }else{
                    sId = mContext.getMemberInfo(null).idMember;
                }

                // Any failure is swallowed, and beneficiariesServer keeps its previous value, null
                // on the first load. The list then falls back to just the self entry.
                beneficiariesServer = service.getBeneficiariesFromWaitingList(sId,sClubReservationAssociated,sIdService);

            } catch (IOException| ReservationClientRetrofit.TimeOutException|ReservationClientRetrofit.ServerDataException e) {

            }

            // Runs whether or not the call succeeded, so the progress view is always hidden and
            // the list always rendered.
            showBeneficiaries();

        });
    }


    public void showBeneficiaries(){

        runOnUiThread(()-> {

            showProgressDialog(false);

            // The list is rebuilt from scratch on each load. The self entry goes first, is marked
            // selected and becomes the default mSelectedBeneficiary, which resets any earlier
            // choice.
            beneficiariesIncludedMe = new ArrayList<>();
            ReservationWaitingListBeneficiary reservationWaitingListBeneficiary = new ReservationWaitingListBeneficiary(null,getString(R.string.wl_for_me),"Socio",true);
            beneficiariesIncludedMe.add(reservationWaitingListBeneficiary);
            mSelectedBeneficiary = reservationWaitingListBeneficiary;
            if(beneficiariesServer!=null && !beneficiariesServer.isEmpty()){
                beneficiariesIncludedMe.addAll(beneficiariesServer);
            }

            paintBeneficiaries();

        });

    }

    /**
     * Clears and re-inflates every row, so each row's filled or empty circle always matches the
     * current selected flags.
     */
    private void paintBeneficiaries(){
        parentFillWLBeneficiaries.removeAllViews();
        for (ReservationWaitingListBeneficiary beneficiary : beneficiariesIncludedMe){
            if(beneficiary!=null) addBeneficiary(beneficiary);
        }
    }

    private void addBeneficiary(ReservationWaitingListBeneficiary beneficiary){
        View beneficiaryCell = getLayoutInflater().inflate(R.layout.item_reservation_wl_beneficiary_cell,null);
        // This local parentLayout is the row's own container from the cell layout, not the
        // activity field of the same name.
        ViewGroup parentLayout = beneficiaryCell.findViewById(R.id.parentLayout);
        TextView name = beneficiaryCell.findViewById(R.id.name);
        ImageView selected = beneficiaryCell.findViewById(R.id.selected);

        name.setText(beneficiary.name);
        // Selection is drawn as a filled circle and an unselected entry as an outline circle.
        if(beneficiary.selected){
            selected.setImageResource(R.drawable.circle_fill);
        }else{
            selected.setImageResource(R.drawable.circle);
        }

        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag first keeps exactly one entry selected. The full repaint
                // then updates every row's circle at once.
                unselectAllBeneficiaries();
                beneficiary.selected = true;
                mSelectedBeneficiary = beneficiary;
                paintBeneficiaries();
            }
        });

        parentFillWLBeneficiaries.addView(beneficiaryCell);
    }

    /**
     * Null entries are skipped here, just as paintBeneficiaries skips them.
     */
    private void unselectAllBeneficiaries(){
        for (ReservationWaitingListBeneficiary beneficiary : beneficiariesIncludedMe){
            if(beneficiary!=null) beneficiary.selected = false;
        }
    }


}
