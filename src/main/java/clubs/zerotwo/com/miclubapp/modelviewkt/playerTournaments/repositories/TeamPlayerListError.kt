package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import com.google.gson.reflect.TypeToken

/**
 * The data is typed as Any so any payload shape parses; callers read only the message.
 */
class TeamPlayerListError: TypeToken<KTServerResponse<Any>>() {
}
