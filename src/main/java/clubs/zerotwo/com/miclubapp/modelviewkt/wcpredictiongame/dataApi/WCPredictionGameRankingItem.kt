/*
 * Gson maps one ranking entry from JSON into this class, and every field stays null when its key
 * is absent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

/**
 * totalPoints is a String while position is an Int, so points need parsing before any arithmetic.
 */
data class WCPredictionGameRankingItem(
    @SerializedName("Posicion")
    val position: Int?,
    @SerializedName("IDSocio")
    val memberId: String?,
    @SerializedName("NombreCompleto")
    val fullName: String?,
    @SerializedName("PuntosTotales")
    val totalPoints: String?,
    @SerializedName("ImagenUsuario")
    val userIcon: String?
)
