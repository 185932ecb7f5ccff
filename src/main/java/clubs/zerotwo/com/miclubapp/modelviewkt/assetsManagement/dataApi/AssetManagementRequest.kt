package clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A request the member made to the property administration.
 */
data class AssetManagementRequest(
    @SerializedName("IDSolicitud") val id: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("Tipo") val type: String?,
    @SerializedName("Estado") val textState: String?,
    @SerializedName("Descripcion") val description: String?
)
