/*
 * Gson-mapped entry in the prediction game's rules instructions. Each entry has an icon, title,
 * subtitle and description, and every field is a nullable string.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameRulesInstructionsGroup(
    @SerializedName("Icono")
    val icon: String?,
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("Subtitulo")
    val subtitle: String?,
    @SerializedName("Descripcion")
    val description: String?,
)
