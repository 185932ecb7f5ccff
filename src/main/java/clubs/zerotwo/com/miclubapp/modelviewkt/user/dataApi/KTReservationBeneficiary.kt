package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A beneficiary (family member) of the member.
 */
data class KTReservationBeneficiary(@SerializedName("IDBeneficiario") val id: String?,
                                    @SerializedName("Nombre") val name: String?,
                                    @SerializedName("Tipo") val type: String?)
