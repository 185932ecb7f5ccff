package clubs.zerotwo.com.miclubapp.wrappers.pay;

/**
 * The electronic invoice data the member entered for a payment: person and document types, the
 * document, name, phone, address, email, observations and whether to keep them for next time.
 */
public class PayElectronicBillingForm {

    public String idPersonType;
    public String idDocumentType;
    public String sDocument;
    public String sName;
    public String sPhone;
    public String sAddress;
    public String sEmail;
    public String sComments;
    public boolean isCheckSaveData;

    public PayElectronicBillingForm(String idPersonType, String idDocumentType, String sDocument, String sName,
                                    String sPhone, String sAddress, String sEmail, String sComments,
                                    boolean isCheckSaveData) {
        this.idPersonType = idPersonType;
        this.idDocumentType = idDocumentType;
        this.sDocument = sDocument;
        this.sName = sName;
        this.sPhone = sPhone;
        this.sAddress = sAddress;
        this.sEmail = sEmail;
        this.sComments = sComments;
        this.isCheckSaveData = isCheckSaveData;
    }
}
