/*
 * Lists the event kinds a live match timeline action can take.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

enum class PlayerTournamentsLiveTimeLineAction {

	GOAL, YELLOW_CARD, RED_CARD, RED_CARD_DIRECT, RED_CARD_INDIRECT, CHANGE, COMENTARY, UNKNOWN
}
