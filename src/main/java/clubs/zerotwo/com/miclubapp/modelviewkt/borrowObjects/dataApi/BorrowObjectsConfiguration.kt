/*
 * Carries the configuration for the borrowed-objects screen, which Gson fills from the JSON keys
 * named in each @SerializedName and maps onto English property names. It holds no logic, so
 * consumers read its labels and flags directly.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so an absent key gives null and the show/hide flags arrive
 * as text rather than booleans. Property names do not always mirror their keys; for example,
 * LabelSubtitulo feeds labelHistoryButton.
 */
data class BorrowObjectsConfiguration(
    @SerializedName("LabelTitulo") val labelTitle: String?,
    @SerializedName("LabelSubtitulo") val labelHistoryButton: String?,
    @SerializedName("LabelPendientesPorEntregar") val labelTab1: String?,
    @SerializedName("LabelEntregados") val labelTab2: String?,
    @SerializedName("OcultarLugarEntregados") val hideDeliveredPlace: String?,
    @SerializedName("OcultarLugarPendientes") val hidePendingPlace: String?,
    @SerializedName("MostrarFechaEntregados") val showDeliveredDate: String?,
    @SerializedName("MostrarFechaPendientes") val showPendingDate: String?,
    @SerializedName("LabelFechaEntregados") val deliveredDateLabel: String?,
    @SerializedName("LabelFechaPendientes") val pendingDateLabel: String?,
    @SerializedName("MostrarLugarPendientesPrestamo") val showPendingBorrowPlace: String?,
    @SerializedName("LabelLugarPendientesPrestamo") val pendingBorrowPlaceLabel: String?
)
