/*
 * Subclassing TypeToken keeps the generic
 * KTServerResponse<PlayerTournamentsPlayerCardsDetailResponse> available at runtime for Gson's
 * parse of card detail responses.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlayerCardsDetailResponse
import com.google.gson.reflect.TypeToken

class PlayerTournamentsPersonalCardsDetailUserValidationToken : TypeToken<KTServerResponse<PlayerTournamentsPlayerCardsDetailResponse>>()
