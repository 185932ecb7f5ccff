package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose background takes the club colour.
 */
public class ClubRelativeLayout extends RelativeLayout implements ClubViewComponent {

    public ClubRelativeLayout(Context context) {
        super(context);
    }

    public ClubRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setClubColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            setBackgroundColor(Color.parseColor(color));
        }
    }
}
