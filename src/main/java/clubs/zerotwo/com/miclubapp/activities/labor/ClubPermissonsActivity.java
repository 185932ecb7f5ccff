/*
 * Collects a labor permission request from the signed-in member and posts it, with optional
 * attachments, to the labor service. onCreate turns the module configuration into visibility and
 * mandatory flags, draws any extra form fields and wires the form controls. When per-reason
 * configuration is enabled, it also loads a reason list from the server, and picking one of those
 * reasons swaps in that reason's configuration, clears the form and redraws it. sendButton checks
 * the inputs against the current flags, asks for confirmation and hands off to setPermissions,
 * which builds the multipart request on a single background thread. Results from the reason list,
 * the signature pad and the attachment pickers come back through onActivityResult and the
 * inherited file callbacks.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField;
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager;
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormServerResponseManager;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.labor.LaborServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.ExtensionsKt;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborPaymentType;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborPermissionsConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubPermissionType;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborField;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborPermissionBusinessDays;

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
 * Screen state is shared through fields. setupConfig and updateCustomConfig set the flags, the
 * pickers fill the date strings and attachments, and sendButton and setPermissions read both.
 */
public class ClubPermissonsActivity extends ClubesActivity {

    private TextView labelAttachFile, labelNameAttachFile, labelPaymentType;
    private ImageView imagePreview;
    private RelativeLayout imageRelativeParent;
    /**
     * Request codes that let onActivityResult tell a reason-list result from a signature-pad
     * result.
     */
    private final int REQUEST_PERMISSIONS_TYPE = 2, SHOW_SIGNATURE = 177773;
    private EditText setPermissionType, setdaysEdit, setDate2, setDate, setComment;
    private TextView username, headerSetDays, status;

    private RadioButton rNo, rYes;
    private Button calculateBusinessDays, paymentTypeButton;
    /**
     * The configured field whose signature pad is open. It is set in showIntentSigned and read in
     * onActivityResult when SHOW_SIGNATURE returns.
     */
    private LaborField fieldSignedCurrent;

    private RadioGroup payDay;

    // Containers
    private RelativeLayout parentLayout;
    private LinearLayout parentAttachFile, setdaysLinear, parentSelectPaymentType;
    private View mServiceProgressView;

    /**
     * -1 marks an end day that has not been picked yet; setHour compares against it before
     * formatting the end value.
     */
    int dayOfMonth2 = -1;

    // Primitives
    String savePermissions = "setlaboralpermiso", sDate, sDate2, sDays, sComment;

    /**
     * These flags come from configuration. They decide both which controls are visible and which
     * checks sendButton enforces, so a hidden control is never required.
     */
    boolean mandatorySendFile = false, allowSendFile = false, hideSetDays = false, hasPaymentTypes = false, mandatoryPaymentTypes = false,
            enableCustomConfig = false, hideStartDay = false, hideEndDay = false, hideRemuDays = false, hideComments = false;
    boolean allowCalculateBusinessDays = false;
    /**
     * JSON of the extra form values. sendButton builds it, and it is passed to setPermissions once
     * the user confirms.
     */
    String laborJsonFieldsForSend = "";
    // Server
    LaborServiceClientRetrofit service;

    /**
     * Module-wide configuration taken from LaborModuleContext in onCreate. When it is null,
     * setupConfig leaves the flags at their defaults.
     */
    ClubLaborConfiguration mConfiguration;

    /**
     * Recreated by paintFields each time the form is redrawn; sendButton and setPermissions work
     * with whichever instance is current.
     */
    KTFormCreatorManager formCreatorManager;

    /**
     * The reason chosen by the user. It comes from the server list or from the module
     * configuration, depending on serverReasonsShown.
     */
    ClubPermissionType permissonSelected;
    /**
     * Visual fields built from the reason configuration; sendButton serializes this same list.
     */
    List<KTField> customFields;

    /**
     * Configuration of the selected server reason. It stays null until such a reason is picked,
     * and the module-wide configuration applies meanwhile.
     */
    ClubLaborPermissionsConfiguration customConfig;
    ClubMember mMember;
    ClubLaborPaymentType selectedPaymentType;
    private ViewGroup parentFields;

    ChosenFile choosenFile; // Choosen File
    ChosenImage choosenImage; // Chosen Image
    /**
     * A single thread runs every network call, so lookups and the final send run one at a time in
     * submission order.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Reasons loaded from the server by searchCustomConfigByReason; each may carry its own
     * permissionsConfiguration.
     */
    List<ClubPermissionType> listPaymentTypeOptions;
    /**
     * True when the last reason list shown came from listPaymentTypeOptions. onActivityResult uses
     * it to look up the returned index in the list that was actually shown.
     */
    private boolean serverReasonsShown = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_labor_permissions);

        // ini params
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        setPermissionType = (EditText) findViewById(R.id.setPermissionType);
        setdaysEdit = (EditText) findViewById(R.id.setdaysEdit);
        headerSetDays = (TextView) findViewById(R.id.headerSetDays);

        setdaysLinear = (LinearLayout) findViewById(R.id.setdaysLinear);
        setDate2 = (EditText) findViewById(R.id.setDate2);
        setDate = (EditText) findViewById(R.id.setDate);
        setComment = (EditText) findViewById(R.id.setComment);

        username = (TextView) findViewById(R.id.username);
        status = (TextView) findViewById(R.id.status);

        labelAttachFile = (TextView) findViewById(R.id.labelAttachFile);
        labelNameAttachFile = (TextView) findViewById(R.id.labelNameAttachFile);
        imagePreview = (ImageView) findViewById(R.id.imagePreview);
        imageRelativeParent = (RelativeLayout) findViewById(R.id.imageRelativeParent);

        parentAttachFile = (LinearLayout) findViewById(R.id.parentAttachFile);
        payDay = (RadioGroup) findViewById(R.id.payDay);
        rYes = (RadioButton) findViewById(R.id.rYes);
        rNo = (RadioButton) findViewById(R.id.rNo);

        parentSelectPaymentType = (LinearLayout) findViewById(R.id.parentSelectPaymentType);
        labelPaymentType = (TextView) findViewById(R.id.labelPaymentType);
        paymentTypeButton = (Button) findViewById(R.id.paymentTypeButton);
        parentFields = (ViewGroup) findViewById(R.id.parentFields);
        calculateBusinessDays = (Button) findViewById(R.id.calculateBusinessDays);

        service = new LaborServiceClientRetrofit(this);
        // The inherited layout and progress fields are pointed at this screen's root layout and
        // progress view.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        // Without a member, the name stays blank and every background request later returns early
        // without contacting the server.
        mMember = mContext.getMemberInfo(null);
        if (mMember != null) {
            username.setText(mMember.memberName);
        }

        // INICIA CONFIGURACION
        mConfiguration = LaborModuleContext.getInstance().getLaborConfiguration();
        // setupConfig runs here on the main thread, so its runOnUiThread block executes at once
        // and enableCustomConfig is already set when checked below. paintFields follows, and
        // because customConfig is still null the form starts with no extra fields.
        setupConfig();
        paintFields();
        setupClubInfo(true, null);
        findViewById(R.id.sendButton).setOnClickListener(view -> sendButton());
        findViewById(R.id.attachFileButton).setOnClickListener(view -> attachFileButton());
        setPermissionType.setOnClickListener(view -> setPermissionType());
        setDate2.setOnClickListener(view -> setDate2());
        setDate.setOnClickListener(view -> setDate());
        paymentTypeButton.setOnClickListener(view -> paymentTypeButton());
        findViewById(R.id.cancelImage).setOnClickListener(view -> cancelImage());
        // Passing true makes a missing date show an error, unlike the automatic recalculation
        // triggered from setHour.
        calculateBusinessDays.setOnClickListener(view -> {
            calculateBusinessDays(true);
        });
        // The reason list is fetched in the background only when per-reason configuration is on.
        // Until it arrives, setPermissionType falls back to the configured reasons.
        if (enableCustomConfig) {
            searchCustomConfigByReason();
        }
    }

    /**
     * Applies the module-wide configuration to labels, hints and flags, then shows or hides the
     * matching controls. When mConfiguration is null, the flags keep their current values and only
     * the visibility step runs. updateCustomConfig also calls this as its fallback when no
     * reason-specific configuration exists.
     */
    public void setupConfig() {
        runOnUiThread(() -> {
            if (mConfiguration != null) {
                String blockName = mConfiguration.getTitleModule("3");
                if (!TextUtils.isEmpty(blockName)) {
                    setTitle(blockName);
                }

                // The custom pending label is formatted first and dropped when empty, so
                // Utils.getStringText then receives null for it.
                String pendingStateLabel = String.format(getString(R.string.activity_labor_state_custom), mConfiguration.labelPendingStatusPermission);
                if (mConfiguration.labelPendingStatusPermission == null || mConfiguration.labelPendingStatusPermission.isEmpty()) {
                    pendingStateLabel = null;
                }

                String text = Utils.getStringText(getString(R.string.activity_labor_state), pendingStateLabel);
                status.setText(text);

                mandatorySendFile = Utils.checkShowServiceField(mConfiguration.mandatorySendFilePermission);
                allowSendFile = Utils.checkShowServiceField(mConfiguration.allowSendFilePermission);

                String labelSendFile = Utils.getStringText(getString(R.string.activity_create_file_or_image), mConfiguration.labelSendFilePermission);
                labelAttachFile.setText(labelSendFile);

                hideSetDays = Utils.checkShowServiceField(mConfiguration.hideWorkDaysPermission);
                allowCalculateBusinessDays = Utils.checkShowServiceField(mConfiguration.allowCalculateWorkDaysPermission);
                String labelPayment = Utils.getStringText(getString(R.string.select_remuneration_type), mConfiguration.labelPaymentTypes);
                labelPaymentType.setText(labelPayment);
                String labelButton = Utils.getStringText(getString(R.string.payment_type), mConfiguration.labelButtonPaymentTypes);
                paymentTypeButton.setText(labelButton);

                // Payment types count only when the list has entries. With an empty or null list,
                // hasPaymentTypes keeps its earlier value and the mandatory flag is not read.
                if (mConfiguration.paymentTypes != null && mConfiguration.paymentTypes.size() > 0) {
                    hasPaymentTypes = true;
                    mandatoryPaymentTypes = Utils.checkShowServiceField(mConfiguration.mandatoryPaymentTypes);
                }
                enableCustomConfig = Utils.checkShowServiceField(mConfiguration.allowConfigurationByReason);
            }
            if (mConfiguration != null) {
                String permissionsLabelPermission = Utils.getStringText(getString(R.string.activity_labor_permissions_types), mConfiguration.permissionsLabelPermissionReason);
                setPermissionType.setHint(permissionsLabelPermission);
                String permissionsLabelStartTime = Utils.getStringText(getString(R.string.activity_labor_date_init), mConfiguration.permissionsLabelStartDateAndTime);
                setDate.setHint(permissionsLabelStartTime);
                String permissionsLabelEndTime = Utils.getStringText(getString(R.string.activity_labor_date_end), mConfiguration.permissionsLabelEndDateAndTime);
                setDate2.setHint(permissionsLabelEndTime);
                String permissionsLabelWorkDays = Utils.getStringText(getString(R.string.activity_labor_days), mConfiguration.permissionsLabelWorkDays);
                headerSetDays.setText(permissionsLabelWorkDays);
                String permissionsLabelComments = Utils.getStringText(getString(R.string.activity_labor_comments), mConfiguration.permissionsLabelComments);
                setComment.setHint(permissionsLabelComments);
            }

            // When business days are computed by the server, the days field is read-only and the
            // calculate button appears; otherwise the user types the number.
            calculateBusinessDays.setVisibility(allowCalculateBusinessDays ? View.VISIBLE : View.GONE);
            setdaysEdit.setEnabled(!allowCalculateBusinessDays);

            parentAttachFile.setVisibility(allowSendFile ? View.VISIBLE : View.GONE);
            setdaysLinear.setVisibility(hideSetDays ? View.GONE : View.VISIBLE);
            // The payment-type selector and the yes/no paid radio group are exclusive, so
            // configured types replace the radio group.
            parentSelectPaymentType.setVisibility(hasPaymentTypes ? View.VISIBLE : View.GONE);
            payDay.setVisibility(hasPaymentTypes ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * Replaces the flags with those of the selected reason's configuration, reapplies visibility
     * and redraws the extra form fields. With no reason configuration, it clears the hide flags
     * and falls back to setupConfig.
     */
    public void updateCustomConfig() {
        runOnUiThread(() -> {
            if (customConfig != null) {
                mandatorySendFile = Utils.checkShowServiceField(customConfig.mandatoryFile);
                // The reason configuration expresses file upload as a hide flag, so the value is
                // inverted here.
                allowSendFile = !Utils.checkShowServiceField(customConfig.hideFile);
                String paymentTypesLabel = Utils.getStringText(getString(R.string.select_remuneration_type), customConfig.labelPaymentTypes);
                labelPaymentType.setText(paymentTypesLabel);
                String paymentTypesButtonLabel = Utils.getStringText(getString(R.string.payment_type), customConfig.labelButtonPaymentTypes);
                paymentTypeButton.setText(paymentTypesButtonLabel);
                if (customConfig.paymentTypes != null && !customConfig.paymentTypes.isEmpty()) {
                    hasPaymentTypes = true;
                    mandatoryPaymentTypes = Utils.checkShowServiceField(customConfig.mandatoryPaymentTypes);
                } else {
                    hasPaymentTypes = false;
                }
                hideSetDays = Utils.checkShowServiceField(customConfig.hideWorkDays);
                hideStartDay = Utils.checkShowServiceField(customConfig.hideStartDateAndTime);
                hideEndDay = Utils.checkShowServiceField(customConfig.hideEndDateAndTime);
                hideRemuDays = Utils.checkShowServiceField(customConfig.hideRemuneration);
                hideComments = Utils.checkShowServiceField(customConfig.hideComments);
                allowCalculateBusinessDays = Utils.checkShowServiceField(customConfig.allowCalculateWorkDaysPermission);

            } else {
                // These flags are never touched by setupConfig, so they are reset here; otherwise
                // a previous reason's hidden fields would stay hidden. hasPaymentTypes is set back
                // to true by setupConfig only if the module lists types.
                hideStartDay = false;
                hideEndDay = false;
                hideRemuDays = false;
                hideComments = false;
                hasPaymentTypes = false;
                setupConfig();
            }
            setDate.setVisibility(hideStartDay ? View.GONE : View.VISIBLE);
            setDate2.setVisibility(hideEndDay ? View.GONE : View.VISIBLE);
            setComment.setVisibility(hideComments ? View.GONE : View.VISIBLE);
            parentAttachFile.setVisibility(allowSendFile ? View.VISIBLE : View.GONE);
            setdaysLinear.setVisibility(hideSetDays ? View.GONE : View.VISIBLE);
            // Hiding remuneration hides both payment controls whatever hasPaymentTypes says.
            // setPermissions still reads hasPaymentTypes to decide which paid value to send.
            if (hideRemuDays) {
                payDay.setVisibility(View.GONE);
                parentSelectPaymentType.setVisibility(View.GONE);
            } else {
                parentSelectPaymentType.setVisibility(hasPaymentTypes ? View.VISIBLE : View.GONE);
                payDay.setVisibility(hasPaymentTypes ? View.GONE : View.VISIBLE);
            }
            calculateBusinessDays.setVisibility(allowCalculateBusinessDays ? View.VISIBLE : View.GONE);
            setdaysEdit.setEnabled(!allowCalculateBusinessDays);
            // Runs last so the form is rebuilt from customConfig.fields after the flags have
            // changed.
            paintFields();
        });
    }

    /**
     * Checks the visible inputs in a fixed order and stops at the first failure, marking the field
     * or showing a dialog; hidden fields skip their check. Only when a reason is chosen and the
     * extra fields pass formCreatorManager.checkFields does it build their JSON and ask for
     * confirmation.
     */
    public void sendButton() {
        // Validate fields
        sDays = setdaysEdit.getText().toString();
        if (!hideSetDays && TextUtils.isEmpty(sDays)) {
            setdaysEdit.setError(getString(R.string.empty_field));
            return;
        }

        sDate = setDate.getText().toString();
        if (!hideStartDay && TextUtils.isEmpty(sDate)) {
            setDate.setError(getString(R.string.empty_field));
            return;
        }

        sDate2 = setDate2.getText().toString();
        if (!hideEndDay && TextUtils.isEmpty(sDate2)) {
            setDate2.setError(getString(R.string.empty_field));
            return;
        }

        // A payment type is required only when remuneration is shown, types exist and the
        // configuration marks them mandatory.
        if (!hideRemuDays && hasPaymentTypes && mandatoryPaymentTypes && selectedPaymentType == null) {
            showDialogResponse(getString(R.string.must_select_payment_type));
            return;
        }

        sComment = setComment.getText().toString();
        // Check for Mandatory send file
        if (allowSendFile && mandatorySendFile && choosenFile == null && choosenImage == null) {
            showDialogResponse(getString(R.string.must_upload_photo_or_file));
            return;
        }

        // A missing reason is only flagged on its field; no dialog appears and nothing is sent.
        if (permissonSelected == null) {
            setPermissionType.setError(getString(R.string.empty_field));
        } else if (formCreatorManager != null && formCreatorManager.checkFields(true)) {
            // Values are serialized with the key name "IDCampo". They are kept in a field so the
            // dialog callback can pass them on.
            laborJsonFieldsForSend = KTFormServerResponseManager.Companion.getInstance().getValuesForm(customFields, "IDCampo");
            String confirmMsg = getString(R.string.confirm_send_aid);
            // The date-range message is used only when both dates are visible, with the two
            // formatted date-hour strings filling its placeholders in order, start then end. If
            // either date is hidden, the generic confirmation is shown.
            if (!hideStartDay && !hideEndDay) {
                String format24Hour = getString(R.string.activity_labor_dates_confirm);
                confirmMsg = String.format(format24Hour, sDate, sDate2);
            }
            showMessageTwoButton(confirmMsg, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    // Sending happens only on confirmation; the negative button leaves the form
                    // untouched.
                    setPermissions(laborJsonFieldsForSend);
                }

                @Override
                public void doButtonNegative() {

                }
            });
        }
    }

    /**
     * Fetches the member's permission reasons on the background thread and keeps them for
     * setPermissionType. A timeout or IO failure shows a connection error, and a server data error
     * shows its message. On IllegalStateException only the stack trace is printed and the list
     * keeps its previous value. The progress indicator is turned off after any of these outcomes.
     */
    public void searchCustomConfigByReason() {
        backgroundExecutor.execute(() -> {
                    if (mMember == null) {
                        return;
                    }
                    showProgressDialog(true);
                    try {
                        listPaymentTypeOptions = service.getLaborPermissionsTypeList(mMember.idMember);
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    } catch (IOException | LaborServiceClientRetrofit.TimeOutException e) {
                        showDialogResponse(getString(R.string.conection_error));
                    } catch (LaborServiceClientRetrofit.ServerDataException e) {
                        showDialogResponse(e.getMessage());
                    }
                    showProgressDialog(false);
                }
        );
    }

    /**
     * Requests business days only when both dates hold text, and clears old error marks first.
     * With showMessage false, as when called from setHour, a missing date is silently skipped. For
     * example, after picking only the start date, no request is sent and no error appears on the
     * end date.
     */
    public void calculateBusinessDays(boolean showMessage) {
        setDate.setError(null);
        String startDate = setDate.getText().toString();

        if (TextUtils.isEmpty(startDate)) {
            if (showMessage) {
                setDate.setError(getString(R.string.empty_field));
            }
        } else {
            setDate2.setError(null);
            String endDate = setDate2.getText().toString();
            if (TextUtils.isEmpty(endDate)) {
                if (showMessage) {
                    setDate2.setError(getString(R.string.empty_field));
                }
            } else {
                getBusinessDays(startDate, endDate);
            }
        }
    }

    /**
     * Asks the service for the business days between the two date strings for the current member,
     * on the background thread. Errors are reported the same way as in searchCustomConfigByReason.
     */
    public void getBusinessDays(String startDate, String endDate) {
        backgroundExecutor.execute(() -> {
            if (mMember == null) {
                return;
            }
            showProgressDialog(true);
            try {
                LaborPermissionBusinessDays businessDays = service.getLaborPermissionBusinessDays(mMember.idMember, startDate, endDate);
                updateBusinessDaysResponse(businessDays);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (IOException | LaborServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (LaborServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Posts to the UI thread because it is called from the executor. A null result leaves the days
     * field unchanged.
     */
    public void updateBusinessDaysResponse(final LaborPermissionBusinessDays businessDays) {
        runOnUiThread(() -> {
            if (businessDays != null) {
                setdaysEdit.setText(String.valueOf(businessDays.businessDays));
            }
        });
    }

    /**
     * Builds the form parameters and multipart parts from the values captured by sendButton and
     * posts them in one call. The success dialog appears only when the response has a non-empty
     * message. Choosing OK returns RESULT_OK with the launching intent and closes the screen.
     */
    public void setPermissions(final String jsonFields) {
        backgroundExecutor.execute(() -> {
                    if (mMember == null) {
                        return;
                    }
                    showProgressDialog(true);
                    try {

                        Map<String, String> mapValues = new HashMap<>();
                        mapValues.put("action", savePermissions);
                        // The user-id key comes from the context, and the id is read again from
                        // getMemberInfo rather than from mMember.
                        mapValues.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                        // The reason id falls back to an empty string when no reason is set.
                        mapValues.put("IDMotivo", permissonSelected != null ? permissonSelected.id : "");
                        mapValues.put("FechaHoraInicio", sDate);
                        mapValues.put("FechaHoraFin", sDate2);
                        // When the days field is hidden, days are left out of the request entirely
                        // rather than sent empty.
                        if (!hideSetDays) {
                            mapValues.put("DiasHabiles", sDays);
                        }

                        // Without configured types, the paid flag is sent as "S" when rYes is
                        // checked and "N" otherwise. With types, IDTipoRemuneracion is added only
                        // if one was chosen.
                        if (!hasPaymentTypes) {
                            mapValues.put("Remunerado", rYes.isChecked() ? "S" : "N");
                        } else {
                            if (selectedPaymentType != null) {
                                mapValues.put("IDTipoRemuneracion", selectedPaymentType.id);
                            }
                        }
                        mapValues.put("Comentario", sComment);

                        mapValues.put("CamposFormulario", jsonFields);

                        // The screen's own attachment goes under "Archivo" or "Imagen". At most
                        // one of the two is set, because choosing one clears the other in the
                        // picker callbacks.
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        if (choosenFile != null) {
                            parts.add(RetrofitUtils.createMultipartParam(choosenFile, "Archivo"));
                        }

                        if (choosenImage != null) {
                            parts.add(RetrofitUtils.createMultipartParam(choosenImage, "Imagen"));
                        }


                        // Extra fields add their own parts. Image and image-file fields are sent
                        // only when the selected object is a ChosenFile, and signature fields send
                        // the stored path when it is non-empty. Each part name comes from
                        // Utils.getStringText given "Foto", "Archivo" or "Firma" and the field's
                        // post parameter.
                        for (KTField field : formCreatorManager.getFields()) {

                            if (field.getType().equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                                String photoNameParam = Utils.getStringText("Foto", field.getParamSendPost());
                                if (field.getObjValueSelected() != null && field.getObjValueSelected() instanceof ChosenFile) {
                                    parts.add(RetrofitUtils.createMultipartParam((ChosenFile) field.getObjValueSelected(), photoNameParam));
                                }
                            }
                            if (field.getType().equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                                String fileNameParam = Utils.getStringText("Archivo", field.getParamSendPost());
                                if (field.getObjValueSelected() != null && field.getObjValueSelected() instanceof ChosenFile) {
                                    parts.add(RetrofitUtils.createMultipartParam((ChosenFile) field.getObjValueSelected(), fileNameParam));
                                }
                            }
                            if (field.getType().equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())) {
                                String fileNameParam = Utils.getStringText("Firma", field.getParamSendPost());
                                if (!TextUtils.isEmpty(field.getValueSelected())) {
                                    parts.add(RetrofitUtils.createMultipartParam(field.getValueSelected(), fileNameParam));
                                }
                            }
                        }
                        ClubServerResponse response = service.sendPostActionFiles(mapValues, parts);
                        if (response != null && !TextUtils.isEmpty(response.message)) {
                            // The dialog is built on the UI thread and cannot be cancelled, so the
                            // user must acknowledge the result before the screen closes.
                            runOnUiThread(() -> showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    Intent returnIntent = getIntent();
                                    setResult(Activity.RESULT_OK, returnIntent);
                                    finish();
                                }

                                @Override
                                public void doButtonNegative() {

                                }
                            }));
                        }
                    } catch (IOException | LaborServiceClientRetrofit.TimeOutException e) {
                        showDialogResponse(getString(R.string.conection_error));
                    } catch (LaborServiceClientRetrofit.ServerDataException e) {
                        showDialogResponse(e.getMessage());
                    }
                    showProgressDialog(false);
                }
        );

    }

    /**
     * 1 is the request id for the screen's own attachment. setCurrentPhotoTakePath and
     * setCurrentFile treat a marker of 1 as this attachment rather than a form field.
     */
    public void attachFileButton() {
        setDialogSelectFileOrImage(1);
    }

    /**
     * Shows the server reasons when per-reason configuration is on and that list has loaded;
     * otherwise it shows the reasons from the module configuration. serverReasonsShown records
     * which list was shown, so the index returned to onActivityResult is looked up in the same
     * list.
     */
    public void setPermissionType() {
        if (enableCustomConfig) {
            if (listPaymentTypeOptions != null && !listPaymentTypeOptions.isEmpty()) {
                serverReasonsShown = true;
                String[] items = new String[listPaymentTypeOptions.size()];
                for (int i = 0; i < listPaymentTypeOptions.size(); i++) {
                    items[i] = listPaymentTypeOptions.get(i).name;
                }
                showIntentList(this, items, null, REQUEST_PERMISSIONS_TYPE);
            } else {
                showNormalOptionsPermissionsType();
            }
        } else {
            showNormalOptionsPermissionsType();
        }
    }

    /**
     * Lists the configured reasons by name; with a null or empty list, nothing is shown. It resets
     * serverReasonsShown so the result index is read against mConfiguration.permissionsType.
     */
    private void showNormalOptionsPermissionsType() {
        serverReasonsShown = false;
        runOnUiThread(() -> {
            if (mConfiguration.permissionsType != null && mConfiguration.permissionsType != null && mConfiguration.permissionsType.size() > 0) {
                String[] items = new String[mConfiguration.permissionsType.size()];
                for (int i = 0; i < mConfiguration.permissionsType.size(); i++) {
                    items[i] = mConfiguration.permissionsType.get(i).name;
                }
                showIntentList(this, items, null, REQUEST_PERMISSIONS_TYPE);
            }
        });
    }


    /**
     * Picked date parts for the start value; the end value uses year2, monthOfYear2 and
     * dayOfMonth2.
     */
    int year2, monthOfYear2, dayOfMonth, year, monthOfYear;

    /**
     * Picks the end date, stores its parts, then asks for the hour through setHour with type 2.
     */
    public void setDate2() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                year2 = year;
                monthOfYear2 = monthOfYear;
                dayOfMonth2 = dayOfMonth;
                setHour(2);
            }
        });
    }

    /**
     * Works like setDate2 but for the start date. The outer fields are qualified because the
     * listener's parameters share their names.
     */
    public void setDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                ClubPermissonsActivity.this.year = year;
                ClubPermissonsActivity.this.monthOfYear = monthOfYear;
                ClubPermissonsActivity.this.dayOfMonth = dayOfMonth;
                setHour(1);
            }
        });
    }

    /**
     * After the hour is chosen, formats the stored date with it into the start field for type 1,
     * or into the end field for any other type. It then recalculates business days without error
     * marks when that is enabled and the days field is shown. The -1 comparisons guard against an
     * unset date part; only dayOfMonth2 starts at -1.
     */
    public void setHour(int dateType) {
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                if (dateType == 1) {
                    if (year != -1 && monthOfYear != -1 && dayOfMonth != -1) {
                        sDate = ExtensionsKt.getStringDateHourFormat(ClubPermissonsActivity.this, year, monthOfYear, dayOfMonth, hour, minute);
                        setDate.setText(sDate);
                    }
                } else {
                    if (year2 != -1 && monthOfYear2 != -1 && dayOfMonth2 != -1) {
                        sDate2 = ExtensionsKt.getStringDateHourFormat(ClubPermissonsActivity.this, year2, monthOfYear2, dayOfMonth2, hour, minute);
                        setDate2.setText(sDate2);

                    }
                }
                if (!hideSetDays && allowCalculateBusinessDays) {
                    calculateBusinessDays(false);
                }
            }
        });
    }

    /**
     * With per-reason configuration on, the selected reason's payment types take precedence when
     * it has any; otherwise the module's list is used. Nothing opens when no list has entries.
     */
    public void paymentTypeButton() {
        if (enableCustomConfig) {
            if (customConfig != null && customConfig.paymentTypes != null && !customConfig.paymentTypes.isEmpty()) {
                showOptionsDialog(customConfig.paymentTypes);
            } else if (mConfiguration.paymentTypes != null && !mConfiguration.paymentTypes.isEmpty()) {
                showOptionsDialog(mConfiguration.paymentTypes);
            }
        } else {
            if (mConfiguration.paymentTypes != null && !mConfiguration.paymentTypes.isEmpty()) {
                showOptionsDialog(mConfiguration.paymentTypes);
            }
        }
    }

    /**
     * Builds the names for a single-choice dialog and preselects the current payment type by id,
     * defaulting to the first entry. For example, with types A, B and C and B already chosen, the
     * dialog opens at index 1. A null entry leaves a null name at its position.
     */
    private void showOptionsDialog(final List<ClubLaborPaymentType> listOptions) {
        String[] dialogList = new String[listOptions.size()];
        int currentSelected = 0;
        for (int i = 0; i < listOptions.size(); i++) {
            ClubLaborPaymentType type = listOptions.get(i);
            if (type != null) {
                dialogList[i] = type.name;
                if (selectedPaymentType != null && selectedPaymentType.id.equals(type.id)) {
                    currentSelected = i;
                }
            }
        }
        showListChoiceDialogWithMessage(dialogList, currentSelected, "", getString(R.string.activity_file_msg_select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String values, int which) {
                // The chosen index maps straight back into listOptions, because the names were
                // built in the same order.
                selectedPaymentType = listOptions.get(which);
                paymentTypeButton.setText(selectedPaymentType.name);
            }

            @Override
            public void onCancel() {
                // Cancelling restores the button text to the current choice or, if none, to the
                // module's button label.
                if (selectedPaymentType != null) {
                    paymentTypeButton.setText(selectedPaymentType.name);
                } else {
                    paymentTypeButton.setText(Utils.getStringText(getString(R.string.payment_type), mConfiguration.labelButtonPaymentTypes));
                }
            }
        });
    }

    /**
     * Handles results only when the result code is OK. A reason selection returns its list index
     * as a string extra, which is read against the list that was shown. A signature returns an
     * image path, handed to the form manager for the field opened in showIntentSigned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress indicator is turned off for every result, including cancelled ones.
        showProgressDialog(false);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PERMISSIONS_TYPE) {
                if (enableCustomConfig) {
                    // A server reason brings its own configuration, so previously entered dates,
                    // days, comment, attachments and payment type are cleared before the form is
                    // rebuilt for it.
                    if (serverReasonsShown && listPaymentTypeOptions != null && !listPaymentTypeOptions.isEmpty()) {
                        int indexSelected = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                        permissonSelected = listPaymentTypeOptions.get(indexSelected);
                        setPermissionType.setText(permissonSelected.name);
                        customConfig = permissonSelected.permissionsConfiguration;
                        setdaysEdit.setText("");
                        setDate.setText("");
                        setDate2.setText("");
                        setComment.setText("");
                        choosenFile = null;
                        choosenImage = null;
                        selectedPaymentType = null;
                        imagePreview.setImageResource(R.drawable.thumbail_camera_empty);
                        imageRelativeParent.setVisibility(View.GONE);
                        updateCustomConfig();
                    } else if (mConfiguration.permissionsType != null) {
                        int indexSelected = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                        permissonSelected = mConfiguration.permissionsType.get(indexSelected);
                        setPermissionType.setText(permissonSelected.name);
                    }
                } else if (mConfiguration.permissionsType != null) {
                    int indexSelected = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    permissonSelected = mConfiguration.permissionsType.get(indexSelected);
                    setPermissionType.setText(permissonSelected.name);
                }
            }
            if (requestCode == SHOW_SIGNATURE) {
                String signPath = data.getStringExtra("PARAM_PATH_IMAGE");
                if (formCreatorManager != null) {
                    formCreatorManager.setPathSignatureSelected(signPath, fieldSignedCurrent.toVisualKTField());
                }
            }
        }
    }

    /**
     * Rebuilds the extra form from the current reason configuration, replacing the previous
     * manager. The three callbacks handle taps on photo, file-or-image and signature fields. The
     * photo and file callbacks clear the inherited request markers and pass the field id, parsed
     * as an integer, as the request id, so the later result is routed to that field. A non-numeric
     * id makes the tap do nothing, because the exception is swallowed.
     */
    private void paintFields() {
        // With no reason configuration or no fields, the list stays empty and the manager gets no
        // fields.
        customFields = new ArrayList<>();
        if (customConfig != null && customConfig.fields != null && !customConfig.fields.isEmpty()) {
            for (LaborField field : customConfig.fields) {
                customFields.add(field.toVisualKTField());
            }
        }

        formCreatorManager = new KTFormCreatorManager(this, customFields, "|", parentFields, new Function1<KTField, Unit>() {
            @Override
            public Unit invoke(KTField field) {

                try {
                    if (!TextUtils.isEmpty(field.getId())) {
                        paramPhotoRequested = 0;
                        paramFileRequested = 0;
                        takePictureNew(Integer.parseInt(field.getId()));
                    }
                } catch (Exception e) {

                }

                return null;
            }
        }, new Function1<KTField, Unit>() {
            @Override
            public Unit invoke(KTField field) {

                try {
                    if (!TextUtils.isEmpty(field.getId())) {
                        paramPhotoRequested = 0;
                        paramFileRequested = 0;
                        setDialogSelectFileOrImage(Integer.parseInt(field.getId()));
                    }
                } catch (Exception e) {

                }

                return null;
            }
        }, new Function1<KTField, Unit>() {
            @Override
            public Unit invoke(KTField field) {
                try {
                    if (!TextUtils.isEmpty(field.getId())) {
                        showIntentSigned(field.getId());
                    }
                } catch (Exception e) {

                }

                return null;
            }
        });

        formCreatorManager.repaintFields();
    }

    /**
     * Remembers which configured field opened the signature pad, so the returned path can be
     * attached to it. Signature callbacks exist only for fields built from customConfig.fields in
     * paintFields, so customConfig is set whenever this runs. An id with no match leaves
     * fieldSignedCurrent null.
     */
    private void showIntentSigned(String id) {
        LaborField field = null;
        for (LaborField current : customConfig.fields) {
            if (current.id.equals(id)) {
                field = current;
                break;
            }
        }
        fieldSignedCurrent = field;
        Intent intent = new Intent(ClubPermissonsActivity.this, ClubSignaturePadActivity.class);
        startActivityForResult(intent, SHOW_SIGNATURE);
    }

    /**
     * Removes only the chosen image and resets the preview; a chosen file stays selected.
     */
    public void cancelImage() {
        imagePreview.setImageResource(R.drawable.thumbail_camera_empty);
        if (choosenImage != null) {
            choosenImage = null;
        }
        imageRelativeParent.setVisibility(View.GONE);
    }

    /**
     * Receives a picked image from the inherited picker flow. A photo marker of 1 makes it the
     * screen's own attachment, replacing any chosen file and showing a thumbnail. The image is
     * also passed to the form manager with both markers. Nothing happens when both markers are 0.
     */
    @Override
    protected void setCurrentPhotoTakePath(ChosenImage chosenImage) {
        if (chosenImage != null && (paramPhotoRequested != 0 || paramFileRequested != 0)) {

            if (paramPhotoRequested == 1) {
                choosenImage = chosenImage;
                choosenFile = null;
                setPreviewFile("file:///" + chosenImage.getThumbnailPath(), null);
            }

            if (formCreatorManager != null) {
                formCreatorManager.setPathPhotoSelected(chosenImage, paramPhotoRequested, paramFileRequested);
            }

        }
    }

    /**
     * Receives a picked file. A file marker of 1 makes it the screen's own attachment, replacing
     * any chosen image and showing its name. Any nonzero file marker also passes it to the form
     * manager.
     */
    @Override
    protected void setCurrentFile(ChosenFile file) {
        if (file != null) {
            if (paramFileRequested == 1) {
                choosenFile = file;
                choosenImage = null;
                setPreviewFile(null, getString(R.string.file) + file.getDisplayName());

            }
            if (paramFileRequested != 0) {
                if (formCreatorManager != null) {
                    formCreatorManager.setFileSelected(file, paramFileRequested);
                }
            }
        }
    }

    /**
     * Shows either an image preview loaded from path or a file name from name, never both. Exactly
     * one argument must be non-null: with both null it returns at once, and with both set neither
     * branch runs. An empty string in the non-null argument also shows nothing.
     */
    public void setPreviewFile(final String path, final String name) {
        if (name == null && path == null) {
            return;
        }
        if (name == null && !path.isEmpty()) {
            imageRelativeParent.setVisibility(View.VISIBLE);
            labelNameAttachFile.setVisibility(View.GONE);
            Picasso.with(this)
                    .load(path)
                    .into(imagePreview);
        } else if (path == null && !name.isEmpty()) {
            imageRelativeParent.setVisibility(View.GONE);
            labelNameAttachFile.setVisibility(View.VISIBLE);
            labelNameAttachFile.setText(name);
        }
    }

    /**
     * Stops the background thread when the screen is destroyed; shutdownNow also interrupts a
     * request that is still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdownNow();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
