/*
 * Shows services as cells whose height is the same cellSizePx. Each cell uses one of two layouts:
 * an icon with a name, or an icon on its own. The size is applied when a holder is created, and
 * setData switches layouts on every bind, so a recycled holder always shows the layout that fits
 * its current service. A tap reports the service object to the listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold
import clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi.EmployeeReservationService
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.squareup.picasso.Picasso

class EmployeeReservationsServicesAdapter(
  private val services: List<EmployeeReservationService>,
  private val cellSizePx: Int,
  private val listener: OnClickItemListener
) : RecyclerView.Adapter<EmployeeReservationsServicesAdapter.EmployeeReservationsServiceHolder>()  {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmployeeReservationsServiceHolder {
    val view = LayoutInflater
      .from(parent.context)
      .inflate(R.layout.item_employee_reservations_service_cell, parent, false)
    // The size is applied only here, so every reuse of a holder keeps this height and binding
    // never resizes the cell.
    return EmployeeReservationsServiceHolder(view).apply {
      applyCellSize(cellSizePx)
    }
  }

  override fun onBindViewHolder(holder: EmployeeReservationsServiceHolder, position: Int) {
    services[position].let { service ->
      holder.setData(service)
      holder.itemView.setOnClickListener { listener.onClickService(service) }
    }
  }

  override fun getItemCount(): Int = services.count()

  class EmployeeReservationsServiceHolder(view: View): RecyclerView.ViewHolder(view) {

    private val parentImageLayout1: View = view.findViewById(R.id.parentImageLayout1)
    private val icon: ClubImage = view.findViewById(R.id.serviceIcon)
    private val name: TextViewSFUIDisplayBold = view.findViewById(R.id.serviceName)

    private val parentImageLayout2: View = view.findViewById(R.id.parentImageLayout2)
    private val iconOnly: ClubImage = view.findViewById(R.id.serviceIconOnly)

    fun applyCellSize(cellSizePx: Int) {
      // A size of zero or less keeps the heights that come from the inflated layout.
      if (cellSizePx <= 0) return

      // Assigning the params back, instead of only editing them, makes the view request a new
      // layout with the changed height.
      itemView.layoutParams = itemView.layoutParams?.apply { height = cellSizePx }

      parentImageLayout1.layoutParams = parentImageLayout1.layoutParams?.apply { height = cellSizePx }
      parentImageLayout2.layoutParams = parentImageLayout2.layoutParams?.apply { height = cellSizePx }
    }

    fun setData(service: EmployeeReservationService) {
      // checkShowServiceField on onlyIcon chooses between the icon-only layout and the
      // icon-with-name layout, and only the chosen one is made visible.
      if(checkShowServiceField(service.onlyIcon)) {
        parentImageLayout1.visibility = View.GONE
        parentImageLayout2.visibility = View.VISIBLE

        if (!service.icon.isNullOrEmpty()) {
          Picasso.with(itemView.context).load(service.icon).into(iconOnly)
        } else {
          // Cancelling before clearing stops a load still pending from an earlier service on this
          // recycled holder from filling in its image later.
          Picasso.with(itemView.context).cancelRequest(iconOnly)
          iconOnly.setImageDrawable(null)
        }

      } else {
        parentImageLayout1.visibility = View.VISIBLE
        parentImageLayout2.visibility = View.GONE

        // The name is set only in this branch because the icon-only layout has no name view.
        name.text = service.name
        if (!service.icon.isNullOrEmpty()) {
          Picasso.with(itemView.context).load(service.icon).into(icon)
        } else {
          Picasso.with(itemView.context).cancelRequest(icon)
          icon.setImageDrawable(null)
        }
      }
    }

  }

  interface OnClickItemListener {
    fun onClickService(service: EmployeeReservationService)
  }

}
