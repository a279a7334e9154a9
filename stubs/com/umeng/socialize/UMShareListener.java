package com.umeng.socialize;

/*
 * Stand-in for the share SDK's listener of a share's result.
 */

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
