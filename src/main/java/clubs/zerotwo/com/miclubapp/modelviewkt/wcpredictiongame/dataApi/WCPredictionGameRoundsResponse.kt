/*
 * Models one round with its id, name, type and nested groups. Gson fills each field from its JSON
 * key and leaves missing ones null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameRoundsResponse (
    @SerializedName("IDRonda")
    val roundId: String?,

    @SerializedName("NombreRonda")
    val roundName: String?,

    @SerializedName("TipoRonda")
    val roundType: String?,

    @SerializedName("Grupos")
    val groups: List<WCPredictionGameGroup>?
)
