/*
 * Holds one match of a tournament fixture as Gson reads it from JSON whose keys are the
 * @SerializedName names, and copies it into a FixtureKtSection through convertToSectionable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, including scores, dates and ids, so a key missing from the
 * JSON leaves that property null instead of failing the parse.
 */
data class PlayerTournamentsFixture(
    @SerializedName("IDPartido")
    val id: String?,
    @SerializedName("IDJornada")
    val idTournamentFixture: String?,
    @SerializedName("Jornada")
    val tournamentFixture: String?,
    @SerializedName("Fecha")
    val date: String?,
    @SerializedName("Hora")
    val hour: String?,
    @SerializedName("Locacion")
    val location: String?,
    @SerializedName("ArbitroPrincipal")
    val mainReferee: String?,
    @SerializedName("ArbitroAsistente1")
    val referee1: String?,
    @SerializedName("ArbitroAsistente2")
    val referee2: String?,
    @SerializedName("IDEquipoFutbol1")
    val idTeam1: String?,
    @SerializedName("NombreEquipoFutbol1")
    val nameTeam1: String?,
    @SerializedName("IconoEquipoFutbol1")
    val iconTeam1: String?,
    @SerializedName("ResultadoEquipoFutbol1")
    val resultTeam1: String?,
    @SerializedName("IDEquipoFutbol2")
    val idTeam2: String?,
    @SerializedName("NombreEquipoFutbol2")
    val nameTeam2: String?,
    @SerializedName("IconoEquipoFutbol2")
    val iconTeam2: String?,
    @SerializedName("ResultadoEquipoFutbol2")
    val resultTeam2: String?,
    @SerializedName("TextoExtra")
    val extraText: String?
) {

    /**
     * Passes all eighteen properties by position in declaration order, with team 1 before team 2.
     * Because every value is a String, reordering this list or FixtureKtSection's parameters would
     * still compile but would silently swap fields. Null values are passed through unchanged.
     */
    fun convertToSectionable() : FixtureKtSection {

        return  FixtureKtSection(id,idTournamentFixture,tournamentFixture,date,hour,location,mainReferee,referee1,referee2,idTeam1,nameTeam1,iconTeam1,resultTeam1,
        idTeam2, nameTeam2, iconTeam2, resultTeam2, extraText)

    }

}
