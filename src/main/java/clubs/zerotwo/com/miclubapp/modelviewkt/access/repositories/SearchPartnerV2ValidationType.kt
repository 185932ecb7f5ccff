/*
 * Gson type for the successful second-version search reply: a server response carrying a list of
 * partner search entries.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.access.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.access.dataApi.AccessSearchPartnerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse

import com.google.gson.reflect.TypeToken

class SearchPartnerV2ValidationType: TypeToken<KTServerResponse<List<AccessSearchPartnerResponse>>>()
