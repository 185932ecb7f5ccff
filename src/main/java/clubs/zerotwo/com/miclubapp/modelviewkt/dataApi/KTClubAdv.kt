package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One banner of the club's advertising as the server sends it (the Gson twin of
 * wrappers.advertising.ClubAdv).
 */
data class KTClubAdv(
        @SerializedName("IDPublicidad") val id: String?,
        @SerializedName("Nombre") val name: String?,
        @SerializedName("Foto") val photo: String?,
        @SerializedName("Url") val url: String?) {

    fun convertToVisual(): VisualKTAdv {
        return VisualKTAdv(name, photo, url)
    }
}
