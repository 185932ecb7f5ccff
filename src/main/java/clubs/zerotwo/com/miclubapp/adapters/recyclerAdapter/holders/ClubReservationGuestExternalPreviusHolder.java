/*
 * Binds a ClubResGuestPrev into a row with the name, the document number, a star for the favourite
 * flag and a check for the selection. Both icons only mirror item.favorite and item.isSelected.
 * Taps go to the OnItemListener, which must change the item and rebind for the icons to follow.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResGuestPrev;

/**
 * An external guest invited before: name and document, a star to mark him as favourite and a
 * check to add him to the reservation.
 */
public class ClubReservationGuestExternalPreviusHolder extends ClubBaseHolder {

    ViewGroup parentLayout;
    TextView title1;
    TextView title2;
    ImageView favorite;
    ImageView check;

    public interface OnItemListener {
        void onItemAddFavorite(ClubResGuestPrev item);

        void onItemCheckFavorite(ClubResGuestPrev item);
    }

    public ClubReservationGuestExternalPreviusHolder(View view) {
        super(view);
        parentLayout = view.findViewById(R.id.parentLayout);
        title1 = view.findViewById(R.id.title1);
        title2 = view.findViewById(R.id.title2);
        favorite = view.findViewById(R.id.favorite);
        check = view.findViewById(R.id.check);
    }

    public void setData(String colorClub, final ClubResGuestPrev item, final OnItemListener listener) {
        Utils.setColor(parentLayout, colorClub);
        title1.setText(item.name);
        title2.setText(item.cc);
        // A guest without a document number loses the second line instead of showing a blank one.
        title2.setVisibility(TextUtils.isEmpty(item.cc) ? View.GONE : View.VISIBLE);
        // favorite is a service flag read through Utils.checkShowServiceField, while isSelected is
        // a plain boolean.
        favorite.setImageResource(Utils.checkShowServiceField(item.favorite) ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        check.setImageResource(item.isSelected ? R.drawable.ic_check : R.drawable.ic_unchecked);
        // Taps on the star go to onItemAddFavorite, and taps on the check icon go to
        // onItemCheckFavorite.
        favorite.setOnClickListener(v -> listener.onItemAddFavorite(item));
        check.setOnClickListener(v -> listener.onItemCheckFavorite(item));
    }
}
