/*
 * A named TypeToken subclass that fixes the generic type KTServerResponse<Any?>? for Gson parsing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import com.google.gson.reflect.TypeToken

class SetLimitsToBeneficiariesUserValidation : TypeToken<KTServerResponse<Any?>?>()
