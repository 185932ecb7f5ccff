package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable;

import java.util.List;

/**
 * Each row is one hour of the week grid; daysWeek holds one entry per day for that hour.
 */
public class AvalaibleWeekHour {
    public String visualHour, hour;
    public List<AvalaibleWeekDay> daysWeek;
    int pos;

    public AvalaibleWeekHour(int pos, String visualHour, String hour){

        this.pos = pos;
        this.visualHour = visualHour;
        this.hour = hour;
    }

    /**
     * Indica si el día de la posición dada está disponible y visible para esta hora.
     */
    public boolean canMakeActionTouch(int posDay){

        // With no days loaded, no cell can be touched. On a non-empty list, posDay must be a valid
        // index or get throws.
        if(daysWeek == null) return false;
        if(daysWeek.isEmpty()) return false;

        return (daysWeek.get(posDay).isAvalaible) && (daysWeek.get(posDay).isVisible);
    }

}
