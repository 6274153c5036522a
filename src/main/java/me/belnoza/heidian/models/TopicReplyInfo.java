/*
 * Holds one page of replies for a post: the post itself, a list of reply items and a pageStart
 * cursor. Each TopicReplyItemInfo carries author data, a floor label, text, images, support state
 * and an optional quoted reply of the same type, so quotes can nest. It reuses TopicInfo's
 * UserTitleInfo and ImageInfo types for the author's title and the reply images. Every member is a
 * plain accessor; only toString walks nested objects.
 */
package me.belnoza.heidian.models;

import in.kaka.lib.models.BaseInfo;

import java.util.List;

public class TopicReplyInfo extends BaseInfo {
    /**
     * Stored as posts, read through getTopic and written through setPosts, so the getter and
     * setter names don't match.
     */
    private TopicInfo posts;
    private List<TopicReplyItemInfo> data;
    private int pageStart;

    public TopicInfo getTopic() {
        return posts;
    }

    public void setPosts(TopicInfo posts) {
        this.posts = posts;
    }

    public List<TopicReplyItemInfo> getData() {
        return data;
    }

    public void setData(List<TopicReplyItemInfo> data) {
        this.data = data;
    }

    /**
     * The cursor of the next page; 0 or less means there is none.
     */
    public int getPageStart() {
        return pageStart;
    }

    public void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }

    /**
     * Static nested, so a reply can be built without a TopicReplyInfo; it extends BaseInfo like
     * the outer class.
     */
    public static class TopicReplyItemInfo extends BaseInfo {
        private String headShowUrl;
        private String nickname;
        /**
         * postId is an int, while userId, topicId and replyId are Strings, so ids from different
         * fields need conversion before they can be compared.
         */
        private int postId;
        /**
         * floor is a String, returned exactly as stored.
         */
        private String floor;
        private String userId;
        private String content;
        private String createDate;
        /**
         * A reply of the same type, null when nothing is quoted. A quote can hold its own quote,
         * so reading a chain means following getQuote until it returns null.
         */
        private TopicReplyItemInfo quote;
        private int supportCount;
        /**
         * The support flag is separate from supportCount, and neither setter changes the other.
         */
        private boolean support;
        private int userRole;
        private boolean gender;
        private TopicInfo.UserTitleInfo userTitle;
        private List<TopicInfo.ImageInfo> images;

        /**
         * These four fields are separate from the reply data above; they start null and are never
         * filled from content or other fields.
         */
        private String topicId;
        private String topicContent;
        private String postContent;
        private String replyId;

        public int getUserRole() {
            return userRole;
        }

        public void setUserRole(int userRole) {
            this.userRole = userRole;
        }

        public boolean isGender() {
            return gender;
        }

        public void setGender(boolean gender) {
            this.gender = gender;
        }

        public TopicInfo.UserTitleInfo getUserTitle() {
            return userTitle;
        }

        public void setUserTitle(TopicInfo.UserTitleInfo userTitle) {
            this.userTitle = userTitle;
        }

        public List<TopicInfo.ImageInfo> getImages() {
            return images;
        }

        public void setImages(List<TopicInfo.ImageInfo> images) {
            this.images = images;
        }

        public void setHeadShowUrl(String headShowUrl) {
            this.headShowUrl = headShowUrl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPostId(int postId) {
            this.postId = postId;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getSupportCount() {
            return supportCount;
        }

        public void setSupportCount(int supportCount) {
            this.supportCount = supportCount;
        }

        public boolean isSupport() {
            return support;
        }

        public void setSupport(boolean support) {
            this.support = support;
        }

        public String getHeadShowUrl() {
            return headShowUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPostId() {
            return postId;
        }

        public String getFloor() {
            return floor;
        }

        public String getUserId() {
            return userId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public TopicReplyItemInfo getQuote() {
            return quote;
        }

        public void setQuote(TopicReplyItemInfo quote) {
            this.quote = quote;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTopicContent() {
            return topicContent;
        }

        public void setTopicContent(String topicContent) {
            this.topicContent = topicContent;
        }

        public String getPostContent() {
            return postContent;
        }

        public void setPostContent(String postContent) {
            this.postContent = postContent;
        }

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        /**
         * Prints images first, then quote, which calls the quoted reply's toString, so a chain of
         * three quotes prints three nested blocks. UserTitleInfo has no toString override, so
         * userTitle prints in Object's default form.
         */
        @Override
        public String toString() {
            return "TopicReplyItemInfo{" +
                    "images=" + images +
                    ", quote=" + quote +
                    ", headShowUrl='" + headShowUrl + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", postId=" + postId +
                    ", floor='" + floor + '\'' +
                    ", userId=" + userId +
                    ", content='" + content + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", userRole=" + userRole +
                    ", gender=" + gender +
                    ", supportCount=" + supportCount +
                    ", support=" + support +
                    ", userTitle=" + userTitle +
                    ", topicId='" + topicId + '\'' +
                    ", topicContent='" + topicContent + '\'' +
                    ", postContent='" + postContent + '\'' +
                    '}';
        }
    }
}
