/*
 * Gson model of a horse breed, holding a nullable identifier and name.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class BarnHorseBreed(
        @SerializedName("IDRaza")
        val id: String?,
        @SerializedName("Nombre")
        val name: String?
)
