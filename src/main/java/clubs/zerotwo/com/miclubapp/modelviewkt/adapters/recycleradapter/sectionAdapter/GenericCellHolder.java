/*
 * Binds a GenericCell into a layout that may lack any of its views, which is why each one is
 * null-checked. One setData overload treats the cell as a radio choice and reports the holder, its
 * current position and the cell. The other reports only the cell on a tap. Both share bind for
 * color, title and detail.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * Shows a GenericCell: title1, and title2 for its detail (hidden when empty). A cell layout may
 * hold the radio button radioButton to choose the cell.
 */
public class GenericCellHolder extends RecyclerView.ViewHolder {

    public interface GenericCellHolderEventsListener {
        void radioButtonSelected(GenericCellHolder cellHolder, int adapterPosition, GenericCell cell);
    }

    private final ViewGroup parentLayout;
    private final TextView title;
    private final TextView detail;
    private final RadioButton radioButton;

    public GenericCellHolder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        title = itemView.findViewById(R.id.title1);
        detail = itemView.findViewById(R.id.title2);
        radioButton = itemView.findViewById(R.id.radioButton);
    }

    /**
     * Choosing the cell, by its radio button or by tapping it, reports it.
     */
    public void setData(String colorClub, final GenericCell cell, final GenericCellHolderEventsListener listener) {
        bind(colorClub, cell);
        // The position is read when the click happens, so it follows moves made after binding.
        View.OnClickListener choose = v -> {
            if (listener != null) {
                listener.radioButtonSelected(this, getAdapterPosition(), cell);
            }
        };
        if (radioButton != null) {
            // Every bind unchecks the button, so a recycled holder never shows a previous cell's
            // choice.
            radioButton.setChecked(false);
            radioButton.setOnClickListener(choose);
        }
        // A tap anywhere on the cell reports the same choice as the button.
        itemView.setOnClickListener(choose);
    }

    /**
     * A tap on the cell reports it.
     */
    public void setData(String colorClub, final GenericCell cell, final RecyclerSectionExpandibleAdapter.OnItemListener<GenericCell> listener) {
        bind(colorClub, cell);
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSelected(cell);
            }
        });
    }

    private void bind(String colorClub, GenericCell cell) {
        if (parentLayout != null) {
            Utils.setColor(parentLayout, colorClub);
        }
        if (title != null) {
            title.setText(cell.getTitle());
        }
        // Shares the header's helper, which hides the detail view when the text is empty.
        GenericHeaderHolder.setText(detail, cell.getDetail());
    }
}
