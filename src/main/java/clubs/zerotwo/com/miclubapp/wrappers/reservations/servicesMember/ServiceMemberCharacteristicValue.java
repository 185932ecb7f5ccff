/*
 * Holds an option id and name, which Jackson sets from JSON, the two-argument constructor sets in
 * code, or the Parcel constructor rebuilds from what writeToParcel wrote.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.servicesMember;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An option of a special additional offered only to the member.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceMemberCharacteristicValue implements Parcelable {

    @JsonProperty("IDCaracteristicaValor")
    public String id;
    @JsonProperty("Opcion")
    public String name;

    /**
     * Jackson needs this constructor to create the object before it sets the fields.
     */
    public ServiceMemberCharacteristicValue() {
    }

    /**
     * Builds an option in code, without going through JSON.
     */
    public ServiceMemberCharacteristicValue(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Must read id and then name to match writeToParcel; if the orders differ, the two values
     * swap.
     */
    protected ServiceMemberCharacteristicValue(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<ServiceMemberCharacteristicValue> CREATOR = new Creator<ServiceMemberCharacteristicValue>() {
        @Override
        public ServiceMemberCharacteristicValue createFromParcel(Parcel in) {
            return new ServiceMemberCharacteristicValue(in);
        }

        @Override
        public ServiceMemberCharacteristicValue[] newArray(int size) {
            return new ServiceMemberCharacteristicValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
