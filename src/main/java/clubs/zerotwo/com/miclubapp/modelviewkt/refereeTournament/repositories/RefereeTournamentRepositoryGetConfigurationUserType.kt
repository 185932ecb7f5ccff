package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the full generic type available to Gson despite erasure.
 */
class RefereeTournamentRepositoryGetConfigurationUserType: TypeToken<KTServerResponse<RefereeTournamentConfiguration>>() {
}
