/*
 * Stand-in for Google Maps' MapFragment, because the real map renders only through Google Play
 * services on a device, which no machine here has. Its view is a plain placeholder: a flat
 * background (darker for the hybrid type) with the markers as red dots. Touching it acts as on a
 * device: a tap reports the point tapped to the map click listener (performClick() with no touch
 * reports the camera target), and a touch that starts on a draggable marker and moves drags it,
 * reporting to the marker drag listener.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new MapSurface(inflater.getContext(), map);
        return map.view;
    }

    @Override
    public void onDestroyView() {
        map.view = null;
        super.onDestroyView();
    }

    /** Hands over the map on the main thread, after the caller returns, as a device does. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    static final class MapSurface extends View {

        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int touchSlop;
        private final float markerRadius;
        private float downX;
        private float downY;
        private boolean moved;
        private Marker dragged;

        MapSurface(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            markerRadius = 8 * context.getResources().getDisplayMetrics().density;
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(map.mapType == GoogleMap.MAP_TYPE_HYBRID
                    ? Color.rgb(0x55, 0x6B, 0x4F) : Color.rgb(0xE6, 0xEE, 0xDC));
            for (Marker marker : map.markers) {
                LatLng position = marker.getPosition();
                if (position == null) {
                    continue;
                }
                float x = map.screenX(position, getWidth());
                float y = map.screenY(position, getHeight());
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, markerRadius * 1.25f, paint);
                paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
                canvas.drawCircle(x, y, markerRadius, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    moved = false;
                    dragged = markerAt(downX, downY);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!moved && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        moved = true;
                        if (dragged != null) {
                            map.dragStart(dragged);
                        }
                    }
                    if (moved && dragged != null) {
                        map.drag(dragged, map.fromScreen(event.getX(), event.getY(), getWidth(), getHeight()));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        map.click(map.fromScreen(event.getX(), event.getY(), getWidth(), getHeight()));
                    } else if (dragged != null) {
                        map.dragEnd(dragged);
                    }
                    dragged = null;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    dragged = null;
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        @Override
        public boolean performClick() {
            super.performClick();
            map.click(map.target);
            return true;
        }

        private Marker markerAt(float x, float y) {
            for (int i = map.markers.size() - 1; i >= 0; i--) {
                Marker marker = map.markers.get(i);
                LatLng position = marker.getPosition();
                if (marker.isDraggable() && position != null
                        && Math.hypot(map.screenX(position, getWidth()) - x,
                        map.screenY(position, getHeight()) - y) <= markerRadius * 3) {
                    return marker;
                }
            }
            return null;
        }
    }
}
