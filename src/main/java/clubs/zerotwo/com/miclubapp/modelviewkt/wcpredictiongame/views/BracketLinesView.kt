/*
 * Draws two elbow-shaped connector lines for a bracket, each running from leftX at a left-side
 * centre y across to the horizontal midpoint, then vertically, then across to rightX at a
 * right-side centre y. Callers set the six public coordinates and then trigger a redraw; nothing
 * is drawn while either x is still zero.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import clubs.zerotwo.com.miclubapp.R

class BracketLinesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    var topLeftCenterY = 0f
    var bottomLeftCenterY = 0f
    var leftX = 0f
    var rightTopCenterY = 0f
    var rightBottomCenterY = 0f
    var rightX = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 4f
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.wc_prediction_black_alpha70)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Zero stands for "not yet set", so a real x coordinate of exactly 0 also suppresses
        // drawing.
        if (leftX == 0f || rightX == 0f) return
        val midX = (leftX + rightX) / 2
        drawBracketLine(canvas, leftX, topLeftCenterY, midX, rightTopCenterY)
        drawBracketLine(canvas, leftX, bottomLeftCenterY, midX, rightBottomCenterY)
    }

    /**
     * Worked example: leftX 0.5, rightX 100.5 and startY 10, endY 40 give midX 50.5, so the
     * segments are (0.5,10)-(50.5,10), (50.5,10)-(50.5,40) and (50.5,40)-(100.5,40).
     */
    private fun drawBracketLine(
        canvas: Canvas, startX: Float, startY: Float, midX: Float, endY: Float
    ) {
        canvas.drawLine(startX, startY, midX, startY, paint)
        canvas.drawLine(midX, startY, midX, endY, paint)
        canvas.drawLine(midX, endY, rightX, endY, paint)
    }
}
