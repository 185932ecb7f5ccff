/*
 * Gson type token that keeps the full KTServerResponse type with its list of game state responses,
 * which erasure would otherwise lose at runtime.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentGameStateResponse

import com.google.gson.reflect.TypeToken

class RefereeTournamentRepositoryGetMatchStatusListUserType: TypeToken<KTServerResponse<List<RefereeTournamentGameStateResponse>>>() {
}
