package com.baidu.lbsapi.panoramaview;

/*
 * Stand-in for the panorama SDK's panorama view: a plain text view that shows the point whose
 * panorama is asked for. It loads nothing and reports no events.
 */

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

public class PanoramaView extends TextView {

    public enum ImageDefinition {
        ImageDefinitionHigh
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setShowTopoLink(boolean show) {
    }

    public void setPanoramaImageLevel(ImageDefinition definition) {
    }

    public void setPanorama(double lon, double lat) {
        // Shows text instead of loading imagery; latitude is printed before longitude, the reverse
        // of the argument order.
        setText(String.format(Locale.US, "全景 %.6f, %.6f", lat, lon));
    }

    /** The stand-in loads nothing, so it has no events to report. */
    public void setPanoramaViewListener(PanoramaViewListener listener) {
    }

    /** The view's heading in degrees: the stand-in does not turn. */
    public float getPanoramaHeading() {
        return 0;
    }

    public void destroy() {
    }
}
