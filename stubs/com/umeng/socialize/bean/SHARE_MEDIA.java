package com.umeng.socialize.bean;

/*
 * Stand-in for the share SDK's platforms: the one the app shares to.
 */

public enum SHARE_MEDIA {
    /**
     * There is only this constant; the SDK's enum lists many platforms.
     */
    WEIXIN_CIRCLE
}
