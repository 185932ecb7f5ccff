/*
 * Wraps the villa-reservation endpoints of MiClubService in callback-style methods. Each method
 * starts from the user parameter map returned by getGeneralUserRequestParams, adds an action value
 * and its own keys, and enqueues the call. Every outcome reaches the caller's ResultCallBack as a
 * KTServerResponse: the parsed body when there is one, otherwise a response with false and an
 * "Error:" message built from the HTTP status message, the network failure, or an exception thrown
 * while building the request. Every set method and getListWeeksAvailability go through postData,
 * and all other get methods go through getUserAction. The two private builders turn the selected
 * months and the chosen weeks into JSON array strings, which getListWeeksAvailability and
 * setReservation each send as one parameter. The class holds no mutable state beyond the injected
 * service and context, so the order in which callers move through months, weeks, forms and
 * reservations is up to them.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories

import android.content.Context

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesExtraService
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesFormWeek
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesUpgrade
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesUpgradeMyReservations
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesVilla
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekAvailability
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesYearAvailability
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Singleton
class HotelHousesRepository @Inject constructor(
        private val webservice: MiClubService,
        private val context: Context
) {

    /**
     * Fetches the extra services for one villa and week using the express action value. Apart from
     * that value it is the same request as getListExtraServices, so the two need to change
     * together if the parameter keys change.
     */
    fun getListExtraServicesExpress(idVilla: String, idWeek: String, callback: ResultCallBack<in KTServerResponse<List<HotelHousesExtraService>>>) {
        try {
            // A new map is taken on every call, so keys added here never carry over into another
            // request. The assignments below replace any earlier value stored under the same key.
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getserviciosextrareservacasahotelexpress"
            params["IDVilla"] = idVilla
            params["IDSemana"] = idWeek

            // enqueue returns at once and the result arrives later through the anonymous Callback.
            // This method therefore returns nothing, and the surrounding try only covers building
            // the parameters and queuing the call.
            webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<HotelHousesExtraService>>> {
                override fun onResponse(call: Call<KTServerResponse<List<HotelHousesExtraService>>>, response: Response<KTServerResponse<List<HotelHousesExtraService>>>) {
                    val body = response.body()
                    // Retrofit leaves body() null for a non-2xx status, so the caller then gets
                    // false plus the HTTP reason phrase; for example, a 404 with the phrase Not
                    // Found gives "Error:Not Found".
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                // onFailure covers transport errors and failures to convert the body.
                // Concatenating the Throwable uses its toString, so the message holds the
                // exception class name and, when present, its message text.
                override fun onFailure(call: Call<KTServerResponse<List<HotelHousesExtraService>>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            // Reached only when an exception is thrown synchronously while the parameters are
            // built or the call is enqueued. In that case the callback runs on the calling thread
            // before this method returns, whereas the Retrofit paths report later.
            callback.onResult(KTServerResponse<List<HotelHousesExtraService>>(false, "Error:" + e))
        }

    }

    /**
     * Same flow as getListExtraServicesExpress but with the non-express action value; the villa
     * and week go out as IDVilla and IDSemana.
     */
    fun getListExtraServices(idVilla: String, idWeek: String, callback: ResultCallBack<in KTServerResponse<List<HotelHousesExtraService>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getserviciosextrareservacasahotel"
            params["IDVilla"] = idVilla
            params["IDSemana"] = idWeek

            webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<HotelHousesExtraService>>> {
                override fun onResponse(call: Call<KTServerResponse<List<HotelHousesExtraService>>>, response: Response<KTServerResponse<List<HotelHousesExtraService>>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<List<HotelHousesExtraService>>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<List<HotelHousesExtraService>>(false, "Error:" + e))
        }
    }

    /**
     * Sends only the base map and the action value. The in projection on the callback type lets a
     * ResultCallBack typed for a supertype of KTServerResponse<HotelHousesConfiguration> be
     * passed, and errors arrive through it rather than as exceptions.
     */
    fun getConfiguration(callback: ResultCallBack<in KTServerResponse<HotelHousesConfiguration>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getconfiguracioncasahotel"

            webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<HotelHousesConfiguration>> {
                override fun onResponse(call: Call<KTServerResponse<HotelHousesConfiguration>>, response: Response<KTServerResponse<HotelHousesConfiguration>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<HotelHousesConfiguration>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<HotelHousesConfiguration>(false, "Error:" + e))

        }

    }

    /**
     * Takes no ids, so it can be called before any villa has been picked; it follows the same
     * body, failure and exception handling as the other methods.
     */
    fun getVillaList(callback: ResultCallBack<in KTServerResponse<List<HotelHousesVilla>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getvillascasahotel"

            webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<HotelHousesVilla>>> {
                override fun onResponse(call: Call<KTServerResponse<List<HotelHousesVilla>>>, response: Response<KTServerResponse<List<HotelHousesVilla>>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<List<HotelHousesVilla>>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<List<HotelHousesVilla>>(false, "Error:" + e))

        }

    }

    /**
     * Returns availability grouped by year for one villa. Items of this type are what
     * getListWeeksAvailability takes back in listYears, where only months flagged isSelected are
     * serialized.
     */
    fun getListMonthsAvailability(idVilla: String, callback: ResultCallBack<in KTServerResponse<List<HotelHousesYearAvailability>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getmesesdisponiblescasahotel"
            params["IDVilla"] = idVilla

            webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<HotelHousesYearAvailability>>> {
                override fun onResponse(call: Call<KTServerResponse<List<HotelHousesYearAvailability>>>, response: Response<KTServerResponse<List<HotelHousesYearAvailability>>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<List<HotelHousesYearAvailability>>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<List<HotelHousesYearAvailability>>(false, "Error:" + e))

        }

    }

    /**
     * Asks for the weeks in the months the user selected. Unlike the other week queries, the
     * selection goes out as one JSON string through postData.
     */
    fun getListWeeksAvailability(idVilla: String, reservationType: String?, listYears: List<HotelHousesYearAvailability>?
                                 , callback: ResultCallBack<in KTServerResponse<List<HotelHousesWeekAvailability>>>) {
        try {
            val params = getGeneralUserRequestParams(context)

            params["action"] = "getsemanasdisponiblescasahotel"
            // A null reservation type falls back to the literal "estadia", so the TipoReserva key
            // is always present; setReservation applies the same default.
            params["TipoReserva"] = if (reservationType == null) "estadia" else reservationType
            // Fechas is never omitted: a null list, or a list in which no month is selected, still
            // sends "[]".
            params["Fechas"] = getValuesForm(listYears)
            params["IDVilla"] = idVilla


            webservice.postData(params).enqueue(object : Callback<KTServerResponse<List<HotelHousesWeekAvailability>>> {
                override fun onResponse(call: Call<KTServerResponse<List<HotelHousesWeekAvailability>>>, response: Response<KTServerResponse<List<HotelHousesWeekAvailability>>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<List<HotelHousesWeekAvailability>>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<List<HotelHousesWeekAvailability>>(false, "Error:" + e))

        }

    }

    /**
     * Submits all chosen weeks for one villa in a single request. Each week's dates, extra
     * services, form values and observations are read from the HotelHousesWeekSection objects at
     * the moment of the call, so they need to be filled in before calling.
     */
    fun setReservation(idVilla: String
                       , reservationType: String?
                       , listWeeks: List<HotelHousesWeekSection>?, callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "setreservascasahotel"
            params["TipoReserva"] = if (reservationType == null) "estadia" else reservationType
            // getValuesForReservation writes one object per week in list order, and a null list
            // sends "[]".
            params["Reservas"] = getValuesForReservation(listWeeks)
            params["IDVilla"] = idVilla

            webservice.postData(params).enqueue(object : Callback<KTServerResponse<Any>> {
                override fun onResponse(call: Call<KTServerResponse<Any>>, response: Response<KTServerResponse<Any>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<Any>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<Any>(false, "Error:" + e))
        }

    }

    /**
     * Same request shape as getListMonthsAvailability; only the action value differs.
     */
    fun getListMonthsAvailabilityChangeDate(idVilla: String, callback: ResultCallBack<in KTServerResponse<List<HotelHousesYearAvailability>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getmesesdisponiblescambiarfechacasahotel"
            params["IDVilla"] = idVilla

            webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<HotelHousesYearAvailability>>> {
                override fun onResponse(call: Call<KTServerResponse<List<HotelHousesYearAvailability>>>, response: Response<KTServerResponse<List<HotelHousesYearAvailability>>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<List<HotelHousesYearAvailability>>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<List<HotelHousesYearAvailability>>(false, "Error:" + e))

        }

    }

    /**
     * Queries weeks for one year and month passed as plain strings rather than a JSON selection.
     * Unlike getListWeeksAvailability, it goes through getUserAction and sends no TipoReserva.
     */
    fun getListWeeksAvailabilityChangeDate(idVilla: String
                                           , year: String?
                                           , month: String?, callback: ResultCallBack<in KTServerResponse<List<HotelHousesWeekAvailability>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getsemanasdisponiblescambiarfechacasahotel"
            params["IDVilla"] = idVilla

            // Ano and Mes are added only when non-null, so a missing value leaves the key out of
            // the request rather than sending it empty.
            if (year != null) {
                params["Ano"] = year
            }

            if (month != null) {
                params["Mes"] = month
            }

            webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<HotelHousesWeekAvailability>>> {
                override fun onResponse(call: Call<KTServerResponse<List<HotelHousesWeekAvailability>>>, response: Response<KTServerResponse<List<HotelHousesWeekAvailability>>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<List<HotelHousesWeekAvailability>>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<List<HotelHousesWeekAvailability>>(false, "Error:" + e))

        }

    }

    /**
     * Posts a date change for one villa to the week given by idWeek.
     */
    fun setReservationChangeDate(idVilla: String
                                 , idWeek: String?, callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "setcambiofechacasahotel"
            params["IDVilla"] = idVilla
            // With a null idWeek the request is still sent, just without IDSemana; nothing is
            // rejected locally here, unlike setDeleteReservation.
            if (idWeek != null) {
                params["IDSemana"] = idWeek
            }

            webservice.postData(params).enqueue(object : Callback<KTServerResponse<Any>> {
                override fun onResponse(call: Call<KTServerResponse<Any>>, response: Response<KTServerResponse<Any>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<Any>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<Any>(false, "Error:" + e))

        }

    }

    /**
     * Express counterpart of getListMonthsAvailability; only the action value differs.
     */
    fun getListMonthsAvailabilityExpress(idVilla: String, callback: ResultCallBack<in KTServerResponse<List<HotelHousesYearAvailability>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getmesesdisponiblesexpresscasahotel"
            params["IDVilla"] = idVilla

            webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<HotelHousesYearAvailability>>> {
                override fun onResponse(call: Call<KTServerResponse<List<HotelHousesYearAvailability>>>, response: Response<KTServerResponse<List<HotelHousesYearAvailability>>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<List<HotelHousesYearAvailability>>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<List<HotelHousesYearAvailability>>(false, "Error:" + e))

        }

    }

    /**
     * Express counterpart of getListWeeksAvailabilityChangeDate, with the same optional Ano and
     * Mes handling and a different action value.
     */
    fun getListWeeksAvailabilityExpress(idVilla: String
                                        , year: String?
                                        , month: String?, callback: ResultCallBack<in KTServerResponse<List<HotelHousesWeekAvailability>>>) {
        try {
            val params = getGeneralUserRequestParams(context)

            params["action"] = "getsemanasdisponiblesexpresscasahotel"
            params["IDVilla"] = idVilla

            if (year != null) {
                params["Ano"] = year
            }

            if (month != null) {
                params["Mes"] = month
            }


            webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<HotelHousesWeekAvailability>>> {
                override fun onResponse(call: Call<KTServerResponse<List<HotelHousesWeekAvailability>>>, response: Response<KTServerResponse<List<HotelHousesWeekAvailability>>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<List<HotelHousesWeekAvailability>>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<List<HotelHousesWeekAvailability>>(false, "Error:" + e))
        }

    }

    /**
     * Posts one express reservation, with each field as its own parameter instead of the JSON
     * array that setReservation sends.
     */
    fun setReservationExpress(idVilla: String
                              , idWeek: String?
                              , week: HotelHousesWeekSection, callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {

            val params = getGeneralUserRequestParams(context)

            params["action"] = "setexpresscasahotel"
            params["IDVilla"] = idVilla
            if (idWeek != null) {
                params["IDSemana"] = idWeek
            }

            // When hasDaysChosen is true, the sub-range picked inside the week is sent; otherwise
            // the whole week's range is sent. For example, a week spanning days 1 to 7 with days 3
            // to 5 chosen sends 3 and 5.
            val starDate = if (week.hasDaysChosen) week.starDateOnWeek else week.startDate
            val endDate = if (week.hasDaysChosen) week.endDateOnWeek else week.endDate

            // Null dates are turned into empty strings, so FechaInicio and FechaFin are always
            // present in the request.
            params["FechaInicio"] = if (starDate == null) "" else starDate
            params["FechaFin"] = if (endDate == null) "" else endDate
            // These three values are taken from the week as they stand, the same fields that
            // getValuesForReservation embeds for setReservation.
            params["ServiciosExtra"] = week.serverExtraServices
            params["CamposFormulario"] = week.serverValueForm
            params["Observaciones"] = week.serverValueObservations

            webservice.postData(params).enqueue(object : Callback<KTServerResponse<Any>> {
                override fun onResponse(call: Call<KTServerResponse<Any>>, response: Response<KTServerResponse<Any>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<Any>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<Any>(false, "Error:" + e))

        }

    }

    /**
     * Lists reservations for one villa using the upgrade-related action value; results come back
     * as HotelHousesUpgradeMyReservations items.
     */
    fun getListMyReservationsUpgrade(idVilla: String, callback: ResultCallBack<in KTServerResponse<List<HotelHousesUpgradeMyReservations>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getmisreservasupgradecasahotel"
            params["IDVilla"] = idVilla

            webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<HotelHousesUpgradeMyReservations>>> {
                override fun onResponse(call: Call<KTServerResponse<List<HotelHousesUpgradeMyReservations>>>, response: Response<KTServerResponse<List<HotelHousesUpgradeMyReservations>>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<List<HotelHousesUpgradeMyReservations>>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<List<HotelHousesUpgradeMyReservations>>(false, "Error:" + e))

        }

    }

    fun getListUpgrades(idVilla: String,
                        idReservation: String?, callback: ResultCallBack<in KTServerResponse<List<HotelHousesUpgrade>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getupgradescasahotel"
            params["IDVilla"] = idVilla
            // IDReserva is optional: with a null idReservation the request still goes out, keyed
            // by the villa alone.
            if (idReservation != null) {
                params["IDReserva"] = idReservation
            }

            webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<HotelHousesUpgrade>>> {
                override fun onResponse(call: Call<KTServerResponse<List<HotelHousesUpgrade>>>, response: Response<KTServerResponse<List<HotelHousesUpgrade>>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<List<HotelHousesUpgrade>>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<List<HotelHousesUpgrade>>(false, "Error:" + e))

        }

    }

    fun setUpgradeReservation(idVilla: String
                              , idReservation: String?
                              , idUpgrade: String?, callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "setupgradecasahotel"
            params["IDVilla"] = idVilla
            // IDReserva and IDMejora are each added only when non-null, so either one, or both,
            // can be missing from the posted request.
            if (idReservation != null) {
                params["IDReserva"] = idReservation
            }

            if (idUpgrade != null) {
                params["IDMejora"] = idUpgrade
            }
            webservice.postData(params).enqueue(object : Callback<KTServerResponse<Any>> {
                override fun onResponse(call: Call<KTServerResponse<Any>>, response: Response<KTServerResponse<Any>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<Any>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<Any>(false, "Error:" + e))

        }

    }

    /**
     * Uses only the base map and the action value, so unlike getListMyReservationsUpgrade the
     * request carries no IDVilla.
     */
    fun getListMyReservations(callback: ResultCallBack<in KTServerResponse<List<HotelHousesReservation>>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getmisreservascasahotel"
            webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<List<HotelHousesReservation>>> {
                override fun onResponse(call: Call<KTServerResponse<List<HotelHousesReservation>>>, response: Response<KTServerResponse<List<HotelHousesReservation>>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<List<HotelHousesReservation>>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<List<HotelHousesReservation>>(false, "Error:" + e))

        }

    }

    fun setDeleteReservation(idReservation: String?, callback: ResultCallBack<in KTServerResponse<Any>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "seteliminarreservacasahotel"
            // Unlike the other set methods, a null id is handled locally: the callback receives
            // false with "Error No ID Found" synchronously, and no request is made.
            if (idReservation != null) {
                params["IDReserva"] = idReservation
            } else {
                callback.onResult(KTServerResponse<Any>(false, "Error No ID Found"))
                return
            }

            // Reached only with a non-null id, so IDReserva is always present in this posted
            // request.
            webservice.postData(params).enqueue(object : Callback<KTServerResponse<Any>> {
                override fun onResponse(call: Call<KTServerResponse<Any>>, response: Response<KTServerResponse<Any>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<Any>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<Any>(false, "Error:" + e))

        }

    }

    // Builds the JSON array of the selected year/month pairs.
    private fun getValuesForm(years: List<HotelHousesYearAvailability>?): String {
        // A null list yields "[]", so the caller always has an array string to send.
        if (years == null) {
            return "[]"
        }
        // Built by plain string concatenation. For example, a year value y whose months 3, 4 and 5
        // have only 3 and 5 selected gives [{ "Ano":"y","Mes":"3"},{ "Ano":"y","Mes":"5"}].
        var values = "["
        for (year in years) {
            // Years whose month list is null or empty contribute nothing. The !! is reached only
            // after the null test in the same condition has passed.
            if (year.listMonths != null && !year.listMonths!!.isEmpty()) {
                for (month in year.listMonths!!) {
                    if (month.isSelected) {
                        // The buffer equals "[" only until the first object is written, so a comma
                        // is placed before every object except the first and the array never
                        // begins with one.
                        if (values != "[") {
                            values += ","
                        }
                        values += "{ " +
                                "\"Ano\":\"" + year.year + "\"," +
                                "\"Mes\":\"" + month.month + "\"" +
                                "}"
                    }
                }
            }
        }
        // The closing bracket is added even when nothing was selected, which gives "[]".
        values += "]"
        return values
    }

    // Builds the JSON array with one entry per reserved week.
    private fun getValuesForReservation(weeks: List<HotelHousesWeekSection>?): String {
        // A null list gives "[]"; an empty list also ends up as "[]" because the loop never runs.
        if (weeks == null) {
            return "[]"
        }

        var values = "["
        for (week in weeks) {
            // Same comma rule as in getValuesForm: the buffer is exactly "[" only before the first
            // object has been appended.
            if (values != "[") {
                values += ","
            }

            // Same date choice as setReservationExpress: the days chosen inside the week when
            // hasDaysChosen is set, otherwise the week's own start and end.
            val starDate = if (week.hasDaysChosen) week.starDateOnWeek else week.startDate
            val endDate = if (week.hasDaysChosen) week.endDateOnWeek else week.endDate
            // Each week becomes one object with Ano, Mes, FechaInicio, FechaFin, ServiciosExtra,
            // CamposFormulario and Observaciones, each value written inside double quotes as its
            // string form. For example, two weeks produce [{ ... },{ ... }] in list order.
            values +=
                    "{ " +
                            "\"Ano\":\"" + week.year + "\"," +
                            "\"Mes\":\"" + week.month + "\"," +
                            "\"FechaInicio\":\"" + starDate + "\"," +
                            "\"FechaFin\":\"" + endDate + "\"," +
                            "\"ServiciosExtra\":\"" + week.serverExtraServices + "\"," +
                            "\"CamposFormulario\":\"" + week.serverValueForm + "\"," +
                            "\"Observaciones\":\"" + week.serverValueObservations + "\"" +
                            "}"
        }
        values += "]"
        return values
    }

    /**
     * Loads the per-week form for one villa and week, keyed by IDVilla and IDSemana like the
     * extra-services calls.
     */
    fun getWeekForm(idWeek: String,
                    idVilla: String, callback: ResultCallBack<in KTServerResponse<HotelHousesFormWeek>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getconfiguracionserviciosextrareservacasahotel"
            params["IDVilla"] = idVilla
            params["IDSemana"] = idWeek

            webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<HotelHousesFormWeek>> {
                override fun onResponse(call: Call<KTServerResponse<HotelHousesFormWeek>>, response: Response<KTServerResponse<HotelHousesFormWeek>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<HotelHousesFormWeek>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<HotelHousesFormWeek>(false, "Error:" + e))

        }

    }

    /**
     * Express counterpart of getWeekForm; only the action value differs.
     */
    fun getWeekFormExpress(idWeek: String,
                           idVilla: String, callback: ResultCallBack<in KTServerResponse<HotelHousesFormWeek>>) {
        try {
            val params = getGeneralUserRequestParams(context)
            params["action"] = "getconfiguracionserviciosextrareservacasahotelexpress"
            params["IDVilla"] = idVilla
            params["IDSemana"] = idWeek

            webservice.getUserAction(params).enqueue(object : Callback<KTServerResponse<HotelHousesFormWeek>> {
                override fun onResponse(call: Call<KTServerResponse<HotelHousesFormWeek>>, response: Response<KTServerResponse<HotelHousesFormWeek>>) {
                    val body = response.body()
                    if (body != null) callback.onResult(body) else callback.onResult(KTServerResponse(false, "Error:" + response.message()))
                }

                override fun onFailure(call: Call<KTServerResponse<HotelHousesFormWeek>>, t: Throwable) {
                    callback.onResult(KTServerResponse(false, "Error:" + t))
                }
            })
        } catch (e: Throwable) {
            callback.onResult(KTServerResponse<HotelHousesFormWeek>(false, "Error:" + e))

        }

    }
}
