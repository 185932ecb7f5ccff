/*
 * Maps the lower part of the charges detail from JSON: a title above a left and a right
 * ClubAccessChargeColumnData, ignoring unknown keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.guests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessChargeBottomData {

    @JsonProperty("Titulo")
    public String title;

    @JsonProperty("ColumnaIzquierda")
    public ClubAccessChargeColumnData leftColumnData;

    @JsonProperty("ColumnaDerecha")
    public ClubAccessChargeColumnData rightColumnData;
}
