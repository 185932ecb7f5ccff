package clubs.zerotwo.com.miclubapp.adapters;

/**
 * Taps on a member row, by row position: its check, its favourite mark and the row itself.
 */
public interface ClubListMemberListener {
    void onClickCheck(int position);

    void onClickFavorite(int position);

    void onClickParent(int position);
}
