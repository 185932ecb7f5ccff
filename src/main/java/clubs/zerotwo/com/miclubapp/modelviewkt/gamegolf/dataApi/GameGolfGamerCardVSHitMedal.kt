package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * A painted medal match card: its title and both players.
 */
class GameGolfGamerCardVSHitMedal(
    var title: String? = null,
    var player1: GameGolfGamerPlayerVSHitMedal = GameGolfGamerPlayerVSHitMedal(),
    var player2: GameGolfGamerPlayerVSHitMedal = GameGolfGamerPlayerVSHitMedal()
)
