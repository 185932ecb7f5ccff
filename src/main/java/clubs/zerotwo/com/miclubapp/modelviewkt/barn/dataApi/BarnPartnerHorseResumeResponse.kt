/*
 * Holds a horse's resume from JSON as a URL and a body text, each nullable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class BarnPartnerHorseResumeResponse(
  @SerializedName("UrlHojaVida")    val url: String?,
  @SerializedName("BodyHojaVida")   val body: String?
)
