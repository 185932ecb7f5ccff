package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An object (laptop, tool …) a guest brings in, registered at the gate so it can go out again.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2Object {

    @JsonProperty("IDObjeto")
    public String id;

    @JsonProperty("Campo1")
    public String field1;

    /** Ticked in the list of suggested objects. */
    @JsonIgnore
    public boolean isChecked;
}
