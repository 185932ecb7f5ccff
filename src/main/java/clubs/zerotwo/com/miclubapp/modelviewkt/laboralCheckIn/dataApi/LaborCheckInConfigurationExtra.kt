/*
 * Holds extra settings for the labor check-in screen, read from JSON by Gson under each serialized
 * key: intro text, active and inactive colors, flags and labels for observations, extra hours and
 * work place, the work-place options, extra-shift icons and confirmation texts, and the GPS
 * requirement with its message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves it null. The allow and
 * mandatory flags are strings, not booleans, so callers must compare their text themselves.
 * workingPlaces may be null rather than empty.
 */
data class LaborCheckInConfigurationExtra(
    @SerializedName("TextoIntro")
    val introText: String?,
    @SerializedName("ColorActivo")
    val activeColor: String?,
    @SerializedName("ColorInactivo")
    val inactiveColor: String?,
    @SerializedName("PermiteBloquearBotones")
    val allowBlockButtons: String?,
    @SerializedName("PermiteIngresarObservaciones")
    val allowObservations: String?,
    @SerializedName("LabelIngresarObservaciones")
    val labelObservations: String?,
    @SerializedName("PermiteMostrarHorasExtra")
    val allowShowExtraHours: String?,
    @SerializedName("LabelHorasExtra")
    val labelExtraHours: String?,
    @SerializedName("PermiteIngresarLugarTrabajo")
    val allowRegisterWorkPlace: String?,
    @SerializedName("ObligatorioIngresarLugarTrabajo")
    val mandatoryRegisterWorkPlace: String?,
    @SerializedName("LabelIngresarLugarTrabajo")
    val labelRegisterWorkPlace: String?,
    @SerializedName("OpcionesLugaresTrabajo")
    val workingPlaces: List<LaborCheckInWorkingPlace>?,
    @SerializedName("IconoIngresoTurnoExtraInactivo")
    val extraShiftEnterInactiveIconUrl: String?,
    @SerializedName("IconoIngresoExtraTurnoActivo")
    val extraShiftEnterActiveIconUrl: String?,
    @SerializedName("IconoSalidaTurnoExtraActivo")
    val extraShiftExitActiveIconUrl: String?,
    @SerializedName("IconoSalidaTurnoExtraInactivo")
    val extraShiftExitInactiveIconUrl: String?,
    @SerializedName("TextoConfirmacionTurnoExtraIngreso")
    val extraShiftConfirmationTextEnter: String?,
    @SerializedName("TextoConfirmacionTurnoExtraoSalida")
    val extraShiftConfirmationTextExit: String?,
    @SerializedName("ObligatorioPosicionGPS")
    val mandatoryRegisterGPS: String?,
    @SerializedName("MensajeObligatorioPosicionGPS")
    val messageMandatoryRegisterGPS: String?
)
