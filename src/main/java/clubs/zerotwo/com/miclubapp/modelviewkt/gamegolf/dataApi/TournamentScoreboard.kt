/*
 * Maps a Gson-parsed tournament scoreboard: ids for tournament, category, result, format and
 * group, a header color and text, the player list and a card. Every field is nullable and stays
 * null when its JSON key is absent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class TournamentScoreboard(
    @SerializedName("IDTorneoGolf")
    val idTournament: String?,
    @SerializedName("IDCategoria")
    val idCategory: String?,
    @SerializedName("IDResultado")
    val idResult: String?,
    @SerializedName("IDFormato")
    val idFormat: String?,
    @SerializedName("IDGrupo")
    val idGroup: String?,
    @SerializedName("ColorHeaderTarjeta")
    val colorHeader: String?,
    @SerializedName("TextoHeaderPantalla")
    val headerText: String?,
    @SerializedName("Jugadores")
    val players: List<TournamentScoreboardPlayer>?,
    @SerializedName("Tarjeta")
    val card: TournamentScoreboardCard?
)
