/*
 * Wraps each prediction-game server action in an asynchronous request that reports its outcome
 * through a ResultCallBack. Every method follows the same path. It starts from the shared user
 * parameters from getGeneralUserRequestParams and adds an action name plus the ids it needs. It
 * then enqueues the request on MiClubService, using getUserAction for reads and postData for the
 * four set methods. A 2xx body is parsed by Gson into the method's typed KTServerResponse, while a
 * non-2xx status, a transport failure or an exception while building the request becomes a
 * KTServerResponse built from false and an "Error: ..." text. Apart from the injected service and
 * context, the class keeps no state between calls, so calls are independent and may be made in any
 * order.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameCatResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameChampionTeams
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameChampionUserData
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameConfigurationScoring
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameExtraPrediction
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameExtraPredictionResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameMatchesByDate
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePerformanceResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePreferencesResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePrizesResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRankingResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRoundsResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRoundsResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRulesInstructions
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCResultsTableResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One instance is shared through injection; the context is used only to build the common request
 * fields through getGeneralUserRequestParams.
 */
@Singleton
class WCPredictionGameRepository @Inject constructor(
    private val webservice: MiClubService,
    private val context: Context
) {

     /**
      * Fetches the configuration of one prediction game; enqueue returns before the server
      * answers, so the result arrives later on the callback, not as a return value.
      */
     fun getConfiguration(idPredictionGame: String, callback: ResultCallBack<KTServerResponse<WCPredictionGameConfiguration>>) {
        try {
            // The keys below are written after the shared user parameters, so they replace any
            // entry of the same name that those parameters already hold.
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            // The action value selects the server operation, and each method of this class sends a
            // different one.
            params["action"]    = "getconfiguracionpollamundialista"
            params["IDPolla"]   = idPredictionGame

            // Only building the map and enqueueing run inside the try; onResponse and onFailure
            // run later, outside it, so an exception thrown while parsing is not turned into an
            // error result by the catch below.
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // isSuccessful is true only for status codes 200 to 299; the parsed reply is
                    // handed over as is, so any failure the server reports inside a 2xx body
                    // reaches the caller unchanged.
                    if (response.isSuccessful) {
                        // The anonymous TypeToken subclass keeps the full generic type at runtime,
                        // so Gson builds WCPredictionGameConfiguration for the data instead of the
                        // generic map that type erasure would otherwise give.
                        val result: KTServerResponse<WCPredictionGameConfiguration> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<WCPredictionGameConfiguration>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        // A non-2xx reply is reduced to its status code and its error body is
                        // ignored; for example a 500 gives the message "Error: 500".
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                // Retrofit calls this when no usable HTTP response was obtained, such as a network
                // error or timeout; the throwable's string form becomes the message.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            // Covers exceptions thrown synchronously while gathering the shared parameters or
            // creating and enqueueing the call, so the caller still receives a failed result.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

     /**
      * Same request and reply flow as getConfiguration, for the scoring configuration of the game.
      */
     fun getConfigurationScoring(idPredictionGame: String, callback: ResultCallBack<KTServerResponse<WCPredictionGameConfigurationScoring>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]    = "getconfiguracionpuntajespollamundialista"
            params["IDPolla"]   = idPredictionGame

            // getUserAction serves every read action here; only setPrediction, setPreferences,
            // setChampion and setExtraPredictionUser go through postData.
            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        // A body whose shape does not match WCPredictionGameConfigurationScoring
                        // makes Gson throw inside this callback, where the outer catch does not
                        // reach.
                        val result: KTServerResponse<WCPredictionGameConfigurationScoring> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<WCPredictionGameConfigurationScoring>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

     /**
      * Lists the rounds of the game; because the data is a list, the TypeToken must name
      * List<WCPredictionGameRoundsResponse> for Gson to build typed elements.
      */
     fun getRounds(idPredictionGame: String, callback: ResultCallBack<KTServerResponse<List<WCPredictionGameRoundsResponse>>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]    = "getrondaspollamundialista"
            params["IDPolla"]   = idPredictionGame

            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val result: KTServerResponse<List<WCPredictionGameRoundsResponse>> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<List<WCPredictionGameRoundsResponse>>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * Fetches matches grouped by date; both filters default to null, so callers that leave them
      * out pass the callback by name.
      */
     fun getMatches(idPredictionGame: String, roundId: String? = null, groupId: String? = null, callback: ResultCallBack<KTServerResponse<List<WCPredictionGameMatchesByDate>>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]    = "getpartidospollamundialista"
            // A null filter adds no key at all rather than an empty value; with roundId "3" and
            // groupId null, only IDRonda is sent besides the shared fields and IDPolla.
            roundId?.let { params["IDRonda"] = it }
            groupId?.let { params["IDGrupo"] = it }
            // IDPolla is sent whether or not any filter is present.
            params["IDPolla"]   = idPredictionGame

            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val result: KTServerResponse<List<WCPredictionGameMatchesByDate>> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<List<WCPredictionGameMatchesByDate>>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * Saves the user's prediction through postData; a single score pair and a serialized
      * multiple-prediction string travel in the same request.
      */
     fun setPrediction(idPredictionGame: String, matchId: String?, homeScore: Int?, awayScore: Int?, jsonScores: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]          = "setpronosticopollamundialista"
            // Missing values are replaced rather than omitted: a null matchId sends an empty
            // IDPartido and a null score sends 0, so homeScore 2 with awayScore null posts 2 and
            // 0.
            params["IDPartido"]       = matchId ?: ""
            params["MarcadorLocal"]   = homeScore ?: 0
            params["MarcadorVisitante"] = awayScore ?: 0
            params["IDPolla"]         = idPredictionGame
            // jsonScores is sent as given, with no check here that it is valid JSON.
            params["MultiplePronostico"] = jsonScores

            webservice.postData(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        // The reply carries no typed data, so it is parsed as
                        // KTServerResponse<Any>, and any data field comes back as Gson's default
                        // objects such as maps, lists, strings and doubles.
                        val result: KTServerResponse<Any> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<Any>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    // After a transport failure the save may or may not have reached the server;
                    // the callback only learns that no reply arrived.
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * Fetches the ranking of the game; only the action and the parsed type differ from
      * getConfiguration.
      */
     fun getRanking(idPredictionGame: String, callback: ResultCallBack<KTServerResponse<WCPredictionGameRankingResponse>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]  = "getrankingpollamundialista"
            params["IDPolla"] = idPredictionGame

            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val result: KTServerResponse<WCPredictionGameRankingResponse> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<WCPredictionGameRankingResponse>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * Fetches performance data for the game; the user it concerns comes only from the shared
      * parameters, since no user id is added here.
      */
     fun getMyPerformance(idPredictionGame: String, callback: ResultCallBack<KTServerResponse<WCPredictionGamePerformanceResponse>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]  = "getmirendimientopollamundialista"
            params["IDPolla"] = idPredictionGame

            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val result: KTServerResponse<WCPredictionGamePerformanceResponse> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<WCPredictionGamePerformanceResponse>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * Fetches the rules and instructions of the game with the same single-id request as the other
      * getters.
      */
     fun getRulesInstructions(idPredictionGame: String, callback: ResultCallBack<KTServerResponse<WCPredictionGameRulesInstructions>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]  = "getreglasesinstruccionespollamundialista"
            params["IDPolla"] = idPredictionGame

            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val result: KTServerResponse<WCPredictionGameRulesInstructions> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<WCPredictionGameRulesInstructions>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * Fetches the list of result rounds, parsed into typed elements the same way as getRounds.
      */
     fun getRoundsResults(idPredictionGame: String, callback: ResultCallBack<KTServerResponse<List<WCPredictionGameRoundsResult>>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]  = "getrondasresultadospollamundialista"
            params["IDPolla"] = idPredictionGame

            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val result: KTServerResponse<List<WCPredictionGameRoundsResult>> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<List<WCPredictionGameRoundsResult>>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * Fetches the results table for one result round; idRound is sent as IDRondaResultado, not
      * IDRonda as in getMatches, so the two ids go to different server fields.
      */
     fun getTableResult(idPredictionGame: String, idRound: String, callback: ResultCallBack<KTServerResponse<WCResultsTableResult>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]          = "gettablaresultadospollamundialista"
            params["IDRondaResultado"] = idRound
            params["IDPolla"]         = idPredictionGame

            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val result: KTServerResponse<WCResultsTableResult> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<WCResultsTableResult>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * Reads the preferences of the game, the counterpart of setPreferences.
      */
     fun getPreferences(idPredictionGame: String, callback: ResultCallBack<KTServerResponse<WCPredictionGamePreferencesResponse>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]  = "getpreferenciaspollamundialista"
            params["IDPolla"] = idPredictionGame

            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val result: KTServerResponse<WCPredictionGamePreferencesResponse> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<WCPredictionGamePreferencesResponse>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * jsonPreferencesData is posted unchanged under Preferencias, so it must already be
      * serialized in the shape the server expects.
      */
     fun setPreferences(idPredictionGame: String, jsonPreferencesData: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]      = "setpreferenciaspollamundialista"
            params["Preferencias"] = jsonPreferencesData
            params["IDPolla"]     = idPredictionGame

            webservice.postData(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val result: KTServerResponse<Any> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<Any>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * Fetches the prizes of the game; a reply outside 200 to 299 yields only the status code.
      */
     fun getPrizes(idPredictionGame: String, callback: ResultCallBack<KTServerResponse<WCPredictionGamePrizesResponse>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]  = "getpremiospollamundialista"
            params["IDPolla"] = idPredictionGame

            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val result: KTServerResponse<WCPredictionGamePrizesResponse> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<WCPredictionGamePrizesResponse>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * Fetches the user's selected champion; unlike the other methods, it uses the named token
      * classes and reads the error body when the status is not 2xx.
      */
     fun getChampionUser(idPredictionGame: String, callback: ResultCallBack<KTServerResponse<WCPredictionGameChampionUserData>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]  = "getcampeonseleccionadopollamundialista"
            params["IDPolla"] = idPredictionGame

            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        // GetChampionUserUserValidationToken supplies the same full generic type
                        // that the inline anonymous tokens give in the other methods.
                        val serverData: KTServerResponse<WCPredictionGameChampionUserData> = Gson().fromJson(
                            response.body(),
                            GetChampionUserUserValidationToken().type
                        )
                        callback.onResult(serverData)
                    } else {
                        // The error body carries no champion data, so it is read as an untyped response
                        val errorVal: KTServerResponse<Any>? = runCatching {
                            // runCatching turns a missing, empty or unparsable error body into
                            // null, so reading it cannot throw out of this branch.
                            Gson().fromJson<KTServerResponse<Any>?>(
                                response.errorBody()?.charStream(),
                                GetChampionUserErrorValueToken().type
                            )
                        }.getOrNull()
                        // The message embeds the parsed object's string form, or "Error: null"
                        // when parsing gave nothing, so this method's error text does not include
                        // the HTTP status code.
                        callback.onResult(KTServerResponse(false, "Error: $errorVal"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    // A transport failure is reported with the throwable's text, as in the other
                    // methods.
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * Fetches the teams available as champion for the game; setChampion posts one team id as
      * IDEquipo.
      */
     fun getTeamsChampion(idPredictionGame: String, callback: ResultCallBack<KTServerResponse<WCPredictionGameChampionTeams>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]  = "getseleccionescampeonpollamundialista"
            params["IDPolla"] = idPredictionGame

            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val result: KTServerResponse<WCPredictionGameChampionTeams> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<WCPredictionGameChampionTeams>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * Stores the champion choice through postData; the reply is parsed untyped, like the replies
      * of the other set methods.
      */
     fun setChampion(idPredictionGame: String, idTeam: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]   = "setcampeonpollamundialista"
            // IDEquipo carries a single team id; unlike setPrediction and setExtraPredictionUser,
            // no JSON string is sent.
            params["IDEquipo"] = idTeam
            params["IDPolla"]  = idPredictionGame

            webservice.postData(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val result: KTServerResponse<Any> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<Any>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * Fetches the list of pollas; it is the only method without IDPolla, so the server receives
      * just the action and the shared user parameters.
      */
     fun getPollas(callback: ResultCallBack<KTServerResponse<WCPredictionGameCatResponse>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"] = "getpollaspollamundialista"

            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val result: KTServerResponse<WCPredictionGameCatResponse> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<WCPredictionGameCatResponse>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * Fetches the extra prediction items for one match of the game; setExtraPredictionUser sends
      * them back as a JSON string.
      */
     fun getExtraPredictionUser(idPredictionGame: String, idMatch: String, callback: ResultCallBack<KTServerResponse<WCPredictionGameExtraPrediction>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]    = "getitemspronosticopartidopollamundialista"
            params["IDPolla"]   = idPredictionGame
            // The match id narrows the items to one match and is sent as given, with no empty
            // check.
            params["IDPartido"] = idMatch

            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val result: KTServerResponse<WCPredictionGameExtraPrediction> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<WCPredictionGameExtraPrediction>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * jsonItems is posted unchanged under Items, together with the match and game ids; the reply
      * carries no typed data.
      */
     fun setExtraPredictionUser(idPredictionGame: String, idMatch: String, jsonItems: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]    = "setitemspronosticopartidopollamundialista"
            params["IDPartido"] = idMatch
            params["IDPolla"]   = idPredictionGame
            params["Items"]     = jsonItems

            webservice.postData(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val result: KTServerResponse<Any> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<Any>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

     /**
      * Fetches the prediction result for one match of the game, parsed as
      * WCPredictionGameExtraPredictionResult; an HTTP error yields only the status code.
      */
     fun getPredictionUserResult(idPredictionGame: String, idMatch: String, callback: ResultCallBack<KTServerResponse<WCPredictionGameExtraPredictionResult>>) {
        try {
            val params: MutableMap<String, Any> = getGeneralUserRequestParams(context)
            params["action"]    = "getpuntajespartidopollamundialista"
            params["IDPolla"]   = idPredictionGame
            params["IDPartido"] = idMatch

            webservice.getUserAction(params).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val result: KTServerResponse<WCPredictionGameExtraPredictionResult> = Gson().fromJson(
                            response.body(),
                            object : TypeToken<KTServerResponse<WCPredictionGameExtraPredictionResult>>() {}.type
                        )
                        callback.onResult(result)
                    } else {
                        callback.onResult(KTServerResponse(false, "Error: ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error: $t"))
                }
            })
        } catch (e: Throwable) {
            // As in every method here, this catch only sees failures that happen before the
            // request is queued; errors inside the callbacks do not reach it.
            callback.onResult(KTServerResponse(false, "Error: $e"))
        }
    }

}
