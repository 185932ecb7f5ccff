/*
 * Converts a player entry from the user's group, read by Gson, into a GamePlayer. Only name is
 * forced non-null with !!, while idPlayer, handicap, favorite and gender pass through even when
 * null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfPlayerMyGroup(
    @SerializedName("IDJugador")
    val idPlayer: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Handicap")
    val handicap: String?,
    @SerializedName("Favorito")
    val favorite: String?,
    @SerializedName("Genero")
    val gender: String?,
    ){
    fun ToPlayer():GamePlayer{
        return GamePlayer(
            id= idPlayer,
            name = name!!,
            hcp = handicap,
            favorite = favorite,
            gender = gender
        )
    }
}
