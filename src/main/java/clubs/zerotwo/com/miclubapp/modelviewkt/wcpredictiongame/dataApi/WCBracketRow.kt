/*
 * Holds two nullable left match keys beside one nullable right match key.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

data class WCBracketRow(
	val leftMatch1: WCResultsTableKey?,
	val leftMatch2: WCResultsTableKey?,
	val rightMatch: WCResultsTableKey?
)
