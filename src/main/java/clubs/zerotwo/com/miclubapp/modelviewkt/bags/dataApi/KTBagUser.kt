package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A bag of the member (or of the beneficiary selected): its name, its state, the text shown when
 * it is opened, whether its pending request may be cancelled and what it holds.
 */
data class KTBagUser(

        @SerializedName("IDTalega")
        val id: String?,

        @SerializedName("Nombre")
        val name: String?,

        @SerializedName("Estado")
        val status: String?,

        @SerializedName("Detalle")
        val detail: String?,

        @SerializedName("PermiteCancelar")
        val allowCancel: Boolean = false,

        @SerializedName("Inventario")
        val inventory: List<KTBagInventory>?
)
