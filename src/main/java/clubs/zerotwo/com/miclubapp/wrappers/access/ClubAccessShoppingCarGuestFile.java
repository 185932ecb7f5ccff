package clubs.zerotwo.com.miclubapp.wrappers.access;

import com.kbeanie.multipicker.api.entity.ChosenFile;

/**
 * A file of a guest in the shopping cart, sent as a multipart part named paramPostName: either a
 * chosen file or the path of one (a signature, say).
 */
public class ClubAccessShoppingCarGuestFile {

    public String paramPostName;
    public ChosenFile file;
    public String filePath;

    public ClubAccessShoppingCarGuestFile(String paramPostName, ChosenFile file) {
        this.paramPostName = paramPostName;
        this.file = file;
    }

    public ClubAccessShoppingCarGuestFile(String paramPostName, String filePath) {
        this.paramPostName = paramPostName;
        this.filePath = filePath;
    }
}
