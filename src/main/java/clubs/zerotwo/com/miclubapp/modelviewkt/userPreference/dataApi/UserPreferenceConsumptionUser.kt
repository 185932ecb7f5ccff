package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi

import clubs.zerotwo.com.miclubapp.utils.Utils
import com.google.gson.annotations.SerializedName

/**
 * A user (beneficiary) whose consumptions the member can block; blockedValue is "S"/"N", read and
 * set as a Boolean through blocked.
 */
data class UserPreferenceConsumptionUser(
        @SerializedName("IDUsuarioConsumo") val id: String?,
        @SerializedName("Nombre") val name: String?,
        @SerializedName("Bloqueado") var blockedValue: String?) {

    var blocked: Boolean
        get() = Utils.checkShowServiceField(blockedValue)
        set(value) {
            blockedValue = if (value) "S" else "N"
        }
}
