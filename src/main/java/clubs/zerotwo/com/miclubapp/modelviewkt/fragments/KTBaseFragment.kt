/*
 * Base fragment for the app's screens. It reads the club's color and logo through the
 * application's ClubContext, switches between a loading indicator and the content, and shows the
 * app's alert, list, input, image and date dialogs. It also runs the phone call, camera, gallery
 * and file flows through runtime permission requests. Each capture or pick flow first records
 * which request it answers (paramPhotoRequested or paramFileRequested) and then asks for
 * permissions. onRequestPermissionsResult continues with setDialogPhoto, createFilePicker,
 * showDialogCall or showFileRequested. The picker's result then reaches onActivityResult, which
 * rebuilds a picker lost with the fragment, submits the data, and hands the first chosen item to
 * hooks that subclasses override.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.Manifest
import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.app.ActivityCompat
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.ClubContext
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertHtmlTextDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.DatePickerFragment
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment.SingleChoiceFragmentListener
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment.AlertImageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.colorizeViews
import com.fenritor.activities.GalleryPagerActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.kbeanie.multipicker.api.CameraImagePicker
import com.kbeanie.multipicker.api.FilePicker
import com.kbeanie.multipicker.api.Picker
import com.kbeanie.multipicker.api.ImagePicker
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Extends the platform android.app.Fragment, so fragmentManager, activity and context here are the
 * framework's. The class is open so screens can override the dialog, picker and permission hooks.
 */
open class KTBaseFragment() : Fragment() {
    /**
     * Image display options built in onCreate. Before onCreate this is null, and setupClubInfo
     * passes it to the image loader as it stands.
     */
    protected var options: DisplayImageOptions? = null
    /**
     * Club color string read in setupClubInfo and passed to every dialog factory. The two image
     * dialogs are skipped entirely while it is null.
     */
    var colorClub: String? = null
        @JvmName("colorClubValue") get
        protected set
    var urlLogo: String? = null
    /**
     * Filled in onCreate from the application. setupClubInfo dereferences it with !!, so
     * setupClubInfo must not run before onCreate.
     */
    protected var mContext: ClubContext? = null
        @JvmName("mContextValue") get
    protected var mApplication: ClubApplication? = null
    /**
     * setMProgressView also stores this view in loading when it is a ProgressBar, so showLoading
     * can toggle it.
     */
    var mProgressView: View? = null
        @JvmName("assignMProgressView") set
    // Views
    var parentViews: ViewGroup? = null
        @JvmName("parentViewsValue") get
        @JvmName("assignParentViews") set
    var parentClubLayout: ViewGroup? = null
        @JvmName("assignParentClubLayout") set
    var parentClubLogo: ImageView? = null
    /**
     * Shown in place of parentViews while loading. showLoading does nothing unless both are set.
     */
    var loading: ProgressBar? = null
        @JvmName("assignLoading") set
    /**
     * Last number passed to callPhone, kept so showDialogCall can still use it after the
     * permission result arrives.
     */
    var phone: String? = ""
    //request photo  upload camera
    private var CODE_CAMERA_PHOTO = 1
    private var CODE_GALLERY_PHOTO = 2
    private var CODE_FILE_PHOTO_DEFAULT = 0
    /**
     * Mode for the next photo flow. CODE_CAMERA_PHOTO (1) goes straight to the camera,
     * CODE_GALLERY_PHOTO (2) to the gallery, and CODE_FILE_PHOTO_DEFAULT (0) first asks the user
     * through showDialogPictureNew. takePictureNew sets it, and setDialogPhoto reads it once
     * permission is granted.
     */
    private var request_file_photo_dialog = CODE_FILE_PHOTO_DEFAULT
    /**
     * Pickers are built on demand and are null again after the fragment is recreated.
     * onActivityResult rebuilds them before submitting a result.
     */
    var imagePicker: ImagePicker? = null
    var cameraPicker: CameraImagePicker? = null
    /**
     * Value returned by the camera picker when it starts. It is saved in onSaveInstanceState and
     * restored in onCreate, so a rebuilt camera picker can be reinitialized with it.
     */
    var mCurrentPhotoTakePath: String? = null

    //file picker variable
    var filePicker: FilePicker? = null

    /**
     * Each callback is created on first need and then shared by every later picker of the same
     * kind.
     */
    var imagePickerCallBack: ImagePickerCallback? = null
    var cameraPickerCallBack: ImagePickerCallback? = null
    var filePickerCallBack: FilePickerCallback? = null

    /**
     * While true, showHtmlTextDialog and showInputDialog skip their dialog and set
     * mPendingShowDialog instead. onRequestPermissionsResult resets it to false.
     */
    var mIsStateAlreadySaved = false
        @JvmName("assignMIsStateAlreadySaved") set
    /**
     * Set to true when a dialog was skipped because state was already saved. The skipped dialog's
     * arguments are not kept anywhere.
     */
    var mPendingShowDialog = false


    /**
     * Single path for this class's permission requests. The answer comes back to
     * onRequestPermissionsResult with intentStart as the request code, and subclasses may override
     * how the request is made.
     */
    protected open fun requestGeneralPermissions(PERMISSIONS: Array<String>, intentStart: Int) {
        requestPermissions(PERMISSIONS, intentStart)

    }

    /**
     * Request codes let onRequestPermissionsResult tell the flows apart, and each flow has its own
     * permission set. From API 33 the photo flow asks only for CAMERA; earlier levels also ask for
     * both external storage permissions.
     */
    companion object {

        const val REQUEST_PERMISSIONS_FILE_PHOTO_NEW = 204
        const val REQUEST_PERMISSIONS_CALL = 202
        const val REQUEST_PERMISSIONS_STORAGE = 203
        const val REQUEST_PERMISSIONS_FILE = 205
        var PERMISSIONS_FILE_PHOTO_13 = arrayOf(Manifest.permission.CAMERA)
        var PERMISSIONS_FILE_PHOTO = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        var PERMISSIONS_CALL = arrayOf(
            Manifest.permission.CALL_PHONE
        )
        var PERMISSIONS_STORAGE = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }


    /**
     * Reads the color and logo URL from mContext and colors parentClubLayout with colorizeViews
     * when that layout is set. The logo is loaded only when parentClubLogo exists and the URL is
     * non-empty. Call it after onCreate and after the views are assigned, because views assigned
     * later are not colored.
     */
    protected fun setupClubInfo() {
        colorClub = mContext!!.getColorApp(mApplication)
        urlLogo = mContext!!.getLogoApp(mApplication)
        if (parentClubLayout != null) {
            colorizeViews(this, parentClubLayout!!)
        }
        if (parentClubLogo != null && !TextUtils.isEmpty(urlLogo)) {
            ImageLoader.getInstance().displayImage(urlLogo, parentClubLogo, options, null)
        }

    }


    /**
     * true shows the progress bar and hides parentViews with GONE; false does the reverse. If
     * either view is null, nothing changes, not even the one that is set.
     */
    fun showLoading(load: Boolean) {
        if (loading != null && parentViews != null) {
            if (load) {
                if (loading != null) loading!!.setVisibility(View.VISIBLE)
                if (parentViews != null) parentViews!!.setVisibility(View.GONE)
            } else {
                if (loading != null) loading!!.setVisibility(View.GONE)
                if (parentViews != null) parentViews!!.setVisibility(View.VISIBLE)
            }
        }
    }


    /**
     * The number is stored before the null or empty check. Only a non-empty number leads to a
     * CALL_PHONE request, and only a grant leads on to showDialogCall, which reads the stored
     * phone.
     */
    fun callPhone(phone: String?) {
        this.phone = phone
        if (phone == null || phone.length == 0) return
        requestGeneralPermissions(PERMISSIONS_CALL, REQUEST_PERMISSIONS_CALL)
    }


    /**
     * Single OK button, no listener, cancelable. Without a fragmentManager the dialog is built but
     * never shown.
     */
    fun showDialogResponse(messageString: String) {
        val alertMessageDialogFragment =
            AlertMessageDialogFragment.newInstance(colorClub, messageString, R.string.dialog_ok, 0, 0, null)
        if (fragmentManager != null) alertMessageDialogFragment.show(
            fragmentManager,
            "dialog_one"
        )
        alertMessageDialogFragment.setCancelable(true)
    }

    /**
     * Uses the same factory as showMessageTwoButton, but passes 0 for the second button and 0 for
     * the last argument, where the two-button form passes its second text and 1.
     */
    fun showMessageOneButton(
        messageString: String, messageButton1: Int,
        listener: AlertMessageDialogFragmentListener, cancelable: Boolean = true
    ) {
        val alertMessageDialogFragment =
            AlertMessageDialogFragment.newInstance(colorClub, messageString, messageButton1, 0, 0, listener)
        if (fragmentManager != null) alertMessageDialogFragment.show(
            fragmentManager,
            "dialog_one"
        )
        alertMessageDialogFragment.setCancelable(cancelable)
    }

    /**
     * In this class, the listener's doButtonPositive goes with messageButton1 and doButtonNegative
     * with messageButton2. Every permission rationale and the photo source choice use this form.
     */
    fun showMessageTwoButton(
        messageString: String, messageButton1: Int, messageButton2: Int,
        listener: AlertMessageDialogFragmentListener, cancelable: Boolean = true
    ) {
        val alertMessageDialogFragment = AlertMessageDialogFragment.newInstance(
            colorClub,
            messageString,
            messageButton1,
            messageButton2,
            1,
            listener
        )
        if (fragmentManager != null) alertMessageDialogFragment.show(
            fragmentManager,
            "dialog_two"
        )
        alertMessageDialogFragment.setCancelable(cancelable)
    }

    /**
     * Takes its three button texts as strings rather than resource ids. The dialog is shown under
     * its own tag, and cancelable is applied only when it was shown.
     */
    fun showMessageThreeButton(
        messageString: String, messageButton1: String, messageButton2: String,
        messageButton3: String, listener: AlertMessageThreeDialogFragmentListener,
        cancelable: Boolean = true
    ) {
        val alertMessageDialogFragment = AlertMessageThreeDialogFragment.newInstance(
            colorClub,
            messageString,
            messageButton1,
            messageButton2,
            messageButton3,
            listener
        )
        if (fragmentManager != null && alertMessageDialogFragment != null) {
            alertMessageDialogFragment.show(fragmentManager, "dialog_three_string")
            alertMessageDialogFragment.setCancelable(cancelable)

        }
    }

    /**
     * Does nothing while colorClub is null, because the image dialog factory takes a non-null
     * color. Passes no second button text and false for the flag.
     */
    fun showMessageImage(
        messageHtmlString: String, buttonText: String, srcImage: Int,
        listener: AlertImageDialogFragmentListener, cancelable: Boolean = true
    ) {
        if (colorClub != null) {

            val alertMessageImageDialogFragment = AlertImagenTextDialogFragment.newInstance(
                colorClub!!, messageHtmlString, buttonText, srcImage,
                null, false, listener
            )
            if (fragmentManager != null) alertMessageImageDialogFragment.show(
                fragmentManager,
                "dialog_one_image"
            )
            if (alertMessageImageDialogFragment != null) {
                alertMessageImageDialogFragment.setCancelable(cancelable)
            }
        }
    }

    /**
     * Same as showMessageImage but passes button2Text and true. Both image dialogs share the tag
     * dialog_one_image.
     */
    fun showMessageImageTwoButtons(
        messageHtmlString: String, buttonText: String, button2Text: String,
        srcImage: Int, listener: AlertImageDialogFragmentListener, cancelable: Boolean = true
    ) {
        if (colorClub != null) {
            val alertMessageImageDialogFragment = AlertImagenTextDialogFragment.newInstance(
                colorClub!!,
                messageHtmlString, buttonText, srcImage, button2Text,
                true, listener
            )
            if (fragmentManager != null) alertMessageImageDialogFragment.show(
                fragmentManager,
                "dialog_one_image"
            )
            if (alertMessageImageDialogFragment != null) {
                alertMessageImageDialogFragment.setCancelable(cancelable)
            }
        }
    }


    /**
     * Width in pixels of the activity's default display, or 0 when the fragment is not attached,
     * so code that sizes views from it receives 0 in that case.
     */
    open val widthScreenPx: Int
        get() {
            if (activity != null && activity!!.getWindowManager() != null) {

                val size = Point()
                activity!!.getWindowManager().getDefaultDisplay().getSize(size)
                return size.x
            }
            return 0
        }


    /**
     * A non-empty name fills both ITEM_NAME and ITEM_ID; id is used for ITEM_ID only when name is
     * empty. Category and content type are added only when non-empty. For example, name "Pool"
     * with id "7" logs ITEM_NAME=Pool and ITEM_ID=Pool. Returns silently before onCreate, but a
     * null firebaseEvent throws at the !!.
     */
    fun setAnalyticsViewItem(
        id: String?, name: String?, category: String?,
        contentType: String?, firebaseEvent: String?
    ) {
        if (mApplication == null) return
        val firebaseAnalytics = mApplication!!.getDefaultFirebaseTracker()
        val bundle = Bundle()
        if (!TextUtils.isEmpty(name)) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, name)
        } else if (!TextUtils.isEmpty(id)) bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id)

        if (!TextUtils.isEmpty(category))
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)

        if (!TextUtils.isEmpty(contentType))
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)

        firebaseAnalytics.logEvent(firebaseEvent!!, bundle)
    }

    /**
     * Same as the titled overload, with an empty title.
     */
    open fun showIntentList(
        activity: Activity?, values: Array<out String?>?,
        paramIdForReturn: String?, requestCode: Int
    ) {
        showIntentList(activity, values, paramIdForReturn, requestCode, "")
    }

    /**
     * Opens the list activity intent from Utils with the values, the key to return and the title,
     * and always sets PARAM_SHOW_TITLE. This class's onActivityResult handles only picker request
     * codes, so the selection returned under requestCode must be read by an override.
     */
    open fun showIntentList(
        activity: Activity?, values: Array<out String?>?,
        paramIdForReturn: String?, requestCode: Int, title: String?
    ) {

        val listChoose = Utils.getResultListActivity(activity)
        listChoose.putExtra("VALUES_PARAM", values)
        listChoose.putExtra("PARAM_ID_FOR_RESULT", paramIdForReturn)
        listChoose.putExtra("PARAM_SHOW_TITLE", true)
        listChoose.putExtra("PARAM_TITLE", title)
        startActivityForResult(listChoose, requestCode)
    }

    //FILE PHOTO
    protected var paramPhotoRequested = 0
        @JvmName("paramPhotoRequestedValue") get
        @JvmName("assignParamPhotoRequested") set
    protected var paramFileRequested = 0
        @JvmName("paramFileRequestedValue") get
        @JvmName("assignParamFileRequested") set

    /*
     * The screens call these accessors in Java form (setParentViews(…), getColorClub() …), so
     * they are declared as functions and the properties' own accessors take other JVM names.
     */
    fun setParentViews(view: ViewGroup?) {
        parentViews = view
    }

    fun getParentViews(): ViewGroup? = parentViews

    fun setParentClubLayout(layout: ViewGroup?) {
        parentClubLayout = layout
    }

    fun setLoading(loader: ProgressBar?) {
        loading = loader
    }

    fun setMProgressView(view: View?) {
        mProgressView = view
        // A view that is not a ProgressBar sets loading to null, which turns showLoading into a
        // no-op.
        loading = view as? ProgressBar
    }

    fun setMIsStateAlreadySaved(saved: Boolean) {
        mIsStateAlreadySaved = saved
    }

    fun getColorClub(): String? = colorClub

    fun getMContext(): ClubContext? = mContext

    /**
     * The activity this fragment is attached to, as androidx's Fragment gives it; throws when the
     * fragment is not attached.
     */
    fun requireActivity(): Activity =
        activity ?: throw IllegalStateException("Fragment $this not attached to an activity.")

    /**
     * Same contract for the context: throws IllegalStateException when the fragment is not
     * attached.
     */
    fun requireContext(): Context =
        context ?: throw IllegalStateException("Fragment $this not attached to a context.")

    /**
     * Value recorded by takePictureNew and left unchanged until the next request. An override of
     * setCurrentPhotoTakePath can read it to tell which request the photo answers.
     */
    fun getParamPhotoRequested(): Int = paramPhotoRequested

    fun setParamPhotoRequested(param: Int) {
        paramPhotoRequested = param
    }

    /**
     * Value recorded by loadFile and left unchanged until the next request, for an override of
     * setCurrentFile to read.
     */
    fun getParamFileRequested(): Int = paramFileRequested

    fun setParamFileRequested(param: Int) {
        paramFileRequested = param
    }

    /**
     * Resets the mode to CODE_FILE_PHOTO_DEFAULT, so once permission is granted the user picks
     * between camera and gallery.
     */
    open fun takePictureNew(paramPhoto: Int) {
        paramPhotoRequested = paramPhoto
        request_file_photo_dialog = CODE_FILE_PHOTO_DEFAULT
        askPhotosPermissons()

    }

    /**
     * Fixes the mode in advance. For example, requestType 1 opens the camera and 2 the gallery as
     * soon as the grant arrives, with no choice dialog.
     */
    open fun takePictureNew(paramPhoto: Int, requestType: Int) {
        paramPhotoRequested = paramPhoto
        request_file_photo_dialog = requestType
        askPhotosPermissons()

    }

    /**
     * Both branches use REQUEST_PERMISSIONS_FILE_PHOTO_NEW, so a single result case serves every
     * API level; only the permission list differs.
     */
    fun askPhotosPermissons() {
        if (Build.VERSION.SDK_INT >= 33) {
            requestGeneralPermissions(PERMISSIONS_FILE_PHOTO_13, REQUEST_PERMISSIONS_FILE_PHOTO_NEW)
        } else {
            requestGeneralPermissions(PERMISSIONS_FILE_PHOTO, REQUEST_PERMISSIONS_FILE_PHOTO_NEW)
        }
    }

    /**
     * Offers camera, device gallery and file, in that order. The order of the three strings must
     * match the position checks in the listener. Positions 0 and 1 become takePictureNew modes 1
     * and 2, position 2 calls loadFile, and all three pass on the same request id. Cancel does
     * nothing.
     */
    open fun setDialogSelectFileOrImage(paramPhotoFileRequested: Int) {
        val options = arrayOf<String?>(
            getString(R.string.activity_file_photo),
            getString(R.string.activity_file_device),
            getString(R.string.activity_file_select)
        )
        val title = getString(R.string.activity_file_msg_select)
        // Captured because inside the anonymous listener this refers to the listener, not to the
        // fragment whose private mode constants are needed.
        val fragment = this
        showListChoiceDialog(
            options, 0, title,
            object : SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                    // Separate ifs, but positions are exclusive, so at most one action runs; any
                    // other position does nothing.
                    if (posSelected == 0) fragment.takePictureNew(
                        paramPhotoFileRequested,
                        fragment.CODE_CAMERA_PHOTO
                    )
                    if (posSelected == 1) fragment.takePictureNew(
                        paramPhotoFileRequested,
                        fragment.CODE_GALLERY_PHOTO
                    )
                    if (posSelected == 2) fragment.loadFile(paramPhotoFileRequested)
                }

                override fun onCancel() {}
            })
    }

    /**
     * Overload with an empty message.
     */
    open fun showListChoiceDialog(
        options: Array<out String?>?, defaultPosSelected: Int, title: String?,
        listener: SingleChoiceFragmentListener?
    ) {
        showListChoiceDialog(options, defaultPosSelected, title, "", listener)
    }

    /**
     * Forwards unchanged to the five-argument showListChoiceDialog.
     */
    open fun showListChoiceDialogWithMessage(
        options: Array<out String?>?, selected: Int, title: String?, message: String?,
        listener: SingleChoiceFragmentListener?
    ) {
        showListChoiceDialog(options, selected, title, message, listener)
    }

    /**
     * Shown under the tag singlechoicepicker. Nothing happens without a fragmentManager.
     */
    open fun showListChoiceDialog(
        options: Array<out String?>?, selected: Int, title: String?,
        message: String?, listener: SingleChoiceFragmentListener?
    ) {

        val singleChoiceFragment = SingleChoiceDialogFragment.newInstance(
            title, message, options, selected,
            listener
        )
        if (fragmentManager != null && singleChoiceFragment != null) {
            singleChoiceFragment.show(fragmentManager, "singlechoicepicker")
        }

    }

    /**
     * Passes false to DatePickerFragment where both WithBeforeAllow variants pass true. All three
     * variants share the tag timePicker.
     */
    open fun showTimePickerDialog(listener: DateDialogFragmentListener?) {
        val newFragment =
            DatePickerFragment.newInstance(false, listener)
        if (fragmentManager != null && newFragment != null) {
            newFragment.show(fragmentManager, "timePicker")
        }
    }

    fun showTimePickerDialogWithBeforeAllow(listener: DateDialogFragmentListener?) {
        val newFragment =
            DatePickerFragment.newInstance(true, listener)
        if (fragmentManager != null && newFragment != null) {
            newFragment.show(fragmentManager, "timePicker")
        }
    }

    /**
     * Like the overload above, but also hands date to the picker factory.
     */
    fun showTimePickerDialogWithBeforeAllow(listener: DateDialogFragmentListener?, date: Date?) {
        val newFragment =
            DatePickerFragment.newInstance(true, listener, date)
        if (fragmentManager != null && newFragment != null) {
            newFragment.show(fragmentManager, "timePicker")
        }
    }

    /**
     * Weekday name, a comma with no space, then the date as two-digit day, month abbreviation and
     * four-digit year joined by hyphens. Both parts use the device's default locale.
     */
    protected open val dateFormat: String
        protected get() {
            val cal = Calendar.getInstance()

            val dateNameFormat =
                SimpleDateFormat("dd-MMM-yyyy")
            val datePrint = dateNameFormat.format(cal.time)

            val dayNameFormat = SimpleDateFormat("EEEE")
            val dayToPrint = dayNameFormat.format(Date())
            return "$dayToPrint,$datePrint"
        }

    /**
     * Runs once photo permission is granted and dispatches on the stored mode. The checks are
     * separate ifs on one value, so exactly one branch runs for 0, 1 or 2, and none for any other
     * value.
     */
    open fun setDialogPhoto() {
        if (request_file_photo_dialog == CODE_FILE_PHOTO_DEFAULT)
            showDialogPictureNew()

        if (request_file_photo_dialog == CODE_CAMERA_PHOTO) {
            createCameraPhoto()
        }
        if (request_file_photo_dialog == CODE_GALLERY_PHOTO) {
            createImagePicker()
            imagePicker!!.pickImage()
        }
    }

    /**
     * The first button starts the camera flow and the second the gallery picker. Either result
     * comes back through onActivityResult.
     */
    open fun showDialogPictureNew() {
        val messageString = getString(R.string.activity_file_msg_select)
        showMessageTwoButton(
            messageString, R.string.activity_file_photo, R.string.activity_file_device,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    createCameraPhoto()
                }

                override fun doButtonNegative() {
                    createImagePicker()
                    imagePicker!!.pickImage()
                }
            })
    }

    /**
     * Records the request id before asking for storage access, so the id is already set when the
     * chosen file arrives.
     */
    open fun loadFile(paramFile: Int) {
        paramFileRequested = paramFile
        askFilesPermissons()
    }

    /**
     * From API 33 no runtime permission is requested and the file chooser opens at once. Below
     * that, the storage permissions are requested, and only a grant opens the chooser from
     * onRequestPermissionsResult.
     */
    fun askFilesPermissons() {
        if (Build.VERSION.SDK_INT >= 33) {
            createFilePicker()
        } else {
            requestGeneralPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_FILE)
        }
    }

    /**
     * Hook run when REQUEST_PERMISSIONS_STORAGE is granted. It is empty here, so subclasses supply
     * the action.
     */
    protected open fun showFileRequested() {

    }

    /**
     * Receives the first image from either the camera or the gallery callback. It is empty here,
     * so an override must handle the image.
     */
    protected open fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {

    }

    /**
     * Receives the first file chosen through the file picker. It is empty here, so an override
     * must handle the file.
     */
    protected open fun setCurrentFile(file: ChosenFile?) {

    }

    /**
     * Builds a new gallery picker bound to this fragment on every call and attaches the shared
     * callback. The caller opens it with pickImage.
     */
    open fun createImagePicker() {
        imagePicker = ImagePicker(this)
        imagePicker!!.setCacheLocation(400)
        if (imagePickerCallBack == null) createGalleryPickerCallBack()
        imagePicker!!.setImagePickerCallback(imagePickerCallBack)

    }

    /**
     * Without a CAMERA grant it shows the check-permissions message and returns before any picker
     * is built. Otherwise the value pickImage returns is kept in mCurrentPhotoTakePath, so a
     * recreated fragment can reinitialize the camera picker in onActivityResult. Requires an
     * attached activity, because of the !!.
     */
    open fun createCameraPhoto() {
        if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showDialogResponse(getString(R.string.check_permissions_checkin))
            return
        }
        createCameraPicker()
        mCurrentPhotoTakePath = cameraPicker!!.pickImage()
    }

    /**
     * Builds the picker and opens the file chooser at once.
     */
    open fun createFilePicker() {
        setupFilePicker()
        filePicker!!.pickFile()
    }

    // Builds the picker without opening it, so a rebuilt fragment can submit a returned file.
    private fun setupFilePicker() {
        filePicker = FilePicker(this)
        filePicker!!.setCacheLocation(400)
        if (filePickerCallBack == null) createFilePickerCallBack()
        filePicker!!.setFilePickerCallback(filePickerCallBack)
    }

    /**
     * Saves the camera path so it survives recreation of the fragment while the camera activity is
     * open.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("mCurrentPhotoTakePath", mCurrentPhotoTakePath)
    }

    /**
     * Builds a new camera picker with the shared callback. The caller must follow with pickImage
     * or reinitialize.
     */
    open fun createCameraPicker() {
        cameraPicker = CameraImagePicker(this)
        cameraPicker!!.setCacheLocation(400)
        if (cameraPickerCallBack == null) createCameraPickerCallBack()
        cameraPicker!!.setImagePickerCallback(cameraPickerCallBack)

    }    //END FILE PICK

    /**
     * CALL BACKS
     *
     */
    open fun createCameraPickerCallBack() {
        // Only the first image is passed on; an empty list and errors are ignored.
        cameraPickerCallBack = object : ImagePickerCallback {
            override fun onImagesChosen(images: List<ChosenImage>) {
                if (!images.isEmpty()) {
                    val image = images[0]
                    setCurrentPhotoTakePath(image)

                }
            }

            override fun onError(message: String) {}
        }
    }

    open fun createGalleryPickerCallBack() {
        // Gallery results go to the same setCurrentPhotoTakePath hook as camera results, so the
        // hook alone does not show which source was used.
        imagePickerCallBack = object : ImagePickerCallback {
            override fun onImagesChosen(images: List<ChosenImage>) {
                if (!images.isEmpty()) {
                    val image = images[0]
                    setCurrentPhotoTakePath(image)

                }
            }

            override fun onError(message: String) {

            }
        }
    }

    open fun createFilePickerCallBack() {
        // Only the first chosen file is passed to setCurrentFile; an empty list and errors are
        // ignored.
        filePickerCallBack = object : FilePickerCallback {
            override fun onFilesChosen(list: List<ChosenFile>) {
                if (!list.isEmpty()) {
                    val file = list[0]
                    setCurrentFile(file)
                }
            }

            override fun onError(s: String) {

            }
        }
    }

    /**
     * When state is already saved, the call only sets mPendingShowDialog and the dialog is
     * dropped. Otherwise the dialog is shown under dialog_html without any cancelable setting.
     */
    fun showHtmlTextDialog(
        htmlText: String?, messageButton1: String?, messageButton2: String?,
        listener: AlertMessageDialogFragmentListener?
    ) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true
            return
        }
        val alertMessageDialogFragment = AlertHtmlTextDialogFragment.newInstance(
            colorClub,
            htmlText,
            messageButton1,
            messageButton2,
            listener
        )
        if (fragmentManager != null) alertMessageDialogFragment.show(
            fragmentManager,
            "dialog_html"
        )
    }


    /**
     * Restores the camera path first so that, after recreation, onActivityResult can reinitialize
     * the camera picker. Requires an attached activity whose application is a ClubApplication;
     * otherwise the !! or the cast throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCurrentPhotoTakePath = savedInstanceState?.getString("mCurrentPhotoTakePath")
        // Sets placeholders for loading, empty and failed images, enables memory and disk caching,
        // and applies EXIF orientation. RGB_565 uses two bytes per pixel instead of four.
        options = DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.thumbail_loading)
            .showImageForEmptyUri(R.drawable.thumbail_empty)
            .showImageOnFail(R.drawable.thumbail_empty)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()
        mApplication = activity!!.getApplication() as ClubApplication
        mContext = mApplication!!.getContext()
    }

    /**
     * Makes the root view of every subclass fit system windows.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyFitsSystemWindows()

    }

    fun View.applyFitsSystemWindows() {
        this.fitsSystemWindows = true
    }

    /**
     * Only RESULT_OK is handled. A picker lost with the fragment is rebuilt before submit, so the
     * result still reaches the shared callbacks. Other request codes get no action here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
             //gallery images
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                if (imagePicker == null) createImagePicker()
                imagePicker!!.submit(data)
            }
            // photo taken from camera
            if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                if (cameraPicker == null) {
                    createCameraPicker()
                    // Only a freshly built camera picker is reinitialized with the saved path; an
                    // existing one already holds its own.
                    cameraPicker!!.reinitialize(mCurrentPhotoTakePath)
                }

                cameraPicker!!.submit(data)

            }
            //file picker
            if (requestCode == Picker.PICK_FILE) {
                if (filePicker == null) setupFilePicker()

                filePicker!!.submit(data)
            }
        }

    }


    /**
     * Clears mIsStateAlreadySaved, then dispatches on the request code. In every case an empty
     * grantResults does nothing; otherwise only the first result counts. 0 (PERMISSION_GRANTED)
     * continues the flow. -1 (PERMISSION_DENIED) shows either a rationale dialog whose OK asks
     * again, or a plain denial message when the system reports that no rationale should be shown.
     */
    override fun onRequestPermissionsResult(
        permsRequestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Returns while detached, because every branch needs the activity for a rationale check or
        // a message.
        if (activity == null) return
        mIsStateAlreadySaved = false
        when (permsRequestCode) {
            REQUEST_PERMISSIONS_FILE -> {
                // True only for an empty result array, which skips the whole case.
                val isGranted = grantResults.size == 0
                if (!isGranted) {
                    // Only the first result is read, even though two storage permissions were
                    // requested.
                    val granted = grantResults[0] == 0
                    if (granted) createFilePicker()
                    else if (grantResults[0] == -1) {
                        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                            activity!!,
                            ClubBaseFragment.PERMISSIONS_STORAGE[0]
                        )
                        if (showRationale) {
                            val messageString =
                                getString(R.string.storage_permissons_dennied_rattionale)
                            showMessageTwoButton(
                                messageString, R.string.dialog_ok, R.string.dialog_cancel,
                                object : AlertMessageDialogFragmentListener {
                                    // OK asks again with the same code, which returns here with
                                    // the new answer.
                                    override fun doButtonPositive() {
                                        requestPermissions(
                                            PERMISSIONS_STORAGE,
                                            REQUEST_PERMISSIONS_FILE
                                        )
                                    }

                                    override fun doButtonNegative() {
                                        val messageString =
                                            getString(R.string.storage_permissons_dennied)
                                        showDialogResponse(messageString)
                                    }
                                })
                        } else {
                            val messageString = getString(R.string.storage_permissons_dennied)
                            showDialogResponse(messageString)
                        }
                    }
                }
            }
            REQUEST_PERMISSIONS_FILE_PHOTO_NEW -> {
                val permitted = grantResults.size == 0
                if (!permitted) {
                    // With the three-permission set used below API 33, the storage result alone
                    // decides; createCameraPhoto checks CAMERA itself.
                    val granted = grantResults[0] == 0
                    if (granted) setDialogPhoto()
                    else if (grantResults[0] == -1) {
                        // The rationale is checked for the first entry of ClubesActivity's
                        // PERMISSIONS_FILE_PHOTO below API 33, and for the first entry of its
                        // PERMISSIONS_FILE_PHOTO_13 from API 33.
                        val permission = ClubesActivity.PERMISSIONS_FILE_PHOTO[0]
                        var permission13 = permission
                        if (Build.VERSION.SDK_INT >= 33) {
                            permission13 = ClubesActivity.PERMISSIONS_FILE_PHOTO_13[0]
                        }
                        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                            activity!!, permission13
                        )
                        if (showRationale) {
                            val messageString =
                                getString(R.string.storage_permissons_dennied_rattionale)
                            showMessageTwoButton(
                                messageString, R.string.dialog_ok, R.string.dialog_cancel,
                                object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {
                                        // Retries through askPhotosPermissons, so the permission
                                        // list is again chosen by API level.
                                        askPhotosPermissons()
                                    }

                                    override fun doButtonNegative() {
                                        val messageString =
                                            getString(R.string.storage_permissons_general_dennied)
                                        showDialogResponse(messageString)
                                    }
                                })
                        } else {
                            val messageString =
                                getString(R.string.storage_permissons_general_dennied)
                            showDialogResponse(messageString)
                        }
                    }
                }
            }
            REQUEST_PERMISSIONS_CALL -> {
                val isGrantedCall = grantResults.size == 0

                if (!isGrantedCall) {
                    val grantedCall = grantResults[0] == 0
                    // A grant shows the confirmation dialog for the number stored by callPhone.
                    if (grantedCall) showDialogCall()
                    else if (grantResults[0] == -1) {
                        val showRationaleCall = ActivityCompat.shouldShowRequestPermissionRationale(
                            activity!!,
                            PERMISSIONS_CALL[0]
                        )
                        if (showRationaleCall) {
                            val messageString = getString(R.string.call_dennied_rattionale)
                            showMessageTwoButton(
                                messageString, R.string.dialog_ok, R.string.dialog_cancel,
                                object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {
                                        requestPermissions(
                                            PERMISSIONS_CALL,
                                            REQUEST_PERMISSIONS_CALL
                                        )
                                    }

                                    override fun doButtonNegative() {
                                        val messageString =
                                            getString(R.string.call_permissons_dennied)
                                        showDialogResponse(messageString)
                                    }
                                })
                        } else {
                            val messageString = getString(R.string.call_permissons_dennied)
                            showDialogResponse(messageString)
                        }
                    }
                }
            }
            // Apart from the retry below, no method in this class requests this code. A subclass
            // that does gets showFileRequested on a grant.
            REQUEST_PERMISSIONS_STORAGE -> {
                val grantedStorage = grantResults.size == 0

                if (!grantedStorage) {
                    val granted = grantResults[0] == 0
                    if (granted) showFileRequested()
                    else if (grantResults[0] == -1) {
                        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                            activity!!,
                            ClubBaseFragment.PERMISSIONS_STORAGE[0]
                        )
                        if (showRationale) {
                            val messageString =
                                getString(R.string.storage_permissons_dennied_rattionale)
                            showMessageTwoButton(
                                messageString, R.string.dialog_ok, R.string.dialog_cancel,
                                object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {
                                        requestPermissions(
                                            PERMISSIONS_STORAGE,
                                            REQUEST_PERMISSIONS_STORAGE
                                        )
                                    }

                                    override fun doButtonNegative() {
                                        val messageString =
                                            getString(R.string.storage_permissons_dennied)
                                        showDialogResponse(messageString)
                                    }
                                })
                        } else {
                            val messageString = getString(R.string.storage_permissons_dennied)
                            showDialogResponse(messageString)
                        }
                    }
                }
            }
        }
    }

    /**
     * LANCE UNA URL WEB
     * @param url
     */
    open fun showUrl(url: String?) {
        // Null or empty URLs are ignored. Any other string is parsed as it stands and opened with
        // ACTION_VIEW.
        if (url == null) return
        if (url.length == 0) return
        val i = Intent(Intent.ACTION_VIEW)
        i.setData(Uri.parse(url))
        startActivity(i)
    }


    //PERMISSIONS call

    open fun showDialogCall() {
        // Shows the number itself as the message. OK places the call with ACTION_CALL, which
        // relies on the CALL_PHONE grant obtained through callPhone.
        if (phone == null) return
        showMessageTwoButton(phone!!, R.string.dialog_ok, R.string.dialog_cancel,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    try {
                        val intent = Intent(Intent.ACTION_CALL)
                        // Builds a tel URI from the stored number. Any exception while building or
                        // starting the call shows the phone error message instead.
                        intent.setData(Uri.fromParts("tel", phone, ","))
                        startActivity(intent)
                    } catch (e: Exception) {
                        val messageString = getString(R.string.exception_phone)
                        showDialogResponse(messageString)
                    }
                }

                override fun doButtonNegative() {}
            })
    }

    /**
     * Uses the same saved-state guard as showHtmlTextDialog. Otherwise it shows the input dialog
     * under dialog_input with the given cancelable flag, passing defaultValueText and buttonIntern
     * on to the factory.
     */
    open fun showInputDialog(
        messageString: String?, defaultValueText: String?, messageButton1: Int,
        listener: AlertInputDialogFragmentListener?, buttonIntern: String?,
        cancelable: Boolean = true
    ) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true
            return
        }
        val alertInputDialogFragment = AlertInputDialogFragment.newInstance(
            colorClub, messageString, messageButton1,
            listener, defaultValueText, buttonIntern
        )
        if (fragmentManager != null && alertInputDialogFragment != null) {
            alertInputDialogFragment.show(fragmentManager, "dialog_input")
            alertInputDialogFragment.setCancelable(cancelable)
        }
    }


    /**
     * IMAGEN PHOTO INTENT
     * @param urlPhoto
     */
    open fun startIntentPhotoDetail(urlPhoto: String?) {
        // Null or empty URLs are ignored. Otherwise the gallery viewer opens with one image and
        // one empty caption, starting at index 0 under the detail title.
        if (TextUtils.isEmpty(urlPhoto)) return
        val images = arrayOf<String?>(
            urlPhoto
        )
        val texts = arrayOf<String>(
           ""
        )
        val intentImage = Intent(activity, GalleryPagerActivity::class.java)
        intentImage.putExtra("IMAGES_PARAMETER", images)
        intentImage.putExtra("TEXTS_PARAMETER", texts)
        intentImage.putExtra("INDEX_PARAMETER", 0)
        intentImage.putExtra("TITLE_PARAMETER", getString(R.string.title_detail_element))
        startActivity(intentImage)

    }


}
