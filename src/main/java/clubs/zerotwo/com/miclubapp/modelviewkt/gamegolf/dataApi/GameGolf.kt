/*
 * Holds one golf game as Gson reads it from server JSON, with its holes and player groups as
 * nested lists.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a JSON key that is absent leaves it null; showModeName keeps the
 * raw string the server sends.
 */
data class GameGolf(@SerializedName("IDJuegoGolf") val id: String?,
                    @SerializedName("Fecha") val date: String?,
                    @SerializedName("HoyosJuego") val holes: List<GameGolfHole>?,
                    @SerializedName("Grupos") val groups: List<GameGolfServerGroup>?,
                    @SerializedName("NombreModalidad") val modeName: String?,
                    @SerializedName("MostrarNombreModalidadEnScores") val showModeName: String?)
