/*
 * Captures the nullable generic type KTServerResponse<EIMEmployeeAssigmentDetailResponse> as a
 * Gson TypeToken, so deserialization can target that full parameterized type despite type erasure.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EIMEmployeeAssigmentDetailResponse

import com.google.gson.reflect.TypeToken

class UserValidationTypeToken:TypeToken<KTServerResponse<EIMEmployeeAssigmentDetailResponse>?>() {

}
