package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatchResult
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the full generic type available to Gson despite erasure.
 */
class RefereeTournamentRepositoryGetMatchResultsUserType: TypeToken<KTServerResponse<RefereeFixtureMatchResult?>>() {
}
