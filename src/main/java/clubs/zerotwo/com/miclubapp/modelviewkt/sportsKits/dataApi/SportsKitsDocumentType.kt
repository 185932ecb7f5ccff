package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A type of identity document of whom a kit is delivered to.
 */
data class SportsKitsDocumentType(

        @SerializedName("IDTipoDocumento")
        val id: String?,

        @SerializedName("Nombre")
        val name: String?
)
