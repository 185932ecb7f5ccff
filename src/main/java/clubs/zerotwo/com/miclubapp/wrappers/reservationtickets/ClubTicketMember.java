/*
 * Jackson fills id, name and date from the server. The ClubListable methods let the same object
 * sit in a generic list: name is its first text, date its second, and isselected serves as the
 * list's available flag, so marking an item available marks it chosen. getJsonForm turns the
 * member back into the small object sent with a purchase.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

/**
 * A family member a ticket book can be assigned to; in a bought ticket book, also a use of it
 * (who and when).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubTicketMember implements ClubListable {

    @JsonProperty("IDSocio")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Fecha")
    public String date;

    /**
     * Not read from JSON; it starts false and changes only through setListableAvailable or direct
     * assignment.
     */
    @JsonIgnore
    public boolean isselected;

    public ClubTicketMember() {
    }

    /**
     * For members built in code; date stays null, so getText2 returns null for them.
     */
    public ClubTicketMember(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The member as sent in the "Asignados" list of a purchase.
     */
    public String getJsonForm() {
        // JSONObject.quote escapes the id, and a null id is sent as an empty string: id 12 gives
        // {"IDSocio":"12"}, null gives {"IDSocio":""}.
        return "{\"IDSocio\":" + JSONObject.quote(id == null ? "" : id) + "}";
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return date;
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
    public String getReservedText() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    /**
     * Keeps nothing. isButton2Available is false, so there is no second button whose text could be
     * stored.
     */
    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public void setListableAvailable(boolean available) {
        this.isselected = available;
    }

    @Override
    public boolean isListableAvailable() {
        return isselected;
    }

    @Override
    public void setText3(String text) {
    }

    /**
     * Always type 0, and setListCellType ignores its argument, so the type never changes.
     */
    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int type) {
    }
}
