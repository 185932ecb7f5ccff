/*
 * TextView that uses the bold Lato face; each of the three constructors calls init, so code and
 * layouts get the same font.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * TextView drawn in Lato-Bold.ttf.
 */
public class TextViewSFUIDisplayBold extends TextView {

    public TextViewSFUIDisplayBold(Context context) {
        super(context);
        init();
    }

    public TextViewSFUIDisplayBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewSFUIDisplayBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * init runs after the superclass constructor, so the typeface set here overrides any font
     * given in the layout's attributes.
     */
    private void init() {
        // Font loading is skipped in the layout editor preview.
        if (!isInEditMode()) {
            setTypeface(Utils.getTypeFace(getContext(), "lato/Lato-Bold.ttf"));
        }
    }
}
