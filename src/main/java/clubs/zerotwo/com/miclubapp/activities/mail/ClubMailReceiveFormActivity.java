/*
 * Drives a screen where staff register received mail for club members and post it to the server.
 * Three recipient modes are offered as radio options: one member, all members, or a chosen list of
 * several members. The choice decides which inputs are shown, which checks `checkFields` runs and
 * which values `setMailData` posts. Pickers for date, hour, mail type, member, partners and
 * signature return through activity results into fields shared with `send`. Custom form fields
 * come from the mail config through `KTFormCreatorManager`, which later supplies their JSON values
 * and their file attachments. A single background executor runs network calls one at a time.
 */
package clubs.zerotwo.com.miclubapp.activities.mail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField;
import clubs.zerotwo.com.miclubapp.modelviewkt.mail.MailSelectMultiplePartnersActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.mail.dataApi.MailModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager;
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormServerResponseManager;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.mail.MailServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailType;
import clubs.zerotwo.com.miclubapp.wrappers.mail.MailField;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

public class ClubMailReceiveFormActivity extends ClubesActivity {

    /**
     * Intent and saved-state key under which the `ClubMailConfig` that drives the whole screen is
     * passed and kept.
     */
    public static final String PARAM_EXTRA_MAIL_CONFIG = "PARAM_EXTRA_MAIL_CONFIG";

    /**
     * Mail field whose signature pad is open, so that the `SHOW_SIGNATURE` result can be tied to
     * it; it is kept across recreation by its id.
     */
    private MailField fieldSignedCurrent;
    KTFormCreatorManager formCreatorManager;
    /**
     * Members picked in `MULTIPLE_PARTNERS` mode. Each mode switch and `cleanFields` reset it to
     * an empty list, and only the partner-selection launcher fills it.
     */
    private List<ClubMember> selectedMultipleMembersList;
    private LinearLayout parentSearchPartner;
    private TextView headerSearchPartnerBtn;
    private Button searchPartnerBtn;

    ClubMailConfig mailConfig;

    View mServiceProgressView;
    RelativeLayout parentLayout;
    ViewGroup dataMail;
    Button setEntryDate;
    Button setHour;
    Button setMailType;
    ViewGroup parentPhoto;
    EditViewSFUIDisplayThin name;
    EditViewSFUIDisplayThin number;
    EditViewSFUIDisplayThin deliveryTo;
    EditViewSFUIDisplayThin comments;
    private RadioGroup typeFormRadioGroup;

    ImageView imageViewPrev;
    List<ClubMailType> mailTypes;

    String sEntryDate;
    String sHour;
    String sMailType;
    String iMailType;
    String sName;
    String sNumber;
    String sComments;


    /**
     * Request code for the mail-type list, matched in `onActivityResult` alongside
     * `SHOW_SIGNATURE` and `SHOW_FILTER_MEMBER`.
     */
    private int REQUEST_MAIL_TYPE = 2;

    ChosenImage choosenImage;
    ClubMember memberDelivery;
    ClubMailType currentMailType;

    /**
     * Starts as `FOR_ONE`, which is also the default handed to `setupRadioOptions`, so the first
     * `onRadioOptionSelected` call returns at once and the inflated layout is kept as it is.
     */
    private ReceivingFormType currentFormType = ReceivingFormType.FOR_ONE;
    /**
     * Radio button created for each enabled mode, keyed by that mode. `setupRadioOptions` rebuilds
     * it.
     */
    private Map<ReceivingFormType, RadioButton> radioViews = new HashMap<>();

    MailServiceClientRetrofit service;

    String serverKey = "YOUR_SERVER_KEY";
    /**
     * Value sent as the `action` parameter of the post made by `setMailData`.
     */
    String serverActionSetMail = "setcorrespondencia";

    private static final int SHOW_SIGNATURE = 177773;
    private static final int SHOW_FILTER_MEMBER = 200;


    ViewGroup parentFields;
    List<KTField> customFields;
    /**
     * JSON of the custom field values, computed in `send` before the confirmation dialog and
     * handed to `setMailData` when the user accepts.
     */
    String mailJsonFieldsForSend = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_mail_receive);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = (RelativeLayout)findViewById(R.id.parentLayout);

        dataMail = (ViewGroup)findViewById(R.id.dataMail);
        setEntryDate = (Button) findViewById(R.id.setEntryDate);
        setHour= (Button) findViewById(R.id.setHour);
        setMailType = (Button) findViewById(R.id.setMailType);

        parentPhoto = findViewById(R.id.parentPhoto);
        name = (EditViewSFUIDisplayThin) findViewById(R.id.name);
        number = (EditViewSFUIDisplayThin) findViewById(R.id.number);
        deliveryTo = (EditViewSFUIDisplayThin) findViewById(R.id.deliveryTo);
        comments = (EditViewSFUIDisplayThin) findViewById(R.id.comments);
        typeFormRadioGroup = (RadioGroup) findViewById(R.id.typeFormRadioGroup);

        imageViewPrev = findViewById(R.id.imageViewPrev);
        parentFields = findViewById(R.id.parentFields);

        parentSearchPartner = findViewById(R.id.parentSearchPartner);
        headerSearchPartnerBtn = findViewById(R.id.headerSearchPartnerBtn);
        searchPartnerBtn = findViewById(R.id.searchPartnerBtn);

        // The config must be present, because `init` and `paintFields` read its flags, labels and
        // fields without a null check.
        mailConfig = (ClubMailConfig) getIntent().getParcelableExtra(PARAM_EXTRA_MAIL_CONFIG);

        service = new MailServiceClientRetrofit(this);

        setEntryDate.setOnClickListener(v -> setEntryDate());
        setHour.setOnClickListener(v -> setHour());
        setMailType.setOnClickListener(v -> setMailType());
        deliveryTo.setOnClickListener(v -> deliveryTo());
        parentPhoto.setOnClickListener(v->parentPhoto());
        findViewById(R.id.photo1Delete).setOnClickListener(v->deletePhoto1());
        findViewById(R.id.send).setOnClickListener(v -> send());
        searchPartnerBtn.setOnClickListener(v -> goToSelectPartner());


        // Runs after every view and listener is bound, because `init` toggles views and registers
        // the activity-result launcher.
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(PARAM_EXTRA_MAIL_CONFIG, mailConfig);
        // Only the id is stored. `onRestoreInstanceState` finds the matching `MailField` again in
        // the restored config.
        if (fieldSignedCurrent != null) {
            outState.putString("STATE_SIGNED_FIELD_ID", fieldSignedCurrent.id);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mailConfig = savedInstanceState.getParcelable(PARAM_EXTRA_MAIL_CONFIG);
        String signedFieldId = savedInstanceState.getString("STATE_SIGNED_FIELD_ID");
        // Walks the restored config fields to find the one whose id equals the saved id. If none
        // matches, `fieldSignedCurrent` stays as it was.
        if (signedFieldId != null && mailConfig != null && mailConfig.fields != null) {
            Iterator iterator = mailConfig.fields.iterator();
            while (iterator.hasNext()){
                MailField fieldItem = (MailField) iterator.next();
                if (signedFieldId.equals(fieldItem.id)){
                    fieldSignedCurrent = fieldItem;
                    break;
                }
            }
        }
    }

    protected void init(){
        // Hands this screen's root and progress views to the base activity's shared fields, which
        // `setupClubInfo` and the progress helpers use.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        parentSearchPartner.setVisibility(View.GONE); // Hide by default

        searchPartnerBtn.setText(Utils.getStringText(getString(R.string.search),
                mailConfig.labelButtonAllowRegisterMultiple));

        // `FOR_ONE` is always offered. `FOR_ALL` and `MULTIPLE_PARTNERS` are added only when the
        // config allows them, and always in this order.
        List<ReceivingFormType> enabledRadioOptions = new ArrayList<>();
        enabledRadioOptions.add(ReceivingFormType.FOR_ONE);

        if (mailConfig.isRegisterAllAvalaible()){
            enabledRadioOptions.add(ReceivingFormType.FOR_ALL);
        }

        if (mailConfig.isAllowRegisterMultiple()){
            enabledRadioOptions.add(ReceivingFormType.MULTIPLE_PARTNERS);
        }

        setupRadioOptions(enabledRadioOptions, this.currentFormType);
        paintFields();
        // Registered while `onCreate` is running, because the Activity Result API requires
        // launchers to be registered before the activity is started.
        launcherPartnersSelection = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {

                    if (result.getResultCode() == RESULT_OK) {
                        // The selection screen returns its result through the `MailModuleContext`
                        // singleton, not through the result intent. `goToSelectPartner` fills that
                        // same singleton before launching.
                        List<ClubMember> newPartners =
                                MailModuleContext.Companion.getInstance().getListPartnersSelected();
                        // Only replace the selection when the launched screen
                        // returned a non-null and non-empty list.
                        if (newPartners != null && !newPartners.isEmpty()) {
                            this.selectedMultipleMembersList = newPartners;
                            updateButtonSelection();
                        }
                    }
                }
        );
    }

    private void paintFields(){
        // Rebuilt from scratch on each call, so `cleanFields` gets empty custom fields. Each
        // `MailField` is converted to the `KTField` the form manager draws.
        customFields = new ArrayList<>();
        if (mailConfig.fields!=null && !mailConfig.fields.isEmpty()){
            Iterator iterator = mailConfig.fields.iterator();

            while (iterator.hasNext()){
                MailField currentField = (MailField) iterator.next();
                customFields.add(currentField.toVisualKTField());
            }
        }

        // The three callbacks handle, in order, a photo request, a file-or-image request and a
        // signature request for a custom field. Each callback returns null to satisfy the
        // callback's return type.
        formCreatorManager = new KTFormCreatorManager(this, customFields,
                ",", parentFields, field -> {
                    try {
                        if (!TextUtils.isEmpty(field.getId())){
                            // The base-class request markers are reset before a new request. A
                            // non-numeric field id makes `parseInt` throw, and the empty catch
                            // ignores that tap.
                            paramPhotoRequested=0;
                            paramFileRequested=0;
                            takePictureNew(Integer.parseInt(field.getId()));
                        }
                    }catch (Exception e){}
                    return null;
                }, field -> {
            try {
                if (!TextUtils.isEmpty(field.getId())){
                    paramPhotoRequested=0;
                    paramFileRequested=0;
                    setDialogSelectFileOrImage(Integer.parseInt(field.getId()));
                }
            }catch (Exception e){}
            return null;
        }, field -> {
            try {
                if (!TextUtils.isEmpty(field.getId())){
                    showIntentSigned(field.getId());
                }
            }catch (Exception e){}
            return null;
        });

        formCreatorManager.repaintFields();
    }

    /**
     * Looks up the `MailField` with this id so the signature result can be attached to it. If no
     * field matches, `fieldSignedCurrent` becomes null.
     */
    private void showIntentSigned(String field) {
        MailField currentField = null;
        Iterator iterator = mailConfig.fields.iterator();
        while (iterator.hasNext()){
            MailField fieldItem = (MailField) iterator.next();
            if (fieldItem.id.equals(field)){
                currentField = fieldItem;
                break;
            }
        }
        fieldSignedCurrent = currentField;

        Intent intent = new Intent(this, ClubSignaturePadActivity.class);
        startActivityForResult(intent, SHOW_SIGNATURE);
    }

    /**
     * Fetches the mail types on the background executor and then opens the list picker. The
     * executor is recreated if it is null.
     */
    public void getTypes(){
        if (backgroundExecutor == null) {
            backgroundExecutor = Executors.newSingleThreadExecutor();
        }
        backgroundExecutor.execute( ()->{
            showProgressDialog(true);
            try {
                mailTypes = service.getMailTypes();

                // A null list shows the server error and returns before `setMailTypesList`. After
                // a caught exception, execution continues to `setMailTypesList`, which does
                // nothing while `mailTypes` is null.
                if (mailTypes == null) {
                    showDialogResponse(getString(
                            R.string.server_not_found
                    ));
                    return;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                showDialogResponse(getString(R.string.server_not_found));
            } catch (MailServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (MailServiceClientRetrofit.ServerDataException e) {
                showDialogResponse( e.getMessage() );
            }
            setMailTypesList();
        } );

    }

    /**
     * Builds the picker labels in the same order as `mailTypes`. `onActivityResult` can then use
     * the returned position as an index into that list.
     */
    private void setMailTypesList() {
        if (mailTypes != null) {
            String[] strings = new String[mailTypes.size()];

            for (int i = 0; i < mailTypes.size(); i++) {
                strings[i] = mailTypes.get(i).name;
            }
            showIntentList(this, strings, null, REQUEST_MAIL_TYPE);

        }
    }

    public void setEntryDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The formatted date is shown on the button and kept in `sEntryDate`, which
                // `checkFields` requires and `setMailData` sends as `FechaRecepcion`.
                sEntryDate = getStringDateFormat(year, month, day);
                setEntryDate.setText(sEntryDate);
            }
        });
    }

    /**
     * Opens member search with the config's label as title. The chosen member comes back under
     * `REQUEST_FIELD_EXTRA` with `SHOW_FILTER_MEMBER`.
     */
    public void deliveryTo(){
        Intent intent = new Intent(this, ClubSimpleMemberFilterActivity.class);
        intent.putExtra("TITLE_EXTRA", mailConfig.searchLabel);
        intent.putExtra("FILTER_EXTRA", "Nombre o predio");
        startActivityForResult(intent, SHOW_FILTER_MEMBER);
    }

    /** Launcher for MailSelectMultiplePartnersActivity */
    private ActivityResultLauncher<Intent> launcherPartnersSelection;

    /**
     * Seeds the shared `MailModuleContext` with the config and the current picks, or an empty list
     * when there are none, so the selection screen opens with them already checked.
     */
    public void goToSelectPartner() {
        Intent intent = new Intent(this, MailSelectMultiplePartnersActivity.class);
        MailModuleContext instance = MailModuleContext.Companion.getInstance();
        instance.setConfiguration(this.mailConfig);

        if (selectedMultipleMembersList != null && !selectedMultipleMembersList.isEmpty()) {
            instance.setListPartnersSelected(selectedMultipleMembersList);
        } else {
            instance.setListPartnersSelected(new ArrayList<>());
        }

        launcherPartnersSelection.launch(intent);
    }

    /**
     * Posted to the UI thread so it can be called from any thread. With no picks the summary
     * header is hidden.
     */
    public void updateButtonSelection() {
        runOnUiThread(() -> {
            if (selectedMultipleMembersList != null && !selectedMultipleMembersList.isEmpty()) {
                headerSearchPartnerBtn.setVisibility(View.VISIBLE);
                headerSearchPartnerBtn.setText(getSelectedMembersText(selectedMultipleMembersList));
            } else {
                headerSearchPartnerBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Skips null entries and entries with blank names, and adds the house number in parentheses
     * when present. Example: members `A` with house `12`, a blank name, and `B` with no house give
     * the selected label followed by `": A (12), B"`. If no entry is usable, the result is an
     * empty string.
     */
    public String getSelectedMembersText(List<ClubMember> listaMiembros) {
        if (listaMiembros == null || listaMiembros.isEmpty()) {
            return "";
        }

        String selectedLabel = getString(R.string.selected);
        StringBuilder text = new StringBuilder();
        boolean first = true;

        for (ClubMember miembro : listaMiembros) {
            if (miembro == null || miembro.memberName == null || miembro.memberName.trim().isEmpty()) {
                continue;
            }

            if (!first) {
                text.append(", ");
            }

            text.append(miembro.memberName);

            if (miembro.houseNumber != null && !miembro.houseNumber.trim().isEmpty()) {
                text.append(" (")
                        .append(miembro.houseNumber)
                        .append(")");
            }

            first = false;
        }

        if (text.length() == 0) {
            return "";
        }

        return selectedLabel + ": " + text.toString();
    }



    public void setHour(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minutes) {
                // Stored in `sHour`, which `checkFields` requires and `setMailData` sends as
                // `HoraRecepcion`.
                sHour = getStringHourFormat(hour, minutes);
                setHour.setText(sHour);
            }
        });
    }


    /**
     * The first tap loads the types from the server. Later taps reuse the cached list.
     */
    public void setMailType(){
        if (mailTypes == null) {
            getTypes();
        } else {
            setMailTypesList();
        }
    }

    public void parentPhoto(){
        // Uses request id 1. `setCurrentPhotoTakePath` treats `paramPhotoRequested == 1` as this
        // main photo, which becomes the preview and the `Archivo` attachment.
        takePictureNew(1);
    }

    public void deletePhoto1(){
        imageViewPrev.setImageResource(R.drawable.thumbail_photo_empty);
        choosenImage = null;
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage image) {
        if (image!=null){
            // Ignores an image when neither request marker is set. An image for id 1 also becomes
            // the main photo, and any image is still passed to the form manager for its matching
            // custom field.
            if (paramPhotoRequested!=0 || paramFileRequested!=0){
                if (paramPhotoRequested==1){
                    choosenImage = image;
                    Picasso.with(this).load("file:///" + image.getThumbnailPath()).into(imageViewPrev);
                }
                if (formCreatorManager!=null){
                    formCreatorManager.setPathPhotoSelected(image, paramPhotoRequested, paramFileRequested);
                }
            }
        }
    }

    @Override
    protected void setCurrentFile(ChosenFile file) {
        if (file!=null){
            if (paramFileRequested!=0){
                if (formCreatorManager!=null){
                    formCreatorManager.setFileSelected(file, paramFileRequested);
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hides the progress indicator that `getTypes` turned on before opening the list.
        showProgressDialog(false);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_MAIL_TYPE) {
                sMailType = data.getStringExtra("VALUES_PARAM");
                setMailType.setText(sMailType);

                if (mailTypes != null) {
                    // The picker returns the chosen position as a string. Example: with types `[X,
                    // Y, Z]`, choosing `Y` returns `"1"`, so `mailTypes.get(1)` supplies
                    // `iMailType` and the photo rules.
                    int index = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    ClubMailType mailType = mailTypes.get(index);

                    iMailType = mailType.id;
                    currentMailType = mailType;
                    setupUIMailType(mailType);
                }

            }
            if (requestCode == SHOW_FILTER_MEMBER) {
                memberDelivery = data.getParcelableExtra("REQUEST_FIELD_EXTRA");
                // Only a member with a non-empty id fills the name and house inputs.
                // `memberDelivery` is still replaced by whatever came back, and `checkFields`
                // tests only that it is not null.
                if (this.memberDelivery!=null && !TextUtils.isEmpty(this.memberDelivery.idMember)){
                    deliveryTo.setText(memberDelivery.memberName);
                    number.setText(memberDelivery.houseNumber);
                }
            }

            if (requestCode == SHOW_SIGNATURE) {
                String file = data.getStringExtra("PARAM_PATH_IMAGE");
                if (formCreatorManager!=null){
                    // `fieldSignedCurrent` was set by `showIntentSigned`, or restored after
                    // recreation, before the pad was opened.
                    formCreatorManager.setPathSignatureSelected(file, fieldSignedCurrent.toVisualKTField());
                }
            }
        }
    }

    /**
     * The photo area appears only in `FOR_ONE` mode and only for a public-service mail type.
     * Otherwise, in `FOR_ONE` the chosen photo and its preview are also cleared.
     */
    private void setupUIMailType(ClubMailType mailType) {
        if (currentFormType == ReceivingFormType.FOR_ONE) {
            if (mailType.isPublicService()) {
                parentPhoto.setVisibility(View.VISIBLE);
            } else {
                parentPhoto.setVisibility(View.GONE);
                imageViewPrev.setImageResource(R.drawable.thumbail_photo_empty);
                choosenImage = null;
            }
        } else {
            parentPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Resets every input and cached value after a successful send, on the UI thread because it is
     * called from the executor. `sMailType` becomes empty, so the type must be picked again before
     * the next send.
     */
    public void cleanFields(){
        runOnUiThread(()->{
            setEntryDate.setText(getString(R.string.receive_date));
            setHour.setText(getString(R.string.hour));
            deliveryTo.setText("");
            name.setText("");
            number.setText("");
            setMailType.setText(getString(R.string.mail_type));
            selectedMultipleMembersList = new ArrayList<>();
            updateButtonSelection();
            comments.setText("");
            memberDelivery = null;
            sMailType = "";
            sEntryDate = "";
            sHour = "";
            choosenImage = null;
            imageViewPrev.setImageResource(R.drawable.thumbail_photo_empty);
            fieldSignedCurrent = null;
            paintFields();
        });
    }



    /**
     * A single thread, so type loading and sends run one at a time in the order they are
     * submitted.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public void send(){
        // Built-in inputs are checked first, then the custom fields. Only when both pass are the
        // custom values serialized, keyed by `IDCampo`, and confirmation requested.
        if (checkFields()){
            if (formCreatorManager!=null){
                if (formCreatorManager.checkFields(true)){
                    mailJsonFieldsForSend = KTFormServerResponseManager.Companion.getInstance().
                            getValuesForm(customFields, "IDCampo");
                    showMessageTwoButton(getString(R.string.confirm_mail_receive), R.string.dialog_ok, R.string.dialog_cancel,
                            new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    setMailData(mailJsonFieldsForSend);
                                }
                                @Override
                                public void doButtonNegative() { }
                            });
                }
            }
        }
    }

    /**
     * Checks the inputs in a fixed order: date, hour and type, then the mode-specific inputs. The
     * first failure marks its view, moves focus to it and stops the check. On success it captures
     * `sName`, `sNumber` and `sComments` for `setMailData`.
     */
    public boolean checkFields(){
        setEntryDate.setError(null);
        if (TextUtils.isEmpty(sEntryDate)){
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            return false;
        }

        setHour.setError(null);
        if (TextUtils.isEmpty(sHour)){
            setHour.setError(getString(R.string.invalid_field));
            setHour.requestFocus();
            return false;
        }

        setMailType.setError(null);
        if (TextUtils.isEmpty(sMailType)){
            setMailType.setError(getString(R.string.invalid_field));
            setMailType.requestFocus();
            return false;
        }

        // Only a single-recipient post needs a name, a house number and a picked member.
        if (currentFormType == ReceivingFormType.FOR_ONE) {
            name.setError(null);
            sName = name.getText().toString();
            if (TextUtils.isEmpty(sName)){
                name.setError(getString(R.string.invalid_field));
                name.requestFocus();
                return false;
            }

            number.setError(null);
            sNumber = number.getText().toString();
            if (TextUtils.isEmpty(sNumber)){
                number.setError(getString(R.string.invalid_field));
                number.requestFocus();
                return false;
            }

            deliveryTo.setError(null);
            if (this.memberDelivery==null){
                deliveryTo.setError(getString(R.string.invalid_field));
                deliveryTo.requestFocus();
                return false;
            }
        }

        if (currentFormType == ReceivingFormType.MULTIPLE_PARTNERS) {
            if (selectedMultipleMembersList==null || selectedMultipleMembersList.isEmpty()){
                showDialogResponse(getString(R.string.you_must_select_at_least_one_partner));
                return false;
            }
        }

        sComments = comments.getText().toString();

        return true;
    }

    /**
     * Builds the request on the background executor and posts the values together with every
     * collected file part.
     */
    public void setMailData(String propertiesForFields){
        backgroundExecutor.execute(()->{
            showProgressDialog(true);
            try {
                Map <String, String> values = new HashMap<>();
                values.put("action", serverActionSetMail);
                values.put("IDUsuario", mContext.getMemberInfo(null).idMember);
                // Only single-recipient posts name a member. `EntregarATodos` is `"S"` for
                // `FOR_ALL` and `"N"` otherwise, and `Socios` is added only for
                // `MULTIPLE_PARTNERS`.
                if (currentFormType == ReceivingFormType.FOR_ONE) {
                    values.put("IDSocio", memberDelivery.idMember);
                    values.put("Vivienda", sNumber);
                    values.put("Destinatario", sName);
                }

                values.put("FechaRecepcion", sEntryDate);
                values.put("HoraRecepcion", sHour);
                values.put("EntregarATodos", currentFormType == ReceivingFormType.FOR_ALL ? "S" : "N");
                values.put("IDTipoCorrrespondencia", iMailType);
                values.put("Observaciones", sComments);
                values.put("CamposFormulario", propertiesForFields);

                if (currentFormType == ReceivingFormType.MULTIPLE_PARTNERS) {
                    values.put("Socios", getMultipleSelectionform() );
                }

                // The main photo goes under `Archivo`. Each custom image, file or signature field
                // then adds a part whose name `Utils.getStringText` builds from the prefix and the
                // field's post parameter.
                List<MultipartBody.Part> mFile = new ArrayList<>();

                if (choosenImage!=null){
                    mFile.add(RetrofitUtils.createMultipartParam(
                            choosenImage,
                            "Archivo"
                    ));
                }

                List<KTField> fields = formCreatorManager.getFields();

                for (KTField field : fields) {
                    if (field.getType().equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                        if (field.getObjValueSelected()!=null && field.getObjValueSelected() instanceof ChosenFile){
                            ChosenFile fileSelected = (ChosenFile) field.getObjValueSelected();
                            String paramsToPost = Utils.getStringText("Foto", field.getParamSendPost());
                            mFile.add(RetrofitUtils.createMultipartParam(
                                    fileSelected,
                                    paramsToPost
                            ));
                        }
                    }
                    if (field.getType().equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                        if (field.getObjValueSelected()!=null && field.getObjValueSelected() instanceof ChosenFile){
                            ChosenFile fileSelected = (ChosenFile) field.getObjValueSelected();
                            String paramsToPost = Utils.getStringText("Archivo", field.getParamSendPost());
                            mFile.add(RetrofitUtils.createMultipartParam(
                                    fileSelected,
                                    paramsToPost
                            ));
                        }
                    }

                    // A signature field holds a file path string rather than a `ChosenFile`, so
                    // its path is attached directly.
                    if (field.getType().equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())) {
                        if (!TextUtils.isEmpty(field.getValueSelected())){
                            String paramsToPost = Utils.getStringText("Firma", field.getParamSendPost());
                            mFile.add(RetrofitUtils.createMultipartParam(
                                    field.getValueSelected(),
                                    paramsToPost
                            ));
                        }
                    }
                }

                ClubServerResponse currentResponse = service.sendPostActionFiles(values, mFile);
                // Only a response with status true clears the form and shows the server's message.
                // A null response or a false status shows nothing.
                if (currentResponse!=null){
                    if (currentResponse.status){
                        cleanFields();
                        showMessageOneButton(currentResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() { }
                            @Override
                            public void doButtonNegative() { }
                        });
                    }
                }
            } catch (IOException | MailServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (MailServiceClientRetrofit.ServerDataException e){
                showDialogResponse(e.getMessage());
            }
            // Reached after success and after each caught exception, so the progress indicator is
            // hidden in those cases.
            showProgressDialog(false);
        });

    }

    /**
     * Joins each member's `getFormatCorrespondenceString()` with commas inside brackets, and gives
     * `"[]"` when there are none. Example: two members whose strings are `p` and `q` give
     * `"[p,q]"`.
     */
    public String getMultipleSelectionform() {
        if (selectedMultipleMembersList==null || selectedMultipleMembersList.isEmpty()){
            return "[]";
        }
        String result = "[";

        for (ClubMember currentMember : selectedMultipleMembersList){
            if (!result.equals("[")){
                result+=",";
            }
            result+=currentMember.getFormatCorrespondenceString();
        }

        return result+"]";
    }

    /**
     * The three recipient modes, each with a fixed integer code. `fromRawValue` returns null for
     * an unknown code.
     */
    public enum ReceivingFormType {
        FOR_ONE(0),
        FOR_ALL(1),
        MULTIPLE_PARTNERS(2);

        public final int rawValue;

        ReceivingFormType(int rawValue) {
            this.rawValue = rawValue;
        }

        public static ReceivingFormType fromRawValue(int rawValue) {
            for (ReceivingFormType t : ReceivingFormType.values()) {
                if (t.rawValue == rawValue) return t;
            }
            return null;
        }
    }

    /**
     * Rebuilds the radio group with one tagged button for each enabled mode and checks the
     * default. The change listener is attached after the loop, so the initial `setChecked` does
     * not trigger it.
     */
    private void setupRadioOptions(List<ReceivingFormType> options, ReceivingFormType defaultValue) {
        this.typeFormRadioGroup.removeAllViews();
        this.radioViews.clear();

        for (ReceivingFormType option : options) {
            RadioButton radio = new RadioButton(this);
            radio.setId(View.generateViewId());
            radio.setText(titleForRadioOptions(option));
            radio.setTextSize(16f);
            radio.setTag(option);

            this.radioViews.put(option, radio);
            this.typeFormRadioGroup.addView(radio);

            if (option == defaultValue) {
                radio.setChecked(true);
                onRadioOptionSelected(defaultValue);
            }
        }

        this.typeFormRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The selected button's tag holds its `ReceivingFormType`, which was set when the
            // button was created.
            RadioButton selectedView = group.findViewById(checkedId);
            if (selectedView == null) return;

            ReceivingFormType selectedOption =
                    (ReceivingFormType) selectedView.getTag();

            onRadioOptionSelected(selectedOption);
        });
    }

    private void onRadioOptionSelected(ReceivingFormType option) {
        // Ignores a repeat of the current mode, so lists and views are not reset needlessly.
        if (this.currentFormType == option) return;

        this.currentFormType = option;

        switch (option) {
            case FOR_ONE:
                dataMail.setVisibility(View.VISIBLE);
                // Photo visibility is set here, then `setupUIMailType` may hide it again if the
                // chosen type is not a public service.
                parentPhoto.setVisibility(View.VISIBLE);
                this.selectedMultipleMembersList= new ArrayList<>();
                parentSearchPartner.setVisibility(View.GONE);
                if (currentMailType != null) {
                    setupUIMailType(currentMailType);
                }
                break;

            case FOR_ALL:
                dataMail.setVisibility(View.GONE);
                parentPhoto.setVisibility(View.GONE);
                this.selectedMultipleMembersList= new ArrayList<>();
                parentSearchPartner.setVisibility(View.GONE);
                // The main photo is dropped so that it is not attached to an all-members post.
                choosenImage = null;
                if (currentMailType != null) {
                    setupUIMailType(currentMailType);
                }
                break;

            case MULTIPLE_PARTNERS:
                dataMail.setVisibility(View.GONE);
                parentPhoto.setVisibility(View.GONE);
                parentSearchPartner.setVisibility(View.VISIBLE);
                this.selectedMultipleMembersList= new ArrayList<>();
                // The selection has just been emptied, so this hides the summary header until
                // partners are chosen.
                updateButtonSelection();
                choosenImage = null;
                if (currentMailType != null) {
                    setupUIMailType(currentMailType);
                }
                break;
        }
    }

    private String titleForRadioOptions(ReceivingFormType option) {
        switch (option) {
            case FOR_ONE:
                return getString(R.string.mail_register_for_one);

            case FOR_ALL:
                return getString(R.string.receive_all);

            case MULTIPLE_PARTNERS:
                return Utils.getStringText(getString(R.string.mail_register_for_multiple), mailConfig.labelAllowRegisterMultiple);

            default:
                // Reached only by a constant that has no case above.
                throw new IncompatibleClassChangeError();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `shutdown` lets tasks already queued finish but accepts no new ones.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

}
