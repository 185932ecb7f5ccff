/*
 * Shows the employee's own reservations as a sectioned list. The header layout, the cell layout
 * and both holder classes are handed to the section adapter base, which creates the holders. Each
 * bind goes through populateViewHolder, which picks its path by holder class: reservation cells
 * are filled from the section model and report taps to the listener, while headers get the club
 * color.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationMyReservation
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class EmployeeReservationsMyListAdapter(
  items: List<Sectionable>,
  private val colorClub: String?,
  private val listener: OnClickItemListener
) : RecyclerSectionExpandibleAdapter<EmployeeReservationsMyListAdapter.EmployeeReservationsMyReservationHolder, GenericHeaderHolder, Sectionable>(
  items,
  R.layout.item_employee_reservations_my_reservation_header,
  R.layout.item_employee_reservations_my_reservation_cell,
  EmployeeReservationsMyReservationHolder::class.java,
  GenericHeaderHolder::class.java
) {

  /**
   * A cell is bound only when the model casts to EmployeeReservationMyReservationSection and
   * carries a non-null reservation; otherwise this call leaves the holder untouched.
   */
  protected override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
    if (holder is EmployeeReservationsMyReservationHolder) {
      (model as? EmployeeReservationMyReservationSection)?.reservation?.let { reservation ->
        holder.setData(reservation)
        // The click lambda captures this bind's reservation. Because it is set again on every
        // bind, it replaces the listener left by any earlier row that used this recycled holder.
        holder.itemView.setOnClickListener { listener.onClickReservation(reservation) }
      }
    } else if (holder is GenericHeaderHolder) {
      // A null club color is passed as an empty string. The selection callback has an empty body,
      // so selecting a header here triggers nothing.
      holder.setData(colorClub ?: "", model as GenericHeader, object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
        override fun onItemSelected(model: GenericHeader) {}
      })
    }
  }

  class EmployeeReservationsMyReservationHolder (view: View) : RecyclerView.ViewHolder(view) {

    private val icon: ImageView = view.findViewById(R.id.icon)
    private val serviceNameText: TextViewSFUIDisplayBold = view.findViewById(R.id.serviceNameText)
    private val elementNameText: TextViewSFUIDisplayRegular = view.findViewById(R.id.elementNameText)
    private val hourText: TextViewSFUIDisplayRegular = view.findViewById(R.id.hourText)
    private val stateText: TextViewSFUIDisplayRegular = view.findViewById(R.id.stateText)

    fun setData(reservation: EmployeeReservationMyReservation) {
      // A null or empty icon shows the empty thumbnail directly; otherwise Picasso shows that same
      // thumbnail while the URL loads.
      if(reservation.icon.isNullOrEmpty())
        icon.setImageResource(R.drawable.thumbail_empty)
      else
        Picasso.with(icon.context)
          .load(reservation.icon)
          .placeholder(R.drawable.thumbail_empty)
          .into(icon)

      serviceNameText.text = reservation.serviceName ?: ""

      elementNameText.text = reservation.elementName ?: ""
      // A null element name becomes "", so the line is hidden and takes no space in the row.
      elementNameText.visibility = if(elementNameText.text.isEmpty()) View.GONE else View.VISIBLE

      // The hour is formatted only when it is non-empty, so a null or empty hour never reaches
      // Utils.getvisualFormatDate.
      val hour = reservation.hour?.takeIf { it.isNotEmpty() }?.let {
        Utils.getvisualFormatDate(it, Utils.FORMAT_HOUR)
      }
      hourText.text = hour ?: ""
      // Visibility follows the formatted value, so the line is hidden when the formatter yields
      // null or empty text as well as when the hour is missing.
      hourText.visibility = if(hour.isNullOrEmpty()) View.GONE else View.VISIBLE

      stateText.text = reservation.state ?: ""
      stateText.visibility = if(stateText.text.isEmpty()) View.GONE else View.VISIBLE


    }

  }

  interface OnClickItemListener {
    fun onClickReservation(reservation: EmployeeReservationMyReservation)
  }

}
