package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable;

/**
 * One cell of the week grid: a day (column pos) at an hour. dayPosMatY is the row (hour) of the
 * cell, and the rest is copied from the hour's availability.
 */
public class AvalaibleWeekDay {
    public int pos;
    public int dayPosMatY;
    public boolean isVisible;
    public boolean isAvalaible;
    public boolean isSelected;
    public String hour;
    public String hourText;
    public String dayText;
    public String dateData;
    public String textAvalaible;
    public String labelAvailable;
    public String colorBackgroundAvailable;
    public String colorTextAvailable;
    public int discountHours;

    public AvalaibleWeekDay(int pos) {
        this.pos = pos;
    }
}
