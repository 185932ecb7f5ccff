/*
 * Holds the golf game module's settings as read from JSON, with Gson's SerializedName mapping each
 * Spanish key onto an English property. Most menu sections come as a trio of hide flag, icon and
 * label text, plus nested settings for the new-player dialog and ads. Every property is nullable,
 * so a key absent from the payload leaves that property null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTAdResponse

import com.google.gson.annotations.SerializedName

/**
 * Flags are kept as raw strings, so callers decide what counts as true. The video entry uses a
 * show flag where the others use hide flags. Each SerializedName value must match the payload key
 * exactly, including the differing "OcultaJugar" spelling.
 */
data class GameGolfModuleConfig(
    @SerializedName("OcultaJugar")
    val hidePlay: String?,

    @SerializedName("IconoJugar")
    val iconPlay: String?,

    @SerializedName("TextoJugar")
    val textPlay: String?,

    @SerializedName("OcultarHandicap")
    val hideHandicap: String?,

    @SerializedName("IconoHandicap")
    val iconHandicap: String?,

    @SerializedName("TextoHandicap")
    val textHandicap: String?,

    @SerializedName("OcultarGrupos")
    val hideGroups: String?,

    @SerializedName("IconoGrupos")
    val iconGroups: String?,

    @SerializedName("TextoGrupos")
    val textGroups: String?,

    @SerializedName("OcultarJuegos")
    val hideGames: String?,

    @SerializedName("IconoJuegos")
    val iconGames: String?,

    @SerializedName("TextoJuegos")
    val textGames: String?,

    @SerializedName("OcultarJuegosProgramados")
    val hideScheduleGames: String?,

    @SerializedName("IconoJuegosProgramados")
    val iconScheduleGames: String?,

    @SerializedName("TextoJuegosProgramados")
    val textScheduleGames: String?,

    @SerializedName("OcultarTorneos")
    val hideTournaments: String?,

    @SerializedName("IconoTorneos")
    val iconTournaments: String?,

    @SerializedName("TextoTorneos")
    val textTournaments: String?,

    @SerializedName("TextoCrearJuegoProgramado")
    val textScheduleGamesCreate: String?,

    @SerializedName("OcultarTutorial")
    val hideTutorial: String?,

    @SerializedName("DialogoNuevoJugador")
    val newPlayerDialog: GameGolfNewPlayerConfig?,

    @SerializedName("PublicidadInfo")
    val ads: KTAdResponse?,

    @SerializedName("IconoModuloVideo")
    val iconWebView: String?,

    @SerializedName("TextoModuloVideo")
    val textWebView: String?,

    @SerializedName("MostrarModuloVideo")
    val showWebView: String?,

    @SerializedName("UrlVideo")
    val urlWebView: String?,

    @SerializedName("OcultarTutorialFinalizarJuego")
    val hideTutorialFinishGame: String?

)
