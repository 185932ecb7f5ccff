package clubs.zerotwo.com.miclubapp.wrappers.qr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's check of a scanned code
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubQRValidateResponse {
    public String validateQR;

    public ClubQRValidateResponse() {
    }
}
