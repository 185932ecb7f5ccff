package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import java.util.Comparator;

/**
 * Orders services by their numeric "Orden"; a missing or non-numeric order goes last. Equal
 * orders keep the server's order.
 */
public class ClubResServiceComparator implements Comparator<ClubResService> {

    @Override
    public int compare(ClubResService s1, ClubResService s2) {
        return Integer.compare(orderOf(s1), orderOf(s2));
    }

    private int orderOf(ClubResService service) {
        if (service == null || service.order == null) {
            return Integer.MAX_VALUE;
        }
        try {
            return Integer.parseInt(service.order.trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
