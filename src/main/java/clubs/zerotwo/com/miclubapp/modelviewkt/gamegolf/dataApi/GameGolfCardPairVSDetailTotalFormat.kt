package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The totals of a pairs match, for best ball or sum.
 */
data class GameGolfCardPairVSDetailTotalFormat(
    @SerializedName("Pareja1")
    val pair1: String?,
    @SerializedName("Pareja2")
    val pair2: String?,
    @SerializedName("Clasificacion")
    val ranking: String?
)
