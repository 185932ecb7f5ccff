/*
 * Holds one billing form field that Jackson builds from service JSON, ignoring unknown keys, and
 * turns it into a KTField for display. It can also pass between Android components as a
 * Parcelable. writeToParcel and readFromParcel move the same eight strings in the same order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BillingField implements Parcelable {

    @JsonProperty("IDCampo")
    public String id;
    @JsonProperty("EtiquetaCampo")
    public String name;
    @JsonProperty("TipoCampo")
    public String type;
    @JsonProperty("Obligatorio")
    public String required;
    @JsonProperty("Valores")
    public String values;
    @JsonProperty("ValoresTexto")
    public String valuesStr;
    @JsonProperty("Orden")
    public String order;
    @JsonProperty("ParametroEnvioPost")
    public String paramSendPost;

    /**
     * Only the source of the option values depends on type. When type matches
     * ClubFieldType.TERMS_CONDITIONS by name, ignoring case, valuesStr is passed where the values
     * go; any other type passes values. The required string is passed through
     * Utils.checkShowServiceField before it reaches KTField.
     */
    public KTField toVisualKTField() {

        if (type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())) {
            return new KTField(id, name, type, Utils.checkShowServiceField(required), valuesStr, order, paramSendPost);
        } else
            return new KTField(id, name, type, Utils.checkShowServiceField(required), values, order, paramSendPost);
    }


    /**
     * Rebuilds instances through the Parcel constructor, so an unparceled object gets its fields
     * only from readFromParcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public BillingField createFromParcel(Parcel source) {
            return new BillingField(source);
        }

        @Override
        public BillingField[] newArray(int size) {
            return new BillingField[size];
        }
    };

    public BillingField() {

    }

    public BillingField(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(required);
        dest.writeString(values);
        dest.writeString(valuesStr);
        dest.writeString(order);
        dest.writeString(paramSendPost);
    }

    /**
     * Must read in exactly the order writeToParcel writes. Swapping two lines would shift every
     * later value into the wrong field.
     */
    private void readFromParcel(Parcel source) {
        id = source.readString();
        name = source.readString();
        type = source.readString();
        required = source.readString();
        values = source.readString();
        valuesStr = source.readString();
        order = source.readString();
        paramSendPost = source.readString();
    }
}
