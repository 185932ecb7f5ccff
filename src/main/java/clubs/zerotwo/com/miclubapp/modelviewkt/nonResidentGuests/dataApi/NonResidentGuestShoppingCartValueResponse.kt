/*
 * Holds the shopping cart value that the server returns, kept as nullable text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi

import com.google.gson.annotations.SerializedName

data class NonResidentGuestShoppingCartValueResponse(
    @SerializedName("Valor")
    val value: String?
)
