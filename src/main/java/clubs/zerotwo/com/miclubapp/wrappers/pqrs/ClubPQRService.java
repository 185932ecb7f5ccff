package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A service a PQR is about
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQRService {
    public String idService;
    public String name;

    public ClubPQRService() {
    }
}
