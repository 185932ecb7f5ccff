/*
 * Shows the guest fields saved in NonResidentGuestModuleContext as an editable dynamic form. After
 * validation it writes the edited fields back to that context and finishes with RESULT_OK.
 * KTFormCreatorManager builds and checks the form, and its photo, file and signature callbacks
 * start this activity's picker and signature flows. Their results return through
 * setCurrentPhotoTakePath, setCurrentFile and onActivityResult and are handed back to the manager.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

class NonResidentGuestDynamicFormActivity : KTClubesActivity() {

    /**
     * Request code that lets onActivityResult tell the signature screen's result apart from any
     * other result.
     */
    private val SHOW_SIGNATURE = 7778

    private lateinit var parentLayout: ViewGroup
    private lateinit var noDataText: TextView
    private lateinit var sendBtn: Button
    private lateinit var parentFormLayout: LinearLayout

    private var moduleContext: NonResidentGuestModuleContext? = null
    private var configuration: NonResidentGuestConfiguration? = null
    var ktFormManager : KTFormCreatorManager? = null
    private var fieldSignedCurrent: KTField? = null
    private var mMember: ClubMember? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_non_resident_guest_dynamic_form)

        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)!!
        noDataText = findViewById(R.id.noDataFoundText)!!
        sendBtn = findViewById(R.id.sendGuestButton)!!
        parentFormLayout = findViewById(R.id.parentFields)!!

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)

        mMember = mContext?.getMemberInfo(null)

        moduleContext = NonResidentGuestModuleContext.getInstance()
        configuration = moduleContext?.configuration

        setupClubInfo(true, null)

        // With no saved fields the form stays hidden and sending is disabled. ktFormManager is
        // never built in that case, so the click handler below has nothing to act on.
        if(moduleContext?.previousGuestFields.isNullOrEmpty()){
            sendBtn.isEnabled = false
            noDataText.visibility = View.VISIBLE
            parentFormLayout.visibility = View.GONE
        }else {
            sendBtn.isEnabled = true
            noDataText.visibility = View.GONE
            parentFormLayout.visibility = View.VISIBLE
            setupForm(moduleContext?.previousGuestFields)
        }

        sendBtn.setOnClickListener(View.OnClickListener {
            // Fields are stored and the screen closes only when validation returns true. On false
            // the user stays on the form.
            if(ktFormManager?.checkFields(true) == true){
                ktFormManager?.fields?.let { fields ->
                    moduleContext?.previousGuestFields = fields
                    setResult(RESULT_OK)
                    finish()
                }
            }
        })
    }


    private fun setupForm(data : List<KTField>?){
        data?.let {
            // The manager gets a new list holding the same field objects, so adding or removing
            // entries does not change the context's list.
            var mList = mutableListOf<KTField>()
            mList.addAll(it)

            ktFormManager = KTFormCreatorManager(
                this,
                mList,
                "|",
                parentFormLayout,
                callbackIntent = {
                    takePictureListener(it)
                },
                callbackFile = {
                    setDialogSelectFileOrImageListener(it)
                },
                callbackSigned = {
                    showIntentSigned(it)
                })

            ktFormManager?.repaintFields()
        } ?: run {
            ktFormManager?.fields = mutableListOf()
            ktFormManager?.repaintFields()
        }
    }

    private fun takePictureListener(item: KTField){
        // Both request parameters are zeroed first so values left from an earlier photo or file
        // request do not apply to this one.
        setParamPhotoRequested(0)
        setParamFileRequested(0)

        // The field id must be non-null and numeric, or !! or toInt throws.
        takePictureNew(item.id!!.toInt())
    }

    private fun setDialogSelectFileOrImageListener(item: KTField){
        setParamPhotoRequested(0)
        setParamFileRequested(0)

        setDialogSelectFileOrImage(item.id!!.toInt())
    }

    private fun showIntentSigned(item : KTField){
        // This must be stored before the signature screen starts, because onActivityResult reads
        // it to know which field receives the signature.
        fieldSignedCurrent = item
        val signatureActivity = Utils.getSignatureActivity(this)!!
        startActivityForResult(signatureActivity, SHOW_SIGNATURE)

    }

    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        // Photos arriving while both request parameters are zero are ignored. Otherwise the
        // manager gets both parameters along with the photo.
        if(getParamPhotoRequested() == 0 && getParamFileRequested() == 0) return
        cameraPhoto?.let {
            ktFormManager?.setPathPhotoSelected(it, getParamPhotoRequested(), getParamFileRequested())
        }
    }

    override fun setCurrentFile(file: ChosenFile?) {
        file?.let {
            // A null file is ignored, and a file is applied only while the file parameter is
            // non-zero.
            if(getParamFileRequested() == 0)  return

            ktFormManager?.setFileSelected(it , getParamFileRequested())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful signature result is handled. The path from the PARAM_PATH_IMAGE extra
        // may be null and goes to the field saved by showIntentSigned.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                SHOW_SIGNATURE ->{
                    val path = data?.getStringExtra("PARAM_PATH_IMAGE")
                    ktFormManager?.setPathSignatureSelected(path, fieldSignedCurrent)
                }
            }
        }
    }

}
