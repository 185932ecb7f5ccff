/*
 * Holds one match of the prediction game as read from a JSON payload by Gson, using the Spanish
 * key names given in each SerializedName annotation. The class keeps the raw text values, and
 * convertToSectionable copies them into a WCPredictMatchSection for display. The companion object
 * holds status words as constants.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so a key missing from the payload leaves that field null.
 * Scores, points and dates stay as text and are not parsed here.
 */
data class WCPredictionGameMatch(
    @SerializedName("IDPartido")
    val matchId:String?,
    @SerializedName("IDRonda")
    val roundId:String?,
    @SerializedName("NombreRonda")
    val roundName:String?,
    @SerializedName("IDGrupo")
    val groupId:String?,
    @SerializedName("NombreGrupo")
    val groupName:String?,
    @SerializedName("EquipoLocal")
    val homeTeam:String?,
    @SerializedName("BanderaEquipoLocal")
    val homeTeamFlag:String?,
    @SerializedName("EquipoVisitante")
    val awayTeam:String?,
    @SerializedName("BanderaEquipoVisitante")
    val awayTeamFlag:String?,
    @SerializedName("Fecha")
    val date:String?,
    @SerializedName("Hora")
    val time:String?,
    @SerializedName("Estadio")
    val stadium:String?,
    @SerializedName("EstadoPartido")
    val matchStatus:String?,
    @SerializedName("TextoEstado")
    val statusText:String?,
    @SerializedName("FechaHoraLimitePronostico")
    val predictionDeadline:String?,
    @SerializedName("Pronosticado")
    val predicted:String?,
    @SerializedName("PronosticoLocal")
    val predictionHome:String?,
    @SerializedName("PronosticoVisitante")
    val predictionAway:String?,
    @SerializedName("MarcadorFinalLocal")
    val finalScoreHome:String?,
    @SerializedName("MarcadorFinalVisitante")
    val finalScoreAway:String?,
    @SerializedName("PuntosObtenidos")
    val pointsObtained:String?,
    @SerializedName("MostrarEstadisticas")
    val showStatistics:String?,
    @SerializedName("UrlEstaditicas")
    val urlStatistics:String?
){

    // Builds the section one field at a time, only renaming. The only fields it converts are
    // predicted and showStatistics, which become Booleans through checkShowServiceField; when the
    // source text is null, the safe call yields null and the elvis operator turns it into false.
    fun convertToSectionable() : WCPredictMatchSection = WCPredictMatchSection(
        idMatch = this.matchId,
        idRound = this.roundId,
        roundName = this.roundName,
        idGroup = this.groupId,
        groupName = this.groupName,
        date = this.date,
        hour = this.time,
        location = this.stadium,
        nameTeamLocal = this.homeTeam,
        iconTeamLocal = this.homeTeamFlag,
        nameTeamVisitor = this.awayTeam,
        iconTeamVisitor = this.awayTeamFlag,
        state = this.matchStatus,
        stateText = this.statusText,
        limitDate = this.predictionDeadline,
        predicted = this.predicted?.checkShowServiceField()?:false,
        predictionLocal = this.predictionHome,
        predictionVisitor = this.predictionAway,
        finalScoreLocal = this.finalScoreHome,
        finalScoreVisitor = this.finalScoreAway,
        pointsObtained = this.pointsObtained,
        showStatistics = this.showStatistics?.checkShowServiceField()?:false,
        urlStatistics = this.urlStatistics
    )

    // The constants are lowercase literals, so any equality check against them is case-sensitive.
    companion object {
        const val STATUS_OPEN = "abierto"
        const val STATUS_CLOSED = "cerrado"
        const val STATUS_FINISHED = "finalizado"
    }

}
