package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A category of a football tournament, and how its fixture is planned
 * (FixturePlanMode.NORMAL or BRACKETS, by name).
 */
data class PlayerTournamentsCategory(
    @SerializedName("IDCategoria")
    val idCategory: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Icono")
    val icon: String?,
    @SerializedName("ModoFixture")
    val fixturePlanMode: String?
)
