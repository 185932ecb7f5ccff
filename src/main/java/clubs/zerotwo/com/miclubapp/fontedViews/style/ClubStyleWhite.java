package clubs.zerotwo.com.miclubapp.fontedViews.style;

import java.util.Hashtable;

/**
 * The white style: a white drawer with a grey ring around the member's photo.
 */
public class ClubStyleWhite extends ClubStyle {

    public ClubStyleWhite() {
        Hashtable<String, Object> navigationBar = new Hashtable<>();
        navigationBar.put("bcg_drawer", android.R.color.white);
        navigationBar.put("mask_photo_user_drawer", android.R.color.darker_gray);
        styles.put("NavigationBar", navigationBar);
    }
}
