package clubs.zerotwo.com.miclubapp.adapters;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders yyyy-MM-dd dates newest first; two texts of the same day compare equal. Text that does
 * not parse is ordered as text, also descending.
 */
public class ClubNewerDateComparator implements Comparator<String> {

    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public int compare(String first, String second) {
        try {
            Date firstDate = sdf.parse(first);
            Date secondDate = sdf.parse(second);
            return secondDate.compareTo(firstDate);
        } catch (ParseException | NullPointerException ex) {
            String a = first == null ? "" : first;
            String b = second == null ? "" : second;
            return b.compareTo(a);
        }
    }
}
