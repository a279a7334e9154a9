package com.baidu.mapapi.map;

/*
 * Stand-in for the map SDK's map view: a plain view that shows, as text, the centre of its map and
 * what is set on it (markers, info window, location). Its first child is a GLSurfaceView that
 * draws nothing, where the SDK has its map surface.
 */

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {

    private final TextView textView;
    private final BaiduMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GLSurfaceView surface = new GLSurfaceView(context);
        // no renderer: the surface callbacks of GLSurfaceView would need one
        surface.getHolder().removeCallback(surface);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
        textView.setTextColor(Color.DKGRAY);
        textView.setPadding(16, 16, 16, 16);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    void showText(String text) {
        textView.setText(text);
    }

    /**
     * These five do nothing here; the SDK's MapView shows or hides its scale and zoom controls and
     * pauses, resumes and frees its map in them.
     */
    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
