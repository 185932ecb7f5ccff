/*
 * One titled activity entry with a description, read from JSON, where both fields may be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class BarnPartnerItemDayActivity(
  @SerializedName("Titulo")        val title:String?,
  @SerializedName("Descripcion")   val description:String?
)
