/*
 * Splits a scoreboard card into its outbound ("TarjetaIda") and return ("TarjetaVuelta") sections,
 * each optional.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class TournamentScoreboardCard(
    @SerializedName("TarjetaIda")
    val cardGoing: TournamentScoreboardCardSection?,
    @SerializedName("TarjetaVuelta")
    val cardReturn: TournamentScoreboardCardSection?
)
