/*
 * Drives an employee screen that checks a person's access by document number. It first loads an
 * access configuration from the server on a single background thread, then uses its flags to show
 * or hide the document field, filter-type picker, guest, name-search and event controls. A
 * document can be typed, read from a camera scan, or replaced by a partner picked through a name
 * search. Once it passes validation, the configuration, document, flow type and selected event are
 * stored in the shared Access2ModuleContext singleton and the access form activity opens. Child
 * activities report back through onActivityResult, keyed by the request codes, and a
 * camera-started check reopens the scanner when the form returns OK.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.access.ClubGroupGuestActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.access2.ClubDocumentAccess2GuestActivity;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.Access2ModuleContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Configuration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2EventResponse;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2FilterType;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.access.activities.AccessSearchPartnerActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.access.dataApi.AccessSearchPartnerResponse;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class to check member access
 */
public class ClubDocumentAccess2Fragment extends ClubBaseFragment {

    /**
     * Request codes for the child activities started for a result; onActivityResult routes each
     * result by these values.
     */
    private static final int SHOW_CAMERA = 100;
    private static final int REQUEST_FILTER_TYPE_SEARCH = 300;
    private static final int SHOW_FILTER_MEMBER = 200;
    private static final int REQUEST_FORM_ACCESS_2 = 400;
    private static final int REQUEST_SEARCH_GUEST = 500;

    /**
     * Document number last read from the field or a scan; goAccessActivity hands it to the module
     * context and then resets it to an empty string.
     */
    String sDocument;
    EditText documentUser;
    /**
     * Name of the chosen filter type; checkFields and searchByName require it only while
     * showFilterType is true, and goAccessActivity clears it after each hand-off.
     */
    String sFilterType;
    RelativeLayout documentLayout;
    TextView filterTypeBtn;
    Button guestButton;
    Button sendButton;
    Button searchByNameButton;
    Button searchEventButton;
    LinearLayout searchEventLinear;
    TextView searchEventText;

    RelativeLayout parentLayout;
    ImageView logoClub;
    TextView textIntro;

    /**
     * Written by getAccessConfig on the executor thread; it stays null when the first request
     * fails, and goAccessActivity then refuses to open the form.
     */
    ClubAccess2Configuration configuration;
    ClubAccess2FilterType filterType;
    ClubAccess2EventResponse selectedEvent;
    /**
     * Starts false and is only updated by setConfigInfo, so validation skips the filter-type rule
     * until a configuration has loaded.
     */
    Boolean showFilterType = false;

    /**
     * Records how the current check started: the send button and the keyboard search set
     * FROM_SEARCH, and goToCamera sets FROM_CAMERA. goAccessActivity copies it into the module
     * context so that the returning form can tell whether to reopen the scanner.
     */
    Access2ModuleContext.AccessFlowType accessFlowType = Access2ModuleContext.AccessFlowType.FROM_SEARCH;

    /**
     * False defaults keep document search visible and the name and event buttons hidden when no
     * configuration is available.
     */
    boolean hideDocumentSearch = false;
    boolean showNameSearchButton = false;
    boolean showEventButton = false;

    View mServiceProgressView;

    AccessServiceClientRetrofit service;
    /**
     * Single-thread executor, so queued work runs one task at a time in submission order. A
     * hand-off queued behind the config request waits for that request to finish. Submitting after
     * shutdown in onDestroy throws RejectedExecutionException.
     */
    ExecutorService backgroundExecutor;

    public ClubDocumentAccess2Fragment() {
    }

    /**
     * The argument bundle is empty; nothing in this fragment reads arguments.
     */
    public static ClubDocumentAccess2Fragment newInstance() {
        ClubDocumentAccess2Fragment fragment = new ClubDocumentAccess2Fragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are created here, before onCreateView calls init, which immediately uses them to
        // request the configuration.
        service = new AccessServiceClientRetrofit(getActivity());
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onDestroy() {
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_check_document_access_2, container, false);
        // The views are looked up before init runs, because setConfigInfo and the editor listener
        // write to these fields.
        documentUser = (EditText) view.findViewById(R.id.documentUser);
        parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
        textIntro = (TextView) view.findViewById(R.id.textIntro);

        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        logoClub = view.findViewById(R.id.logoClub);
        guestButton = view.findViewById(R.id.guestButton);
        filterTypeBtn = view.findViewById(R.id.filterTypeBtn);
        searchByNameButton = view.findViewById(R.id.searchByNameButton);
        documentLayout = view.findViewById(R.id.documentLayout);
        searchEventButton = view.findViewById(R.id.searchEventButton);
        searchEventLinear = view.findViewById(R.id.searchEventLinear);
        searchEventText = view.findViewById(R.id.searchEventText);

        guestButton.setOnClickListener(view1 -> guestButton());
        filterTypeBtn.setOnClickListener(view1 -> filterTypeBtn());

        sendButton = view.findViewById(R.id.sendButton);
        sendButton.setOnClickListener(view1 -> sendButton());
        ViewGroup takePhotoGroup = view.findViewById(R.id.takePhoto);
        takePhotoGroup.setOnClickListener(view1 -> takePhoto());
        searchByNameButton.setOnClickListener(view1 -> searchByName());
        searchEventButton.setOnClickListener(view1 -> searchEvent());
        // init runs last so that the base-class fields it assigns point at the views just found.
        init();
        return view;
    }

    @Override
    protected void init() {
        super.init();
        // Points the base-class layout, progress and logo fields at this screen's views before
        // setupClubInfo runs.
        this.parentClubLayout = this.parentLayout;
        this.mProgressView = mServiceProgressView;
        this.parentClubLogo = logoClub;

        setupClubInfo();
        // Clears the filter type and partner result left in the shared singleton, so a stale
        // partner cannot trigger goAccessActivity when a REQUEST_SEARCH_GUEST result arrives.
        Access2ModuleContext.getInstance().setFilterType(null);
        Access2ModuleContext.getInstance().setSearchPartnerResponse(null);

        getUIConfig();

        documentUser.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The keyboard search action validates the same way as the send button. Returning
                // true consumes the action even when validation fails.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (checkFields()) {
                        accessFlowType = Access2ModuleContext.AccessFlowType.FROM_SEARCH;
                        sendVerifyDocument();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only schedules getAccessConfig from the UI thread; the network call itself runs on the
     * executor.
     */
    public void getUIConfig() {
        getActivity().runOnUiThread(() -> {
                    getAccessConfig();
                }
        );
    }

    public void getAccessConfig() {
        // On a caught failure the configuration keeps its previous value, which is null on first
        // load. An IllegalStateException is only logged, with no dialog. In each of these cases
        // the progress view is hidden and setConfigInfo still runs.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                configuration = service.getConfigAccess2();
            } catch (IllegalStateException illegalStateException) {
                illegalStateException.printStackTrace();
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException serverDataException) {
                showDialogResponse(serverDataException.getMessage());
            }

            showProgressDialog(false);
            setConfigInfo();
        });
    }

    /**
     * Posted to the UI thread. With a null configuration only the visibility lines after the if
     * block run, using the current flag values.
     */
    public void setConfigInfo() {
        getActivity().runOnUiThread(
                () -> {
                    if (configuration != null) {
                        guestButton.setVisibility(Utils.checkShowServiceField(configuration.allowGuestInvitation) ? View.VISIBLE : View.GONE);

                        documentUser.setHint(Utils.getStringText(getString(R.string.activity_document_number), configuration.hintRegister));
                        textIntro.setText(Utils.getStringText(getString(R.string.activity_document_access_text), configuration.labelRegisterIntro));
                        showFilterType = Utils.checkShowServiceField(configuration.showFilterType);
                        filterTypeBtn.setVisibility(showFilterType ? View.VISIBLE : View.GONE);
                        filterTypeBtn.setText(Utils.getStringText(getString(R.string.select_type), configuration.labelSearchType));
                        // Gray text marks the button as unselected; picking a type turns it black,
                        // and goAccessActivity sets it back to gray.
                        filterTypeBtn.setTextColor(getResources().getColor(R.color.gray_member_text));
                        hideDocumentSearch = Utils.checkShowServiceField(configuration.hideDocumentSearch);

                        showNameSearchButton = Utils.checkShowServiceField(configuration.showNameSearchButton);
                        String textSearchByName = Utils.getStringText(getString(R.string.search_by_name), configuration.labelNameSearchButton);
                        searchByNameButton.setText(textSearchByName);

                        showEventButton = Utils.checkShowServiceField(configuration.allowFilterByEvent);
                        String textSearchEvent = Utils.getStringText(getString(R.string.search_event), configuration.labelFilterByEvent);
                        searchEventButton.setText(textSearchEvent);
                    }

                    // Kept outside the null check, so the default visibility applies even when
                    // loading failed.
                    documentLayout.setVisibility(hideDocumentSearch ? View.GONE : View.VISIBLE);
                    sendButton.setVisibility(hideDocumentSearch ? View.GONE : View.VISIBLE);
                    searchByNameButton.setVisibility(showNameSearchButton ? View.VISIBLE : View.GONE);
                    searchEventLinear.setVisibility(showEventButton ? View.VISIBLE : View.GONE);
                    // Hides the event label unless an event is still selected.
                    updateSelectedEventUI();
                }
        );
    }


    /**
     * The flow type is set to FROM_SEARCH before validation, so it changes even when the check
     * stops on an error.
     */
    public void sendButton() {
        accessFlowType = Access2ModuleContext.AccessFlowType.FROM_SEARCH;
        if (checkFields()) {
            sendVerifyDocument();
        }
    }

    /**
     * Starts by picking a member; a member with an id then opens the group-guest screen from
     * onActivityResult.
     */
    public void guestButton() {
        Intent intent = new Intent(getActivity(), ClubSimpleMemberFilterActivity.class);
        startActivityForResult(intent, SHOW_FILTER_MEMBER);
    }

    public void takePhoto() {
        goToCamera();
    }

    public void goToCamera() {
        // The flow type is written and the scanner started from the executor thread, so this runs
        // only after any queued config or event request finishes.
        backgroundExecutor.execute(() -> {
            accessFlowType = Access2ModuleContext.AccessFlowType.FROM_CAMERA;
            Intent intent = new Intent(getActivity(), ClubQRActivity.class);
            startActivityForResult(intent, SHOW_CAMERA);
        });
    }

    public void filterTypeBtn() {
        // Does nothing when no configuration or filter types exist. Names are added in list order,
        // so the position returned later as PARAM_ID_FOR_RESULT maps straight back into
        // typeFilterSearch.
        if (configuration != null && configuration.typeFilterSearch != null && !configuration.typeFilterSearch.isEmpty()) {
            String[] list = new String[configuration.typeFilterSearch.size()];

            for (int i = 0; i < configuration.typeFilterSearch.size(); i++) {
                list[i] = configuration.typeFilterSearch.get(i).name;
            }
            showIntentList(getActivity(), list, null, REQUEST_FILTER_TYPE_SEARCH);
        }
    }

    /**
     * Events are fetched for the typed document number, so the field must be filled; the filter
     * type is not checked here.
     */
    public void searchEvent() {
        sDocument = documentUser.getText().toString();
        if (TextUtils.isEmpty(sDocument)) {
            documentUser.setError(getString(R.string.invalid_field));
            documentUser.requestFocus();
            return;
        }

        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            // Starts as an empty list, so a failed request leaves nothing to show, and
            // showListEvents ignores empty lists.
            List<ClubAccess2EventResponse> listEvents = new ArrayList<>();

            try {
                listEvents = service.getObjectsAccess2EventList(sDocument);
            } catch (IllegalStateException illegalStateException) {
                illegalStateException.printStackTrace();
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException serverDataException) {
                showDialogResponse(serverDataException.getMessage());
            }

            showProgressDialog(false);
            showListEvents(listEvents);
        });
    }

    /**
     * A null event leaves a null name at its index, which keeps the array index equal to the list
     * index, so which selects the matching event.
     */
    public void showListEvents(List<ClubAccess2EventResponse> listEvents) {
        if (listEvents != null && !listEvents.isEmpty()) {
            String[] listClubAccess2EventResponse = new String[listEvents.size()];
            for (int i = 0; i < listEvents.size(); i++) {
                ClubAccess2EventResponse event = listEvents.get(i);
                if (event != null) {
                    listClubAccess2EventResponse[i] = event.name;
                }
            }

            // The dialog opens with the first entry preselected.
            showListChoiceDialog(listClubAccess2EventResponse, 0, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                @Override
                public void onChoicesSelected(String item, int which) {
                    // An empty item string falls back to the first event; otherwise which indexes
                    // listEvents directly. Choosing the third name gives which 2, so selectedEvent
                    // becomes listEvents.get(2).
                    if (item.isEmpty()) {
                        selectedEvent = listEvents.get(0);
                    } else {
                        selectedEvent = listEvents.get(which);
                    }
                    updateSelectedEventUI();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    public void updateSelectedEventUI() {
        // Posted to the UI thread so it can be called from dialog callbacks, setConfigInfo or
        // goAccessActivity alike.
        getActivity().runOnUiThread(() -> {
                SpannableStringBuilder str;
                if (selectedEvent != null && !TextUtils.isEmpty(selectedEvent.name)) {
                    String selectedEventLabel = getString(R.string.selected_event);
                    // This local SpannableString hides the selectedEvent field, which is reached
                    // as this.selectedEvent two lines below.
                    SpannableString selectedEvent = new SpannableString(selectedEventLabel + ": ");
                    // Only the label and its ": " are bold; the event name is appended after them
                    // in plain style.
                    selectedEvent.setSpan(new StyleSpan(Typeface.BOLD),0, selectedEvent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    String textEventSingUp = this.selectedEvent.name;
                    str = new SpannableStringBuilder();
                    str.append(selectedEvent);
                    str.append(textEventSingUp);
                    searchEventText.setVisibility(View.VISIBLE);
                    searchEventText.setText(str);
                } else {
                    searchEventText.setVisibility(View.GONE);
                }
        });

    }

    /**
     * Old error markers are cleared first. The checks run in order, document non-empty, then
     * filter type when shown, then event when event filtering is on. The method stops at the first
     * failure and focuses that control.
     */
    public boolean checkFields() {
        filterTypeBtn.setError(null);
        documentUser.setError(null);
        searchEventButton.setError(null);
        sDocument = documentUser.getText().toString();

        if (TextUtils.isEmpty(sDocument)) {
            documentUser.setError(getString(R.string.invalid_field));
            documentUser.requestFocus();
            return false;
        }

        if (showFilterType && TextUtils.isEmpty(sFilterType)) {
            filterTypeBtn.setError(getString(R.string.invalid_field));
            filterTypeBtn.requestFocus();
            return false;
        }

        if (showEventButton && selectedEvent == null) {
            searchEventButton.setError(getString(R.string.invalid_field));
            searchEventButton.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Scan results reach this method without checkFields, so only the event rule applies on that
     * path; document and filter type are not rechecked.
     */
    public void sendVerifyDocument() {
        if (showEventButton && selectedEvent == null) {
            searchEventButton.setError(getString(R.string.invalid_field));
            searchEventButton.requestFocus();
            return;
        }

        // The hand-off is queued on the executor, behind any pending request; goAccessActivity
        // then posts its UI work back to the main thread.
        backgroundExecutor.execute(() -> {
            goAccessActivity();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only RESULT_OK is handled; a cancelled child activity leaves all state unchanged.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == SHOW_CAMERA) {
                // Scan results are first parsed with calculateCCDocument. Any exception from it
                // sends the raw value to calculateDocument, and a failure there shows a message.
                String currentValue = data.getStringExtra("VALUES_PARAM_DISPLAY_VALUE");
                // A missing format defaults to 0, which takes the non-2048 branch in
                // calculateDocument and uses the whole value as the document.
                int format = data.getIntExtra("VALUES_FORMAT", 0);
                try{
                    calculateCCDocument(currentValue);
                }catch (Exception e){
                    try{
                        calculateDocument(currentValue, format);
                    }catch (Exception ignored){
                        showDialogResponse(getString(R.string.invalid_field));
                    }
                }
            }

            if (requestCode == SHOW_FILTER_MEMBER) {
                // Only a returned member with a non-empty id opens the group-guest screen, in
                // accesos_v2 navigation mode with the activity stack cleared above it.
                ClubMember clubMember = (ClubMember) data.getParcelableExtra("REQUEST_FIELD_EXTRA");

                if (clubMember != null && !TextUtils.isEmpty(clubMember.idMember)) {
                    Intent intent = new Intent(getActivity(), ClubGroupGuestActivity.class);
                    intent.putExtra("ARG_ACCESS_ID_MEMBER", clubMember.idMember);
                    intent.putExtra("ARG_NAVIGATION_MODE", "accesos_v2");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

            if (requestCode == REQUEST_FILTER_TYPE_SEARCH) {
                String currentValue;
                // Setting sFilterType lets checkFields and searchByName pass their filter-type
                // rule.
                sFilterType = currentValue = data.getStringExtra("VALUES_PARAM");
                filterTypeBtn.setText(currentValue);
                filterTypeBtn.setTextColor(getResources().getColor(R.color.black));

                if (configuration != null && configuration.typeFilterSearch != null) {
                    // PARAM_ID_FOR_RESULT carries the chosen position as text. It is parsed and
                    // used as a list index, following the order built in filterTypeBtn.
                    int filterId = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    filterType = configuration.typeFilterSearch.get(filterId);
                    Access2ModuleContext.getInstance().setFilterType(filterType);
                }
            }

            if (requestCode == REQUEST_FORM_ACCESS_2) {
                // This reads back the flow type goAccessActivity stored. After a camera-started
                // check the scanner reopens for the next person, while a search-started check
                // stays on this screen.
                Access2ModuleContext.AccessFlowType flowType = Access2ModuleContext.getInstance().getAccessFlowType();
                switch (flowType) {
                    case FROM_CAMERA:
                        goToCamera();
                        break;

                    default:
                        break;
                }
            }

            if (requestCode == REQUEST_SEARCH_GUEST) {
                // The name search returns its partner through the singleton rather than the
                // intent; only a partner with an id continues, with whatever is currently in
                // sDocument.
                AccessSearchPartnerResponse partner = Access2ModuleContext.getInstance().getSearchPartnerResponse();
                if (partner != null && !TextUtils.isEmpty(partner.getId())) {
                    goAccessActivity();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Any exception thrown here is caught in onActivityResult and shown as the invalid-field
     * message.
     */
    private void calculateDocument(String document, int format){
        if (!TextUtils.isEmpty(document)) {
            // Extrae la información del código
            // 2048: PDF417 barcode format
            if (format == 2048) {
                // Codes shorter than 58 characters are rejected with a message and no
                // verification runs.
                if (document.length() >= 58) {
                    // Takes the ten characters at indices 48 through 57. A value of exactly 58
                    // characters ends on its last character.
                    sDocument = document.substring(48, 58);
                    documentUser.setText(sDocument);
                } else {
                    showDialogResponse(getString(R.string.invalid_field));
                    return;
                }
            } else {
                sDocument = document;
                documentUser.setText(document);
            }
            // Envia la información del código
            if (!Utils.checkShowServiceField(configuration.disableAutomaticVerification)) {
                sendVerifyDocument();
            }
        }
    }

    /**
     * Any exception here propagates to onActivityResult, which then retries with
     * calculateDocument. That happens when there are too few tokens, no uppercase letter, or fewer
     * than ten characters before it.
     */
    private void calculateCCDocument(String barcode){
        if (!TextUtils.isEmpty(barcode)) {
            // Extrae la información del código
            barcode = barcode.replaceAll("[^\\p{Alpha}\\p{Digit}\\+\\_]+", " ");
            String[] splitStr =
                    barcode.split("\\s+");
            String documento;

            // Without the marker, token 2 is searched. With it, token 3 is used, or token 2 when
            // token 2 is longer than 7 characters; a 9-character token 2 gives extraIndex -1 and
            // index 2.
            if(!barcode.contains("PubDSK")){
                Pattern pat = Pattern.compile("[A-Z]");
                Matcher mat = pat.matcher(splitStr[2]);
                int firstIndex = -1;
                // The loop stops at the first match, so firstIndex is the position of the first
                // uppercase letter. It stays -1 when there is none, and the substring call then
                // throws.
                while (mat.find()) {
                    firstIndex = mat.start();
                    break;
                }
                // Takes the ten characters just before the first uppercase letter. For the token
                // "00001234567890ABC", A sits at 14, so substring(4, 14) gives "1234567890".
                documento = splitStr[2].substring(firstIndex - 10, firstIndex);
            } else{
                Pattern pat = Pattern.compile("[A-Z]");
                int extraIndex = splitStr[2].length() > 7 ? -1 : 0;
                Matcher mat = pat.matcher(splitStr[2 + 1 + extraIndex]);
                int firstIndex = -1;
                while (mat.find()) {
                    firstIndex = mat.start();
                    break;
                }
                documento = splitStr[2 + 1 + extraIndex].substring(firstIndex - 10, firstIndex);
            }


            if (!TextUtils.isEmpty(documento)) {
                sDocument = documento;
                documentUser.setText(documento);
                // Envia la información del código
                if (!Utils.checkShowServiceField(configuration.disableAutomaticVerification)) {
                    sendVerifyDocument();
                }
            }
        }
    }

    /**
     * Only the filter-type rule applies; no document is needed, because the partner comes back
     * through the module context.
     */
    public void searchByName() {
        if (showFilterType && TextUtils.isEmpty(sFilterType)) {
            filterTypeBtn.setError(getString(R.string.invalid_field));
            filterTypeBtn.requestFocus();
            return;
        }

        Intent intent = new Intent(getActivity(), AccessSearchPartnerActivity.class);
        intent.putExtra("IS_FROM_V2", true);
        startActivityForResult(intent, REQUEST_SEARCH_GUEST);
    }

    /**
     * Called from the executor thread through sendVerifyDocument, or from the UI thread after a
     * name search; all view work is posted to the UI thread.
     */
    public void goAccessActivity() {
        hideKeyboard(getActivity());
        getActivity().runOnUiThread(() -> {
            showProgressDialog(false);
            if (configuration == null) {
                showDialogResponse(getString(R.string.conection_error));
                return;
            }
            // The context is initialised with the configuration and document before sDocument is
            // cleared on the next line; flow type and event are stored after init.
            Access2ModuleContext.getInstance().init(configuration, sDocument);
            sDocument = "";
            documentUser.setText(sDocument);
            filterTypeBtn.setText(Utils.getStringText(getString(R.string.select_type), configuration.labelSearchType));
            filterTypeBtn.setTextColor(getResources().getColor(R.color.gray_member_text));
            filterType = null;
            sFilterType = null;

            Access2ModuleContext.getInstance().setAccessFlowType(accessFlowType);
            Access2ModuleContext.getInstance().setEventSelected(selectedEvent);
            // The event selection is cleared so each check starts empty; the next person needs a
            // new event chosen.
            selectedEvent = null;
            updateSelectedEventUI();

            Intent intent = new Intent(getActivity(), ClubDocumentAccess2GuestActivity.class);
            startActivityForResult(intent, REQUEST_FORM_ACCESS_2);
        });
    }

    /**
     * Hides the keyboard only when some view has focus, since its window token is needed.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
