package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that takes the club colour. A layout may name its look with the plain attributes
 * clubStyle (a code, "1" to "5") and clubTagStyle (a key of ClubConstants.STYLE_APP), which
 * subclasses such as ShapeButtonSFUIDisplayThin read.
 */
public class ClubButton extends Button implements ClubViewComponent {

    protected String clubStyle;
    protected String clubTagStyle;

    public ClubButton(Context context) {
        super(context);
    }

    public ClubButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyle(attrs);
    }

    public ClubButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyle(attrs);
    }

    private void readStyle(AttributeSet attrs) {
        clubStyle = attrs.getAttributeValue(null, "clubStyle");
        clubTagStyle = attrs.getAttributeValue(null, "clubTagStyle");
    }

    /**
     * The text takes the club colour; an empty colour changes nothing.
     */
    @Override
    public void setClubColor(String value) {
        if (!TextUtils.isEmpty(value)) {
            setTextColor(Color.parseColor(value));
        }
    }
}
