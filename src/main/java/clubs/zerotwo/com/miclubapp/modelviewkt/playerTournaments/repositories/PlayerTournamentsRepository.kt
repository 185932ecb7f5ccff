/*
 * Fetches football tournament data from the club server and, in one case, submits a card payment.
 * Each method builds its request from getGeneralUserRequestParams(context), adds an "action" key
 * naming the server operation plus the IDs that operation needs, and enqueues the call
 * asynchronously through MiClubService. A 2xx reply with a body is handed to the caller's
 * ResultCallBack unchanged. An HTTP error, a missing body, a transport failure or a synchronous
 * exception is turned into a KTServerResponse built with false and an "Error:" message. The class
 * keeps no state between calls and imposes no call order, and one private helper formats the card
 * list for the payment request.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentFixtureCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentFixtureSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentPlayerStat
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentResult
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsFixtureDetailSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsMatchLiveResult
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsMatchLiveResultDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlayerCardResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlayerCardsDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlayerStatDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsResult
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsResultCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsStatCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsTeamStatsDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Singleton scope makes the injector that builds this class hand out one shared instance. That
 * instance holds only the injected MiClubService and the Context read by
 * getGeneralUserRequestParams, both set at construction and never reassigned. No method stores
 * results or the Calls it starts, so parallel requests do not share anything inside this class,
 * and a caller has no way to cancel a request through it.
 */
@Singleton
class PlayerTournamentsRepository @Inject constructor(
  private val webservice: MiClubService,
  private val context: Context
) {

  /**
   * Requests the tournament configuration using only the general user parameters. The try, the two
   * Callback overrides and the catch here follow the same pattern as every other method in the
   * class, so the notes on these steps apply to all of them.
   */
  fun getTournamentConfiguration(callback: ResultCallBack<KTServerResponse<PlayerTournamentsConfiguration>>) {
    // The try covers only the synchronous work of building the parameters and enqueueing. Anything
    // thrown there lands in the catch, which invokes the callback on the current thread before
    // this method returns, while replies and network failures arrive later through the Callback.
    try {
      // The action and IDs added below are sent together with whatever user fields this helper
      // supplies.
      val params = getGeneralUserRequestParams(context)
      // Every method except setPaymentCards sends through the same getUserAction entry point, so
      // this "action" string alone tells the server which operation is wanted.
      params["action"] = "getconfiguraciontorneosfutbol"
      // enqueue returns at once and the outcome reaches the anonymous Callback later; the Call is
      // not kept anywhere, so nothing here can cancel or repeat it.
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<PlayerTournamentsConfiguration>> {
        // Retrofit delivers every completed HTTP exchange here, including 4xx and 5xx replies, so
        // success has to be checked explicitly rather than assumed.
        override fun onResponse(call: Call<KTServerResponse<PlayerTournamentsConfiguration>>, response: Response<KTServerResponse<PlayerTournamentsConfiguration>>) {
          // Retrofit leaves body() null for non-2xx replies and for content-less replies such as
          // 204. Reading it once lets the null check and the hand-off use the same reference.
          val body = response.body()
          // Only a 2xx status with a body passes through. Otherwise the status code goes into the
          // message: a 500 gives "Error:500", and a 204 gives "Error:204" even though isSuccessful
          // is true. Any error body is not read, and what a passed body says is left for the
          // caller to check.
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        // Reached when no usable HTTP response exists, such as no network, a timeout, or a body
        // the converter could not parse.
        override fun onFailure(call: Call<KTServerResponse<PlayerTournamentsConfiguration>>, t: Throwable) {
          // The message embeds the throwable's toString, that is, its class name and message, e.g.
          // "Error:java.net.SocketTimeoutException: timeout".
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      // Catching Throwable also catches Errors. Any synchronous failure, whether from
      // getGeneralUserRequestParams or from enqueue, is therefore reported as a false response and
      // not thrown to the caller.
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Requests the list of tournaments; like the configuration call it sends no IDs beyond the
   * general user parameters.
   */
  fun getTournamentList(callback: ResultCallBack<KTServerResponse<List<PlayerTournaments>>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "gettorneosfutbol"
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<PlayerTournaments>>> {
        override fun onResponse(call: Call<KTServerResponse<List<PlayerTournaments>>>, response: Response<KTServerResponse<List<PlayerTournaments>>>) {
          val body = response.body()
          // An empty list inside a 2xx body still counts as success and reaches the caller; only a
          // missing body is turned into an error.
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<List<PlayerTournaments>>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Lists the categories of one tournament, sending only the tournament ID beside the action.
   */
  fun getCategoriesList(idTournament: String, callback: ResultCallBack<KTServerResponse<List<PlayerTournamentsCategory>>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getcategoriastorneosfutbol"
      // IDTorneoFutbol is the key under which all the per-tournament methods below send the
      // tournament ID. No value is checked here; whatever the caller passes goes to the server as
      // is.
      params["IDTorneoFutbol"] = idTournament
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<PlayerTournamentsCategory>>> {
        override fun onResponse(call: Call<KTServerResponse<List<PlayerTournamentsCategory>>>, response: Response<KTServerResponse<List<PlayerTournamentsCategory>>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<List<PlayerTournamentsCategory>>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Requests the list of places with no tournament or category ID, so the request carries nothing
   * beyond the action and the general user parameters.
   */
  fun getPlacesList(callback: ResultCallBack<KTServerResponse<List<PlayerTournamentsPlace>>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getsedestorneosfutbol"
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<PlayerTournamentsPlace>>> {
        override fun onResponse(call: Call<KTServerResponse<List<PlayerTournamentsPlace>>>, response: Response<KTServerResponse<List<PlayerTournamentsPlace>>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<List<PlayerTournamentsPlace>>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Lists the teams of a tournament and category. The pair IDTorneoFutbol and IDCategoria set here
   * recurs in most of the methods that follow.
   */
  fun getTeamsList(idTournament: String, idCategory: String, callback: ResultCallBack<KTServerResponse<List<PlayerTournamentTeam>>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getequipostorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      // The category ID travels under IDCategoria; the standings call further down also uses a
      // separate key, IDCategoriaTabla, so the two must not be confused.
      params["IDCategoria"] = idCategory
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<PlayerTournamentTeam>>> {
        override fun onResponse(call: Call<KTServerResponse<List<PlayerTournamentTeam>>>, response: Response<KTServerResponse<List<PlayerTournamentTeam>>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<List<PlayerTournamentTeam>>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * The signature orders its IDs as tournament, team, category, unlike getTeamsList's tournament,
   * category. All are Strings, so swapped arguments compile but send the wrong IDs under the keys
   * below.
   */
  fun getTeamPlayerList(idTournament: String, idTeam: String, idCategory: String, callback: ResultCallBack<KTServerResponse<List<PlayerTournamentPlayer>>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getjugadoresequipostorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      // The team ID travels under IDEquipoFutbol, the same key the team detail methods near the
      // end of the class use.
      params["IDEquipoFutbol"] = idTeam
      params["IDCategoria"] = idCategory
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<PlayerTournamentPlayer>>> {
        override fun onResponse(call: Call<KTServerResponse<List<PlayerTournamentPlayer>>>, response: Response<KTServerResponse<List<PlayerTournamentPlayer>>>) {
          val body = response.body()
          // A player list for a team that has none arrives as a 2xx body and is passed on; only
          // transport or HTTP problems produce the "Error:" response.
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<List<PlayerTournamentPlayer>>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Takes the same three IDs in the same order and sends them under the same keys as
   * getTeamPlayerList; only the action differs, and the reply is read as a list of
   * PlayerTournamentResult.
   */
  fun getTeamResultsList(idTournament: String, idTeam: String, idCategory: String, callback: ResultCallBack<KTServerResponse<List<PlayerTournamentResult>>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getultimosresultadosequipostorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      params["IDEquipoFutbol"] = idTeam
      params["IDCategoria"] = idCategory
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<PlayerTournamentResult>>> {
        override fun onResponse(call: Call<KTServerResponse<List<PlayerTournamentResult>>>, response: Response<KTServerResponse<List<PlayerTournamentResult>>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<List<PlayerTournamentResult>>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Returns one PlayerTournamentPlayerStat rather than a list, for a single player in a tournament
   * and category.
   */
  fun getPlayerStat(idTournament: String, idPlayer: String, idCategory: String, callback: ResultCallBack<KTServerResponse<PlayerTournamentPlayerStat>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getestadisticasjugadortorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      // The player ID travels under IDJugadorFutbol, the key also used by the personal detail
      // methods and by setPaymentCards.
      params["IDJugadorFutbol"] = idPlayer
      params["IDCategoria"] = idCategory
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<PlayerTournamentPlayerStat>> {
        override fun onResponse(call: Call<KTServerResponse<PlayerTournamentPlayerStat>>, response: Response<KTServerResponse<PlayerTournamentPlayerStat>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<PlayerTournamentPlayerStat>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Lists PlayerTournamentFixtureCategory entries for a tournament and category.
   * getRefereeFixturesCategories and getFixturesCategoriesTeamDetail return the same type through
   * different actions.
   */
  fun getFixturesCategories(idTournament: String, idCategory: String, callback: ResultCallBack<KTServerResponse<List<PlayerTournamentFixtureCategory>>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getjornadastorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      params["IDCategoria"] = idCategory
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<PlayerTournamentFixtureCategory>>> {
        override fun onResponse(call: Call<KTServerResponse<List<PlayerTournamentFixtureCategory>>>, response: Response<KTServerResponse<List<PlayerTournamentFixtureCategory>>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<List<PlayerTournamentFixtureCategory>>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * idFixtureCategory is nullable and is the only optional filter in this request; tournament and
   * category are always sent.
   */
  fun getFixtures(idTournament: String, idCategory: String, idFixtureCategory: String?, callback: ResultCallBack<KTServerResponse<List<PlayerTournamentFixtureSection>>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getprogramacionpartidostorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      params["IDCategoria"] = idCategory
      // A null idFixtureCategory omits the IDJornada key entirely rather than sending it empty.
      // For example, getFixtures("7", "3", null, cb) sends only action, IDTorneoFutbol="7" and
      // IDCategoria="3" besides the user parameters, while passing "12" adds IDJornada="12".
      idFixtureCategory?.let {
        params["IDJornada"] = it
      }
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<PlayerTournamentFixtureSection>>> {
        override fun onResponse(call: Call<KTServerResponse<List<PlayerTournamentFixtureSection>>>, response: Response<KTServerResponse<List<PlayerTournamentFixtureSection>>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<List<PlayerTournamentFixtureSection>>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Lists statistic sections for a tournament and category as PlayerTournamentsStatCategory items;
   * getStatsDetail returns a single item of that same type for one section ID.
   */
  fun getStatsCategories(idTournament: String, idCategory: String, callback: ResultCallBack<KTServerResponse<List<PlayerTournamentsStatCategory>>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getestadisticastorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      params["IDCategoria"] = idCategory
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<PlayerTournamentsStatCategory>>> {
        override fun onResponse(call: Call<KTServerResponse<List<PlayerTournamentsStatCategory>>>, response: Response<KTServerResponse<List<PlayerTournamentsStatCategory>>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<List<PlayerTournamentsStatCategory>>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Returns one PlayerTournamentsStatCategory rather than a list, narrowed to the section given by
   * idStatCategory.
   */
  fun getStatsDetail(idTournament: String, idCategory: String, idStatCategory: String, callback: ResultCallBack<KTServerResponse<PlayerTournamentsStatCategory>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getestadisticastotalestorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      params["IDCategoria"] = idCategory
      // The section ID goes under IDSeccionEstadistica. Unlike IDJornada in getFixtures it is
      // always sent, since idStatCategory is non-null.
      params["IDSeccionEstadistica"] = idStatCategory
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<PlayerTournamentsStatCategory>> {
        override fun onResponse(call: Call<KTServerResponse<PlayerTournamentsStatCategory>>, response: Response<KTServerResponse<PlayerTournamentsStatCategory>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<PlayerTournamentsStatCategory>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Lists the standings table categories as PlayerTournamentsResultCategory for a tournament and
   * category.
   */
  fun getSectionsResults(idTournament: String, idCategory: String, callback: ResultCallBack<KTServerResponse<List<PlayerTournamentsResultCategory>>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getcategoriastablaposicionestorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      params["IDCategoria"] = idCategory
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<PlayerTournamentsResultCategory>>> {
        override fun onResponse(call: Call<KTServerResponse<List<PlayerTournamentsResultCategory>>>, response: Response<KTServerResponse<List<PlayerTournamentsResultCategory>>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<List<PlayerTournamentsResultCategory>>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Returns one PlayerTournamentsResult for the table chosen by idTableCategory within the given
   * tournament and category.
   */
  fun getTablesResults(idTournament: String, idCategory: String, idTableCategory: String, callback: ResultCallBack<KTServerResponse<PlayerTournamentsResult>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "gettablaposicionestorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      params["IDCategoria"] = idCategory
      // IDCategoriaTabla is sent alongside IDCategoria. Both are plain Strings in the signature,
      // so idCategory and idTableCategory must not be swapped.
      params["IDCategoriaTabla"] = idTableCategory
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<PlayerTournamentsResult>> {
        override fun onResponse(call: Call<KTServerResponse<PlayerTournamentsResult>>, response: Response<KTServerResponse<PlayerTournamentsResult>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<PlayerTournamentsResult>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Has the same parameters, keys and result type as getFixturesCategories; only the action string
   * differs, so any difference in content comes from the server.
   */
  fun getRefereeFixturesCategories(idTournament: String, idCategory: String, callback: ResultCallBack<KTServerResponse<List<PlayerTournamentFixtureCategory>>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getjornadasarbitrotorneofutbol"
      params["IDTorneoFutbol"] = idTournament
      params["IDCategoria"] = idCategory
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<PlayerTournamentFixtureCategory>>> {
        override fun onResponse(call: Call<KTServerResponse<List<PlayerTournamentFixtureCategory>>>, response: Response<KTServerResponse<List<PlayerTournamentFixtureCategory>>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<List<PlayerTournamentFixtureCategory>>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Has the same parameters and result type as getFixtures under a different action.
   */
  fun getRefereeFixtures(idTournament: String, idCategory: String, idFixtureCategory: String?, callback: ResultCallBack<KTServerResponse<List<PlayerTournamentFixtureSection>>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getprogramacionpartidosarbitrotorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      params["IDCategoria"] = idCategory
      // As in getFixtures, a null idFixtureCategory leaves IDJornada out of the request.
      idFixtureCategory?.let {
        params["IDJornada"] = it
      }
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<PlayerTournamentFixtureSection>>> {
        override fun onResponse(call: Call<KTServerResponse<List<PlayerTournamentFixtureSection>>>, response: Response<KTServerResponse<List<PlayerTournamentFixtureSection>>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<List<PlayerTournamentFixtureSection>>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Fetches one match's detail through a referee action and needs four IDs. Unlike the fixture
   * list calls it always sends IDJornada, because idFixtureCategory is non-null here.
   */
  fun getRefereeFixtureDetail(idTournament: String, idCategory: String, idFixtureCategory: String, idFixture: String, callback: ResultCallBack<KTServerResponse<PlayerTournamentsFixtureDetailSection>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getdetallepartidoarbitrotorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      params["IDCategoria"] = idCategory
      params["IDJornada"] = idFixtureCategory
      // The match ID key IDPartido is the same one getPlayerMatchLiveResultDetail uses.
      params["IDPartido"] = idFixture
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<PlayerTournamentsFixtureDetailSection>> {
        override fun onResponse(call: Call<KTServerResponse<PlayerTournamentsFixtureDetailSection>>, response: Response<KTServerResponse<PlayerTournamentsFixtureDetailSection>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<PlayerTournamentsFixtureDetailSection>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Lists live matches for a tournament and category. Each call sends one request, and nothing
   * here repeats it, so any refresh has to come from the caller calling again.
   */
  fun getPlayerMatchLiveResults(idTournament: String, idCategory: String, callback: ResultCallBack<KTServerResponse<List<PlayerTournamentsMatchLiveResult>>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getpartidosenvivotorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      params["IDCategoria"] = idCategory
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<PlayerTournamentsMatchLiveResult>>> {
        override fun onResponse(call: Call<KTServerResponse<List<PlayerTournamentsMatchLiveResult>>>, response: Response<KTServerResponse<List<PlayerTournamentsMatchLiveResult>>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<List<PlayerTournamentsMatchLiveResult>>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Fetches one live match by tournament, category and match ID; the reply is read as a single
   * PlayerTournamentsMatchLiveResultDetailResponse.
   */
  fun getPlayerMatchLiveResultDetail(idTournament: String, idCategory: String, idMatch: String, callback: ResultCallBack<KTServerResponse<PlayerTournamentsMatchLiveResultDetailResponse>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getdetallepartidoenvivotorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      params["IDCategoria"] = idCategory
      params["IDPartido"] = idMatch
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<PlayerTournamentsMatchLiveResultDetailResponse>> {
        override fun onResponse(call: Call<KTServerResponse<PlayerTournamentsMatchLiveResultDetailResponse>>, response: Response<KTServerResponse<PlayerTournamentsMatchLiveResultDetailResponse>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<PlayerTournamentsMatchLiveResultDetailResponse>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * The request carries only the player ID, with no tournament or category key, unlike
   * getPlayerStat, which sends all three.
   */
  fun getPlayerPersonalStatsDetail(idPlayer: String, callback: ResultCallBack<KTServerResponse<PlayerTournamentsPlayerStatDetailResponse>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getdetalleestadisticasjugadortorneosfutbol"
      params["IDJugadorFutbol"] = idPlayer
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<PlayerTournamentsPlayerStatDetailResponse>> {
        override fun onResponse(call: Call<KTServerResponse<PlayerTournamentsPlayerStatDetailResponse>>, response: Response<KTServerResponse<PlayerTournamentsPlayerStatDetailResponse>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<PlayerTournamentsPlayerStatDetailResponse>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Keyed like getPlayerPersonalStatsDetail. Its PlayerTournamentsPlayerCardsDetailResponse is a
   * different type from the PlayerTournamentsPlayerCardResponse list that setPaymentCards sends.
   */
  fun getPlayerPersonalCardsDetail(idPlayer: String, callback: ResultCallBack<KTServerResponse<PlayerTournamentsPlayerCardsDetailResponse>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getdetalletarjetasjugadortorneosfutbol"
      params["IDJugadorFutbol"] = idPlayer
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<PlayerTournamentsPlayerCardsDetailResponse>> {
        override fun onResponse(call: Call<KTServerResponse<PlayerTournamentsPlayerCardsDetailResponse>>, response: Response<KTServerResponse<PlayerTournamentsPlayerCardsDetailResponse>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<PlayerTournamentsPlayerCardsDetailResponse>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Matches getFixturesCategories except for the action and the added IDEquipoFutbol; the result
   * type is the same list of PlayerTournamentFixtureCategory.
   */
  fun getFixturesCategoriesTeamDetail(idTournament: String, idCategory: String, idTeam: String, callback: ResultCallBack<KTServerResponse<List<PlayerTournamentFixtureCategory>>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getjornadasequipostorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      params["IDCategoria"] = idCategory
      params["IDEquipoFutbol"] = idTeam
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<PlayerTournamentFixtureCategory>>> {
        override fun onResponse(call: Call<KTServerResponse<List<PlayerTournamentFixtureCategory>>>, response: Response<KTServerResponse<List<PlayerTournamentFixtureCategory>>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<List<PlayerTournamentFixtureCategory>>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Matches getFixtures, with a team ID as well; idTeam comes before the optional
   * idFixtureCategory in the signature.
   */
  fun getFixturesTeamDetail(idTournament: String, idCategory: String, idTeam: String, idFixtureCategory: String?, callback: ResultCallBack<KTServerResponse<List<PlayerTournamentFixtureSection>>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getprogramacionpartidosequipostorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      params["IDCategoria"] = idCategory
      params["IDEquipoFutbol"] = idTeam
      // As in getFixtures, IDJornada is added only when idFixtureCategory is non-null.
      idFixtureCategory?.let {
        params["IDJornada"] = it
      }
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<PlayerTournamentFixtureSection>>> {
        override fun onResponse(call: Call<KTServerResponse<List<PlayerTournamentFixtureSection>>>, response: Response<KTServerResponse<List<PlayerTournamentFixtureSection>>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<List<PlayerTournamentFixtureSection>>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Team statistics come back as one PlayerTournamentsTeamStatsDetailResponse, not as the section
   * list that getStatsCategories returns.
   */
  fun getTeamDetailStats(idTournament: String, idCategory: String, idTeam: String, callback: ResultCallBack<KTServerResponse<PlayerTournamentsTeamStatsDetailResponse>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getestadisticasequipostorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      params["IDCategoria"] = idCategory
      params["IDEquipoFutbol"] = idTeam
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<PlayerTournamentsTeamStatsDetailResponse>> {
        override fun onResponse(call: Call<KTServerResponse<PlayerTournamentsTeamStatsDetailResponse>>, response: Response<KTServerResponse<PlayerTournamentsTeamStatsDetailResponse>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<PlayerTournamentsTeamStatsDetailResponse>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * Matches getStatsDetail with IDEquipoFutbol added. The signature puts idStatCategory before
   * idTeam, and all four IDs are positional Strings, so their order must be kept at every call
   * site.
   */
  fun getStatsDetailTeamDetail(idTournament: String, idCategory: String, idStatCategory: String, idTeam: String, callback: ResultCallBack<KTServerResponse<PlayerTournamentsStatCategory>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "getestadisticastotalesequipostorneosfutbol"
      params["IDTorneoFutbol"] = idTournament
      params["IDCategoria"] = idCategory
      params["IDSeccionEstadistica"] = idStatCategory
      params["IDEquipoFutbol"] = idTeam
      webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<PlayerTournamentsStatCategory>> {
        override fun onResponse(call: Call<KTServerResponse<PlayerTournamentsStatCategory>>, response: Response<KTServerResponse<PlayerTournamentsStatCategory>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<PlayerTournamentsStatCategory>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  /**
   * The only method that goes through webservice.postData instead of getUserAction, and the only
   * one that sends a value built from a list. Its reply is typed as PayFormResponse and reported
   * the same way as in the read calls.
   */
  fun setPaymentCards(idPlayer: String, totalCards: List<PlayerTournamentsPlayerCardResponse>, callback: ResultCallBack<KTServerResponse<PayFormResponse>>) {
    try {
      val params = getGeneralUserRequestParams(context)
      params["action"] = "setpagartarjetasjugadortorneosfutbol"
      // Only the player ID and the cards are added here; no tournament or category key is sent
      // with the payment.
      params["IDJugadorFutbol"] = idPlayer
      // An empty totalCards list still produces the value "{}", so the request goes out even with
      // no cards.
      params["Tarjetas"] = getValuesForm(totalCards)
      // A failure reaches the caller only as an "Error:" message. After a timeout that message
      // alone does not show whether the server already handled the request, and nothing here
      // retries it.
      webservice.postData(params).enqueue(object : Callback<KTServerResponse<PayFormResponse>> {
        override fun onResponse(call: Call<KTServerResponse<PayFormResponse>>, response: Response<KTServerResponse<PayFormResponse>>) {
          val body = response.body()
          if (response.isSuccessful && body != null) callback.onResult(body)
          else callback.onResult(KTServerResponse(false, "Error:${response.code()}"))
        }

        override fun onFailure(call: Call<KTServerResponse<PayFormResponse>>, t: Throwable) {
          callback.onResult(KTServerResponse(false, "Error:$t"))
        }
      })
    } catch (ex: Throwable) {
      callback.onResult(KTServerResponse(false, "Error:$ex"))
    }
  }

  // Joins the cards' send values into a single "{a,b,...}" string
  private fun getValuesForm(fields: List<PlayerTournamentsPlayerCardResponse>?): String {
    // Both a null list and an empty list give "{}": null returns here, and an empty list skips the
    // loop and only gets the closing brace.
    if (fields == null) return "{}"
    var totalValues = "{"

    // Each card contributes what getValueForSend returns, in list order, inserted as returned with
    // no quoting added.
    fields.forEach { field ->
      if (totalValues != "{")
        totalValues += ","
      totalValues += field.getValueForSend()
    }
    totalValues += "}"
    return totalValues
  }
}
