package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

/**
 * The status of an ordered product as the realtime database gives it (ordered, in_preparation,
 * ready, delivered).
 */
public class DelFBProductStatus {

    public String id;
    public String status;

    public DelFBProductStatus(String id, String status) {
        this.id = id;
        this.status = status;
    }
}
