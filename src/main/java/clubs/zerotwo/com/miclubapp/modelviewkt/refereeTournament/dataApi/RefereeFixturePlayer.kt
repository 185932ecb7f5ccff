/*
 * Gson-mapped player entry from a refereed fixture, with each field bound to its JSON key.
 * convertToModel copies every field into a RefereeFixturePlayerModel, whose constructor then works
 * out the goal and yellow card totals and the red card flag and type.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

data class RefereeFixturePlayer(
    @SerializedName("IDJugadorFutbol")
    val idPlayer: String?,
    @SerializedName("IDEquipoFutbol")
    val idTeam: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Numero")
    val number: String?,
    @SerializedName("Posicion")
    val position: String?,
    @SerializedName("FotoJugador")
    val photo: String?,
    @SerializedName("DetalleGoles")
    val listGoalDetails: List<RefereeFixtureMinute>?,
    @SerializedName("DetalleAmarillas")
    val listYellowCardDetails: List<RefereeFixtureMinute>?,
    @SerializedName("TarjetaRoja")
    val redCardDetail: RefereeFixtureRedCardDetail?
) {

    /**
     * The goal and yellow card lists and the red card detail are passed as the same objects, so
     * the model shares them with this record and does not copy them.
     */
    fun convertToModel(): RefereeFixturePlayerModel {
        return RefereeFixturePlayerModel(
                idPlayer = idPlayer,
                idTeam = idTeam,
                name = name,
                number = number,
                position = position,
                photo = photo,
                listGoalDetails = listGoalDetails,
                listYellowCardDetails = listYellowCardDetails,
                redCardDetail = redCardDetail)
    }

}
