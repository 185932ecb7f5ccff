/*
 * Draws a column of index letters from SideSelector.ALPHABET. On touch it maps the touch height to
 * a letter index, asks the attached list's SectionIndexer adapter for that section's position and
 * scrolls there. Until setRecyclerView is called, touches are swallowed without effect.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.SectionIndexer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.SideSelector

/**
 * SideSelector for a RecyclerView: touching a letter scrolls the list to that letter's section, as
 * the list's SectionIndexer adapter places it.
 */
class KTSideSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var recyclerView: RecyclerView? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = Utils.dpToPx(10f).toFloat()
        textAlign = Paint.Align.CENTER
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        val list = recyclerView ?: return true
        // Before layout the height is 0 and there is nothing to divide by, so the touch is
        // ignored.
        if (height == 0) return true
        val letters = SideSelector.ALPHABET
        // The touch's share of the view height picks the letter, and coerceIn keeps drags past
        // either end on the first or last letter. For example, with 26 letters in a 520 px view, y
        // = 130 gives 130 / 520 × 26 = 6.5, so index 6.
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        val adapter = list.adapter
        if (adapter is SectionIndexer) {
            val position = adapter.getPositionForSection(index)
            // Puts the section's first row at the top, not just in view.
            (list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
                ?: list.scrollToPosition(position)
        }
        // Returning true for every event, including the first press, keeps move events coming, so
        // dragging along the column keeps scrolling.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val letters = SideSelector.ALPHABET
        val letterHeight = height.toFloat() / letters.size
        val x = width / 2f
        for (i in letters.indices) {
            // Each letter gets a band of height / size, with its baseline a quarter band above the
            // band's bottom; with 20 px bands, the first baseline is at 15 px.
            canvas.drawText(letters[i].toString(), x, letterHeight * (i + 1) - letterHeight / 4, paint)
        }
    }
}
