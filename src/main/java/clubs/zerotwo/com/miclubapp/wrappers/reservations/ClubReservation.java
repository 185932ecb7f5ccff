/*
 * Holds one reservable service's settings together with the user's choices while making a
 * reservation, and turns them into request parameter maps and a readable summary. The constructor
 * copies the settings and parses the numeric ones from strings, with fallbacks. Choices such as
 * date, hour, element, guests, assistants, mode, turn type, beneficiary, extras and bags are set
 * directly on public fields or through the add and init methods. getGenericDataReservationMap and
 * the two guest turn builders read that state into string maps; getLongDescriptor reads the same
 * state into plain or HTML text. Guest lists are created on first add and set back to null by
 * clean(), so every reader checks them for null. fields stays null until copyFromOriginalFields
 * fills it with fresh copies of originalFields.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.content.res.Resources;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.bags.ReservationBagRequest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.servicesMember.ServiceMemberCharacteristicValue;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.servicesMember.ServiceMemberCharacteristics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClubReservation {

	public String idRepeatReservation;

	public boolean allowConfirmState;
	public boolean allowDeleteReservationForMe;
	public boolean allowDoubleConfirmDeleteMessage;
	public boolean allowEditAditionals;
	public boolean allowEditAssistant;
	public boolean allowEditReservationFields;
	public boolean allowExpandList;
	public boolean allowPayLater;
	public boolean allowReconfirmationButton;
	public String assistantLabel;
	/**
	 * Linked reservations, listed by element name, date and hour in an "associated elements"
	 * section of getLongDescriptor.
	 */
	public List<ClubMyReservation> associatedReservations;
	public boolean bAllowEditBeneficiary;
	public boolean bAllowEditHourReservation;
	public boolean bAllowReinitReservation;
	public boolean ballowEditTypeReservation;
	public ClubReservationBeneficiary beneficiarySelected;
	public String buttonDeleteReservation;
	public String buttonEditAdditionals;
	public ServiceCaddie caddieSelectedMember;
	public ClubReservationMember currentGuestExternalReservationFieldsEdit;
	public String dateConfirmState;
	public String dateSelected;
	public String dateTransactionPay;
	public ClubResElement elementSelected;
	public String endHour;
	public ClubResFilterElementDate filterElementDate;
	/**
	 * External guests. The add methods create the list on first use and clean() sets it back to
	 * null. Each entry is sent under Invitados with its document, email, birth date, gift code,
	 * extras, caddie, ticket, dynamic fields and element.
	 */
	public List<ClubReservationMember> guestExternList;
	/**
	 * Guests who are club members. addGuestMemberReservation caps this list at getMembersNumber()
	 * and refuses duplicate ids.
	 */
	public List<ClubReservationMember> guestMemberList;
	public String guestedBy;
	public boolean hideEditGuestButton;
	public String hourEndFilter;
	public ClubResHour hourEndSelected;
	public String hourInitFilter;
	public String hourPreselected;
	public ClubResHour hourSelected;
	public String idGuestReservation;
	public String idMemberDetailEdition;
	public String idParentReservation;
	public String idReservation;
	public boolean isInGroup;
	public String labelAllowPayLater;
	public String labelConfirmState;
	public String labelDeleteForMe;
	public String labelDeleteForOthers;
	public String labelEditAssistants;
	public String labelEditBeneficiary;
	public String labelEditHourReservation;
	public String labelEditReservationFields;
	public String labelEditTypeReservation;
	public String labelGuestEdit;
	public String labelReConfirmButton;
	public String labelReinitReservation;
	/**
	 * Chosen assistants, sent as a JSON array under ListaAuxiliar and listed one per line in the
	 * summary.
	 */
	public List<ClubReservationAssistant> mSelectedAssistant;
	public ClubReservationMode mSelectedMode;
	/**
	 * Sent as CantidadInvitadoSalon and shown in the summary only when it is above zero.
	 */
	public int maxCountGuestPlaceSelected;
	public String messageDeleteReservationForMe;
	/**
	 * Appended as is, as the last line of getLongDescriptor.
	 */
	public String priceCalculateReservation;
	public String reStartClubReservation;
	public String reStartSectionReservation;
	/**
	 * repeatReservation() is true only when this text is "S", ignoring case.
	 */
	public String repeatReservation;
	/**
	 * The owner's own entry for extras and caddie, built by initServicesForOwnerReservation. Its
	 * characteristics go out as AdicionalesSocio and its caddie id as IDCaddieSocio.
	 */
	public ClubReservationMember serviceMemberReservation;
	public ClubMyReservationState state;
	public ClubReservationAssistant temporalAssistanSelectedForLogic;
	public String transactionMessage;
	public String typeEditGuestAction;

	public String name;
	/**
	 * originalFields holds the list passed to the constructor. fields stays null until
	 * copyFromOriginalFields creates editable copies, and only fields is read by the request
	 * builder and by the summary.
	 */
	public List<ClubResField> fields, originalFields;
	public String id;
	/**
	 * Kept as text. getMembersNumber and getGuestsNumber parse them and give 0 when the text is
	 * not a number.
	 */
	public String membersNumber, guestNumber;
	public String membersNumberMin, guestNumberMin;
	public String serverAction;
	public String logoReservation;
	public String labelGuess;
	public String legacyText;
	public String GMT;
	public List<ClubResTurnType> turnTypes;
	public ClubGeoInfo geoInfo;
	/**
	 * Parsed in the constructor; 0 when the text is null or not a number.
	 */
	public int minDays;
	public int maxDays;
	public String labelBeneficiaries;
	public boolean allowBeneficiaries, isAllowButtonSearchDate;
	/**
	 * Parsed in the constructor; 0 when the text cannot be parsed.
	 */
	public int maxCountGuestPlace;
	public boolean isAllowMultipleAssistant, allowWaitinglistAssistans;
	public boolean isAllowWaitingList;
	public boolean isAllowAddGroup;
	public boolean isAllowOpenExpandList;
	public boolean isAllowPay;
	public String messagePay;
	public List<PayType> payTypes;
	public String turnTypesLabel;
	public String labelMemberGuestRes;
	public String labelExternalGuestRes;
	public String labelGuestHeader;
	public String labelBenefitHeader;
	public String imageSrcHeader;
	public String textMapOpen;
	public String labelMultipleText;
	public boolean bAllowSelectDateMultiple;
	public String labelGoDelivery;
	public boolean allowGoDelivery;
	public ClubMember memberReservation;
	public String hourTextColor;
	public String hourBgColor;
	public boolean allowHourTextBold;

	/**
	 * Sent as NumeroTurnos only when above zero. The summary shows it unless
	 * hideTurnsNumberInSummary is set.
	 */
	public int userSetMaxTurns;
	public ClubResTurnType mTurnTypeSelected;

	public boolean bAllowShowMapImage = false;
	public boolean bAllowSelectServicesGuest = false;
	/**
	 * Passed to Utils.getPriceValue for every price that getLongDescriptor prints.
	 */
	public boolean bAllowShowDecimal = false;
	public boolean mandatoryFillServicesGuest;

	/**
	 * The guest list handed in through setCurrentListGuestToEditionCaddies; clean() sets it back
	 * to null.
	 */
	private ArrayList<ClubReservationMember> guestServicesCaddiesList;
	/**
	 * The guest whose extras are being edited, shared by setCurrentGuestToEditServices and
	 * getCurrentGuestToEditServices.
	 */
	private ClubReservationMember currentGuestReservationEditService;


	public boolean allowExternalGuestId, allowExternalGuestEmail, allowExternalGuestPay, allowExternalGuestBirthdate;
	public String labelExternalGuestPay;
	public String payExternalGuestValue;

	/**
	 * Menu aditionals
	 */
	public String aditionalsLabel;
	public String headerAditionals;
	public String aditionalsMandatoryMessage;
	public String aditionalsSelectLabel;
	public String aditionalsLabelMember;
	public String headerAditionalsMember;

	/**
	 * Search date in textfield
	 */
	public boolean allowSearchDateByText, allowSearchDateByButton;
	public String labelSearchDateByText;
	public String labelSearchDateByButton;
	public boolean allowSaveInDeviceCalendar;


	public ClubAdResponse ads;

	public boolean bAllowSelectCaddie = false;
	public boolean mandatorySelectCaddie = false;
	public String labelSelectCaddie;
	public String caddieMandatoryMessage;
	/**
	 * When not empty, replaces the caddie_name resource as the caddie label in every caddie line
	 * of the summary.
	 */
	public String itemCaddieLabel;


	/**
	 * Link two clubs reservations
	 */
	public String idClubAssociatedReservation;
	/**
	 * Printed on its own line in the summary when not empty.
	 */
	public String nameClubAssociated;
	public boolean allowThirdButtonAssistanDialog;
	public boolean allowFilterHourInDate;

	public String bgPreselectedHourColor;

	public boolean allowDiscountTickets;
	public String labelDiscountTickets;
	/**
	 * Printed above the ticket name of each external guest who has a ticket selected.
	 */
	public String headerDiscountTickets;

	public boolean allowTurnsButtonsView;
	public boolean allowDynamicGuestExternalFields;
	public boolean allowShowWaitingListAll;
	public String labelShowWaitingListAll;
	/**
	 * When true, the summary leaves out both the start hour line and the end hour lines.
	 */
	public boolean hideHourInDetails;
	public boolean allowFilterHourInitialAndEndInDate;

	public String typeTurnsButtonsView;
	public boolean forceSelectHourInMap;

	public boolean forceCaptcha;
	public String labelDocumentGuestExternal;
	public boolean allowSearchPrevExternalGuest;
	public String labelSearchPrevExternalGuest;
	public boolean allowGiftCode;
	public String labelGiftCodeButton;

	public boolean allowSelectElementsInMap;
	public String avalaibleMapElementImage;
	public String unavalaibleMapElementImage;
	public String introTextMap;

	public String labelGuestCount;
	public boolean allowBagsEdition;
	public String labelButtonBagsEdition;
	public boolean allowBagsEdition2;
	public String labelButtonBagsEdition2;

	public boolean allowAssignElementByGuest;
	public boolean assignElementByGuestMandatory;
	public String labelAssignElementByGuestButton;
	public boolean allowShowDetailEventScreen;


	public int idDeliveryModule;
	/**
	 * Placed inside the parentheses before every price in the summary, for example "($25)".
	 */
	public String moneySimbol;
	public boolean bIsDoubleElement;
	/**
	 * Makes haveFieldsToFill return true even when no original fields exist.
	 */
	public boolean getFieldsByService;
	public ClubMyReservationMessageConfirm messageDoubleConfirmDeleteData;
	public String headerWaitingList;
	public String messageWaitingList;

	public boolean calculatePaymentForConfirm;

	public boolean allowWLAddBeneficiaries;
	public String labelTextWLBeneficiaries;
	public String labelButtonReserveDate;

	/**
	 * Defaults to 1 in the constructor when the text is empty or not a number.
	 */
	public int minCountGuestPlace;
	public boolean blockHourSelectionWL;
	public boolean allowAddGuestsGroup;
	public boolean allowShowReservationsOtherMembers;
	public String labelShowReservationsOtherMembers;

	public boolean bAllowShowMapImageInDates;

	public int maxNumberOfTurns;

	/**
	 * Falls back to 2, not 0, when the text cannot be parsed.
	 */
	public int turnMinutes;

	public boolean bAllowSearchInAssstants;

	public boolean bAllowAddServicesSpecialMember;
	public boolean allowActivatePartners;
	/**
	 * usePartner, partnersNumberAdded and partnersJsonFields are always sent as
	 * HabilitarSolicitudPartner ("S" or "N"), CantidadSolicitudPartner and CamposSolicitudPartner.
	 * cleanParnersInfo resets them to false, 0 and "".
	 */
	public boolean usePartner;
	public int partnersNumberAdded = 0;
	public String partnersJsonFields ="";
	public String labelPartnerReservationFinish = "";

	public boolean allowFilterTurnTypes;
	public boolean requireValidateGuestExternalWhenAdd;
	public boolean allowWaitingListHeaderHour;
	public boolean allowAddAditionalsOnlyMember ;
	public String idServiceTypeSeleted;
	public boolean hideTurnsNumberInSummary;
	public String labelSelectBeneficiaryButton;


	public ClubReservation() {
	}

	/**
	 * Copies the service settings, many arriving as strings. Numeric ones are parsed here with a
	 * fallback instead of failing, and fields is cleared so it must be filled from originalFields
	 * before use.
	 */
	public ClubReservation(String id, String name, List<ClubResField> fields, String membersNumber,
						   String guestNumber, String serverAction, String logoReservation, String maxDays,
						   String minDays, String labelGuess, String legacyText, String turnMinutes,
						   String GMT, List<ClubResTurnType> turnTypes, String numberOfTurns,
						   boolean allowBeneficiaries, String labelBeneficiaries,
						   ClubGeoInfo geoInfo, boolean isAllowButtonSearchDate, String maxCountGuestPlace, boolean isAllowMultipleAssistant, boolean isAllowWaitingList, boolean isAllowPay, String messagePay, List<PayType> payTypes, boolean isAllowAddGroup, ClubMember memberReservation, boolean isAllowOpenExpandList, String hourTextColor, String hourBgColor, boolean allowHourTextBold, String turnTypesLabel, boolean allowWaitinglistAssistans, String labelMemberGuestRes, String labelExternalGuestRes, String labelGuestHeader, String labelBenefitHeader, boolean bAllowShowMapImage, String imageSrcHeader, String textMapOpen, boolean disallowSelectDateMultiple, String labelMultipleText, boolean bAllowSelectServicesGuest, boolean mandatoryFillServicesGuest, boolean bAllowShowDecimal, String labelGoDelivery,
						   int idDeliveryModule, boolean allowGoDelivery, boolean allowExternalGuestId, boolean allowExternalGuestEmail, boolean allowExternalGuestPay, boolean allowExternalGuestBirthdate, String labelExternalGuestPay, String payExternalGuestValue, String aditionalsLabel, String headerAditionals, String aditionalsSelectLabel, String aditionalsMandatoryMessage, boolean allowSearchDateByText, boolean allowSearchDateByButton, String labelSearchDateByText, String labelSearchDateByButton, boolean allowSaveInDeviceCalendar, ClubAdResponse ads, boolean bAllowSelectCaddie, boolean mandatorySelectCaddie, String labelSelectCaddie, String caddieMandatoryMessage, String idClubAssociatedReservation, String nameClubAssociated, boolean allowThirdButtonAssistanDialog, String membersNumberMin, String guestNumberMin, boolean allowFilterHourInDate, String bgPreselectedHourColor, boolean allowDiscountTickets, String labelDiscountTickets, String headerDiscountTickets, boolean allowTurnsButtonsView, boolean allowDynamicGuestExternalFields, boolean allowShowWaitingListAll, String labelShowWaitingListAll,
						   boolean hideHourInDetails, boolean allowFilterHourInitialAndEndInDate, String typeTurnsButtonsView, String labelDocumentGuestExternal, boolean allowSearchPrevExternalGuest, String labelSearchPrevExternalGuest, boolean allowGiftCode, String labelGiftCodeButton, boolean allowSelectElementsInMap, String avalaibleMapElementImage, String unavalaibleMapElementImage, String introTextMap,
						   String labelGuestCount, boolean allowBagsEdition, String labelButtonBagsEdition, boolean allowAssignElementByGuest, boolean assignElementByGuestMandatory, String labelAssignElementByGuestButton, boolean allowShowDetailEventScreen, boolean allowBagsEdition2, String labelButtonBagsEdition2, String moneySimbol, boolean getFieldsByService, String headerWaitingList, String messageWaitingList, boolean calculatePaymentForConfirm, boolean allowWLAddBeneficiaries, String labelTextWLBeneficiaries, String labelButtonReserveDate, String minCountGuestPlace, boolean blockHourSelectionWL
			, boolean allowAddGuestsGroup, boolean allowShowReservationsOtherMembers, String labelShowReservationsOtherMembers, boolean bAllowShowMapImageInDates, boolean bAllowSearchInAssstants, boolean bAllowAddServicesSpecialMember, String aditionalsLabelMember, String headerAditionalsMember, boolean allowFilterTurnTypes, boolean requireValidateGuestExternalWhenAdd, boolean allowWaitingListHeaderHour,
							boolean allowAddAditionalsOnlyMember, boolean forceSelectHourInMap, boolean forceCaptcha, String itemCaddieLabel, boolean hideTurnsNumberInSummary, String labelSelectBeneficiaryButton) {
		this.name = name;
		// fields is set to null on purpose. Until copyFromOriginalFields runs, the request builder
		// sends Campos as "[]" and the summary shows no field section.
		this.originalFields = fields;
		this.fields = null;
		this.id = id;
		this.membersNumber = membersNumber;
		this.guestNumber = guestNumber;
		this.membersNumberMin = membersNumberMin;
		this.guestNumberMin = guestNumberMin;
		this.serverAction = serverAction;
		this.logoReservation = logoReservation;
		this.labelGuess = labelGuess;
		this.legacyText = legacyText;
		this.GMT = GMT;
		this.turnTypes = turnTypes;
		this.geoInfo = geoInfo;
		// Catching Exception covers both null and non-numeric text: "7" gives 7, while "" or null
		// fall back to 0.
		try {
			this.minDays = Integer.parseInt(minDays);
		} catch (Exception e) {
			this.minDays = 0;
		}

		try {
			this.maxDays = Integer.parseInt(maxDays);
		} catch (Exception e) {
			this.maxDays = 0;
		}

		// An unparsable turn length becomes 2, unlike the other counters here, which become 0.
		try {
			this.turnMinutes = Integer.parseInt(turnMinutes);
		} catch (Exception e) {
			this.turnMinutes = 2;
		}

		try {
			this.maxNumberOfTurns= Integer.parseInt(numberOfTurns);
		} catch (Exception e) {
			this.maxNumberOfTurns = 0;
		}



		this.allowBeneficiaries = allowBeneficiaries;
		this.labelBeneficiaries = labelBeneficiaries;
		this.isAllowButtonSearchDate = isAllowButtonSearchDate;
		try {
			this.maxCountGuestPlace = Integer.parseInt(maxCountGuestPlace);
		} catch (Exception e) {
			this.maxCountGuestPlace = 0;
		}

		this.isAllowMultipleAssistant = isAllowMultipleAssistant;
		this.isAllowWaitingList = isAllowWaitingList;
		this.isAllowPay = isAllowPay;
		this.messagePay = messagePay;
		this.payTypes = payTypes;
		this.isAllowAddGroup = isAllowAddGroup;
		this.memberReservation = memberReservation;
		this.isAllowOpenExpandList = isAllowOpenExpandList;
		this.hourTextColor = hourTextColor;
		this.hourBgColor = hourBgColor;
		this.allowHourTextBold = allowHourTextBold;
		this.turnTypesLabel = turnTypesLabel;
		this.allowWaitinglistAssistans = allowWaitinglistAssistans;
		this.labelMemberGuestRes = labelMemberGuestRes;
		this.labelExternalGuestRes = labelExternalGuestRes;
		this.labelGuestHeader = labelGuestHeader;
		this.labelBenefitHeader = labelBenefitHeader;
		this.bAllowShowMapImage = bAllowShowMapImage;
		this.imageSrcHeader = imageSrcHeader;
		this.textMapOpen = textMapOpen;
		// The argument is a "disallow" flag, so it is inverted: passing true turns multiple date
		// selection off.
		bAllowSelectDateMultiple = !disallowSelectDateMultiple;
		this.labelMultipleText = labelMultipleText;
		this.bAllowSelectServicesGuest = bAllowSelectServicesGuest;
		this.bAllowShowDecimal = bAllowShowDecimal;
		this.mandatoryFillServicesGuest = mandatoryFillServicesGuest;
		this.labelGoDelivery = labelGoDelivery;
		this.idDeliveryModule = idDeliveryModule;
		this.allowGoDelivery = allowGoDelivery;
		this.allowExternalGuestId = allowExternalGuestId;
		this.allowExternalGuestEmail = allowExternalGuestEmail;
		this.allowExternalGuestPay= allowExternalGuestPay;
		this.allowExternalGuestBirthdate = allowExternalGuestBirthdate;
		this.labelExternalGuestPay = labelExternalGuestPay;
		this.payExternalGuestValue = payExternalGuestValue;
		this.aditionalsLabel = aditionalsLabel;
		this.headerAditionals = headerAditionals;
		this.aditionalsSelectLabel = aditionalsSelectLabel;
		this.aditionalsMandatoryMessage = aditionalsMandatoryMessage;
		this.allowSearchDateByText = allowSearchDateByText;
		this.allowSearchDateByButton = allowSearchDateByButton;
		this.labelSearchDateByText = labelSearchDateByText;
		this.labelSearchDateByButton = labelSearchDateByButton;
		this.allowSaveInDeviceCalendar = allowSaveInDeviceCalendar;
		this.ads = ads;
		this.bAllowSelectCaddie = bAllowSelectCaddie;
		this.mandatorySelectCaddie = mandatorySelectCaddie;
		this.labelSelectCaddie = labelSelectCaddie;
		this.caddieMandatoryMessage = caddieMandatoryMessage;
		this.idClubAssociatedReservation = idClubAssociatedReservation;
		this.nameClubAssociated = nameClubAssociated;
		this.allowThirdButtonAssistanDialog = allowThirdButtonAssistanDialog;
		this.allowFilterHourInDate = allowFilterHourInDate;
		this.bgPreselectedHourColor = bgPreselectedHourColor;
		this.allowDiscountTickets = allowDiscountTickets;
		this.labelDiscountTickets = labelDiscountTickets;
		this.headerDiscountTickets = headerDiscountTickets;
		this.allowTurnsButtonsView = allowTurnsButtonsView;
		this.allowDynamicGuestExternalFields = allowDynamicGuestExternalFields;
		this.allowShowWaitingListAll= allowShowWaitingListAll;
		this.labelShowWaitingListAll  = labelShowWaitingListAll;
		this.hideHourInDetails = hideHourInDetails;
		this.allowFilterHourInitialAndEndInDate = allowFilterHourInitialAndEndInDate;
		this.typeTurnsButtonsView = typeTurnsButtonsView;
		this.labelDocumentGuestExternal = labelDocumentGuestExternal;
		this.allowSearchPrevExternalGuest = allowSearchPrevExternalGuest;
		this.labelSearchPrevExternalGuest = labelSearchPrevExternalGuest;
		this.allowGiftCode = allowGiftCode;
		this.labelGiftCodeButton = labelGiftCodeButton;
		this.allowSelectElementsInMap = allowSelectElementsInMap;
		this.avalaibleMapElementImage = avalaibleMapElementImage;
		this.unavalaibleMapElementImage = unavalaibleMapElementImage;
		this.introTextMap = introTextMap;
		this.labelGuestCount = labelGuestCount;
		this.allowBagsEdition = allowBagsEdition;
		this.labelButtonBagsEdition = labelButtonBagsEdition;
		this.allowBagsEdition2 = allowBagsEdition2;
		this.labelButtonBagsEdition2 = labelButtonBagsEdition2;
		this.allowAssignElementByGuest = allowAssignElementByGuest;
		this.assignElementByGuestMandatory = assignElementByGuestMandatory;
		this.labelAssignElementByGuestButton = labelAssignElementByGuestButton;
		this.allowShowDetailEventScreen = allowShowDetailEventScreen;
		this.moneySimbol = moneySimbol;
		this.getFieldsByService = getFieldsByService;
		this.headerWaitingList = headerWaitingList;
		this.messageWaitingList= messageWaitingList;
		this.calculatePaymentForConfirm= calculatePaymentForConfirm;
		this.allowWLAddBeneficiaries = allowWLAddBeneficiaries;
		this.labelTextWLBeneficiaries= labelTextWLBeneficiaries;
		this.labelButtonReserveDate = labelButtonReserveDate;

		// An empty value gives 1 without trying to parse; "3" gives 3; text such as "x" fails to
		// parse and also gives 1.
		try {
			if(TextUtils.isEmpty(minCountGuestPlace)){
				this.minCountGuestPlace = 1;
			}else{
				this.minCountGuestPlace = Integer.parseInt(minCountGuestPlace);
			}
		} catch (Exception e) {
			this.minCountGuestPlace = 1;
		}
		this.blockHourSelectionWL = blockHourSelectionWL;
		this.allowAddGuestsGroup = allowAddGuestsGroup;
		this.allowShowReservationsOtherMembers = allowShowReservationsOtherMembers;
		this.labelShowReservationsOtherMembers = labelShowReservationsOtherMembers;
		this.bAllowShowMapImageInDates = bAllowShowMapImageInDates;
		this.bAllowSearchInAssstants = bAllowSearchInAssstants;
		this.bAllowAddServicesSpecialMember = bAllowAddServicesSpecialMember;
		this.aditionalsLabelMember = aditionalsLabelMember;
		this.headerAditionalsMember = headerAditionalsMember;
		this.allowFilterTurnTypes = allowFilterTurnTypes;
		this.requireValidateGuestExternalWhenAdd = requireValidateGuestExternalWhenAdd;
		this.allowWaitingListHeaderHour = allowWaitingListHeaderHour;
		this.allowAddAditionalsOnlyMember = allowAddAditionalsOnlyMember;
		this.forceSelectHourInMap = forceSelectHourInMap;
		this.forceCaptcha = forceCaptcha;
		this.itemCaddieLabel = itemCaddieLabel;
		this.hideTurnsNumberInSummary = hideTurnsNumberInSummary;
		this.labelSelectBeneficiaryButton = labelSelectBeneficiaryButton;
	}

	/**
	 * Builds the generic request using the service's configured serverAction as the action value.
	 */
	public HashMap<String, String> getServerDataReservationMap(ClubContext context) {
		return getGenericDataReservationMap(serverAction, context);

	}

	/**
	 * Builds the "setseparareservavarios" request that holds one element for one guest. It returns
	 * null when the guest gives no turn parameter or when any step throws (for example, a null
	 * guest). It returns an empty map when the context has no member info.
	 */
	public HashMap<String, String> getDataGuestMakeTurnReservationMap(ClubContext context, boolean isReservation, ClubReservationMember guestReservation, ClubResDateElement elementSeleceted) {
		try {
			GuestParam param = guestReservation.getMakeTurnParam(isReservation, elementSeleceted);
			if (param != null) {
				HashMap<String, String> params = new HashMap<>();
				// An empty map here is different from the null returned below: it means the
				// request was built but no logged-in member was found.
				if (context.getMemberInfo(null) == null) {
					return params;
				}

				params.put("action", "setseparareservavarios");
				// Employee users act for the reserved member: that member's id goes in IDSocio,
				// when present, and the employee's own id in IDUsuario. Other users send their own
				// id as IDSocio.
				if (context.getUserType().equalsIgnoreCase("Empleado")) {
					if (memberReservation != null && !TextUtils.isEmpty(memberReservation.idMember)) {
						params.put("IDSocio", memberReservation.idMember);
					}
					params.put("IDUsuario", context.getMemberInfo(null).idMember);
				} else {
					params.put("IDSocio", context.getMemberInfo(null).idMember);
				}

				// IDConsulta always carries the logged-in member's id, whatever the user type.
				params.put("IDConsulta", context.getMemberInfo(null).idMember);


				// IDServicio is always present, as an empty string when the service id is missing.
				if (!TextUtils.isEmpty(id)) {
					params.put("IDServicio", id);
				} else {
					params.put("IDServicio", "");
				}

				// The element comes from the argument, not from the elementSelected field, so each
				// guest can hold a different element.
				if (elementSeleceted != null && !TextUtils.isEmpty(elementSeleceted.id)) {
					params.put("IDElemento", elementSeleceted.id);
				}


				if (!TextUtils.isEmpty(dateSelected)) {
					params.put("Fecha", dateSelected);
				} else {
					params.put("Fecha", "");
				}

				if (hourSelected != null && !TextUtils.isEmpty(hourSelected.hour)) {
					params.put("Hora", hourSelected.hour);
				} else {
					params.put("Hora", "");
				}

				if (elementSeleceted != null && !TextUtils.isEmpty(elementSeleceted.tee)) {
					params.put("Tee", elementSeleceted.tee);
				}


				if (mSelectedMode != null && !TextUtils.isEmpty(mSelectedMode.id)) {
					params.put("IDTipoModalidad", mSelectedMode.id);
				}


				if (mTurnTypeSelected != null && !TextUtils.isEmpty(mTurnTypeSelected.id)) {
					params.put("IDTipoReserva", mTurnTypeSelected.id);
				}

				// Turn count and place count are added only when above zero, so 0 means "not
				// chosen".
				if (userSetMaxTurns > 0) {
					params.put("NumeroTurnos", "" + userSetMaxTurns);
				}

				if (maxCountGuestPlaceSelected > 0) {
					params.put("CantidadInvitadoSalon", "" + maxCountGuestPlaceSelected);
				}

				// Only this guest goes into the request, as the string form of the parameter built
				// above.
				params.put("Invitado", param.toString());
				params.put("IDClubAsociado", idClubAssociatedReservation);
				params.put("IDReservaPadre", idParentReservation);
				return params;
			}
		} catch (Exception e) {

		}

		return null;
	}


	/**
	 * Builds the "setliberareservavarios" request that releases held turns for a list of guests.
	 * It returns null when the list has no guest holding an element, or when any step throws,
	 * including a null list.
	 */
	public HashMap<String, String> getDataGuestReleaseTurnReservationMap(ClubContext context, List<ClubReservationMember> guestReservation) {

		try {
			ClubReservationMember memberWithReservation = null;

			// Looks only for the first guest with an element. That guest is used just as a check,
			// not as a request value.
			for (ClubReservationMember m : guestReservation) {

				if (m == null || m.elementSelected == null)
					continue;

				memberWithReservation = m;
				break;
			}

			// Nothing to release when no guest holds a reserved element
			if (memberWithReservation == null) {
				return null;
			}


			HashMap<String, String> params = new HashMap<>();
			if (context.getMemberInfo(null) == null) {
				return params;
			}
			params.put("action", "setliberareservavarios");

			if (context.getUserType().equalsIgnoreCase("Empleado")) {

				if (memberReservation != null && !TextUtils.isEmpty(memberReservation.idMember)) {
					params.put("IDSocio", memberReservation.idMember);
				}

				params.put("IDUsuario", context.getMemberInfo(null).idMember);
			} else {
				params.put("IDSocio", context.getMemberInfo(null).idMember);
			}

			params.put("IDConsulta", context.getMemberInfo(null).idMember);


			if (!TextUtils.isEmpty(id)) {
				params.put("IDServicio", id);
			} else {
				params.put("IDServicio", "");
			}


			// Unlike the check above, this loop sends the release parameter of every guest in the
			// list, including those without an element.
			String invitado = "";

			for (ClubReservationMember m : guestReservation) {
				// A comma goes before each value once the text is no longer empty. For example,
				// release params "a" and "b" give "a,b", which becomes "[a,b]" below.
				if (!TextUtils.isEmpty(invitado)) {
					invitado += ",";
				}

				invitado += m.getReleaseTurnParam();
			}

			invitado = "[" + invitado + "]";

			params.put("Invitados", invitado);
			params.put("IDClubAsociado", idClubAssociatedReservation);
			params.put("IDReservaPadre", idParentReservation);
			return params;
		} catch (Exception e) {

		}

		return null;
	}



	/**
	 * Main request builder, shared by getServerDataReservationMap. It sends the logged-in member,
	 * service, element, date and hours, field values, guests, assistants, mode, turn type,
	 * beneficiary, location, owner extras, partner data, bags and special member extras. When the
	 * context has no member info, the map comes back empty.
	 */
	public HashMap<String, String> getGenericDataReservationMap(String actionX, ClubContext context) {
		HashMap<String, String> params = new HashMap<>();

		if (context.getMemberInfo(null) != null) {
			params.put("action", actionX);
			if (context.getUserType().equalsIgnoreCase("Empleado")) {

				if (memberReservation != null && !TextUtils.isEmpty(memberReservation.idMember)) {
					params.put("IDSocio", memberReservation.idMember);
				}

				params.put("IDUsuario", context.getMemberInfo(null).idMember);
			} else {
				params.put("IDSocio", context.getMemberInfo(null).idMember);
			}
			if (!TextUtils.isEmpty(id)) {
				params.put("IDServicio", id);
			} else {
				params.put("IDServicio", "");
			}
			params.put("IDConsulta", context.getMemberInfo(null).idMember);


			if (elementSelected != null && !TextUtils.isEmpty(elementSelected.id)) {
				params.put("IDElemento", elementSelected.id);
			}

			if (!TextUtils.isEmpty(dateSelected)) {
				params.put("Fecha", dateSelected);
			} else {
				params.put("Fecha", "");
			}


			if (hourSelected != null && !TextUtils.isEmpty(hourSelected.hour)) {
				params.put("Hora", hourSelected.hour);
			} else {
				params.put("Hora", "");
			}

			// HoraFinal is the only time value left out entirely when missing; Fecha and Hora fall
			// back to empty strings.
			if (hourEndSelected != null && !TextUtils.isEmpty(hourEndSelected.hour)) {
				params.put("HoraFinal", hourEndSelected.hour);
			}


			// Each field sends its id, name and the user's valueSelected. The list is serialized
			// with List.toString, so the items are joined by ", " inside brackets, and a null
			// fields list sends "[]".
			List<FieldParam> fieldsParams = new ArrayList<>();

			if (fields != null) {
				for (int i = 0; i < fields.size(); i++) {
					ClubResField item = fields.get(i);
					fieldsParams.add(new FieldParam(item.id, item.name, item.valueSelected));
				}
				params.put("Campos", fieldsParams.toString());
			} else {
				params.put("Campos", "[]");
			}


			// External guests are added first, with an empty id and their contact details; member
			// guests follow with their id. Both carry extras, caddie, element, separated turn id
			// and the parent reservation id.
			List<GuestParam> guestParams = new ArrayList<>();


			if (guestExternList != null) {
				for (int i = 0; i < guestExternList.size(); i++) {
					ClubReservationMember item = guestExternList.get(i);
					guestParams.add(new GuestParam("", item.memberName, item.cc, item.email, item.birthDate, item.giftCode,
							item.getCharacteristicsToPaint(), item.caddieSelected,
							item.ticketSelected,
							item.dinamicFields,item.elementSelected,item.idTurnReservationSeparated,idParentReservation

					));
				}
			}

			if (guestMemberList != null) {
				for (int i = 0; i < guestMemberList.size(); i++) {
					ClubReservationMember item = guestMemberList.get(i);
					guestParams.add(new GuestParam(item.idMember, item.memberName,item.getCharacteristicsToPaint(), item.caddieSelected, item.elementSelected, item.idTurnReservationSeparated, idParentReservation));
				}
			}

			if (guestParams.size() > 0) {
				params.put("Invitados", guestParams.toString());
			} else {
				params.put("Invitados", "[]");
			}

			if (elementSelected != null && !TextUtils.isEmpty(elementSelected.tee)) {
				params.put("Tee", elementSelected.tee);
			}

			// Each assistant's JSON is joined by commas without a trailing one: two assistants
			// give "[A,B]".
			if (mSelectedAssistant != null && mSelectedAssistant.size() > 0) {
				String assistantJson = "[";
				for (int i = 0; i < mSelectedAssistant.size(); i++) {
					assistantJson += mSelectedAssistant.get(i).toJson();
					if (i != mSelectedAssistant.size() - 1) {
						assistantJson += ",";
					}
				}
				assistantJson += "]";
				params.put("ListaAuxiliar", assistantJson);
			}

			if (mSelectedMode != null && !TextUtils.isEmpty(mSelectedMode.id)) {
				params.put("IDTipoModalidad", mSelectedMode.id);
			}

			if (mTurnTypeSelected != null && !TextUtils.isEmpty(mTurnTypeSelected.id)) {
				params.put("IDTipoReserva", mTurnTypeSelected.id);
			}

			if (userSetMaxTurns > 0) {
				params.put("NumeroTurnos", "" + userSetMaxTurns);
			}
			// The beneficiary id and type are sent as text through string concatenation, so a null
			// value becomes "null".
			if (beneficiarySelected != null) {
				params.put("IDBeneficiario", "" + beneficiarySelected.id);
				params.put("TipoBeneficiario", "" + beneficiarySelected.type);
			}

			if (maxCountGuestPlaceSelected > 0) {
				params.put("CantidadInvitadoSalon", "" + maxCountGuestPlaceSelected);
			}

			// Location is sent only when both latitude and longitude are non-zero. The key Altitud
			// carries the latitude value.
			if (geoInfo != null && geoInfo.userLatitude != 0 && geoInfo.userLongitude != 0) {
				params.put("Altitud", "" + geoInfo.userLatitude);
				params.put("Longitud", "" + geoInfo.userLongitude);
			}

			if(serviceMemberReservation != null){
				if(serviceMemberReservation.serviceCharacteristics != null) {
					params.put("AdicionalesSocio", serviceMemberReservation.getJsonFormatCharacterists());
				}

				if(serviceMemberReservation.caddieSelected != null){
					params.put("IDCaddieSocio", serviceMemberReservation.caddieSelected.id);
				}
			}

			params.put("IDClubAsociado", idClubAssociatedReservation);
			params.put("HabilitarSolicitudPartner", usePartner ? "S" : "N");
			params.put("CantidadSolicitudPartner", partnersNumberAdded+"");
			params.put("CamposSolicitudPartner", partnersJsonFields);

			// Bag requests go out as two arrays, split by indexModule: value 126 fills
			// TalegasSolicitadas and value 160 fills TalegasSolicitadas2. Both keys are sent
			// whenever the bag list exists, even if a group is "[]".
			if(bagsRequest!= null){
				params.put("TalegasSolicitadas", getJsonBags(126));
				params.put("TalegasSolicitadas2", getJsonBags(160));
			}

			// Items whose JSON is empty are skipped and commas go only between kept items. If
			// every item is empty, "[]" is sent. The key is left out when the list is null or
			// empty.
			if(serviceSpecialMemberCharacteristics != null && !serviceSpecialMemberCharacteristics.isEmpty()){
				String jsonServiceSpecial = "";
				for(ServiceMemberCharacteristics item :  serviceSpecialMemberCharacteristics){
					String newBase = item.getCharacteristicJson();
					if(!TextUtils.isEmpty(newBase)) {
						if(!TextUtils.isEmpty(jsonServiceSpecial)){
							jsonServiceSpecial += ",";
						}
						jsonServiceSpecial  += newBase;
					}
				}

				if(!TextUtils.isEmpty(jsonServiceSpecial)) {
					params.put("AdicionalesEspecialesSocio", "[" + jsonServiceSpecial + "]");
				}else{
					params.put("AdicionalesEspecialesSocio", "[]");
				}
			}
		}
		return params;
	}




	/**
	 * Joins the JSON of every bag request whose indexModule equals type, skipping empty results.
	 * For example, two matching bags give "[x,y]" and none gives "[]". The caller makes sure
	 * bagsRequest is not null.
	 */
	private String getJsonBags(int type){
		String bagRequestJson = "";

		for(ReservationBagRequest item : bagsRequest){
			if(item.indexModule == type){
				String jsonElement = item.toJsonFormat();
				if(TextUtils.isEmpty(jsonElement)) continue;
				if(!TextUtils.isEmpty(bagRequestJson)){
					bagRequestJson += ",";
				}
				bagRequestJson += jsonElement;
			}
		}

		return "[" + bagRequestJson + "]";
	}

	/**
	 * In HTML mode, wraps the text in b tags and adds a trailing space; plain mode returns the
	 * text unchanged.
	 */
	private String makeBold(String text, boolean isHtml){
		if(isHtml){
			return "<b>" + text + "</b> ";
		}
		return text;
	}

	/**
	 * Plain-text summary using the format resource between member and service names.
	 */
	public String getLongDescriptor(ClubContext context, Resources r, int reservationFormat) {
		return getLongDescriptor(context, r, reservationFormat, "", false);
	}

	/**
	 * Plain-text summary; a non-empty textBetweenNames puts the two names on separate lines with
	 * this text between them.
	 */
	public String getLongDescriptor(ClubContext context, Resources r, int reservationFormat, String textBetweenNames) {
		return getLongDescriptor(context, r, reservationFormat, textBetweenNames, false);
	}

	/**
	 * Builds the summary in a fixed order of sections, each added only when its data is present.
	 * Lines end in "\n", or in "<br>" when isHtml is true, where labels are also bolded. The
	 * guest, beneficiary and payment sections also put a line break before everything built so
	 * far.
	 */
	public String getLongDescriptor(ClubContext context, Resources r, int reservationFormat, String textBetweenNames, boolean isHtml) {
		String description = "";
		String newLineSymbol = "\n";

		if(isHtml){
			newLineSymbol = "<br>";
		}




		// legacyText leads the summary, followed by a blank line.
		if (!TextUtils.isEmpty(legacyText)) {
			description += legacyText + newLineSymbol + newLineSymbol;
		}

		// The owner line needs both the member name and the service name. Without
		// textBetweenNames, both fill the reservationFormat string resource through String.format.
		if (memberReservation != null && !TextUtils.isEmpty(memberReservation.memberName) && !TextUtils.isEmpty(name)) {
			if (TextUtils.isEmpty(textBetweenNames)) {
				description += String.format(
						r.getString(reservationFormat),
						memberReservation.memberName,
						name) + newLineSymbol;
			} else {
				description += memberReservation.memberName + newLineSymbol + textBetweenNames + newLineSymbol +  name + newLineSymbol;
			}
		}


		if (mTurnTypeSelected != null) {
			description += makeBold(r.getString(R.string.reservation_type), isHtml) + mTurnTypeSelected.name + newLineSymbol;
		}


		if(!TextUtils.isEmpty(nameClubAssociated)){
			description += nameClubAssociated + newLineSymbol;
		}



		if (!TextUtils.isEmpty(dateSelected)) {
			description += makeBold(r.getString(R.string.reservation_date), isHtml) + Utils.getvisualFormatDate(dateSelected, Utils.FORMAT_DATE) + newLineSymbol;
		}

		if(!hideHourInDetails) {
			if (hourSelected != null && !TextUtils.isEmpty(hourSelected.hour)) {
				description += makeBold(r.getString(R.string.reservation_hour), isHtml) + Utils.getvisualFormatDate(hourSelected.hour, Utils.FORMAT_HOUR) + newLineSymbol;
			}


			// The end hour can come from two sources, hourEndSelected and endHour. If both are
			// set, two end hour lines appear.
			if (hourEndSelected != null && !TextUtils.isEmpty(hourEndSelected.hour)) {
				description += makeBold(r.getString(R.string.reservation_end_hour), isHtml) + Utils.getvisualFormatDate(hourEndSelected.hour, Utils.FORMAT_HOUR) + newLineSymbol;
			}

			if (!TextUtils.isEmpty(endHour)) {
				description += makeBold(r.getString(R.string.reservation_end_hour), isHtml) + Utils.getvisualFormatDate(endHour, Utils.FORMAT_HOUR) + newLineSymbol;
			}
		}


		if (elementSelected != null) {
			description += r.getString(R.string.reservation_name) + elementSelected.getSummaryDescrition() + newLineSymbol;
		}

		// The section title combines the resource text and aditionalsLabelMember through
		// Utils.getStringText. Then each special extra gets a line with its name and chosen
		// values.
		if(serviceSpecialMemberCharacteristics != null && !serviceSpecialMemberCharacteristics.isEmpty()){
			description += makeBold(Utils.getStringText(r.getString(R.string.reservation_specil_member_services), aditionalsLabelMember) + ":", isHtml)  + newLineSymbol;
			for(ServiceMemberCharacteristics i : serviceSpecialMemberCharacteristics)
				description += makeBold(i.name + ":", isHtml)   + i.getCharacteristicsDesc() + newLineSymbol;
		}

		// For the owner's extras, each characteristic prints its chosen values and then, on the
		// next line, its total in parentheses with moneySimbol and the decimal setting.
		if (serviceMemberReservation != null) {
			if (serviceMemberReservation.getCharacteristicsToPaint() != null) {
				description += makeBold(r.getString(R.string.reservation_member_services), isHtml) + newLineSymbol;
				for (ServiceCharacteristics it : serviceMemberReservation.getCharacteristicsToPaint()) {
					description += makeBold(it.name + ":", isHtml) + it.getCharacteristicsDesc() + newLineSymbol + "(" + moneySimbol + Utils.getPriceValue(it.getTotalCharacteristicsSelected(), bAllowShowDecimal) + ")" + newLineSymbol;
				}
			}

			if (serviceMemberReservation.caddieSelected != null) {
				String textCaddie = r.getString(R.string.caddie_name);

				if(!TextUtils.isEmpty(itemCaddieLabel)) textCaddie = itemCaddieLabel;

				description += makeBold(textCaddie + ":", isHtml) + " " + serviceMemberReservation.caddieSelected.name + newLineSymbol + "("+ moneySimbol + Utils.getPriceValue(serviceMemberReservation.caddieSelected.value, bAllowShowDecimal) + ")" + newLineSymbol;
			}


		}

		if (!TextUtils.isEmpty(guestedBy)) {
			description += makeBold(r.getString(R.string.guested_by), isHtml) + guestedBy + newLineSymbol;
		}


		// For each linked reservation, the element name is added, and the date and hour each go on
		// a new line when present.
		if (associatedReservations != null && associatedReservations.size() > 0) {
			String assignElementsDescription = "";
			for (ClubMyReservation it : associatedReservations) {
				if (!TextUtils.isEmpty(it.nameElement)) {
					assignElementsDescription += r.getString(R.string.reservation_name) + it.nameElement;
				}

				if (!TextUtils.isEmpty(it.date)) {
					assignElementsDescription += newLineSymbol + r.getString(R.string.reservation_date) + Utils.getvisualFormatDate(it.date, Utils.FORMAT_DATE);
				}


				if (!TextUtils.isEmpty(it.hour)) {
					assignElementsDescription += newLineSymbol + r.getString(R.string.reservation_hour) + Utils.getvisualFormatDate(it.hour, Utils.FORMAT_HOUR);
				}
			}


			description += r.getString(R.string.reservation_associated_elements) + newLineSymbol + assignElementsDescription + newLineSymbol;
		}


		if (mSelectedAssistant != null && mSelectedAssistant.size() > 0) {
			for (ClubReservationAssistant it : mSelectedAssistant) {
				description += makeBold(r.getString(R.string.reservation_assistant), isHtml) + it.name + newLineSymbol;
			}
		}

		if (mSelectedMode != null) {
			description += makeBold(r.getString(R.string.reservation_mode), isHtml) + mSelectedMode.name + newLineSymbol;
		}


		// Each external guest block has the guest's text, their extras with prices, caddie with
		// price, discount ticket and element, then a blank line.
		if (guestExternList != null && guestExternList.size() > 0) {
			String externGuestDescription = "";
			for (ClubReservationMember it : guestExternList) {
				externGuestDescription += it.getExternalTextDesc() + newLineSymbol;

				if (it.serviceCharacteristics != null && it.getCharacteristicsToPaint() != null) {
					externGuestDescription += makeBold(r.getString(R.string.reservation_guests_services), isHtml) + newLineSymbol;
					for (ServiceCharacteristics itS : it.getCharacteristicsToPaint()) {
						externGuestDescription += makeBold(itS.name + ":", isHtml) + itS.getCharacteristicsDesc() + newLineSymbol + "(" + moneySimbol + Utils.getPriceValue(itS.getTotalCharacteristicsSelected(), bAllowShowDecimal) + ")" + newLineSymbol;
					}
				}

				if (it.caddieSelected != null) {
					String textCaddie = r.getString(R.string.caddie_name);

					if(!TextUtils.isEmpty(itemCaddieLabel)) textCaddie = itemCaddieLabel;

					externGuestDescription += makeBold(textCaddie + ":", isHtml) + " " + it.caddieSelected.name + newLineSymbol + "(" + moneySimbol + Utils.getPriceValue(it.caddieSelected.value, bAllowShowDecimal) + ")" + newLineSymbol;
				}

				if (it.ticketSelected != null) {
					externGuestDescription += headerDiscountTickets + newLineSymbol + it.ticketSelected.name + newLineSymbol;
				}

				if (it.elementSelected != null) {
					externGuestDescription += it.elementSelected.getSummaryDescrition() + newLineSymbol;
				}

				externGuestDescription += newLineSymbol;
			}

			// The whole summary gets a leading line break, then a break, the bold external guest
			// header, a blank line and the guest blocks. In plain mode, a description "A\n"
			// becomes "\nA\n\n" plus the header.
			description = newLineSymbol  +  description + newLineSymbol + makeBold(r.getString(R.string.reservation_guests_extern), isHtml) + newLineSymbol + newLineSymbol + externGuestDescription;
		}

		if (guestMemberList != null && guestMemberList.size() > 0) {
			String memberGuestDescription = "";
			for (ClubReservationMember it : guestMemberList) {
				memberGuestDescription +=it.memberName + newLineSymbol;

				if (it.serviceCharacteristics != null && it.getCharacteristicsToPaint() != null) {
					memberGuestDescription += makeBold(r.getString(R.string.reservation_guests_services), isHtml) + newLineSymbol;
					for (ServiceCharacteristics itS : it.getCharacteristicsToPaint()) {
						memberGuestDescription += makeBold(itS.name + ":", isHtml) + itS.getCharacteristicsDesc() + newLineSymbol + "(" + moneySimbol + Utils.getPriceValue(itS.getTotalCharacteristicsSelected(), bAllowShowDecimal) + ")" + newLineSymbol;
					}
				}

				if (it.caddieSelected != null) {
					String textCaddie = r.getString(R.string.caddie_name);

					if(!TextUtils.isEmpty(itemCaddieLabel)) textCaddie = itemCaddieLabel;

					memberGuestDescription += makeBold(textCaddie + ":", isHtml) + " " + it.caddieSelected.name + newLineSymbol + "(" + moneySimbol + Utils.getPriceValue(it.caddieSelected.value, bAllowShowDecimal) + ")" + newLineSymbol;
				}

				if (it.elementSelected != null) {
					memberGuestDescription += it.elementSelected.getSummaryDescrition() + newLineSymbol;
				}

				memberGuestDescription += newLineSymbol;
			}

			// The member guest header follows the description directly, with no extra break in
			// between like the external guest section has.
			description = newLineSymbol + description + makeBold(r.getString(R.string.reservation_guests_club), isHtml) + newLineSymbol + newLineSymbol + memberGuestDescription;
		}

		if (fields != null && fields.size() > 0) {
			String fieldDescription = "";
			for (ClubResField it : fields) {
				String type = it.type;
				// Fields of type IMAGE, IMAGEFILE or SIGNED_PAD, matched ignoring case, are left
				// out of the text summary.
				if(type != null && !TextUtils.isEmpty(type) && (type.equalsIgnoreCase(ClubFieldType.IMAGE.toString()) || type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString()) || type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()))) continue;

				fieldDescription += it.name + ":" + it.getStringToShowUser(r) + newLineSymbol;
			}


			description += makeBold(r.getString(R.string.reservation_fields), isHtml) + newLineSymbol + fieldDescription + newLineSymbol;
		}

		// Shows the chosen number of turns only when above zero and when hideTurnsNumberInSummary
		// is false.
		if (userSetMaxTurns > 0 && !hideTurnsNumberInSummary) {
			description += r.getString(R.string.reservation_turns_group) + userSetMaxTurns +  newLineSymbol;
		}


		// Shows the beneficiary name and type separated by a space, and puts a line break before
		// the whole summary.
		if (beneficiarySelected != null) {
			description = newLineSymbol + description + makeBold(r.getString(R.string.beneficiary_text), isHtml) + beneficiarySelected.name + " " + beneficiarySelected.type + newLineSymbol;
		}

		if (maxCountGuestPlaceSelected > 0) {
			description += Utils.getStringText(r.getString(R.string.reservation_max_count_place),labelGuestCount) + ":" + maxCountGuestPlaceSelected + newLineSymbol;
		}


		// The payment status also puts a line break before the summary. The transaction date and
		// the calculated price follow as the last lines.
		if (!TextUtils.isEmpty(transactionMessage)) {
			description = newLineSymbol + description + r.getString(R.string.status_pay) + transactionMessage + newLineSymbol;
		}

		if (!TextUtils.isEmpty(dateTransactionPay)) {
			description += r.getString(R.string.date_transaction_pay) + Utils.getvisualFormatDate(dateTransactionPay, Utils.FORMAT_DATE_HOUR) + newLineSymbol;
		}

		if (!TextUtils.isEmpty(priceCalculateReservation)) {
			description += priceCalculateReservation + newLineSymbol;
		}

		return description;
	}


	/**
	 * Number of external guests; 0 when the list was never created.
	 */
	public int getGuessNumberRegistered() {
		if (guestExternList != null) {
			return guestExternList.size();
		}

		return 0;
	}

	/**
	 * Number of member guests; 0 when the list was never created.
	 */
	public int getMembersNumberRegistered() {

		if (guestMemberList != null) {
			return guestMemberList.size();
		}

		return 0;
	}

	/**
	 * Creates the external list on first use and appends without checking for duplicates or
	 * capacity.
	 */
	public void addGuestExternReservationFromFields(ClubReservationMember member) {
		if (guestExternList == null)
			guestExternList = new ArrayList<>();

		guestExternList.add(member);
	}

	/**
	 * Builds a new guest entry from the four values and appends it, creating the list when needed.
	 */
	public void addGuestExternReservation(String id, String name, String cc, String email) {
		if (guestExternList == null)
			guestExternList = new ArrayList<>();

		ClubReservationMember newGuest = new ClubReservationMember(id, name, cc, email);
		guestExternList.add(newGuest);
	}

	/**
	 * Appends without checks and is used to rebuild the guest lists for the summary. Unlike
	 * addGuestMemberReservation, it does not enforce capacity or unique ids.
	 */
	public void addGuestMemberForDescription(ClubReservationMember member) {
		if (guestMemberList == null) {
			guestMemberList = new ArrayList<>();
		}

		guestMemberList.add(member);
	}

	public void addGuestExternalForDescription(ClubReservationMember member) {
		if (guestExternList == null) {
			guestExternList = new ArrayList<>();
		}

		guestExternList.add(member);
	}

	/**
	 * Refuses when the member guest count has reached getMembersNumber(), or when the id is
	 * already listed. An unparsable membersNumber gives 0, so nothing can be added. With
	 * membersNumber "2" and two guests, it returns false.
	 */
	public boolean addGuestMemberReservation(ClubMember member) {
		if (getMembersNumberRegistered() >= getMembersNumber()) {
			return false;
		}

		if (guestMemberList == null) {
			guestMemberList = new ArrayList<>();
		}

		if (findMemberGuessid(member.idMember) == null) {
			ClubReservationMember m = new ClubReservationMember(member.idMember, member.memberName);
			guestMemberList.add(m);
			return true;
		}

		return false;
	}

	/**
	 * Returns false when the id is not listed, including when the list is null, because the lookup
	 * then finds nothing.
	 */
	public boolean removeGuesMemberReservation(ClubMember member) {

		if (findMemberGuessid(member.idMember) != null) {
			guestMemberList.remove(findMemberGuessid(member.idMember));
			return true;
		}

		return false;
	}

	/**
	 * Removes the first assistant with the same id. It returns false when none matches or when no
	 * assistant list exists.
	 */
	public boolean removeAssistant(ClubReservationAssistant assistant) {

		if (findReservationAssistant(assistant.id) != null) {
			mSelectedAssistant.remove(findReservationAssistant(assistant.id));
			return true;
		}

		return false;
	}


	/**
	 * Returns the first selected assistant whose id equals the argument, or null. The argument
	 * must not be null, because equals is called on it.
	 */
	public ClubReservationAssistant findReservationAssistant(String id) {
		if (mSelectedAssistant != null) {
			for (int i = 0; i < mSelectedAssistant.size(); i++) {
				if (id.equals(mSelectedAssistant.get(i).id))
					return mSelectedAssistant.get(i);
			}
		}

		return null;
	}

	/**
	 * Returns the first member guest with this id, or null when none exists or the list is null.
	 * The id is used as the receiver of equals, so it must not be null.
	 */
	public ClubReservationMember findMemberGuessid(String id) {
		if (guestMemberList != null) {
			for (int i = 0; i < guestMemberList.size(); i++) {
				if (id.equals(guestMemberList.get(i).idMember))
					return guestMemberList.get(i);
			}
		}

		return null;
	}


	/**
	 * Resets the date, hours, element, both guest lists and the caddie edit list. Assistants,
	 * mode, turn type, fields, beneficiary, bags and partner data are left as they are.
	 */
	public void clean() {
		hourSelected = null;
		hourEndSelected = null;
		guestExternList = null;
		elementSelected = null;
		guestMemberList = null;
		dateSelected = null;
		guestServicesCaddiesList = null;
	}


	/**
	 * Parses guestNumber and returns 0 when it is null or not a number, since parseInt throws
	 * NumberFormatException in both cases.
	 */
	public int getGuestsNumber() {
		int result = 0;
		try {
			result = Integer.parseInt(guestNumber);
		} catch (NumberFormatException nfe) {

		}
		return result;
	}

	public int getMembersNumber() {
		int result = 0;
		try {
			result = Integer.parseInt(membersNumber);
		} catch (NumberFormatException nfe) {
		}
		return result;
	}

	public int getGuestNumberMin(){
		return Utils.getIntValue(guestNumberMin);
	}

	/**
	 * Minimum member count, converted through Utils.getIntValue.
	 */
	public int getMembersNumberrMin(){
		return Utils.getIntValue(membersNumberMin);
	}





	/**
	 * Empty or null text gives false; any value other than "S" or "s" also gives false.
	 */
	public boolean repeatReservation(){
		if(TextUtils.isEmpty(repeatReservation)) return false;
		return repeatReservation.equalsIgnoreCase("S");
	}

	/**
	 * GUESTRESERVATION SERVICES AND CADDIE
	 */

	public void setCurrentGuestToEditServices(ClubReservationMember guestReservation) {
		this.currentGuestReservationEditService = guestReservation;
	}

	public ClubReservationMember getCurrentGuestToEditServices() {
		return this.currentGuestReservationEditService;
	}

	/**
	 * Returns null when no reserved member is set. Otherwise it replaces the owner's extras entry
	 * with a new one for that member, seeded with serviceValuesPreSelected, loaded with the given
	 * characteristics and given caddieSelectedMember. serviceValuesPreSelected and
	 * caddieSelectedMember must be set before the call for the choices to carry over.
	 */
	public ClubReservationMember initServicesForOwnerReservation(List<ServiceCharacteristics> serviceCharacteristicsToPaint) {

		if (memberReservation == null) return null;
		if(serviceMemberReservation != null) serviceMemberReservation = null;

		serviceMemberReservation = new ClubReservationMember(memberReservation.idMember, memberReservation.memberName, serviceValuesPreSelected, false);
		serviceMemberReservation.initCharacteristicsToGuest(serviceCharacteristicsToPaint);
		serviceMemberReservation.caddieSelected = caddieSelectedMember;
		return serviceMemberReservation;
	}

	/**
	 * Stores the list by reference, so changes to the guest entries made through it show in the
	 * caller's list too.
	 */
	public void setCurrentListGuestToEditionCaddies(ArrayList<ClubReservationMember> currentGuestServicesCaddiesList) {
		this.guestServicesCaddiesList = currentGuestServicesCaddiesList;
	}

	public ArrayList<ClubReservationMember> getCurrentListGuestToEditionCaddies() {
		return this.guestServicesCaddiesList;
	}

	/**
	 * Clears the discount ticket of every external guest, so getLongDescriptor and the request
	 * send no tickets.
	 */
	public void cleanTicketsExternalGuest() {
		if (guestExternList == null) return;
		for (ClubReservationMember serv : guestExternList) {
			serv.ticketSelected = null;
		}
	}

	public boolean hasExternalGuest() {
		return (guestExternList != null && guestExternList.size() > 0);
	}

	/**
	 * Removes only the first external guest whose idMember equals idUser. Each guest's idMember is
	 * used as the receiver of equals.
	 */
	public void removeExternalMemberReservation(String idUser) {
		if (guestExternList == null) return;

		ClubReservationMember memberResearch = null;

		for (ClubReservationMember it : guestExternList) {
			if (it.idMember.equals(idUser)) {
				memberResearch = it;
				break;
			}
		}

		if (memberResearch != null) {
			guestExternList.remove(memberResearch);
		}
	}

	/**
	 * Skips null entries and empty ids. An empty userid therefore always gives false.
	 */
	public boolean isInExternalFromList(String userid) {

		if (guestExternList != null) {
			for (ClubReservationMember it : guestExternList) {
				if(it == null || TextUtils.isEmpty(it.idMember) || TextUtils.isEmpty(userid))  continue;

				if (it.idMember.equals(userid)) return true;
			}
		}

		return false;
	}

	/**
	 * Returns null for a missing list or a position outside the list, because the index error from
	 * get is caught.
	 */
	public ClubReservationMember findExternalByPositionInList(int position) {
		if(guestExternList != null){
			try {
				return guestExternList.get(position);
			} catch (Exception e) {
				return null;
			}
		}

		return null;
	}


	public ClubReservationMember findMemberGuestByPositionInList(int position) {
		if(guestMemberList != null){
			try {
				return guestMemberList.get(position);
			} catch (Exception e) {
				return null;
			}
		}

		return null;
	}

	/**
	 * Created on the first setInfoBags call. While it exists, the request always carries both bag
	 * keys.
	 */
	public List<ReservationBagRequest>bagsRequest;


	public void setInfoBags(ReservationBagRequest bags){
		if(bagsRequest  == null) bagsRequest = new ArrayList<>();
		bagsRequest.add(bags);
	}

	/**
	 * Removes the first entry equal to the argument, according to List.remove; does nothing when
	 * no bag list exists.
	 */
	public void removeBag(ReservationBagRequest bags){
		if(bagsRequest  != null) bagsRequest.remove(bags);
	}


	/**
	 * Stores the held element and separated turn id on the guest. The request builder later sends
	 * them with that guest, and isFillGuestMandatoryElementsTurn checks them.
	 */
	public void saveGuestReservationElementTurn(String idResTurnUSER, ClubReservationMember memberSelected, ClubResDateElement elementSeleceted) {

		if(memberSelected != null){
			try {
				memberSelected.elementSelected = elementSeleceted;
				memberSelected.idTurnReservationSeparated = idResTurnUSER;
			}catch (Exception e){
			}
		}
	}

	/**
	 * Returns a new list with member guests first, then external guests. The list is separate, but
	 * its entries are the same guest objects.
	 */
	public List<ClubReservationMember> getAllGuests() {
		List<ClubReservationMember> all = new ArrayList<>();

		if(guestMemberList != null){
			all.addAll(guestMemberList);
		}

		if(guestExternList != null){
			all.addAll(guestExternList);
		}


		return all;
	}


	/**
	 * Clears the element and turn id of each given guest, which undoes
	 * saveGuestReservationElementTurn.
	 */
	public void releaseGuestReservationElementTurn(List<ClubReservationMember> memberReserved) {

		if(memberReserved != null){
			try {
				for(ClubReservationMember it : memberReserved){
					it.elementSelected = null;
					it.idTurnReservationSeparated = null;
				}

			}catch (Exception e){
			}
		}
	}

	/**
	 * True only when every member and external guest has an element, and also true when there are
	 * no guests. Any exception, such as a null entry, gives false.
	 */
	public boolean isFillGuestMandatoryElementsTurn(){
		try {
			if(guestMemberList != null){
				for(ClubReservationMember it : guestMemberList){
					if(it.elementSelected == null) return false;
				}
			}

			if(guestExternList != null){
				for(ClubReservationMember it : guestExternList){
					if(it.elementSelected == null) return false;
				}
			}

			return  true;
		}catch (Exception e){
			return false;
		}
	}



	/**
	 * Package-private and stored by reference through setParnetsInfo; cleanParnersInfo leaves it
	 * unchanged.
	 */
	PartnersInfo partnersInfo;

    public void setParnetsInfo(PartnersInfo info){
        partnersInfo = info;
    }

    public PartnersInfo getPartnersInfo(){
		return partnersInfo;
	}

    public void cleanParnersInfo(){
		usePartner = false;
		partnersNumberAdded = 0;
		partnersJsonFields = "";
	}

	/**
	 * True when original fields exist. With none, the result depends only on getFieldsByService.
	 */
	public boolean haveFieldsToFill(){
		if(originalFields == null || originalFields.isEmpty()){
			return  getFieldsByService? true: false;
		}
		return  true;
	}

	/**
	 * Builds new field objects from eight properties of each original, so choices made on fields
	 * do not touch originalFields. Calling it again throws away earlier choices, and a null
	 * originalFields gives an empty list.
	 */
	public void copyFromOriginalFields(){
		List<ClubResField> fieldsSelected = new ArrayList<>();
		if (originalFields != null) {
			for (ClubResField item : originalFields) {
				fieldsSelected.add(new ClubResField(item.id, item.name, item.description, item.type, item.value, item.mandatory, item.savedValue, item.paramSendPost));
			}
		}

		fields = fieldsSelected;
	}

    /**
     * Special member extras, filled by the two init methods below, sent as
     * AdicionalesEspecialesSocio and listed in the summary.
     */
    public List<ServiceMemberCharacteristics> serviceSpecialMemberCharacteristics;

    /**
     * Empties and drops any previous list first; clear() also empties it for anyone still holding
     * it. It then copies each given characteristic into a new object. Returns null when the input
     * is null or empty.
     */
    public List<ServiceMemberCharacteristics> initCharacteristicsSpecialsToMember(List<ServiceMemberCharacteristics> serviceCharacteristics) {
        if(serviceSpecialMemberCharacteristics != null){
            serviceSpecialMemberCharacteristics.clear();
            serviceSpecialMemberCharacteristics = null;
        }

        if(serviceCharacteristics != null && !serviceCharacteristics.isEmpty()){
            serviceSpecialMemberCharacteristics = new ArrayList<>();

            for(ServiceMemberCharacteristics it : serviceCharacteristics){
                ServiceMemberCharacteristics field = new ServiceMemberCharacteristics(it.id, it.name,it.type, it.required, it.maxSelection, it.values);
                serviceSpecialMemberCharacteristics.add(field);
            }
        }

        return serviceSpecialMemberCharacteristics;
    }


	/**
	 * Preselected values read by initServicesForOwnerReservation when it builds the owner's extras
	 * entry.
	 */
	public List<ServiceUserCharacteristics> serviceValuesPreSelected;

    /**
     * Rebuilds special extras from saved comma-separated text. values "Red,Blue" with valuesIds
     * "4,9" give the pairs (4, Red) and (9, Blue). Entries with empty text or with different
     * counts of names and ids are skipped, so the result can be an empty list rather than null.
     */
    public List<ServiceMemberCharacteristics> initCharacteristicsEditionSpecialsToMember(List<ServiceUserCharacteristics> serviceUserCharacteristics) {
        if(serviceSpecialMemberCharacteristics != null){
            serviceSpecialMemberCharacteristics.clear();
            serviceSpecialMemberCharacteristics = null;
        }

        if(serviceUserCharacteristics != null && !serviceUserCharacteristics.isEmpty()){
            serviceSpecialMemberCharacteristics = new ArrayList<>();

            for(ServiceUserCharacteristics it : serviceUserCharacteristics){
				if(TextUtils.isEmpty(it.values) || TextUtils.isEmpty(it.valuesIds)) continue;
				try {
					String[] titles = it.values.split(",");
					String[] ids = it.valuesIds.split(",");
					if(titles.length != ids.length) continue;
					List<ServiceMemberCharacteristicValue> currentValues = new ArrayList<>();

					for(int i = 0; i < titles.length; i++){
						currentValues.add(new ServiceMemberCharacteristicValue(ids[i], titles[i]));
					}

					ServiceMemberCharacteristics field = new ServiceMemberCharacteristics(it.id, it.fieldName, it.fieldType,  currentValues);
					serviceSpecialMemberCharacteristics.add(field);
				} catch (Exception e) {
				}
            }
        }

        return serviceSpecialMemberCharacteristics;
    }
}
