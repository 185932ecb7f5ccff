/*
 * Gson type token for a KTServerResponse whose payload is Any, so any JSON payload shape is
 * accepted.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse

import com.google.gson.reflect.TypeToken

class RefereeTournamentRepositoryGetTeamPlayerForRegisterChangeErrorType: TypeToken<KTServerResponse<Any>>() {
}
