package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

import com.google.gson.annotations.SerializedName

/**
 * An element of the schedule with its hours of the day.
 */
data class ClubScheduleServer(@SerializedName("IDElemento") val idElement: String?,
                              @SerializedName("NombreElemento") val nameElement: String,
                              @SerializedName("Horas") val hours: List<List<ScheduleHourServer>>?)
