package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A category of formats in the format selection list.
 */
data class GameGolfFormatGameCategory(
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Formatos")
    val formats: List<GameGolfFormatGame>?
)
