/*
 * Holds a group's name and its table columns; either may be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

data class WCGroupTableResult(val groupName: String?, val columns: List<WCTableColumn>?)
