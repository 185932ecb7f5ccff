/*
 * Serves a ListView from a list of ClubListable rows, building a header row when the cell type
 * equals ClubListableType.HEADER and a product row otherwise. Each getView inflates its layout
 * only when no recycled view is given. It then sets every shown field and its visibility, and for
 * products the tap handler. The flags showImages and priceLess are fixed at construction, and the
 * listener comes later through setListener.
 */
package clubs.zerotwo.com.miclubapp.adapters.deliveries;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The deliveries list: category headers (name, and the module's text on the first) and the
 * products of the open category (name, description, price and, when the module shows them,
 * their photo). Header taps are left to the list view; a product tap goes to the listener.
 */
public class ClubListOrderAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<ClubListable> listables;
    private final String colorClub;
    private final boolean showImages;
    private final boolean priceLess;
    /**
     * May stay null; product taps then do nothing, since the handler checks it at tap time.
     */
    private ClubListOrderListener listener;

    public ClubListOrderAdapter(Activity activity, List<ClubListable> listables, String colorClub, boolean showImages, boolean priceLess) {
        this.inflater = LayoutInflater.from(activity);
        this.listables = listables;
        this.colorClub = colorClub;
        this.showImages = showImages;
        this.priceLess = priceLess;
    }

    public void setListener(ClubListOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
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
        // ListView expects getItemViewType to return values from 0 to this count minus one, so the
        // ints behind ClubListableType must fit that range.
        return ClubListableType.getTypes();
    }

    @Override
    public int getItemViewType(int position) {
        // Matching types let ListView pass getView a convertView of the right layout, so the
        // header and product branches can reuse it without checking.
        return listables.get(position).getListCellType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClubListable listable = listables.get(position);
        if (ClubListableType.HEADER.equals(listable.getListCellType())) {
            if (convertView == null) convertView = inflater.inflate(R.layout.item_order_category_header, parent, false);
            TextView title1 = convertView.findViewById(R.id.title1);
            title1.setText(listable.getText1());
            // Color.parseColor throws IllegalArgumentException on text it cannot read, so a
            // non-empty colorClub must be a colour string.
            if (!TextUtils.isEmpty(colorClub)) title1.setTextColor(Color.parseColor(colorClub));
            TextView title2 = convertView.findViewById(R.id.title2);
            // Hidden when there is no text, so only headers that carry a second text show that
            // line.
            title2.setVisibility(TextUtils.isEmpty(listable.getText2()) ? View.GONE : View.VISIBLE);
            title2.setText(listable.getText2());
            return convertView;
        }

        // Every row that is not a HEADER is bound as a product.
        if (convertView == null) convertView = inflater.inflate(R.layout.item_order_product_cell, parent, false);
        ((TextView) convertView.findViewById(R.id.title1)).setText(listable.getText1());
        TextView title2 = convertView.findViewById(R.id.title2);
        title2.setVisibility(TextUtils.isEmpty(listable.getText2()) ? View.GONE : View.VISIBLE);
        title2.setText(listable.getText2());
        TextView title3 = convertView.findViewById(R.id.title3);
        // priceLess hides the price on every product, though the price text is still set.
        title3.setVisibility(priceLess ? View.GONE : View.VISIBLE);
        title3.setText(listable.getText3());
        ImageView image = convertView.findViewById(R.id.image);
        // A photo needs both the showImages flag and a non-empty image. For example, showImages
        // true with an empty image hides the view.
        boolean showImage = showImages && !TextUtils.isEmpty(listable.getImage());
        image.setVisibility(showImage ? View.VISIBLE : View.GONE);
        if (showImage) {
            // Picasso cancels an earlier load into the same ImageView, so a recycled row is not
            // later filled with the previous product's photo.
            Picasso.with(convertView.getContext()).load(listable.getImage()).into(image);
        }
        // Set on every bind so the handler sends this row's position. Header rows get no handler
        // here.
        convertView.findViewById(R.id.parentLayout).setOnClickListener(v -> {
            if (listener != null) listener.onClickCell(position);
        });
        return convertView;
    }
}
