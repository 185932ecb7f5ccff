package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * TextView drawn in Lato-Regular.ttf.
 */
public class TextViewSFUIDisplayThin extends TextView {

    public TextViewSFUIDisplayThin(Context context) {
        super(context);
        init();
    }

    public TextViewSFUIDisplayThin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewSFUIDisplayThin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Font loading is skipped in the layout editor preview.
        if (!isInEditMode()) {
            setTypeface(Utils.getTypeFace(getContext(), "lato/Lato-Regular.ttf"));
        }
    }

    /**
     * The text takes the club colour; an empty colour changes nothing.
     */
    public void setClubColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            setTextColor(Color.parseColor(color));
        }
    }
}
