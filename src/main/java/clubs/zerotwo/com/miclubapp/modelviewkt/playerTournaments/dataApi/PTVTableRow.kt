package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

/**
 * A painted cell of a positions table.
 */
class PTVTableRow(val name: String?)
