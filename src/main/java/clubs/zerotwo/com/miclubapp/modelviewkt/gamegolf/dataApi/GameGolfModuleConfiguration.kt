package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The Fedegolf handicap configuration (getconfiguracionfedegolf): labels of the handicap search.
 */
data class GameGolfModuleConfiguration(
    @SerializedName("LabelCodigoHandicap")
    val labelHandicapCode: String?,
    @SerializedName("LabelCodigoHandicapTexto")
    val labelHandicapCodeText: String?,
    @SerializedName("LabelNombreHandicap")
    val labelHandicapName: String?,
    @SerializedName("LabelNombreHandicapTexto")
    val labelHandicapNameText: String?,
    @SerializedName("LabelAyudaHandicap")
    val labelHandicapHelp: String?,
    @SerializedName("BotonBuscarOtrosHandicap")
    val otherHandicasSearchButton: String?
)
