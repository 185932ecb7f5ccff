package clubs.zerotwo.com.miclubapp.wrappers.qr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An option of the QR form's option collection
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubQROptionCollectionResponse {
    public String idOptionCollection;
    public String name;

    public ClubQROptionCollectionResponse() {
    }
}
