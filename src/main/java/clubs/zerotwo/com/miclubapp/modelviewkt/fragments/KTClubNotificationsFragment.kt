/*
 * Lists the member's notifications, opens one when tapped, and deletes one or several on the
 * server. Every network call runs on a single background thread, one after another in submission
 * order, and posts its result back to the UI thread. The notifications list handed to the adapter
 * is replaced wholesale by each load. Opening marks a notification read locally at once, reports
 * it to the server in the background, and passes the wrapped notification to the host activity.
 * Each deletion batch ends by reloading the list, and the executor is shut down when the fragment
 * is destroyed.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.notifications.adapters.KTNotificationAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.notifications.dataApi.KTNotification
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit
import clubs.zerotwo.com.miclubapp.notifications.BadgeNotificationManager
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification
import java.util.concurrent.Executors

/**
 * The member's notifications (module 44). A notification opens its module and is marked read;
 * it can be deleted by its icon, or several can be selected and deleted together.
 */
class KTClubNotificationsFragment : KTBaseFragment() {

    lateinit var parentLayout: ViewGroup
    lateinit var mServiceProgressView: ProgressBar
    lateinit var recyclerView: RecyclerView
    lateinit var emptyText: TextView
    lateinit var selectButton: Button
    lateinit var deleteButton: Button

    /**
     * Set only when the host activity implements the interface; otherwise opening a notification
     * just marks it read.
     */
    private var listener: OnFragmentInteractionListener? = null
    private var service: ClubServiceClientRetrofit? = null
    private val notifications: MutableList<KTNotification> = ArrayList()
    private var adapter: KTNotificationAdapter? = null
    /**
     * A single thread runs the tasks in order, so a reload queued after deletions always sees the
     * server after those deletions.
     */
    private val backgroundExecutor = Executors.newSingleThreadExecutor()

    interface OnFragmentInteractionListener {
        fun onNotificationSelected(notification: ClubNotification)
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        if (activity is OnFragmentInteractionListener) listener = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_kt_club_notifications, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        recyclerView = view.findViewById(R.id.recyclerView)
        emptyText = view.findViewById(R.id.emptyText)
        selectButton = view.findViewById(R.id.selectButton)
        deleteButton = view.findViewById(R.id.deleteButton)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        selectButton.setOnClickListener { toggleSelectionMode() }
        // Sends only the items flagged as selected; an empty selection makes deleteNotifications
        // return without any request.
        deleteButton.setOnClickListener { deleteNotifications(notifications.filter { it.selected }) }
        init()
        return view
    }

    /**
     * The parent and progress views must be set before getNotifications, because that method shows
     * the loading indicator.
     */
    fun init() {
        setParentViews(parentLayout)
        setMProgressView(mServiceProgressView)
        setupClubInfo()
        service = ClubServiceClientRetrofit(activity)
        adapter = KTNotificationAdapter(notifications, object : KTNotificationAdapter.OnClickNotificationListener {
            override fun onClickCheckBox(notification: KTNotification) {
                // Only flips the local flag; nothing reaches the server until the delete button is
                // pressed.
                notification.selected = !notification.selected
                adapter?.notifyDataSetChanged()
            }

            override fun onClickDeleteIcon(notification: KTNotification) {
                deleteNotifications(listOf(notification))
            }

            override fun onClickNotification(notification: KTNotification) {
                openNotification(notification)
            }
        })
        recyclerView.adapter = adapter
        getNotifications()
    }

    private fun toggleSelectionMode() {
        // The mode is read from the first item alone, which works because the loop below gives
        // every item the same flag. If items are in delete-by-one mode, they all leave it and the
        // delete button appears; otherwise they all enter it and the button hides. With no
        // notifications the button stays hidden.
        val selecting = notifications.firstOrNull()?.deleteByOne ?: false
        notifications.forEach {
            it.deleteByOne = !selecting
            it.selected = false
        }
        deleteButton.visibility = if (selecting) View.VISIBLE else View.GONE
        adapter?.notifyDataSetChanged()
    }

    /**
     * Falls back to an empty string when there is no context or no member info.
     */
    private fun memberId(): String = mContext?.getMemberInfo(null)?.idMember ?: ""

    private fun getNotifications() {
        showLoading(true)
        backgroundExecutor.execute {
            try {
                // A null service yields an empty list, which shows emptyText.
                val result = service?.getNotificationsUser(memberId()) ?: emptyList()
                activity?.runOnUiThread {
                    // The list is replaced only on the UI thread, where the adapter reads it.
                    notifications.clear()
                    notifications.addAll(result.map { KTNotification(it) })
                    emptyText.visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE
                    // Every load hides the delete button, even if selection mode was showing it.
                    deleteButton.visibility = View.GONE
                    adapter?.notifyDataSetChanged()
                }
            } catch (e: ClubServiceClientRetrofit.ServerDataException) {
                // A server data error shows the server's message; any other exception shows the
                // generic connection error.
                activity?.runOnUiThread { showDialogResponse(e.message ?: "") }
            } catch (e: Exception) {
                activity?.runOnUiThread { showDialogResponse(getString(R.string.conection_error)) }
            }
            // Runs after both success and failure. It is posted after the result, so the indicator
            // hides last.
            activity?.runOnUiThread { showLoading(false) }
        }
    }

    private fun openNotification(notification: KTNotification) {
        // Only unread items trigger the server call. The item is marked read before the request,
        // and a failed request is swallowed, so it stays read locally.
        if (!notification.read) {
            notification.read = true
            adapter?.notifyDataSetChanged()
            backgroundExecutor.execute {
                try {
                    service?.sendPostAction(hashMapOf(
                        "action" to "setnotificacionleida",
                        (mContext?.keyParamWSUserId ?: "IDSocio") to memberId(),
                        "IDNotificacion" to (notification.notification.id ?: "")))
                    // The badge is updated only when sendPostAction returns without throwing.
                    BadgeNotificationManager.getInstance().notificationRead(notification.notification.id)
                } catch (e: Exception) {
                }
            }
        }
        // Runs immediately for read and unread items alike, without waiting for the server call.
        listener?.onNotificationSelected(notification.notification)
    }

    /**
     * Sends one request per item. A response with false status shows its message and the loop goes
     * on, but an exception skips the remaining items.
     */
    private fun deleteNotifications(items: List<KTNotification>) {
        if (items.isEmpty()) return
        showLoading(true)
        backgroundExecutor.execute {
            try {
                for (item in items) {
                    val response = service?.sendPostAction(hashMapOf(
                        "action" to "eliminarnotificacion",
                        (mContext?.keyParamWSUserId ?: "IDSocio") to memberId(),
                        "IDNotificacion" to (item.notification.id ?: "")))
                    if (response != null && !response.status) activity?.runOnUiThread { showDialogResponse(response.message ?: "") }
                }
            } catch (e: Exception) {
                activity?.runOnUiThread { showDialogResponse(getString(R.string.conection_error)) }
            }
            activity?.runOnUiThread {
                showLoading(false)
                // Skips the reload once onDestroy has shut down the executor, since a shut-down
                // executor rejects new tasks.
                if (!backgroundExecutor.isShutdown) getNotifications()
            }
        }
    }

    override fun onDestroy() {
        // Tasks already queued still run, but no new ones are accepted.
        backgroundExecutor.shutdown()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance() = KTClubNotificationsFragment()
    }
}
