/*
 * Binds approval responses to list rows, each showing a title, a coloured status line and either a
 * pay button or an arrow, and reports row taps through OnAuthPermissionApprovalListener.
 * onBindViewHolder first lets ApprovalHolder.setup fill the row and then sets the row's click
 * listener, so each bind replaces the listener a recycled row carried before. ApprovalHolder is an
 * inner class because setup reads colorClub from the adapter.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.adapters

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsApprovalResponse
import clubs.zerotwo.com.miclubapp.utils.Utils

class AuthPermissionApprovalAdapter(private val list: List<AuthPermissionsApprovalResponse>,
                                    val colorClub:String?,
                                    val listener: OnAuthPermissionApprovalListener)
    : RecyclerView.Adapter<AuthPermissionApprovalAdapter.ApprovalHolder>() {

    private var mListener: OnAuthPermissionApprovalListener = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthPermissionApprovalAdapter.ApprovalHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.item_auth_permissions_approval_cell, parent, false)
        return ApprovalHolder(layout)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: AuthPermissionApprovalAdapter.ApprovalHolder, position: Int) {
        val item = this.list[position]
        holder.setup(item)
        // The listener receives the item captured at bind time, and payCardBtn gets no listener of
        // its own in this adapter.
        holder.parentLayout.setOnClickListener { mListener.onClickApprovalItem(item) }
    }

    inner class ApprovalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        private val mainText: TextView = itemView.findViewById(R.id.mainText)
        private val secondaryText: TextView = itemView.findViewById(R.id.secondaryText)
        private val imageArrow: ImageView = itemView.findViewById(R.id.imageArrow)
        private val payCardBtn: CardView = itemView.findViewById(R.id.payCardBtn)
        private val payTextBtn: TextView = itemView.findViewById(R.id.payTextBtn)

        fun setup(approval: AuthPermissionsApprovalResponse){

            imageArrow.setColorFilter(Color.parseColor(colorClub))
            payCardBtn.setCardBackgroundColor(Color.parseColor("#32A4EF"))
            payTextBtn.text = Utils.getStringText(itemView.resources.getString(R.string.auth_permissions_pay),
                    approval.textButtonPay)
            // Pay button rule: with showAuth false and showPay true it is visible; with showAuth
            // true it is hidden whatever showPay is; with both false it is hidden.
            var showAuth = Utils.checkShowServiceField(approval.allowAuthorize)
            var showPay = Utils.checkShowServiceField(approval.allowPayment)

            if(!showAuth) payCardBtn.visibility = if(showPay) View.VISIBLE else View.GONE
            else payCardBtn.visibility = View.GONE

            // The arrow is shown exactly when the pay button is hidden, so a row never shows both.
            if (payCardBtn.visibility == View.VISIBLE) imageArrow.visibility = View.GONE
            else imageArrow.visibility = View.VISIBLE

            mainText.text = approval.title

            // A new builder on each bind keeps a recycled row from carrying the previous item's
            // status text.
            var strBuild = SpannableStringBuilder()
            if(!TextUtils.isEmpty(approval.stateText)){
                var stateText = approval.stateText ?: ""
                strBuild.append(stateText)
                // Falls back to black when no state colour is given.
                var stateColor = if(!TextUtils.isEmpty(approval.colorState)) Color.parseColor(approval.colorState) else Color.BLACK
                // The builder was empty before this append, so start is always 0.
                val start = strBuild.indexOf(stateText)
                val fin = start + stateText.length
                strBuild.setSpan(ForegroundColorSpan(stateColor), start, fin, 0)
            }
            if(!TextUtils.isEmpty(approval.textStatePayment)){
                // The separator is added only when a state text came first. For example,
                // "Approved" and "Paid" give "Approved / Paid", coloured over 0 to 8 and 11 to 15.
                if(strBuild.isNotEmpty()) strBuild.append(" / ")
                var statePayText = approval.textStatePayment ?: ""
                strBuild.append(statePayText)
                var statePayColor = if(!TextUtils.isEmpty(approval.colorStatePayment)) Color.parseColor(approval.colorStatePayment) else Color.BLACK
                // The payment state was appended last, so its span starts at its last occurrence
                val start = strBuild.lastIndexOf(statePayText)
                val fin = start + statePayText.length
                strBuild.setSpan(ForegroundColorSpan(statePayColor), start, fin, 0)
            }
            // When both state texts are empty, the secondary line is set to empty text.
            secondaryText.text = strBuild
        }

    }

    /**
     * Implemented by the host screen to handle a tap on a whole approval row.
     */
    interface OnAuthPermissionApprovalListener{
        fun onClickApprovalItem(item: AuthPermissionsApprovalResponse)
    }

}
