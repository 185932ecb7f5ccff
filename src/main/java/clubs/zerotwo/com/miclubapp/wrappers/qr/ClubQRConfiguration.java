/*
 * Holds the configuration of the form shown after a QR code is read. It includes a validation
 * flag, dynamic fields and three optional sections: an option collection, a photo and
 * observations.
 */
package clubs.zerotwo.com.miclubapp.wrappers.qr;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * Options of the QR form shown after a code is read
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubQRConfiguration {
    public String validateQRCode;
    public List<ClubQRField> fields;
    /**
     * Each optional section has a hide flag, a header text and a mandatory flag, all as raw
     * strings.
     */
    public String hideOptionsCollection;
    public String headerOptionsCollection;
    public String mandatoryOptionsCollection;
    public List<ClubQROptionCollectionResponse> optionsCollection;
    public String hideTakePhoto;
    public String headerTakePhoto;
    public String mandatoryTakePhoto;
    public String hideObservations;
    public String headerObservations;
    public String mandatoryObservations;

    public ClubQRConfiguration() {
    }
}
