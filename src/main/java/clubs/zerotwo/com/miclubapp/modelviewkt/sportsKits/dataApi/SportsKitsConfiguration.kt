package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import com.google.gson.annotations.SerializedName

/**
 * The sports kits module's settings: its header text, the document types a kit may be delivered
 * against and the fields the delivery form asks for (signature, photo, text…).
 */
data class SportsKitsConfiguration(

        @SerializedName("Texto")
        val headerText: String?,

        @SerializedName("TiposDocumento")
        val documentTypes: List<SportsKitsDocumentType>?,

        @SerializedName("CamposEntrega")
        val fields: List<KTField>?
)
