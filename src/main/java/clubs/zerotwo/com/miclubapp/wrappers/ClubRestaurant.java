/*
 * Jackson fills a restaurant from the server JSON. As a ClubListable row it shows the name,
 * description, schedule and phone as texts one to four, plus the photo as image. The cell type is
 * fixed to CELL and availability to true; the setters do nothing, so a list's changes never stick.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A restaurant of the club: name, description, opening hours, phone and photo, shown as a row of
 * the restaurants list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRestaurant implements ClubListable {

    @JsonProperty("IDRestaurante")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("Horario")
    public String schedule;
    @JsonProperty("Telefono")
    public String phone;
    @JsonProperty("Foto")
    public String image;

    @Override
    public int getListCellType() {
        // Always 0, taken from ClubListableType.CELL, so a restaurant row is never a header.
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int listCellType) {
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return description;
    }

    @Override
    public String getText3() {
        return schedule;
    }

    @Override
    public void setText3(String text3) {
    }

    @Override
    public String getText4() {
        return phone;
    }

    @Override
    public String getTag() {
        // No tag, so a tag lookup on this row gets null.
        return null;
    }

    @Override
    public String getImage() {
        return image;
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
