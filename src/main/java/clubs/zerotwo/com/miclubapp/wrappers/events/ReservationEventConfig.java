/*
 * Holds the settings for one reservation event as Jackson reads them from JSON. Each public field
 * is bound to a Spanish key, and keys the class does not declare are dropped rather than failing
 * the read. Nothing here validates or converts values: flags, labels, prices, dates and the time
 * in seconds all stay as the raw strings the server sent. Only the person and element counts are
 * numbers. Callers read the fields directly after deserialization.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationEventConfig {

    /**
     * Flag fields such as this one are strings, not booleans, and nothing here parses them, so the
     * values they accept are decided by the code that reads them.
     */
    @JsonProperty("PermiteCalcularPrecioPorInvitado")
    public String allowCalculatePriceByGuest;

    @JsonProperty("PermiteElegirElementoParaSocio")
    public String allowChooseElementForMember;

    /**
     * Binding goes by the JSON key, not the field name: this field receives the value of the
     * BloquearBotonInscripcionApertura key, and the same holds for every field in the class.
     */
    @JsonProperty("BloquearBotonInscripcionApertura")
    public String allowDateCounterInscriptionOpen;

    @JsonProperty("BloquearBotonReservaApertura")
    public String allowDateCounterReservationOpen;

    @JsonProperty("PermiteFormularioDinamicoInvitadoSocio")
    public String allowDynamicFormMemberGuest;

    @JsonProperty("PermiteAdicionales")
    public String allowExtras;

    @JsonProperty("PermiteFiltroElementos")
    public String allowFilterElements;

    @JsonProperty("MostrarCuposAlSeleccionarElementoCompleto")
    public String allowShowDialogCapacity;

    /**
     * Like every String field here, this stays null when the key is absent, so callers must handle
     * null.
     */
    @JsonProperty("TextoBotonCompletarReservaPagoCompleto")
    public String buttonFullPayment;

    @JsonProperty("LabelInvitadosClub")
    public String clubGuestLabel;

    @JsonProperty("NombreElemento")
    public String elementName;

    @JsonProperty("LabelInvitadosCanje")
    public String exchangeGuestLabel;

    @JsonProperty("LabelInvitadosExternos")
    public String externalGuestLabel;

    @JsonProperty("AdicionalesObligatorio")
    public String extrasMandatory;

    @JsonProperty("MensajeAdicionalesObligatorio")
    public String extrasMandatoryMessage;

    @JsonProperty("ObligarSocioYAsociadosReserva")
    public String forceOwnerAndAssociatesReservation;

    @JsonProperty("EncabezadoAdicionales")
    public String headerExtras;

    @JsonProperty("OcultarDisponiblesLista")
    public String hideAvailableList;

    @JsonProperty("OcultarDisponiblesPopup")
    public String hideAvailablePopup;

    @JsonProperty("OcultarInvitadosCanje")
    public String hideExchangeGuest;

    @JsonProperty("OcultarInvitadosExternos")
    public String hideExternalGuest;

    @JsonProperty("OcultarMaximosLista")
    public String hideMaxList;

    @JsonProperty("OcultarMaximosPopup")
    public String hideMaxPopup;

    @JsonProperty("OcultarInvitadosClub")
    public String hideMemberGuest;

    @JsonProperty("OcultarPreciosFlujoReserva")
    public String hidePrices;

    @JsonProperty("TextoIntroSubelementoReserva")
    public String introTextSubElement;

    @JsonProperty("LabelBotonFiltroElementos")
    public String labelButtonFilterElements;

    @JsonProperty("LabelEligeSiElementoParaSocio")
    public String labelChooseElementForMember;

    @JsonProperty("LabelElegirTipoInvitadoSeleccionInvitados")
    public String labelChooseGuestTypeInGuestSelection;

    @JsonProperty("LabelEligeCantidad")
    public String labelChooseQuantity;

    @JsonProperty("LabelHeaderReservaDeConfirmacionReserva")
    public String labelHeaderConfirmationReservation;

    @JsonProperty("LabelHeaderBuscadorInvitadoCanje")
    public String labelHeaderSearchExchangeGuest;

    @JsonProperty("LabelHeaderBuscadorInvitadoSocio")
    public String labelHeaderSearchMemberGuest;

    @JsonProperty("LabelSeleccioneAdicionales")
    public String labelSelectExtras;

    @JsonProperty("LabelBotonMapaEstatico")
    public String labelStaticMapInList;

    @JsonProperty("RequierePagoCompleto")
    public String mandatoryFullPayment;

    /**
     * As a primitive int, this stays 0 when the key is missing, so a 0 cannot be told apart from
     * an absent setting.
     */
    @JsonProperty("MaximoNumeroElementos")
    public int maxElementsNumber;

    @JsonProperty("MaximoNumeroPersonas")
    public int maxPersons;

    @JsonProperty("MensajeSeleccionarElementosMapa")
    public String messageSelectMapElements;

    /**
     * Nothing checks that minPersons is at most maxPersons; both are taken as sent.
     */
    @JsonProperty("MinimoNumeroPersonas")
    public int minPersons;

    @JsonProperty("SimboloMoneda")
    public String moneySimbol;

    @JsonProperty("NombreSubelemento")
    public String nameSubelement;

    /**
     * Kept as text; no date format is parsed or checked here.
     */
    @JsonProperty("FechaHoraEvento")
    public String reservationEventDate;

    @JsonProperty("NombreEventoReserva")
    public String reservationEventName;

    @JsonProperty("FlujoReserva")
    public String reservationFlow;

    @JsonProperty("TipoReserva")
    public String reservationType;

    @JsonProperty("SeleccionAutomaticaElementoCapacidadUno")
    public String selectElementWithCapacityOne;

    @JsonProperty("TextoSeleccionarInvitadosParaPagar")
    public String selectTextForPayGuest;

    @JsonProperty("TextoSeleccionElemento")
    public String selectionElementText;

    @JsonProperty("MostrarBotonCancelarSeleccionInvitados")
    public String showButtonCancelGuestSelection;

    @JsonProperty("MostrarDecimal")
    public String showDecimalValue;

    @JsonProperty("ActivarControlMovimientoMapaAndroid")
    public String showPanControlsMap;

    @JsonProperty("PermiteMostrarMapaEstaticoLista")
    public String showStaticMapInList;

    @JsonProperty("ActivarControlZoomMapaAndroid")
    public String showZoomControlsMap;

    @JsonProperty("TextoHeaderFiltroElementos")
    public String textHeaderFilterElements;

    /**
     * This is a String, not a number: callers parse it themselves and must handle null or text
     * that is not numeric.
     */
    @JsonProperty("TiempoSegundosReserva")
    public String timeReservationSeconds;

    @JsonProperty("TituloListadoAgregados")
    public String titleListAdded;

    @JsonProperty("MapaEstatico")
    public String urlstaticMapList;

    /**
     * Guest prices arrive as text and nothing here parses them, so currency formatting and
     * arithmetic happen in the caller.
     */
    @JsonProperty("PrecioInvitadoCanje")
    public String valueExchangeGuest;

    @JsonProperty("PrecioInvitadoExterno")
    public String valueExternalGuest;

    @JsonProperty("PrecioInvitadoClub")
    public String valueMemberGuest;


}
