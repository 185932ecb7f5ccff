/*
 * Lists reservation types by name, with one cell per type, in list order. Every holder is inflated
 * from a single cell layout. Binding sets the name text and replaces the click listener, so a
 * recycled holder reports the type it currently shows and not an earlier one.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationType

class EmployeeReservationsTypesAdapter (
  private val types: List<EmployeeReservationType>,
  private val listener: OnClickItemListener
): RecyclerView.Adapter<EmployeeReservationsTypesAdapter.EmployeeReservationsTypeHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmployeeReservationsTypeHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.item_employee_reservations_type_cell, parent, false)
    return EmployeeReservationsTypeHolder(view)
  }

  override fun onBindViewHolder(holder: EmployeeReservationsTypeHolder, position: Int) {
    types[position].let { type ->
      holder.setData(type)
      // The listener gets the whole type object, so the caller can read any of its fields without
      // looking up the position.
      holder.itemView.setOnClickListener { listener.onClickType(type) }
    }
  }

  override fun getItemCount(): Int = types.size

  class EmployeeReservationsTypeHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val nameText: TextViewSFUIDisplayBold = view.findViewById(R.id.nameText)

    fun setData(type: EmployeeReservationType) {
      // The name is assigned as it is, with no fallback for a null or empty name.
      nameText.text = type.name
    }

  }

  interface OnClickItemListener {
    fun onClickType(type: EmployeeReservationType)
  }

}
