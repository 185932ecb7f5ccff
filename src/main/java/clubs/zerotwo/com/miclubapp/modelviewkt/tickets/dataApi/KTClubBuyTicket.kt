/*
 * Gson maps one purchased ticket book from the server's JSON, with the SerializedName keys tying
 * each JSON field to a property. Every property is nullable, so a key absent from the JSON leaves
 * its property null. toGenericCell adapts a ticket into a row for a sectioned list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

import com.google.gson.annotations.SerializedName

data class KTClubBuyTicket (
    @SerializedName("IDCompraTalonera")
        val buyId: String?,
    @SerializedName("IDTalonera")
        val id: String?,
    @SerializedName("NombreTalonera")
        val name: String?,
    @SerializedName("Caracteristicas")
        val characteristics: String?,
    @SerializedName("PorConsumir")
        val forConsumption: String?,
    @SerializedName("FechaCompra")
        val buyDate: String?,
    @SerializedName("FechaVencimiento")
        val expiredDate: String?,
    @SerializedName("Total")
        val total: String?,
    @SerializedName("AsignadasA")
        val assignedTo: List<KTClubTicketMember>?,
    @SerializedName("Consumos")
        val consumption: List<KTClubTicketMember>?

) {
    /**
     * The cell takes the given section and item positions. A null name becomes an empty string,
     * while forConsumption is passed through even when null.
     */
    fun toGenericCell(section: Int, item: Int): Sectionable = GenericCell(section, item, name ?: "", forConsumption)
}
