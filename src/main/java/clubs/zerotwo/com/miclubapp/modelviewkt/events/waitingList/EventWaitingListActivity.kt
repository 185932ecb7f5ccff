/*
 * Shows an event taken from the waiting-list configuration in EventsModuleContext and sends the
 * member's sign-up through EventsRepository when the confirm button is tapped. onCreate builds the
 * views and reads the shared context once into waitingListConfig. setupInfo fills the texts, and
 * the button is wired to registerWaitingList. The flow type, together with whether an element is
 * present, decides both the element text's visibility and which repository call is made. The
 * shared callback shows the server's message and, on success, closes the screen with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.waitingList

import android.app.Activity
import android.os.Bundle
import android.view.View

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.databinding.ActivityEventWaitingListBinding
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventWaitingListConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.events.repository.EventsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext

/**
 * Registers the member on the waiting list of an event (regular flow) or of one of its elements
 * (element flow). The event and element come from the events context; on success the screen closes
 * with RESULT_OK.
 */
class EventWaitingListActivity : KTClubesActivity() {

    /**
     * FROM_ELEMENT_FLOW only takes effect when the configuration also carries an eventElement;
     * otherwise the screen behaves as the regular flow.
     */
    enum class EventFlowType {
        FROM_REGULAR_FLOW,
        FROM_ELEMENT_FLOW
    }

    private lateinit var binding: ActivityEventWaitingListBinding
    private var waitingListConfig: EventWaitingListConfiguration? = null
    private var eventContext: EventsModuleContext? = null
    private var eventsRepository: EventsRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityEventWaitingListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)

        loading = binding.loading
        parentViews = binding.parentViews
        setupClubInfo(true, null)

        eventContext = EventsModuleContext.getInstance()
        eventsRepository = EventsRepository(MiClubService.create(this), applicationContext)
        waitingListConfig = eventContext?.waitingListDataConfig

        setupInfo()
        binding.confirmBtn.setOnClickListener { registerWaitingList() }
    }

    private fun setupInfo() {
        // Without a configuration the screen keeps the layout's default texts, and the confirm
        // button then does nothing.
        val config = waitingListConfig ?: return
        val event = config.eventSelected
        binding.headerText.text = event.waitingListHeader ?: ""
        binding.textEventName.text = event.title ?: ""
        binding.textEventDate.text = Utils.getvisualFormatDate(event.date, Utils.FORMAT_DATE)
        binding.textEventPlace.text = event.place ?: ""
        binding.textEventPrice.text = event.price ?: ""
        if (config.flowType == EventFlowType.FROM_ELEMENT_FLOW && config.eventElement != null) {
            binding.textEventElement.visibility = View.VISIBLE
            binding.textEventElement.text = config.eventElement.name
        } else {
            binding.textEventElement.visibility = View.GONE
        }
        // A null or empty label keeps the button's default text.
        if (!event.waitingListButtonLabel.isNullOrEmpty()) {
            binding.confirmBtn.text = event.waitingListButtonLabel
        }
    }

    private fun registerWaitingList() {
        // Each guard returns silently before showLoading. A missing config, context, repository,
        // action or event id therefore leaves no spinner running and sends nothing.
        val config = waitingListConfig ?: return
        val context = eventContext ?: return
        val repository = eventsRepository ?: return
        val action = context.eventAction ?: return
        val idModule = context.idModuleSelected.toString()
        val idEvent = config.eventSelected.idEvent ?: return

        val callback = object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    // On success the screen waits for the member to dismiss the message before
                    // closing with RESULT_OK and its own intent.
                    showMessageOneButton(value.message ?: "", R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }

                        override fun doButtonNegative() {}
                    }, false)
                } else {
                    // With no server message, the generic connection error text is shown and the
                    // screen stays open.
                    showDialogResponse(value.message ?: getString(R.string.conection_error))
                }
            }
        }

        showLoading(true)
        if (config.flowType == EventFlowType.FROM_ELEMENT_FLOW && config.eventElement != null) {
            // A missing action name is sent as an empty string rather than skipping the call.
            repository.registerWaitingListElementFlow(action.actionSetWaitingListEventElement ?: "", idModule, idEvent,
                    config.eventElement.idElement, callback)
        } else {
            repository.registerWaitingListRegularFlow(action.actionSetWaitingListEvent ?: "", idModule, idEvent, callback)
        }
    }
}
