/*
 * Gson-mapped fixture team holding its id, name, icon, players and comments. convertToModelClass
 * turns each player and each comment into its model through that item's own converter. It then
 * wraps the results and the team fields in a RefereeFixtureTeamModel.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

data class RefereeFixtureTeam(
    @SerializedName("IDEquipoFutbol")
    val idTeam: String?,
    @SerializedName("NombreEquipoFutbol")
    val nameTeam: String?,
    @SerializedName("IconoEquipoFutbol")
    val iconTeam: String?,
    @SerializedName("Jugadores")
    val listPlayers: List<RefereeFixturePlayer>?,
    @SerializedName("Comentarios")
    val listComments: List<RefereeFixtureComment>?
) {

    /**
     * The model always gets non-null lists. A null or empty players or comments array becomes an
     * empty ArrayList, and the original order is kept.
     */
    fun convertToModelClass() : RefereeFixtureTeamModel {
        val listPlayersModel = ArrayList<RefereeFixturePlayerModel>()
        val listCommentsModel = ArrayList<RefereeFixtureTeamCommentModel>()
        if(listPlayers != null && listPlayers.isNotEmpty()){
            for(player: RefereeFixturePlayer in listPlayers){
                listPlayersModel.add(player.convertToModel())
            }
        }
        if(listComments != null && listComments.isNotEmpty()){
            for(comment: RefereeFixtureComment in listComments){
                listCommentsModel.add(comment.convertToModel())
            }
        }
        return RefereeFixtureTeamModel(
                idTeam = idTeam,
                nameTeam = nameTeam,
                iconTeam = iconTeam,
                listPlayers = listPlayersModel,
                listComments = listCommentsModel)
    }

}
