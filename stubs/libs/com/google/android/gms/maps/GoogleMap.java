// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps SDK, play-services-maps), which is not
// in the build. It loads no map tiles: its view draws a plain grid in the Web Mercator projection with the
// markers as dots (an info window as title and snippet). Dragging moves the camera, which the camera-move
// listener hears, as it hears every moveCamera; a tap on a marker shows its info window, and a tap on a
// shown info window's marker reaches the info-window listener. setMyLocationEnabled(true) needs a
// location permission, as the real one does, but draws no location.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final Context context;
    final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Marker.Host host = new Marker.Host() {
        @Override
        public void redraw() {
            view.invalidate();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            shownInfoWindow = marker;
            view.invalidate();
        }

        @Override
        public void remove(Marker marker) {
            markers.remove(marker);
            if (shownInfoWindow == marker) {
                shownInfoWindow = null;
            }
            view.invalidate();
        }
    };
    private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(2).build();
    private Marker shownInfoWindow;
    private OnCameraMoveListener onCameraMoveListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    GoogleMap(Context context) {
        this.context = context;
        this.view = new MapView(context);
    }

    /** The stand-in draws one plain map type. */
    public void setMapType(int type) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        view.invalidate();
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** The map's view: world pixels of 256 dp per tile at zoom 0, the camera target at the centre. */
    final class MapView extends View {
        private final float density = getResources().getDisplayMetrics().density;
        private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float downX, downY, lastX, lastY;
        private boolean dragging;

        MapView(Context context) {
            super(context);
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        private double worldSize() {
            return 256 * density * Math.pow(2, cameraPosition.zoom);
        }

        private double[] toWorld(LatLng point) {
            double sin = Math.sin(Math.toRadians(point.latitude));
            sin = Math.max(-0.9999, Math.min(0.9999, sin));
            return new double[]{(point.longitude + 180) / 360 * worldSize(),
                    (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize()};
        }

        private LatLng fromWorld(double x, double y) {
            double n = Math.PI - 2 * Math.PI * y / worldSize();
            return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / worldSize() * 360 - 180);
        }

        /** Screen position of a point. */
        private float[] toScreen(LatLng point) {
            double[] centre = toWorld(cameraPosition.target);
            double[] world = toWorld(point);
            return new float[]{(float) (world[0] - centre[0] + getWidth() / 2.0),
                    (float) (world[1] - centre[1] + getHeight() / 2.0)};
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(232, 228, 216));
            double[] centre = toWorld(cameraPosition.target);
            double tile = 256 * density;
            paint.setColor(Color.rgb(200, 196, 186));
            float offsetX = (float) (((getWidth() / 2.0 - centre[0]) % tile + tile) % tile);
            float offsetY = (float) (((getHeight() / 2.0 - centre[1]) % tile + tile) % tile);
            for (float x = offsetX; x < getWidth(); x += tile) {
                canvas.drawLine(x, 0, x, getHeight(), paint);
            }
            for (float y = offsetY; y < getHeight(); y += tile) {
                canvas.drawLine(0, y, getWidth(), y, paint);
            }
            for (Marker marker : markers) {
                float[] at = toScreen(marker.getPosition());
                paint.setColor(Color.rgb(219, 68, 55));
                canvas.drawCircle(at[0], at[1], 8 * density, paint);
                if (marker == shownInfoWindow) {
                    paint.setColor(Color.BLACK);
                    float y = at[1] - 12 * density;
                    if (marker.getSnippet() != null) {
                        canvas.drawText(marker.getSnippet(), at[0], y, paint);
                        y -= paint.getTextSize() * 1.2f;
                    }
                    if (marker.getTitle() != null) {
                        canvas.drawText(marker.getTitle(), at[0], y, paint);
                    }
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                return false;
            }
            // Only one-finger drags and taps are handled here. The library's map also zooms on
            // pinch and double tap by default, but this stub never changes the zoom from touch.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        double[] centre = toWorld(cameraPosition.target);
                        LatLng target = fromWorld(centre[0] - (event.getX() - lastX), centre[1] - (event.getY() - lastY));
                        moveCamera(CameraUpdateFactory.newCameraPosition(
                                new CameraPosition.Builder().target(target).zoom(cameraPosition.zoom).build()));
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        tap(event.getX(), event.getY());
                    }
                    return true;
                default:
                    return true;
            }
        }

        private void tap(float x, float y) {
            // A tap that hits no marker does nothing here, so a shown info window stays open. The
            // library's map closes it when the map itself is tapped.
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker marker = markers.get(i);
                float[] at = toScreen(marker.getPosition());
                if (Math.hypot(at[0] - x, at[1] - y) <= 24 * density) {
                    // The library fires this listener on a tap on the info window itself. This
                    // stub draws no window box, so it fires on any tap within 24 dp of the dot of
                    // the marker whose window is shown.
                    if (marker == shownInfoWindow && onInfoWindowClickListener != null) {
                        onInfoWindowClickListener.onInfoWindowClick(marker);
                    } else {
                        // By default the library's map also moves the camera to centre a tapped
                        // marker. This stub only shows the info window, so the camera stays put
                        // and the camera-move listener is not called.
                        marker.showInfoWindow();
                    }
                    return;
                }
            }
        }
    }
}
