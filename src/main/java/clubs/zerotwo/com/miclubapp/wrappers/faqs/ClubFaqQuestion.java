/*
 * Holds a frequent question with its answer, date and like count from JSON, and presents it as a
 * list row through ClubListable. Only two slots carry text: getText1 returns the question, and
 * getText2 returns the date after setShowDate(true). The answer and the likes are not exposed
 * through these getters.
 */
package clubs.zerotwo.com.miclubapp.wrappers.faqs;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

/**
 * A frequent question and its answer, listed by ClubListAdapter: the question, and its date
 * when the module's configuration shows dates (setShowDate).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFaqQuestion implements ClubListable {
    public String id;
    public String question;
    public String answer;
    public String date;
    public String likes;

    /**
     * JsonIgnore stops Jackson from reading or writing this flag, so it is false after parsing and
     * the date stays hidden until setShowDate(true) is called.
     */
    @JsonIgnore
    private boolean showDate;

    public ClubFaqQuestion() {
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int listCellType) {
    }

    @Override
    public String getText1() {
        return question;
    }

    @Override
    public String getText2() {
        // With showDate false this returns null even when date has a value; with showDate true it
        // returns date as is, which may itself be null.
        return showDate ? date : null;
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
