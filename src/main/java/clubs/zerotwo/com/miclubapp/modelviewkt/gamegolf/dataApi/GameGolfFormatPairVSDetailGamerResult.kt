package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The hole by hole card of a pairs match (getdetallejuegoparejavs), going and return nine.
 */
data class GameGolfFormatPairVSDetailGamerResult(
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("NombrePareja1")
    val namePair1: String?,
    @SerializedName("NombrePareja2")
    val namePair2: String?,
    @SerializedName("HoyosIda")
    val holesGoing: List<GameGolfCardPairVSDetailHoleResult>?,
    @SerializedName("TotalIda")
    val totalGoing: GameGolfCardPairVSDetailTotalResult?,
    @SerializedName("HoyosVuelta")
    val holesReturn: List<GameGolfCardPairVSDetailHoleResult>?,
    @SerializedName("TotalVuelta")
    val totalReturn: GameGolfCardPairVSDetailTotalResult?
)
