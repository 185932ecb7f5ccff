/*
 * onDraw splits the view's height into equal slots, one per letter. onTouchEvent maps a touch's y
 * back to a slot with the same division and asks the adapter where that section starts.
 * setListView must be called before touches do anything, and only an adapter implementing
 * SectionIndexer moves the list.
 */
package clubs.zerotwo.com.miclubapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * A column of the letters of ALPHABET beside a list. Touching a letter moves the list to that
 * letter's section, as the list's SectionIndexer adapter places it.
 */
public class SideSelector extends View {

    public static final char[] ALPHABET = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    private ListView list;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideSelector(Context context) {
        super(context);
        init();
    }

    public SideSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setColor(Color.GRAY);
        paint.setTextSize(Utils.dpToPx(10f));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView list) {
        this.list = list;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Without a list, or before layout gives a height, the touch is consumed and ignored,
        // which also avoids dividing by zero.
        if (list == null || getHeight() == 0) {
            return true;
        }
        // For a height of 520 px and y = 130, 130/520*26 = 6.5, which truncates to 6, the letter
        // G.
        int index = (int) (event.getY() / getHeight() * ALPHABET.length);
        // Clamps drags past the edges: y = 530 gives 26, which becomes 25 (Z), and y = -40 gives
        // -2, which becomes 0 (A).
        index = Math.max(0, Math.min(ALPHABET.length - 1, index));
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof SectionIndexer) {
            list.setSelection(((SectionIndexer) adapter).getPositionForSection(index));
        }
        // Returning true on the down event keeps the move events coming, so dragging along the
        // column scrolls continuously.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float letterHeight = (float) getHeight() / ALPHABET.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < ALPHABET.length; i++) {
            // The baseline sits a quarter slot above each slot's bottom: with 20 px slots, A is
            // drawn at y = 15.
            canvas.drawText(String.valueOf(ALPHABET[i]), x, letterHeight * (i + 1) - letterHeight / 4, paint);
        }
    }
}
