/*
 * Unlike the JSON classes, this row is built in code from its text, which serves as both text1 and
 * tag. Cell type, availability, text3 and the second button's text are stored and returned as set.
 * isButton2Available is always false, whatever text is stored.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

/**
 * A plain text row, mostly a section header: value is its text. positionHeader is the header's
 * index among the headers, serverHour the hour it stands for, preSelected and
 * hasWaitingListHeaderHour how the hour lists draw it.
 */
public class ClubListElement implements ClubListable {

    public String value;

    public int positionHeader;

    public String serverHour;

    public boolean preSelected;

    public boolean hasWaitingListHeaderHour;

    /**
     * Defaults to 0, which is ClubListableType.CELL. A header row needs
     * setListCellType(ClubListableType.HEADER.getIntValue()), that is, 1.
     */
    private int listCellType;

    /**
     * False until setListableAvailable(true) is called.
     */
    private boolean listableAvailable;

    private String text3;

    private String button2Text;

    public ClubListElement(String value) {
        this.value = value;
    }

    @Override
    public int getListCellType() {
        return listCellType;
    }

    @Override
    public void setListCellType(int listCellType) {
        this.listCellType = listCellType;
    }

    @Override
    public String getText1() {
        return value;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return text3;
    }

    @Override
    public void setText3(String text3) {
        this.text3 = text3;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        return value;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return listableAvailable;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {
        this.listableAvailable = listableAvailable;
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getTextButton2Text() {
        return button2Text;
    }

    @Override
    public void setButton2Text(String button2Text) {
        this.button2Text = button2Text;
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
