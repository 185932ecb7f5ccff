/*
 * RecyclerView adapter that binds Benefit items through the ItemBenefitListBinding view binding.
 * Each bind colours the row, sets the title and an optional intro, and picks the photo's scale
 * type from imageType. It then loads the photo with options shared by every row and sets the
 * visibility of the phone, web, WhatsApp and image buttons from the benefit's flags and fields.
 * Every tap goes to OnItemListener with the Benefit itself, not its position.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.databinding.ItemBenefitListBinding;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List of benefits (item_benefit_list): name, intro and first photo, with buttons for the phone,
 * the web page and WhatsApp as each benefit allows. imageType scales the photo as the detail
 * screens do: "Ajustada" fits inside, "Estirada" stretches, anything else crops to fill.
 */
public class ClubListBefitsAdapter extends RecyclerView.Adapter<ClubListBefitsAdapter.BenefitHolder> {

    /**
     * onClickCell comes from the phone button, onClickCellButton2 from the web button,
     * onClickWhatsApp from the WhatsApp button, onClickCellImageParent from imageView2 and
     * onClickCellParent from the row.
     */
    public interface OnItemListener {
        void onClickCell(Benefit benefit);

        void onClickCellImageParent(Benefit benefit);

        void onClickCellParent(Benefit benefit);

        void onClickCellButton2(Benefit benefit);

        void onClickWhatsApp(Benefit benefit);
    }

    /**
     * Holds the binding so the row's views are resolved once when the row is inflated.
     */
    static class BenefitHolder extends RecyclerView.ViewHolder {
        final ItemBenefitListBinding binding;

        BenefitHolder(ItemBenefitListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final List<Benefit> benefits;
    private final String colorClub;
    private final String imageType;
    /**
     * Called with no null check on each tap, so it must be non-null.
     */
    private final OnItemListener listener;
    private final DisplayImageOptions options;

    public ClubListBefitsAdapter(List<Benefit> benefits, String colorClub, String imageType, OnItemListener listener) {
        this.benefits = benefits;
        this.colorClub = colorClub;
        this.imageType = imageType;
        this.listener = listener;
        // Built once and shared by every row. It shows placeholders while loading and for an empty
        // or failed URI, caches images in memory and on disk, and applies EXIF orientation.
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public BenefitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here, because RecyclerView attaches the views it gets from
        // onCreateViewHolder.
        return new BenefitHolder(ItemBenefitListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(BenefitHolder holder, int position) {
        final Benefit benefit = benefits.get(position);
        ItemBenefitListBinding b = holder.binding;
        // The colour is applied on each bind, not once per inflated row.
        Utils.setColor(b.parentLayout, colorClub);

        b.title1.setText(benefit.getText1());
        // The intro is hidden when empty, and set both ways because rows are recycled.
        b.title2.setVisibility(TextUtils.isEmpty(benefit.getText2()) ? View.GONE : View.VISIBLE);
        b.title2.setText(benefit.getText2());

        // imageView2 is hidden when Utils.checkShowServiceField returns true for the benefit's
        // hideListImage value.
        b.imageView2.setVisibility(Utils.checkShowServiceField(benefit.hideListImage) ? View.GONE : View.VISIBLE);
        // The scale type is set on each bind so a recycled row does not keep the previous one. The
        // match ignores case, and a null imageType falls through to CENTER_CROP.
        if ("Ajustada".equalsIgnoreCase(imageType)) {
            b.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if ("Estirada".equalsIgnoreCase(imageType)) {
            b.image.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            b.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (!TextUtils.isEmpty(benefit.getImage())) {
            ImageLoader.getInstance().displayImage(benefit.getImage(), b.image, options, new ClubSimpleImageLoadingListener(b.progress));
        } else {
            b.image.setImageResource(R.drawable.thumbail_empty);
            b.progress.setVisibility(View.GONE);
        }

        // A button needs both its hide flag off and a non-empty value. For example, an empty phone
        // hides the phone button even when the flag would allow it.
        b.imagebutton1.setVisibility(Utils.checkShowServiceField(benefit.hidePhone) || TextUtils.isEmpty(benefit.phone) ? View.GONE : View.VISIBLE);
        b.imagebutton2.setVisibility(Utils.checkShowServiceField(benefit.hideWebPage) || TextUtils.isEmpty(benefit.web) ? View.GONE : View.VISIBLE);
        // Here a true result shows the button, the reverse sense of the hide flags above.
        b.imagebuttonWhatsapp.setVisibility(Utils.checkShowServiceField(benefit.showWhatsappButton) ? View.VISIBLE : View.GONE);

        // Each lambda captures this row's Benefit, so the listener receives the item rather than a
        // position.
        b.imagebutton1.setOnClickListener(v -> listener.onClickCell(benefit));
        b.imagebutton2.setOnClickListener(v -> listener.onClickCellButton2(benefit));
        b.imagebuttonWhatsapp.setOnClickListener(v -> listener.onClickWhatsApp(benefit));
        b.imageView2.setOnClickListener(v -> listener.onClickCellImageParent(benefit));
        b.parentLayout.setOnClickListener(v -> listener.onClickCellParent(benefit));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return benefits != null ? benefits.size() : 0;
    }
}
