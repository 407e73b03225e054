// Stand-in for the Baidu map SDK's TextureMapView (com.baidu.mapapi.map). A map renderer: here a
// plain FrameLayout (no tiles) holding the BaiduMap that keeps status, overlays and listeners; it
// draws a plain ground with each marker's icon at its place around the map centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();
    private boolean scaleControlShown = true;
    private boolean zoomControlsShown = true;

    public TextureMapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEEF2E6);
        MapStatus status = map.getMapStatus();
        double cos = Math.cos(Math.toRadians(status.target.latitude));
        // pixels per metre at this zoom (Web Mercator scale, near Baidu's levels)
        double scale = getResources().getDisplayMetrics().density * Math.pow(2, status.zoom) / (156543.03 * cos);
        for (Overlay overlay : map.getOverlays()) {
            if (!(overlay instanceof Marker) || ((Marker) overlay).icon == null) continue;
            Marker marker = (Marker) overlay;
            Drawable icon = getResources().getDrawable(marker.icon.resourceId, null);
            int x = getWidth() / 2 + (int) ((marker.getPosition().longitude - status.target.longitude) * 111320 * cos * scale);
            int y = getHeight() / 2 + (int) ((status.target.latitude - marker.getPosition().latitude) * 110540 * scale);
            int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
            icon.setBounds(x - w / 2, y - h, x + w / 2, y);
            icon.draw(canvas);
        }
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
