/*
 * Gson type token with an Any payload, used to read the message from a reply that the typed parse
 * rejected.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse

import com.google.gson.reflect.TypeToken

class RefereeTournamentRepositoryGetTeamPlayerForChangeLinesErrorType: TypeToken<KTServerResponse<Any>>() {
}
