package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A round (jornada) of a category fixture, to filter the matches by.
 */
data class PlayerTournamentFixtureCategory(
    @SerializedName("IDJornada")
    val id: String?,
    @SerializedName("IDTorneoFutbol")
    val idTournament: String?,
    @SerializedName("IDCategoria")
    val idCategory: String?,
    @SerializedName("Nombre")
    val name: String?
)
