/*
 * Gson model of a service with the ticket books bought of it; toHeaderCell turns the service into
 * a section header for a sectioned list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

import com.google.gson.annotations.SerializedName

/**
 * A service with the ticket books the member bought of it.
 */
data class KTClubServiceBuyTicket(@SerializedName("IDServicio") val id: String?,
                                  @SerializedName("NombreServicio") val name: String?,
                                  @SerializedName("TalonerasCompradas") val buytickets: List<KTClubBuyTicket>?) {

    /**
     * A null service name gives a header with an empty title.
     */
    fun toHeaderCell(): Sectionable = GenericHeader("", name ?: "", true)
}
