package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The results table of an individual or group format (one row per player or group).
 */
data class GameGolfFormatGamerResult(
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("Tabla")
    val tableScore: List<GameGolfTableResult>?
)
