/*
 * Serves as the shared base activity for guest and contractor access forms. It builds a dynamic
 * form from the `fields` list and reads user input back into those fields. It also posts access,
 * update, cost and group-upload requests through AccessServiceClientRetrofit on a single
 * background thread. State is shared through mAccessContext, which init takes from the
 * application, and through `fields` together with mResultViews: createView registers views in
 * mResultViews and getFieldViewById later searches them by tag. Each network method shows a
 * progress dialog, sends the request, returns to the UI thread through runOnUiThread for result
 * dialogs, and hides the progress dialog again. Picker and signature results come back through
 * onActivityResult and the overridden setCurrent callbacks, which match field ids against
 * paramPhotoRequested and paramFileRequested and, when isFromUpdate is set, raise the matching
 * update flags.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertHtmlGuestExcelDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContext;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessShoppingCarValidationRes;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubGuestValue;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ExcelGroupGuestResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

public class ClubAccessActivity extends ClubesActivity {

    /**
     * Request code for the list picker that SELECT and RADIO fields open; onActivityResult
     * compares against it to route the chosen value back into the matching field.
     */
    private static int REQUEST_FIELD = 901;
    /**
     * Access state shared with the rest of the screen flow: guests, entry and exit dates, member
     * id, selected custom values and the attachments used by updates. init fills it, and every
     * network method skips its request while it is null.
     */
    public ClubAccessContext mAccessContext;
    /**
     * Form definitions that createView turns into views. Each field's valueSelected holds its
     * current answer as a string, and objValueSelected holds a picked ChosenImage or ChosenFile
     * when one exists.
     */
    public List<ClubField> fields;
    /**
     * Container that repaintFields empties and refills. It must be assigned before repaintFields
     * runs, because it is used there without a null check.
     */
    public LinearLayout parentFieldsLayout;
    /**
     * Created in onCreate, so it is available to every request method that runs afterwards.
     */
    public AccessServiceClientRetrofit service;
    /**
     * The server action strings below are sent as the "action" parameter and select which
     * operation the backend performs for the request.
     */
    public String serverActionSetGuestsAccess = "setautorizacioninvitado";
    public String serverActionUpdateGuestsAccess = "setautorizacioninvitadoupdate";
    public String serverActionCancelGuestsAccess = "cancelarautorizacioninvitado";
    public String serverActionCancelContractorAccess = "cancelaautorizacioncontratista";
    public String serverActionContractorAccess = "setautorizacioncontratista";
    public String serverActionGetChangeTypeList = "gettipoinvitacioninvitadosv2";
    /**
     * A single-thread executor runs the request tasks one at a time in submission order, so two
     * requests from this screen never overlap. onDestroy shuts it down.
     */
    public ExecutorService backgroundExecutor;
    /**
     * The payment checks in setAccessGuest and startGuestPayActivity read
     * mAccessContext.mAccessParameters, not this field.
     */
    public ClubAccessParameters mAccessParameters;
    public String serverActionExcelContractorAccess = "setcargarexcelcontratista";
    public String serverActionExcelGuestAccess = "setcargarexcelacceso";
    /**
     * Views that createView registers for later lookup by field id. repaintFields replaces the
     * list each time it repaints, so entries from earlier layouts are dropped.
     */
    List<View> mResultViews;
    /**
     * Last file or image delivered by the picker callbacks, kept so the fields below can reference
     * the same object.
     */
    ChosenFile choosenFile;
    ChosenImage choosenImage;
    /**
     * Spreadsheet attached by addGroupGuest as the "Archivo" part when it is non-null.
     */
    ChosenFile file;
    /**
     * While true, setCurrentFile does not assign a picked file to any IMAGEFILE field, so a
     * spreadsheet pick cannot overwrite a form attachment. The IMAGEFILE button resets it to
     * false.
     */
    boolean isLoadingExcelFile = false;
    /**
     * Request code for the signature pad activity, matched in onActivityResult.
     */
    private static final int SHOW_SIGNATURE = 177772;
    /**
     * The field that is waiting for a signature result, set right before the signature pad
     * launches.
     */
    ClubField fieldSignedCurrent;
    /**
     * When true, the form is editing an existing invitation. Picker results then raise the
     * matching *Updated flag, and IMAGEFILE cells that already have a value show their show-file
     * button.
     */
    boolean isFromUpdate = false;
    boolean isFileUpdated = false;
    boolean isImageUpdated = false;
    boolean isImageMaskUpdated = false;
    boolean isSignedPadUpdated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the base activity is set up before the service and executor
        // are created.
        super.onCreate(savedInstanceState);
        service = new AccessServiceClientRetrofit(this);
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Copies the access context from the application object. If application is null,
     * mAccessContext keeps its previous value, possibly null, and the request methods below then
     * do nothing.
     */
    protected void init() {
        if(application != null){
            mAccessContext = application.getAccessContext();
        }
    }

    /**
     * Uploads a spreadsheet of guests for the current member on the background thread and shows
     * the server's HTML summary in a dialog. Nothing is sent, and no progress dialog appears, when
     * there is no member or the member id is empty.
     */
    public void addGroupGuest(final String serverAction, final String invitationMode, final String serverOriginNavigationModule) {
        backgroundExecutor.execute(() -> {
            // getMemberInfo is called inside the task, so the member lookup runs on the executor
            // thread rather than the UI thread.
            ClubMember mContractor = mContext.getMemberInfo(null);
            if (mContractor != null && !TextUtils.isEmpty(mContractor.idMember)) {
                showProgressDialog(true);
                try {
                    HashMap<String,String> mParams = new HashMap<>();
                    List<MultipartBody.Part> filesMultiPart = new ArrayList<>();
                    mParams.put("action",serverAction);
                    // The name of the user-id key comes from mContext, so the server receives
                    // whichever parameter name the app context defines.
                    mParams.put(mContext.getKeyParamWSUserId(),mContractor.idMember);
                    mParams.put("ModoInvitacion",invitationMode);
                    mParams.put("Origen", serverOriginNavigationModule);
                    // Without a selected spreadsheet the request is still sent, but with no file
                    // part.
                    if(file != null){
                        filesMultiPart.add(RetrofitUtils.createMultipartParam(file, "Archivo"));
                    }
                    // Blocks the executor thread until the server replies or the call throws. A
                    // null response leads to no dialog at all.
                    ClubServerResponse response = service.sendPostGuestList(mParams, filesMultiPart);
                    if (response != null) {
                        // The dialog touches the fragment manager, so it is posted to the UI
                        // thread.
                        runOnUiThread(() -> {
                            // response.data is cast to ExcelGroupGuestResponse, so this action's
                            // parser must produce that type or the cast throws.
                            showHtmlExcelDialog(response.status, response.message, (ExcelGroupGuestResponse) response.data);
                        });
                    }
                } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                    // Connection failures and timeouts share one generic message. Server data
                    // errors below show the exception's own text.
                    showDialogResponse(getString(R.string.conection_error));
                } catch (AccessServiceClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
                // Reached after success and after either caught failure, so the progress dialog is
                // hidden in both cases.
                showProgressDialog(false);
            }
        });
    }

    /**
     * Builds the result dialog with the club color. The status flag and the message are passed
     * through as given.
     */
    private void showHtmlExcelDialog(boolean status, String message, ExcelGroupGuestResponse excelGroupGuestResponse) {
        // Stays empty when the server sends no summary object, so the dialog still opens and shows
        // only the message.
        String html = "";
        if (excelGroupGuestResponse != null) {
            html = excelGroupGuestResponse.htmlResume;
        }
        DialogFragment newFragment = AlertHtmlGuestExcelDialogFragment.newInstance(colorClub, html, message, status, getString(R.string.close), null);
        // The dialog is shown only when both a fragment manager and a fragment instance exist;
        // otherwise the result is dropped silently.
        if (getFragmentManager() != null && newFragment != null)
            newFragment.show(getFragmentManager(), "dialog_html_excel");
    }

    /**
     * Registers one contractor authorization on the background thread. On a reply with a message,
     * it clears the context's guests and closes the screen once the user confirms.
     */
    public void setContractorGuest() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // Requires a guest list, non-empty entry and exit dates and a member id. If any is
                // missing, the task only flashes the progress dialog and sends nothing.
                if (mAccessContext != null && mAccessContext.getAccessGuest() != null
                        && !TextUtils.isEmpty(mAccessContext.sEntryDate)
                        && !TextUtils.isEmpty(mAccessContext.sExitDate)
                        && !TextUtils.isEmpty(mAccessContext.idMember)){
                    HashMap<String,String> mParams = new HashMap<>();
                    // The logged-in user's id is sent both as the web user and as the querying
                    // user. Both keys are left out when there is no member info.
                    if(mContext.getMemberInfo(null) != null){
                        mParams.put("IDUsuarioWeb",mContext.getMemberInfo(null).idMember);
                        mParams.put("IDConsulta",mContext.getMemberInfo(null).idMember);
                    }
                    mParams.put("Origen",mAccessContext.navigationModuleMode);
                    // Only the first guest in the list is sent, because a contractor authorization
                    // carries a single person.
                    ClubAccessGuest mClubAccessGuest = mAccessContext.getAccessGuest().get(0);
                    if (mClubAccessGuest != null) {
                        mParams.put("IDSocio",mAccessContext.idMember);
                        mParams.put("action",serverActionContractorAccess);
                        mParams.put("FechaIngreso",mAccessContext.sEntryDate);
                        mParams.put("FechaSalida",mAccessContext.sExitDate);
                        mParams.put("TipoAutorizacion",mClubAccessGuest.guestType);
                        // The numeric document type is turned into a string by concatenation, for
                        // example 2 becomes "2".
                        mParams.put("TipoDocumento",""+mClubAccessGuest.iTypeDocument);
                        mParams.put("NumeroDocumento",mClubAccessGuest.documentNum);
                        mParams.put("Nombre",mClubAccessGuest.name);
                        mParams.put("Apellido",mClubAccessGuest.lastName);
                        mParams.put("Email",mClubAccessGuest.email);
                        mParams.put("Placa",mClubAccessGuest.car);
                        // Custom form answers travel as one pre-built string taken from the
                        // context.
                        mParams.put("ValoresFormulario",mAccessContext.customFieldsParamValue);
                        ClubServerResponse response = service.sendPostAction(mParams);
                        if (response != null) {
                            final String msg = response.message;
                            // When the reply has no message, no dialog appears, the guest data is
                            // kept and the activity stays open.
                            if (!TextUtils.isEmpty(msg)) {
                                runOnUiThread(() -> {
                                    showMessageOneButton(msg, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                        @Override
                                        public void doButtonPositive() {
                                            if (mAccessContext != null) {
                                                // Clears the guest list before finishing, so the
                                                // next access screen starts without this contractor.
                                                mAccessContext.cleanAccessGuest();
                                            }
                                            finish();
                                        }

                                        @Override
                                        public void doButtonNegative() {
                                            // do nothing
                                        }

                                    });
                                });
                            }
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
     * Submits the context's guests on the background thread, attaching every picked file and
     * signature. On success it either opens payment or calls mFinishSetGuestListener with a
     * confirmation text. MODO_NAVIGATION selects both the invitation mode string and which pay
     * setting applies.
     */
    public void setAccessGuest(final FinishSetGuestListener mFinishSetGuestListener, final int MODO_NAVIGATION, final String serverOriginNavigationModule) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                if (mAccessContext != null && mAccessContext.getAccessGuest() != null) {
                    HashMap<String, String> mParams = new HashMap<>();
                    List<MultipartBody.Part> filesMultiPart = new ArrayList<>();
                    // Employees submit on a member's behalf: their own id goes as IDUsuarioWeb and
                    // the context's member as IDSocio. Any other user type is sent as the member
                    // itself.
                    if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                        mParams.put("IDUsuarioWeb", mContext.getMemberInfo(null).idMember);
                        mParams.put("IDSocio", mAccessContext.idMember);
                    } else {
                        mParams.put("IDSocio", mContext.getMemberInfo(null).idMember);
                    }
                    if (mContext.getMemberInfo(null) != null) {
                        mParams.put("IDConsulta", mContext.getMemberInfo(null).idMember);
                    }
                    mParams.put("Origen", serverOriginNavigationModule);
                    // The context maps the numeric navigation mode to the string the server
                    // expects. The same string is later passed on to the payment request.
                    String invitationMode = mAccessContext.getServerTypeNavigation(MODO_NAVIGATION);
                    mParams.put("action", serverActionSetGuestsAccess);
                    mParams.put("ModoInvitacion", invitationMode);
                    // Missing dates are sent as empty strings, so the server always receives both
                    // keys.
                    if (mAccessContext.sEntryDate != null) {
                        mParams.put("FechaIngreso", mAccessContext.sEntryDate);
                    } else {
                        mParams.put("FechaIngreso", "");
                    }
                    if (mAccessContext.sExitDate != null) {
                        mParams.put("FechaSalida", mAccessContext.sExitDate);
                    } else {
                        mParams.put("FechaSalida", "");
                    }
                    // The whole guest list is serialized through its toString, unlike
                    // calculateValueGuest, which wraps one guest at a time.
                    mParams.put("DatosInvitado", mAccessContext.getAccessGuest().toString());
                    mParams.put("ValoresFormulario", mAccessContext.customFieldsParamValue);
                    mParams.put("DiasCheckbox", mAccessContext.sDaySelected);
                    // The invitation type change and the change email are sent only when the user
                    // has made those choices.
                    if (mAccessContext.selectedChangeType != null && mAccessContext.selectedChangeType.idType != null) {
                        mParams.put("IDCambioTipoInvitacion", mAccessContext.selectedChangeType.idType);
                    }
                    if (!TextUtils.isEmpty(mAccessContext.emailDialogStr)) {
                        mParams.put("EmailCambio", mAccessContext.emailDialogStr);
                    }
                    // Fields collected for the first guest's paid re-invitation. When present,
                    // their values go as JSON and their files as multipart parts.
                    List<ClubField> payFields = mAccessContext.findFirstGuestFieldsInscriptionForPay();
                    if (payFields != null && payFields.size() > 0) {
                        mParams.put("CamposAdicionalesReinvitacion", mAccessContext.getJsonFormatFieldsForPay());
                        // A ChosenFile becomes a part named by paramSendPost. A signature pad's
                        // valueSelected holds an image path, sent as a part whose name comes from
                        // Utils.getStringText with "Firma" and the field's paramSendPost.
                        for (ClubField field : payFields) {
                            if (field.objValueSelected != null && !TextUtils.isEmpty(field.paramSendPost) && field.objValueSelected instanceof ChosenFile) {
                                filesMultiPart.add(RetrofitUtils.createMultipartParam((ChosenFile) field.objValueSelected, field.paramSendPost));
                            }
                            if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()) && !TextUtils.isEmpty(field.valueSelected)) {
                                String paramSend = Utils.getStringText("Firma", field.paramSendPost);
                                filesMultiPart.add(RetrofitUtils.createMultipartParam(field.valueSelected, paramSend));
                            }
                        }
                    }
                    // The activity's own form fields follow the same two attachment rules as the
                    // pay fields above.
                    if (fields != null) {
                        for (ClubField field : fields) {
                            if (field.objValueSelected != null && !TextUtils.isEmpty(field.paramSendPost) && field.objValueSelected instanceof ChosenFile) {
                                filesMultiPart.add(RetrofitUtils.createMultipartParam((ChosenFile) field.objValueSelected, field.paramSendPost));
                            }
                            if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()) && !TextUtils.isEmpty(field.valueSelected)) {
                                String paramSend = Utils.getStringText("Firma", field.paramSendPost);
                                filesMultiPart.add(RetrofitUtils.createMultipartParam(field.valueSelected, paramSend));
                            }
                        }
                    }
                    // Group fields from the context. Unlike the two loops above, a ChosenFile is
                    // attached here even when paramSendPost is empty.
                    if (mAccessContext.fieldsGroup != null) {
                        for (ClubField field : mAccessContext.fieldsGroup) {
                            if (field.objValueSelected != null && field.objValueSelected instanceof ChosenFile) {
                                filesMultiPart.add(RetrofitUtils.createMultipartParam((ChosenFile) field.objValueSelected, field.paramSendPost));
                            }
                            if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()) && !TextUtils.isEmpty(field.valueSelected)) {
                                String paramSend = Utils.getStringText("Firma", field.paramSendPost);
                                filesMultiPart.add(RetrofitUtils.createMultipartParam(field.valueSelected, paramSend));
                            }
                        }
                    }
                    // The social security value is included only when the app context enables that
                    // check for this club.
                    if (mContext.isAllowSecuritySocialCheck()) {
                        mParams.put("SeguridadSocial", mAccessContext.checkSecuritySocial);
                    }
                    // One call both registers the guests and returns the pay summary in
                    // response.data.
                    ClubServerResponse response = service.setGuestPay(mParams, filesMultiPart);
                    // A null response or a false status ends the task with no message and no
                    // listener call.
                    if (response != null && response.status) {

                        // Uses Utils.getStringText with the local "guest added" text and the
                        // server message to build the text passed to the no-pay listener.
                        String message = Utils.getStringText(getString(R.string.guest_added), response.message);
                        PayResponse payResponse = (PayResponse) response.data;
                        if (payResponse != null) {
                            if (mAccessContext != null) {
                                // modes 0 and 1 use the general pay setting, mode 3 the second individual one
                                if (MODO_NAVIGATION == 0 || MODO_NAVIGATION == 1) {
                                    boolean shouldPay = false;
                                    // For example, with allowPayGuest enabled and valueTotal
                                    // 15000, payment opens. With valueTotal 0, or with pay
                                    // disabled, the no-pay listener gets the message instead.
                                    if(mAccessContext.mAccessParameters != null && Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowPayGuest) && payResponse.valueTotal > 0){
                                        shouldPay = true;
                                    }
                                    if (shouldPay) {
                                        startGuestPayActivity(payResponse, response.message, invitationMode, serverOriginNavigationModule);
                                    } else {
                                        // The listener runs on the executor thread, not on the UI
                                        // thread, so implementations must post any UI work
                                        // themselves.
                                        if (mFinishSetGuestListener != null)
                                            mFinishSetGuestListener.onFinishSetGuestNoPay(message);
                                    }
                                }else if (MODO_NAVIGATION == 3) {
                                    // Any mode other than 0, 1 or 3 matches neither branch, so
                                    // neither payment nor the listener is reached.
                                    boolean shouldPay = false;
                                    // Mode 3 reads the pay setting from the second
                                    // individual-guest parameter block, which must also be
                                    // non-null for payment to start.
                                    if(mAccessContext.mAccessParameters != null && mAccessContext.mAccessParameters.accessParamsGuestIndividual2 != null && Utils.checkShowServiceField(mAccessContext.mAccessParameters.accessParamsGuestIndividual2.allowPayGuest) && payResponse.valueTotal > 0){
                                        shouldPay = true;
                                    }
                                    if (shouldPay) {
                                        startGuestPayActivity(payResponse, response.message, invitationMode, serverOriginNavigationModule);
                                    } else {
                                        if (mFinishSetGuestListener != null)
                                            mFinishSetGuestListener.onFinishSetGuestNoPay(message);
                                    }
                                }
                            } else {
                                // Without an access context, the guest counts as added without
                                // payment.
                                if (mFinishSetGuestListener != null)
                                    mFinishSetGuestListener.onFinishSetGuestNoPay(message);
                            }
                        } else {
                            if (mFinishSetGuestListener != null)
                                mFinishSetGuestListener.onFinishSetGuestNoPay(message);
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
     * Hands the pay summary to PayManager and reopens the main navigation activity on its pay
     * screen. Nothing happens, and the current screen stays open, when the context, its parameters
     * or its payTypes are missing.
     */
    private void startGuestPayActivity(PayResponse payResponse, String message, String invitationMode, String serverOriginNavigationModule){
        if (payResponse != null && mAccessContext != null && mAccessContext.mAccessParameters != null) {
            if (mAccessContext.mAccessParameters.payTypes != null) {
                // Joins the pay message and the extra message with a newline. A null part shows up
                // as the text "null".
                String finalMessage = payResponse.payMessage + "\n" + payResponse.payMessageExtra;

                // Stores the server's confirmation in the context, so later screens can show it
                // once payment ends.
                mAccessContext.setMessageConfirm(message);

                HashMap<String, String> mParams = new HashMap<>();
                // These parameters describe the follow-up request that records the chosen payment
                // type for invitation payResponse.id. The payment flow sends them later; this
                // method does not.
                mParams.put("action", "settipopagoinvitadov2");
                mParams.put("IDInvitacion", payResponse.id);
                mParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                mParams.put("ModoInvitacion",invitationMode);
                mParams.put("Origen",serverOriginNavigationModule);
                mParams.put("IDTaloneraDisponible", payResponse.idTicketAvalaible);
                // A raw map, because the module id is stored as an Integer while the other maps
                // hold strings.
                HashMap mParamsSD = new HashMap<>();
                mParamsSD.put("IDModulo", 25);
                HashMap<String, String> paramsPost = null;
                // Flattens the server's key/value list into a map. If a key repeats, the later
                // value replaces the earlier one.
                if (payResponse.paramPost != null) {
                    paramsPost = new HashMap<>();
                    for (PayPostParams postParams : payResponse.paramPost) {
                        paramsPost.put(postParams.key, postParams.value);
                    }
                }
                // PayManager is a singleton that keeps this configuration for the pay screen.
                // Every yes/no flag is read through Utils.checkShowServiceField, and
                // dontShowConfirmPayType is negated so the argument means "show the confirmation".
                PayManager.getInstance().initPay(mAccessContext.mAccessParameters.payTypes,
                        finalMessage,
                        payResponse.valueTotal + "",
                        payResponse.valueTotalDescription,
                        mParams,
                        paramsPost,
                        ClubMainNavigationActivity.MY_GUEST_LAUNCH_ACTIVITY, payResponse.iapago,
                        mParamsSD,
                        Utils.checkShowServiceField(payResponse.allowPercentPaySystem),
                        Utils.getStringText(getString(R.string.pay_button), payResponse.labelPayTotal),
                        Utils.getStringText(getString(R.string.pay_percent_button), payResponse.labelPercentPay),
                        payResponse.percentsSystem,
                        Utils.checkShowServiceField(payResponse.allowPayLater),
                        payResponse.labelPayLater,
                        Utils.checkShowServiceField(payResponse.allowBonusSystem),
                        payResponse.labelPayBonus,
                        payResponse.bonusSystem, payResponse.wompiConfig,
                        !Utils.checkShowServiceField(payResponse.dontShowConfirmPayType),
                        Utils.checkShowServiceField(payResponse.skipConfirmScreen),
                        payResponse.iconHeaderPayWompiType,
                        payResponse.textHeaderPayWompiType,
                        payResponse.introTextPayType,
                        payResponse.valueToPayLabel,
                        payResponse.payCodeParams,
                        Utils.checkShowServiceField(payResponse.allowRecurrentPayment),
                        Utils.checkShowServiceField(payResponse.allowsElectronicBilling),
                        payResponse.labelElectronicBilling, payResponse.payAuthChargeAccountParams, payResponse.webViewV2Params);
                Intent mIntentGuest = new Intent(this, ClubMainNavigationActivity.class);
                // CLEAR_TOP with NEW_TASK brings back the existing main navigation activity and
                // removes the activities above it, this one included.
                mIntentGuest.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntentGuest.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
                startActivity(mIntentGuest);
                // finish() also closes this activity, in case it was not removed by the intent
                // flags.
                finish();
            }
        }
    }

    /**
     * Sends an edit of an existing invitation, identified by invitCode, with new dates, guest data
     * and any replaced attachments. After the server answers with a message, it clears the context
     * and closes the screen.
     */
    public void setUpdateAccess(final String invitCode, final String invitationMode, final String serverOriginNavigationModule) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                if (mAccessContext != null && mAccessContext.getAccessGuest() != null) {
                    List<MultipartBody.Part> filesMultiPart = new ArrayList<>();
                    HashMap<String, String> mParams = new HashMap<>();
                    // Only the member id is sent here; unlike setAccessGuest, there is no employee
                    // branch.
                    if (mContext.getMemberInfo(null) != null) {
                        mParams.put("IDSocio", mContext.getMemberInfo(null).idMember);
                    }
                    mParams.put("action", serverActionUpdateGuestsAccess);
                    mParams.put("IDInvitacion", invitCode);
                    if (mAccessContext.sEntryDate != null) {
                        mParams.put("FechaIngreso", mAccessContext.sEntryDate);
                    } else {
                        mParams.put("FechaIngreso", "");
                    }
                    if (mAccessContext.sExitDate != null) {
                        mParams.put("FechaSalida", mAccessContext.sExitDate);
                    } else {
                        mParams.put("FechaSalida", "");
                    }
                    mParams.put("DatosInvitado", mAccessContext.getAccessGuest().toString());
                    mParams.put("ValoresFormulario", mAccessContext.customFieldsParamValue);
                    mParams.put("DiasCheckbox", mAccessContext.sDaySelected);
                    mParams.put("ModoInvitacion", invitationMode);
                    mParams.put("Origen",serverOriginNavigationModule);
                    if (mContext.isAllowSecuritySocialCheck()) {
                        mParams.put("SeguridadSocial", mAccessContext.checkSecuritySocial);
                    }
                    // Each replacement attachment kept in the context is sent only when it is a
                    // ChosenFile and its part name is set, so attachments the user did not replace
                    // are not uploaded again.
                    if (mAccessContext.objValueSelectedImage != null && !TextUtils.isEmpty(mAccessContext.paramSendPostImage) && mAccessContext.objValueSelectedImage instanceof ChosenFile) {
                        filesMultiPart.add(RetrofitUtils.createMultipartParam((ChosenFile) mAccessContext.objValueSelectedImage, mAccessContext.paramSendPostImage));
                    }
                    if (mAccessContext.objValueSelectedFile != null && !TextUtils.isEmpty(mAccessContext.paramSendPostFile) && mAccessContext.objValueSelectedFile instanceof ChosenFile) {
                        filesMultiPart.add(RetrofitUtils.createMultipartParam((ChosenFile) mAccessContext.objValueSelectedFile, mAccessContext.paramSendPostFile));
                    }
                    if (mAccessContext.objValueSelectedImageMask != null && !TextUtils.isEmpty(mAccessContext.paramSendPostImageMask) && mAccessContext.objValueSelectedImageMask instanceof ChosenFile) {
                        filesMultiPart.add(RetrofitUtils.createMultipartParam((ChosenFile) mAccessContext.objValueSelectedImageMask, mAccessContext.paramSendPostImageMask));
                    }
                    // A new signature is sent only when the context holds an updated pad field
                    // with a path and a part name.
                    if (mAccessContext.fieldSignedUpdatedPad != null && !TextUtils.isEmpty(mAccessContext.fieldSignedUpdatedPad.valueSelected) && !TextUtils.isEmpty(mAccessContext.paramSendPostSignedPad)) {
                        filesMultiPart.add(RetrofitUtils.createMultipartParam(mAccessContext.fieldSignedUpdatedPad.valueSelected, mAccessContext.paramSendPostSignedPad));
                    }
                    // Uses the plain multipart action endpoint rather than the pay endpoint, so no
                    // payment follow-up occurs on update.
                    ClubServerResponse response = service.sendPostActionFiles(mParams, filesMultiPart);
                    if (response != null) {
                        final String msg = response.message;
                        if (!TextUtils.isEmpty(msg)) {
                            runOnUiThread(() -> {
                                showMessageOneButton(msg, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        if (mAccessContext != null) {
                                            // With no pending image, file or mask, the guest data
                                            // is fully cleared. Otherwise the edit-specific
                                            // cleanup in the context runs instead.
                                            if (mAccessContext.objValueSelectedImage == null && mAccessContext.objValueSelectedFile == null && mAccessContext.objValueSelectedImageMask == null) {
                                                mAccessContext.cleanAccessGuest();
                                            } else {
                                                mAccessContext.cleanAccessGuestForEdit();
                                            }
                                        }
                                        finish();
                                    }

                                    @Override
                                    public void doButtonNegative() {
                                        // do nothing
                                    }

                                });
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
     * Called by setAccessGuest when guests were added and no payment screen opens; the argument is
     * the confirmation text.
     */
    public interface FinishSetGuestListener {
        void onFinishSetGuestNoPay(String msg);
    }

    /**
     * Called by calculateValueGuest after every guest has been priced.
     */
    public interface CalculateSetGuestListener {
        void onFinishCalculate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a task already queued finish, but any later execute call on this executor
        // throws RejectedExecutionException.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        // Adds nothing to the default stop handling; running background tasks keep going after
        // onStop.
        super.onStop();
    }

    /**
     * Rebuilds the entire form on the UI thread from `fields`. With clearAllValues set, each
     * field's text value and picked object are reset first, so every view starts empty.
     */
    public void repaintFields(final boolean clearAllValues) {
        runOnUiThread(() -> {
            // Old views are removed first. mResultViews is replaced only when `fields` exists;
            // otherwise the previous lookup list stays.
            parentFieldsLayout.removeAllViews();
            if (fields != null) {
                mResultViews = new ArrayList<>();
                for (int i = 0; i < fields.size(); i++) {
                    if (clearAllValues) {
                        fields.get(i).valueSelected = "";
                        fields.get(i).objValueSelected = null;
                    }
                    // createView returns null for unknown field types, and those fields are then
                    // left out of the layout.
                    View item = createView(fields.get(i));
                    if (item != null) {
                        parentFieldsLayout.addView(item);
                    }
                }
            }
        });
    }

    /**
     * Builds one form cell for the field, matching its type case-insensitively against
     * ClubFieldType names. It registers the input view in mResultViews, tagged with field.id, so
     * checkCustomFields and the picker callbacks can find it. The cell is pre-filled from
     * valueSelected, so repaints keep existing answers.
     */
    protected View createView(final ClubField field) {
        LayoutInflater mInflater = getLayoutInflater();
        if (mInflater != null) {
            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                RelativeLayout itemText = (RelativeLayout) mInflater.inflate(R.layout.item_res_text_cell, null);
                setColor(itemText);
                final EditViewSFUIDisplayThin mEdittext = itemText.findViewById(R.id.editText);
                mEdittext.setHint(field.name);
                // The tag is the lookup key that getFieldViewById compares with field.id.
                mEdittext.setTag(field.id);
                final TextViewSFUIDisplayThin textView = itemText.findViewById(R.id.textView);
                textView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    mEdittext.setText(field.valueSelected);
                }
                // Only the EditText is registered, because it is the view checkCustomFields reads
                // back.
                mResultViews.add(mEdittext);
                return itemText;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                RelativeLayout itemTitle = (RelativeLayout) mInflater.inflate(R.layout.item_poll_title_cell, null);
                setColor(itemTitle);
                // Title cells hold no answer; their button carries no tag, so id lookups never
                // return it.
                Button mTitle = itemTitle.findViewById(R.id.text1);
                mTitle.setText(field.name);
                mResultViews.add(mTitle);
                return itemTitle;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
                RelativeLayout itemTextArea = (RelativeLayout) mInflater.inflate(R.layout.item_res_textarea_cell, null);
                setColor(itemTextArea);
                final EditViewSFUIDisplayThin mEdittext = itemTextArea.findViewById(R.id.editText);
                mEdittext.setHint(field.name);
                mEdittext.setTag(field.id);
                final TextViewSFUIDisplayThin textView = itemTextArea.findViewById(R.id.textView);
                textView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    mEdittext.setText(field.valueSelected);
                }
                mResultViews.add(mEdittext);
                return itemTextArea;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                // Uses the same layout as TEXT, but the keyboard accepts signed decimals, for
                // example -3.5.
                RelativeLayout itemNumber = (RelativeLayout) mInflater.inflate(R.layout.item_res_text_cell, null);
                setColor(itemNumber);
                final EditViewSFUIDisplayThin mEdittext = itemNumber.findViewById(R.id.editText);
                mEdittext.setHint(field.name);
                mEdittext.setTag(field.id);
                mEdittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                final TextViewSFUIDisplayThin textView = itemNumber.findViewById(R.id.textView);
                textView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    mEdittext.setText(field.valueSelected);
                }
                mResultViews.add(mEdittext);
                return itemNumber;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                RelativeLayout itemEmail = (RelativeLayout) mInflater.inflate(R.layout.item_res_text_cell, null);
                setColor(itemEmail);
                final EditViewSFUIDisplayThin mEdittext = itemEmail.findViewById(R.id.editText);
                mEdittext.setHint(field.name);
                mEdittext.setTag(field.id);
                // Uses the same layout as TEXT, with the email keyboard variant.
                mEdittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                final TextViewSFUIDisplayThin textView = itemEmail.findViewById(R.id.textView);
                textView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    mEdittext.setText(field.valueSelected);
                }
                mResultViews.add(mEdittext);
                return itemEmail;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                // The button opens a date picker. The chosen date is stored in valueSelected
                // through getStringDateFormat, and the label shows it reformatted by
                // getValueFormatSelected.
                RelativeLayout itemDate = (RelativeLayout) mInflater.inflate(R.layout.item_res_button, null);
                setColor(itemDate);
                final Button mButton = itemDate.findViewById(R.id.sendButton);
                final TextViewSFUIDisplayThin textView = itemDate.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    textView.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                }
                mButton.setTag(field.id);
                mButton.setText(field.name);
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                // The picker writes directly into the field object, so the value
                                // survives until the next repaint without checkCustomFields.
                                field.valueSelected = ClubAccessActivity.this.getStringDateFormat(year, month, day);
                                textView.setText(String.format(ClubAccessActivity.this.getString(R.string.value_selected), field.getValueFormatSelected()));
                            }
                        });
                    }
                });
                mResultViews.add(mButton);
                return itemDate;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                RelativeLayout itemTime = (RelativeLayout) mInflater.inflate(R.layout.item_res_button, null);
                setColor(itemTime);
                final Button mButton = itemTime.findViewById(R.id.sendButton);
                final TextViewSFUIDisplayThin textView = itemTime.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    textView.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                }
                mButton.setTag(field.id);
                mButton.setText(field.name);
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hourOfDay, int minute) {
                                // The hour and minute are formatted by getStringHourFormat before
                                // being stored.
                                field.valueSelected = ClubAccessActivity.this.getStringHourFormat(hourOfDay, minute);
                                textView.setText(String.format(ClubAccessActivity.this.getString(R.string.value_selected), field.getValueFormatSelected()));
                            }
                        });
                    }
                });
                mResultViews.add(mButton);
                return itemTime;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout itemSelect = (RelativeLayout) mInflater.inflate(R.layout.item_res_button, null);
                setColor(itemSelect);
                final Button mButton = itemSelect.findViewById(R.id.sendButton);
                mButton.setTag(field.id);
                mButton.setText(field.name);
                final TextViewSFUIDisplayThin textView = itemSelect.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies typed text into the fields before leaving the screen. The picker
                        // result triggers repaintFields, which rebuilds the views from
                        // valueSelected, so unsaved text would be lost.
                        checkCustomFields(false);
                        // Options come from the comma-separated values string; "A,B,C" gives three
                        // entries. The field id travels with the request, and onActivityResult
                        // uses it to find the field.
                        showIntentList(ClubAccessActivity.this, field.values.split(","), field.id, REQUEST_FIELD);
                    }
                });
                mResultViews.add(mButton);
                return itemSelect;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                RelativeLayout itemSelect = (RelativeLayout) mInflater.inflate(R.layout.item_res_button, null);
                setColor(itemSelect);
                final Button mButton = itemSelect.findViewById(R.id.sendButton);
                mButton.setTag(field.id);
                mButton.setText(field.name);
                final TextViewSFUIDisplayThin textView = itemSelect.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks options that are already chosen. For example, values
                        // "Red,Green,Blue" with valueSelected "green" gives [false, true, false],
                        // because findOption ignores case.
                        String[] optionsArray = field.values.split(",");
                        // initial all selected values (if has any)
                        boolean[] selectArray = new boolean[optionsArray.length];
                        if (!TextUtils.isEmpty(field.valueSelected)) {
                            String[] selectedOptions = field.valueSelected.split(",");
                            for (int i = 0; i < optionsArray.length; i++) {
                                selectArray[i] = findOption(optionsArray[i], selectedOptions);
                            }
                        }
                        showMultiChoiceDialog(optionsArray, selectArray, field.name, new MultiChoiceDialogFragment.MultiChoiceFragmentListener() {
                            @Override
                            public void onChoicesSelected(ArrayList<String> result) {
                                if (result != null) {
                                    // Joins the chosen options with commas; ["Red","Blue"] becomes
                                    // "Red,Blue". An empty result list stores "", while a null
                                    // result leaves the old value.
                                    String selectedResult = "";
                                    for (String selectedItem : result) {
                                        if (!TextUtils.isEmpty(selectedResult)) {
                                            selectedResult = selectedResult + ",";
                                        }
                                        selectedResult = selectedResult + selectedItem;
                                    }
                                    field.valueSelected = selectedResult;
                                    textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                                }

                            }
                        });
                    }
                });
                mResultViews.add(mButton);
                return itemSelect;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {
                RelativeLayout itemRating = (RelativeLayout) mInflater.inflate(R.layout.item_poll_rating_cell, null);
                setColor(itemRating);
                final TextView mText = itemRating.findViewById(R.id.textView);
                mText.setText(field.name);
                final RatingBar ratingBar = itemRating.findViewById(R.id.ratingBar);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    // A value that cannot be parsed as a number is ignored, and the bar keeps its
                    // default rating.
                    try {
                        ratingBar.setRating(Float.parseFloat(field.valueSelected));
                    } catch (Exception e) {
                        // do nothing
                    }
                }
                ratingBar.setTag(field.id);
                mResultViews.add(ratingBar);
                return itemRating;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                RelativeLayout itemImage = (RelativeLayout) mInflater.inflate(R.layout.item_poll_image_cell, null);
                setColor(itemImage);
                TextView mText = itemImage.findViewById(R.id.name);
                mText.setText(field.name);
                Button mButton = itemImage.findViewById(R.id.sendButton);
                final ImageView mImageView = itemImage.findViewById(R.id.imageview);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    Picasso.with(ClubAccessActivity.this).load(field.valueSelected).into(mImageView);
                }
                ViewGroup mDeleteImageView = itemImage.findViewById(R.id.delete);
                mImageView.setTag(field.id);
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!TextUtils.isEmpty(field.id)) {
                                // Both request ids are reset before the camera starts. The field
                                // id must parse as an integer, or the exception is swallowed and
                                // nothing opens.
                                paramPhotoRequested = 0;
                                paramFileRequested = 0;
                                takePictureNew(Integer.parseInt(field.id));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                mDeleteImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paramPhotoRequested = 0;
                        // delete photo
                        mImageView.setImageResource(R.drawable.thumbail_empty);
                        // Clearing both the object and the string means no file part is sent and a
                        // required check fails for this field.
                        field.objValueSelected = null;
                        field.valueSelected = "";
                    }
                });
                mResultViews.add(mImageView);
                return itemImage;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                RelativeLayout itemImage = (RelativeLayout) mInflater.inflate(R.layout.item_poll_imagefile_edition_cell, null);
                setColor(itemImage);
                TextView mText = itemImage.findViewById(R.id.name);
                mText.setText(field.name);
                Button mButton = itemImage.findViewById(R.id.sendButton);
                final Button mShowFileButton = itemImage.findViewById(R.id.showFile);
                final TextView mUrlFile = itemImage.findViewById(R.id.fileName);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    mUrlFile.setText(field.valueSelected);
                    // The show-file button appears only while editing an existing invitation that
                    // already has a stored value.
                    mShowFileButton.setVisibility(isFromUpdate ? View.VISIBLE : View.GONE);
                } else {
                    mShowFileButton.setVisibility(View.GONE);
                }
                mUrlFile.setTag(field.id);
                // The suffix keeps this button's tag apart from mUrlFile's tag, so lookups by
                // field.id return the file-name label.
                mShowFileButton.setTag(field.id + "_showfile");
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!TextUtils.isEmpty(field.id)) {
                                // Clearing the spreadsheet flag lets setCurrentFile store the next
                                // picked file on this field.
                                isLoadingExcelFile = false;
                                paramPhotoRequested = 0;
                                paramFileRequested = 0;
                                setDialogSelectFileOrImage(Integer.parseInt(field.id));
                            }
                        } catch (Exception e) {
                        }
                    }
                });

                mShowFileButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A file picked in this session is not opened here; only a stored value is
                        // viewed.
                        if (field.objValueSelected != null) {
                            // is choosen file selected NOW

                        } else {
                            // open file, NO choosen
                            if (TextUtils.isEmpty(field.valueSelected)) {
                                showDialogResponse(getString(R.string.not_file));
                            } else {
                                // The stored value is opened as a URI with ACTION_VIEW, so a
                                // handling app must exist for its scheme.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(field.valueSelected));
                                startActivity(intent);
                            }
                        }
                    }
                });

                mResultViews.add(mUrlFile);
                mResultViews.add(mShowFileButton);
                return itemImage;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())) {
                RelativeLayout itemTerms = (RelativeLayout) mInflater.inflate(R.layout.item_res_terms_cell, null);
                setColor(itemTerms);
                final CheckBox mCheckbox = itemTerms.findViewById(R.id.checkbox);
                mCheckbox.setTag(field.id);
                TextView text = itemTerms.findViewById(R.id.textView);
                // The field name is shown underlined to mark it as tappable.
                text.setText(Utils.getSpannedText("<u>" + field.name + "</u>"));
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An external URL takes priority; without one, field.values is shown as
                        // HTML text in a dialog.
                        if (!TextUtils.isEmpty(field.urlTermsConditions)) {
                            showURL(field.urlTermsConditions);
                        } else {
                            showHtmlTextDialog(field.values, getString(R.string.dialog_ok), "", null);
                        }
                    }
                });
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    // "S" checks the box; any other non-empty value leaves it unchecked.
                    mCheckbox.setChecked(field.valueSelected.equalsIgnoreCase("S"));
                }
                mResultViews.add(mCheckbox);
                return itemTerms;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE_MASK_PHOTO.toString())) {
                RelativeLayout itemMaskImage = (RelativeLayout) mInflater.inflate(R.layout.item_image_mask_cell, null);
                setColor(itemMaskImage);
                TextView mText = itemMaskImage.findViewById(R.id.name);
                mText.setText(field.name);
                Button mButton = itemMaskImage.findViewById(R.id.sendButton);
                final ImageView mImageView = itemMaskImage.findViewById(R.id.imageview);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    Picasso.with(ClubAccessActivity.this).load(field.valueSelected).into(mImageView);
                }
                ViewGroup mDeleteImageView = itemMaskImage.findViewById(R.id.delete);
                mImageView.setTag(field.id);
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!TextUtils.isEmpty(field.id)) {
                                paramPhotoRequested = 0;
                                paramFileRequested = 0;
                                // The same as the IMAGE cell, except that the picture is taken
                                // with a mask overlay and comes back through
                                // setCurrentPhotoMaskPath.
                                takePictureWithMask(Integer.parseInt(field.id));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                mDeleteImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paramPhotoRequested = 0;
                        // delete photo
                        mImageView.setImageResource(R.drawable.thumbail_empty);
                        field.objValueSelected = null;
                        field.valueSelected = "";
                    }
                });
                mResultViews.add(mImageView);
                return itemMaskImage;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())) {
                // The label shows the stored signature value when one exists; the button opens the
                // signature pad.
                RelativeLayout itemSelect = (RelativeLayout) mInflater.inflate(R.layout.item_poll_button, null);
                setColor(itemSelect);
                TextView mText = itemSelect.findViewById(R.id.name);
                mText.setText(field.name);
                final Button mButton = itemSelect.findViewById(R.id.sendButton);
                mButton.setTag(field.id);
                final TextView textView = itemSelect.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Typed values are saved first, because the signature result triggers a
                        // repaint.
                        checkCustomFields(false);
                        showIntentSigned(field);
                    }
                });
                mResultViews.add(mButton);
                return itemSelect;
            }
        }
        // Reached for unknown types and when no inflater is available.
        return null;
    }

    /**
     * Copies the values of TEXT, TEXTAREA, NUMBER, EMAIL, RATING and TERMS_CONDITIONS views into
     * their fields; the other types already hold their values. With showAlert set, it stops at the
     * first required field with an empty value, shows a toast naming it and returns false.
     * Otherwise it always returns true.
     */
    protected boolean checkCustomFields(final boolean showAlert) {
        if (fields != null) {
            for (ClubField customField : fields) {
                if (customField.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())
                        || customField.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())
                        || customField.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())
                        || customField.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                    // Assumes the form has been painted, since these casts and calls use the view
                    // registered under this field's id.
                    final EditViewSFUIDisplayThin mEdit = (EditViewSFUIDisplayThin) getFieldViewById(customField.id);
                    mEdit.setError(null);
                    customField.valueSelected = mEdit.getText().toString();
                }
                if (customField.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {
                    RatingBar mRating = (RatingBar) getFieldViewById(customField.id);
                    String val = "";
                    if (mRating != null) {
                        // The rating is stored as a float string; 3.5 stars gives "3.5", and a
                        // missing bar gives "".
                        val = mRating.getRating() + "";
                    }
                    customField.valueSelected = val;
                }
                if (customField.type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())) {
                    final CheckBox mCheckbox = (CheckBox) getFieldViewById(customField.id);
                    mCheckbox.setError(null);
                    // An unchecked required box stores null, so the required check below rejects
                    // it. An optional box stores "S" or "N".
                    if (customField.isRequired()) {
                        // check if is checked
                        if (mCheckbox.isChecked()) {
                            customField.valueSelected = "S";
                        } else {
                            customField.valueSelected = null;
                        }
                    } else {
                        if (mCheckbox.isChecked()) {
                            customField.valueSelected = "S";
                        } else {
                            customField.valueSelected = "N";
                        }
                    }
                }
                // Titles are never validated. DATE, SELECT and IMAGE fields are checked through
                // the valueSelected their pickers stored.
                if (!customField.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                    if (showAlert) {
                        if (customField.isRequired()) {
                            if (TextUtils.isEmpty(customField.valueSelected)) {
                                showToastMesagge(getString(R.string.empty_field) + " " + customField.name);
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Returns the first registered view whose tag equals valueTag, or null. A Button also passes
     * the TextView test, so date, select and signature buttons are found by their field id.
     */
    public View getFieldViewById(String valueTag) {
        if (mResultViews != null) {
            for (View view : mResultViews) {
                // check id
                if (view instanceof EditViewSFUIDisplayThin) {
                    EditViewSFUIDisplayThin edit = (EditViewSFUIDisplayThin) view;
                    // EditText tags are compared without a null check, relying on createView
                    // always setting them.
                    if (edit.getTag().equals(valueTag)) {
                        return view;
                    }
                }
                if (view instanceof RatingBar) {
                    RatingBar ratingbar = (RatingBar) view;
                    if (ratingbar.getTag() != null && ratingbar.getTag().equals(valueTag)) {
                        return view;
                    }
                }
                if (view instanceof ImageView) {
                    ImageView mImageView = (ImageView) view;
                    if (mImageView.getTag() != null && mImageView.getTag().equals(valueTag)) {
                        return view;
                    }
                }
                if (view instanceof TextView) {
                    TextView mTextView = (TextView) view;
                    if (mTextView.getTag() != null && mTextView.getTag().equals(valueTag)) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Remembers which field the signature belongs to, because the result intent does not carry the
     * field.
     */
    private void showIntentSigned(ClubField field) {
        fieldSignedCurrent = field;
        Intent mIntent = new Intent(this, ClubSignaturePadActivity.class);
        startActivityForResult(mIntent, SHOW_SIGNATURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and the fields keep their values.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_FIELD) {
                // The picker returns the field id it was started with, plus the chosen value.
                String selectedId = data.getStringExtra("PARAM_ID_FOR_RESULT");
                final String valueSel = data.getStringExtra("VALUES_PARAM");
                if (TextUtils.isEmpty(selectedId)) return;
                // Every field with that id receives the value, and a blank id stops here without
                // repainting.
                for (int i = 0; i < fields.size(); i++) {
                    if (fields.get(i).id.equals(selectedId)) {
                        fields.get(i).valueSelected = valueSel;
                    }
                }
                // The form is rebuilt so the label shows the new value; typed text survives
                // because it was saved before the picker opened.
                repaintFields(false);
            }
            if (requestCode == SHOW_SIGNATURE) {
                String pathImage = data.getStringExtra("PARAM_PATH_IMAGE");
                if (fieldSignedCurrent != null && !TextUtils.isEmpty(pathImage)) {
                    // During an edit, a new signature is marked as changed.
                    if (isFromUpdate) {
                        isSignedPadUpdated = true;
                    } else {
                        isSignedPadUpdated = false;
                    }
                    // The signature is stored as the image path; the request methods upload it
                    // from this path.
                    fieldSignedCurrent.valueSelected = pathImage;
                    repaintFields(false);
                }
            }
        }
    }

    /**
     * Case-insensitive membership test. A null or empty array returns false, so with no prior
     * selection nothing is pre-checked.
     */
    private boolean findOption(final String option, String[] optionsToSearch) {
        if (optionsToSearch != null && optionsToSearch.length != 0) {
            for (int i = 0; i < optionsToSearch.length; i++) {
                if (optionsToSearch[i].equalsIgnoreCase(option)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void setCurrentPhotoTakePath(final ChosenImage choosenImage) {
        // Ignores a result when neither request id is set, for example after the delete button
        // reset paramPhotoRequested.
        if (choosenImage == null || (paramPhotoRequested == 0 && paramFileRequested == 0))
            return;
        this.choosenImage = choosenImage;
        for (ClubField mField : fields) {
            if (mField.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                // The field id is compared as a string; paramPhotoRequested 7 matches field id
                // "7".
                if (mField.id.equals("" + paramPhotoRequested)) {
                    // The thumbnail path is turned into a file URI for Picasso, while the full
                    // ChosenImage is kept in objValueSelected for upload.
                    mField.valueSelected = "file:///" + choosenImage.getThumbnailPath();
                    mField.objValueSelected = this.choosenImage;
                    if (isFromUpdate) {
                        isImageUpdated = true;
                    } else {
                        isImageUpdated = false;
                    }
                    // Updates the visible image directly instead of repainting the whole form, so
                    // typed text is not disturbed.
                    ImageView imageView = (ImageView) getFieldViewById(mField.id);
                    if (imageView != null) {
                        Picasso.with(ClubAccessActivity.this).load(mField.valueSelected).into(imageView);
                    }
                }
            } else if (mField.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                // An IMAGEFILE field accepts the image when its id matches either request id,
                // since it can be filled from the camera or the file picker.
                if (mField.id.equals("" + paramPhotoRequested) || mField.id.equals("" + paramFileRequested)) {
                    mField.valueSelected = "file:///" + choosenImage.getThumbnailPath();
                    mField.objValueSelected = this.choosenImage;
                    if (isFromUpdate) {
                        isFileUpdated = true;
                    } else {
                        isFileUpdated = false;
                    }
                    TextView textView = (TextView) getFieldViewById(mField.id);
                    if (textView != null) {
                        // The label shows the thumbnail path after the localized "file" prefix.
                        textView.setText(getString(R.string.file) + choosenImage.getThumbnailPath());
                    }
                }
            }
        }
    }

    @Override
    protected void setCurrentFile(final ChosenFile file) {
        // The superclass handles the file first; this override then assigns it to a form field.
        super.setCurrentFile(file);
        // A null file or an unset file request id means the pick was not for this form.
        if (file == null || paramFileRequested == 0) return;
        this.choosenFile = file;
        for (ClubField mField : fields) {
            // During a spreadsheet load, no form field takes the file.
            if (!isLoadingExcelFile) {
                if (mField.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                    if (mField.id.equals("" + paramFileRequested)) {
                        // Files show their display name, unlike images, which store a path.
                        mField.valueSelected = file.getDisplayName();
                        mField.objValueSelected = this.choosenFile;
                        if (isFromUpdate) {
                            isFileUpdated = true;
                        } else {
                            isFileUpdated = false;
                        }
                        TextView textView = (TextView) getFieldViewById(mField.id);
                        if (textView != null) {
                            textView.setText(getString(R.string.file) + file.getDisplayName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Prices each guest separately on the background thread and stores the outcome on the guest as
     * shoppingCarValidationRes. A failure marks only that guest with "0" and a message, and the
     * loop goes on. The listener is called once, on the executor thread, after the last guest.
     */
    public void calculateValueGuest(final CalculateSetGuestListener mFinishSetGuestListener, final String invitationMode, final String serverOriginNavigationModule) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            if (mAccessContext != null && mAccessContext.getAccessGuest() != null) {
                for (ClubAccessGuest mCurrentGuest : mAccessContext.getAccessGuest()) {
                    try {
                        HashMap<String, String> mParams = new HashMap<>();
                        // The identity rules are the same as in setAccessGuest: employees act for
                        // the context's member.
                        if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                            mParams.put("IDUsuarioWeb", mContext.getMemberInfo(null).idMember);
                            mParams.put("IDSocio", mAccessContext.idMember);
                        } else {
                            mParams.put("IDSocio", mContext.getMemberInfo(null).idMember);
                        }
                        if (mContext.getMemberInfo(null) != null) {
                            mParams.put("IDConsulta", mContext.getMemberInfo(null).idMember);
                        }
                        mParams.put("action", "validarinvitadoinvididualv2");
                        mParams.put("ModoInvitacion", invitationMode);
                        mParams.put("Origen",serverOriginNavigationModule);
                        if (mAccessContext.sEntryDate != null) {
                            mParams.put("FechaIngreso", mAccessContext.sEntryDate);
                        } else {
                            mParams.put("FechaIngreso", "");
                        }
                        if (mAccessContext.sExitDate != null) {
                            mParams.put("FechaSalida", mAccessContext.sExitDate);
                        } else {
                            mParams.put("FechaSalida", "");
                        }
                        // A single guest is wrapped in brackets, so the server receives it in list
                        // form like the full list sent by setAccessGuest.
                        mParams.put("DatosInvitado", "[" + mCurrentGuest.toString() + "]");
                        mParams.put("ValoresFormulario", mAccessContext.customFieldsParamValue);
                        mParams.put("DiasCheckbox", mAccessContext.sDaySelected);
                        if (mAccessContext.selectedChangeType != null && mAccessContext.selectedChangeType.idType != null) {
                            mParams.put("IDCambioTipoInvitacion", mAccessContext.selectedChangeType.idType);
                        }
                        if (!TextUtils.isEmpty(mAccessContext.emailDialogStr)) {
                            mParams.put("EmailCambio", mAccessContext.emailDialogStr);
                        }
                        // This local list hides the activity's `fields` inside this loop; it is
                        // used only to decide whether the JSON of pay fields is sent.
                        List<ClubField> fields = mAccessContext.findFirstGuestFieldsInscriptionForPay();
                        if (fields != null && fields.size() > 0) {
                            mParams.put("CamposAdicionalesReinvitacion", mAccessContext.getJsonFormatFieldsForPay());
                        }
                        if (mContext.isAllowSecuritySocialCheck()) {
                            mParams.put("SeguridadSocial", mAccessContext.checkSecuritySocial);
                        }
                        // No files are attached; the price calculation uses the form values only.
                        ClubServerResponse response = service.calculatetGuestPay(mParams);
                        if (response != null) {
                            if (response.status && response.data != null) {
                                ClubGuestValue mGuestValue = (ClubGuestValue) response.data;
                                // A successful reply stores the server's value as a valid entry. A
                                // failed status stores "0" with the server's message.
                                mCurrentGuest.shoppingCarValidationRes = new ClubAccessShoppingCarValidationRes(true, mGuestValue.value, "");
                            } else {
                                mCurrentGuest.shoppingCarValidationRes = new ClubAccessShoppingCarValidationRes(false, "0", response.message);
                            }
                        } else {
                            // ERROR WITHOUT RESPONSE
                            mCurrentGuest.shoppingCarValidationRes = new ClubAccessShoppingCarValidationRes(false, "0", getString(R.string.guest_not_added_server_connection));
                        }
                    } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                        // ERROR WITHOUT CONNECTION
                        mCurrentGuest.shoppingCarValidationRes = new ClubAccessShoppingCarValidationRes(false, "0", getString(R.string.guest_not_added_server_connection));
                    } catch (AccessServiceClientRetrofit.ServerDataException e) {
                        // server data error
                        mCurrentGuest.shoppingCarValidationRes = new ClubAccessShoppingCarValidationRes(false, "0", e.getMessage());
                    }
                }
                mFinishSetGuestListener.onFinishCalculate();
            }
            showProgressDialog(false);
        });
    }

    /**
     * Mask-photo result: the same flow as setCurrentPhotoTakePath, but only IMAGE_MASK_PHOTO
     * fields whose id matches paramPhotoRequested are filled, and during an edit
     * isImageMaskUpdated is raised.
     */
    @Override
    protected void setCurrentPhotoMaskPath(final ChosenImage choosenImage) {
        if (choosenImage == null || (paramPhotoRequested == 0 && paramFileRequested == 0))
            return;
        this.choosenImage = choosenImage;
        for (ClubField mField : fields) {
            if (mField.type.equalsIgnoreCase(ClubFieldType.IMAGE_MASK_PHOTO.toString())) {
                if (mField.id.equals("" + paramPhotoRequested)) {
                    // Like plain images, the thumbnail is stored as a file URI for display, and
                    // the full ChosenImage is kept for upload.
                    mField.valueSelected = "file:///" + choosenImage.getThumbnailPath();
                    mField.objValueSelected = this.choosenImage;
                    if (isFromUpdate) {
                        isImageMaskUpdated = true;
                    } else {
                        isImageMaskUpdated = false;
                    }
                    ImageView imageView = (ImageView) getFieldViewById(mField.id);
                    if (imageView != null) {
                        Picasso.with(ClubAccessActivity.this).load(mField.valueSelected).into(imageView);
                    }
                }
            }
        }
    }

}
