package clubs.zerotwo.com.miclubapp.wrappers;

/**
 * The cell types of a list row: HEADER or CELL. Rows keep the type as its int value; the lists
 * compare the two either way, so equals also takes that int value.
 */
public final class ClubListableType {

    public static final ClubListableType HEADER = new ClubListableType(1);
    public static final ClubListableType CELL = new ClubListableType(0);

    private final int intValue;

    private ClubListableType(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * The number of cell types.
     */
    public static int getTypes() {
        return 2;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Integer) {
            return intValue == (Integer) o;
        }
        return this == o;
    }

    @Override
    public int hashCode() {
        return intValue;
    }
}
