package clubs.zerotwo.com.miclubapp.adapters;

/**
 * Taps on the rows of ClubListAdapter and ClubListSectionsAdapter, by row position: onClickCell for
 * the first button (or the check box), onClickCellButton2 for the second button,
 * onClickCellImageParent for the image and onClickCellParent for the row itself.
 */
public interface ClubListSectionListener {
    void onClickCell(int position);

    void onClickCellButton2(int position);

    void onClickCellImageParent(int position);

    void onClickCellParent(int position);
}
