/*
 * Holds one permission reason read from JSON, with its id, display name and a nested
 * configuration, and can be passed between Android components as a Parcelable. The no-argument
 * constructor serves JSON mapping, while the Parcel constructor and CREATOR rebuild an instance
 * from what writeToParcel wrote.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPermissionType implements Parcelable {

    @JsonProperty("IDMotivo")
    public String id;

    @JsonProperty("Motivo")
    public String name;

    @JsonProperty("Configuracion")
    public ClubLaborPermissionsConfiguration permissionsConfiguration;

    public ClubPermissionType()
    {
        super();

    }

    public ClubPermissionType(Parcel in)
    {
        super();
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id and then name, and readFromParcel reads them back in that same order, so any field
     * added here must also be added there at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);

    }

    private void readFromParcel(Parcel in)
    {
        id = in.readString();
        name = in.readString();

    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ClubPermissionType createFromParcel(Parcel in) {
            return new ClubPermissionType(in);
        }

        public ClubPermissionType[] newArray(int size) {
            return new ClubPermissionType[size];
        }
    };

}
