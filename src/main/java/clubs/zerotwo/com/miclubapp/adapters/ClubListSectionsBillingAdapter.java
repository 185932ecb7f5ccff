/*
 * Feeds a ListView from one shared list of ClubListable rows, choosing per row among three layouts
 * by the row's list-cell type. Each getView rebinds every field, so a recycled view carries
 * nothing over from the row it showed before. The four setters hold display switches that are read
 * at bind time, so a change shows only after the list redraws. Check and tap events carry the
 * row's position in the whole list, not an index within its category. The adapter passes only that
 * position.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingCategory;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingListableType;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The billing list: category headers (with a select-all check when selection and select-all by
 * category are allowed), invoices (number, date, value, an optional check, the family tag and
 * the lateral image or text) and the show-more footer. Taps go to the BillingListener with the
 * row's position.
 */
public class ClubListSectionsBillingAdapter extends BaseAdapter {

    /**
     * positionList counts over the whole list, headers and footer included.
     */
    public interface BillingListener {
        void onClickCell(int positionList);

        /**
         * indicesection is the row position as well. The same method serves header select-all
         * checks and single invoice checks, and only the type of the row at that position tells
         * them apart.
         */
        void onClickCheck(int indicesection, boolean isChecked);

        void onClickShowMore();
    }

    private final LayoutInflater inflater;
    /**
     * Held by reference, so edits the owner makes to this list show up on the next redraw.
     */
    private final List<ClubListable> listables;
    private final String colorClub;
    private final int resourceHeader;
    private final int resourceCell;
    private final int resourceBottom;
    private final BillingListener listener;

    /**
     * These switches default to false. Until they are set, header checks, invoice checks, the
     * show-more button and the family tag all stay hidden.
     */
    private boolean allowSelectAllCategory;
    private boolean showCheck;
    private boolean showMore;
    private boolean showTagFamily;

    public ClubListSectionsBillingAdapter(Activity activity, List listables, String colorClub, int resourceHeader,
                                          int resourceCell, int resourceBottom, BillingListener listener) {
        this.inflater = LayoutInflater.from(activity);
        this.listables = listables;
        this.colorClub = colorClub;
        this.resourceHeader = resourceHeader;
        this.resourceCell = resourceCell;
        this.resourceBottom = resourceBottom;
        this.listener = listener;
    }

    public void setAllowSelectAllCategory(boolean allowSelectAllCategory) {
        this.allowSelectAllCategory = allowSelectAllCategory;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setShowTagFamily(boolean showTagFamily) {
        this.showTagFamily = showTagFamily;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view. getItem, getItemViewType and getView index the list
        // directly, and ListView calls them only for positions below this count.
        return listables == null ? 0 : listables.size();
    }

    @Override
    public Object getItem(int position) {
        return listables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value getItemViewType returns to lie from 0 to this count minus
        // one, so the ints behind ClubBillingListableType must stay in that range.
        return ClubBillingListableType.getTypes();
    }

    @Override
    public int getItemViewType(int position) {
        // Matching types drive recycling: ListView hands getView only a convertView made for the
        // same type, so each branch below can reuse it without checking which layout it holds.
        return listables.get(position).getListCellType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClubListable listable = listables.get(position);
        int type = listable.getListCellType();

        // Any type other than HEADER and BOTTOM is bound as an invoice, so the item at that
        // position must then be a ClubBilling.
        if (type == ClubBillingListableType.HEADER.getIntValue()) {
            if (convertView == null) convertView = inflater.inflate(resourceHeader, parent, false);
            bindHeader(convertView, (ClubBillingCategory) listable, position);
        } else if (type == ClubBillingListableType.BOTTOM.getIntValue()) {
            if (convertView == null) convertView = inflater.inflate(resourceBottom, parent, false);
            View showMoreButton = convertView.findViewById(R.id.showMore);
            showMoreButton.setVisibility(showMore ? View.VISIBLE : View.GONE);
            // The handler is set even when the button is hidden, but a GONE view receives no taps.
            showMoreButton.setOnClickListener(v -> listener.onClickShowMore());
        } else {
            if (convertView == null) convertView = inflater.inflate(resourceCell, parent, false);
            bindCell(convertView, (ClubBilling) listable, position);
        }
        return convertView;
    }

    private void bindHeader(View view, ClubBillingCategory category, int position) {
        ((TextView) view.findViewById(R.id.title1)).setText(category.getText1());
        CheckBox check = view.findViewById(R.id.check);
        // A category in single-selection mode never shows select-all, whatever the other switches
        // say.
        boolean singleSelection = Utils.checkShowServiceField(category.singleSelectionEnabled);
        check.setVisibility(showCheck && allowSelectAllCategory && !singleSelection ? View.VISIBLE : View.GONE);
        // Removing the listener before setChecked stops a recycled view from firing the handler of
        // the row it showed before, with that row's old position, while its state is being reset.
        check.setOnCheckedChangeListener(null);
        check.setChecked(category.isSelectedAll);
        check.setOnCheckedChangeListener((button, isChecked) -> {
            listener.onClickCheck(position, isChecked);
            // Runs after the listener, redrawing every row so the invoice checks show whatever
            // isSelected values the listener left. Example: ticking the header at position 3 calls
            // onClickCheck(3, true), then rebinds all cells.
            notifyDataSetChanged();
        });
        // Color.parseColor throws IllegalArgumentException on text it cannot read, so colorClub
        // must be a colour string it accepts whenever it is not empty.
        if (!TextUtils.isEmpty(colorClub)) {
            ((TextView) view.findViewById(R.id.title1)).setTextColor(Color.parseColor(colorClub));
        }
    }

    private void bindCell(View view, ClubBilling billing, int position) {
        ((TextView) view.findViewById(R.id.title1)).setText(billing.getText1());
        TextView title2 = view.findViewById(R.id.title2);
        title2.setText(billing.getText2());
        // The same parse rule holds for colorDate.
        if (!TextUtils.isEmpty(billing.colorDate)) {
            title2.setTextColor(Color.parseColor(billing.colorDate));
        }
        ((TextView) view.findViewById(R.id.title4)).setText(billing.getText4());

        TextView tagFamily = view.findViewById(R.id.tagFamily);
        // The tag needs both the adapter switch and a non-empty textFamily. Its text is set even
        // while it is hidden.
        boolean showTag = showTagFamily && !TextUtils.isEmpty(billing.textFamily);
        tagFamily.setVisibility(showTag ? View.VISIBLE : View.GONE);
        tagFamily.setText(billing.textFamily);
        if (showTag && !TextUtils.isEmpty(billing.colorFamily)) {
            tagFamily.setTextColor(Color.parseColor(billing.colorFamily));
        }

        ImageView image = view.findViewById(R.id.image);
        TextView lateralText = view.findViewById(R.id.lateralText);
        // Image and lateral text share the showImageDetail flag but each also needs its own
        // content, so a row can show either, both or neither.
        boolean showImage = billing.showImageDetail && !TextUtils.isEmpty(billing.getImage());
        image.setVisibility(showImage ? View.VISIBLE : View.GONE);
        if (showImage) {
            // Picasso cancels an earlier load into the same ImageView, so a recycled row does not
            // later receive the previous invoice's image.
            Picasso.with(view.getContext()).load(billing.getImage()).into(image);
        }
        lateralText.setVisibility(billing.showImageDetail && !TextUtils.isEmpty(billing.textCellDesc) ? View.VISIBLE : View.GONE);
        lateralText.setText(billing.textCellDesc);

        CheckBox check = view.findViewById(R.id.check);
        check.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        // Same detach-then-set order as the header check, for the same reason.
        check.setOnCheckedChangeListener(null);
        check.setChecked(billing.isSelected);
        // Unlike the header check, this one does not redraw the list.
        check.setOnCheckedChangeListener((button, isChecked) -> listener.onClickCheck(position, isChecked));

        // The cell layout must hold parentLayout, title1, title2, title4, tagFamily, image,
        // lateralText and check, since none of these lookups is null-checked.
        view.findViewById(R.id.parentLayout).setOnClickListener(v -> listener.onClickCell(position));
    }
}
