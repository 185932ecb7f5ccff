/*
 * Holds the labels shown on the referee tournament screens and the list of goal types, filled by
 * Gson from the JSON keys named in each @SerializedName. All fields are nullable, so a key missing
 * from the payload leaves that field null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Gson matches JSON keys through the annotation strings, not the Kotlin names, so a property can
 * be renamed without changing the mapping, while editing an annotation string changes which key
 * fills it.
 */
data class RefereeTournamentConfiguration (

    @SerializedName("LabelFiltroJornada")
    val labelFilter : String?,

    @SerializedName("LabelBotonRegistrarTargetas")
    val labelRegisterCardsButton : String?,

    @SerializedName("LabelFiltroTodosLosPartidos")
    val labelFilterAllMatches : String?,

    @SerializedName("LabelIngresarResultados")
    val labelEnterResults : String?,

    @SerializedName("LabelVerficarEquipos")
    val labelVerifyTeams : String?,

    @SerializedName("LabelCambiarPlantilla")
    val labelChangeTemplate : String?,

    @SerializedName("LabelRegistrarCambiosJugadores")
    val labelRegisterPlayerChanges : String?,

    @SerializedName("LabelCambiarEstadoJuego")
    val labelChangeGameState : String?,

    @SerializedName("LabelRegistroEventosEnVivo")
    val labelRegisterLiveEvents : String?,

    @SerializedName("LabelBotonAgregarArchivoResultadoEnVivo")
    val labelAddFileLiveResult : String?,

    @SerializedName("TiposGol")
    val listGoalTypes : List<RefereeGoalType>?,

)
