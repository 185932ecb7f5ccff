package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi

import clubs.zerotwo.com.miclubapp.utils.Utils
import com.google.gson.annotations.SerializedName

/**
 * A news group the member can add and be notified of; added and notify are "S"/"N", read and set
 * as Booleans through listableGroupAdded and listableGroupNotify. header marks the list's first
 * group.
 */
data class UserPreferenceGroup(
        @SerializedName("IDGrupoNoticia") val id: String?,
        @SerializedName("Nombre") val name: String?,
        @SerializedName("Agregado") var added: String?,
        @SerializedName("Notificado") var notify: String?) {

    var header: Boolean = false

    var listableGroupAdded: Boolean
        get() = Utils.checkShowServiceField(added)
        set(value) {
            added = if (value) "S" else "N"
        }

    var listableGroupNotify: Boolean
        get() = Utils.checkShowServiceField(notify)
        set(value) {
            notify = if (value) "S" else "N"
        }
}
