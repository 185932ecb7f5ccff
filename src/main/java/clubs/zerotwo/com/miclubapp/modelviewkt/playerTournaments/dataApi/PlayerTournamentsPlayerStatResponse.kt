/*
 * Describes one stat as icon, number and description strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

data class PlayerTournamentsPlayerStatResponse(
    @SerializedName("IconoEstadistica")
    val icon: String?,

    @SerializedName("NumeroEstadistica")
    val number: String?,

    @SerializedName("DescripcionEstadistica")
    val description: String?
) {
    /**
     * Passes the three fields in this order to PTDynamicStat, nulls included.
     */
    fun convertToPTDynamicStat(): PTDynamicStat =
        PTDynamicStat(icon, number, description)
}
