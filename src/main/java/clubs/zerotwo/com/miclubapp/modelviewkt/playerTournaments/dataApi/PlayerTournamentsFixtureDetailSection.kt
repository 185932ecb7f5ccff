/*
 * Holds one match's detail, filled by Gson from JSON whose keys @SerializedName maps onto these
 * fields. It carries the two teams' ids, names and results, plus lists of players for goals,
 * yellow cards and red cards, and a list of comments. Every field is nullable, so a key absent
 * from the JSON leaves null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Results are kept as strings rather than numbers, so any score comparison needs parsing first.
 */
data class PlayerTournamentsFixtureDetailSection(

	@SerializedName("IDPartido")
	val idFixture: String?,

	@SerializedName("IDJornada")
	val idFixtureCategory: String?,

	@SerializedName("IDEquipoFutbol1")
	val idTeamOne: String?,

	@SerializedName("NombreEquipoFutbol1")
	val nameTeamOne: String?,

	@SerializedName("ResultadoEquipoFutbol1")
	val resultTeamOne: String?,

	@SerializedName("IDEquipoFutbol2")
	val idTeamTwo: String?,

	@SerializedName("NombreEquipoFutbol2")
	val nameTeamTwo: String?,

	@SerializedName("ResultadoEquipoFutbol2")
	val resultTeamTwo: String?,

	@SerializedName("Goles")
	val listPlayersGoals: List<PlayerTournamentsFixturePlayer>?,

	@SerializedName("TarjetasAmarillas")
	val listPlayersYellowCards: List<PlayerTournamentsFixturePlayer>?,

	@SerializedName("TarjetasRojas")
	val listPlayersRedCards: List<PlayerTournamentsFixturePlayer>?,

	@SerializedName("Comentarios")
	val listPlayersComments: List<PlayerTournamentsFixtureComment>?
)
