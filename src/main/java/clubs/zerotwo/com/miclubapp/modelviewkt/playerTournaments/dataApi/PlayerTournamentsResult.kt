package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The positions of a category table (getresultadostablatorneosfutbol): a title and its tables.
 */
data class PlayerTournamentsResult(
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("Tablas")
    val tables: List<PlayerTournamentsResultTable>?
)
