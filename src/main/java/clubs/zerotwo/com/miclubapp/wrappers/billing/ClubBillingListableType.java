package clubs.zerotwo.com.miclubapp.wrappers.billing;

/**
 * The row kinds of the billing list: a category header, an invoice and the show-more footer.
 */
public final class ClubBillingListableType {

    public static final ClubBillingListableType HEADER = new ClubBillingListableType(0);
    public static final ClubBillingListableType CELL = new ClubBillingListableType(1);
    public static final ClubBillingListableType BOTTOM = new ClubBillingListableType(2);

    private final int intValue;

    private ClubBillingListableType(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public static int getTypes() {
        return 3;
    }
}
