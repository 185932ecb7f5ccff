/*
 * Gson-mapped tower entry, with a nullable id and name, as listed in the configuration.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.dataApi

import com.google.gson.annotations.SerializedName

data class CytophonyTower (
        @SerializedName("IDTorre") val id: String?,
        @SerializedName("Nombre") val name: String?)
