package com.alibaba.sdk.android.feedback.impl;

/*
 * Stand-in for the feedback SDK: keeps the settings; opening the feedback page opens nothing.
 */

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public class FeedbackAPI {

    private static JSONObject appExtInfo;
    private static Map<String, String> uiCustomInfo;

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static void setUICustomInfo(Map<String, String> info) {
        uiCustomInfo = info;
    }

    /** The feedback page is the SDK's, online: the stand-in opens nothing. */
    public static void openFeedbackActivity(Context context) {
    }
}
