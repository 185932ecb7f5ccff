/*
 * Runs the club sign-in screen, offering three ways in: club credentials, a Microsoft account and
 * a Google account. initViews binds the widgets, init uses the mContext settings to decide labels
 * and which sign-in options show, and setupClickListeners wires the buttons. Each button path
 * checks the terms checkbox and any visible policy checkboxes, then calls sendServerLogin with a
 * type string ("miclub", "microsoft" or "google"). sendServerLogin runs on one background thread,
 * fetches a first token and the member's info, and then hands control to showLogicHome on the UI
 * thread. showLogicHome routes to a password change, a club or action picker, or the main
 * navigation screen. Choosing a club relaunches this activity with LAUNCH_RELOGIN_WITH_SILENT, so
 * makeSilentLoginAndContinueMain logs in again from the stored data.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.changePassword.ChangePasswordActivity;
import clubs.zerotwo.com.miclubapp.activities.web.ClubWebActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.googlesingin.GoogleAccountManager;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.microsoft.MicrosoftAccountManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.PublicClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.SessionTokenHelper;
import clubs.zerotwo.com.miclubapp.net.SessionTokenServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubChecksDocuments;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMemberAction;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMemberClub;
import clubs.zerotwo.com.miclubapp.wrappers.SessionToken;
import clubs.zerotwo.com.miclubapp.wrappers.sec.ClubTokenResponse;

import com.google.android.material.textfield.TextInputLayout;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalClientException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Club login Activities
 */
public class ClubLoginActivity extends ClubesActivity implements MicrosoftAccountManager.MicrosoftLoginListener, GoogleAccountManager.GoogleLoginListener {

    /**
     * Intent extra key set by goToLoginSilentLogin. When it is true, init posts
     * makeSilentLoginAndContinueMain, so the screen logs in from the stored data without waiting
     * for user input.
     */
    public static String LAUNCH_RELOGIN_WITH_SILENT = "LAUNCH_RELOGIN_WITH_SILENT" ;
    /**
     * Intent extra key read once in init, defaulting to false. It only decides whether backButton
     * is shown; the button finishes this activity.
     */
    public static String SHOW_BACK_BUTTON = "SHOW_BACK_BUTTON" ;


    // VARIABLES DE LOGICA
    private ExecutorService backgroundExecutor;

    /**
     * Input fields for the club credential path. checkFieldsClubLogin reads them into userLogin,
     * password and actionStr before sendServerLogin is called.
     */
    private EditText editUser;
    private EditText eActionNumber;
    private TextView labelAction;
    private EditText editPassword;
    private TextView labeluser;
    private TextInputLayout passwordParent;
    private TextView labelPasswordDesc;
    private TextView showTermsConditions;

    // Botones y views
    private Button forgetUser;
    private Button forgetPassword;
    private Button registerButton;
    private Button backButton;
    private Button clubSingIn;
    /**
     * Containers and labels for the Microsoft and Google buttons. init shows or hides them
     * according to what the club allows.
     */
    private ViewGroup microsoftSingInParent;
    private TextView microsoftTextSingIn;
    private TextView microsoftSingInHeader;
    private ViewGroup googleSingInParent;
    private TextView googleTextSingIn;
    private TextView googleSingInHeader;

    /**
     * Handed to the inherited parentClubLayout, parentClubLogo and mProgressView fields in init,
     * before setupClubInfo runs.
     */
    private RelativeLayout parentLayout;
    private View mServiceProgressView;
    private TextView mTextProgressView;

    // Contenedor del logo
    private ImageView logoClub;
    /**
     * The terms checkbox must be ticked before any of the three sign-in paths starts.
     */
    private CheckBox checkTerms;

    private ViewGroup loginMyClubParent;

    /**
     * Set in init from the club settings. Each click handler returns at once when its flag is
     * false, so a hidden option does nothing even if its handler is called.
     */
    boolean isMicrosoftLoginOn = false;
    boolean isMiClubLoginOn = true;
    boolean showBackButton = false;

    /**
     * Stays null unless init finds Microsoft login allowed, which is why onResume and
     * startMicrosofSingIn test it before use.
     */
    MicrosoftAccountManager msManager;
    /**
     * Microsoft account last loaded or authenticated. While it is non-null, the Microsoft button
     * offers to continue with that account instead of starting a new sign-in; MSOnSingOut sets it
     * back to null.
     */
    IAccount mAccount;
    /**
     * Filled by configureAdditionalPolicies. The label is kept so validateAdditionalPolicies can
     * name the policy in its "must accept" toast.
     */
    boolean bshowPaymentsPolicy=false;
    String labelPaymentsPolicy="";
    private TextView showPaymentsPolicy;
    private CheckBox checkPayments;
    private ViewGroup parentcheckPayments;
    private ViewGroup parentcheckData;

    /**
     * Same pair as the payment policy, for the data processing policy. Both stay false and empty
     * when the club sends no check documents, so validation passes.
     */
    boolean bshowDataPolicy=false;
    String labelDataPolicy="";
    private TextView showDataPolicy;
    private CheckBox checkData;
    private EditText eUrlTmp;
    private ViewGroup debugmode;
    /**
     * Copied from mContext in init. checkFieldsClubLogin enforces it only while the action number
     * field is visible.
     */
    boolean mandatoryActionField=false;
    boolean isGoogleLoginOn=false;

    // Servicios y clientes
    private PublicClubServiceClient service;
    /**
     * Private client used to fetch member info once a session token has been obtained, in both the
     * normal and the silent login.
     */
    private ClubServiceClientRetrofit privateservice;

    /**
     * Written by sendServerLogin on the background thread and read by showLogicHome after the hop
     * to the UI thread. Its idClub is the club saved when no club is picked.
     */
    ClubMember member;

    GoogleAccountManager googleManager;

    /**
     * Order matters here. The executor and both clients must exist before init, because init may
     * post makeSilentLoginAndContinueMain, which runs on backgroundExecutor and uses both clients.
     * initViews must run before init, which writes into the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // Inicializar ExecutorService
        backgroundExecutor = Executors.newSingleThreadExecutor();

        service = new PublicClubServiceClient(this);
        privateservice = new ClubServiceClientRetrofit(this);

        initViews();
        init();
        setupClickListeners();
    }

    /**
     * Binds every widget by id. All later code assumes these are non-null, apart from the explicit
     * null checks on forgetPassword, forgetUser, checkPayments and checkData.
     */
    private void initViews() {
        editUser = findViewById(R.id.eax);
        editPassword = findViewById(R.id.paz);
        labeluser = findViewById(R.id.labeluser);
        labelPasswordDesc = findViewById(R.id.labelPasswordDesc);
        showTermsConditions = findViewById(R.id.showTermsConditions);
        passwordParent = findViewById(R.id.passwordParent);
        labelAction = findViewById(R.id.labelAction);
        eActionNumber = findViewById(R.id.eActionNumber);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        mTextProgressView = findViewById(R.id.mTextProgressView);
        logoClub = findViewById(R.id.logoClub);
        checkTerms = findViewById(R.id.checkTerms);
        parentcheckPayments = findViewById(R.id.parentcheckPayments);
        checkPayments = findViewById(R.id.checkPayments);
        showPaymentsPolicy = findViewById(R.id.showPaymentsPolicy);
        parentcheckData = findViewById(R.id.parentcheckData);
        checkData = findViewById(R.id.checkData);
        showDataPolicy = findViewById(R.id.showDataPolicy);
        forgetUser = findViewById(R.id.forgetUser);
        forgetPassword = findViewById(R.id.forgetPassword);
        registerButton = findViewById(R.id.registerButton);
        backButton = findViewById(R.id.backButton);
        loginMyClubParent = findViewById(R.id.loginMyClubParent);
        clubSingIn = findViewById(R.id.clubSingIn);
        microsoftSingInParent = findViewById(R.id.microsoftSingInParent);
        microsoftTextSingIn = findViewById(R.id.microsoftTextSingIn);
        microsoftSingInHeader = findViewById(R.id.microsoftSingInHeader);
        eUrlTmp = findViewById(R.id.eUrlTmp);
        debugmode = findViewById(R.id.debugmode);
        googleSingInParent = findViewById(R.id.googleSingInParent);
        googleTextSingIn = findViewById(R.id.googleTextSingIn);
        googleSingInHeader = findViewById(R.id.googleSingInHeader);
    }

    /**
     * Routes each button to its handler. The save and clean URL buttons are looked up here
     * directly and are not kept in fields.
     */
    private void setupClickListeners() {
        backButton.setOnClickListener(v -> finish());

        registerButton.setOnClickListener(v -> registerButtonClicked());

        forgetUser.setOnClickListener(v -> forgetUserClicked());

        forgetPassword.setOnClickListener(v -> forgetPasswordClicked());

        clubSingIn.setOnClickListener(v -> clubSingInClicked());

        microsoftSingInParent.setOnClickListener(v -> microsoftSingInClicked());

        showTermsConditions.setOnClickListener(v -> showTermsConditionsClicked());

        findViewById(R.id.saveUrl).setOnClickListener(v -> saveUrlClicked());

        findViewById(R.id.cleanUrl).setOnClickListener(v -> cleanUrlClicked());

        googleSingInParent.setOnClickListener(v -> googleSingInClicked());
    }

    /**
     * Overload with a PersistableBundle. It only recreates the public client; views, the executor
     * and the listeners are set up only in the single-argument onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle mPersistableBundle) {
        super.onCreate(savedInstanceState, mPersistableBundle);
        service = new PublicClubServiceClient(this);
    }

    /**
     * Configures the screen from the club settings in mContext. If mContext is null the whole
     * block is skipped, the views keep their layout defaults, and every option flag keeps its
     * initial value (the club path stays on).
     */
    void init() {

        showBackButton = getIntent().getBooleanExtra(SHOW_BACK_BUTTON, false);
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;

        LabelManager m = LabelManager.getInstance();

        // The title is replaced only when the label manager returns a non-empty "Login"/"Titulo"
        // text; otherwise the activity keeps its default title.
        String titulo = m.getStringKey(this, "Login", "Titulo");
        if (!TextUtils.isEmpty(titulo)) {
            setTitle(titulo);
        }

        setupClubInfo(false, null);

        if (mContext != null) {

            String userLabeMC = mContext.getUserLoginLabel();
            String passwordLabeMC = mContext.getPasswordLoginLabel();
            String labelDescUser = mContext.getLabelDescUser();
            String labelDescPassword = mContext.getLabelDescPassword();
            String labelTerms = mContext.getLabelTerms();
            String labelActionNumber=mContext.getLabelActionNumber();
            String labelActionNumberHint=mContext.getLabelActionNumberHint();
            boolean showPasswordVisorEye=mContext.showPasswordVisorEye();

            boolean allowLoginActionNumber=mContext.allowLoginActionNumber();

            mandatoryActionField=mContext.mandatoryLoginActionNumber();

            // Custom hints are applied only when the club provides them; otherwise the layout's
            // hints stay.
            if (!TextUtils.isEmpty(userLabeMC)) {
                editUser.setHint(userLabeMC);
            }

            if (!TextUtils.isEmpty(passwordLabeMC)) {
                editPassword.setHint(passwordLabeMC);
            }

            // The description labels are hidden rather than left blank when the club sends no
            // text.
            if (!TextUtils.isEmpty(labelDescUser)) {
                labeluser.setText(labelDescUser);
            } else {
                labeluser.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(labelDescPassword)) {
                labelPasswordDesc.setText(labelDescPassword);
            } else {
                labelPasswordDesc.setVisibility(View.GONE);
            }

            // The terms text is wrapped in underline and bold tags so it reads as a link. If the
            // club sends no label, the layout's text stays.
            if (!TextUtils.isEmpty(labelTerms)) {
                String msgdata = "<u><b>" + labelTerms + "</b></u>";
                Spanned text = Html.fromHtml(msgdata);
                showTermsConditions.setText(text);
            }

            // The register button is only ever made visible here. When registration is not
            // allowed, it keeps whatever visibility the layout gives it.
            if(mContext.allowUserRegister()){
                registerButton.setText(Utils.getStringText(getString(R.string.register_user_button), mContext.getUserRegisterLabel()));
                registerButton.setVisibility(View.VISIBLE);
            }

            // The field and its label are shown together. The label can still be hidden just below
            // when its text is empty, leaving only the field visible.
            eActionNumber.setVisibility(allowLoginActionNumber? View.VISIBLE:View.GONE);
            labelAction.setVisibility(allowLoginActionNumber? View.VISIBLE:View.GONE);

            // The hint falls back to the app's own string, so the field never shows an empty hint.
            if(!TextUtils.isEmpty(labelActionNumberHint)){
                eActionNumber.setHint(labelActionNumberHint);
            }else{
                eActionNumber.setHint(getString(R.string.login_number_action));
            }

            if (!TextUtils.isEmpty(labelActionNumber)) {
                labelAction.setText(labelActionNumber);
            } else {
                labelAction.setVisibility(View.GONE);
            }


            String forgetPasswordPublic = m.getStringKey(this, "Login", "OlvideMiClave");
            // The forgetPassword null check also guards the forgetUser visibility call inside it,
            // even though that call uses a different view.
            if (forgetPassword != null) {
                if (!TextUtils.isEmpty(forgetPasswordPublic)) {
                    forgetPassword.setText(forgetPasswordPublic);
                }
                forgetUser.setVisibility(mContext.hideForgetUserAction() ? View.GONE:View.VISIBLE);
            }

            String forgetUserPublic = m.getStringKey(this, "Login", "OlvideMiUsuario");
            if (!TextUtils.isEmpty(forgetUserPublic)) {
                if (forgetUser != null) {
                    forgetUser.setText(forgetUserPublic);
                }
            }

            // Turns the show-password eye on the password layout on or off.
            passwordParent.setPasswordVisibilityToggleEnabled(showPasswordVisorEye);

            backButton.setVisibility(showBackButton? View.VISIBLE:View.GONE);
            // Configurar Microsoft Login
            if (mContext.isAllowMicrosoftLogin()) {
                microsoftSingInParent.setVisibility(View.VISIBLE);
                microsoftTextSingIn.setText(mContext.labelMicrosoftLogin());

                // Configurar header de Microsoft si existe
                if (TextUtils.isEmpty(mContext.headerMicrosoftLogin())) {
                    microsoftSingInHeader.setVisibility(View.GONE);
                } else {
                    microsoftSingInHeader.setText(mContext.headerMicrosoftLogin());
                    microsoftSingInHeader.setVisibility(View.VISIBLE);
                }

                isMicrosoftLoginOn = true;
                msManager = new MicrosoftAccountManager(this, this);
            } else {
                microsoftSingInParent.setVisibility(View.GONE);
                microsoftSingInHeader.setVisibility(View.GONE);
                isMicrosoftLoginOn = false;
            }

            // Mirrors the Microsoft block. googleManager exists only when Google login is allowed,
            // and googleSingInClicked relies on isGoogleLoginOn being false otherwise.
            if (mContext.isAllowGoogleLogin()) {
                googleSingInParent.setVisibility(View.VISIBLE);
                googleTextSingIn.setText(mContext.labelGoogleLogin());

                if (TextUtils.isEmpty(mContext.headerGoogleLogin())) {
                    googleSingInHeader.setVisibility(View.GONE);
                } else {
                    googleSingInHeader.setText(mContext.headerGoogleLogin());
                    googleSingInHeader.setVisibility(View.VISIBLE);
                }

                isGoogleLoginOn = true;
                googleManager = new GoogleAccountManager(this, this);
            } else {
                googleSingInParent.setVisibility(View.GONE);
                isGoogleLoginOn = false;
            }

            // Hiding club login removes both the credential fields and their button, and
            // clubSingInClicked returns early because isMiClubLoginOn is false.
            if (mContext.hideClubLogin()) {
                loginMyClubParent.setVisibility(View.GONE);
                clubSingIn.setVisibility(View.GONE);
                isMiClubLoginOn=false;
            } else {
                loginMyClubParent.setVisibility(View.VISIBLE);
                clubSingIn.setVisibility(View.VISIBLE);
                isMiClubLoginOn=true;
            }

            checkForDebugMode();
            /**
             * Configuracion de data policies
             */
            configureAdditionalPolicies();


            // Posting to parentLayout queues the silent login on the UI thread, so it runs only
            // after init and the rest of onCreate have finished.
            if(getIntent().getBooleanExtra(LAUNCH_RELOGIN_WITH_SILENT,false)){
                parentLayout.post(this::makeSilentLoginAndContinueMain);
            }

        }
    }



    /**
     * Reads the optional payment and data policy settings and wires each policy's row, label and
     * link. When no check documents exist, nothing is touched and the rows keep their layout
     * visibility.
     */
    private void configureAdditionalPolicies() {
        ClubChecksDocuments additionalData=mContext.getClubChecksDocuments();
        if(additionalData!=null){
            // Both flags drive row visibility here and the matching checks in
            // validateAdditionalPolicies. A hidden row is never required.
            bshowPaymentsPolicy=Utils.checkShowServiceField(additionalData.allowShowPaymentPolicy);
            bshowDataPolicy=Utils.checkShowServiceField(additionalData.allowShowDataProcessing);
            parentcheckPayments.setVisibility(bshowPaymentsPolicy? View.VISIBLE:View.GONE);
            parentcheckData.setVisibility(bshowDataPolicy? View.VISIBLE:View.GONE);
            // The label is built from the app string and the club's label through
            // Utils.getStringText, then underlined and bolded like the terms text.
            labelPaymentsPolicy=Utils.getStringText(getString(R.string.accept_pay_terms),additionalData.paymentPolicyLabel);
            String msgdata =  "<u><b>" + labelPaymentsPolicy+ "</b></u>";
            showPaymentsPolicy.setText(Html.fromHtml(msgdata,Html.FROM_HTML_MODE_LEGACY));
            // The lambda captures additionalData, so each tap opens the policy URL known when init
            // ran.
            showPaymentsPolicy.setOnClickListener(v -> showURL(additionalData.paymentPolicyUrl));
            labelDataPolicy=Utils.getStringText(getString(R.string.accept_data_policy_terms),additionalData.dataProcessingLabel);
            msgdata =  "<u><b>" + labelDataPolicy+ "</b></u>";
            showDataPolicy.setText(Html.fromHtml(msgdata,Html.FROM_HTML_MODE_LEGACY));
            showDataPolicy.setOnClickListener(v -> showURL(additionalData.dataProcessingUrl));
        }
    }

    /**
     * Safe to call from the background executor because the view changes are posted to the UI
     * thread. Any exception from posting is only logged.
     */
    public void showTextAndProgressView(final boolean show) {
        try {
            runOnUiThread(() -> {
                mTextProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                showProgressDialog(show);
            });
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    /**
     * Does nothing when there is no registration URL. The type "url-interno" opens the page inside
     * ClubWebActivity through PARAM_URL; any other type, including "url-externo", goes to showURL.
     * getTypeUrlRegister must not return null, because equalsIgnoreCase is called on it.
     */
    private void registerButtonClicked() {
        String url = mContext.getURLUserRegisterLabel();
        if (TextUtils.isEmpty(url)){
            return;
        }
        if(mContext.getTypeUrlRegister().equalsIgnoreCase("url-interno")){
            Intent intent = new Intent(ClubLoginActivity.this, ClubWebActivity.class);
            intent.putExtra("PARAM_URL", url);
            startActivity(intent);
        }else if(mContext.getTypeUrlRegister().equalsIgnoreCase("url-externo")){
            showURL(url);
        }else{
            showURL(url);
        }

    }

    /**
     * Uses the club's own message when one is set. Otherwise it formats forget_user_text with the
     * user, user and password labels, and falls back to the app's default hints for all three when
     * either club label is empty.
     */
    private void forgetUserClicked() {
        String msg = "";
        if (mContext != null) {
            String userLabeMC = mContext.getUserLoginLabel();
            String passwordLabeMC = mContext.getPasswordLoginLabel();
            msg = mContext.getForgetUserMessage();
            if (TextUtils.isEmpty(msg)) {
                if (TextUtils.isEmpty(userLabeMC) || TextUtils.isEmpty(passwordLabeMC)) {
                    msg = String.format(getString(R.string.forget_user_text), getString(R.string.login_user_hint), getString(R.string.login_user_hint), getString(R.string.login_password_hint));
                } else {
                    msg = String.format(getString(R.string.forget_user_text), userLabeMC, userLabeMC, passwordLabeMC);
                }
            }
        }
        showMessageOneButton(msg, R.string.dialog_ok, null);
    }

    /**
     * Hides the progress first. In "url-externo" mode it opens the club URL, or does nothing if
     * that URL is empty; in every other case, including a null mContext, it opens
     * ClubForgetPasswordActivity on top of a cleared stack.
     */
    private void forgetPasswordClicked() {
        showTextAndProgressView(false);
        if(mContext != null && mContext.getTypeModeForgetPassword().equalsIgnoreCase("url-externo")){
            String urlPassword=mContext.getUrlForgetPassword();
            if (TextUtils.isEmpty(urlPassword)){
                return;
            }
            showURL(urlPassword);
        }else{
            Intent intent = new Intent(this, ClubForgetPasswordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Checks run in order: fields, then terms, then policies. An empty field shows its error
     * before any terms toast, and nothing is sent until all three pass.
     */
    private void clubSingInClicked() {
        if(!isMiClubLoginOn){
            return;
        }
        if (checkFieldsClubLogin()) {
            if (!checkTerms.isChecked()) {
                showToasMessage(getString(R.string.terms_conditions_warning));
            }else{
                // After this passes, sendServerLogin receives the userLogin and password that
                // checkFieldsClubLogin just stored, with the type "miclub" and empty Microsoft and
                // social values.
                if(!validateAdditionalPolicies()){
                    return;
                }
                // login
                sendServerLogin(userLogin, password, "miclub", "", "", "");
            }
        }
    }

    /**
     * The payment policy is checked before the data policy, and the method returns at the first
     * unticked box, so only one toast appears per tap. A policy whose flag is false is never
     * checked.
     */
    private boolean validateAdditionalPolicies() {

        if(bshowPaymentsPolicy && checkPayments!=null){
            if(!checkPayments.isChecked()){
                showToasMessage(getString(R.string.must_accept)+" "+labelPaymentsPolicy);
                return false;
            }
        }

        if(bshowDataPolicy && checkData!=null){
            if(!checkData.isChecked()){
                showToasMessage(getString(R.string.must_accept)+" "+labelDataPolicy);
                return false;
            }
        }

        return true;
    }

    /**
     * Same gate as the club path, but with no field checks, since the credentials come from the
     * Microsoft account.
     */
    private void microsoftSingInClicked() {
        if(!isMicrosoftLoginOn){
            return;
        }
        if (!checkTerms.isChecked()) {
            showToasMessage(getString(R.string.terms_conditions_warning));
            return;
        }
        if(!validateAdditionalPolicies()){
            return;
        }

        startMicrosofSingIn();
    }

    /**
     * With a known account it asks through checkAccountMS whether to continue or sign out.
     * Otherwise it shows the progress and starts an interactive sign-in, whose result arrives in
     * MSOnAuthenticateSuccess or MSOnDisplayError.
     */
    private void startMicrosofSingIn() {
        if (msManager != null) {
            if (mAccount != null) {
                checkAccountMS();
            } else {
                showTextAndProgressView(true);
                msManager.startSignIn();
            }
        }
    }

    /**
     * Shared between checkFieldsClubLogin and sendServerLogin. actionStr changes only while the
     * action field is visible, so the Microsoft and Google paths send whatever the last club
     * attempt left there, or null if there was none.
     */
    String actionStr, userLogin, password;

    /**
     * Opens the terms screen on top of a cleared stack. This login screen is not finished.
     */
    private void showTermsConditionsClicked() {
        Intent intent = new Intent(this, ClubTermsAndConditionsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Validates the action number (only when visible and mandatory), then the user, then the
     * password. The first empty one gets an error and focus, and the method returns false. Each
     * field's previous error is cleared first, so fixing it removes the message.
     */
    public boolean checkFieldsClubLogin(){

        if(eActionNumber.getVisibility()==View.VISIBLE){
            actionStr=eActionNumber.getText().toString();
            if(mandatoryActionField){
                // Reset errors.
                eActionNumber.setError(null);
                if (TextUtils.isEmpty(actionStr)) {
                    eActionNumber.setError(getString(R.string.invalid_field));
                    eActionNumber.requestFocus();
                    return false;
                }
            }

        }
        // Reset errors.
        editUser.setError(null);
        userLogin = editUser.getText().toString();
        if (TextUtils.isEmpty(userLogin)) {
            editUser.setError(getString(R.string.invalid_field));
            editUser.requestFocus();
            return false;

        }
        // Reset errors.
        editPassword.setError(null);
        password = editPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            editPassword.setError(getString(R.string.invalid_field));
            editPassword.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Can be called from the background executor, because the toast is always shown through
     * runOnUiThread.
     */
    public void showToasMessage(final String result) {
        Runnable runn = () -> Toast.makeText(ClubLoginActivity.this, result, Toast.LENGTH_SHORT).show();
        runOnUiThread(runn);
    }

    /**
     * Representa una tarea asíncrona (usando el servicio interno) para poder iniciar sesion al servidor.
     */
    public void sendServerLogin(final String userLogin, final String password, final String typeAuthentication,
                                final String microsoftAuthenticationId, final String microosftAccessToken, final String socialToken) {

        // The single-thread executor makes repeated taps queue up and run one after another, never
        // in parallel. The login data is built by SCManager.createDatAndEnc from all six
        // arguments; for example the Google path passes empty user and password and the ID token
        // as socialToken.
        backgroundExecutor.execute(() -> {
            showTextAndProgressView(true);
            try {
                // The public client is created again if it was never set, because the executor may
                // run after an onCreate overload that left it unset.
                if (service == null) {
                    service = new PublicClubServiceClient(ClubLoginActivity.this);
                }
                String loginData = SCManager.getInstance().createDatAndEnc(userLogin, password, typeAuthentication, microsoftAuthenticationId, microosftAccessToken, socialToken);
                ClubTokenResponse<SessionToken> sessionToken = SessionTokenHelper.getFirstToken(loginData, actionStr,typeAuthentication);
                // A null token, a null data object or a null member all just remove any stored
                // token, with no dialog. Only an error response or a caught exception shows a
                // message.
                if (sessionToken == null) {
                    SessionTokenHelper.removeToken();
                } else {
                    if (sessionToken.getError() != null) {
                        showDialogResponse(sessionToken.getError().message);
                        SessionTokenHelper.removeToken();
                    } else {
                        if (sessionToken.getDataObj() != null) {
                            // Uses the member id and app type carried inside the token. The result
                            // is kept in the member field for showLogicHome.
                            member = privateservice.getInfoMember(sessionToken.getDataObj().idMember, sessionToken.getDataObj().appType);
                            if (member == null) {
                                SessionTokenHelper.removeToken();
                            } else {
                                // App labels are refreshed before leaving this screen; the
                                // returned value is not used here.
                                service.getLabelsApp();
                                // showLogicHome starts activities and shows dialogs, so it is
                                // moved to the UI thread, carrying the login data as its argument.
                                runOnUiThread(() -> showLogicHome(loginData));
                            }
                        } else {
                            SessionTokenHelper.removeToken();
                        }
                    }
                }
            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                // Network failures and retrofit timeouts show the generic connection error. The
                // next catch shows the server's own exception message instead.
                SessionTokenHelper.removeToken();
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException | SessionTokenServiceClient.TimeOutException | SessionTokenServiceClient.ServerDataException e) {
                SessionTokenHelper.removeToken();
                showDialogResponse(e.getMessage());
            }
            // Reached after success and after either handled exception, so the progress view is
            // hidden on those paths.
            showTextAndProgressView(false);
        });
    }

    /**
     * Makes the inherited response dialog callable from the executor thread by posting it to the
     * UI thread.
     */
    @Override
    public void showDialogResponse(final String message) {
        runOnUiThread(() -> showMessageOneButton(message, R.string.dialog_ok, null));
    }

    //AL TERMINAR UN INICIAR SESSION
    private void showLogicHome(String ax) {
        // Guards against a member that was cleared between the background fetch and this UI-thread
        // call.
        if(member==null){
            return;
        }

        // When the member does not need a change, the matching flag in mContext is set to true.
        // The check below then fires only for a change that is needed and not yet done.
        boolean showPasswordChange = member.isChangePasswordNeed();
        boolean showSecondPassword = member.isSecondChangePasswordNeed();

        if (!showPasswordChange && mContext != null) {
            mContext.setChangedPassword(true);
        }
        if (!showSecondPassword && mContext != null) {
            mContext.setChangedSecondPassword(true);
        }

        // Example: the first password needs changing and isChangedPassword() is false, so the
        // login data is saved with the member's club and ChangePasswordActivity opens with both
        // flags. This screen finishes, and no club or action selection happens.
        if ((showPasswordChange && (mContext == null || !mContext.isChangedPassword())) ||
                (showSecondPassword && (mContext == null || !mContext.isChangedSecondPassword()))) {
            SessionTokenHelper.saveLogasxData(ax,member.idClub);
            Intent intent = new Intent(ClubLoginActivity.this, ChangePasswordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("PARAM_CHANGE_FIRST_PWD", showPasswordChange);
            intent.putExtra("PARAM_CHANGE_SECOND_PWD", showSecondPassword);
            startActivity(intent);
            finish();
            return;
        }

        // The club and action lists come from mContext.getMemberInfo(null), not from the member
        // field, so they reflect what mContext holds.
        ClubMember m=mContext == null ? null : mContext.getMemberInfo(null);

        // Club selection takes priority over action selection. Exactly one club is saved and
        // triggers a silent relogin; several clubs open the picker; no clubs go straight to main
        // with the member's own club.
        if (mContext != null && mContext.isAllowSelectClubLogin()) {
            if (m != null && m.memberClubes != null && !m.memberClubes.isEmpty()) {
                if (m.memberClubes.size() == 1) {
                    saveAndLoadSelectedClub(m.memberClubes.get(0).idClub, ax);
                } else {
                    showClubesToSelectUser(m.memberClubes, ax);
                }
            } else {
                openIntentMain(ax,member.idClub);
            }
        } else {
            // Only reached when club selection is off. Any non-empty action list opens the picker,
            // even with a single entry.
            if (mContext != null && mContext.isAllowSelectActionLogin()) {
                if (m != null && m.memberActions != null && !m.memberActions.isEmpty()) {
                    showActionsToSelectUserNumberAction(m.memberActions, ax);
                } else {
                    openIntentMain(ax,member.idClub);
                }
            } else {
                openIntentMain(ax,member.idClub);
            }
        }

    }

    /**
     * Saves the login data with the given club before opening main navigation. The new task and
     * clear top flags plus finish mean back does not return to this login screen.
     */
    private void openIntentMain(String ax,String clubId){
        SessionTokenHelper.saveLogasxData(ax,clubId);
        Intent intent = new Intent(ClubLoginActivity.this, ClubMainNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Each choice shows the action number and its description on two lines. The dialog cannot be
     * cancelled, and onCancel reopens it, so the user must pick one. The chosen number is stored
     * in mContext before main opens.
     */
    private void showActionsToSelectUserNumberAction(final List<ClubMemberAction> memberActions, final String sac) {
        if (memberActions != null && !memberActions.isEmpty()) {
            final String[] items = new String[memberActions.size()];
            for (int i = 0; i < memberActions.size(); i++) {
                ClubMemberAction actionItem = memberActions.get(i);
                items[i] = actionItem.actionNumber+"\n"+actionItem.description;
            }
            try {
                runOnUiThread(() -> {
                    SingleChoiceDialogFragment newFragment = SingleChoiceDialogFragment.newInstance(
                            getString(R.string.select), items, 0, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                                @Override
                                public void onChoicesSelected(String subject, int which) {
                                    String valueSel=memberActions.get(which).actionNumber;
                                    mContext.setSelectedAction(valueSel);
                                    openIntentMain(sac,member.idClub);
                                }

                                @Override
                                public void onCancel() {
                                    showActionsToSelectUserNumberAction(memberActions,sac);
                                }
                            });
                    // The dialog is only shown when a fragment manager is available. Exceptions
                    // from posting are swallowed, which leaves the user on this screen.
                    if (getFragmentManager() != null) {
                        newFragment.show(getFragmentManager(), "singlechoicepicker");
                        newFragment.setCancelable(false);
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Lists club names in the order of memberClubes, so the index picked maps straight back to its
     * idClub. A cancel reopens the picker, as with actions.
     */
    private void showClubesToSelectUser(final List<ClubMemberClub> memberClubes, final String sac) {
        if (memberClubes != null && !memberClubes.isEmpty()) {
            final String[] items = new String[memberClubes.size()];
            for (int i = 0; i < memberClubes.size(); i++) {
                items[i] = memberClubes.get(i).name;
            }
            try {
                runOnUiThread(() -> {
                    SingleChoiceDialogFragment newFragment = SingleChoiceDialogFragment.newInstance(
                            getString(R.string.select), items, 0, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                                @Override
                                public void onChoicesSelected(String subject, int which) {
                                    String club = memberClubes.get(which).idClub;
                                    saveAndLoadSelectedClub(club, sac);
                                }

                                @Override
                                public void onCancel() {
                                    showClubesToSelectUser(memberClubes, sac);
                                }
                            });
                    if (getFragmentManager() != null) {
                        newFragment.show(getFragmentManager(), "singlechoicepicker");
                        newFragment.setCancelable(false);
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Stores the login data under the chosen club, then restarts this activity in silent mode, so
     * makeSilentLoginAndContinueMain runs with that club already saved.
     */
    private void saveAndLoadSelectedClub(final String clubId, final String sac) {
        SessionTokenHelper.saveLogasxData(sac, clubId);
        goToLoginSilentLogin();
    }

    /**
     * Gets a token through forceGetToken instead of new credentials, then loads the member and
     * goes to main with mContext.getaxz() and that member's club. Every failure both logs the user
     * out through mContext and removes the token. Password change and club or action selection are
     * not run on this path.
     */
    public void makeSilentLoginAndContinueMain() {
        backgroundExecutor.execute(() -> {
            showTextAndProgressView(true);
            try {
                if (service == null) {
                    service = new PublicClubServiceClient(ClubLoginActivity.this);
                }
                ClubTokenResponse<SessionToken> sessionToken = SessionTokenHelper.forceGetToken();
                if (sessionToken == null) {
                    mContext.logoutUser();
                    SessionTokenHelper.removeToken();
                } else {
                    if (sessionToken.getError() != null) {
                        showDialogResponse(sessionToken.getError().message);
                        mContext.logoutUser();
                        SessionTokenHelper.removeToken();
                    } else {
                        if (sessionToken.getDataObj() != null) {
                            ClubMember infoMember = privateservice.getInfoMember(sessionToken.getDataObj().idMember, sessionToken.getDataObj().appType);
                            if (infoMember == null) {
                                mContext.logoutUser();
                                SessionTokenHelper.removeToken();
                            } else {
                                service.getLabelsApp();
                                openIntentMain(mContext.getaxz(),infoMember.idClub);
                            }
                        } else {
                            mContext.logoutUser();
                            SessionTokenHelper.removeToken();
                        }
                    }
                }
            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                mContext.logoutUser();
                SessionTokenHelper.removeToken();
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException | SessionTokenServiceClient.TimeOutException | SessionTokenServiceClient.ServerDataException e) {
                mContext.logoutUser();
                SessionTokenHelper.removeToken();
                showDialogResponse(e.getMessage());
            }
            showTextAndProgressView(false);
        });
    }

    /**
     * Relaunches this same activity on top of a cleared stack with the silent flag set, and
     * finishes the current one.
     */
    private void goToLoginSilentLogin() {
        Intent intent = new Intent(ClubLoginActivity.this, ClubLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(LAUNCH_RELOGIN_WITH_SILENT,true);
        startActivity(intent);
        finish();
    }

    /**
     * shutdown lets a task that is already running or queued finish but rejects new ones, so a
     * login in progress can still complete after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cerrar ExecutorService
        if (backgroundExecutor != null) {
            backgroundExecutor.shutdown();
        }
        System.out.print("Destroy");
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.print("Stop");
    }

    /**
     * Forwards resume to the Microsoft manager only when Microsoft login is enabled.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(msManager!=null) {
            msManager.onResume();
        }
    }

    /**
     * A null account is ignored, which also leaves the progress view as it was. Otherwise the
     * account is kept and its id and access token are sent to the server login.
     */
    @Override
    public void MSOnAuthenticateSuccess(IAccount account, IAuthenticationResult authenticationResult) {
        if (account != null) {
            mAccount = account;
            showTextAndProgressView(false);
            loginMicrosoft(mAccount, authenticationResult.getAccessToken());
        }
    }

    /**
     * Microsoft logins send empty user and password, the account id as the authentication id, and
     * the access token.
     */
    private void loginMicrosoft(IAccount account,String accessToken){
        sendServerLogin("", "", "microsoft", account.getId(), accessToken, "");
    }
    /**
     * Fills mAccount when the manager finds an existing account, so the next tap on the Microsoft
     * button asks to continue instead of signing in again.
     */
    @Override
    public void MSOnLoadAccount(IAccount account) {
        showTextAndProgressView(false);
        if (account != null) {
            mAccount = account;
        }
    }

    /**
     * Clearing mAccount makes the next Microsoft tap start a fresh interactive sign-in.
     */
    @Override
    public void MSOnSingOut() {
        showTextAndProgressView(false);
        mAccount = null;
        showToasMessage(getString(R.string.microsoft_logout_success));
    }

    /**
     * Only client exceptions lead to the continue-or-sign-out prompt; any other error just hides
     * the progress.
     */
    @Override
    public void MSOnDisplayError(Exception exception) {
        showTextAndProgressView(false);

        if(exception instanceof MsalClientException){
            checkAccountMS();
        }
    }
    @Override
    public void MSOnDisplayGraphResult(JSONObject graphResponse) {
    }

    /**
     * Shows a dialog that cannot be cancelled and names the account from its "name" claim, or an
     * empty name if that claim is missing. Continue asks for a silent token, which leads to
     * MSSilentAuthenticationSuccess; sign out calls logout, which leads to MSOnSingOut. Any
     * exception is swallowed, and with no account nothing is shown.
     */
    private void checkAccountMS() {
        try {
            if(mAccount!=null){
                String userName="";
                if(mAccount.getClaims()!=null && mAccount.getClaims().containsKey("name")){
                    userName=mAccount.getClaims().get("name").toString();
                }
                showMessageTwoButtonNotCancellable(String.format(getString(R.string.microsoft_account_alredy_exist),userName),R.string.microsoft_continue_account, R.string.microsoft_logout, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        showToastMesagge(getString(R.string.microsoft_loading_account));
                        msManager.callApiAdquireSilentToken();
                    }

                    @Override
                    public void doButtonNegative() {
                        if(msManager!=null){
                            //Cerrando sesion
                            showTextAndProgressView(true);
                            msManager.logout();
                        }
                    }
                });

            }
        }catch (Exception ex){}
    }

    /**
     * A silent token is only used while an account is still known, so it cannot be sent after a
     * sign-out has cleared mAccount.
     */
    @Override
    public void MSSilentAuthenticationSuccess(IAuthenticationResult authenticationResult) {
        // SE LOGRO EL SILENT AUTH
        if(mAccount!=null) {
            loginMicrosoft(mAccount, authenticationResult.getAccessToken());
        }
    }

    /**
     * Shows the URL override panel, filled from the saved preference, only when the two literals
     * compare equal; otherwise the panel is hidden.
     */
    private void checkForDebugMode() {
        // MUESTRA LA URL EN LA APP
        if("devmiclub".equals("ecaddy")){
            debugmode.setVisibility(View.VISIBLE);
            String urlTmp=mContext.getUrlTmpPreferences();
            eUrlTmp.setText(urlTmp);
        }else{
            debugmode.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the typed URL as the override preference exactly as entered, even when it is empty.
     */
    private void saveUrlClicked() {
        String newURL=eUrlTmp.getText().toString();
        mContext.saveUrlTmpPreferences(newURL);
        showToasMessage("URL salvada "+newURL);
    }

    /**
     * Saving null clears the stored override, and the field is emptied to match.
     */
    private void cleanUrlClicked() {
       mContext.saveUrlTmpPreferences(null);
        eUrlTmp.setText("");
    }

    /**
     * Same terms and policy gate as the other paths. The progress stays visible until the Google
     * callback arrives.
     */
    private void googleSingInClicked() {
        if(!isGoogleLoginOn){
            return;
        }
        if (!checkTerms.isChecked()) {
            showToasMessage(getString(R.string.terms_conditions_warning));
            return;
        }
        if(!validateAdditionalPolicies()){
            return;
        }
        showTextAndProgressView(true);
        googleManager.startSignIn();
    }

    /**
     * Posts to the main looper with a 600 ms delay before sending. Only the ID token is passed, as
     * the social token, with type "google"; the other arguments are empty.
     */
    @Override
    public void onGoogleSignInSuccess(String email, String idToken, String displayName) {

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            showTextAndProgressView(true);
            sendServerLogin(
                    "",
                    "",
                    "google",
                    "",//authenticationId
                    "",//access token
                    idToken
            );
        }, 600);

    }

    /**
     * Logs the error message, then hides the progress and shows a generic toast on the UI thread,
     * leaving the user on this screen to try again.
     */
    @Override
    public void onGoogleSignInError(Exception e) {
        Log.e("LOGIN", "Google Sign-In error: " + e.getMessage());
        runOnUiThread(() -> {
            showTextAndProgressView(false);
            showToasMessage(getString(R.string.google_sign_in_error));
        });
    }
}
