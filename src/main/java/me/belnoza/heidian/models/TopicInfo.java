/*
 * Models one post: author details, text, images, reply and support counts, a tag, its subject and
 * a poster title. Three static nested types supply the tag, each image's URLs and size, and the
 * poster's title and background colour. Most members are plain accessors. The derived ones are
 * getPureImages, which flattens the images to source URLs; hasShowImage, which guards against a
 * null or empty list; and ImageInfo.isGif, which turns an int flag into a boolean.
 */
package me.belnoza.heidian.models;

import in.kaka.lib.models.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicInfo extends BaseInfo {
    /**
     * The singular name holds the whole image list, written through setImage and read through
     * getImages; it is null until set.
     */
    private List<ImageInfo> image;
    private String address;
    private String headShowUrl;
    /**
     * supportCount and the support flag are independent, and no method updates one when the other
     * changes.
     */
    private int supportCount;
    private boolean best;
    private String userId;
    private String content;
    private String postsId;
    private String nickname;
    /**
     * Read back through getPostCount; there is no getReplyCount.
     */
    private int replyCount;
    private TagEntity tag;
    private boolean support;
    private String createDate;
    private SubjectInfo subject;
    private UserTitleInfo userTitle;
    private boolean gender;
    private int userRole;
    private int channelId;
    private boolean hasReported;

    public UserTitleInfo getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(UserTitleInfo userTitle) {
        this.userTitle = userTitle;
    }

    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setImage(List<ImageInfo> image) {
        this.image = image;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHeadShowUrl(String headShowUrl) {
        this.headShowUrl = headShowUrl;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public void setBest(boolean best) {
        this.best = best;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPostsId() {
        return postsId;
    }

    public void setPostsId(String postsId) {
        this.postsId = postsId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setTag(TagEntity tag) {
        this.tag = tag;
    }

    public void setSupport(boolean isSupport) {
        this.support = isSupport;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public List<ImageInfo> getImages() {
        return image;
    }

    /**
     * Builds a new list on each call, copying each image's sourceUrl in order, so editing the
     * result never touches the stored images. For example, two images give a two-element list of
     * their source URLs, and an empty image list gives an empty list. The loop needs a non-null
     * list: with image unset, getImages returns null and the for-each throws NullPointerException.
     */
    public List<String> getPureImages() {
        List<String> list = new ArrayList<>();
        for (ImageInfo info : getImages()) {
            list.add(info.getSourceUrl());
        }
        return list;
    }

    public String getAddress() {
        return address;
    }

    public String getHeadShowUrl() {
        return headShowUrl;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public boolean isBest() {
        return best;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns replyCount, the value set through setReplyCount.
     */
    public int getPostCount() {
        return replyCount;
    }

    public TagEntity getTag() {
        return tag;
    }

    public boolean isSupport() {
        return support;
    }

    public String getCreateDate() {
        return createDate;
    }

    public SubjectInfo getSubject() {
        return subject;
    }

    public void setSubject(SubjectInfo subject) {
        this.subject = subject;
    }

    /**
     * True only for a non-null, non-empty image list; the null test comes first so isEmpty is
     * never called on null. Checking this before getPureImages avoids that method's null case.
     */
    public boolean hasShowImage() {
        return getImages() != null && !getImages().isEmpty();
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Nested values print through their own toString. TagEntity and UserTitleInfo don't override
     * toString, so tag and userTitle appear in Object's class-name-and-hash form.
     */
    @Override
    public String toString() {
        return "TopicInfo{" +
                "image=" + image +
                ", address='" + address + '\'' +
                ", headShowUrl='" + headShowUrl + '\'' +
                ", supportCount=" + supportCount +
                ", best=" + best +
                ", userId='" + userId + '\'' +
                ", content='" + content + '\'' +
                ", postsId='" + postsId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", replyCount=" + replyCount +
                ", tag=" + tag +
                ", support=" + support +
                ", createDate='" + createDate + '\'' +
                ", subject=" + subject +
                ", userTitle=" + userTitle +
                ", gender=" + gender +
                ", userRole=" + userRole +
                ", hasReported=" + hasReported +
                '}';
    }

    /**
     * A post's tag: an int id and a name. It implements Serializable, and its fields default to 0
     * and null.
     */
    public static class TagEntity implements Serializable {
        private int tagId;
        private String name;

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Per-image data: preview and source URLs, width, height and a gif flag. Unlike the other two
     * nested types, it extends BaseInfo.
     */
    public static class ImageInfo extends BaseInfo {
        private String previewUrl;
        private String sourceUrl;
        private int width;
        private int height;
        /**
         * Stored as an int; isGif() reads true only when it equals 1, so 0, 2 or -1 all count as
         * not a gif.
         */
        private int isGif;

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public boolean isGif() {
            return isGif == 1;
        }

        public void setIsGif(int isGif) {
            this.isGif = isGif;
        }

        @Override
        public String toString() {
            return "ImageInfo{" +
                    "previewUrl='" + previewUrl + '\'' +
                    ", sourceUrl='" + sourceUrl + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    ", isGif=" + isGif +
                    '}';
        }
    }

    /**
     * Poster title data: a role string, a title string and a background colour held as an int.
     */
    public static class UserTitleInfo implements Serializable {
        private String posterRole;
        private String posterTitle;
        /**
         * Kept as a plain int; nothing here checks or converts its value.
         */
        private int posterTitleBackgroundColor;

        public String getPosterRole() {
            return posterRole;
        }

        public void setPosterRole(String posterRole) {
            this.posterRole = posterRole;
        }

        public String getPosterTitle() {
            return posterTitle;
        }

        public void setPosterTitle(String posterTitle) {
            this.posterTitle = posterTitle;
        }

        public int getPosterTitleBackgroundColor() {
            return posterTitleBackgroundColor;
        }

        public void setPosterTitleBackgroundColor(int posterTitleBackgroundColor) {
            this.posterTitleBackgroundColor = posterTitleBackgroundColor;
        }
    }
}
