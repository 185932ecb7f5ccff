/*
 * Shows the signed-in member's vaccination status as three radio options, lets them change it, and
 * posts the choice to the vaccination service. onCreate reads the configuration and user
 * information from the shared VaccineModuleContext singleton and fills in the HTML body, labels,
 * preselected option and member name. A send click may first ask the member to accept terms, then
 * setVaccineUser builds the request on a single-thread executor. A non-empty server message is
 * shown in a dialog whose OK button returns RESULT_OK and closes the screen, and onDestroy shuts
 * the executor down.
 */
package clubs.zerotwo.com.miclubapp.activities.vaccine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.vaccination.VaccinationServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.VaccineModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubIsVaccineUserActivity extends ClubesActivity {

    private WebView body;
    private TextView textisvaccine;
    private View mServiceProgressView;
    private RelativeLayout parentLayout;

    private TextView memberName;
    private RadioButton rYes, rNo, rNoWant;
    private Button sendButton;

    ClubVaccineConfiguration configuration;
    ClubMember mMember;
    ClubVaccineUserInformation mInformation;
    VaccinationServiceClientRetrofit service;

    /**
     * The three condition strings are the values matched against mInformation.isuserVaccine in
     * onCreate and sent back as the "Vacunado" parameter.
     */
    public static final String NOWANT_CONDITION = "noquiero";

    // API
    public static final String NO_CONDITION = "no";
    public static final String YES_CONDITION = "si";
    /**
     * Sent as the "action" parameter of the post request.
     */
    String saveVaccineUserAction = "setvacunadov2";

    /**
     * One worker thread, so requests run one at a time off the main thread.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_is_vaccine_user);

        service = new VaccinationServiceClientRetrofit(this);

        body = findViewById(R.id.body);

        textisvaccine = findViewById(R.id.textisvaccine);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        parentLayout = findViewById(R.id.parentLayout);
        memberName = findViewById(R.id.memberName);

        rYes = findViewById(R.id.rYes);
        rNo = findViewById(R.id.rNo);
        rNoWant = findViewById(R.id.rNoWant);

        sendButton = findViewById(R.id.sendButton);

        // Hands this layout's root and progress views to the fields inherited from ClubesActivity.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        configuration = VaccineModuleContext.getInstance().getVaccineConfig();
        mInformation = VaccineModuleContext.getInstance().getUserInformation();
        mMember = mContext.getMemberInfo(null);

        // When either value is missing, the views keep their layout defaults, and sendButton()
        // returns early if the configuration is null.
        if (configuration != null && mInformation != null) {

            // JavaScript is enabled only when there is HTML to load, which is loaded with an empty
            // base URL.
            if (!TextUtils.isEmpty(configuration.legacyText)) {
                body.getSettings().setJavaScriptEnabled(true);
                body.loadDataWithBaseURL("", configuration.legacyText, "text/html", "UTF-8", "");
            }

            if (!TextUtils.isEmpty(configuration.labelIsVaccine)) {
                textisvaccine.setText(configuration.labelIsVaccine);
            }

            // Set radio button
            switch (mInformation.isuserVaccine) {
                // An unrecognised status leaves no option checked and the send button at its
                // layout visibility.
                default:
                    break;
                // A "si" status locks all three options and hides send, so a vaccinated status
                // cannot be changed from this screen.
                case YES_CONDITION:
                    rYes.setChecked(true);
                    rYes.setEnabled(false);
                    rNo.setEnabled(false);
                    rNoWant.setEnabled(false);
                    sendButton.setVisibility(View.GONE);
                    break;
                // The "no" and "noquiero" statuses preselect their option and keep send visible so
                // the member can update it.
                case NO_CONDITION:
                    rNo.setChecked(true);
                    sendButton.setVisibility(View.VISIBLE);
                    break;
                case NOWANT_CONDITION:
                    rNoWant.setChecked(true);
                    sendButton.setVisibility(View.VISIBLE);
                    break;
            }

            // Each label comes from Utils.getStringText, given the bundled string resource and the
            // configured label.
            String labelRSi = Utils.getStringText(getString(R.string.yes), configuration.yesLabel);
            String labelRNo = Utils.getStringText(getString(R.string.no), configuration.noLabel);
            String labelRNoWant = Utils.getStringText(getString(R.string.no_want), configuration.noWantLabel);
            rYes.setText(labelRSi);
            rNo.setText(labelRNo);
            rNoWant.setText(labelRNoWant);

            // The "no want" option is shown only when the configuration's allowNoWantVaccine flag
            // passes Utils.checkShowServiceField.
            rNoWant.setVisibility((Utils.checkShowServiceField(configuration.allowNoWantVaccine)) ? View.VISIBLE : View.GONE);

            // The name is shown only when the user information carries a data object.
            if (mInformation.data != null) {
                memberName.setVisibility(View.VISIBLE);
                String name = mInformation.data.name;
                memberName.setText(name);
            }
        }

        sendButton.setOnClickListener((View.OnClickListener) view -> sendButton());
    }

    /**
     * Does nothing without a member and a configuration. When allowAskTerms passes the check, the
     * request starts only after the member confirms the terms dialog, and cancelling does nothing.
     */
    public void sendButton() {
        if (mMember != null && configuration != null) {
            if (Utils.checkShowServiceField(configuration.allowAskTerms)) {
                showMessageTwoButton(getString(R.string.accept_vaccine_terms), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setVaccineUser();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            } else {
                setVaccineUser();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // shutdown lets a running request finish but stops new tasks being accepted.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Queues the save on backgroundExecutor. The null checks are repeated inside the task, so a
     * missing member, configuration or user information ends it before the progress view is shown.
     */
    public void setVaccineUser () {
        backgroundExecutor.execute(() -> {
            if (mMember == null || configuration == null || mInformation == null)
                return;

            showProgressDialog(true);

            final ClubServerResponse response;
            try {

                Map<String, String> params = new HashMap<>();
                params.put("action", saveVaccineUserAction);
                // The user-id key comes from mContext and is paired with the signed-in member's
                // id. The beneficiary id below comes from mInformation instead.
                params.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);

                // Defaults to "yes" when no option is checked
                String isVaccine = YES_CONDITION;
                // The first checked option wins, in the order yes, no, no-want. For example, with
                // only rNo checked, "no" is sent.
                if (rYes.isChecked())
                    isVaccine = YES_CONDITION;
                else if (rNo.isChecked())
                    isVaccine = NO_CONDITION;
                else if (rNoWant.isChecked())
                    isVaccine = NOWANT_CONDITION;

                params.put("IDSocioBeneficiario", mInformation.idMemberVaccine);
                params.put("Vacunado", isVaccine);

                // This is a blocking network call, which is why the whole method runs on the
                // executor thread.
                response = service.sendPostAction(params);

                // Only a non-empty message produces the dialog, so an empty or null response
                // leaves the screen open with no feedback.
                if (response != null && !TextUtils.isEmpty(response.message)) {
                    runOnUiThread(() -> showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            Intent intent = getIntent();
                            // RESULT_OK is returned with the intent that started this screen.
                            setResult(RESULT_OK, intent);
                            // The screen closes only when the member presses OK on the server's
                            // message.
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    }));
                }
            } catch (IOException | VaccinationServiceClientRetrofit.TimeOutException e) {
                // IO errors and timeouts show the generic connection-error text, while
                // ServerDataException shows its own message.
                showDialogResponse(getString(R.string.conection_error));
            } catch (VaccinationServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // Runs after a normal return or either caught exception, hiding the progress view
            // shown earlier.
            showProgressDialog(false);
        });
    }
}
