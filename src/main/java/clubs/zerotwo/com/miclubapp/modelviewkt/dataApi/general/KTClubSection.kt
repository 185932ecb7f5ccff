package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general

import clubs.zerotwo.com.miclubapp.utils.Utils
import com.google.gson.annotations.SerializedName

/**
 * A preference (section) the member can choose, within its category. memberPreference is "S"
 * when chosen; isListableAvailable reads and sets it as a Boolean.
 */
data class KTClubSection(
        @SerializedName("IDPreferencia") val id: String?,
        @SerializedName("Nombre") val name: String?,
        @SerializedName("IDCategoria") var categoryID: String?,
        @SerializedName("PreferenciaSocio") var memberPreference: String?) {

    var isListableAvailable: Boolean
        get() = Utils.checkShowServiceField(memberPreference)
        set(value) {
            memberPreference = if (value) "S" else "N"
        }
}
