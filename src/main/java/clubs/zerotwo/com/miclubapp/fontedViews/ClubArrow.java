/*
 * Tints an arrow icon with the club colour that view-tree walks hand in through ClubViewComponent.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Arrow icon tinted with the club colour.
 */
public class ClubArrow extends ImageView implements ClubViewComponent {

    public ClubArrow(Context context) {
        super(context);
    }

    public ClubArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubArrow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setClubColor(String color) {
        // An empty or null colour keeps the current tint. Color.parseColor accepts forms such as
        // "#RRGGBB" and throws IllegalArgumentException on text it cannot read.
        if (!TextUtils.isEmpty(color)) {
            setColorFilter(Color.parseColor(color));
        }
    }
}
