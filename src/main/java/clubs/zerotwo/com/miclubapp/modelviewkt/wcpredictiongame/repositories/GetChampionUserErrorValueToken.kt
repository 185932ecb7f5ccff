/*
 * Lets Gson read a champion-user error body as an untyped KTServerResponse.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse

import com.google.gson.reflect.TypeToken

internal class GetChampionUserErrorValueToken: TypeToken<KTServerResponse<Any>>()
