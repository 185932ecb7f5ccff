package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A comment of the referee on a team of a match.
 */
data class RefereeFixtureComment(
    @SerializedName("IDComentario")
    val id: String?,
    @SerializedName("Comentario")
    val text: String?,
    @SerializedName("Fecha")
    val date: String?
) {
    fun convertToModel(): RefereeFixtureTeamCommentModel = RefereeFixtureTeamCommentModel(text, date)
}
