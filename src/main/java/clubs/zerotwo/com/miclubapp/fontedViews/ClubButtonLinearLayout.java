/*
 * Paints a LinearLayout that acts as a button with the club colour as its background.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout used as a button; its background takes the club colour.
 */
public class ClubButtonLinearLayout extends LinearLayout implements ClubViewComponent {

    public ClubButtonLinearLayout(Context context) {
        super(context);
    }

    public ClubButtonLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubButtonLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setClubColor(String color) {
        // Empty keeps the current background. setBackgroundColor replaces any drawable the layout
        // set, so a shaped or pressed-state background is lost.
        if (!TextUtils.isEmpty(color)) {
            setBackgroundColor(Color.parseColor(color));
        }
    }
}
