package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

/**
 * An invitation of a non-resident guest as a row of the "my invitations" list.
 */
class NonResidentGuestInvitationSectionable(
    val id: String?,
    val name: String?,
    val idNumber: String?,
    val dateExit: String?,
    val dateEntry: String?,
    val area: NonResidentGuestArea?,
    val relationship: NonResidentGuestRelationship?,
    val city: String?,
    val url: String?
) : Sectionable() {

    override fun getType(): Int = 1
}
