/*
 * Plain data holder for one channel: each field has a getter and a setter and no checks, and
 * toString lists every field.
 */
package me.belnoza.heidian.models;

import in.kaka.lib.models.BaseInfo;

/**
 * One channel. category is 1 for word channels and 2 for image channels; showHot adds the hot
 * posts page to the channel screen.
 */
public class ChannelInfo extends BaseInfo {
    /**
     * A numeric id, while createrId below is kept as a String.
     */
    private int channelId;
    private String title;
    private String subTitle;
    private String imageUrl;
    private int category;
    private boolean showHot;
    /**
     * The creater spelling is shared by the field, its getter and its setter, so a rename has to
     * cover all three.
     */
    private String createrId;
    private String createrNickname;
    private String profile;
    /**
     * The share title, link and image are fields of their own, separate from title and imageUrl.
     */
    private String shareTitle;
    private String shareLink;
    private String shareImage;

    public int getChannelId() {
        return channelId;
    }

    /**
     * No range check: 0 or a negative id is stored as given.
     */
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCategory() {
        return category;
    }

    /**
     * Values other than 1 and 2 are stored as given; nothing here rejects them.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Named showHot() rather than isShowHot() or getShowHot(), so code that looks for the usual
     * boolean getter names will not find it.
     */
    public boolean showHot() {
        return showHot;
    }

    public void setShowHot(boolean showHot) {
        this.showHot = showHot;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public String getCreaterNickname() {
        return createrNickname;
    }

    public void setCreaterNickname(String createrNickname) {
        this.createrNickname = createrNickname;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    @Override
    public String toString() {
        // A null string prints as 'null' inside quotes, as in title='null', so a missing value and
        // the text null look the same here.
        return "ChannelInfo{" +
                "channelId=" + channelId +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", category=" + category +
                ", showHot=" + showHot +
                ", createrId='" + createrId + '\'' +
                ", createrNickname='" + createrNickname + '\'' +
                ", profile='" + profile + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", shareImage='" + shareImage + '\'' +
                '}';
    }
}
