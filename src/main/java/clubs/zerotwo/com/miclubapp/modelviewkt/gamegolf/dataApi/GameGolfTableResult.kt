/*
 * Carries one row of a table result as Gson decodes it: each field reads the JSON key named in its
 * @SerializedName, every value is nullable because an absent key leaves null, and the card result
 * is a nested decoded object.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfTableResult (
    @SerializedName("Posicion")
    val position: String?,
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("SubTitulo")
    val subtitle: String?,
    @SerializedName("Puntaje")
    val score: String?,
    @SerializedName("PuntajeAlPar")
    val scoreToPAR: String?,
    @SerializedName("Tarjeta")
    val cardResult: GameGolfCardsResult?,
    @SerializedName("ColorPuntaje")
    val colorScore: String?,
    @SerializedName("ColorPuntajeAlPar")
    val colorScoreToPAR: String?,
    @SerializedName("HoyoActual")
    val actualHole: String?,
    @SerializedName("IDGrupo")
    val idGroup: String?
)
