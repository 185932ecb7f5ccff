package clubs.zerotwo.com.miclubapp.adapters.deliveries;

/**
 * A tap on a product row of the deliveries list.
 */
public interface ClubListOrderListener {
    void onClickCell(int position);
}
