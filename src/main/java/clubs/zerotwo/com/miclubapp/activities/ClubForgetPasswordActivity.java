/*
 * Collects an email, plus an identity document when the club requires it, and asks the server to
 * send password-recovery instructions. The send button runs both validators, and only when both
 * pass does sendRecoveryPassword show progress and make the request on a single background thread.
 * The reply is stored in response, then read on the UI thread to show either a non-cancellable
 * success dialog that closes the screen or an error message. Labels come from LabelManager in init
 * and replace layout text only when a key is non-empty. The executor is shut down in onDestroy.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.PublicClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubForgetPasswordActivity extends ClubesActivity{
    EditText emailUser,eDocument;
    TextView header,labelEmail;
    Button sendButton;
    RelativeLayout parentLayout;
    ImageView logoClub;
    View mServiceProgressView;
    /**
     * Written on the background thread and read by the UI-thread runnable posted right after, so
     * the dialog reflects the reply just received.
     */
    ClubServerResponse response;

    /**
     * A single-thread executor means repeated taps queue their requests one after another rather
     * than running them in parallel.
     */
    ExecutorService backgroundExecutor;
    PublicClubServiceClient service;

    /**
     * Filled by checkEmail and validateDocument and read by the background request, so validation
     * must run before sendRecoveryPassword.
     */
    String sEmail,sDocument;
    /**
     * Set once in init from the club context; it decides both whether the document field is
     * visible and whether validateDocument checks it.
     */
    boolean bShowDocument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_forget_password);

        service = new PublicClubServiceClient(this);

        backgroundExecutor = Executors.newSingleThreadExecutor();

        emailUser = (EditText)findViewById(R.id.emailUser);
        header = (TextView)findViewById(R.id.header);
        labelEmail = (TextView)findViewById(R.id.labelEmail);
        parentLayout = (RelativeLayout)findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        logoClub = (ImageView) findViewById(R.id.logoClub);
        eDocument = (EditText)findViewById(R.id.eDocument);
        sendButton = (Button)findViewById(R.id.sendButton);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The && short-circuits, so when the email fails the document field is neither
                // read nor marked with an error.
                if (checkEmail() && validateDocument())
                    sendRecoveryPassword();
            }
        });

        init();
    }

    /**
     * Points the base-class layout, logo and progress fields at this screen's views before
     * setupClubInfo runs, so it works on them.
     */
    void init(){
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;

        setupClubInfo(true,null);
        LabelManager labelManager  = LabelManager.getInstance();

        String val= labelManager.getStringKey(this,"RecuperarClave","Header");
        if(!TextUtils.isEmpty(val) && header!=null) header.setText(val);

        val= labelManager.getStringKey(this,"RecuperarClave","CorreoLabel");
        if(!TextUtils.isEmpty(val) && labelEmail!=null) labelEmail.setText(val);

        val= labelManager.getStringKey(this,"RecuperarClave","CorreoPlaceholder");
        if(!TextUtils.isEmpty(val) && emailUser !=null) emailUser.setHint(val);

        val= labelManager.getStringKey(this,"RecuperarClave","DocumentoPlaceholder");
        if(!TextUtils.isEmpty(val) && eDocument !=null) eDocument.setHint(val);

        // GONE removes the document field from the layout entirely when the club does not require
        // it.
        bShowDocument = mContext.isDocumentRequiredChangePassword();
        eDocument.setVisibility(bShowDocument ? View.VISIBLE : View.GONE);
    }


    /**
     * Checks only that the text is non-empty and contains '@'; for example "a@" passes and
     * "user.mail.com" fails with invalid_email. Any earlier error is cleared first so a corrected
     * field stops showing it.
     */
    public boolean checkEmail(){
        emailUser.setError(null);
        sEmail = emailUser.getText().toString();

        if(TextUtils.isEmpty(sEmail)){
            emailUser.setError(getString(R.string.invalid_field));
            emailUser.requestFocus();
            return false;
        }

        if(!sEmail.contains("@")){
            emailUser.setError(getString(R.string.invalid_email));
            emailUser.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * When the document is not required this returns true without reading the field, leaving
     * sDocument unchanged.
     */
    private boolean validateDocument() {
        if(bShowDocument) {
            eDocument.setError(null);
            sDocument = eDocument.getText().toString();
            if (TextUtils.isEmpty(sDocument)) {
                eDocument.setError(getString(R.string.invalid_field));
                eDocument.requestFocus();
                return false;
            }
        }
        return true;
    }


    /**
     * Shows progress first, then performs the blocking network call off the UI thread; every view
     * update goes back through runOnUiThread.
     */
    public void sendRecoveryPassword(){
        showProgressDialog(true);

        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    response = service.recoverPassword(sEmail,sDocument);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null reply shows server_error; status true shows the success text
                            // with the email appended, and its OK button finishes the activity;
                            // otherwise the server's message is shown.
                            if (response == null)
                                showDialogResponse(getString(R.string.server_error));
                             else if (response.status) {
                                    showMessageOneButtonNotCancellable(getString(R.string.forget_password_response) + sEmail, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                        @Override
                                        public void doButtonPositive() {
                                            finish();

                                        }

                                        @Override
                                        public void doButtonNegative() {

                                        }
                                    });
                                } else
                                    showDialogResponse(response.message);

                            // Hides progress after whichever dialog was chosen above.
                            showProgressDialog(false);
                        }
                    });

                } catch (IOException e) {
                    runOnUiThread(()-> showDialogResponse(getString(R.string.conection_error)));
                } catch (PublicClubServiceClient.TimeOutException e) {
                    runOnUiThread(()-> showDialogResponse(getString(R.string.conection_error)));
                }catch(PublicClubServiceClient.ServerDataException se){
                    // The server-supplied exception message is shown as-is.
                    runOnUiThread(()-> showDialogResponse(se.getMessage()));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow tries to interrupt a request still in progress and drops queued ones; the
        // isShutdown check avoids a repeat call.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdownNow();
        }
        System.out.print("Destroy");
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.print("Stop");
    }
}
