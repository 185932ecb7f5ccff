/*
 * Lets a signed-in member change their first password, their second password or both, optionally
 * with an email field. newInstance packs four flags into the arguments, and onCreate reads them
 * and creates a Retrofit client and a single-thread executor. onCreateView binds the views and
 * calls init, which shows only the sections the flags enable and may prefill the current password.
 * The button runs changePassword, which validates the visible fields and copies their text into
 * string fields. requestChangePassword then posts a parameter map on the executor and, on success,
 * either logs out and reopens login or finishes the activity with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubChangePasswordFragment extends ClubBaseFragment {
    /**
     * Argument keys written by newInstance and read back in onCreate. The on-back key is public so
     * other classes can reference the same constant.
     */
    private static final String SHOW_OLD_PASSWORD = "SHOW_OLD_PASSWORD";
    private static final String SHOW_FIRST_PASSWORD = "SHOW_FIRST_PASSWORD";
    private static final String SHOW_SECOND_PASSWORD = "SHOW_SECOND_PASSWORD";
    public static final String ON_BACK_RESULT_SHOW_SECOND_PASSWORD = "ON_BACK_RESULT_SHOW_SECOND_PASSWORD";

    private EditText currentPassword, newPassword, confirmPassword, eSecondPassword, eConfirmSecondPwd, eEmail, eDocument;
    private LinearLayout firstPassword, secondPassword, emailPassword;
    private Button changePasswordButton;
    private View mServiceProgressView;

    //WS
    private ClubServiceClientRetrofit service;
    /**
     * Created in onCreate with a single thread, so password requests from repeated clicks run one
     * at a time in submission order. It is shut down in onDetach or onDestroy.
     */
    private ExecutorService backgroundExecutor;

    //Member
    ClubMember mMember;

    //Attributes
    boolean bShowFirstPassword, bShowSecondPassword, bShowEmail, bShowDocument, bOnBackResultShowSecondPassword;
    /**
     * When true, init prefills the current-password field with the stored password, provided
     * member info is available.
     */
    private boolean bShowOldPwd;
    /**
     * storedPassword comes from mContext.getaz() in init, and validateFields compares the typed
     * current password against it.
     */
    String sEmail, sDocument, storedPassword;

    /**
     * Filled by the validators on the UI thread and read later by the background task, so a
     * validator must run before requestChangePassword uses its values.
     */
    String sCurrentPwd, sNewPwd, sConfirmNewPwd;
    String sSndPwd, sSndConfirmPwd;

    // Container Club Logo
    private ImageView logoClub;
    private RelativeLayout parentLayout;

    public ClubChangePasswordFragment() {
        // Required empty public constructor
    }

    /**
     * The flags select the flow. For example, (false, false, true, true) shows only the
     * second-password section, and after a successful change the activity finishes with RESULT_OK
     * instead of logging out.
     */
    public static ClubChangePasswordFragment newInstance(boolean bShowOldPwd, boolean bShowFirstPassword, boolean bShowSecondPassword, boolean bOnBackResultShowSecondPassword) {
        ClubChangePasswordFragment fragment = new ClubChangePasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_OLD_PASSWORD, bShowOldPwd);
        args.putBoolean(SHOW_FIRST_PASSWORD, bShowFirstPassword);
        args.putBoolean(SHOW_SECOND_PASSWORD, bShowSecondPassword);
        args.putBoolean(ON_BACK_RESULT_SHOW_SECOND_PASSWORD, bOnBackResultShowSecondPassword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every flag stays false, so changePassword matches no branch and never
        // sends a request.
        if (getArguments() != null) {
            bShowOldPwd = getArguments().getBoolean(SHOW_OLD_PASSWORD);
            bShowFirstPassword = getArguments().getBoolean(SHOW_FIRST_PASSWORD);
            bShowSecondPassword = getArguments().getBoolean(SHOW_SECOND_PASSWORD);
            bOnBackResultShowSecondPassword = getArguments().getBoolean(ON_BACK_RESULT_SHOW_SECOND_PASSWORD);
        }
        bShowEmail = mContext.isEmailRequiredChangePassword();
        service = new ClubServiceClientRetrofit(getActivity());
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_club_change_password, container, false);

        confirmPassword = view.findViewById(R.id.confirmPassword);
        newPassword = view.findViewById(R.id.newPassword);
        currentPassword = view.findViewById(R.id.currentPassword);
        eSecondPassword = view.findViewById(R.id.eSecondPassword);
        eConfirmSecondPwd = view.findViewById(R.id.eConfirmSecondPwd);
        logoClub = view.findViewById(R.id.logoClub);
        firstPassword = view.findViewById(R.id.firstPassword);
        secondPassword = view.findViewById(R.id.secondPassword);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        emailPassword = (LinearLayout) view.findViewById(R.id.emailPassword);
        eEmail = view.findViewById(R.id.eEmail);
        eDocument = view.findViewById(R.id.eDocument);

        parentLayout = view.findViewById(R.id.parentLayout);
        changePasswordButton = view.findViewById(R.id.changePassword);
        // The lambda ignores the clicked view and always runs the full validation-then-request
        // path.
        changePasswordButton.setOnClickListener(clickedView -> changePassword());

        // Runs after every view field is bound, because init sets visibility and text on them.
        init();
        return view;
    }

    @Override
    protected void init() {
        super.init();

        // Points the inherited layout, progress and logo fields at this layout's views before
        // setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentClubLogo = logoClub;
        setupClubInfo();

        storedPassword = mContext.getaz();
        // mMember is assigned only inside this condition, so it stays unset when bShowOldPwd is
        // false. The field is prefilled only when member info is non-null.
        if (bShowOldPwd && (mMember = mContext.getMemberInfo(null)) != null) {
            currentPassword.setText(storedPassword);
        }

        bShowEmail = mContext.isEmailRequiredChangePassword();
        // Forced to false, so the document field stays hidden, validateDocument always returns
        // true and "Documento" is never sent.
        bShowDocument = false;

        firstPassword.setVisibility(bShowFirstPassword ? View.VISIBLE : View.GONE);
        secondPassword.setVisibility(bShowSecondPassword ? View.VISIBLE : View.GONE);

        eEmail.setVisibility(bShowEmail ? View.VISIBLE : View.GONE);
        eDocument.setVisibility(bShowDocument ? View.VISIBLE : View.GONE);
        // Hides the whole email/document container when neither of its fields is shown. Otherwise
        // the container shows, and each field keeps its own visibility.
        if (!bShowDocument && !bShowEmail) {
            emailPassword.setVisibility(View.GONE);
        } else {
            emailPassword.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Email and document are checked first, then the enabled password groups. Each validator stops
     * at its first failing field. If both password flags are false, nothing is sent even when the
     * other checks pass.
     */
    public void changePassword() {
        if (mContext != null && validateEmail() && validateDocument()) {
            if (bShowFirstPassword && bShowSecondPassword) {
                // With &&, the second-password fields are validated only after the first group
                // passes, so only one group's error shows at a time.
                if (validateFields() && valideSecondFileds()) {
                    requestChangePassword();
                }
            } else if (bShowFirstPassword) {
                if (validateFields()) {
                    requestChangePassword();
                }
            } else if (bShowSecondPassword) {
                if (valideSecondFileds()) {
                    requestChangePassword();
                }
            }
        }
    }

    /**
     * Checks the three fields in screen order, flagging the first empty one with an inline error
     * and focus. Non-empty fields are then compared, with a separate dialog for each kind of
     * mismatch.
     */
    private boolean validateFields() {
        sCurrentPwd = currentPassword.getText().toString();
        if (TextUtils.isEmpty(sCurrentPwd)) {
            currentPassword.setError(getString(R.string.invalid_field));
            currentPassword.requestFocus();
            return false;
        }
        sNewPwd = newPassword.getText().toString();
        if (TextUtils.isEmpty(sNewPwd)) {
            newPassword.setError(getString(R.string.invalid_field));
            newPassword.requestFocus();
            return false;
        }
        sConfirmNewPwd = confirmPassword.getText().toString();
        if (TextUtils.isEmpty(sConfirmNewPwd)) {
            confirmPassword.setError(getString(R.string.invalid_field));
            confirmPassword.requestFocus();
            return false;
        }

        // The stored-password check comes before the confirmation check. For example, with a
        // stored "abc", typing "abd" shows error_dialog2 even if the new and confirm entries
        // match.
        if (!sCurrentPwd.equals(storedPassword)) {
            showDialogResponse(getString(R.string.fragment_change_password_error_dialog2));
            return false;
        } else if (!sNewPwd.equals(sConfirmNewPwd)) {
            showDialogResponse(getString(R.string.fragment_change_password_error_dialog));
            return false;
        }
        return true;
    }

    /**
     * Same pattern for the second password: the first empty field gets the inline error, and a
     * mismatch between the two entries shows the error_second dialog.
     */
    private boolean valideSecondFileds() {
        sSndPwd = eSecondPassword.getText().toString();
        if (TextUtils.isEmpty(sSndPwd)) {
            eSecondPassword.setError(getString(R.string.invalid_field));
            eSecondPassword.requestFocus();
            return false;
        }
        sSndConfirmPwd = eConfirmSecondPwd.getText().toString();
        if (TextUtils.isEmpty(sSndConfirmPwd)) {
            eConfirmSecondPwd.setError(getString(R.string.invalid_field));
            eConfirmSecondPwd.requestFocus();
            return false;
        }
        if (!sSndPwd.equals(sSndConfirmPwd)) {
            showDialogResponse(getString(R.string.fragment_change_password_error_second));
            return false;
        }
        return true;
    }

    /**
     * Returns true without reading the field when email is not required, leaving sEmail untouched.
     * The previous error is cleared before re-checking.
     */
    private boolean validateEmail() {
        if (bShowEmail) {
            eEmail.setError(null);
            sEmail = eEmail.getText().toString();
            if (TextUtils.isEmpty(sEmail)) {
                eEmail.setError(getString(R.string.invalid_field));
                eEmail.requestFocus();
                return false;
            }
        }
        return true;
    }

    private boolean validateDocument() {
        if (bShowDocument) {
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
     * The progress indicator is shown and the error text resolved on the calling thread. The
     * network call and all response handling then run on backgroundExecutor.
     */
    public void requestChangePassword() {
        showProgressDialog(true);
        final String connectionError = getString(R.string.conection_error);
        backgroundExecutor.execute(() -> {
            String serviceName = "";
            // First-password changes choose the action by user type, matched without regard to
            // case. "empleado" maps to setcambiarclaveempleado, and any other type to
            // setcambiarclave. A change of only the second password uses setcambiarsegundaclave.
            if (bShowFirstPassword && bShowSecondPassword) {
                serviceName = !mContext.getUserType().equalsIgnoreCase("Empleado") ? "setcambiarclave" : "setcambiarclaveempleado";
            } else if (bShowFirstPassword) {
                serviceName = !mContext.getUserType().equalsIgnoreCase("Empleado") ? "setcambiarclave" : "setcambiarclaveempleado";
            } else if (bShowSecondPassword) {
                serviceName = "setcambiarsegundaclave";
            }

            Map<String, String> params = new HashMap<>();
            params.put("action", serviceName);
            // The user-id key name and value both come from mContext. The member id is read again
            // at send time rather than taken from mMember.
            params.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            // When only the second password changes, it is sent under "Clave" with no original
            // password. Only the combined flow sends all three keys.
            if (bShowFirstPassword && bShowSecondPassword) {
                params.put("Clave", sNewPwd);
                params.put("ClaveOriginal", sCurrentPwd);
                params.put("SegundaClave", sSndPwd);
            } else if (bShowFirstPassword) {
                params.put("Clave", sNewPwd);
                params.put("ClaveOriginal", sCurrentPwd);
            } else if (bShowSecondPassword) {
                params.put("Clave", sSndPwd);
            }

            if (bShowEmail) {
                params.put("Correo", sEmail);
            }
            if (bShowDocument) {
                params.put("Documento", sDocument);
            }

            try {
                // sendPostAction blocks this executor thread until the server answers or throws.
                ClubServerResponse response = service.sendPostAction(params);
                if (response != null) {
                    String message = response.message;
                    if (response.status) {
                        // If the first password was part of the change, this branch wins even when
                        // the second was too. The user is logged out before the confirmation
                        // dialog appears.
                        if (bShowFirstPassword) {
                            //Make Logout
                            mContext.logoutUser();
                            // The dialog is posted to the UI thread only while the fragment is
                            // still attached. It cannot be dismissed by cancelling, so the user
                            // must press OK to reach login.
                            if (getActivity() != null)
                                getActivity().runOnUiThread(() -> showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        goLoginActivity();
                                    }

                                    @Override
                                    public void doButtonNegative() {
                                    }
                                }));
                        } else if (bShowSecondPassword) {
                            // In the return-result flow the session is kept. OK sets RESULT_OK on
                            // the hosting activity and finishes it so the caller can continue.
                            if (bOnBackResultShowSecondPassword) {
                                if (getActivity() != null)
                                    getActivity().runOnUiThread(() -> showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                        @Override
                                        public void doButtonPositive() {
                                            getActivity().setResult(Activity.RESULT_OK);
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void doButtonNegative() {
                                        }
                                    }));
                            } else {
                                //Make Logout
                                mContext.logoutUser();
                                if (getActivity() != null)
                                    getActivity().runOnUiThread(() -> showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                        @Override
                                        public void doButtonPositive() {
                                            goLoginActivity();
                                        }

                                        @Override
                                        public void doButtonNegative() {
                                        }
                                    }));
                            }
                        }
                    } else {
                        // A status of false shows the server_error text with the server's message
                        // appended. A null response shows a separate generic message.
                        showDialogResponse(getString(R.string.server_error) + message);
                    }
                } else {
                    showDialogResponse(getString(R.string.server_error_response));
                }
            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(connectionError);
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Hides progress once the response or a handled exception has been dealt with.
            showProgressDialog(false);
        });
    }

    /**
     * CLEAR_TOP with NEW_TASK starts login fresh, and the current activity is then finished so
     * back navigation does not return to this screen.
     */
    private void goLoginActivity() {
        Intent loginIntent = new Intent(getActivity(), ClubLoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginIntent);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isShutdown guard makes the second of onDetach and onDestroy a no-op. shutdown lets
        // an already queued request finish but accepts no new ones.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown())
            backgroundExecutor.shutdown();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Shares the shutdown logic with onDestroy, because either callback may run first.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown())
            backgroundExecutor.shutdown();
    }

}
