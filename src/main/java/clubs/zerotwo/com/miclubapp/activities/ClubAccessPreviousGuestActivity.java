/*
 * Lists a club member's previously authorized guests so they can be picked again for a new access
 * authorization with entry and exit dates and optional weekdays. init reads the form type from the
 * intent, sets which date buttons and weekday boxes show from the inherited mAccessContext
 * parameters, and starts a background load that setListAdapter flattens into rows. The adapter
 * reports row actions back through the listener methods, and onCheckGuest edits the isChecked
 * flags on guest objects that mGuestPrevious and mFilteredGuest share. bSend copies the checked
 * guests into mAccessContext, then runs an optional email dialog, an optional guest-type choice,
 * an optional payment form, and ends in either the shopping cart or a direct send that closes the
 * screen.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.guest.ClubFormForPayMyGuestActivity;
import clubs.zerotwo.com.miclubapp.activities.guests.ClubHistoryGuestActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubAccessPreviousGuestAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.ContractorPreviousDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParametersIndividual2;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessShoppingCarGuestResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubShoppingCarGuestV2Context;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubAccessGuestType;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter calls back into this activity for checking, removing and viewing the history of a
 * guest, so list rows hold no selection state of their own beyond each guest's isChecked flag.
 */
public class ClubAccessPreviousGuestActivity extends ClubAccessActivity implements ClubAccessPreviousGuestAdapter.ClubAccessPreviousGuestAdapterListener {
    /**
     * Replaced with a new adapter on every reload in setListAdapter, so onCheckGuest must only run
     * after a load has succeeded.
     */
    ClubAccessPreviousGuestAdapter mAdapter;
    /**
     * Top-level guests as returned by the server, each possibly carrying a familyGroup;
     * onCheckGuest walks this list to enforce group selection rules.
     */
    List<ClubAccessGuest> mGuestPrevious;
    /**
     * Flattened rows shown by the adapter: every header followed by its family members. bSend
     * scans this list for checked guests, which include both headers and members.
     */
    List<ClubAccessGuest> mFilteredGuest;
    /**
     * Shared singleton whose allowShoppingCarIndividual flag decides whether a send ends in the
     * cart or is submitted directly.
     */
    ClubShoppingCarGuestV2Context mShoppingCarGuestV2Context;

    RelativeLayout parentLayout;
    ListView listView;
    Button setEntryDate;
    Button setExitDate;
    EditViewSFUIDisplayThin setSearch;

    /**
     * Raw date strings from the pickers; they stay null until a date is picked, and checkFields
     * treats that as missing.
     */
    String sEntryDate;
    String sExitDate;
    /**
     * Last non-empty search text sent to the server.
     */
    String sTag;

    ClubMember mMember;
    /**
     * Server action names for loading and deleting previous invitations.
     */
    String serverActionMemberPreviousGuestAccess = "getmisautorizacionesinvitadosanterior";
    String actionRemoveHistoryGuest = "eliminamisautorizacionesinvitadosanterior";

    View mServiceProgressView;

    public static final String ARG_ACCESS_TYPE_FORM = "ARG_ACCESS_TYPE_FORM";
    /**
     * Stays -1 when the intent has no extra; then neither guest branch in init matches, and both
     * date buttons stay visible and required.
     */
    int typeForm = -1;

    ViewGroup parentSelectDays;
    TextView textLabelSelectDaysGuest;
    TextView textLabelSelectedDays;

    CheckBox day0Check;
    CheckBox day1Check;
    CheckBox day2Check;
    CheckBox day3Check;
    CheckBox day4Check;
    CheckBox day5Check;
    CheckBox day6Check;

    /**
     * Prefix for the selected-days label, built in init from the access parameters.
     */
    String defaultSelectedDaysText;
    /**
     * Comma-joined weekday codes from 0 (Sunday) to 6 (Saturday), for example "1,3"; textDaysShow
     * holds the matching day names in the same order.
     */
    String sdaysSelected;
    String textDaysShow;
    /**
     * Request code matched in onActivityResult to resume sending after the payment form.
     */
    private int REQUEST_ADITIONAL_FORM_PAY = 8717;

    /**
     * Navigation mode and origin sent with every server request; both are empty until init reads
     * them from mAccessContext.
     */
    private String guestModeServerNav = "";
    ClubAccessParametersIndividual2 paramsGuestIndividual2;
    /**
     * When set, checkFields skips that date, but only while mAccessContext holds parameters.
     */
    boolean hideStartDateGuest = false;
    boolean hideEndDateGuest = false;

    private String guestModeModuleNav = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_access_previous_guest);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = (ListView) findViewById(R.id.listView);
        setEntryDate = (Button) findViewById(R.id.setEntryDate);
        setExitDate = (Button) findViewById(R.id.setExitDate);
        setSearch = (EditViewSFUIDisplayThin) findViewById(R.id.setSearch);

        parentSelectDays = (ViewGroup) findViewById(R.id.parentSelectDays);
        textLabelSelectDaysGuest = (TextView) findViewById(R.id.textLabelSelectDaysGuest);
        textLabelSelectedDays = (TextView) findViewById(R.id.textLabelSelectedDays);

        day0Check = (CheckBox) findViewById(R.id.day0Check);
        day1Check = (CheckBox) findViewById(R.id.day1Check);
        day2Check = (CheckBox) findViewById(R.id.day2Check);
        day3Check = (CheckBox) findViewById(R.id.day3Check);
        day4Check = (CheckBox) findViewById(R.id.day4Check);
        day5Check = (CheckBox) findViewById(R.id.day5Check);
        day6Check = (CheckBox) findViewById(R.id.day6Check);

        // Each button and weekday box routes to a public method of the same name; every weekday
        // box shares setDayCheck.
        setEntryDate.setOnClickListener((view -> setEntryDate()));
        setExitDate.setOnClickListener((view -> setExitDate()));
        day0Check.setOnClickListener((view -> day0Check()));
        day1Check.setOnClickListener((view -> day1Check()));
        day2Check.setOnClickListener((view -> day2Check()));
        day3Check.setOnClickListener((view -> day3Check()));
        day4Check.setOnClickListener((view -> day4Check()));
        day5Check.setOnClickListener((view -> day5Check()));
        day6Check.setOnClickListener((view -> day6Check()));

        findViewById(R.id.bSearch).setOnClickListener((view -> bSearch()));
        findViewById(R.id.bSend).setOnClickListener((view -> bSend()));

        // Must run after the views are bound, because init sets their text and visibility.
        init();
    }

    @Override
    protected void init() {
        super.init();

        // Hands this screen's layout and progress view to the parent class, so its shared dialog
        // and progress helpers act on this screen.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);

        // Read before the branches below, because both the server navigation mode and the visible
        // fields depend on it.
        typeForm = getIntent().getIntExtra(ARG_ACCESS_TYPE_FORM, -1);

        // Lets focusable controls inside each row take focus and clicks instead of the row as a
        // whole.
        listView.setItemsCanFocus(true);

        mShoppingCarGuestV2Context = ClubShoppingCarGuestV2Context.getInstance();

        if(mAccessContext != null){
            guestModeModuleNav = mAccessContext.navigationModuleMode;
            guestModeServerNav = mAccessContext.getServerTypeNavigation(typeForm);
            // Drops guests left in the shared context by an earlier flow before any selection
            // starts here.
            mAccessContext.cleanAccessGuest();

            // Plain individual guests take their flags and labels from the top-level parameters;
            // the second individual variant takes them from its nested parameter block, and only
            // when that block exists.
            if(typeForm == ClubAccessInitFormActivity.ARG_INDIVIDUAL_GUEST){

                if(mAccessContext.mAccessParameters != null) {
                    parentSelectDays.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowSelectDaysGuests) ? View.VISIBLE : View.GONE);
                    hideStartDateGuest = Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideStartDateGuest);
                    hideEndDateGuest = Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideEndDateGuest);
                    setEntryDate.setText(Utils.getStringText(getString(R.string.access_entry_date), mAccessContext.mAccessParameters.labelStartDateGuest));
                    setExitDate.setText(Utils.getStringText(getString(R.string.access_exit_date), mAccessContext.mAccessParameters.labelEndDateGuest));
                }

            }else if(typeForm == ClubAccessInitFormActivity.ARG_INDIVIDUAL_GUEST_2){

                if(mAccessContext.mAccessParameters != null && mAccessContext.mAccessParameters.accessParamsGuestIndividual2 != null) {
                    paramsGuestIndividual2  = mAccessContext.mAccessParameters.accessParamsGuestIndividual2;
                    parentSelectDays.setVisibility(Utils.checkShowServiceField(paramsGuestIndividual2.allowSelectDaysGuests) ? View.VISIBLE : View.GONE);
                    hideStartDateGuest = Utils.checkShowServiceField(paramsGuestIndividual2.hideStartDateGuest);
                    hideEndDateGuest = Utils.checkShowServiceField(paramsGuestIndividual2.hideEndDateGuest);

                    setEntryDate.setText(Utils.getStringText(getString(R.string.access_entry_date), paramsGuestIndividual2.labelStartDateGuest));
                    setExitDate.setText(Utils.getStringText(getString(R.string.access_exit_date), paramsGuestIndividual2.labelEndDateGuest));
                }
            }

            // Applied after both branches, so a form type that matched neither keeps both buttons
            // visible.
            setEntryDate.setVisibility(hideStartDateGuest ? View.GONE : View.VISIBLE);
            setExitDate.setVisibility(hideEndDateGuest ? View.GONE : View.VISIBLE);

            if(mAccessContext.mAccessParameters != null) {
                // Weekday labels come from the top-level parameters for every form type.
                textLabelSelectDaysGuest.setText(Utils.getStringText(getString(R.string.select_days_guest), mAccessContext.mAccessParameters.labelSelectDays));
                defaultSelectedDaysText  =  Utils.getStringText(getString(R.string.selected_days_guest), mAccessContext.mAccessParameters.labelDaysSelecteds);
            }
        }

        // The empty filter loads every previous guest. The request runs on the background
        // executor, after the navigation modes above are assigned.
        getPreviousGuestFilter("");
    }

    /**
     * The picker stores the raw formatted date for validation and sending, while the button shows
     * the display format of the same value.
     */
    public void setEntryDate()
    {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {

                sEntryDate = getStringDateFormat(year, month, day);
                setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate,Utils.FORMAT_DATE));
            }
        });
    }

    public void setExitDate()
    {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {

                sExitDate = getStringDateFormat(year, month, day);
                setExitDate.setText(Utils.getvisualFormatDate(sExitDate,Utils.FORMAT_DATE));
            }
        });
    }

    /**
     * An empty box does nothing, so clearing the search does not bring back the full list; only
     * init and removeGuest reload with an empty filter.
     */
    public void bSearch(){

        sTag = setSearch.getText().toString();
        if(!TextUtils.isEmpty(sTag)){
            getPreviousGuestFilter(sTag);
        }
    }

    /**
     * Runs the send chain: validate dates, gather checked rows, copy them into mAccessContext,
     * then email dialog, type choice, payment form and finally cart or direct send. Each later
     * step starts only from the callback of the one before it.
     */
    public void bSend(){

        if(checkFields())
        {
            if(mAccessContext != null){
                // Clearing first keeps a repeated tap from adding the same guests to the context
                // twice.
                mAccessContext.cleanAccessGuest();
            }

            if(mFilteredGuest != null){
                // Checked headers and checked members are both collected, since the adapter rows
                // hold both kinds.
                List<ClubAccessGuest> msendList = new ArrayList<ClubAccessGuest>();
                for(ClubAccessGuest g : mFilteredGuest){
                    if(g.isChecked){
                        msendList.add(g);
                    }
                }

                if(msendList.isEmpty()){
                    showMessageOneButton(getString(R.string.access_not_guest_added), R.string.dialog_ok, null);
                }else{

                    if(mAccessContext != null){
                        mAccessContext.sEntryDate = sEntryDate;
                        mAccessContext.sExitDate = sExitDate;

                        for(ClubAccessGuest g : msendList){
                            // Headers go in as a group and members go in one by one; for plain
                            // individual forms setListAdapter forced every flag to "N", so all
                            // selected guests take the addGuest path.
                            if(g.isHeader.equals("S")){
                                mAccessContext.addHeaderGroupGuest(g);
                            }else{
                                mAccessContext.addGuest(g);
                            }
                        }

                        // Empty string when no weekday is checked, null if no weekday box was ever
                        // touched.
                        mAccessContext.sDaySelected = sdaysSelected;

                        // The email step comes first when any selected guest allows it; otherwise
                        // any earlier email value is cleared so it is not sent again.
                        if(checkIfAllowChangeEmail(msendList)){
                            showChangeEmailDialog(msendList);
                        } else {
                            mAccessContext.emailDialogStr = null;
                            if (checkIfAllowChangeType(msendList)) {
                                getAccessTypeList();
                            } else {
                                checkAndShowFormForPay();
                            }
                        }
                    }

                }
            }

        }
    }

    /**
     * The email becomes mandatory if any selected guest requires it. After it is confirmed, the
     * chain continues exactly as in bSend; cancelling ends the chain with the guests still held in
     * mAccessContext.
     */
    private void showChangeEmailDialog(List<ClubAccessGuest> msendList) {
        showEmailOnly(checkIfAllowChangeEmailIsMandatory(msendList), new ContractorPreviousDialogFragment.ContractorPreviousDialogFragmentListener() {
            @Override
            public void onPositiveButton(String correoNotificacion, String email) {
                // Stored in the shared context so the later send step can read it.
                mAccessContext.emailDialogStr = correoNotificacion;
                if (checkIfAllowChangeType(msendList)) {
                    getAccessTypeList();
                } else {
                    checkAndShowFormForPay();
                }
            }

            @Override
            public void showError(String error) {
                showToastMesagge(error);
            }

            @Override
            public void onNegativeFields() {

            }
        });
    }

    /**
     * Shown only when a fragment manager is available; otherwise the send chain simply stops.
     */
    public void showEmailOnly(Boolean validarInimcialmente, ContractorPreviousDialogFragment.ContractorPreviousDialogFragmentListener listenerInterface){
        ContractorPreviousDialogFragment newFragment = ContractorPreviousDialogFragment.newInstance(this.colorClub, getString(R.string.reservation_contractor_dialog_message), true, validarInimcialmente, false, false,"",listenerInterface);
        if(getFragmentManager() != null) {
            newFragment.show(getFragmentManager(), "dialog_previous_contractor");
        }
    }

    /**
     * Does nothing if the context holds no guests. The form fields come from the first guest only;
     * if there are any, the payment form opens and sending resumes in onActivityResult, and
     * otherwise it goes straight to the cart or send step.
     */
    private void checkAndShowFormForPay() {
        if(mAccessContext != null && mAccessContext.getAccessGuest() != null && mAccessContext.getAccessGuest().size() > 0) {
            List<ClubField> mfields = mAccessContext.findFirstGuestFieldsInscriptionForPay();
            if (mfields != null && mfields.size() > 0) {
                Intent intent = new Intent(ClubAccessPreviousGuestActivity.this, ClubFormForPayMyGuestActivity.class);
                startActivityForResult(intent, REQUEST_ADITIONAL_FORM_PAY);
            } else {
                checkIfHasShoppingCart();
            }
        }
    }

    /**
     * Used as the completion callback of the direct send. The dialog cannot be dismissed, so the
     * user must confirm, which clears the shared guests and closes the screen.
     */
    private void onFinishSendPrevius(String msg){
        showMessageOneButtonNotCancellable(msg, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {

                if(mAccessContext != null){
                    mAccessContext.cleanAccessGuest();
                }

                finish();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment form continues the send; a cancelled form leaves the guests in
        // the context and the screen open.
        if(requestCode == REQUEST_ADITIONAL_FORM_PAY && resultCode== RESULT_OK){
            checkIfHasShoppingCart();
        }
    }

    /**
     * Runs on the background executor. setListAdapter is always called afterwards, even after an
     * error, so the progress indicator is hidden and the list is rebuilt from whatever
     * mGuestPrevious last held.
     */
    public void getPreviousGuestFilter(final String filter) {

        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try
            {
                // Each exception type maps to its own message: network and timeout errors show a
                // generic connection message, while server data errors show the server's own text.
                List<ClubAccessGuest> loaded = service.getGuestAccessForMember(mContext.getMemberInfo(null).idMember, serverActionMemberPreviousGuestAccess, filter, guestModeServerNav, guestModeModuleNav);

                if (loaded == null)
                {
                    // A null list keeps mGuestPrevious from the previous load, matching the
                    // adapter left on screen.
                    showDialogResponse(getString(R.string.server_not_found));
                }
                else
                {
                    mGuestPrevious = loaded;
                }
            }
            catch (IOException | AccessServiceClientRetrofit.TimeOutException ex)
            {
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (AccessServiceClientRetrofit.ServerDataException e)
            {
                showDialogResponse(e.getMessage());
            }

            setListAdapter();
        });
    }

    public void setListAdapter() {

        // Posted to the UI thread because it is called from the background load. Returning early
        // when nothing has ever loaded still hides the progress indicator first.
        runOnUiThread(() -> {
            showProgressDialog(false);

            if (listView == null || mGuestPrevious == null) {
                return;
            }

            // Flatten each group header followed by its family members
            mFilteredGuest = new ArrayList<ClubAccessGuest>();
            for (ClubAccessGuest g : mGuestPrevious) {
                if (g != null) {
                    // Marks which rows are real top-level entries for the adapter's filtering. The
                    // flags are rewritten on every rebuild. Example: group A with members a1 and
                    // a2, plus B with none, becomes rows A, a1, a2, B, with A and B flagged "S".
                    g.isRealHeaderForFilter = "S";
                    if (typeForm == ClubAccessInitFormActivity.ARG_INDIVIDUAL_GUEST){
                        // Plain individual forms treat every top-level guest as a single guest, so
                        // onCheckGuest takes its member branch for them and bSend adds them one by
                        // one.
                        g.isHeader = "N";
                    }
                    mFilteredGuest.add(g);

                    if(g.familyGroup != null) {
                        for (ClubAccessGuest c : g.familyGroup) {
                            c.isRealHeaderForFilter = "N";
                            mFilteredGuest.add(c);
                        }
                    }
                }
            }
            // A fresh adapter on each load keeps it in step with the newly flattened list.
            mAdapter = new ClubAccessPreviousGuestAdapter(this, colorClub, mFilteredGuest,R.layout.item_access_previous_guest_cell);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Returns false at the first missing date, marking that button with an error and focusing it.
     * When parameters exist, only the dates that are not hidden are required; with no parameters,
     * both dates are required.
     */
    public boolean checkFields()
    {
        if(mAccessContext != null && mAccessContext.mAccessParameters != null) {
            if(!hideStartDateGuest) {
                // Clears an error left by an earlier failed attempt before checking again.
                setEntryDate.setError(null);
                if (TextUtils.isEmpty(sEntryDate)) {
                    showToastMesagge(getString(R.string.date_entry_not_valid));
                    setEntryDate.setError(getString(R.string.invalid_field));
                    setEntryDate.requestFocus();
                    return false;
                }
            }

            if(!hideEndDateGuest) {
                setExitDate.setError(null);
                if (TextUtils.isEmpty(sExitDate)) {
                    showToastMesagge(getString(R.string.date_exit_not_valid));
                    setExitDate.setError(getString(R.string.invalid_field));
                    setExitDate.requestFocus();
                    return false;
                }
            }
        }else{
            setEntryDate.setError(null);
            if(TextUtils.isEmpty(sEntryDate))
            {
                showToastMesagge(getString(R.string.date_entry_not_valid));
                setEntryDate.setError(getString(R.string.invalid_field));
                setEntryDate.requestFocus();
                return false;
            }

            setExitDate.setError(null);
            if(TextUtils.isEmpty(sExitDate))
            {
                showToastMesagge(getString(R.string.date_exit_not_valid));
                setExitDate.setError(getString(R.string.invalid_field));
                setExitDate.requestFocus();
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved, so picked dates, weekdays and checked guests are not put in the
        // bundle.
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops queued and running loads so they do not outlive the screen; the executor accepts
        // no new tasks after this.
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdownNow();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Searching is driven by the bSearch button instead of this callback.
     */
    @Override
    public void onSearch(String search) {

    }

    /**
     * The adapter has already toggled g.isChecked, so the flag holds the new state. Checking a
     * header unchecks every other group and its members, then copies the header's state to its own
     * members. Checking a member also checks its header. Example: with A, a1 and a2 checked,
     * checking b1 checks B, and A stays checked.
     */
    @Override
    public void onCheckGuest(ClubAccessGuest g, String adultos, String ninos) {
        if(g != null){
            if(g.isHeader.equals("S")){

                // Only one group can be selected: uncheck every other group
                for(ClubAccessGuest prev : mGuestPrevious){
                    // Compared by identity, so only the tapped header keeps its state.
                    if(prev != g){
                        prev.isChecked = false;
                        if(prev.familyGroup != null) {
                            for (ClubAccessGuest c : prev.familyGroup) {
                                c.isChecked = false;
                            }
                        }
                    }
                }

                if(g.familyGroup != null) {
                    for (ClubAccessGuest c : g.familyGroup) {
                        c.isChecked = g.isChecked;
                    }
                }

            }else{

                // Checking a member also checks its group header
                for(ClubAccessGuest prev : mGuestPrevious){
                    if(prev.familyGroup != null) {
                        for (ClubAccessGuest c : prev.familyGroup) {
                            // Only a newly checked member changes its header; unchecking a member
                            // leaves the header checked.
                            if(c.equals(g) && g.isChecked){
                                prev.isChecked = g.isChecked;
                                break;
                            }
                        }
                    }
                }

            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the delete action for one invitation and shows the server's message. The full
     * unfiltered list is always reloaded afterwards, even after an error, so any active search is
     * dropped.
     */
    public void removeGuest(final String idInvitation) {

        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {

                HashMap<String, String> params = new HashMap<>();
                params.put("action", actionRemoveHistoryGuest);
                params.put("IDSocio", mContext.getMemberInfo(null).idMember);
                params.put("IDInvitacion", idInvitation);
                params.put("ModoInvitacion", guestModeServerNav);
                params.put("Origen",guestModeModuleNav);

                ClubServerResponse response = service.sendPostAction(params);
                if (response != null)
                {
                    showDialogResponse(response.message);
                }
            }
            catch (IOException | AccessServiceClientRetrofit.TimeOutException ex) {
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (AccessServiceClientRetrofit.ServerDataException e)
            {
                showDialogResponse(e.getMessage());
            }

            // Hidden here even though the reload shows it again at once, because that reload runs
            // as a separate task on the executor.
            showProgressDialog(false);
            getPreviousGuestFilter("");
        });
    }

    @Override
    public void onRemoveGuest(final ClubAccessGuest g) {

        // Nothing is deleted until the user confirms a prompt that names the guest.
        showMessageTwoButton(String.format(getString(R.string.confirm_history_member), g.name),
                R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        removeGuest(g.idInvitation);
                    }
                    @Override
                    public void doButtonNegative() {
                    }
                });

    }

    @Override
    public void onHistoyrGuest(ClubAccessGuest g) {
        getHistoryGuest(g);
    }

    public void getHistoryGuest(final ClubAccessGuest g) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // Uses mMember from init, while the other requests read the member afresh from
                // mContext.
                List<ClubHistoryGuest> guests = service.getHistoryGuestV2(mMember.idMember, g.idInvitation, guestModeServerNav, guestModeModuleNav);
                if (guests != null && guests.size() != 0)
                {
                    // Inside the lambda, this is the activity, so the history screen is started
                    // from here with the list passed as parcelable extras.
                    Intent intent = new Intent(this,ClubHistoryGuestActivity.class);
                    intent.putParcelableArrayListExtra("PARAM_HISTORY_GUESTS", (ArrayList<? extends Parcelable>) guests);
                    startActivity(intent);
                }
                else
                {
                    showDialogResponse(getString(R.string.not_results));
                    return;
                }
            }
            catch (IllegalStateException e) {
                e.printStackTrace();
            }
            catch (IOException | AccessServiceClientRetrofit.TimeOutException ex) {
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }


    /**
     * True as soon as any selected guest allows changing its type; a null or empty list gives
     * false.
     */
    private Boolean checkIfAllowChangeType(List<ClubAccessGuest> msendList) {

        if(msendList != null && !msendList.isEmpty()){
            for(ClubAccessGuest accessGuest : msendList){
                if(Utils.checkShowServiceField(accessGuest.allowChangeType)){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same rule for changing the email: one permitting guest is enough to show the dialog.
     */
    private Boolean checkIfAllowChangeEmail(List<ClubAccessGuest> msendList) {

        if(msendList != null && !msendList.isEmpty()){
            for(ClubAccessGuest accessGuest : msendList){
                if(Utils.checkShowServiceField(accessGuest.allowChangeEmailPreviousGuest)){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * One guest with a mandatory email makes the email field required for the whole selection.
     */
    private Boolean checkIfAllowChangeEmailIsMandatory(List<ClubAccessGuest> msendList) {
        if(msendList != null && !msendList.isEmpty()){
            for(ClubAccessGuest accessGuest : msendList){
                if(Utils.checkShowServiceField(accessGuest.mandatoryChangeEmailPreviousGuest)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requests the guest types allowed for the invitations already in the context, whose ids are
     * joined as "12, 15". A non-null result is kept in the context and shown on the UI thread; a
     * null result shows a no-results message and ends the chain.
     */
    public void getAccessTypeList() {

        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                if(mAccessContext != null && mAccessContext.getAccessGuest() != null) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("IDSocio", mContext.getMemberInfo(null).idMember);
                    params.put("action", serverActionGetChangeTypeList);
                    params.put("IDInvitacionSeleccionados", getArrayIDsList(mAccessContext.getAccessGuest()));
                    params.put("ModoInvitacion", guestModeServerNav);
                    params.put("Origen",guestModeModuleNav);
                    // Also sent as the querying member's id whenever member info is available.
                    if(mContext.getMemberInfo(null) != null){
                        params.put("IDConsulta",mContext.getMemberInfo(null).idMember);
                    }

                    List<ClubAccessGuestType> list = service.getGuestTypeListAccessV2(params);
                    if (list != null) {
                        mAccessContext.listTypesForChange = list;
                        runOnUiThread(() -> {
                            showOptionsDialog(mAccessContext.listTypesForChange, mAccessContext.getAccessGuest());
                        });
                    }else{
                        showDialogResponse(getString(R.string.server_no_results_to_show));
                    }
                }

            } catch (IOException | AccessServiceClientRetrofit.TimeOutException ex) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    /**
     * For a single invitation, the guest's previous type is preselected and the title uses that
     * guest's name. For several invitations, the title joins all their names, and any type already
     * held in the context stays as the preselection. With no match, the first option is
     * highlighted.
     */
    private void showOptionsDialog(List<ClubAccessGuestType> listOptions, List<ClubAccessGuest> listaInvitaciones) {
        String[] listItems = new String[listOptions.size()];
        String title;

        if (listaInvitaciones.size() == 1) {
            ClubAccessGuest ag = listaInvitaciones.get(0);
            mAccessContext.selectedChangeType = findSelectedType(listOptions, ag.idPrevSelectedType);
            title = String.format(getString(R.string.guest_change_type_title), ag.name);
        } else {
            title = String.format(getString(R.string.guest_change_type_title), getArrayNamesList(mAccessContext.getAccessGuest()));
        }

        int selectedIndex = 0;
        for (int i = 0; i < listOptions.size(); i++) {
            ClubAccessGuestType item = listOptions.get(i);
            // A null option leaves a null entry in the array at that position, so positions still
            // line up with listOptions.
            if(item != null){
                listItems[i] = item.nameType;
                if(mAccessContext.selectedChangeType != null && mAccessContext.selectedChangeType.idType.equals(item.idType)){
                    selectedIndex = i;
                }
            }
        }

        showListChoiceDialogWithMessage(listItems, selectedIndex ,"", title, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String mCustomValue, int position) {
                // The chosen position indexes the original options list, then the send chain
                // continues; cancelling ends the chain.
                mAccessContext.selectedChangeType = listOptions.get(position);
                checkAndShowFormForPay();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Returns the first type whose id matches; a null or empty id, or no match, gives null.
     */
    private ClubAccessGuestType findSelectedType(List<ClubAccessGuestType> listOptions, String idPrevSelectedType) {
        ClubAccessGuestType found = null;

        if(idPrevSelectedType != null && !TextUtils.isEmpty(idPrevSelectedType)){
            for(ClubAccessGuestType t : listOptions){
                if(t.idType != null && t.idType.equals(idPrevSelectedType)){
                    found = t;
                    break;
                }
            }
        }

        return found;
    }

    /**
     * Joins with ", " so two ids "12" and "15" give "12, 15"; a null or empty list gives "".
     */
    private String getArrayIDsList(List<ClubAccessGuest> lista) {
        String idsLista = "";

        if(lista != null && !lista.isEmpty()){
            for(ClubAccessGuest idx : lista){
                if(!idsLista.isEmpty()){
                    idsLista += ", ";
                }
                idsLista += idx.idInvitation;
            }
        }

        return idsLista;
    }

    /**
     * Same joining as getArrayIDsList, applied to guest names for the dialog title.
     */
    private String getArrayNamesList(List<ClubAccessGuest> lista) {
        String names = "";

        if(lista != null && !lista.isEmpty()){
            for(ClubAccessGuest nx : lista){
                if(!names.isEmpty()){
                    names += ", ";
                }
                names += nx.name;
            }
        }

        return names;
    }

    /**
     * All seven boxes rebuild the whole selection, so the result lists days in fixed
     * Sunday-to-Saturday order whatever the click order.
     */
    public void day0Check() { setDayCheck(); }
    public void day1Check() { setDayCheck(); }
    public void day2Check() { setDayCheck(); }
    public void day3Check() { setDayCheck(); }
    public void day4Check() { setDayCheck(); }
    public void day5Check() { setDayCheck(); }
    public void day6Check() { setDayCheck(); }

    /**
     * Starts from empty strings each time. Example: Monday and Wednesday checked give
     * sdaysSelected "1,3" and the matching two day names. The label is hidden when no day is
     * checked.
     */
    private void setDayCheck() {
        sdaysSelected = "";
        textDaysShow = "";

        if(day0Check.isChecked()){
            selectedDayString("0",getString(R.string.day_sunday));
        }

        if(day1Check.isChecked()){
            selectedDayString("1",getString(R.string.day_monday));
        }

        if(day2Check.isChecked()){
            selectedDayString("2",getString(R.string.day_tuesday));
        }

        if(day3Check.isChecked()){
            selectedDayString("3",getString(R.string.day_wedenesday));
        }

        if(day4Check.isChecked()){
            selectedDayString("4",getString(R.string.day_thursday));
        }

        if(day5Check.isChecked()){
            selectedDayString("5",getString(R.string.day_friday));
        }

        if(day6Check.isChecked()){
            selectedDayString("6",getString(R.string.day_saturday));
        }

        textLabelSelectedDays.setVisibility(TextUtils.isEmpty(textDaysShow) ? View.GONE : View.VISIBLE);
        textLabelSelectedDays.setText(defaultSelectedDaysText + textDaysShow);
    }

    /**
     * The separator test on sdaysSelected also governs textDaysShow, keeping the codes and names
     * aligned entry for entry.
     */
    private void selectedDayString(String value, String ltext){
        if(!TextUtils.isEmpty(sdaysSelected)){
            sdaysSelected += ",";
            textDaysShow += ",";
        }

        sdaysSelected += value;
        textDaysShow += ltext;
    }

    /**
     * When individual cart use is allowed, the price is worked out and the guests go to the cart
     * through onCalculateGuestGroup. Otherwise the guests are sent directly, and
     * onFinishSendPrevius shows the result.
     */
    private void checkIfHasShoppingCart(){
        if(mShoppingCarGuestV2Context != null && mShoppingCarGuestV2Context.allowShoppingCarIndividual) {
            calculateValueGuest(this::onCalculateGuestGroup, guestModeServerNav, guestModeModuleNav);
        }else{
            setAccessGuest(this::onFinishSendPrevius, typeForm,guestModeModuleNav);
        }
    }

    /**
     * The default cart message is replaced by the response message when the cart returns one;
     * confirming clears the shared guests and closes the screen.
     */
    private void onCalculateGuestGroup(){
        String resp = getString(R.string.guest_added_in_shopping_cart);
        if (mShoppingCarGuestV2Context != null && mAccessContext != null){
            ClubAccessShoppingCarGuestResponse r = mShoppingCarGuestV2Context.addShoppingCarGuest(mAccessContext, fields);
            if (r != null){
                resp = r.message;
            }
        }

        showMessageImage(resp, getString(R.string.dialog_ok), R.drawable.shopping_carg_vector,
                new AlertImagenTextDialogFragment.AlertImageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {

                        if(mAccessContext != null){
                            mAccessContext.cleanAccessGuest();
                        }

                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                },false);
    }

    /**
     * Sending is done only through the bSend button, not through this adapter callback.
     */
    @Override
    public void onSend() {

    }
}
