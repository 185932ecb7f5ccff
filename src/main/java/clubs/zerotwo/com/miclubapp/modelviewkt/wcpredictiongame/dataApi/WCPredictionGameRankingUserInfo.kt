/*
 * Holds the user's name, ranking position and points, and both the ranking and prizes responses
 * reuse it. Position and points arrive as Strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameRankingUserInfo (
    @SerializedName("NombreCompleto")
    val fullName: String?,
    @SerializedName("PosicionRanking")
    val rankingPosition: String?,
    @SerializedName("PuntosTotales")
    val totalPoints: String?
)
