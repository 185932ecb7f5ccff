package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A member with his beneficiaries; in a schedule hour, a member registered there with his
 * reservation.
 */
data class KTReservationMember(@SerializedName("IDSocio") val idMember: String?,
                               @SerializedName("Nombre") val name: String?,
                               @SerializedName("IDReserva") val idReservation: String?,
                               @SerializedName("Beneficiarios") val beneficiaries: List<KTReservationBeneficiary>?)
