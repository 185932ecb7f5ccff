/*
 * Records the hand-over of a MissingObj, received through the intent, either to a club member
 * found by search or to a person typed in with name, document type, document number, description
 * and two photos. init wires the views and loads the module configuration, which supplies the
 * document types. Member search and document-type choice open a list screen whose chosen index
 * comes back in onActivityResult. The register buttons validate the form, ask for confirmation,
 * then setMissingObj posts the fields and any photos. All network work runs on one single-thread
 * executor, so requests run one at a time in the order they were queued, and onDestroy shuts it
 * down.
 */
package clubs.zerotwo.com.miclubapp.activities.missingObj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.missingObj.MissingObjServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubDocumentType;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjectsModuleContext;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

public class ClubDeliveryMissingActivity extends ClubesActivity {

    /**
     * Key for the MissingObj both as intent extra and as saved-state entry; without it init
     * finishes the activity at once.
     */
    public static final String PARAM_MISSING_OBJ = "PARAM_MISSING_OBJ";

    /**
     * Request codes handed to showIntentList; onActivityResult switches on them to know whether
     * the returned index points into membersSearch or into config.documentTypes.
     */
    private static final int REQUEST_MEMBERS         = 1;
    private static final int REQUEST_DOCUMENT_TYPES  = 2;

    private EditText setDocumentType;
    private EditText eNumberAction;
    private EditText eName;
    private EditText eDocumentNumber;
    private EditText eDescription;
    private ImageView image1;
    private ImageView image2;
    private Button setMember;

    private TextView date;
    private TextView name;

    private ProgressBar progress1;
    private ProgressBar progress2;

    MissingObjServiceClientRetrofit service;
    ClubServiceClientRetrofit serviceGeneral;
    MissingObj missingObj;
    /**
     * Set only when a member is picked from the search list; once non-null, setMissingObj sends
     * this member's id instead of the typed person fields, whichever register button was used.
     */
    private ClubMember memberSelected;
    MissingObjectsModuleContext moduleContext;
    /**
     * Sent as the "action" field of the delivery post.
     */
    String serverActionSetDeliveryMissingObj = "setentregaobjetoperdido";
    /**
     * Logged-in member read in init; its id is used for the configuration request and sent as
     * IDUsuario, and setMissingObj does nothing while it is null.
     */
    ClubMember mMember;

    private RelativeLayout parentLayout;
    private View mServiceProgressView;

    /**
     * A single thread, so a submit queued behind a configuration load or a member search waits for
     * it to finish.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Latest search result; the index returned by the list screen is a position in this list, so
     * it must stay unchanged between showing the list and reading the result.
     */
    List<ClubMember> membersSearch;
    ClubDocumentType documentTypeSelected;
    MissingObjConfig config;
    /**
     * Copied from the form during validation and read later by setMissingObj on the background
     * thread.
     */
    String sName;
    String sDocumentNumber;
    String sDescription;
    int indexTypeClaimant;
    String[] claimantList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_delivery_missing);
        init();
    }

    /**
     * Uses the configuration cached in mContext when present; only otherwise does it show
     * progress, fetch from the service with the member id and module id, and store the result back
     * in mContext so later screens skip the request. If the fetch fails, config stays null and
     * setDocumentType ignores taps. Progress is hidden on every path at the end.
     */
    public void getConfig(){
        backgroundExecutor.execute(() -> {
            config = mContext.getMissingObjConfig();
            if (config == null) {
                showProgressDialog(true);
                try {
                    // Relies on mMember and moduleContext, which init sets before calling
                    // getConfig.
                    config = service.getMissingObjConfiguration(mMember.idMember, moduleContext.getIdModule());
                    mContext.setMissingObjConfig(config);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException | MissingObjServiceClientRetrofit.TimeOutException | MissingObjServiceClientRetrofit.ServerDataException e) {
                    // A ServerDataException shows the server's own message; IO errors and timeouts
                    // show the generic connection message.
                    showDialogResponse(e instanceof MissingObjServiceClientRetrofit.ServerDataException ? e.getMessage() : getString(R.string.conection_error));
                }
            }

            showProgressDialog(false);
        });
    }

    void init(){

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        image1 = findViewById(R.id.image1);
        progress1 = findViewById(R.id.progress1);

        image2 = findViewById(R.id.image2);
        progress2 = findViewById(R.id.progress2);

        eNumberAction = findViewById(R.id.eNumberAction);
        setMember = findViewById(R.id.setMember);
        eName = findViewById(R.id.eName);
        setDocumentType = findViewById(R.id.setDocumentType);
        eDocumentNumber = findViewById(R.id.eDocumentNumber);
        eDescription = findViewById(R.id.eDescription);

        name = findViewById(R.id.name);
        date = findViewById(R.id.date);

        // The base class fields are pointed at this layout's root and progress view before
        // setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        moduleContext = MissingObjectsModuleContext.getInstance();
        service = new MissingObjServiceClientRetrofit(this);
        serviceGeneral = new ClubServiceClientRetrofit(this);

        // When the extra is missing the activity finishes and returns here, so no listener is
        // attached and no configuration request is made.
        missingObj = getIntent().getParcelableExtra(PARAM_MISSING_OBJ);

        if (missingObj == null) {
            finish();
            return;
        }

        mMember = mContext.getMemberInfo(null);
        indexTypeClaimant = 0;
        claimantList = getResources().getStringArray(R.array.claimants_type);

        name.setText(missingObj.name);
        // Label followed by the registration date formatted with FORMAT_DATE.
        date.setText(getString(R.string.date_register) + Utils.getvisualFormatDate(missingObj.initDate, Utils.FORMAT_DATE));

        getConfig();

        setMember.setOnClickListener(v -> setMember());
        setDocumentType.setOnClickListener(v -> setDocumentType());

        // Each button and photo area is looked up with a null check, so a layout without one
        // simply gets no handler for it.
        Button register = findViewById(R.id.register);
        if (register != null) {
            register.setOnClickListener(v -> register());
        }

        Button registerMember = findViewById(R.id.registerMember);
        if (registerMember != null) {
            registerMember.setOnClickListener(v -> registerMember());
        }

        RelativeLayout photo1 = findViewById(R.id.photo1);
        if (photo1 != null) {
            photo1.setOnClickListener(v -> setPhoto1());
        }

        LinearLayout photo1Delete = findViewById(R.id.photo1Delete);
        if (photo1Delete != null) {
            photo1Delete.setOnClickListener(v -> deletePhoto1());
        }

        RelativeLayout photo2 = findViewById(R.id.photo2);
        if (photo2 != null) {
            photo2.setOnClickListener(v -> setPhoto2());
        }

        LinearLayout photo2Delete = findViewById(R.id.photo2Delete);
        if (photo2Delete != null) {
            photo2Delete.setOnClickListener(v -> deletePhoto2());
        }

    }

    /**
     * Clears any old error, requires a non-empty search text, and otherwise passes that text to
     * getMembers; an empty field gets an error and focus and no request is made.
     */
    public void setMember(){

        eNumberAction.setError(null);
        String action = eNumberAction.getText().toString();

        if (TextUtils.isEmpty(action)) {
            eNumberAction.setError(getString(R.string.empty_field));
            eNumberAction.requestFocus();
            return;
        }

        getMembers(action);

    }

    /**
     * Searches members by the given text, passing the logged-in member's id or "" when none is
     * known. A null result shows server_not_found and ends the task early. On exceptions a dialog
     * is shown and the task goes on to hide progress and call showIntentListMember, which opens
     * the list only when membersSearch is non-empty.
     */
    public void getMembers(String searchString){
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            try {
                ClubMember m = mContext.getMemberInfo(null);
                membersSearch = serviceGeneral.getClubMembersFilter(searchString, (m != null ? m.idMember: ""), null, "", "", "");

                if (membersSearch == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                    return;
                }

            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);

            showIntentListMember();
        });
    }

    /**
     * Names are written in the same order as membersSearch, so the position returned by the list
     * maps straight back: with members [A, B], picking B returns "1" and get(1) yields B.
     */
    public void showIntentListMember(){
        runOnUiThread(() -> {
            if (membersSearch != null && membersSearch.size() > 0) {
                String[] claimants = new String[membersSearch.size()];
                for (int i = 0; i < membersSearch.size(); i++) {
                    claimants[i] = membersSearch.get(i).memberName;
                }
                showIntentList(ClubDeliveryMissingActivity.this, claimants, null, REQUEST_MEMBERS);
            }
        });
    }

    /**
     * Ignores the tap until a configuration has been loaded.
     */
    public void setDocumentType(){
        if (config == null) return;
        showDocumentTypes();
    }

    /**
     * Builds the list from config.documentTypes in order, so onActivityResult can turn the
     * returned position back into a type with get(idx).
     */
    public void showDocumentTypes(){
        runOnUiThread(() -> {
            if (config.documentTypes != null && config.documentTypes.size() > 0) {
                String[] doctypes = new String[config.documentTypes.size()];
                for (int i = 0; i < config.documentTypes.size(); i++) {
                    doctypes[i] = config.documentTypes.get(i).name;
                }
                showIntentList(ClubDeliveryMissingActivity.this, doctypes, null, REQUEST_DOCUMENT_TYPES);
            }
        });
    }

    public void register(){
        registerData(false);
    }

    public void registerMember(){
        registerData(true);
    }

    /**
     * forMember selects the path. The member path needs only a picked member and confirms right
     * away. The other path checks name, document number, document type, description, first photo
     * and second photo in that order, and stops at the first failure with a field error and focus
     * or a dialog. Both paths end in a confirmation whose positive button calls setMissingObj; the
     * negative button does nothing, so the form stays as filled.
     */
    private void registerData(boolean forMember) {

        if (forMember){
            if (memberSelected == null) {
                showMessageOneButton(getString(R.string.select_member), R.string.dialog_ok, null);
                return;
            }

            // The format receives five values: object name, registration date, delivery date,
            // recipient name and document text, which is empty here.
            String message = String.format(getString(R.string.confirm_missing_delivery),
                    missingObj.name,
                    missingObj.initDate, getServerDateFormat(""), memberSelected.memberName, "");

            showMessageTwoButton(message, R.string.confirm_button, R.string.edit, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    setMissingObj();
                }

                @Override
                public void doButtonNegative() {
                }
            });
            return;
        }


        eName.setError(null);
        sName = eName.getText().toString();

        if (TextUtils.isEmpty(sName)) {
            eName.setError(getString(R.string.empty_field));
            eName.requestFocus();
            return;
        }

        eDocumentNumber.setError(null);
        sDocumentNumber = eDocumentNumber.getText().toString();

        if (TextUtils.isEmpty(sDocumentNumber)) {
            eDocumentNumber.setError(getString(R.string.empty_field));
            eDocumentNumber.requestFocus();
            return;
        }

        if (documentTypeSelected == null){
            showDialogResponse(getString(R.string.must_select_doc_type));
            return;
        }

        eDescription.setError(null);
        sDescription = eDescription.getText().toString();

        if (TextUtils.isEmpty(sDescription)) {
            eDescription.setError(getString(R.string.empty_field));
            eDescription.requestFocus();
            return;
        }

        // A photo counts as present when its view's tag is set, which setCurrentPhotoTakePath does
        // and deletePhoto1 or deletePhoto2 undo.
        if (image1.getTag() == null) {
            showDialogResponse(getString(R.string.must_take_photo_front));
            return;
        }

        if (image2.getTag() == null) {
            showDialogResponse(getString(R.string.must_take_photo_front));
            return;
        }

        // The document text joins type name and number with a space: type "Passport" and number
        // "123" give "Passport 123".
        String message = String.format(getString(R.string.confirm_missing_delivery),
                missingObj.name,
                Utils.getvisualFormatDate(missingObj.initDate, Utils.FORMAT_DATE),
                Utils.getvisualDeviceFormatDate(Utils.FORMAT_DATE), sName, documentTypeSelected.name + " " + sDocumentNumber);

        showMessageTwoButton(message, R.string.confirm_button, R.string.edit, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setMissingObj();
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    /**
     * Returns silently, before any progress is shown, when mMember is null. Otherwise it builds
     * the form fields, uploads as multipart when at least one photo is set, and on a successful
     * response shows the server message, whose OK returns RESULT_OK and closes the screen. A null
     * response or a false status shows nothing, and progress is hidden at the end.
     */
    public void setMissingObj(){
        backgroundExecutor.execute(() -> {

            if (mMember == null) return;
            showProgressDialog(true);

            try {
                ClubServerResponse response;

                Map<String, String> fields = new HashMap<>();
                fields.put("action",serverActionSetDeliveryMissingObj);
                fields.put("IDUsuario",mMember.idMember);
                fields.put("IDObjetoPerdido", missingObj.id);
                fields.put("IDModulo", moduleContext.getIdModule());

                // Member fields take precedence: the typed name, description and document fields
                // are sent only when no member was picked.
                if (memberSelected != null) {
                    fields.put("IDSocio", memberSelected.idMember);
                } else {
                    fields.put("Nombre", sName);
                    fields.put("Observaciones", sDescription);
                    fields.put("DocumentoParticular", sDocumentNumber);
                    // The id is turned into text by joining it with an empty string.
                    fields.put("IDTipoDocumentoParticular", documentTypeSelected.id + "");
                }

                // IDConsulta is added only when member info is available at send time.
                if (mContext.getMemberInfo(null) != null) {
                    fields.put("IDConsulta", mContext.getMemberInfo(null).idMember);
                }

                // Photos are sent as multipart parts; without photos a plain post is used
                if (image1.getTag() instanceof ChosenImage || image2.getTag() instanceof ChosenImage) {
                    List<MultipartBody.Part> parts = new ArrayList<>();

                    // A photo becomes a part only when its tag holds a ChosenImage, so a deleted
                    // photo is left out; both parts share the name "Archivo".
                    if (image1.getTag() instanceof ChosenImage) {
                        parts.add(RetrofitUtils.createMultipartParam(((ChosenImage) image1.getTag()), "Archivo"));
                    }
                    if (image2.getTag() instanceof ChosenImage) {
                        parts.add(RetrofitUtils.createMultipartParam(((ChosenImage) image2.getTag()), "Archivo"));
                    }
                    response = serviceGeneral.sendPostActionFiles(fields, parts);
                } else {
                    response = serviceGeneral.sendPostAction(fields);
                }

                if (response != null && response.status) {

                    showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {

                            // The same intent that started the screen is returned, so the caller
                            // gets its PARAM_MISSING_OBJ extra back with RESULT_OK.
                            Intent intent = getIntent();

                            setResult(RESULT_OK, intent);
                            finish();

                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });

                }

            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    ////////// CAMERA METHOD //////////////
    public void setPhoto1(){
        // Slot 1 here matches case 1 of the switch on paramPhotoRequested in
        // setCurrentPhotoTakePath, which fills image1.
        super.takePictureNew(1);
    }

    public void deletePhoto1(){
        // Restores the placeholder and clears the tag; the tag is what validation and upload
        // check, so this removes the photo from both.
        image1.setImageResource(R.drawable.thumbail_photo_empty);
        image1.setTag(null);
    }

    public void setPhoto2(){
        super.takePictureNew(2);
    }

    public void deletePhoto2(){
        image2.setImageResource(R.drawable.thumbail_photo_empty);
        image2.setTag(null);
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage image) {
        super.setCurrentPhotoTakePath(image);

        switch (paramPhotoRequested) {
            case 1:
                image1.setTag(image);
                Picasso.with(this).load("file:///" + image.getThumbnailPath()).into(image1);
                break;
            case 2:
                image2.setTag(image);
                Picasso.with(this).load("file:///" + image.getThumbnailPath()).into(image2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        showProgressDialog(false);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_MEMBERS:
                    // The member case reads the index only when a search list exists.
                    if (membersSearch != null) {
                        int idx = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                        memberSelected = membersSearch.get(idx);
                        setMember.setText(memberSelected.memberName);
                    }
                    break;
                case REQUEST_DOCUMENT_TYPES:
                    int idx = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    documentTypeSelected = config.documentTypes.get(idx);
                    setDocumentType.setText(documentTypeSelected.name);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new tasks but lets queued ones finish.
        backgroundExecutor.shutdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key the intent uses, so onRestoreInstanceState reads it back the
        // same way.
        outState.putParcelable(PARAM_MISSING_OBJ, missingObj);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        missingObj = savedInstanceState.getParcelable(PARAM_MISSING_OBJ);
    }
}
