package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

/**
 * A cell of a group table: its text and, in the team column, the team's flag.
 */
data class WCTableRow(
    val text: String?,
    val image: String? = null
)
