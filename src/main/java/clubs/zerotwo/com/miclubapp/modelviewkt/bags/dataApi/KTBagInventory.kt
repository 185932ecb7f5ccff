package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * An object kept in a bag (clubs, balls…) and how many of them.
 */
data class KTBagInventory(

        @SerializedName("IDObjeto")
        val id: String?,

        @SerializedName("Nombre")
        val name: String?,

        @SerializedName("Cantidad")
        val quantity: String?
) {

    /**
     * The object as the bag request sends it, e.g. {"IDObjeto":"3","Cantidad":"2"}.
     */
    fun convertToParamToSend(): String {
        return "{\"IDObjeto\":" + JSONObject.quote(id ?: "") + ",\"Cantidad\":" + JSONObject.quote(quantity ?: "") + "}"
    }
}
