package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

/**
 * A column of a group table: its id ("team" for the team column), its header, its width
 * (WC_COLUMN_LARGE or WC_COLUMN_SMALL) and a row per team.
 */
data class WCTableColumn(
    val id: String?,
    val name: String?,
    val type: String?,
    val rows: MutableList<WCTableRow>?
)
