/*
 * Shows a dynamic registration form and sends it to the server, either as a new record or as an
 * update to an existing one. onCreate reads the shared DynamicRegistersModuleContext instance for
 * the title, configuration, category, flow and any existing record detail. It then either shows
 * that detail at once or fetches a form definition from DynamicRegistersRepository. A fetched form
 * and a detail both end in setupInfo, which turns them into fields for the base KTClubFormActivity
 * to draw. The confirm button checks those fields and asks for confirmation; setForm creates a
 * record under the current category and editForm updates the detail's record, each showing the
 * server's message in a dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubFormActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DRFlowType
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersForm
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModule
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecordDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.repositories.DynamicRegistersRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class DynamicRegistersFormActivity : KTClubFormActivity() {

    var parentLayout: ViewGroup? = null
    var mServiceProgressView: ProgressBar? = null
    var confirmButton: Button? = null
    var parentFormLayout: LinearLayout? = null

    var mMember: ClubMember? = null
    var repository: DynamicRegistersRepository? = null
    var moduleContext: DynamicRegistersModuleContext? = null
    var config: DynamicRegistersConfiguration? = null
    var currentCategory: DynamicRegistersModule? = null
    var currentDynamicForm: DynamicRegistersForm? = null
    /**
     * When this is not null the screen works in edit mode: onCreate shows it without a form
     * request, the confirm button asks about updating, and editForm sends its id.
     */
    var currentDynamicRegisterDetail: DynamicRegistersRecordDetail? = null
    /**
     * Picks which form request onCreate makes when there is no record detail; it stays
     * HAS_DATA_REGISTERED when the module context or its flow is null.
     */
    private var currentFlow: DRFlowType = DRFlowType.HAS_DATA_REGISTERED

    companion object {
        const val TITLE_NAVIGATION = "TITLE_NAVIGATION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_dynamic_registers_form)
        super.onCreate(savedInstanceState)

        this.parentLayout = findViewById(R.id.parentLayout)
        this.mServiceProgressView = findViewById(R.id.mServiceProgressView)
        this.confirmButton = findViewById(R.id.confirmButton)
        this.parentFormLayout = findViewById(R.id.parentFieldsLayout)

        setLoading(mServiceProgressView)
        setParentViews(parentLayout)
        setParentFields(parentFormLayout)

        // Loading depends on this shared instance; if it is null the title is left as it is, no
        // request is made and the screen keeps an empty form.
        this.moduleContext = DynamicRegistersModuleContext.getInstance()
        if (!TextUtils.isEmpty(this.moduleContext?.title)) {
            this.title = this.moduleContext?.title ?: ""
        }

        setupClubInfo(true, null)
        wildCardSeparator = "|"
        this.currentFlow = this.moduleContext?.currentFlow ?: DRFlowType.HAS_DATA_REGISTERED

        this.mMember = mContext?.getMemberInfo(null)
        this.repository = DynamicRegistersRepository(MiClubService.create(this), ClubApplication.getAndContext())

        if (this.moduleContext != null) {
            this.config = this.moduleContext?.config
            this.currentCategory = this.moduleContext?.currentCategory
            this.currentDynamicRegisterDetail = this.moduleContext?.currentRegisterDetail

            // An existing detail takes priority over the flow and its fields are shown directly.
            // Without one, NO_DATA_REGISTERED asks for the preload form, HAS_DATA_REGISTERED asks
            // for the plain form, and any other flow loads nothing.
            if (this.currentDynamicRegisterDetail == null) {
                when (this.currentFlow) {
                    DRFlowType.NO_DATA_REGISTERED -> {
                        getDynamicFormPreload()
                    }
                    DRFlowType.HAS_DATA_REGISTERED -> {
                        getDynamicForm()
                    }
                    else -> {}
                }
            } else {
                setupInfo()
            }
        }

        // Both modes run the same checkFields(true) validation and differ only in the confirmation
        // text and the listener handed to the two-button dialog; nothing is sent to the server
        // from here.
        this.confirmButton?.setOnClickListener {
            if (this.currentDynamicRegisterDetail == null) {
                if (checkFields(true)) {
                    showMessageTwoButton(getString(R.string.dynamic_registers_sure_register), R.string.dialog_ok, R.string.dialog_cancel, SureRegisterListener(this@DynamicRegistersFormActivity))
                }
            } else {
                if (checkFields(true)) {
                    showMessageTwoButton(getString(R.string.dynamic_registers_sure_update_register), R.string.dialog_ok, R.string.dialog_cancel, SureUpdateListener(this@DynamicRegistersFormActivity))
                }
            }
        }
    }

    private fun setupInfo() {
        this.confirmButton?.text = Utils.getStringText(getString(R.string.confirm_button), this.config?.labelConfirmRegisterBtn)
        // Color.parseColor throws IllegalArgumentException if colorClub is not a colour string it
        // can parse, so the club colour must be valid by the time a form or detail arrives.
        this.confirmButton?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(this.colorClub))

        if (this.currentDynamicForm != null) {
            setFields(this.currentDynamicForm?.convertToKTFields())
            repaintFields()
        }

        // When both a form and a detail are set, the detail's fields are applied second, so they
        // replace the form's fields before the second repaint.
        if (this.currentDynamicRegisterDetail != null) {
            setFields(this.currentDynamicRegisterDetail?.convertToKTFields())
            repaintFields()
        }
    }

    private fun getDynamicForm() {
        // Without a repository or a category, no request is made and no loading indicator appears.
        if (this.repository != null && this.currentCategory != null) {
            showLoading(true)
            this.repository?.getDynamicRegistersForm(this.currentCategory?.id, this.moduleContext?.idModuleSelected, object : ResultCallBack<KTServerResponse<DynamicRegistersForm?>> {
                override fun onResult(value: KTServerResponse<DynamicRegistersForm?>) {
                    showLoading(false)
                    value.apply {
                        if (success) {
                            response?.apply {
                                // A successful response with no fields is ignored:
                                // currentDynamicForm stays null and setupInfo is not run, so the
                                // button keeps the text and colour from the layout.
                                if (!this.fields.isNullOrEmpty()) {
                                    currentDynamicForm = this
                                    setupInfo()
                                }
                            }
                        } else {
                            // A failure that has no message shows nothing to the user, and the
                            // screen stays empty.
                            message?.let {
                                showMessageOneButton(it, R.string.dialog_ok, GetFormErrorListener())
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Uses the same request shape as getDynamicForm but calls the repository's preload method,
     * which is used for the NO_DATA_REGISTERED flow. Its error dialog only closes, because both of
     * its buttons do nothing.
     */
    private fun getDynamicFormPreload() {
        if (this.repository != null && this.currentCategory != null) {
            showLoading(true)
            this.repository?.getDynamicRegistersFormPreload(this.currentCategory?.id, this.moduleContext?.idModuleSelected, object : ResultCallBack<KTServerResponse<DynamicRegistersForm?>> {
                override fun onResult(value: KTServerResponse<DynamicRegistersForm?>) {
                    showLoading(false)
                    value.apply {
                        if (success) {
                            response?.apply {
                                if (!this.fields.isNullOrEmpty()) {
                                    currentDynamicForm = this
                                    setupInfo()
                                }
                            }
                        } else {
                            message?.let {
                                showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {}
                                    override fun doButtonNegative() {}
                                })
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Creates a record under the current category from the base class's fields and returns
     * silently unless repository, fields and category are all set. Inside apply, message is the
     * server response's message, so a success without one shows no dialog.
     */
    internal fun setForm() {
        if (this.repository != null && this.fields != null && this.currentCategory != null) {
            showLoading(true)
            this.repository?.setDynamicRegisterForm(this.currentCategory?.id, this.moduleContext?.idModuleSelected, this.fields, object : ResultCallBack<KTServerResponse<Any?>> {
                override fun onResult(value: KTServerResponse<Any?>) {
                    showLoading(false)
                    value.apply {
                        if (success) {
                            this.message?.let {
                                showMessageImage(it, getString(R.string.confirm_button), R.drawable.ic_dynamic_registers_succes, SetFormSuccessListener(this@DynamicRegistersFormActivity), false)
                            }
                        } else {
                            this.message?.let {
                                showMessageOneButton(it, R.string.dialog_ok, SetFormErrorListener())
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Updates the loaded record. The request is keyed by the detail's id rather than the category
     * id, and a missing detail stops the call before loading is shown.
     */
    internal fun editForm() {
        if (this.repository != null && this.fields != null && this.currentDynamicRegisterDetail != null) {
            showLoading(true)
            this.repository?.updateDynamicRegister(this.currentDynamicRegisterDetail?.id, this.moduleContext?.idModuleSelected, this.fields, object : ResultCallBack<KTServerResponse<Any?>> {
                override fun onResult(value: KTServerResponse<Any?>) {
                    showLoading(false)
                    value.apply {
                        if (success) {
                            this.message?.let {
                                showMessageImage(it, getString(R.string.confirm_button), R.drawable.ic_dynamic_registers_succes, EditFormSuccessListener(this@DynamicRegistersFormActivity), false)
                            }
                        } else {
                            message?.let {
                                showMessageOneButton(it, R.string.dialog_ok, EditFormErrorListener())
                            }
                        }
                    }
                }
            })
        }
    }
}
