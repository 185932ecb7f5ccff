package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose background takes the club colour, unless its layout gives it a background
 * of its own (the title bar: white, under the club-coloured title and back arrow).
 */
public class ClubRelativeLayout extends RelativeLayout implements ClubViewComponent {

    private boolean ownBackground;

    public ClubRelativeLayout(Context context) {
        super(context);
    }

    public ClubRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ownBackground = getBackground() != null;
    }

    public ClubRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ownBackground = getBackground() != null;
    }

    @Override
    public void setClubColor(String color) {
        if (!TextUtils.isEmpty(color) && !ownBackground) {
            setBackgroundColor(Color.parseColor(color));
        }
    }
}
