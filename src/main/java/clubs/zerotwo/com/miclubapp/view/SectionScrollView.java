/*
 * init inflates the layout and wires both arrows once, at construction. inflateScrollView must be
 * called afterwards to fill the strip. It reads the club colour, tints the parent, rebuilds the
 * buttons and selects index 0. The buttons list and colorClub are the state that select shares
 * with the tap handlers. Both are rewritten on every inflateScrollView call, so the styling always
 * follows the latest sections.
 */
package clubs.zerotwo.com.miclubapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.databinding.SectionScrollViewBinding;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of section buttons (section_scroll_view) with arrows that scroll it. The
 * chosen section is drawn bold in the club colour, the first one at the start; a tap reports the
 * section's index.
 */
public class SectionScrollView extends FrameLayout {

    private SectionScrollViewBinding binding;
    private final List<TextView> buttons = new ArrayList<>();
    private String colorClub;

    public SectionScrollView(Context context) {
        super(context);
        init();
    }

    public SectionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SectionScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // In the layout editor preview both inflation and the arrow listeners are skipped, and
        // binding stays null.
        if (isInEditMode()) {
            return;
        }
        binding = SectionScrollViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Each arrow scrolls the strip by most of its visible width.
        binding.bLeft.setOnClickListener(v -> binding.mScrollView.smoothScrollBy(-binding.mScrollView.getWidth() * 3 / 4, 0));
        // For a 400 px scroll view each arrow moves 400*3/4 = 300 px. Integer division truncates
        // toward zero, so for 401 px both directions still move 300 px.
        binding.bRigth.setOnClickListener(v -> binding.mScrollView.smoothScrollBy(binding.mScrollView.getWidth() * 3 / 4, 0));
    }

    /**
     * Replaces the buttons with one per section, named as the section.
     */
    public void inflateScrollView(List<ClubSection> sections, Activity activity, final SectionScrollButtonClickListener listener) {
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        // With no club context colorClub stays null, and select then draws every button gray, the
        // chosen one in bold only.
        colorClub = clubContext != null ? clubContext.getColorApp(activity) : null;
        Utils.setColor(binding.parentLayout, colorClub);

        // Both the views and the list are cleared so that a button's position in buttons equals
        // its section index.
        binding.mSectionsContainer.removeAllViews();
        buttons.clear();
        // 12 dp on the sides and 6 dp on the top and bottom of each button.
        int padding = Utils.dpToPx(12f);
        for (int i = 0; i < sections.size(); i++) {
            final int index = i;
            TextView button = new TextView(activity);
            button.setPadding(padding, padding / 2, padding, padding / 2);
            button.setText(sections.get(i).name);
            // Restyles first, then reports, so the listener sees the strip already showing its
            // choice.
            button.setOnClickListener(v -> {
                select(index);
                if (listener != null) {
                    listener.onSectionButtonClicked(index);
                }
            });
            buttons.add(button);
            binding.mSectionsContainer.addView(button);
        }
        // With an empty section list the loop in select does nothing.
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < buttons.size(); i++) {
            TextView button = buttons.get(i);
            boolean selected = i == index;
            button.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            // Color.parseColor throws IllegalArgumentException on a non-empty string it cannot
            // parse.
            button.setTextColor(selected && !TextUtils.isEmpty(colorClub) ? Color.parseColor(colorClub) : Color.GRAY);
        }
    }
}
