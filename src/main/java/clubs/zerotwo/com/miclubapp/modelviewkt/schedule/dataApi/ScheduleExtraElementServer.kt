package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

import com.google.gson.annotations.SerializedName

/**
 * An extra element (object) that can be assigned to a reservation of the schedule.
 */
data class ScheduleExtraElementServer(@SerializedName("IDElementoAdicional") val id: String?,
                                      @SerializedName("Nombre") val name: String?)
