/*
 * Runs a form screen that builds and submits a PQR, reading its labels, flags and custom fields
 * from the config held by the shared PQRModuleContext. The selectors for type, category, area,
 * sub-area and service all work the same way: a list is fetched on a single background thread,
 * then opened as a selection screen, and the chosen position comes back through onActivityResult
 * as an index into the cached list. Up to three attachment slots and the custom form fields feed
 * multipart parts. sendButton validates on the UI thread, and setPQR checks sizes and then uploads
 * on the executor. onCreate must assign config before setConfigLabels and paintFields run, because
 * both read it.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField;
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager;
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormServerResponseManager;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.pqr.PQRServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.FileValidationUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubArea;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSCategory;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSType;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRService;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubSubArea;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.PQRField;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.PQRModuleContext;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.MultipartBody;

/**
 * Each selection is kept in a field such as typeSelected, and each fetched list in a field such as
 * mTypes. These fields are shared between the UI thread and the background executor, which writes
 * the lists and reads the selections during upload.
 */
public class ClubCreatePQRActivity extends ClubesActivity {

    /**
     * Request code for the signature pad screen. onActivityResult compares against it to send the
     * returned image path to the field recorded in fieldSignedCurrent, so it must differ from the
     * list codes and the REQUEST_FILE codes.
     */
    private final static int SHOW_SIGNATURE = 177773;

    private RelativeLayout parentLayout;                    // The main layout
    private EditViewSFUIDisplayThin setType;                // UI reference to select pqr type.
    private EditViewSFUIDisplayThin setCategory;            // UI reference to select pqr category.
    private EditViewSFUIDisplayThin setTitle;               // UI reference to subject.
    private EditViewSFUIDisplayThin setComment;             // UI reference to comment.
    private EditViewSFUIDisplayThin setArea;                // UI reference to select pqr area.
    private EditViewSFUIDisplayThin setSubArea;             // UI reference to select pqr sub-area.
    private EditViewSFUIDisplayThin setService;             // UI reference to select pqr service.
    private View mServiceProgressView;                      // Loading indicator.
    private TextView textView;                              // Intro text of activity.
    private Button sendButton;                              // Button to send the new PQR.
    /**
     * parentFields is the container handed to KTFormCreatorManager, where custom fields are drawn
     * at runtime. checkTermsParent starts hidden in setConfigLabels and is shown only when the
     * config turns on the data-treatment field.
     */
    private ViewGroup parentFields,   checkTermsParent;     // UI reference to layout for custom fields and terms check.
    private Button attachFileButton;                        // UI reference to attach file.
    /**
     * Widgets for attachment slot 1: the label shows a picked file's name, the ImageView shows a
     * photo thumbnail, and the relative layout wraps the preview and clears the photo when tapped.
     */
    private TextView labelNameAttachFile;
    private ImageView imagePreview;
    private RelativeLayout imageRelativeParent;

    /**
     * Widgets for attachment slot 2; the whole group stays hidden unless config.allowUploadFile2
     * enables it.
     */
    private LinearLayout parentAttachFile2;
    private Button attachFileButton2;                        // UI reference to attach file.
    private TextView labelNameAttachFile2;
    private ImageView imagePreview2;
    private RelativeLayout imageRelativeParent2;

    /**
     * Widgets for attachment slot 3; the whole group stays hidden unless config.allowUploadFile3
     * enables it.
     */
    private LinearLayout parentAttachFile3;
    private Button attachFileButton3;                        // UI reference to attach file.
    private TextView labelNameAttachFile3;
    private ImageView imagePreview3;
    private RelativeLayout imageRelativeParent3;

    private PQRServiceClientRetrofit service;               // Client to handle web service requests.

    private PQRModuleContext moduleContext;                 // The module context with configurations.
    /**
     * Read by setConfigLabels, sendButton, paintFields and showIntentSigned, and passed to the
     * file-size checks, which receive null in its place when it is missing.
     */
    private ClubPQRConfig config;
    // Keys for save the request to the WebService.
    String savePQRAction = "setpqr";
    /**
     * setPQR sends one of these two values as the "action" parameter and picks the second when the
     * user type equals "Empleado", ignoring case.
     */
    String savePQREmployeeAction = "setpqrfuncionario";
    // Reference to sections from [moduleContext].
    List<ClubArea> mAreas;                                   // List of areas.
    /**
     * Emptied and fetched again on every tap of the sub-area selector, because the contents depend
     * on the area chosen.
     */
    List<ClubSubArea> mSubAreas;                             // List of sub-areas related to area selected.
    List<ClubPQRService> mServices;                          // List of services.
    /**
     * Emptied and fetched again on every tap of the category selector, because the contents depend
     * on the type chosen.
     */
    List<ClubPQRSCategory> mCategories;                      // List of categories related to PQR type.

    // Values selected by the user.
    ClubPQRSType typeSelected;                               // PQR Type selected by the user.
    ClubPQRSCategory categorySelected;                       // PQR Category selected by the user.
    ClubArea mAreaSelected;                                  // PQR Area selected by the user.
    ClubSubArea mSubAreaSelected;                            // PQR Sub-Area selected by the user.
    ClubPQRService serviceSelected;                          // PQR Service selected by the user.
    /**
     * Cached after the first non-null fetch, so later taps on the type selector reopen the list
     * without a network call.
     */
    List<ClubPQRSType> mTypes;                               // List of PQR types.
    /**
     * Captured from the text boxes at the start of sendButton and read later by setPQR on the
     * background thread.
     */
    String sComment, sTitle;                                 // String with inputted text by user.

    // Request codes to differentiate between requests
    private int REQUEST_CODE_AREAS = 2;
    /**
     * onActivityResult tells the list screens apart by these codes, so each must stay distinct
     * from the others, from REQUEST_FILE codes and from SHOW_SIGNATURE.
     */
    private int REQUEST_CODE_PQR_TYPES = 3;
    private int REQUEST_CODE_PQR_SERVICES = 4;
    private int REQUEST_CODE_PQR_CATEGORIES = 5;
    private int REQUEST_CODE_PQR_SUB_AREAS = 6;

    /**
     * These flags default to the values shown. setConfigLabels overwrites them from the config,
     * and sendButton reads them to decide which fields are required.
     */
    boolean mandatoryService = false;           // Service selected is mandatory.
    boolean allowSelectService = false;         // Allow showing the list of available services.
    boolean allowSelectCategories = false;      // Allow selection of a category for this PQR.
    /**
     * Starts true and becomes the inverse of config.optionalTitleField, so the title is required
     * unless the config marks it optional.
     */
    boolean mandatoryTitle = true;

    /**
     * Passed to setDialogSelectFileOrImage by the attach buttons. The pick callbacks compare
     * paramFileRequested and paramPhotoRequested with these codes to decide which slot receives
     * the result.
     */
    private int REQUEST_FILE_1 = 1001;                              // Request code to choose file 1.
    private int REQUEST_FILE_2 = 1002;                              // Request code to choose file 2.
    private int REQUEST_FILE_3 = 1003;                              // Request code to choose file 3.

    /**
     * In each slot at most one of file and image is set, because setCurrentFile clears the image
     * and setCurrentPhotoTakePath clears the file. setPQR still checks the file first.
     */
    private ChosenFile choosenFile1;
    private ChosenImage choosenImage1;

    private ChosenFile choosenFile2;
    private ChosenImage choosenImage2;

    private ChosenFile choosenFile3;
    private ChosenImage choosenImage3;

    /**
     * With one thread, every fetch and upload runs one at a time in the order submitted. A second
     * tap therefore queues behind the running request instead of overlapping it.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    private CheckBox checkTerms;
    private TextView labelTermsConditions;
    /**
     * The HTML text is shown in a dialog when the terms label is tapped. The label text is also
     * used in the toast shown when a required checkbox is left unticked.
     */
    private String stextHtmlTermsConditions, slabelTermsConditions;
    private boolean isMandatoryCheckTerms = false;

    /**
     * Built in sendButton from the custom field values and sent by setPQR as the CamposFormulario
     * parameter.
     */
    private String jsonFieldsForSend = "";

    /**
     * Created in paintFields. sendButton submits only when this is non-null and its
     * checkFields(true) returns true.
     */
    private KTFormCreatorManager formCreatorManager;
    /**
     * Set in showIntentSigned just before the signature pad opens, and read in onActivityResult to
     * attach the returned image to the right field.
     */
    private PQRField fieldSignedCurrent;

    /**
     * KTField views made from config.fields. The same list goes to the form manager for drawing
     * and to getValuesForm for sending.
     */
    List<KTField> customFields;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_club_create_pqr);

        // Get references to the UI.
        parentLayout = findViewById(R.id.parentLayout);
        setType = findViewById(R.id.setType);
        setCategory = findViewById(R.id.setCategory);
        setTitle = findViewById(R.id.setTitle);
        setComment = findViewById(R.id.setComment);
        setArea = findViewById(R.id.setArea);
        setSubArea = findViewById(R.id.setSubArea);
        setService = findViewById(R.id.setService);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        textView = findViewById(R.id.textView);
        sendButton = findViewById(R.id.sendButton);
        parentFields = findViewById(R.id.parentFields);
        attachFileButton = findViewById(R.id.attachFileButton);
        labelNameAttachFile = findViewById(R.id.labelNameAttachFile);
        imagePreview = findViewById(R.id.imagePreview);
        imageRelativeParent = findViewById(R.id.imageRelativeParent);

        parentAttachFile2 = findViewById(R.id.parentAttachFile2);
        attachFileButton2 = findViewById(R.id.attachFileButton2);
        labelNameAttachFile2 = findViewById(R.id.labelNameAttachFile2);
        imagePreview2 = findViewById(R.id.imagePreview2);
        imageRelativeParent2 = findViewById(R.id.imageRelativeParent2);

        parentAttachFile3 = findViewById(R.id.parentAttachFile3);
        attachFileButton3 = findViewById(R.id.attachFileButton3);
        labelNameAttachFile3 = findViewById(R.id.labelNameAttachFile3);
        imagePreview3 = findViewById(R.id.imagePreview3);
        imageRelativeParent3 = findViewById(R.id.imageRelativeParent3);

        checkTerms = findViewById(R.id.checkTerms);

        checkTermsParent = findViewById(R.id.parentcheckTerms);
        labelTermsConditions = findViewById(R.id.labelTermsConditions);
        labelTermsConditions.setOnClickListener((v) -> {
            showTermsConditionsClicked();
        });

        // Hands the root layout and the progress view to the inherited fields before setupClubInfo
        // is called.
        parentClubLayout = parentLayout;

        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        // Save reference to context.
        moduleContext = PQRModuleContext.getInstance();
        //Initialize the WebService class.
        service = new PQRServiceClientRetrofit(this);

        // Keep reference to config.
        config = moduleContext.getConfig();

        // Depends on config being assigned above. paintFields also comes after it because it reads
        // config.fields.
        setConfigLabels();

        //Control touch event of some UI elements.
        setListeners();

        // UI elements ready, begin the process to draw the custom fields.
        paintFields();
    }

    /**
     * Does nothing when the HTML text is null or empty. Both dialog buttons have empty handlers,
     * so the dialog only shows the text.
     */
    private void showTermsConditionsClicked() {

        if (!TextUtils.isEmpty(stextHtmlTermsConditions)) {
            showHtmlTextDialog(stextHtmlTermsConditions, getString(R.string.dialog_ok), "", new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {

                }

                @Override
                public void doButtonNegative() {

                }
            });
        }

    }

    // Add listeners.
    private void setListeners() {

        // Each attach button passes its own slot code. The pick returns later through
        // setCurrentFile or setCurrentPhotoTakePath.
        attachFileButton.setOnClickListener((v) -> {
            setDialogSelectFileOrImage(REQUEST_FILE_1);
        });

        attachFileButton2.setOnClickListener((v) -> {
            setDialogSelectFileOrImage(REQUEST_FILE_2);
        });

        attachFileButton3.setOnClickListener((v) -> {
            setDialogSelectFileOrImage(REQUEST_FILE_3);
        });

        // The selector text boxes act as buttons that open lists. Their text is filled from the
        // chosen item in onActivityResult.
        setArea.setOnClickListener((v) -> {
            setArea();
        });

        setType.setOnClickListener((v) -> {
            setType();
        });

        setCategory.setOnClickListener((v) -> {
            setCategory();
        });

        setSubArea.setOnClickListener((v) -> {
            setSubArea();
        });

        setService.setOnClickListener((v) -> {
            setService();
        });

        sendButton.setOnClickListener((view) -> {
            sendButton();
        });

        // Tapping a visible preview removes that slot's photo through the matching cancelImage
        // method.
        if (imageRelativeParent != null) {
            imageRelativeParent.setOnClickListener((view) -> {
                cancelImage1();
            });
        }

        if (imageRelativeParent2 != null) {
            imageRelativeParent2.setOnClickListener((view) -> {
                cancelImage2();
            });
        }

        if (imageRelativeParent3 != null) {
            imageRelativeParent3.setOnClickListener((view) -> {
                cancelImage3();
            });
        }
    }

    // Set configuration titles according to config [labels].
    private void setConfigLabels() {
        // Hidden first so the terms row stays hidden when config is null. Inside the block its
        // visibility is set again from showDataTreatmentField.
        checkTermsParent.setVisibility(View.GONE);
        if (config != null) {
            // Each label pairs a built-in string resource with a config label through
            // Utils.getStringText. Each visibility or flag comes from Utils.checkShowServiceField
            // applied to a config setting.
            textView.setText(Utils.getStringText(getString(R.string.activity_create_pqr_intro), config.labelintroCreate));
            setType.setHint(Utils.getStringText(getString(R.string.activity_create_pqr_type), config.labelType));
            setTitle.setHint(Utils.getStringText(getString(R.string.activity_create_pqr_title), config.labelTitle));
            // Title visibility follows hideTitleField. sendButton checks the same setting, so a
            // hidden title is never required.
            setTitle.setVisibility(Utils.checkShowServiceField(config.hideTitleField) ? View.GONE : View.VISIBLE);
            mandatoryTitle = !Utils.checkShowServiceField(config.optionalTitleField);
            setComment.setHint(Utils.getStringText(getString(R.string.activity_create_pqr_comment), config.labelComment));
            setArea.setHint(Utils.getStringText(getString(R.string.activity_create_pqr_area), config.labelArea));
            setArea.setVisibility(Utils.checkShowServiceField(config.hideAreaCreatePQR) ? View.GONE : View.VISIBLE);
            setService.setHint(Utils.getStringText(getString(R.string.activity_create_pqr_service), config.labelServices));
            // mandatoryService is only enforced when selection is allowed, because sendButton
            // checks both flags together.
            allowSelectService = Utils.checkShowServiceField(config.allowSelectServices);
            mandatoryService = Utils.checkShowServiceField(config.mandatorySelectServices);
            setService.setVisibility(allowSelectService ? View.VISIBLE : View.GONE);
            allowSelectCategories = Utils.checkShowServiceField(config.allowSelectCategories);
            setCategory.setVisibility(allowSelectCategories ? View.VISIBLE : View.GONE);
            setCategory.setHint(Utils.getStringText(getString(R.string.activity_create_pqr_category), config.labelSelectCategories));

            attachFileButton.setText(Utils.getStringText(getString(R.string.select_file), config.labelUploadFile));
            // Slot 1 uses a hide flag, while slots 2 and 3 below use allow flags, so the settings
            // work in opposite directions.
            attachFileButton.setVisibility(Utils.checkShowServiceField(config.hideUploadFile) ? View.GONE : View.VISIBLE);

            attachFileButton2.setText(Utils.getStringText(getString(R.string.select_file), config.labelUploadFile2));
            parentAttachFile2.setVisibility(Utils.checkShowServiceField(config.allowUploadFile2) ? View.VISIBLE : View.GONE);

            attachFileButton3.setText(Utils.getStringText(getString(R.string.select_file), config.labelUploadFile3));
            parentAttachFile3.setVisibility(Utils.checkShowServiceField(config.allowUploadFile3) ? View.VISIBLE : View.GONE);

            checkTermsParent.setVisibility(Utils.checkShowServiceField(config.showDataTreatmentField) ? View.VISIBLE : View.GONE);
            isMandatoryCheckTerms = Utils.checkShowServiceField(config.mandatoryDataTreatmentField);
            stextHtmlTermsConditions = config.htmlDataTreatmentField;
            slabelTermsConditions = Utils.getStringText(getString(R.string.accept_terms_and_conditions), config.labelDataTreatmentField);
            // The label is wrapped in underline and bold tags and parsed in legacy mode, so the
            // tappable terms text is rendered with that styling.
            String sHtmldd = "<u><b>" + slabelTermsConditions + "</b></u>";
            Spanned labelUnderline = Html.fromHtml(sHtmldd, Html.FROM_HTML_MODE_LEGACY);
            labelTermsConditions.setText(labelUnderline);
        }

        // The sub-area selector is shown only when the area selector is shown and
        // allowSelectSubAreas is set. A hidden area therefore always hides the sub-area, which
        // matches the validation in sendButton.
        setSubArea.setHint(Utils.getStringText(getString(R.string.activity_create_pqr_sub_area), config.labelSubArea));
        if (!Utils.checkShowServiceField(config.hideAreaCreatePQR)) {
            setSubArea.setVisibility(Utils.checkShowServiceField(config.allowSelectSubAreas) ? View.VISIBLE : View.GONE);
        } else {
            setSubArea.setVisibility(View.GONE);
        }

    }

    // Validate the form and send the PQR.
    public void sendButton() {
        // Old error marks are cleared first, so after this pass only the first failing field is
        // marked.
        clearErrors();
        sComment = setComment.getText().toString();
        sTitle = setTitle.getText().toString();

        // The else-if chain stops at the first failure, in this order: type, category, title,
        // comment, area, sub-area, service, terms, custom fields. For example, with both type and
        // comment empty, only the type field gets an error.
        if (typeSelected == null) {
            setType.setError(getString(R.string.empty_field));
        } else if (allowSelectCategories && categorySelected == null) {
            setCategory.setError(getString(R.string.empty_field));
        } else if (!Utils.checkShowServiceField(config.hideTitleField) && mandatoryTitle && TextUtils.isEmpty(sTitle) ) {
            setTitle.setError(getString(R.string.empty_field));
        } else if (TextUtils.isEmpty(sComment)) {
            setComment.setError(getString(R.string.empty_field));
        } else if (!Utils.checkShowServiceField(config.hideAreaCreatePQR) && (mAreaSelected == null)) {
            setArea.setError(getString(R.string.empty_field));
        } else if (!Utils.checkShowServiceField(config.hideAreaCreatePQR) && Utils.checkShowServiceField(config.allowSelectSubAreas) && (mSubAreaSelected == null)) {
            setSubArea.setError(getString(R.string.empty_field));
        } else if (allowSelectService && mandatoryService && serviceSelected == null) {
            setService.setError(getString(R.string.empty_field));
        } else if (isMandatoryCheckTerms && !checkTerms.isChecked()) {
            showToastMesagge(getString(R.string.empty_field) + ":" + slabelTermsConditions);
        } else if (formCreatorManager != null && formCreatorManager.checkFields(true)) {
            if (mContext.getMemberInfo(null) != null) {
                // Collects the custom field values keyed by "IDCampo" into one string for the
                // CamposFormulario parameter.
                jsonFieldsForSend = KTFormServerResponseManager.Companion.getInstance().getValuesForm(customFields, "IDCampo");
                setPQR(jsonFieldsForSend);
            }
        }
    }

    /**
     * Runs the fetch on the executor. A non-null list opens the selection screen through
     * showPQRTypes. A null list shows server_not_found. IOException and timeouts show the
     * connection error, and a ServerDataException shows its own message.
     */
    public void getPQRTypes() {
        Runnable backgroundRunnable = () -> {
            // Show progressView.
            showProgressDialog(true);
            try {
                mTypes = service.getPQRsTypes(moduleContext.getIdModule());
                // Check for results.
                if (mTypes != null) {
                    showPQRTypes();
                } else {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException connectionError) {
                showDialogResponse(getString(R.string.conection_error));
            } catch(PQRServiceClientRetrofit.ServerDataException e){
                showDialogResponse(e.getMessage());
            } catch(PQRServiceClientRetrofit.TimeOutException e){
                showDialogResponse(getString(R.string.conection_error));
            }
        };
        backgroundExecutor.execute(backgroundRunnable);
    }

    /**
     * File sizes are checked on the calling thread before any work is queued. Each slot adds at
     * most one entry, with the file preferred over the image, so the list holds zero to three
     * items.
     */
    public void setPQR(String fieldsWithValues) {
        // Validate file sizes before upload
        List<Object> filesToValidate = new ArrayList<>();
        if (choosenFile1 != null) {
            filesToValidate.add(choosenFile1);
        } else if (choosenImage1 != null) {
            filesToValidate.add(choosenImage1);
        }
        if (choosenFile2 != null) {
            filesToValidate.add(choosenFile2);
        } else if (choosenImage2 != null) {
            filesToValidate.add(choosenImage2);
        }
        if (choosenFile3 != null) {
            filesToValidate.add(choosenFile3);
        } else if (choosenImage3 != null) {
            filesToValidate.add(choosenImage3);
        }

        FileValidationUtils.FileValidationResult validationResult =
            FileValidationUtils.validateTotalSize((config != null) ? config.fileValidationConfig : null, filesToValidate);

        if (!validationResult.valid) {
            // A failed total-size check shows the error and returns, so nothing is queued or sent.
            showDialogResponse(Utils.getStringText(getString(R.string.file_size_error_total), validationResult.errorMessage));
            return;
        }

        Runnable backgroundRunnable = () -> {
            // Member info is checked again on the background thread because it supplies the user
            // id below.
            if (mContext != null && mContext.getMemberInfo(null) != null) {
                // Show progressView.
                showProgressDialog(true);
                try {
                    Map<String, String> mParamsToSend = new HashMap<String, String>();

                    mParamsToSend.put("action", mContext.getUserType().equalsIgnoreCase("Empleado") ? savePQREmployeeAction : savePQRAction);
                    // The parameter name for the user id comes from
                    // mContext.getKeyParamWSUserId(), not from a fixed key.
                    mParamsToSend.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                    mParamsToSend.put("IDModulo", moduleContext.getIdModule());

                    // Optional selections are added only when set. IDTipoPqr is added without a
                    // check because sendButton has already required a type.
                    if (mAreaSelected != null) {
                        mParamsToSend.put("IDArea", mAreaSelected.idArea);
                    }
                    mParamsToSend.put("IDTipoPqr", typeSelected.id);
                    mParamsToSend.put("Asunto", sTitle);
                    mParamsToSend.put("Comentario", sComment);
                    if (serviceSelected != null) {
                        mParamsToSend.put("IDServicio", serviceSelected.idService);
                    }
                    if (categorySelected != null) {
                        mParamsToSend.put("IDCategoriaPqr", categorySelected.id);
                    }
                    if (mSubAreaSelected != null) {
                        mParamsToSend.put("IDSubArea", mSubAreaSelected.idSubArea);
                    }
                    // Sent as "S" or "N" from the checkbox state, even when the terms row is
                    // hidden.
                    mParamsToSend.put("AceptaTratamientoDatos", (checkTerms.isChecked() ? "S" : "N"));
                    mParamsToSend.put("CamposFormulario", fieldsWithValues);

                    ClubServerResponse result;
                        // Attachment slots become parts named "Archivo", "Archivo2" and
                        // "Archivo3", with the file preferred over the photo in each slot.
                        List<MultipartBody.Part> filesPart = new ArrayList<>();
                        if (choosenFile1 != null) {
                            filesPart.add(RetrofitUtils.createMultipartParam(choosenFile1, "Archivo"));
                        } else if (choosenImage1 != null) {
                            filesPart.add(RetrofitUtils.createMultipartParam(choosenImage1, "Archivo"));
                        }

                        if (choosenFile2 != null) {
                            filesPart.add(RetrofitUtils.createMultipartParam(choosenFile2, "Archivo2"));
                        } else if (choosenImage2 != null) {
                            filesPart.add(RetrofitUtils.createMultipartParam(choosenImage2, "Archivo2"));
                        }

                        if (choosenFile3 != null) {
                            filesPart.add(RetrofitUtils.createMultipartParam(choosenFile3, "Archivo3"));
                        } else if (choosenImage3 != null) {
                            filesPart.add(RetrofitUtils.createMultipartParam(choosenImage3, "Archivo3"));
                        }


                        // Attach fields value.
                        for (KTField field : formCreatorManager.getFields()) {
                            if (field.getType().equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                                if (field.getObjValueSelected() != null && field.getObjValueSelected() instanceof ChosenFile) {
                                    String sParamName = Utils.getStringText("Foto", field.getParamSendPost());
                                    filesPart.add(RetrofitUtils.createMultipartParam((ChosenFile) field.getObjValueSelected(), sParamName));
                                }
                            }
                            if (field.getType().equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                                if (field.getObjValueSelected() != null && field.getObjValueSelected() instanceof ChosenFile) {
                                    String sParamName = Utils.getStringText("Archivo", field.getParamSendPost());
                                    filesPart.add(RetrofitUtils.createMultipartParam((ChosenFile) field.getObjValueSelected(), sParamName));
                                }
                            }
                            if (field.getType().equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())) {
                                if (!TextUtils.isEmpty(field.getValueSelected())) {
                                    String sParamName = Utils.getStringText("Firma", field.getParamSendPost());
                                    filesPart.add(RetrofitUtils.createMultipartParam(field.getValueSelected(), sParamName));
                                }
                            }
                        }

                    // A plain post is used when there are no parts, and a multipart post
                    // otherwise.
                    if (filesPart.isEmpty()) {
                        result = service.sendPostAction(mParamsToSend);
                    } else {
                        result = service.sendPostActionFiles(mParamsToSend, filesPart);
                    }
                    // Check for results.
                    if (result != null && !TextUtils.isEmpty(result.message)) {
                        showMessageOneButtonNotCancellable(result.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // To send the result to the caller. Handle the activity
                                Intent intent = getIntent();
                                // Pass relevant data back as a result
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    }
                } catch (IOException connectionError) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch(PQRServiceClientRetrofit.ServerDataException e){
                    showDialogResponse(e.getMessage());
                } catch(PQRServiceClientRetrofit.TimeOutException e){
                    showDialogResponse(getString(R.string.conection_error));
                } catch(PQRServiceClientRetrofit.PayloadTooLargeException e){
                    String customMsg = (config != null && config.fileValidationConfig != null)
                        ? config.fileValidationConfig.errorMessageGeneric : null;
                    showDialogResponse(Utils.getStringText(getString(R.string.file_size_error_generic), customMsg));
                }
                // Reached after success and after each caught exception, so the progress indicator
                // is hidden in all these cases.
                showProgressDialog(false);

            }
        };
        backgroundExecutor.execute(backgroundRunnable);
    }

    /**
     * Areas are fetched only once. Later taps reopen the cached list.
     */
    public void setArea() {
        if (mAreas == null) {
            getAreas();
        } else {
            showAreas();
        }
    }

    public void setType() {
        if (mTypes == null) {
            getPQRTypes();
        } else {
            showPQRTypes();
        }
    }

    /**
     * Without a type, a message is shown and the type field is marked after OK. With a type,
     * categories are always fetched again for that type's id.
     */
    public void setCategory() {
        if (typeSelected == null) {
            Object[] formatArgs = new Object[]{Utils.getStringText(getString(R.string.category), config.labelType)};
            showMessageOneButton(String.format(getString(R.string.must_select_pqr_type), formatArgs), R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    setType.setError(getString(R.string.empty_field));
                }

                @Override
                public void doButtonNegative() {

                }
            });

        } else {
            if (mCategories != null) {
                mCategories.clear();
            }
            getCategories(typeSelected.id);
        }

    }

    /**
     * Without an area that has an id, a message is shown and the area field is marked after OK.
     * Otherwise sub-areas are fetched again for the selected area.
     */
    public void setSubArea() {
        if (mAreaSelected == null || mAreaSelected.idArea == null) {
            Object[] formatArgs = new Object[]{Utils.getStringText(getString(R.string.activity_create_pqr_area), config.labelArea)};
            showMessageOneButton(String.format(getString(R.string.must_select_pqr_type), formatArgs), R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    setArea.setError(getString(R.string.empty_field));
                }

                @Override
                public void doButtonNegative() {

                }
            });

        } else {
            if (mSubAreas != null) {
                mSubAreas.clear();
            }
            getSubAreas(mAreaSelected.idArea);
        }
    }

    /**
     * Services are fetched only once. Later taps reopen the cached list.
     */
    public void setService() {
        if (mServices == null) {
            getServices();
        } else {
            showServices();
        }
    }

    /**
     * Clears only the photo; a file in choosenFile1 is kept. Runs on the UI thread, resets the
     * thumbnail and hides the preview.
     */
    public void cancelImage1() {
        runOnUiThread(() -> {
            imagePreview.setImageResource(R.drawable.thumbail_camera_empty);
            if (choosenImage1 != null) {
                choosenImage1 = null;
            }
            imageRelativeParent.setVisibility(View.GONE);
        });
    }

    public void cancelImage2() {
        runOnUiThread(() -> {
            imagePreview2.setImageResource(R.drawable.thumbail_camera_empty);
            if (choosenImage2 != null) {
                choosenImage2 = null;
            }
            imageRelativeParent2.setVisibility(View.GONE);
        });
    }

    public void cancelImage3() {
        runOnUiThread(() -> {
            imagePreview3.setImageResource(R.drawable.thumbail_camera_empty);
            if (choosenImage3 != null) {
                choosenImage3 = null;
            }
            imageRelativeParent3.setVisibility(View.GONE);
        });
    }

    // Set current file
    @Override
    protected void setCurrentFile(ChosenFile currentFile) {
        if (currentFile != null) {
            // Validate size of individual files
            if (paramFileRequested == REQUEST_FILE_1 || paramFileRequested == REQUEST_FILE_2 || paramFileRequested == REQUEST_FILE_3) {
                FileValidationUtils.FileValidationResult validationResult =
                    FileValidationUtils.validatePerFileSize((config != null) ? config.fileValidationConfig : null, currentFile);
                if (!validationResult.valid) {
                    showToastMesagge(Utils.getStringText(getString(R.string.file_size_error_per_file), validationResult.errorMessage));
                    return;
                }
            }

            if (paramFileRequested == REQUEST_FILE_1) {
                this.choosenFile1 = currentFile;
                this.choosenImage1 = null;
                setPreviewFile(null, getString(R.string.file) + currentFile.getDisplayName(), 0);
            } else if (paramFileRequested == REQUEST_FILE_2) {
                this.choosenFile2 = currentFile;
                this.choosenImage2 = null;
                setPreviewFile(null, getString(R.string.file) + currentFile.getDisplayName(), 1);
            } else if (paramFileRequested == REQUEST_FILE_3) {
                this.choosenFile3 = currentFile;
                this.choosenImage3 = null;
                setPreviewFile(null, getString(R.string.file) + currentFile.getDisplayName(), 2);
            }

            // Any non-zero request code is also handed to the form manager, including the slot
            // codes. This is how custom field ids used as codes receive their files.
            if (paramFileRequested != 0 && formCreatorManager != null) {
                formCreatorManager.setFileSelected(currentFile, paramFileRequested);
            }
        }
    }

    // Set new path for photo taken.
    @Override
    protected void setCurrentPhotoTakePath(final ChosenImage image) {
        if (image != null) {
            // Validate size of individual files
            if (paramPhotoRequested == REQUEST_FILE_1 || paramPhotoRequested == REQUEST_FILE_2 || paramPhotoRequested == REQUEST_FILE_3) {
                FileValidationUtils.FileValidationResult validationResult =
                    FileValidationUtils.validatePerFileSize((config != null) ? config.fileValidationConfig : null, image);
                if (!validationResult.valid) {
                    showToastMesagge(Utils.getStringText(getString(R.string.file_size_error_per_file), validationResult.errorMessage));
                    return;
                }
            }

            if (paramPhotoRequested == REQUEST_FILE_1) {
                this.choosenImage1 = image;
                this.choosenFile1 = null;
                setPreviewFile("file:///" + image.getThumbnailPath(), null, 0);
            } else if (paramPhotoRequested == REQUEST_FILE_2) {
                this.choosenImage2 = image;
                this.choosenFile2 = null;
                setPreviewFile("file:///" + image.getThumbnailPath(), null, 1);
            } else if (paramPhotoRequested == REQUEST_FILE_3) {
                this.choosenImage3 = image;
                this.choosenFile3 = null;
                setPreviewFile("file:///" + image.getThumbnailPath(), null, 2);
            }

            if (formCreatorManager != null) {
                formCreatorManager.setPathPhotoSelected(image, paramPhotoRequested, paramFileRequested);
            }
        }
    }

    // Update preview image after photo or file is taken.
    public void setPreviewFile(final String imagePath, final String file, final int imagePos) {
        runOnUiThread(() -> {
            if ((file != null) || (imagePath != null)) {
                // The photo branch shows the thumbnail and hides the name label. The file branch
                // below does the reverse, so a slot never shows both.
                if ((file == null) && !imagePath.isEmpty()) {
                    // Image has been selected.
                    if (imagePos == 0) {
                        imageRelativeParent.setVisibility(View.VISIBLE);
                        labelNameAttachFile.setVisibility(View.GONE);
                        // Picasso loads the thumbnail asynchronously into the slot's ImageView.
                        Picasso.with(this).load(imagePath).into(imagePreview);
                    } else if (imagePos == 1) {
                        imageRelativeParent2.setVisibility(View.VISIBLE);
                        labelNameAttachFile2.setVisibility(View.GONE);
                        Picasso.with(this).load(imagePath).into(imagePreview2);
                    } else if (imagePos == 2){
                        imageRelativeParent3.setVisibility(View.VISIBLE);
                        labelNameAttachFile3.setVisibility(View.GONE);
                        Picasso.with(this).load(imagePath).into(imagePreview3);
                    }
                } else if ((imagePath == null) && !file.isEmpty()) {
                    // File has been selected.
                    if (imagePos == 0) {
                        imageRelativeParent.setVisibility(View.GONE);
                        labelNameAttachFile.setVisibility(View.VISIBLE);
                        labelNameAttachFile.setText(file);
                    } else if (imagePos == 1) {
                        imageRelativeParent2.setVisibility(View.GONE);
                        labelNameAttachFile2.setVisibility(View.VISIBLE);
                        labelNameAttachFile2.setText(file);
                    } else if (imagePos == 2) {
                        imageRelativeParent3.setVisibility(View.GONE);
                        labelNameAttachFile3.setVisibility(View.VISIBLE);
                        labelNameAttachFile3.setText(file);
                    }
                }
            }
        });
    }

    // Get areas via the webService.
    public void getAreas() {
        Runnable backgroundRunnable = () -> {
            // Show progressView.
            showProgressDialog(true);
            try {
                mAreas = service.getClubAreas(moduleContext.getIdModule());
                // Check for results.
                if (mAreas != null) {
                    showAreas();
                } else {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException connectionError) {
                showDialogResponse(getString(R.string.conection_error));
            } catch(PQRServiceClientRetrofit.ServerDataException e){
                showDialogResponse(e.getMessage());
            } catch(PQRServiceClientRetrofit.TimeOutException e){
                showDialogResponse(getString(R.string.conection_error));
            }
        };
        backgroundExecutor.execute(backgroundRunnable);
    }

    // Get services via the webService.
    public void getServices() {
        Runnable backgroundRunnable = () -> {
            // Show progressView.
            showProgressDialog(true);
            try {
                mServices = service.getClubPQRServices(moduleContext.getIdModule());
                // Check for results.
                if (mServices != null) {
                    showServices();
                } else {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException connectionError) {
                showDialogResponse(getString(R.string.conection_error));
            } catch(PQRServiceClientRetrofit.ServerDataException e){
                showDialogResponse(e.getMessage());
            } catch(PQRServiceClientRetrofit.TimeOutException e){
                showDialogResponse(getString(R.string.conection_error));
            }
        };
        backgroundExecutor.execute(backgroundRunnable);
    }

    // Get categories via the webService.
    public void getCategories(final String typeId) {
        Runnable backgroundRunnable = () -> {
            // Show progressView.
            showProgressDialog(true);
            try {
                mCategories = service.getClubPQRCategories(typeId, moduleContext.getIdModule());
                // Check for results.
                if (mCategories != null) {
                    showCategories();
                } else {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException connectionError) {
                showDialogResponse(getString(R.string.conection_error));
            } catch(PQRServiceClientRetrofit.ServerDataException e){
                showDialogResponse(e.getMessage());
            } catch(PQRServiceClientRetrofit.TimeOutException e){
                showDialogResponse(getString(R.string.conection_error));
            }
        };
        backgroundExecutor.execute(backgroundRunnable);
    }

    // Get sub-areas via the webService based on an area's ID.
    public void getSubAreas(final String areaId) {
        Runnable backgroundRunnable = () -> {
            // Show progressView.
            showProgressDialog(true);
            try {
                mSubAreas = service.getClubPQRSubAreas(this, areaId, moduleContext.getIdModule());
                // Check for results.
                if (mSubAreas != null) {
                    showSubAreas();
                } else {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException connectionError) {
                showDialogResponse(getString(R.string.conection_error));
            } catch(PQRServiceClientRetrofit.ServerDataException e){
                showDialogResponse(e.getMessage());
            } catch(PQRServiceClientRetrofit.TimeOutException e){
                showDialogResponse(getString(R.string.conection_error));
            }
        };
        backgroundExecutor.execute(backgroundRunnable);
    }

    // Show areas in a selection list
    public void showAreas() {
        runOnUiThread(() -> {
            if ((mAreas != null) && (mAreas.size() > 0)) {
                String[] areas = new String[mAreas.size()];
                for (int i = 0; i < mAreas.size(); i++) {
                    areas[i] = mAreas.get(i).name;
                }
                showIntentList(this, areas, null, REQUEST_CODE_AREAS);
            } else {
                showProgressDialog(false);
            }
        });
    }

    // Show PQR types in a selection list
    public void showPQRTypes() {
        runOnUiThread(() -> {
            if ((mTypes != null) && (mTypes.size() > 0)) {
                String[] types = new String[mTypes.size()];
                for (int i = 0; i < mTypes.size(); i++) {
                    types[i] = mTypes.get(i).name;
                }
                showIntentList(this, types, null, REQUEST_CODE_PQR_TYPES);
            } else {
                showProgressDialog(false);
            }
        });
    }

    // Show services in a selection list
    public void showServices() {
        runOnUiThread(() -> {
            if ((mServices != null) && (mServices.size() > 0)) {
                String[] services = new String[mServices.size()];
                for (int i = 0; i < mServices.size(); i++) {
                    services[i] = mServices.get(i).name;
                }
                showIntentList(this, services, null,  REQUEST_CODE_PQR_SERVICES);
            } else {
                showProgressDialog(false);
            }
        });
    }

    // Show categories in a selection list
    public void showCategories() {
        runOnUiThread(() -> {
            if ((mCategories != null) && (mCategories.size() > 0)) {
                String[] categories = new String[mCategories.size()];
                for (int i = 0; i < mCategories.size(); i++) {
                    categories[i] = mCategories.get(i).name;
                }
                showIntentList(this, categories, null, REQUEST_CODE_PQR_CATEGORIES);
            } else {
                showProgressDialog(false);
            }
        });
    }

    // Show sub-areas in a selection list
    public void showSubAreas() {
        runOnUiThread(() -> {
            if ((mSubAreas != null) && (mSubAreas.size() > 0)) {
                String[] subAreas = new String[mSubAreas.size()];
                for (int i = 0; i < mSubAreas.size(); i++) {
                    subAreas[i] = mSubAreas.get(i).name;
                }
                showIntentList(this,  subAreas, null, REQUEST_CODE_PQR_SUB_AREAS);
            } else {
                showProgressDialog(false);
            }
        });
    }

    /**
     * The progress indicator is hidden for every result, including cancellations, and only
     * RESULT_OK is handled. PARAM_ID_FOR_RESULT carries the position as text; for example, picking
     * the third area returns "2", which selects mAreas.get(2).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Stop loader dialog if exists.
        showProgressDialog(false);

        if (resultCode == RESULT_OK) {

            if ((requestCode == REQUEST_CODE_AREAS) && (mAreas != null)) {
                // Position of the selected area.
                int id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                mAreaSelected = mAreas.get(id);
                setArea.setText(mAreaSelected.name);
                clearErrors();
                // A new area makes any earlier sub-area invalid, so the sub-area selection is
                // cleared.
                clearDataWhenAreaIsSelected();
            }

            if ((requestCode == REQUEST_CODE_PQR_TYPES) && (mTypes != null)) {
                // Position of the selected type.
                int id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                typeSelected = mTypes.get(id);
                setType.setText(typeSelected.name);
                clearErrors();
                // A new type makes any earlier category invalid, so the category selection is
                // cleared.
                clearDataWhenTypeIsSelected();
            }

            if ((requestCode == REQUEST_CODE_PQR_SERVICES) && (mServices != null)) {
                // Position of the selected service.
                int id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                serviceSelected = mServices.get(id);
                setService.setText(serviceSelected.name);
                clearErrors();
            }

            if ((requestCode == REQUEST_CODE_PQR_CATEGORIES) && (mCategories != null)) {
                // Position of the selected category.
                int id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                categorySelected = mCategories.get(id);
                setCategory.setText(categorySelected.name);
                clearErrors();
            }

            if ((requestCode == REQUEST_CODE_PQR_SUB_AREAS) && (mSubAreas != null)) {
                // Position of the selected sub-area.
                int id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                mSubAreaSelected = mSubAreas.get(id);
                setSubArea.setText(mSubAreaSelected.name);
                clearErrors();
            }

            // The signature pad returns an image path, which the form manager stores on the field
            // recorded before the pad was opened.
            if (requestCode == SHOW_SIGNATURE) {
                String imagepath = data.getStringExtra("PARAM_PATH_IMAGE");
                if (formCreatorManager != null) {
                    formCreatorManager.setPathSignatureSelected(imagepath, fieldSignedCurrent.toVisualKTField());
                }
            }

        }
    }

    /**
     * Runs only when the category selector is visible. It also runs when the same type is chosen
     * again, which clears the category anyway.
     */
    private void clearDataWhenTypeIsSelected(){
        if(typeSelected != null && setCategory.getVisibility() == View.VISIBLE){
            categorySelected = null;
            setCategory.getText().clear();
        }
    }

    /**
     * Runs only when the sub-area selector is visible, and also clears it when the same area is
     * chosen again.
     */
    private void clearDataWhenAreaIsSelected(){
        if(mAreaSelected != null && setSubArea.getVisibility() == View.VISIBLE){
            mSubAreaSelected = null;
            setSubArea.getText().clear();
        }
    }

    /**
     * Removes error marks from the seven selectors and text boxes. The terms checkbox is not
     * included because it is reported by toast.
     */
    private void clearErrors(){
        setType.setError(null);
        setTitle.setError(null);
        setComment.setError(null);
        setArea.setError(null);
        setService.setError(null);
        setCategory.setError(null);
        setSubArea.setError(null);
    }

    // Stop the background executor.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop the webService thread to prevent resources leaking.
        backgroundExecutor.shutdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Turns each config field into a KTField. With no fields the list is empty, but the manager is
     * still created, so sendButton's non-null check passes. The three callbacks handle photo, file
     * and signature requests, and "|" is passed as a separator.
     */
    private void paintFields() {
        customFields = new ArrayList<>();
        if (config.fields != null && !config.fields.isEmpty()) {
            for (PQRField field : config.fields) {
                KTField ktField = field.toVisualKTField();
                customFields.add(ktField);
            }
        }
        formCreatorManager = new KTFormCreatorManager(this, customFields,
            "|",
            parentFields,
            new Function1<KTField, Unit>() {
                @Override
                public Unit invoke(KTField ktField) {
                    try {
                        if (!TextUtils.isEmpty(ktField.getId())) {
                            // Both pending codes are reset before launching, so a late result is
                            // not matched to an attachment slot.
                            paramPhotoRequested = 0;
                            paramFileRequested = 0;
                            // The field id becomes the request code, which lets the pick callbacks
                            // tell custom fields apart from slots 1001–1003. A non-numeric id
                            // throws, and the exception is swallowed, so nothing opens.
                            takePictureNew(Integer.parseInt(ktField.getId()));
                        }
                    } catch (Exception e) {
                    }
                    // A Java Function1 returning Unit may return null, and these callbacks only
                    // have side effects.
                    return null;
                }
            },
            new Function1<KTField, Unit>() {
                @Override
                public Unit invoke(KTField ktField) {
                    try {
                        if (!TextUtils.isEmpty(ktField.getId())) {
                            paramPhotoRequested = 0;
                            paramFileRequested = 0;
                            setDialogSelectFileOrImage(Integer.parseInt(ktField.getId()));
                        }
                    } catch (Exception e) {
                    }
                    return null;
                }
            },
            new Function1<KTField, Unit>() {
                @Override
                public Unit invoke(KTField ktField) {
                    try {
                        if (!TextUtils.isEmpty(ktField.getId())) {
                            // The id is passed as text so showIntentSigned can match it against
                            // config.fields.
                            showIntentSigned(ktField.getId());
                        }
                    } catch (Exception e) {

                    }
                    return null;
                }
            }
        );
        formCreatorManager.repaintFields();
    }

    /**
     * Searches config.fields for the first field whose id equals cf. If there is no match,
     * fieldSignedCurrent becomes null. The pad is then opened with SHOW_SIGNATURE.
     */
    private void showIntentSigned(String cf) {
        PQRField fcourrent = null;
        for (PQRField field : config.fields) {
            if (field.id.equals(cf)) {
                fcourrent = field;
                break;
            }
        }

        this.fieldSignedCurrent = fcourrent;

        Intent intent = new Intent(this, ClubSignaturePadActivity.class);
        startActivityForResult(intent, SHOW_SIGNATURE);
    }
}
