package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

import com.google.gson.annotations.SerializedName

/**
 * An object of the bag inventory and the quantity the member declares for it.
 */
data class KTBagInventory(
    @SerializedName("IDObjetoInventario") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Cantidad") var quantity: String?
) {
    /**
     * The object as ObjetosInventario lists it: {"IDObjetoInventario":"…","Cantidad":"…"}.
     */
    fun convertToParamToSend(): String {
        return "{\"IDObjetoInventario\":\"" + (id ?: "") + "\",\"Cantidad\":\"" + (quantity ?: "") + "\"}"
    }
}
