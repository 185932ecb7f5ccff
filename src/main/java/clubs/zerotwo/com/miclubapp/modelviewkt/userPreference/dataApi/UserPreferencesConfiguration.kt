package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The texts of the member's preferences screens ("getconfiguracionpreferenciasusuario").
 */
data class UserPreferencesConfiguration(
        @SerializedName("LabelHeaderGruposNoticias") val labelHeaderGroupNews: String?,
        @SerializedName("LabelListaGruposNoticias") val labelHeaderGroupList: String?)
