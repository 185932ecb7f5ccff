package clubs.zerotwo.com.miclubapp.modelviewkt.access.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Response model of invitation search action in the access module.
 */
data class AccessSearchPartnerResponse(@SerializedName("IDInvitacion") val id: String?,
                                       @SerializedName("TipoInvitacion") val typeInvitation: String?,
                                       @SerializedName("Nombre") val name: String?)
