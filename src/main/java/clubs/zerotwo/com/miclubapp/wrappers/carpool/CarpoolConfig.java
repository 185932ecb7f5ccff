/*
 * Holds the carpool module's settings: labels, icons, flags (as strings) for which vehicle details
 * may be entered, and the vehicle and rating types. Its one method rebuilds the form of an
 * existing route by copying the fields of the route's vehicle type and filling them with the
 * values saved on the route. The fields carry no JsonProperty, so the JSON keys must match the
 * field names as Jackson binds them by default.
 */
package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.ArrayList;
import java.util.List;

/**
 * Labels and options of the carpool module, with its vehicle types and rating types
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolConfig {
    public String introMap;
    public String labelToClub;
    public String labelFromClub;
    public String iconToClub;
    public String iconFromClub;
    public String labelMyPublications;
    public String labelMyRequests;
    public String labelCreate;
    public String labelCreatePhone;
    public String labelDescription;
    public String labelWriteAddress;
    public String labelReuse;
    public String labelDeleteRoute;
    public String labelCancelRoute;
    public String labelCancelRequest;
    public String labelCallDriver;
    public String labelRatingText;
    public String allowAddPhone;
    public String allowAddValue;
    public String allowBrand;
    public String allowColor;
    public String allowModel;
    public String allowPlate;
    public String allowDescription;
    public List<CarpoolVehicleType> typeVehicles;
    public List<CarpoolRatingType> typeRatings;

    public CarpoolConfig() {
    }

    /**
     * The fields of the route's vehicle type, filled with the values the route was published with.
     */
    public List<ClubField> findFieldsVehicleSelectedAndPreloadfields(CarpoolResponse response) {
        // The result is never null. It is empty when response or typeVehicles is null, or when no
        // type id equals response.idVehicleType.
        List<ClubField> fields = new ArrayList<>();
        if (response == null || typeVehicles == null) return fields;
        for (CarpoolVehicleType type : typeVehicles) {
            if (type.id != null && type.id.equals(response.idVehicleType)) {
                // Copies are used so that setting valueSelected below leaves the config's own
                // fields unchanged. The first type whose id matches wins.
                fields = type.copyFieldsFromOriginals();
                break;
            }
        }
        if (response.fields != null) {
            // Each field takes the value of the saved entry with the same id. For example, type
            // fields A and B with saved B="red" leave A as copied and set B to "red". If several
            // saved entries share an id, the last one wins, and fields with a null id get no
            // value.
            for (ClubField field : fields) {
                for (ClubField value : response.fields) {
                    if (field.id != null && field.id.equals(value.id)) {
                        field.valueSelected = value.valueSelected;
                    }
                }
            }
        }
        return fields;
    }
}
