package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import com.google.gson.annotations.SerializedName

/**
 * A football tournament of the club (gettorneosfutbol). The list also ends with a local item
 * (isPlaceInfo) that opens the places.
 */
data class PlayerTournaments(
    @SerializedName("IDTorneoFutbol")
    val id: String? = null,
    @SerializedName("Nombre")
    val name: String? = null,
    @SerializedName("TituloTemporada")
    val seasonTitle: String? = null,
    @SerializedName("Icono")
    val icon: String? = null,
    @SerializedName("EnVivo")
    val live: String? = null
) {
    @Transient
    var isPlaceInfo: Boolean = false

    /**
     * A live tournament shows the live results of a category instead of its fixture.
     */
    fun isLive(): Boolean = live.checkShowServiceField()
}
