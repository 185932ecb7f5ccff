package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import android.os.Parcel;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.ArrayList;
import java.util.List;

/**
 * A type of vehicle a route can be published with, and the fields it asks for
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolVehicleType {
    public String id;
    public String name;
    public List<ClubField> fields;

    public CarpoolVehicleType() {
    }

    public CarpoolVehicleType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Fresh copies of this type's fields, so a form can fill them without touching the config.
     */
    public List<ClubField> copyFieldsFromOriginals() {
        List<ClubField> copies = new ArrayList<>();
        if (fields == null) return copies;
        for (ClubField field : fields) {
            Parcel parcel = Parcel.obtain();
            field.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            copies.add(new ClubField(parcel));
            parcel.recycle();
        }
        return copies;
    }
}
