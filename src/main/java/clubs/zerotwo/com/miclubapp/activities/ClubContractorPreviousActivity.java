/*
 * Lists the member's earlier contractor authorizations from the server and lets the user pick
 * exactly one of them to authorize again for new entry and exit dates, optional hours and optional
 * weekdays. onCreate wires the views and registers a result launcher, and init loads the
 * unfiltered list. bSend runs checkFields, an optional social-security confirmation and setFields,
 * which opens the email/comment dialog. That can lead to a guest-type choice and then to
 * checkAndShowFormExtraFields, which either opens an extra-form activity (whose OK result comes
 * back through the launcher) or calls setContractorGuest directly. Network calls run on the
 * inherited backgroundExecutor, and the steps pass data through shared fields such as mGuest,
 * changeSelectedTypeGuest, sComment, the date strings and sdaysSelected.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.guest.extraForm.ClubGuestExtraFormContext;
import clubs.zerotwo.com.miclubapp.activities.guest.extraForm.ClubGuestExtraFormFieldsActivity;
import clubs.zerotwo.com.miclubapp.activities.guests.ClubHistoryGuestActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubAccessPreviousContractorAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.ContractorPreviousDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubAccessGuestType;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

public class ClubContractorPreviousActivity extends ClubAccessActivity
        implements ClubAccessPreviousContractorAdapter.ClubContractorPreviousGuestAdapterListener {

    /**
     * sTag holds the last non-empty search text. sEntryDate and sExitDate come from the date
     * pickers and are sent as FechaIngreso/FechaSalida. checkFields fills sDateHourEntry and
     * sDateHourExit, but only when the hour fields are shown.
     */
    String sTag, sEntryDate, sExitDate, sDateHourEntry, sDateHourExit;
    /**
     * Set by the hour pickers; checked and sent only while showParentHours is true.
     */
    String sEntryHour, sExitHour;

    /**
     * Sent as the "action" parameter by removeGuest.
     */
    String actionRemoveHistoryContractor = "eliminamisautorizacionescontratistaanterior";

    /**
     * Sent as the "action" parameter by setContractorGuest when the authorization is submitted.
     */
    String serverActionSetContractorAccess = "setautorizacioncontratista";
    /**
     * Passed to the service when the member's earlier contractors are fetched.
     */
    String serverActionMemberPreviousContractorsAccess = "getmisautorizacionescontratistaanterior";

    /**
     * Copied from mAccessContext.navigationModuleMode in init and sent as "Origen" or as the mode
     * argument of every service call; it stays empty when there is no access context.
     */
    private String guestModeModuleNav = "";

    // VIEWS
    RelativeLayout parentLayout;
    /**
     * Handed to the base-class mProgressView field in init.
     */
    View mServiceProgressView;

    ListView listView;
    Button setEntryDate;
    Button setExitDate;
    Button setEntryHour;
    Button setExitHour;

    EditViewSFUIDisplayThin setSearch;

    /**
     * The guest type picked in the options dialog, or the one preselected from the contractor's
     * idPrevSelectedType; when present, its idType is sent as IDCambioTipoInvitacion.
     */
    ClubAccessGuestType changeSelectedTypeGuest;

    /**
     * Read from the access parameters each time setListAdapter runs, so it is false until the
     * first list load completes. It gates the hour checks in checkFields and the hour parameters
     * in setContractorGuest.
     */
    boolean showParentHours;

    ClubMember mMember;
    /**
     * The single contractor chosen in setFields. Its email can be overwritten by the dialog before
     * the request is built from it.
     */
    ClubAccessContractor mGuest;
    /**
     * The server's list for the current filter. The adapter gets this same list, so the isChecked
     * flags set in the rows are read directly by setFields and onCheckGuest.
     */
    List<ClubAccessContractor> mGuestPrevious;



    ClubAccessPreviousContractorAdapter mAdapter;

    // SELECT DAYS
    ViewGroup parentSelectDays;
    TextView textLabelSelectDaysGuest;
    TextView textLabelSelectedDays;
    CheckBox day0Check, day1Check, day2Check, day3Check, day4Check, day5Check, day6Check;

    /**
     * Prefix placed before the day names in textLabelSelectedDays; it is set in init from the
     * access parameters.
     */
    String defaultSelectedDaysText;
    /**
     * sdaysSelected holds the checked day indexes joined by commas (for example "1,3") and is sent
     * as DiasCheckbox; textDaysShow holds the matching day names for display.
     */
    String textDaysShow, sdaysSelected;

    /**
     * Comment typed in the contractor dialog; it is sent as Observaciones only when comments are
     * enabled.
     */
    String sComment;

    /**
     * Launches the extra-form screen; its callback submits the authorization.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_access_previous_guest);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        listView = (ListView) findViewById(R.id.listView);

        setEntryDate = (Button) findViewById(R.id.setEntryDate);
        setExitDate = (Button) findViewById(R.id.setExitDate);
        setEntryHour = (Button) findViewById(R.id.setEntryHour);
        setExitHour = (Button) findViewById(R.id.setExitHour);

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

        // Date and hour buttons open pickers whose callbacks store the chosen value in the
        // matching string field.
        setEntryDate.setOnClickListener(view -> setEntryDate());
        setExitDate.setOnClickListener(view -> setExitDate());
        setEntryHour.setOnClickListener(view -> setEntryHour());
        setExitHour.setOnClickListener(view -> setExitHour());


        // Every day checkbox calls setDayCheck through its own method, which rebuilds both day
        // strings from all seven boxes.
        day0Check.setOnClickListener(view -> day0Check());
        day1Check.setOnClickListener(view -> day1Check());
        day2Check.setOnClickListener(view -> day2Check());
        day3Check.setOnClickListener(view -> day3Check());
        day4Check.setOnClickListener(view -> day4Check());
        day5Check.setOnClickListener(view -> day5Check());
        day6Check.setOnClickListener(view -> day6Check());

        findViewById(R.id.bSearch).setOnClickListener(view -> bSearch());
        findViewById(R.id.bSend).setOnClickListener(view -> bSend());

        // Registration has to happen during creation, before the activity is started, which is why
        // it sits in onCreate and not in a click handler. On RESULT_OK the answers are read back
        // from the ClubGuestExtraFormContext singleton that checkAndShowFormExtraFields filled.
        // Any other result submits nothing.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK){
                        List<ClubField> fields = ClubGuestExtraFormContext.getInstance().getFieldsForForm();

                        if(mGuest != null){
                            setContractorGuest(fields);
                        }
                    }
                });

        // Runs after the launcher is registered and all views are bound, because init touches
        // parentSelectDays and the labels.
        init();
    }

    @Override
    protected void init() {
        super.init();

        // The base-class layout and progress fields point at this screen's views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        // SETUP CLUB INFO
        setupClubInfo(true, null);

        // mMember supplies idMember to the history and guest-type lookups.
        mMember = mContext.getMemberInfo(null);

        // Lets focusable views inside the list rows take focus, so their own controls can be used.
        listView.setItemsCanFocus(true);

        // The first load uses an empty filter, so the full list is shown.
        getPreviousGuestFilter("");

        if(mAccessContext != null){
            guestModeModuleNav = mAccessContext.navigationModuleMode;

            if(mAccessContext.mAccessParameters != null) {
                // The weekday selector appears only when the server allows days for contractors.
                parentSelectDays.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowSelectDaysContractors) ? View.VISIBLE : View.GONE);

                textLabelSelectDaysGuest.setText(Utils.getStringText(getString(R.string.select_days_guest), mAccessContext.mAccessParameters.labelSelectDays));

                // Becomes the prefix of the selected-days label in setDayCheck.
                defaultSelectedDaysText      = Utils.getStringText(getString(R.string.selected_days_guest), mAccessContext.mAccessParameters.labelDaysSelecteds);
            }
        }
    }

    /**
     * The stored value comes from getStringDateFormat, while the button shows a converted visual
     * format of the same date.
     */
    public void setEntryDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                // This string is what checkFields tests for emptiness and what the request sends.
                sEntryDate = getStringDateFormat(year, monthOfYear, dayOfMonth);

                setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
            }
        });
    }

    public void setExitDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                // Same handling as the entry date, stored in sExitDate.
                sExitDate = getStringDateFormat(year, monthOfYear, dayOfMonth);

                setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));
            }
        });
    }

    public void setEntryHour() {
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                // The formatted hour is stored and also shown as is on the button.
                sEntryHour = getStringHourFormat(hour, minute);

                setEntryHour.setText(sEntryHour);
            }
        });
    }

    public void setExitHour() {
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                // Same handling as the entry hour, stored in sExitHour.
                sExitHour = getStringHourFormat(hour, minute);

                setExitHour.setText(sExitHour);
            }
        });
    }


    /**
     * An empty search box is ignored, so clearing the text does not reload the full list.
     */
    public void bSearch() {
            sTag = setSearch.getText().toString();

            if (!TextUtils.isEmpty(sTag)) {
                getPreviousGuestFilter(sTag);
            }

    }

    /**
     * Nothing happens unless checkFields passes. When the club requires a social-security check,
     * setFields runs only after the user confirms the dialog; cancelling stops the send.
     */
    public void bSend() {
            if(checkFields()){
                if(mContext.isAllowSecuritySocialCheck()){
                    showMessageTwoButton(getString(R.string.accept_field) + mContext.getLabelSecuritySocial(), R.string.dialog_ok_continue, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            setFields();
                        }
                        @Override
                        public void doButtonNegative() { }
                    });
                } else {
                    setFields();
                }
            }
    }

    /**
     * Collects the checked rows. None shows a message, exactly one continues, and more than one
     * shows another message. Nothing happens if the list has not loaded.
     */
    private void setFields() {
        if(mGuestPrevious != null){
            List<ClubAccessContractor> contractorListChecked = new ArrayList<>();

            for(ClubAccessContractor ca : mGuestPrevious){
                if(ca.isChecked){
                    contractorListChecked.add(ca);
                }
            }
        if(contractorListChecked.isEmpty()){
            showMessageOneButton(getString(R.string.contractor_not_guest_added), R.string.dialog_ok, null);
        } else if(contractorListChecked.size() == 1) {
            // Kept in a field because the dialog, type-choice and extra-form callbacks all read it
            // later.
            mGuest = contractorListChecked.get(0);

            showPreviousContractorDialog(new ContractorPreviousDialogFragment.ContractorPreviousDialogFragmentListener() {
                @Override
                public void onPositiveButton(String sContractorEmail, String sComment) {
                    // Stored on the activity, not the contractor, and used later in
                    // setContractorGuest.
                    ClubContractorPreviousActivity.this.sComment = sComment;

                    // An empty email from the dialog keeps the contractor's existing email.
                    if(mGuest != null && !TextUtils.isEmpty(sContractorEmail)){
                        mGuest.email = sContractorEmail;
                    }

                    if(mGuest != null){
                        // When the contractor allows a type change, the type list is fetched first
                        // and the choice dialog leads to the extra-form step. Otherwise the
                        // extra-form step runs at once.
                        if(Utils.checkShowServiceField(mGuest.allowChangeType)){
                            getGuestTypeList(mGuest);
                        } else {
                            checkAndShowFormExtraFields();
                        }
                    }
                }

                @Override
                public void onNegativeFields() {}

                @Override
                public void showError(String sError) {
                    showToastMesagge(sError);
                }
            });

        } else {
            showMessageOneButton(getString(R.string.contractor_more_guest_added), R.string.dialog_ok, null);
        }
        }
    }

    /**
     * Shows the email/comment dialog only when access parameters exist. If the instance state is
     * already saved, showing a dialog fragment would fail, so only mPendingShowDialog is set and
     * the listener is not kept here.
     */
    public void showPreviousContractorDialog(ContractorPreviousDialogFragment.ContractorPreviousDialogFragmentListener listener){
        if(mAccessContext != null && mAccessContext.mAccessParameters != null){
            if (mIsStateAlreadySaved) {
                mPendingShowDialog = true;
                return;
            }

            // The comment label reads register_comment when comments are allowed and
            // register_comment_optional otherwise.
            boolean isAllowComment = mContext.isAllowCommentsContracts();
            ContractorPreviousDialogFragment dialog = ContractorPreviousDialogFragment.newInstance(
                    colorClub,
                    getString(R.string.reservation_contractor_dialog_message),
                    Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowEmailContractorPrevious),
                    Utils.checkShowServiceField(mAccessContext.mAccessParameters.requiredEmailContractorPrevious),
                    true,
                    isAllowComment,
                    isAllowComment ? getString(R.string.register_comment) : getString(R.string.register_comment_optional),
                    listener);

            // The dialog is shown through the framework fragment manager under a fixed tag.
            if(getFragmentManager() != null) dialog.show(getFragmentManager(), "dialog_previous_contractor");
        }
    }

    // CHECK FIELDS
    public boolean checkFields() {
        setEntryDate.setError(null);
        if (TextUtils.isEmpty(sEntryDate)) {
            showToastMesagge(getString(R.string.date_entry_not_valid));
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();

            return false;
        }

        setExitDate.setError(null);
        if (TextUtils.isEmpty(sExitDate)) {
            showToastMesagge(getString(R.string.date_exit_not_valid));
            setExitDate.setError(getString(R.string.invalid_field));
            setExitDate.requestFocus();

            return false;
        }

        if(showParentHours) {
            setEntryHour.setError(null);
            if (TextUtils.isEmpty(sEntryHour)) {
                showToastMesagge(getString(R.string.hour_entry_not_valid));

                setEntryHour.setError(getString(R.string.invalid_field));
                setEntryHour.requestFocus();

                return false;
            }

            setExitHour.setError(null);
            if (TextUtils.isEmpty(sExitHour)) {
                showToastMesagge(getString(R.string.hour_exit_not_valid));

                setExitHour.setError(getString(R.string.invalid_field));
                setExitHour.requestFocus();

                return false;
            }

            // Each date string and hour string are joined with a single space before the
            // comparison.
            sDateHourEntry = sEntryDate + " " + sEntryHour;
            sDateHourExit = sExitDate + " " + sExitHour;

            // The exit value is passed first; a true result blocks the send with the date-hour
            // error.
            if (hourDateIsAfter(sDateHourExit, sDateHourEntry)) {
                showToastMesagge(getString(R.string.date_hour_contracts_not_valid));
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) { super.onRestoreInstanceState(savedInstanceState); }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // shutdownNow stops queued background work so it cannot run after the screen is gone.
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown()) backgroundExecutor.shutdownNow();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // CALLBACK ADAPTER
    @Override
    public void onCheckGuest(ClubAccessContractor guestSelected, String mCheckLabel, String mCheckEmail) {
        if(mGuestPrevious != null){
            for(ClubAccessContractor ca : mGuestPrevious){
                if(ca != null){
                    if(ca != guestSelected){
                        ca.isChecked = false;
                    }
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRemoveGuest(final ClubAccessContractor guest) {
        showMessageTwoButton(String.format(getString(R.string.confirm_history_member), guest.name), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                removeGuest(guest.idInvitation);
            }
            @Override
            public void doButtonNegative() {}
        });
    }

    @Override
    public void onHistoyrGuest(ClubAccessContractor mGuestPrevious) {
        getHistoryGuest(mGuestPrevious);
    }

    // GET HISTORY GUEST
    public void getHistoryGuest(final ClubAccessContractor guest) {
        backgroundExecutor.execute(() -> {
                showProgressDialog(true);

                try {
                    final List<ClubHistoryGuest> historyGuests = service.getHistoryContractor(mMember.idMember, guest.idInvitation, guestModeModuleNav);

                    if (historyGuests == null || historyGuests.size() == 0) {
                        showDialogResponse(getString(R.string.not_results));
                        return;
                    }

                    Intent intent = new Intent(this, ClubHistoryGuestActivity.class);
                    // The extra needs an ArrayList, so the returned list is cast.
                    intent.putParcelableArrayListExtra("PARAM_HISTORY_GUESTS", (ArrayList) historyGuests);
                    startActivity(intent);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (AccessServiceClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }

                showProgressDialog(false);
            });
    }

    // REMOVE GUEST
    public void removeGuest(final String guest) {

    backgroundExecutor.execute(() -> {
        showProgressDialog(true);

        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", actionRemoveHistoryContractor);
            params.put("IDSocio", mContext.getMemberInfo(null).idMember);
            params.put("IDAutorizacion", guest);
            params.put("Origen", guestModeModuleNav);

            ClubServerResponse cs = service.sendPostAction(params);

            // Any server message is shown; a null response shows nothing.
            if (cs != null) {
                showDialogResponse(cs.message);
            }

        } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (AccessServiceClientRetrofit.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);

        getPreviousGuestFilter("");
    });
    }

    /**
     * Loads the guest types this contractor may switch to. An empty or null result shows a
     * no-results message; otherwise the choice dialog opens.
     */
    public void getGuestTypeList(final ClubAccessContractor contractor) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                final List<ClubAccessGuestType> arrGuestType = service.getGuestTypeListContractor(mMember.idMember, contractor.idInvitation, guestModeModuleNav);

                if (arrGuestType == null || arrGuestType.size() == 0) {
                    showDialogResponse(getString(R.string.not_results));
                    return;
                }

                showOptionsDialog(arrGuestType, contractor);

            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    /**
     * Builds the display names for the single-choice dialog and preselects the contractor's
     * previous type. For example, with options A, B, C and idPrevSelectedType B, selectedIndex is
     * 1. With no match it stays 0, and a null option leaves its slot in the array null.
     */
    private void showOptionsDialog(final List<ClubAccessGuestType> listOptions, final ClubAccessContractor contractor){
        String[] listOptionsArray = new String[listOptions.size()];

        changeSelectedTypeGuest = findSelectedType(listOptions, contractor.idPrevSelectedType);

        int selectedIndex = 0;
        for (int index = 0; index < listOptions.size(); index++){
            ClubAccessGuestType option = listOptions.get(index);
            if(option != null){
                listOptionsArray[index] = option.nameType;

                if(changeSelectedTypeGuest != null && changeSelectedTypeGuest.idType.equals(option.idType)){
                    selectedIndex = index;
                }
            }
        }

        showListChoiceDialogWithMessage(listOptionsArray, selectedIndex, "", String.format(getString(R.string.guest_change_type_title), contractor.name), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String textChoiceSelected, int indexItemSelected) {
                // The user's choice replaces any preselected type, and the flow goes on to the
                // extra-field step.
                changeSelectedTypeGuest = listOptions.get(indexItemSelected);

                checkAndShowFormExtraFields();
            }
            @Override
            public void onCancel() { }
        });
    }

    /**
     * Returns the option whose idType equals idType. It returns null for a null or empty id, or
     * when nothing matches.
     */
    private ClubAccessGuestType findSelectedType(List<ClubAccessGuestType> listOptions, String idType){
        if(idType != null && !TextUtils.isEmpty(idType)){
            for (ClubAccessGuestType item : listOptions){
                if(item.idType != null && item.idType.equals(idType)){
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * If the contractor has reInviteFields, they are stored in the shared form context and the
     * form screen opens through the launcher, which submits on OK. Without such fields the
     * authorization is submitted at once with no extra fields.
     */
    private void checkAndShowFormExtraFields(){
        if(mGuest != null){
            List<ClubField> extraFields = new ArrayList<>();
            if(mGuest.reInviteFields != null && !mGuest.reInviteFields.isEmpty()){
                extraFields.addAll(mGuest.reInviteFields);
            }

            if(!extraFields.isEmpty()){
                ClubGuestExtraFormContext.getInstance().setFieldsForForm(extraFields);

                Intent intent = new Intent(this, ClubGuestExtraFormFieldsActivity.class);
                activityResultLauncher.launch(intent);
            } else {
                setContractorGuest(null);
            }
        }
    }

    /**
     * Builds and posts the authorization request in the background from mGuest, the dates, the
     * days, the chosen type, the comment and the hours. It hides progress when done. Nothing is
     * sent if mGuest is null.
     */
    public void setContractorGuest(final List<ClubField> fields) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                if(mGuest != null){
                    HashMap<String, String> params = new HashMap<String, String>();
                    List<MultipartBody.Part> multipartParams = new ArrayList<>();

                    if(mContext.getMemberInfo(null) != null){
                        // The member id is sent both as IDSocio and as IDConsulta.
                        params.put("IDSocio", mContext.getMemberInfo(null).idMember);
                        params.put("IDConsulta", mContext.getMemberInfo(null).idMember);
                    }

                    params.put("action", serverActionSetContractorAccess);
                    params.put("FechaIngreso", sEntryDate);
                    params.put("FechaSalida", sExitDate);

                    params.put("TipoAutorizacion", mGuest.guestAccess);

                    // Only the first document type's id is sent, and only when the list has a
                    // non-null first entry.
                    if(mGuest.documentType != null && !mGuest.documentType.isEmpty() && mGuest.documentType.get(0) != null){
                        params.put("TipoDocumento", mGuest.documentType.get(0).id + "");
                    }

                    params.put("NumeroDocumento", mGuest.documentNum);
                    params.put("Nombre", mGuest.name);
                    params.put("Apellido", mGuest.lastName);
                    params.put("Email", mGuest.email);
                    params.put("Placa", mGuest.car);
                    // Null when no day checkbox has been touched; after a touch it is the current
                    // comma list, which may be empty.
                    params.put("DiasCheckbox", sdaysSelected);

                    if(changeSelectedTypeGuest != null && changeSelectedTypeGuest.idType != null){
                        params.put("IDCambioTipoInvitacion", changeSelectedTypeGuest.idType);
                    }

                    if(mContext.isAllowCommentsContracts()){
                        params.put("Observaciones", sComment);
                    }

                    if(showParentHours){
                        params.put("HoraIngreso", sEntryHour);
                        params.put("HoraSalida", sExitHour);
                    }

                    if(mContext.isAllowSecuritySocialCheck()){
                        params.put("SeguridadSocial", "S");
                    }

                    // Answers are sent as a JSON array text. Fields whose value is a ChosenFile
                    // and that have a post name also go as file parts. Signature-pad fields with a
                    // value add a part whose name is built by Utils.getStringText from "Firma" and
                    // the field's paramSendPost.
                    if(fields != null && !fields.isEmpty()){
                        params.put("CamposAdicionalesReinvitacion", getJsonFormatFieldsExtra(fields));

                        for(ClubField field : fields){
                            if(field.objValueSelected != null && !TextUtils.isEmpty(field.getParamSendPostGuestPrevious()) && field.objValueSelected instanceof ChosenFile){
                                multipartParams.add(RetrofitUtils.createMultipartParam((ChosenFile) field.objValueSelected, field.getParamSendPostGuestPrevious()));
                            }

                            if(field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())){
                                if(!TextUtils.isEmpty(field.valueSelected)){
                                    String field_param = Utils.getStringText("Firma", field.paramSendPost);
                                    multipartParams.add(RetrofitUtils.createMultipartParam(field.valueSelected, field_param));
                                }
                            }
                        }
                    }

                    params.put("Origen", guestModeModuleNav);

                    // sendPostActionFiles carries the text parameters and the collected file parts
                    // in one request.
                    ClubServerResponse clubServerResponse = service.sendPostActionFiles(params, multipartParams);
                    // The screen closes only after the user taps OK on a non-empty server message.
                    // A null response or an empty message leaves it open.
                    if(clubServerResponse != null){
                        if (!TextUtils.isEmpty(clubServerResponse.message)) {
                            showMessageOneButtonNotCancellable(clubServerResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    ClubContractorPreviousActivity.this.finish();
                                }
                                @Override
                                public void doButtonNegative() {}
                            });
                        }
                    }
                }
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    /**
     * Joins each field's getJsonGuestPayForm output with commas inside brackets. For example, two
     * fields giving A and B produce "[A,B]"; a null or empty list gives "[]".
     */
    public String getJsonFormatFieldsExtra(List<ClubField> listFields){
        String fieldsString = "";
        if(listFields != null && !listFields.isEmpty()) {
            for (ClubField field : listFields){
                if(!fieldsString.isEmpty()) fieldsString += ",";

                fieldsString += field.getJsonGuestPayForm();
            }
        }

        return "[" + fieldsString + "]";
    }



    // GET PREVIOUS GUEST
    public void getPreviousGuestFilter(final String sTag) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                mGuestPrevious = service.getContractorAccessForMember(mContext.getMemberInfo(null).idMember, serverActionMemberPreviousContractorsAccess, sTag, guestModeModuleNav);
                if (mGuestPrevious == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            setListAdapter();
        });
    }

    // SET LIST ADAPTER
    public void setListAdapter() {
        // Runs on the UI thread because it touches views. It recomputes showParentHours on every
        // load and builds a new adapter over the current list, which drops any earlier row state.
        runOnUiThread(() -> {
                showProgressDialog(false);

                if(mAccessContext != null && mAccessContext.mAccessParameters != null) {
                    showParentHours = Utils.checkShowServiceField(mAccessContext.mAccessParameters.showHoursFields);
                    setEntryHour.setVisibility(showParentHours ? View.VISIBLE : View.GONE);
                    setExitHour.setVisibility(showParentHours ? View.VISIBLE : View.GONE);
                }

                if (listView != null && mGuestPrevious != null) {
                    mAdapter = new ClubAccessPreviousContractorAdapter(ClubContractorPreviousActivity.this,
                            colorClub, mGuestPrevious, R.layout.item_access_previous_guest_cell);

                    listView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        );
    }


    // -------- SELECT DAYS ----------
    public void day0Check() {
        setDayCheck();
    }
    public void day1Check() {
        setDayCheck();
    }
    public void day2Check() {
        setDayCheck();
    }
    public void day3Check() {
        setDayCheck();
    }
    public void day4Check() {
        setDayCheck();
    }
    public void day5Check() {
        setDayCheck();
    }
    public void day6Check() { setDayCheck(); }

    /**
     * Rebuilds both day strings from scratch, walking the boxes from Sunday (0) to Saturday (6).
     * For example, Monday and Wednesday checked give sdaysSelected "1,3". The label is hidden when
     * no day is checked.
     */
    private void setDayCheck(){
        sdaysSelected = "";
        textDaysShow = "";

        if(day0Check.isChecked()){
            selectedDayString("0", getString(R.string.day_sunday));
        }

        if(day1Check.isChecked()){
            selectedDayString("1", getString(R.string.day_monday));
        }

        if(day2Check.isChecked()){
            selectedDayString("2", getString(R.string.day_tuesday));
        }

        if(day3Check.isChecked()){
            selectedDayString("3", getString(R.string.day_wedenesday));
        }

        if(day4Check.isChecked()){
            selectedDayString("4", getString(R.string.day_thursday));
        }

        if(day5Check.isChecked()){
            selectedDayString("5", getString(R.string.day_friday));
        }

        if(day6Check.isChecked()){
            selectedDayString("6", getString(R.string.day_saturday));
        }

        textLabelSelectedDays.setVisibility(TextUtils.isEmpty(textDaysShow) ? View.GONE : View.VISIBLE);
        textLabelSelectedDays.setText(defaultSelectedDaysText + textDaysShow);
    }

    /**
     * A comma goes before every entry except the first, so both strings remain plain
     * comma-separated lists.
     */
    private void selectedDayString(String sDayPosition, String sDayText){
        if(!TextUtils.isEmpty(sdaysSelected)){
            sdaysSelected += ",";
            textDaysShow += ",";
        }

        sdaysSelected += sDayPosition;
        textDaysShow += sDayText;
    }
}
