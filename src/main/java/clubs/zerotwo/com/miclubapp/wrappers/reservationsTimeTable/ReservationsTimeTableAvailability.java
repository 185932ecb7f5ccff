package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An hour of a day of the time table for an element: whether it is free, the hours it counts
 * against the service maximum and how its cell looks. isSelected is the member's choice.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableAvailability {

    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Dia")
    public String day;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("HoraVisual")
    public String visualHour;
    @JsonProperty("IDElemento")
    public String idElement;
    @JsonProperty("Disponible")
    public String available;
    @JsonProperty("HorasDescuento")
    public int discountHours;
    @JsonProperty("LabelDisponible")
    public String labelAvailable;
    @JsonProperty("LabelNoDisponible")
    public String labelNoAvailable;
    @JsonProperty("ColorFondoDisponible")
    public String colorBackgroundAvailable;
    @JsonProperty("ColorTextoDisponible")
    public String colorTextAvailable;

    @JsonIgnore
    public boolean isSelected;
}
