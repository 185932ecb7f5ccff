package clubs.zerotwo.com.miclubapp.wrappers.advertising;

/**
 * An entry of the home header rotation: type 1 holds a ClubAdv, type 2 a ClubNews. Entries sort by
 * order.
 */
public class ClubAdObject implements Comparable<ClubAdObject> {
    public String id;
    public int order;
    public Object adObject;
    public int type;

    public ClubAdObject(String id, int order, Object adObject, int type) {
        this.id = id;
        this.order = order;
        this.adObject = adObject;
        this.type = type;
    }

    @Override
    public int compareTo(ClubAdObject other) {
        return Integer.compare(order, other.order);
    }
}
