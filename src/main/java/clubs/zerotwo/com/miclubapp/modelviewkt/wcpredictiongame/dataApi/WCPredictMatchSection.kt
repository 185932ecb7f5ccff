/*
 * Holds one match row for a sectioned list: the fixture details and stored results come from the
 * server, and the user's edits are kept apart from them. The two temporary score fields take the
 * user's input while predictionLocal and predictionVisitor keep the stored prediction, and
 * convertJson turns the edits into the request body for that match.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

class WCPredictMatchSection(
        var idMatch: String? = null,
        var idRound: String? = null,
        var roundName: String? = null,
        var idGroup: String? = null,
        var groupName: String? = null,
        var date: String? = null,
        var hour: String? = null,
        var location: String? = null,
        var nameTeamLocal: String? = null,
        var iconTeamLocal: String? = null,
        var nameTeamVisitor: String? = null,
        var iconTeamVisitor: String? = null,
        var state: String? = null,
        var stateText: String? = null,
        var limitDate: String? = null,
        var predicted: Boolean = false,
        var predictionLocal: String? = null,
        var predictionVisitor: String? = null,
        var finalScoreLocal: String? = null,
        var finalScoreVisitor: String? = null,
        var pointsObtained: String? = null,
        var showStatistics : Boolean = false,
        var urlStatistics : String? = null
): Sectionable() {

    /**
     * These hold unsaved input; convertJson reads only these two, never the stored predictions.
     */
    var predictionLocalTmp : String? = null
    var predictionVisitorTmp : String? = null

    /**
     * Missing scores become 0. For example, idMatch "5", a local entry of "2" and no visitor entry
     * give {"IDPartido":"5","MarcadorLocal":2,"MarcadorVisitante":0}. The scores go in without
     * quotes, so the text is valid JSON only when they hold numbers.
     */
    fun convertJson(): String {
        val predictionLocal = if (predictionLocalTmp != null) predictionLocalTmp else "0"
        val predictionVisitor = if (predictionVisitorTmp != null) predictionVisitorTmp else "0"

        return "{\"IDPartido\":\"" + idMatch + "\",\"MarcadorLocal\":" + predictionLocal + ",\"MarcadorVisitante\":" + predictionVisitor + "}"
    }

    override fun getType(): Int = 1

}
