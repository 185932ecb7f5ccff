/*
 * Holds one match as Gson reads it from JSON, with each property bound to its JSON key through
 * SerializedName, so a Kotlin property can be renamed freely but changing an annotation string
 * stops that key from being read. Every field, scores included, is a nullable String, so callers
 * must handle absent keys and parse any numbers themselves.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Team 1 and team 2 carry matching id, name, icon and result fields, so a change to one side's
 * fields should be mirrored on the other.
 */
data class PlayerTournamentsMatchLiveResult(

    @SerializedName("IDPartido")
    val id:String?,
    @SerializedName("IDJornada")
    val idTournamentFixture:String?,
    @SerializedName("Jornada")
    val tournamentFixture:String?,
    @SerializedName("Fecha")
    val date:String?,
    @SerializedName("Hora")
    val hour:String?,
    @SerializedName("Locacion")
    val location:String?,
    @SerializedName("ArbitroPrincipal")
    val mainReferee:String?,
    @SerializedName("ArbitroAsistente1")
    val referee1:String?,
    @SerializedName("ArbitroAsistente2")
    val referee2:String?,

    @SerializedName("IDEquipoFutbol1")
    val idTeam1:String?,
    @SerializedName("NombreEquipoFutbol1" )
    val nameTeam1: String?,
    @SerializedName( "IconoEquipoFutbol1")
    val iconTeam1:String?,
    @SerializedName("ResultadoEquipoFutbol1" )
    val resultTeam1:String?,

    @SerializedName("IDEquipoFutbol2" )
    val idTeam2: String?,
    @SerializedName("NombreEquipoFutbol2" )
    val nameTeam2:String?,
    @SerializedName("IconoEquipoFutbol2" )
    val iconTeam2:String?,
    @SerializedName("ResultadoEquipoFutbol2" )
    val resultTeam2: String?,

    @SerializedName("TextoExtra" )
    val extraText:String?,
){

}
