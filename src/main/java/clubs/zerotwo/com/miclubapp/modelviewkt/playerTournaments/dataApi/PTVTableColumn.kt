package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

/**
 * A painted column of a positions table.
 */
class PTVTableColumn(val name: String?, val rows: List<PTVTableRow>)
