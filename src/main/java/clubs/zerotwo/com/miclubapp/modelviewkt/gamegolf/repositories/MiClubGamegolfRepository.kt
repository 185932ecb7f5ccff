/*
 * Turns each game-golf, handicap and tournament request from the app into a parameter map for
 * MiClubService, and passes the reply to a callback wrapper made for that request. Every method
 * starts from a base map built from the Android context and stores the server operation name under
 * "action". It then adds its own keys and enqueues the call on getUserAction or postData, with a
 * wrapper object that holds the caller's ResultCallBack. The class keeps no mutable state of its
 * own, so each call builds a fresh map and calls can be made in any order. Anything thrown while
 * the map is built or the call is enqueued, including a failed !! check, becomes an unsuccessful
 * KTServerResponse whose message is "Error:" followed by the throwable's text.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolf
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfActiveTournament
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfActiveUser
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfClub
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfConfigSaved
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfCreationMessage
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFinishGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGameCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGamerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatPairVSDetailGamerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatServerGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatVSDetailGamerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapBrand
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapClub
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapField
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapUser
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfINDIVIDUALVSFormat
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModuleConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModuleConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyScheduleGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPairVSFormat
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayerHandicap
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayerToFillTournament
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayerTournamentConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTournament
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTournamentCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTournamentDetResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTournamentResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfTournamentTeeTimeResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameRobinConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameServerHits
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.TournamentScoreboard
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkToServiceField
import clubs.zerotwo.com.miclubapp.utils.getGeneralAllRequestParams
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import clubs.zerotwo.com.miclubapp.utils.getUserId

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The javax.inject annotations let the container build this class and share one instance per
 * component wherever it is injected. The only fields are the injected service and the Context, and
 * both are read-only vals.
 */
@Singleton
class MiClubGamegolfRepository @Inject constructor(private val webservice: MiClubService,
                                                   private val context: Context) {

    /**
     * Asks for handicap game details under action getgamesfedegolf. It starts from
     * getGeneralAllRequestParams, like getHandicapGames and getHandicap, while the other methods
     * use the user variant. codeUser and score are optional: when one is null, ?.let skips it and
     * the key is left out of the map instead of being sent empty.
     */
    fun getHandicapGameDetail(codeUser : String?, score : String?, callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapDetail>>>) {
        try {
            val requestParams = getGeneralAllRequestParams(context)
            requestParams["action"] = "getgamesfedegolf"
            codeUser?.let { requestParams["Codigo"] = it }
            score?.let { requestParams["DetalleScore"] = it }
            // IDConsulta is always present. When getUserId returns null, the elvis operator stores
            // an empty string, so the key is sent in both cases.
            requestParams["IDConsulta"] = getUserId(context)?:""
            // enqueue hands the call off. Whatever comes back later reaches the caller only
            // through GetHandicapGameDetailCallback, never through the catch below.
            webservice.getUserAction(requestParams).enqueue(GetHandicapGameDetailCallback(callback))
        } catch (e: Throwable) {
            // Catches any Throwable thrown while the parameters were gathered or the call was
            // enqueued, and reports it on the same callback with success false. The caller
            // therefore sees setup failures through the same interface it uses for replies.
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Same shape as getHandicapGameDetail, but it uses action getgamesjugador, has no score filter
     * and expects a list of GameGolfHandicapGame.
     */
    fun getHandicapGames(codeUser : String?, callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapGame>>>) {
        try {
            val requestParams = getGeneralAllRequestParams(context)
            requestParams["action"] = "getgamesjugador"
            codeUser?.let { requestParams["Codigo"] = it }
            requestParams["IDConsulta"] = getUserId(context)?:""
            webservice.getUserAction(requestParams).enqueue(GetHandicapGamesCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Requests a single handicap, typed as Int in the response, for a player on a given club,
     * field and tee brand. Each of the four ids is optional and is left out when null. Here the
     * player code goes under CodigoJugador, not under Codigo as in the neighbouring handicap
     * lookups.
     */
    fun getHandicap(codeUser : String?, idClub: String?, idField: String?, idBrand : String?, callback: ResultCallBack<KTServerResponse<Int>>) {
        try {
            val requestParams = getGeneralAllRequestParams(context)
            requestParams["action"] = "gethandicapfedegolf"
            codeUser?.let { requestParams["CodigoJugador"] = it }
            idClub?.let { requestParams["IDClubFedegolf"] = it }
            idField?.let { requestParams["IDCancha"] = it }
            idBrand?.let { requestParams["IDMarca"] = it }
            // As in the other two getGeneralAllRequestParams methods, IDConsulta falls back to an
            // empty string.
            requestParams["IDConsulta"] = getUserId(context)?:""
            webservice.getUserAction(requestParams).enqueue(HandicapCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * First of three lookups that each add one more id: clubs take only the player code, fields
     * add IDClubFedegolf, and brands add IDCancha as well. Nothing here checks that an id came
     * from an earlier lookup; each is sent as given. This method uses getGeneralUserRequestParams
     * and sends no IDConsulta.
     */
    fun getHandicapClubs(codeUser : String?, callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapClub>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getclubfedegolf"
            codeUser?.let { requestParams["Codigo"] = it }
            webservice.getUserAction(requestParams).enqueue(HandicapClubsCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Example: getHandicapFields(null, "7", cb) adds action getcanchafedegolf and IDClubFedegolf =
     * "7" to the base keys. The null code is skipped by ?.let, so no Codigo key is sent.
     */
    fun getHandicapFields(codeUser : String?, idClub: String?, callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapField>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getcanchafedegolf"
            codeUser?.let { requestParams["Codigo"] = it }
            idClub?.let { requestParams["IDClubFedegolf"] = it }
            webservice.getUserAction(requestParams).enqueue(HandicapFieldsCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Narrowest of the three lookups, needing club and field. Any null id is dropped from the map
     * rather than causing a failure.
     */
    fun getHandicapBrands(codeUser : String?, idClub: String?, idField: String?, callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapBrand>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getmarcafedegolf"
            codeUser?.let { requestParams["Codigo"] = it }
            idClub?.let { requestParams["IDClubFedegolf"] = it }
            idField?.let { requestParams["IDCancha"] = it }
            webservice.getUserAction(requestParams).enqueue(HandicapBrandsCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Takes no arguments. The request carries only the base user parameters plus the action, and
     * the list of GameGolfModuleConfiguration entries comes back through
     * GetFedegolfModuleConfigCallback.
     */
    fun getFedegolfModuleConfig(callback: ResultCallBack<KTServerResponse<List<GameGolfModuleConfiguration>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getconfiguracionfedegolf"
            webservice.getUserAction(requestParams).enqueue(GetFedegolfModuleConfigCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * The boolean picks both the server action and the key that carries the text. True sends
     * textFilter as Codigo under getusuariocodigofedegolf; false sends it as Tag under
     * getusuarionombrefedegolf. The text is not trimmed or checked, so an empty string is sent
     * rather than rejected.
     */
    fun getHandicapPlayersByNameOrCode(textFilter : String, isCodeFilter : Boolean, callback: ResultCallBack<KTServerResponse<List<GameGolfHandicapUser>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            if(isCodeFilter){
                requestParams["action"] = "getusuariocodigofedegolf"
                requestParams["Codigo"] = textFilter
            } else {
                requestParams["action"] = "getusuarionombrefedegolf"
                requestParams["Tag"] = textFilter
            }
            webservice.getUserAction(requestParams).enqueue(GetHandicapPlayersByNameOrCodeCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Searches golf courses by free text. Texto is always sent, even when empty, while
     * IDGolfCourse and IDJugador are added only when non-null.
     */
    fun findClubes(textSearch : String, idGolfCourse : String?, idPlayer : String?, callback: ResultCallBack<KTServerResponse<List<GameGolfClub>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getjuegosgolfcourses"
            requestParams["Texto"] = textSearch
            idGolfCourse?.let { requestParams["IDGolfCourse"] = it }
            idPlayer?.let { requestParams["IDJugador"] = it }
            webservice.getUserAction(requestParams).enqueue(FindClubesCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Writes through postData rather than getUserAction. The boolean is not stored directly:
     * checkToServiceField converts it before it goes under Favorito, and setFavorite uses the same
     * conversion for players.
     */
    fun setFavoriteClub(idClub : String, favorite : Boolean, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "setfavoritojuegogolfcourse"
            requestParams["Favorito"] = checkToServiceField(favorite)
            requestParams["IDGolfCourse"] = idClub
            webservice.postData(requestParams).enqueue(SetFavoriteClubCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Player counterpart of findClubes. Only Texto is added to the base map, with no course or
     * player filter.
     */
    fun findPlayers(textSearch : String, callback: ResultCallBack<KTServerResponse<List<GameGolfPlayer>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getjuegosgolfjugadores"
            requestParams["Texto"] = textSearch
            webservice.getUserAction(requestParams).enqueue(FindPlayersCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Marks or unmarks a player as favourite. The flow matches setFavoriteClub, with IDJugador in
     * place of IDGolfCourse and a different action name.
     */
    fun setFavorite(idPlayer : String, favorite : Boolean, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "setfavoritojuegosgolfjugadores"
            requestParams["Favorito"] = checkToServiceField(favorite)
            requestParams["IDJugador"] = idPlayer
            webservice.postData(requestParams).enqueue(SetFavoriteCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches one GameGolfPlayer without adding any key besides the action. The request can
     * therefore only be told apart by what the base user parameters carry.
     */
    fun getPlayer(callback: ResultCallBack<KTServerResponse<GameGolfPlayer>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getjugadorsociojuegosgolf"
            webservice.getUserAction(requestParams).enqueue(GetPlayerCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Creates a player through postData. name and handicap are required, while document number,
     * email, cellphone and gender are each left out when null. The handicap is stored as an Int,
     * not converted to text, so how it is written out is decided by MiClubService.
     */
    fun createPlayer(name : String, cc : String?, email : String?, handicap : Int,
                     cellphone : String?, gender : String?, callback: ResultCallBack<KTServerResponse<GameGolfPlayer>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "setjugadorexternojuegosgolf"
            requestParams["NombreJugador"] = name
            cc?.let { requestParams["NumeroDocumento"] = it }
            requestParams["Handicap"] = handicap
            email?.let { requestParams["Email"] = it }
            cellphone?.let { requestParams["Celular"] = it }
            gender?.let { requestParams["Genero"] = it }
            webservice.postData(requestParams).enqueue(CreatePlayerCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Loads the format categories. The reply, a list of GameGolfFormatGameCategory, goes to
     * FindFormatGamesCallback.
     */
    fun findFormatGames(callback: ResultCallBack<KTServerResponse<List<GameGolfFormatGameCategory>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getformatosjuegosgolf"
            webservice.getUserAction(requestParams).enqueue(FindFormatGamesCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Builds a new game from a GameGolfGame. Course id, hole count and tee-box id are required,
     * and each is forced with !!. If gameCourse or teeBoxSelected is null, or either id is, a
     * NullPointerException is thrown before postData runs. The catch then reports success false
     * with an "Error:" message, and no request is sent.
     */
    fun createGame(gameGolf: GameGolfGame, callback: ResultCallBack<KTServerResponse<GameGolf>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "agregarjuegogolf"
            requestParams["IDGolfCourse"] = gameGolf.gameCourse?.id!!
            requestParams["NumeroHoyos"] = gameGolf.holesSelected!!
            requestParams["IDMarca"] = gameGolf.teeBoxSelected?.id!!
            // The initial hole is sent as its string form, while the hole count is stored as the
            // value held in holesSelected.
            requestParams["HoyoInicial"] = gameGolf.initialHoleSelected.toString()
            // The game object serialises its own groups and formats. This method does not inspect
            // the JSON it receives.
            requestParams["Grupos"] = gameGolf.groupJsonServer()
            requestParams["FormatosJuegoCreados"] = gameGolf.formatJsonServer()
            // Fecha is optional and is added only when dateGame is set.
            gameGolf.dateGame?.let {requestParams["Fecha"] = it }
            webservice.postData(requestParams).enqueue(CreateGameCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Updates the game identified by idGame. Unlike createGame it sends no course id and treats
     * the tee box as optional, while holesSelected is still forced with !!.
     */
    fun editGame(idGame : String, gameGolf: GameGolfGame, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "actualizarjuegogolf"
            requestParams["IDJuegoGolf"] = idGame
            requestParams["Grupos"] = gameGolf.groupJsonServer()
            requestParams["FormatosJuegoCreados"] = gameGolf.formatJsonServer()
            requestParams["NumeroHoyos"] = gameGolf.holesSelected!!
            requestParams["HoyoInicial"] = gameGolf.initialHoleSelected.toString()
            // The null check guards only the tee-box object. A tee box that is present but has a
            // null id still throws at !! and is reported through the catch.
            if(gameGolf.teeBoxSelected != null ) {
                requestParams["IDMarca"] = gameGolf.teeBoxSelected?.id!!
            }
            gameGolf.dateGame?.let {requestParams["Fecha"] = it }
            webservice.postData(requestParams).enqueue(EditGameCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Loads a game together with a tournament category modality id. Both parameters are non-null
     * Strings and are sent unchanged, so every caller must supply a value for the category as
     * well.
     */
    fun getGameById(id: String, idCategoryTournament : String,  callback: ResultCallBack<KTServerResponse<GameGolf>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getjuegogolf"
            requestParams["IDJuegoGolf"] = id
            requestParams["IDCategoriaModalidadTorneoGolf"] = idCategoryTournament
            webservice.getUserAction(requestParams).enqueue(GetGameByIdCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Reads the strokes recorded for a game, keyed by the same pair of ids as getGameById.
     * setGameHoleScores sends scores back under those same keys.
     */
    fun getGameHoleScores(id: String, idCategoryTournament : String,  callback: ResultCallBack<KTServerResponse<GameServerHits>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getgolpesjuegogolf"
            requestParams["IDJuegoGolf"] = id
            requestParams["IDCategoriaModalidadTorneoGolf"] = idCategoryTournament
            webservice.getUserAction(requestParams).enqueue(GameHoleScoresCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Posts hole scores that the caller has already encoded as JSON, under Golpes. The string is
     * passed through unchanged and is not parsed or validated here.
     */
    fun setGameHoleScores(idGameGolf : String, idCategoryTournament : String, jsonFormatHoles : String,  callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "setgolpesjuegogolf"
            requestParams["IDJuegoGolf"] = idGameGolf
            requestParams["IDCategoriaModalidadTorneoGolf"] = idCategoryTournament
            requestParams["Golpes"] = jsonFormatHoles
            webservice.postData(requestParams).enqueue(SetGameHoleScoresCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * General result of one game for one player. Vista carries a view string chosen by the caller
     * and is sent unchanged.
     */
    fun getResultGameById(id: String, idPlayer : String,view : String,  callback: ResultCallBack<KTServerResponse<GameGolfResult>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getjuegogolfresultadogeneral"
            requestParams["IDJuegoGolf"] = id
            requestParams["IDJugador"] = idPlayer
            requestParams["Vista"] = view
            webservice.getUserAction(requestParams).enqueue(GetResultGameByIdCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * The caller supplies the server action instead of it being fixed here. The same request shape
     * (game, format, match, view and optional Filtro) can therefore be used for several actions,
     * and the action string is not checked in this class.
     */
    fun getResultCardNormalById(action : String, idFormat: String, idMatch : String, idGame : String, view : String,  filterForNormalTab : String?, callback: ResultCallBack<KTServerResponse<GameGolfFormatGamerResult>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = action
            requestParams["IDJuegoGolf"] = idGame
            requestParams["IDFormatoJuego"] = idFormat
            requestParams["IDPartida"] = idMatch
            requestParams["Vista"] = view
            // Filtro is added only when filterForNormalTab is non-null. Unlike the date filters
            // further down, an empty string is still sent.
            filterForNormalTab?.let { requestParams["Filtro"] = it }
            webservice.getUserAction(requestParams).enqueue(GetResultCardNormalByIdCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches individual versus results for several formats at once. jsonids is a JSON list built
     * by the caller and sent under IDFormatosJuegos. The call goes out through postData although
     * it reads data, and the response type allows the list to be null.
     */
    fun getResultVSFormatByIds(jsonids: String,  idGame: String,view : String, callback: ResultCallBack<KTServerResponse<MutableList<GameGolfINDIVIDUALVSFormat>?>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getresultadoformatojuegoindividualversus"
            requestParams["IDJuegoGolf"] = idGame
            requestParams["IDFormatosJuegos"] = jsonids
            requestParams["Vista"] = view
            webservice.postData(requestParams).enqueue(GetResultVSFormatByIdsCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Pairs counterpart of getResultVSFormatByIds. Only the action name, the wrapper class and the
     * element type GameGolfPairVSFormat differ.
     */
    fun getResultPAIRVSFormatByIds(jsonids: String,  idGame: String,view : String, callback: ResultCallBack<KTServerResponse<MutableList<GameGolfPairVSFormat>?>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getresultadoformatojuegoparejasversus"
            requestParams["IDJuegoGolf"] = idGame
            requestParams["IDFormatosJuegos"] = jsonids
            requestParams["Vista"] = view
            webservice.postData(requestParams).enqueue(GetResultPAIRVSFormatByIdsCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Asks for the user's active games, returned as a list of GameGolfActiveUser.
     * getActiveTournamentUser is the tournament equivalent.
     */
    fun getActiveGameUser(callback: ResultCallBack<KTServerResponse<List<GameGolfActiveUser>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getjuegosgolfjuegoactivo"
            webservice.getUserAction(requestParams).enqueue(GetActiveGameUserCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Loads the default formats as GameGolfFormatServerGame entries, with nothing added beyond the
     * base parameters and the action.
     */
    fun getDefaultGameFormat(callback: ResultCallBack<KTServerResponse<List<GameGolfFormatServerGame>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getformatosdefectojuegosgolf"
            webservice.getUserAction(requestParams).enqueue(GetDefaultGameFormatCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Reads back the saved configuration of one game, selected only by IDJuegoGolf.
     */
    fun getConfigGameSaved(id: String, callback: ResultCallBack<KTServerResponse<GameGolfConfigSaved>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getjuegogolfconfigurado"
            requestParams["IDJuegoGolf"] = id
            webservice.getUserAction(requestParams).enqueue(GetConfigGameSavedCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Posts action setfinalizarjuegogolf for a game. validateFinishGame sends the same IDJuegoGolf
     * key under another action and returns a GameGolfFinishGame. Nothing in this class makes one
     * call wait for the other; any ordering is up to the caller.
     */
    fun setFinishGame(idGame : String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "setfinalizarjuegogolf"
            requestParams["IDJuegoGolf"] = idGame
            webservice.postData(requestParams).enqueue(SetFinishGameCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Checks a player's tee box and handicap against the game being configured. Course and hole
     * count are added only when present, but the initial hole is always stored. Here it is stored
     * as is, while createGame and editGame convert it with toString.
     */
    fun validatePlayerEdition(idPlayer : String, idTeeBox: String, handicap : String, gameGolf: GameGolfGame,  callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "validaedicionjugadorjuegogolf"
            requestParams["IDJugador"] = idPlayer
            // The check guards only the course object. A course that is present but has a null id
            // still throws at !! and ends in the catch.
            if(gameGolf.gameCourse != null) {
                requestParams["IDGolfCourse"] = gameGolf.gameCourse?.id!!
            }
            requestParams["IDMarca"] = idTeeBox
            requestParams["Handicap"] = handicap
            if(gameGolf.holesSelected != null) {
               requestParams["HoyosAJugar"] = gameGolf.holesSelected!!
            }
            requestParams["HoyoInicial"] = gameGolf.initialHoleSelected
            webservice.getUserAction(requestParams).enqueue(ValidatePlayerEditionCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * The caller chooses the action. The date filter is added only when it is non-null and
     * non-empty: filterDate = null and filterDate = "" both leave Fecha out and produce the same
     * request, while any other text is sent as is.
     */
    fun getGameGolfMyGames(action : String, filterDate : String?, callback: ResultCallBack<KTServerResponse<List<GameGolfMyGame>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = action
            if(filterDate != null && filterDate.isNotEmpty()) {requestParams["Fecha"] = filterDate }
            webservice.getUserAction(requestParams).enqueue(GetGameGolfMyGamesCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Posts a caller-built JSON of players under Jugadores and receives GameGolfPlayerHandicap
     * entries. Course and tee box are optional objects, but when present their ids are forced with
     * !!. A present object with a null id therefore fails into the catch before anything is sent.
     */
    fun recalculateHandicapPlayers(gameGolf: GameGolfGame, playersJsonHandicap : String, callback: ResultCallBack<KTServerResponse<List<GameGolfPlayerHandicap>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "gethandicapjuegosgolf"
            requestParams["Jugadores"] = playersJsonHandicap
            gameGolf.gameCourse?.let { requestParams["IDGolfCourse"] = it.id!! }
            gameGolf.teeBoxSelected?.let { requestParams["IDMarca"] = it.id!! }
            webservice.postData(requestParams).enqueue(RecalculateHandicapPlayersCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Saves a named group. Participantes holds JSON produced by the caller and is not parsed here.
     */
    fun createMyGroup(nameGroup : String,  jsonGroup : String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "crearmigrupojuegosgolf"
            requestParams["NombreGrupo"] = nameGroup
            requestParams["Participantes"] = jsonGroup
            webservice.postData(requestParams).enqueue(CreateMyGroupCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Lists the groups linked to the base user parameters. No other key is added.
     */
    fun getGroupsUser(callback: ResultCallBack<KTServerResponse<List<GameGolfMyGroup>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getmisgruposjuegogolf"
            webservice.getUserAction(requestParams).enqueue(GroupsUserCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Posts a request to take the given player out of the given group. Both ids are required and
     * are sent unchanged.
     */
    fun leaveGroup(idGroup : String, idPlayer : String,  callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "salirdemigrupojuegogolf"
            requestParams["IDGrupo"] = idGroup
            requestParams["IDJugador"] = idPlayer
            webservice.postData(requestParams).enqueue(LeaveGroupCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Same payload as createMyGroup plus IDGrupo, which picks the group to change. The name and
     * the participant JSON are both sent on every call, not only when they change.
     */
    fun editMyGroup(idGroup: String, nameGroup : String,  jsonGroup : String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "editarmigrupojuegogolf"
            requestParams["IDGrupo"] = idGroup
            requestParams["NombreGrupo"] = nameGroup
            requestParams["Participantes"] = jsonGroup
            webservice.postData(requestParams).enqueue(EditMyGroupCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * A read check made with getUserAction. setFinishGame posts the same game id under
     * setfinalizarjuegogolf.
     */
    fun validateFinishGame(id : String, callback: ResultCallBack<KTServerResponse<GameGolfFinishGame>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "validarfinalizarjuegogolf"
            requestParams["IDJuegoGolf"] = id
            webservice.getUserAction(requestParams).enqueue(ValidateFinishGameCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * A configured format is identified by three ids: game, format and match. All three are
     * required to build the request.
     */
    fun deleteFormatFromGame(idGame: String, idFormat : String, idMatch: String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "eliminarjuegogolfformatoconfigurado"
            requestParams["IDJuegoGolf"] = idGame
            requestParams["IDFormatoJuego"] = idFormat
            requestParams["IDPartida"] = idMatch
            webservice.postData(requestParams).enqueue(DeleteFormatFromGameCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Adds a format to an existing game from a JSON string that the caller serialises, sent under
     * FormatoJuego.
     */
    fun createFormatFromGame(idGame: String, jsonFormat : String,  callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "crearjuegogolfformatoconfigurado"
            requestParams["IDJuegoGolf"] = idGame
            requestParams["FormatoJuego"] = jsonFormat
            webservice.postData(requestParams).enqueue(CreateFormatFromGameCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Sends exactly the same keys as createFormatFromGame; only the action name tells an edit from
     * a create. Apart from the game id, anything that identifies which configured format is being
     * edited has to travel inside the JSON.
     */
    fun editFormatFromGame(idGame: String, jsonFormat : String,  callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "editarjuegogolfformatoconfigurado"
            requestParams["IDJuegoGolf"] = idGame
            requestParams["FormatoJuego"] = jsonFormat
            webservice.postData(requestParams).enqueue(EditFormatFromGameCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Detail of one individual versus match. It uses the same game, format, match and view keys as
     * getResultCardNormalById, but the action is fixed here and there is no filter.
     */
    fun getResultDetailVSFormatById(idFormat: String, idMatch : String,idGame : String,view : String,callback: ResultCallBack<KTServerResponse<GameGolfFormatVSDetailGamerResult>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getdetallejuegoindividualvs"
            requestParams["IDJuegoGolf"] = idGame
            requestParams["IDFormatoJuego"] = idFormat
            requestParams["IDPartida"] = idMatch
            requestParams["Vista"] = view
            webservice.getUserAction(requestParams).enqueue(GetResultDetailVSFormatByIdCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Pairs version of getResultDetailVSFormatById. The keys are the same; only the action, the
     * wrapper and the result type GameGolfFormatPairVSDetailGamerResult differ.
     */
    fun getResultDetailPAIRVSFormatById(idFormat: String, idMatch : String,idGame : String,view : String,callback: ResultCallBack<KTServerResponse<GameGolfFormatPairVSDetailGamerResult>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getdetallejuegoparejavs"
            requestParams["IDJuegoGolf"] = idGame
            requestParams["IDFormatoJuego"] = idFormat
            requestParams["IDPartida"] = idMatch
            requestParams["Vista"] = view
            webservice.getUserAction(requestParams).enqueue(GetResultDetailPAIRVSFormatByIdCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Game-golf module configuration. It is separate from getFedegolfModuleConfig, which uses
     * another action and returns a list instead of a single object.
     */
    fun getConfigModule(callback: ResultCallBack<KTServerResponse<GameGolfModuleConfig>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getconfiguracionjuegosdegolf"
            webservice.getUserAction(requestParams).enqueue(GetConfigModuleCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Robin-format result, with the same four keys as the versus detail calls and a single
     * GameRobinConfig returned.
     */
    fun getResultRobinFormatById(idFormat: String, idMatch : String,idGame : String,view : String,callback: ResultCallBack<KTServerResponse<GameRobinConfig>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getresultadoformatojuegorobin"
            requestParams["IDJuegoGolf"] = idGame
            requestParams["IDFormatoJuego"] = idFormat
            requestParams["IDPartida"] = idMatch
            requestParams["Vista"] = view
            webservice.getUserAction(requestParams).enqueue(GetResultRobinFormatByIdCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Posts only the date to be checked. The response body is typed Any, so the outcome is read
     * from the response status rather than from a typed payload.
     */
    fun validateDateConfigGame(date : String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "validarfechaparajuegogolf"
            requestParams["Fecha"] = date
            webservice.postData(requestParams).enqueue(ValidateDateConfigGameCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Checks player availability on a date, using a JSON list of players built by the caller.
     * IDJuegoGolf is added only for a non-null idGame, so the call can be made with or without a
     * game id.
     */
    fun validatePlayersDateConfigGame(idGame : String?, date : String,  playersJson : String,callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "validardisponibilidadjugadoresjuegogolf"
            requestParams["Fecha"] = date
            requestParams["Jugadores"] = playersJson
            idGame?.let{ requestParams["IDJuegoGolf"] = idGame }
            webservice.postData(requestParams).enqueue(ValidatePlayersDateConfigGameCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Follows the same date rule as getGameGolfMyGames (null or empty means no Fecha), but the
     * action is fixed here.
     */
    fun getGameGolfMyScheduleGames(filterDate : String?, callback: ResultCallBack<KTServerResponse<List<GameGolfMyScheduleGame>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getmisjuegosgolfprogramados"
            if(filterDate != null && filterDate.isNotEmpty()) {requestParams["Fecha"] = filterDate }
            webservice.getUserAction(requestParams).enqueue(GameGolfMyScheduleGamesCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Posts the removal of a scheduled game, identified only by IDJuegoGolf.
     */
    fun deleteScheduleGame(idGame : String,callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "seteliminarjuegogolfprogramado"
            requestParams["IDJuegoGolf"] = idGame
            webservice.postData(requestParams).enqueue(DeleteScheduleGameCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Searches tournaments. The text goes under Tag, as in the name search of
     * getHandicapPlayersByNameOrCode, not under Texto as in findClubes and findPlayers.
     */
    fun findTournaments(textSearch : String, callback: ResultCallBack<KTServerResponse<List<GameGolfTournament>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "gettorneosgolf"
            requestParams["Tag"] = textSearch
            webservice.getUserAction(requestParams).enqueue(FindTournamentsCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Lists the categories of one tournament, selected by IDTorneo.
     */
    fun findTournamentCategories(idTournament : String, callback: ResultCallBack<KTServerResponse<List<GameGolfTournamentCategory>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getcategoriastorneogolf"
            requestParams["IDTorneo"] = idTournament
            webservice.getUserAction(requestParams).enqueue(FindTournamentCategoriesCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Results for one tournament and category. Both ids are required and are sent under IDTorneo
     * and IDCategoria.
     */
    fun findTournamentResults(idTournament : String,idCategory : String, callback: ResultCallBack<KTServerResponse<GameGolfTournamentResult>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getresultadostorneosgolf"
            requestParams["IDTorneo"] = idTournament
            requestParams["IDCategoria"] = idCategory
            webservice.getUserAction(requestParams).enqueue(FindTournamentResultsCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * The parameters come in the order format, tournament, category, result, which differs from
     * the order the keys are stored. Only the key names matter in the map, but callers passing
     * positional arguments must follow the signature.
     */
    fun getResultDetailTournament(idFormat : String,idTournament : String,idCategory : String,idResult : String, callback: ResultCallBack<KTServerResponse<GameGolfTournamentDetResult>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getdetalleresultadotorneosgolf"
            requestParams["IDResultado"] = idResult
            requestParams["IDFormato"] = idFormat
            requestParams["IDTorneo"] = idTournament
            requestParams["IDCategoria"] = idCategory
            webservice.getUserAction(requestParams).enqueue(GetResultDetailTournamentCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Tee-time detail. It adds IDSalida and the modality id IDCategoriaModalidadTorneoGolf to the
     * keys used for result detail, and all five ids are required.
     */
    fun getTeeTimeDetailTournament(idFormat : String,idTournament : String,idCategory : String,idTeeTime : String,idCategoryModalityTournament : String, callback: ResultCallBack<KTServerResponse<GameGolfTournamentTeeTimeResult>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getsalidastorneosgolf"
            requestParams["IDSalida"] = idTeeTime
            requestParams["IDFormato"] = idFormat
            requestParams["IDTorneo"] = idTournament
            requestParams["IDCategoria"] = idCategory
            requestParams["IDCategoriaModalidadTorneoGolf"] = idCategoryModalityTournament
            webservice.getUserAction(requestParams).enqueue(GetTeeTimeDetailTournamentCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Tournament counterpart of getActiveGameUser. It returns a list of GameGolfActiveTournament
     * and sends nothing beyond the action.
     */
    fun getActiveTournamentUser(callback: ResultCallBack<KTServerResponse<List<GameGolfActiveTournament>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getjuegogolftorneoactivo"
            webservice.getUserAction(requestParams).enqueue(GetActiveTournamentUserCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * idCategory is sent under IDCategoriaModalidadTorneoGolf, the same key that getGameById uses,
     * not under IDCategoria as in the tournament result lookups.
     */
    fun findPlayersTournamentToFill(idGame : String, idCategory : String, callback: ResultCallBack<KTServerResponse<List<GameGolfPlayerToFillTournament>>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getjugadoresparascorejuegotorneogolf"
            requestParams["IDJuegoGolf"] = idGame
            requestParams["IDCategoriaModalidadTorneoGolf"] = idCategory
            webservice.getUserAction(requestParams).enqueue(FindPlayersTournamentToFillCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Reads the enrollment configuration for one player in one game, which getUserAction returns
     * as a GameGolfPlayerTournamentConfig.
     */
    fun getTournamentPlayerConfig(idPlayer : String, idGameGolf : String, callback: ResultCallBack<KTServerResponse<GameGolfPlayerTournamentConfig>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getconfiginscripciontorneojuegogolfconfigurado"
            requestParams["IDJugador"] = idPlayer
            requestParams["IDJuegoGolf"] = idGameGolf
            webservice.getUserAction(requestParams).enqueue(GetTournamentPlayerConfigCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * All six ids are required. The handicap travels as a String here, while createPlayer stores
     * an Int. The tournament id goes under IDTorneoGolf, not under IDTorneo as in the result
     * lookups.
     */
    fun enrollPlayerTournament(idPlayer : String, idGame : String, idTournament : String, idCategory : String, idTeeBox : String, handicap : String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "setinscripciontorneojuegogolfconfigurado"
            requestParams["IDJugador"] = idPlayer
            requestParams["IDJuegoGolf"] = idGame
            requestParams["IDTorneoGolf"] = idTournament
            requestParams["IDCategoria"] = idCategory
            requestParams["IDMarca"] = idTeeBox
            requestParams["Handicap"] = handicap
            webservice.postData(requestParams).enqueue(EnrollPlayerTournamentCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Posts the cancellation with only player, game and tournament ids. The category, tee box and
     * handicap sent by enrollPlayerTournament are not part of this request.
     */
    fun cancelEnrollPlayerTournament(idPlayer : String, idGame : String, idTournament : String, callback: ResultCallBack<KTServerResponse<Any>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "cancelarinscripciontorneojuegogolfconfigurado"
            requestParams["IDJugador"] = idPlayer
            requestParams["IDJuegoGolf"] = idGame
            requestParams["IDTorneoGolf"] = idTournament
            webservice.postData(requestParams).enqueue(CancelEnrollPlayerTournamentCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Fetches a GameGolfCreationMessage for a course and a date. Both are required and are sent
     * under IDGolfCourse and Fecha.
     */
    fun getMessageInCreation(idGolfCourse : String, date : String, callback: ResultCallBack<KTServerResponse<GameGolfCreationMessage>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getmensajeinvitaciontorneojuegogolf"
            requestParams["IDGolfCourse"] = idGolfCourse
            requestParams["Fecha"] = date
            webservice.getUserAction(requestParams).enqueue(GetMessageInCreationCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }

    /**
     * Uses the keys of getResultDetailTournament plus IDGrupo. Parameters and stored keys again
     * appear in different orders, so positional callers must follow the signature.
     */
    fun getDetailTournamentScoreboard(idFormat : String,idCategory : String,idResult : String, idTournament: String, idGroup : String,  callback: ResultCallBack<KTServerResponse<TournamentScoreboard>>) {
        try {
            val requestParams = getGeneralUserRequestParams(context)
            requestParams["action"] = "getdetalletarjetaresultadotorneosgolf"
            requestParams["IDCategoria"] = idCategory
            requestParams["IDFormato"] = idFormat
            requestParams["IDResultado"] = idResult
            requestParams["IDTorneo"] = idTournament
            requestParams["IDGrupo"] = idGroup
            webservice.getUserAction(requestParams).enqueue(GetDetailTournamentScoreboardCallback(callback))
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse(false, "Error:$e"))
        }
    }
}
