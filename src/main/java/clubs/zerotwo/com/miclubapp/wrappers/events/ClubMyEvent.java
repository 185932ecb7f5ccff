/*
 * Describes one of the member's event registrations, filled by Jackson from matching field names,
 * with its answers held in data. It is offered to lists through ClubListable. Only two text slots
 * carry content: getText1 gives the payment date and getText2 the title. The other getters return
 * null, false or 0, and every setter except setText3 ignores its argument.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * An event registration of the member
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyEvent implements ClubListable {
    public String idEvent;
    public String title;
    public String registerType;
    public String QR;
    public String allowPayLater;
    public String labelAllowPayLater;
    public String datePay;
    public String messagePay;
    public String hideDeleteRegistration;
    /**
     * The registration's answers as field and value pairs, filled from a key named data.
     */
    public List<ClubMyEventField> data;

    public ClubMyEvent() {
    }
    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int cellType) {
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return this.datePay;
    }

    @Override
    public String getText2() {
        return this.title;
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
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    /**
     * Stores the given text in registerType; getText3 does not read that field and still returns
     * null.
     */
    @Override
    public void setText3(String text3) {
        this.registerType = text3;
    }
}
