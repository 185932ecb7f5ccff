package clubs.zerotwo.com.miclubapp.wrappers;

/**
 * A row of the club's lists: its texts, image, tag, availability, second button and cell type
 * (ClubListableType).
 */
public interface ClubListable {

    int getListCellType();

    void setListCellType(int listCellType);

    String getText1();

    String getText2();

    String getText3();

    void setText3(String text3);

    String getText4();

    String getTag();

    String getImage();

    boolean isListableAvailable();

    void setListableAvailable(boolean listableAvailable);

    boolean isButton2Available();

    String getTextButton2Text();

    void setButton2Text(String button2Text);

    String getAvalaibleText();

    String getReservedText();
}
