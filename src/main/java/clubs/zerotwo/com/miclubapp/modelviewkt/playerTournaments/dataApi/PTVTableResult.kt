package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

/**
 * A positions table ready to paint, column by column.
 */
class PTVTableResult(val columns: List<PTVTableColumn>?)
