/*
 * Base activity for the app's club screens. onCreate reads the club colour and context from the
 * application, registers the image launchers and adds the activity to SessionManager; onDestroy
 * removes it. Subclasses call setupClubInfo to style the header, and use the dialog and loading
 * helpers. Photo, file and phone-call requests all follow one flow: a permission request, then
 * onRequestPermissionsResult, then a picker or dialog, and picked items reach the overridable
 * hooks setCurrentPhotoTakePath and setCurrentFile. mCurrentPhotoTakePath is saved in the instance
 * state so a camera result can still be delivered if the activity is rebuilt while the camera is
 * open.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities

import android.Manifest
import android.app.ActionBar
import android.app.Activity
import android.app.DialogFragment
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.core.app.ActivityCompat

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.ClubContext
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertHtmlTextDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputTextAreaDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputTextAreaDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.DatePickerFragment
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.TimePickerFragment
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage
import clubs.zerotwo.com.miclubapp.fontedViews.ClubRelativeLayout
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.KTDatePickerFragmentRange
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.SimpleAlertTextInputDialogFragment
import clubs.zerotwo.com.miclubapp.net.SessionManager
import clubs.zerotwo.com.miclubapp.utils.colorizeViews
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.fenritor.activities.GalleryPagerActivity
import com.kbeanie.multipicker.api.CameraImagePicker
import com.kbeanie.multipicker.api.FilePicker
import com.kbeanie.multipicker.api.Picker
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Open base class that screens extend. Their fields are set first (parentClubLogo,
 * parentClubLayout, loading, parentViews), and then setupClubInfo and showLoading are called.
 */
open class KTClubesActivity : ComponentActivity() {

    /**
     * Universal Image Loader options built in onCreate: placeholder images for loading, empty URI
     * and failure, memory and disk caching, EXIF rotation and RGB_565 bitmaps. setupClubInfo uses
     * them for the logo.
     */
    protected var options: DisplayImageOptions? = null

    /**
     * Logo view a subclass assigns before calling setupClubInfo. While it is null the logo is not
     * loaded.
     */
    protected var parentClubLogo: ImageView? = null
    protected var parentClubLayout: ViewGroup? = null
        @JvmName("assignParentClubLayout") set
    protected var mTitle: TextViewSFUIDisplayThin? = null
    /**
     * Club colour read from ClubContext in onCreate. It stays null when the application has no
     * context, and then the image dialogs and the simple input dialog show nothing.
     */
    protected var colorClub: String? = null
        @JvmName("colorClubValue") get

    //Activity status
    protected var mIsStateAlreadySaved = false

    /*
    * Dialog Pending show
    * */
    var mPendingShowDialog = false

    /**
     * Progress bar that showLoading toggles. It has an effect only when parentViews is also set.
     */
    var loading: ProgressBar? = null
        @JvmName("assignLoading") set

    //Views to hider while laoding
    var parentViews: ViewGroup? = null
        @JvmName("assignParentViews") set

    /**
     * Club context taken from ClubApplication in onCreate. It can be null, which is why every use
     * is guarded.
     */
    protected var mContext: ClubContext? = null
        @JvmName("mContextValue") get

    /*
     * The screens call these accessors in Java form (setParentViews(…), getColorClub() …), so
     * they are declared as functions and the properties' own accessors take other JVM names.
     */
    fun setParentViews(view: ViewGroup?) {
        parentViews = view
    }

    fun setLoading(loader: ProgressBar?) {
        loading = loader
    }

    fun setParentClubLayout(layout: ViewGroup?) {
        parentClubLayout = layout
    }

    fun getColorClub(): String? = colorClub

    fun getMContext(): ClubContext? = mContext

    fun getParamPhotoRequested(): Int = paramPhotoRequested

    fun setParamPhotoRequested(param: Int) {
        paramPhotoRequested = param
    }

    fun getParamFileRequested(): Int = paramFileRequested

    fun setParamFileRequested(param: Int) {
        paramFileRequested = param
    }

    //Links y valores persistentes
    var urlLogo: String? = null
    /**
     * Pattern for date-only values in the device's default time zone. getDateFromString uses it.
     */
    var sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * The same date pattern, but formatting and parsing in GMT, so the same Date can give a
     * different day string than sdf near midnight.
     */
    var sdfGMT: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("GMT") }
    var hdf: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")
    var shdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    var shdfGMT: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT") }


    //region Picture
    //Picker Selecion de Imagen
    var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null

    /**
     * GetContent launcher used as the gallery fallback when the system photo picker is
     * unavailable.
     */
    var pickDocumentLauncher: ActivityResultLauncher<String>? = null

    /**
     * Built again on each camera request by createCameraPicker, or rebuilt in onActivityResult
     * when the activity was recreated while the camera was open.
     */
    var cameraPicker: CameraImagePicker? = null
    var cameraPickerCallBack: ImagePickerCallback? = null

    var filePicker: FilePicker? = null
    var filePickerCallBack: FilePickerCallback? = null

    /*
    * Menejo de tomar foto
    * */
    //FOTOS
    var mCurrentPhotoTakePath: String? = null

    /**
     * Order matters here. Both launchers are registered during onCreate because
     * registerForActivityResult must run before the activity is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera output path saved in onSaveInstanceState, so onActivityResult can
        // reinitialize the camera picker after the activity is recreated.
        mCurrentPhotoTakePath = savedInstanceState?.getString("mCurrentPhotoTakePath")

        options = DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.thumbail_loading)
            .showImageForEmptyUri(R.drawable.thumbail_empty)
            .showImageOnFail(R.drawable.thumbail_empty)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()

        // The cast assumes the application class is ClubApplication. Any other class throws
        // ClassCastException here.
        val globals = application as ClubApplication

        mContext = globals.getContext()
        if (mContext != null) {

            colorClub = mContext!!.getColorApp(globals)
        }
        // Registers this activity with the session tracker. onDestroy removes it.
        SessionManager.getInstance().addActivity(this)


        createSelectImageNativePicker() // Iniciar nativo

        createSelectImageDocument() // Se accedio por documentos
    }

    /**
     * Runs after onCreate has set the content view, so the first child of android.R.id.content is
     * the screen's own root layout. If no layout was set, nothing changes.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val rootView = findViewById<View?>(android.R.id.content) as ViewGroup
        if (rootView.childCount != 0) {
            val childView = rootView.getChildAt(0)
            if (childView != null) {
                applyFitsSystemWindows(childView)
            }
        }
    }

    //Nuevo ajuste de fitSystem -> Opcion 1 para no usar un layout.
    fun applyFitsSystemWindows(rootView: View) {
        rootView.fitsSystemWindows = true
    }


    //region Imagenes del dispositivo con Picker
    //nativa
    //Picker nativo
    private fun createSelectImageNativePicker() {
        // Selected image URIs go straight to setImageMediaURIToResult. A cancelled pick delivers
        // null, and that method ignores it.
        pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            setImageMediaURIToResult(uri)
        }
    }


    //Seleccionar documento
    private fun createSelectImageDocument() {
        // A null URI, as on cancel, is ignored. Only a load failure is reported to the user, with
        // a toast.
        pickDocumentLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->

            uri?.let {
                Picasso.with(applicationContext).load(it).into(object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    }

                    override fun onBitmapFailed(errorDrawable: Drawable?) {
                        showMessageToastLong(
                            this@KTClubesActivity,
                            this@KTClubesActivity.getString(R.string.exception_selecting_photo)
                        )
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    }
                })
            }
        }
    }


    /**
     * Prefers the system photo picker limited to images. Without it, the GetContent launcher asks
     * for any image MIME type. If the chosen launcher was not registered, nothing opens.
     */
    fun pickMediaNativePicker() {

        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable()) {

            val picker = pickMedia
            if (picker != null) {
                // Launch the photo picker and let the user choose only images.
                picker.launch(
                    PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        .build()
                )
            }

        } else {

            val picker = pickDocumentLauncher
            if (picker != null) {
                // Solo opcion de galeria pues no hay photo picker disponible.
                picker.launch("image/*")
            }
        }
    }

    //endregion


    fun setImageMediaURIToResult(mediaUri: Uri?) {

        // Null from a cancelled pick does nothing.
        if (mediaUri != null) {

            try {

                // If the URI cannot be resolved to a file path, the pick is dropped silently with
                // no toast.
                val realPath = Utils.getRealPathFromMediaURI(this, mediaUri)

                if (realPath != null) {
                    // Obtener el archivo temporal desde la URI
                    val tempFile = copyUriToTempFile(this, mediaUri)

                    // originalPath points at the private cache copy and thumbnailPath at the
                    // resolved media path, and the subclass hook receives both.
                    val chosenImage = ChosenImage()
                    chosenImage.originalPath = tempFile.absolutePath
                    chosenImage.thumbnailPath = realPath // Aquí puedes pasar la ruta del resultado final

                    // Manejar la imagen seleccionada
                    setCurrentPhotoTakePath(chosenImage)
                }

            } catch (e: Exception) {
                // Any failure to resolve or copy the URI ends here as a single toast. The hook is
                // not called.
                showMessageToastLong(this, this.getString(R.string.exception_selecting_photo))
            }
        }
    }


    /**
     * Copies the content behind the URI into a new file in cacheDir named picked_image_ plus a
     * random part. For example, a URI whose MIME type is image/png yields a .png file, and an
     * unknown or missing MIME type falls back to .jpg. It throws IOException when the resolver
     * returns no stream.
     */
    private fun copyUriToTempFile(context: Context, uri: Uri): File {

        // Obtener el ContentResolver y abrir un InputStream desde la URI
        // Si inputStream es null, lanzar una IOException
        val inputStream = context.contentResolver.openInputStream(uri)
            ?: throw IOException("Unable to open input stream from URI")

        // Determinar la extensión del archivo si es posible
        val fileExtension = getFileExtension(context, uri) ?: "jpg" // Si no se puede determinar, usar .jpg

        // Crear un archivo temporal
        val tempFile = File.createTempFile("picked_image_", ".$fileExtension", context.cacheDir)

        // Both streams are closed by use even if copyTo throws, and the exception still reaches
        // the caller.
        inputStream.use { input ->
            // Abrir el FileOutputStream con el using
            FileOutputStream(tempFile).use { output ->
                input.copyTo(output)
            }
        }

        return tempFile
    }


    // Obtener la extensión del archivo
    private fun getFileExtension(context: Context, uri: Uri): String? {
        // The type comes from the ContentResolver and is null when the provider reports none. The
        // extension is also null when MimeTypeMap does not know the type.
        val contentResolver = context.contentResolver
        val mimeType = contentResolver.getType(uri)
        return mimeType?.let {
            MimeTypeMap.getSingleton().getExtensionFromMimeType(it)
        }
    }

    //Llamadas al numero
    fun callPhone(phone: String?) {
        // The number is stored before the permission request, because the answer arrives later in
        // onRequestPermissionsResult, which calls showDialogCall and reads this field.
        this.phone = phone ?: ""

        // A null or empty number stores an empty string and requests no permission, so no dialog
        // appears.
        if (phone != null && phone.isNotEmpty()) {
            requestGeneralPermissions(PERMISSIONS_CALL, REQUEST_PERMISSIONS_CALL)
        }
    }

    //Se accede a los permisos correctamente
    open fun showDialogCall() {
        // phone is non-null, so this block always runs. The number itself is the dialog's message
        // text.
        phone?.let {
            showMessageTwoButton(it, R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    try {
                        val callIntent = Intent(Intent.ACTION_CALL)
                        // ACTION_CALL dials without another confirmation and needs the CALL_PHONE
                        // permission. If it fails, for example through a SecurityException, the
                        // catch shows an error dialog.
                        callIntent.data = Uri.fromParts("tel", this@KTClubesActivity.phone, ",")
                        startActivity(callIntent)
                    } catch (e: Exception) {
                        showDialogResponse(getString(R.string.exception_phone))
                    }
                }
                override fun doButtonNegative() {}
            })
        }
    }


    /**
     * Keeps the camera output path across process death. onCreate reads it back under the same
     * key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("mCurrentPhotoTakePath", mCurrentPhotoTakePath)
    }

    override fun onDestroy() {
        super.onDestroy()
        SessionManager.getInstance().removeActivity(this)
    }

    /**
     * Updates the custom action bar title too. mTitle is null until setupActionBar has inflated
     * it, and until then only the window title changes.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        mTitle?.text = title
    }

    //actionBar
    protected open fun setupActionBar(showUpBackButton: Boolean) {
        // This is the platform ActionBar. It is null with themes that have no action bar, and then
        // the whole block is skipped.
        val actionBar = actionBar
        if (actionBar != null) {

            actionBar.setIcon(
                ColorDrawable(
                    resources.getColor(
                        R.color.transparent
                    )
                )
            )

            // Showing only the custom view hides the default title and home icon, so the inflated
            // layout provides both.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            val v = LayoutInflater.from(this).inflate(R.layout.action_bar_title, null)
            val layout = v as ClubRelativeLayout
            layout.setClubColor(colorClub)

            mTitle = layout.findViewById<View>(R.id.title_text) as TextViewSFUIDisplayThin
            mTitle?.text = title
            mTitle?.setClubColor(colorClub)
            val back = layout.findViewById<View>(R.id.backImage) as ClubImage
            val backApp = layout.findViewById<View>(R.id.back) as LinearLayout
            back.setClubColor(colorClub)

            // The back arrow image is hidden when not requested, but the click listener below is
            // attached to the surrounding container either way.
            if (showUpBackButton)
                back.visibility = View.VISIBLE
            else
                back.visibility = View.GONE

            // Sends back presses through the dispatcher so registered OnBackPressedCallbacks get
            // them.
            backApp.setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }

            actionBar.customView = v

        }
    }

    /**
     * Applies the club styling in a fixed order: colour the layout, load the logo, then build the
     * action bar.
     */
    protected open fun setupClubInfo(showUpBackButton: Boolean, ulrParamLogo: String?) {

        if (parentClubLayout != null)
            colorizeViews(this, parentClubLayout!!)

        //Logotipo
        urlLogo = ulrParamLogo
        // A null parameter falls back to the context logo. An empty string is kept and causes no
        // load.
        if (urlLogo == null && mContext != null)
            urlLogo = mContext!!.getLogoApp(applicationContext)

        if (parentClubLogo != null && urlLogo != null && urlLogo!!.isNotEmpty()) {

            ImageLoader.getInstance()
                .displayImage(urlLogo, parentClubLogo, options, null)

        }

        //Action Bar
        setupActionBar(showUpBackButton)
    }

    //loading
    fun showLoading(load: Boolean) {

        // Nothing changes unless both views are set. For example, showLoading(true) shows the
        // spinner and hides parentViews, and false does the reverse.
        if (loading != null && parentViews != null) {

            if (load) {
                loading!!.visibility = View.VISIBLE
                if (parentViews != null)
                    parentViews!!.visibility = View.GONE
            } else {
                loading!!.visibility = View.GONE
                if (parentViews != null)
                    parentViews!!.visibility = View.VISIBLE
            }
        }
    }


    //Dialogos
    fun showMessageOneButton(
        messageString: String,
        messageButton1: Int,
        listener: AlertMessageDialogFragmentListener,
        cancelable: Boolean = true
    ) {
        // Only this overload catches exceptions. The other dialog helpers let exceptions reach the
        // caller.
        try {
            val alert = AlertMessageDialogFragment.newInstance(
                colorClub,
                messageString,
                messageButton1,
                0,
                0,
                listener
            )
            // The legacy platform FragmentManager is used because every dialog here is an
            // android.app.DialogFragment.
            if (fragmentManager != null)
                alert.show(fragmentManager, "dialog_one")

            // Cancelable is set on the fragment after show(); this is the same in every dialog
            // helper here.
            alert.isCancelable = cancelable
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showMessageOneButton(
        messageString: String,
        messageButton1: Int,
        cancelable: Boolean = true
    ) {

        // Fixed no-op listener, so dismissing the dialog triggers nothing.
        val alert = AlertMessageDialogFragment.newInstance(
            colorClub,
            messageString,
            messageButton1,
            0,
            0,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {}
                override fun doButtonNegative() {}
            }
        )
        if (fragmentManager != null)
            alert.show(fragmentManager, "dialog_one")

        alert.isCancelable = cancelable
    }

    open fun showMessageTwoButton(
        messageString: String?,
        messagePositiveButton: String?,
        messageNegativeButton: String?,
        listener: AlertMessageDialogFragmentListener?,
        cancelable: Boolean = true
    ) {
        // newInstance may return null here, so both show and isCancelable are null-guarded.
        val dialog = AlertMessageDialogFragment.newInstance(
            colorClub,
            messageString,
            messagePositiveButton,
            messageNegativeButton,
            1,
            listener
        )

        if (fragmentManager != null && dialog != null) {
            dialog.show(fragmentManager, "dialog_two_string")
        }

        dialog?.isCancelable = cancelable
    }

    fun showMessageTwoButton(
        messageString: String,
        messageButton1: Int,
        messageButton2: Int,
        listener: AlertMessageDialogFragmentListener,
        cancelable: Boolean = true
    ) {
        // Button labels are string resource IDs. The other overload takes ready-made strings.
        val alert = AlertMessageDialogFragment.newInstance(
            colorClub,
            messageString,
            messageButton1,
            messageButton2,
            1,
            listener
        )
        if (fragmentManager != null)
            alert.show(fragmentManager, "dialog_two")

        alert.isCancelable = cancelable
    }

    /*
    * Dialog image
    * */

    fun showMessageImage(
        messageHtmlString: String,
        buttonText: String,
        @DrawableRes srcImage: Int,
        listener: AlertImagenTextDialogFragment.AlertImageDialogFragmentListener,
        cancelable: Boolean = true
    ) {
        // Without a club colour the image dialog is skipped completely and the listener is never
        // called.
        if (colorClub != null) {
            val alertHtml = AlertImagenTextDialogFragment.newInstance(
                colorClub!!,
                messageHtmlString,
                buttonText,
                srcImage,
                null,
                false,
                listener
            )

            if (fragmentManager != null)
                alertHtml.show(fragmentManager!!, "dialog_one_image")

            alertHtml.isCancelable = cancelable
        }
    }


    fun showMessageImageTwoButtons(
        messageHtmlString: String,
        buttonText: String,
        button2Text: String,
        @DrawableRes srcImage: Int,
        listener: AlertImagenTextDialogFragment.AlertImageDialogFragmentListener,
        cancelable: Boolean = true
    ) {
        if (colorClub != null) {
            // Same as showMessageImage, except it passes the second label and true, so a second
            // button is requested.
            val alertHtml = AlertImagenTextDialogFragment.newInstance(
                colorClub!!,
                messageHtmlString,
                buttonText,
                srcImage,
                button2Text,
                true,
                listener
            )

            if (fragmentManager != null)
                alertHtml.show(fragmentManager!!, "dialog_one_image")

            alertHtml.isCancelable = cancelable
        }

    }

    /*
    * Dialogo que se puede seleccionar un elemento de la lista.
    * */

    fun showListChoiceDialog(
        options: Array<out String?>,
        selected: Int,
        title: String,
        listener: SingleChoiceDialogFragment.SingleChoiceFragmentListener,
        cancelable: Boolean = true
    ) {

        // selected is the index pre-checked in the list. The listener receives the chosen text and
        // its position.
        val dialog = SingleChoiceDialogFragment.newInstance(title, options, selected, listener)

        if (fragmentManager != null && dialog != null) {
            dialog.show(fragmentManager, "singlechoicepicker")
        }

        dialog?.isCancelable = cancelable
    }

    fun showSimpleEditTextDialog(
        titleDialog: String,
        buttonLeftText: String? = null,
        buttonRightText: String? = null,
        listener: SimpleAlertTextInputDialogFragment.OnSimpleTextInputDialogListener,
        cancelable: Boolean = false
    ) {

        // Defaults to non-cancelable, unlike the other helpers, and is skipped when colorClub is
        // null.
        if (colorClub != null) {
            val alert =
                SimpleAlertTextInputDialogFragment.newInstance(
                    colorClub!!,
                    titleDialog,
                    buttonLeftText,
                    buttonRightText,
                    listener
                )
            if (fragmentManager != null)
                alert.show(fragmentManager!!, "dialog_simple_input_text")

            alert.isCancelable = cancelable
        }

    }

    /*
    * Permisos
    * */

    protected open fun requestGeneralPermissions(permissions: Array<String>, intentStart: Int) {
        // Protected and open so subclasses can change how permissions are requested. The result
        // always returns through onRequestPermissionsResult with intentStart as the request code.
        ActivityCompat.requestPermissions(this, permissions, intentStart)
    }


    /*
    * Fotos
    * */
    protected var CODE_FILE_PHOTO_DEFAULT = 0
    /**
     * Values of request_file_photo_dialog that setDialogPhoto switches on: 0 asks camera or
     * device, 1 goes straight to the camera, and 2 goes straight to the picker.
     */
    protected var CODE_CAMERA_PHOTO = 1
    protected var CODE_GALLERY_PHOTO = 2
    protected var request_file_photo_dialog = CODE_FILE_PHOTO_DEFAULT

    /**
     * API 33 and later ask only for CAMERA. The older list asks for storage read and write as
     * well.
     */
    var PERMISSIONS_FILE_PHOTO_13 = arrayListOf(
        Manifest.permission.CAMERA
    ).toTypedArray()

    var PERMISSIONS_FILE_PHOTO = arrayListOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    ).toTypedArray()

    var PERMISSIONS_STORAGE = arrayListOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ).toTypedArray()


    /**
     * Caller-chosen tag remembered across the permission round trip, so the subclass hook can tell
     * which field requested the photo.
     */
    protected var paramPhotoRequested = 0
        @JvmName("paramPhotoRequestedValue") get
        @JvmName("assignParamPhotoRequested") set

    /**
     * Resets the mode to the choice dialog, so an earlier camera-only or gallery-only request does
     * not carry over.
     */
    open fun takePictureNew(paramPhoto: Int) {
        paramPhotoRequested = paramPhoto
        request_file_photo_dialog = CODE_FILE_PHOTO_DEFAULT
        askPhotosPermissons()
    }

    /**
     * requestType should be one of the CODE_ values. Any other value passes the permission step
     * but opens nothing in setDialogPhoto.
     */
    open fun takePictureNew(paramPhoto: Int, requestType:Int) {
        paramPhotoRequested = paramPhoto
        request_file_photo_dialog = requestType
        askPhotosPermissons()
    }


    //Preguntamos los permisos de foto.
    fun askPhotosPermissons() {

        // Both branches use the same request code, so the result is handled by the photo branch of
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 33) {
            requestGeneralPermissions(PERMISSIONS_FILE_PHOTO_13, REQUEST_PERMISSIONS_FILE_PHOTO_NEW)
        } else {
            requestGeneralPermissions(PERMISSIONS_FILE_PHOTO, REQUEST_PERMISSIONS_FILE_PHOTO_NEW)
        }
    }

    /*
    * DateFragmentDialog
    * */

    open fun showTimePickerDialog(listener: DateDialogFragmentListener?) {
        // Both date dialogs use DatePickerFragment and differ only in the boolean flag (false
        // here, true below) and in the preset date. The tag is "timePicker" in all three.
        val newFragment: DialogFragment? = DatePickerFragment.newInstance(false, listener)

        if (fragmentManager != null && newFragment != null)
            newFragment.show(fragmentManager!!, "timePicker")

    }


    open fun showTimePickerDialogWithBeforeAllow(listener: DateDialogFragmentListener?, date: Date?) {
        val newFragment: DialogFragment? = DatePickerFragment.newInstance(true, listener, date)
        if (fragmentManager != null && newFragment != null)
            newFragment.show(fragmentManager!!, "timePicker")
    }


    open fun showTimePickerDialogWithRange(
        startDate: Date?,
        endDate: Date?,
        listener: DateDialogFragmentListener?
    ) {
        // Range picker bounded by the given start and end dates. How null bounds are handled is up
        // to KTDatePickerFragmentRange.
        val newFragment: DialogFragment? = KTDatePickerFragmentRange.newInstance(listener, startDate, endDate)
        if (fragmentManager != null && newFragment != null)
            newFragment.show(fragmentManager!!, "timePicker")
    }

    /**
     * Returns null for null, empty or unparsable input. Parsing reads from the start of the
     * string, so trailing text after the date is ignored and the result is local midnight of that
     * day.
     */
    open fun getDateFromString(sDate: String?): Date? {
        if (TextUtils.isEmpty(sDate))
            return null

        try {
            return sdf.parse(sDate)

        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return null
    }


    open fun showHourPickerDialog(listener: TimeDialogFragmentListener?) {
        // Unlike the other pickers, this calls show without a null check on fragmentManager.
        val newFragment = TimePickerFragment()
        newFragment.setFieldListener(listener)
        newFragment.show(fragmentManager, "hourPicker")
    }

    /*
    * Dialogos con validacion cuando la actividad ya ha creado un estado del ciclo de vida
    * */

    //AlertInputTextAreaDialogFragment
    open fun showTextAreaInputDialog(
        messageString: String?,
        defaultValueText: String?,
        messageButton1: String?,
        messageButton2: String?,
        listener: AlertInputTextAreaDialogFragmentListener?
    ) {

        // After the state has been saved, a fragment transaction would throw, so the request is
        // only flagged in mPendingShowDialog and this dialog is not shown later by this method.
        if (mIsStateAlreadySaved) {

            mPendingShowDialog = true
            return
        }

        val alert: DialogFragment? = AlertInputTextAreaDialogFragment.newInstance(
            colorClub,
            messageString,
            messageButton1,
            messageButton2,
            listener,
            defaultValueText
        )

        if (fragmentManager != null && alert != null)
            alert.show(fragmentManager!!, "dialog_textarea_input")
    }

    //AlertInputDialogFragment
    //AlertInputDialogFragment - Dialogo con campo texto.
    open fun showInputDialog(
        messageString: String?,
        defaultValueText: String?,
        messageButton1: Int,
        listener: AlertInputDialogFragmentListener?,
        buttonIntern: String?
    ): DialogFragment? {

        // Returns null both when the state is saved and when no dialog is created. Callers must
        // handle that.
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true
            return null
        }

        val alert: DialogFragment? = AlertInputDialogFragment.newInstance(
            colorClub,
            messageString,
            messageButton1,
            listener,
            defaultValueText,
            buttonIntern
        )

        if (fragmentManager != null && alert != null)
            alert.show(fragmentManager!!, "dialog_input")

        return alert

    }

    //showInputDialogCancelable
    open fun showInputDialogCancelable(
        messageString: String?,
        defaultValueText: String?,
        messageButton1: Int,
        listener: AlertInputDialogFragmentListener?,
        buttonIntern: String?,
        cancelable: Boolean
    ) {

        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true
            return
        }

        // The saved-state check is repeated inside showInputDialog. A null result leaves
        // cancelable unset.
        val alert = showInputDialog(
            messageString,
            defaultValueText,
            messageButton1,
            listener,
            buttonIntern
        )

        alert?.isCancelable = cancelable

    }


    //showHtmlTextDialog
    open fun showHtmlTextDialog(
        htmlText: String?,
        messageButton1: String?,
        messageButton2: String?,
        listener: AlertMessageDialogFragmentListener?
    ) {

        if (mIsStateAlreadySaved) {

            mPendingShowDialog = true
            return
        }

        val alert: DialogFragment? = AlertHtmlTextDialogFragment.newInstance(
            colorClub,
            htmlText,
            messageButton1,
            messageButton2,
            listener
        )

        if (fragmentManager != null && alert != null)
            alert.show(fragmentManager!!, "dialog_html")
    }


    /**
     * The checks are separate ifs on one field, so at most one runs. An unknown value runs none.
     */
    open fun setDialogPhoto() {

        if (request_file_photo_dialog == CODE_FILE_PHOTO_DEFAULT)
            showDialogPictureNew()

        if (request_file_photo_dialog == CODE_CAMERA_PHOTO)
            createCameraPhoto()

        if (request_file_photo_dialog == CODE_GALLERY_PHOTO)
            pickMediaNativePicker()

    }

    open fun showDialogPictureNew() {

        val stringToString = getString(R.string.activity_file_msg_select)
        // The positive button, with the photo label, opens the camera. The negative button, with
        // the device label, opens the image picker.
        showMessageTwoButton(stringToString, R.string.activity_file_photo, R.string.activity_file_device,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    createCameraPhoto()
                }
                override fun doButtonNegative() {
                    //se selecciona un picker nativo
                    pickMediaNativePicker()
                }
            })

    }

    open fun createCameraPhoto() {
        // CAMERA is checked again here because, before API 33, the permission result branch only
        // looks at the first result, which is the storage permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showDialogResponse(getString(R.string.check_permissions_checkin))
            return
        }
        createCameraPicker()
        // pickImage returns the output path the camera will write to. It is stored now so it
        // survives recreation and can be passed to reinitialize.
        mCurrentPhotoTakePath = cameraPicker!!.pickImage()
    }

    open fun createFilePicker() {
        setupFilePicker()
        filePicker!!.pickFile()
    }

    // Builds the picker without opening it, so a rebuilt activity can submit a returned file.
    private fun setupFilePicker() {
        // A new picker is built on every call, while an existing callback is kept so subclass
        // overrides stay in place.
        filePicker = FilePicker(this)
        filePicker!!.setCacheLocation(400)
        if (filePickerCallBack == null) {
            createFilePickerCallBack()
        }
        filePicker!!.setFilePickerCallback(filePickerCallBack)
    }

    open fun createCameraPicker() {
        cameraPicker = CameraImagePicker(this)
        cameraPicker!!.setCacheLocation(400)
        if (cameraPickerCallBack == null) {
            createCameraPickerCallBack()
        }

        cameraPicker!!.setImagePickerCallback(cameraPickerCallBack)
    }

    /**
     * Only the first chosen image reaches the hook. Errors are ignored.
     */
    open fun createCameraPickerCallBack() {
        cameraPickerCallBack = object : ImagePickerCallback {
            override fun onImagesChosen(images: List<ChosenImage>) {
                if (images.isNotEmpty()) {
                    val chosenImage = images[0]
                    setCurrentPhotoTakePath(chosenImage)
                }
            }

            override fun onError(message: String) {}
        }
    }

    /**
     * Only the first chosen file reaches setCurrentFile. Errors are ignored.
     */
    open fun createFilePickerCallBack() {

        filePickerCallBack = object : FilePickerCallback {
            override fun onFilesChosen(list: List<ChosenFile>) {

                if (list.isNotEmpty()) {

                    val chosenFile = list[0]
                    setCurrentFile(chosenFile)
                }
            }

            override fun onError(s: String) {
            }
        }
    }

    //fotos
    protected open fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        //sobre implementar
    }

    //Archivos
    protected open fun setCurrentFile(file: ChosenFile?) {
        //sobre implementar
    }

    /**
     * Hook with an empty body and no caller here. Subclasses may override it.
     */
    protected open fun showFileRequested() {
        //sobre implementar
    }

    //**** Nuevos codigos de peticion para los permisos de llamadas
    val REQUEST_PERMISSIONS_CALL = 202
    /**
     * Request codes must stay distinct, because onRequestPermissionsResult chooses its branch by
     * code alone.
     */
    val REQUEST_PERMISSIONS_FILE_PHOTO_NEW = 204
    val REQUEST_PERMISSIONS_FILE = 205

    var PERMISSIONS_CALL = arrayListOf(
        Manifest.permission.CALL_PHONE
    ).toTypedArray()

    /**
     * The number waiting for the call permission result. It is never null; no number is stored as
     * an empty string.
     */
    var phone: String = ""

    val INTENT_CALL = 707 //Enviado de llamada

    protected var paramFileRequested: Int = 0
        @JvmName("paramFileRequestedValue") get
        @JvmName("assignParamFileRequested") set



    /**
     * Remembers which field asked for the file, for the setCurrentFile hook, and then starts the
     * permission step.
     */
    open fun loadFile(paramFile: Int) {

        paramFileRequested = paramFile

        askFilesPermissons()
    }

    open fun loadFile() {
        askFilesPermissons()
    }


    fun askFilesPermissons(){

        // From API 33 the file picker opens without any permission request. Earlier versions wait
        // for the storage result, which calls createFilePicker when granted.
        if(Build.VERSION.SDK_INT>=33){
            createFilePicker()
        }else {
            requestGeneralPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_FILE)
        }

    }

    /**
     * The same tag goes to every option, so the photo hook and the file hook both see which field
     * started the request.
     */
    open fun setDialogSelectFileOrImage(paramPhotoFileRequested: Int) {

        val options = arrayOf(
            getString(R.string.activity_file_photo),
            getString(R.string.activity_file_device),
            getString(R.string.activity_file_select)
        )

        val title = getString(R.string.activity_file_msg_select)

        // The list shows position 0 as pre-selected. Positions map to camera, gallery and file
        // picker in the order of the options array.
        showListChoiceDialog(options, 0, title, object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {

                if (posSelected == 0)
                    takePictureNew(paramPhotoFileRequested, CODE_CAMERA_PHOTO)

                if (posSelected == 1)
                    takePictureNew(paramPhotoFileRequested, CODE_GALLERY_PHOTO)

                if (posSelected == 2)
                    this@KTClubesActivity.loadFile(paramPhotoFileRequested)
            }

            override fun onCancel() {}
        })
    }

    /**
     * response must be non-null, because the !! throws on null before any dialog is built.
     */
    protected open fun showDialogResponse(response: String?) {
        showMessageOneButton(
            response!!,
            R.string.dialog_ok,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {}
                override fun doButtonNegative() {}
            }
        )
    }


    open fun showIntentList(
        activity: Activity?,
        values: Array<String>?,
        paramIdForReturn: String?,
        requestCode: Int
    ) {
        // Delegates with an empty title. The activity argument is passed on as given.
        showIntentList(activity, values, paramIdForReturn, requestCode, "")
    }

    open fun showIntentList(
        activity: Activity?,
        values: Array<String>?,
        paramIdForReturn: String?,
        requestCode: Int,
        title: String?
    ) {

        // Builds the list screen intent. PARAM_ID_FOR_RESULT is the same key finishResult writes,
        // so the caller can match the returned value to its field.
        val intent = Utils.getResultListActivity(this).apply {
            putExtra("VALUES_PARAM", values)
            putExtra("PARAM_ID_FOR_RESULT", paramIdForReturn)
            putExtra("PARAM_SHOW_TITLE", true)
            putExtra("PARAM_TITLE", title)
        }

        // The result arrives in this activity's onActivityResult with requestCode. The picker
        // branches there ignore codes other than their own.
        startActivityForResult(intent, requestCode)
    }

    open fun startIntentPhotoDetail(urlPhoto: String?) {

        // Null or empty URLs open nothing.
        if (TextUtils.isEmpty(urlPhoto))
            return

        //show images
        val images = arrayOf(urlPhoto)

        // One empty caption, so the texts array has the same length as the single image, shown at
        // index 0.
        val texts = arrayOf("")

        val intent = Intent(this, GalleryPagerActivity::class.java).apply {
            putExtra("IMAGES_PARAMETER", images)
            putExtra("TEXTS_PARAMETER", texts)
            putExtra("INDEX_PARAMETER", 0)
            putExtra("TITLE_PARAMETER", getString(R.string.title_detail_element))
        }

        startActivity(intent)

    }

    /**
     * Ends a selection screen with the value chosen for the field idParamForResult, under the
     * extras the forms read: PARAM_ID_FOR_RESULT and OPTION_SELECTED_PARAMETER.
     */
    fun finishResult(idParamForResult: String, value: String?) {
        val result = Intent()
        result.putExtra("PARAM_ID_FOR_RESULT", idParamForResult)
        result.putExtra("OPTION_SELECTED_PARAMETER", value)
        // The result must be set before finish, because the caller reads it when this activity
        // closes.
        setResult(RESULT_OK, result)
        finish()
    }

    open fun showUrl(url: String?) {

        if (url == null)
            return

        // Opens the URL with whatever app handles it. With no handler, startActivity throws
        // ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }


    /*
    * Menejo de solicitud de permisos.
    * */

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Clears the saved-state flag, since dialogs are shown from the result branches below.
        mIsStateAlreadySaved = false
        if (requestCode == REQUEST_PERMISSIONS_FILE_PHOTO_NEW) {
            // An empty grantResults array, as delivered when a request is interrupted, takes none
            // of the branches and nothing happens. Only the first result decides the outcome:
            // before API 33 that is READ_EXTERNAL_STORAGE; CAMERA is checked again when the
            // camera is opened.
            if (grantResults.isNotEmpty()) {
                when (grantResults[0]) {
                    PackageManager.PERMISSION_GRANTED -> {
                        setDialogPhoto()
                    }

                    PackageManager.PERMISSION_DENIED -> {

                        // The denied branch takes its permission arrays from ClubesActivity and
                        // uses only the first entry to decide whether to explain the request
                        // again.
                        var permisisonVS = ClubesActivity.PERMISSIONS_FILE_PHOTO
                        var permisosReq = permisisonVS[0]

                        if (Build.VERSION.SDK_INT >= 33) {
                            permisisonVS = ClubesActivity.PERMISSIONS_FILE_PHOTO_13
                            permisosReq = permisisonVS[0]
                        }

                        // True when the user denied before without choosing never ask again, so a
                        // retry dialog makes sense. False leads to the final message.
                        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permisosReq)

                        if (showRationale) {

                            val rationale = getString(R.string.storage_permissons_dennied_rattionale)
                            showMessageTwoButton(
                                rationale,
                                R.string.dialog_ok,
                                R.string.dialog_cancel,
                                object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {
                                        // Retrying goes through askPhotosPermissons, so the
                                        // API-level choice of permission list is made again.
                                        askPhotosPermissons()
                                    }
                                    override fun doButtonNegative() {
                                        showDialogResponse(getString(R.string.storage_permissons_general_dennied))
                                    }
                                })

                        } else {
                            showDialogResponse(getString(R.string.storage_permissons_general_dennied))
                            //Permiso denegado permanentemente.
                        }
                    }

                    else -> {
                    }
                }
            }
        } else if (requestCode == REQUEST_PERMISSIONS_FILE) {
            if (grantResults.isNotEmpty()) {
                when (grantResults[0]) {
                    PackageManager.PERMISSION_GRANTED -> {
                        createFilePicker()
                    }

                    PackageManager.PERMISSION_DENIED -> {

                        // Only the storage read permission decides whether the rationale is shown.
                        val showRationale =
                            ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSIONS_STORAGE[0])

                        if (showRationale) {
                            //Aqui mostramos un dialog

                            val rationale = getString(R.string.storage_permissons_dennied_rattionale)
                            showMessageTwoButton(
                                rationale,
                                R.string.dialog_ok,
                                R.string.dialog_cancel,
                                object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {
                                        // The retry uses the same request code, so its answer
                                        // comes back to this same branch.
                                        requestGeneralPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_FILE)
                                    }
                                    override fun doButtonNegative() {
                                        showDialogResponse(getString(R.string.storage_permissons_dennied))
                                    }
                                })

                        } else {
                            showDialogResponse(getString(R.string.storage_permissons_dennied))
                            //Permiso denegado permanentemente.
                        }
                    }

                    else -> {
                    }
                }
            }
        } else if (requestCode == REQUEST_PERMISSIONS_CALL) {
            if (grantResults.isNotEmpty()) {
                when (grantResults[0]) {
                    PackageManager.PERMISSION_GRANTED -> {
                        showDialogCall()
                    }

                    PackageManager.PERMISSION_DENIED -> {
                        // Grant leads to showDialogCall, which confirms the stored number before
                        // placing the call.
                        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSIONS_CALL[0])

                        if (showRationale) {

                            val rationale = getString(R.string.call_dennied_rattionale)
                            showMessageTwoButton(
                                rationale,
                                R.string.dialog_ok,
                                R.string.dialog_cancel,
                                object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {
                                        // This retry calls requestPermissions directly instead of
                                        // requestGeneralPermissions, so a subclass override is not
                                        // used here.
                                        requestPermissions(PERMISSIONS_CALL, REQUEST_PERMISSIONS_CALL)
                                    }
                                    override fun doButtonNegative() {
                                        showDialogResponse(getString(R.string.call_permissons_dennied))
                                    }
                                })
                        } else {
                            showDialogResponse(getString(R.string.call_permissons_dennied))
                            //Permiso denegado permanentemente.
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /*
    * Menejo de activityResultado
    * */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results reach neither picker. Camera and file requests are routed to
        // the camera picker and the file picker respectively.
        if (resultCode == RESULT_OK) {
            //Recorremos segun nuestras solicitudes

            //fotos camara
            if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                // A null picker means the activity was recreated while the camera app was open.
                // The picker is rebuilt and pointed at the output path restored in onCreate before
                // the result is submitted.
                if (cameraPicker == null) {
                    createCameraPicker()
                    cameraPicker!!.reinitialize(mCurrentPhotoTakePath)
                }
                cameraPicker!!.submit(data)
            }

            //archivo
            if (requestCode == Picker.PICK_FILE) {
                // A rebuilt activity has no file picker, so it is set up without being opened and
                // then given the returned data.
                if (filePicker == null) {
                    setupFilePicker()
                }
                filePicker!!.submit(data)
            }
        }
    }

    //region Subclasificacion de Dialogos con tres botones.

    fun showMessageThreeButton(
        messageString: String, messagePositiveButton: String,
        messageNegativeButton: String, messageNeutralButton: String,
        listener: AlertMessageThreeDialogFragmentListener, cancelable: Boolean = true
    ) {

        // String labels for three buttons. The dialog may be null, and then nothing is shown and
        // cancelable is left unset.
        val dialog: DialogFragment? = AlertMessageThreeDialogFragment.newInstance(
            colorClub, messageString, messagePositiveButton,
            messageNegativeButton, messageNeutralButton, listener
        )

        if (fragmentManager != null && dialog != null) {
            dialog.show(fragmentManager!!, "dialog_three_string")
            dialog.isCancelable = cancelable
        }
    }
}
