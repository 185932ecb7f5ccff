package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

/**
 * A nine-hole card ready to paint: the hole numbers and each shown row (null when the card hides
 * it), plus the totals in GameGolfCardTotalResult.ToVisual order.
 */
class GameGolfGamerCard(
    var name: String? = null,
    var numberHoles: List<GameGolfItemsHole>? = null,
    var handicap: List<GameGolfItemsHole>? = null,
    var score: List<GameGolfItemsHole>? = null,
    var PAR: List<GameGolfItemsHole>? = null,
    var net: List<GameGolfItemsHole>? = null,
    var putts: List<GameGolfItemsHole>? = null,
    var stableford: List<GameGolfItemsHole>? = null,
    var total: List<String?>? = null
)
