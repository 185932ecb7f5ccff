package clubs.zerotwo.com.miclubapp.wrappers.access;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubAccessGuestType;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of one access/guest flow. The guest list is created on the first add, and it is
 * null before that and again after either clean method, so callers of getAccessGuest must handle
 * null.
 */
public class ClubAccessContext {
    /**
     * The navigation modes are passed to the constructor and kept in navigationModuleMode.
     */
    public static final String NAVIGATION_MODE_FROM_MODULE = "modulo";
    public static final String NAVIGATION_MODE_FROM_ACCESS_V1 = "accesos_v1";
    public static final String NAVIGATION_MODE_FROM_ACCESS_V2 = "accesos_v2";

    String messagePayConfirm;// variable for store the message from dialog of confirmation

    public ClubAccessParameters mAccessParameters;

    private List<ClubAccessGuest> accessGuest;

    public String navigationModuleMode;

    public List<ClubField> fieldsGroup;

    public ClubField fieldSignedUpdatedPad;
    public String paramSendPostSignedPad;

    public String idMember;

    public ClubAccessGuest mGuestEdit;

    public String customFieldsParamValue;

    public Object objValueSelectedFile;
    public String paramSendPostFile;
    public Object objValueSelectedImage;
    public String paramSendPostImage;

    public Object objValueSelectedImageMask;
    public String paramSendPostImageMask;

    public String sDaySelected;

    public String sEntryDate;

    public String sExitDate;

    public String checkSecuritySocial;

    public String emailDialogStr;

    /**
     * Array containing the list of options to change the invitation type to which the guest belongs
     */
    public List<ClubAccessGuestType> listTypesForChange;
    /**
     * Type of guest we select to replace the current type we have<br/>
     * llenamos este objeto cuando este seleccionado el tipo en el dialog list,el parametro AllowChangeType lo llenamos con su ID
     */
    public ClubAccessGuestType selectedChangeType;

    public ClubAccessContext(String fromOrigin) {
        navigationModuleMode = fromOrigin;
    }

    /**
     * This changes the guest passed in: it is marked as invitation head with "S" before it is
     * added.
     */
    public void addHeaderGroupGuest(ClubAccessGuest guest) {
        if (accessGuest == null) {
            accessGuest = new ArrayList<>();
        }
        guest.isHeader = "S";
        accessGuest.add(guest);
    }

    public void addGuest(ClubAccessGuest guest) {
        if (accessGuest == null) {
            accessGuest = new ArrayList<>();
        }
        // Regular guests are marked "N", which is the same value toString sends when isHeader is
        // empty.
        guest.isHeader = "N";
        accessGuest.add(guest);
    }


    public void removeGuest(ClubAccessGuest guest) {
        if (accessGuest != null) {
            // ClubAccessGuest shows no equals override, so this removes every entry that is this
            // same instance. Nothing happens when the list was never created.
            accessGuest.removeIf(guest1 -> guest1.equals(guest));
        }
    }

    public void cleanAccessGuest() {
        sDaySelected = "";
        if (accessGuest != null) {
            // The list is cleared before the reference is dropped, so any list obtained earlier
            // from getAccessGuest is emptied as well.
            accessGuest.clear();
            accessGuest = null;
        }
        selectedChangeType = null;
        listTypesForChange = null;
        emailDialogStr = null;// null string
    }
    /**
     * This resets the same state as cleanAccessGuest and also drops the selected file, image and
     * image mask with their post parameters. Unlike cleanAccessGuest, it leaves emailDialogStr as
     * it is.
     */
    public void cleanAccessGuestForEdit() {
        sDaySelected = "";
        if (accessGuest != null) {
            accessGuest.clear();
            accessGuest = null;
        }
        selectedChangeType = null;
        listTypesForChange = null;
        objValueSelectedFile = null;
        objValueSelectedImage = null;

        paramSendPostFile = null;
        paramSendPostImage = null;

        objValueSelectedImageMask = null;
        paramSendPostImageMask = null;
    }

    public List<ClubAccessGuest> getAccessGuest() {
        return accessGuest;
    }

    public String getMessageConfirm() {
        return messagePayConfirm;//variable for store the message from dialog of confirmation
    }

    public void setMessageConfirm(String str) {
        messagePayConfirm = str;//variable for store the message from dialog of confirmation
    }

    /**
     * Get the dynamic fields of some guest, the fields are stored on accessGuest List and we store one field for all contacts,
     * for this method we only need the first item containing inscriptionFields filled.
     *
     * @return array of GuestFieldsInscription for pay form
     */
    public List<ClubField> findFirstGuestFieldsInscriptionForPay() {
        // Only the first guest with a non-empty fieldsForPay counts, and later guests are not
        // checked. Returns null when no guest has such fields.
        if (accessGuest != null && accessGuest.size() > 0) {// have guest
            for (int i = 0; i < accessGuest.size(); i++) {
                ClubAccessGuest guest = accessGuest.get(i);
                List<ClubField> inscriptionFields = guest.fieldsForPay;
                if (inscriptionFields != null && inscriptionFields.size() > 0) {
                    return inscriptionFields;
                }
            }
        }
        return null;
    }

    /**
     * Format for send fieldsGuest inscription for pay, as a JSON array string
     */
    public String getJsonFormatFieldsForPay() {
        // The result is always a JSON array string. With no fields it is "[]", and with two fields
        // a and b it is "[a,b]".
        String accumGuestFields = "";
        List<ClubField> inscriptionFields = findFirstGuestFieldsInscriptionForPay();
        if (inscriptionFields != null && inscriptionFields.size() > 0) {

            for (int i = 0; i < inscriptionFields.size(); i++) {
                ClubField dynFieldGuest = inscriptionFields.get(i);
                if (!accumGuestFields.isEmpty()) {
                    accumGuestFields += ",";// adding separator if there is more elements
                }
                accumGuestFields += dynFieldGuest.getJsonGuestPayForm();
            }
        }
        // making Array format string
        accumGuestFields = "[" + accumGuestFields + "]";
        return accumGuestFields;
    }

    public void setFieldsGroup(List<ClubField> fieldsGroup) {
        this.fieldsGroup = fieldsGroup;
    }

    public void cleanFieldsGroup() {
        if (fieldsGroup != null) {
            fieldsGroup.clear();
            fieldsGroup = null;
        }
    }

    /**
     * Only 0 and 3 map to a server value: 0 gives "individual_1" and 3 gives "individual_2". Any
     * other value gives an empty string.
     */
    public String getServerTypeNavigation(int iTypeNavigation) {
        String sType = "";
        switch (iTypeNavigation) {
            case 0:
                sType = "individual_1";
                break;
            case 3:
                sType = "individual_2";
                break;
        }
        return sType;
    }
}
