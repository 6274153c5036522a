/*
 * Data holder for one assessment entry: an int score, the teacher and user ids, a nickname, the
 * headShow string, the text content and a creation date string. Every accessor just reads or
 * writes its field, with no checks.
 */
package in.kaka.lib.models;

public class AssessmentInfo extends BaseInfo {

    /**
     * Whole-number score, as in AssessmentDetailInfo.
     */
    private int score;
    private int teacherId;
    private String headShow;
    private String nickname;
    private int userId;
    private String content;

    /**
     * Kept as the raw string and never parsed here.
     */
    private String createDate;


    public void setScore(int score) {
        this.score = score;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setHeadShow(String headShow) {
        this.headShow = headShow;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public int getTeacherId() {
        return teacherId;
    }

    public String getHeadShow() {
        return headShow;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }


}
