package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A runner's kit: whose it is (name and document), its race, bib number and size, and whether it
 * was delivered.
 */
data class SportsKitsKit(

        @SerializedName("IDKit")
        val id: String?,

        @SerializedName("Nombre")
        val name: String?,

        @SerializedName("Documento")
        val document: String?,

        @SerializedName("Carrera")
        val race: String?,

        @SerializedName("Numero")
        val number: String?,

        @SerializedName("Talla")
        val size: String?,

        @SerializedName("Entregado")
        val delivered: Boolean = false,

        @SerializedName("Estado")
        val status: String?
)
