/*
 * Holds the geolocation settings that Gson reads from server JSON with Spanish keys, and turns
 * them into a ClubGeoServer by passing all five nullable strings through unchanged.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer

import com.google.gson.annotations.SerializedName

 data class KTGeoReferenceServer(@SerializedName("Georeferenciacion") val georeferencing: String?,
                                                       @SerializedName("Latitud") val latitude: String?,
                                                       @SerializedName("Longitud") val longitude: String?,
                                                       @SerializedName("Rango") val range: String?,
                                                       @SerializedName("MensajeFueraRango") val outOfRangeMessage: String?) {
    /**
     * The arguments are passed by position, so they must keep the same order as ClubGeoServer's
     * constructor parameters.
     */
    fun convertToGeoReference(): ClubGeoServer {
        return ClubGeoServer(georeferencing, latitude, longitude, range, outOfRangeMessage)
    }
}
