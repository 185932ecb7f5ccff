/*
 * Holds one product category from the server, its products list and whether ordering from it asks
 * for a day and an hour. Through ClubListable, it presents itself to the shared list as a header
 * row. Only the name and descgeneral reach the row; every other getter returns null or a constant,
 * and the setters ignore their arguments.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A category of products, shown as an expandable header of the products list. setDate and
 * setHour tell whether the order asks for a delivery day and hour. descgeneral (the module's top
 * text) and positionHeader (its index) are set by the list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductCategory implements ClubListable {

    @JsonProperty("IDCategoria")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Productos")
    public List<Product> products;
    @JsonProperty("SolicitarFecha")
    public boolean setDate;
    @JsonProperty("SolicitarHora")
    public boolean setHour;

    /**
     * Not annotated, so it stays null until assigned, and getText2 then gives the header no second
     * text.
     */
    public String descgeneral;
    /**
     * Defaults to 0 until the list assigns it.
     */
    public int positionHeader;

    @Override
    public int getListCellType() {
        return ClubListableType.HEADER.getIntValue();
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return descgeneral;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    /**
     * No-op: getListCellType always returns HEADER, whatever is passed here.
     */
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
    public boolean isListableAvailable() {
        // Constant true, so no header is ever marked unavailable.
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
