/*
 * Collects one contractor access authorization in a form and posts it to the club server, and can
 * also upload a spreadsheet of contractors in one request. onCreateView binds the views and click
 * handlers, then init wires this layout into the base fragment and asks for the access parameters.
 * callPostInitParameters then triggers a background load of the dynamic fields, after which the
 * server parameters decide which buttons and inputs are shown and the ads start. Pickers, the
 * search screen and the location check all report back through onActivityResult, keyed by request
 * code, and store their choices in the s* string fields. On submit, an optional location check
 * runs first, then checkFields copies the text inputs into those same fields and validates them,
 * and setContractorGuest builds the multipart request from them and resets the form afterwards.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubContractorPreviousActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubContractorsMyRegistersActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity;
import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertHtmlGuestExcelDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.activities.SearchGuesContractorsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.SearchValues;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ExcelGroupGuestResponse;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Extends the base access fragment, whose inherited members (mAccessParameters, fields, service,
 * backgroundExecutor, mContext, navigationMode) are read throughout instead of being kept here.
 */
public class ClubContractorFragment extends ClubAccessBaseFragment {


    //VIEWS
    ViewGroup parentTerms;
    TextView textLabelSelectedDays;
    TextView textLabelSelectDaysGuest;
    ViewGroup parentSelectDays;
    CheckBox checkSocialSecurity;
    CheckBox checkTerms;
    TextView showTermsConditions;
    Button buttonSearch;
    EditViewSFUIDisplayThin comment;
    View mServiceProgressView;
    EditViewSFUIDisplayThin name;
    EditViewSFUIDisplayThin lastName;
    Button setDocumentType;
    EditViewSFUIDisplayThin email;
    EditViewSFUIDisplayThin car;
    Button setEntryHour;
    Button buttonGroupLoad;
    Button buttonGroupLoadSample;
    Button setExitHour;
    Button showMyPreviousGuest;
    Button setGuestType;
    Button setEntryDate;
    Button setExitDate;
    EditViewSFUIDisplayThin numDocument;
    LinearLayout parentFields;
    RelativeLayout parentLayout;
    ImageView adHeaderImage;
    ProgressBar progressAdHeaderImage;
    ViewGroup adHeaderImageParent;
    AdsManager adsManagerHeader;
    ImageView adImage;
    ProgressBar progressAdImage;
    ViewGroup adImageParent;
    AdsManager adsManagerBottom;

    String sGuestType;
    String sDocumentType;
    String sName;
    String sLastName;
    String sNumDocument;
    String sEntryHour;
    String sExitHour;
    String sEntryDate;
    String sExitDate;
    String sEmail;
    String sCar;
    /**
     * Value sent as the "action" parameter by setContractorGuest; the next field is the action
     * used by the spreadsheet upload in addGroupGuest.
     */
    String serverActionSetContractorAccess ="setautorizacioncontratista";
    String actionSetContractorExcelGuest = "setcargarexcelcontratista";
    String sComment;
    /**
     * Holds date and hour joined by a space, as built in checkFields for the order comparison;
     * cleanFields resets it to an empty string.
     */
    String sDateHourEntry;
    String sDateHourExit;
    /**
     * Set from the server's showHoursFields flag; when false, the hour buttons are hidden,
     * checkFields skips the hour checks and setContractorGuest omits HoraIngreso and HoraSalida.
     */
    boolean showParentHours;
    /**
     * Label for the terms link, also appended to the "must accept" message when the terms box is
     * left unchecked.
     */
    String labelAcceptContractor;
    /**
     * Spreadsheet picked for group upload; it is only set after its MIME type passes the check in
     * setCurrentFile.
     */
    ChosenFile file;
    /**
     * Server id of the chosen document type, sent as TipoDocumento; the visible name lives
     * separately in sDocumentType.
     */
    int iDocumentType;
    /**
     * Comma-separated numbers of the checked weekdays, 0 for Sunday through 6 for Saturday,
     * rebuilt by setDayCheck on every checkbox tap.
     */
    String sdaysSelected;
    CheckBox day0Check;
    CheckBox day1Check;
    CheckBox day2Check;
    CheckBox day3Check;
    CheckBox day4Check;
    CheckBox day5Check;
    CheckBox day6Check;
    //INT
    private int REQUEST_DOCUMENT_TYPE =2;
    /**
     * Request codes must stay distinct because onActivityResult tells the returning screens apart
     * only by these values.
     */
    private int REQUEST_GUEST_TYPE =3;
    private int REQUEST_GPS_CHECK_PREVIOUS_GUEST =4;
    private int REQUEST_GPS_CHECK_SEND_GUEST = 5;
    private int REQUEST_SEARCH_CONTRACTOR = 7;

    /**
     * Readable counterpart of sdaysSelected, built in the same pass and shown after
     * defaultSelectedDaysText.
     */
    String textDaysShow;
    String defaultSelectedDaysText;
    ViewGroup showMyGuest;


    /**
     * Creates the fragment with an empty arguments bundle; no arguments are read back.
     */
    public static ClubContractorFragment newInstance() {
        ClubContractorFragment fragment = new ClubContractorFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // All view lookups below assume this layout contains each id; a missing id would leave the
        // field null and fail when a listener or init uses it.
        View rootView = inflater.inflate(R.layout.fragment_club_contractor_initform, container, false);

        mServiceProgressView = rootView.findViewById(R.id.mServiceProgressView);
        parentLayout = (RelativeLayout)rootView.findViewById(R.id.parentLayout);
        setEntryDate = (Button)rootView.findViewById(R.id.setEntryDate);
        setExitDate = (Button)rootView.findViewById(R.id.setExitDate);
        buttonGroupLoad = (Button)rootView.findViewById(R.id.buttonGroupLoad);
        buttonGroupLoadSample = (Button)rootView.findViewById(R.id.buttonGroupLoadSample);
        showMyPreviousGuest = (Button)rootView.findViewById(R.id.showMyPreviousGuest);
        setEntryHour = (Button)rootView.findViewById(R.id.setEntryHour);
        setExitHour = (Button)rootView.findViewById(R.id.setExitHour);
        setDocumentType = (Button)rootView.findViewById(R.id.setDocumentType);
        setGuestType = (Button)rootView.findViewById(R.id.setGuestType);
        name = (EditViewSFUIDisplayThin)rootView.findViewById(R.id.name);
        lastName = (EditViewSFUIDisplayThin)rootView.findViewById(R.id.lastName);
        numDocument = (EditViewSFUIDisplayThin)rootView.findViewById(R.id.numDocument);
        email = (EditViewSFUIDisplayThin)rootView.findViewById(R.id.email);
        car = (EditViewSFUIDisplayThin)rootView.findViewById(R.id.car);
        comment = (EditViewSFUIDisplayThin)rootView.findViewById(R.id.comment);
        checkSocialSecurity = (CheckBox)rootView.findViewById(R.id.checkSocialSecurity);
        checkTerms = (CheckBox)rootView.findViewById(R.id.checkTerms);
        parentTerms = (ViewGroup)rootView.findViewById(R.id.parentTerms);
        showTermsConditions = (TextView)rootView.findViewById(R.id.showTermsConditions);
        adImage= (ImageView)rootView.findViewById(R.id.adImage);
        progressAdImage= (ProgressBar) rootView.findViewById(R.id.progressAdImage);
        adHeaderImage = (ImageView)rootView.findViewById(R.id.adHeaderImage);
        progressAdHeaderImage = (ProgressBar)rootView.findViewById(R.id.progressAdHeaderImage);
        adImageParent = (ViewGroup)rootView.findViewById(R.id.adImageParent);
        adHeaderImageParent = (ViewGroup)rootView.findViewById(R.id.adHeaderImageParent);
        buttonSearch =  (Button)rootView.findViewById(R.id.buttonSearch);
        parentFields =  (LinearLayout) rootView.findViewById(R.id.parentFields);
        parentSelectDays =  (ViewGroup) rootView.findViewById(R.id.parentSelectDays);
        textLabelSelectDaysGuest = (TextView)rootView.findViewById(R.id.textLabelSelectDaysGuest);
        textLabelSelectedDays = (TextView)rootView.findViewById(R.id.textLabelSelectedDays);
        day0Check = (CheckBox)rootView.findViewById(R.id.day0Check);
        day1Check = (CheckBox)rootView.findViewById(R.id.day1Check);
        day2Check = (CheckBox)rootView.findViewById(R.id.day2Check);
        day3Check = (CheckBox)rootView.findViewById(R.id.day3Check);
        day4Check = (CheckBox)rootView.findViewById(R.id.day4Check);
        day5Check = (CheckBox)rootView.findViewById(R.id.day5Check);
        day6Check = (CheckBox)rootView.findViewById(R.id.day6Check);
        showMyGuest = (ViewGroup)rootView.findViewById(R.id.showMyGuest);
        // Kept as a local because only its click handler is needed; submission goes through
        // sendGuestButton.
        Button sendGuestButton = (Button)rootView.findViewById(R.id.sendGuestButton);

        buttonSearch.setOnClickListener(v -> buttonSearch());
        showTermsConditions.setOnClickListener(v -> showTermsConditions());
        setEntryDate.setOnClickListener(v -> setEntryDate());
        setExitDate.setOnClickListener(v -> setExitDate());
        setEntryHour.setOnClickListener(v -> setEntryHour());
        setExitHour.setOnClickListener(v -> setExitHour());
        showMyGuest.setOnClickListener(v -> showMyGuest());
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
        buttonGroupLoadSample.setOnClickListener(v-> buttonGroupLoadSample());
        sendGuestButton.setOnClickListener(v -> sendGuestButton());

        // Called after every view is bound, since init and the base class setup touch these views
        // immediately.
        init();
        return rootView;
    }

 /*************************************/
 /******   SETTINGS  ******************/
 /************************************/

    @Override
    protected void init() {
        super.init();
        // Hands this layout's root, progress view and field container to the base fragment, so its
        // shared helpers (progress display, dynamic field painting) act on this screen.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFieldsLayout = parentFields;
        setupClubInfo();
        // The visibility of the comment box and the social security checkbox depends on club
        // settings; with no context both keep their layout defaults.
        if(mContext!= null){
            comment.setVisibility(mContext.isAllowCommentsContracts() ? View.VISIBLE:View.GONE);
            checkSocialSecurity.setVisibility(!mContext.isAllowSecuritySocialCheck()? View.GONE:View.VISIBLE);
            checkSocialSecurity.setText(mContext.getLabelSecuritySocial());
        }
        // Starts fetching the access parameters; callPostInitParameters below is the follow-up
        // hook that continues once parameters are handled.
        getUIAccessParameters();
    }

    @Override
    protected void callPostInitParameters() {
        // Chains the dynamic field load after the base class work, so fields are requested only
        // after the access parameters step.
        super.callPostInitParameters();
        getUIFields();
    }

    public void getUIFields() {
        // Posts to the UI thread first; getFields then moves the network call onto
        // backgroundExecutor.
        getActivity().runOnUiThread(() -> getFields());
    }

    public void getFields(){

        // The network request must stay off the main thread; UI updates inside the helpers called
        // below are expected to post back themselves, as setupParamsAccessConfig and setupAds do.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // On any caught exception fields keeps whatever value it had, and the steps below
                // still run, so the screen is configured even when the field load fails.
                fields = service.getContractorDynamicFields(navigationMode);
            }catch (IllegalStateException e){
                e.printStackTrace();
            }catch (IOException | AccessServiceClientRetrofit.TimeOutException | AccessServiceClientRetrofit.ServerDataException e) {}

            showProgressDialog(false);
            // Order matters: fields are painted first, then visibility is derived from
            // mAccessParameters, then ads start, all after the request has finished.
            repaintFields(true);
            setupParamsAccessConfig();
            setupAds();
        });
    }

    public void setupAds(){
        getActivity().runOnUiThread(() -> {

            // Both ad managers are created only when the server sent an ads configuration;
            // otherwise they stay null and onDestroy skips them.
            if(mAccessParameters != null && mAccessParameters.adsContractor != null){
                adsManagerHeader = new AdsManager(getActivity(), adHeaderImage,
                        progressAdHeaderImage,
                        options,mAccessParameters.adsContractor.adsListHeader, mAccessParameters.adsContractor.timeHeader,adHeaderImageParent,"top");
                // The header manager uses the header list and timing; the bottom one below uses
                // the general list, and each gets its own image, progress bar and container.
                adsManagerHeader.setupAds(0);

                adsManagerBottom = new AdsManager(getActivity(), adImage,
                        progressAdImage,
                        options,mAccessParameters.adsContractor.adsList, mAccessParameters.adsContractor.time,adImageParent,"bottom");
                adsManagerBottom.setupAds(0);
            }
        });
    }

    public void setupParamsAccessConfig(){
        getActivity().runOnUiThread(() -> {

            // Without parameters every button keeps its layout visibility and labels keep their
            // defaults.
            if(mAccessParameters == null){
                return;
            }
            // Each Utils.getStringText call pairs a local string resource with a server-provided
            // label for the same text.
            buttonGroupLoad.setVisibility(Utils.checkShowServiceField(mAccessParameters.allowLoadMultipleContractors)? View.VISIBLE: View.GONE);
            buttonGroupLoad.setText(Utils.getStringText(getString(R.string.fragment_load_excel_group_guest), mAccessParameters.labelLoadMultipleContractors));
            buttonGroupLoadSample.setVisibility(Utils.checkShowServiceField(mAccessParameters.allowLoadMultipleContractors)? View.VISIBLE: View.GONE);

            String show =Utils.getStringText(getString(R.string.show_group_load_sample), mAccessParameters.labelLoadMultipleGuestsSample);
            SpannableString content = new SpannableString(show);
            // Underlines the entire sample-link text, from index 0 to its length, so the button
            // reads as a link.
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            buttonGroupLoadSample.setText(content);

            // This flag hides the button when set, the reverse of the allow* flags above;
            // hideButtonMyContractors, hidePlateContractor and hideDocumentNumberContractor below
            // follow the same inverted pattern.
            showMyPreviousGuest.setVisibility(Utils.checkShowServiceField(mAccessParameters.hidePreviousContractorsButton)? View.GONE:View.VISIBLE);
            showMyPreviousGuest.setText(Utils.getStringText(getString(R.string.contractor_previous_guest), mAccessParameters.labelPreviousContractors));
            parentSelectDays.setVisibility(Utils.checkShowServiceField(mAccessParameters.allowSelectDaysContractors)? View.VISIBLE:View.GONE);
            textLabelSelectDaysGuest.setText(Utils.getStringText(getString(R.string.select_days_guest), mAccessParameters.labelSelectDays));
            // Stored rather than shown, because setDayCheck prefixes it to the chosen day names
            // and cleanFields restores it.
            defaultSelectedDaysText = Utils.getStringText(getString(R.string.selected_days_guest), mAccessParameters.labelDaysSelecteds);
            parentTerms.setVisibility(Utils.checkShowServiceField(mAccessParameters.showContractorTerms)? View.VISIBLE: View.GONE);
            labelAcceptContractor = Utils.getStringText(getString(R.string.accept_terms_ingress_contractors),mAccessParameters.labelContractorTerms);

            // The label is inserted into the HTML unescaped, so any markup it contains is rendered
            // along with the added underline and bold.
            Spanned text = Html.fromHtml("<u><b>" + labelAcceptContractor + "</b></u>");
            showTermsConditions.setText(text);
            // Cached for checkFields and setContractorGuest, which decide whether hours are
            // required and sent.
            showParentHours = Utils.checkShowServiceField(mAccessParameters.showHoursFields);
            setEntryHour.setVisibility(showParentHours? View.VISIBLE:View.GONE);
            setExitHour.setVisibility(showParentHours? View.VISIBLE:View.GONE);

            if (Utils.checkShowServiceField(mAccessParameters.allowSearchContractors)){
                buttonSearch.setVisibility(View.VISIBLE);
                buttonSearch.setText(Utils.getStringText(getString(R.string.contractors_search_guest), mAccessParameters.labelButtonSearchContractors));
            }else
                buttonSearch.setVisibility(View.GONE);

            if (Utils.checkShowServiceField(mAccessParameters.hidePlateContractor))
                car.setVisibility(View.GONE);
            else
                car.setVisibility(View.VISIBLE);

            showMyGuest.setVisibility(Utils.checkShowServiceField(mAccessParameters.hideButtonMyContractors)? View.GONE:View.VISIBLE);

            if (Utils.checkShowServiceField(mAccessParameters.hideDocumentNumberContractor))
                numDocument.setVisibility(View.GONE);
            else
                numDocument.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Opens the searchable contractor list; the chosen record comes back through onActivityResult
     * under REQUEST_SEARCH_CONTRACTOR and is copied into the form by fillFormData.
     */
    public void buttonSearch(){
        Intent profileActivity = new Intent(getContext(), SearchGuesContractorsActivity.class);
        profileActivity.putExtra("TYPE_SEARCH", 3);
        // The intro text is only attached when parameters exist; the search screen still opens
        // without it.
        if (mAccessParameters != null)
            profileActivity.putExtra("TEXT_INTRO", mAccessParameters.introSearchContractors);
        profileActivity.putExtra("MODULE_TYPE_NAV", navigationMode);
        startActivityForResult(profileActivity, REQUEST_SEARCH_CONTRACTOR);
    }
    /**
     * Shows the server-provided terms text in a detail screen; does nothing until the access
     * parameters have loaded.
     */
    public void showTermsConditions(){
        if(mAccessParameters == null){
            return;
        }
        Intent i = new Intent(getActivity(), ClubTextDetailActivity.class);
        i.putExtra("TEXT_PARAM", mAccessParameters.contractorTerms);
        i.putExtra("TITLE_PARAM", getString(R.string.detail_terms));
        startActivity(i);
    }

    /**
     * Despite the helper's name, a date listener is passed; the formatted value is stored for the
     * request while the button shows a display-formatted version.
     */
    public void setEntryDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth){
                sEntryDate = getStringDateFormat(year, monthOfYear, dayOfMonth);
                setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
            }
        });
    }

    /**
     * Same flow as setEntryDate, filling sExitDate; checkFields only requires both dates to be set
     * and compares them only when hours are shown.
     */
    public void setExitDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth){
                sExitDate = getStringDateFormat(year, monthOfYear, dayOfMonth);
                setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));
            }
        });
    }

    /**
     * Stores the request-format hour in sEntryHour and shows a display-formatted version on the
     * button.
     */
    public void setEntryHour(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minutes){
                sEntryHour = getStringHourFormat(hour, minutes);
                setEntryHour.setText(Utils.getvisualFormatDate(sEntryHour, Utils.FORMAT_HOUR));
            }
        });
    }

    /**
     * Same as setEntryHour for the exit hour.
     */
    public void setExitHour(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minutes){
                sExitHour = getStringHourFormat(hour, minutes);
                setExitHour.setText(Utils.getvisualFormatDate(sExitHour, Utils.FORMAT_HOUR));
            }
        });
    }

    /**
     * Opens the list of this member's contractor registrations with no extras.
     */
    public void showMyGuest(){
        Intent i = new Intent(getActivity(), ClubContractorsMyRegistersActivity.class);
        startActivity(i);
    }

    /**
     * Builds the picker list from the document type names in their original order, so the position
     * the picker returns also indexes documentTypes to find the id.
     */
    public void setDocumentType(){
        if(mAccessParameters == null || mAccessParameters.documentTypes == null){
            return;
        }
        String[] valuesArray = new String[mAccessParameters.documentTypes.size()];
        for(int i=0; i<mAccessParameters.documentTypes.size();i++){
            valuesArray[i] = mAccessParameters.documentTypes.get(i).name;
        }
        // The chosen name and its position come back in onActivityResult under
        // REQUEST_DOCUMENT_TYPE.
        showIntentList(getActivity(), valuesArray, null, REQUEST_DOCUMENT_TYPE);
    }

    /**
     * Guest types are plain strings, so the selected text itself is what gets sent as
     * TipoAutorizacion.
     */
    public void setGuestType(){
        if(mAccessParameters == null || mAccessParameters.guestAccess == null){
            return;
        }
        String[] valuesArray = new String[mAccessParameters.guestAccess.size()];
        for(int i=0; i<mAccessParameters.guestAccess.size();i++){
            valuesArray[i] = mAccessParameters.guestAccess.get(i);
        }
        showIntentList(getActivity(), valuesArray, null, REQUEST_GUEST_TYPE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);

        if(resultCode == Activity.RESULT_OK) {
             if (requestCode == REQUEST_DOCUMENT_TYPE) {
                 String documentValues = data.getStringExtra("VALUES_PARAM");
                 sDocumentType = documentValues;
                 setDocumentType.setText(documentValues);
                 if(mAccessParameters != null && mAccessParameters.documentTypes != null){
                     // The picker returns the index as a string; for example choosing the third
                     // name gives "2", which maps to documentTypes.get(2).id. When the parameters
                     // are missing only the name is stored and the id keeps its earlier value.
                     int idPosition = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                     iDocumentType  = mAccessParameters.documentTypes.get(idPosition).id;
                 }
             }

            if (requestCode == REQUEST_GUEST_TYPE) {
                String documentValues = data.getStringExtra("VALUES_PARAM");
                sGuestType = documentValues;
                setGuestType.setText(documentValues);
            }

            // The location check reports through PARAM_RESULT; only a true result opens the
            // previous contractors screen, and false simply does nothing.
            if(requestCode == REQUEST_GPS_CHECK_PREVIOUS_GUEST)
            {
                boolean hasPermision =data.getBooleanExtra("PARAM_RESULT", false);
                if(hasPermision){
                    showPreviousGuestActivity();
                }
            }

            // Same location check result, but a pass continues straight into validation and
            // submission.
            if(requestCode == REQUEST_GPS_CHECK_SEND_GUEST)
            {
                boolean hasPermision =data.getBooleanExtra("PARAM_RESULT", false);
                if(hasPermision){
                    sendGuest();
                }
            }

            // The search screen returns key/value pairs rather than a typed object; they are
            // mapped to the form fields by key.
            if(requestCode == REQUEST_SEARCH_CONTRACTOR){
                if(data!= null) {
                    ArrayList<SearchValues> objResult = data.getParcelableArrayListExtra("DATA_RESULT");
                    fillFormData(objResult);
                }
            }
        }
    }


    /**
     * Copies a search result into the form by key. Keys match case-insensitively, and a key absent
     * from the result leaves that input unchanged, because fillData only writes when it finds a
     * match.
     */
    private void fillFormData(ArrayList<SearchValues> listSearch){
        if(listSearch!= null && listSearch.size() > 0) {
            fillData(listSearch, "Nombre", name);
            fillData(listSearch, "Apellido", lastName);
            fillData(listSearch, "Email", email);
            fillData(listSearch, "Placa", car);

            // The document number is copied only when that field is visible, so a hidden field
            // never receives a value.
            if(!Utils.checkShowServiceField(mAccessParameters.hideDocumentNumberContractor))
                fillData(listSearch, "Documento", numDocument);

            // The document type name fills both the button and sDocumentType; when it is absent,
            // the button label falls back to the placeholder so it does not look selected.
            sDocumentType = fillData(listSearch, "NombreTipoDocumento", setDocumentType);
            if (TextUtils.isEmpty(sDocumentType))
                setDocumentType.setText(getString(R.string.access_document_type));


            // A missing id comes back as "", which fails to parse; the exception is caught and
            // iDocumentType keeps its previous value.
            try{
                String documentType = fillData(listSearch, "IDTipoDocumento", null);
                iDocumentType  = Integer.parseInt(documentType);
            }catch (Exception e){
                e.printStackTrace();
            }

            // The guest type is handled the same way: an empty result resets the button to its
            // placeholder text.
            sGuestType= fillData(listSearch, "TipoAutorizacion", setGuestType);
            if (TextUtils.isEmpty(sGuestType)) setGuestType.setText(getString(R.string.contractor_guest_type));
        }
    }

    /**
     * Returns the value of the first entry whose key matches, writing it to the view when one is
     * given; passing null performs a lookup only. Returns "" when nothing matches.
     */
    private String fillData(ArrayList<SearchValues> listSearch, String key, TextView text){

        for (SearchValues sv: listSearch){
            if (sv.getKey().equalsIgnoreCase(key)){
                if(text != null)
                    text.setText(sv.getValue());
                return sv.getValue();
            }
        }
        return "";
    }



    /**
     * Opens the previous contractors screen, first requiring a location check when the server
     * sends a geo-referenced configuration.
     */
    public void showMyPreviousGuest(){
        if(mAccessParameters == null){
            return;
        }
        // No geo configuration at all means no check, so the screen opens directly.
        ClubGeoServer geoContractor = mAccessParameters.geoContractor;
        if(geoContractor == null) {
            showPreviousGuestActivity();
            return;
        }

        // A configuration that is not geo-referenced also skips the check; only a geo-referenced
        // one routes through ClubGeoCheckActivity and waits for REQUEST_GPS_CHECK_PREVIOUS_GUEST.
        if(geoContractor != null && geoContractor.isGeoReferenced()){
            ClubGeoInfo objGeoContractor = new ClubGeoInfo(geoContractor.latitude, geoContractor.longitude, geoContractor.range, geoContractor.message, geoContractor.isGeoReferenced());
            Intent geoContractorIntent = new Intent(getActivity(), ClubGeoCheckActivity.class);
            geoContractorIntent.putExtra("PARAM_GEO_OBJ", objGeoContractor);
            startActivityForResult(geoContractorIntent, REQUEST_GPS_CHECK_PREVIOUS_GUEST);
            return;
        }else{
            showPreviousGuestActivity();
            return;
        }
    }

    private void showPreviousGuestActivity(){
        Intent i = new Intent(getActivity(), ClubContractorPreviousActivity.class);
        startActivity(i);
    }

    /**
     * Entry point of the submit button: the same geo gating as showMyPreviousGuest, continuing to
     * sendGuest directly or after a passed check.
     */
    public void sendGuestButton(){
        if(mAccessParameters == null){
            return;
        }
        ClubGeoServer geoContractor = mAccessParameters.geoContractor;
        if(geoContractor == null) {
            sendGuest();
            return;
        }

        if(geoContractor != null && geoContractor.isGeoReferenced()){
            ClubGeoInfo objGeoContractor = new ClubGeoInfo(geoContractor.latitude, geoContractor.longitude, geoContractor.range, geoContractor.message, geoContractor.isGeoReferenced());
            Intent geoContractorIntent = new Intent(getActivity(), ClubGeoCheckActivity.class);
            geoContractorIntent.putExtra("PARAM_GEO_OBJ", objGeoContractor);
            startActivityForResult(geoContractorIntent, REQUEST_GPS_CHECK_SEND_GUEST);
            return;
        }else{
            sendGuest();
            return;
        }
    }

    /**
     * checkFields runs first and also copies the text inputs into the s* fields; with the
     * short-circuit, custom fields are validated only when the standard ones pass.
     */
    private void sendGuest(){
        if(checkFields() && checkCustomFields(true)){
            setContractorGuest();
        }
    }

    /**
     * Serialises the dynamic fields as a bracketed, comma-separated list of each field's post
     * data; with two fields giving a and b the result is "[a,b]", and no fields gives "[]".
     */
    public String getValuesForm(){
        if(fields == null){
            return "[]";
        }
        String values ="[";
        for(ClubField objField : fields) {
            // A comma is added only once values differs from "[", so if the first item contributes
            // an empty string the next item is not preceded by a comma.
            if (!values.equals("[")) {
                values += ",";
            }
            values += objField.getDataContractorPost();
        }
        values +="]";
        return values;
    }


    /**
     * Sends the authorization on backgroundExecutor using the values checkFields stored; it is
     * reached only through sendGuest after validation.
     */
    public void setContractorGuest(){
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {

                List<MultipartBody.Part> listFiles = new ArrayList<>();
                HashMap<String, String> paramsPost = new HashMap<>();
                // The member id is sent under two keys, IDSocio and IDConsulta; both are omitted
                // when no member info is available.
                if (mContext.getMemberInfo(null) != null){
                    paramsPost.put("IDSocio", mContext.getMemberInfo(null).idMember);
                    paramsPost.put("IDConsulta", mContext.getMemberInfo(null).idMember);
                }
                paramsPost.put("action", serverActionSetContractorAccess);
                paramsPost.put("FechaIngreso", sEntryDate);
                paramsPost.put("FechaSalida", sExitDate);
                // Hours are sent only when the hour fields are shown, matching the checks done in
                // checkFields.
                if(showParentHours){
                    paramsPost.put("HoraIngreso", sEntryHour);
                    paramsPost.put("HoraSalida", sExitHour);
                }
                paramsPost.put("TipoAutorizacion", sGuestType);
                // The numeric id is converted to text, so an id of 12 is sent as "12"; an id never
                // chosen is sent as its current value.
                paramsPost.put("TipoDocumento", iDocumentType +"");
                paramsPost.put("NumeroDocumento", sNumDocument);
                paramsPost.put("Nombre", sName);
                paramsPost.put("Apellido", sLastName);
                paramsPost.put("Email", sEmail);
                paramsPost.put("Placa", sCar);
                paramsPost.put("ValoresFormulario", getValuesForm());
                // Carries the comma list from setDayCheck, for example "1,3" for Monday and
                // Wednesday.
                paramsPost.put("DiasCheckbox", sdaysSelected);

                // Optional parameters are added only when the matching feature is enabled, so the
                // server never receives a comment or S/N answer for a feature the club turned off.
                if (mContext.isAllowCommentsContracts()){
                    paramsPost.put("Observaciones", sComment);
                }

                if (mContext.isAllowSecuritySocialCheck())
                    paramsPost.put("SeguridadSocial", checkSocialSecurity.isChecked()? "S": "N");

                if(Utils.checkShowServiceField(mAccessParameters.showContractorTerms))
                    paramsPost.put("AceptaTerminos", checkTerms.isChecked()? "S": "N");

                // Dynamic fields holding a picked file are attached as multipart parts named by
                // their paramSendPost; signature pads with a value are attached under a name built
                // from "Firma" and their paramSendPost.
                if (fields != null){
                    for(ClubField objClubField : fields){
                        if(objClubField.objValueSelected != null && !TextUtils.isEmpty(objClubField.paramSendPost)){
                            if (objClubField.objValueSelected instanceof ChosenFile) {
                                ChosenFile file = (ChosenFile) objClubField.objValueSelected;
                                MultipartBody.Part objPart = RetrofitUtils.createMultipartParam(file, objClubField.paramSendPost);
                                listFiles.add(objPart);
                            }
                        }
                        if (objClubField.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())){
                            if (!TextUtils.isEmpty(objClubField.valueSelected)) {
                                String textName = Utils.getStringText("Firma", objClubField.paramSendPost);
                                MultipartBody.Part objPart = RetrofitUtils.createMultipartParam(objClubField.valueSelected, textName);
                                listFiles.add(objPart);
                            }
                        }
                    }
                }

                paramsPost.put("Origen", navigationMode);

                // Sends the text parameters and any file parts together in one multipart request.
                ClubServerResponse serverResponse = service.sendPostActionFiles(paramsPost, listFiles);
                if(serverResponse != null ){
                    String message = serverResponse.message;
                    // The server message is shown only when non-empty; both dialog buttons just
                    // close it.
                    if(!TextUtils.isEmpty(message)) {
                        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonNegative() {}

                            @Override
                            public void doButtonPositive() {}
                        });
                    }
                }

                // Reached for any non-exception outcome, including a null response, so the form is
                // cleared and the dynamic fields repainted; a network or server-data exception
                // skips this, leaving the input in place to retry.
                cleanFields();
                repaintFields(true);

            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));

            }catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());

            }

            // Runs after both the success path and the caught exceptions, so the progress
            // indicator is always hidden again.
            showProgressDialog(false);
        });

    }

    /**
     * Resets the form on the UI thread, since it may be called from the background submission.
     */
    public void cleanFields(){
        getActivity().runOnUiThread(() -> {

            sDateHourEntry = "";
            sDateHourExit = "";
            sEntryHour ="";
            sExitHour ="";
            sEntryDate ="";
            sExitDate ="";
            // The hour buttons are blanked and then given their placeholder text a few lines
            // below, so only the placeholder remains visible.
            setEntryHour.setText("");
            setExitHour.setText("");

            setEntryDate.setText(getString(R.string.access_entry_date));
            setExitDate.setText(getString(R.string.access_exit_date));
            setEntryHour.setText(getString(R.string.access_entry_hour));
            setExitHour.setText(getString(R.string.access_exit_hour));
            setDocumentType.setText(getString(R.string.access_document_type));
            setGuestType.setText(getString(R.string.contractor_guest_type));
            // The type names are cleared, but iDocumentType is left as it is; the typed texts such
            // as sName are re-read from the views by checkFields on the next submit.
            sDocumentType = "";
            sGuestType = "";

            name.setText("");
            lastName.setText("");
            numDocument.setText("");
            email.setText("");
            car.setText("");
            comment.setText("");
            checkSocialSecurity.setChecked(false);
            checkTerms.setChecked(false);
            day0Check.setChecked(false);
            day1Check.setChecked(false);
            day2Check.setChecked(false);
            day3Check.setChecked(false);
            day4Check.setChecked(false);
            day5Check.setChecked(false);
            day6Check.setChecked(false);
            // Clearing the day string together with every checkbox keeps sdaysSelected consistent
            // with the boxes shown.
            sdaysSelected = "";
            textLabelSelectedDays.setVisibility(View.GONE);
            textLabelSelectedDays.setText(defaultSelectedDaysText);

        });
    }

    /**
     * Validates in screen order and stops at the first failure, marking that input and moving
     * focus to it. It also copies the text inputs into the s* fields that setContractorGuest
     * sends, so it must run before every submission.
     */
    public boolean checkFields(){
        //Check fields data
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

        if(showParentHours){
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

            // Date and hour are joined with a space for the comparison; the form is rejected
            // whenever hourDateIsAfter returns true for the exit and entry pair. Without hour
            // fields no date order check is made.
            sDateHourEntry = sEntryDate + " " + sEntryHour;
            sDateHourExit = sExitDate + " " + sExitHour;
            boolean isDateHourExitBig = hourDateIsAfter(sDateHourExit, sDateHourEntry);
            if(isDateHourExitBig){
                showToastMesagge(getString(R.string.date_hour_contracts_not_valid));
                return false;
            }
        }


        // The picker buttons are validated through the stored selections, not their text, since a
        // button shows a placeholder when nothing is chosen.
        setDocumentType.setError(null);
        if (TextUtils.isEmpty(sDocumentType)) {
            showToastMesagge(getString(R.string.invalid_field) + " " + getString(R.string.access_document_type));
            setDocumentType.setError(getString(R.string.invalid_field));
            setDocumentType.requestFocus();
            return false;
        }

        setGuestType.setError(null);
        if (TextUtils.isEmpty(sGuestType)) {
            showToastMesagge(getString(R.string.invalid_field) + " " + getString(R.string.contractor_guest_type));
            setGuestType.setError(getString(R.string.invalid_field));
            setGuestType.requestFocus();
            return false;
        }

        sName= name.getText().toString();
        if (TextUtils.isEmpty(sName)) {
            name.setError(getString(R.string.invalid_field));
            name.requestFocus();
            return false;
        }

        sLastName = lastName.getText().toString();
        if (TextUtils.isEmpty(sLastName)) {
            lastName.setError(getString(R.string.invalid_field));
            lastName.requestFocus();
            return false;
        }

        // The document number is always read but required only when its field is visible.
        sNumDocument = numDocument.getText().toString();
        if(!Utils.checkShowServiceField(mAccessParameters.hideDocumentNumberContractor)){
            if(TextUtils.isEmpty(sNumDocument)){
                numDocument.setError(getString(R.string.invalid_field));
                numDocument.requestFocus();
                return false;
            }
        }

        sEmail = email.getText().toString();
        // Email is required only when the server marks it mandatory; otherwise an empty value is
        // still sent.
        if(Utils.checkShowServiceField(mAccessParameters.mandatoryEmailContractor) && TextUtils.isEmpty(sEmail)){
            email.setError(getString(R.string.invalid_field));
            email.requestFocus();
            return false;
        }


        sCar = car.getText().toString();
        // The plate is required only when it is both visible and marked mandatory.
        if(!Utils.checkShowServiceField(mAccessParameters.hidePlateContractor)){
            if(Utils.checkShowServiceField(mAccessParameters.mandatoryPlateContractor) && TextUtils.isEmpty(sCar)){
                car.setError(getString(R.string.invalid_field));
                car.requestFocus();
                return false;
            }
        }
        sComment = comment.getText().toString();
        // When comments are enabled, a comment is always required.
        if(mContext.isAllowCommentsContracts() && TextUtils.isEmpty(sComment)){
            comment.setError(getString(R.string.invalid_field));
            comment.requestFocus();
            return false;
        }

        // Each checkbox is required only when its feature is enabled; the dialog text adds the
        // club's own label to the "must accept" prefix.
        if(mContext.isAllowSecuritySocialCheck() && !checkSocialSecurity.isChecked()){
            showMessageOneButton(getString(R.string.must_accept) + mContext.getLabelSecuritySocial(), R.string.dialog_ok, null);
            checkSocialSecurity.requestFocus();
            return false;
        }


        if(Utils.checkShowServiceField(mAccessParameters.showContractorTerms) && !checkTerms.isChecked()){
            showMessageOneButton(getString(R.string.must_accept) + labelAcceptContractor, R.string.dialog_ok, null);
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adsManagerHeader != null )
            adsManagerHeader.stopAds();

        if(adsManagerBottom != null )
            adsManagerBottom.stopAds();
    }
    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * The flag tells setCurrentFile that the next picked file is a contractor spreadsheet rather
     * than a file for a dynamic field.
     */
    public void buttonGroupLoad(){
        isLoadingExcelFile = true;
        loadFile();
    }

    @Override
    protected void setCurrentFile(ChosenFile file){
        super.setCurrentFile(file);
        if(isLoadingExcelFile){
            String mimetype = file.getMimeType();
            if(!TextUtils.isEmpty(mimetype) && (mimetype.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") || mimetype.equalsIgnoreCase("application/vnd.ms-excel"))){
                this.file = file;
                addGroupGuest();
            }else{
                showDialogResponse(getString(R.string.must_load_xls_file_guest_admited));
            }
        }
    }

    /**
     * Uploads the stored spreadsheet on backgroundExecutor. Without a member id it returns before
     * showing progress, so nothing is sent and no message appears.
     */
    public void addGroupGuest(){
        backgroundExecutor.execute(() -> {
            ClubMember mClubMember = mContext.getMemberInfo(null);
            if (mClubMember == null || TextUtils.isEmpty(mClubMember.idMember)) {
                return;
            }
            showProgressDialog(true);
            try {
                List<MultipartBody.Part> objListPart = new ArrayList<>();
                HashMap<String, String> paramsPost = new HashMap<String, String>();
                paramsPost.put("action", actionSetContractorExcelGuest);
                // The member id is sent under whatever key the context provides for the web
                // service user id, not a fixed name.
                paramsPost.put(mContext.getKeyParamWSUserId(), mClubMember.idMember);
                paramsPost.put("Origen", navigationMode);
                ChosenFile chosenFile = file;
                if (chosenFile != null) {
                    // The file is sent as the "Archivo" part; if no file is stored the request
                    // goes out with no parts.
                    MultipartBody.Part objPart = RetrofitUtils.createMultipartParam(chosenFile, "Archivo");
                    objListPart.add(objPart);
                }
                ClubServerResponse serverResponse = service.sendPostGuestList(paramsPost, objListPart);
                // The response data is cast to ExcelGroupGuestResponse, so this call depends on
                // the server returning that shape for this action.
                if (serverResponse != null)
                    showHtmlExcelDialog(serverResponse.status, serverResponse.message, (ExcelGroupGuestResponse) serverResponse.data);

            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }


    /**
     * Shows the upload summary with the HTML from the response, or an empty string when none came
     * back; nothing is shown if the fragment manager is unavailable.
     */
    private void showHtmlExcelDialog(boolean isApprove, String message, ExcelGroupGuestResponse htmlResponse){
        String htmlValue = "";
        if(htmlResponse != null)
            htmlValue = htmlResponse.htmlResume;

        DialogFragment newFragment = AlertHtmlGuestExcelDialogFragment.newInstance(colorClub,
                htmlValue,
                message,
                isApprove,
                getString(R.string.close), null);



        if(getFragmentManager() != null && newFragment != null)
            newFragment.show(getFragmentManager(), "dialog_html_excel");
    }

    /**
     * Each of the seven day boxes has its own handler, but all of them call setDayCheck, which
     * rebuilds the selection from every box.
     */
    public void day0Check(){
        setDayCheck();
    }
    public void day1Check(){
        setDayCheck();
    }
    public void day2Check(){
        setDayCheck();
    }

    public void day3Check(){
        setDayCheck();
    }
    public void day4Check(){
        setDayCheck();
    }
    public void day5Check(){
        setDayCheck();
    }

    public void day6Check(){
        setDayCheck();
    }

    /**
     * Rebuilds both strings from scratch in Sunday to Saturday order, so tap order does not
     * matter; checking Wednesday and then Monday still gives "1,3" and the Monday, Wednesday names
     * in that order.
     */
    private void setDayCheck(){
        sdaysSelected = "";
        textDaysShow= "";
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

        // The summary is hidden when no day is checked; otherwise it shows the stored prefix
        // followed by the names.
        textLabelSelectedDays.setVisibility(TextUtils.isEmpty(textDaysShow)? View.GONE :View.VISIBLE);
        textLabelSelectedDays.setText(defaultSelectedDaysText + textDaysShow);
    }

    /**
     * Both strings get a separator based only on whether sdaysSelected is empty, which keeps the
     * numbers and names in step.
     */
    private void selectedDayString(String dayNum, String text){
        if(!TextUtils.isEmpty(sdaysSelected)){
            sdaysSelected += ",";
            textDaysShow += ",";
        }
        sdaysSelected += dayNum;
        textDaysShow+=text;
    }

    /**
     * Opens the sample spreadsheet address from the server parameters; without parameters or
     * without a URL the tap does nothing.
     */
    public void buttonGroupLoadSample(){
        if(mAccessParameters == null)
            return;

        if(!TextUtils.isEmpty(mAccessParameters.urlLoadMultipleSampleContractor)) {
            showURL(mAccessParameters.urlLoadMultipleSampleContractor);
        }

    }

}
