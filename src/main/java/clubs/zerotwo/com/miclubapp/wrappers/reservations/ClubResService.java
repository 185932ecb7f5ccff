/*
 * Holds one reservation service's settings as the server sends them, and lets the app show that
 * service as a list row and pass it between components. Jackson fills the public fields from JSON
 * keys. Most switches arrive as strings, and the is... helpers turn a case-insensitive "S" into
 * true. Parcel writing and reading cover only a subset of the fields, in one fixed order shared by
 * writeToParcel and readFromParcel. createFromRaffleService copies the raffle-related settings
 * into a separate ClubRaffleService object.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.multiple.ClubResAssociatedService;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * With ignoreUnknown, JSON keys that have no matching field are skipped instead of failing the
 * whole parse. Keys that are missing leave String and List fields null and int fields 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResService implements ClubListable, Parcelable {

    /**
     * Service identifier kept as the server's string; it is the first value written to and read
     * from a Parcel.
     */
    @JsonProperty("IDServicio")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Icono")
    public String icon;

    /**
     * Returned by getAvalaibleText for the list row. It is not written to a Parcel, so it comes
     * back null after a parcel round trip.
     */
    @JsonProperty("SoloIcono")
    public String onlyIcon;

    /**
     * Read only by isGeneral, which treats anything non-empty other than "N" as general.
     */
    @JsonProperty("General")
    public String type;

    @JsonProperty("NumeroInvitadoClub")
    public String membersNumber;

    @JsonProperty("NumeroMinimoInvitadoClub")
    public String membersNumberMin;

    @JsonProperty("NumeroInvitadoExterno")
    public String guestNumber;

    @JsonProperty("NumeroMinimoInvitadoExterno")
    public String guestNumberMin;

    @JsonProperty("PrimerServicio")
    public String threeNavigation;

    @JsonProperty("DiasMaximoReserva")
    public String maxDaysReservation;

    @JsonProperty("DiasAnticipacion")
    public String minDaysReservation;

    @JsonProperty("LabelElemento")
    public String labelGuest;

    @JsonProperty("TextoLegal")
    public String legacyText;

    /**
     * Kept as text; getOrder turns it into an int for sorting or display and falls back to 0.
     */
    @JsonProperty("Orden")
    public String order;

    @JsonProperty("GMT")
    public String GMT;

    @JsonProperty(value = "LabelAuxiliar")
    public String assistantText;

    /**
     * Expected to hold "S" to enable; isAllowExpandList reads it, and it is parcelled right after
     * GMT.
     */
    @JsonProperty(value = "HorarioAcordeon")
    public String allowExpandlist;

    @JsonProperty(value = "CamposReserva")
    public List<ClubResField> fields;

    @JsonProperty(value = "TipoReserva")
    public List<ClubResTurnType> turnTypes;

    @JsonProperty(value = "LabelTipoReserva")
    public String turnTypesLabel;

    @JsonProperty(value = "TurnosMaximo")
    public String maxTurns;

    /**
     * Every allow/flag String in this class follows the same rule: only "S" in any letter case
     * means yes, while null, "" or any other text means no.
     */
    @JsonProperty(value = "PermiteBeneficiario")
    public String allowBeneficiaries;

    @JsonProperty(value = "LabelBeneficiario")
    public String labelBeneficiaries;

    @JsonProperty(value = "LabelBotonSeleccionarBeneficiario")
    public String labelSelectBeneficiaryButton;



    /**
     * Read by isGeoReferenced; latitude, longitude and range stay raw strings and are never parsed
     * here.
     */
    @JsonProperty(value = "Georeferenciacion")
    public String hasGeo;

    @JsonProperty(value = "Latitud")
    public String latitude;

    @JsonProperty(value = "Longitud")
    public String longitude;

    @JsonProperty(value = "Rango")
    public String range;

    @JsonProperty(value = "MensajeFueraRango")
    public String rangeMessage;

    @JsonProperty(value = "MostrarBotonBuscar")
    public String showSearchButton;


    @JsonProperty(value = "MultipleAuxiliar")
    public String multipleAssistant;

    @JsonProperty(value = "PermiteListaEspera")
    public String allowWaitingList;

    /**
     * Gates payment through isAllowPay; payTypes below lists the payment options that go with it.
     */
    @JsonProperty(value = "PagoReserva")
    public String allowPay;

    @JsonProperty(value = "MensajePagoReserva")
    public String messagePay;

    /**
     * Parcelled with writeTypedList and rebuilt through PayType.CREATOR, so PayType must stay
     * Parcelable with a matching CREATOR.
     */
    @JsonProperty(value = "TipoPago")
    public List<PayType> payTypes;

    @JsonProperty(value = "PermiteAgregarGrupo")
    public String allowAddGroup;

    @JsonProperty(value = "PermiteAgregarInvitadoGrupo")
    public String allowAddGuestsGroup;

    @JsonProperty(value = "IDSocio")
    public String idMemberReservation;

    @JsonProperty(value = "LinkExterno")
    public String externalLink;

    @JsonProperty(value = "PublicidadInfo")
    public ClubAdResponse ads;

    @JsonProperty(value = "AcordeonAbiertoPrimeraOpcion")
    public String allowOpenExpandList;

    @JsonProperty(value = "ColorLetraHora")
    public String hourTextColor;

    @JsonProperty(value = "ColorFondoHora")
    public String hourBgColor;

    @JsonProperty(value = "NegrillaLetraHora")
    public String allowHourTextBold;

    @JsonProperty(value = "PermiteListaEsperaAuxiliar")
    public String allowWaitingListAssistans;

    @JsonProperty(value = "LabelElementoSocio")
    public String labelMemberGuestRes;

    @JsonProperty(value = "LabelElementoExterno")
    public String labelExternalGuestRes;

    @JsonProperty(value = "LabelEncabezadoInvitados")
    public String labelGuestHeader;

    @JsonProperty(value = "LabelEncabezadoBeneficiarios")
    public String labelBenefitHeader;

    @JsonProperty(value = "MostrarImagenEncabezado")
    public String showHeaderImage;

    @JsonProperty(value = "ImagenEncabezado")
    public String imageSrcHeader;

    @JsonProperty(value = "TextoAbrirMapa")
    public String textHeader;

    @JsonProperty(value = "SoloFechaSeleccionada")
    public String multipleOnlyDate;

    /**
     * Parcelled as a typed list near the end, just before labelMultiple, and rebuilt through
     * ClubResAssociatedService.CREATOR.
     */
    @JsonProperty(value = "ServicioAsociado")
    public List<ClubResAssociatedService> multipleAssociatedServices;

    @JsonProperty(value = "LabelReservaMultiple")
    public String labelMultiple;


    //Config object
    @JsonProperty(value = "Disponibilidad")
    public List<List<ClubResDateElement>> dateElements;

    /**
     * dateElements and dates come from JSON only; neither is written to a Parcel, so a parcelled
     * copy has them null.
     */
    @JsonProperty(value = "Fechas")
    public List<ClubResDate> dates;

    /**
     * Not parcelled, but createFromRaffleService copies it into the raffle service.
     */
    @JsonProperty(value = "MinutosReserva")
    public String  turnMinutes;

    @JsonProperty(value = "TextoIntroduccionSeleccionElementoMapa")
    public String introTextMap;

    @JsonProperty(value = "CalcularValorReservaParaConfirmar")
    public String calculatePaymentForConfirm;

    @JsonProperty(value = "MensajeAceptacionListaEspera")
    public String messageWaitingList;

    @JsonProperty(value = "MostrarListaEsperaPorHora")
    public String allowWaitingListHeaderHour;

    @JsonProperty(value = "MostrarPreguntaListaEsperaTodos")
    public String allowShowWaitingListAll;

    @JsonProperty(value = "LabelPreguntaListaEsperaTodos")
    public String labelShowWaitingListAll;

    @JsonProperty(value = "BloquearSeleccionHoraListaEspera")
    public String blockHourSelectionWL;

    @JsonProperty(value = "MensajeHeaderListaEspera")
    public String headerWaitingList;

    @JsonProperty(value = "LabelAsignarBeneficiarioListaEspera")
    public String labelTextWLBeneficiaries;

    @JsonProperty(value = "PermiteAsignarBeneficiarioListaEspera")
    public String allowWLAddBeneficiaries;

    @JsonProperty(value = "TextoBotonSolicitarTalega")
    public String labelButtonBagsEdition;

    @JsonProperty(value = "PermiteSolicitarTalega")
    public String allowBagsEdition;

    @JsonProperty(value = "TextoBotonSolicitarTalega2")
    public String labelButtonBagsEdition2;

    @JsonProperty(value = "PermiteSolicitarTalega2")
    public String allowBagsEdition2;

    @JsonProperty(value = "OcultarHora")
    public String hideHourInDetails;

    @JsonProperty(value = "PermiteInvitadoExternoBuscador")
    public String allowSearchPrevExternalGuest;


    //Raffle service
    @JsonProperty(value = "CantidadTurnosSorteo")
    public int turnsNum;

    /**
     * Primitive int, so a missing key gives 0 rather than null. Like turnsNum, it is copied to the
     * raffle service but not parcelled.
     */
    @JsonProperty(value = "MinimoInvitadosSeleccionSorteo")
    public int minGuestSelection;

    @JsonProperty(value = "IntroSeleccionFechaSorteo")
    public String introSelectDate;

    @JsonProperty(value = "IntroAgregarInvitadoSorteo")
    public String introAddGuest;

    @JsonProperty(value = "LabelBotonAgregarInvitadoSorteo")
    public String labelAddGuest;

    @JsonProperty(value = "PermiteInvitadoExternoCedula")
    public String allowExternalGuestId;

    @JsonProperty(value = "PermiteInvitadoExternoCorreo")
    public String allowExternalGuestEmail;

    @JsonProperty(value = "PermiteInvitadoExternoFechaNacimiento")
    public String allowExternalGuestBirthDate;


    //Aditionals services
    @JsonProperty(value = "EncabezadoAdicionales")
    public String headerAditionals;

    @JsonProperty(value = "LabelAdicionales")
    public String aditionalsLabel;

    /**
     * Checked by isMandatoryFillServicesForGuest; "S" makes filling the guest additionals
     * mandatory.
     */
    @JsonProperty(value = "AdicionalesObligatorio")
    public String mandatoryFillAllServicesGuest;

    @JsonProperty(value = "MensajeAdicionalesObligatorio")
    public String aditionalsMandatoryMessage;

    @JsonProperty(value = "PermiteAdicionarServicios")
    public String allowAddServicesForGuest;

    /**
     * Feeds two checks: isAllowAddCaddiesForGuest, and isAllowAddServicesForGuest, where it can
     * turn the result on by itself.
     */
    @JsonProperty(value = "PermiteAdicionarCaddies")
    public String allowAddCaddiesForGuest;

    @JsonProperty(value = "LabelAdicionarCaddies")
    public String caddiesLabel;

    @JsonProperty(value = "ObligatorioSeleccionarCaddie")
    public String mandatoryFillCadiesGuest;

    @JsonProperty(value = "MensajeCaddiesObligatorio")
    public String mandatoryCaddiesMessage;

    @JsonProperty(value = "LabelSeleccioneAdicionales")
    public String aditionalsSelectLabel;

    @JsonProperty(value = "PermiteAdicionalesSoloTitular")
    public String allowAddAditionalsOnlyMember;

    @JsonProperty(value = "EncabezadoAdicionalesEspecialesSocio")
    public String headerAditionalsMember;

    @JsonProperty(value = "LabelAdicionalesEspecialesSocio")
    public String aditionalsLabelMember;

    @JsonProperty(value = "PermiteAdicionalesEspecialesSocio")
    public String bAllowAddServicesSpecialMember;

    @JsonProperty(value = "LabelItemCaddie")
    public String itemCaddieLabel;

    @JsonProperty(value = "PermiteTicketsDescuento")
    public String allowDiscountTickets;

    @JsonProperty(value = "LabelTicketsDescuento")
    public String labelDiscountTickets;

    @JsonProperty(value = "TextoIntroTicketsDescuento")
    public String introDiscountTickets;

    @JsonProperty(value = "PermiteFechaHoraPreseleccion")
    public String allowHourFilterDate;

    @JsonProperty(value = "ColorHoraPreseleccionada")
    public String bgPreselectedHourColor;

    @JsonProperty(value = "MostrarInformacionServicioEnReserva")
    public String allowShowDetailEventScreen;

    @JsonProperty(value = "LabelBotonCodigoCortesiaInvitadoExterno")
    public String labelGiftCodeButton;

    @JsonProperty(value = "PermiteCodigoCortesiaInvitadoExterno")
    public String allowGiftCode;

    @JsonProperty(value = "ObtenerCamposReservaPorServicio")
    public String getFieldsByService;

    @JsonProperty(value = "MostrarImagenEncabezadoDias")
    public String bAllowShowMapImageInDates;

    @JsonProperty(value = "ImagenElementoMapaDisponible")
    public String avalaibleMapElementImage;

    @JsonProperty(value = "ImagenElementoMapaNoDisponible")
    public String unavalaibleMapElementImage;

    /**
     * Read by isAllowDecimal; only "S" enables decimal display.
     */
    @JsonProperty(value = "MostrarDecimal")
    public String showDecimalValue;

    @JsonProperty(value = "InvitadoExternoBuscadorHeaderLabel")
    public String labelSearchPrevExternalGuest;

    @JsonProperty(value = "LabelPermiteIrDomicilio")
    public String labelGoDelivery;
    @JsonProperty(value = "PermiteIrDomicilio")
    public String allowGoDelivery;
    /**
     * Parsed by getIdModuleDelivery, which returns 33 when this is null or not a whole number.
     */
    @JsonProperty(value = "IDModuloDomicilio")
    public String idModuleDelivery;

    @JsonProperty(value = "PermiteVerReservasOtrosSocios")
    public String allowShowReservationsOtherMembers;

    @JsonProperty(value = "LabelBotonVerReservasOtrosSocios")
    public String labelShowReservationsOtherMembers;

    @JsonProperty(value = "RequiereCaptchaParaReservar")
    public String forceCaptcha;

    @JsonProperty(value = "MostrarBuscadorTipoReserva")
    public String allowFilterTurnTypes;

    @JsonProperty(value = "InvitadoExternoPago")
    public String allowExternalGuestPay;

    @JsonProperty(value = "LabelInvitadoExternoPago")
    public String labelExternalGuestPay;

    @JsonProperty(value = "InvitadoExternoValor")
    public String payExternalGuestValue;

    @JsonProperty(value = "SimboloMoneda")
    public String moneySimbol;

    @JsonProperty(value = "PermiteInterfazAuxiliaresInvitadosBotones")
    public String allowThirdButtonAssistanAndGuests;

    @JsonProperty(value = "AsignarElementoPorInvitadoObligatorio")
    public String allowAssignElementByGuestMandatory;

    @JsonProperty(value = "PermiteAsignarElementoPorInvitado")
    public String allowAssignElementByGuest;

    @JsonProperty(value = "AsignarElementoPorInvitadoTextBoton")
    public String labelAssignElementByGuestButton;

    @JsonProperty(value = "LabelDocumentoInvitadoExterno")
    public String labelDocumentGuestExternal;

    @JsonProperty(value = "RequiereValidacionInvitadoExterno")
    public String requireValidateGuestExternalWhenAdd;

    @JsonProperty(value = "RequiereHoraFinal")
    public String allowFilterHourInitialAndEndInDate;

    @JsonProperty(value = "LabelFiltroElementoFechaPorBoton")
    public String labelSearchDateByButton;

    @JsonProperty(value = "PermiteFiltroElementoFechaPorBoton")
    public String allowSearchDateByButton;

    @JsonProperty(value = "PermiteFiltroElementoFechaPorTexto")
    public String allowSearchDateByText;

    @JsonProperty(value = "LabelFiltroElementoFechaPorTexto")
    public String labelSearchDateByText;

    @JsonProperty(value = "PermiteGuardarCalendarioDispositivo")
    public String allowSaveInDeviceCalendar;

    @JsonProperty(value = "LabelBotonReservarElementoFecha")
    public String labelButtonReserveDate;

    /**
     * Unlike its neighbours, this one is parcelled. It sits between showSearchButton and
     * multipleAssistant in both the write and the read sequence.
     */
    @JsonProperty(value = "MaximoInvitadosSalon")
    public String  maxCountGuestPlaces;

    @JsonProperty(value = "MinimoInvitadosSalon")
    public String  minCountGuestPlaces;

    @JsonProperty(value = "LabelOpcionInvitadosSalon")
    public String  labelGuestCount;

    @JsonProperty(value = "CamposDinamicosInvitadoExternoHabilitado")
    public String allowDynamicGuestExternalFields;

    @JsonProperty(value = "PermiteBuscadorAuxiliar")
    public String bAllowSearchInAssstants;

    @JsonProperty(value = "OcultarNumeroTurnosEnResumen")
    public String hideTurnsNumberInSummary;

    @JsonProperty(value = "ConfirmarSelfloops")
    public String confirmSelfLoops;

    @JsonProperty(value = "PermiteTurnoVistaBotones")
    public String allowTurnsButtonsView;

    @JsonProperty(value = "TipoVistaTurno")
    public String typeTurnsButtonsView;

    @JsonProperty(value = "PermiteSeleccionarElementoMapa")
    public String allowSelectElementsInMap;

    @JsonProperty(value = "ForzarSeleccionHoraSeleccionElementoMapa")
    public String forceSelectHourInMap;




    /**
     * No-argument constructor, which Jackson needs to create the object before it sets the
     * annotated fields.
     */
    public ClubResService() {

    }

    /**
     * Used by CREATOR. All field restoring is handed to readFromParcel, which must mirror
     * writeToParcel exactly.
     */
    public ClubResService(Parcel in){
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Values are written in a fixed sequence that readFromParcel repeats one for one. Adding,
        // removing or moving a line here without the same change there shifts every later value
        // into the wrong field. Fields not listed, such as onlyIcon, dates or the raffle and
        // additionals settings, are lost across a Parcel.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(icon);
        parcel.writeString(type);
        parcel.writeString(membersNumber);
        parcel.writeString(guestNumber);
        parcel.writeString(threeNavigation);
        parcel.writeString(maxDaysReservation);
        parcel.writeString(minDaysReservation);
        parcel.writeString(labelGuest);
        parcel.writeString(legacyText);
        parcel.writeString(order);
        parcel.writeString(assistantText);
        parcel.writeString(GMT);
        parcel.writeString(allowExpandlist);
        // Typed lists store a length and then each element's own parcel form. The reading side
        // must use the matching element CREATOR at the same position.
        parcel.writeTypedList(fields);
        parcel.writeTypedList(turnTypes);
        parcel.writeString(maxTurns);
        parcel.writeString(allowBeneficiaries);
        parcel.writeString(labelBeneficiaries);
        parcel.writeString(hasGeo);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeString(range);
        parcel.writeString(rangeMessage);
        parcel.writeString(showSearchButton);
        // Written out of field order on purpose of pairing: the read side restores it at this same
        // spot, right after showSearchButton.
        parcel.writeString(maxCountGuestPlaces);
        parcel.writeString(multipleAssistant);
        parcel.writeString(allowWaitingList);
        parcel.writeString(allowPay);
        parcel.writeString(messagePay);
        parcel.writeTypedList(payTypes);
        parcel.writeString(allowAddGroup);
        parcel.writeString(idMemberReservation);
        parcel.writeString(allowOpenExpandList);
        parcel.writeString(hourTextColor);
        parcel.writeString(hourBgColor);
        parcel.writeString(allowHourTextBold);
        parcel.writeString(allowWaitingListAssistans);
        parcel.writeString(labelMemberGuestRes);
        parcel.writeString(labelExternalGuestRes);
        parcel.writeString(labelGuestHeader);
        parcel.writeString(labelBenefitHeader);
        parcel.writeString(showHeaderImage);
        parcel.writeString(imageSrcHeader);
        parcel.writeString(textHeader);
        parcel.writeString(multipleOnlyDate);
        parcel.writeTypedList(multipleAssociatedServices);
        // Last value written; anything appended after it must also be read after labelMultiple in
        // readFromParcel.
        parcel.writeString(labelMultiple);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them, because a Parcel carries no
     * field names, only positions.
     */
    private void readFromParcel(Parcel in){
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        type = in.readString();
        membersNumber = in.readString();
        guestNumber = in.readString();
        threeNavigation = in.readString();
        maxDaysReservation = in.readString();
        minDaysReservation = in.readString();
        labelGuest = in.readString();
        legacyText = in.readString();
        order = in.readString();
        assistantText = in.readString();
        GMT = in.readString();
        allowExpandlist = in.readString();
        // A fresh list is created first because readTypedList fills an existing list instead of
        // returning a new one. Passing null here would throw.
        fields = new ArrayList<>();
        in.readTypedList(fields, ClubResField.CREATOR);
        turnTypes = new ArrayList<>();
        in.readTypedList(turnTypes, ClubResTurnType.CREATOR);
        maxTurns = in.readString();
        allowBeneficiaries = in.readString();
        labelBeneficiaries = in.readString();
        hasGeo = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        range = in.readString();
        rangeMessage = in.readString();
        showSearchButton = in.readString();
        maxCountGuestPlaces = in.readString();
        multipleAssistant = in.readString();
        allowWaitingList = in.readString();
        allowPay = in.readString();
        messagePay = in.readString();
        payTypes = new ArrayList<>();
        in.readTypedList(payTypes, PayType.CREATOR);
        allowAddGroup = in.readString();
        idMemberReservation = in.readString();
        allowOpenExpandList = in.readString();
        hourTextColor = in.readString();
        hourBgColor = in.readString();
        allowHourTextBold = in.readString();
        allowWaitingListAssistans = in.readString();
        labelMemberGuestRes = in.readString();
        labelExternalGuestRes = in.readString();
        labelGuestHeader = in.readString();
        labelBenefitHeader = in.readString();
        showHeaderImage = in.readString();
        imageSrcHeader = in.readString();
        textHeader = in.readString();
        multipleOnlyDate = in.readString();
        multipleAssociatedServices = new ArrayList<>();
        in.readTypedList(multipleAssociatedServices, ClubResAssociatedService.CREATOR);
        labelMultiple = in.readString();
    }

    /**
     * Raw Creator type; both methods still return ClubResService, which Parcel readers get through
     * this static field.
     */
    public static final Parcelable.Creator CREATOR =
            new Parcelable.Creator(){

                @Override
                public ClubResService createFromParcel(Parcel source) {
                    return new ClubResService(source);
                }

                @Override
                public ClubResService[] newArray(int size) {
                    return new ClubResService[size];
                }
            };

    @Override
    public String getTag() {
        // No tag is provided for list rows built from this service.
        return null;
    }

    @Override
    public String getText1() {
        // The service name is the main row text; the other text slots return null.
        return name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        // The "available" slot shows the onlyIcon value rather than any availability text.
        return onlyIcon;
    }

    @Override
    public String getText3() {
        return null;
    }

    /**
     * Does nothing, so getText3 keeps returning null whatever is set.
     */
    @Override
    public void setText3(String text) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getImage() {
        // The row image is the icon value from JSON, passed through unchanged.
        return icon;
    }

    @Override
    public int getListCellType() {
        // Always cell type 0; setListCellType below ignores its argument, so this never changes.
        return 0;
    }

    @Override
    public void setListCellType(int type) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        // Always true; setButton2Text is a no-op, so the button text stays null.
        return true;
    }

    @Override
    public void setButton2Text(String text) {

    }

    @Override
    public boolean isListableAvailable() {
        // Always available; setListableAvailable ignores its argument.
        return true;
    }

    @Override
    public void setListableAvailable(boolean available) {

    }

    /**
     * Parses order as a base-10 int. For example, "3" gives 3, while "abc", "" or null give 0
     * because Integer.parseInt throws NumberFormatException for each of them.
     */
    public int getOrder(){
        try {
            return Integer.parseInt(order);
        } catch (NumberFormatException e){
            return 0;
        }
    }

    /**
     * Empty or null means not general. Otherwise any value except "N" or "n" counts as general:
     * "S" gives true, "X" gives true, and "N" gives false.
     */
    public boolean isGeneral(){
        if (TextUtils.isEmpty(type)) {
            return false;
        } else {
            return !type.equalsIgnoreCase("N");
        }
    }
    /**
     * TextUtils.isEmpty covers both null and "" before equalsIgnoreCase runs, so a missing key
     * gives false.
     */
    public boolean isGeoReferenced(){
        if (TextUtils.isEmpty(hasGeo)) {
            return false;
        } else {
            if(hasGeo.equalsIgnoreCase("S")){
                return true;
            }else{
                return false;
            }
        }
    }

    public boolean isAllowAddGroup(){
        if (TextUtils.isEmpty(allowAddGroup)) {
            return false;
        } else {
            if (allowAddGroup.equalsIgnoreCase("S")) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isAllowExpandList(){
        if (TextUtils.isEmpty(allowExpandlist)) {
            return false;
        } else {
            if (allowExpandlist.equalsIgnoreCase("S")) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isAllowBeneficiariesList(){
        if (TextUtils.isEmpty(allowBeneficiaries)) {
            return false;
        } else {
            if(allowBeneficiaries.equalsIgnoreCase("S")){
                return true;
            }else{
                return false;
            }
        }
    }

    public boolean isAllowShowSearchButton(){
        if (TextUtils.isEmpty(showSearchButton)) {
            return false;
        } else {
            if(showSearchButton.equalsIgnoreCase("S")){
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * Same shape as the other flag getters: the empty check avoids calling a method on null, then
     * only "S" in any case returns true.
     */
    public boolean isAllowMultipleAssistant(){
        if (TextUtils.isEmpty(multipleAssistant)) {
            return false;
        } else {
            return multipleAssistant.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowWaitinglist(){
        if (TextUtils.isEmpty(allowWaitingList)) {
            return false;
        } else {
            return allowWaitingList.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowPay(){
        if (TextUtils.isEmpty(allowPay)) {
            return false;
        } else {
            return allowPay.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowOpenExpandList(){
        if (TextUtils.isEmpty(allowOpenExpandList)) {
            return false;
        } else {
            return allowOpenExpandList.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowBoldTextHour(){
        if (TextUtils.isEmpty(allowHourTextBold)) {
            return false;
        } else {
            return allowHourTextBold.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowWaitinglistAssistants(){
        if (TextUtils.isEmpty(allowWaitingListAssistans)) {
            return false;
        } else {
            return allowWaitingListAssistans.equalsIgnoreCase("S");
        }
    }

    public boolean isShowHeaderImageMap(){
        if (TextUtils.isEmpty(showHeaderImage)) {
            return false;
        } else {
            return showHeaderImage.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowDateForMultiple(){
        if (TextUtils.isEmpty(multipleOnlyDate)) {
            return false;
        } else {
            return multipleOnlyDate.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowDecimal(){
        if (TextUtils.isEmpty(showDecimalValue)) {
            return false;
        } else {
            return showDecimalValue.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowGoDelivery(){
        if (TextUtils.isEmpty(allowGoDelivery)) {
            return false;
        } else {
            return allowGoDelivery.equalsIgnoreCase("S");
        }
    }

    /**
     * Any parse failure, including null, blank or "12a", falls back to 33. A value such as "5"
     * returns 5.
     */
    public int getIdModuleDelivery(){
        try {
            return Integer.parseInt(idModuleDelivery);
        } catch (Exception e){
            return 33;
        }
    }

    /**
     * True if either the services flag or the caddies flag is "S". For example, services "N" with
     * caddies "S" gives true. The null-safe "S".equalsIgnoreCase form means one null field never
     * throws.
     */
    public boolean isAllowAddServicesForGuest(){
        if (TextUtils.isEmpty(allowAddServicesForGuest) && TextUtils.isEmpty(allowAddCaddiesForGuest)) {
            return false;
        } else {
            return "S".equalsIgnoreCase(allowAddServicesForGuest) || "S".equalsIgnoreCase(allowAddCaddiesForGuest);
        }
    }

    public boolean isAllowAddCaddiesForGuest(){
        if (TextUtils.isEmpty(allowAddCaddiesForGuest)) {
            return false;
        } else {
            return allowAddCaddiesForGuest.equalsIgnoreCase("S");
        }
    }

    public boolean isMandatoryFillCaddiesForGuest(){
        if (TextUtils.isEmpty(mandatoryFillCadiesGuest)) {
            return false;
        } else {
            return mandatoryFillCadiesGuest.equalsIgnoreCase("S");
        }
    }

    public boolean isMandatoryFillServicesForGuest(){
        if (TextUtils.isEmpty(mandatoryFillAllServicesGuest)) {
            return false;
        } else {
            return mandatoryFillAllServicesGuest.equalsIgnoreCase("S");
        }
    }

    /**
     * Builds a new ClubRaffleService on each call from this object's current values. It copies
     * strings and ints only; labelMemberGuestRes and labelExternalGuestRes go into the raffle's
     * member and external guest labels.
     */
    public ClubRaffleService createFromRaffleService(){
        ClubRaffleService service = new ClubRaffleService();
        service.id = id;
        service.name = name;
        service.icon = icon;
        // turnsNum and minGuestSelection are ints, so a service parsed without those keys passes 0
        // to the raffle service.
        service.turnsNum = turnsNum;
        service.turnMinutes = turnMinutes;
        service.order = order;
        service.introSelectDate = introSelectDate;
        service.labelAddGuest = labelAddGuest;
        service.labelAddGuestMember = labelMemberGuestRes;
        service.labelAddGuestExtern = labelExternalGuestRes;
        service.introAddGuest = introAddGuest;
        service.allowExternalGuestBirthDate = allowExternalGuestBirthDate;
        service.allowExternalGuestEmail = allowExternalGuestEmail;
        service.allowExternalGuestId = allowExternalGuestId;
        service.minGuestSelection = minGuestSelection;
        return service;
    }
}
