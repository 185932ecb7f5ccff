/*
 * Bold variant of ShapeButtonSFUIDisplayThin that keeps its behaviour and changes only the
 * typeface, by overriding the init hook its constructors call.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.util.AttributeSet;

import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * ShapeButtonSFUIDisplayThin drawn in Lato bold.
 */
public class ShapeButtonSFUIDisplayBold extends ShapeButtonSFUIDisplayThin {

    public ShapeButtonSFUIDisplayBold(Context context, AttributeSet attrs, int defStyle) {
        // Each constructor only delegates; init runs inside the superclass constructor.
        super(context, attrs, defStyle);
    }

    public ShapeButtonSFUIDisplayBold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeButtonSFUIDisplayBold(Context context) {
        super(context);
    }

    /**
     * Called from the superclass constructors, outside the layout editor preview.
     */
    @Override
    protected void init() {
        // The superclass init is not called, so only this face is set. It runs before this
        // subclass's fields are set up, so it may use none of them.
        setTypeface(Utils.getTypeFace(getContext(), "lato/Lato-Bold.ttf"));
    }
}
