/*
 * A button that draws its text in Lato and restyles its background and text color from a club
 * color string. The regular font is loaded from assets once and kept in a static field shared by
 * every instance. setClubColor picks a background by the inherited clubStyle code, and tints it
 * only when the app style entry named by clubTagStyle is marked colorizable. toggleStrongStyle
 * switches between a filled look and an inverted look, with bold or regular weight.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.graphics.drawable.DrawableCompat;

import clubs.zerotwo.com.miclubapp.ClubConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.style.ClubStyle;

import java.util.Hashtable;

public class ShapeButtonSFUIDisplayThin extends ClubButton {
    /**
     * Shared by all instances, so the regular font asset is decoded only on the first init;
     * nothing ever clears it.
     */
    private static Typeface mFont;


    public ShapeButtonSFUIDisplayThin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Skipped in the layout editor, where the button keeps the default typeface instead of
        // reading assets.
        if (!isInEditMode()) {
            init();
        }
    }

    public ShapeButtonSFUIDisplayThin(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public ShapeButtonSFUIDisplayThin(Context context) {
        super(context);
        if (!isInEditMode()) {
            init();
        }
    }

    protected void init() {
        if (mFont == null) {
            mFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/lato/Lato-Regular.ttf");
        }
        setTypeface(mFont);


    }

    /**
     * Requires both clubStyle and clubTagStyle to be set; otherwise nothing changes. value goes
     * through Color.parseColor, so it must be a form such as "#RRGGBB" or a named color, or
     * parsing throws IllegalArgumentException. Codes other than "1" to "5" leave the button as it
     * is.
     */
    @Override
    public void setClubColor(String value){
        if(this.clubStyle != null){
            ClubStyle colorForm = ClubConstants.STYLE_APP;
            if(!TextUtils.isEmpty(clubTagStyle)){
                Hashtable<String, Object> style =  colorForm.getKeyStyle(clubTagStyle);
                switch (clubStyle){
                    case "1":
                        // The resource is set first so that getBackground returns its drawable for
                        // the cast below; with colorizable and value "#1E88E5", the shape is
                        // filled blue and the text turned white.
                        this.setBackgroundResource(R.drawable.button_style1);
                        GradientDrawable solid = (GradientDrawable) getBackground();
                        if(style.containsKey("colorizable")) {
                            Boolean colorizable = (Boolean) style.get("colorizable");
                            if (colorizable) {
                                solid.setColor(Color.parseColor(value));
                                setTextColor(Color.parseColor("#ffffff"));
                            }
                        }
                        break;
                    case "2":
                        setBackgroundResource(R.drawable.button_style1);
                        GradientDrawable base = (GradientDrawable) getBackground();
                        if(style.containsKey("colorizable")) {
                            Boolean colorizable = (Boolean) style.get("colorizable");
                            if (colorizable) {
                                // Outline variant: it uses the same shape, but only a 3-pixel
                                // stroke and the text take the club color, and the fill from the
                                // resource stays.
                                base.setStroke(3, Color.parseColor(value));
                                setTextColor(Color.parseColor(value));
                            }
                        }
                        break;
                    case "3":
                        // Cases 3 and 4 behave the same: the background is removed and only the
                        // text takes the club color.
                        this.setBackgroundResource(android.R.color.transparent);
                        if(style.containsKey("colorizable")) {
                            Boolean colorizable = (Boolean) style.get("colorizable");
                            if (colorizable) {
                                setTextColor(Color.parseColor(value));
                            }
                        }
                        break;
                    case  "4":
                        setBackgroundResource(android.R.color.transparent);
                        if(style.containsKey("colorizable")) {
                            Boolean colorizable = (Boolean) style.get("colorizable");
                            if (colorizable) {
                                setTextColor(Color.parseColor(value));
                            }
                        }
                        break;
                    case "5":
                        // Uses the white field background; only the text color follows the club
                        // color.
                        setBackgroundResource(R.drawable.edit_text_white_style);
                        if(style.containsKey("colorizable")) {
                            Boolean colorizable = (Boolean) style.get("colorizable");
                            if (colorizable) {
                                setTextColor(Color.parseColor(value));
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Requires the current background to be a GradientDrawable, such as the one setClubColor
     * styles "1" and "2" install; any other background makes the cast throw ClassCastException.
     * Unlike init, this creates the font from assets on every call.
     */
    public void toggleStrongStyle(boolean isStrong,String color){
       Typeface font = Typeface.createFromAsset(getContext().getAssets(), (isStrong)? "fonts/lato/Lato-Bold.ttf":"fonts/lato/Lato-Regular.ttf");
       // mutate gives this view its own drawable state, so recoloring does not spread to other
       // views inflated from the same resource.
       Drawable refresh = getBackground().mutate();
       GradientDrawable wrappedDrawable = (GradientDrawable)refresh;
       wrappedDrawable = (GradientDrawable) DrawableCompat.wrap(wrappedDrawable);
       // Strong means a club-color fill with white text; otherwise the colors are inverted to a
       // white fill with club-colored text.
       if(isStrong){
           wrappedDrawable.setColor(Color.parseColor(color));
           setTextColor(Color.parseColor("#ffffff"));
       }else{
           wrappedDrawable.setColor(Color.parseColor("#ffffff"));
           setTextColor(Color.parseColor(color));
       }
       setBackground(wrappedDrawable);
       if(font != null)
            setTypeface(font);
    }



}
