/*
 * Shows the comment thread of one delivery order and posts new comments to it. onCreate reads the
 * module id from the intent and takes the delivery action and the current order from the shared
 * DeliveryModuleContext. Those three values feed baseParams, from which both requests are built.
 * getComments replaces the list with the server's reply and refreshes the adapter, and sendComment
 * posts the text and, on success, calls getComments again. Both requests go through
 * ResponseCallback, which turns network errors and unreadable bodies into a failed
 * KTServerResponse, so each handler has one success/message path.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.deliveries.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubDetailOrderActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.deliveries.dataApi.DeliveryDetailComment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The conversation about an order (the one the order detail shows): the comments exchanged with
 * the club, and a box to send a new one. Sending reloads the list.
 */
class DeliveryDetailOrderCommentsActivity : KTClubesActivity() {

    private lateinit var commentText: EditText
    private lateinit var commentsRecycler: RecyclerView
    private lateinit var noDataText: TextView

    private lateinit var service: MiClubService
    /**
     * Supplies the server action names for listing and for posting comments; when null, the action
     * parameter is sent empty.
     */
    private var deliveryAction: DeliveryAction? = null
    /**
     * The order whose comments are shown: its number and purchase date fill the header, and its id
     * goes into every request.
     */
    private var order: OrderUser? = null
    /**
     * Module id from the intent, 0 when the extra is missing; it selects the delivery action and
     * is sent as IDModulo.
     */
    private var idModule = 0
    /**
     * Backing list that the adapter reads directly; it is cleared and refilled in place, so the
     * adapter keeps the same reference.
     */
    private val comments = mutableListOf<DeliveryDetailComment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_delivery_detail_order_comments)
        super.onCreate(savedInstanceState)

        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        parentClubLayout = parentLayout
        parentViews = findViewById(R.id.relativeLayout)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        commentText = findViewById(R.id.commentText)
        commentsRecycler = findViewById(R.id.commentsRecycler)
        noDataText = findViewById(R.id.noDataFoundText)
        setupClubInfo(true, null)

        idModule = intent.getIntExtra(ClubDetailOrderActivity.PARAM_ID_MODULE, 0)
        val deliveryContext = DeliveryModuleContext.getInstance()
        deliveryAction = deliveryContext.getDeliveryAction(idModule)
        order = deliveryContext.getCurrentOrderDetailForView()
        service = MiClubService.create(this)

        findViewById<TextView>(R.id.mainLabelHeader).text = order?.number
        findViewById<TextView>(R.id.secondaryLabelHeader).text = order?.purchaseDate

        commentsRecycler.layoutManager = LinearLayoutManager(this)
        commentsRecycler.adapter = CommentsAdapter()
        findViewById<View>(R.id.sendButton).setOnClickListener { sendComment() }

        // The first load runs only after the order and views are in place, because baseParams and
        // the empty-state text depend on them.
        getComments()
    }

    /**
     * Starts from the general user parameters and adds the action, order id and module; a missing
     * action or order becomes an empty string rather than being left out, e.g. with no order
     * IDDomicilio is "".
     */
    private fun baseParams(action: String?): MutableMap<String, Any> {
        val params = getGeneralUserRequestParams(applicationContext)
        params["action"] = action ?: ""
        params["IDDomicilio"] = order?.id ?: ""
        params["IDModulo"] = idModule.toString()
        return params
    }

    private fun getComments() {
        showLoading(true)
        service.getUserAction(baseParams(deliveryAction?.actionGetDeliveryDetailCommentsList)).enqueue(
            ResponseCallback<List<DeliveryDetailComment>>(object : TypeToken<KTServerResponse<List<DeliveryDetailComment>>>() {}.type) { value ->
                showLoading(false)
                // Cleared before the success check, so a failed load shows an empty list with the
                // no-data text instead of stale comments.
                comments.clear()
                if (value.success) {
                    value.response?.let { comments.addAll(it) }
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
                noDataText.visibility = if (comments.isEmpty()) View.VISIBLE else View.GONE
                commentsRecycler.adapter?.notifyDataSetChanged()
            })
    }

    private fun sendComment() {
        // Trimmed first, so a comment of only spaces counts as empty and is refused without any
        // request.
        val comment = commentText.text.toString().trim()
        if (TextUtils.isEmpty(comment)) {
            showDialogResponse(getString(R.string.invalid_field))
            return
        }
        // Uses the same base parameters as the list request, with the posting action, and adds the
        // text as Comentario.
        val params = baseParams(deliveryAction?.actionSetDeliveryDetailComment)
        params["Comentario"] = comment
        showLoading(true)
        service.postData(params).enqueue(
            ResponseCallback<Any>(object : TypeToken<KTServerResponse<Any>>() {}.type) { value ->
                showLoading(false)
                if (value.success) {
                    // The box is cleared and the list reloaded only on success; on failure the
                    // typed text stays so it can be sent again.
                    commentText.setText("")
                    getComments()
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
            })
    }

    /**
     * Adapts Retrofit's raw ResponseBody callback: the Gson type passed in says how to read the
     * body, and every outcome reaches onResult as a KTServerResponse.
     */
    private class ResponseCallback<T>(private val type: Type, private val onResult: (KTServerResponse<T>) -> Unit) :
        Callback<ResponseBody> {

        /**
         * A network failure becomes an unsuccessful response with the message "Error", which the
         * handlers show in a dialog.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            onResult(KTServerResponse(false, "Error"))
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            try {
                // Reads the body as a string and parses it with the given type; the type token
                // keeps the generic list type, which T alone would lose at runtime.
                val result: KTServerResponse<T> = Gson().fromJson(response.body()?.string(), type)
                onResult(result)
            } catch (e: Exception) {
                // Any exception while reading or parsing the body ends here and becomes an
                // unsuccessful response with "server Error".
                onResult(KTServerResponse(false, "server Error"))
            }
        }
    }

    /**
     * Inner class, so it reads the activity's comments list; each row shows the date, the title
     * and the comment text.
     */
    private inner class CommentsAdapter : RecyclerView.Adapter<CommentsAdapter.CommentHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentHolder =
            CommentHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_delivery_comment_detail_cell, parent, false))

        override fun getItemCount(): Int = comments.size

        override fun onBindViewHolder(holder: CommentHolder, position: Int) {
            val comment = comments[position]
            holder.primaryLabel.text = comment.date
            holder.secondaryLabel.text = comment.title
            holder.thirdLabel.text = comment.comment
        }

        inner class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val primaryLabel: TextView = itemView.findViewById(R.id.primaryLabel)
            val secondaryLabel: TextView = itemView.findViewById(R.id.secondaryLabel)
            val thirdLabel: TextView = itemView.findViewById(R.id.thirdLabel)
        }
    }
}
