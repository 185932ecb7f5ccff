/*
 * Holds one schedule category read from JSON by Gson, which maps the keys IDCategoria, Nombre and
 * Icono to these fields. Missing keys leave a field null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

import com.google.gson.annotations.SerializedName

data class ScheduleCategory(
        @SerializedName("IDCategoria")
        val idCategory: String?,
        @SerializedName("Nombre")
        val name: String?,
        @SerializedName("Icono")
        val icon: String?
) {

}
