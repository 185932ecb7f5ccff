/*
 * Maps a club member record from the server's JSON through Gson, where several keys also accept an
 * alternate name, and converts it to and from the ClubMember wrapper. The secondary constructor
 * copies a ClubMember field by field and rebuilds the nested action, club, family and
 * editable-field lists as their Kt counterparts. toClubMember goes the other way, calling
 * convertToClubMember and convertToClubFields for the family and field lists. Family members nest
 * recursively, so both directions walk the whole tree. Flags such as the password-change or QR
 * activation values stay as nullable strings, not booleans.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField
import com.google.gson.annotations.SerializedName

data class KTClubMember (
    /** Ruta de foto del usuario*/
    @SerializedName("Foto")
    val photoUrl: String?,
    /**Identificador unico del usuario.*/
    @SerializedName(value = "IDSocio", alternate = arrayOf("IDUsuario"))
    val id: String?,
    /** Id del club */
    @SerializedName("IDClub")
    val idClub: String?,
    /** Nombre del titular del carnet.*/
    @SerializedName(value = "Socio", alternate = arrayOf("Nombre"))
    val memberName: String?,
    /*** Nombre del beneficiario*/
    @SerializedName("NombreBeneficiario")
    val beneficiaryName: String?,
    /** Número carnet socio.*/
    @SerializedName(value = "NumeroDerecho", alternate = arrayOf("Codigo"))
    val number: String?,
    /** Ruta de imagen con el Bar code.*/
    @SerializedName("CodigoBarras")
    val barCodeUrl: String?,
    /**  Miembros nucleo Familiar.    */
    @SerializedName("NucleoFamiliar")
    val mFamilyMembers: List<KTClubMember>?,
    @SerializedName("Favorito")
    val favorite: String?,
    /** Tipo de socio. */
    @SerializedName("TipoSocio")
    val labelMemberType: String?,
    @SerializedName("CambioClave")
    val changePwdNeeded: String?,
    @SerializedName("CambioSegundaClave")
    val changeSecondPwdNeeded: String?,
    /** Foto que identifica el estado de salud del usuario.*/
    @SerializedName("FotoSalud")
    val securityPhoto: String?,
    /** Tipo de usuario */
    @SerializedName("TipoUsuario")
    val userType: String?,
    /** Permite a este usuario generar Invitaciones por porteria */
    @SerializedName("PermiteInvitacionPortero")
    val letGuestInvitation: String?,
    /** Numero de casa.   */
    @SerializedName("Predio")
    val houseNumber: String?,
    /** Campos editables del usuario.   */
    @SerializedName("CampoEditar")
    val fieldsProfile: List<KtUserEditField>?,
    /** Etiqueta del estado del usuario.   */
    @SerializedName("LabelEstadoUsuario")
    val labelUserState: String?,
    @SerializedName("ValoresCarnet")
    val labelscustom: List<String>?,
    @SerializedName("CorreoElectronico")
    val email: String?,
    @SerializedName("FotoDiploma")
    val diplomaPhoto: String?,
    @SerializedName("FotoPasaporte")
    val passportPhoto: String?,
    @SerializedName("TokenSesion")
    val tokenSession: String?,
    @SerializedName("ActivarCodigoDinamico")
    val activeSecurityQRCode: String?,
    @SerializedName("LabelBotonCodigoDinamico")
    val labelactiveSecurityQRCode: String?,
    @SerializedName("ActivarCodigoTOTP")
    val activeTotpQRCode: String?,
    @SerializedName("LabelBotonCodigoTOTP")
    val labelTotpQRCode: String?,
    @SerializedName("HashCodigoUsuario")
    val scTotpQRCode: String?,
    @SerializedName("OpcionesSeleccionNumeroAccion")
    val memberActions: List<KtUserActionMember>?,
    @SerializedName("PermiteSeleccionNumeroAccion")
    val allowSelectActionNumber: String?,
    @SerializedName("OpcionesSeleccionClubesHijos")
    val memberClubes: List<KtUserClubMember>?,
    @SerializedName("PermiteSeleccionClubHijo")
    val allowSelectChangeClub: String?,
    @SerializedName("MostrarCodigoBarrasCodigoDinamicoActivo")
    val allowShowBarCodeDynamicActive: String?
)

{

    // Declared in the body rather than in the primary constructor, so this and isSelected are left
    // out of the data class's equals, hashCode, copy and toString, and neither conversion carries
    // them across.
    var labelsJsonCustoms: String? = null
    var isSelected: Boolean = false


    // Builds from a ClubMember with named arguments, so the order of arguments here is free. The
    // two body properties keep their defaults. A nested list that is null on the source stays null
    // here.
    constructor(clubMember:ClubMember):this(
        photoUrl = clubMember.photoUrl,
        id = clubMember.idMember,
        idClub = clubMember.idClub,
        memberName = clubMember.memberName,
        beneficiaryName = clubMember.beneficiaryName,
        number = clubMember.number,
        barCodeUrl = clubMember.barCodeUrl,
        letGuestInvitation = clubMember.letGuestInvitation,
        favorite = clubMember.favorite,
        labelMemberType = clubMember.labelMemberType,
        changePwdNeeded = clubMember.changePwdNeeded,
        changeSecondPwdNeeded = clubMember.changeSecondPwdNeeded,
        securityPhoto = clubMember.securityPhoto,
        userType = clubMember.userType,
        houseNumber = clubMember.houseNumber,
        labelUserState = clubMember.labelUserState,
        email = clubMember.email,
        /** Foto del diploma. */
        diplomaPhoto = clubMember.diplomaPhoto,
        /** Foto de pasaporte. */
        passportPhoto = clubMember.passportPhoto,
        tokenSession = clubMember.sessionToken,
        labelscustom = clubMember.labelscustom,
        activeSecurityQRCode = clubMember.activeSecurityQRCode,
        labelactiveSecurityQRCode = clubMember.labelactiveSecurityQRCode,
        activeTotpQRCode = clubMember.activeTotpQRCode,
        labelTotpQRCode = clubMember.labelTotpQRCode,
        scTotpQRCode = clubMember.scTotpQRCode,
        memberActions= clubMember.memberActions?.map {
            // Only the action number and description are copied into each entry.
            KtUserActionMember(it.actionNumber, it.description)
        }?.toList(),
        allowSelectActionNumber = clubMember.allowSelectActionNumber,
        memberClubes = clubMember.memberClubes?.map {
            KtUserClubMember(it.idClub, it.name)
        }?.toList(),
        allowSelectChangeClub = clubMember.allowSelectChangeClub,
        allowShowBarCodeDynamicActive = clubMember.allowShowBarCodeDynamicActive,
        mFamilyMembers = clubMember.mFamilyMembers?.map {
            // Recurses through this same constructor, so family members are converted at every
            // depth of nesting. A null entry in the source list throws NullPointerException at the
            // non-null assertion.
            KTClubMember(it!!)
        }?.toMutableList(),
        fieldsProfile = clubMember.fieldsProfile?.map {
            // Copies the seven listed properties into each KtUserEditField by name.
            KtUserEditField(
                id = it.id,
                name = it.name,
                valueSelected = it.valueSelected,
                allowEdit = it.allowEdit,
                required = it.required,
                type = it.type,
                values=it.values
            )
        }?.toMutableList()
    )

    // Passes arguments by position, so their order must match the ClubMember constructor exactly.
    // Since most of them are String?, swapping two would still compile and silently mix up values.
    // memberActions and memberClubes are handed over as the Kt lists, without conversion.
    fun toClubMember():ClubMember =
        ClubMember(
            photoUrl,
            id,
            idClub,
            memberName,
            beneficiaryName,
            number,
            barCodeUrl,
            convertToClubMember(),
            favorite,
            labelMemberType,
            changePwdNeeded,
            changeSecondPwdNeeded,
            securityPhoto,
            userType,
            letGuestInvitation,
            houseNumber,
            convertToClubFields(),
            labelUserState,
            labelscustom,
            email,
            diplomaPhoto,
            passportPhoto,
            tokenSession,
            activeSecurityQRCode,
            labelactiveSecurityQRCode,
            activeTotpQRCode,
            labelTotpQRCode,
            scTotpQRCode,
            memberActions,
            allowSelectActionNumber,
            memberClubes,
            allowSelectChangeClub,
            allowShowBarCodeDynamicActive
        )


    // Returns null when there is no family list. Otherwise it builds a new list in which each
    // member is converted through toClubMember, which calls back into this method, so nesting is
    // kept at every depth. Example: a member with two relatives, one of whom has one relative,
    // yields a list of two, and one of those entries holds its own list of one. An empty family
    // list yields an empty list, not null.
    fun convertToClubMember(): MutableList<ClubMember>? {


        if (mFamilyMembers!=null) {
            // Inside with, this is the family list, which the null check above smart-casts to
            // non-null because it is a val.
            with(mFamilyMembers) {
                var newList = ArrayList<ClubMember>()
                for(c in this){
                    newList.add(c.toClubMember())
                }
                return newList

            }
        } else
            return null

    }


    // Follows the same shape as convertToClubMember for the editable fields. Null stays null, an
    // empty list stays empty, and each KtUserEditField converts itself through convertToClubField,
    // keeping list order.
    fun convertToClubFields():MutableList<ClubField>?{
        if (fieldsProfile!=null){
               with(fieldsProfile){
                   val newlist= ArrayList<ClubField>()

                   for(c in this){
                       newlist.add(c.convertToClubField())
                   }

                   return newlist
               }
        }else
            return null

    }

}
