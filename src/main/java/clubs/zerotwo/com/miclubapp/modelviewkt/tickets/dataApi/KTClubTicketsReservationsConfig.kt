/*
 * Gson model for the server's ticket reservation settings: the labels for the buy, confirm and
 * my-tickets screens, the family members, and the plans-button options. Every property is
 * nullable, so a key missing from the JSON simply stays null. The show and hide flags are typed as
 * String, not Boolean.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Parsing depends on the SerializedName keys, not the Kotlin property names, so a property can be
 * renamed freely but changing a key breaks the mapping.
 */
data class KTClubTicketsReservationsConfig(
        @SerializedName("LabelConfirmacionEnvio")
        val labelMessageConfirm: String?,
        @SerializedName("LabelServicioComprar")
        val labelServiceBuy: String?,
        @SerializedName("LabelTipoPaquete")
        val labelTicketType: String?,
        @SerializedName("LabelBotonComprar")
        val labelConfirmBuyButton: String?,
        @SerializedName("LabelBotonConfirmarCompra")
        val labelConfirmButton: String?,
        @SerializedName("LabelMisTaloneras")
        val labelMyTickets: String?,
        @SerializedName("LabelParaMi")
        val labelForMe: String?,
        @SerializedName("LabelParaMiFamilia")
        val labelForFamily: String?,
        @SerializedName("SociosMiembros")
        val family:List<KTClubTicketMember>?,
        @SerializedName("MostrarBotonPlanes")
        val showButtonPlans:String?,
        @SerializedName("TextoBotonPlanes")
        val labelButtonPlans:String?,
        @SerializedName("ArchivoPlanes")
        val urlFilePlans:String?,
        @SerializedName("OcultarParaMiFamilia")
        val hideForFamily: String?
)
