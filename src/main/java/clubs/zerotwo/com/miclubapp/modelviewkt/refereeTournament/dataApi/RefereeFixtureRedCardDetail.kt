/*
 * Gson-mapped red card entry holding its minute and type as nullable strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

data class RefereeFixtureRedCardDetail(
    @SerializedName("Minuto")
    val minute: String?,
    @SerializedName("Tipo")
    val type: String?
)
