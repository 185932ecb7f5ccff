/*
 * Carries one candidate's detail, mapped by Gson from the JSON keys given in each @SerializedName
 * annotation.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the payload leaves that property null instead of
 * failing the parse.
 */
data class CandidateDetailResponse(
    @SerializedName("IDAspirante") val candidateId: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Profesion") val profession: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("UrlHojaVida") val cvUrl: String?,
    @SerializedName("Informacion") val information: List<CandidateInformation>?,
    @SerializedName("FotoAspirante") val photoUrl: String?
)
