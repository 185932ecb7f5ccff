/*
 * Shows the current member's records for one dynamic-register category and lets the user create,
 * edit or delete them. Setup reads config, category, flow type and the first record list from the
 * shared DynamicRegistersModuleContext singleton, with no network call. The form activity gets its
 * input through that same context: a new record clears the stored detail, while an edit first
 * fetches the detail and stores it. A RESULT_OK from the form reloads the list through the
 * repository. A delete goes confirm dialog, then deleteRegister, then a success dialog whose
 * button reloads the list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.adapters.DynamicRegistersRecordAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DRFlowType
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModule
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecord
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecordDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.repositories.DynamicRegistersRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class DynamicRegistersActivity : KTClubesActivity() {
    var parentLayout: ViewGroup? = null
    var listTitle: TextView? = null
    var newRegisterBtn: RelativeLayout? = null
    var newRegisterTextBtn: TextView? = null
    var recyclerRecords: RecyclerView? = null
    var noDataText: TextView? = null

    var config: DynamicRegistersConfiguration? = null
    var moduleContext: DynamicRegistersModuleContext? = null
    var currentCategory: DynamicRegistersModule? = null
    /**
     * Stays at this default unless the member has a non-empty id in onCreate; goToNewRegister
     * writes it back into the module context before opening the form.
     */
    private var currentFlowType: DRFlowType = DRFlowType.HAS_DATA_REGISTERED
    var mMember: ClubMember? = null

    var repository: DynamicRegistersRepository? = null
    /**
     * The adapter keeps this same list instance, so setupData changes it in place; assigning a new
     * list here would leave the adapter showing the old one.
     */
    var listRecords: MutableList<DynamicRegistersRecord> = arrayListOf()
    var adapterRecord: DynamicRegistersRecordAdapter? = null

    /**
     * Used for both new and edit launches, so onActivityResult reloads the list after either flow.
     */
    val REQUEST_NEW_REGISTER: Int = 222

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_dynamic_registers)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        newRegisterBtn = findViewById(R.id.newRegisterBtn)
        newRegisterTextBtn = findViewById(R.id.newRegisterBtnText)
        recyclerRecords = findViewById(R.id.recordRecycler)
        noDataText = findViewById(R.id.noDataFoundText)
        listTitle = findViewById(R.id.listRecordTitle)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))

        setParentViews(parentLayout)

        moduleContext = DynamicRegistersModuleContext.getInstance()
        // The screen title is replaced only when the context title is non-empty; otherwise the
        // default title stays.
        if (!moduleContext?.title.isNullOrEmpty()) {
            title = moduleContext?.title ?: ""
        }
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)
        repository = DynamicRegistersRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // Color.parseColor throws IllegalArgumentException if colorClub is not a parseable color
        // string.
        newRegisterBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        newRegisterTextBtn?.setTextColor(Color.parseColor(colorClub))

        // Config, category and flow are read only for a member with an id. Without one, config
        // stays null for the adapter, setConfigInfo does not run, and getRecordList does nothing
        // because the category id is null.
        if (mMember != null && !TextUtils.isEmpty(mMember?.idMember)) {
            config = moduleContext?.config
            currentCategory = moduleContext?.currentCategory
            currentFlowType = moduleContext?.currentFlow ?: DRFlowType.HAS_DATA_REGISTERED
            setConfigInfo()
        }

        // The adapter must exist before setupData, because setupData calls notifyDataSetChanged on
        // adapterRecord.
        setListAdapter()
        setupData(moduleContext?.listCategoryData)
        newRegisterBtn?.setOnClickListener {
            goToNewRegister()
        }
    }

    fun showDataList(show: Boolean) {
        recyclerRecords?.visibility = (if(show) View.VISIBLE else View.GONE)
        noDataText?.visibility = (if(show) View.GONE else View.VISIBLE)
    }

        /**
         * The button label is built by Utils.getStringText from the default string and the config
         * label. The list title fills the my_records format with the category name.
         */
        fun setConfigInfo() {
            if (newRegisterTextBtn != null) {
                newRegisterTextBtn?.text = Utils.getStringText(getString(R.string.new_register_btn_text), config?.labelNewRegisterBtn)
            }
            if (listTitle != null) {
                val textFormat = getString(R.string.my_records)
                listTitle?.text = String.format(textFormat, currentCategory?.name)
            }
        }

        private fun goToNewRegister() {
            // Clears any detail left from an earlier edit, so the form opens empty for a new
            // record.
            moduleContext?.cleanDataRecordDetail()
            moduleContext?.currentFlow = currentFlowType
            val i = Intent(this, DynamicRegistersFormActivity::class.java)
            startActivityForResult(i, REQUEST_NEW_REGISTER)
        }

        fun setListAdapter() {
            listRecords.clear()
            // Edit and delete taps come back through this listener with the tapped record.
            adapterRecord = DynamicRegistersRecordAdapter(listRecords, config, object : DynamicRegistersRecordAdapter.OnItemClickListener {
                override fun onClickDelete(record: DynamicRegistersRecord) {
                    // The record travels inside the dialog listener; only the positive button
                    // leads to deleteRegister.
                    showMessageImageTwoButtons(getString(R.string.dynamic_registers_sure_delete), getString(R.string.confirm_button), getString(R.string.dialog_cancel), R.drawable.ic_dynamic_registers_delete_dialog, DeleteRecordDialogListener(this@DynamicRegistersActivity, record), false)
                }

                override fun onClickEdit(record: DynamicRegistersRecord) {
                    getDetailDynamicRegister(record)
                }
            })
            recyclerRecords?.adapter = adapterRecord
        }

        private fun setupData(listData: List<DynamicRegistersRecord>?) {
            // A null or empty list only switches to the no-data text and leaves listRecords as it
            // was. For example, a reload that returns an empty list after the last record is
            // deleted hides the recycler, but its old items stay in listRecords.
            if (!listData.isNullOrEmpty()) {
                // Inside this branch listData is non-empty, so this always shows the recycler.
                showDataList(listData.isNotEmpty())
                listRecords.clear()
                listRecords.addAll(listData)
                adapterRecord?.notifyDataSetChanged()
            } else {
                showDataList(false)
            }
        }

        /**
         * Holds the activity and the record until the user answers the confirmation; it does
         * nothing if either is null.
         */
        class DeleteRecordDialogListener(private val mActivity: DynamicRegistersActivity?, private val record: DynamicRegistersRecord?) : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
            override fun doButtonPositive() {
                if (mActivity != null && record != null)
                    mActivity.deleteRegister(record)
            }

            override fun doButtonNegative() {
            }
        }

        /**
         * Reloads the list only when the user presses the success dialog's positive button.
         */
        class DeleteDoneDialogListener(private val mActivity: DynamicRegistersActivity?) : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
                if (mActivity != null)
                    mActivity.getRecordList()
            }

            override fun doButtonNegative() {
            }
        }

        /**
         * This listener and the two below have empty bodies, so their dialogs just close with no
         * follow-up.
         */
        class RecordListOkDialogListener : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
            }

            override fun doButtonNegative() {
            }
        }

        class DeleteFailedDialogListener : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
            }

            override fun doButtonNegative() {
            }
        }

        class DetailFailedDialogListener : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
            }

            override fun doButtonNegative() {
            }
        }

        /**
         * Runs only with a repository and a non-empty category id; otherwise it returns without a
         * spinner or message. The spinner is hidden in the callback whatever the result.
         */
        internal fun getRecordList() {
            if (repository != null && !currentCategory?.id.isNullOrEmpty()) {
                showLoading(true)
                repository?.getRecordList(currentCategory?.id, moduleContext?.idModuleSelected, object : ResultCallBack<KTServerResponse<List<DynamicRegistersRecord>?>> {
                    override fun onResult(value: KTServerResponse<List<DynamicRegistersRecord>?>) {
                        showLoading(false)
                        // Success with a null response leaves the list unchanged. Failure without
                        // a message only hides the spinner, and the current list stays visible.
                        if (value.success) {
                            if (value.response != null) {
                                setupData(value.response!!)
                            }
                        } else {
                            if (value.message != null) {
                                showDataList(false)
                                showMessageOneButton(value.message, R.string.dialog_ok, RecordListOkDialogListener())
                            }
                        }
                    }
                })
            }
        }

        /**
         * Deleting does not refresh the list by itself. The refresh happens through
         * DeleteDoneDialogListener, so a success response with a null message shows no dialog and
         * leaves the deleted record on screen.
         */
        internal fun deleteRegister(record: DynamicRegistersRecord) {
            if (repository != null) {
                showLoading(true)
                // Besides the record id, the module id stored in the context is sent.
                repository?.deleteDynamicRegister(record.id, moduleContext?.idModuleSelected, object : ResultCallBack<KTServerResponse<Any?>> {
                    override fun onResult(value: KTServerResponse<Any?>) {
                        showLoading(false)
                        if (value.success) {
                            if (value.message != null) {
                                showMessageOneButton(value.message, R.string.confirm_button, DeleteDoneDialogListener(this@DynamicRegistersActivity), false)
                            }
                        } else {
                            if (value.message != null) {
                                showMessageOneButton(value.message, R.string.dialog_ok, DeleteFailedDialogListener())
                            }
                        }
                    }
                })
            }
        }

        /**
         * Unlike goToNewRegister, this leaves currentFlow in the context unchanged, so the form
         * sees whatever flow value was last stored.
         */
        private fun getDetailDynamicRegister(record: DynamicRegistersRecord?) {
            if (repository != null) {
                showLoading(true)
                repository?.getDynamicRegistersRecordDetail(record?.id, moduleContext?.idModuleSelected, object : ResultCallBack<KTServerResponse<DynamicRegistersRecordDetail?>> {
                    override fun onResult(value: KTServerResponse<DynamicRegistersRecordDetail?>) {
                        showLoading(false)
                        if (value.success) {
                            if (value.response != null) {
                                // Any earlier detail is cleared before the fetched detail is
                                // stored, so the form gets only this record's data.
                                moduleContext?.cleanDataRecordDetail()
                                moduleContext?.currentRegisterDetail  = value.response
                                val i = Intent(this@DynamicRegistersActivity, DynamicRegistersFormActivity::class.java)
                                // Uses the same request code as a new record, so a RESULT_OK after
                                // editing also reloads the list.
                                startActivityForResult(i, REQUEST_NEW_REGISTER)
                            }
                        } else {
                            if (value.message != null) {
                                showMessageOneButton(value.message, R.string.dialog_ok, DetailFailedDialogListener())
                            }
                        }
                    }
                })
            }
        }

        /**
         * Only REQUEST_NEW_REGISTER with RESULT_OK triggers a reload; a cancelled form or any
         * other request code leaves the list as it is.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            when (requestCode) {
                REQUEST_NEW_REGISTER -> {
                    if (resultCode == Activity.RESULT_OK) {
                        getRecordList()
                    }
                }
                else -> {}
            }
        }
    }
