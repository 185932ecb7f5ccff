package clubs.zerotwo.com.miclubapp.wrappers.qr;

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A field of the QR form
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubQRField {
    public String id;
    public String name;
    public String type;
    public String required;
    public String values;
    public String order;
    public String paramPost;

    public ClubQRField() {
    }

    /**
     * The field as the Kotlin form manager draws it.
     */
    public KTField toVisualKTField() {
        return new KTField(id, name, type, Utils.checkShowServiceField(required), values, order, paramPost);
    }
}
