/*
 * Holds a member's profile as the club API sends it. Jackson builds it from JSON keys through the
 * annotations, the long constructor builds it from Kotlin wrapper data, and the Parcel constructor
 * rebuilds it on Android. writeToParcel and readFromParcel move a fixed subset of fields in one
 * shared order, and nested family members go through the same CREATOR recursively. The class also
 * acts as a ClubListable row and keeps that list's available flag in favorite as "S" or "N".
 * Helpers turn "S" flags into booleans, build small JSON bodies from the id and house number, and
 * convert the card labels to and from a {"ValoresCarnet":[...]} string.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KtUserActionMember;
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KtUserClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//Clase que reprsentar un objeto de socio con las propiedades del usuario autenticado
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMember implements Parcelable, ClubListable {

    //Url de foto de perfil.
    @JsonProperty("Foto")
    public String photoUrl;

    //Id numerico del socio;
    @JsonAlias({"IDSocio", "IDUsuario" })
    public String idMember;

    //Id numerico de club del socio;
    @JsonProperty("IDClub")
    public String idClub;


    //Nombre del titular del usuario en sesion;
    @JsonAlias({"Socio", "Nombre" })
    public String memberName;

    //Nombre de beneficiario del usuario en sesion;
    @JsonProperty("NombreBeneficiario")
    public String beneficiaryName;

    //Numero de derecho o codigo del usuario;
    @JsonAlias({"NumeroDerecho", "Codigo"})
    public String number;

    //URL del codigo de barras del usuario;
    @JsonProperty("CodigoBarras")
    public String barCodeUrl;

    //Listado de beneficiarios que pueden autenticar a nombre del socio principal;
    @JsonProperty("NucleoFamiliar")
    public List<ClubMember> mFamilyMembers;

    //Marca de favorito ("S" / "N");
    @JsonProperty("Favorito")
    public String favorite;

    //Tipo de socio;
    @JsonProperty("TipoSocio")
    public String labelMemberType;

    /**
     * Text flag that isChangePasswordNeed reads, where only "S" in either case means true; it is
     * not written to the parcel.
     */
    @JsonProperty("CambioClave")
    public String changePwdNeeded;

    /**
     * Uses the same "S" convention and is read by isSecondChangePasswordNeed; unlike CambioClave,
     * this flag is carried through the parcel.
     */
    @JsonProperty("CambioSegundaClave")
    public String changeSecondPwdNeeded;


    //URL de foto de carnet de seguridad
    @JsonProperty("FotoSalud")
    public String securityPhoto;


    //Tipo de usuario;
    @JsonProperty("TipoUsuario")
    public String userType;

    //Bit de si se le permite a este usuario configurar multiples invitaciones para su unidad, se aplica para usuario operativo.
    @JsonProperty("PermiteInvitacionPortero")
    public String letGuestInvitation;

    //identificador de predio, es informacion complementaria;
    @JsonProperty("Predio")
    public String houseNumber;



    //Campos a editar en el perfil de usuario autenticado;
    @JsonProperty("CampoEditar")
    public List<ClubField> fieldsProfile;

    //Etiqueta de estado de usuario;
    @JsonProperty("LabelEstadoUsuario")
    public String labelUserState;

    //listado de valores en el carnet;
    @JsonProperty("ValoresCarnet")
    public List<String> labelscustom;

    //Correo electronico del usuario.
    @JsonProperty("CorreoElectronico")
    public String email;

    @JsonProperty("FotoDiploma")
    public String diplomaPhoto;

    @JsonProperty("FotoPasaporte")
    public String passportPhoto;

    /**
     * Set from JSON or the Kotlin constructor only; it is not carried through the parcel.
     */
    @JsonProperty("TokenSesion")
    public String sessionToken;


    private String labelsJsonCustom;


    /*
     *codigo QR dinamico
     */
    @JsonProperty("ActivarCodigoDinamico")
    public String activeSecurityQRCode;
    /**
     * Button label that goes with ActivarCodigoDinamico; both values travel through the parcel.
     */
    @JsonProperty("LabelBotonCodigoDinamico")
    public String labelactiveSecurityQRCode;


    /*
     *codigo QR por tiempo
     */
    @JsonProperty("ActivarCodigoTOTP")
    public String activeTotpQRCode;
    /**
     * The TOTP flag, label and hash are filled from JSON or the Kotlin constructor and are not
     * written to the parcel.
     */
    @JsonProperty("LabelBotonCodigoTOTP")
    public String labelTotpQRCode;

    //hash para generar codigo QR de lector con tiempo
    @JsonProperty("HashCodigoUsuario")
    public String scTotpQRCode;


    /*
     * codigo de barras con codigo dinamico activo
     */
    @JsonProperty("MostrarCodigoBarrasCodigoDinamicoActivo")
    public String allowShowBarCodeDynamicActive;


    /**
     * This flag and its label are filled from JSON or the parcel; the Kotlin constructor leaves
     * both null.
     */
    @JsonProperty("ActivarCarnetSeguridad")
    public String activeSecurityCard;
    @JsonProperty("LabelBotonCarnetSeguridad")
    public String labelactiveSecurityCard;


    /*
     * Seleccion de numero de accion
     */
    @JsonProperty("OpcionesSeleccionNumeroAccion")
    public List<ClubMemberAction> memberActions;
    /**
     * Flag that goes with memberActions, the action numbers offered for selection.
     */
    @JsonProperty("PermiteSeleccionNumeroAccion")
    public String allowSelectActionNumber;

    /*
     * Cambiar clubes como hijo
     */
    @JsonProperty("OpcionesSeleccionClubesHijos")
    public List<ClubMemberClub> memberClubes;
    /**
     * Flag that goes with memberClubes, the clubs offered for switching.
     */
    @JsonProperty("PermiteSeleccionClubHijo")
    public String allowSelectChangeClub;




    /**
     * Document number and cellphone are filled from JSON or the parcel; the Kotlin constructor
     * does not set them.
     */
    @JsonProperty("NumeroDocumento")
    public String identificationNumber;


    @JsonProperty("Celular")
    public String cellphone;



    /*
    Dummy uso interno
     */
    public boolean isSelected;


    /**
     * Empty constructor that Jackson uses before it fills the annotated public fields.
     */
    public ClubMember() {}


    /**
     * Builds a minimal member with only id and name; every other field stays null and isSelected
     * stays false.
     */
    public ClubMember(String idMember, String memberName) {
        this.memberName = memberName;
        this.idMember = idMember;
    }

    //constructor que convierte los datos de los wrappers de Kotlin
    public ClubMember( String photourl,
                       String idmember,
                       String idclub,
                       String membername,
                       String beneficiaryname,
                       String number,
                       String barcodeurl,
                       List<ClubMember> mfamilymembers,
                       String favorite,
                       String labelmembertype,
                       String changepwdneeded,
                       String changesecondpwdneeded,
                       String securityphoto,
                       String usertype,
                       String letguestinvitation,
                       String housenumber,
                       List<ClubField> fieldsprofile,
                       String labeluserstate,
                       List<String> labelscustom,
                       String email,
                       String diplomaphoto,
                       String passportphoto,
                       String sessionToken,
                       String activesecurityqrcode,
                       String labelactivesecurityqrcode,
                       String activetotpqrcode,
                       String labeltotpqrcode,
                       String sctotpqrcode,
                       List<KtUserActionMember> actionMember,
                       String allowSelectActionNumber,
                       List<KtUserClubMember> clubMember,
                       String allowSelectChangeClub,
                       String allowShowBarCodeDynamicActive
                       ) {
        // Arguments are assigned directly, so mFamilyMembers, fieldsProfile and labelscustom share
        // the caller's list objects. Fields without a parameter stay null.
        this.photoUrl = photourl;
        this.idMember = idmember;
        this.idClub = idclub;
        this.memberName = membername;
        this.beneficiaryName = beneficiaryname;
        this.number = number;
        this.barCodeUrl = barcodeurl;
        this.mFamilyMembers = mfamilymembers;
        this.favorite = favorite;
        this.labelMemberType = labelmembertype;
        this.changePwdNeeded = changepwdneeded;
        this.changeSecondPwdNeeded = changesecondpwdneeded;
        this.securityPhoto = securityphoto;
        this.userType = usertype;
        this.letGuestInvitation = letguestinvitation;
        this.houseNumber = housenumber;
        this.fieldsProfile = fieldsprofile;
        this.labelUserState = labeluserstate;
        this.labelscustom = labelscustom;
        this.email = email;
        this.diplomaPhoto = diplomaphoto;
        this.passportPhoto = passportphoto;
        this.sessionToken = sessionToken;
        this.activeSecurityQRCode = activesecurityqrcode;
        this.labelactiveSecurityQRCode = labelactivesecurityqrcode;
        this.activeTotpQRCode = activetotpqrcode;
        this.labelTotpQRCode = labeltotpqrcode;
        this.scTotpQRCode = sctotpqrcode;
        // memberActions stays null when the Kotlin list is null or empty. Otherwise each
        // KtUserActionMember becomes a ClubMemberAction with its number and description, in the
        // same order.
        if (actionMember != null && !actionMember.isEmpty()) {
            this.memberActions = new ArrayList<>();
            for (KtUserActionMember ktAction : actionMember) {
                ClubMemberAction action = new ClubMemberAction();
                action.actionNumber = ktAction.getActionNumber();
                action.description = ktAction.getDescription();
                this.memberActions.add(action);
            }
        }
        this.allowSelectActionNumber = allowSelectActionNumber;
        // Clubs get the same conversion: each KtUserClubMember becomes a ClubMemberClub with its
        // id and name, and a null or empty list leaves memberClubes null.
        if (clubMember != null && !clubMember.isEmpty()) {
            this.memberClubes = new ArrayList<>();
            for (KtUserClubMember ktClub : clubMember) {
                ClubMemberClub club = new ClubMemberClub();
                club.idClub = ktClub.getIdClub();
                club.name = ktClub.getName();
                this.memberClubes.add(club);
            }
        }
        this.allowSelectChangeClub = allowSelectChangeClub;
        this.allowShowBarCodeDynamicActive = allowShowBarCodeDynamicActive;
    }


    //region Parcelable
    public ClubMember(Parcel in) {
        // Delegates to readFromParcel, which must read values in exactly the order writeToParcel
        // wrote them.
        readFromParcel(in);
    }

    /**
     * Android uses this creator to rebuild members from a Parcel. readFromParcel also passes it to
     * readTypedList, so each nested family member is rebuilt the same way.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ClubMember createFromParcel(Parcel in) {
            return new ClubMember(in);
        }

        public ClubMember[] newArray(int size) {
            return new ClubMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * readFromParcel reads these values back by position. Adding, removing or reordering a field
     * here needs the same change there, or every later value shifts. Fields not written here, such
     * as favorite, sessionToken and the selection lists, are null after a round trip.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.photoUrl);
        dest.writeString(this.idMember);
        dest.writeString(this.memberName);
        dest.writeString(this.beneficiaryName);
        dest.writeString(this.number);
        dest.writeString(this.barCodeUrl);
        dest.writeString(this.email);
        // Each family member is written through its own writeToParcel, so the nesting can go
        // several levels deep.
        dest.writeTypedList(this.mFamilyMembers);
        dest.writeString(this.labelMemberType);
        dest.writeString(this.securityPhoto);
        dest.writeString(this.changeSecondPwdNeeded);
        dest.writeString(this.idClub);
        dest.writeString(this.userType);
        dest.writeString(this.letGuestInvitation);
        dest.writeString(this.houseNumber);

        dest.writeTypedList(this.fieldsProfile);
        dest.writeString(this.labelUserState);
        dest.writeStringList(this.labelscustom);
        dest.writeString(this.labelsJsonCustom);
        dest.writeString(this.diplomaPhoto);
        dest.writeString(this.passportPhoto);

        dest.writeString(this.activeSecurityCard);
        dest.writeString(this.labelactiveSecurityCard);

        dest.writeString(this.activeSecurityQRCode);
        dest.writeString(this.labelactiveSecurityQRCode);

        dest.writeString(this.identificationNumber);
        dest.writeString(this.cellphone);
    }

    private void readFromParcel(Parcel in) {
        this.photoUrl = in.readString();
        this.idMember = in.readString();
        this.memberName = in.readString();
        this.beneficiaryName = in.readString();
        this.number = in.readString();
        this.barCodeUrl = in.readString();
        this.email = in.readString();
        // readTypedList fills a list passed in, so the list is created first; as a result,
        // mFamilyMembers is never null after reading.
        this.mFamilyMembers = new ArrayList<ClubMember>();
        in.readTypedList(mFamilyMembers, ClubMember.CREATOR);
        this.labelMemberType = in.readString();
        this.securityPhoto = in.readString();
        this.changeSecondPwdNeeded = in.readString();
        this.idClub = in.readString();
        this.userType = in.readString();
        this.letGuestInvitation = in.readString();
        this.houseNumber = in.readString();

        // fieldsProfile is rebuilt the same way with ClubField.CREATOR, and readStringList below
        // also fills the list it is given.
        this.fieldsProfile = new ArrayList<>();
        in.readTypedList(fieldsProfile, ClubField.CREATOR);
        this.labelUserState = in.readString();
        this.labelscustom = new ArrayList<>();
        in.readStringList(this.labelscustom);
        this.labelsJsonCustom = in.readString();
        this.diplomaPhoto = in.readString();
        this.passportPhoto = in.readString();

        this.activeSecurityCard = in.readString();
        this.labelactiveSecurityCard = in.readString();

        this.activeSecurityQRCode = in.readString();
        this.labelactiveSecurityQRCode = in.readString();

        this.identificationNumber = in.readString();
        this.cellphone = in.readString();
    }

    // endregion

    @Override
    public int getListCellType() {
        // Every member uses cell type 0, and setListCellType ignores its argument, so the type
        // never changes.
        return 0;
    }

    @Override
    public void setListCellType(int icon) {
    }

    @Override
    public String getText1() {
        return null;
    }

    @Override
    public String getText2() {
        return null;
    }

    /**
     * Of the ClubListable texts, only the tag (labelMemberType) and text3 (memberName) return
     * data; the other text and image getters return null.
     */
    @Override
    public String getTag() {
        return this.labelMemberType;
    }


    /**
     * The list's available state is stored in favorite, true as "S" and false as "N", so it shares
     * the field with the JSON Favorito mark.
     */
    @Override
    public void setListableAvailable(boolean isAvailable) {
        this.favorite = isAvailable ? "S" : "N";
    }

    /**
     * A null or empty favorite counts as not available; otherwise only "S" in either case counts,
     * so "N" or any other text gives false.
     */
    @Override
    public boolean isListableAvailable() {
        if (TextUtils.isEmpty(this.favorite))
            return false;
        return this.favorite.equalsIgnoreCase("S");
    }

    @Override
    public String getText3() {
        return memberName;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    /**
     * Button 2 is reported available for every member, while its text getter returns null and
     * setButton2Text does nothing.
     */
    @Override
    public boolean isButton2Available() { return  true; }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    /**
     * Writes through to memberName, the same field that getText3 returns.
     */
    @Override
    public void setText3(String text) {
        this.memberName = text;
    }

    /**
     * A null or empty changePwdNeeded means no change; "S" or "s" means a change is required, and
     * any other value means it is not.
     */
    public boolean isChangePasswordNeed() {
        if (TextUtils.isEmpty(this.changePwdNeeded))
            return false;
        return this.changePwdNeeded.equalsIgnoreCase("S");
    }

    public boolean isSecondChangePasswordNeed() {
        if (TextUtils.isEmpty(this.changeSecondPwdNeeded))
            return false;
        return this.changeSecondPwdNeeded.equalsIgnoreCase("S");
    }

    /**
     * idMember is placed without quotes, so "123" gives {"IDSocio":123}; the value must be numeric
     * text to give valid JSON. A null or empty idMember gives an empty string instead.
     */
    public String getJsonFormatExchangeId() {
        if (TextUtils.isEmpty(this.idMember)) {
            return "";
        }
        return "{\"IDSocio\":" + this.idMember + "}";
    }

    /**
     * Both values go between quotes as they are: idMember "123" with houseNumber "A4" gives {
     * "IDSocio":"123","Vivienda":"A4"}, and a null value becomes the text null between the quotes.
     */
    public String getFormatCorrespondenceString() {
        return "{ \"IDSocio\":\"" + this.idMember + "\",\"Vivienda\":\"" + this.houseNumber + "\"}";
    }

    @Override
    public void setButton2Text(String button2Text) {

    }

    /**
     * Inverse of getStringsFromJsonLabels: labels ["A","B"] give {"ValoresCarnet":["A","B"]}. A
     * null or empty list, or a Jackson write failure, gives an empty string.
     */
    public String getLabelsJsonCustom() {

        if( this.labelscustom!=null && this.labelscustom.size()>0 ) {

            ObjectMapper mapper = new ObjectMapper();
            Map<String, Object> objectObjectHashMap = new HashMap<String, Object>();

            try {
                objectObjectHashMap.put("ValoresCarnet", this.labelscustom);
                return mapper.writeValueAsString(objectObjectHashMap);

            } catch (JsonProcessingException e) {
                e.printStackTrace();
                return "";
            }

        }else{
            return "";
        }
    }

    /**
     * Replaces labelscustom with the strings under ValoresCarnet in jsonLabels; null or empty
     * input leaves the current list untouched.
     */
    public void getStringsFromJsonLabels(String jsonLabels) {

        if (!TextUtils.isEmpty(jsonLabels)) {

            try{
                // The list is reset before parsing, so a missing ValoresCarnet key leaves it empty
                // rather than holding the old labels.
                this.labelscustom = new ArrayList<String>();

                ObjectMapper mapper = new ObjectMapper();
                JsonNode jNode = mapper.readTree(jsonLabels);
                JsonNode jsonarray = jNode.get("ValoresCarnet");
                if(jsonarray!=null){
                    Iterator<JsonNode> jarrayIterator = jsonarray.elements();
                    while (jarrayIterator.hasNext()) {
                        JsonNode jsonNode = jarrayIterator.next();
                        // textValue gives the text of a string element; a number or other non-text
                        // element gives null, which is added as a null entry.
                        this.labelscustom.add(jsonNode.textValue());
                    }
                }

            }catch(Exception ex){
                // Any exception, including malformed JSON, is only logged under the CLUB tag and
                // is not rethrown.
                Log.d("CLUB", ex.toString());
            }

        }
    }




}
