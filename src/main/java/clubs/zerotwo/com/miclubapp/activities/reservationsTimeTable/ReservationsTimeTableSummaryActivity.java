/*
 * Shows the summary of a timetable reservation (member, service, optional child, chosen dates and
 * hours, optional guests) and submits it to the server. onCreate reads the earlier selections from
 * the shared ReservationsTimeTableContext singleton, binds the views, creates a single-thread
 * executor and the Retrofit client, then init hands the layout and progress view to the base class
 * and setupInfo fills the screen. Network calls, the guest list fetch and the reservation post,
 * run on the executor, and UI changes go back through runOnUiThread or the base-class dialog
 * helpers. guestList holds every guest the server offers, selectedGuestList holds those picked in
 * the guest dialog, and the isSelected flags on guestList are kept in step with that selection.
 * After a successful reservation the module context is restarted and the main navigation screen
 * opens on the member's reservations.
 */
package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.adapters.RTTGuestHolder;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.dialogs.RTTGuestDialogFragment;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ReservationsTimeTableSummaryHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.reservationtimetable.ReservationTimeTableClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ClubReservationsTimeTableService;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.DateParam;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableAvailability;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableChild;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableGuest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReservationsTimeTableSummaryActivity extends ClubesActivity {

    ReservationsTimeTableContext mModuleContext;
    ClubMember mMember;
    ReservationsTimeTableConfig config;
    /**
     * Dates and hours chosen on earlier screens, read from the module context in onCreate; they
     * feed the summary list, the hours counter and the Fechas request parameter.
     */
    List<ReservationsTimeTableAvailability> datesList;
    ClubReservationsTimeTableService serviceSelected;
    ReservationsTimeTableChild child;
    /**
     * Every guest the server offers for this module and child; replaced as a whole by
     * getGuestList, and each entry's isSelected flag mirrors membership in selectedGuestList.
     */
    ArrayList<ReservationsTimeTableGuest> guestList = new ArrayList<>();
    /**
     * Guests confirmed in the guest dialog; this list backs mAdapterGuest and is serialized into
     * the Invitados parameter.
     */
    ArrayList<ReservationsTimeTableGuest> selectedGuestList = new ArrayList<>();
    /**
     * A single thread, so the guest list fetch and the reservation post run one at a time in
     * submission order.
     */
    private ExecutorService backgroundExecutor;
    ReservationTimeTableClientRetrofit service;

    View mServiceProgressView;

    //widget referencing
    RelativeLayout parentLayout;
    TextView titleLabel;
    TextView nameServiceLabel;
    TextView nameChildLabel;
    TextView avalaibleHours;
    TextView headerScheduleLabel;
    TextView headerExtraGuestsLabel;
    Button sendButton;

    RecyclerView listView;
    RecyclerView recyclerGuests;
    RecyclerFilterAdapter<ReservationsTimeTableGuest, RTTGuestHolder> mAdapterGuest;
    RecyclerFilterAdapter<ReservationsTimeTableAvailability, ReservationsTimeTableSummaryHolder> mAdapter;
    LinearLayout parentExtraGuests;
    Button addGuestBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservations_time_table_summary);

        mMember = mContext.getMemberInfo(null);
        mModuleContext = ReservationsTimeTableContext.getInstance();
        config = mModuleContext.getConfig();
        datesList = mModuleContext.getDatesList();
        serviceSelected = mModuleContext.getServiceSelected();
        child = mModuleContext.getChildSelected();

        //add the references of your views to club activity
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        titleLabel = (TextView) findViewById(R.id.titleLabel);
        avalaibleHours = (TextView) findViewById(R.id.avalaibleHours);
        nameChildLabel = (TextView) findViewById(R.id.nameChildLabel);
        nameServiceLabel = (TextView) findViewById(R.id.nameServiceLabel);
        headerScheduleLabel = (TextView) findViewById(R.id.headerScheduleLabel);
        sendButton = (Button) findViewById(R.id.sendButton);
        listView = findViewById(R.id.listView);
        parentExtraGuests = findViewById(R.id.parentExtraGuests);
        headerExtraGuestsLabel = findViewById(R.id.headerExtraGuestsLabel);
        addGuestBtn = findViewById(R.id.addGuestBtn);
        recyclerGuests = findViewById(R.id.recyclerGuests);

        sendButton.setOnClickListener(view -> sendButton());
        addGuestBtn.setOnClickListener((view -> addGuestBtn()));

        // Created before init because setupInfo may call getGuestList, which submits work to this
        // executor.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new ReservationTimeTableClientRetrofit(ReservationsTimeTableSummaryActivity.this);

        init();

    }

    @Override
    protected void onDestroy() {
        // shutdown stops new tasks from being accepted but lets tasks already queued run to
        // completion.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    //Initialiating the information and parameters, settings views and presenting information
    void init(){
        // parentClubLayout and mProgressView are base-class fields and are assigned before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        setupInfo();
    }


    public void setupInfo(){
        runOnUiThread(() -> {
            // Without config or a selected service nothing is filled in and the labels keep their
            // layout defaults; mMember is used here without a null check.
            if (config != null && serviceSelected != null) { //Setting service values

                String title = String.format(getString(R.string.reservations_detail_title_header), mMember.memberName);
                titleLabel.setText(title);

                if (child != null){
                    nameChildLabel.setText(child.nameChild);
                }

                nameServiceLabel.setText(serviceSelected.name);
                headerScheduleLabel.setText(Utils.getStringText(getString(R.string.reservations_detail_month_title_header), config.labelHeaderSummary));
                sendButton.setText(Utils.getStringText(getString(R.string.reservate), config.labelButtonReserve));

                // The summary list and hours counter are only built when dates exist.
                if(datesList != null){
                    setAdapter();
                    setHoursText();
                }

                // The same allowAddGuests flag decides both whether the guest section is shown and
                // whether the guest list is fetched below.
                parentExtraGuests.setVisibility(Utils.checkShowServiceField(config.allowAddGuests) ? View.VISIBLE : View.GONE);
                headerExtraGuestsLabel.setText(Utils.getStringText(getString(R.string.rtt_title_header_add_guest),config.introductionGuests));
                addGuestBtn.setText(Utils.getStringText(getString(R.string.access_add_guest),config.labelButtonGuests));

                if(Utils.checkShowServiceField(config.allowAddGuests)){
                    getGuestList();
                }
            }
        });
    }

    public void setAdapterGuest(){
        runOnUiThread(() -> {
            if(mContext != null){
                // A new adapter is built over selectedGuestList each time the guest dialog is
                // confirmed.
                mAdapterGuest = new RecyclerFilterAdapter<ReservationsTimeTableGuest, RTTGuestHolder>(selectedGuestList, R.layout.item_reservations_time_table_guest_summary_cell, RTTGuestHolder.class) {
                    @Override
                    protected void populateViewHolder(RTTGuestHolder viewHolder, ReservationsTimeTableGuest model, int position) {
                        viewHolder.setData( colorClub,model, new RTTGuestHolder.OnItemListener() {
                            @Override
                            public void onClickDelete(ReservationsTimeTableGuest tGuest) {
                                // Clears the flag on every guestList entry with the same idGuest,
                                // so the guest appears unselected when the dialog is opened again.
                                for (ReservationsTimeTableGuest guest : guestList) {
                                    if(guest.idGuest.equals(tGuest.idGuest)){
                                        guest.isSelected = false;
                                    }
                                }
                                // Removal from selectedGuestList uses the model object passed to
                                // the holder, which is an element of this same list.
                                selectedGuestList.remove(tGuest);
                                mAdapterGuest.notifyDataSetChanged();
                            }
                        });
                    }
                };
                recyclerGuests.setAdapter(mAdapterGuest);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                recyclerGuests.setLayoutManager(layoutManager);
                mAdapterGuest.notifyDataSetChanged();
            }
        });
    }


    public void setAdapter(){
        runOnUiThread(() -> {
            if(mContext != null && listView != null){
                // An empty or missing list leaves listView at its layout visibility and with no
                // adapter.
                if(datesList != null && datesList.size() != 0){
                    mAdapter = new RecyclerFilterAdapter<ReservationsTimeTableAvailability, ReservationsTimeTableSummaryHolder>(datesList, R.layout.item_reservations_time_table_summary, ReservationsTimeTableSummaryHolder.class) {
                        @Override
                        protected void populateViewHolder(ReservationsTimeTableSummaryHolder viewHolder, ReservationsTimeTableAvailability model, int position) {
                            viewHolder.setData(colorClub, model);

                        }
                    };
                    listView.setVisibility(View.VISIBLE);

                    listView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void sendButton(){
        String message = getString(R.string.are_you_sure_confirm);

        // The reservation is only sent if the member confirms; cancel does nothing.
        showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {

            @Override
            public void doButtonPositive() {
                serReserve();

            }

            @Override
            public void doButtonNegative() {
            }
        });

    }


    //Reserving dates and hours
    public void serReserve(){

        // Runs on the executor; if member, dates, service or module context is missing the request
        // is skipped with no message.
        backgroundExecutor.execute(() -> {

            if(mMember != null && datesList != null && serviceSelected != null && mModuleContext != null){
                showProgressDialog(true);

                HashMap<String, String> mData = new HashMap<>();
                mData.put("action", "setreservahorario");
                mData.put( mContext.getKeyParamWSUserId(), mMember.idMember);
                mData.put("IDServicio", serviceSelected.idService);
                // IDHijo is always sent, as an empty string when no child was chosen.
                if(child != null){
                    mData.put("IDHijo", child.idChild);
                }else{
                    mData.put("IDHijo", "");
                }

                mData.put("IDModulo", mModuleContext.getIdModuleSelected());

                setDatesParams(mData);
                setGuestParams(mData);

                try {
                    // Blocking call, allowed here because this runs off the main thread. When
                    // status is false no message is shown and only the progress indicator is
                    // hidden.
                    ClubServerResponse response = service.sendPostAction(mData);
                    if(response.status){
                        showMessageOneButtonNotCancellable(response.message,
                                R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyReservation();
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    }
                } catch (IOException | ReservationTimeTableClientRetrofit.TimeOutException ignored){
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ReservationTimeTableClientRetrofit.ServerDataException e){
                    showDialogResponse(e.getMessage());
                }
                // Reached after success or after any of the caught exceptions; any other exception
                // skips it.
                showProgressDialog(false);
            }

        });
    }

    public void addGuestBtn(){
        // The button does nothing until a non-empty guest list has been loaded; showDialogGuess
        // repeats the same guard.
        if (guestList == null || guestList.isEmpty()) {
            return;
        }else if (guestList != null && !guestList.isEmpty()) {
            showDialogGuess();
        }
    }

    public void getGuestList(){
        backgroundExecutor.execute(() -> {
            if (mMember != null && mModuleContext != null){
                ReservationsTimeTableChild rttChild = mModuleContext.getChildSelected();
                // An empty idChild is sent when no child is selected.
                String idChild = rttChild != null ? rttChild.idChild : "";
                showProgressDialog(true);
                try {
                    // guestList is replaced only when the call returns; on any caught failure it
                    // keeps its previous value, initially an empty list.
                    ArrayList<ReservationsTimeTableGuest> data = service.getReservationsTimeTableGuestList(mModuleContext.getIdModuleSelected(), idChild);
                    guestList = data;
                } catch (IllegalStateException e){
                    e.printStackTrace();
                } catch (IOException | ReservationTimeTableClientRetrofit.TimeOutException ignored){
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ReservationTimeTableClientRetrofit.ServerDataException e){
                    showDialogResponse(e.getMessage());
                }
                showProgressDialog(false);
            }
        });
    }

    public void goMyReservation(){
        runOnUiThread(() -> {
            // Clears the accumulated reservation choices in the shared context before leaving this
            // flow.
            mModuleContext.restartReservation();
            Intent myReservationIntent = new Intent(ReservationsTimeTableSummaryActivity.this, ClubMainNavigationActivity.class);
            // CLEAR_TOP closes activities above an existing navigation instance in the task, and
            // finish closes this screen so back does not return to the submitted summary.
            myReservationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myReservationIntent.putExtra(ClubMainNavigationActivity.SHOW_MY_RESERVATIONS, true);
            myReservationIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.RESERVATION_TIME_TABLE_FINISHED);
            myReservationIntent.putExtra(ClubMainNavigationActivity.ID_APP_MODULE, mModuleContext.getIdModuleSelected());
            myReservationIntent.putExtra(ClubMainNavigationActivity.TYPE_MODULE, mModuleContext.getTypeModule().getIntValue());
            startActivity(myReservationIntent);
            finish();
        });
    }

    /**
     * Builds the Fechas parameter from one DateParam per selected date, in list order, using
     * List.toString; for two dates the value is "[" + first + ", " + second + "]" with each
     * element from DateParam.toString.
     */
    public void setDatesParams(HashMap<String, String> requestParams){
        List<DateParam> dateParams = new ArrayList<>();
        if (datesList != null){
            for (int i = 0; i < datesList.size(); i++) {
                ReservationsTimeTableAvailability availability = datesList.get(i);
                DateParam dateParam = new DateParam(availability.date, availability.hour, availability.idElement);
                dateParams.add(dateParam);
            }
        }
        if(dateParams.size() > 0){
            requestParams.put("Fechas",dateParams.toString());
        }else{
            // An empty date list still sends "[]", the same text an empty ArrayList would print.
            requestParams.put("Fechas","[]");
        }
    }

    /**
     * Builds the Invitados parameter as a JSON array by joining each guest's toJson with commas.
     * Guests whose JSON is empty are skipped; for two guests giving {a} and {b} the value is
     * [{a},{b}]. The key is left out when no guest is selected.
     */
    public void setGuestParams(HashMap<String, String> requestParams){
        if (!selectedGuestList.isEmpty()) {
            String formattedGuestString="";
            for (ReservationsTimeTableGuest guest : selectedGuestList) {
                String guestString = guest.toJson();
                if (TextUtils.isEmpty(guestString)) {
                    continue;
                }
                if (!TextUtils.isEmpty(formattedGuestString)) {
                    formattedGuestString += ",";
                }
                formattedGuestString += guestString;
            }
            formattedGuestString = "["+formattedGuestString+"]";
            requestParams.put("Invitados", formattedGuestString);
        }
    }

    /**
     * Shows the hours the selected dates consume against the service maximum; dates with
     * discountHours 1 and 2 and maxHours 10 display "3/10".
     */
    private void setHoursText() {
        if (mModuleContext != null && mModuleContext.getServiceSelected() != null && datesList != null) {
            int sum = getSumDiscountHours();
            avalaibleHours.setText(sum + "/" + mModuleContext.getServiceSelected().maxHours);
        }
    }

    /**
     * Has no null check of its own; callers make sure datesList is not null.
     */
    private int getSumDiscountHours() {
        int sum = 0;
        for (ReservationsTimeTableAvailability date : datesList) {
            sum += date.discountHours;
        }
        return sum;
    }

    private void showDialogGuess(){

        if (guestList == null || guestList.isEmpty()) {
            return;
        }

        // max_guests stays 0 when config.maxGuests is empty; a non-numeric value makes parseInt
        // throw NumberFormatException.
        int max_guests= 0;
        if(!TextUtils.isEmpty(config.maxGuests)){
            max_guests = Integer.parseInt(config.maxGuests);
        }

        // The dialog receives guestList itself, and its isSelected flags give the state it opens
        // with.
        RTTGuestDialogFragment pDiag = RTTGuestDialogFragment.newInstance(colorClub, Utils.getStringText(getString(R.string.rtt_title_header_add_guest), config.introductionGuests),
                this.guestList, max_guests, Utils.getStringText(getString(R.string.rtt_max_guest_exceed), config.messageCapacityCompleted), new RTTGuestDialogFragment.RTTGuestDialogFragmentListener() {
            @Override
            public void onDialogPositiveClick(ArrayList<ReservationsTimeTableGuest> selectedGuests) {
                // The confirmed selection replaces the previous one, then the flags are resynced
                // and the guest adapter rebuilt.
                selectedGuestList.clear();
                selectedGuestList.addAll(selectedGuests);
                updateListGuest();
                setAdapterGuest();

            }
            @Override
            public void onDialogNegativeClick() {
                // On cancel, selectedGuestList is kept and the flags on guestList are reset to
                // match it.
                updateListGuest();
            }

        });
        pDiag.show(getFragmentManager(), "RTTGuestDialogFragment");
    }

    /**
     * Clears every flag, then sets it again for each guestList entry whose idGuest matches a
     * selected guest; this costs guestList size times selectedGuestList size comparisons.
     */
    private void updateListGuest() {
        if (!guestList.isEmpty()) {
            for (ReservationsTimeTableGuest guest : guestList) {
                guest.isSelected = false;
            }

            if (!selectedGuestList.isEmpty()) {
                for (ReservationsTimeTableGuest selectGuest : selectedGuestList) {
                    for (ReservationsTimeTableGuest guest : guestList) {
                        if (guest.idGuest.equals(selectGuest.idGuest)) {
                            guest.isSelected = true;
                        }
                    }
                }
            }
        }
    }
}
