/*
 * Records the employee's extra-shift entries and exits and lists their extra hours. Loading runs
 * as a fixed chain: configuration, then the employee's state, then the two menu buttons are built
 * and the extra-hours list is fetched. A failed step shows its message, but the chain continues.
 * Tapping a button stores in fields whether it is the entry or the exit, along with its
 * confirmation text, and opens the location activity. onActivityResult then checks the location,
 * asks for a confirmation or for observations, and sends the check-in. Every sent check-in reruns
 * the whole chain, so the buttons follow the new state.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputCheckingLaborDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputCheckingLaborFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInConfigurationExtra
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInExtraHour
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInMemberExtraHour
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.repositories.LaboralCheckInRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingWorkPlace
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * The extra shift check-in (218): the extra shift entry and exit buttons, active as the
 * employee's state says, each asking for the position (mandatory when configured), then for the
 * observations and work site when allowed, and recording the check-in; below, the employee's extra
 * hours when the module shows them.
 */
class LaborCheckInExtraHoursFragment : KTBaseFragment() {

    private lateinit var textIntro: TextView
    private lateinit var menuView: LinearLayout
    private lateinit var extraHoursTitle: TextView
    private lateinit var listView: ListView

    private lateinit var repository: LaboralCheckInRepository
    /**
     * Null until a configuration call succeeds. setMenuItems, getExtraHours and onActivityResult
     * all return early while it is null.
     */
    private var config: LaborCheckInConfigurationExtra? = null
    /**
     * The employee's state decides which of the two buttons is drawn active.
     */
    private var memberState: LaborCheckInMemberExtraHour? = null
    /**
     * The adapter's backing list; it is cleared and refilled in place on each fetch.
     */
    private val extraHours = mutableListOf<LaborCheckInExtraHour>()
    private lateinit var adapter: ArrayAdapter<LaborCheckInExtraHour>

    /**
     * Set by the button tap and read when the check-in is sent, after the location activity
     * returns; true means entry, false means exit.
     */
    private var isEntry = true
    /**
     * The tapped button's confirmation text, later shown as the message of the confirmation or
     * observations dialog.
     */
    private var confirmMessage: String = ""
    /**
     * The request code that onActivityResult matches to recognise the location activity's result.
     */
    private val REQUEST_GPS_CHECK = 2180

    companion object {
        @JvmStatic
        fun newInstance(params: HashMap<String, Any>?) = LaborCheckInExtraHoursFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_labor_check_in_extra_hours, container, false)
        val parentLayout = view.findViewById<ViewGroup>(R.id.parentLayout)
        parentViews = parentLayout
        parentClubLayout = parentLayout
        loading = view.findViewById<ProgressBar>(R.id.mServiceProgressView)
        textIntro = view.findViewById(R.id.textIntro)
        menuView = view.findViewById(R.id.menuView)
        extraHoursTitle = view.findViewById(R.id.extraHoursTitle)
        listView = view.findViewById(R.id.listView)
        setupClubInfo()

        // Example: date "D" with a null title gives "D" on the first line; hours "3" with an empty
        // description gives "3" on the second.
        adapter = object : ArrayAdapter<LaborCheckInExtraHour>(activity, android.R.layout.simple_list_item_2, android.R.id.text1, extraHours) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = super.getView(position, convertView, parent)
                val item = extraHours[position]
                row.findViewById<TextView>(android.R.id.text1).text = listOfNotNull(item.date, item.title).joinToString(" ")
                row.findViewById<TextView>(android.R.id.text2).text =
                    listOf(item.hours, item.description).filter { !it.isNullOrEmpty() }.joinToString("\n")
                return row
            }
        }
        listView.adapter = adapter

        repository = LaboralCheckInRepository(MiClubService.create(activity), ClubApplication.getAndContext())
        getData()
        return view
    }

    private fun getData() {
        showLoading(true)
        repository.getConfigurationExtraHours(object : ResultCallBack<KTServerResponse<LaborCheckInConfigurationExtra>> {
            override fun onResult(value: KTServerResponse<LaborCheckInConfigurationExtra>) {
                // On failure the previous config is kept, which is null on the first load, so the
                // menu and list steps then return early.
                if (value.success) {
                    config = value.response
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
                // The state is requested whatever the configuration result was, and the loading
                // indicator stays on until this second call answers.
                repository.getCheckInLaborUserExtra(object : ResultCallBack<KTServerResponse<LaborCheckInMemberExtraHour>> {
                    override fun onResult(value: KTServerResponse<LaborCheckInMemberExtraHour>) {
                        showLoading(false)
                        if (value.success) {
                            memberState = value.response
                        } else {
                            value.message?.let { showDialogResponse(it) }
                        }
                        // The buttons are built before the list fetch. Both depend on config, and
                        // the buttons also depend on memberState.
                        setMenuItems()
                        getExtraHours()
                    }
                })
            }
        })
    }

    private fun getExtraHours() {
        val currentConfig = config ?: return
        // When the configuration's show flag fails Utils.checkShowServiceField, the title and list
        // are hidden and no request is sent.
        val show = Utils.checkShowServiceField(currentConfig.allowShowExtraHours)
        extraHoursTitle.visibility = if (show) View.VISIBLE else View.GONE
        listView.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) return
        extraHoursTitle.text = Utils.getStringText(getString(R.string.extra_hours), currentConfig.labelExtraHours)
        repository.getExtraHoursList(object : ResultCallBack<KTServerResponse<List<LaborCheckInExtraHour>>> {
            override fun onResult(value: KTServerResponse<List<LaborCheckInExtraHour>>) {
                // Cleared even when the call fails, so a failed reload empties the list. This
                // fetch shows no loading indicator.
                extraHours.clear()
                if (value.success) {
                    value.response?.let { extraHours.addAll(it) }
                }
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun setMenuItems() {
        val currentConfig = config ?: return
        textIntro.text = currentConfig.introText
        // The old buttons are removed before the state check, so a missing state leaves the intro
        // text with no buttons.
        menuView.removeAllViews()
        val state = memberState ?: return
        // The entry button is added first and the exit button second. Each button's active flag
        // comes from the employee's state, and its confirmation text from the configuration.
        menuView.addView(createMenuItem(true, Utils.checkShowServiceField(state.extraShiftActiveIconEntry),
            currentConfig.extraShiftEnterActiveIconUrl, currentConfig.extraShiftEnterInactiveIconUrl, currentConfig.extraShiftConfirmationTextEnter))
        menuView.addView(createMenuItem(false, Utils.checkShowServiceField(state.extraShiftActiveIconExit),
            currentConfig.extraShiftExitActiveIconUrl, currentConfig.extraShiftExitInactiveIconUrl, currentConfig.extraShiftConfirmationTextExit))
    }

    private fun createMenuItem(entry: Boolean, isActive: Boolean, activeUrl: String?, inactiveUrl: String?, confMsg: String?): View {
        // Only called from setMenuItems after config has been checked for null.
        val currentConfig = config!!
        val itemView = LayoutInflater.from(activity).inflate(R.layout.item_check_labor_cell, menuView, false) as LinearLayout
        val parentColor = itemView.findViewById<LinearLayout>(R.id.parentColor)
        val image = itemView.findViewById<ImageView>(R.id.image)
        val progress = itemView.findViewById<ProgressBar>(R.id.progress)
        // If the item is active but no active color is configured, the inactive color is used. An
        // unparseable color throws inside Color.parseColor and is caught, leaving the layout's
        // background.
        try {
            if (isActive && !TextUtils.isEmpty(currentConfig.activeColor)) {
                parentColor.setBackgroundColor(Color.parseColor(currentConfig.activeColor))
            } else if (!TextUtils.isEmpty(currentConfig.inactiveColor)) {
                parentColor.setBackgroundColor(Color.parseColor(currentConfig.inactiveColor))
            }
        } catch (ignored: Exception) {
        }
        val imageUrl = if (isActive) activeUrl else inactiveUrl
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, image, options, ClubSimpleImageLoadingListener(progress))
        } else {
            image.setImageResource(R.drawable.thumbail_empty)
            progress.visibility = View.GONE
        }
        // A button is clickable when blocking is not enabled or when it is active; an inactive
        // button under blocking gets no listener.
        if (!Utils.checkShowServiceField(currentConfig.allowBlockButtons) || isActive) {
            itemView.setOnClickListener {
                isEntry = entry
                confirmMessage = confMsg ?: ""
                // Started through the fragment, so the result arrives in this fragment's
                // onActivityResult.
                startActivityForResult(Intent(activity, ClubGeoCheckActivity::class.java), REQUEST_GPS_CHECK)
            }
        }
        return itemView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_GPS_CHECK) return
        val currentConfig = config ?: return
        // Coordinates stay 0.0 when the location activity is cancelled or returns no data.
        var latitude = 0.0
        var longitude = 0.0
        if (resultCode == Activity.RESULT_OK && data != null) {
            latitude = data.getDoubleExtra("PARAM_LATITUDE", 0.0)
            longitude = data.getDoubleExtra("PARAM_LONGITUDE", 0.0)
        }
        // Only exactly 0,0 counts as no location. When GPS is mandatory, nothing is sent in that
        // case.
        if (Utils.checkShowServiceField(currentConfig.mandatoryRegisterGPS) && latitude == 0.0 && longitude == 0.0) {
            showDialogResponse(Utils.getStringText(getString(R.string.gps_checking_labor_mandatory), currentConfig.messageMandatoryRegisterGPS))
            return
        }
        if (Utils.checkShowServiceField(currentConfig.allowObservations)) {
            // Converts the configured work places into the type the dialog takes; a null list
            // gives an empty one.
            val places = ArrayList<ClubCheckingWorkPlace>()
            currentConfig.workingPlaces?.forEach { place ->
                places.add(ClubCheckingWorkPlace().apply { id = place.id; name = place.name })
            }
            // The dialog receives the confirmation text, the observations label, the places, and
            // the allow and mandatory work-place flags from the configuration.
            val dialog = AlertInputCheckingLaborDialogFragment.newInstance(colorClub, confirmMessage, currentConfig.labelObservations ?: "", "",
                places, Utils.checkShowServiceField(currentConfig.allowRegisterWorkPlace),
                Utils.checkShowServiceField(currentConfig.mandatoryRegisterWorkPlace), currentConfig.labelRegisterWorkPlace,
                object : AlertInputCheckingLaborFragmentListener {
                    override fun doButtonPositive(observations: String?, idWorkPlace: String?) {
                        // Null observations are sent as an empty string; the chosen work-place id
                        // is passed on as given.
                        setCheckingLaborExtra(latitude, longitude, observations ?: "", idWorkPlace)
                    }

                    override fun doButtonNegative() {}

                    override fun showErrorSelectWorkingPlace() {
                        showDialogResponse(getString(R.string.must_select) + " " + currentConfig.labelRegisterWorkPlace)
                    }
                })
            // Without a fragment manager no dialog appears and nothing is sent.
            fragmentManager?.let { dialog.show(it, "dialog_working") }
        } else {
            // Without observations only a yes/no confirmation is asked, and the check-in is sent
            // with no work place.
            showMessageTwoButton(confirmMessage, R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    setCheckingLaborExtra(latitude, longitude, "", null)
                }

                override fun doButtonNegative() {}
            })
        }
    }

    private fun setCheckingLaborExtra(latitude: Double, longitude: Double, observations: String, idWorkPlace: String?) {
        showLoading(true)
        // The coordinates are sent as strings built by concatenation, for example 4.5 becomes
        // "4.5", and a missing location becomes "0.0" when GPS is not mandatory.
        repository.setCheckingLaborExtra("" + latitude, "" + longitude, isEntry, observations, idWorkPlace,
            mContext?.instanceId ?: "", object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    // The server message is shown on success and failure alike, and the full
                    // reload follows either way.
                    value.message?.let { showDialogResponse(it) }
                    getData()
                }
            })
    }
}
