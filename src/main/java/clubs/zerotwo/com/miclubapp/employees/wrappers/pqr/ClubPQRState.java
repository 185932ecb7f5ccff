package clubs.zerotwo.com.miclubapp.employees.wrappers.pqr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A state an employee may move a PQR to; its id is sent with the answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQRState {

    @JsonProperty("IDPqrEstado")
    public String idStatus;

    @JsonProperty("Nombre")
    public String name;
}
