package clubs.zerotwo.com.miclubapp.wrappers.access;

/**
 * The outcome of adding guests to the shopping cart: the message to show and whether any guest
 * was added.
 */
public class ClubAccessShoppingCarGuestResponse {

    public String message;
    public boolean addedInTransaction;

    public ClubAccessShoppingCarGuestResponse(String message, boolean addedInTransaction) {
        this.message = message;
        this.addedInTransaction = addedInTransaction;
    }
}
