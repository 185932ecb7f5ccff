package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A service booked on a week time table: the most hours it allows in total and per day, how many
 * consecutive hours each tap selects, and whether a week's choice can be repeated on the next weeks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationsTimeTableService {

    @JsonProperty("IDServicio")
    public String idService;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Icono")
    public String icon;
    @JsonProperty("HorasMaximas")
    public int maxHours;
    @JsonProperty("HorasConsecutivas")
    public int consecutiveHoursSelection;
    @JsonProperty("MinimoHorasDia")
    public int minimumHoursDay;
    @JsonProperty("MaximoHorasDia")
    public int maximumHoursDay;
    @JsonProperty("LabelMinimoHorasDia")
    public String labelMinimumHoursDay;
    @JsonProperty("LabelMaximoHorasDia")
    public String labelMaximumHoursDay;
    @JsonProperty("PermiteRepetirHorario")
    public String allowRepeatSchedule;
    @JsonProperty("SemanasRepetir")
    public int numWeeksToRepeat;
    @JsonProperty("TituloRepetir")
    public String titleRepeat;
    @JsonProperty("SubtituloRepetir")
    public String subtitleRepeat;
    @JsonProperty("MensajeSeleccionar")
    public String messageSelectAction;
    @JsonProperty("MensajeDeseleccionar")
    public String messageDeselectAction;
    @JsonProperty("MensajeBloqueoRepetir")
    public String messageRepeatBlock;
}
