/*
 * Holds one game preference that Gson decodes from keys such as IDPreferencia and Activo. It
 * converts to the screen-side WCPredictionGamePreferenceVisual, turning the raw active string into
 * a boolean along the way.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

data class WCPredictionGamePreference(
    @SerializedName("IDPreferencia")
    val preferenceId: String?,

    @SerializedName("Nombre")
    val name: String?,

    @SerializedName("Descripcion")
    val description: String?,

    @SerializedName("Activo")
    val active: String?
) {
    /**
     * Recomputed on each read by passing the raw string to checkShowServiceField, which decides
     * how null or other values map.
     */
    val isActive: Boolean
        get() = checkShowServiceField(active)

    /**
     * Copies the id, name and description, and snapshots the current isActive into the copy's
     * mutable flag.
     */
    fun convertToVisual(): WCPredictionGamePreferenceVisual {
        return WCPredictionGamePreferenceVisual(
            preferenceId = this.preferenceId,
            name = this.name,
            description = this.description,
            isActive = this.isActive
        )
    }
}
