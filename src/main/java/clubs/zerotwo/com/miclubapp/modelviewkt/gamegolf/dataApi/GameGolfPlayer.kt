/*
 * Turns a player record read by Gson from server fields into a GamePlayer, with one conversion for
 * each kind of server response. Every conversion forces id and name non-null, so a record missing
 * either throws NullPointerException. The tee-box variants differ in where the tee comes from: one
 * looks it up by id in a course list, the other builds it from the record's own fields.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.google.gson.annotations.SerializedName

data class GameGolfPlayer(
    @SerializedName("IDJugador")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Externo")
    val external: String?,
    @SerializedName("Handicap")
    val handicap: String?,
    @SerializedName("NumeroDocumento")
    val documentNumber: String?,
    @SerializedName("Favorito")
    val favorite: String?,
    @SerializedName("NombreClub")
    val nameClub: String?,
    @SerializedName("IDMarca")
    val teeBoxId: String?,
    @SerializedName("NombreMarca")
    val teeBoxName: String?,
    @SerializedName("PermiteInscripcionATorneo")
    val allowTournamentInscription: String?,
    @SerializedName("InscritoATorneo")
    val isRegisterInTournament: String?,
    @SerializedName("IDTorneoGolf")
    val idTournament: String?,
    @SerializedName("BloquearIngresoGolpes")
    val blockRegisterHits: String?,
    @SerializedName("Genero")
    val gender: String?,
){
    /**
     * Also forces favorite non-null; isUserApp defaults to false.
     */
    fun ToPlayer(isUserApp:Boolean = false):GamePlayer{
        return GamePlayer(
            id = id!!,
            name = name!!,
            favorite = favorite!!,
            nameClub = nameClub,
            hcp = handicap,
            isExternal = external,
            isUserApp = isUserApp,
            gender = gender
        )
    }
    fun ToPlayerFromGameServer():GamePlayer{
        return GamePlayer(
            id = id!!,
            name = name!!,
            hcp = handicap,
            gender = gender,
        )
    }
    /**
     * The tee box is set only when teeBoxId is non-null and the list holds an entry with an equal
     * id. For example, teeBoxId "3" with a null list, or a list lacking id "3", leaves the tee as
     * GamePlayer creates it.
     */
    fun ToPlayerFromGameServerTeeBox(golfCourseTeeBox:List<GameGolfTeeBox>?):GamePlayer{
        val newPlayer = GamePlayer(
            id = id!!,
            name = name!!,
            hcp = handicap,
            gender = gender
        )
        if (teeBoxId != null) {
            golfCourseTeeBox?.find {
                it.id.equals(teeBoxId)
            }?.let {
                newPlayer.teeBox = GamePlayerTeeBox(
                    id = it.id,
                    name = it.name,
                    gender = it.gender
                )
            }
        }
        // Inside apply the bare names would refer to the GamePlayer's own properties, so
        // this@GameGolfPlayer is needed to read the raw server strings.
        newPlayer.apply {
            allowTournamentInscription = checkShowServiceField(this@GameGolfPlayer.allowTournamentInscription)
            isRegisterInTournament = checkShowServiceField(this@GameGolfPlayer.isRegisterInTournament)
            blockRegisterHits = checkShowServiceField(this@GameGolfPlayer.blockRegisterHits)
        }
        return newPlayer

    }

    fun ToPlayerFromScoreCardServerTee():GamePlayer{
        val newPlayer = GamePlayer(
            id = id!!,
            name = name!!,
            hcp = handicap,
            gender = gender
        )
        // Always assigns a tee box: a missing id or name becomes an empty string, and the tee
        // takes the player's gender.
        newPlayer.teeBox = GamePlayerTeeBox(
            id = teeBoxId?:"",
            name = teeBoxName?:"",
            gender = gender
        )
        newPlayer.idTournament = idTournament?:""

        // Unlike the lookup variant, this leaves allowTournamentInscription unset.
        newPlayer.apply {
            isRegisterInTournament = checkShowServiceField(this@GameGolfPlayer.isRegisterInTournament)
            blockRegisterHits = checkShowServiceField(this@GameGolfPlayer.blockRegisterHits)
        }
        return newPlayer
    }

}
