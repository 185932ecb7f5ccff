package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One movement of a bag (requested, delivered, cancelled…) on a day.
 */
data class KTBagHistory(

        @SerializedName("IDTalega")
        val id: String?,

        @SerializedName("Nombre")
        val name: String?,

        @SerializedName("Fecha")
        val date: String?,

        @SerializedName("Estado")
        val status: String?,

        @SerializedName("Descripcion")
        val description: String?
)
