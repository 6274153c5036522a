/*
 * Data holder for one assessment's score, text content and creation date, carrying the
 * ShareContentInfo that goes with it; all accessors are plain field reads and writes.
 */
package in.kaka.lib.models;

public class AssessmentDetailInfo extends BaseInfo {


    /**
     * Written through setShareContent but read through getShareContentInfo.
     */
    private ShareContentInfo shareContent;

    private int score;
    private String content;
    /**
     * The date stays a string; nothing here parses it.
     */
    private String createDate;

    public void setScore(int score) {
        this.score = score;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setShareContent(ShareContentInfo shareContent) {
        this.shareContent = shareContent;
    }

    public ShareContentInfo getShareContentInfo() {
        return shareContent;
    }

    /**
     * Nests the share content through its own toString.
     */
    @Override
    public String toString() {
        return "AssessmentDetailInfo{" +
                "score=" + score +
                ", content='" + content + '\'' +
                ", createDate='" + createDate + '\'' +
                ", shareContent=" + shareContent +
                '}';
    }

}
