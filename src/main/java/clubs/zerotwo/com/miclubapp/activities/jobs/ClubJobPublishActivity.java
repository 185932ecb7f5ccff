/*
 * Form that publishes a new job offer or edits an existing one. onCreate binds the fields, fills
 * them from the JOB_OFFER parcel when one is given, and makes the end date pick-only. send checks
 * the required fields and asks for confirmation. After that, setJobOffer posts every field on a
 * background thread using the action name from JobModuleContext. On success the server's message
 * is shown, and once it is acknowledged the screen finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.jobs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.jobs.JobsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobAction;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Publishes a job offer of the member, or edits the one passed as JOB_OFFER (then its id goes as
 * IDOferta). Position, company and description are required. Returns RESULT_OK once the server
 * stored it.
 */
public class ClubJobPublishActivity extends ClubesActivity {

    /**
     * Intent key for the JobVacancy to edit; without it the form starts empty and no IDOferta is
     * sent.
     */
    public static final String JOB_OFFER = "JOB_OFFER";

    private EditText position, company, industry, contractType, city, contactName, email, description, comment, endDate;
    private CheckBox publishCompany;

    /**
     * null for a new offer; when set, its id is sent as IDOferta.
     */
    private JobVacancy mJob;
    private ClubMember mMember;
    /**
     * Read from the shared JobModuleContext. It supplies the action name, and when it is null
     * setJobOffer sends nothing.
     */
    private JobAction actions;
    private JobsServiceClientRetrofit service;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_job_publish);

        ViewGroup parentLayout = findViewById(R.id.parentLayout);
        View mServiceProgressView = findViewById(R.id.mServiceProgressView);
        position = findViewById(R.id.position);
        company = findViewById(R.id.company);
        publishCompany = findViewById(R.id.publishCompany);
        industry = findViewById(R.id.industry);
        contractType = findViewById(R.id.contractType);
        city = findViewById(R.id.city);
        contactName = findViewById(R.id.contactName);
        email = findViewById(R.id.email);
        description = findViewById(R.id.description);
        comment = findViewById(R.id.comment);
        endDate = findViewById(R.id.endDate);
        Button sendButton = findViewById(R.id.sendButton);

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        service = new JobsServiceClientRetrofit(this);
        mMember = mContext.getMemberInfo(null);
        actions = JobModuleContext.getInstance().getJobAction();
        // Returns null when the extra is absent, which is the new-offer case.
        mJob = getIntent().getParcelableExtra(JOB_OFFER);
        if (mJob != null) {
            position.setText(mJob.position);
            company.setText(mJob.name);
            // The checkbox state is sent back as "S" or "N" under PublicarEmpresa.
            publishCompany.setChecked(mJob.isAllowPubish());
            industry.setText(mJob.industry);
            contractType.setText(mJob.contractType);
            city.setText(mJob.city);
            contactName.setText(mJob.positionName);
            email.setText(mJob.email);
            description.setText(mJob.description);
            comment.setText(mJob.comment);
            endDate.setText(mJob.endDate);
        }
        // With focus disabled the keyboard never opens, so the date can only be set through the
        // picker callback, which formats it with getStringDateFormat.
        endDate.setFocusable(false);
        endDate.setOnClickListener(v -> showTimePickerDialog((year, month, day) -> endDate.setText(getStringDateFormat(year, month, day))));
        sendButton.setOnClickListener(v -> send());
    }

    private void send() {
        // Fields are checked in this order and the first empty one stops the loop. For example,
        // with position filled and company empty, only company gets the error and focus, and
        // description is not checked yet.
        EditText[] required = {position, company, description};
        for (EditText field : required) {
            // Clears an earlier error, so a field that has been filled in no longer shows it.
            field.setError(null);
            if (TextUtils.isEmpty(field.getText().toString())) {
                field.setError(getString(R.string.empty_field));
                field.requestFocus();
                return;
            }
        }
        // Nothing is sent until the positive button is pressed; cancel does nothing.
        showMessageTwoButton(getString(R.string.confirm_publish_offer_job), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setJobOffer();
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    private void setJobOffer() {
        backgroundExecutor.execute(() -> {
            // Returns before the progress view is shown, so nothing on screen changes.
            if (mMember == null || actions == null) {
                return;
            }
            showProgressDialog(true);
            try {
                Map<String, String> params = new HashMap<>();
                params.put("action", actions.actionSetJob);
                // The user-id parameter name comes from mContext rather than being fixed here.
                params.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                if (mJob != null) {
                    // IDOferta is only present when editing an existing offer.
                    params.put("IDOferta", mJob.id);
                }
                params.put("Cargo", position.getText().toString());
                params.put("NombreEmpresa", company.getText().toString());
                params.put("PublicarEmpresa", publishCompany.isChecked() ? "S" : "N");
                params.put("Industria", industry.getText().toString());
                params.put("TipoContrato", contractType.getText().toString());
                params.put("Ciudad", city.getText().toString());
                params.put("NombreEncargado", contactName.getText().toString());
                params.put("CorreoContacto", email.getText().toString());
                params.put("DescripcionCargo", description.getText().toString());
                params.put("ComentarioAdicional", comment.getText().toString());
                // The end date text is sent as shown, so it is an empty string when no date was
                // picked.
                params.put("FechaFin", endDate.getText().toString());

                ClubServerResponse response = service.sendPostAction(params);
                // A null response or a false status shows no dialog; the progress view is hidden
                // and the form stays open.
                if (response != null && response.status) {
                    runOnUiThread(() -> showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // Returns the same intent the screen was started with as the result
                            // data.
                            setResult(RESULT_OK, getIntent());
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    }));
                }
            } catch (IOException | JobsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (JobsServiceClientRetrofit.ServerDataException e) {
                // The server's own message is shown for data errors.
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a running request finish but accepts no new ones.
        if (!backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
