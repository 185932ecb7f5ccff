/*
 * Screen-side copy of a preference, where isActive is a var so it can be toggled.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

data class WCPredictionGamePreferenceVisual(
    val preferenceId: String?,
    val name: String?,
    val description: String?,
    var isActive: Boolean = false
)
