package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The matches of a round assigned to the referee (getjornadasregistroarbitral).
 */
data class RefereeFixtureSection(
    @SerializedName("IDJornada")
    val id: String?,
    @SerializedName("Jornada")
    val fixture: String?,
    @SerializedName("Partidos")
    val matches: List<RefereeFixtureMatch>?
)
