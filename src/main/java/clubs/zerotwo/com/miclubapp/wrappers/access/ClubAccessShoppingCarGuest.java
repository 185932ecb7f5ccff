package clubs.zerotwo.com.miclubapp.wrappers.access;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain in-memory holder with no JSON annotations. Only getJsonForm turns it into text for the
 * server.
 */
public class ClubAccessShoppingCarGuest {
    public String localID;
    public String sEntryDate;
    public String sExitDate;
    public String guestData;
    public ClubAccessGuest accessGuestObj;
    public String selectedChangeTypeId;
    public String documentTypeName;
    public String emailDialogStr;
    public String checkSecuritySocial;

    public double valueDoubleServer;
    public String valueTextInfoServer;

    public String sDaySelected;

    public String customFieldsParamValue;
    public String previousFieldsParamValue;
    public List<ClubAccessShoppingCarGuestFile> filespreviousFieldsParamValue;
    public List<ClubAccessShoppingCarGuestFile> filescustomFieldsParamValue;



    /**
     * The list is created on first add, so it stays null until then.
     */
    public void addPreviousFieldsParamValue(ClubAccessShoppingCarGuestFile f){
        if(filespreviousFieldsParamValue ==null)
            filespreviousFieldsParamValue = new ArrayList<ClubAccessShoppingCarGuestFile>();

        filespreviousFieldsParamValue.add(f);
    }

    public void addCustomFieldsParamValue(ClubAccessShoppingCarGuestFile f){
        if(filescustomFieldsParamValue ==null)
            filescustomFieldsParamValue = new ArrayList<ClubAccessShoppingCarGuestFile>();

        filescustomFieldsParamValue.add(f);
    }

    /**
     * Built by string concatenation. guestData, customFieldsParamValue and
     * previousFieldsParamValue go in unquoted, so they must already be valid JSON text. A null one
     * becomes JSON null. The other values are wrapped in quotes, so a null one becomes the
     * text "null"; only the typed change email is escaped (JSONObject.quote). With localID "7" the output
     * starts {"IDLocalInvitado":"7",. The file lists, valueDoubleServer, valueTextInfoServer,
     * accessGuestObj and documentTypeName are not included.
     */
    public String getJsonForm(){
        String result = "{\"IDLocalInvitado\":\"" + localID + "\",\"FechaIngreso\":\""+ sEntryDate+"\",\"FechaSalida\":\""+ sExitDate+"\","
        +"\"DatosInvitado\":" + guestData
                +",\"ValoresFormulario\":" +customFieldsParamValue
                +",\"CamposAdicionalesReinvitacion\":" +previousFieldsParamValue
                +",\"DiasCheckbox\":\"" + sDaySelected +"\""
                +",\"IDCambioTipoInvitacion\":\"" + selectedChangeTypeId +"\""
                +",\"EmailCambio\":" + JSONObject.quote(String.valueOf(emailDialogStr))
                +",\"SeguridadSocial\":\"" + checkSecuritySocial +"\""

        +"}";
        return result;
    }
}
