package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The tournament a player of a game can be enrolled in, with its categories and tee boxes.
 */
data class GameGolfPlayerTournamentConfig(
    @SerializedName("IDTorneoGolf")
    val idTournament: String?,
    @SerializedName("NombreTorneo")
    val nameTournament: String?,
    @SerializedName("Inscrito")
    val isRegistered: String?,
    @SerializedName("Handicap")
    val handicap: String?,
    @SerializedName("Categorias")
    val categories: List<GameGolfTournamentCategory>?,
    @SerializedName("Marcas")
    val teeBoxes: List<GameGolfTeeBox>?
)
