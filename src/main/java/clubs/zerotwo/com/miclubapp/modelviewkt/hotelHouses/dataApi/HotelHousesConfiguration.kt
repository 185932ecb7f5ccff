/*
 * Holds a configuration payload that Gson reads from JSON: labels, icon values, confirmation
 * messages and a few settings for the screens that book, change, upgrade or express-book a stay.
 * Each property takes its value from the JSON key in its @SerializedName annotation, not from its
 * Kotlin name, so renaming a property is safe but changing the annotation string breaks the
 * mapping. The class has no methods of its own and only carries values to the code that reads
 * them.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so a key that is absent or null in the JSON leaves that
 * property null, and callers must handle null before use. Values that look numeric or boolean,
 * such as minutesForTimer, showInfoMessage and allowReservationType, arrive as raw text and must
 * be parsed by the caller. Being a data class, equals, hashCode and copy cover all properties.
 */
data class HotelHousesConfiguration(

    @SerializedName("LabelBotonMisReservas")
    val labelBtnMyReservations: String?,

    @SerializedName("IconoHacerReservas")
    val iconReservations: String?,

    @SerializedName("LabelHacerReservas")
    val labelReservations: String?,

    @SerializedName("IconoSolicitudes")
    val iconRequest: String?,

    @SerializedName("LabelSolicitudes")
    val labelRequest: String?,

    @SerializedName("MostrarMensajeInfoReserva")
    val showInfoMessage: String?,

    @SerializedName("LabelMensajeInfoReserva")
    val labelInfoMessage: String?,

    @SerializedName("PermiteTipoReserva")
    val allowReservationType: String?,

    @SerializedName("MinutosEsperaReserva")
    val minutesForTimer: String?,

    @SerializedName("MensajeConfirmacionReserva")
    val messageConfirmationReservation: String?,

    @SerializedName("MensajeConfirmacionUpgrade")
    val messageConfirmationUpgrade: String?,

    @SerializedName("MensajeConfirmacionCambiarFecha")
    val messageConfirmationChangeDate: String?,

    @SerializedName("MensajeConfirmacionExpress")
    val messageConfirmationExpress: String?,

    @SerializedName("LabelIntroSolicitudes")
    val labelIntroRequest: String?,

    @SerializedName("LabelBotonCambiarFecha")
    val labelBtnChangeDate: String?,

    @SerializedName("LabelBotonExpress")
    val labelBtnExpress: String?,

    @SerializedName("LabelBotonUpgrade")
    val labelBtnUpgrade: String?,

    @SerializedName("LabelIntroMesCambiarFecha")
    val labelIntroMonthChangeDate: String?,

    @SerializedName("LabelIntroConfirmarCambiarFecha")
    val labelIntroConfirmChangeDate: String?,

    @SerializedName("LabelIntroMesExpress")
    val labelIntroMonthExpress: String?,

    @SerializedName("LabelIntroSemanaExpress")
    val labelIntroWeekExpress: String?,

    @SerializedName("LabelIntroConfirmarExpress")
    val labelIntroConfirmExpress: String?,

    @SerializedName("LabelIntroReservaUpgrade")
    val labelIntroReservationUpgrade: String?,

    @SerializedName("LabelIntroMejoraUpgrade")
    val labelIntroUpgrade: String?,

    @SerializedName("LabelIntroConfirmarUpgrade")
    val labelIntroConfirmUpgrade: String?,

    @SerializedName("LabelHeaderTipoReserva")
    val labelHeaderReservationType: String?,

    @SerializedName("LabelIntroMesReserva")
    val labelIntroMonthReservation: String?,

    @SerializedName("LabelIntroAdicionalesReserva")
    val labelIntroAdditionalReservation: String?,

    @SerializedName("LabelHeaderObservacionesAdicionalesReserva")
    val labelHeaderObservationsAdditionalReservation: String?,

    @SerializedName("LabelBotonAgregarServiciosAdicionales")
    val labelBtnAddAdditionalServices: String?,

    @SerializedName("LabelBotonAgregarServiciosAdicionalesExpress")
    val labelBtnAddAdditionalServicesExpress: String?


    )
