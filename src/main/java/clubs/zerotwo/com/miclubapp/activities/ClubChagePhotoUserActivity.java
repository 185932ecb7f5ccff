/*
 * Lets a member take or pick a photo, previews it, and uploads it to the club server as their
 * profile picture, or as the picture of another member whose id is passed in. onCreate binds the
 * views, the service client and a single-thread executor, then init reads labels and intent extras
 * and resolves which member is targeted. init then asks the server on the executor whether the
 * change is allowed; only if it is does the screen show an optional instructions dialog or go
 * straight to the camera. Captured images arrive through the setCurrentPhoto... overrides, which
 * store choosenImage and show its thumbnail. sendButton confirms and setPhoto posts the multipart
 * upload, ending with RESULT_OK once the server's message is acknowledged.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubChagePhotoUserActivity extends ClubesActivity {

    /**
     * Intent extra key for a boolean; when true, every capture path here uses the mask camera
     * (takePictureWithMask or goToCameraMask) instead of the plain one.
     */
    public static final String SHOULD_USE_CAMERA_WITH_MASK = "SHOULD_USE_CAMERA_WITH_MASK";
    /**
     * Intent extra key for the id of the member whose photo is changed; when absent or empty, init
     * falls back to the logged-in member's id.
     */
    public static final String MEMBER_ID_TO_CHANGE = "MEMBER_ID_TO_CHANGE";

    /**
     * Last captured or picked image, set only by the two setCurrentPhoto... overrides; sendButton
     * refuses to upload while it is still null.
     */
    ChosenImage choosenImage;

    private RelativeLayout parentLayout;

    private ImageView imageViewPrev;

    private Button changePhoto;

    /**
     * Texts of the two buttons in the source chooser, taken from server labels with a
     * string-resource fallback in init.
     */
    String sfilePhoto;
    String sfileDevice;

    private View mServiceProgressView;

    /**
     * Server calls run here off the UI thread, one at a time in submission order; it is shut down
     * in onDestroy.
     */
    private ExecutorService backgroundExecutor;
    private ClubServiceClientRetrofit service;

    /**
     * Values for the "action" upload parameter; the employee one is used when the user type equals
     * "Empleado", ignoring case.
     */
    String saveUserPhotoAction = "setfotosocio";
    String saveEmployeePhotoAction = "setfotoempleado";

    boolean useMaskPhoto = false;

    /**
     * Copied from mContext in setupPhotoInstructions; when true, the instructions are shown as a
     * dialog before the camera opens.
     */
    boolean allowInstructions = false;
    String instructionsText = "";

    /**
     * Starts empty so the logged-in member fallback in init applies when no extra is supplied.
     */
    private String memberIdToChange = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_change_photo_user);

        // Must exist before init, because init calls isUserChangedPhoto, which submits work to
        // this executor.
        backgroundExecutor = Executors.newSingleThreadExecutor();

        changePhoto = findViewById(R.id.changePhoto);
        parentLayout = findViewById(R.id.parentLayout);
        imageViewPrev = findViewById(R.id.imageViewPrev);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        // Bound before init because setupPhotoInstructions uses it straight away.
        instructions = findViewById(R.id.instructions);

        service = new ClubServiceClientRetrofit(this);

        init();
    }

    private WebView instructions;

    void init() {
        // Points the inherited layout and progress fields at this screen's views before
        // setupClubInfo and the first progress display.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        setupPhotoInstructions();

        LabelManager labelManager = LabelManager.getInstance();

        // Labels are looked up by section "CambiarFoto" and key; an empty result keeps the text
        // from the layout.
        String changePhotoTitle = labelManager.getStringKey(this, "CambiarFoto", "CambiarImagenButton");
        if (!TextUtils.isEmpty(changePhotoTitle)) {
            if (changePhoto != null) {
                changePhoto.setText(changePhotoTitle);
            }
        }

        String takePhotoOption = labelManager.getStringKey(this, "CambiarFoto", "TomarFotoOption");
        String browseFileOption = labelManager.getStringKey(this, "CambiarFoto", "SeleccionarArchivoOption");

        // Example: if the "TomarFotoOption" label comes back empty, the chooser's camera button
        // uses R.string.activity_file_photo instead.
        if (!TextUtils.isEmpty(takePhotoOption)) {
            sfilePhoto = takePhotoOption;
        } else {
            sfilePhoto = getString(R.string.activity_file_photo);
        }

        if (!TextUtils.isEmpty(browseFileOption)) {
            sfileDevice = browseFileOption;
        } else {
            sfileDevice = getString(R.string.activity_file_device);
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            useMaskPhoto = getIntent().getBooleanExtra(SHOULD_USE_CAMERA_WITH_MASK, false);

            // getStringExtra returns null when the extra is missing; TextUtils.isEmpty treats null
            // as empty, so the fallback below covers both cases.
            memberIdToChange = getIntent().getStringExtra(MEMBER_ID_TO_CHANGE);
        }

        if (TextUtils.isEmpty(memberIdToChange)) {
            // With no logged-in member info the target id stays "", and that empty id is what the
            // permission check sends.
            memberIdToChange = mContext.getMemberInfo(null) != null ? mContext.getMemberInfo(null).idMember : "";
        }

        // The permission check runs as soon as the screen opens, so the camera can start without
        // the user tapping anything.
        isUserChangedPhoto();

        // The change button goes straight to the camera, without the server check or the
        // instructions dialog.
        changePhoto.setOnClickListener(view -> changePhoto());

        View sendButton = findViewById(R.id.sendButton);
        if (sendButton != null) {
            sendButton.setOnClickListener(v -> sendButton());
        }
        View cancelButton = findViewById(R.id.cancelButton);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(v -> cancelButton());
        }
    }

    /**
     * Shows the HTML instructions in the embedded WebView only when they are allowed and
     * non-empty, and hides it otherwise; with a null mContext the view is left as it is and
     * allowInstructions stays false.
     */
    private void setupPhotoInstructions() {
        if (mContext != null) {
            allowInstructions = mContext.isAllowCameraInstructions();

            if (allowInstructions) {
                instructionsText = mContext.getCameraInstructions();

                if (!TextUtils.isEmpty(instructionsText)) {
                    instructions.setVisibility(View.VISIBLE);
                    // A null base URL renders the HTML string directly, without resolving it
                    // against any page.
                    instructions.loadDataWithBaseURL(null, instructionsText, "text/html", "UTF-8", null);
                } else {
                    instructions.setVisibility(View.GONE);
                }
            } else {
                instructions.setVisibility(View.GONE);
            }
        }
    }

    public void changePhoto() {
        goLogicCamera();  // start camera
    }

    /**
     * Source chooser: the positive button captures a new photo (mask camera or plain camera,
     * depending on useMaskPhoto), and the negative button opens the device picker.
     */
    @Override
    public void showDialogPictureNew() {
        showMessageTwoButton(getString(R.string.activity_file_msg_select), sfilePhoto, sfileDevice, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                if (useMaskPhoto) {
                    goToCameraMask();
                } else {
                    createCameraPhoto();
                }
            }

            @Override
            public void doButtonNegative() {
                pickMediaNativePicker();
            }
        });
    }

    /**
     * Returns the launching intent unchanged with RESULT_CANCELED; the blocking error dialog in
     * showMessageAndBack also ends here.
     */
    public void cancelButton() {
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    /**
     * Does nothing without logged-in member info. With an image chosen, it shows a confirmation
     * that joins a resource text with the club's confirmation message, and only OK starts the
     * upload.
     */
    public void sendButton() {
        if (mContext.getMemberInfo(null) == null) return;
        if (choosenImage != null) {
            showMessageTwoButton(Utils.getStringText(getString(R.string.acitivity_change_user_photo_can_not_changed), mContext.getPhotoConfirmMessage()),
                    R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            setPhoto();
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
        } else {
            showToastMesagge(getString(R.string.must_select_picture));
        }
    }

    /**
     * Asks the server whether a photo change is allowed for memberIdToChange. The progress view is
     * hidden on every path. A false answer leaves the user on the screen with nothing else
     * happening; connection, timeout and server errors show a dialog that closes the screen;
     * IllegalStateException is only logged.
     */
    public void isUserChangedPhoto() {
        showProgressDialog(true);

        backgroundExecutor.execute(() -> {
            try {
                boolean isAllowedChangePhoto = service.isUserChangedPhoto(memberIdToChange);

                // Moves back to the UI thread, because dialogs and the camera launch touch views.
                runOnUiThread(() -> {
                    showProgressDialog(false);
                    if (isAllowedChangePhoto) {
                        checkLogicDialogsInstructions();
                    }
                });

            } catch (IllegalStateException e) {
                e.printStackTrace();
                runOnUiThread(() -> showProgressDialog(false));

            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                runOnUiThread(() -> {
                    showProgressDialog(false);
                    showMessageAndBack(getString(R.string.conection_error));
                });

            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                runOnUiThread(() -> {
                    showProgressDialog(false);
                    showMessageAndBack(e.getMessage());
                });
            }
        });

    }

    /**
     * When instructions are enabled, the camera launches only after the user presses OK on the
     * HTML dialog; the second button has an empty label and its handler does nothing.
     */
    private void checkLogicDialogsInstructions() {
        if (allowInstructions) {
            AlertMessageDialogFragmentListener dialogFragmentListener = new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            goLogicCamera();
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    };
            showHtmlTextDialog(instructionsText, getString(R.string.dialog_ok), "", dialogFragmentListener);
        } else {
            goLogicCamera();
        }
    }

    /**
     * Both capture helpers receive request code 1.
     */
    private void goLogicCamera() {
        if (useMaskPhoto) {
            takePictureWithMask(1);
        } else {
            takePictureNew(1);
        }
    }

    /**
     * After the state is saved a dialog cannot be committed, so only the pending flag is recorded
     * and this message is not kept.
     */
    public void showMessageAndBack(String msg) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return;
        }

        AlertMessageDialogFragmentListener listener = new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                cancelButton();
            }

            @Override
            public void doButtonNegative() {
            }
        };

        DialogFragment dialog = AlertMessageDialogFragment.newInstance(colorClub, msg, R.string.dialog_ok, 0, 0, listener);
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), "dialog_picture");
        }

        // Non-cancelable, so the user has to press OK, which finishes the screen through
        // cancelButton.
        dialog.setCancelable(false);
    }

    /**
     * Uploads choosenImage as multipart field "Archivo". The user-id parameter, whose name comes
     * from mContext, carries memberIdToChange, while "IDConsulta" carries the logged-in member's
     * id, so the two differ when another member's photo is edited.
     */
    public void setPhoto() {
        showProgressDialog(true);

        backgroundExecutor.execute(() -> {
            try {
                Map<String, String> urlParams = new HashMap<>();

                // Example: a user type of "empleado" matches case-insensitively and sends
                // "setfotoempleado"; any other type sends "setfotosocio".
                urlParams.put("action", mContext.getUserType().equalsIgnoreCase("Empleado") ? saveEmployeePhotoAction : saveUserPhotoAction);
                final ClubMember memberInfo = mContext.getMemberInfo(null);
                urlParams.put(mContext.getKeyParamWSUserId(), memberIdToChange);
                urlParams.put("IDConsulta", memberInfo.idMember);

                final String message = service.sendPostActionFiles(urlParams,
                        Collections.singletonList(RetrofitUtils.createMultipartParam(choosenImage, "Archivo"))).message;

                runOnUiThread(() -> {
                    showProgressDialog(false);
                    // With a null message only the progress is hidden and the screen stays open;
                    // RESULT_OK is set only after the user acknowledges the server's message.
                    if (message != null) {
                        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                Intent intent = getIntent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    }
                });

            } catch (IOException e) {
                // Upload failures keep the user on the screen so they can retry, unlike failures
                // of the permission check, which close it.
                runOnUiThread(() -> {
                    showProgressDialog(false);
                    showDialogResponse(getString(R.string.conection_error));
                });

            } catch (ClubServiceClientRetrofit.TimeOutException e) {
                runOnUiThread(() -> {
                    showProgressDialog(false);
                    showDialogResponse(getString(R.string.conection_error));
                });

            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                runOnUiThread(() -> {
                    showProgressDialog(false);
                    showDialogResponse(e.getMessage());
                });
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            // shutdownNow drops queued tasks and interrupts a running server call.
            backgroundExecutor.shutdownNow();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setCurrentPhotoTakePath(final ChosenImage chosenImage) {
        // A null image is ignored, and any earlier selection is kept.
        if (chosenImage == null) return;
        choosenImage = chosenImage;
        // Only the thumbnail is previewed; the upload sends the ChosenImage itself through
        // RetrofitUtils.createMultipartParam.
        Picasso.with(this).load("file:///" + chosenImage.getThumbnailPath()).into(imageViewPrev);
    }

    @Override
    protected void setCurrentPhotoMaskPath(final ChosenImage image) {
        if (image == null) return;
        choosenImage = image;
        Picasso.with(this).load("file:///" + image.getThumbnailPath()).into(imageViewPrev);
    }
}
