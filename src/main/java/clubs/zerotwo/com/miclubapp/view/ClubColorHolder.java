package clubs.zerotwo.com.miclubapp.view;

import android.content.Context;

/**
 * Keeps the club's background colour for the club context.
 */
public class ClubColorHolder {

    private int backgroundColor;

    public ClubColorHolder(Context context) {
    }

    public void changeBackgroundColor(int color) {
        this.backgroundColor = color;
    }
}
