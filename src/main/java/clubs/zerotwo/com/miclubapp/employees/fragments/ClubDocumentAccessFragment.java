/*
 * Lets staff check a person's access by typed document number, scanned code, name search, or as
 * the guest of a chosen member, and sends each case to the document access screen. onCreate builds
 * the access service and a single-thread executor. init loads the access configuration on that
 * executor, then applies labels and visibility on the UI thread. Scan, member-filter and
 * name-search screens are started for a result, and onActivityResult routes each reply by its
 * request code. sDocument carries the number from checkFields or calculateDocument into
 * goAccessActivity, so it must be set before that call.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.access.ClubDocumentAccessGuestActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.access.ClubGroupGuestActivity;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessConfiguration;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.access.activities.AccessSearchPartnerActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.access.dataApi.AccessSearchPartnerResponse;
import clubs.zerotwo.com.miclubapp.modelviewkt.access.dataApi.KTAccessModuleContext;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubDocumentAccessFragment extends ClubBaseFragment {

    EditText documentUser;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    Button guestButton,searchByNameButton, sendButton;
    /**
     * Request codes for the three screens opened for a result; onActivityResult tells their
     * replies apart only by these values, so they must stay distinct.
     */
    private static final int SHOW_CAMERA = 100;
    private static final int SHOW_FILTER_MEMBER = 200;
    private int REQUEST_SEARCH_GUEST = 300;
    /**
     * Last document number taken from the field or a scan. goAccessActivity empties the text field
     * but leaves this value as it is.
     */
    String sDocument;
    ImageView logoClub;
    ClubAccessConfiguration config;
    TextView introDocument;
    RelativeLayout documentLayout;
    ViewGroup takePhoto;
    /**
     * With a single thread, configuration requests run one after another and never on the main
     * thread.
     */
    ExecutorService backgroundExecutor;
    AccessServiceClientRetrofit service;
    KTAccessModuleContext moduleContext;
    /**
     * Both flags keep these defaults unless a configuration loads: document search shown,
     * name-search button hidden.
     */
    boolean hideDocumentSearch=false;
    boolean showNameSearchButton=false;

    public ClubDocumentAccessFragment(){}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the service and executor exist by the time init
        // requests the configuration.
        service = new AccessServiceClientRetrofit(getActivity());
        backgroundExecutor = Executors.newSingleThreadExecutor();

    }

    @Override
    public View onCreateView(LayoutInflater inflater,final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_document_access, container, false);
        introDocument = (TextView) view.findViewById(R.id.introDocument);
        documentLayout = (RelativeLayout) view.findViewById(R.id.documentLayout);
        documentUser = (EditText) view.findViewById(R.id.documentUser);
        parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        logoClub = (ImageView) view.findViewById(R.id.logoClub);
        guestButton =  (Button) view.findViewById(R.id.guestButton);
        searchByNameButton =  (Button) view.findViewById(R.id.searchByNameButton);
        sendButton = (Button) view.findViewById(R.id.sendButton);
        takePhoto = (ViewGroup) view.findViewById(R.id.takePhoto);
        sendButton.setOnClickListener((v) -> sendButton());
        takePhoto.setOnClickListener((v) -> takePhoto());
        guestButton.setOnClickListener((v) -> guestButton());
        searchByNameButton.setOnClickListener((v) -> searchByName());
        // Runs only after every view is bound, because init hands these views to inherited fields
        // and attaches listeners to them.
        init();
        return view;
    }

    public static ClubDocumentAccessFragment newInstance() {
        ClubDocumentAccessFragment fragment = new ClubDocumentAccessFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(){
        super.init();
        // Stores this layout's views in the inherited fields before setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentClubLogo = logoClub;
        // Shared singleton: searchByName clears it, and the name-search result is later read back
        // from it rather than from the intent.
        moduleContext=KTAccessModuleContext.Companion.getInstance();
        setupClubInfo();

        getUIConfig();
        // With no mContext the guest button stays hidden, so guest invitation can only start when
        // the context allows it.
        if (mContext != null) {
            guestButton.setVisibility(mContext.isLetGuestInvitation() ? View.VISIBLE : View.GONE);
        } else {
            guestButton.setVisibility(View.GONE);
        }

        documentUser.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action works like the send button. It is consumed even
                // when validation fails, and any other action is passed on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(checkFields()) {
                        goAccessActivity(null, null);
                    }
                    return true;
                }
                return false;
            }

        });

    }

    /**
     * The UI-thread hop only hands off to the executor, so the network request itself always runs
     * on the background thread.
     */
    public void getUIConfig() {
        getActivity().runOnUiThread(()->{
            getAccessConfig();
        });
    }

    public void getAccessConfig(){
        backgroundExecutor.execute(()->{
            showProgressDialog(true);

            // If the request fails, config keeps its earlier value, which is null on first load.
            // IllegalStateException is only logged. A connection error is shown only while
            // attached, and a server error shows the server's message. In every case the progress
            // is hidden and setConfigInfo still runs.
            try {
                config = service.getConfigAccess();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                if (isAdded()) showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);

            setConfigInfo();
        });
    }

    public void setConfigInfo(){
        Activity activity = getActivity();
        // A detached fragment has no activity, so nothing is applied and the visibility defaults
        // stay untouched.
        if (activity == null) return;

        activity.runOnUiThread(()->{
            // The screen may have been left while the request ran.
            if (!isAdded()) return;

            if(config != null){

                // Each label combines a local string resource with the matching server field, and
                // the button and field texts are built the same way.
                String text = Utils.getStringText(getString(R.string.activity_document_access_text), config.labelIntroDocument);
                introDocument.setText(text);

                text = Utils.getStringText(getString(R.string.activity_document_number), config.hintRegister);
                documentUser.setHint(text);

                // The flags are only updated when a configuration arrived; otherwise their
                // previous values carry into the visibility lines below.
                hideDocumentSearch=Utils.checkShowServiceField(config.hideDocumentSearch);
                showNameSearchButton=Utils.checkShowServiceField(config.showNameSearchButton);
                text = Utils.getStringText(getString(R.string.search_by_name), config.labelNameSearchButton);
                searchByNameButton.setText(text);
            }
            // Applied even when config is null. On a first-load failure, the document field and
            // send button stay visible and name search stays hidden.
            documentLayout.setVisibility(hideDocumentSearch ? View.GONE : View.VISIBLE);
            sendButton.setVisibility(hideDocumentSearch ? View.GONE : View.VISIBLE);
            searchByNameButton.setVisibility(showNameSearchButton ? View.VISIBLE : View.GONE);



        });
    }

    public void sendButton(){

        if(checkFields()) {
            goAccessActivity(null, null);
        }

    }

    /**
     * The partner result is cleared before opening the search, so a result left over from an
     * earlier search cannot be acted on when this one returns.
     */
    public void searchByName(){
        Intent intent = new Intent(getActivity(), AccessSearchPartnerActivity.class);
        if(moduleContext !=null){
            moduleContext.clearModuleContext();

        }
        startActivityForResult(intent, REQUEST_SEARCH_GUEST);

    }


    public void guestButton(){

        Intent intent = new Intent(getActivity(), ClubSimpleMemberFilterActivity.class);
        startActivityForResult(intent, SHOW_FILTER_MEMBER);

    }

    public void takePhoto(){

        Intent intent = new Intent(getActivity(), ClubQRActivity.class);
        startActivityForResult(intent, SHOW_CAMERA);

    }


    /**
     * Copies the text into sDocument even when it is empty. Only a zero-length text fails, so an
     * input of "  " passes while "" shows the error, takes focus and returns false.
     */
    public boolean checkFields(){

        documentUser.setError(null);
        String document = documentUser.getText().toString();
        sDocument = document;
        if(TextUtils.isEmpty(document)){
            documentUser.setError(getString(R.string.invalid_field));
            documentUser.requestFocus();
            return false;
        }
        return true;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();

        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == SHOW_CAMERA) {
                // A missing format reads as 0, which takes the non-2048 path in calculateDocument
                // and uses the whole scanned text.
                int type = data.getIntExtra("VALUES_FORMAT", 0);
                String document = data.getStringExtra("VALUES_PARAM_DISPLAY_VALUE");
                calculateDocument(document, type);
            }
            if(requestCode == SHOW_FILTER_MEMBER){

                ClubMember member = data.getParcelableExtra("REQUEST_FIELD_EXTRA");

                // Guest handling starts only for a member with a non-empty id; otherwise the
                // returned selection is dropped.
                if(member != null && !TextUtils.isEmpty(member.idMember)) {
                    Intent guestIntent = new Intent(getActivity(), ClubGroupGuestActivity.class);
                    guestIntent.putExtra("ARG_ACCESS_ID_MEMBER", member.idMember);
                    guestIntent.putExtra("ARG_NAVIGATION_MODE", "accesos_v1");
                    guestIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(guestIntent);
                }

            }
            if(requestCode == REQUEST_SEARCH_GUEST){
                if(moduleContext !=null) {
                    AccessSearchPartnerResponse accessSearchPartnerResponse=moduleContext.getSearchablePartnerResult();
                    // Navigation needs both an id and an invitation type. Both are forwarded,
                    // while the document extra carries whatever sDocument last held.
                    if(accessSearchPartnerResponse!=null&&!TextUtils.isEmpty(accessSearchPartnerResponse.getId())&&!TextUtils.isEmpty(accessSearchPartnerResponse.getTypeInvitation())){
                        goAccessActivity(accessSearchPartnerResponse.getId(), accessSearchPartnerResponse.getTypeInvitation());

                    }

                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void calculateDocument(String document, int type){

        // A null or empty scan changes nothing: neither the field nor sDocument is touched.
        if(TextUtils.isEmpty(document)){
            return;
        }

        // 2048: PDF417 barcode format, the document number sits at a fixed position
        if(type == 2048){

            if(document.length() >= 58){
                // Takes the ten characters at indices 48 to 57. A payload shorter than 58
                // characters is rejected before any navigation.
                sDocument = document.substring(48, 58);
                documentUser.setText(sDocument);
            }else{
                return;
            }

        }else{
            // For every other format the whole scanned text is taken as the document number.
            sDocument = document;
            documentUser.setText(document);
        }

        // Runs after either branch has set sDocument from this scan.
        goAccessActivity(null, null);

    }

    /**
     * The field is emptied before launching, so this screen is blank on return. The document path
     * passes nulls, so the invitation extras are added only for a name-search result.
     */
    private void goAccessActivity(String idInvitation, String typeInvitation){

        documentUser.setText("");
        Intent intent = new Intent(getActivity(), ClubDocumentAccessGuestActivity.class);
        intent.putExtra("PARAM DOCUMENT", sDocument);
        if(idInvitation!=null){
            intent.putExtra("PARAM_ID_INVITATION", idInvitation);

        }
        if(typeInvitation!=null){
            intent.putExtra("PARAM_TYPE_INVITATION", typeInvitation);

        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
