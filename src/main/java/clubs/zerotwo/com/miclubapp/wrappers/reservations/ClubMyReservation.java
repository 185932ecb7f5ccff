/*
 * Holds one of the member's reservations, filled by Jackson from JSON with unknown keys ignored,
 * and passes it between Android components through Parcel. Most options arrive as strings, and the
 * isAllow and isMandatory helpers turn an "S" flag into a boolean, so a missing or empty value
 * reads as off. Only some fields are written to the parcel, in a fixed order that readFromParcel
 * mirrors, and the rest stay at their defaults after a round trip. The other helpers build display
 * text for raffle elements and group guests, and turn both bag lists into request objects.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubReservationRaffleElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.bags.ReservationBagRequest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.bags.ReservationBagResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnerMyReservationButton;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyReservation extends Sectionable implements Parcelable {
	
	/**
	 * Values for typeReservation; of these, only TYPE_GROUP is tested in this class, by
	 * getGroupGuestFormat.
	 */
	public static final int TYPE_NORMAL			= 0;
	public static final int TYPE_GROUP			= 1;
	public static final int TYPE_RAFFLE			= 2;
	
	/**
	 * Each annotated field takes the JSON key named in its JsonProperty, so the Java name can
	 * change without affecting deserialization, while the key string must match the incoming JSON.
	 */
	@JsonProperty("IDSocio")					public String idMember;
	@JsonProperty("IDServicio")					public String idService;
	@JsonProperty("Icono")						public String icon;
	@JsonProperty("IDReserva")					public String idReservation;
	@JsonProperty("NombreServicio")				public String nameService;	
	@JsonProperty("NombreElemento")				public String nameElement;
	@JsonProperty("Fecha")						public String date;
	@JsonProperty("Hora")						public String hour;
	@JsonProperty("HoraFin")					public String endHour;
	@JsonProperty("Tee")						public String tee;
	@JsonProperty("Modalidad")					public String mode;
	@JsonProperty("IDSeccion")					public String idSection;
	
	@JsonProperty("Auxiliar")					public String assistant;
	@JsonProperty("TipoAuxiliar")				public String assistantType;
	
	/**
	 * Nested reservations of this same class; they are parceled recursively through writeTypedList
	 * and read back with this class's CREATOR.
	 */
	@JsonProperty("ReservaAsociada")			public List<ClubMyReservation> associatedReservations;
	@JsonProperty("SimboloMonedaServicio")		public String moneySimbol;
	@JsonProperty("Estado")						public ClubMyReservationState state;
	@JsonProperty("Adicionales")				public List<ServiceUserCharacteristics> memberServicesAditionals;
	@JsonProperty("AdicionalesEspecialesSocio")	public List<ServiceUserCharacteristics> memberSpecialServicesAditionals;
	@JsonProperty("NumeroInvitadoExterno")		public String numMaxExternalGuest;
	@JsonProperty("NumeroInvitadoClub")			public String numMaxClubGuest;
	@JsonProperty("Beneficiario")				public String beneficiary;
	@JsonProperty("EncabezadoAdicionales")		public String headerAditionals;
	@JsonProperty("OcultarHora")				public String hideHourInDetails;
	/**
	 * Has no JsonProperty annotation; it holds one of the TYPE_ constants, travels through the
	 * parcel as an int and decides whether getGroupGuestFormat returns any text.
	 */
	public int typeReservation;
	@JsonProperty("IDReservaGeneralInvitado") 	public String idGuestReservation;
	@JsonProperty("InvitadoPor") 				public String guestedBy;
	@JsonProperty("CantidadInvitadoSalon") 		public String guestNumPlace;
	@JsonProperty("Invitados") 					public List<ClubMyReservationGuest> guests;
	@JsonProperty("ConfirmarEliminarParaTodos")	public String allowShowConfirmDialogDeleteAll;
	@JsonProperty("MensajeConfirmarEliminarParaTodos") public ClubMyReservationMessageConfirm confirmDialogDeleteAll;
	@JsonProperty("EliminarParaTodosOParaMi")	public String allowDeleteReservationForMe;
	@JsonProperty("LabelEliminarParaTodos")		public String labelDeleteForOthers;
	@JsonProperty("LabelEliminarParaMi")		public String labelDeleteForMe;
	@JsonProperty("MensajeEliminarParaTodosOParaMi") public String messageDeleteReservationForMe;
	@JsonProperty("ListaAuxiliar")				public List<ClubReservationAssistant> listAssistant;
	@JsonProperty("TextoBotonConfirmacionEstado")	public String labelConfirmState;
	@JsonProperty("FechaVencimientoBotonConfirmacionEstado")	public String dateConfirmState;
	@JsonProperty("PermiteConfirmacionEstado")	public String allowConfirmState;
	@JsonProperty("MensajeTransaccion")			public String transactionMessage;
	@JsonProperty("FechaTransaccion")			public String dateTransactionPay;
	@JsonProperty("PermitePago") 	   			public String allowPayLater;
	@JsonProperty("LabelBotonPago") 			public String labelAllowPayLater;
	@JsonProperty("Socio") 						public String nameMember;
	@JsonProperty("TipoBotonInvitacion") 		public String typeEditGuestAction;
	@JsonProperty("LabelInvitados") 			public String labelGuestEdit;
	@JsonProperty("LabelEncabezadoInvitados") 	public String labelGuestHeader;
	@JsonProperty("LabelElementoSocio") 		public String labelMemberGuestRes;
	@JsonProperty("LabelElementoExterno") 		public String labelExternalGuestRes;
	@JsonProperty("LabelElemento") 				public String labelGuest;
	@JsonProperty("MensajeAdicionalesObligatorio") 				public String aditionalsMandatoryMessage;
	@JsonProperty("MensajeCaddiesObligatorio") 	public String mandatoryCaddiesMessage;
	@JsonProperty("AdicionalesObligatorio") 	public String mandatoryFillAllServicesGuest;
	@JsonProperty("LabelSeleccioneAdicionales") 				public String aditionalsSelectLabel;
	@JsonProperty("LabelAdicionales") 				public String aditionalsLabel;
	@JsonProperty("LabelAdicionalesEspecialesSocio") 				public String aditionalsLabelMember;
	@JsonProperty("PermiteAdicionalesSoloTitular") 	public String allowAddAditionalsOnlyMember;
	@JsonProperty("LabelAdicionarCaddies") 		public String caddiesLabel;
	@JsonProperty("PermiteAdicionarCaddies") 	public String allowAddCaddiesForGuest;
	@JsonProperty("ObligatorioSeleccionarCaddie") 	public String mandatoryFillCadiesGuest;
	@JsonProperty("NumeroMinimoInvitadoClub") 	public String membersNumberMin;
	@JsonProperty("CaddieSocio") 				public ServiceCaddie caddieSelected;
	@JsonProperty("PermiteEditarAdicionales")   public String allowEditAditionals;
	@JsonProperty("LabelItemCaddie")   			public String itemCaddieLabel;
	@JsonProperty("BotonEditarAdicionales")		public String buttonEditAdditionals;
	@JsonProperty("OcultarNumeroTurnosEnResumen") 	public String hideTurnsNumberInSummary;
	@JsonProperty("CamposDinamicosInvitadoExternoHabilitado") 	public String allowDynamicGuestExternalFields;
	@JsonProperty("CamposReserva") 				public List<ClubResField> fieldsReservations;
	@JsonProperty("PermiteEditarCamposReserva") 	public String allowEditDynamicFields;
	@JsonProperty("LabelDocumentoInvitadoExterno") 	public String labelDocumentGuestExternal;
	@JsonProperty("PermiteInvitadoExternoCedula") 	public String allowExternalGuestId;
	@JsonProperty("PermiteInvitadoExternoCorreo") 	public String allowExternalGuestEmail;
	@JsonProperty("PermiteInvitadoExternoFechaNacimiento") 	public String allowExternalGuestBirthDate;
	@JsonProperty("RequiereValidacionInvitadoExterno") 	public String requireValidateGuestExternalWhenAdd;
	@JsonProperty("PermiteListaEsperaAuxiliar")   public String allowWaitingListAssistans;
	@JsonProperty("PermiteEditarAuxiliar")   public String allowEditAssistant;
	@JsonProperty("BotonEditarAuxiliar")   public String labelEditAssistants;
	@JsonProperty("MultipleAuxiliar")   public String multipleAssistant;
	@JsonProperty("LabelAuxiliar")   public String assistantText;
	@JsonProperty("IDServicioTipoReserva")   public String idServiceTypeSeleted;
	/**
	 * Raffle elements rendered by getElementFormat; the field has no JsonProperty annotation and
	 * is not written to the parcel.
	 */
	public List<ClubReservationRaffleElement> elements;
	@JsonProperty("LabelTicketsDescuento")   public String labelHeaderTicketDiscount;
	@JsonProperty("PermiteInvitadoExternoBuscador")   public String allowSearchPrevExternalGuest;
	@JsonProperty("NumeroMinimoInvitadoExterno")   public String guestNumberMin;
	@JsonProperty("MostrarDecimalServicio")   public String showDecimalValue;
	@JsonProperty("InvitadoExternoBuscadorHeaderLabel")   public String labelSearchPrevExternalGuest;
	@JsonProperty("IDClubAsociado")   public String idClubReservationAssociated;
	@JsonProperty("NombreClubAsociado")   public String nameClubReservationAssociated;
	public String labelTagRaffle;
	@JsonProperty("LabelBotonEditarCamposReserva")   public String labelEditDynamicFields;
	@JsonProperty("BotonEliminarReserva")   public String buttonDeleteReservation;
	@JsonProperty("PermiteBuscadorAuxiliar")   public String bAllowSearchInAssstants;
	@JsonProperty("IDElemento")   public String idElement;
	@JsonProperty("LabelEditarBeneficiario")   public String labelEditBeneficiary;
	@JsonProperty("PermiteEditarBeneficiario")   public String bAllowEditBeneficiary;
	@JsonProperty("LabelOpcionInvitadosSalon")   public String labelGuestCount;
	@JsonProperty("TextoLegal") 				public String legacyText;
	@JsonProperty("LabelEditarTipoReserva")   public String labelEditTypeReservation;
	@JsonProperty("PermiteEditarTipoReserva")   public String ballowEditTypeReservation;
	@JsonProperty("OcultarBotonEditarInvitados") 	public String hideEditGuestButton;
	@JsonProperty("LabelEditarHoraReserva")   public String labelEditHourReservation;
	@JsonProperty("PermiteEditarHoraReserva") 	public String bAllowEditHourReservation;
	@JsonProperty("LabelReiniciarReserva") 	public String labelReinitReservation;
	@JsonProperty("PermiteReiniciarReserva") public String bAllowReinitReservation;
	@JsonProperty("MostrarSolicitudesPartner") public String showPartnerRequests;
	@JsonProperty("BotonAceptarSolicitudesPartner") public PartnerMyReservationButton partnerRequestButton;
	@JsonProperty("LabelReconfimarBoton") 	public String labelReConfirmButton;
	@JsonProperty("PermiteReconfirmar") 	public String allowReconfirmationButton;
	/**
	 * The two bag lists are kept apart so that toBagRequest can tag the entries of each with a
	 * different type code.
	 */
	@JsonProperty("Talegas") public List<ReservationBagResponse> bags;
	@JsonProperty("Talegas2") public List<ReservationBagResponse> bags2;
	
	/**
	 * Position value carried through the parcel as an int; it has no JsonProperty annotation.
	 */
	public int posRes;
	private int cellType;
	
	public ClubMyReservation() {
		
	}
	
	/**
	 * Used by CREATOR; any field that readFromParcel does not read keeps its Java default, which
	 * is null for object fields.
	 */
	public ClubMyReservation(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Writes a fixed sequence of values, and readFromParcel must read the same fields in the same
	 * order and with the same types, or every later field is shifted and misread. Fields left out
	 * here, such as state, guests or endHour, are not carried across.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(idMember);
		dest.writeString(idService);
		dest.writeString(icon);
		dest.writeString(idReservation);
		dest.writeString(nameService);
		dest.writeString(nameElement);
		dest.writeString(date);
		dest.writeString(hour);
		dest.writeString(tee);
		dest.writeString(mode);
		dest.writeString(assistant);
		dest.writeString(assistantType);
		// Each nested reservation is written through its own writeToParcel, so the list is
		// serialized recursively.
		dest.writeTypedList(associatedReservations);
		dest.writeString(numMaxExternalGuest);
		dest.writeString(numMaxClubGuest);
		dest.writeString(beneficiary);
		// One of only two ints in the sequence; this writeInt must pair with the readInt at the
		// matching position in readFromParcel.
		dest.writeInt(typeReservation);
		dest.writeString(idGuestReservation);
		dest.writeString(guestedBy);
		dest.writeString(guestNumPlace);
		dest.writeString(transactionMessage);
		dest.writeString(dateTransactionPay);
		dest.writeString(nameMember);
		dest.writeString(labelMemberGuestRes);
		dest.writeString(labelExternalGuestRes);
		dest.writeString(allowWaitingListAssistans);
		dest.writeString(allowEditAssistant);
		dest.writeString(multipleAssistant);
		dest.writeString(assistantText);
		dest.writeInt(posRes);
		dest.writeString(idElement);
		dest.writeString(typeEditGuestAction);
		dest.writeString(labelGuestEdit);
		dest.writeString(labelReConfirmButton);
		dest.writeString(allowReconfirmationButton);
	}
	
	private void readFromParcel(Parcel in) {
		idMember = in.readString();
		idService = in.readString();
		icon = in.readString();
		idReservation = in.readString();
		nameService = in.readString();
		nameElement = in.readString();
		date = in.readString();
		hour = in.readString();
		tee = in.readString();
		mode = in.readString();
		assistant = in.readString();
		assistantType = in.readString();
		// The field points to a new list before readTypedList fills it, so after unparceling
		// associatedReservations is never null, even if the sender's list was null.
		associatedReservations = new ArrayList<ClubMyReservation>();
		// CREATOR rebuilds each nested element through the Parcel constructor.
		in.readTypedList(associatedReservations, CREATOR);
		numMaxExternalGuest = in.readString();
		numMaxClubGuest = in.readString();
		beneficiary = in.readString();
		typeReservation = in.readInt();
		idGuestReservation = in.readString();
		guestedBy = in.readString();
		guestNumPlace = in.readString();
		transactionMessage = in.readString();
		dateTransactionPay = in.readString();
		nameMember = in.readString();
		labelMemberGuestRes = in.readString();
		labelExternalGuestRes = in.readString();
		allowWaitingListAssistans = in.readString();
		allowEditAssistant = in.readString();
		multipleAssistant = in.readString();
		assistantText = in.readString();
		posRes = in.readInt();
		idElement = in.readString();
		typeEditGuestAction = in.readString();
		labelGuestEdit = in.readString();
		labelReConfirmButton = in.readString();
		allowReconfirmationButton = in.readString();
	}
	
	/**
	 * Required by Parcelable; Android uses it to rebuild single instances and arrays from a
	 * parcel.
	 */
	public static final Creator CREATOR = new Creator() {
		@Override
		public ClubMyReservation createFromParcel(Parcel in) {
			return new ClubMyReservation(in);
		}
		
		@Override
		public ClubMyReservation[] newArray(int size) {
			return new ClubMyReservation[size];
		}
	};
	
	/**
	 * No file descriptors are written, so no special content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Every flag helper follows the same rule: null or empty reads as false, and otherwise only
	 * "S" in either case is true, so "N" or any other value is false.
	 */
	public boolean isAllowWaitinglistAssistants(){
		if(TextUtils.isEmpty(allowWaitingListAssistans))
			return false;
		return allowWaitingListAssistans.equalsIgnoreCase("S");
	}
	
	public boolean isAllowEditAssistants(){
		if(TextUtils.isEmpty(allowEditAssistant))
			return false;
		return allowEditAssistant.equalsIgnoreCase("S");
	}
	
	public boolean isAllowMultipleAssistant(){
		if(TextUtils.isEmpty(multipleAssistant))
			return false;
		return multipleAssistant.equalsIgnoreCase("S");
	}

	public boolean isAllowEditAditionals(){
		if(TextUtils.isEmpty(allowEditAditionals))
			return false;
		return allowEditAditionals.equalsIgnoreCase("S");
	}

	public boolean isAllowReconfirmationButton(){
		if(TextUtils.isEmpty(allowReconfirmationButton))
			return false;
		return allowReconfirmationButton.equalsIgnoreCase("S");
	}

	/**
	 * Applies the same S-flag rule to the setting that requires guests to fill in all additionals.
	 */
	public boolean isMandatoryFillServicesForGuest() {
		if(TextUtils.isEmpty(mandatoryFillAllServicesGuest))
			return false;
		return mandatoryFillAllServicesGuest.equalsIgnoreCase("S");
	}

	/**
	 * Builds one line per raffle element from its position, a period, the element name and an
	 * hour, each line ending in a newline. visualHour is used when it is non-empty, otherwise
	 * hour. Example: positionTurn 2, nameElement Court A, an empty visualHour and hour 08:00 give
	 * "2. Court A 08:00\n". A null or empty list gives an empty string.
	 */
	public String getElementFormat() {
		String elements = "";
		if(this.elements != null){
			for (ClubReservationRaffleElement e:this.elements) {
				String h = !TextUtils.isEmpty(e.visualHour)?e.visualHour:e.hour;
				elements+=e.positionTurn+". "+e.nameElement+" "+h+"\n";
			}
		}
		return elements;
	}

	/**
	 * Reports type 1 to the Sectionable base for every instance, whatever typeReservation holds.
	 */
	@Override
	public int getType() {
		return 1;
	}

	/**
	 * Returns an empty string for anything other than a group reservation. Otherwise it appends
	 * guestedBy directly after the localized like_guest text; with the fallback text, the name
	 * follows "Guested by:" on a second line.
	 */
	public String getGroupGuestFormat(){
		if(typeReservation != TYPE_GROUP)
			return "";
		return Utils.getResourceStringContext(R.string.like_guest,"Like guest\nGuested by:")+ guestedBy;
	}

	/**
	 * Converts both bag lists into requests: entries from bags come first with type 126, then
	 * entries from bags2 with type 160. Null or empty lists are skipped, so the result is never
	 * null but may be empty. With two bags and one bag2 entry, the result holds three requests in
	 * that order.
	 */
	public List<ReservationBagRequest> toBagRequest() {
		List<ReservationBagRequest> res = new ArrayList<>();
		if(bags != null && !bags.isEmpty()){
			for (ReservationBagResponse r:bags) {
				res.add(toBagsReservation(r,126));
			}
		}
		if(bags2 != null && !bags2.isEmpty()){
			for (ReservationBagResponse r:bags2) {
				res.add(toBagsReservation(r,160));
			}
		}
		return res;
	}

	/**
	 * Copies id, name, idBenefit, date, idPlace and nameplace from the response into a request of
	 * the given type; the last two request arguments are always null here.
	 */
	private ReservationBagRequest toBagsReservation(ReservationBagResponse r,int type) {
		return new ReservationBagRequest(type,r.id,r.name,r.idBenefit,r.date, r.idPlace,r.nameplace,null,null);
	}


}
