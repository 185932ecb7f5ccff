package clubs.zerotwo.com.miclubapp.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of a member row with check and favourite actions, kept in the row's tag.
 */
public class ClubListFavoriteMemberHolder {
    public ImageView checkImageView;
    public LinearLayout checkImageEvent;
    public LinearLayout favoriteEvent;
    public TextView nameMember;
    public TextView documentMember;
    public Button mButton1;
}
