package clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A candidate of the search list; candidateId asks for the detail.
 */
data class CandidateResponse(
    @SerializedName("IDAspirante") val candidateId: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Profesion") val profession: String?,
    @SerializedName("Fecha") val date: String?
)
