package clubs.zerotwo.com.miclubapp.adapters;

import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;

import java.util.Comparator;

/**
 * Orders contacts by name, ignoring case; contacts without a name go last.
 */
public class ClubContactComparator implements Comparator<ClubContact> {

    @Override
    public int compare(ClubContact first, ClubContact second) {
        if (first.name == null) return second.name == null ? 0 : 1;
        if (second.name == null) return -1;
        return first.name.compareToIgnoreCase(second.name);
    }
}
