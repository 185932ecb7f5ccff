/*
 * Holds one schedule slot for a section list, built from string fields in a server response. The
 * long constructor turns each flag string into a Boolean through Utils.checkShowServiceField,
 * copies the extra-element and registered-user lists into the object's own lists, and maps the
 * element type text onto ElementType. The read methods combine these fields:
 * isAllowIsPresentButton falls back to the registered users' reservation ids, and
 * isActionListableAvailable needs both availability flags.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

import android.text.TextUtils

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTReservationMember
import clubs.zerotwo.com.miclubapp.utils.Utils

class KTClubScheduleSection : Sectionable {
    var hour: String? = null
    var name: String? = null
    var idMember: String? = null
    var idReservation: String? = null
    var idService: String? = null
    var available: Boolean = false
    var allowUserReservation: Boolean = false
    var allowIsPresentButton: Boolean = false
    var allowAddExtraObjectBtn: Boolean = false
    /**
     * Each instance owns its own lists, so a caller's later changes to the list it passed in do
     * not reach this object.
     */
    var extraElements: MutableList<ScheduleExtraElementServer> = ArrayList()
    var usersRegistered: MutableList<KTReservationMember> = ArrayList()
    /**
     * Defaults to SELECTOR and keeps that value when the server sends an empty or unknown type.
     */
    var elementType : ElementType = ElementType.SELECTOR;
    var labelExtraObjectBtn: String? = null
        set(value) {
            field = value
        }
    var labelIntroExtraObject: String? = null
        set(value) {
            field = value
        }
    var allowAddIndividualExtraObjectBtn: Boolean = false
    var labelIndividualExtraObjectBtn: String? = null
        set(value) {
            field = value
        }
    var labelIntroIndividualExtraObject: String? = null
        set(value) {
            field = value
        }
    var labelIndividualExtraObjectConfirmBtn: String? = null
        set(value) {
            field = value
        }
    var allowDeleteScheduleBtn: Boolean = false
    var labelDeleteScheduleBtn: String? = null
    var showCommentDeleteSchedule: Boolean = false
    var mandatoryCommentDeleteSchedule: Boolean = false
    var messageCommentDeleteSchedule: String? = null
    var allowPreloadReservationInfo: Boolean = false
    var allowAssistanceOptions: Boolean = false

    constructor() {
    }

    /**
     * Only the two ids are set here, so every flag is false and both lists are empty.
     */
    constructor(idMember: String?, idReservation: String?) {
        this.idMember = idMember
        this.idReservation = idReservation
    }

    constructor(hour: String?, name: String?, idMember: String?, idReservation: String?, available: String?, allowUserReservation: String?, allowIsPresentButton: String?, allowAddExtraObjectBtn: String?, labelExtraObjectBtn: String?, labelIntroExtraObject: String?, extraElements: List<ScheduleExtraElementServer>?, usersRegistered: List<KTReservationMember>?, elementType: String?, allowAddIndividualExtraObjectBtn: String?, labelIndividualExtraObjectBtn: String?, labelIntroIndividualExtraObject: String?, labelIndividualExtraObjectConfirmBtn: String?, allowDeleteScheduleBtn: String?, labelDeleteScheduleBtn: String?, showCommentDeleteSchedule: String?, mandatoryCommentDeleteSchedule: String?, messageCommentDeleteSchedule: String?, allowPreloadReservationInfo : String?, allowAssistanceOptions : String?) {
        this.hour = hour
        this.name = name
        this.idMember = idMember
        this.idReservation = idReservation
        this.available = Utils.checkShowServiceField(available)
        this.allowUserReservation = Utils.checkShowServiceField(allowUserReservation)
        this.allowIsPresentButton = Utils.checkShowServiceField(allowIsPresentButton)
        this.allowAddExtraObjectBtn = Utils.checkShowServiceField(allowAddExtraObjectBtn)
        this.labelExtraObjectBtn = labelExtraObjectBtn
        this.labelIntroExtraObject = labelIntroExtraObject
        // The lists are new and empty at this point, so clearing them changes nothing; it is the
        // addAll calls below that fill them.
        this.extraElements.clear()
        this.usersRegistered.clear()
        this.allowAddIndividualExtraObjectBtn = Utils.checkShowServiceField(allowAddIndividualExtraObjectBtn)
        this.labelIndividualExtraObjectBtn = labelIndividualExtraObjectBtn
        this.labelIntroIndividualExtraObject = labelIntroIndividualExtraObject
        this.labelIndividualExtraObjectConfirmBtn = labelIndividualExtraObjectConfirmBtn
        this.allowDeleteScheduleBtn = Utils.checkShowServiceField(allowDeleteScheduleBtn)
        this.labelDeleteScheduleBtn = labelDeleteScheduleBtn
        this.showCommentDeleteSchedule = Utils.checkShowServiceField(showCommentDeleteSchedule)
        this.mandatoryCommentDeleteSchedule = Utils.checkShowServiceField(mandatoryCommentDeleteSchedule)
        this.messageCommentDeleteSchedule = messageCommentDeleteSchedule
        if (extraElements != null && extraElements.isNotEmpty())
            this.extraElements.addAll(extraElements)
        if (usersRegistered != null && usersRegistered.isNotEmpty())
            this.usersRegistered.addAll(usersRegistered)
        // The match ignores case, so "TEXTO" or "Texto" gives TEXT. Any other text, such as
        // "text", leaves the SELECTOR default in place.
        if (!TextUtils.isEmpty(elementType)) {
            if (elementType!!.equals(ElementType.SELECTOR.value, ignoreCase = true))
                this.elementType = ElementType.SELECTOR
            else if (elementType.equals(ElementType.TEXT.value, ignoreCase = true))
                this.elementType = ElementType.TEXT
        }
        this.allowPreloadReservationInfo = Utils.checkShowServiceField(allowPreloadReservationInfo)
        this.allowAssistanceOptions = Utils.checkShowServiceField(allowAssistanceOptions)
    }

    /**
     * A slot with no reservation id of its own still counts as reserved when a registered guest
     * has one. For example, with idReservation null and users whose ids are "" and "7", the local
     * copy becomes "7", and the result is whatever allowIsPresentButton holds. The field itself is
     * never changed.
     */
    fun isAllowIsPresentButton(): Boolean {
        var idReservation = this.idReservation
        if (TextUtils.isEmpty(idReservation)) {
            val reservationMember = findReservationIdGuests()
            if (reservationMember != null)
                idReservation = reservationMember.idReservation
        }
        return allowIsPresentButton && !TextUtils.isEmpty(idReservation)
    }

    /**
     * Returns the first registered member, in list order, whose idReservation is non-empty, or
     * null when the list is empty or no member has one.
     */
    fun findReservationIdGuests(): KTReservationMember? {
        for (member in usersRegistered) {
            if (!TextUtils.isEmpty(member.idReservation)) {
                return member
            }
        }
        return null
    }

    /**
     * True only when the slot is available and the user is also allowed to reserve it.
     */
    fun isActionListableAvailable(): Boolean{
        return available && allowUserReservation
    }
    /**
     * Every instance reports type 1 to the section adapter.
     */
    override fun getType(): Int {
        return 1
    }

    enum class ElementType(val value: String){
        SELECTOR("selector"),
        /**
         * This is the lowercase string the constructor compares with the server's element type.
         */
        TEXT("texto")
    }
}
