/*
 * Shows a QR-module form built from the configuration held by the shared QRModuleContext
 * singleton. The form has selectable options, a comment, a photo and dynamic fields drawn by
 * KTFormCreatorManager. onCreate binds the views and reads the configuration, closing the screen
 * when it is absent; setupConfig then shows or hides each section and sets its mandatory flag.
 * Confirming checks the fixed sections, then the dynamic fields, asks the user to confirm, copies
 * every answer into the context and returns RESULT_OK. Photo, file and signature results arrive
 * through overridden callbacks and onActivityResult, which route them using paramPhotoRequested,
 * paramFileRequested or the request code.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.qr.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.qr.dataApi.QRModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.qr.ClubQRConfiguration
import clubs.zerotwo.com.miclubapp.wrappers.qr.ClubQRField
import clubs.zerotwo.com.miclubapp.wrappers.qr.ClubQROptionCollectionResponse

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage
import com.squareup.picasso.Picasso

class QRCodeFormActivity : KTClubesActivity() {

    private var mMember: ClubMember? = null

    /**
     * Singleton shared with other screens: the configuration is read from it at start, and the
     * answers are written back to it only when the user confirms.
     */
    var moduleContext: QRModuleContext? = null

    private lateinit var parentLayout : ViewGroup
    private lateinit var confirmButton : Button
    private lateinit var parentFormLayout : LinearLayout

    private lateinit var noDataText : TextView

    //options
    private lateinit var optionsHeaderLabel : TextView
    private lateinit var optionsCollectionLinear : LinearLayout

    //comments
    private lateinit var commentHeader : TextView
    lateinit var commentEditText : EditText

    //photo
    private lateinit var photoHeader : TextView
    private lateinit var photoButton: Button
    private lateinit var imageViewPhoto : ImageView
    private lateinit var parentPhoto : ViewGroup

    /**
     * Photo for the fixed photo section, set only when the pending request is paramPhotoForm;
     * while it is null a mandatory photo blocks confirmation.
     */
    var choosenImagePhoto : ChosenImage? = null
    private lateinit var mServiceProgressView : ProgressBar
    private var config : ClubQRConfiguration?=null

    /**
     * Options currently ticked, in tap order; membership is tested with contains/remove, so it
     * relies on the option type's equality.
     */
    var selectedOptions : MutableList<ClubQROptionCollectionResponse> = mutableListOf()
    /**
     * The three mandatory flags stay false unless setupConfig finds the matching configuration
     * value set.
     */
    private var mandatoryOptions : Boolean = false
    private var mandatoryComment : Boolean = false
    private var mandatoryPhoto : Boolean = false
    var ktFormManager : KTFormCreatorManager?=null
    /**
     * Remembers which field asked for a signature between starting the signature screen and
     * receiving its result.
     */
    private var fieldSignedCurrent: KTField? = null

    private val SHOW_SIGNATURE = 7778

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with these
        // views already present.
        setContentView(R.layout.activity_qr_code_form)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        setParentClubLayout(parentLayout)

        mServiceProgressView = findViewById(R.id.mServiceProgressView)
        confirmButton = findViewById(R.id.confirmButton)
        parentFormLayout = findViewById(R.id.parentFieldsLayout)

        noDataText = findViewById(R.id.noDataFoundText)

        optionsHeaderLabel = findViewById(R.id.optionsHeaderLabel)
        optionsCollectionLinear = findViewById(R.id.optionsCollectionLinear)

        commentHeader = findViewById(R.id.commentHeader)
        commentEditText = findViewById(R.id.commentEditText)

        photoHeader = findViewById(R.id.photoHeader)
        photoButton = findViewById(R.id.setFile)
        parentPhoto = findViewById(R.id.parentPhoto)
        imageViewPhoto = findViewById(R.id.imageViewPrev)

        setLoading(mServiceProgressView)
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)

        moduleContext = QRModuleContext.getInstance()

        confirmButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

        config = moduleContext?.configuration

        // finish() does not end onCreate early, so the click listeners below are still attached
        // when there is no configuration.
        if(config != null){
            setupConfig()
        }else{
            finish()
        }

        confirmButton.setOnClickListener {
            // Validation order: checkFieldsForm checks the fixed sections first, then the manager
            // checks the dynamic fields. A null manager or a result other than true means nothing
            // happens.
            if(checkFieldsForm()){
                ktFormManager?.let {
                    val valid = it.checkFields(true)
                    if(valid == true){
                        showMessageTwoButton(getString(R.string.ps_sure_to_register_data), R.string.confirm_button,
                        R.string.cancel_button, object : AlertMessageDialogFragmentListener{
                            override fun doButtonPositive() {
                                // The scanner screen reads the answers from the shared context.
                                moduleContext?.fieldsSelected = it.fields
                                moduleContext?.selectedOptions = selectedOptions
                                moduleContext?.comment = commentEditText.text.toString()
                                moduleContext?.photoSelected = choosenImagePhoto
                                setResult(Activity.RESULT_OK)
                                finish()
                            }

                            // Cancelling leaves the form open and its answers unchanged.
                            override fun doButtonNegative() { }
                        })
                    }
                }
            }
        }

        photoButton.setOnClickListener {
            // paramPhotoForm tags this request so setCurrentPhotoTakePath sends the image to the
            // photo section rather than to a form field.
            takePictureNew(paramPhotoForm)
        }
    }

    /**
     * Checks options, comment and photo in that order and stops at the first failure; a hidden
     * section is never checked. Example: observations visible, mandatoryComment true and an empty
     * comment gives an inline error, focus on the comment box and false.
     */
    private fun checkFieldsForm(): Boolean {
        if(!Utils.checkShowServiceField(config?.hideOptionsCollection)) {
            if(config?.optionsCollection != null && mandatoryOptions){
                // A mandatory options section fails only when the configured list is non-empty and
                // nothing is ticked.
                if(selectedOptions.isEmpty() && !config?.optionsCollection.isNullOrEmpty()){
                    showMessageToastLong(this, getString(R.string.must_select_option))
                    return false
                }
            }
        }

        if(!Utils.checkShowServiceField(config?.hideObservations) && mandatoryComment) {
                if(TextUtils.isEmpty(commentEditText.text)){
                    commentEditText.error = getString(R.string.empty_field)
                    commentEditText.requestFocus()
                    return false
                }
            }

        if(!Utils.checkShowServiceField(config?.hideTakePhoto) && mandatoryPhoto){
           if(choosenImagePhoto == null){
               showMessageToastLong(this, getString(R.string.must_select_photo))
               return false
           }
        }
        return true
    }

    /**
     * Runs once from onCreate after the configuration is known to be non-null, so the fallback to
     * an empty form is only reached if it is cleared in between.
     */
    private fun setupConfig() {
        config?.let {config ->
            optionsHeaderLabel.text = Utils.getStringText(getString(R.string.select), config.headerOptionsCollection)
            commentHeader.text = Utils.getStringText(getString(R.string.comments), config.headerObservations)
            photoHeader.text = Utils.getStringText(getString(R.string.activity_create_pqr_file), config.headerTakePhoto)

            // A null configuration value means not mandatory; otherwise checkShowServiceField
            // decides.
            mandatoryOptions = config.mandatoryOptionsCollection != null && checkShowServiceField(config.mandatoryOptionsCollection)
            mandatoryComment = config.mandatoryObservations != null && checkShowServiceField(config.mandatoryObservations)
            mandatoryPhoto =  config.mandatoryTakePhoto != null && checkShowServiceField(config.mandatoryTakePhoto)

            // The options section is shown only when the list has entries and the hide flag is not
            // set; a null hide flag counts as visible.
            if(config.optionsCollection != null && config.optionsCollection.isNotEmpty()){
                optionsHeaderLabel.visibility = config.hideOptionsCollection?.let { if(checkShowServiceField(it)) View.GONE else View.VISIBLE } ?: run { View.VISIBLE }
                optionsCollectionLinear.visibility = config.hideOptionsCollection?.let { if(checkShowServiceField(it)) View.GONE else View.VISIBLE } ?: run { View.VISIBLE }

                if(!Utils.checkShowServiceField(config.hideOptionsCollection) && config.optionsCollection != null && config.optionsCollection.isNotEmpty()){
                    // Old cells are removed first, so calling this again does not duplicate
                    // options.
                    optionsCollectionLinear.removeAllViews()
                    for(option in config.optionsCollection){
                        optionsCollectionLinear.addView(createViewOption(option))
                    }
                }
            }else{
                optionsHeaderLabel.visibility = View.GONE
                optionsCollectionLinear.visibility = View.GONE
            }

            commentHeader.visibility = config.hideObservations?.let { if(checkShowServiceField(it)) View.GONE else View.VISIBLE } ?: run { View.VISIBLE }
            commentEditText.visibility = config.hideObservations?.let { if(checkShowServiceField(it)) View.GONE else View.VISIBLE } ?: run { View.VISIBLE }

            parentPhoto.visibility = config.hideTakePhoto?.let { if(checkShowServiceField(it)) View.GONE else View.VISIBLE } ?: run { View.VISIBLE }

            // An empty list still reaches setupForm, so a manager is created even when the
            // configuration has no fields.
            val ktFields: MutableList<KTField> = ArrayList<KTField>()
            if(config.fields != null && config.fields.isNotEmpty()){
                for (field: ClubQRField in config.fields){
                    ktFields.add(field.toVisualKTField())
                }
            }
            setupForm(ktFields)
        } ?: run { setupForm(ArrayList()) }
    }

    /**
     * Builds one cell per option. Tapping it toggles the option in selectedOptions and mirrors the
     * state on the radio button, so several options can be ticked at once. Example: tap A, then B,
     * gives [A, B]; tapping A again gives [B].
     */
    private fun createViewOption(option: ClubQROptionCollectionResponse): View {
        val collectionCell = View.inflate(this, R.layout.item_qr_code_option_collection_cell, null)
        val layout = collectionCell.findViewById<RelativeLayout>(R.id.mainLayout)
        val textView = collectionCell.findViewById<TextView>(R.id.mainLabel)
        val radioButton = collectionCell.findViewById<RadioButton>(R.id.mainRadio)

        textView.text = option.name

        layout.setOnClickListener {
            if(selectedOptions.contains(option)){
                selectedOptions.remove(option)
                radioButton.isChecked = false
            }else{
                selectedOptions.add(option)
                radioButton.isChecked = true
            }
        }

        return collectionCell
    }

    /**
     * With data, builds a new manager over a copy of the list, using "|" as its separator and
     * three callbacks for photo, file-or-image and signature requests. With null, it only empties
     * an existing manager; setupConfig never passes null.
     */
    private fun setupForm(data: MutableList<KTField>?) {
        data?.let {
            val fields = mutableListOf<KTField>()
            fields.addAll(it)
            ktFormManager = KTFormCreatorManager(this@QRCodeFormActivity, fields, "|", parentFormLayout, { field -> takePictureListener(field)}, { field -> setDialogSelectFileOrImageListener(field)},  { field -> showIntentSigned(field)})
            ktFormManager?.repaintFields()
        } ?: run {
            ktFormManager?.let {
                ktFormManager?.setFields(ArrayList())
                ktFormManager?.repaintFields()
            }
        }
    }

    private fun takePictureListener(field: KTField) {
        // Both request markers are reset before the new request, so a marker from an earlier
        // request cannot misroute this result. The field id must be non-null because it becomes
        // the request parameter.
        setParamPhotoRequested(0)
        setParamFileRequested(0)
        takePictureNew(field.id!!.toInt())
    }

    private fun setDialogSelectFileOrImageListener(field: KTField){
        setParamPhotoRequested(0)
        setParamFileRequested(0)
        setDialogSelectFileOrImage(field.id!!.toInt())
    }

    /**
     * getSignatureActivity must return an intent; the result comes back in onActivityResult under
     * SHOW_SIGNATURE.
     */
    private fun showIntentSigned(field: KTField) {
        fieldSignedCurrent = field
        val intent = Utils.getSignatureActivity(this)!!
        startActivityForResult(intent, SHOW_SIGNATURE)
    }

    /**
     * Marker for the fixed photo section, kept apart from 0, which the code treats as no pending
     * request.
     */
    val paramPhotoForm = -77
    /**
     * Routing: when the photo-section marker is pending, the image is stored and its thumbnail
     * previewed. Otherwise, if either marker is non-zero, the manager receives the image with both
     * markers to find the field. A null image is ignored.
     */
    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        if(paramPhotoRequested == paramPhotoForm){
            cameraPhoto?.let {
                choosenImagePhoto = cameraPhoto
                Picasso.with(this).load("file:///" + cameraPhoto.thumbnailPath).into(imageViewPhoto)
            }
        }else if(paramPhotoRequested != 0 || paramFileRequested != 0){
            ktFormManager?.let {
                cameraPhoto?.let {
                    ktFormManager?.setPathPhotoSelected(cameraPhoto, paramPhotoRequested, paramFileRequested)
                }
            }
        }
    }

    /**
     * Files go only to the manager, and only while a file request marker is pending.
     */
    override fun setCurrentFile(file: ChosenFile?) {
        file?.let {
            if(paramFileRequested != 0){
                ktFormManager?.setFileSelected(file, paramFileRequested)
            }
        }
    }

    /**
     * Only successful results are handled; the image path extra may be null and is passed on as it
     * is, with the field remembered in fieldSignedCurrent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK){
            when(requestCode){
                SHOW_SIGNATURE -> {
                    val pathFile = data?.getStringExtra("PARAM_PATH_IMAGE")
                    ktFormManager?.setPathSignatureSelected(pathFile, fieldSignedCurrent)
                }
            }

        }
    }
}
