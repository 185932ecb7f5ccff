package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection
import com.google.gson.annotations.SerializedName

/**
 * A category of the club's preference sections ("getseccionespreferenciasclub").
 */
data class UserPreferenceCategory(
        @SerializedName("IDCategoria") val id: String?,
        @SerializedName("Nombre") val name: String?,
        @SerializedName("Preferencias") val sections: List<KTClubSection>?)
