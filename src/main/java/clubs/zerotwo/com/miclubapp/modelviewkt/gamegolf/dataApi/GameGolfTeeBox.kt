/*
 * Holds one tee box as Gson decodes it, all fields nullable, with the hole configuration as a list
 * of strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfTeeBox (
    @SerializedName("IDMarca")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("ConfiguracionHoyos")
    val holesConfig: List<String>?,
    @SerializedName("Genero")
    val gender: String?
)
