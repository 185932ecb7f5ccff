/*
 * Gson model for one results round with an id, a name, a type string and two nullable lists,
 * groups and phases, each needing a null check before use.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCResultsTableResult(
    @SerializedName("IDRondaResultado") val roundId: String?,
    @SerializedName("NombreRonda") val roundName: String?,
    @SerializedName("TipoRondaResultado") val roundType: String?,
    @SerializedName("Grupos") val groups: List<WCResultsTableGroup>?,
    @SerializedName("Fases") val phases: List<WCResultsTablePhase>?
)
