/*
 * Represents one invoice from the billing service, which Jackson fills while ignoring unknown
 * keys, plus local state the app sets such as selection, grouping and the cell image. It appears
 * in the shared lists through ClubListable and moves between components as a Parcelable. Several
 * string flags are read as booleans, where only "S" in any case counts as true.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBilling implements ClubListable, Parcelable {

    @JsonProperty("IDFactura")
    public String id;
    @JsonProperty("NumeroFactura")
    public String number;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("ValorFactura")
    public String value;
    @JsonProperty("Almacen")
    public String seller;
    @JsonProperty("CuerpoFactura")
    public String body;
    @JsonProperty("ValorIva")
    public String iva;
    @JsonProperty("Campos")
    public List<ClubBillingField> fields;
    @JsonProperty("Action")
    public String action;
    @JsonProperty("Correo")
    public String email;
    @JsonProperty("IDPago")
    public String payId;
    @JsonProperty("TotalPagar")
    public String totalValue;
    @JsonProperty("BotonPago")
    public String avalaiblePayButton;
    @JsonProperty("ValorNumeroFactura")
    public String valueNumber;
    @JsonProperty("Referencia")
    public String reference;
    @JsonProperty("Accion")
    public String idAction;
    @JsonProperty("Observacion")
    public String comments;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Apellido")
    public String lastName;
    @JsonProperty("Color")
    public String color;
    @JsonProperty("TipoPago")
    public String payType;
    @JsonProperty("EncabezadoWebView")
    public String webviewHeader;
    @JsonProperty("OcultarCodigoPago")
    public String hideCodePay;
    @JsonProperty("ColorFecha")
    public String colorDate;
    @JsonProperty("ObligatorioCodigoPago")
    public String isMandatoryCode;
    @JsonProperty("ColorFiltroFamiliares")
    public String colorFamily;
    @JsonProperty("TextoFiltroFamiliares")
    public String textFamily;
    @JsonProperty("TextoConfirmacionPago")
    public String codeText;
    @JsonProperty("LabelBotonPago")
    public String labelPayButton;
    @JsonProperty("WebViewInterno")
    public String allowInternalWebview;
    @JsonProperty("DetalleUrl")
    public String detailUrl;
    @JsonProperty("SolicitarSegundaClaveParaPagar")
    public String mandatorySecondPwd;
    @JsonProperty("TextoSolicitarSegundaClaveParaPagar")
    public String labelMandatorySecondPwd;
    @JsonProperty("MostrarBotonReportarPago")
    public String showReportPayButton;
    @JsonProperty("LabelBotonReportarPago")
    public String labelReportPayButton;
    @JsonProperty("UrlWebView")
    public String webviewUrl;

    // GLOBAL INTERNO
    public String textCellDesc;
    /**
     * Returned by getImage for the list cell.
     */
    public String imageCellDesc;
    /**
     * Defaults to true, also after unparceling. It is not in the parcel, and the field initializer
     * still runs in the Parcel constructor.
     */
    public boolean showImageDetail = true;


    /**
     * isSelected and isGroup are the only non-string values in the parcel.
     */
    public boolean isSelected = false;
    public boolean isGroup = false;
    public String idsBillings;
    public String idModuleInfinite;
    public String userValue;

    /**
     * ClubListable mapping: text1 is number, text2 is date, text4 is value and the image is
     * imageCellDesc. The other text getters return null, and the interface setters ignore their
     * arguments, so list code cannot change these values through the interface.
     */
    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getImage() {
        return imageCellDesc;
    }

    @Override
    public String getText1() {
        return number;
    }

    @Override
    public String getText2() {
        return date;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public String getText4() {
        return value;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public void setText3(String text3) {

    }

    /**
     * Both availability checks always return true for an invoice.
     */
    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String buttonText) {

    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {

    }

    /**
     * Every invoice reports the CELL type from ClubBillingListableType, whatever setListCellType
     * receives.
     */
    @Override
    public int getListCellType() {
        return ClubBillingListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int type) {

    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubBilling createFromParcel(Parcel source) {
            return new ClubBilling(source);
        }

        @Override
        public ClubBilling[] newArray(int size) {
            return new ClubBilling[size];
        }
    };

    public ClubBilling() {

    }

    public ClubBilling(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel carries 32 strings and two ints, and readFromParcel must mirror this order
     * exactly. Members not written here come back null after unparceling, for example fields,
     * color, colorDate, labelPayButton, detailUrl, idModuleInfinite and the two cell descriptions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(number);
        dest.writeString(date);
        dest.writeString(value);
        dest.writeString(seller);
        dest.writeString(body);
        dest.writeString(iva);
        dest.writeString(action);
        dest.writeString(email);
        dest.writeString(payId);
        dest.writeString(totalValue);
        dest.writeString(avalaiblePayButton);
        dest.writeString(userValue);
        dest.writeString(idAction);
        dest.writeString(name);
        dest.writeString(lastName);
        dest.writeString(reference);
        dest.writeString(comments);
        dest.writeString(webviewUrl);
        dest.writeString(payType);
        dest.writeString(webviewHeader);
        dest.writeString(isMandatoryCode);
        dest.writeString(codeText);
        dest.writeString(allowInternalWebview);
        // Booleans are written as 1 or 0. On reading, only 1 gives true.
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeInt(isGroup ? 1 : 0);
        dest.writeString(idsBillings);
        dest.writeString(colorFamily);
        dest.writeString(textFamily);
        dest.writeString(hideCodePay);
        dest.writeString(showReportPayButton);
        dest.writeString(labelReportPayButton);
        dest.writeString(mandatorySecondPwd);
        dest.writeString(labelMandatorySecondPwd);
    }

    private void readFromParcel(Parcel source) {
        id = source.readString();
        number = source.readString();
        date = source.readString();
        value = source.readString();
        seller = source.readString();
        body = source.readString();
        iva = source.readString();
        action = source.readString();
        email = source.readString();
        payId = source.readString();
        totalValue = source.readString();
        avalaiblePayButton = source.readString();
        userValue = source.readString();
        idAction = source.readString();
        name = source.readString();
        lastName = source.readString();
        reference = source.readString();
        comments = source.readString();
        webviewUrl = source.readString();
        payType = source.readString();
        webviewHeader = source.readString();
        isMandatoryCode = source.readString();
        codeText = source.readString();
        allowInternalWebview = source.readString();
        isSelected = (source.readInt() == 1);
        isGroup = (source.readInt() == 1);
        idsBillings = source.readString();
        colorFamily = source.readString();
        textFamily = source.readString();
        hideCodePay = source.readString();
        showReportPayButton = source.readString();
        labelReportPayButton = source.readString();
        mandatorySecondPwd = source.readString();
        labelMandatorySecondPwd = source.readString();
    }

    /**
     * Worked example: "S" or "s" gives true, and "N", "" or null gives false. The empty check
     * handles null before equalsIgnoreCase is called. isMandatoryCodeInput and
     * isAllowInternalWebview follow the same rule.
     */
    public boolean showPayButton() {

        if (TextUtils.isEmpty(avalaiblePayButton))
            return false;

        return avalaiblePayButton.equalsIgnoreCase("S");
    }

    public boolean isMandatoryCodeInput() {

        if (TextUtils.isEmpty(isMandatoryCode))
            return false;

        return isMandatoryCode.equalsIgnoreCase("S");
    }

    public boolean isAllowInternalWebview() {
        if (TextUtils.isEmpty(allowInternalWebview))
            return false;

        return allowInternalWebview.equalsIgnoreCase("S");
    }
}
