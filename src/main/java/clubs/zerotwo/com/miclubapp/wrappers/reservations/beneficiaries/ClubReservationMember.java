/*
 * Carries a member and his beneficiaries from the JSON answer to the screens. The Parcelable part
 * writes the id, the name and then the beneficiaries list, and reading must follow that same
 * order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A member with his beneficiaries: the answer of the beneficiaries request, and a member
 * registered on an element.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationMember implements Parcelable {

    @JsonProperty("IDSocio")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Beneficiarios")
    public List<ClubReservationBeneficiary> beneficiaries;

    public ClubReservationMember() {
    }

    protected ClubReservationMember(Parcel in) {
        id = in.readString();
        name = in.readString();
        // A fresh list is created before readTypedList fills it, so this constructor does not
        // leave the field null. Each item is rebuilt through the beneficiary CREATOR.
        beneficiaries = new ArrayList<>();
        in.readTypedList(beneficiaries, ClubReservationBeneficiary.CREATOR);
    }

    public static final Creator<ClubReservationMember> CREATOR = new Creator<ClubReservationMember>() {
        @Override
        public ClubReservationMember createFromParcel(Parcel in) {
            return new ClubReservationMember(in);
        }

        @Override
        public ClubReservationMember[] newArray(int size) {
            return new ClubReservationMember[size];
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
        // Each beneficiary is flattened by its own writeToParcel, which matches readTypedList with
        // the beneficiary CREATOR in the Parcel constructor.
        dest.writeTypedList(beneficiaries);
    }
}
