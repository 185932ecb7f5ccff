/*
 * Holds the candidates screen's labels and popup settings, read by Gson from the JSON keys named
 * in each @SerializedName.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.candidates.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The popup allow and required settings stay nullable strings, not Booleans, so callers must
 * interpret the text themselves; absent keys stay null.
 */
data class CandidatesConfiguration(
    @SerializedName("IntroBuscador") val headerSearch: String?,
    @SerializedName("LabelBotonVerHojaVida") val labelButtonViewCV: String?,
    @SerializedName("LabelBotonAprobarAspirante") val labelButtonApproveCandidate: String?,
    @SerializedName("LabelConfirmacionAprobarAspirante") val labelConfirmApproveCandidate: String?,
    @SerializedName("PermitePopupNumeroContactoEstoyInteresado") val allowPopupContactNumberInterested : String?,
    @SerializedName("ObligatorioPopupNumeroContactoEstoyInteresado") val requiredPopupContactNumberInterested: String?,
    @SerializedName("LabelPopupNumeroContactoEstoyInteresado") val labelPopupContactNumberInterested: String?
)
