package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import com.google.gson.annotations.SerializedName

/**
 * A group of a game as the server sends it (getjuegogolf, getjuegogolfconfigurado).
 */
data class GameGolfServerGroup(
    @SerializedName("IDGrupo")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("HoyoInicial")
    val initHole: String?,
    @SerializedName("IngresoPuttsActivado")
    val allowPutts: String?,
    @SerializedName("Participantes")
    val players: List<GameGolfPlayer>?
) {
    /**
     * The group as the configuration screens edit it: its players get the tee box of the game
     * course, the user is marked as the app user, and the group takes the next group colour.
     */
    fun ToGroupLogic(game: GameGolfGame, selfPlayer: GameGolfPlayer?): GameGolfGroup {
        val groupPlayers = mutableListOf<GamePlayer?>()
        players?.forEach { serverPlayer ->
            val player = serverPlayer.ToPlayerFromGameServerTeeBox(game.gameCourse?.teeBox)
            player.isUserApp = selfPlayer != null && selfPlayer.id == player.id
            player.selected = true
            groupPlayers.add(player)
        }
        return GameGolfGroup(
            id ?: "",
            name ?: "",
            initHole?.toIntOrNull() ?: game.initialHoleSelected,
            groupPlayers,
            game.getNextColorGroup(),
            allowPutts.checkShowServiceField()
        )
    }
}
