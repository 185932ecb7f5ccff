/*
 * Holds schedule display settings decoded by Gson, each property bound to its JSON key by
 * @SerializedName; the attendance options arrive as a nested list of
 * ScheduleEmployeeAssistanceType records.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a missing key gives null, and flags stay raw strings for callers
 * to interpret.
 */
data class ScheduleConfiguration(
        @SerializedName("MostrarListaExpandida")
        val showExpandedScheduleList: String?,
        @SerializedName("MostrarMensajeAdvertenciaMarcarAsistencia")
        val showWarningMarkAttendance: String?,
        @SerializedName("MensajeAdvertenciaMarcarAsistencia")
        val warningMarkAttendanceMessage: String?,
        @SerializedName("MostrarCategoriasAgenda")
        val showScheduleCategories: String?,
        @SerializedName("OpcionesMarcarAsistencia")
        val assistanceTypes: List<ScheduleEmployeeAssistanceType>?,
        @SerializedName("HeaderSeleccionMarcarServicio")
        val headerSelectMarkService: String?,
        @SerializedName("PermiteBuscadorAgenda")
        val allowScheduleSearch: String?,
        @SerializedName("HintBuscadorAgenda")
        val hintScheduleSearch: String?
)
