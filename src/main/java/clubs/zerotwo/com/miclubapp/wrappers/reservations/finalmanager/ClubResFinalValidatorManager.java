package clubs.zerotwo.com.miclubapp.wrappers.reservations.finalmanager;

import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, per service, the time until which the reserve button stays blocked after the server
 * refused a reservation, so the block survives leaving and reopening the final screen.
 */
public class ClubResFinalValidatorManager {

    private static ClubResFinalValidatorManager instance;
    private final Map<String, ClubResFinalDateLabelError> blocks = new HashMap<>();

    public static synchronized ClubResFinalValidatorManager getInstance() {
        if (instance == null) {
            instance = new ClubResFinalValidatorManager();
        }
        return instance;
    }

    /**
     * Blocks the service for the given number of minutes from now. A missing or non-numeric time
     * blocks nothing.
     */
    public synchronized void setUnblockDate(String idService, String minutesBlocked, String label) {
        if (idService == null || TextUtils.isEmpty(minutesBlocked)) {
            return;
        }
        try {
            long minutes = Long.parseLong(minutesBlocked.trim());
            if (minutes > 0) {
                long until = System.currentTimeMillis() + minutes * 60 * 1000;
                blocks.put(idService, new ClubResFinalDateLabelError(idService, until, label));
            }
        } catch (NumberFormatException e) {
            // no block
        }
    }

    public synchronized ClubResFinalDateLabelError getUnblockDateError(String idService) {
        if (idService == null) {
            return null;
        }
        return blocks.get(idService);
    }

    public Date getUnblockDate(ClubResFinalDateLabelError error) {
        if (error == null) {
            return null;
        }
        return new Date(error.unblockTimeMillis);
    }

    public synchronized void clearUnblockDate(String idService) {
        if (idService != null) {
            blocks.remove(idService);
        }
    }
}
