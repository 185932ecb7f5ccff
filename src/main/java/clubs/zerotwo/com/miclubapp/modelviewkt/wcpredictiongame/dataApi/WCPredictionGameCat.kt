/*
 * Maps one prediction game from the server reply through Gson: its id, name and icon, each
 * possibly null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameCat(
    @SerializedName("IDPolla")
    val id: String?,
    @SerializedName("NombrePolla")
    val name: String?,
    @SerializedName("Icono")
    val icon: String?
)
