/*
 * Models one announced delivery, read by Jackson from the server's keys, and shows it as a plain
 * list cell through ClubListable. The row displays only formatText, which nothing here fills, so
 * it must be set before the list binds the item. The tag carries the delivery id; the remaining
 * getters return null or constants, and the setters do nothing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliverymen;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A delivery man a member announced: company, date and hour and, when known, his name and
 * document. As a list row it shows formatText, which the screens build from these fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryMen implements ClubListable {

    @JsonProperty("IDDomicilio")
    public String id;

    @JsonProperty("Empresa")
    public String company;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Hora")
    public String hour;

    @JsonProperty("NombreDomiciliario")
    public String name;

    @JsonProperty("DocumentoDomiciliario")
    public String document;

    // Only for the app
    public String formatText;

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    /**
     * Ignored: getListCellType always returns CELL.
     */
    @Override
    public void setListCellType(int listCellType) {
    }

    @Override
    public String getText1() {
        // Null until a screen assigns formatText, and in that case the cell shows no first text.
        return formatText;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String text3) {
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        // Returns the delivery id so a tapped row can be matched to its record; this is null if
        // the server sent no IDDomicilio.
        return id;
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
    public boolean isButton2Available() {
        return false;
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
