package clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One block of a candidate's profile: a title, its text and an optional icon.
 */
data class CandidateInformation(
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Descripcion") val description: String?,
    @SerializedName("Icono") val icon: String?
)
