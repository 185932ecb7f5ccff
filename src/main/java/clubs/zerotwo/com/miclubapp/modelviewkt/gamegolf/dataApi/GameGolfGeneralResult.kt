package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The general result line of a card: par, result against par and position.
 */
data class GameGolfGeneralResult(
    @SerializedName("Par")
    val PAR: String?,
    @SerializedName("Resultado")
    val result: String?,
    @SerializedName("Posicion")
    val position: String?
)
