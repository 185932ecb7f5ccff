/*
 * Groups one date's label with its list of matches, read by Gson from FechaTexto and Partidos.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameMatchesByDate (
    @SerializedName("FechaTexto")
    val dateText: String?,
    @SerializedName("Partidos")
    val matches: List<WCPredictionGameMatch>?
)
