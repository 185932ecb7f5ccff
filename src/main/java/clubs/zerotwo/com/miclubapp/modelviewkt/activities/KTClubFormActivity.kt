package clubs.zerotwo.com.miclubapp.modelviewkt.activities

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.utils.Utils
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

/**
 * A Kotlin screen with a server form: draws its fields into the parent set with setParentFields,
 * reads their answers back (checkFields), and routes photos, files and signatures to the field
 * that asked for them.
 */
open class KTClubFormActivity : KTClubesActivity() {

    private var mFields: MutableList<KTField>? = null
    private var parentFields: ViewGroup? = null
    private var formManager: KTFormCreatorManager? = null
    private var fieldSignedCurrent: KTField? = null

    /**
     * Separator of the options inside a field's values.
     */
    var wildCardSeparator: String = ","

    val fields: MutableList<KTField>?
        get() = mFields

    fun setFields(fields: List<KTField>?) {
        mFields = fields?.toMutableList()
    }

    fun setParentFields(parent: ViewGroup?) {
        parentFields = parent
    }

    /**
     * Draws the current fields again from their answers.
     */
    fun repaintFields() {
        val parent = parentFields ?: return
        formManager = KTFormCreatorManager(this, mFields ?: ArrayList(), wildCardSeparator, parent,
            { field -> takePictureForField(field) },
            { field -> selectFileForField(field) },
            { field -> showSignatureForField(field) })
        formManager?.repaintFields()
    }

    /**
     * Copies the answers into the fields; with checkMandatory, false while a required one is empty.
     */
    fun checkFields(checkMandatory: Boolean): Boolean {
        return formManager?.checkFields(checkMandatory) ?: true
    }

    private fun takePictureForField(field: KTField) {
        paramPhotoRequested = 0
        paramFileRequested = 0
        takePictureNew(field.id!!.toInt())
    }

    private fun selectFileForField(field: KTField) {
        paramPhotoRequested = 0
        paramFileRequested = 0
        setDialogSelectFileOrImage(field.id!!.toInt())
    }

    private fun showSignatureForField(field: KTField) {
        fieldSignedCurrent = field
        val intent = Utils.getSignatureActivity(this)!!
        startActivityForResult(intent, SHOW_SIGNATURE_FORM)
    }

    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        cameraPhoto?.let { formManager?.setPathPhotoSelected(it, paramPhotoRequested, paramFileRequested) }
    }

    override fun setCurrentFile(file: ChosenFile?) {
        file?.let { formManager?.setFileSelected(it, paramFileRequested) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SHOW_SIGNATURE_FORM && resultCode == Activity.RESULT_OK) {
            formManager?.setPathSignatureSelected(data?.getStringExtra("PARAM_PATH_IMAGE"), fieldSignedCurrent)
        }
    }

    companion object {
        const val SHOW_SIGNATURE_FORM = 7781
    }
}
