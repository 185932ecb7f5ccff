/*
 * Gson-mapped scoring item holding a nullable title and description, read from the annotated JSON
 * keys.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameScoreItem(
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("Descripcion")
    val description: String?,
)
