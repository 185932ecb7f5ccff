/*
 * Gives a TextView's text the club colour handed in through ClubViewComponent.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text takes the club colour.
 */
public class ClubTextView extends TextView implements ClubViewComponent {

    public ClubTextView(Context context) {
        super(context);
    }

    public ClubTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setClubColor(String color) {
        // Empty keeps the current text colour. setTextColor replaces all state colours with one,
        // and unreadable text makes Color.parseColor throw.
        if (!TextUtils.isEmpty(color)) {
            setTextColor(Color.parseColor(color));
        }
    }
}
