package clubs.zerotwo.com.miclubapp.adapters;

/**
 * Taps on the cells of ClubExpandableAdapter: the first button, and the cell itself.
 */
public interface ClubListExpandableListener {
    void onClickCell(int groupPosition, int childPosition);

    void onClickCellParent(int groupPosition, int childPosition);
}
