package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The lower card of an order's detail: a title and two columns of values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubServicesPackageTicketDetailBottomData {

    @JsonProperty("Titulo")
    public String title;
    @JsonProperty("ColumnaIzquierda")
    public ColumnData leftColumnData;
    @JsonProperty("ColumnaDerecha")
    public ColumnData rightColumnData;

    /**
     * A column: its title and its values.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ColumnData {
        @JsonProperty("Titulo")
        public String title;
        @JsonProperty("Valores")
        public List<ClubServicesPackageTicketDetailBottomInfo> values;
    }
}
