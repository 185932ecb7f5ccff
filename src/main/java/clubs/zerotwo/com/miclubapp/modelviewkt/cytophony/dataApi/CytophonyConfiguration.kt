/*
 * Gson-mapped configuration for the search screen: header text, two visibility flags kept as
 * nullable strings, and the tower list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Each property may be null when its JSON key is absent.
 */
data class CytophonyConfiguration (
        @SerializedName("HeaderBuscador") val headerSearch: String?,
        @SerializedName("OcultarBotonTorre") val hideTowerBtn: String?,
        @SerializedName("OcultarCampoApartamento") val hideAptBtn: String?,
        @SerializedName("Torres") val towersList: List<CytophonyTower>?)
