/*
 * Turns each referee-registration action into one asynchronous request to the club server and
 * hands the reply to a ResultCallBack. Every public method follows the same path: it takes the
 * parameter map from getGeneralUserRequestParams(context), sets its "action" key plus the match,
 * fixture, team or player keys that action needs, builds a Retrofit call on MiClubService and
 * enqueues it. Lookups use getUserAction, changes use postData, and the result file upload uses
 * postFiles with multipart parts. Every outcome reaches the caller as a KTServerResponse: the
 * server body when there is one, otherwise a false response whose message starts with "Error:".
 * The repository keeps no state of its own between calls.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities.RefereeTournamentTeamStatsActivity.RedCardType
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities.RefereeTournamentTeamStatsActivity.StatCategoryType
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RTRegisterEvent
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureComment
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureFilter
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatchResult
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureSection
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentGameStateResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerification
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentPlayerVerificationSection
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.createParamFile
import clubs.zerotwo.com.miclubapp.utils.createParamPhoto
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds only two injected collaborators: the Retrofit service that builds the calls and the
 * Android Context handed to the parameter and upload helpers. Under the javax Singleton scope the
 * injector hands out one shared instance, and neither field is reassigned after construction.
 */
@Singleton
class RefereeTournamentRepository @Inject constructor(
    private val webservice: MiClubService,
    private val context: Context
) {

    /**
     * Fetches the referee-registration configuration. Like every method here it returns at once
     * and the result comes later through callback.onResult, except when building the request
     * throws; then the catch below reports it before this method returns.
     */
    fun getConfiguration(
        callback: ResultCallBack<KTServerResponse<RefereeTournamentConfiguration>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "getconfiguracionregistroarbitral"

            // Creating the call sends nothing; the request goes out only when enqueue schedules
            // it, and onResponse or onFailure then runs from Retrofit's callback executor.
            val call = webservice.getUserAction(complement)
            call.enqueue(object : Callback<KTServerResponse<RefereeTournamentConfiguration>> {
                override fun onResponse(
                    call: Call<KTServerResponse<RefereeTournamentConfiguration>>,
                    response: Response<KTServerResponse<RefereeTournamentConfiguration>>
                ) {
                    // Retrofit gives a null body for a non-2xx status, and that becomes a failed
                    // response carrying the code: a 500 reply reaches the callback as success
                    // false with message "Error:500". A 2xx body is passed on unchanged, so any
                    // failure flag the server sets inside it is left for the caller to read.
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<KTServerResponse<RefereeTournamentConfiguration>>, t: Throwable) {
                    // onFailure covers cases with no usable HTTP reply, such as a network error or
                    // a body that cannot be converted; the message embeds the Throwable's
                    // toString, for example "Error:java.net.SocketTimeoutException: timeout".
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            // Catches anything thrown while the parameters are gathered or the call is built and
            // enqueued, so the caller gets a failed response instead of an exception; on this path
            // the callback runs synchronously on the caller's thread.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Loads the fixture filters; no keys beyond the general parameters and the action are sent.
     */
    fun getFilterFixtureList(
        callback: ResultCallBack<KTServerResponse<List<RefereeFixtureFilter>>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "getfiltojornadaregistroarbitral"

            val call = webservice.getUserAction(complement)
            call.enqueue(object : Callback<KTServerResponse<List<RefereeFixtureFilter>>> {
                override fun onResponse(
                    call: Call<KTServerResponse<List<RefereeFixtureFilter>>>,
                    response: Response<KTServerResponse<List<RefereeFixtureFilter>>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<KTServerResponse<List<RefereeFixtureFilter>>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Loads fixture sections, optionally narrowed by a filter id.
     */
    fun getFixtureList(
        idFilter: String?,
        callback: ResultCallBack<KTServerResponse<List<RefereeFixtureSection>>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "getjornadasregistroarbitral"
            // IDFiltro is added only when idFilter is not null; an empty string is still sent as
            // an empty value, so only null leaves the key out.
            idFilter?.let {
                complement["IDFiltro"] = it
            }


            val call = webservice.getUserAction(complement)
            call.enqueue(object : Callback<KTServerResponse<List<RefereeFixtureSection>>> {
                override fun onResponse(
                    call: Call<KTServerResponse<List<RefereeFixtureSection>>>,
                    response: Response<KTServerResponse<List<RefereeFixtureSection>>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<KTServerResponse<List<RefereeFixtureSection>>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Reads the stored result of one match. The pair IDPartido and IDJornada is sent by this
     * method and by every method after it, so each of them needs both ids.
     */
    fun getMatchResults(
        idMatch: String,
        idFixture: String,
        callback: ResultCallBack<KTServerResponse<RefereeFixtureMatchResult>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "getresultadopartidoregistroarbitral"
            complement["IDPartido"] = idMatch
            complement["IDJornada"] = idFixture

            val call = webservice.getUserAction(complement)
            call.enqueue(object : Callback<KTServerResponse<RefereeFixtureMatchResult>> {
                override fun onResponse(
                    call: Call<KTServerResponse<RefereeFixtureMatchResult>>,
                    response: Response<KTServerResponse<RefereeFixtureMatchResult>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<KTServerResponse<RefereeFixtureMatchResult>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Saves a final score. Both team ids and both scores travel inside one JSON text under the
     * Resultado key rather than as separate form fields, and the scores stay strings, so no number
     * check happens here.
     */
    fun setMatchResults(
        idMatch: String,
        idFixture: String,
        resultTeam1: String,
        resultTeam2: String,
        idTeamOne: String,
        idTeamTwo: String,
        callback: ResultCallBack<KTServerResponse<Any>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "setresultadopartidoregistroarbitral"
            complement["IDPartido"] = idMatch
            complement["IDJornada"] = idFixture

            // Built by string templates in a fixed key order: with team ids "7" and "9" and scores
            // "2" and "1" the value is {
            // "IDEquipoFutbol1":"7","ResultadoEquipoFutbol1":"2","IDEquipoFutbol2":"9","ResultadoEquipoFutbol2":"1"}.
            // Each argument is inserted verbatim between the quotes.
            val texto =
                "{ \"IDEquipoFutbol1\":\"$idTeamOne\",\"ResultadoEquipoFutbol1\":\"$resultTeam1\",\"IDEquipoFutbol2\":\"$idTeamTwo\",\"ResultadoEquipoFutbol2\":\"$resultTeam2\"}"
            complement["Resultado"] = texto
            // Changes go through postData while lookups use getUserAction; the reply type is
            // KTServerResponse<Any>, so no typed payload is decoded.
            val call = webservice.postData(complement)
            call.enqueue(object : Callback<KTServerResponse<Any>> {
                override fun onResponse(
                    call: Call<KTServerResponse<Any>>,
                    response: Response<KTServerResponse<Any>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<KTServerResponse<Any>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Attaches a photo, a file, or both to a match result in one multipart request. Either
     * argument may be null; with both null the request still goes out, carrying only the text
     * fields.
     */
    fun setFileInMatchResults(
        idMatch: String,
        idFixture: String,
        file: ChosenFile?,
        photo: ChosenImage?,
        callback: ResultCallBack<KTServerResponse<Any>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "setarchivoresultadopartidoregistroarbitral"
            complement["IDPartido"] = idMatch
            complement["IDJornada"] = idFixture

            val filesToUpload: ArrayList<MultipartBody.Part> = arrayListOf()
            // The photo becomes the part named "Foto" and the file the part named "Archivo". The
            // second let adds a part only when one was produced, so a null photo or file just
            // leaves its part out.
            photo?.let { createParamPhoto(context, it, "Foto") }?.let {
                filesToUpload.add(it)
            }

            file?.let { createParamFile(context, it, "Archivo") }?.let {
                filesToUpload.add(it)
            }

            // Every parameter is re-sent as its own text part, and LinkedHashMap keeps the order
            // in which forEach visits them. toRequestBody without a media type gives a UTF-8 body
            // with no content type. A value that is not a String throws ClassCastException at the
            // cast, which the catch reports as "Error:java.lang.ClassCastException..." before
            // anything is sent.
            val fields = LinkedHashMap<String, RequestBody>()
            complement.forEach { (key, value) ->
                fields[key] = (value as String).toRequestBody()
            }

            // postFiles receives the text fields and the binary parts separately; an empty
            // filesToUpload list is passed as is.
            val call = webservice.postFiles(fields, filesToUpload)
            call.enqueue(object : Callback<KTServerResponse<Any>> {
                override fun onResponse(
                    call: Call<KTServerResponse<Any>>,
                    response: Response<KTServerResponse<Any>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<KTServerResponse<Any>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })

        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Loads the teams and players of one match as a list of RefereeFixtureTeam.
     */
    fun getTeamStats(
        idMatch: String,
        idFixture: String,
        callback: ResultCallBack<KTServerResponse<List<RefereeFixtureTeam>>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "getjugadoresregistroarbitral"
            complement["IDPartido"] = idMatch
            complement["IDJornada"] = idFixture

            val call = webservice.getUserAction(complement)
            call.enqueue(object : Callback<KTServerResponse<List<RefereeFixtureTeam>>> {
                override fun onResponse(
                    call: Call<KTServerResponse<List<RefereeFixtureTeam>>>,
                    response: Response<KTServerResponse<List<RefereeFixtureTeam>>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<KTServerResponse<List<RefereeFixtureTeam>>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }


    /**
     * Records one live event for a player. It uses the same action name as setEventForMatch, but
     * here EventoFutbol is derived from the stats category and not from an RTRegisterEvent, and
     * the optional values are sent only when present and non-empty.
     */
    fun setAddPlayerStat(
        idMatch: String,
        idFixture: String,
        currentCategory: StatCategoryType,
        idPlayer: String,
        idTeam: String,
        idGoalType: String?,
        minuteStr: String?,
        redCardType: RedCardType?,
        callback: ResultCallBack<KTServerResponse<Any>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "seteventofutbolenvivoregistroarbitral"
            complement["IDPartido"] = idMatch
            complement["IDJornada"] = idFixture
            complement["IDEquipoFutbol"] = idTeam
            complement["IDJugadorFutbol"] = idPlayer

            // Maps the category to EventoFutbol: GOALS gives "gol", YELLOW_CARDS gives
            // "tarjeta-amarilla", and RED_CARDS depends on redCardType. Any other category adds no
            // EventoFutbol at all, and the request is still sent.
            when (currentCategory) {
                StatCategoryType.GOALS -> {
                    complement["EventoFutbol"] = "gol"
                    // Only goals carry IDTipoGol; null and "" are both treated as absent, so the
                    // key is left out in either case.
                    idGoalType?.let {
                        if (it.isNotEmpty()) {
                            complement["IDTipoGol"] = it
                        }
                    }

                    // Minuto follows the same rule: "" and null both omit it, while "45" is sent
                    // as "45" with no numeric check.
                    minuteStr?.let {
                        if (it.isNotEmpty()) {
                            complement["Minuto"] = it
                        }
                    }
                }
                StatCategoryType.YELLOW_CARDS -> {
                    complement["EventoFutbol"] = "tarjeta-amarilla"

                    minuteStr?.let {
                        if (it.isNotEmpty()) {
                            complement["Minuto"] = it
                        }
                    }
                }
                StatCategoryType.RED_CARDS -> {
                    // Nothing in this branch runs when redCardType is null. With RED_CARDS, a null
                    // type and minute "30", neither EventoFutbol nor Minuto is sent, only the ids.
                    redCardType?.let {
                        when (it) {
                            // DIRECT and INDIRECT pick the two red-card event names; the else
                            // branch sets no EventoFutbol, yet the minute below is still added.
                            RedCardType.DIRECT ->
                                complement["EventoFutbol"] = "tarjeta-roja-directa"
                            RedCardType.INDIRECT ->
                                complement["EventoFutbol"] = "tarjeta-roja-indirecta"
                            else -> {}
                        }
                        minuteStr?.let {
                            if (it.isNotEmpty()) {
                                complement["Minuto"] = it
                            }
                        }
                    }

                }
                else -> {}
            }

            // The request goes out whatever the category produced; nothing here checks that
            // EventoFutbol was set.
            val call = webservice.postData(complement)
            call.enqueue(object : Callback<KTServerResponse<Any>> {
                override fun onResponse(
                    call: Call<KTServerResponse<Any>>,
                    response: Response<KTServerResponse<Any>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<KTServerResponse<Any>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Removes a recorded event using the same category mapping as setAddPlayerStat, minus the goal
     * type. A goal deletion carries team, player and, when non-empty, the minute, and never
     * IDTipoGol.
     */
    fun setDeletePlayerStat(
        idMatch: String,
        idFixture: String,
        currentCategory: StatCategoryType,
        idPlayer: String,
        idTeam: String,
        minuteStr: String?,
        redCardType: RedCardType?,
        callback: ResultCallBack<KTServerResponse<Any>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "eliminareventofutbolenvivoregistroarbitral"
            complement["IDPartido"] = idMatch
            complement["IDJornada"] = idFixture
            complement["IDEquipoFutbol"] = idTeam
            complement["IDJugadorFutbol"] = idPlayer

            // These strings match those in setAddPlayerStat. A change to one mapping needs the
            // same change in the other, or the add and delete requests will name different event
            // kinds for the same category.
            when (currentCategory) {
                StatCategoryType.GOALS -> {
                    complement["EventoFutbol"] = "gol"

                    minuteStr?.let {
                        if (it.isNotEmpty()) {
                            complement["Minuto"] = it
                        }
                    }
                }
                StatCategoryType.YELLOW_CARDS -> {
                    complement["EventoFutbol"] = "tarjeta-amarilla"

                    minuteStr?.let {
                        if (it.isNotEmpty()) {
                            complement["Minuto"] = it
                        }
                    }
                }
                // As when adding, a null redCardType sends neither the event name nor the minute.
                StatCategoryType.RED_CARDS -> {
                    redCardType?.let {
                        when (it) {
                            RedCardType.DIRECT ->
                                complement["EventoFutbol"] = "tarjeta-roja-directa"
                            RedCardType.INDIRECT ->
                                complement["EventoFutbol"] = "tarjeta-roja-indirecta"
                            else -> {}
                        }
                        minuteStr?.let {
                            if (it.isNotEmpty()) {
                                complement["Minuto"] = it
                            }
                        }
                    }

                }
                else -> {}
            }

            val call = webservice.postData(complement)
            call.enqueue(object : Callback<KTServerResponse<Any>> {
                override fun onResponse(
                    call: Call<KTServerResponse<Any>>,
                    response: Response<KTServerResponse<Any>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<KTServerResponse<Any>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Loads one team's players for the verification step; IDEquipoFutbol picks the team on top of
     * the match and fixture keys.
     */
    fun getTeamPlayerForVerify(
        idMatch: String,
        idFixture: String,
        idTeam: String,
        callback: ResultCallBack<KTServerResponse<List<RefereeTournamentPlayerVerification>>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "getjugadoresverificarequiporegistroarbitral"
            complement["IDPartido"] = idMatch
            complement["IDJornada"] = idFixture
            complement["IDEquipoFutbol"] = idTeam

            val call = webservice.getUserAction(complement)
            call.enqueue(object : Callback<KTServerResponse<List<RefereeTournamentPlayerVerification>>> {
                override fun onResponse(
                    call: Call<KTServerResponse<List<RefereeTournamentPlayerVerification>>>,
                    response: Response<KTServerResponse<List<RefereeTournamentPlayerVerification>>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(
                    call: Call<KTServerResponse<List<RefereeTournamentPlayerVerification>>>,
                    t: Throwable
                ) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Marks or unmarks one player of a team as verified.
     */
    fun setPlayerVerification(
        idMatch: String,
        idFixture: String,
        idTeam: String,
        idPlayer: String,
        isForVerified: Boolean,
        callback: ResultCallBack<KTServerResponse<Any>>
    ) {
        try {
            // The flag travels as one letter: true becomes "S" and false becomes "N".
            val forVerified = if (isForVerified) "S" else "N"

            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "setverificarjugadorregistroarbitral"
            complement["IDPartido"] = idMatch
            complement["IDJornada"] = idFixture
            complement["IDEquipoFutbol"] = idTeam
            complement["IDJugadorFutbol"] = idPlayer
            complement["MarcarVerificar"] = forVerified

            val call = webservice.postData(complement)
            call.enqueue(object : Callback<KTServerResponse<Any>> {
                override fun onResponse(
                    call: Call<KTServerResponse<Any>>,
                    response: Response<KTServerResponse<Any>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<KTServerResponse<Any>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Saves a comment for one team in a match. Unlike the other changes, the reply payload is
     * decoded as a RefereeFixtureComment.
     */
    fun setTeamComment(
        idMatch: String,
        idFixture: String,
        idTeam: String,
        comment: String,
        callback: ResultCallBack<KTServerResponse<RefereeFixtureComment>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "setcomentarioequiporegistroarbitral"
            complement["IDPartido"] = idMatch
            complement["IDJornada"] = idFixture
            complement["IDEquipoFutbol"] = idTeam
            complement["Comentario"] = comment

            val call = webservice.postData(complement)
            call.enqueue(object : Callback<KTServerResponse<RefereeFixtureComment>> {
                override fun onResponse(
                    call: Call<KTServerResponse<RefereeFixtureComment>>,
                    response: Response<KTServerResponse<RefereeFixtureComment>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<KTServerResponse<RefereeFixtureComment>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Loads a team's players under a different action from getTeamPlayerForVerify, but with the
     * same reply type, RefereeTournamentPlayerVerification.
     */
    fun getTeamPlayerForChangeLines(
        idMatch: String,
        idFixture: String,
        idTeam: String,
        callback: ResultCallBack<KTServerResponse<List<RefereeTournamentPlayerVerification>>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "getjugadoresplantillainicialregistroarbitral"
            complement["IDPartido"] = idMatch
            complement["IDJornada"] = idFixture
            complement["IDEquipoFutbol"] = idTeam

            val call = webservice.getUserAction(complement)
            call.enqueue(object : Callback<KTServerResponse<List<RefereeTournamentPlayerVerification>>> {
                override fun onResponse(
                    call: Call<KTServerResponse<List<RefereeTournamentPlayerVerification>>>,
                    response: Response<KTServerResponse<List<RefereeTournamentPlayerVerification>>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(
                    call: Call<KTServerResponse<List<RefereeTournamentPlayerVerification>>>,
                    t: Throwable
                ) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Sends the whole player list of one team in a single request. getValuesFormPlayerLines
     * flattens the list into JSON text under the Jugadores key.
     */
    fun updatePlayerTeamLines(
        idMatch: String,
        idFixture: String,
        idTeam: String,
        playerList: List<RefereeTournamentPlayerVerificationSection>,
        callback: ResultCallBack<KTServerResponse<Any>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "actualizarjugadoresplantillainicialregistroarbitral"
            complement["IDPartido"] = idMatch
            complement["IDJornada"] = idFixture
            complement["IDEquipoFutbol"] = idTeam

            // An empty list still yields "[]" and is sent, so the request always includes
            // Jugadores.
            val playersString = playerList.getValuesFormPlayerLines()
            complement["Jugadores"] = playersString

            val call = webservice.postData(complement)
            call.enqueue(object : Callback<KTServerResponse<Any>> {
                override fun onResponse(
                    call: Call<KTServerResponse<Any>>,
                    response: Response<KTServerResponse<Any>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<KTServerResponse<Any>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Loads the players offered as replacements for idPlayerOut.
     */
    fun getTeamPlayerForRegisterChange(
        idMatch: String,
        idFixture: String,
        idTeam: String,
        idPlayerOut: String,
        callback: ResultCallBack<KTServerResponse<List<RefereeTournamentPlayerVerification>>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "getjugadoresparacambioregistroarbitral"
            complement["IDPartido"] = idMatch
            complement["IDJornada"] = idFixture
            complement["IDEquipoFutbol"] = idTeam
            // Here IDJugadorFutbol names the outgoing player; registerPlayerChange sends that same
            // player under IDJugadorSale instead.
            complement["IDJugadorFutbol"] = idPlayerOut

            val call = webservice.getUserAction(complement)
            call.enqueue(object : Callback<KTServerResponse<List<RefereeTournamentPlayerVerification>>> {
                override fun onResponse(
                    call: Call<KTServerResponse<List<RefereeTournamentPlayerVerification>>>,
                    response: Response<KTServerResponse<List<RefereeTournamentPlayerVerification>>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(
                    call: Call<KTServerResponse<List<RefereeTournamentPlayerVerification>>>,
                    t: Throwable
                ) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Records a substitution. Every value, the minute included, is sent as given. Unlike the stat
     * methods there is no empty check, so "" goes out as an empty Minuto.
     */
    fun registerPlayerChange(
        idMatch: String,
        idFixture: String,
        idTeam: String,
        idPlayerIn: String,
        idPlayerOut: String,
        minuteStr: String,
        callback: ResultCallBack<KTServerResponse<Any>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "setcambiojugadorenjuegoregistroarbitral"
            complement["IDPartido"] = idMatch
            complement["IDJornada"] = idFixture
            complement["IDEquipoFutbol"] = idTeam
            complement["IDJugadorSale"] = idPlayerOut
            complement["IDJugadorEntra"] = idPlayerIn
            complement["Minuto"] = minuteStr

            val call = webservice.postData(complement)
            call.enqueue(object : Callback<KTServerResponse<Any>> {
                override fun onResponse(
                    call: Call<KTServerResponse<Any>>,
                    response: Response<KTServerResponse<Any>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<KTServerResponse<Any>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Loads the list of match states; setMatchStatus sends a state id under IDEstado.
     */
    fun getMatchStatusList(
        idMatch: String,
        idFixture: String,
        callback: ResultCallBack<KTServerResponse<List<RefereeTournamentGameStateResponse>>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "getestadosjuegofutbolregistroarbitral"
            complement["IDPartido"] = idMatch
            complement["IDJornada"] = idFixture

            val call = webservice.getUserAction(complement)
            call.enqueue(object : Callback<KTServerResponse<List<RefereeTournamentGameStateResponse>>> {
                override fun onResponse(
                    call: Call<KTServerResponse<List<RefereeTournamentGameStateResponse>>>,
                    response: Response<KTServerResponse<List<RefereeTournamentGameStateResponse>>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(
                    call: Call<KTServerResponse<List<RefereeTournamentGameStateResponse>>>,
                    t: Throwable
                ) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Sets the state of a match by id; idStatus is passed through unchanged.
     */
    fun setMatchStatus(
        idMatch: String,
        idFixture: String,
        idStatus: String,
        callback: ResultCallBack<KTServerResponse<Any>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "setestadojuegofutbolregistroarbitral"
            complement["IDPartido"] = idMatch
            complement["IDJornada"] = idFixture
            complement["IDEstado"] = idStatus

            val call = webservice.postData(complement)
            call.enqueue(object : Callback<KTServerResponse<Any>> {
                override fun onResponse(
                    call: Call<KTServerResponse<Any>>,
                    response: Response<KTServerResponse<Any>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<KTServerResponse<Any>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Records an event described by an RTRegisterEvent. It shares the action of setAddPlayerStat
     * but always sends EventoFutbol, player, team, minute and comment, even when the minute or the
     * comment is empty.
     */
    fun setEventForMatch(
        idMatch: String,
        idFixture: String,
        event: RTRegisterEvent,
        idPlayer: String,
        idTeam: String,
        minuteStr: String,
        comment: String,
        callback: ResultCallBack<KTServerResponse<Any>>
    ) {
        try {
            val complement = getGeneralUserRequestParams(context)
            complement["action"] = "seteventofutbolenvivoregistroarbitral"
            complement["IDPartido"] = idMatch
            complement["IDJornada"] = idFixture
            // The server string comes from the event itself, so a new event kind needs its own
            // statusStringForServer and no change to this method.
            complement["EventoFutbol"] = event.statusStringForServer
            complement["IDJugadorFutbol"] = idPlayer
            complement["IDEquipoFutbol"] = idTeam
            complement["Minuto"] = minuteStr
            complement["Comentario"] = comment

            val call = webservice.postData(complement)
            call.enqueue(object : Callback<KTServerResponse<Any>> {
                override fun onResponse(
                    call: Call<KTServerResponse<Any>>,
                    response: Response<KTServerResponse<Any>>
                ) {
                    callback.onResult(response.body() ?: KTServerResponse(false, "Error:${response.code()}"))
                }

                override fun onFailure(call: Call<KTServerResponse<Any>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:$t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Serializes line-up entries into the JSON array text that updatePlayerTeamLines sends under
     * Jugadores. Each entry becomes an object with IDJugadorFutbol taken from idPlayer and
     * EstadoPlantillaInicial taken from statusStrForServer; a null list and an empty list both
     * give "[]".
     */
    private fun List<RefereeTournamentPlayerVerificationSection>?.getValuesFormPlayerLines(): String {
        // The text starts as the opening bracket, and the comma rule below depends on that exact
        // start value.
        var field = "["

        this?.let {
            // isNullOrEmpty is called on the receiver list, because let keeps this bound to it;
            // inside forEach, it shadows the outer it and names each entry.
            if (!isNullOrEmpty()) {
                this?.forEach {
                    // A comma goes in once anything follows the opening bracket, that is, before
                    // every entry but the first. For ids 5 and 8 with statuses X and Y the result
                    // is [{ "IDJugadorFutbol":"5","EstadoPlantillaInicial":"X"},{
                    // "IDJugadorFutbol":"8","EstadoPlantillaInicial":"Y"}].
                    if (field.isNotEmpty() && field != "[") {
                        field += ","
                    }

                    field += "{ \"IDJugadorFutbol\":\"${it.idPlayer}\",\"EstadoPlantillaInicial\":\"${it.statusStrForServer}\"}"
                }

            }
        }

        // The array is closed outside the null check, so the text stays well formed even when no
        // entry was written.
        field += "]"
        return field
    }


}
