/*
 * Holds the missing-objects module settings that Jackson reads from JSON, skipping unknown keys.
 * No field carries @JsonProperty, so each JSON key must match its Java field name exactly. The
 * allow, required and show flags stay raw Strings for callers to interpret. showDescText is the
 * only shown member that turns one of them, showDescription, into a boolean.
 */
package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubDocumentType;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * Labels and options of the missing objects module
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingObjConfig {
    public String textDescription;
    public String showDescription;
    public String labelMyRequests;
    public List<MissingObjStatus> statuses;
    public String labelRequestDelivery;
    public String requestDeliveryText;
    public String allowPhoneRequestDelivery;
    public String labelPhoneRequestDelivery;
    public String requiredPhoneRequestDelivery;
    public String allowEmailRequestDelivery;
    public String labelEmailRequestDelivery;
    public String requiredEmailRequestDelivery;
    public String allowObservationsRequestDelivery;
    public String labelObservationsRequestDelivery;
    public String requiredObservationsRequestDelivery;
    public List<ClubDocumentType> documentTypes;

    public MissingObjConfig() {
    }

    /**
     * The decision rule lives in Utils.checkShowServiceField, so the other String flags here
     * behave the same way only if they go through that same helper.
     */
    public boolean showDescText() {
        return Utils.checkShowServiceField(showDescription);
    }
}
