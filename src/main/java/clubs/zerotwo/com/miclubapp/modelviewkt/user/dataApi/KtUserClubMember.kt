/*
 * Pairs a club id with a name, both read by Gson as nullable strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import com.google.gson.annotations.SerializedName

data class KtUserClubMember(
    @SerializedName("IDClub") val idClub: String?,
    @SerializedName("Nombre") val name: String?
)
