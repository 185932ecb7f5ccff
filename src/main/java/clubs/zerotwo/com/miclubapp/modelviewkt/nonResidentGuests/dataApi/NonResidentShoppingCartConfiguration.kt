/*
 * Holds the cart settings read through Gson: whether a cart is allowed, the currency symbol and
 * whether decimals show, all kept as nullable strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi

import com.google.gson.annotations.SerializedName

data class NonResidentShoppingCartConfiguration(

    @SerializedName("PermiteCarroCompras")
    val allowShoppingCart: String?,

    @SerializedName("SimboloMoneda")
    val currencySymbol: String?,

    @SerializedName("MostrarDecimal")
    val showDecimal: String?
)
