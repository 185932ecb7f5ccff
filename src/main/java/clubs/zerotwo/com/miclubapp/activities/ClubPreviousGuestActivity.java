/*
 * Shows the signed-in member's previous guests and lets them re-invite one for a chosen date,
 * optionally changing the guest type and filling extra form fields. It also lets them remove a
 * guest from the history, open a guest's visit history, and filter the list by text. Every network
 * call runs on one single-thread executor, so requests run one at a time in the order they were
 * queued, and view changes are posted with runOnUiThread. After each add or remove the list is
 * fetched again with the saved filterStr, so an active filter stays applied. The chosen member and
 * type id are stored in the ClubGuestV1Context singleton before the extra-form activity starts,
 * and the result callback reads them back together with the filled fields from
 * ClubGuestExtraFormContext.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.guest.extraForm.ClubGuestExtraFormContext;
import clubs.zerotwo.com.miclubapp.activities.guest.extraForm.ClubGuestExtraFormFieldsActivity;
import clubs.zerotwo.com.miclubapp.activities.guests.ClubHistoryGuestActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubPreviousGuestListAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubAccessGuestType;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubGuestV1Context;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ConfigGuestV1;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

public class ClubPreviousGuestActivity extends ClubesActivity {

    /**
     * sDate stays null until a date is picked, and validateFields blocks every re-invite until
     * then. The two action strings are sent as the "action" parameter of the add and remove posts.
     * filterStr holds the last search text that was applied, and reloads after an add or remove
     * reuse it.
     */
    String sDate, actionSetGuest = "setinvitado", actionRemoveHistoryGuest = "seteliminarinvitadov1", filterStr = "";
    AccessServiceClientRetrofit service;
    List<ClubGuestMember> mGuests;
    EditViewSFUIDisplayThin setDate;
    View mServiceProgressView;
    RelativeLayout parentLayout, parentSearch;
    ClubPreviousGuestListAdapter mAdapter;
    ListView listView;
    /**
     * Holds the type preselected or picked in showOptionsDialog. addGuest has a String parameter
     * with the same name that hides this field inside that method.
     */
    ClubAccessGuestType changeSelectedTypeGuest;
    /**
     * A single worker thread means a reload queued from inside addGuest or removeGuest only starts
     * after that post has finished.
     */
    public ExecutorService backgroundExecutor;
    ClubMember mMember;
    ClubGuestV1Context moduleContext;
    ConfigGuestV1 configGuestV1;
    EditText searchText;
    TextView headerSearchBar, noReservationText;
    Button filterButton;
    ImageView removeFilter;

    private ActivityResultLauncher<Intent> activityResultLauncher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_previous_guest);
        setDate = findViewById(R.id.setDate);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);
        parentSearch = findViewById(R.id.parentSearch);
        headerSearchBar = findViewById(R.id.headerSearchBar);
        searchText = findViewById(R.id.searchText);
        filterButton = findViewById(R.id.filterButton);
        removeFilter = findViewById(R.id.removeFilter);
        noReservationText = findViewById(R.id.noReservationText);

        filterButton.setOnClickListener(v->filterButton());
        removeFilter.setOnClickListener(v->removeFilter());

        setDate.setOnClickListener(view -> setDate());
        service = new AccessServiceClientRetrofit(this);
        backgroundExecutor = Executors.newSingleThreadExecutor();

        // The Activity Result API needs the launcher registered in onCreate, before the activity
        // is started. On RESULT_OK the callback posts the re-invite with the fields filled in the
        // form and the member and type id stored by checkAndShowFormExtraFields.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        List<ClubField> fields = ClubGuestExtraFormContext.getInstance().getFieldsForForm();
                        ClubGuestMember member = moduleContext.getMemberSelected();
                        String idTpe = moduleContext.getIdChangeTypeSelection();
                        // When no member was stored in the context, nothing is posted.
                        if(member!=null)
                            addGuest(member.name, member.docNumber, sDate,idTpe, fields,member.lastName);
                    }
                }
        );

        init();
    }

    void init(){
        // These views are handed to fields of the base activity.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        // A label from LabelManager replaces the title only when it is non-empty, so the layout's
        // default stays otherwise.
        String strText = LabelManager.getInstance().getStringKey(this,"Invitados","TextoInvitadoAnterior");
        if(!TextUtils.isEmpty(strText))
            setTitle(strText);

        strText =  LabelManager.getInstance().getStringKey(this,"Invitados","HintFechaInvitado");
        if(!TextUtils.isEmpty(strText))
            setDate.setHint(strText);

        setupClubInfo(true, null);

        moduleContext = ClubGuestV1Context.getInstance();
        configGuestV1 = moduleContext.getConfigGuestV1();
        // setupConfig reads configGuestV1, so the config must be loaded on the line before this
        // call.
        setupConfig();

        // The list loads only when a member with an id exists. Otherwise mMember may stay null,
        // and the later service calls that read mMember.idMember depend on it.
        mMember = mContext.getMemberInfo(null);
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember))
            getGuests("");
    }

    // Define el método que mostrará u ocultará el no reservation text según el booleano pasado como parámetro
    private void showData(boolean show) {
        runOnUiThread(() -> {
            if (show) {
                listView.setVisibility(View.VISIBLE);
                noReservationText.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                noReservationText.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setupConfig() {
        runOnUiThread(() -> {
            // The search bar appears only when Utils.checkShowServiceField accepts
            // allowSearchPreviousGuest. The header shows only when introSearchPreviousGuest has
            // text.
            Boolean show = Utils.checkShowServiceField(configGuestV1.allowSearchPreviousGuest);
            parentSearch.setVisibility(show ? View.VISIBLE : View.GONE);
            show =  !TextUtils.isEmpty(configGuestV1.introSearchPreviousGuest);
            headerSearchBar.setVisibility(show ? View.VISIBLE : View.GONE);
            headerSearchBar.setText(Utils.getStringText(getString(R.string.guest_search_guest), configGuestV1.introSearchPreviousGuest));
            // Starts in the unfiltered state, with the filter button visible.
            updateSearchUI(false);
        });
    }

    /**
     * Shows exactly one of the two buttons: removeFilter while a search is active, filterButton
     * otherwise.
     */
    public void updateSearchUI(Boolean isSearch) {
        runOnUiThread(() -> {
            filterButton.setVisibility(isSearch ? View.GONE : View.VISIBLE);
            removeFilter.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * A non-empty query is saved in filterStr and sent to the server. Empty text only resets the
     * buttons and filterStr and does not reload, so the list on screen is left as it was.
     */
    public void filterButton() {
        String text = searchText.getText().toString();

        if (!TextUtils.isEmpty(text)) {
            filterStr = text;
            updateSearchUI(true);
            getGuests(text);
        } else {
            filterStr = "";
            updateSearchUI(false);
        }
    }

    /**
     * Clears the box and the saved filter and fetches the full list again.
     */
    public void removeFilter() {
        searchText.setText("");
        filterStr = "";
        getGuests("");
        updateSearchUI(false);
    }

    /**
     * When the call throws, the assignment never happens, so mGuests keeps the previous result.
     * For example, if a search for "ana" fails with an IOException, the connection-error dialog is
     * shown and the earlier list is drawn again. An IllegalStateException only prints its stack
     * trace.
     */
    public void getGuests(String text) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                mGuests = service.getPreviousGuestMember(mMember.idMember, text);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // The empty-state text is shown when the list is null or has no entries.
            // setListAdapter then hides the progress view.
            showData(mGuests != null && !mGuests.isEmpty());
            setListAdapter();
        });
    }

    /**
     * Builds a new adapter on every load. The callback indexes point into the mGuests list that
     * was current when the row was tapped.
     */
    public void setListAdapter() {
        runOnUiThread(() -> {
            showProgressDialog(false);
            if (mGuests == null) {
                listView.setAdapter(null);
            } else {
                int style = R.layout.item_previous_guest_cell;
                mAdapter = new ClubPreviousGuestListAdapter(this, mGuests, colorClub, style, new ClubPreviousGuestListAdapter.ClubPreviousGuestListener() {
                    @Override
                    public void onClickFavorite(int index) {
                        // Asks for confirmation, and on OK removes this guest from the history
                        // using its idMemberGuest.
                        ClubGuestMember member = mGuests.get(index);
                        String msg = String.format(getString(R.string.confirm_history_member), member.name);
                        showMessageTwoButton(msg, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                removeGuest(member.idMemberGuest);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    }

                    @Override
                    public void onClickCheck(int index) {
                        // A date is required first. Guests whose allowChangeType passes the check
                        // go through the type list, and the chosen type id is passed on later. The
                        // others go straight to the form or confirmation with a null type id.
                        if (validateFields()) {
                            ClubGuestMember member = mGuests.get(index);
                            if(Utils.checkShowServiceField(member.allowChangeType))
                                getGuestTypeList(member);
                            else
                                checkAndShowFormExtraFields(member, null);
                        }
                    }

                    @Override
                    public void onClickHistory(int index) {
                        ClubGuestMember member = mGuests.get(index);
                        getHistoryGuest(member);
                    }
                });

                listView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches this guest's visit history. A null or empty result shows the no-results dialog and
     * returns before any activity is opened.
     */
    public void getHistoryGuest(ClubGuestMember member) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                List<ClubHistoryGuest> historyGuests = service.getHistoryGuestV1(mMember.idMember,member.idMemberGuest);
                if (historyGuests == null || historyGuests.size() == 0) {
                    showDialogResponse(getString(R.string.not_results));
                    return;
                }
                Intent newInt = new Intent(this, ClubHistoryGuestActivity.class);
                // The cast expects the service to return an ArrayList whose elements are
                // Parcelable.
                newInt.putParcelableArrayListExtra("PARAM_HISTORY_GUESTS", (ArrayList<? extends Parcelable>) historyGuests);
                startActivity(newInt);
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
     * Posts the re-invite as a multipart request: text values go into params and file or signature
     * values go in as parts. The member id is read again from mContext here, not from mMember.
     */
    public void addGuest(String name, String docNumber, String date, String changeSelectedTypeGuest, List<ClubField> mClubFields, String lastName) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                List<MultipartBody.Part> multiFilesForCall = new ArrayList<>();
                HashMap<String, String> params = new HashMap<>();
                params.put("action", actionSetGuest);
                params.put("IDSocio", mContext.getMemberInfo(null).idMember);
                params.put("Nombre", name);
                if(!TextUtils.isEmpty(lastName))
                    params.put("Apellido", lastName);
                params.put("NumeroDocumento", docNumber);
                params.put("FechaIngreso", date);
                // IDCambioTipoInvitacion is sent only when a type was chosen in the options
                // dialog.
                if (changeSelectedTypeGuest != null) {
                    params.put("IDCambioTipoInvitacion", changeSelectedTypeGuest);
                }

                if (mClubFields != null && !mClubFields.isEmpty()) {
                    // Every extra field is sent as one JSON array, and file and signature values
                    // are also attached as separate parts.
                    params.put("CamposAdicionalesReinvitacion", getJsonFormatFieldsExtra(mClubFields));
                    for (ClubField field : mClubFields) {
                        // A field becomes a file part only when its value is a ChosenFile and it
                        // has a parameter name for the previous-guest post.
                        if (field.objValueSelected != null && !TextUtils.isEmpty(field.getParamSendPostGuestPrevious()) && field.objValueSelected instanceof ChosenFile) {
                            MultipartBody.Part multFile = RetrofitUtils.createMultipartParam((ChosenFile) field.objValueSelected, field.getParamSendPostGuestPrevious());
                            multiFilesForCall.add(multFile);
                        }
                        // For signature-pad fields, the part name is built by Utils.getStringText
                        // from "Firma" and the field's paramSendPost.
                        if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()) && !TextUtils.isEmpty(field.valueSelected)) {
                            String paramName = Utils.getStringText("Firma", field.paramSendPost);
                            MultipartBody.Part multFile = RetrofitUtils.createMultipartParam(field.valueSelected, paramName);
                            multiFilesForCall.add(multFile);
                        }
                    }
                }
                ClubServerResponse serverResponse = service.sendPostActionFiles(params, multiFilesForCall);
                if (serverResponse != null)
                    showDialogResponse(serverResponse.message);
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // The list is fetched again with the active filter whether the post succeeded or
            // failed. The single thread runs that fetch after this task ends.
            getGuests(filterStr);
        });
    }

    /**
     * Joins each field's JSON with commas inside brackets. For example, fields giving A and B
     * produce "[A,B]", and a null or empty list produces "[]".
     */
    public String getJsonFormatFieldsExtra(List<ClubField> mClubFields) {
        String strParam = "";
        if (mClubFields != null && !mClubFields.isEmpty()) {
            for (ClubField field : mClubFields) {
                if (!strParam.isEmpty())
                    strParam += ",";
                strParam += field.getJsonGuestPayForm();
            }
        }
        return "[" + strParam + "]";
    }

    /**
     * Posts the removal of a guest from the member's history, then reloads the list with the
     * current filter whatever the outcome.
     */
    public void removeGuest(String idMemberGuest) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", actionRemoveHistoryGuest);
                params.put("IDSocio", mContext.getMemberInfo(null).idMember);
                params.put("IDSocioInvitado", idMemberGuest);
                ClubServerResponse serverResponse = service.sendPostAction(params);
                if (serverResponse != null)
                    showDialogResponse(serverResponse.message);
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            getGuests(filterStr);
        });
    }

    /**
     * Checks only that a date was picked. When none was picked, it marks the date field with an
     * error and moves focus to it.
     */
    public boolean validateFields() {
        if (TextUtils.isEmpty(sDate)) {
            setDate.setError(getString(R.string.invalid_field));
            setDate.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Fetches the guest types this guest may be switched to. A null or empty list shows the
     * no-results dialog, and no choice is offered.
     */
    public void getGuestTypeList(ClubGuestMember member) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                List<ClubAccessGuestType> guestTypes = service.getGuestTypeListV1(mMember.idMember,member.idMemberGuest);
                if (guestTypes == null || guestTypes.size() == 0) {
                    showDialogResponse(getString(R.string.not_results));
                    return;
                }
                showOptionsDialog(guestTypes, member);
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
     * Fills a name array in list order and preselects the guest's previous type, or index 0 when
     * none matches. For example, with ids 1, 2 and 3 and idPrevSelectedType "3", posSelected is 2.
     * A null entry leaves a null name at its index.
     */
    private void showOptionsDialog(List<ClubAccessGuestType> guestTypes, ClubGuestMember member) {
        String[] arrayTypes = new String[guestTypes.size()];
        int posSelected = 0;
        changeSelectedTypeGuest = findSelectedType(guestTypes, member.idPrevSelectedType);
        for (int i = 0; i < guestTypes.size(); i++) {
            ClubAccessGuestType guestType = guestTypes.get(i);
            if (guestType != null) {
                arrayTypes[i] = guestType.nameType;
                if (changeSelectedTypeGuest != null && changeSelectedTypeGuest.idType.equals(guestType.idType)) {
                    posSelected = i;
                }
            }
        }
        showListChoiceDialogWithMessage(arrayTypes, posSelected, "", String.format(getString(R.string.guest_change_type_title), member.name), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int ind) {
                // The tapped type replaces the preselected one, and its id is carried to the form
                // or confirmation step.
                changeSelectedTypeGuest = guestTypes.get(ind);
                checkAndShowFormExtraFields(member,changeSelectedTypeGuest.idType);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Returns null when the id is null or empty or matches no type, and entries whose idType is
     * null are skipped.
     */
    private ClubAccessGuestType findSelectedType(List<ClubAccessGuestType> guestTypes, String idSelectedType) {
        if (idSelectedType != null && !TextUtils.isEmpty(idSelectedType)) {
            for (ClubAccessGuestType type : guestTypes) {
                if (type.idType != null && type.idType.equals(idSelectedType))
                    return type;
            }
        }
        return null;
    }

    /**
     * Member and type id are stored in the shared context before branching, because the launcher
     * callback has only that context to read them from once the form returns.
     */
    private void checkAndShowFormExtraFields(ClubGuestMember member, String idTypeChange) {
        moduleContext.setIdChangeTypeSelection(idTypeChange);
        moduleContext.setMemberSelected(member);
        if (member!=null) {
            List<ClubField> fields = new ArrayList<>();
            // reInviteFields is copied into a new list, so the form context receives its own list
            // object.
            if (member.reInviteFields != null && !member.reInviteFields.isEmpty())
                fields.addAll(member.reInviteFields);
            if (!fields.isEmpty()) {
                ClubGuestExtraFormContext.getInstance().setFieldsForForm(fields);
                Intent intent = new Intent(this, ClubGuestExtraFormFieldsActivity.class);
                // The post is sent from the result callback only if the form finishes with
                // RESULT_OK.
                activityResultLauncher.launch(intent);
            } else {
                String msg = String.format(getString(R.string.confirm_guest_invitation), member.name);
                showMessageTwoButton(msg, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Without extra fields, null is passed, so addGuest sends neither JSON nor
                        // file parts.
                        addGuest(member.name, member.docNumber, sDate,idTypeChange, null,member.lastName);
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts the running task and drops queued ones, such as a reload still
        // pending after an add.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown())
            backgroundExecutor.shutdownNow();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * sDate is kept in the getStringDateFormat format and sent as FechaIngreso, while the field
     * shows it in the Utils.FORMAT_DATE visual format.
     */
    public void setDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int mont, int day) {
                sDate = getStringDateFormat(year, mont, day);
                setDate.setText(Utils.getvisualFormatDate(sDate, Utils.FORMAT_DATE));
            }
        });
    }
}
