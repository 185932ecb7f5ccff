/*
 * Jackson maps a course's JSON object onto two public string fields and skips any keys it does not
 * know.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.golf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A golf course of the club.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGolfCourseResElement {

    /**
     * Id of the course, read from "IDCampo" and kept as a string.
     */
    @JsonProperty("IDCampo")
    public String idCourse;
    @JsonProperty("Nombre")
    public String name;
}
