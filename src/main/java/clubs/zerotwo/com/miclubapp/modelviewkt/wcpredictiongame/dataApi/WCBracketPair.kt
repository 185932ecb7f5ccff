/*
 * Groups the bracket rows of one pair index, linking a phase to its next phase.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

data class WCBracketPair(
	val pairIndex: Int,
	val currentPhase: WCResultsTablePhase,
	val nextPhase: WCResultsTablePhase,
	val rows: List<WCBracketRow>
)
