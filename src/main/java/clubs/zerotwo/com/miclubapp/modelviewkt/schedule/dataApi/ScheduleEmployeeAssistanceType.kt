/*
 * One attendance-marking option decoded by Gson; its permission flag is kept as a nullable string,
 * not a Boolean.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

import com.google.gson.annotations.SerializedName

data class ScheduleEmployeeAssistanceType(
        @SerializedName("IDTipoMarcarAsistencia")
        val idAssistanceType: String?,
        @SerializedName("Texto")
        val text: String?,
        @SerializedName("PermiteMarcarServicio")
        val allowMarkService: String?
)
