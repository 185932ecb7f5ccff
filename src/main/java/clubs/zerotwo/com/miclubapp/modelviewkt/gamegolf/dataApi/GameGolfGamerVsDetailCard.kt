package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * A nine-hole individual match card ready to paint.
 */
class GameGolfGamerVsDetailCard(
    var name: String? = null,
    var namePlayer1: String? = null,
    var namePlayer2: String? = null,
    var colorPlayer1: String? = null,
    var colorPlayer2: String? = null,
    var holes: List<GameGolfItemsVSDetailHole>? = null,
    var parData: List<GameGolfItemsVSDetailHole>? = null,
    var scorePlayer1: List<GameGolfItemsVSDetailHole>? = null,
    var scorePlayer2: List<GameGolfItemsVSDetailHole>? = null,
    var holesData: List<GameGolfItemsVSDetailHole>? = null,
    var total: List<String?>? = null
)
