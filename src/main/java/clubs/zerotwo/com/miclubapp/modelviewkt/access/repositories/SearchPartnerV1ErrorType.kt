/*
 * Gson type for reading a first-version search reply as a general error.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.access.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse

import com.google.gson.reflect.TypeToken

class SearchPartnerV1ErrorType: TypeToken<KTServerResponse<Any>>()
