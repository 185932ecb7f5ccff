/*
 * Holds one player row from the referee verification JSON, with each key mapped by Gson to a
 * nullable String. convertToSection copies the row into the list-item type and renames two fields
 * along the way. The line-up text from EstadoPlantillaInicial ends up as teamLineStatus, which the
 * section's constructor then turns into an enum.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its field null. Counts such as goals and cards stay text, and
 * no parsing happens here.
 */
data class RefereeTournamentPlayerVerification(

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

    @SerializedName("EdadTexto")
    val age: String?,

    @SerializedName("PosicionAgrupada")
    val positionGroup: String?,

    @SerializedName("FotoJugador")
    val photo: String?,

    @SerializedName("TarjetasRojas")
    val redCards: String?,

    @SerializedName("TarjetasAmarillas")
    val yellowCards: String?,

    @SerializedName("Goles")
    val goals: String?,

    @SerializedName("Estado")
    val state: String?,

    @SerializedName("UrlImagenExtra")
    val urlExtraImage: String?,

    @SerializedName("Habilitado")
    val isAvailable: String?,

    @SerializedName("TextoExtra")
    val extraText: String?,

    @SerializedName("EstadoPlantillaInicial")
    val stateTemplate: String?
) {
    /**
     * This is a field-for-field copy except that urlExtraImage becomes imageCardUrl and
     * stateTemplate becomes teamLineStatus. For example, stateTemplate "suplente" yields a section
     * whose statusTeamLine is SUBSTITUTE.
     */
    fun convertToSection(): RefereeTournamentPlayerVerificationSection = RefereeTournamentPlayerVerificationSection(
        idPlayer = idPlayer,
        idTeam = idTeam,
        name = name,
        number = number,
        position = position,
        age = age,
        positionGroup = positionGroup,
        photo = photo,
        redCards = redCards,
        yellowCards = yellowCards,
        goals = goals,
        state = state,
        imageCardUrl = urlExtraImage,
        isAvailable = isAvailable,
        extraText = extraText,
        teamLineStatus = stateTemplate
    )
}
