/*
 * Builds the rows of a sectioned ListView of registers. Each ClubListable is either a date header
 * or a cell, and getView picks the matching layout, fills it, then wires the cell's taps to four
 * abstract hooks. Headers only show text1 and get no listeners. Cells are filled by the inherited
 * bindCell before their taps are attached. Subclasses only decide what each hook does with the row
 * position.
 */
package clubs.zerotwo.com.miclubapp.adapters.guest;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListHolder;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import java.util.List;

/**
 * The member's registers (guests, contractors) under date headers. Besides the row's texts and
 * its second button, a cell has an extra button (the invitation's PDF, shown when the row has
 * one) and a cancel image button; subclasses pass the taps to their listener.
 */
abstract class ClubRegistersSectionAdapter extends ClubListSectionsAdapter {

    ClubRegistersSectionAdapter(Context context, List listables, String colorClub, int resourceHeader, int resourceCell) {
        super(context, listables, colorClub, resourceHeader, resourceCell, 0, 0, 0, null, null);
    }

    protected abstract void onRowParent(int position);

    protected abstract void onRowButton2(int position);

    protected abstract void onRowExtraButton(int position);

    protected abstract void onRowCancel(int position);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no list there is nothing to bind, so the recycled view is returned as it came.
        if (mListables == null) {
            return convertView;
        }
        ClubListable listable = (ClubListable) mListables.get(position);
        boolean header = ClubListableType.HEADER.equals(listable.getListCellType());
        if (convertView == null) {
            // The tag read below must hold a ClubListHolder, so a freshly inflated view goes
            // through createHolder first.
            convertView = inflater.inflate(header ? mResourceHeader : mResourceCell, parent, false);
            createHolder(convertView);
        }
        ClubListHolder holder = (ClubListHolder) convertView.getTag();
        if (header) {
            setText(holder.title1, listable.getText1());
            return convertView;
        }
        bindCell(holder, listable, position);

        // Listeners are set on every bind, not only on inflation. A recycled view now shows
        // another position, and the lambdas capture this one.
        if (holder.parentLayout != null) {
            holder.parentLayout.setOnClickListener(v -> onRowParent(position));
        }
        if (holder.button2 != null) {
            holder.button2.setOnClickListener(v -> onRowButton2(position));
        }
        View extra = convertView.findViewById(R.id.buttonExtra);
        if (extra != null) {
            // The extra button shows only when text3 has a value; an empty text3 hides it, though
            // its listener is still attached.
            extra.setVisibility(TextUtils.isEmpty(listable.getText3()) ? View.GONE : View.VISIBLE);
            extra.setOnClickListener(v -> onRowExtraButton(position));
        }
        View cancel = convertView.findViewById(R.id.imageButton);
        if (cancel != null) {
            cancel.setOnClickListener(v -> onRowCancel(position));
        }
        return convertView;
    }
}
