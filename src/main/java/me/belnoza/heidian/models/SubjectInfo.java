/*
 * Carries one subject's display data: titles, an image URL, today's topic count, an id, a people
 * count kept as text, and an unread flag. All fields are plain setter and getter pairs with no
 * checks, so ints start at 0, strings at null and unread at false until set.
 */
package me.belnoza.heidian.models;

import in.kaka.lib.models.BaseInfo;

public class SubjectInfo extends BaseInfo {

    public static final int WISH_ID = 1;

    private String subTitle;
    private String imageUrl;
    /**
     * Counts differ in type: topicCountToday is an int, while numberOfPeople is a String returned
     * exactly as stored, never parsed.
     */
    private int topicCountToday;
    private String title;
    private int subjectId;
    private String numberOfPeople;
    private boolean unread;

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTopicCountToday(int topicCountToday) {
        this.topicCountToday = topicCountToday;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setNumberOfPeople(String numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getTopicCountToday() {
        return topicCountToday;
    }

    public String getTitle() {
        return title;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getNumberOfPeople() {
        return numberOfPeople;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /**
     * Prints the six display fields in declaration order, with the string fields wrapped in single
     * quotes.
     */
    @Override
    public String toString() {
        return "SubjectInfo{" +
                "subTitle='" + subTitle + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", topicCountToday=" + topicCountToday +
                ", title='" + title + '\'' +
                ", subjectId=" + subjectId +
                ", numberOfPeople='" + numberOfPeople + '\'' +
                '}';
    }
}
