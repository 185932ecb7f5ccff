/*
 * Names a results round by id and name. The id is read from IDRondaResultado, not IDRonda.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameRoundsResult (
    @SerializedName("IDRondaResultado")
    val roundId: String?,

    @SerializedName("NombreRonda")
    val roundName: String?
)
