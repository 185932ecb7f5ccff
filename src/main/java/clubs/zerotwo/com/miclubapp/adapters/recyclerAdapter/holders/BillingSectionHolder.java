/*
 * Binds one BillingSection into its card: either the text card with the name and icon, or the
 * icon-only card, chosen by Utils.checkShowServiceField on section.onlyIcon. The club colour goes
 * to both coloured layouts. The icon is loaded with Picasso into the image of the card in use. A
 * tap on the whole item passes the section to the listener.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubRelativeLayout;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingSection;

import com.squareup.picasso.Picasso;

/**
 * A billing section (item_billing_section_cell): its name and icon, or the icon alone when the
 * section says so. A tap hands the section to the listener.
 */
public class BillingSectionHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onHomeItemSelected(BillingSection billingSection);
    }

    private final View cardViewText;
    private final View cardViewImage;
    private final TextView title1;
    private final ImageView image;
    private final ImageView image2;
    private final ClubRelativeLayout view;
    private final ClubRelativeLayout parentImageLayout;

    public BillingSectionHolder(View itemView) {
        super(itemView);
        cardViewText = itemView.findViewById(R.id.card_view_text);
        cardViewImage = itemView.findViewById(R.id.card_view_image);
        title1 = itemView.findViewById(R.id.title1);
        image = itemView.findViewById(R.id.image);
        image2 = itemView.findViewById(R.id.image2);
        view = itemView.findViewById(R.id.view);
        parentImageLayout = itemView.findViewById(R.id.parentImageLayout);
    }

    public void setData(String colorClub, BillingSection section, OnItemListener listener) {
        boolean onlyIcon = Utils.checkShowServiceField(section.onlyIcon);
        cardViewText.setVisibility(onlyIcon ? View.GONE : View.VISIBLE);
        cardViewImage.setVisibility(onlyIcon ? View.VISIBLE : View.GONE);
        title1.setText(section.name);
        view.setClubColor(colorClub);
        parentImageLayout.setClubColor(colorClub);
        // With an icon, only the image of the card in use is loaded. With none, pending loads on
        // both images are cancelled and both are cleared, so a recycled holder neither shows the
        // last section's icon nor receives it late.
        if (!TextUtils.isEmpty(section.icon)) {
            Picasso.with(itemView.getContext()).load(section.icon).into(onlyIcon ? image2 : image);
        } else {
            Picasso.with(itemView.getContext()).cancelRequest(image);
            Picasso.with(itemView.getContext()).cancelRequest(image2);
            image.setImageDrawable(null);
            image2.setImageDrawable(null);
        }
        // The listener is called without a null check, so callers must pass one.
        itemView.setOnClickListener(v -> listener.onHomeItemSelected(section));
    }
}
