/*
 * Gives club screens a shared base: runtime permission requests for calling, camera and storage,
 * photo and file picking through the multipicker library, themed dialog helpers, date and time
 * formatting, screen measurements, intents and analytics. A photo request goes through
 * askPhotosPermissons, then onRequestPermissionsResult, then a picker. The picker result comes
 * back in onActivityResult and is submitted to the picker callbacks, which pass the first chosen
 * item to the overridable setCurrentPhotoTakePath, setCurrentPhotoMaskPath or setCurrentFile
 * hooks. The fields paramPhotoRequested, paramFileRequested, request_file_photo_dialog and
 * useMaskedImageForTakePhoto carry the caller's choice across that asynchronous round trip.
 * Between onPause and onResume, dialog helpers set a pending flag instead of showing; on resume
 * one generic server error message is shown in their place.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertHtmlTextDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputTextAreaDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputTextAreaDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DatePickerFragment;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimePickerFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubViewComponent;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.CameraMaskActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.RadioGroupSelectActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldOptionCategory;
import clubs.zerotwo.com.miclubapp.wrappers.form.FormActivityModuleContext;

import com.fenritor.activities.GalleryPagerActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.FilePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Extends the framework android.app.Fragment, so getFragmentManager returns the framework manager
 * that the framework DialogFragment helpers below are shown on.
 */
public class ClubBaseFragment extends Fragment {

    /**VIEW ATTRIBUES**/

    public ViewGroup parentClubLayout;
    /**
     * Set true in onPause and false in onResume and at the start of onRequestPermissionsResult.
     * While it is true, each dialog helper that checks it records mPendingShowDialog and returns
     * without showing anything.
     */
    boolean mIsStateAlreadySaved = false;
    /**
     * Set by any skipped dialog. onResume clears it and shows a single server_error message,
     * however many dialogs were skipped and whatever they contained.
     */
    boolean mPendingShowDialog = false;
    /**
     * showProgressDialog cross-fades this view with parentClubLayout. While either one is null,
     * that method does nothing.
     */
    public View mProgressView;
    public ImageView parentClubLogo;

    /**RESULTS**/
    static final int REQUEST_PERMISSIONS_FILE_PHOTO_NEW = 204;
    /**
     * These permission codes and the USE_MASK_PHOTO activity code have to differ from each other
     * and from the Picker request codes. onActivityResult tests them with independent ifs, so a
     * clash would run two branches for one result.
     */
    static final int REQUEST_PERMISSIONS_FILE = 205;
    static final int REQUEST_PERMISSIONS_CALL = 202;
    static final int USE_MASK_PHOTO = 206;
    /**FORMATOS**/
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * sdf (date only), hdf (time only) and sdfhdf (date and time) are shared by the date helpers
     * below. They use the device's default locale and time zone.
     */
    SimpleDateFormat hdf = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat sdfhdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * An opaque caller value stored when a photo is requested, so a subclass hook can tell which
     * request the image belongs to. This class only stores it and passes it along.
     */
    protected int paramPhotoRequested = 0;
    /**
     * Set only by loadFile(int). loadFile() leaves the previous value in place.
     */
    protected int paramFileRequested = 0;
    /**
     * Values for request_file_photo_dialog, read by setDialogPhoto after the photo permission is
     * granted: 0 shows the camera-or-gallery dialog, 1 opens the camera directly and 2 opens the
     * gallery directly.
     */
    protected int CODE_FILE_PHOTO_DEFAULT = 0;
    protected int CODE_CAMERA_PHOTO = 1;
    protected int CODE_GALLERY_PHOTO = 2;
    /**
     * Holds one of the CODE_* values above. It is written by each takePicture* entry point before
     * permissions are requested.
     */
    protected int request_file_photo_dialog = 0;

    /**
     * True only after takePictureWithMask. It sends the camera choice to CameraMaskActivity and
     * routes gallery results to setCurrentPhotoMaskPath instead of setCurrentPhotoTakePath.
     */
    protected boolean useMaskedImageForTakePhoto = false;
    /**
     * Built in onCreate and passed to ImageLoader for the club logo.
     */
    protected DisplayImageOptions options;
    /**
     * mApplication and mContext are null until onCreate runs. setupClubInfo dereferences mContext,
     * and setAnalyticsViewItem returns early while mApplication is null.
     */
    protected ClubApplication mApplication;
    protected ClubContext mContext;
    /**
     * Filled by setupClubInfo and passed to every themed dialog. showMessageImage shows nothing
     * while it is still null.
     */
    protected String colorClub;
    String urlLogo;
    /** PERMISSIONS **/
    public static String[] PERMISSIONS_FILE_PHOTO_13 = {
            Manifest.permission.CAMERA
    };

    /**
     * askPhotosPermissons requests this three-permission set below API 33 (TIRAMISU) and the
     * camera-only set from 33 on. Only index 0 of the grant result is examined, which here is
     * READ_EXTERNAL_STORAGE.
     */
    public static String[] PERMISSIONS_FILE_PHOTO = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Requested by callPhone before the call confirmation is shown.
     */
    public static String[] PERMISSIONS_CALL = {
            Manifest.permission.CALL_PHONE,
    };

    /**
     * Used by file picking below API 33. From API 33 on, askFilesPermissons opens the file picker
     * without requesting anything.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * PICKERS
     **/
    String mCurrentPhotoTakePath;
    /**
     * Each callback is created once and then reused, while a new picker instance is built for
     * every request.
     */
    ImagePickerCallback imagePickerCallBack;
    ImagePickerCallback cameraPickerCallBack;
    FilePickerCallback filePickerCallBack;
    ImagePicker imagePicker;
    CameraImagePicker cameraPicker;
    FilePicker filePicker;

    /**
     * Holds the number from callPhone, because the permission result that shows the call dialog
     * arrives asynchronously, after callPhone has returned.
     */
    String phone = "";


    /**
     * Starts the call flow: store the number, request CALL_PHONE, and on grant
     * onRequestPermissionsResult calls showDialogCall.
     */
    public void callPhone(String phone) {
        this.phone = phone;
        requestGeneralPermissions(PERMISSIONS_CALL, REQUEST_PERMISSIONS_CALL);
    }

    /**
     * Uses the fragment's requestPermissions, so the result is delivered to this fragment's
     * onRequestPermissionsResult.
     */
    protected void requestGeneralPermissions(String[] PERMISSION, int permissionCode) {
            requestPermissions(PERMISSION, permissionCode);
    }


    /**
     * Dispatches each permission result by request code. An empty grantResults array, as delivered
     * when a request is interrupted, falls through every branch and does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Every branch below needs the activity, either for dialogs or for the rationale check, so
        // a detached fragment ignores the result.
        if(getActivity() == null){
            return;
        }

        // Showing the system permission dialog pauses the fragment, and onPause sets this flag.
        // Clearing it here lets the follow-up dialogs below appear instead of being deferred.
        mIsStateAlreadySaved = false;

        switch (requestCode) {
            case REQUEST_PERMISSIONS_CALL: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        showDialogCall();
                    } else if(grantResults[0] == PackageManager.PERMISSION_DENIED){
                        // A true result means the user denied without choosing "don't ask again".
                        // Then a two-button dialog offers to retry the request; otherwise the
                        // denial message is shown straight away.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), PERMISSIONS_CALL[0])) {
                            showMessageTwoButton(getString(R.string.call_dennied_rattionale), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    requestGeneralPermissions(PERMISSIONS_CALL, REQUEST_PERMISSIONS_CALL);
                                }

                                @Override
                                public void doButtonNegative() {
                                    showDialogResponse(getString(R.string.call_permissons_dennied));
                                }
                            });
                        } else {
                            showDialogResponse(getString(R.string.call_permissons_dennied));
                        }

                    }
                }
                return;
            }
            case REQUEST_PERMISSIONS_FILE_PHOTO_NEW: {
                if (grantResults.length > 0) {
                    // Only the first permission's result decides. On older versions that is
                    // READ_EXTERNAL_STORAGE; CAMERA is checked again when the camera is opened.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        setDialogPhoto();
                    } else if(grantResults[0] == PackageManager.PERMISSION_DENIED){
                        // Picks the rationale permission at index 0 of the set that was actually
                        // requested: READ_EXTERNAL_STORAGE below API 33, CAMERA from API 33 on.
                        String permission_rationale = PERMISSIONS_FILE_PHOTO[0];
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permission_rationale = PERMISSIONS_FILE_PHOTO_13[0];
                        }
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission_rationale)) {
                            showMessageTwoButton(getString(R.string.storage_permissons_dennied_rattionale), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    // Retries through askPhotosPermissons so the SDK-specific
                                    // permission set is chosen again.
                                    askPhotosPermissons();
                                }

                                @Override
                                public void doButtonNegative() {
                                    showDialogResponse(getString(R.string.storage_permissons_general_dennied));
                                }
                            });
                        } else {
                            showDialogResponse(getString(R.string.storage_permissons_general_dennied));
                        }
                    }
                }
                return;
            }
            case REQUEST_PERMISSIONS_FILE: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Storage was granted, so the file picker opens at once.
                        createFilePicker();

                    } else if(grantResults[0] == PackageManager.PERMISSION_DENIED){
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), PERMISSIONS_STORAGE[0])) {
                            showMessageTwoButton(getString(R.string.storage_permissons_dennied_rattionale), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    requestGeneralPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_FILE);
                                }

                                @Override
                                public void doButtonNegative() {
                                    showDialogResponse(getString(R.string.storage_permissons_dennied));
                                }
                            });
                        } else {
                            showDialogResponse(getString(R.string.storage_permissons_dennied));
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes the root view apply padding for system bars such as the status bar.
        view.setFitsSystemWindows(true);
    }


    /**
     * Shows the stored number in a confirmation dialog and places the call only on the positive
     * button. An empty or null number does nothing.
     */
    public void showDialogCall() {

        if (TextUtils.isEmpty(phone)) {
            return;
        }

        showMessageTwoButton(phone, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // Uri.fromParts encodes the number as the scheme-specific part, so characters
                    // such as # are escaped rather than parsed as URI syntax.
                    intent.setData(Uri.fromParts("tel", phone, ","));
                    startActivity(intent);
                } catch (Exception ex) {
                    showToastMesagge(getString(R.string.exception_phone));
                }
            }

            @Override
            public void doButtonNegative() {

            }
        });


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Image loader options: placeholders while loading and for empty or failed URIs, memory
        // and disk caching, EXIF-based rotation, and RGB_565 decoding, which uses 2 bytes per
        // pixel instead of 4.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The activity is attached by the time onCreate runs, so getActivity is non-null here.
        mApplication = (ClubApplication) (getActivity()).getApplication();
        mContext = mApplication.getContext();
        // The camera app may cause this process to be killed while it is in front. The restored
        // path lets onActivityResult reinitialize a rebuilt camera picker.
        if (savedInstanceState != null) {
            mCurrentPhotoTakePath = savedInstanceState.getString("mCurrentPhotoTakePath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that the restore in onCreate can find the camera output path after the fragment
        // is recreated.
        outState.putString("mCurrentPhotoTakePath", mCurrentPhotoTakePath);
    }



    /**
     * Offers camera, device gallery or file. Indices 0 and 1 pass CODE_CAMERA_PHOTO or
     * CODE_GALLERY_PHOTO, so setDialogPhoto skips its own camera-or-gallery dialog; index 2 takes
     * the file route.
     */
    public void setDialogSelectFileOrImage(final int paramPhotoFileRequested) {
        String[] choices = new String[]{
                getString(R.string.activity_file_photo),
                getString(R.string.activity_file_device),
                getString(R.string.activity_file_select)
        };

        showListChoiceDialog(choices, 0, getString(R.string.activity_file_msg_select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String selectedItem, int choicesIndex) {

                if (choicesIndex == 0) {
                    takePictureNew(paramPhotoFileRequested, CODE_CAMERA_PHOTO);
                }
                if (choicesIndex == 1) {
                    takePictureNew(paramPhotoFileRequested, CODE_GALLERY_PHOTO);
                }
                if (choicesIndex == 2) {
                    loadFile(paramPhotoFileRequested);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Checks CAMERA again because, below API 33, the grant result examined only
     * READ_EXTERNAL_STORAGE. The masked path comes back in onActivityResult under USE_MASK_PHOTO.
     */
    private void goToCameraMask() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showDialogResponse(getString(R.string.check_permissions_checkin));
            return;
        }
        Intent intentMaskCamera = new Intent(getActivity(), CameraMaskActivity.class);
        startActivityForResult(intentMaskCamera, USE_MASK_PHOTO);
    }

    /**
     * Starts the masked-photo flow. Because the code is CODE_FILE_PHOTO_DEFAULT, setDialogPhoto
     * shows the camera-or-gallery dialog once permission is granted.
     */
    public void takePictureWithMask(int paramPhotoFileRequested) {
        useMaskedImageForTakePhoto = true;
        this.paramPhotoRequested = paramPhotoFileRequested;
        request_file_photo_dialog = CODE_FILE_PHOTO_DEFAULT;
        askPhotosPermissons();
    }

    /**
     * Plain photo flow. After the grant, the user chooses camera or gallery in
     * showDialogPictureNew.
     */
    public void takePictureNew(int paramPhotoFileRequested) {
        useMaskedImageForTakePhoto = false;
        this.paramPhotoRequested = paramPhotoFileRequested;
        this.request_file_photo_dialog = CODE_FILE_PHOTO_DEFAULT;
        askPhotosPermissons();
    }

    /**
     * Used by setDialogSelectFileOrImage to preselect camera or gallery, so no second dialog
     * appears after the grant.
     */
    private void takePictureNew(int paramPhotoFileRequested, int DefaulTypePhotoFileRequested) {
        useMaskedImageForTakePhoto = false;
        this.paramPhotoRequested = paramPhotoFileRequested;
        this.request_file_photo_dialog = DefaulTypePhotoFileRequested;
        askPhotosPermissons();
    }

    /**
     * The request code is the same for both permission sets, so one branch of
     * onRequestPermissionsResult handles either API level.
     */
    private void askPhotosPermissons() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestGeneralPermissions(PERMISSIONS_FILE_PHOTO_13, REQUEST_PERMISSIONS_FILE_PHOTO_NEW);
        } else {
            requestGeneralPermissions(PERMISSIONS_FILE_PHOTO, REQUEST_PERMISSIONS_FILE_PHOTO_NEW);
        }
    }

    /**
     * Runs only after the photo permission is granted. The CODE_* values differ, so at most one
     * branch runs; any other value does nothing.
     */
    private void setDialogPhoto() {
        if (request_file_photo_dialog == CODE_FILE_PHOTO_DEFAULT) {
            showDialogPictureNew();
        }
        if (request_file_photo_dialog == CODE_CAMERA_PHOTO) {
            createCameraPhoto();
        }
        if (request_file_photo_dialog == CODE_GALLERY_PHOTO) {
            // createImagePicker has to come first, because it builds the picker that pickImage
            // runs on and attaches the gallery callback to it.
            createImagePicker();
            imagePicker.pickImage();
        }
    }


    /**
     * The positive button opens the camera, either masked or plain depending on
     * useMaskedImageForTakePhoto. The negative button opens the gallery, whose callback then
     * routes the image by the same flag.
     */
    public void showDialogPictureNew() {

        showMessageTwoButton(getString(R.string.activity_file_msg_select), R.string.activity_file_photo, R.string.activity_file_device, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                if (useMaskedImageForTakePhoto) {
                    goToCameraMask();
                } else {
                    createCameraPhoto();
                }
            }

            @Override
            public void doButtonNegative() {
                createImagePicker();
                imagePicker.pickImage();
            }
        });
    }


    /**
     * Stores the caller's value for the subclass hooks, then requests storage or opens the picker,
     * depending on the API level.
     */
    public void loadFile(int paramFieldPhotoRequested) {
        this.paramFileRequested = paramFieldPhotoRequested;
        askFilesPermissons();
    }

    /**
     * Leaves paramFileRequested at whatever value the last loadFile(int) call set.
     */
    public void loadFile() {
        askFilesPermissons();
    }

    protected void showFileRequested() {
    }

    /**
     * From API 33 on, the picker opens directly. Below that, storage permission is requested
     * first, and createFilePicker runs from onRequestPermissionsResult once it is granted.
     */
    private void askFilesPermissons() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.createFilePicker();
        } else {
            requestGeneralPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_FILE);
        }
    }

    /**
     * CHOOSER IMAGE AND FILE HERE
     **/


    public void createImagePicker() {
        // A new picker is built on every call, while the gallery callback is created only on the
        // first call and then reused.
        imagePicker = new ImagePicker(this);
        imagePicker.setCacheLocation(400);
        if (imagePickerCallBack == null) {
            createGalleryPickerCallBack();
        }
        imagePicker.setImagePickerCallback(imagePickerCallBack);
    }


    /**
     * The camera permission is checked here too, because the grant examined at
     * onRequestPermissionsResult may have been for storage only.
     */
    public void createCameraPhoto() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showDialogResponse(getString(R.string.check_permissions_checkin));
            return;
        }
        createCameraPicker();
        // pickImage returns the output path. It is kept, and saved in onSaveInstanceState, so that
        // a rebuilt picker can be reinitialized with it.
        mCurrentPhotoTakePath = cameraPicker.pickImage();
    }

    /**
     * Builds a fresh picker and opens it. The chosen file arrives in onActivityResult and then in
     * setCurrentFile.
     */
    public void createFilePicker() {
        setupFilePicker();
        filePicker.pickFile();
    }

    // Builds the picker without opening it, so a rebuilt fragment can submit a returned file.
    private void setupFilePicker() {
        filePicker = new FilePicker(this);
        filePicker.setCacheLocation(400);
        if (filePickerCallBack == null) {
            createFilePickerCallBack();
        }
        filePicker.setFilePickerCallback(filePickerCallBack);
    }

    /**
     * A new picker is built on every call, so onActivityResult calls reinitialize only on one it
     * has just rebuilt.
     */
    public void createCameraPicker() {
        cameraPicker = new CameraImagePicker(this);
        cameraPicker.setCacheLocation(400);
        if (cameraPickerCallBack == null) {
            createCameraPickerCallBack();
        }
        cameraPicker.setImagePickerCallback(cameraPickerCallBack);

    }

    /**
     * Only the first image is used. onError is empty, so a failed capture never reaches
     * setCurrentPhotoTakePath.
     */
    private void createCameraPickerCallBack() {
        cameraPickerCallBack = new ImagePickerCallback() {
            @Override
            public void onImagesChosen(List<ChosenImage> images) {
                if (images.size() > 0) {
                    ChosenImage chosenImage = images.get(0);
                    setCurrentPhotoTakePath(chosenImage);
                }
            }

            @Override
            public void onError(String message) {

            }
        };
    }

    /**
     * Only the first image is used. The masked flag chooses which hook receives it, and errors are
     * dropped.
     */
    private void createGalleryPickerCallBack() {
        imagePickerCallBack = new ImagePickerCallback() {
            @Override
            public void onImagesChosen(List<ChosenImage> images) {
                if (images.size() > 0) {
                    ChosenImage chosenImage = images.get(0);
                    if (useMaskedImageForTakePhoto) {
                        // desde galeria:
                        setCurrentPhotoMaskPath(chosenImage);
                    } else {
                        setCurrentPhotoTakePath(chosenImage);
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        };
    }


    /**VIRTUAL METHODS**/
    protected void setCurrentPhotoTakePath(ChosenImage chosenImage) {
    }

    /**
     * Overridden by subclasses to receive a masked image, whether it came from CameraMaskActivity
     * or from the gallery in the masked flow.
     */
    protected void setCurrentPhotoMaskPath(ChosenImage chosenImage) {
    }

    protected void setCurrentFile(ChosenFile chosenFile) {
    }

    /**
     * Only the first file reaches setCurrentFile, and errors are dropped.
     */
    private void createFilePickerCallBack() {
        filePickerCallBack = new FilePickerCallback() {
            @Override
            public void onFilesChosen(List<ChosenFile> files) {
                if (files.size() > 0) {
                    ChosenFile chosenFile = files.get(0);
                    setCurrentFile(chosenFile);
                }
            }

            @Override
            public void onError(String s) {

            }
        };
    }


    protected void init() {
        //this function is an initialization before initialize the views
        if (!isAdded()) {
            return;
        }
    }

    /**
     * Requires onCreate to have run, since mContext is dereferenced. It recolors the whole layout
     * tree and loads the logo only when the URL is non-empty.
     */
    protected void setupClubInfo() {
        colorClub = mContext.getColorApp(mApplication);
        urlLogo = mContext.getLogoApp(mApplication);

        if (parentClubLayout != null) {
            setColor(parentClubLayout);
        }
        if (parentClubLogo != null && !TextUtils.isEmpty(urlLogo)) {
            ImageLoader.getInstance().displayImage(urlLogo, parentClubLogo, options, null);
        }

    }

    /**
     * Walks the hierarchy depth first and gives colorClub to every ClubViewComponent it finds,
     * whether that view is a leaf or a container.
     */
    protected void setColor(ViewGroup viewGroup) {
        //style parent wrapper:
        if (viewGroup instanceof ClubViewComponent) {
            ClubViewComponent clubViewComponent = (ClubViewComponent) viewGroup;
            clubViewComponent.setClubColor(colorClub);
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ClubViewComponent) {
                ClubViewComponent clubViewComponent = (ClubViewComponent) v;
                clubViewComponent.setClubColor(colorClub);
            }
            if (v instanceof ViewGroup) {
                ViewGroup viewGroup1 = (ViewGroup) v;
                setColor(viewGroup1);
            }
        }

    }




    /**
     * Opens DatePickerFragment with its first argument true, where showTimePickerDialog passes
     * false. All three variants use the tag "timePicker".
     */
    public void showTimePickerDialogWithBeforeAllow(DateDialogFragmentListener dateFragmentListener) {
        DialogFragment dialogFragment = DatePickerFragment.newInstance(true, dateFragmentListener);
        if (getFragmentManager() != null && dialogFragment != null) {
            dialogFragment.show(getFragmentManager(), "timePicker");
        }
    }

    /**
     * Same as the one-argument version, with startDate passed through to DatePickerFragment.
     */
    public void showTimePickerDialogWithBeforeAllow(DateDialogFragmentListener dateFragmentListener, Date startDate) {
        DialogFragment dialogFragment = DatePickerFragment.newInstance(true, dateFragmentListener, startDate);
        if (getFragmentManager() != null && dialogFragment != null) {
            dialogFragment.show(getFragmentManager(), "timePicker");
        }
    }

    public void showTimePickerDialog(DateDialogFragmentListener dateFragmentListener) {
        DialogFragment dialogFragment = DatePickerFragment.newInstance(false, dateFragmentListener);
        if (getFragmentManager() != null && dialogFragment != null) {
            dialogFragment.show(getFragmentManager(), "timePicker");
        }
    }

    /**
     * Targets Gmail explicitly. If Gmail is not listed, classGmail stays null and setClassName
     * throws; that exception, like an ActivityNotFoundException from startActivity, falls into the
     * catch and its chooser fallback.
     */
    public void setEmailIntent(String subject, String text, String adresses) {
        try {
            String nameGmail = "com.google.android.gm";
            String classGmail = null;
            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/html");
            List<ResolveInfo> activities = getActivity().getPackageManager().queryIntentActivities(emailIntent, 0);
            for (ResolveInfo info : activities) {
                if (info.activityInfo.packageName.equals(nameGmail)) {
                    classGmail = info.activityInfo.name;
                    if (classGmail != null && !classGmail.isEmpty()) {
                        break;
                    }
                }
            }
            emailIntent.setClassName(nameGmail, classGmail);
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{adresses});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(emailIntent);
        } catch (Exception ex) {
            // The fallback uses the message/rfc822 type to offer email apps in a chooser. If none
            // can handle it, a toast is shown instead.
            Intent _Intent = new Intent(android.content.Intent.ACTION_SEND);
            _Intent.setType("message/rfc822");
            _Intent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{adresses});
            _Intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            _Intent.putExtra(android.content.Intent.EXTRA_TEXT, text);

            try {
                startActivity(Intent.createChooser(_Intent, "Enviar email usando..."));
            } catch (ActivityNotFoundException ex3) {
                Toast.makeText(getActivity(), getString(R.string.not_email_installed),
                        Toast.LENGTH_SHORT).show();
            }

        }
    }




    /**
     * Cross-fades the content layout and the progress view. The work is posted to the UI thread so
     * callers on any thread may use it, and it does nothing when the fragment is detached or
     * either view is null.
     */
    public void showProgressDialog(final boolean show) {
        final Activity activity = getActivity();
        if (!isAdded() || activity == null || parentClubLayout == null || mProgressView == null) {
            return;
        }

        activity.runOnUiThread(() -> {
            // The runnable may run after the fragment is detached, so isAdded is checked again
            // before getResources is used.
            if (!isAdded()) {
                return;
            }
            try {
                int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
                // Visibility is applied immediately and again in each end listener, which leaves
                // the final state in place after the alpha animation finishes.
                parentClubLayout.setVisibility(show ? View.GONE : View.VISIBLE);
                parentClubLayout.animate().setDuration(shortAnimTime).alpha(
                        show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        parentClubLayout.setVisibility(show ? View.GONE : View.VISIBLE);
                    }
                });

                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                mProgressView.animate().setDuration(shortAnimTime).alpha(
                        show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
            } catch (Exception ex) {
            }
        });
    }

    /**
     * Hides the progress view before showing the message, so a response shown after a request
     * never sits behind the spinner.
     */
    protected void showDialogResponse(final String response) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(false);
                showMessageOneButton(response, R.string.dialog_ok, null);
            }
        });
    }

    /**
     * Like every dialog helper that checks mIsStateAlreadySaved, this only flags the dialog as
     * pending while the fragment is paused, and the dialog itself is never shown later.
     */
    public void showInputDialog(String title, String message, int ipType, AlertInputDialogFragmentListener dialogFragmentListener, String hint) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return;
        }

        DialogFragment dialogFragment = AlertInputDialogFragment.newInstance(colorClub, title, ipType, dialogFragmentListener, message, hint);
        if (getFragmentManager() != null && dialogFragment != null) {
            dialogFragment.show(getFragmentManager(), "dialog");
        }
    }

    /**
     * Passes 0 for the negative button label. The two-button variant passes a real label and 1 as
     * the fifth argument.
     */
    public void showMessageOneButton(String message, int positiveButton, AlertMessageDialogFragmentListener dialogFragmentListener) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return;
        }
        final DialogFragment dialogFragment = AlertMessageDialogFragment.newInstance(colorClub, message, positiveButton, 0, 0, dialogFragmentListener);
        if (getFragmentManager() != null && dialogFragment != null) {
            dialogFragment.show(getActivity().getFragmentManager(), "dialog");
        }
    }

    /**
     * Same as showMessageOneButton, then marks the dialog as not cancellable once it has been
     * shown.
     */
    public void showMessageOneButtonNotCancellable(String message, int positiveButton, AlertMessageDialogFragmentListener dialogFragmentListener) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return;
        }
        final DialogFragment dialogFragment = AlertMessageDialogFragment.newInstance(colorClub, message, positiveButton, 0, 0, dialogFragmentListener);
        if (getFragmentManager() != null && dialogFragment != null) {
            dialogFragment.show(getActivity().getFragmentManager(), "dialog");
        }
        dialogFragment.setCancelable(false);
    }

    /**
     * Posted to the UI thread so it can be called from background callbacks. A detached fragment
     * shows nothing.
     */
    protected void showToastMesagge(final String response) {
        try {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), response, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Used by the permission flows above for their retry prompts. While the fragment is paused,
     * they too collapse into the pending flag.
     */
    public void showMessageTwoButton(String message, int positiveButton, int negativeButton, AlertMessageDialogFragmentListener dialogFragmentListener) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return;
        }
        DialogFragment dialogFragment = AlertMessageDialogFragment.newInstance(colorClub, message, positiveButton, negativeButton, 1, dialogFragmentListener);
        if (getFragmentManager() != null && dialogFragment != null) {
            dialogFragment.show(getActivity().getFragmentManager(), "dialog");
        }
    }

    public void showInputTwoButton(String title, String message, String placeholder, String positiveButton, String negativeButton, AlertInputTextAreaDialogFragmentListener dialogFragmentListener) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return;
        }
        DialogFragment dialogFragment = AlertInputTextAreaDialogFragment.newInstance(colorClub, title, placeholder, positiveButton, negativeButton, dialogFragmentListener, message);
        if (getFragmentManager() != null && dialogFragment != null) {
            dialogFragment.show(getActivity().getFragmentManager(), "dialog");
        }
    }


    /**
     * Clears the paused flag before showing the pending message, because showMessageOneButton
     * would otherwise defer it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsStateAlreadySaved = false;
        if (mPendingShowDialog) {
            mPendingShowDialog = false;
            showMessageOneButton(getString(R.string.server_error), R.string.dialog_ok, null);
        }
    }

    /**
     * From here until onResume, dialog helpers only record mPendingShowDialog.
     */
    @Override
    public void onPause() {
        super.onPause();
        mIsStateAlreadySaved = true;
    }


    /**
     * Parses yyyy-MM-dd. It returns null both for empty input and for text that does not parse, so
     * callers cannot tell the two apart.
     */
    public Date getDateFromString(String datei) {
        if (TextUtils.isEmpty(datei)) {
            return null;
        }
        try {
            return sdf.parse(datei);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return null;


    }

    /**
     * Builds the day name, a comma with no space, then dd-MMM-yyyy. The date part and the day name
     * come from two separate reads of the current time.
     */
    protected String getDateFormat() {
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        final String selectedDate = df.format(c.getTime());
        SimpleDateFormat df2 = new SimpleDateFormat("EEEE");
        return df2.format(new Date()) + "," + selectedDate;
    }


    /**
     * Returns a Calendar at midnight of the parsed yyyy-MM-dd date, or null when the text does not
     * parse.
     */
    protected Calendar getCalendarFromString(String fecha) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(fecha));
            return c;
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * Prepends the day name and ", " to the original text. On any failure, the text is returned
     * unchanged.
     */
    protected String getStringDateFormatString(String fecha) {
        try {
            Date date = sdf.parse(fecha);
            SimpleDateFormat df2 = new SimpleDateFormat("EEEE");
            return df2.format(date) + ", " + fecha;
        } catch (Exception ex) {
            ex.printStackTrace();
            return fecha;
        }
    }

    /**
     * Screen width in pixels times the given fraction, truncated: 1080 × 0.33 = 356.4 gives 356.
     * Returns 0 when detached.
     */
    public int getSizeColumn(float perimetro) {
        if (getActivity() == null || getActivity().getWindowManager() == null) {
            return 0;
        }
        Point dim = new Point();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getSize(dim);
        return (int) ((dim.x) * perimetro);
    }

    public int getWidthScreenPx() {
        if (getActivity() == null || getActivity().getWindowManager() == null) {
            return 0;
        }
        Point dim = new Point();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getSize(dim);
        return dim.x;
    }

    /**
     * Divides by density and truncates: 300 px at density 2.625 gives 114.28, so 114.
     */
    public int dpFromPx(final float px) {
        return (int) (px / getResources().getDisplayMetrics().density);
    }

    /**
     * Multiplies by density and truncates: 48 dp at density 2.625 gives exactly 126.
     */
    public int pxFromDp(final float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }


    // server fromat
    protected String getServerDateFormat() {
        final Calendar c = Calendar.getInstance();
        return sdf.format(c.getTime());
    }

    //server format
    protected String getServerDateHourFormat() {
        final Calendar c = Calendar.getInstance();
        return sdfhdf.format(c.getTime());
    }

    /**
     * mes is a zero-based Calendar month, so 0 is January. Calendar is lenient, so a day of 32
     * rolls into the next month instead of failing.
     */
    protected String getStringDateFormat(int anio, int mes, int dia) {

        Calendar c = Calendar.getInstance();
        c.set(anio, mes, dia);
        return sdf.format(c.getTime());
    }

    protected String getStringDateFormatFromCalendar(final Calendar c) {
        return sdf.format(c.getTime());
    }


    /**
     * Calendar.set here leaves SECOND at the current second, so the seconds in the output come
     * from the moment of the call.
     */
    protected String getStringDateHourFormat(int anio, int mes, int dia, int hour, int minutes) {

        Calendar c = Calendar.getInstance();
        c.set(anio, mes, dia, hour, minutes);
        return sdfhdf.format(c.getTime());

    }


    /**
     * True only when lastDate is strictly later than startDate. Equal values, or either string
     * failing to parse as yyyy-MM-dd HH:mm:ss, give false.
     */
    protected boolean hourDateIsAfter(String startDate, String lastDate) {
        boolean result = false;
        try {
            final Calendar calendarStartDate = Calendar.getInstance();
            final Calendar calendarLastDate = Calendar.getInstance();
            Date startDateObject = null;
            final Date lastDateObject;
            startDateObject = sdfhdf.parse(startDate);
            calendarStartDate.setTime(startDateObject);
            lastDateObject = sdfhdf.parse(lastDate);
            calendarLastDate.setTime(lastDateObject);
            result = calendarLastDate.after(calendarStartDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }


    /**
     * Adding to DAY_OF_YEAR rolls across month and year ends, and a negative numday subtracts
     * days. Input that does not parse is returned unchanged.
     */
    protected String addDayToDate(String date, int numday) {
        try {
            final Calendar c = Calendar.getInstance();
            final Date dateObject;
            dateObject = sdf.parse(date);
            c.setTime(dateObject);
            c.add(Calendar.DAY_OF_YEAR, numday);
            return sdf.format(c.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
            return date;
        }

    }




    /**
     * Delegates with an empty title; PARAM_SHOW_TITLE is still sent as true.
     */
    public void showIntentList(Activity activity, String[] items, String idResultActivity, int result) {
        showIntentList(activity, items, idResultActivity, result, "");
    }

    /**
     * Started with startActivityForResult on the fragment, so the selection comes back in this
     * fragment's onActivityResult under the given result code.
     */
    public void showIntentList(Activity activity, String[] items, String idResultActivity, int result, String title) {
        Intent intent = new Intent(activity, ClubListResultActivity.class);
        intent.putExtra("VALUES_PARAM", items);
        intent.putExtra("PARAM_ID_FOR_RESULT", idResultActivity);
        intent.putExtra("PARAM_SHOW_TITLE", true);
        intent.putExtra("PARAM_TITLE", title);
        startActivityForResult(intent, result);
    }

    /**
     * The options travel through the FormActivityModuleContext singleton instead of the intent
     * extras. Only the result id goes in the intent.
     */
    public void showSelectionRadioGroupItemsListActivity(
            Activity activity, int result, List<ClubFieldOptionCategory> options, String idResultActivity) {
        Intent intent = new Intent(activity, RadioGroupSelectActivity.class);
        FormActivityModuleContext.getInstance().setOptionsRadioGroup(options);
        intent.putExtra("PARAM_ID_FOR_RESULT", idResultActivity);
        startActivityForResult(intent, result);
    }


    public void showURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith(getString(R.string.scheme_app)) && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Opens TimePickerFragment with the listener set directly on the instance, under the tag
     * "hourPicker".
     */
    public void showHourPickerDialog(TimeDialogFragmentListener hourFragmentDialogListener) {
        DialogFragment newFragment = new TimePickerFragment();
        ((TimePickerFragment) newFragment).setFieldListener(hourFragmentDialogListener);
        newFragment.show(getFragmentManager(), "hourPicker");

    }

    /**
     * Delegates with an empty message.
     */
    public void showListChoiceDialog(String[] options, int startSelection, String title, SingleChoiceDialogFragment.SingleChoiceFragmentListener choiceFragmentListener) {
        showListChoiceDialog(options, startSelection, title, "", choiceFragmentListener);
    }

    public void showListChoiceDialog(String[] options, int startSelection, String title, String message, SingleChoiceDialogFragment.SingleChoiceFragmentListener choiceFragmentListener) {

        SingleChoiceDialogFragment dialogFragment = SingleChoiceDialogFragment.newInstance(title, message, options, startSelection, choiceFragmentListener);
        if (getFragmentManager() != null && dialogFragment != null) {
            dialogFragment.show(getFragmentManager(), "singlechoicepicker");
        }
    }

    public void showMultiChoiceDialog(String[] options, boolean[] startSelection, String title, MultiChoiceDialogFragment.MultiChoiceFragmentListener choiceFragmentListener) {
        MultiChoiceDialogFragment dialogFragment = MultiChoiceDialogFragment.newInstance(title, options, startSelection, choiceFragmentListener);
        if (getFragmentManager() != null && dialogFragment != null) {
            dialogFragment.show(getFragmentManager(), "choicepicker");
        }
    }


    /**
     * Shows nothing until colorClub is set by setupClubInfo. Cancelability is applied after show.
     */
    protected void showMessageImage(String title, String message, int imageRes,
                                    AlertImagenTextDialogFragment.AlertImageDialogFragmentListener
                                            dialogFragmentListener, boolean cancelable) {
        if (colorClub != null) {
            final DialogFragment dialogFragment = AlertImagenTextDialogFragment.Companion.newInstance(colorClub, title, message, imageRes, null, false, dialogFragmentListener);
            dialogFragment.show(getFragmentManager(), "dialog_one_image");
            dialogFragment.setCancelable(cancelable);
        }
    }


    /**
     * Only the HH:mm:ss part is formatted, so the zero date fields do not matter. The seconds come
     * from the current time: 9 and 5 give "09:05:" followed by the current second.
     */
    protected String getStringHourFormat(int hora, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(0, 0, 0, hora, minute);
        return hdf.format(c.getTime());
    }

    /**
     * A non-empty name is sent as both ITEM_NAME and ITEM_ID, and id is used only when name is
     * empty. The call does nothing before onCreate has set mApplication.
     */
    public void setAnalyticsViewItem(String id, String name, String category, String contenttype, String event) {
        if (mApplication == null) {
            return;
        }
        FirebaseAnalytics mFirebaseAnalytics = mApplication.getDefaultFirebaseTracker();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(name)) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, name);
        } else if (!TextUtils.isEmpty(id)) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        }
        if (!TextUtils.isEmpty(category)) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        }
        if (!TextUtils.isEmpty(contenttype)) {
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contenttype);
        }
        mFirebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * Opens the gallery viewer on a single image with an empty description, starting at index 0.
     */
    public void startIntentPhotoDetail(String url) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        String[] resourcesImageOrLink = {url};
        final String[] textDescription = {""};
        final Intent intent = new Intent(getActivity(), GalleryPagerActivity.class);
        intent.putExtra("IMAGES_PARAMETER", resourcesImageOrLink);
        intent.putExtra("TEXTS_PARAMETER", textDescription);
        intent.putExtra("INDEX_PARAMETER", 0);
        intent.putExtra("TITLE_PARAMETER", getString(R.string.title_detail_element));
        startActivity(intent);
    }


    /**
     * Unlike showIntentList, this sends no PARAM_TITLE and lets the caller choose
     * PARAM_SHOW_TITLE.
     */
    public void showIntentListNoTitle(String[] items, String idResultActivity, int result, boolean hasTitle) {
        Intent intent = new Intent(getActivity(),
                ClubListResultActivity.class);
        intent.putExtra("VALUES_PARAM", items);
        intent.putExtra("PARAM_ID_FOR_RESULT", idResultActivity);
        intent.putExtra("PARAM_SHOW_TITLE", hasTitle);
        startActivityForResult(intent, result);
    }


    /**
     * Shown on the fragment's own manager under the tag "dialog_html". It is deferred like the
     * other helpers while the fragment is paused.
     */
    public void showHtmlTextDialog(String title, String text, String messageButton, AlertMessageDialogFragmentListener dialogListener) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return;
        }
        DialogFragment dialogFragment = AlertHtmlTextDialogFragment.newInstance(colorClub, title, text, messageButton, dialogListener);
        if (getFragmentManager() != null && dialogFragment != null) {
            dialogFragment.show(getFragmentManager(), "dialog_html");
        }
    }

    /**
     * Only RESULT_OK is handled. A picker that is null here, typically because the fragment was
     * recreated while another app was in front, is rebuilt before its submit receives the data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // image picked from device
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                if (imagePicker == null) {
                    createImagePicker();
                }
                imagePicker.submit(data);
            }

            // image taken with camera
            if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                if (cameraPicker == null) {
                    createCameraPicker();
                    // A rebuilt camera picker no longer knows its output path, so it is given the
                    // path restored in onCreate. A picker that still exists already holds it.
                    cameraPicker.reinitialize(mCurrentPhotoTakePath);
                }
                cameraPicker.submit(data);
            }

            // file picked
            if (requestCode == Picker.PICK_FILE) {
                if (filePicker == null) {
                    setupFilePicker();
                }
                filePicker.submit(data);
            }
            // The masked image path is used as both the original and the thumbnail path of the
            // ChosenImage handed to the hook.
            if (requestCode == USE_MASK_PHOTO) {
                if (data != null) {
                    String currentMaskedImage = data.getStringExtra("CAMERA_MASK_PATH_RESULT");
                    if (!TextUtils.isEmpty(currentMaskedImage)) {
                        ChosenImage choseMaskedImg = new ChosenImage();
                        choseMaskedImg.setOriginalPath(currentMaskedImage);
                        choseMaskedImg.setThumbnailPath(currentMaskedImage);
                        setCurrentPhotoMaskPath(choseMaskedImg);
                    }
                }
            }
        }
    }


}
