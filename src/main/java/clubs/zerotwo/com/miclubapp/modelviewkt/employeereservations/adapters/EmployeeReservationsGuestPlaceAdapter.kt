/*
 * Shows one row per guest count from the given list, each labelled with the count and the shared
 * label, and passes the tapped count to the listener. The list and label are fixed at
 * construction, so the rows never change.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold

class EmployeeReservationsGuestPlaceAdapter(
    private val counts: List<Int>,
    private val guestPlaceLabel: String,
    private val listener: OnClickItemListener
) : RecyclerView.Adapter<EmployeeReservationsGuestPlaceAdapter.EmployeeReservationsGuestPlaceHolder>() {

    interface OnClickItemListener {
        fun onClickGuestPlaceCount(count: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmployeeReservationsGuestPlaceHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_employee_reservations_guest_place_cell, parent, false)
        return EmployeeReservationsGuestPlaceHolder(view)
    }

    override fun onBindViewHolder(holder: EmployeeReservationsGuestPlaceHolder, position: Int) {
        // The count is read at bind time, so each row's click sends its own value. For example,
        // with counts [1, 2, 3], tapping the second row sends 2.
        val count = counts[position]
        holder.setData(count, guestPlaceLabel)
        holder.itemView.setOnClickListener {
            listener.onClickGuestPlaceCount(count)
        }
    }

    override fun getItemCount(): Int = counts.size

    class EmployeeReservationsGuestPlaceHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val countText: TextViewSFUIDisplayBold = view.findViewById(R.id.countText)

        fun setData(count: Int, guestPlaceLabel: String) {
            // For example, count 2 with label "guests" shows "2 guests".
            countText.text = "$count $guestPlaceLabel"
        }
    }
}
