package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

/**
 * The beneficiary products of an order are grouped under in the cart.
 */
public class BeneficiaryOrder {

    public String id;
    public String name;
    public String type;

    public BeneficiaryOrder(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
}
