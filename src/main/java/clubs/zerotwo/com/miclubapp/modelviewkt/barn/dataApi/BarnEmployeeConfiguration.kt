/*
 * Holds the barn employee screen's button labels and hide flags, which Gson fills from the JSON
 * keys named in each SerializedName.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Each button has a label and a hide flag, both nullable strings, so a missing key gives null. The
 * horse search has a label but no hide flag, and no code here turns the flags into booleans.
 */
data class BarnEmployeeConfiguration(
        @SerializedName("LabelBotonCrearCaballo") val labelCreateHorse: String?,
        @SerializedName("OcultarBotonCrearCaballo") val hideCreateHorse: String?,
        @SerializedName("LabelBotonVerListadoCaballos") val labelViewHorses: String?,
        @SerializedName("OcultarBotonVerListadoCaballos") val hideViewHorses: String?,
        @SerializedName("LabelBotonDarIngreso") val labelIncome: String?,
        @SerializedName("OcultarBotonDarIngreso") val hideIncome: String?,
        @SerializedName("LabelBotonRegistrarControlConsumos") val labelRegisterConsumptionControl: String?,
        @SerializedName("OcultarBotonRegistrarControlConsumos") val hideRegisterConsumptionControl: String?,
        @SerializedName("LabelBotonRegistrarActividades") val labelRegisterActivities: String?,
        @SerializedName("OcultarBotonRegistrarActividades") val hideRegisterActivities: String?,
        @SerializedName("LabelBotonDarSalida") val labelExit: String?,
        @SerializedName("OcultarBotonDarSalida") val hideExit: String?,
        @SerializedName("LabelBuscadorCaballos") val labelSearchHorses: String?

)
