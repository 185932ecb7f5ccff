package clubs.zerotwo.com.miclubapp.wrappers.mail;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A custom field of the mail reception form (CamposRegistroCorrespondencia), drawn through its
 * KTField.
 */
public class MailField implements Parcelable {

    /**
     * Identificador del campo.
     */
    @JsonProperty("IDCampo")
    public String id;
    /**
     * Nombre del campo.
     */
    @JsonProperty("EtiquetaCampo")
    public String name;
    /**
     * Define el tipo de campo.
     */
    @JsonProperty("TipoCampo")
    public String type;
    /**
     * Valor si el campo es obligatorio o no.
     */
    @JsonProperty("Obligatorio")
    public String required;
    /**
     * Valores del campo en String.
     */
    @JsonProperty("Valores")
    public String values;
    /**
     * Valores del campo en String.
     */
    @JsonProperty("ValoresTexto")
    public String valuesStr;
    /**
     * Define el orden del campo en el formulario.
     */
    @JsonProperty("Orden")
    public String order;
    /**
     * Parametro de envio por POST para el campo.
     */
    @JsonProperty("ParametroEnvioPost")
    public String paramSendPost;

    /**
     * Funci贸n que prepara el campo de formulario a pintar en interfaz
     *
     * @return KTField
     */
    public KTField toVisualKTField() {
        // Expects type to be set. Terms-and-conditions fields take their text from valuesStr, and
        // every other type takes values. The match against the enum's toString ignores case.
        if (type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())) {
            // required goes through Utils.checkShowServiceField rather than as the raw string, in
            // both branches.
            return new KTField(id, name, type, Utils.checkShowServiceField(required), valuesStr, order, paramSendPost);
        } else {
            return new KTField(id, name, type, Utils.checkShowServiceField(required), values, order, paramSendPost);
        }
    }

    /**
     * Variable estatica que incializa la funci贸n parcel del campo.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public MailField createFromParcel(Parcel in) {
            return new MailField(in);
        }

        public MailField[] newArray(int size) {
            return new MailField[size];
        }
    };

    /**
     * No-argument constructor that Jackson uses before filling the annotated fields.
     */
    public MailField() {
        super();

    }

    public MailField(Parcel in) {
        super();
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The eight strings are written in declaration order. readFromParcel must read them in exactly
     * this order, or values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(type);
        parcel.writeString(required);
        parcel.writeString(values);
        parcel.writeString(valuesStr);
        parcel.writeString(order);
        parcel.writeString(paramSendPost);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        required = in.readString();
        values = in.readString();
        valuesStr = in.readString();
        order = in.readString();
        paramSendPost = in.readString();
    }
}
