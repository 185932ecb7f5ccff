package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureComment
import com.google.gson.reflect.TypeToken

/**
 * Captures KTServerResponse<RefereeFixtureComment> so Gson deserializes the payload as
 * RefereeFixtureComment and not as a generic map.
 */
class SetTeamCommentResponseType : TypeToken<KTServerResponse<RefereeFixtureComment>>()
