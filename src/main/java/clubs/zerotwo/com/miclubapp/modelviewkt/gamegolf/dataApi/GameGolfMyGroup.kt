package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A group of players the user keeps to start games with (getmisgruposjuegogolf).
 */
data class GameGolfMyGroup(
    @SerializedName("IDGrupo")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Participantes")
    val players: List<GameGolfPlayerMyGroup>?
)
