/*
 * Holds the icon and label strings, the live-results flag, the header alert text, a player header
 * detail and the payment types, all filled by Gson from a JSON object whose key names are given in
 * each @SerializedName. Most sections come as an icon and label pair, and the referee-report
 * section adds labels for goals, yellow cards, red cards and comments, each with a matching
 * no-content label.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormPaymentType
import com.google.gson.annotations.SerializedName

data class PlayerTournamentsConfiguration(@SerializedName("IconoLugares") val iconPlaces: String?,
                                          @SerializedName("LabelLugares") val labelPlaces: String?,
                                          @SerializedName("IconoEquiposJugadores") val iconTeamsPlayers: String?,
                                          @SerializedName("LabelEquiposJugadores") val labelTeamsPlayers: String?,
                                          @SerializedName("IconoProgramacionPartidos") val iconFixture: String?,
                                          @SerializedName("LabelProgramacionPartidos") val labelFixture: String?,
                                          @SerializedName("IconoTablaPosiciones") val iconPosTable: String?,
                                          @SerializedName("LabelTablaPosiciones") val labelPosTable: String?,
                                          @SerializedName("IconoEstadisticas") val iconStats: String?,
                                          @SerializedName("LabelEstadisticas") val labelStats: String?,
                                          @SerializedName("IconoInformeArbitral") val iconRefereeReport: String?,
                                          @SerializedName("LabelInformeArbitral") val labelRefereeReport: String?,
                                          @SerializedName("LabelGolesInformeArbitral") val labelGoalsRefereeReport: String?,
                                          @SerializedName("LabelTarjetasAmarillasInformeArbitral") val labelYellowCardsRefereeReport: String?,
                                          @SerializedName("LabelTarjetasRojasInformeArbitral") val labelRedCardsRefereeReport: String?,
                                          @SerializedName("LabelComentariosInformeArbitral") val labelCommentsRefereeReport: String?,
                                          @SerializedName("LabelNoContenidoGolesInformeArbitral") val labelNoContentGoalsRefereeReport: String?,
                                          @SerializedName("LabelNoContenidoTarjetasAmarillasInformeArbitral") val labelNoContentYellowCardsRefereeReport: String?,
                                          @SerializedName("LabelNoContenidoTarjetasRojasInformeArbitral") val labelNoContentRedCardsRefereeReport: String?,
                                          @SerializedName("LabelNoContenidoComentariosInformeArbitral") val labelNoContentCommentsRefereeReport: String?,
                                          @SerializedName("LabelFiltroTodosLosPartidosInformeArbitral") val labelAllMatchesFilterOption: String?,
                                          @SerializedName("LabelFiltroTodosLosPartidosProximosPartidos") val labelAllMatchesNextMatchesFilterOption: String?,
                                          @SerializedName("IconoResultadosEnVivo") val iconLiveResults: String?,
                                          @SerializedName("LabelResultadosEnVivo") val labelLiveResults: String?,
                                          @SerializedName("MostrarResultadosEnVivo") val showLiveResults: String?,
                                          @SerializedName("AlertaHeader") val headerAlert: String?,
                                          @SerializedName("MensajeAlertaHeader") val headerAlertMessage: String?,
                                          @SerializedName("DetalleHeaderJugador") val headerAlertPlayerDetail: PlayerTournamentPlayer?,
                                          @SerializedName("TipoPago") val paymentTypes: List<PayFormPaymentType>?)
