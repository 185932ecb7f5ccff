package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi;

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;

import java.util.ArrayList;
import java.util.List;

/**
 * A week as the reservation screens hold it: its dates, whether the member chose it, the days
 * chosen inside it (starDateOnWeek / endDateOnWeek when hasDaysChosen), its extra services and the
 * values of its form and observations, as they are sent to the server.
 */
public class HotelHousesWeekSection extends Sectionable {

    public String id;
    public String startDate;
    public String endDate;
    public String year;
    public String month;
    public String title;

    public boolean isSelected;
    public boolean mandatoryFillForm;
    public boolean isCompleteForm;

    public boolean hasDaysChosen;
    public String starDateOnWeek;
    public String endDateOnWeek;

    public boolean hasExtraServices;
    public List<HotelHousesExtraService> listExtraServices = new ArrayList<>();

    public String serverExtraServices = "[]";
    public String serverValueForm = "[]";
    public String serverValueObservations = "";

    public boolean isHasDaysChosen() {
        return hasDaysChosen;
    }

    public void setHasDaysChosen(boolean hasDaysChosen) {
        this.hasDaysChosen = hasDaysChosen;
    }

    public boolean isHasExtraServices() {
        return hasExtraServices;
    }

    public void setHasExtraServices(boolean hasExtraServices) {
        this.hasExtraServices = hasExtraServices;
    }

    @Override
    public int getType() {
        return 1;
    }
}
