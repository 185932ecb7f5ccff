/*
 * Tints an ImageView's image with the club colour through a colour filter, passed in by
 * ClubViewComponent callers.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose image is tinted with the club colour.
 */
public class ClubImage extends ImageView implements ClubViewComponent {

    public ClubImage(Context context) {
        super(context);
    }

    public ClubImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setClubColor(String color) {
        // setColorFilter tints only the image, not the background. Empty colour text changes
        // nothing, and unreadable text makes Color.parseColor throw.
        if (!TextUtils.isEmpty(color)) {
            setColorFilter(Color.parseColor(color));
        }
    }
}
