package clubs.zerotwo.com.miclubapp.wrappers.access;

/**
 * The server's check of one guest for the shopping cart: whether it may be added, the value it
 * costs and, when refused, why.
 */
public class ClubAccessShoppingCarValidationRes {

    public boolean addedInShoppingCart;
    public String valueCalculated;
    public String errorMessage;

    public ClubAccessShoppingCarValidationRes(boolean addedInShoppingCart, String valueCalculated, String errorMessage) {
        this.addedInShoppingCart = addedInShoppingCart;
        this.valueCalculated = valueCalculated;
        this.errorMessage = errorMessage;
    }
}
