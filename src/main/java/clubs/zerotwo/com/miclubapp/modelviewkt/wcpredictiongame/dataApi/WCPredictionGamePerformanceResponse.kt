/*
 * Gson decodes the player's performance summary from Spanish JSON keys such as PosicionRanking and
 * PuntosTotales into English-named properties. Every value, including counts and percentages, is
 * held as a nullable String, so a caller needing numbers must parse them.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the response leaves its property null.
 */
data class WCPredictionGamePerformanceResponse(
    @SerializedName("PosicionRanking")
    val rankingPosition: String?,

    @SerializedName("PuntosTotales")
    val totalPoints: String?,

    @SerializedName("AciertosExactos")
    val exactHits: String?,

    @SerializedName("PorcentajeAciertos")
    val hitPercentage: String?,

    @SerializedName("PromedioPartido")
    val averagePerMatch: String?,

    @SerializedName("PartidosSinPronostico")
    val matchesWithoutPrediction: String?,

    @SerializedName("TotalPartidosJugados")
    val totalMatchesPlayed: String?,

    @SerializedName("TotalPartidosPronosticados")
    val totalMatchesPredicted: String?,

    @SerializedName("ImagenUsuario")
    val userIcon: String?
)
