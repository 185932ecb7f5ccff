/*
 * Groups stat entries under a table title and subtitle. The detail response uses it for both stats
 * and tournament history.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

data class PlayerTournamentsPlayerTableStatResponse(
    @SerializedName("TituloTabla")
    val title: String?,

    @SerializedName("SubtituloTabla")
    val subtitle: String?,

    @SerializedName("Valores")
    val values: List<PlayerTournamentsPlayerStatResponse>?
)
