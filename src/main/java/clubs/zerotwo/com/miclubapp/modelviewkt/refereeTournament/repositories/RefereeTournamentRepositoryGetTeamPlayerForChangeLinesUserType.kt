/*
 * Type token carrying the full generic type, a KTServerResponse with a list of player
 * verifications, so Gson builds the list elements rather than maps.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerification

import com.google.gson.reflect.TypeToken

class RefereeTournamentRepositoryGetTeamPlayerForChangeLinesUserType: TypeToken<KTServerResponse<List<RefereeTournamentPlayerVerification>>>() {
}
