/*
 * Describes one day of activity read from JSON, with a date, a status title and text, a summary,
 * and a titled list of activity entries.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class  BarnPartnerDayActivity (
  @SerializedName("Fecha")                    val date: String?,
  @SerializedName("ResumenActividades")       val activitiesSummary:String?,
  @SerializedName("TextoEstado")              val stateText:String?,
  @SerializedName("TituloEstado")             val stateTitle: String?,
  @SerializedName("TituloDetalleActividades") val activitiesTitle: String?,
  @SerializedName("Actividades")              val activities: List<BarnPartnerItemDayActivity>?,

)
