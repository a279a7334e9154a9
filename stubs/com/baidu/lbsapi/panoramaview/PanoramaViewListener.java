package com.baidu.lbsapi.panoramaview;

/*
 * Stand-in for the panorama SDK's listener of a panorama view.
 */

public interface PanoramaViewListener {

    void onLoadPanoramaBegin();

    void onLoadPanoramaEnd(String s);

    void onDescriptionLoadEnd(String s);

    void onLoadPanoramaError(String s);

    void onMessage(String s, int i);

    void onCustomMarkerClick(String s);
}
