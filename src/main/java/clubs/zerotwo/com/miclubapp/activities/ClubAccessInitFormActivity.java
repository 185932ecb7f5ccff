/*
 * Collects one club-access registration for an individual guest, a guest group or a contractor,
 * and submits it. The integer form type read from the intent picks which server parameters control
 * visibility, labels and validation, which dynamic custom fields are fetched in the background,
 * and which inherited send path runs. Picker and search screens report back through
 * onActivityResult and fill the shared string fields; checkFields validates the form and copies
 * typed values into those fields; sendGuest then moves them into the access context before calling
 * the server or opening the group composer. A shopping-cart object from getInstance can hold
 * individual guests, and the back handler and the cart badge both read its list.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.guests.ClubAccessChargeDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.guests.ClubAccessShoppingCartActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.activities.SearchGuesContractorsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.SearchValues;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParametersIndividual2;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessShoppingCarGuestResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubShoppingCarGuestV2Context;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on state and helpers it does not declare, such as mAccessContext, mContext, service,
 * fields, iDocumentType and the dialog, progress and send helpers, all inherited through
 * ClubAccessActivity; this form both reads and writes that inherited state.
 */
public class ClubAccessInitFormActivity extends ClubAccessActivity {
    /**
     * Intent extra key that carries one of the four form-type values below; this class reads it in
     * init and also forwards it to the registers, previous-guest and group-composer screens.
     */
    public static final String ARG_ACCESS_TYPE_FORM = "ARG_ACCESS_TYPE_FORM";
    /**
     * Form-type values: 0 individual guest, 1 guest group, 2 contractor and 3 an individual guest
     * configured from the separate individual-2 parameter block. Any other value, including the -1
     * default used when the extra is missing, matches none of the per-type branches, so no
     * per-type configuration, dynamic fields or send path runs for it.
     */
    public static final int ARG_INDIVIDUAL_GUEST = 0;
    public static final int ARG_GROUP_GUEST = 1;
    public static final int ARG_CONTRACTOR = 2;
    public static final int ARG_INDIVIDUAL_GUEST_2 = 3;
    /**
     * Request codes that identify which launched screen a result belongs to in onActivityResult;
     * the six values here must stay distinct from one another or one result would be handled as
     * another.
     */
    private int REQUEST_DOCUMENT_TYPE = 2;
    private int REQUEST_GUEST_TYPE = 3;
    private int REQUEST_GPS_CHECK_SEND = 4;
    private int REQUEST_GPS_CHECK_PREVIOUS = 5;
    private int REGISTER_COMPOSE_GROUP = 6;
    /**
     * Code for the searchable guest or contractor list; its result carries a DATA_RESULT list that
     * fillFormData copies into the form.
     */
    private int REQUEST_SEARCH_GUEST_OR_CONTRACTOR = 7;

    /**
     * Set once in init from ARG_ACCESS_TYPE_FORM; nearly every method branches on it, so it must
     * be set before the field fetch, the pickers or sending run.
     */
    int typeForm = -1;
    /**
     * Held only so init can hand it to the inherited parentClubLayout field.
     */
    RelativeLayout parentLayout;
    Button buttonGroupLoad,buttonGroupLoadSample;
    Button setEntryDate;
    Button setExitDate;
    Button setDocumentType;
    Button setGuestType;
    Button buttonChargeGuest;
    EditViewSFUIDisplayThin name;
    EditViewSFUIDisplayThin lastName;
    EditViewSFUIDisplayThin numDocument;
    EditViewSFUIDisplayThin email;
    EditViewSFUIDisplayThin car;
    CheckBox checkHeadGroup;
    LinearLayout headGroupParent;
    CheckBox checkSocialSecurity;
    LinearLayout parentFields;
    View mServiceProgressView;
    Button showMyPreviousGuest,buttonSearch;
    TextView textViewHead;
    //Final field
    String sEntryDate,
            sExitDate,
             sGuestType,
            sDocumentType,
            sName,
            sLastName,
            sNumDocument,
            sEmail,
            sCar;

    /**
     * Server navigation value for this form type, taken from
     * mAccessContext.getServerTypeNavigation(typeForm); it is sent with the dynamic-field request,
     * the search screen, the charge screen and the guest send calls. It stays empty when the
     * access context or its parameters are missing.
     */
    private String guestModeServerNav = "";
    /**
     * Hide flags copied from the server parameters in init; checkFields skips the matching
     * required checks and the fill methods skip the document number when they are true. For form
     * type 3 only the document-number flag is assigned, so the other two stay false.
     */
    boolean hideDocumentTypeGuest = false;
    boolean hideEmailGuest = false;
    boolean hideDocNumberGuest = false;
    /**
     * Module navigation value from the access context; passed to every server call and launched
     * screen that needs to know which module opened the form.
     */
    private String guestModeModuleNav = "";

    /**
     * Object obtained from ClubShoppingCarGuestV2Context.getInstance in init; when its
     * allowShoppingCarIndividual flag is set, individual guests go into its cart list instead of
     * being registered at once.
     */
    ClubShoppingCarGuestV2Context mShoppingCarGuestV2Context;
    TextView textCountShopping;
    ViewGroup shoppingCardParent;
    ViewGroup parentSelectDays,showMyGuest;
    TextView textLabelGuest,textLabelSelectDaysGuest,textLabelSelectedDays;
    CheckBox day0Check,day1Check,day2Check,day3Check,day4Check,day5Check,day6Check;
    /**
     * Comma-separated indexes of the checked weekday boxes, from 0 for Sunday to 6 for Saturday,
     * rebuilt on every tap and copied into the access context as sDaySelected when sending.
     */
    String sdaysSelected;
    /**
     * Label prefix for the selected-days summary; built in init and reused by setDayCheck and
     * cleanFields.
     */
    String defaultSelectedDaysText;
    /**
     * Human-readable day names matching sdaysSelected, used only to build the summary label.
     */
    String textDaysShow;
    /**
     * Registered in onCreate and used to open both the shopping cart and the previous-guest
     * screens, so that the cart badge is refreshed whenever either of them returns.
     */
    private ActivityResultLauncher<Intent> activityResultShoppingCartLauncher;
    /**
     * Set only for form type 3; setGuestType and buttonGroupLoadSample read their guest types and
     * sample URL from it instead of from the top-level access parameters.
     */
    ClubAccessParametersIndividual2 paramsGuestIndividual2;
    /**
     * Binds every view, wires each click to a same-named method, registers the result launcher and
     * the back handler, and calls init last, because init reads the intent and configures the
     * views bound here. The launcher is registered during onCreate because AndroidX only accepts
     * registerForActivityResult before the activity is started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_access_initform);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = findViewById(R.id.parentLayout);
        buttonGroupLoad = findViewById(R.id.buttonGroupLoad);
        buttonGroupLoadSample = findViewById(R.id.buttonGroupLoadSample);
        setEntryDate = findViewById(R.id.setEntryDate);
        setExitDate = findViewById(R.id.setExitDate);
        setDocumentType = findViewById(R.id.setDocumentType);
        setGuestType = findViewById(R.id.setGuestType);
        name = findViewById(R.id.name);
        lastName = findViewById(R.id.lastName);
        numDocument = findViewById(R.id.numDocument);
        email = findViewById(R.id.email);
        car = findViewById(R.id.car);
        checkHeadGroup = findViewById(R.id.checkHeadGroup);
        headGroupParent = findViewById(R.id.headGroupParent);
        checkSocialSecurity = findViewById(R.id.checkSocialSecurity);
        textViewHead = findViewById(R.id.textViewHead);
        textLabelGuest = findViewById(R.id.textLabelGuest);
        showMyPreviousGuest = findViewById(R.id.showMyPreviousGuest);
        buttonChargeGuest = findViewById(R.id.buttonChargeGuest);
        parentFields = findViewById(R.id.parentFields);
        parentSelectDays = findViewById(R.id.parentSelectDays);
        textLabelSelectDaysGuest = findViewById(R.id.textLabelSelectDaysGuest);
        textLabelSelectedDays = findViewById(R.id.textLabelSelectedDays);
        day0Check = findViewById(R.id.day0Check);
        day1Check = findViewById(R.id.day1Check);
        day2Check = findViewById(R.id.day2Check);
        day3Check = findViewById(R.id.day3Check);
        day4Check = findViewById(R.id.day4Check);
        day5Check = findViewById(R.id.day5Check);
        day6Check = findViewById(R.id.day6Check);
        buttonSearch = findViewById(R.id.buttonSearch);
        shoppingCardParent = findViewById(R.id.shoppingCardParent);
        textCountShopping = findViewById(R.id.textCountShopping);
        showMyGuest = findViewById(R.id.showMyGuest);

        buttonSearch.setOnClickListener(v -> buttonSearch());
        setEntryDate.setOnClickListener(v -> setEntryDate());
        checkHeadGroup.setOnClickListener(v-> checkHeadGroup());
        setExitDate.setOnClickListener(v -> setExitDate());
        showMyGuest.setOnClickListener(v-> showMyGuest());
        setDocumentType.setOnClickListener(v -> setDocumentType());
        setGuestType.setOnClickListener(v -> setGuestType());
        showMyPreviousGuest.setOnClickListener(v -> showMyPreviousGuest());
        buttonGroupLoad.setOnClickListener(v -> buttonGroupLoad());
        day0Check.setOnClickListener(v -> day0Check());
        day1Check.setOnClickListener(v -> day1Check());
        day2Check.setOnClickListener(v -> day2Check());
        day3Check.setOnClickListener(v -> day3Check());
        day4Check.setOnClickListener(v -> day4Check());
        day5Check.setOnClickListener(v -> day5Check());
        day6Check.setOnClickListener(v -> day6Check());
        buttonGroupLoadSample.setOnClickListener(v -> buttonGroupLoadSample());
        shoppingCardParent.setOnClickListener(v -> shoppingCardParent());
        buttonChargeGuest.setOnClickListener(v -> buttonChargeGuest());

        findViewById(R.id.sendGuestButton).setOnClickListener(v -> sendGuestButton());

        // The callback ignores the result code and only redraws the cart badge, so the count
        // matches the cart list after any return from the cart or previous-guest screens.
        activityResultShoppingCartLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    showShoppingUIButtonCarGuest();
                });

        // When cart mode is on and the cart holds guests, leaving needs confirmation because
        // leaving clears the cart; with cart mode off or an empty cart, back simply finishes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if(mShoppingCarGuestV2Context != null && mShoppingCarGuestV2Context.allowShoppingCarIndividual) {
                    if( mShoppingCarGuestV2Context.shoppingCarGuests != null &&
                            !mShoppingCarGuestV2Context.shoppingCarGuests.isEmpty()) {
                        showMessageTwoButtonNotCancellable(
                                getString(R.string.are_you_sure_back_shopping_cart),
                                R.string.dialog_ok, R.string.dialog_cancel,
                                new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        // Empties the shared cart object before closing, so the
                                        // guests placed in it during this visit are dropped.
                                        mShoppingCarGuestV2Context.cleanContext();
                                        finish();
                                    }

                                    @Override
                                    public void doButtonNegative() {
                                    }
                                });
                    } else{
                        finish();
                    }
                } else{
                    finish();
                }
            }
        });
        init();
    }

    /**
     * Links this layout's views to the inherited layout fields, reads the form type, applies
     * per-type visibility and labels from the server parameters, and finally starts loading the
     * dynamic fields. The inherited field assignments come before setupClubInfo and getUIFields so
     * that anything those calls read already points at this screen's views.
     */
    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFieldsLayout = parentFields;
        setupClubInfo(true,null);
        typeForm = getIntent().getIntExtra(ARG_ACCESS_TYPE_FORM,-1);
        // The head-of-group checkbox and its heading only make sense for the group form, so every
        // other recognised type removes them.
        if(typeForm == ARG_INDIVIDUAL_GUEST ||
                typeForm == ARG_INDIVIDUAL_GUEST_2 ||
                typeForm == ARG_CONTRACTOR) {
            headGroupParent.setVisibility(View.GONE);
            textViewHead.setVisibility(View.GONE);
        }
        mShoppingCarGuestV2Context = ClubShoppingCarGuestV2Context.getInstance();
        // With no access context or no parameters, every per-type branch is skipped and the
        // controls keep their layout defaults; defaultSelectedDaysText is then not assigned here
        // either.
        if(mAccessContext != null && mAccessContext.mAccessParameters != null) {

            guestModeModuleNav = mAccessContext.navigationModuleMode;
            guestModeServerNav = mAccessContext.getServerTypeNavigation(typeForm);
            if(typeForm != -1) {
                // Individual-guest setup: each allow flag shows a control when
                // Utils.checkShowServiceField accepts it, each hide flag removes one, and each
                // label combines a string resource with a server label through
                // Utils.getStringText.
                if(typeForm == ARG_INDIVIDUAL_GUEST) {
                    buttonChargeGuest.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.allowButtonGuestCharges)?View.VISIBLE:View.GONE);
                    buttonChargeGuest.setText(Utils.
                            getStringText(getString(R.string.charge_guests), mAccessContext.mAccessParameters.labelButtonGuestCharges));
                    buttonGroupLoad.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.allowLoadMultipleGuests)?View.VISIBLE:View.GONE);
                    buttonGroupLoad.setText(Utils.
                            getStringText(getString(R.string.fragment_load_excel_group_guest),
                                    mAccessContext.mAccessParameters.labelLoadMultipleGuests));
                    buttonGroupLoadSample.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.allowLoadMultipleGuests)?View.VISIBLE:View.GONE);
                    parentSelectDays.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.allowSelectDaysGuests)?View.VISIBLE:View.GONE);

                    showMyPreviousGuest.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.hidePreviousGuestsButtonV2)?View.GONE:View.VISIBLE);
                    showMyPreviousGuest.setText(Utils.
                            getStringText(getString(R.string.access_previous_guest),mAccessContext.mAccessParameters.labelPreviousGuestsV2));

                    if(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowSearchGuest)) {
                        buttonSearch.setVisibility(View.VISIBLE);
                        buttonSearch.setText(Utils.getStringText(getString(R.string.guest_search_guest), mAccessContext.mAccessParameters.labelButtonSearchGuest));
                    } else{
                        buttonSearch.setVisibility(View.GONE);
                    }

                    setEntryDate.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.hideStartDateGuest)?View.GONE:View.VISIBLE);
                    setExitDate.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.hideEndDateGuest)?View.GONE:View.VISIBLE);

                    setEntryDate.setText(Utils.getStringText(getString(R.string.access_entry_date),
                            mAccessContext.mAccessParameters.labelStartDateGuest));
                    setExitDate.setText(Utils.getStringText(getString(R.string.access_exit_date),
                            mAccessContext.mAccessParameters.labelEndDateGuest));

                    car.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.hidePlateGuest)?View.GONE:View.VISIBLE);
                    setGuestType.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.hideTypeGuest)?View.GONE:View.VISIBLE);
                    // Stored in fields rather than used only for visibility, because checkFields
                    // and the search fill methods consult them later.
                    hideDocumentTypeGuest = Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideDocumentTypeGuest);
                    hideEmailGuest = Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideEmailGuest);
                    hideDocNumberGuest = Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideDocumentNumberGuest);

                    setDocumentType.setVisibility(hideDocumentTypeGuest?View.GONE:View.VISIBLE);
                    email.setVisibility(hideEmailGuest?View.GONE:View.VISIBLE);
                    numDocument.setVisibility(hideDocNumberGuest?View.GONE:View.VISIBLE);

                    showMyGuest.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.hideButtonMyGuestsGuest)?View.GONE:View.VISIBLE);

                    // The label shows when either text is non-empty; when both are set the
                    // invitation label wins because it is applied second, for example an app label
                    // and a non-empty labelInvitation_2 leave the invitation text shown.
                    if(!TextUtils.isEmpty(mContext.getLabelGuest()) ||
                            !TextUtils.isEmpty(mAccessContext.mAccessParameters.labelInvitation_2)) {
                        textLabelGuest.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(mContext.getLabelGuest()))
                        textLabelGuest.setText(mContext.getLabelGuest());
                        if(!TextUtils.isEmpty(mAccessContext.mAccessParameters.labelInvitation_2))
                        textLabelGuest.setText(mAccessContext.mAccessParameters.labelInvitation_2);
                    }
                }
                // Form type 3 reads the same kinds of flags from accessParamsGuestIndividual2; if
                // that block is null nothing in this branch runs. The document-type, email and
                // my-guests controls are not touched here, unlike in the type 0 branch.
                if(typeForm == ARG_INDIVIDUAL_GUEST_2) {
                    ClubAccessParametersIndividual2 pindiv2 = this.mAccessContext.mAccessParameters.accessParamsGuestIndividual2;
                    this.paramsGuestIndividual2 = pindiv2;
                    if(pindiv2 != null) {
                        buttonChargeGuest.setVisibility(Utils.
                                checkShowServiceField(pindiv2.allowButtonGuestCharges)?View.VISIBLE:View.GONE);
                        buttonChargeGuest.setText(Utils.
                                getStringText(getString(R.string.charge_guests), pindiv2.labelButtonGuestCharges));
                        buttonGroupLoad.setVisibility(Utils.
                                checkShowServiceField(pindiv2.allowLoadMultipleGuests) ?View.VISIBLE:View.GONE);
                        buttonGroupLoad.setText(Utils.
                                getStringText(getString(R.string.fragment_load_excel_group_guest),
                                        pindiv2.labelLoadMultipleGuests));
                        buttonGroupLoadSample.setVisibility(Utils.
                                checkShowServiceField(pindiv2.allowLoadMultipleGuests) ?View.VISIBLE:View.GONE);
                        parentSelectDays.setVisibility(Utils.
                                checkShowServiceField(pindiv2.allowSelectDaysGuests) ?View.VISIBLE:View.GONE);

                        showMyPreviousGuest.setVisibility(Utils.
                                checkShowServiceField(pindiv2.hidePreviousGuestsButtonV2)?View.GONE:View.VISIBLE);
                        showMyPreviousGuest.setText(Utils.
                                getStringText(getString(R.string.access_previous_guest), pindiv2.labelPreviousGuestsV2));

                        if(Utils.checkShowServiceField(pindiv2.allowSearchGuest)) {
                            buttonSearch.setVisibility(View.VISIBLE);
                            buttonSearch.setText(Utils.getStringText(getString(R.string.guest_search_guest), pindiv2.labelButtonSearchGuest));
                        } else{
                            buttonSearch.setVisibility(View.GONE);
                        }

                        setEntryDate.setVisibility(Utils.checkShowServiceField(pindiv2.hideStartDateGuest)?View.GONE:View.VISIBLE);
                        setExitDate.setVisibility(Utils.checkShowServiceField(pindiv2.hideEndDateGuest)?View.GONE:View.VISIBLE);

                        setEntryDate.setText(Utils.getStringText(getString(R.string.access_entry_date), pindiv2.labelStartDateGuest));
                        setExitDate.setText(Utils.getStringText(getString(R.string.access_exit_date), pindiv2.labelEndDateGuest));

                        car.setVisibility(Utils.checkShowServiceField(pindiv2.hidePlateGuest)?View.GONE:View.VISIBLE);
                        setGuestType.setVisibility(Utils.checkShowServiceField(pindiv2.hideTypeGuest)?View.GONE:View.VISIBLE);
                        hideDocNumberGuest = Utils.checkShowServiceField(pindiv2.hideDocumentNumberGuest);

                        numDocument.setVisibility(hideDocNumberGuest?View.GONE:View.VISIBLE);

                        if(!TextUtils.isEmpty(mContext.getLabelGuest()) ||
                                !TextUtils.isEmpty(pindiv2.labelInvitation_2)) {
                            textLabelGuest.setVisibility(View.VISIBLE);
                            if(!TextUtils.isEmpty(mContext.getLabelGuest()))
                            textLabelGuest.setText(mContext.getLabelGuest());
                            if(!TextUtils.isEmpty(pindiv2.labelInvitation_2))
                                textLabelGuest.setText(pindiv2.labelInvitation_2);
                        }
                    }
                }
                // Group setup mirrors the individual-guest branch, but it never configures the
                // charge button or the day selection, so those keep their layout state for this
                // type.
                if(typeForm == ARG_GROUP_GUEST) {
                    buttonGroupLoad.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.allowLoadMultipleGuests)?View.VISIBLE:View.GONE);
                    buttonGroupLoad.setText(Utils.
                            getStringText(getString(R.string.fragment_load_excel_group_guest),
                                    mAccessContext.mAccessParameters.labelLoadMultipleGuests));
                    buttonGroupLoadSample.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.allowLoadMultipleGuests)?View.VISIBLE:View.GONE);

                    showMyPreviousGuest.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.hidePreviousGuestsButtonV2)?View.GONE:View.VISIBLE);
                    showMyPreviousGuest.setText(Utils.
                            getStringText(getString(R.string.access_previous_guest),mAccessContext.mAccessParameters.labelPreviousGuestsV2));

                    if(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowSearchGuest)) {
                        buttonSearch.setVisibility(View.VISIBLE);
                        buttonSearch.setText(Utils.getStringText(getString(R.string.guest_search_guest), mAccessContext.mAccessParameters.labelButtonSearchGuest));
                    } else{
                        buttonSearch.setVisibility(View.GONE);
                    }
                    setEntryDate.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.hideStartDateGuest)?View.GONE:View.VISIBLE);
                    setExitDate.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.hideEndDateGuest)?View.GONE:View.VISIBLE);

                    setEntryDate.setText(Utils.getStringText(getString(R.string.access_entry_date),
                            mAccessContext.mAccessParameters.labelStartDateGuest));
                    setExitDate.setText(Utils.getStringText(getString(R.string.access_exit_date),
                            mAccessContext.mAccessParameters.labelEndDateGuest));

                    car.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.hidePlateGuest)?View.GONE:View.VISIBLE);
                    setGuestType.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.hideTypeGuest)?View.GONE:View.VISIBLE);
                    hideDocumentTypeGuest = Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideDocumentTypeGuest);
                    hideEmailGuest = Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideEmailGuest);
                    hideDocNumberGuest = Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideDocumentNumberGuest);

                    setDocumentType.setVisibility(hideDocumentTypeGuest?View.GONE:View.VISIBLE);
                    email.setVisibility(hideEmailGuest?View.GONE:View.VISIBLE);
                    numDocument.setVisibility(hideDocNumberGuest?View.GONE:View.VISIBLE);

                    showMyGuest.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.hideButtonMyGuestsGuest)?View.GONE:View.VISIBLE);

                    if(!TextUtils.isEmpty(mContext.getLabelGuest()) ||
                            !TextUtils.isEmpty(mAccessContext.mAccessParameters.labelInvitation_2)) {
                        textLabelGuest.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(mContext.getLabelGuest()))
                            textLabelGuest.setText(mContext.getLabelGuest());
                        if(!TextUtils.isEmpty(mAccessContext.mAccessParameters.labelInvitation_2))
                            textLabelGuest.setText(mAccessContext.mAccessParameters.labelInvitation_2);
                    }
                }
                // Contractor setup: dates, plate and type controls are always shown, the loading,
                // search, previous and my-registers controls use the contractor flags, and the
                // contractor document-number flag is stored in hideDocNumberGuest, which
                // checkFields and fillContractorData read.
                if(typeForm == ARG_CONTRACTOR) {
                    buttonGroupLoad.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.allowLoadMultipleContractors) ?View.VISIBLE:View.GONE);
                    buttonGroupLoad.setText(Utils.
                            getStringText(getString(R.string.fragment_load_excel_group_guest),
                                    mAccessContext.mAccessParameters.labelLoadMultipleContractors));
                    buttonGroupLoadSample.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.allowLoadMultipleContractors) ?View.VISIBLE:View.GONE);
                    parentSelectDays.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.allowSelectDaysContractors) ?View.VISIBLE:View.GONE);

                    showMyPreviousGuest.setVisibility(Utils.
                            checkShowServiceField(mAccessContext.mAccessParameters.hidePreviousContractorsButton)?View.GONE:View.VISIBLE);
                    showMyPreviousGuest.setText(Utils.
                            getStringText(getString(R.string.access_previous_guest),mAccessContext.mAccessParameters.labelPreviousContractors));

                    if(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowSearchContractors)) {
                        buttonSearch.setVisibility(View.VISIBLE);
                        buttonSearch.setText(Utils.getStringText(getString(R.string.contractors_search_guest), mAccessContext.mAccessParameters.labelButtonSearchContractors));
                    } else{
                        buttonSearch.setVisibility(View.GONE);
                    }
                    setEntryDate.setVisibility(View.VISIBLE);
                    setExitDate.setVisibility(View.VISIBLE);
                    car.setVisibility(View.VISIBLE);
                    setGuestType.setVisibility(View.VISIBLE);

                    showMyGuest.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideButtonMyContractors)?View.GONE:View.VISIBLE);

                    // The guest label is removed for contractors whatever the label values are.
                    textLabelGuest.setVisibility(View.GONE);
                    hideDocNumberGuest = Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideDocumentNumberContractor);

                    numDocument.setVisibility(hideDocNumberGuest?View.GONE:View.VISIBLE);
                }
                // Runs for every recognised form type; the underline span covers the whole text,
                // from 0 to its length, so the sample button reads as a link.
                String label = Utils.getStringText(getString(R.string.show_group_load_sample),
                        mAccessContext.mAccessParameters.labelLoadMultipleGuestsSample);
                SpannableString content = new SpannableString(label);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                buttonGroupLoadSample.setText(content);
                // Heading above the weekday checkboxes, combining the resource text with the
                // server label.
                textLabelSelectDaysGuest.setText(Utils.
                        getStringText(getString(R.string.select_days_guest),mAccessContext.mAccessParameters.labelSelectDays));
                defaultSelectedDaysText = Utils.
                        getStringText(getString(R.string.selected_days_guest),mAccessContext.mAccessParameters.labelDaysSelecteds);
            }
        }
        // The social-security checkbox depends only on the app context, not on the access
        // parameters, so it is configured even when those are missing.
        if(mContext != null) {
            checkSocialSecurity.setVisibility(mContext.isAllowSecuritySocialCheck()?View.VISIBLE:View.GONE);
            checkSocialSecurity.setText(mContext.getLabelSecuritySocial());

            if(!TextUtils.isEmpty(mContext.getLabelPlate())) {
                car.setHint(mContext.getLabelPlate());
            }
        }
        // Fetching the dynamic fields comes last, after typeForm and guestModeServerNav are set,
        // because getFields uses both to pick the request.
        getUIFields();
    }

    /**
     * Opens the search list with TYPE_SEARCH 2 for any guest form or 3 for contractors; only guest
     * searches carry the server navigation value. For an unrecognised type only MODULE_TYPE_NAV is
     * added. The chosen record comes back under REQUEST_SEARCH_GUEST_OR_CONTRACTOR.
     */
    public void buttonSearch() {
        Intent intent = new Intent(ClubAccessInitFormActivity.this, SearchGuesContractorsActivity.class);
        switch (typeForm) {
            case ARG_INDIVIDUAL_GUEST:
            case ARG_INDIVIDUAL_GUEST_2:
            case ARG_GROUP_GUEST:
                intent.putExtra("TYPE_SEARCH", 2);
                intent.putExtra("GUEST_INDIVIDUAL_TYPE_NAV", guestModeServerNav);
                if(this.mAccessContext != null && this.mAccessContext.mAccessParameters != null) {
                    intent.putExtra("TEXT_INTRO", mAccessContext.mAccessParameters.introSearchGuest);
                }
                break;
            case ARG_CONTRACTOR:
                intent.putExtra("TYPE_SEARCH", 3);
                if(this.mAccessContext != null && this.mAccessContext.mAccessParameters != null) {
                    intent.putExtra("TEXT_INTRO", mAccessContext.mAccessParameters.introSearchContractors);
                }
                break;
        }
        intent.putExtra("MODULE_TYPE_NAV", guestModeModuleNav);
        startActivityForResult(intent, REQUEST_SEARCH_GUEST_OR_CONTRACTOR);
    }

    /**
     * Posts to the UI thread, which then only hands the actual request to the background executor
     * in getFields.
     */
    public void getUIFields() {
        this.runOnUiThread(() ->{
            getFields();
        });
    }

    /**
     * Loads the custom fields on the background executor: the guest request for types 0, 1 and 3,
     * the contractor request for type 2. Errors are reported but not rethrown, and the steps after
     * the try block always run, so the progress indicator is hidden and the fields repainted even
     * when the request fails and fields keeps its earlier value.
     */
    public void getFields(){
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                if(typeForm == ARG_INDIVIDUAL_GUEST ||
                        typeForm == ARG_INDIVIDUAL_GUEST_2 ||
                        typeForm == ARG_GROUP_GUEST) {
                    fields = service.getGuestDynamicFields(guestModeServerNav,guestModeModuleNav);
                }
                if(typeForm == ARG_CONTRACTOR) {
                    fields = service.getContractorDynamicFields(guestModeModuleNav);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showToastMesagge(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showToastMesagge(e.getMessage());
            }
            isFromUpdate = false;
            showProgressDialog(false);
            repaintFields(true);
        });
    }

    /**
     * Keeps two forms of the date: sEntryDate in the format from getStringDateFormat, which
     * checkFields validates and sendGuest copies into the access context, and a display version on
     * the button.
     */
    public void setEntryDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sEntryDate = getStringDateFormat(year,month, day);
                setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
            }
        });
    }

    /**
     * Every tap leaves the box checked, so on the group form sendGuest takes the head-of-group
     * path once it has been tapped.
     */
    public void checkHeadGroup() {
        checkHeadGroup.setChecked(true);
    }

    /**
     * Same pattern as setEntryDate: sExitDate holds the value that is validated and sent, and the
     * button shows its display format.
     */
    public void setExitDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sExitDate = getStringDateFormat(year,month, day);
                setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));
            }
        });
    }

    /**
     * Opens the list of the user's registrations for the current form type; goToMyGuest also
     * routes here for users who are not employees.
     */
    public void showMyGuest() {
        Intent intent = new Intent(ClubAccessInitFormActivity.this,ClubAccessMyRegistersActivity.class);
        intent.putExtra(ARG_ACCESS_TYPE_FORM, typeForm);
        startActivity(intent);
    }

    /**
     * Builds the picker list from documentTypes in list order, so the position the picker returns
     * can be mapped back to the same entry, and its id, in onActivityResult. Nothing opens when
     * the list or parameters are missing.
     */
    public void setDocumentType() {
        if(this.mAccessContext != null && this.mAccessContext.mAccessParameters != null &&
                this.mAccessContext.mAccessParameters.documentTypes != null) {
            String array[] = new String[this.mAccessContext.mAccessParameters.documentTypes.size()];
            for (int i = 0; i < this.mAccessContext.mAccessParameters.documentTypes.size(); i++) {
                array[i] = this.mAccessContext.mAccessParameters.documentTypes.get(i).name;
            }
            showIntentList(this, array, null, REQUEST_DOCUMENT_TYPE);
        }
    }

    /**
     * Types 0, 1 and 2 offer the top-level guestType list, while type 3 offers the list from the
     * individual-2 parameters; an unrecognised type or a missing list opens nothing.
     */
    public void setGuestType() {
        if (typeForm == ARG_INDIVIDUAL_GUEST ||
                typeForm == ARG_GROUP_GUEST ||
                typeForm == ARG_CONTRACTOR) {
            if (this.mAccessContext != null && this.mAccessContext.mAccessParameters != null &&
                    this.mAccessContext.mAccessParameters.guestType != null) {
                String array[] = new String[mAccessContext.mAccessParameters.guestType.size()];
                for (int i = 0; i < this.mAccessContext.mAccessParameters.guestType.size(); i++) {
                    array[i] = this.mAccessContext.mAccessParameters.guestType.get(i);
                }
                showIntentList(this, array, null, REQUEST_GUEST_TYPE);
            }
        }
        if (typeForm == ARG_INDIVIDUAL_GUEST_2) {
            if (this.paramsGuestIndividual2 != null &&
                    this.paramsGuestIndividual2.guestType != null) {
                String array[] = new String[paramsGuestIndividual2.guestType.size()];
                for (int i = 0; i < paramsGuestIndividual2.guestType.size(); i++) {
                    array[i] = paramsGuestIndividual2.guestType.get(i);
                }
                showIntentList(this, array, null, REQUEST_GUEST_TYPE);
            }
        }
    }

    /**
     * Hides any progress indicator first, then handles only RESULT_OK results, matching each on
     * its request code; cancelled results leave the form as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        showProgressDialog(false);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_DOCUMENT_TYPE) {
                sDocumentType = result.getStringExtra("VALUES_PARAM");
                setDocumentType.setText(sDocumentType);
                if( this.mAccessContext != null && mAccessContext.mAccessParameters != null
                        && this.mAccessContext.mAccessParameters.documentTypes != null ) {
                    // The picker returns the chosen position as a string; for example "1" selects
                    // documentTypes.get(1), whose id becomes iDocumentType, while the visible name
                    // is kept in sDocumentType.
                    int index = Integer.parseInt(result.getStringExtra("PARAM_ID_FOR_RESULT"));
                    iDocumentType = this.mAccessContext.mAccessParameters.documentTypes.get(index).id;
                }
            }
            // Only the guest type name is kept; no id is looked up for it.
            if (requestCode == REQUEST_GUEST_TYPE) {
                sGuestType = result.getStringExtra("VALUES_PARAM");
                setGuestType.setText(sGuestType);
            }
            // A positive PARAM_RESULT retries the action that launched the check, sending the
            // guest for one code and opening the previous guests for the other.
            if (requestCode == REQUEST_GPS_CHECK_SEND) {
                boolean allow = result.getBooleanExtra("PARAM_RESULT", false);
                if(allow) {
                    sendGuest();
                }
            }
            if (requestCode == REQUEST_GPS_CHECK_PREVIOUS) {
                boolean allow = result.getBooleanExtra("PARAM_RESULT", false);
                if(allow){
                    showPreviousGuest();
                }
            }
            // A successful group composition clears both this form and the group image fields
            // stored on the access context, so the next group starts empty.
            if (requestCode == REGISTER_COMPOSE_GROUP) {
                cleanFields();
                mAccessContext.cleanFieldsGroup();
            }
            if (requestCode == REQUEST_SEARCH_GUEST_OR_CONTRACTOR) {
                // The search result list is passed on only when an intent came back; fillFormData
                // then chooses the guest or contractor mapping.
                if(result!=null) {
                    ArrayList<SearchValues> data = result.getParcelableArrayListExtra("DATA_RESULT");
                    fillFormData(data);
                }
            }
        }
    }

    /**
     * Routes the search result by form type; an unrecognised type ignores it.
     */
    private void fillFormData(ArrayList<SearchValues> datas) {
        switch (typeForm){
            case ARG_INDIVIDUAL_GUEST:
            case ARG_INDIVIDUAL_GUEST_2:
            case ARG_GROUP_GUEST:
                fillGuestData(datas);
                break;
            case ARG_CONTRACTOR:
                fillContractorData(datas);
                break;
        }
    }

    /**
     * Copies each search value into the matching control by key. The document number is skipped
     * when that field is hidden, and a missing document-type or guest-type name resets its button
     * to the default label, because fillData returns an empty string for an absent key.
     */
    private void fillGuestData(ArrayList<SearchValues> datas) {
        //Nombre	Apellido	IDTipoDocumento	NombreTipoDocumento	Documento	Email	Placa	TipoInvitado
        if(datas != null && datas.size()>0) {
            fillData(datas, "Nombre", name);
            fillData(datas, "Apellido", lastName);
            fillData(datas, "Email", email);
            fillData(datas, "Placa", car);
            if(!hideDocNumberGuest) {
                fillData(datas, "Documento", numDocument);
            }
            sDocumentType = fillData(datas, "NombreTipoDocumento",setDocumentType);
            if(TextUtils.isEmpty(sDocumentType)){
                setDocumentType.setText(getString(R.string.access_document_type));
            }

            // A missing or non-numeric IDTipoDocumento makes parseInt throw (fillData returns ""
            // for a missing key); the exception is only printed, so iDocumentType keeps whatever
            // value it had before.
            try {
                iDocumentType = Integer.parseInt(fillData(datas, "IDTipoDocumento",null));
            } catch (Exception e) {
                e.printStackTrace();
            }
            sGuestType = fillData(datas,"TipoInvitado",setGuestType);
            if(TextUtils.isEmpty(sGuestType)){
                setGuestType.setText(getString(R.string.access_guest_type));
            }
        }
    }

    /**
     * Same mapping as fillGuestData, except that the type value comes from the TipoAutorizacion
     * key and the fallback label is the contractor type text.
     */
    private void fillContractorData(ArrayList<SearchValues> datas) {
        //Nombre	Apellido	IDTipoDocumento	NombreTipoDocumento	Documento	Email	Placa	TipoAutorizacion
        if(datas != null && datas.size()>0) {
            fillData(datas, "Nombre", name);
            fillData(datas, "Apellido", lastName);
            fillData(datas, "Email", email);
            fillData(datas, "Placa", car);
            if(!hideDocNumberGuest) {
                fillData(datas, "Documento", numDocument);
            }
            sDocumentType = fillData(datas, "NombreTipoDocumento",setDocumentType);
            if(TextUtils.isEmpty(sDocumentType)){
                setDocumentType.setText(getString(R.string.access_document_type));
            }

            try {
                iDocumentType = Integer.parseInt(fillData(datas, "IDTipoDocumento",null));
            } catch (Exception e) {
                e.printStackTrace();
            }
            sGuestType = fillData(datas,"TipoAutorizacion",setGuestType);
            if(TextUtils.isEmpty(sGuestType)){
                setGuestType.setText(getString(R.string.contractor_guest_type));
            }
        }
    }

    /**
     * Returns the value of the first entry whose key matches ignoring case, also showing it on the
     * view when one is given; for example a key "nombre" matches "Nombre". When no entry matches
     * it returns "" and leaves the view unchanged.
     */
    private String fillData(ArrayList<SearchValues> datas, String key, TextView textView) {
        for(SearchValues d: datas) {
            if(d.getKey().equalsIgnoreCase(key)) {
                if(textView != null) textView.setText(d.getValue());
                return d.getValue();
            }
        }
        return "";
    }

    /**
     * Asked after an individual registration succeeds: the positive button just closes the dialog,
     * leaving the cleared form ready for another guest, while the negative one leaves through
     * goToMyGuest.
     */
    public void showIndividualConfirmDialog() {
        showMessageTwoButton(getString(R.string.access_more_individual_dialog),
                R.string.access_more_guest_dialog_ok, R.string.access_more_guest_dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {

                    }

                    @Override
                    public void doButtonNegative() {
                        goToMyGuest();
                    }
                });
    }

    /**
     * Resets the visible controls to their default labels and empties the text inputs, the
     * social-security box and the day selection, then redraws the dynamic fields so their entered
     * values are dropped too.
     */
    private void cleanFields() {
        setEntryDate.setText(getString(R.string.access_entry_date));
        setExitDate.setText(getString(R.string.access_exit_date));
        setDocumentType.setText(getString(R.string.access_document_type));
        setGuestType.setText(getString(R.string.access_guest_type));
        name.setText("");
        lastName.setText("");
        numDocument.setText("");
        email.setText("");
        car.setText("");
        checkSocialSecurity.setChecked(false);


        day0Check.setChecked(false);
        day1Check.setChecked(false);
        day2Check.setChecked(false);
        day3Check.setChecked(false);
        day4Check.setChecked(false);
        day5Check.setChecked(false);
        day6Check.setChecked(false);
        sdaysSelected = "";
        // The summary label is removed and reset to the bare prefix, matching the empty
        // sdaysSelected.
        textLabelSelectedDays.setVisibility(View.GONE);
        textLabelSelectedDays.setText(defaultSelectedDaysText);
        repaintFields(true);
    }

    public void sendGuestButton() {
        sendGuest();
    }

    public void showMyPreviousGuest() {
        showPreviousGuest();
    }

    /**
     * Opens the previous-guest list through the cart launcher, so the cart badge is redrawn when
     * that screen returns.
     */
    private void showPreviousGuest() {
        Intent intent = new Intent(ClubAccessInitFormActivity.this, ClubAccessPreviousGuestActivity.class);
        intent.putExtra(ARG_ACCESS_TYPE_FORM, typeForm);
        activityResultShoppingCartLauncher.launch(intent);
    }

    /**
     * Does nothing unless checkFields passes, which also fills sName, sLastName, sNumDocument,
     * sCar and sEmail. The guest data held by the access context is cleared first, then the dates,
     * social-security flag, custom-field data and selected days are copied in before the per-type
     * path runs.
     */
    private void sendGuest() {
        if(checkFields()) {
            if(mAccessContext!= null) {
                mAccessContext.cleanAccessGuest();
            }

            mAccessContext.sEntryDate = (sEntryDate);
            mAccessContext.sExitDate = (sExitDate);
            // The checkbox state is stored as "S" when checked and "N" otherwise.
            mAccessContext.checkSecuritySocial = (checkSocialSecurity.isChecked())?"S":"N";
            mAccessContext.customFieldsParamValue = getValuesForm();
            mAccessContext.sDaySelected = sdaysSelected;
            if(typeForm != -1) {
                // Individual guests go to the cart through calculateValueGuest when cart mode is
                // on; otherwise they are registered directly, and each path reports back through
                // its own callback.
                if(typeForm == ARG_INDIVIDUAL_GUEST || typeForm == ARG_INDIVIDUAL_GUEST_2) {
                    mAccessContext.addGuest(new ClubAccessGuest("", sName, sLastName, sNumDocument, sCar, null, iDocumentType, sEmail, sGuestType));

                    if(mShoppingCarGuestV2Context != null && mShoppingCarGuestV2Context.allowShoppingCarIndividual){
                        calculateValueGuest(this::onCalculateGuestIndividual,guestModeServerNav,guestModeModuleNav);
                    } else {
                        setAccessGuest(this::onFinishSetGuestIndividual, typeForm, guestModeModuleNav);
                    }
                }
                if(typeForm == ARG_GROUP_GUEST) {
                    // With the head-of-group box checked, this guest is stored as the group head
                    // and the group composer screen is opened; its RESULT_OK arrives as
                    // REGISTER_COMPOSE_GROUP and clears the form.
                    if(checkHeadGroup.isChecked()) {
                        mAccessContext.addHeaderGroupGuest(new ClubAccessGuest("", sName, sLastName, sNumDocument, sCar, null, iDocumentType, sEmail, sGuestType));

                        // Collects the custom fields whose files or signatures must travel with
                        // the group: image-type fields whose selected object is a ChosenFile, and
                        // signature-pad fields with a non-empty value. Other fields are left out
                        // of this list.
                        if (fields != null) {
                            List<ClubField> guestsImagesFiles = new ArrayList<>();
                            for (ClubField fieldCustom : fields) {
                                if (fieldCustom.objValueSelected != null) {
                                    if (fieldCustom.objValueSelected instanceof ChosenFile) {
                                        if (fieldCustom.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())
                                                || fieldCustom.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())
                                        || fieldCustom.type.equalsIgnoreCase(ClubFieldType.IMAGE_MASK_PHOTO.toString())) {
                                            guestsImagesFiles.add(fieldCustom);
                                        }
                                    }
                                }
                                if(fieldCustom.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())) {
                                    if(fieldCustom.valueSelected != null &&
                                            !TextUtils.isEmpty(fieldCustom.valueSelected.toString())){
                                        guestsImagesFiles.add(fieldCustom);
                                    }
                                }
                            }
                            mAccessContext.setFieldsGroup(guestsImagesFiles);
                            Intent intent = new Intent(ClubAccessInitFormActivity.this, ClubAccessGroupComposerActivity.class);
                            intent.putExtra(ARG_ACCESS_TYPE_FORM, typeForm);
                            startActivityForResult(intent, REGISTER_COMPOSE_GROUP);
                        } else {
                            Intent intent = new Intent(ClubAccessInitFormActivity.this, ClubAccessGroupComposerActivity.class);
                            intent.putExtra(ARG_ACCESS_TYPE_FORM, typeForm);
                            startActivityForResult(intent, REGISTER_COMPOSE_GROUP);
                        }
                    } else {
                        // An unchecked head-of-group box registers this single guest at once, and
                        // the group callback then shows the result.
                        mAccessContext.addGuest(new ClubAccessGuest("", sName, sLastName, sNumDocument, sCar, null, iDocumentType, sEmail, sGuestType));
                        setAccessGuest(this::onFinishSetGuestGroup, typeForm, guestModeModuleNav);
                    }
                }
                // Contractors are added to the same guest list on the access context and sent
                // through the contractor request.
                if(typeForm == ARG_CONTRACTOR) {
                    mAccessContext.addGuest(new ClubAccessGuest("", sName, sLastName, sNumDocument, sCar, null, iDocumentType, sEmail, sGuestType));
                    setContractorGuest();
                }
            }
        }
    }

    /**
     * Adds the current guest to the cart and shows the cart's reply message, falling back to a
     * default text when there is no context or no reply. The form is cleared only when the reply
     * says the guest was added, so a rejected guest stays on screen for correction.
     */
    private void onCalculateGuestIndividual() {
        String  messageShow = getString(R.string.guest_added_in_shopping_cart);
        boolean addedInTransaction = false;
        ClubAccessShoppingCarGuestResponse responseCar = null;
        if(mShoppingCarGuestV2Context != null && mAccessContext != null) {
            responseCar = mShoppingCarGuestV2Context.addShoppingCarGuest(mAccessContext,fields);
            if(responseCar != null) {
                messageShow = responseCar.message;
                addedInTransaction = responseCar.addedInTransaction;
            }
        }
        // Copied into a final local because the anonymous dialog listener below can only capture
        // effectively final variables.
        final boolean finalAddedInTransaction = addedInTransaction;
        showMessageImage(messageShow, getString(R.string.dialog_ok),R.drawable.shopping_carg_vector,
                new AlertImagenTextDialogFragment.AlertImageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        if(mAccessContext!= null) {
                            mAccessContext.cleanAccessGuest();
                        }
                        if(finalAddedInTransaction)
                            cleanFields();
                        showShoppingUIButtonCarGuest();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                }, false);

    }

    /**
     * Shows the badge with the number of cart guests when the list is non-empty and hides it
     * otherwise; with no cart object the badge is left as it is.
     */
    private void showShoppingUIButtonCarGuest() {
        if(mShoppingCarGuestV2Context != null) {
            if(mShoppingCarGuestV2Context.shoppingCarGuests != null &&
                    !mShoppingCarGuestV2Context.shoppingCarGuests.isEmpty()){
                textCountShopping.setText(String.valueOf(mShoppingCarGuestV2Context.shoppingCarGuests.size()));
                shoppingCardParent.setVisibility(View.VISIBLE);
            } else{
                shoppingCardParent.setVisibility(View.GONE);
            }
        }
    }
    /**
     * After the server reply is acknowledged, the guest data and the form are cleared and the user
     * is asked whether to register another guest.
     */
    private void onFinishSetGuestIndividual(String message) {
        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                if(mAccessContext!= null) {
                    mAccessContext.cleanAccessGuest();
                }
                cleanFields();
                showIndividualConfirmDialog();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * Group registration ends by clearing the form and moving to the user's registrations, or
     * closing for employee users.
     */
    private void onFinishSetGuestGroup(String message) {
        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                if(mAccessContext!= null) {
                    mAccessContext.cleanAccessGuest();
                }
                cleanFields();
                goToMyGuest();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * Compares the user type with "Empleado" ignoring case; matching users close the form, and
     * everyone else is sent to their registrations list.
     */
    private void goToMyGuest() {
        if(mContext.getUserType().equalsIgnoreCase("Empleado")){
            finish();
        } else {
            showMyGuest();
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure, marking that control and giving
     * it focus. Contractors always need dates and a type; guest forms need each of them only when
     * the server has not hidden it, and additionally check the plate and email when they are
     * marked mandatory. Then come document type, name, last name, document number, the
     * social-security box and the custom fields. Passing fills the string fields that sendGuest
     * sends.
     */
    public boolean checkFields() {
        if(typeForm != -1) {
            if(typeForm != ARG_INDIVIDUAL_GUEST &&
                    typeForm != ARG_INDIVIDUAL_GUEST_2 &&
                    typeForm != ARG_GROUP_GUEST) {
                setEntryDate.setError(null);
                if(TextUtils.isEmpty(sEntryDate)) {
                    showToastMesagge(getString(R.string.invalid_field) + " " +  getString(R.string.access_entry_date));
                    setEntryDate.setError(getString(R.string.invalid_field));
                    setEntryDate.requestFocus();
                    return false;
                }
                setExitDate.setError(null);
                if(TextUtils.isEmpty(sExitDate)) {
                    showToastMesagge(getString(R.string.invalid_field) + " " +  getString(R.string.access_exit_date));
                    setExitDate.setError(getString(R.string.invalid_field));
                    setExitDate.requestFocus();
                    return false;
                }
                setGuestType.setError(null);
                if(TextUtils.isEmpty(sGuestType)) {
                    showToastMesagge(getString(R.string.invalid_field) + " " +  getString(R.string.access_guest_type));
                    setGuestType.setError(getString(R.string.invalid_field));
                    setGuestType.requestFocus();
                    return false;
                }
                // For contractors, the plate and email are copied without checks, so either may be
                // sent empty.
                sCar = car.getText().toString();
                sEmail = email.getText().toString();
            } else{

                // Guest forms read these flags from the top-level parameters even for form type 3,
                // whose visibility came from the individual-2 block.
                if(!Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideStartDateGuest)){
                    setEntryDate.setError(null);
                    if(TextUtils.isEmpty(sEntryDate)) {
                        showToastMesagge(getString(R.string.invalid_field) + " " +  getString(R.string.access_entry_date));
                        setEntryDate.setError(getString(R.string.invalid_field));
                        setEntryDate.requestFocus();
                        return false;
                    }
                }
                if(!Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideEndDateGuest)){
                    setExitDate.setError(null);
                    if(TextUtils.isEmpty(sExitDate)) {
                        showToastMesagge(getString(R.string.invalid_field) + " " +  getString(R.string.access_exit_date));
                        setExitDate.setError(getString(R.string.invalid_field));
                        setExitDate.requestFocus();
                        return false;
                    }
                }
                if(!Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideTypeGuest)) {
                    setGuestType.setError(null);
                    if (TextUtils.isEmpty(sGuestType)) {
                        showToastMesagge(getString(R.string.invalid_field) + " " + getString(R.string.access_guest_type));
                        setGuestType.setError(getString(R.string.invalid_field));
                        setGuestType.requestFocus();
                        return false;
                    }
                }
                // The plate is copied before its check, so sCar holds the typed value whether or
                // not it is required.
                sCar = car.getText().toString();
                if(!Utils.checkShowServiceField(mAccessContext.mAccessParameters.hidePlateGuest)) {
                    if(Utils.checkShowServiceField(mAccessContext.mAccessParameters.mandatoryPlateGuest)) {
                        if (TextUtils.isEmpty(sCar)) {
                            car.setError(getString(R.string.invalid_field));
                            car.requestFocus();
                            return false;
                        }
                    }
                }
                sEmail = email.getText().toString();
                if(!Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideEmailGuest)) {
                    if(Utils.checkShowServiceField(mAccessContext.mAccessParameters.mandatoryEmailGuest)){
                        if (TextUtils.isEmpty(sEmail)) {
                            email.setError(getString(R.string.invalid_field));
                            email.requestFocus();
                            return false;
                        }
                    }
                }
            }
        }
        // This runs for every type, including an unrecognised one, with only hideDocumentTypeGuest
        // able to skip it.
        setDocumentType.setError(null);
        if(!hideDocumentTypeGuest) {
            if (TextUtils.isEmpty(sDocumentType)) {
                showToastMesagge(getString(R.string.invalid_field) + " " + getString(R.string.access_document_type));
                setDocumentType.setError(getString(R.string.invalid_field));
                setDocumentType.requestFocus();
                return false;
            }
        }
        // Name and last name are always required; the document number only when its field is not
        // hidden.
        sName = name.getText().toString();
        if(TextUtils.isEmpty(sName)) {
            name.setError(getString(R.string.invalid_field));
            name.requestFocus();
            return false;
        }
        sLastName = lastName.getText().toString();
        if(TextUtils.isEmpty(sLastName)) {
            lastName.setError(getString(R.string.invalid_field));
            lastName.requestFocus();
            return false;
        }
        sNumDocument = numDocument.getText().toString();
        if(!hideDocNumberGuest) {
            if (TextUtils.isEmpty(sNumDocument)) {
                numDocument.setError(getString(R.string.invalid_field));
                numDocument.requestFocus();
                return false;
            }
        }

        // When the app enables the social-security check, the box must be ticked; a dialog names
        // the server label of the field that must be accepted.
        if(mContext.isAllowSecuritySocialCheck()) {
            if(!checkSocialSecurity.isChecked()) {
                showMessageOneButton("Debe aceptar el campo " +mContext.getLabelSecuritySocial(),
                        R.string.dialog_ok, null);
                checkSocialSecurity.requestFocus();
                return false;
            }
        }
        // The custom dynamic fields are validated last, so only a form whose fixed fields are all
        // valid reaches them.
        if(!checkCustomFields(true))
            return false;
        return true;
    }

    /**
     * Joins the serialised custom fields into a bracketed list, using the guest form of each field
     * for types 0, 1 and 3 and the contractor form for type 2. A comma goes before every entry
     * except the first, so two fields A and B give "[A,B]". No field list, or an empty one, gives
     * "[]".
     */
    public String getValuesForm() {
        if(fields == null)
            return "[]";
        String retorn = "[";
        for(ClubField field: fields) {
            if(!retorn.equals("[")) {
                retorn = retorn + ",";
            }
            if(typeForm == ARG_INDIVIDUAL_GUEST ||
                    typeForm == ARG_INDIVIDUAL_GUEST_2 ||
                    typeForm == ARG_GROUP_GUEST) {
                retorn = retorn + field.getDataGuestPost();
            }
            if(typeForm == ARG_CONTRACTOR) {
                retorn = retorn + field.getDataContractorPost();
            }
        }
        return retorn + "]";
    }

    /**
     * Marks that the next picked file is a guest spreadsheet, so setCurrentFile treats it as one,
     * then opens the inherited file picker.
     */
    public void buttonGroupLoad() {
        isLoadingExcelFile = true;
        loadFile();
    }

    /**
     * Acts only while isLoadingExcelFile is set; the file is accepted when its MIME type is the
     * xlsx or the legacy xls spreadsheet type, compared ignoring case. Any other or empty type
     * shows an error dialog and nothing is sent.
     */
    @Override
    protected void setCurrentFile(ChosenFile file){
        super.setCurrentFile(file);
        if(isLoadingExcelFile) {
            String type = file.getMimeType();
            if (!TextUtils.isEmpty(type) && (type.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
            || type.equalsIgnoreCase("application/vnd.ms-excel"))) {
                this.file = file;
                sendExcelGuestContractor();
            } else {
                showDialogResponse(getString(R.string.must_load_xls_file_guest_admited));
            }
        }
    }

    /**
     * Sends the stored spreadsheet through the guest action with the server navigation for guest
     * forms, or through the contractor action with an empty server navigation for contractors.
     */
    private void sendExcelGuestContractor() {
        if(typeForm != -1) {
            if(typeForm == ARG_INDIVIDUAL_GUEST ||
                    typeForm == ARG_INDIVIDUAL_GUEST_2 ||
                    typeForm == ARG_GROUP_GUEST) {
                addGroupGuest(serverActionExcelGuestAccess,guestModeServerNav,guestModeModuleNav);
            }
            if(typeForm == ARG_CONTRACTOR) {
                addGroupGuest(serverActionExcelContractorAccess, "",guestModeModuleNav);
            }
        }
    }

    /**
     * All seven weekday handlers rebuild the whole selection from every box, so the tap order
     * never affects the result.
     */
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
    public void day6Check() {
        setDayCheck();
    }

    /**
     * Rebuilds both strings from scratch in Sunday-to-Saturday order. For example, with Monday and
     * Wednesday checked, sdaysSelected becomes "1,3" and the label shows the prefix followed by
     * the two day names joined by a comma. With no box checked, both strings are empty and the
     * label is hidden.
     */
    private void setDayCheck() {
        sdaysSelected = "";
        textDaysShow = "";
        if(day0Check.isChecked())
            selectedDayString("0",getString(R.string.day_sunday));
        if(day1Check.isChecked())
            selectedDayString("1",getString(R.string.day_monday));
        if(day2Check.isChecked())
            selectedDayString("2",getString(R.string.day_tuesday));
        if(day3Check.isChecked())
            selectedDayString("3",getString(R.string.day_wedenesday));
        if(day4Check.isChecked())
            selectedDayString("4",getString(R.string.day_thursday));
        if(day5Check.isChecked())
            selectedDayString("5",getString(R.string.day_friday));
        if(day6Check.isChecked())
            selectedDayString("6",getString(R.string.day_saturday));
        textLabelSelectedDays.setVisibility((!TextUtils.isEmpty(textDaysShow))?View.VISIBLE:View.GONE);
        textLabelSelectedDays.setText(defaultSelectedDaysText + textDaysShow);
    }

    /**
     * Adds a comma only when something is already present, so the first selected day never gets a
     * leading separator.
     */
    private void selectedDayString(String valueDay, String textDay) {
        if(!TextUtils.isEmpty(sdaysSelected)) {
            sdaysSelected = sdaysSelected + ",";
            textDaysShow = textDaysShow  + ",";
        }
        sdaysSelected = sdaysSelected + valueDay;
        textDaysShow = textDaysShow + textDay;
    }

    /**
     * Opens the sample spreadsheet link for the current type: the top-level guest URL for types 0
     * and 1, the individual-2 URL for type 3, and the contractor URL for type 2. An empty or
     * missing URL does nothing.
     */
    public void buttonGroupLoadSample() {
        if(mAccessContext != null && typeForm!= -1) {
            if((typeForm == ARG_INDIVIDUAL_GUEST
                    || typeForm == ARG_GROUP_GUEST)) {
                if(mAccessContext.mAccessParameters != null &&
                        !TextUtils.isEmpty(mAccessContext.mAccessParameters.urlLoadMultipleSampleGuest)) {
                    showURL(mAccessContext.mAccessParameters.urlLoadMultipleSampleGuest);
                }
            }
            if(typeForm == ARG_INDIVIDUAL_GUEST_2) {
                if(this.paramsGuestIndividual2 != null &&
                        !TextUtils.isEmpty(paramsGuestIndividual2.urlLoadMultipleSampleGuest)) {
                    showURL(this.paramsGuestIndividual2.urlLoadMultipleSampleGuest);
                }
            }
            if(typeForm == ARG_CONTRACTOR) {
                if( mAccessContext.mAccessParameters != null &&
                        !TextUtils.isEmpty(mAccessContext.mAccessParameters.urlLoadMultipleSampleContractor)) {
                    showURL(mAccessContext.mAccessParameters.urlLoadMultipleSampleContractor);
                }
            }
        }
    }

    /**
     * The cart opens only in cart mode, and through the launcher, so the badge is redrawn when the
     * user returns.
     */
    public void shoppingCardParent() {
        if(mShoppingCarGuestV2Context != null && mShoppingCarGuestV2Context.allowShoppingCarIndividual) {
            Intent intent = new Intent(ClubAccessInitFormActivity.this, ClubAccessShoppingCartActivity.class);
            activityResultShoppingCartLauncher.launch(intent);
        }
    }

    /**
     * Opens the guest charges screen with both navigation values, so it can tell which form and
     * module it was opened from.
     */
    public void buttonChargeGuest() {
        Intent intent3 = new Intent(ClubAccessInitFormActivity.this, ClubAccessChargeDetailActivity.class);
        intent3.putExtra("NAVIGATION_FROM", guestModeServerNav);
        intent3.putExtra("NAVIGATION_FROM_MODULE", guestModeModuleNav);
        startActivity(intent3);
    }
}
