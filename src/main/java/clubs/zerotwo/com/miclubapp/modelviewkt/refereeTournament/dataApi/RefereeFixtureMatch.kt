/*
 * Describes one match assigned to a referee as Gson reads it from JSON, with SerializedName
 * mapping the Spanish keys onto English field names. Every field is nullable, and the permission
 * and visibility flags come in as strings rather than booleans. convertToSectionabe copies all 22
 * values in declaration order into a RefereeFixtureMatchKtSection and passes along the same
 * gameState reference.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its field null. Flags such as blockResultEntry are plain
 * text, so callers have to compare string values instead of testing a boolean.
 */
data class RefereeFixtureMatch(
    @SerializedName("IDPartido")
    val idMatch: String?,
    @SerializedName("IDJornada")
    val idFixture: String?,
    @SerializedName("Jornada")
    val fixture: String?,
    @SerializedName("Fecha")
    val date: String?,
    @SerializedName("Hora")
    val hour: String?,
    @SerializedName("Locacion")
    val location: String?,
    @SerializedName("ArbitroPrincipal")
    val referee: String?,
    @SerializedName("ArbitroAsistente1")
    val refereeAssistant1: String?,
    @SerializedName("ArbitroAsistente2")
    val refereeAssistant2: String?,
    @SerializedName("IDEquipoFutbol1")
    val idTeam1: String?,
    @SerializedName("NombreEquipoFutbol1")
    val nameTeam1: String?,
    @SerializedName("IconoEquipoFutbol1")
    val iconTeam1: String?,
    @SerializedName("IDEquipoFutbol2")
    val idTeam2: String?,
    @SerializedName("NombreEquipoFutbol2")
    val nameTeam2: String?,
    @SerializedName("IconoEquipoFutbol2")
    val iconTeam2: String?,
    @SerializedName("PermiteCambiarPlantillaInicial")
    val allowChangeTeamLines: String?,
    @SerializedName("PermiteRegistrarCambiosJugadores")
    val allowRegisterPlayerChanges: String?,
    @SerializedName("PermiteCambiarEstadoJuego")
    val allowChangeGameState: String?,
    @SerializedName("BloquearIngresoResultadoScoreCajaTexto")
    val blockResultEntry: String?,
    @SerializedName("OcultarRegistrarTarjetasResultado")
    val hideCardResult: String?,
    @SerializedName("PermiteRegistrarEventosEnVivo")
    val allowRegisterLiveEvents: String?,
    @SerializedName("EstadoJuego")
    val gameState: RefereeTournamentGameStateResponse?
) {
    fun convertToSectionabe(): RefereeFixtureMatchKtSection {
        // The arguments are positional, so their order must follow the section constructor's
        // parameter order. All but the last are String?, so swapping two of them would still
        // compile and would quietly mix the values up.
        val section = RefereeFixtureMatchKtSection(
            idMatch,
            idFixture,
            fixture,
            date,
            hour,
            location,
            referee,
            refereeAssistant1,
            refereeAssistant2,
            idTeam1,
            nameTeam1,
            iconTeam1,
            idTeam2,
            nameTeam2,
            iconTeam2,
            allowChangeTeamLines,
            allowRegisterPlayerChanges,
            allowChangeGameState,
            blockResultEntry,
            hideCardResult,
            allowRegisterLiveEvents,
            gameState
        )
        return section
    }
}
