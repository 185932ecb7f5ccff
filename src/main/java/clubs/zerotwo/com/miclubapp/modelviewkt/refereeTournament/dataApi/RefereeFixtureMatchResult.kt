/*
 * Gson target for one match result from the server, with Spanish JSON keys mapped by
 * SerializedName onto English property names. Scores and every permission flag arrive as nullable
 * strings and are not converted here. The flags match the ones RefereeFixtureMatchKtSection
 * converts to Booleans, plus allowAddFile. gameState is a nested object that Gson maps into
 * RefereeTournamentGameStateResponse.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

data class RefereeFixtureMatchResult(
    @SerializedName("IDPartido") val idMatch: String?,
    @SerializedName("IDJornada") val idFixture: String?,
    @SerializedName("IDEquipoFutbol1") val idTeam1: String?,
    @SerializedName("NombreEquipoFutbol1") val nameTeam1: String?,
    @SerializedName("ResultadoEquipoFutbol1") val resultTeam1: String?,
    @SerializedName("IDEquipoFutbol2") val idTeam2: String?,
    @SerializedName("NombreEquipoFutbol2") val nameTeam2: String?,
    @SerializedName("ResultadoEquipoFutbol2") val resultTeam2: String?,
    @SerializedName("PermiteCambiarPlantillaInicial") val allowChangeTeamLines: String?,
    @SerializedName("PermiteRegistrarCambiosJugadores") val allowRegisterPlayerChanges: String?,
    @SerializedName("PermiteCambiarEstadoJuego") val allowChangeGameState: String?,
    @SerializedName("BloquearIngresoResultadoScoreCajaTexto") val blockResultEntry: String?,
    @SerializedName("OcultarRegistrarTarjetasResultado") val hideCardResult: String?,
    @SerializedName("PermiteRegistrarEventosEnVivo") val allowRegisterLiveEvents: String?,
    @SerializedName("EstadoJuego") val gameState: RefereeTournamentGameStateResponse?,
    @SerializedName("PermiteAgregarArchivo") val allowAddFile: String?,
)
