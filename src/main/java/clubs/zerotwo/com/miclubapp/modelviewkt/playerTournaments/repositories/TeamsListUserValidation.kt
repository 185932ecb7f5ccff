package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentTeam
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the full generic type available to Gson despite erasure.
 */
class TeamsListUserValidation: TypeToken<KTServerResponse<List<PlayerTournamentTeam>>>() {
}
