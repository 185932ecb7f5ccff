package clubs.zerotwo.com.miclubapp.fontedViews;

/**
 * A view that takes the club colour. Utils.setColor and the screens' setColor walk a view tree and
 * hand the colour to every view that implements this.
 */
public interface ClubViewComponent {
    void setClubColor(String color);
}
