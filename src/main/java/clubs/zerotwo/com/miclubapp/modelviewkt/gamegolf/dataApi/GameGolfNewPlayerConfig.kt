package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Which optional fields the new external player dialog hides.
 */
data class GameGolfNewPlayerConfig(
    @SerializedName("OcultarCelular")
    val hidePhone: String?,
    @SerializedName("OcultarEmail")
    val hideEmail: String?,
    @SerializedName("OcultarIdentificacion")
    val hideIdentification: String?
)
