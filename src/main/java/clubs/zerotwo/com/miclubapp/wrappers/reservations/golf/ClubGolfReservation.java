/*
 * Builds the form parameters for a golf reservation request. The constructor takes no work of its
 * own, and the course choice is the only state it adds. getServerDataReservationMap reads that
 * course with the tee element, date, hour and both guest lists kept by the parent reservation. It
 * turns every missing value into an empty string. clean() clears the parent state and then the
 * course, so a reused object starts the next booking with no course.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.golf;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.GuestParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClubGolfReservation extends ClubReservation {

    /**
     * Course picked for this booking; read only as its idCourse for "IDCampo", and set back to
     * null by clean().
     */
    public ClubGolfCourseResElement courseSelected;

    /**
     * Hands every argument unchanged to the parent constructor in the same order, so a change to
     * the parent's parameter list must be matched here; courseSelected starts as null by Java
     * default.
     */
    public ClubGolfReservation(String urlReservationsService, String idReservationService, List<ClubResField> dictionaryDescriptionText, String dateSelected, String hourSelectedText, String daysForwardText, String nameSpace, String zone, String helpMailSectionText, String searchKey, String publicUserName, String publicClave, String cancelItemFieldDescription, List<ClubResTurnType> turnsDescriptionTypes, String topTextDiferentVigenciesDescription, boolean shouldShowDescriptionText, String maxQuotasToShow, ClubGeoInfo clubGeoInfo, boolean reservationViaInternetAvailable, String msgResponseError, boolean validateGuestMembersPropWebServEnhabled, boolean priceTypeLabelInSocialCardMembers, boolean guestCardToPayReservation, String infoTagsText, List<PayType> payTypes, boolean validateGuestMembersEnable, ClubMember member, boolean webServerErrorOcurred, String webServerErrorMessage, String localAuth, boolean updatePassword, String rawFieldPhoneName, boolean updateMemberMail, String rawFiledEmailName, String rawTextTitleConfirmation, String rawTextSendConfirmation, String rawTextChangePassword, boolean updateMemberPhone, String diferentPrice, String msgServiceErrorCancelReservation, boolean showSpinnerInGallery, String rawFileNameUserName, boolean editButtonEnable, boolean showServiceActiveService, boolean allowBothActions, String kEColorMainOne, int numericValue, boolean allowOnlyReservateWithoutQuotes, boolean hideActionBar, boolean showTitleNameFiled, boolean selectMemberEnable, boolean showHourAndDate, String kEBorderColor, String kEBorderColorActive, String btnConfirmation, String interellOptionKey, String interellOptionVal, String dialogTitle, boolean showCurrentDate, boolean showHelpMail, String dialogAcceptBtTx, String dialogCancelBtTx, boolean showDayAndHour, ClubAdResponse adResponse, boolean showSuggestedGrups, boolean allowNativeDialogToQuery, String memberNumberGuestMinimumToQuotaAvailable, String suggestedGroupTitle, String guestMemberListPlaceHolderSection, String guestExternalListPlaceHolderSection, boolean selectExternalGuestEnable, String maxGuestExternalErrorMessage, String rawFiledGuestMemberNameName, boolean selectInternalGuestEnable, String isRetrictedUserFiledName, boolean selectTurnTypeEnable, String dataToRetricte, String fieldCardNumber, boolean selectHourEnable, boolean shouldCallVerifyRegisterRequestByDataRestriction, boolean skipIntoRegisterFlow, String dialogBecomeMemberBtnText, boolean allowFinanceQuery, boolean offeringAdvertising, String dialogNoThanksBtnCancelText, String dialogBecomeAssociateMessage, boolean saveFavGuest, String textSaveFavGuest, boolean askForFavGuestSaving, String flowType, boolean allowLocalPush, String extraText1, String extraText2, String extraText3, String extraText4, boolean assistedEnroll, String extraText5, boolean quotasActive, boolean validateGuestPrivilegeEnabled, String extraText6, boolean callNativeVerifyMember, boolean reserveForMinor, String extraText7, String extraText8, boolean allowAddAccompaniedGuest, String extraText9, String extraText10, boolean hasMainItemToSelect, boolean hasItemPriceEnable, String extraText11, String extraText12, String extraText13, boolean showPriceItemEnable, boolean hasRankingSection, boolean tabRegisterEnable, String extraText14, boolean disableClient, boolean sendReservationMail, boolean forcePayOnline, String extraText15, String extraText16, boolean useNewLastRest, boolean useToken, boolean cancelReservationPopUpAvailable, boolean extraFlag1, boolean extraFlag2, boolean extraFlag3, String extraText17, boolean extraFlag4, String extraText18) {
        super(urlReservationsService, idReservationService, dictionaryDescriptionText, dateSelected, hourSelectedText, daysForwardText, nameSpace, zone, helpMailSectionText, searchKey, publicUserName, publicClave, cancelItemFieldDescription, turnsDescriptionTypes, topTextDiferentVigenciesDescription, shouldShowDescriptionText, maxQuotasToShow, clubGeoInfo, reservationViaInternetAvailable, msgResponseError, validateGuestMembersPropWebServEnhabled, priceTypeLabelInSocialCardMembers, guestCardToPayReservation, infoTagsText, payTypes, validateGuestMembersEnable, member, webServerErrorOcurred, webServerErrorMessage, localAuth, updatePassword, rawFieldPhoneName, updateMemberMail, rawFiledEmailName, rawTextTitleConfirmation, rawTextSendConfirmation, rawTextChangePassword, updateMemberPhone, diferentPrice, msgServiceErrorCancelReservation, showSpinnerInGallery, rawFileNameUserName, editButtonEnable, showServiceActiveService, allowBothActions, kEColorMainOne, numericValue, allowOnlyReservateWithoutQuotes, hideActionBar, showTitleNameFiled, selectMemberEnable, showHourAndDate, kEBorderColor, kEBorderColorActive, btnConfirmation, interellOptionKey, interellOptionVal, dialogTitle, showCurrentDate, showHelpMail, dialogAcceptBtTx, dialogCancelBtTx, showDayAndHour, adResponse, showSuggestedGrups, allowNativeDialogToQuery, memberNumberGuestMinimumToQuotaAvailable, suggestedGroupTitle, guestMemberListPlaceHolderSection, guestExternalListPlaceHolderSection, selectExternalGuestEnable, maxGuestExternalErrorMessage, rawFiledGuestMemberNameName, selectInternalGuestEnable, isRetrictedUserFiledName, selectTurnTypeEnable, dataToRetricte, fieldCardNumber, selectHourEnable, shouldCallVerifyRegisterRequestByDataRestriction, skipIntoRegisterFlow, dialogBecomeMemberBtnText, allowFinanceQuery, offeringAdvertising, dialogNoThanksBtnCancelText, dialogBecomeAssociateMessage, saveFavGuest, textSaveFavGuest, askForFavGuestSaving, flowType, allowLocalPush, extraText1, extraText2, extraText3, extraText4, assistedEnroll, extraText5, quotasActive, validateGuestPrivilegeEnabled, extraText6, callNativeVerifyMember, reserveForMinor, extraText7, extraText8, allowAddAccompaniedGuest, extraText9, extraText10, hasMainItemToSelect, hasItemPriceEnable, extraText11, extraText12, extraText13, showPriceItemEnable, hasRankingSection, tabRegisterEnable, extraText14, disableClient, sendReservationMail, forcePayOnline, extraText15, extraText16, useNewLastRest, useToken, cancelReservationPopUpAvailable, extraFlag1, extraFlag2, extraFlag3, extraText17, extraFlag4, extraText18);
    }

    @Override
    public HashMap<String, String> getServerDataReservationMap(ClubContext clubContext){
        HashMap<String,String> dataToSend = new HashMap<>();
        dataToSend.put("action",serverAction);
        // IDSocio and IDConsulta both take idMember from getMemberInfo(null), so the booking
        // member is also the one the query is made for.
        dataToSend.put("IDSocio",clubContext.getMemberInfo(null).idMember);
        dataToSend.put("IDConsulta",clubContext.getMemberInfo(null).idMember);
        // The starting time chosen on the elements of the day; a null one sends an empty Tee.
        ClubResElement auxGolTeeElement = elementSelected;

        // TextUtils.isEmpty is true for both null and "", so either sends "" for IDServicio.
        if (!TextUtils.isEmpty(id)){
            dataToSend.put("IDServicio",id);
        }else {
            dataToSend.put("IDServicio","");
        }

        // The null test runs first and short-circuits, so idCourse is never read from a null
        // course; either case sends "" for IDCampo.
        if (courseSelected==null || TextUtils.isEmpty(courseSelected.idCourse)){
            dataToSend.put("IDCampo","");
        }else {
            dataToSend.put("IDCampo",courseSelected.idCourse);
        }
        // Same pattern for the tee: a null element or an empty tee string both send "" for Tee.
        if (auxGolTeeElement==null || TextUtils.isEmpty(auxGolTeeElement.tee)){
            dataToSend.put("Tee","");
        }else {
            dataToSend.put("Tee",auxGolTeeElement.tee);
        }

        if (!TextUtils.isEmpty(dateSelected)){
            dataToSend.put("Fecha",dateSelected);
        }else {
            dataToSend.put("Fecha","");
        }

        // Only the hour string of hourSelected is sent; a null hourSelected or an empty hour gives
        // "".
        if (hourSelected==null || TextUtils.isEmpty(hourSelected.hour)){
            dataToSend.put("Hora","");
        }else {
            dataToSend.put("Hora",hourSelected.hour);
        }

        // External guests are added before member guests, so that is the order in which players
        // appear in the Jugadores value.
        List<GuestParam> listGuestParam = new ArrayList<>();

        if (guestExternList!=null) {
            for (int i = 0;i<guestExternList.size();i++){
                ClubReservationMember mem = guestExternList.get(i);
                // External guests carry "" as member id and send their document, email, birth
                // date, gift code, characteristics, caddie, ticket, dynamic fields, element,
                // separated turn id and the parent reservation id through the longer GuestParam
                // constructor.
                listGuestParam.add(new GuestParam("",mem.memberName,mem.cc,mem.email,mem.birthDate,mem.giftCode,mem.getCharacteristicsToPaint(),
                        mem.caddieSelected, mem.ticketSelected,mem.dinamicFields,
                        mem.elementSelected,mem.idTurnReservationSeparated,idParentReservation));

            }
        }

        if (guestMemberList!=null) {
            for (int i = 0;i<guestMemberList.size();i++){
                ClubReservationMember mem = guestMemberList.get(i);
                // Member guests go through the shorter constructor with their real idMember; no
                // document, email or birth date is passed for them.
                listGuestParam.add(new GuestParam(mem.idMember,mem.memberName,mem.getCharacteristicsToPaint(),
                        mem.caddieSelected, mem.elementSelected ,mem.idTurnReservationSeparated,idParentReservation));
            }
        }

        if (listGuestParam.size()>0){
            // The value is ArrayList.toString, so it depends on GuestParam.toString. For two
            // guests it is "[" + first + ", " + second + "]", and with no guests the else branch
            // sends the literal "[]".
            dataToSend.put("Jugadores",listGuestParam.toString());
        }else {
            dataToSend.put("Jugadores","[]");
        }

        return dataToSend;
    }

    @Override
    public void clean() {
        // The parent state is cleared first, then the course this class adds; after this, the next
        // map sends "" for IDCampo until a course is chosen again.
        super.clean();
        courseSelected = null;
    }
}
