package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A tee (mark) of a Fedegolf course, to compute a handicap.
 */
data class GameGolfHandicapBrand(
    @SerializedName("IDMarca")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?
)
