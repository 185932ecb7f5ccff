/*
 * Lays out map elements as absolutely positioned child views over a remote background, and lets
 * the user move and scale the whole layout by dragging, pinching or tapping overlay buttons. A
 * caller builds the children with setCustomCoordinatesViews, may add the button overlays to a
 * parent with addPanControlsToParent and addZoomControlsToParent, and later changes selected or
 * textCenter on the same CustomMapView objects and calls notifyDataSetChanged to refresh the
 * labels and check marks in place. Pinch and zoom buttons share one scale value, diference,
 * bounded below by minScale, which updateScaleFactor can raise. Taps on element images report the
 * element id to the listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.custommap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import clubs.zerotwo.com.miclubapp.R

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Custom view which contains any designed component inside a canvas with integrated functionality for panning
 */

class CustomZoomView(
    private val mContext: Context?,
    private val listViews: List<CustomMapView>?,
    private val customWidth: Int,
    private val customHeight: Int,
    private val customBg: String?,
    private val mListener: onClickElementMapListener
) :
    RelativeLayout(mContext),
    View.OnClickListener {

    /**
     * Called with the id of the tapped element image, which is the CustomMapView.id given to that
     * image.
     */
    interface onClickElementMapListener {
        fun onClickElementMap(idView: Int)
    }

    companion object {
        private const val SUPER_MIN_MULTIPLIER = 0.75f
        private const val SUPER_MAX_MULTIPLIER = 1.25f
    }

    /**
     * Touch modes stored in mode: DRAG after the first finger goes down, ZOOM once a second finger
     * lands more than 5 px away, NONE after any finger lifts.
     */
    private val DRAG = 1
    private val ZOOM = 2

    private var NONE = 0
    private var mode = NONE

    private val start = PointF()
    private val mid = PointF()
    /**
     * Finger spacing at the moment the second finger touched; each pinch step divides the current
     * spacing by it, and ZOOM is only entered when it exceeds 5 px.
     */
    private var oldDist = 1f
    /**
     * First finger position at ACTION_DOWN in this view's own coordinates; each drag step is
     * measured from it.
     */
    private var xInitial = 0f
    private var yInitial = 0f
    private var finalX = 0f
    private var finalY = 0f
    /**
     * Holds the latest pinch ratio; updateScaleFactor also writes it, but the next pinch move
     * overwrites it.
     */
    private var mScaleFactor = 0f
    /**
     * Lower bound for diference in zoomOut and in pinching; updateScaleFactor replaces it.
     */
    private var minScale = 1.0f
    private val maxScale = 3.0f
    /**
     * Current scale written to scaleX and scaleY. Zoom buttons cap it at maxScale (3) while
     * pinching caps it at 5; both floor it at minScale.
     */
    private var diference = 1f

    /**
     * Insets in pixels that keep the overlay controls away from the parent's edges.
     */
    val margin20 = 20.dpToPx()
    val margin80 = 80.dpToPx()

    /**
     * One check mark per built element, in listViews order; notifyDataSetChanged reads it by
     * index.
     */
    private val listSelectedImages = mutableListOf<ImageView>()
    /**
     * Holds labels only for elements whose textCenter was non-empty at build time.
     */
    private val listTextViews = mutableListOf<TextView>()
    /**
     * Keeps the Picasso Target strongly reachable, because Picasso holds targets only weakly, and
     * doubles as the flag that the background load has started.
     */
    private var bgTarget: Target? = null

    /**
     * Sets the size to customWidth × customHeight pixels regardless of the params the parent
     * supplied; the zoom pivots use half of these values.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        layoutParams = ConstraintLayout.LayoutParams(customWidth, customHeight)
    }

    /**
     * Each call adds a new full-size overlay to parentView, with a box of four arrow buttons in
     * its bottom-right corner; the overlay is independent of this view's own children.
     */
    fun addPanControlsToParent(parentView: ViewGroup) {
        val buttonSize = 50.dpToPx()
        val buttonMargin = 5.dpToPx()

        //overlay Relative Layout
        val controlsContainer = RelativeLayout(mContext).apply {
            // The container is not clickable, so it does not consume touches outside the buttons,
            // and those touches still reach the map beneath it.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            isClickable = false
            isFocusable = false
        }
        //pan controls
        val panControlsLayout = RelativeLayout(mContext).apply {
            // The box holds three buttons and two gaps per side: at density 2, 3 × 100 + 2 × 10 =
            // 320 px.
            layoutParams = LayoutParams(
                buttonSize * 3 + buttonMargin * 2,
                buttonSize * 3 + buttonMargin * 2
            ).apply {
                addRule(ALIGN_PARENT_BOTTOM)
                addRule(ALIGN_PARENT_RIGHT)
                bottomMargin = margin80
                rightMargin = margin20
            }

            alpha = 0.9f
            elevation = 8f
        }

        //pan buttons
        val directions = arrayOf(
            Triple("↑", 0f, 100f),
            Triple("↓", 0f, -100f),
            Triple("←", 100f, 0f),
            Triple("→", -100f, 0f)
        )

        // Each triple holds a symbol and the shift in pixels. The shift is opposite to the arrow,
        // so ↑ moves the map down by 100 px and shows more of its top. The index chooses the
        // button's edge in the box.
        directions.forEachIndexed { index, (symbol, deltaX, deltaY) ->
            val arrowButton = createPanButton(symbol).apply {
                layoutParams = RelativeLayout.LayoutParams(buttonSize, buttonSize).apply {
                    when (index) {
                        0 -> { addRule(ALIGN_PARENT_TOP); addRule(CENTER_HORIZONTAL) }
                        1 -> { addRule(ALIGN_PARENT_BOTTOM); addRule(CENTER_HORIZONTAL) }
                        2 -> { addRule(ALIGN_PARENT_LEFT); addRule(CENTER_VERTICAL) }
                        3 -> { addRule(ALIGN_PARENT_RIGHT); addRule(CENTER_VERTICAL) }
                    }
                }
                setOnClickListener {
                    // The shift changes the translation in the parent's pixels, so each tap moves
                    // the map 100 px on screen at any zoom.
                    panMap(deltaX, deltaY)
                }
            }
            panControlsLayout.addView(arrowButton)
        }

        controlsContainer.addView(panControlsLayout)
        parentView.addView(controlsContainer)
    }

    /**
     * Same overlay scheme as the pan controls: a single column in the bottom-left corner, with +
     * on top and - at the bottom, two buttons plus one gap tall.
     */
    fun addZoomControlsToParent(parentView: ViewGroup) {
        val buttonSize = 50.dpToPx()
        val buttonMargin = 5.dpToPx()

        // Create container for zoom controls
        val controlsContainer = RelativeLayout(mContext).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            isClickable = false
            isFocusable = false
        }

        val zoomControlsLayout = RelativeLayout(mContext).apply {
            layoutParams = LayoutParams(
                buttonSize, // Solo el ancho de un botón
                buttonSize * 2 + buttonMargin // Altura para dos botones + margen
            ).apply {
                addRule(ALIGN_PARENT_LEFT)
                addRule(ALIGN_PARENT_BOTTOM)
                leftMargin = margin20
                bottomMargin = margin80
            }
            alpha = 0.9f
            elevation = 8f
        }

        // Botón de zoom +
        val zoomInButton = createZoomButton("+").apply {
            layoutParams = RelativeLayout.LayoutParams(buttonSize, buttonSize).apply {
                addRule(ALIGN_PARENT_TOP)
                addRule(CENTER_HORIZONTAL)
            }
            setOnClickListener { zoomIn() }
        }
        zoomControlsLayout.addView(zoomInButton)

        // Botón de zoom -
        val zoomOutButton = createZoomButton("-").apply {
            layoutParams = RelativeLayout.LayoutParams(buttonSize, buttonSize).apply {
                addRule(ALIGN_PARENT_BOTTOM)
                addRule(CENTER_HORIZONTAL)
            }
            setOnClickListener { zoomOut() }
        }
        zoomControlsLayout.addView(zoomOutButton)

        controlsContainer.addView(zoomControlsLayout)
        parentView.addView(controlsContainer)
    }

    /**
     * Builds a circular button with centred white text; the pan buttons differ only in text size.
     */
    private fun createZoomButton(text: String) = TextView(mContext).apply {
        this.text = text
        textSize = 24f
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(mContext!!, android.R.color.white))
        background = ContextCompat.getDrawable(mContext, R.drawable.ic_circle_bg)
        isClickable = true
        isFocusable = true
        elevation = 8f
        alpha = 0.8f
    }

    /**
     * create buttons for pan controls.
     */

    private fun createPanButton(text: String) = TextView(mContext).apply {
        this.text = text
        textSize = 20f
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(mContext!!, android.R.color.white))
        background = ContextCompat.getDrawable(mContext, R.drawable.ic_circle_bg)
        isClickable = true
        isFocusable = true
        elevation = 8f
        alpha = 0.8f
    }

    /**
     * move map views with buttons.
     */

    private fun panMap(deltaX: Float, deltaY: Float) {
        // x and y include the translation, so this shifts the translation with no bound, and the
        // map can be pushed fully off screen.
        val newX = x + deltaX
        val newY = y + deltaY
        x = newX
        y = newY
        invalidate()
    }

    /**
     * zoom with buttons.
     */

    private fun zoomIn() {
        // Each tap adds 0.2, capped at maxScale; starting from 1.0, ten taps reach 3.0. The pivot
        // is the centre of the view, so the map scales about its middle.
        diference += 0.2f
        diference = minOf(diference, maxScale)
        pivotX = (customWidth / 2).toFloat()
        pivotY = (customHeight / 2).toFloat()
        scaleX = diference
        scaleY = diference
        invalidate()
    }

    private fun zoomOut() {
        // Floored at minScale: if updateScaleFactor set minScale to 1.5 while diference was 1.0,
        // one tap gives 0.8, which is raised to 1.5.
        diference -= 0.2f
        diference = maxOf(minScale, diference)
        pivotX = (customWidth / 2).toFloat()
        pivotY = (customHeight / 2).toFloat()
        scaleX = diference
        scaleY = diference
        invalidate()
    }

    private fun Int.dpToPx(): Int {
        // The result is truncated: 50 dp at density 2.75 gives 137.5, which becomes 137 px.
        return ((this) * resources.displayMetrics.density).toInt()
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Black shows until the remote background arrives. The image load is started once, on the
        // first layout pass.
        super.onLayout(changed, l, t, r, b)

        // bgTarget is assigned in the also block before into() runs, so later layout passes return
        // here even while the download is still pending. With no customBg it stays null, and the
        // black colour is set again on every pass.
        if (bgTarget != null) return

        // Background color
        setBackgroundColor(
            resources.getColor(R.color.black)
        )

        if (customBg != null) {
            try {
                //Picasso loads the image and sets it as the background of this view
                Picasso.with(mContext).load(customBg).into(
                    object : Target {
                        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                            // Replaces the black colour; a background drawable is stretched to the
                            // view bounds, that is, to customWidth × customHeight.
                            background = BitmapDrawable(resources, bitmap)
                        }

                        // On failure the black background stays.
                        override fun onBitmapFailed(errorDrawable: Drawable?) {}

                        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                    }.also { bgTarget = it }
                )
            } catch (e: Exception) {
                Log.d("CLUBES_TAG", e.toString())
            }
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
    }

    /**
     * For each element, adds an image, an optional label and a check mark, in that order and all
     * at the element's x/y, so later views draw on top. Must run before notifyDataSetChanged.
     */
    fun setCustomCoordinatesViews() {
        listSelectedImages.clear()
        listTextViews.clear()
        if (listViews != null && listViews.isNotEmpty()) {
            listViews.forEach {
                // A failing element is logged and the loop moves on. Index matching in
                // notifyDataSetChanged holds only while every element reaches the check-mark step.
                try {
                    // obtains width and height of designView.
                    val width = it.width
                    val height = it.height

                    // the inner image of parent designView is created with custom attributes such as an id, width, height, position, scale type etc.
                    val elementView = ImageView(mContext)
                    // Double sizes are truncated to whole pixels: 40.9 becomes 40.
                    val layoutElementView = LayoutParams(width.toInt(), height.toInt())
                    elementView.scaleType = ImageView.ScaleType.FIT_XY
                    elementView.id = it.id
                    elementView.layoutParams = layoutElementView
                    // Order of sources: a non-empty URL is loaded by Picasso as the image content;
                    // otherwise the given resource, or else the not_available placeholder, is set
                    // as the background.
                    if (it.pathImageSrc.isNullOrEmpty()) {
                        if (it.pathImageDrawable != null) {
                            elementView.background =
                                ContextCompat.getDrawable(mContext!!, it.pathImageDrawable)
                        } else {
                            elementView.background =
                                ContextCompat.getDrawable(mContext!!, R.drawable.not_available)
                        }

                    } else {
                        Picasso.with(mContext).load(it.pathImageSrc).into(elementView)
                    }
                    // Positions are translations from this layout's top-left corner, so they are
                    // map pixels that scale and move with the layout.
                    elementView.x = it.xPosition
                    elementView.y = it.yPosition
                    // Only the images get a click listener; labels and check marks report no
                    // clicks.
                    elementView.setOnClickListener { clickedView -> onClick(clickedView) }
                    this.addView(elementView)

                    //TextView to show the center text of the element.
                    if (!it.textCenter.isNullOrEmpty()) {
                        var textView = TextView(mContext)
                        // The label covers the same box as the image, so the centred text sits in
                        // the middle of the element.
                        var layoutTextVew = TableRow.LayoutParams(width.toInt(), height.toInt())
                        textView.layoutParams = layoutTextVew
                        textView.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                        textView.gravity = Gravity.CENTER
                        textView.x = it.xPosition
                        textView.y = it.yPosition
                        textView.isSingleLine = true
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 4f)

                        // Auto-sizing from 4 to 6 sp in 1 sp steps takes over from the fixed 4 sp
                        // set above; with a single line, longer text shrinks towards 4 sp.
                        textView.setAutoSizeTextTypeUniformWithConfiguration(
                            4,
                            6,
                            1,
                            TypedValue.COMPLEX_UNIT_SP
                        );
                        // Shares the element's id, so it is matched to its element through its
                        // tag.
                        textView.id = it.id
                        textView.tag = it
                        textView.text = it.textCenter
                        this.addView(textView)
                        listTextViews.add(textView)
                    }

                    //ImageView to add a check image in case element is selected.
                    var checkImageView = ImageView(mContext)

                    // get the lower between height and width and set the check image
                    var sizeObject = if (width > height) {
                        height
                    } else {
                        width
                    }

                    //define layout check image
                    var layoutCheckVew = LayoutParams(
                        sizeObject.toInt() / 2,
                        sizeObject.toInt() / 2
                    )
                    checkImageView.scaleType = ImageView.ScaleType.FIT_XY
                    checkImageView.background = ContextCompat.getDrawable(mContext!!, R.drawable.ic_check)
                    checkImageView.layoutParams = layoutCheckVew
                    checkImageView.x = it.xPosition
                    checkImageView.y = it.yPosition
                    if (it.selected) {
                        checkImageView.visibility = View.VISIBLE
                    } else {
                        checkImageView.visibility = View.GONE
                    }
                    this.addView(checkImageView)
                    listSelectedImages.add(checkImageView)
                } catch (e: Exception) {
                    Log.d("CLUBES_TAG", e.toString())
                }
            }
        }
    }

    /**
     * Forwards the id of the tapped element image, as set in setCustomCoordinatesViews.
     */
    override fun onClick(view: View) {
        mListener.onClickElementMap(view.id)
    }


    /**
     * Intercept touch events and set up the respective responses. View can respond done clicks and events.
     * These event are registered when the mode changes and also executed depending the action implemented.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {

        // Masking separates the action from the pointer index, so second-finger down and up events
        // match their cases.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                xInitial = event.x
                yInitial = event.y
                start[event.x] = event.y
                mode = DRAG
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                oldDist = spacing(event)
                // Fingers 5 px apart or less count as one point, and the gesture stays a drag.
                if (oldDist > 5f) {
                    midPoint(mid, event)
                    mode = ZOOM
                }
            }
            // Lifting any finger ends the gesture; after a pinch the remaining finger does not
            // drag until a new ACTION_DOWN.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> mode = NONE
            MotionEvent.ACTION_MOVE -> {
                Log.d("CLUBES_TAG", "MODE $mode")
                if (mode == DRAG) {
                    // Moving the view by the delta puts the finger back near xInitial in local
                    // coordinates, so the map follows the finger. Example: down at local 100, move
                    // to 112, x += 12, and the finger now reads about 100 again.
                    finalX = event.x - xInitial
                    finalY = event.y - yInitial
                    x = x + finalX
                    y = y + finalY
                    invalidate()
                } else if (mode == ZOOM) {
                    val newDist = spacing(event)
                    Log.d("CLUBES_TAG", "newDist" + newDist)
                    if (newDist > 10f) {
                        // Each move event changes the scale step by step, not to an absolute
                        // value. With oldDist 200 and newDist 300 the ratio is 1.5, adding 0.045
                        // per event; with newDist 100 the ratio is 0.5, taking off 0.04. Holding
                        // the fingers still but apart keeps growing the scale.
                        mScaleFactor = newDist / oldDist
                        var velocityMultiplier: Float
                        if (mScaleFactor >= 1) {
                            velocityMultiplier = 0.03f
                            val deltaVelocity = mScaleFactor * velocityMultiplier
                            diference += deltaVelocity
                            Log.d("CLUBES_TAG", "ZOOM IN VELOCITY" + deltaVelocity)
                        } else {
                            velocityMultiplier = 0.08f
                            val deltaVelocity = mScaleFactor * velocityMultiplier
                            diference -= deltaVelocity
                            Log.d("CLUBES_TAG", "ZOOM OUT VELOCITY" + deltaVelocity)
                        }

                        diference = max(
                            minScale,
                            min(diference, 5f)
                        )

                        Log.d("CLUBES_TAG", "DIFFERENCE" + diference)
                        Log.d("CLUBES_TAG", "PIVOT X" + mid.x)
                        Log.d("CLUBES_TAG", "PIVOT Y" + mid.y)
                        // The pivot is the view centre, not the finger midpoint in mid, which is
                        // only logged.
                        this.pivotX = (customWidth / 2).toFloat()
                        this.pivotY = (customHeight / 2).toFloat()
                        this.scaleX = diference
                        this.scaleY = diference
                        invalidate()
                    }
                }
            }
        }

        // Claims every touch that reaches this layout. A touch that starts on an element image is
        // consumed by that clickable image first, so a drag starting there does not move the map.
        return true
    }

    /**
     * Distance between the first two pointers.
     */

    private fun spacing(event: MotionEvent): Float {
        // Reads pointer indices 0 and 1, so the event must carry at least two pointers; it is
        // called only on second-finger down and in ZOOM.
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt((x * x + y * y).toDouble()).toFloat()
    }

    /**
     * Midpoint between the first two pointers.
     */

    private fun midPoint(point: PointF, event: MotionEvent) {
        val x = event.getX(0) + event.getX(1)
        val y = event.getY(0) + event.getY(1)
        point[x / 2] = y / 2
    }

    /**
     * Updates the scale factor and uses it as the minimum scale.
     */
    fun updateScaleFactor(newScaleFactor: Float) {
        // Only sets the floor; the visible scale stays the same until the next zoom button tap or
        // pinch step applies the clamp.
        mScaleFactor = newScaleFactor
        minScale = newScaleFactor
    }

    fun notifyDataSetChanged() {
        if (listViews != null && listViews.isNotEmpty()) {
            for (index in listViews.indices) {
                val element = listViews[index]
                // Requires one check image per element, in listViews order, as built by
                // setCustomCoordinatesViews; text views are matched by tag.
                val txvView = listTextViews.firstOrNull { it.tag === element }
                val selectedImg = listSelectedImages[index]
                txvView?.text = element.textCenter
                if (element.selected) {
                    selectedImg.visibility = VISIBLE
                } else {
                    selectedImg.visibility = GONE
                }
            }
        }
    }
}
