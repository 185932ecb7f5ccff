package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTServerField
import com.google.gson.annotations.SerializedName

/**
 * The bags module's settings: the labels of its buttons and whether the member may pick one of
 * his beneficiaries (whose bags are then listed), the fields of a bag request and whether it
 * sends the bag's inventory lines.
 */
data class KTBagsConfiguration(

        @SerializedName("PermiteBeneficiarios")
        val isAllowBeneficiariesContent: Boolean = false,

        @SerializedName("LabelBotonSolicitarTalega")
        val labelButtonCreateRequestBag: String? = null,

        @SerializedName("LabelBotonCancelarTalega")
        val labelButtonCancelRequestBag: String? = null,

        @SerializedName("LabelBotonInventario")
        val labelButtonInventory: String? = null,

        @SerializedName("LabelBeneficiarios")
        val labelDescriptionBeneficiaries: String? = null,

        @SerializedName("LabelRefrescarListado")
        val labelRefreshList: String? = null,

        @SerializedName("LabelVerHistorial")
        val labelShowHistory: String? = null,

        @SerializedName("CamposSolicitarTalega")
        val requestFields: List<KTServerField>? = null,

        @SerializedName("PermiteInventario")
        val isAllowInventoryFields: Boolean = false
)
