package clubs.zerotwo.com.miclubapp.activities.reservations.reservationsMaps;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;

/**
 * The map of a service: its image at its own pixel size, with one clickable image per element
 * placed at the element's map region. The view id of each element image is the element id, which
 * is what onClickButton receives. The owner scales the whole view to fit its parent and passes
 * that factor to updateScaleFactor; pinching zooms from there and dragging moves the map.
 */
public class ReservationCustomZoomView extends FrameLayout {

    public interface onClickButtonListener {
        void onClickButton(int viewClickedId);
    }

    private static final float MAX_ZOOM = 4f;

    private final onClickButtonListener mListener;
    private final ScaleGestureDetector scaleDetector;
    private float fitScale = 1f;
    private float zoom = 1f;
    private float lastRawX;
    private float lastRawY;
    private boolean dragging;

    public ReservationCustomZoomView(Context context, int width, int height, String url, onClickButtonListener listener) {
        super(context);
        mListener = listener;
        setLayoutParams(new LayoutParams(width, height));
        ImageView background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(background, new LayoutParams(width, height));
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url).into(background);
        }
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                applyScale();
                return true;
            }
        });
    }

    /**
     * Adds one image per element at its map region: the available image when the element can be
     * booked, the unavailable one otherwise.
     */
    public void setCustomCoordinatesViews(Activity activity, List<ClubResDateElement> elements, String availableImage, String unavailableImage) {
        for (ClubResDateElement element : elements) {
            if (element.mapData == null) {
                continue;
            }
            ImageView elementView = new ImageView(activity);
            elementView.setId(Integer.parseInt(element.id));
            elementView.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams params = new LayoutParams(element.mapData.width, element.mapData.height);
            params.leftMargin = element.mapData.x;
            params.topMargin = element.mapData.y;
            addView(elementView, params);
            String image = Utils.checkShowServiceField(element.available) ? availableImage : unavailableImage;
            if (!TextUtils.isEmpty(image)) {
                Picasso.with(getContext()).load(image).into(elementView);
            }
            elementView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClickButton(v.getId());
                }
            });
        }
    }

    /**
     * The factor the owner applied to fit the map in its parent; zooming starts from it.
     */
    public void updateScaleFactor(float scaleFactor) {
        fitScale = scaleFactor;
        applyScale();
    }

    private void applyScale() {
        setScaleX(fitScale * zoom);
        setScaleY(fitScale * zoom);
        if (zoom == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastRawX = ev.getRawX();
            lastRawY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float slop = 10 * getResources().getDisplayMetrics().density;
            if (ev.getPointerCount() > 1 || Math.abs(ev.getRawX() - lastRawX) > slop || Math.abs(ev.getRawY() - lastRawY) > slop) {
                dragging = true;
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && zoom > 1f) {
                    setTranslationX(getTranslationX() + event.getRawX() - lastRawX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastRawY);
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            default:
                return true;
        }
    }
}
