/*
 * Gson maps one guest of a reservation: member or external names, guest type, extras, caddie,
 * discount ticket and dynamic fields, each nullable.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a missing JSON key gives null rather than an error, and callers
 * must check before use.
 */
data class KTClubMyReservationGuestServer(@SerializedName("IDReservaGeneralInvitado") val idGuestReservation: String?,
                                          @SerializedName("IDSocio") val idMember: String?,
                                          @SerializedName("NombreSocio") val nameMemberGuest: String?,
                                          @SerializedName("NombreExterno") val nameExternGuest: String?,
                                          @SerializedName("TipoInvitado") val guestType: String?,
                                          @SerializedName("Adicionales") val memberServicesAditionals: List<KTServiceUserCharacteristicsServer>?,
                                          @SerializedName("SeleccionadoGrupo") val groupSelected: String?,
                                          @SerializedName("Correo") val email: String?,
                                          @SerializedName("Cedula") val cc: String?,
                                          @SerializedName("Caddie") val caddieSelected: KTServiceCaddieServer?,
                                          @SerializedName("TicketDescuento") val discountTicket: KTTicketDiscountServer?,
                                          @SerializedName("CamposDinamicos") val CamposDinamicos : List<KTClubEditFieldDynamicExternalGuestServer>?) {
    /**
     * Declared in the class body, so it is left out of the generated equals, hashCode, toString
     * and copy, and copy() resets it to false. With no SerializedName, Gson fills it only from a
     * key named assistReservation; otherwise it stays false.
     */
    var assistReservation: Boolean = false
}
