/*
 * Holds one phase's id and name, plus a mutable selection flag defaulting to false.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

data class WCPredictionGamePhaseResultVisual(
    val id: String?,
    val name: String?,
    var isSelected: Boolean = false
)
