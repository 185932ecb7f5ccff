package clubs.zerotwo.com.miclubapp.fontedViews.style;

import java.util.Hashtable;

/**
 * A visual style of the app: for each key (a part of the screen, such as "NavigationBar") a table
 * of its values, colours as resource ids.
 */
public abstract class ClubStyle {

    protected final Hashtable<String, Hashtable<String, Object>> styles = new Hashtable<>();

    /**
     * An unknown key gives an empty table, never null.
     */
    public Hashtable<String, Object> getKeyStyle(String key) {
        Hashtable<String, Object> style = styles.get(key);
        return style != null ? style : new Hashtable<String, Object>();
    }
}
