/*
 * Jackson fills an option from JSON, the Parcelable methods copy its four strings between Android
 * components, and isOutStock turns the raw stock flag into a boolean.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.services;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An option of an additional (characteristic) of a service, with its cost.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceCharacteristicValue implements Parcelable {

    @JsonProperty("IDCaracteristicaValor")
    public String id;
    @JsonProperty("Opcion")
    public String name;
    /**
     * The price arrives as a string and is kept unparsed.
     */
    @JsonProperty("Precio")
    public String valuecost;
    @JsonProperty("Agotado")
    public String outStock;

    /**
     * Jackson uses this constructor before it sets the fields.
     */
    public ServiceCharacteristicValue() {
    }

    /**
     * Reads id, name, valuecost and outStock in the order writeToParcel writes them; changing
     * either order alone shifts values into the wrong fields.
     */
    protected ServiceCharacteristicValue(Parcel in) {
        id = in.readString();
        name = in.readString();
        valuecost = in.readString();
        outStock = in.readString();
    }

    public static final Creator<ServiceCharacteristicValue> CREATOR = new Creator<ServiceCharacteristicValue>() {
        @Override
        public ServiceCharacteristicValue createFromParcel(Parcel in) {
            return new ServiceCharacteristicValue(in);
        }

        @Override
        public ServiceCharacteristicValue[] newArray(int size) {
            return new ServiceCharacteristicValue[size];
        }
    };

    /**
     * Delegates to Utils.checkShowServiceField, so the stock flag is read the same way as the flag
     * that PartnerField passes through it.
     */
    public boolean isOutStock() {
        return Utils.checkShowServiceField(outStock);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(valuecost);
        dest.writeString(outStock);
    }
}
