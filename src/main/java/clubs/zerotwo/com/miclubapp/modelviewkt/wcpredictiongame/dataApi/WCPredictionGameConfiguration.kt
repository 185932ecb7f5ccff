/*
 * Holds the display configuration for the prediction game, read from JSON by Gson through the key
 * given in each @SerializedName. For each section it carries whether to hide it, its label and
 * icon and, for all but the champion option, whether to show only the icon. It also holds button
 * colours and texts for the predict action and whether extra-point predictions are allowed. Every
 * value, flags included, stays a nullable String, so callers decide how to read a flag and must
 * allow for null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The first 24 parameters have no default, so Kotlin code building this class must pass each of
 * them, even if only as null. The last 12 default to null and can be left out. When Gson parses
 * the JSON, a missing key ends up null in both groups, so no field can be assumed present.
 */
data class WCPredictionGameConfiguration(
    @SerializedName("OcultarPronosticar")
    val hidePredict: String?,

    @SerializedName("OcultarMiRendimiento")
    val hideMyPerformance: String?,

    @SerializedName("OcultarRanking")
    val hideRanking: String?,

    @SerializedName("OcultarTablaResultados")
    val hideResultsTable: String?,

    @SerializedName("OcultarReglasInstrucciones")
    val hideRulesInstructions: String?,

    @SerializedName("OcultarPreferencias")
    val hidePreferences: String?,

    @SerializedName("OcultarPremios")
    val hidePrizes: String?,

    @SerializedName("OcultarOpcionCampeon")
    val hideChampionOption: String?,

    @SerializedName("TextoPronosticar")
    val predictText: String?,

    @SerializedName("IconoPronosticar")
    val predictIcon: String?,

    @SerializedName("TextoMiRendimiento")
    val myPerformanceText: String?,

    @SerializedName("IconoMiRendimiento")
    val myPerformanceIcon: String?,

    @SerializedName("TextoRanking")
    val rankingText: String?,

    @SerializedName("IconoRanking")
    val rankingIcon: String?,

    @SerializedName("TextoTablaResultados")
    val resultsTableText: String?,

    @SerializedName("IconoTablaResultados")
    val resultsTableIcon: String?,

    @SerializedName("TextoReglasInstrucciones")
    val rulesInstructionsText: String?,

    @SerializedName("IconoReglasInstrucciones")
    val rulesInstructionsIcon: String?,

    @SerializedName("TextoPreferencias")
    val preferencesText: String?,

    @SerializedName("IconoPreferencias")
    val preferencesIcon: String?,

    @SerializedName("TextoPremios")
    val prizesText: String?,

    @SerializedName("IconoPremios")
    val prizesIcon: String?,

    @SerializedName("TextoOpcionCampeon")
    val championOptionText: String?,

    @SerializedName("IconoOpcionCampeon")
    val championOptionIcon: String?,

    @SerializedName("ColorFondoBotonesPronosticar")
    val backgroundButtonColorPredict: String? = null,

    @SerializedName("ColorTextoBotonesPronosticar")
    val textButtonColorPredict: String? = null,

    @SerializedName("TextoBotonPronosticarPuntosExtra")
    val textButtonPredictExtraPoints: String? = null,

    @SerializedName("TextoBotonPronosticar")
    val textButtonPredict: String? = null,

    @SerializedName("PermitirPronosticoPuntosExtra")
    val allowPredictExtraPoints: String? = null,

    @SerializedName("SoloIconoPronosticar")
    val onlyIconPredict: String? = null,

    @SerializedName("SoloIconoMiRendimiento")
    val onlyIconMyPerformance: String? = null,

    @SerializedName("SoloIconoRanking")
    val onlyIconRanking: String? = null,

    @SerializedName("SoloIconoTablaResultados")
    val onlyIconResultsTable: String? = null,

    @SerializedName("SoloIconoReglasInstrucciones")
    val onlyIconRulesInstructions: String? = null,

    @SerializedName("SoloIconoPreferencias")
    val onlyIconPreferences: String? = null,

    @SerializedName("SoloIconoPremios")
    val onlyIconPrizes: String? = null
)
