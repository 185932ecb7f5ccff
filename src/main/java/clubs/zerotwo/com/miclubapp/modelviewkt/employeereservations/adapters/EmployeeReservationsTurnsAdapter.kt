/*
 * Lists whole-number counts, with one cell per count showing the number as text. A tap reports
 * that cell's count value to the listener. For counts [1, 2, 4], the cells read "1", "2", "4", and
 * tapping the last one calls onClickTurnsCount(4).
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold

class EmployeeReservationsTurnsAdapter(
  private val counts: List<Int>,
  private val listener: OnClickItemListener
): RecyclerView.Adapter<EmployeeReservationsTurnsAdapter.EmployeeReservationsTurnsHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmployeeReservationsTurnsHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.item_employee_reservations_turns_cell, parent, false)
    return EmployeeReservationsTurnsHolder(view)
  }

  override fun onBindViewHolder(holder: EmployeeReservationsTurnsHolder, position: Int) {
    counts[position] .let { count ->
      holder.setData(count)
      // The listener receives the count itself, not its position, so the caller does not need the
      // list to know what was picked.
      holder.itemView.setOnClickListener { listener.onClickTurnsCount(count) }
    }
  }

  override fun getItemCount(): Int = counts.size

  class EmployeeReservationsTurnsHolder(view: View): RecyclerView.ViewHolder(view) {

    private val countText: TextViewSFUIDisplayBold = view.findViewById(R.id.countText)

    fun setData(count: Int) {
      countText.text = count.toString()
    }

  }

  interface OnClickItemListener {
    fun onClickTurnsCount(count: Int)
  }

}
