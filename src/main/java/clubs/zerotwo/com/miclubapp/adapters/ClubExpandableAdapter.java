/*
 * Feeds an ExpandableListView from a map of group items to lists of child items. The group order
 * is fixed once, when the constructor copies the map's keys into mGroups. Children are read from
 * the map on each call, so edits to an existing group's list show after a refresh, but keys added
 * later never appear. All row building is delegated to an internal ClubListSectionsAdapter: its
 * inflater, layouts, holder creation, text setting, availability colouring and cell binding. Taps
 * on a child's first button and on its row go to the optional listener with both positions.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Expandable list whose groups are the keys of the map, in the map's order (pass a LinkedHashMap
 * to keep it), and whose children are the ClubListable items of each key. Groups show title1 in
 * resourceHeader; children are cells in resourceCell, coloured by availability as
 * ClubListSectionsAdapter colours them.
 */
public class ClubExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * The lists are raw; getChildView casts each child to ClubListable, so every element must be
     * one.
     */
    private final HashMap<ClubListable, List> mListables;
    /**
     * Index in this list is the group position, and the map is looked up through it.
     */
    private final List<ClubListable> mGroups;
    /**
     * Builds and binds the rows, so both kinds of list look alike.
     */
    private final ClubListSectionsAdapter mCells;
    /**
     * Read when a tap happens, not when the row is bound, so a listener set after the rows are
     * built still receives taps.
     */
    private ClubListExpandableListener mListener;

    public ClubExpandableAdapter(Activity activity, HashMap<ClubListable, List> listables, String colorClub,
                                 int resourceCell, int resourceHeader, int bcgAvailabeColor,
                                 int bcgReservedColor, int textReservedColor, String availableText,
                                 String reservedText) {
        this.mListables = listables;
        // This is a snapshot of the keys; the order is the map's iteration order at this moment.
        this.mGroups = new ArrayList<>(listables.keySet());
        // The helper gets a null list because only its building and binding methods are used,
        // never its own getView or getCount.
        this.mCells = new ClubListSectionsAdapter(activity, null, colorClub, resourceHeader, resourceCell,
                bcgAvailabeColor, bcgReservedColor, textReservedColor, availableText, reservedText);
    }

    /**
     * May be null; taps then do nothing.
     */
    public void setListener(ClubListExpandableListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A key mapped to null counts as a group with no children instead of throwing.
        List children = mListables.get(mGroups.get(groupPosition));
        return children != null ? children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this has no null check. The list view only asks for children
        // that getChildrenCount reported, so it is not asked for a child of a null group.
        return mListables.get(mGroups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ClubListHolder holder;
        if (convertView == null) {
            // createHolder stores the holder in the view's tag, so a recycled header takes the
            // else branch and finds it there.
            convertView = mCells.inflater.inflate(mCells.mResourceHeader, parent, false);
            holder = mCells.createHolder(convertView);
        } else {
            holder = (ClubListHolder) convertView.getTag();
        }
        // Only the title is set; isExpanded does not change the header's look.
        mCells.setText(holder.title1, mGroups.get(groupPosition).getText1());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ClubListHolder holder;
        if (convertView == null) {
            convertView = mCells.inflater.inflate(mCells.mResourceCell, parent, false);
            holder = mCells.createHolder(convertView);
        } else {
            holder = (ClubListHolder) convertView.getTag();
        }
        ClubListable listable = (ClubListable) getChild(groupPosition, childPosition);
        // bindStatus goes first because it writes the availability text into the item's text3.
        // bindCell then copies text3 into title3, so the status text appears in this same pass.
        mCells.bindStatus(holder, listable);
        mCells.bindCell(holder, listable, childPosition);

        if (holder.button1 != null) {
            // The click listeners are replaced on each bind so that a recycled view reports its
            // current group and child positions.
            holder.button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickCell(groupPosition, childPosition);
                    }
                }
            });
        }
        if (holder.parentLayout != null) {
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickCellParent(groupPosition, childPosition);
                    }
                }
            });
        }
        return convertView;
    }
}
