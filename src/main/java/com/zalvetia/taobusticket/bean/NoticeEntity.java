/*
 * Pairs notice text with an image URL string; both stay null until set, and nothing checks that
 * the URL is well formed.
 */
package com.zalvetia.taobusticket.bean;

public class NoticeEntity {
    private String noticeContent;
    private String noticeImgUrl;

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeImgUrl() {
        return noticeImgUrl;
    }

    public void setNoticeImgUrl(String noticeImgUrl) {
        this.noticeImgUrl = noticeImgUrl;
    }
}
