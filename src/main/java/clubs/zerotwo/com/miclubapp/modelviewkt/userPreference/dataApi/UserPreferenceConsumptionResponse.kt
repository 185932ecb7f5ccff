package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A block of users whose consumptions can be blocked ("getusuariosbloqueoconsumospreferencias").
 */
data class UserPreferenceConsumptionResponse(
        @SerializedName("Nombre") val name: String?,
        @SerializedName("UsuariosConsumo") val users: List<UserPreferenceConsumptionUser>?)
