/*
 * Holds one notification as a plain bean: each field has a getter and setter and keeps Java's
 * default (0 for the two ints, null for the strings) until its setter runs. Nothing here checks or
 * converts a value, so whatever the setters receive is what the getters return. toString lists
 * every field and wraps each string field in single quotes, so in a log an unset field reads as
 * null while an empty one reads as ''.
 */
package me.belnoza.heidian.models;

import in.kaka.lib.models.BaseInfo;

/**
 * One notification. status is 1 while unread and 2 once read; userId is the sender and postsId the
 * post it refers to. title and date may hold HTML.
 */
public class MessageInfo extends BaseInfo {
    private int nid;
    /**
     * Only 1 and 2 carry a meaning, but the setter takes any int unchecked, and a bean whose
     * status was never set reads 0.
     */
    private int status;
    /**
     * The sender id is a String rather than a number, so callers compare it as text.
     */
    private String userId;
    private String nickname;
    private String headShowUrl;
    private String title;
    private String date;
    private String body;
    private String imageUrl;
    /**
     * The referred post's id, also kept as a String; it stays null when the notification names no
     * post.
     */
    private String postsId;

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadShowUrl() {
        return headShowUrl;
    }

    public void setHeadShowUrl(String headShowUrl) {
        this.headShowUrl = headShowUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPostsId() {
        return postsId;
    }

    public void setPostsId(String postsId) {
        this.postsId = postsId;
    }

    @Override
    public String toString() {
        // Shows the two int fields bare and every string field quoted, so a null field prints as
        // the word null with no quotes.
        return "MessageInfo{" +
                "nid=" + nid +
                ", status=" + status +
                ", userId='" + userId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headShowUrl='" + headShowUrl + '\'' +
                ", title='" + title + '\'' +
                ", date='" + date + '\'' +
                ", body='" + body + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", postsId='" + postsId + '\'' +
                '}';
    }
}
