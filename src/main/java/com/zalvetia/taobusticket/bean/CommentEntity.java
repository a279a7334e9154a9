/*
 * Holds one comment's id, text and time as plain strings that are set and read back unchanged.
 */
package com.zalvetia.taobusticket.bean;

/**
 * One comment on a bus line: who wrote it, the text and when, all as shown in the list.
 */
public class CommentEntity {
    private String commentId;
    private String commentContent;
    /**
     * The time is stored as given, with no parsing or format check. Sorting these strings compares
     * characters rather than points in time.
     */
    private String commentTime;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }
}
