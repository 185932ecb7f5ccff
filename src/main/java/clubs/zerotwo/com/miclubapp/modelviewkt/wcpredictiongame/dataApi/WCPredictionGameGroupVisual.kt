/*
 * Display model for a group; isSelected is mutable and defaults to false.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

data class WCPredictionGameGroupVisual(
    val id: String?,
    val groupName: String?,
    var isSelected: Boolean = false
)
