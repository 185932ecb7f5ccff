package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One hole of a pairs match, for best ball or sum: each pair's value and who leads.
 */
data class GameGolfCardPairVSDetailFormat(
    @SerializedName("Pareja1")
    val pair1: String?,
    @SerializedName("Pareja2")
    val pair2: String?,
    @SerializedName("Clasificacion")
    val ranking: String?
)
