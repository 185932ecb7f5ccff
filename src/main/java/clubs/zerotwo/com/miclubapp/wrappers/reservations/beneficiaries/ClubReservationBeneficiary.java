/*
 * Carries one beneficiary between the server JSON and the screens. Jackson fills it from the
 * answer, and the Parcelable part lets it travel inside an Intent. writeToParcel and the Parcel
 * constructor must handle id, name and type in the same order, or the values land in the wrong
 * fields after a round trip.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A beneficiary of the member (family member) who can be the one the reservation is for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationBeneficiary implements Parcelable {

    @JsonProperty("IDBeneficiario")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Tipo")
    public String type;

    public ClubReservationBeneficiary() {
    }

    /**
     * Builds a beneficiary without an id. The id stays null, and writeString and readString carry
     * that null through a parcel.
     */
    public ClubReservationBeneficiary(String name, String type) {
        this.name = name;
        this.type = type;
    }

    protected ClubReservationBeneficiary(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
    }

    public static final Creator<ClubReservationBeneficiary> CREATOR = new Creator<ClubReservationBeneficiary>() {
        @Override
        public ClubReservationBeneficiary createFromParcel(Parcel in) {
            return new ClubReservationBeneficiary(in);
        }

        @Override
        public ClubReservationBeneficiary[] newArray(int size) {
            return new ClubReservationBeneficiary[size];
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
        dest.writeString(type);
    }
}
