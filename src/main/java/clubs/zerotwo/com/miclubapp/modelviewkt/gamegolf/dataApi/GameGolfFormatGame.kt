package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A game format offered by the server (getformatosjuegosgolf): its type ("individual", "grupal",
 * "individual_versus", "sub_grupal", "pair_versus", "robin", "stableford") and which options its
 * configuration screen shows.
 */
data class GameGolfFormatGame(
    @SerializedName("IDFormatoJuego")
    val id: String? = null,
    @SerializedName("NombreFormatoJuego")
    val name: String? = null,
    @SerializedName("Descripcion")
    val description: String? = null,
    @SerializedName("Tipo")
    val type: String? = null,
    @SerializedName("MostrarUsarHandicap")
    val showUseHandicap: String? = null,
    @SerializedName("MostrarUsarHandicapCampo")
    val showUseFieldHandicap: String? = null,
    @SerializedName("MostrarSeleccionarVentaja")
    val showSelectAdvantage: String? = null,
    @SerializedName("MostrarPorcentajeHandicap")
    val showHandicapPercent: String? = null,
    @SerializedName("MostrarNumeroResultados")
    val showNumResults: String? = null,
    @SerializedName("JuegoPorHoyosMatch")
    val showHolesMatch: String? = null,
    @SerializedName("JuegoPorGolpesMedal")
    val showHitsMedal: String? = null,
    @SerializedName("MenorHandicapBajaCero")
    val useMinorHandicap: String? = null,
    @SerializedName("IDJugador1")
    val idPlayerIndividual: String? = null
)
