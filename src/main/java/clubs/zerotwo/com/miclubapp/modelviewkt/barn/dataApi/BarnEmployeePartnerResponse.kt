/*
 * Carries the partner data returned for barn employees: club and partner ids, photo, name and
 * right number. All are nullable strings filled by Gson.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class BarnEmployeePartnerResponse(
        @SerializedName("IDClub") val clubId: String?,
        @SerializedName("IDSocio") val partnerId: String?,
        @SerializedName("Foto") val photo: String?,
        @SerializedName("Socio") val partnerName: String?,
        @SerializedName("NumeroDerecho") val rightNumber: String?
)
