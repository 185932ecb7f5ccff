/*
 * Colours the ring of a round CircleImageView with the club colour; the photo itself is left
 * untouched.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Round photo whose ring takes the club colour.
 */
public class ClubCircularImageView extends CircleImageView implements ClubViewComponent {

    public ClubCircularImageView(Context context) {
        super(context);
    }

    public ClubCircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubCircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setClubColor(String color) {
        // An empty colour keeps the current ring. Otherwise the text must be readable by
        // Color.parseColor, such as "#RRGGBB", or it throws.
        if (!TextUtils.isEmpty(color)) {
            setBorderColor(Color.parseColor(color));
        }
    }
}
