package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A round (jornada) the referee fixtures can be filtered by.
 */
data class RefereeFixtureFilter(
    @SerializedName("IDFiltro")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?
)
