/*
 * Holds one schedule hour as Gson reads it from server JSON, with Spanish JSON keys mapped to
 * English property names through SerializedName. The values, including the show and allow flags,
 * stay as raw strings, and two fields are nested lists. After parsing, convertToSectionable copies
 * the fields one to one into a KTClubScheduleSection for the schedule views, with no checks or
 * conversion.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTReservationMember
import com.google.gson.annotations.SerializedName

/**
 * Twenty-two of the twenty-four properties are Strings, and every property but
 * allowPreloadReservationInfo is nullable, so a key missing from the JSON leaves that field null.
 * The flag and label values are handed on exactly as received.
 */
data class ScheduleHourServer(

        @SerializedName("Hora")
        val hour: String?,

        @SerializedName("Socio")
        val name: String?,

        @SerializedName("IDSocio")
        val idMember: String?,

        @SerializedName("IDReserva")
        val idReservation: String?,

        @SerializedName("Disponible")
        val available: String?,

        @SerializedName("PermiteReservarUsuario")
        val allowUserReservation: String?,

        @SerializedName("MostrarBotonCumplida")
        val allowIsPresentButton: String?,

        @SerializedName("MostrarBotonElementoAdicionalAsignar")
        val allowAddExtraObjectBtn: String?,

        @SerializedName("LabelBotonElementoAdicionalAsignar")
        val labelExtraObjectBtn: String?,

        @SerializedName("LabelIntroElementoAdicionalAsignar")
        val labelIntroExtraObject: String?,

        @SerializedName("ElementosAdicionalParaAsignar")
        val extraElements: List<ScheduleExtraElementServer>?,

        @SerializedName("Inscritos")
        val usersRegistered: List<KTReservationMember>?,

        @SerializedName("TipoElementoAdicionalAsignar")
        val typeExtraElement: String?,

        @SerializedName("MostrarBotonElementoAdicionalAsignarPorIndividual")
        val allowAddIndividualExtraObjectBtn: String?,

        @SerializedName("LabelBotonElementoAdicionalAsignarPorIndividual")
        val labelIndividualExtraObjectBtn: String?,

        @SerializedName("LabelIntroPantallaAsingacionIndividual")
        val labelIntroIndividualExtraObject: String?,

        @SerializedName("LabelBotonAsignarPantallaAsignacionPorIndividual")
        val labelIndividualExtraObjectConfirmBtn: String?,

        @SerializedName("MostrarBotonEliminarReserva")
        val allowDeleteScheduleBtn: String?,

        @SerializedName("LabelBotonEliminarReserva")
        val labelDeleteScheduleBtn: String?,

        @SerializedName("MostrarComentarioEliminarReserva")
        val showCommentDeleteSchedule: String?,

        @SerializedName("ObligatorioComentarioEliminarReserva")
        val mandatoryCommentDeleteSchedule: String?,

        @SerializedName("MensajeComentarioEliminarReserva")
        val messageCommentDeleteSchedule: String?,

        @SerializedName("PrecargarAsistenciaMarcada")
        val allowPreloadReservationInfo: String,

        @SerializedName("MarcarOpcionAsistencia")
        val allowAssistanceOptions: String?

) {
    // Builds the section object from the parsed values without looking at them, so nulls and flag
    // strings reach KTClubScheduleSection unchanged.
    fun convertToSectionable(): KTClubScheduleSection {
        // The arguments are positional and follow the property declaration order above. Because
        // nearly all of them are Strings, reordering the properties or the constructor's
        // parameters would still compile but would silently swap values, for example a label
        // landing in a flag.
        return KTClubScheduleSection(
                hour,
                name,
                idMember,
                idReservation,
                available,
                allowUserReservation,
                allowIsPresentButton,
                allowAddExtraObjectBtn,
                labelExtraObjectBtn,
                labelIntroExtraObject,
                extraElements,
                usersRegistered,
                typeExtraElement,
                allowAddIndividualExtraObjectBtn,
                labelIndividualExtraObjectBtn,
                labelIntroIndividualExtraObject,
                labelIndividualExtraObjectConfirmBtn,
                allowDeleteScheduleBtn,
                labelDeleteScheduleBtn,
                showCommentDeleteSchedule,
                mandatoryCommentDeleteSchedule,
                messageCommentDeleteSchedule,
                allowPreloadReservationInfo,
                allowAssistanceOptions
        )
    }
}
