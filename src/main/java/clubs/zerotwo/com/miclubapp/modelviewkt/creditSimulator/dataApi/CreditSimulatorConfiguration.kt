package clubs.zerotwo.com.miclubapp.modelviewkt.creditSimulator.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The credit simulator: its intro text and the credit lines a member may simulate.
 */
data class CreditSimulatorConfiguration(
    @SerializedName("TextoIntro") val introText: String?,
    @SerializedName("LineasCredito") val creditLines: List<CreditSimulatorLine>?
)

/**
 * A credit line: its name, monthly rate and the most months it may be paid in.
 */
data class CreditSimulatorLine(
    @SerializedName("IDLineaCredito") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("TasaMensual") val monthlyRate: String?,
    @SerializedName("PlazoMaximo") val maxMonths: Int
)

/**
 * A line of a simulation's result (the monthly payment, the interest, the total ...).
 */
data class CreditSimulatorResultItem(
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Valor") val value: String?
)
