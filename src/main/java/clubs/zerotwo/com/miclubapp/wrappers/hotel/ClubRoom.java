/*
 * Maps a room available for the chosen dates from the server JSON and shows it as a list row
 * through ClubListable. Jackson fills the annotated text fields, while nameTower and bShowDetail
 * are plain fields with no @JsonProperty. The row shows number and name, then capacity, then
 * value. Its second button is enabled only while bShowDetail is true.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A room available for the chosen dates: number, name, capacity, detail and whether additional
 * guests are allowed. As a row it offers its detail when the module shows room details.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRoom implements ClubListable {

    @JsonProperty("IDHabitacion")
    public String id;
    @JsonProperty("Numero")
    public String number;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Capacidad")
    public String size;
    @JsonProperty("Detalle")
    public String detail;
    @JsonProperty("Valor")
    public String value;
    @JsonProperty("PermiteAdicional")
    public String allowAditional;

    public String nameTower;
    /**
     * isButton2Available reads this field, and while it is false the row offers no detail button.
     */
    public boolean bShowDetail;

    /**
     * Leaves the PermiteAdicional text to Utils.checkShowServiceField, whereas
     * ClubHotelMemReservation compares its own flag with S directly.
     */
    public boolean isAllowAditional() {
        return Utils.checkShowServiceField(allowAditional);
    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public String getText1() {
        // Joins number and name with " | ", so number 204 and name Suite give "204 | Suite".
        return number + " | " + name;
    }

    @Override
    public String getText2() {
        return size;
    }

    @Override
    public String getText3() {
        // The third text is the room value exactly as the server sent it, with no formatting.
        return value;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return bShowDetail;
    }

    @Override
    public void setListCellType(int listCellType) {
    }

    @Override
    public void setText3(String text3) {
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String button2Text) {
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }
}
