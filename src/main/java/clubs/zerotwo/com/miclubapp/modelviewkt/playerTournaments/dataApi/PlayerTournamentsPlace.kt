package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTGeoReferenceServer
import com.google.gson.annotations.SerializedName

/**
 * A place where the tournaments are played, with its location for the map.
 */
data class PlayerTournamentsPlace(
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Descripcion")
    val description: String?,
    @SerializedName("Imagen")
    val image: String?,
    @SerializedName("Ubicacion")
    val position: KTGeoReferenceServer?
)
