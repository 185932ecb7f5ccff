package clubs.zerotwo.com.miclubapp.modelviewkt.searchable.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Where a module search result ("buscarcontenidoenmodulos") leads: the club, the service and the
 * action that opens it (Utils.toNotificationMainData joins them as idClub&idService&action).
 */
data class SearchModuleData(
        @SerializedName("IDClubAsociado") val idAsociatedClub: String?,
        @SerializedName("IDServicio") val idService: String?,
        @SerializedName("Accion") val action: String?)
